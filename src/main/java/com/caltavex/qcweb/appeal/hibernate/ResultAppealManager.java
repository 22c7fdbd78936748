/*
 * Stores and queries appeal records through Hibernate HQL, and also acts as the task handler for
 * the appeal workflow. Lookups build HQL strings whose literals are quoted and passed through
 * escapeHql. The list query is paged, while a separate count query with the same filters supplies
 * the total. For a task step, setupOptContext first copies request parameters into the
 * TaskOptContext and fills a map keyed by WF_ASSIGN_ACTOR, the name AssignmentFromParamHandler
 * reads to pick the next actor. execute then reads those same keys back and updates the appeal for
 * the step named TConfirm, TMonitor or TAdmin.
 */
package com.caltavex.qcweb.appeal.hibernate;

import com.caltavex.framework.dao.impl.HibernateUtilDAOImpl;
import com.caltavex.qcweb.appeal.IResultAppealManager;
import com.caltavex.qcweb.appeal.flow.assign.AssignmentFromParamHandler;
import com.caltavex.qcweb.appeal.po.TblQcAppeal;
import com.caltavex.qcweb.appeal.web.QCAppealForm;
import com.caltavex.qcweb.result.po.TblQcPaperDispose;
import com.caltavex.unicom.common.PageViewObject;
import com.caltavex.workflow.process.jbpm.JbpmConstant;
import com.caltavex.workflow.task.business.ITaskOperation;
import com.caltavex.workflow.task.business.impl.TaskOptContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

/**
 * 处置结果申诉
 * 
 *
 */
public class ResultAppealManager extends HibernateUtilDAOImpl implements IResultAppealManager,ITaskOperation{
	
	/**
	 * 转义HQL字符串常量中的单引号
	 */
	private static String escapeHql(String value) {
		// Doubles each single quote so that a'b becomes a''b inside a quoted HQL literal; null
		// stays null and is concatenated as the text null.
		return value == null ? null : value.replace("'", "''");
	}
	
	public List findAllInPage(int perPageSize, int page, String fromAndWhere) {
		List list = null;
		Session s = this.getSession();
		try {
			Query query = s.createQuery(fromAndWhere);
			// Page numbers are 1-based and zero or negative means the first page, so page 3 with
			// 20 per page starts at row 40 and fetches at most 20 rows.
			int curPage = page <= 0 ? 0 : page - 1;
			query.setFirstResult(curPage * perPageSize);
			query.setMaxResults(perPageSize);
			list = query.list();
		} catch (HibernateException e) {
			e.printStackTrace();
			// The checked Hibernate exception is printed and rethrown unchecked, so callers see a
			// RuntimeException rather than a null list.
			throw new RuntimeException(e);
		}
		return list;
	}
	public void saveOrUpdate(Object obj){
		// Hibernate inserts or updates depending on whether the object's identifier is already
		// set.
		getHibernateTemplate().saveOrUpdate(obj);
	}
	/**
	 * 申诉
	 */
	public void appeal(TblQcAppeal appeal) {
	
	}
	/**
	 * 查询
	 */
	public PageViewObject queryAppealList(QCAppealForm form){
        PageViewObject pageViewObject = new PageViewObject();
  		
  		// The row query and the count query below must carry the same filters, or the total shown
  		// for paging no longer matches the rows.
  		String tmpWhere = "";
  		tmpWhere += "from TblQcAppeal as a where a.agentCode='" +
				escapeHql(form.getUserCode())+"'";
  	  
  	  //增加通过与否查询
  	if(form.getAppealResult()!=null&&!form.getAppealResult().equals(""))
  	{
  		// A null or empty appealResult skips this filter, so every outcome is listed.
  		tmpWhere += " and a.isSuccess = '"+escapeHql(form.getAppealResult())+"'";
  	}
  	  
  	  //增加开始、结束时间条件
  	  if(form.getStartTime()!=null&&!form.getStartTime().equals(""))
  	  {
  		  // Dates are expected as yyyy-mm-dd. The start date gets 00:00:00 and the end date gets
  		  // 23:59:59 appended, so the whole end day is included; both are compared with the
  		  // process instance start time.
  		  tmpWhere +=" and a.processInstance.start >=to_date('"+escapeHql(form.getStartTime())+" 00:00:00"+"','yyyy-mm-dd hh24:mi:ss')"; 
  	  }
  	  if(form.getEndTime()!=null&&!form.getEndTime().equals(""))
  	  {
  		  tmpWhere +=" and a.processInstance.start <=to_date('"+escapeHql(form.getEndTime())+" 23:59:59"+"','yyyy-mm-dd hh24:mi:ss')"; 
  	  }
  	// Newest process instances come first.
  	tmpWhere += " order by a.processInstance.start desc";
  	String sql="select count(a) from TblQcAppeal as a where a.agentCode='"+escapeHql(form.getUserCode())+"'";
  	if(form.getAppealResult()!=null&&!form.getAppealResult().equals(""))
  	{
  		sql += " and a.isSuccess = '"+escapeHql(form.getAppealResult())+"'";
  	}
  	if(form.getStartTime()!=null&&!form.getStartTime().equals("")){
  		sql +=" and a.processInstance.start >=to_date('"+escapeHql(form.getStartTime())+" 00:00:00"+"','yyyy-mm-dd hh24:mi:ss')"; 
  	}
  	if(form.getEndTime()!=null&&!form.getEndTime().equals("")){
  		sql +=" and a.processInstance.start <=to_date('"+escapeHql(form.getEndTime())+" 23:59:59"+"','yyyy-mm-dd hh24:mi:ss')"; 
  	}
  	
  	  // The count query yields one aggregate row, whose value is parsed into an int through its
  	  // string form.
  	  int count = Integer.valueOf(findAllList(sql).get(0).toString());
  	  
  	  // Paging uses the form's per-page size and its 1-based current page, and both values are
  	  // echoed into the result for the view.
  	  List list  = findAllInPage(form.getPer(), form.getCur(), tmpWhere);
        
  	  pageViewObject.setRowList(list);
  	  pageViewObject.setTotalCount(count);
  	  pageViewObject.setPerPageCount(form.getPer());
  	  pageViewObject.setCurrentPage(form.getCur());
        
		return pageViewObject;
	
	}
	
	/**
	 * Returns the first matching appeal or null when none matches; the query has no order by, so
	 * if several rows matched, which one comes first would not be fixed.
	 */
	public TblQcAppeal findAppealById(String appealId){
		String sql="from TblQcAppeal as a where a.appealId='"+escapeHql(appealId)+"'";
		List list=findAllList(sql);
		if(list.size()>0)
			return (TblQcAppeal)list.get(0);
		return null;
	}
	public void updateRecord(long taskId, String url) {
		
	}
	
	/**
	 * Same first-or-null rule as findAppealById, matched on the dispose id.
	 */
	public TblQcAppeal findAppealByDisposeId(String disposeId){
		String sql="from TblQcAppeal as a where a.disposeId='"+escapeHql(disposeId)+"'";
		List list=findAllList(sql);
		if(list.size()>0)
			return (TblQcAppeal)list.get(0);
		return null;
	}
	public List queryByHql(String hql){
		// The HQL runs exactly as given, with no escaping.
		return findAllList(hql);
	}
	/**
	 * Matches on the stored process id string, which initFormForTask supplies from the procId
	 * request parameter.
	 */
	public TblQcAppeal findAppealByProcessId(String processId){
		String sql="from TblQcAppeal as a where a.processId='"+escapeHql(processId)+"'";
		List list=findAllList(sql);
		if(list.size()>0)
			return (TblQcAppeal)list.get(0);
		return null;
		

	}
	
	public void execute(TaskOptContext paramTaskOptContext) {
		// appealId was put into the context by setupOptContext. The appeal is loaded and changed
		// in place, and this method makes no explicit save call.
		String appealId=(String)paramTaskOptContext.getValue("appealId");
		TblQcAppeal appeal=this.findAppealById(appealId);
		// For TConfirm, a null reason is stored as a single space, and the linked dispose record
		// is loaded by disposeId and flagged as confirmed with Y.
		if("TConfirm".equals(paramTaskOptContext.getTkname())){
			String appealContent=(String)paramTaskOptContext.getValue("appealContent");
			appeal.setAppealContent(appealContent==null?" ":appealContent);
			TblQcPaperDispose dispose=(TblQcPaperDispose)this.getHibernateTemplate().load(TblQcPaperDispose.class, appeal.getDisposeId());
			dispose.setIsConfirm("Y");
		}else if("TMonitor".equals(paramTaskOptContext.getTkname())){
			// The monitor step records its opinion from auditContent.
			appeal.setMonitorOpinion((String)paramTaskOptContext.getValue("auditContent"));
		}else if("TAdmin".equals(paramTaskOptContext.getTkname())){
			// The admin step records its opinion, the chosen QC inspector as final disposer, and
			// its own user code.
			appeal.setQcAdminOpinion((String)paramTaskOptContext.getValue("auditContent"));
			appeal.setFinalDisposerCode((String)paramTaskOptContext.getValue("selectedQcCode"));
			appeal.setQcAdminCode((String)paramTaskOptContext.getValue("adminCode"));
		}
		// This runs for every step, including task names not matched above, so isSuccess ends up
		// holding the name of the transition just taken.
		appeal.setIsSuccess(paramTaskOptContext.getTransaction());
	}
	
	public void startProcess(TaskOptContext paramTaskOptContext) {
	
	}


	public boolean cancelTask(Long paramLong) {
		return false;
	}

	public void initFormForTask(HttpServletRequest paramHttpServletRequest) {
		// Reads procId from the request and exposes the matching appeal, or null, to the task form
		// as the Appeal request attribute.
		String processInstanceId=paramHttpServletRequest.getParameter("procId");
		TblQcAppeal appeal=this.findAppealByProcessId(processInstanceId);
		paramHttpServletRequest.setAttribute("Appeal", appeal);
	}

	public boolean removeProcessInst(long paramLong) {
		return false;
	}

	public void setupOptContext(HttpServletRequest paramHttpServletRequest,
			TaskOptContext paramTaskOptContext) {
			Map mapTrans=new HashMap();
			// On the appeal transition, the chosen monitor becomes the assignee of the next task
			// through WF_ASSIGN_ACTOR.
			if(paramTaskOptContext.getTransaction().equals("appeal")){
				
				String monitorCode=paramHttpServletRequest.getParameter("monitorCode");
				mapTrans.put(AssignmentFromParamHandler.AssignmentParamID, monitorCode);
				
				String appealContent=paramHttpServletRequest.getParameter("appealContent");
				
				String appealId=paramHttpServletRequest.getParameter("appealId");
				
				paramTaskOptContext.setValue("appealContent", appealContent);
				paramTaskOptContext.setValue("appealId", appealId);
			}
			
			// Both review steps pass auditContent on to execute; only TAdmin also assigns the next
			// task to selectedQcCode and records the admin's session userCode.
			if("TMonitor".equals(paramTaskOptContext.getTkname())||"TAdmin".equals(paramTaskOptContext.getTkname())){
				paramTaskOptContext.setValue("auditContent", paramHttpServletRequest.getParameter("auditContent"));
				if("TAdmin".equals(paramTaskOptContext.getTkname())){
					mapTrans.put(AssignmentFromParamHandler.AssignmentParamID, paramHttpServletRequest.getParameter("selectedQcCode"));
					paramTaskOptContext.setValue("selectedQcCode", paramHttpServletRequest.getParameter("selectedQcCode"));
					paramTaskOptContext.setValue("adminCode", (String)paramHttpServletRequest.getSession().getAttribute("userCode"));
				}
			}
		
			// Set for every transition, overwriting the value from the appeal branch with the same
			// request parameter, because execute always needs appealId.
			paramTaskOptContext.setValue("appealId", paramHttpServletRequest.getParameter("appealId"));
		
			// The session userCode is recorded as the actor who actually performed the task before
			// the map is handed to the context.
			mapTrans.put(JbpmConstant.FACTUAL_TASK_ACTOR_ID, paramHttpServletRequest.getSession().getAttribute("userCode"));
			paramTaskOptContext.setTransVals(mapTrans);
	}

	
	
}
