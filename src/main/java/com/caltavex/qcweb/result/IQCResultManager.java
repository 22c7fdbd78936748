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
 * Most lookups here take a complete HQL string from the caller rather than typed keys. Callers
 * therefore decide the query text, and the hql parameter named in each javadoc is the whole query.
 */
public interface IQCResultManager {

	/**
	 * 
	 * 查询挖分试卷信息表
	 * 
	 * @param currentPage
	 * @param perPage
	 * @param cnd
	 * @return a List
	 */
	public List query(int currentPage, int perPage, Condition cnd);

	/**
	 * 
	 * 获取方案列表名称
	 * 
	 * @return a List
	 * @param hql
	 */
	public List getPlans(String hql);

	/**
	 * 
	 * 获取方案列表名称_挖分选择方案
	 * 
	 * @return a List
	 * @param hql
	 */
	public List getPlans(String hql, String disposeID);

	/**
	 * 
	 * 获取方案列表名称_复核选择方案
	 * 
	 * @return a List
	 * @param hql
	 */
	public List getPlans(String hql, String planID, String disposeID);

	/**
	 * 
	 * 根据试卷ID获取考核结果信息
	 * 
	 * @return a ResultDetail
	 * @param hql
	 */
	public ResultDetail getResultDetail(String hql);

	/**
	 * 
	 * 根据试卷ID获取试卷内容
	 * 
	 * @return a List
	 * @param hql
	 */
	public List queryItemByTemplateID(String hql, String disposeID);

	/**
	 * Description:根据文件ID获取文件对应的得分点
	 * @param planId
	 */
	public Map getLeafMarkItemRefMarkGrade(String planId);
	
	
	/**
	 * 
	 * 获取常量表中某一类型的常量描述
	 * 
	 * @return a String[]
	 * @param hql
	 */
	public String[] getComment(String hql);

	/**
	 * 
	 * 根据方案ID获取方案信息
	 * 
	 * @return a PlanInfo
	 * @param hql
	 */
	public PlanInfo getPlanByID(String hql);

	/**
	 * 
	 * 获取常量表中某一类型的常量列表Fatal
	 * 
	 * @return a String[]
	 * @param hql
	 */
	public String[] getFatal(String hql);

	public String[] getFatalId(String hql);

	public String[] getCommentId(String hql);

	/**
	 * Takes no query, unlike getComment; getFatalType is the matching call for the fatal list.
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
	 * @param hql
	 */
	public DisposeDetail getDispose(String hql, String showflag);

	/**
	 * 
	 * 根据试卷ID获取试卷信息
	 * 
	 * @return a PaperDetail
	 * @param hql
	 */
	public PaperDetail getPaper(String hql);

	/**
	 * 
	 * 获取批中提交时间最大的试卷
	 * 
	 * @return a TblQcPaper
	 * @param hql
	 */
	public TblQcPaper getPaperByDisposeId(String hql);

	/**
	 * 
	 * 根据当前选择方案ID，当前批信息，获取发布的任务名称.
	 * 
	 * @return a TblQcPaperDispose
	 * @param hql
	 */
	public TblQcPaperDispose getPaperDisposebyID(String hql);

	/**
	 * 
	 * 删除的得分点数据
	 * 
	 * @return a boolean
	 * @param disposeID, markItemID
	 */
	public boolean deleteMarkResult(String disposeID, String markItemID);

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
