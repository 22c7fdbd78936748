/*
 * Handles the two survey list requests. Each one reads paging parameters with defaults, looks up
 * the manager bean, runs a paged query and stores the result under statSurveyList for the view it
 * forwards to. Any exception from the lookup or the query sends the request to global_error
 * instead, with the message in errorMsg.
 */
package com.caltavex.ecallcenter.hollycc.statSurvey.web.struts.action;

import com.caltavex.ecallcenter.hollycc.exception.BusinessException;
import com.caltavex.ecallcenter.hollycc.statSurvey.model.CcStatSurvey;
import com.caltavex.ecallcenter.hollycc.statSurvey.service.StatSurveyManager;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.web.struts.DispatchActionSupport;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class StatSurveyAction extends DispatchActionSupport {
	
	public ActionForward execDefault(ActionMapping actionMapping,ActionForm actionForm, HttpServletRequest request,HttpServletResponse response){
		String ForwardStr="statSurveyList";
		String beginPageStr = request.getParameter("beginpage");
		// Missing or blank paging parameters fall back to page 1 with 10 rows per page.
		if(beginPageStr == null || beginPageStr.trim().equals("")){
			beginPageStr = "1";
		}
		
		int beginPage = Integer.parseInt(beginPageStr);
		
		String pageSizestr = request.getParameter("pagesize");	
		if(pageSizestr == null || pageSizestr.trim().equals("")){
			pageSizestr = "10";
		}
		int pageSize = Integer.parseInt(pageSizestr);
		
		try{
			
			// The manager is fetched from the bean factory on every request rather than held in a
			// field.
			StatSurveyManager statSurveyManager=(StatSurveyManager)getBean(StatSurveyManager.BEAN_ID); 
			
			
			VOResult statSurveyList = statSurveyManager.listAll(beginPage, pageSize);
			
			request.setAttribute("statSurveyList", statSurveyList);
			
		}catch (BusinessException ce) {
			// Business exceptions are logged at info level, and only their message reaches the
			// error page.
			String errorMsg = ce.getMessage();
			logger.info(errorMsg, ce);
			request.setAttribute("errorMsg", errorMsg);
			return actionMapping.findForward("global_error");
		}catch (Exception e) {
			// Any other exception is logged as an error, and the exception object itself is also
			// exposed to the error page under the name error.
			logger.error("StatSurveyAction-->execDefault");
			String errorMsg = e.getMessage();
			logger.error(errorMsg,e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return actionMapping.findForward("global_error");
		}
		
		return actionMapping.findForward(ForwardStr);
	}
	
	/**
	 * 根据条件查询
	 */
	public ActionForward execQueryList(ActionMapping actionMapping,ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) {
		String beginPageStr = request.getParameter("beginpage");
		if(beginPageStr == null || beginPageStr.trim().equals("")){
			beginPageStr = "1";
		}
		
		int beginPage = Integer.parseInt(beginPageStr);
		
		String pageSizestr = request.getParameter("pagesize");	
		if(pageSizestr == null || pageSizestr.trim().equals("")){
			pageSizestr = "10";
		}
		int pageSize = Integer.parseInt(pageSizestr);
		String ForwardStr="queryList";
		
		// trimToNull turns empty or whitespace-only values into null, and the manager treats null
		// as no filter; for example, a callNo of three spaces adds no callNo condition.
		String callNo = StringUtils.trimToNull(request.getParameter("callNo"));//得到服务请求号 
		String surveyResult =  StringUtils.trimToNull(request.getParameter("surveyResult"));
		String beginTime =  StringUtils.trimToNull(request.getParameter("statBeginTime"));
		String endTime =  StringUtils.trimToNull(request.getParameter("statEndTime"));
		String agentWorkNo =  StringUtils.trimToNull(request.getParameter("agentWorkNo"));
		
		try{
			StatSurveyManager statSurveyManager=(StatSurveyManager)getBean(StatSurveyManager.BEAN_ID); 
			
			// The filter object carries callNo, surveyResult and agentWorkNo. The time bounds are
			// passed separately because CcStatSurvey has only a single surveyTime field.
			VOResult statSurveyList = statSurveyManager.queryList(new CcStatSurvey(callNo,surveyResult,agentWorkNo),beginTime,endTime,beginPage, pageSize);
			
			request.setAttribute("statSurveyList", statSurveyList);
			
		}catch (BusinessException ce) {
			String errorMsg = ce.getMessage();
			logger.info(errorMsg, ce);
			request.setAttribute("errorMsg", errorMsg);
			return actionMapping.findForward("global_error");
		}catch (Exception e) {
			logger.error("StatSurveyAction-->execqueryList");
			String errorMsg = e.getMessage();
			logger.error(errorMsg,e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return actionMapping.findForward("global_error");
		}
		
		// Results go to the queryList forward, which differs from the statSurveyList forward that
		// execDefault uses.
		return actionMapping.findForward(ForwardStr);
	}
}
