package com.caltavex.qcweb.selfverify;

import com.caltavex.qcweb.selfverify.po.TblQcSelfexamPaper;
import com.caltavex.qcweb.selfverify.po.TblQcSelfexamResult;
import com.caltavex.qcweb.selfverify.po.TblQcSelfexamScore;
import com.caltavex.qcweb.selfverify.web.SelfSearchCondition;
import com.caltavex.qcweb.selfverify.web.StatisticsCondition;
import com.caltavex.unicom.common.PageViewObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;

/**
 * 自检实现接口
 *
 */
public interface SelfVerifyInf {
	
	/**
	 * BEAN id
	 */
	public static final String SELF_VERIFY_BEAN_ID = "SelfVerifyInf";
	
	/**
	 * 启动自评计划并生成自检试卷
	 * @param strPlanID
	 */
	public void activeSelfVerifyPaper(
			String strPlanID, 
			String strTemplateId, 
			String strUserCode,
			String strQualityCode, 
			String strQualityPaperId, 
			String strSelfPaperMemo);
	
	/**
	 * 更新对象
	 * @param persistantObj
	 */
	public void saveOrUpdatePersistantObj(Object persistantObj);
	
	/**
	 * 保存对象
	 * @param persistantObj
	 */
	public void savePersistantObj(Object persistantObj);
	
	/**
	 * <b>function:</b> 根据试卷ID获取品质记录信息
	 * @param strQualityPaperID
	 * @return List
	 */
	public List getRecordsInPaper(String strQualityPaperID);
	
	/**
	 * <b>function:</b> 分页显示更多自检记录
	 * @return
	 */
	public PageViewObject getSelfVerifyPageViewObj(int currentPage, int perPageCount, String strUserCode);

	/**
	 * <b>function:</b> 根据质检计划ID和自检试卷ID获取自检得分表对象 
	 * @param strPlanId
	 * @param strSelfVerifyPaperId
	 * @return TblQcSelfexamResult
	 */
	public TblQcSelfexamResult querySelfVerifyMarkResult(
			String strPlanId,
			String strSelfVerifyPaperId);
	
	/**
	 * <b>function:</b> 根据自评试卷ID获取评分条目得分 
	 * @param strPlanId
	 * @param strSelfVerifyPaperId
	 * @param strTemplateId
	 * @return List
	 */
	public List querySelfVerifyMarkItemScoreList(String strPlanId,
			String strSelfVerifyPaperId,
			String strTemplateId); 
			
	/**
	 * <b>function:</b> 根据自评试卷ID获取评分条目得分 
	 * @param strSelfVerifyID
	 * @param strMarkTemplateID
	 * @param strMarkItemID
	 * @return TblQcSelfexamScore
	 */
	public TblQcSelfexamScore querySelfVerifyMarkItemScore(String strSelfVerifyID,
			String strMarkTemplateID,
			String strMarkItemID); 
			
	/**
	 * 根据自检评分模板的ID获取自检评分条目列表
	 * @param strPlanId
	 * @param strTemplateId
	 * @return
	 */
	public List queryTemplateMarkItemList(String strPlanId, String strTemplateId);
			
	/**
	 * <b>function:</b> 更新自检试卷状态 
	 * @param strSelfVerifyID
	 * @param strState
	 */
	public void updateSelfVerifyPaperState(String strSelfVerifyID, String strState);
	
	/**
	 * <b>function:</b> 根据质检计划ID、自检试卷ID、自检模板ID获取叶子节点列表 
	 * @param strPlaID
	 * @param strSelfVerifyPaperId
	 * @param strTemplateId
	 * @return List
	 */
	public List queryLeafNodeList(String strPlaID, String strSelfVerifyPaperId, String strTemplateId);
	
	/**
	 * <b>function:</b> 根据自评评分条目模板ID获取条目等级 
	 * @param leafNodeList
	 * @return HashMap
	 */
	public HashMap querySelfMarkItemGrade(List leafNodeList);
	
	/**
	 * <b>function:</b> 根据自检试卷ID获取总分 
	 * @param strPlaID
	 * @param strSelfVerifyID
	 * @param strSelfScoreTemplateID
	 * @return
	 */
	public double getSelfVerifyPaperTotalScore(
			String strPlaID,
			String strSelfVerifyID, 
			String strSelfScoreTemplateID);

	/**
	 * <b>function:</b> 根据自检试卷ID获取自检试卷信息
	 * @param strSelfVerifyPaperID
	 * @return TblQcSelfexamPaper
	 */
	public TblQcSelfexamPaper getSelfVerifyPaper(String strSelfVerifyPaperID);
	
	/**
	 * 
	 * <b>function:</b> 分页显示更多自评查询记录
	 * @return
	 */
	public PageViewObject getSelfQueryPageViewObj(
			int currentPage, 
			int perPageCount, 
			SelfSearchCondition condition);
	
	/**
	 * <b>function:</b> 获取已激活的自检计划列表
	 * @return
	 */
	public List getActivetedQualityPlanObjs(String strUserCode);
	
	/**
	 * <b>function:</b> 构建自评成绩分布
	 * @param strPlaID
	 * @param strTemplateId
	 * @param strSelfPaperId
	 * @param strQualityPaperId
	 * @return Map
	 */
	public Map getLeafNodeCompareScore(String strPlaID, String strTemplateId, String strSelfPaperId, String strQualityPaperId);
	
	/**
	 * 根据考核计划、被检坐席、考核试卷获取已经处于激活状态的自检试卷对象
	 * @param strPlanID
	 * @param strUserCode
	 * @param strQualityPaperId
	 * @return
	 */
	public TblQcSelfexamPaper getActivetedSelfPaper(String strPlanID, String strUserCode, String strQualityPaperId);

	
	public boolean checkSelfPaperIsFull(String strPlanId, String strAgentCode);

	
	/**
	 * 计划自评统计
	 * @param condition
	 * @return
	 */
	public PageViewObject planSelfVerifyStatistics(StatisticsCondition condition);
	
	/**
	 * 个人自评统计
	 * @param condition
	 * @return
	 */
	public PageViewObject personSelfVerifyStatistics(StatisticsCondition condition) throws HibernateException;
}
