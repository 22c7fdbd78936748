/*
 * Handles the Struts requests for listing plans, searching, viewing, exporting and deleting
 * quality-check mark results. Each public method is a dispatch target. It reads the form or
 * request parameters, fetches the ResultManager bean from DefaultBeanFactory, stores what it
 * receives as request attributes and forwards to a named view. The methods share no state, and
 * each one looks up the manager itself. Failures generally end on the errors forward.
 */
package com.caltavex.qcweb.result.web;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.qcweb.result.IQCResultManager;
import com.caltavex.qcweb.result.po.TblQcPaper;
import com.caltavex.qcweb.result.po.TblQcPaperDispose;
import com.caltavex.unicom.common.PageViewObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class DeleteOrModifyMarkResultAction extends DispatchAction {

	/**
	 * 所有质检计划
	 */
	public ActionForward getPlans(ActionMapping mapping, ActionForm actionForm, 
			HttpServletRequest request, HttpServletResponse response) {
		DeleteOrModifyMarkResultForm dommrForm = (DeleteOrModifyMarkResultForm)actionForm;
		IQCResultManager rq = (IQCResultManager)DefaultBeanFactory.getBean("ResultManager");		
		// When both dates hold the value first, the default window is used: from three months back
		// to today. That window is also echoed to the page as startDate and endDate. Both dates
		// must be non-null, because equals is called on them.
		if(dommrForm.getPlanStartDate().equals("first")&&dommrForm.getPlanEndDate().equals("first")){
			List list = rq.getPlans(dommrForm.getStrPlanType(), getFirstDay(), getLastDay());
			request.setAttribute("startDate", getFirstDay());
	        request.setAttribute("endDate", getLastDay());
	        request.setAttribute("planList", list);
		}else{
			// Otherwise the form's dates go to the manager, and back to the page, unchanged.
			List list = rq.getPlans(dommrForm.getStrPlanType(), dommrForm.getPlanStartDate(), dommrForm.getPlanEndDate());
			request.setAttribute("startDate", dommrForm.getPlanStartDate());
			request.setAttribute("endDate", dommrForm.getPlanEndDate());
			request.setAttribute("planList", list);
		}
		return mapping.findForward("deleteOrModifyPlanList");
	}
    
	/**
	 * 转到带上计划列表的查询界面
	 */
	public ActionForward goToQuery(ActionMapping mapping, ActionForm actionForm, 
			HttpServletRequest request, HttpServletResponse response) {
		DeleteOrModifyMarkResultForm form = (DeleteOrModifyMarkResultForm)actionForm;
		// The plan ids pass through as a single string so the query page can carry them forward.
		String plans = form.getPlanId();
		request.setAttribute("plans", plans);
		return mapping.findForward("deleteOrModifyGoToQuery");
	}
	
	/**
	 * 条件查询
	 */
	public ActionForward query(ActionMapping mapping, ActionForm actionForm, 
			HttpServletRequest request, HttpServletResponse response) {
		DeleteOrModifyMarkResultForm form = (DeleteOrModifyMarkResultForm)actionForm;
		// A fresh Condition starts with every filter empty, so any field skipped below adds no
		// clause.
		Condition cnd = new Condition();
		
		// 客服代码
		if (form.getAgentCode() != null &&
			!form.getAgentCode().equals("") &&
			!form.getAgentCode().equals("undefined")) {
			cnd.setAgentCode(form.getAgentCode());
		}
		// 质检员
		if (form.getQcCode() != null &&
			!form.getQcCode().equals("") &&
			!form.getQcCode().equals("undefined")) {
			cnd.setQcCode(form.getQcCode());
		}
		// 计划编码
		if (form.getPlanId() != null &&
			!form.getPlanId().equals("") &&
			!form.getPlanId().equals("undefined")) {
			cnd.setPlanId(form.getPlanId());
		}
		// 起始时间点
		if (form.getBeginPoint() != null &&
			!form.getBeginPoint().equals("") &&
			!form.getBeginPoint().equals("undefined")) {
			cnd.setBeginPoint(form.getBeginPoint());
		}
		// 结束时间点
		if (form.getEndPoint() != null &&
			!form.getEndPoint().equals("") &&
			!form.getEndPoint().equals("undefined")) {
			cnd.setEndPoint(form.getEndPoint());
		}
		// 班组工号
		if (form.getGroupLeaderId() != null &&
			!form.getGroupLeaderId().equals("") &&
			!form.getGroupLeaderId().equals("undefined")) {
			// The form's group leader id feeds groupLeaderCode, which filters on agents in that
			// leader's groups.
			cnd.setGroupLeaderCode(form.getGroupLeaderId());
		}
		// 申诉
		if (form.getIsConfirm() != null &&
			!form.getIsConfirm().equals("") &&
			!form.getIsConfirm().equals("undefined")) {
			cnd.setIsConfirm(form.getIsConfirm());
		}
		// 备注
		if (form.getComment() != null &&
			!form.getComment().equals("") &&
			!form.getComment().equals("undefined")) {
			cnd.setComment(form.getComment());
		}
		// 致命错误
		if (form.getFatal() != null &&
				!form.getFatal().equals("") &&
				!form.getFatal().equals("undefined")) {
				cnd.setFatal(form.getFatal());
		}
		// 抽检类型
		if (form.getPlanType() != null &&
				!form.getPlanType().equals("") &&
				!form.getPlanType().equals("undefined")) {
				cnd.setPlanType(form.getPlanType());
		}
		IQCResultManager rq = (IQCResultManager)DefaultBeanFactory.getBean("ResultManager");
		PageViewObject pageViewObject = new PageViewObject();
		// These empty defaults reach the page when the manager returns null.
		HashMap disposeHash = new HashMap();
		List resultList = null;
		try {
			// The manager's result is read by position: element 0 is the page object and element 1
			// is the dispose map. Any other list layout would fail the casts.
			resultList = rq.query(form.getPerPage(), form.getCurrentPage(), cnd);
			if (resultList != null) {
				pageViewObject = (PageViewObject)resultList.get(0);
				disposeHash = (HashMap)resultList.get(1);
			}
			
		} catch (Exception ex) {
			// Any failure, including a bad cast, ends on the errors view without setting the
			// result attributes.
			ex.printStackTrace();
			return mapping.findForward("errors");
		}
		request.setAttribute("disposeHash", disposeHash);
		request.setAttribute("pageViewObject", pageViewObject);
		System.out.println("&&&&&&&&");
		return mapping.findForward("deleteOrModifyResult");
	}
	
	public ActionForward queryForm(ActionMapping mapping, ActionForm actionForm, 
			HttpServletRequest request, HttpServletResponse response) {
		DeleteOrModifyMarkResultForm form = (DeleteOrModifyMarkResultForm)actionForm;
		IQCResultManager rq = (IQCResultManager)DefaultBeanFactory.getBean("ResultManager");
		// The plan id string goes to the one-argument getPlans overload to fill the plan choices.
		request.setAttribute("planIdList", rq.getPlans(form.getPlanId()));
		return mapping.findForward("deleteOrModifyQueryForm");
	}
	
	/**
	 * 删除评分结果及其流程结果
	 */
	public ActionForward deleteMarkResult(ActionMapping mapping, ActionForm actionForm, 
			HttpServletRequest request, HttpServletResponse response) {
		// The ids come straight from request parameters, not from the form.
		String strDisposeId = request.getParameter("disposeId");		//质检Id
		String strTemplateId = request.getParameter("templateId");		//模板Id
		System.out.println("strDisposeId = "+strDisposeId);
		System.out.println("strTemplateId = "+strTemplateId);
		IQCResultManager rq = (IQCResultManager)DefaultBeanFactory.getBean("ResultManager");
		boolean blnDelResult = rq.deleteMarkResult(strDisposeId, strTemplateId);
		System.out.println("blnDelResult = "+blnDelResult);
		// Workflow results are removed only after the mark-result deletion reports success. A
		// false result from either step leads to the errors view.
		if (blnDelResult) {
			boolean blnDelWorkFlowResult = rq.deleteWorkFlowResult(strDisposeId);
			if (blnDelWorkFlowResult) {
				// Success forwards to the result view without running query again, so this method
				// sets no result attributes.
				return mapping.findForward("deleteOrModifyResult");
			}
		}
		return mapping.findForward("errors");
	}
	
	/**
	 * 查看质检评分明细
	 */
	public ActionForward QCMarkDetail(ActionMapping mapping, ActionForm actionForm, 
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		DeleteOrModifyMarkResultForm form = (DeleteOrModifyMarkResultForm)actionForm;
		IQCResultManager rq = (IQCResultManager)DefaultBeanFactory.getBean("ResultManager");
		
		// The form's paperId is only logged. The lookup uses the disposeId request parameter.
		System.out.println("paperId = "+form.getPaperId());
		String strDisposeId = request.getParameter("disposeId");		//质检Id
		String strTemplateId = request.getParameter("templateId");		//模板Id
		System.out.println("strDisposeId = "+strDisposeId);
		System.out.println("strTemplateId = "+strTemplateId);
        TblQcPaperDispose dispose = rq.getPaperDisposebyID(strDisposeId);
        System.out.println("dispose = "+dispose);
        if (dispose != null) {
        	// The id of the fetched dispose, not the raw parameter, is used for the follow-up
        	// lookups.
        	List itemList = rq.queryItemByTemplateID(strTemplateId, dispose.getId());
        	Map mapMarkItemMarkGrade = rq.getLeafMarkItemRefMarkGrade(strTemplateId);
        	TblQcPaper paper = rq.getPaperByDisposeId(dispose.getId());
        	// agentCode is set only when a paper is linked to the dispose.
        	if (paper != null) {
        		request.setAttribute("agentCode", paper.getAgentCode());
        	}
        	request.setAttribute("itemList", itemList);
        	request.setAttribute("comment", rq.getComment(dispose.getId()));
        	request.setAttribute("fatal", rq.getFatal(dispose.getId()));
        	request.setAttribute("memo", dispose.getMemo());
        	request.setAttribute("mapMarkItemMarkGrade", mapMarkItemMarkGrade);
        	return mapping.findForward("deleteOrModifyQueryMarkDetail");
        }
		// With no matching dispose the method returns null, so Struts performs no forward.
		return null;
	}

	/**
	 * 导出质检评分明细
	 */
	public ActionForward exportQCMarkDetail(ActionMapping mapping, ActionForm actionForm,
			HttpServletRequest request,HttpServletResponse response) throws Exception {
		DeleteOrModifyMarkResultForm form = (DeleteOrModifyMarkResultForm)actionForm;
		IQCResultManager hr = (IQCResultManager)DefaultBeanFactory.getBean("ResultManager");
		// Unlike QCMarkDetail, the ids come from the form, and a missing dispose leads to the
		// errors view instead of a null forward.
		TblQcPaperDispose dispose = hr.getPaperDisposebyID(form.getDisposeId());
		if (dispose == null) {
			return mapping.findForward("errors");
		}
		List itemList = hr.queryItemByTemplateID(form.getTemplateId(), form.getDisposeId());
		TblQcPaper paper = hr.getPaperByDisposeId(form.getDisposeId());
		if (paper != null) {
			request.setAttribute("agentCode", paper.getAgentCode());
		}
		request.setAttribute("itemList", itemList);
		request.setAttribute("comment", hr.getComment(form.getDisposeId()));
		request.setAttribute("fatal", hr.getFatal(form.getDisposeId()));
		request.setAttribute("memo", dispose.getMemo());
		Map mapMarkItemMarkGrade = hr.getLeafMarkItemRefMarkGrade(form.getTemplateId());
		request.setAttribute("mapMarkItemMarkGrade", mapMarkItemMarkGrade);
		// Sets the same attributes as QCMarkDetail but forwards to the export view.
		return mapping.findForward("deleteOrModifyExportmarkDetail");
	}	
	
	/**
	 * 取得三个月前的当天日期
	 */
	private String getFirstDay(){
		Calendar calendar = new GregorianCalendar();
		// Calendar.add clamps the day of the month, so starting from the 31st gives the last day
		// of the month three back.
		calendar.add(Calendar.MONTH,-3);
		SimpleDateFormat simpleFormate = new SimpleDateFormat(" yyyy-MM-dd");
		StringBuffer s = new StringBuffer(simpleFormate.format(calendar.getTime()));
		// The pattern begins with a space, which delete(0,1) removes, leaving a plain yyyy-MM-dd
		// string.
		s = s.delete(0,1);
		return s.toString();
	}
	
	/**
	 * 取得当天日期
	 */
	private String getLastDay(){
		// Reads the current day with the same formatting as getFirstDay, so both ends of the
		// window share one format.
		Calendar calendar = new GregorianCalendar();
		SimpleDateFormat simpleFormate = new SimpleDateFormat(" yyyy-MM-dd");
		StringBuffer s = new StringBuffer(simpleFormate.format(calendar.getTime()));
		s = s.delete(0,1);
		return s.toString();
	}	
}
