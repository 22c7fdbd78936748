package com.caltavex.qcweb.plan;

import com.caltavex.qcweb.plan.po.TblQualityRecord;
import com.caltavex.qcweb.record.RecordFindCondition;
import com.caltavex.qcweb.result.po.TblQcPaper;
import com.caltavex.qcweb.result.po.TblQcPaperDispose;
import com.caltavex.qcweb.verifyPaper.web.VerifyPlanListCondition;
import com.caltavex.qcweb.verifyPaper.web.VerifyRecordFindCondition;
import com.caltavex.unicom.common.PageViewObject;

import java.util.List;
import java.util.Map;

/** @typecomment
 * 录音数据查询
 * 
 */
public interface HibernateRecord
{

	/**
	 * BeanId for Spring factory
	 */
	public static final String BEAN_ID = "HibernateRecord";

	/** @roseuid 4472F40E02CE
	 * 根据录音id查找URL
	 * @param recordId 录音id
	 * @return TblQualityRecord 录音对象
	 */
	public TblQualityRecord getQualityRcord(String recordId);

	/** @roseuid 4472F4BB005D
	 * 更新TblQualityRecord
	 * @param qRecord 录音对象
	 */
	public void updateQualityRecord(TblQualityRecord qRecord);

	/** @roseuid 4472F5D102A2
	 * 查询所有符合条件的录音，并按照content不同而分
	 * @return List 所有符合条件的录音列表
	 */
	public List findAllRecord(String paperID, String planID,
			String agentCode);
	
	/** @roseuid 4472F5D102A2
	 * 查找坐席在计划中所属虚拟组的录音条件
	 * @return List 录音条件列表
	 */
	public List findGroupCondition(String planID,String agentCode);
	
	
	/**
	 * Both parameters and the result are raw Lists. Their element types are an agreement with the
	 * implementation that the compiler does not check.
	 */
	public List getRecordGroup(List totalRecords, List distributionList);
	
	/** @roseuid 4472F5D102A2
	 * 查询最终录音列表，供电话筛选录音
	 * @param records 查询得到的录音列表
	 * @param conditions 筛选录音的条件列表（类型：RecordCondition）
	 * @return List 电话录音列表
	 */
	public List findRecords(List records, List conditions);
	
	/** @roseuid 4472F5D102A2
	 * 查询所有符合条件的录音
	 * @return List 所有符合条件的录音列表
	 */
	public List queryRecordList(String hql);	

	/**
	 * 改变录音表中满足条件的录音轮询次数和录音状态
	 * @param paperID 质检单id
	 * @param recordID 要换掉的录音id
	 * @param during 录音时段条件（"null"表示不限）
	 * @param recordLength 录音时长条件（"null"表示不限）
	 * @param satisfaction 满意度条件（"null"表示不限）
	 * @return List 录音列表
	 */	
	public List changeRecords(String paperID, String recordID, String during,
			String recordLength, String satisfaction);	
	
	/**通过计划获取计划对应的质检模板列表
	 * 
	 * @param planId 计划id
	 * @return 质检模板列表
	 */
	  public List getQcTemplateList(String planId,String strAgentCode);
	  /**通过计划id获取计划对应的质检员列表
	   * 
	   * @param planId 计划id
	   * @return 质检员列表
	   */
	  public List getQcUserCodeList(String planId); 
	  
	  
	  /**根据质检计划ID，质检方案id和用户code生成质检试卷
	   * 
	   * @param strPrefSeldRecdList 选定的录音列表
	   * @param strQcAdminCode 质检管理员code
	   * @param strPlanId 质检计划id
	   * @param strAgentCode 坐席code
	   * @param strTemplateId 质检方案id
	   * @param strQcUserCodes 质检员code列表
	   * @param strVerifyPaperType 质检单类型
	   */
	 public TblQcPaper createVerifyPaper(String strPrefSeldRecdList,String strQcAdminCode,String strPlanId, String strAgentCode,String strTemplateId,String strQcUserCodes,String strVerifyPaperType);   

	 /**
	  * Overload without a dispose status. All arguments are Strings in the order verifyPaperId,
	  * strQcAdminCode, strDisposeType, so a call with two of them swapped still compiles.
	  */
	 public TblQcPaperDispose getVerifyPaperAdminDispose(String verifyPaperId,
				String strQcAdminCode, String strDisposeType);

	 /**
	  * Same lookup by paper and QC user, narrowed by strDisposeStatus; the dispose type is passed
	  * last. Adding or dropping that last argument switches between the two overloads.
	  */
	 public TblQcPaperDispose getVerifyPaperAdminDispose(String verifyPaperId,
				String strQcUserCode, String strDisposeStatus, String strDisposeType);
	 
	 
	/**查询所有符合条件的录音，并按照content不同而分
	 * @param currentPage 当前页数
	 * @param perPage 每页展示记录条数
	 * @param cond 条件对象
	 * @return PageViewObject
	 */	
	PageViewObject findRecordsByCondition(int currentPage, int perPage,RecordFindCondition cond);
	/**查询所有符合条件的录音，并按照content不同而分
	 * @param currentPage 当前页数
	 * @param perPage 每页展示记录条数
	 * @param cond 条件对象
	 * @param strGeneralCallFlag 呼叫标志的代码表（"代码=名称"，以逗号分隔）
	 * @return PageViewObject
	 */	
	PageViewObject findVerifyRecordsByCondition(int currentPage, int perPage,VerifyRecordFindCondition cond,String strGeneralCallFlag);
	/**通过paper获取所有关联此质检记录的子录音
	 * @param paper
	 * @return List中的对象为valueOf(TblQualityRecord)
	 */ 
	
	public List queryRecordByPaperAreaID(TblQcPaper paper);
	
	/**通过paper ID获取所有关联此paperID 的子录音
	 * @param paperID
	 * @return List中的对象为valueOf(TblQualityRecord)
	 */
	public List queryRecordByPaperID(String paperID);

	/**根据计划、质检单和坐席查询录音
	 * @param planID
	 * @param paperID
	 * @param agentCode
	 * @return List中的对象为valueOf(TblQualityRecord)
	 */ 
	public List quereyRecordbyPlanCond(String planID,String paperID,String agentCode);
	
	/**根据代码类型查询有效的通用代码，创建代码->名称的Map
	 * @param strRecordCallFlag 呼叫标志的代码类型
	 * @return 创建好的资源Map
	 */
	public Map findAcceptCallFlagMap(String strRecordCallFlag);
	
	/**通过计划获取计划对应的质检员列表，以Page对象返回
	 * 
	 * @param planId 计划id
	 * @return PageViewObject
	 */
	public PageViewObject getQcUserCodeListPageViewObj(int currentPage, int perPage,String planId);

	/**根据planid获取规划名称
	 * 
	 * @param planId
	 * @return 规划名称 
	 */
	public String getPlanNameByPlanId(String planId);	
	
	/**通过计划获取计划对应的质检模板列表
	 * 
	 * @param planId 计划id
	 * @return PageViewObject
	 */
	public PageViewObject getQcTemplateListPageViewObj(int currentPage, int perPage,String planId,String strAgentCode);
	

	/**按条件分页查询计划列表
	 * 
	 * @param cond 条件对象
	 * @return PageViewObject
	 */
	
	public PageViewObject getAllPlanPageViewObj(int currentPage, int perPage,VerifyPlanListCondition cond);

	/**
	 * The only method here without public or a comment. Interface members are public anyway, so it
	 * is part of the contract like the others.
	 */
	void addQualityRecord(TblQualityRecord tct);
}
