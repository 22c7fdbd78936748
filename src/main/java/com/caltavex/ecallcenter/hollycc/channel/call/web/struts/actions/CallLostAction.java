/*
 * Serves the lost-call callback list as a Struts DispatchAction, where the request parameter named
 * in the mapping picks which handler runs. queryDefault loads one page of every record into the
 * session. queryCallLost builds a query filtered by caller number and a time window and passes it
 * with a page number and the configured page size to the CallLostService bean. The page it gets
 * back goes into the request. batchExport builds the same filtered query, fetches every matching
 * row and sends them to a spreadsheet view. User values reach the concatenated SQL only through
 * escapeSql.
 */
package com.caltavex.ecallcenter.hollycc.channel.call.web.struts.actions;

import com.caltavex.ecallcenter.hollycc.channel.call.service.CallLostService;
import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class CallLostAction extends DispatchAction {
	/**
	 * Bean name looked up in DefaultBeanFactory on each request by all three handlers.
	 */
	private String service_bean = "cc.callLostService";
	/**
	 * 呼损待接明细查询
	 */
	public ActionForward queryDefault(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
		String beginPageStr = request.getParameter("beginpage");
		// A missing or blank page number means the first page; a non-numeric value makes parseInt
		// throw, and the exception leaves the action.
		if(beginPageStr == null || beginPageStr.trim().equals("")){
			beginPageStr = "1";
		}
		int beginPage = Integer.parseInt(beginPageStr);
		// The CC_PAGESIZE parameter must hold an integer string, or parseInt throws.
		int pageSize = Integer.parseInt(SysParamUtil.getSysParam("CC_PAGESIZE"));//获取系统配置的分页大小
		String today = DateUtil.dateIncreaseByDay(0).substring(0, 10);//当天日期
		StringBuffer sb = new StringBuffer();
		// No WHERE clause, so every row is returned, newest start time first.
		sb.append("select contactid as contactid,oriani as oriani, status as status, starttime as starttime, creater as creater,task_status as task_status , extend_param as extend_param from yougou_stat.callback_list_test ");
		sb.append("order by starttime desc");
		CallLostService callManager = (CallLostService)DefaultBeanFactory.getBean(service_bean);
		VOResult result = callManager.queryLost(sb.toString(), beginPage, pageSize);
		// Kept in the session rather than the request, so it outlives this request until
		// queryCallLost or batchExport removes it.
		request.getSession().setAttribute("call_lost_result", result);
		return mapping.findForward("call_lost_answer");
	}
	
	/**
	 * 根据用户查询条件，查询呼损待接明细
	 */
	public ActionForward queryCallLost(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
		System.out.println("呼损查询start...");
		// Drops the unfiltered result that queryDefault left in the session.
		request.getSession().removeAttribute("call_lost_result");
		String beginPageStr = request.getParameter("beginpage");
		if(beginPageStr == null || beginPageStr.trim().equals("")){
			beginPageStr = "1";
		}
		int beginPage = Integer.parseInt(beginPageStr);
		int pageSize = Integer.parseInt(SysParamUtil.getSysParam("CC_PAGESIZE"));//获取系统配置的分页大小
		String phoneNo = request.getParameter("phoneNo");
		String start_time = request.getParameter("start_time");
		String end_time = request.getParameter("end_time");
		String today = DateUtil.dateIncreaseByDay(0).substring(0, 10);//当天日期
		StringBuffer sb = new StringBuffer();
		sb.append("select contactid as contactid,oriani as oriani, status as status, starttime as starttime, creater as creater,task_status as task_status , extend_param as extend_param from yougou_stat.callback_list_test ");
		// The always-true condition lets each optional filter start with " and" whichever filters
		// are present.
		sb.append(" where 1=1");
		if(phoneNo != null && phoneNo.trim().length() > 0){
			phoneNo = phoneNo.trim();
			// Matches the number as a substring anywhere in oriani, so "138" matches any caller
			// number containing 138.
			sb.append(" and  oriani like '%").append(escapeSql(phoneNo)).append("%'");
		}
		
		if(start_time != null && start_time.trim().length() > 0){
			start_time = start_time.trim();
			sb.append(" and starttime between '").append(escapeSql(start_time)).append("'");
		}else{
			// With no start time, the window begins at today's date, taken as the first 10
			// characters of DateUtil's output.
			sb.append(" and starttime between '").append(today).append("'");
		}
		if(end_time != null && end_time.trim().length() > 0){
			end_time = end_time.trim();
			sb.append(" and '").append(escapeSql(end_time)).append("'");
		}else{
			// With no end time, the window ends at today plus " 23:59:59", so leaving both times
			// blank covers today only. Start and end default independently, so an end time given
			// alone gives today-start to that end.
			sb.append(" and '").append(today+" 23:59:59").append("'");
		}
		sb.append("order by starttime desc");
		System.out.println(sb.toString());
		CallLostService callManager = (CallLostService)DefaultBeanFactory.getBean(service_bean);
		VOResult result = callManager.queryLost(sb.toString(), beginPage, pageSize);
		System.out.println(result);
		request.setAttribute("result", result);
		// The trimmed number is echoed back to refill the search form; it is null when the
		// parameter was not sent.
		request.setAttribute("phoneNo", phoneNo);
		return mapping.findForward("call_lost_customer_list");
	}
	
	
	/**
	 * 导出数据
	 */
	public ActionForward batchExport(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
		System.out.println("呼损导出start...");
		request.getSession().removeAttribute("call_lost_result");
		String beginPageStr = request.getParameter("beginpage");
		if(beginPageStr == null || beginPageStr.trim().equals("")){
			beginPageStr = "1";
		}
		int beginPage = Integer.parseInt(beginPageStr);
		int pageSize = Integer.parseInt(SysParamUtil.getSysParam("CC_PAGESIZE"));//获取系统配置的分页大小
		String phoneNo = request.getParameter("phoneNo");
		String start_time = request.getParameter("start_time");
		String end_time = request.getParameter("end_time");
		String today = DateUtil.dateIncreaseByDay(0).substring(0, 10);//当天日期
		
		StringBuffer sb = new StringBuffer();
		sb.append("select contactid as contactid,oriani as oriani, status as status, starttime as starttime, creater as creater,task_status as task_status , extend_param as extend_param from yougou_stat.callback_list_test ");
		// Same filter rules as queryCallLost.
		sb.append("where 1=1");
		if(phoneNo != null && phoneNo.trim().length() > 0){
			phoneNo = phoneNo.trim();
			sb.append(" and  oriani like '%").append(escapeSql(phoneNo)).append("%'");
		}
		
		if(start_time != null && start_time.trim().length() > 0){
			start_time = start_time.trim();
			sb.append(" and starttime between '").append(escapeSql(start_time)).append("'");
		}else{
			sb.append(" and starttime between '").append(today).append("'");
		}
		if(end_time != null && end_time.trim().length() > 0){
			end_time = end_time.trim();
			sb.append(" and '").append(escapeSql(end_time)).append("'");
		}else{
			sb.append(" and '").append(today+" 23:59:59").append("'");
		}
		sb.append("order by starttime desc");
		System.out.println(sb.toString());
		CallLostService callManager = (CallLostService)DefaultBeanFactory.getBean(service_bean);
		// No page arguments are passed, so the whole matching set is loaded at once.
		List result = callManager.queryAllLost(sb.toString());
		request.setAttribute("result", result);
		// These headers are set before forwarding, so the exportCallLost view is delivered as the
		// attachment call_lost.xls in GBK.
		response.setContentType("application/vnd.ms-excel;charset=GBK");
		response.setHeader("Content-Disposition", "attachment; filename=\"call_lost.xls\"");
		return mapping.findForward("exportCallLost");
	}
	
	/**
	 * 转义反斜杠和单引号，使参数值只能作为SQL字符串字面量使用
	 */
	private static String escapeSql(String value){
		// Backslashes are doubled, then single quotes are doubled, so O'Neil becomes O''Neil and
		// a\b becomes a\\b. A null value would throw, but callers pass only non-blank trimmed
		// strings.
		return value.replace("\\", "\\\\").replace("'", "''");
	}
	
}
