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
	 * @param sessionNo 录音id
	 * @return TblQualityRecord 录音对象
	 */
	public TblQualityRecord getQualityRcord(String sessionNo);

	/** @roseuid 4472F4BB005D
	 * 更新TblQualityRecord
	 * @param qRecord 录音对象
	 */
	public void updateQualityRecord(TblQualityRecord qRecord);

	/** @roseuid 4472F5D102A2
	 * 查询所有符合条件的录音，并按照content不同而分
	 * @return List 所有符合条件的录音列表
	 */
	public List findAllRecord(String userCode, String startAccessTime,
			String endAccessTime);
	
	/** @roseuid 4472F5D102A2
	 * 在一条录音中查找符合条件的录音id（主要用在主题词上）
	 * @return List 所有符合条件的录音列表
	 */
	public List findGroupCondition(String content,String sessionNo);
	
	
	/**
	 * Both parameters and the result are raw Lists. Their element types are an agreement with the
	 * implementation that the compiler does not check.
	 */
	public List getRecordGroup(List totalRecords, List temp);
	
	/** @roseuid 4472F5D102A2
	 * 查询最终录音列表，供电话筛选录音
	 * @param planList 查询得到的录音列表
	 * @param tempCompList 最后得到的录音列表集合
	 * @return List 电话录音列表
	 */
	public List findRecords(List planList, List tempCompList);
	
	/** @roseuid 4472F5D102A2
	 * 查询所有符合条件的录音
	 * @return List 所有符合条件的录音列表
	 */
	public List queryRecordList(String planId);	

	/**
	 * 改变录音表中满足条件的录音轮询次数和录音状态
	 * @param accessCode 录音接入号
	 * @param start 开始时间
	 * @param end 结束时间
	 * @return List 录音列表
	 */	
	public List changeRecords(String userCode, String content, String start,
			String end, String accessCode);	
	
	/**通过计划获取计划对应的质检模板列表
	 * 
	 * @param planId 计划id
	 * @return 质检模板列表
	 */
	  public List getQcTemplateList(String planId,String userCode);
	  /**通过计划id获取计划对应的质检员列表
	   * 
	   * @param planId 计划id
	   * @return 质检员列表
	   */
	  public List getQcUserCodeList(String planId); 
	  
	  
	  /**根据质检计划ID，质检方案id和用户code生成质检试卷
	   * 
	   * @param planId 质检计划id
	   * @param templateId 质检方案id
	   * @param userCode 质检员code
	   */
	 public TblQcPaper createVerifyPaper(String planId,String templateId,String userCode, String agentCode,String systemCode,String vestAreaId,String alertLevel);   

	 /**
	  * Overload without paperId. All arguments are Strings in the order optype, status, userCode,
	  * so a call with two of them swapped still compiles.
	  */
	 public TblQcPaperDispose getVerifyPaperAdminDispose(String optype,
				String status, String userCode);

	 /**
	  * Same lookup narrowed by paperId, which is passed last. Adding or dropping that last
	  * argument switches between the two overloads.
	  */
	 public TblQcPaperDispose getVerifyPaperAdminDispose(String optype,
				String status, String userCode, String paperId);
	 
	 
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
	 * @param currentUser 当前用户
	 * @return PageViewObject
	 */	
	PageViewObject findVerifyRecordsByCondition(int currentPage, int perPage,VerifyRecordFindCondition cond,String currentUser);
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

	/**根据计划、模板和用户查询录音
	 * @param aplanID
	 * @param strTplID
	 * @param strUserID
	 * @return List中的对象为valueOf(TblQualityRecord)
	 */ 
	public List quereyRecordbyPlanCond(String aplanID,String strTplID,String strUserID);
	
	/**根据查询创建好的质检单和任务表创建sessionNo->acceptCallFlag的Map
	 * @param planId 查询的计划id
	 * @return 创建好的资源Map
	 */
	public Map findAcceptCallFlagMap(String planId);
	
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
	public PageViewObject getQcTemplateListPageViewObj(int currentPage, int perPage,String planId,String userCode);
	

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
