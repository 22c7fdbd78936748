/*
 * Struts dispatch actions behind the personal schedule pages: each public method reads request
 * parameters, calls the schedule business object fetched from the bean factory under the logged-in
 * user's id, puts results on the request and returns a named forward. showAsCalendar snaps a date
 * to the Monday of its week, optionally pages by whole weeks, and loads that week plus, outside
 * the base edition, arrangement times. createSchedule and updateSchedule build the entity through
 * toModel, which fills defaults and derives the hint time through evalHintTime. Every handler
 * splits failures the same way: a CalException keeps the normal forward with msg and msgLevel set,
 * while any other exception is logged at error level and forwards to "error".
 */
package com.caltavex.service.tools.calendar.web.struts.action;

import com.caltavex.ecallcenter.hollycc.arrange.util.ArrInterfaceUtil;
import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.tools.calendar.exception.CalException;
import com.caltavex.service.tools.calendar.model.CCTlsSchedule;
import com.caltavex.service.tools.calendar.service.TlsScheduleBO;
import com.caltavex.service.util.ConstantConfig;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * <pre>
 * 日程现实的Action类
 * </pre>
 *
 */
public class CalendarAction extends DispatchAction {
	/**
	 * 日志类
	 */
	private Log logger = LogFactory.getLog(this.getClass());
	/**
	 * 日期/字符串 formatter
	 */
	private DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * 时间/字符串 formatter
	 */
    private DateFormat dtf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * 进入日程提醒管理
	 * @param mapping
	 * @param form
	 * @param request
	 * @param reponse
	 * @return
	 * @see DispatchAction
	 */
	public ActionForward entrance(ActionMapping mapping
            , ActionForm form
            , HttpServletRequest request
            , HttpServletResponse reponse){
	    // forwardTarget names the forward directly; a missing or blank parameter becomes null
	    // before the lookup.
	    String forwardTarget = StringUtils.trimToNull(request.getParameter("forwardTarget"));
	    return mapping.findForward(forwardTarget);
	}
	
	/**
	 * <pre>
	 * 调用BO显示日程表视图
	 * 只有在启用了呼叫中心系统，并在最基本版本之上才能展现坐席安排相关功能。
	 * 首先，通过日程表的BO展现日程表，
	 * 其次，如果有安排接口，则通过安排接口取得安排信息，传到JSP显示
	 * 参见BO的queryTlsScheduleMap和ArrInterfaceUtil的QuaryArrTimes方法
	 * </pre>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param reponse
	 * @return
	 * @see DispatchAction
	 */
	public ActionForward showAsCalendar(ActionMapping mapping
            , ActionForm form
            , HttpServletRequest request
            , HttpServletResponse reponse){

	    // "calendarNoArrange" stays the result when the edition check below is skipped, and also
	    // when a CalException is raised, since the switch to "calendar" happens only at the end of
	    // the try block.
	    ActionForward af = mapping.findForward("calendarNoArrange");

	    String startDate = StringUtils.trimToNull(request.getParameter("startDate"));

		// Empty means no paging; otherwise it is a signed count of weeks.
		String pageDirection = StringUtils.trimToEmpty(request.getParameter("pageDirection"));

		Calendar cal = GregorianCalendar.getInstance();
	    // Weeks start on Monday here, and the Monday rollback below reads this back through
	    // getFirstDayOfWeek(); without startDate the calendar keeps the current time.
	    cal.setFirstDayOfWeek(Calendar.MONDAY);


	    Map resultMap = null;
		try {
		    if (startDate != null) {
		        try{
		            Date d;
		            // SimpleDateFormat is not thread-safe and Struts shares one action instance
		            // across requests, so every use of df and dtf locks on the formatter. A
		            // startDate that df cannot parse becomes a CalException shown on the default
		            // forward.
		            synchronized (df) { d = df.parse(startDate); }
			        cal.setTime(d);
		        } catch (ParseException e) {
		            throw new CalException("传入参数格式不正确："+ startDate);
		        }

		    }
            // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, and Sunday is treated as 8 so it
            // belongs to the week before: Wednesday (4) moves 2-4=-2 days, Monday (2) moves 0, and
            // Sunday (1) moves 2-8=-6 back to the preceding Monday.
            int sp=cal.get(Calendar.DAY_OF_WEEK);

            // 回退到所在周的周一
            cal.add(Calendar.DATE, cal.getFirstDayOfWeek() - (sp == 1 ? 8 : sp));
			if(!"".equals(pageDirection)){
				// Each unit pages one week from that Monday, e.g. "-1" gives the previous Monday
				// and "2" the Monday two weeks on; a non-numeric value throws
				// NumberFormatException, which lands in the generic handler and the error forward.
				int dayNum = Integer.valueOf(pageDirection).intValue()*7;
				cal.add(Calendar.DATE,dayNum);
			}
			// startDate is rewritten to the computed Monday so the arrangement query and the page
			// both use the week start rather than the requested day.
			synchronized (df) { startDate = df.format(cal.getTime()); }

			TlsScheduleBO scheduleBO = (TlsScheduleBO)DefaultBeanFactory.getBean("tlsScheduleBO");
	        // A clone is passed so the week query works on its own copy and cannot move the cal
	        // that is later put on the request.
	        resultMap = scheduleBO.queryTlsScheduleMap(LoginUtil.getUserId(), (Calendar)cal.clone(), TlsScheduleBO.SIGN_WEEK);


	        //如果有安排的话，就查询安排信息，几点有安排等。
	        if (!ConstantConfig.getProperty("C6_VERSION").equals(ConstantConfig.getProperty("C6_VERSION.CC_BASE"))) {
	        	// Reached only when the configured C6_VERSION differs from C6_VERSION.CC_BASE; the
	        	// arrangement lookup gets the week's Monday string and 7, and the forward then
	        	// switches to "calendar".
	        	Map arrangeMap = ArrInterfaceUtil.QuaryArrTimes(startDate, 7, LoginUtil.getUserId());
		        request.setAttribute("arrangeMap", arrangeMap);
		        af = mapping.findForward("calendar");
	        }
		} catch (CalException ce) {
            String msg = ce.getMessage();
            logger.info(msg,ce);
            request.setAttribute("msgLevel", "error");
    	    request.setAttribute("msg", msg);
    	    return af;
		} catch (Exception e) {
		    String error =  e.getMessage();
			logger.error(error,e);
			request.setAttribute("error", error);
			return mapping.findForward("error");
		}

	    // Reached only when the try block finished; the map, the Monday string and the calendar
	    // together let the JSP render the week.
	    request.setAttribute("resultMap", resultMap);

		// 日程起始日
	    request.setAttribute("startDate", startDate);

	    // 回传给jsp，重新计算下一周，上一周日等
	    request.setAttribute("cal", cal);
	    return af;
	}

    /**
     * 在portal页面中查询日程
     * @param mapping
     * @param form
     * @param request
     * @param reponse
     * @return
     * @see DispatchAction
     */
	public ActionForward findCalendarInPortalPage(ActionMapping mapping
            , ActionForm form
            , HttpServletRequest request
            , HttpServletResponse reponse){

	    ActionForward af = mapping.findForward("calendarPortal");

	    // A blank or missing startDate falls back to today's date in yyyy-MM-dd form, so a date
	    // always reaches the parse below.
	    String startDate = StringUtils.trimToEmpty(request.getParameter("startDate"));
	    if(StringUtils.isEmpty(startDate)){
            startDate=DateUtil.getCurrentDateString("yyyy-MM-dd");
        }

		Calendar cal = GregorianCalendar.getInstance();
	    cal.setFirstDayOfWeek(Calendar.MONDAY);

	    Map resultMap = null;
		try {
		    if (startDate != null) {
		        try{
		            Date d;
		            // Parsing here only validates the text; the page query below is given the
		            // startDate string itself, not cal.
		            synchronized (df) { d = df.parse(startDate); }
			        cal.setTime(d);
		        } catch (ParseException e) {
		            throw new CalException("传入参数格式不正确："+ startDate);
		        }

		    }
			TlsScheduleBO scheduleBO = (TlsScheduleBO)DefaultBeanFactory.getBean("tlsScheduleBO");
	        resultMap = scheduleBO.queryPage(LoginUtil.getUserId(), startDate,1);
		} catch (CalException ce) {
            String msg = ce.getMessage();
            logger.info(msg,ce);
            request.setAttribute("msgLevel", "error");
    	    request.setAttribute("msg", msg);
    	    return af;
		} catch (Exception e) {
		    String error =  e.getMessage();
			logger.error(error,e);
			request.setAttribute("error", error);
			return mapping.findForward("error");
		}
	    request.setAttribute("resultMap", resultMap);
	    return af;
	}
	
	/**
	 * 创建日程
	 * @param mapping
	 * @param form
	 * @param request
	 * @param reponse
	 * @return
	 * @see DispatchAction
	 */
	public ActionForward createSchedule(ActionMapping mapping
            , ActionForm form
            , HttpServletRequest request
            , HttpServletResponse reponse){

	    // The "reloadFrame" forward is used both on success and on a CalException; only other
	    // exceptions go to "error".
	    ActionForward af = mapping.findForward("reloadFrame");

	    CCTlsSchedule schedule = new CCTlsSchedule();
		try {
		    // toModel can itself throw CalException when start_time cannot be parsed, in which
		    // case nothing is saved.
		    toModel(schedule, request);
		    TlsScheduleBO scheduleBO = (TlsScheduleBO)DefaultBeanFactory.getBean("tlsScheduleBO");
	        scheduleBO.createTlsSchedule(schedule);
		} catch (CalException ce) {
            String msg = ce.getMessage();
            logger.info(msg,ce);
            request.setAttribute("msgLevel", "error");
    	    request.setAttribute("msg", msg);
    	    return af;
		} catch (Exception e) {
		    String error =  e.getMessage();
			logger.error(error,e);
			request.setAttribute("error", error);
			return mapping.findForward("error");
		}
	    return af;
	}
	
	/**
	 * 更新日程
	 * @param mapping
	 * @param form
	 * @param request
	 * @param reponse
	 * @return
	 * @see DispatchAction
	 */
	public ActionForward updateSchedule(ActionMapping mapping
            , ActionForm form
            , HttpServletRequest request
            , HttpServletResponse reponse){

	    // Same flow as createSchedule but forwards to "closeTask"; toModel keeps the posted
	    // schedule_id, and without one a fresh id is generated instead.
	    ActionForward af = mapping.findForward("closeTask");

	    CCTlsSchedule schedule = new CCTlsSchedule();
		try {
		    toModel(schedule, request);
		    TlsScheduleBO scheduleBO = (TlsScheduleBO)DefaultBeanFactory.getBean("tlsScheduleBO");
	        scheduleBO.updateTlsSchedule(schedule);
		} catch (CalException ce) {
            String msg = ce.getMessage();
            logger.info(msg,ce);
            request.setAttribute("msgLevel", "error");
    	    request.setAttribute("msg", msg);
    	    return af;
		} catch (Exception e) {
		    String error =  e.getMessage();
			logger.error(error,e);
			request.setAttribute("error", error);
			return mapping.findForward("error");
		}
	    return af;
	}
	
	/**
	 * 删除日程
	 * @param mapping
	 * @param form
	 * @param request
	 * @param reponse
	 * @return
	 * @see DispatchAction
	 */
	public ActionForward deleteSchedule(ActionMapping mapping
            , ActionForm form
            , HttpServletRequest request
            , HttpServletResponse reponse){

	    ActionForward af = mapping.findForward("reloadFrame");

		// A missing or blank scheduleId reaches the business object as null.
		String scheduleId = StringUtils.trimToNull(request.getParameter("scheduleId"));

	    try {
			TlsScheduleBO scheduleBO = (TlsScheduleBO)DefaultBeanFactory.getBean("tlsScheduleBO");
			scheduleBO.deleteTlsSchedule(scheduleId);
		} catch (CalException ce) {
            String msg = ce.getMessage();
            logger.info(msg,ce);
            request.setAttribute("msgLevel", "error");
    	    request.setAttribute("msg", msg);
    	    return af;
		} catch (Exception e) {
		    String error =  e.getMessage();
			logger.error(error,e);
			request.setAttribute("error", error);
			return mapping.findForward("error");
		}
	    return af;
	}
	
	/**
	 * 日程展现（一般是在提醒的弹屏时使用）
	 * @param mapping
	 * @param form
	 * @param request
	 * @param reponse
	 * @return
	 * @see DispatchAction
	 */
	public ActionForward displaySchedule(ActionMapping mapping
            , ActionForm form
            , HttpServletRequest request
            , HttpServletResponse reponse){

	    String forwardTarget = StringUtils.trimToEmpty(request.getParameter("forwardTarget"));
	    String scheduleId = StringUtils.trimToNull(request.getParameter("scheduleId"));
	    // The forward is resolved before the try so both the success path and the CalException
	    // path return the caller-chosen view.
	    ActionForward af = mapping.findForward(forwardTarget);
		try {
		    if(scheduleId == null){
		        throw new CalException("传递参数错误：日程表id为空。");
		    }

		    TlsScheduleBO scheduleBO = (TlsScheduleBO)DefaultBeanFactory.getBean("tlsScheduleBO");
		    CCTlsSchedule schedule = scheduleBO.getTlsSchedule(scheduleId);

		    // An id with no stored row still yields an empty schedule object, so the view always
		    // gets a non-null "schedule" attribute.
		    if (schedule == null) {
		        schedule = new CCTlsSchedule();
		    }

		    request.setAttribute("schedule", schedule);
		} catch (CalException ce) {
            String msg = ce.getMessage();
            logger.info(msg,ce);
            request.setAttribute("msgLevel", "error");
    	    request.setAttribute("msg", msg);
    	    return af;
		} catch (Exception e) {
		    String error =  e.getMessage();
			logger.error(error,e);
			request.setAttribute("error", error);
			return mapping.findForward("error");
		}
	    return af;
	}

	/**
	 * 将http请求参数转换为Model
	 * @param schedule
	 * @param request
	 */
	private void toModel(CCTlsSchedule schedule, HttpServletRequest request) {

	    // A posted schedule_id is kept; when it is absent or blank, a new key is drawn from the
	    // CC_TLS_SCHEDULE_PK generator.
	    String scheduleId = StringUtils.trimToNull(request.getParameter("schedule_id"));
		if(scheduleId == null){
		    scheduleId = IDGenerator.getNext("CC_TLS_SCHEDULE_PK");
		}
	    schedule.setScheduleId(scheduleId);

	    schedule.setUserId(LoginUtil.getUserId());

	    schedule.setStartTime(StringUtils.trimToEmpty(request.getParameter("start_time")));
	    schedule.setEndTime(StringUtils.trimToEmpty(request.getParameter("end_time")));
	    schedule.setSubject(StringUtils.trimToEmpty(request.getParameter("subject")));
	    // cont is stored untrimmed and may be null, unlike the other text fields, which become ""
	    // when missing.
	    schedule.setCont(request.getParameter("cont"));

	    // 提醒
	    String isHint = StringUtils.trimToEmpty(request.getParameter("is_hint"));
	    // A missing or blank hint flag defaults to "N".
	    if("".equals(isHint)){
	        isHint = "N";
	    }
	    schedule.setIsHint(isHint);

	    // 提前
	    String ahead = StringUtils.trimToEmpty(request.getParameter("ahead"));
	    // Blank counts become 0; non-numeric text throws NumberFormatException, which the callers
	    // route to the error forward.
	    schedule.setAhead(ahead.equals("") ? Integer.valueOf("0") : Integer.valueOf(ahead));
	    schedule.setAheadUnit(StringUtils.trimToEmpty(request.getParameter("ahead_unit")));

        // 持续
	    String continuance = StringUtils.trimToEmpty(request.getParameter("continuance"));
	    schedule.setContinuance(continuance.equals("") ? Integer.valueOf("0") : Integer.valueOf(continuance));
	    // Once this runs, start time, ahead and ahead unit are all set, which the hint-time step
	    // that follows reads back from the schedule; is_finish is then copied as given, with blank
	    // becoming "".
	    schedule.setContinuanceUnit(StringUtils.trimToEmpty(request.getParameter("continuance_unit")));

	    // log中使用的提醒时间
	    schedule.setHintTime(evalHintTime(schedule.getStartTime(), schedule.getAhead(), schedule.getAheadUnit()));

	    // 是否完成
	    schedule.setIsFinish(StringUtils.trimToEmpty(request.getParameter("is_finish")));
	}

	/**
	 * 计算实际提示时间
	 * @param startDate 开始时间
	 * @param ahead 提醒程度
	 * @param aheadUnit 提醒程度单位
     * @return String
	 */
	private String evalHintTime(String startDate, Integer ahead, String aheadUnit) {

	    Date dt;
	    try {
	        // Only the full yyyy-MM-dd HH:mm:ss form parses, so an empty or date-only start_time
	        // aborts create and update with a CalException.
	        synchronized (dtf) { dt = dtf.parse(startDate); }
	    }catch (Exception e1) {
	        throw new CalException("开始时间格式不正确，无法解析" + startDate);
	    }
	    long offSetMillisecond=0;//提醒的毫秒数
        // Units other than minute, hour and day leave the offset at 0, so the hint time equals the
        // start time. Example: start 10:00:00 with ahead 30 and unit minute gives 30*60*1000 =
        // 1800000 ms, so the hint is 09:30:00 on the same day; ahead 2 with unit day subtracts
        // 172800000 ms, two days earlier.
        if("minute".equals(aheadUnit)){
            offSetMillisecond=ahead.intValue()*60*1000L;
        }else if("hour".equals(aheadUnit)){
            offSetMillisecond=ahead.intValue()*60*60*1000L;
        }else if("day".equals(aheadUnit)){
            offSetMillisecond=ahead.intValue()*24*60*60*1000L;
        }
        //求提醒时间
        Calendar cal=Calendar.getInstance();
        cal.setTimeInMillis(dt.getTime()-offSetMillisecond);

        // The result is formatted back in the same pattern that start_time had to match.
        synchronized (dtf) { return dtf.format(cal.getTime()); }
	}
}
