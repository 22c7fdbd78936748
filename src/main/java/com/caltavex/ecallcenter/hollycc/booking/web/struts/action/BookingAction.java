/*
 * Struts dispatch actions for bookings: create, edit, execute, cancel, view, and list the waiting
 * ones. Each reads request parameters, gets the cc.BookingManager bean, delegates to it and picks
 * a forward. Every action except queryUndo catches BusinessException separately from other
 * exceptions. The first is logged at info level and the rest at error level, and both store a
 * message in the request before forwarding to an error page. queryUndo has no catch and builds its
 * query text itself.
 */
package com.caltavex.ecallcenter.hollycc.booking.web.struts.action;

import com.caltavex.ecallcenter.customeradapter.util.CustomerUtil;
import com.caltavex.ecallcenter.hollycc.booking.model.Booking;
import com.caltavex.ecallcenter.hollycc.booking.service.BookingManager;
import com.caltavex.ecallcenter.hollycc.channel.base.util.TaskExtendParamUtil;
import com.caltavex.ecallcenter.hollycc.exception.BusinessException;
import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.util.ConstantConfig;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class BookingAction extends DispatchActionSupport {
	
	/**
	 * 新建预约
	 */
	public ActionForward AddBooking(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		String forward = "global_success_manual_close";
		//备注
		String remark = request.getParameter("remark");
		//预约类型
		String bookingType = request.getParameter("bookingType");
		//目标地址
		String targetAddr = request.getParameter("targetAddr");
		//预约开始时间
		String planBeginTime = request.getParameter("planBeginTime");
		//预约结束时间
		String planEndTime = request.getParameter("planEndTime");
		//服务ID
		String serviceId = request.getParameter("serviceId");
		//客户编码
		String customerNo = request.getParameter("customerNo");
		
		//根据参数构建预约对象
		Booking booking = new Booking();
		booking.setBookingId(IDGenerator.getNext("CC_BOOKING_PK"));
		booking.setBookingType(StringUtils.trimToNull(bookingType));
		booking.setCreater(LoginUtil.getUserId());
		booking.setCreateTime(DateUtil.getCurrentTime());
		// Left null at creation; the executeBooking action below takes the number the manager
		// returns on execution and passes it on as taskId.
		booking.setExecuteEntityNo(null);
		booking.setExecuteUserId(LoginUtil.getUserId());
		// Extension fields come only from this request, with null as the old value, under the
		// booking task type from ConstantConfig.
		booking.setExtendParam(TaskExtendParamUtil.buildExtendParam(ConstantConfig.getProperty("CC_TASKTYPE_BOOKING"), request, null));
		booking.setPlanBeginTime(planBeginTime);
		booking.setPlanEndTime(planEndTime);
		booking.setRemark(remark);
		booking.setServiceId(serviceId);
		// New bookings start in the waiting status, which queryUndo filters on.
		booking.setStatus(ConstantConfig.getProperty("CC.BOOKING.STATUS.WAIT"));
		booking.setTargetAddr(targetAddr);
		// A blank customerNo triggers a lookup by target address and booking type; a non-blank one
		// is stored as given, untrimmed.
		booking.setCustomerNo(StringUtils.trimToNull(customerNo)==null?CustomerUtil.simpleLocateCustomerByContact(targetAddr, bookingType):customerNo);
		try{
			BookingManager bookingManager = (BookingManager) getBean("cc.BookingManager");
			bookingManager.addBooking(booking);
		}catch (BusinessException  ce) {
			String errorMsg = ce.getMessage();
			logger.info(errorMsg, ce);
			request.setAttribute("errorMsg", errorMsg);
			return mapping.findForward("global_error");
		} catch (Exception e) {
			String errorMsg = e.getMessage();
			logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return mapping.findForward(forward);
	}
	
	/**
	 * 修改预约
	 */
	public ActionForward updateBooking(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		String bookingId = request.getParameter("bookingId");
		String remark = request.getParameter("remark");
		String targetAddr = request.getParameter("targetAddr");
		String planBeginTime = request.getParameter("planBeginTime");
		String planEndTime = request.getParameter("planEndTime");
		
		try{
			BookingManager bookingManager = (BookingManager) getBean("cc.BookingManager");
			Booking booking = bookingManager.getBooking(bookingId);
			
			//判断是否修改预约时间
			boolean isTimeNotChange = planBeginTime.equals(booking.getPlanBeginTime());
			// The inner checks run only when at least one end time is present; two nulls keep the
			// begin-time result.
			if (isTimeNotChange && ((planEndTime != null || booking.getPlanEndTime() != null))) {
				if (planEndTime == null && booking.getPlanEndTime() != null){
					isTimeNotChange = false;
				} else if (planEndTime != null && booking.getPlanEndTime() == null){
					isTimeNotChange = false;
				} else if (!planEndTime.equals(booking.getPlanEndTime())) {
					isTimeNotChange = false;
				}
			}
			
			//构建修改预约
			booking.setTargetAddr(targetAddr);
			booking.setPlanBeginTime(planBeginTime);
			booking.setPlanEndTime(planEndTime);
			// Extension fields are rebuilt from this request with null as the old value, and the
			// result overwrites the booking's field.
			booking.setExtendParam(TaskExtendParamUtil.buildExtendParam(ConstantConfig.getProperty("CC_TASKTYPE_BOOKING"), request, null));
			booking.setRemark(remark);
			// The flag is true when either the begin or the end time changed.
			bookingManager.updateBooking(booking, !isTimeNotChange);
		}catch (BusinessException  ce) {
			String errorMsg = ce.getMessage();
			logger.info(errorMsg, ce);
			request.setAttribute("errorMsg", errorMsg);
			return mapping.findForward("global_error");
		} catch (Exception e) {
			String errorMsg = e.getMessage();
			logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return mapping.findForward("global_success_manual_close");
	}
	
	/**
	 * 执行预约
	 */
	public ActionForward executeBooking(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		String bookingId = StringUtils.trimToNull(request.getParameter("bookingId"));
		String forward = null;
		try{
			BookingManager bookingManager = (BookingManager) getBean("cc.BookingManager");
			// The manager's return value is the task id the follow-up page needs.
			String bookingExecuteEntityNo=bookingManager.executeBooking(bookingId);
			//页面跳转需要任务id
			request.setAttribute("taskId", bookingExecuteEntityNo);
			// The booking is read again to pick a per-type forward, e.g. type '1' gives
			// 'booking_execute_1'; that name must exist in the mapping or findForward yields null.
			String bookingType = bookingManager.getBooking(bookingId).getBookingType();
			forward = new StringBuilder("booking_execute_").append(bookingType).toString();
		}catch (BusinessException  ce) {
			String msg = ce.getMessage();
			logger.info(msg, ce);
			request.setAttribute("msg", msg);
			return mapping.findForward("ok");
		} catch (Exception e) {
			String error = e.getMessage();
			logger.error(error, e);
			request.setAttribute("error", error);
			return mapping.findForward("error");
		}
		return mapping.findForward(forward);
	}
	
	/**
	 * 取消预约
	 */
	public ActionForward cancelBooking(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		String bookingId = StringUtils.trimToNull(request.getParameter("bookingId"));
		try{
			BookingManager bookingManager = (BookingManager) getBean("cc.BookingManager");
			bookingManager.cancelBooking(bookingId);
		}catch (BusinessException  ce) {
			String msg = ce.getMessage();
			logger.info(msg, ce);
			request.setAttribute("msg", msg);
			return mapping.findForward("ok");
		} catch (Exception e) {
			String error = e.getMessage();
			logger.error(error, e);
			request.setAttribute("error", error);
			return mapping.findForward("error");
		}
		// Success forwards to global_success_refresh_bottomframe, not the manual-close forward
		// used by add and update.
		return mapping.findForward("global_success_refresh_bottomframe");
	}
	
	/**
	 * 获取预约对象
	 */
	public ActionForward detail(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		String bookingId = StringUtils.trimToNull(request.getParameter("bookingId"));
		try{
			BookingManager bookingManager = (BookingManager) getBean("cc.BookingManager");
			Booking booking= bookingManager.getBooking(bookingId);
			// The result is stored as 'booking' even if the manager returns null.
			request.setAttribute("booking",booking);
		}catch (BusinessException  ce) {
			String msg = ce.getMessage();
			logger.info(msg, ce);
			request.setAttribute("msg", msg);
			return mapping.findForward("ok");
		} catch (Exception e) {
			String error = e.getMessage();
			logger.error(error, e);
			request.setAttribute("error", error);
			return mapping.findForward("error");
		}
		return mapping.findForward("detail");
	}
	
	/**
	 * 查询未完成的预约列表
	 */
	public ActionForward queryUndo(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		String bookingType=request.getParameter("bookingType");
		String targetAddr=request.getParameter("targetAddr");
		String beginPageStr=request.getParameter("beginpage");
		
		// A missing or blank beginpage means page 1; any other value must parse as an int.
		if (beginPageStr == null || beginPageStr.trim().equals("")) {
			beginPageStr = "1";
		}
		int beginPage = Integer.parseInt(beginPageStr);
		// Page size comes from the CC_PAGESIZE system parameter and must also be numeric.
		int pageSize = Integer.parseInt(SysParamUtil.getSysParam("CC_PAGESIZE"));
		
		// HQL over the Booking entity; 'where 1=1' lets every optional filter start with 'and'.
		StringBuffer sb = new StringBuffer("from Booking as t where 1=1 ");
		//单引号转义，防止拼接查询语句被注入
		if(StringUtils.trimToNull(bookingType) != null){
			sb.append(" and t.bookingType = '").append(StringUtils.replace(bookingType, "'", "''")).append("' ");
		}
		if(StringUtils.trimToNull(targetAddr) != null){
			// Target address is a substring match; e.g. '1380' becomes like '%1380%'.
			sb.append(" and t.targetAddr like '%").append(StringUtils.replace(targetAddr, "'", "''")).append("%' ");
		}
		// Always limited to the current user's bookings in waiting status, highest booking ID
		// first.
		sb.append(" and t.executeUserId = '").append(LoginUtil.getUserId()).append("'");
		sb.append(" and t.status = '").append(ConstantConfig.getProperty("CC.BOOKING.STATUS.WAIT")).append("'");
		sb.append(" order by t.bookingId desc");
		
		BookingManager bookingManager = (BookingManager) DefaultBeanFactory.getBean("cc.BookingManager");
		// The manager returns one page of results, with beginPage counting from 1.
		VOResult result = bookingManager.query(sb.toString(), beginPage, pageSize);
		request.setAttribute("result", result);
		return mapping.findForward("booking_undo_list");
	}

}
