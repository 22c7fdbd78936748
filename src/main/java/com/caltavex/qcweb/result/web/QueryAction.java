/*
 * Serves the quality-check scoring result pages as a Struts DispatchAction. Each action method
 * reads its inputs from the bound QueryForm or from raw request parameters, fetches a service bean
 * by name from DefaultBeanFactory on every call, stores what it gets as request attributes and
 * forwards to a named view. query turns the non-blank form filters into a Condition and expects
 * the result manager to return a two-element list of page data and a dispose map. getPlans
 * defaults to a window from three months ago to today using getFirstDay and getLastDay. The class
 * has no fields, so nothing is shared between requests.
 */
package com.caltavex.qcweb.result.web;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.qcweb.plan.HibernatePlan;
import com.caltavex.qcweb.qualityMark.QualityMarkInf;
import com.caltavex.qcweb.qualityMark.po.TblQcQualityMarkResult;
import com.caltavex.qcweb.result.IQCResultManager;
import com.caltavex.qcweb.result.po.TblQcPaper;
import com.caltavex.qcweb.result.po.TblQcPaperDispose;
import com.caltavex.qcweb.selfverify.SelfVerifyInf;
import com.caltavex.qcweb.selfverify.po.TblQcSelfexamPaper;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.unicom.common.PageViewObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * DispatchAction picks the action method from the request parameter named in the mapping, so every
 * action method must keep the standard four-argument signature and return an ActionForward.
 */
public class QueryAction extends DispatchAction{   

	/**
	 * 查询打分结果
	 * */
	public ActionForward query(ActionMapping mapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) {
		
		// The cast assumes the mapping binds a QueryForm; any other form type throws
		// ClassCastException.
		QueryForm queryForm = (QueryForm)actionForm;
		Condition condition=new Condition();
		
		// Any value of "from", even an empty one, filters by the logged-in user; the form check
		// below runs afterwards, so a non-blank agentCode in the form replaces it.
		if(request.getParameter("from")!=null) //按当前登录用户查询
		{
			condition.setAgentCode(LoginUtil.getUserId());
		}
		// Each filter counts as absent when it is null, empty or the literal text "undefined".
		// Only agentCode and qcCode are trimmed, so " A01 " becomes "A01", while the later fields
		// are copied unchanged and a whitespace-only value passes the check.
		if(queryForm.getAgentCode()!=null && !queryForm.getAgentCode().equals("") && !queryForm.getAgentCode().equals("undefined"))
		{
			condition.setAgentCode(StringUtils.trimToEmpty(queryForm.getAgentCode()));
		}
     
		if(queryForm.getQcCode()!=null && !queryForm.getQcCode().equals("") && !queryForm.getQcCode().equals("undefined"))
		{
			condition.setQcCode(StringUtils.trimToEmpty(queryForm.getQcCode()));
		}
		
		if ( queryForm.getPlanId() != null && !queryForm.getPlanId().equals("") && !queryForm.getPlanId().equals("undefined") ) {
			condition.setPlanId(queryForm.getPlanId());
		}
		
		if ( queryForm.getPaperId() != null && !queryForm.getPaperId().equals("") && !queryForm.getPaperId().equals("undefined") ) {
			condition.setPaperId(queryForm.getPaperId());
		}
		
		if ( queryForm.getBeginPoint() != null && !queryForm.getBeginPoint().equals("") && !queryForm.getBeginPoint().equals("undefined") ) {
			condition.setBeginPoint(queryForm.getBeginPoint());
		}
		
		if ( queryForm.getEndPoint() != null && !queryForm.getEndPoint().equals("") && !queryForm.getEndPoint().equals("undefined") ) {
			condition.setEndPoint(queryForm.getEndPoint());
		}
		
		// The form's groupLeaderId is stored in the condition's group leader code.
		if ( queryForm.getGroupLeaderId() != null && !queryForm.getGroupLeaderId().equals("") && !queryForm.getGroupLeaderId().equals("undefined") ) {
			condition.setGroupLeaderCode(queryForm.getGroupLeaderId());
		}
		
		if ( queryForm.getIsConfirm() != null && !queryForm.getIsConfirm().equals("") && !queryForm.getIsConfirm().equals("undefined") ) {
			condition.setIsConfirm(queryForm.getIsConfirm());
		}
		
		if ( queryForm.getContentCode() != null && !queryForm.getContentCode().equals("") && !queryForm.getContentCode().equals("undefined") ) {
			condition.setContentCode(queryForm.getContentCode());
		}
		
		if ( queryForm.getComment() != null && !queryForm.getComment().equals("") && !queryForm.getComment().equals("undefined") ) {
			condition.setComment(queryForm.getComment());
		}
		
		if ( queryForm.getFatal() != null && !queryForm.getFatal().equals("") && !queryForm.getFatal().equals("undefined") ) {
			condition.setFatal(queryForm.getFatal());
		}
		
		if ( queryForm.getPlanType() != null && !queryForm.getPlanType().equals("") && !queryForm.getPlanType().equals("undefined") ) {
			condition.setPlanType(queryForm.getPlanType());
		}

		IQCResultManager rq = (IQCResultManager)DefaultBeanFactory.getBean("ResultManager");
		PageViewObject pageViewObject = new PageViewObject();
		// This starting list is only a placeholder and is replaced by the manager's result.
		List resultList = new ArrayList();		//List中包括两个对象，第一个是PageViewObject,第二个是HashMap

		// These defaults let the view always receive both attributes, even when the query fails.
		HashMap disposeHash  = new HashMap();
		
		// Any exception, including a cast or index error when the returned list has fewer than two
		// elements, is printed and swallowed, so the page renders with an empty PageViewObject and
		// an empty map.
		try {
			// Paging comes from the form, which defaults to 5 rows per page and page 1.
			resultList = rq.query(queryForm.getPerPage(),queryForm.getCurrentPage(),condition);			
			pageViewObject = (PageViewObject)resultList.get(0);
			disposeHash = (HashMap)resultList.get(1);			
		} catch (Exception e) {
			System.out.println(e.getLocalizedMessage());
		} 		
		
		request.setAttribute("disposeHash",disposeHash);
		request.setAttribute("pageViewObject",pageViewObject);
		return mapping.findForward("result");
	}
	
	
	/**
	 * Returns the date three months before now in the default time zone as yyyy-MM-dd.
	 * Calendar.add clamps the day, so the 31st moved back into a 30-day month becomes the 30th.
	 */
	public String getFirstDay()
	{
		Calendar calendar = new GregorianCalendar();
		// MONTH is the static Calendar constant, reached here through the instance.
		calendar.add(calendar.MONTH,-3);
		 SimpleDateFormat simpleFormate = new SimpleDateFormat(" yyyy-MM-dd");
		 String str = simpleFormate.format(calendar.getTime());
		 StringBuffer s = new StringBuffer(str);
		 // The pattern starts with a space, and deleting index 0 removes it, leaving exactly ten
		 // characters.
		 s.delete(0,1);
		 return s.toString();
	}
	/**
	 * Returns today's date in the same ten-character yyyy-MM-dd form as getFirstDay.
	 */
	public String getLastDay()
	{
		Calendar calendar = new GregorianCalendar();
		 SimpleDateFormat simpleFormate = new SimpleDateFormat(" yyyy-MM-dd");
		 String str = simpleFormate.format(calendar.getTime());
		 StringBuffer s = new StringBuffer(str);
		 s.delete(0,1);
		 return s.toString();
	}

	/**
	 * 根据计划开始与结束时间获取计划
	 * */
	public ActionForward getPlans(ActionMapping mapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response){
		
		QueryForm queryForm = (QueryForm)actionForm;
		IQCResultManager rq = (IQCResultManager)DefaultBeanFactory.getBean("ResultManager");
		List plansByDateList = null;
		
		// A null planStartDate throws NullPointerException here. The default window is used only
		// when both dates are the literal "first"; if only one is, "first" is passed to the
		// manager as a date.
		if(queryForm.getPlanStartDate().equals("first")&&queryForm.getPlanEndDate().equals("first")){
			plansByDateList = rq.getPlans(queryForm.getStrPlanType(),getFirstDay(),getLastDay());
			// The dates used are echoed back so the view can show the range it searched.
			request.setAttribute("startDate",getFirstDay());
			request.setAttribute("endDate",getLastDay());
			request.setAttribute("planList",plansByDateList);
		}else{
			plansByDateList = rq.getPlans(queryForm.getStrPlanType(),queryForm.getPlanStartDate(),queryForm.getPlanEndDate());
			request.setAttribute("startDate",queryForm.getPlanStartDate());
			request.setAttribute("endDate",queryForm.getPlanEndDate());
			request.setAttribute("planList",plansByDateList);
		}	
		return mapping.findForward("planList");
	}
	
	/**
	 * 前往打分结果查询界面
	 * */
	public ActionForward goToQuery(ActionMapping mapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response){
		
		QueryForm queryForm = (QueryForm)actionForm;
		// The plan id is passed through as the "plans" attribute without any lookup.
		String plans = queryForm.getPlanId();
		request.setAttribute("plans",plans);
		return mapping.findForward("goToQuery");
	}
	
	public ActionForward queryForm(ActionMapping mapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response){
		
		QueryForm queryForm = (QueryForm)actionForm;
		IQCResultManager rq = (IQCResultManager)DefaultBeanFactory.getBean("ResultManager");
		// Uses the one-argument getPlans overload, keyed by plan id.
		request.setAttribute("planIdList",rq.getPlans(queryForm.getPlanId()));
		
		return mapping.findForward("queryForm");
	}
	
	/**
	 * 获得打分结果详细信息
	 * */
	public ActionForward resultDetail(ActionMapping mapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response){
		
		QueryForm queryForm = (QueryForm)actionForm;
		IQCResultManager rq = (IQCResultManager)DefaultBeanFactory.getBean("ResultManager");
		request.setAttribute("resultDetail",rq.getResultDetail(queryForm.getPaperId()));
		return mapping.findForward("resultDetail");
	}
	
	public ActionForward QCMarkDetail(ActionMapping mapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception{
		QueryForm queryForm = (QueryForm)actionForm;
		IQCResultManager rq = (IQCResultManager)DefaultBeanFactory.getBean("ResultManager");
		// Both disposeId and templateId must be set on the form. An unknown disposeId gives a null
		// dispose, which then throws NullPointerException at getMemo below and leaves the method.
		TblQcPaperDispose dispose=rq.getPaperDisposebyID(queryForm.getDisposeId());
		List itemList = rq.queryItemByTemplateID(queryForm.getTemplateId() , queryForm.getDisposeId());
		Map mapMarkItemMarkGrade=rq.getLeafMarkItemRefMarkGrade(queryForm.getTemplateId());
		
		TblQcPaper tqp=rq.getPaperByDisposeId(queryForm.getDisposeId());
		System.out.println("tqp= "+tqp);
		// agentCode is set only when a paper is found for the dispose, so the view must cope
		// without it.
		if(tqp!=null){
			request.setAttribute("agentCode",tqp.getAgentCode());
		}
		request.setAttribute("itemList" , itemList);		
		request.setAttribute("comment" , rq.getComment(queryForm.getDisposeId()) );
		request.setAttribute("fatal" , rq.getFatal(queryForm.getDisposeId()) );
		request.setAttribute("memo",dispose.getMemo() );
		request.setAttribute("mapMarkItemMarkGrade",mapMarkItemMarkGrade);
		
		return mapping.findForward("markDetail");
	}
	
	public ActionForward QualityQCMarkDetail(ActionMapping mapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception{  
		IQCResultManager iqcResultManager = (IQCResultManager)DefaultBeanFactory.getBean("ResultManager");
		QualityMarkInf qualityMarkInf=(QualityMarkInf) DefaultBeanFactory.getBean("QualityMarkInf");
		
		// Reads disposeId from the raw request rather than the form; without it the view is
		// forwarded with no attributes.
		String strDisposeId=request.getParameter("disposeId");
		System.out.println("strDisposeId = "+strDisposeId);
		if(strDisposeId!=null){
			TblQcQualityMarkResult tblQualityMarkResult=qualityMarkInf.queryQualityDisposeResult(strDisposeId);
			// The literal "QUALITY_TEMPLATE" is passed to the score item query along with the
			// dispose id.
			List qualityScoreItemList=qualityMarkInf.queryScoreItemList("QUALITY_TEMPLATE",strDisposeId);
			System.out.println("qualityScoreItemList = "+qualityScoreItemList);
			request.setAttribute("itemList" , qualityScoreItemList);		
		
			// The quality result is used without a null check, so an unknown disposeId throws
			// here.
			request.setAttribute("memo",tblQualityMarkResult.getMemo() );
			request.setAttribute("planId",tblQualityMarkResult.getPlanId() );
			System.out.println("*******************");
		}
		return mapping.findForward("qualityMarkDetail");
	}
	
	
	
	
	/**
	 * 获得计划详细信息
	 * */
	public ActionForward planDetail(ActionMapping mapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception{
		
		// The plan id comes straight from the request parameter, not the form.
		String planId = request.getParameter("planId");
				
		IQCResultManager rq = (IQCResultManager)DefaultBeanFactory.getBean("ResultManager");
		PlanInfo planInfo = rq.getPlanByID(planId);
		request.setAttribute("planDetail",planInfo);			
		return mapping.findForward("planDetail");
	}
	
	/**
	 * 获得申诉类型tree
	 * */
	
	public ActionForward commentTree(ActionMapping mapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception{
		
		IQCResultManager rq = (IQCResultManager)DefaultBeanFactory.getBean("ResultManager");
		// commentTree and fatalTree both fill "itemList" but forward to different views.
		request.setAttribute("itemList", rq.getCommentType());
		
		return mapping.findForward("commentTree");
	}
	
	/**
	 * 获得FATAL类型的申诉
	 * */
	public ActionForward fatalTree(ActionMapping mapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception{
		
		IQCResultManager rq = (IQCResultManager)DefaultBeanFactory.getBean("ResultManager");
		request.setAttribute("itemList", rq.getFatalType());	
		
		return mapping.findForward("fatalTree");
	}
	

	/**
	 * 获得试卷的详细信息
	 * */
	public ActionForward paperDetail(ActionMapping mapping,
			ActionForm actionForm,HttpServletRequest request, 
			HttpServletResponse response) throws Exception{
		IQCResultManager rq = (IQCResultManager)DefaultBeanFactory.getBean("ResultManager");
		String paperId = request.getParameter("paperId");
		request.setAttribute("paperDetail",rq.getPaper(paperId));
	
		return mapping.findForward("paperDetail");
	}
	
	/**
	 * 获得质检单的详细信息
	 * */
	public ActionForward disposeDetail(ActionMapping mapping,ActionForm actionForm,
			HttpServletRequest request,HttpServletResponse response) throws Exception{
		IQCResultManager rq = (IQCResultManager)DefaultBeanFactory.getBean("ResultManager");
		// Both disposeId and qcCode come from raw request parameters and are passed to getDispose
		// together.
		String diposeId = request.getParameter("disposeId");
		String qcCode = request.getParameter("qcCode");
		request.setAttribute("disposeDetail", rq.getDispose(diposeId, qcCode));
		// The plan and self-exam attributes are added only when a paper exists for this dispose.
		TblQcPaper tblQcPaper=rq.getPaperByDisposeId(diposeId);
		if(tblQcPaper!=null){
			System.out.println("planid = "+tblQcPaper.getPlanID());
			//根据（计划ID+坐席工号+试卷ID）取得自检的试卷
			System.out.println("qualityPaperId = "+tblQcPaper.getId());
			request.setAttribute("planId",tblQcPaper.getPlanID());
			request.setAttribute("qualityPaperId",tblQcPaper.getId());
		    // The bean and the self-exam paper are both null-checked, so tblQcSelfPaper is set
		    // only when an active one is found.
		    SelfVerifyInf selfVerifyInf = (SelfVerifyInf) DefaultBeanFactory.getBean("SelfVerifyInf");
		    if(selfVerifyInf!=null){
		    	TblQcSelfexamPaper tblQcSelfPaper=selfVerifyInf.getActivetedSelfPaper(tblQcPaper.getPlanID(), tblQcPaper.getAgentCode(), tblQcPaper.getId());
		    	if(tblQcSelfPaper!=null){
		    		System.out.println("selfPaperId = "+tblQcSelfPaper.getId());
		    		request.setAttribute("tblQcSelfPaper",tblQcSelfPaper);
		    	}
		    }
		}
		return mapping.findForward("disposeDetail");
	}
	
	/**
	 * 导出个人质检结果
	 * */
	public ActionForward exportQCMarkDetail(ActionMapping mapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception{
		// Loads the same data and sets the same attributes as QCMarkDetail, forwarding to the
		// export view instead, with the same NullPointerException on an unknown disposeId.
		QueryForm queryForm = (QueryForm)actionForm;
		IQCResultManager hr = (IQCResultManager)DefaultBeanFactory.getBean("ResultManager");
		TblQcPaperDispose dispose=hr.getPaperDisposebyID(queryForm.getDisposeId());
		List itemList = hr.queryItemByTemplateID(queryForm.getTemplateId() , queryForm.getDisposeId());
		TblQcPaper tqp=hr.getPaperByDisposeId(queryForm.getDisposeId());
		if(tqp!=null){
			request.setAttribute("agentCode",tqp.getAgentCode());
		}
		request.setAttribute("itemList" , itemList);		
		request.setAttribute("comment" , hr.getComment(queryForm.getDisposeId()) );
		request.setAttribute("fatal" , hr.getFatal(queryForm.getDisposeId()) );
		request.setAttribute("memo",dispose.getMemo() );
		Map mapMarkItemMarkGrade=hr.getLeafMarkItemRefMarkGrade(queryForm.getTemplateId());
		request.setAttribute("mapMarkItemMarkGrade",mapMarkItemMarkGrade);
		
		return mapping.findForward("exportmarkDetail");		
	}
	
	

	
	/**
	 * 申诉功能
	 * */
	public ActionForward appeal(ActionMapping mapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response){
	
		// Marks the dispose confirmed with "Y" and saves it through updateObject. An unknown
		// disposeId changes nothing, and both cases forward to "query".
		String disposeId = request.getParameter("disposeId");
		IQCResultManager rq = (IQCResultManager)DefaultBeanFactory.getBean("ResultManager");
		TblQcPaperDispose tblQcPaperDispose =rq.getPaperDisposebyID(disposeId);
		if(tblQcPaperDispose != null){
			tblQcPaperDispose.setIsConfirm("Y");
			rq.updateObject(tblQcPaperDispose);
		}
		
		return mapping.findForward("query");
	}
	public ActionForward selectPlan(ActionMapping mapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response){
		
		// Uses the HibernatePlan bean directly. selectPlan, selectTemplate and selectVgroup all
		// store their list under "result" and differ only in the query and the forward.
		HibernatePlan hibernatePlan = (HibernatePlan)DefaultBeanFactory.getBean("HibernatePlan");

		String planName = request.getParameter("planName");
		List result = hibernatePlan.quaryPlanByName(planName);
		request.setAttribute("result",result);
		return mapping.findForward("queryPlan");
	}
	public ActionForward selectTemplate(ActionMapping mapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response){
		
		String planId = request.getParameter("planId");
		HibernatePlan hibernatePlan = (HibernatePlan)DefaultBeanFactory.getBean("HibernatePlan");

		List result = hibernatePlan.planTemplateList(planId);
		request.setAttribute("result",result);
		return mapping.findForward("queryTemplate");
	}
	public ActionForward selectVgroup(ActionMapping mapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response){
		
		String planId = request.getParameter("planId");
		HibernatePlan hibernatePlan = (HibernatePlan)DefaultBeanFactory.getBean("HibernatePlan");

		List result = hibernatePlan.quaryVGroup(planId);
		request.setAttribute("result",result);
		return mapping.findForward("queryVgroup");
	}
}
