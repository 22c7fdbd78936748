package com.caltavex.qcweb.result;

import com.caltavex.qcweb.result.po.TblQcPaper;
import com.caltavex.qcweb.result.po.TblQcPaperDispose;
import com.caltavex.qcweb.result.web.Condition;
import com.caltavex.qcweb.result.web.DisposeDetail;
import com.caltavex.qcweb.result.web.PaperDetail;
import com.caltavex.qcweb.result.web.PlanInfo;
import com.caltavex.qcweb.result.web.ResultDetail;

import java.util.List;
import java.util.Map;

/**
 * Most lookups here take the id of a paper, dispose record, plan or template and build their own
 * HQL from it; the getPlans overloads take a comma-separated list of plan ids, a start-date range,
 * or a plan type and a start-date range.
 */
public interface IQCResultManager {

	/**
	 * 
	 * 查询挖分试卷信息表
	 * 
	 * @param perPage
	 * @param currentPage
	 * @param cnd
	 * @return a List
	 */
	public List query(int perPage, int currentPage, Condition cnd);

	/**
	 * 
	 * 获取方案列表名称
	 * 
	 * @return a List
	 * @param plans 以逗号分隔的计划ID列表
	 */
	public List getPlans(String plans);

	/**
	 * 
	 * 获取方案列表名称_挖分选择方案
	 * 
	 * @return a List
	 * @param beginTime
	 * @param endTime
	 */
	public List getPlans(String beginTime, String endTime);

	/**
	 * 
	 * 获取方案列表名称_复核选择方案
	 * 
	 * @return a List
	 * @param strPlanType
	 * @param beginTime
	 * @param endTime
	 */
	public List getPlans(String strPlanType, String beginTime, String endTime);

	/**
	 * 
	 * 根据试卷ID获取考核结果信息
	 * 
	 * @return a ResultDetail
	 * @param paperId
	 */
	public ResultDetail getResultDetail(String paperId);

	/**
	 * 
	 * 根据模板ID和质检记录ID获取试卷内容
	 * 
	 * @return a List
	 * @param templateID
	 */
	public List queryItemByTemplateID(String templateID, String disposeID);

	/**
	 * Description:根据文件ID获取文件对应的得分点
	 * @param templateID
	 */
	public Map getLeafMarkItemRefMarkGrade(String templateID);
	
	
	/**
	 * 
	 * 获取某质检记录所选点评在常量表中的描述
	 * 
	 * @return a String[]
	 * @param disposeId
	 */
	public String[] getComment(String disposeId);

	/**
	 * 
	 * 根据方案ID获取方案信息
	 * 
	 * @return a PlanInfo
	 * @param id
	 */
	public PlanInfo getPlanByID(String id);

	/**
	 * 
	 * 获取某质检记录所选不良项(Fatal)在常量表中的描述
	 * 
	 * @return a String[]
	 * @param disposeId
	 */
	public String[] getFatal(String disposeId);

	public String[] getFatalId(String disposeId);

	public String[] getCommentId(String disposeId);

	/**
	 * Takes no dispose id, unlike getComment; getFatalType is the matching call for the fatal list.
	 */
	public List getCommentType();

	/**
	 * 
	 * 获取常量表中"重大扣分项"列表
	 * 
	 * @return a List
	 */
	public List getFatalType();

	/**
	 * 
	 * 根据批ID获取任务信息
	 * 
	 * @return a DisposeDetail
	 * @param disposeId
	 * @param qcCode
	 */
	public DisposeDetail getDispose(String disposeId, String qcCode);

	/**
	 * 
	 * 根据试卷ID获取试卷信息
	 * 
	 * @return a PaperDetail
	 * @param paperId
	 */
	public PaperDetail getPaper(String paperId);

	/**
	 * 
	 * 获取批中提交时间最大的试卷
	 * 
	 * @return a TblQcPaper
	 * @param disposeId
	 */
	public TblQcPaper getPaperByDisposeId(String disposeId);

	/**
	 * 
	 * 根据当前选择方案ID，当前批信息，获取发布的任务名称.
	 * 
	 * @return a TblQcPaperDispose
	 * @param disposeID
	 */
	public TblQcPaperDispose getPaperDisposebyID(String disposeID);

	/**
	 * 
	 * 删除的得分点数据
	 * 
	 * @return a boolean
	 * @param disposeID, templateID
	 */
	public boolean deleteMarkResult(String disposeID, String templateID);

	/**
	 * Reports success as a boolean, like deleteMarkResult, but takes only the dispose ID.
	 */
	public boolean deleteWorkFlowResult(String disposeID);

	/**
	 * Description: 持久化对象
	 * 
	 * @param object
	 */
	public void updateObject(Object object);
}
