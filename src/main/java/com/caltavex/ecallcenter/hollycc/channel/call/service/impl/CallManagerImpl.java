/*
 * Handles the agent side of phone calls: answering outbound and inbound calls, creating planned
 * callback tasks from bookings, cancelling them, and counting tasks for workload statistics. Both
 * answer methods follow one flow: choose or build a task and a service record from the call
 * parameters, match a customer, copy the customer number and name onto both records, save them
 * through the task manager, and return a context holding the task, service, previous service and
 * user. Task storage and lookup go through the task manager, and service records through the
 * service record manager. Booking state goes through the booking manager, which must be set before
 * a planned call is answered or a booked task is cancelled.
 */
package com.caltavex.ecallcenter.hollycc.channel.call.service.impl;

import com.caltavex.ecallcenter.area.model.AreaVO;
import com.caltavex.ecallcenter.area.util.AreaUtil;
import com.caltavex.ecallcenter.customeradapter.util.CustomerUtil;
import com.caltavex.ecallcenter.hollycc.booking.model.Booking;
import com.caltavex.ecallcenter.hollycc.booking.service.BookingExecutor;
import com.caltavex.ecallcenter.hollycc.booking.service.BookingManager;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallContext;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallParameter;
import com.caltavex.ecallcenter.hollycc.channel.base.service.TaskManager;
import com.caltavex.ecallcenter.hollycc.channel.base.util.TaskAndServiceGenerator;
import com.caltavex.ecallcenter.hollycc.channel.base.util.TaskExtendParamUtil;
import com.caltavex.ecallcenter.hollycc.channel.call.model.CallIn;
import com.caltavex.ecallcenter.hollycc.channel.call.model.CallOut;
import com.caltavex.ecallcenter.hollycc.channel.call.service.CallManager;
import com.caltavex.ecallcenter.hollycc.common.commonmanager.impl.CommonManagerImpl;
import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;
import com.caltavex.ecallcenter.hollycc.service.service.ServiceRecordManager;
import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.ecallcenter.hollycc.workstat.service.Statisticsable;
import com.caltavex.service.customer.util.TaiaerWSUtil;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.system.exception.BusinessException;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CallManagerImpl extends CommonManagerImpl implements CallManager, BookingExecutor, Statisticsable {

	
	public static final Log log = LogFactory.getLog(CallManagerImpl.class);

	public ServiceRecordManager serviceManager;

	public TaskManager taskManager;

	/**
	 * Set through setBookingManager or registerBookingManager, and read only when a planned
	 * callout is answered or an outbound task that carries a bookingId is cancelled.
	 */
	public BookingManager bookingManager;

	/**
	 * Prepares an outbound call the agent has answered. A defined service id means a transfer: a
	 * yes flag reuses that service, and any other flag creates a new service linked to it. A task
	 * id means the agent claims an existing task. Neither means a new task-driven callout.
	 * BusinessException passes through unchanged; any other exception is logged and the method
	 * returns null, so callers must handle a null context.
	 */
	public CallContext callOutAnswer(
			CallParameter callParameter) throws BusinessException {

		CallOut callOut = null;
		ServiceRecord service = null;
		ServiceRecord preService = null;

		// Channel and direction are fixed before the parameters reach the generator and customer
		// lookups below.
		callParameter.setChannelType(ConstantConfig.getProperty("CC_CALLINCHANNEL_PHONE"));
		callParameter.setDirection(ConstantConfig.getProperty("CC_DIRECTION_OUT"));

		try {

			// The literal "undefined" counts as no service id, so such calls fall through to the
			// task-id or new-task branches.
			if ((callParameter.getServiceId() != null)
					&& !"undefined".equals(callParameter.getServiceId())) {

				//IVR转接到坐席且应答,需要更新服务信息,从通话参数获取转接IVR的呼叫日志流水
				if (callParameter.getServiceFlag().equals(
						ConstantConfig.getProperty("CC_YESORNO_YES"))) {
					// Reuses the service record from the IVR transfer and takes the task from it,
					// so preService stays null on this path.
					service = serviceManager.get(callParameter.getServiceId());
					TaskAndServiceGenerator.injectIvrCheckInfo(callParameter,
							service);
					callOut = getCallOut(service.getTaskId());
				} else {
					//否则,需要生成一条新的服务信息,并且设置前一服务
					preService = serviceManager.get(callParameter
							.getServiceId());
					// The earlier service only supplies the task; the new service is generated
					// with it as its predecessor.
					callOut = getCallOut(preService.getTaskId());
					service = TaskAndServiceGenerator
							.generatorServiceFromCallParameter(callParameter,
									callOut, preService);
				}
			} else if (StringUtils.trimToNull(callParameter.getTaskId()) != null) {

				//坐席通过手工方式认领电话,需要判断是否有处理中的记录
				callOut = getCallOut(callParameter.getTaskId());

				// The IVR log id is stored on the claimed task as its platform number.
				callOut.setPlatformNo(callParameter.getIvrLogId());

				// Looks for a service of this task, task type and current agent that is still
				// dealing. If the agent claims the task again, that record is continued and no
				// second one is opened.
				Map serviceFilterConditionMap = new HashMap();
				serviceFilterConditionMap.put("taskId", callOut.getTaskId());
				serviceFilterConditionMap.put("taskType", callOut.getTaskType());
				serviceFilterConditionMap.put("serviceAgent", LoginUtil.getUserId());
				serviceFilterConditionMap.put("serviceStatus", ConstantConfig
						.getProperty("CC_DEALSTATUS_DEALING"));

				List serviceLs = serviceManager
						.queryServiceRecord(serviceFilterConditionMap);
				if ((serviceLs != null) && (serviceLs.size() > 0)) {
					// Only the first match is reused. Its call-on time is reset to now, and its
					// call-on flag falls back to manual when the parameters carry none.
					service = (ServiceRecord) serviceLs.get(0);
					
					service.setCallOnTime(DateUtil.getCurrentTime());
					service.setCallOnFlag(
							(callParameter.getCallOnFlag() == null) ? ConstantConfig
									.getProperty("CC_CALLTYPE_MANUAL"):callParameter.getCallOnFlag());

				} else {
					service = TaskAndServiceGenerator
							.generatorServiceFromCallParameter(callParameter,
									callOut, preService);
				}

			} else {
				// Neither id was given, so a new task gets a key from the outbound sequence and is
				// typed as a task-driven callout.
				callOut = new CallOut();
				callOut.setTaskId(IDGenerator.getNext("CC_OUTTASK_PK"));
				callOut.setTaskType(ConstantConfig.getProperty("CC_TASKTYPE_CALLOUT"));
				callOut.setCallOutType(ConstantConfig.getProperty("CC_CALLOUTTYPE_TASK"));
				TaskAndServiceGenerator.injectTaskFromCallParameter(callParameter, callOut);

				//任务归属地信息
				AreaVO areaVO = AreaUtil.getInfoByPhone(callOut.getCalledNo());
                // The area code stays unset when no area is found for the called number.
                if (areaVO != null) {
                    callOut.setAreaCode(areaVO.getAreaCode());
                }

				//需要生成一条服务记录
				service = TaskAndServiceGenerator.generatorServiceFromCallParameter(
						callParameter, callOut, preService);
			}

			//维护预约状态
			if (callOut.getCallOutType().equals(
					ConstantConfig.getProperty("CC_CALLOUTTYPE_PLAN"))) {
				// Only planned callouts, such as those created by executeBooking, reach this
				// check. Answering one marks its booking finished, and a blank or missing
				// bookingId is skipped.
				String bookingId = TaskExtendParamUtil
						.getSingleExtendParamValue(callOut.getExtendParam(),
								"bookingId");
				if (StringUtils.trimToNull(bookingId) != null) {
					bookingManager.finishBooking(bookingId);
				}
			}

			// A task that is answered again keeps its first real begin time.
			if (callOut.getRealBeginTime() == null) {
				callOut.setRealBeginTime(DateUtil.getCurrentTime());
			}

			CallContext callContext = new CallContext();
			callContext.setTask(callOut);
			callContext.setService(service);
			callContext.setPreService(preService);
			callContext.setUserId(LoginUtil.getUserId());

			//判断是否需要客户匹配
			if (CustomerUtil.getDefaultCustomer().equals(
					callOut.getCustomerNo())
					|| callOut.getCustomerNo() == null) {
				// Tasks with no customer or with the default customer are matched from the call
				// parameters. The else branch loads the stored customer's properties instead.
				callContext.setCustomer(CustomerUtil
						.fullLocateCustomerByCallParameter(callParameter));
			} else {
				callContext
						.setCustomer(CustomerUtil
								.getCustomerProperties(callOut.getCustomerNo()));
			}

			//将客户匹配结果更新至任务,服务记录.
			callOut.setCustomerNo(callContext.getCustomer().getCustomerNo());
			service.setCustomerNo(callContext.getCustomer().getCustomerNo());
			// The name is derived from the matched customer number and copied to the service, so
			// the task and the service show the same name.
			callOut.setCustomerName(TaiaerWSUtil.getNameOrCode(callContext
					.getCustomer().getCustomerNo()));
			service.setCustomerName(callOut.getCustomerName());

			//更新任务,服务记录信息
			taskManager.updateTaskAndServiceInProcess(callOut, service, callParameter);

			return callContext;
		} catch (BusinessException ef) {
			// Rethrown as is so business errors reach the caller; only other exceptions are turned
			// into a null result.
			throw ef;
		} catch (Exception e) {
			log.error(e);
            e.printStackTrace();
			return null;
		}

	}

	/**
	 * Inbound counterpart of callOutAnswer with the same three branches. Here a missing caller
	 * number is replaced, a claimed task must exist, a claimed task always gets a new service, and
	 * there is no booking or begin-time step. Error handling is the same: business errors are
	 * rethrown, others are logged and give null.
	 */
	public CallContext callInAnswer(
			CallParameter callParameter) throws BusinessException {

		CallIn callIn = null;
		ServiceRecord service = null;
		ServiceRecord preService = null;

		callParameter.setChannelType(ConstantConfig.getProperty("CC_CALLINCHANNEL_PHONE"));
		callParameter.setDirection(ConstantConfig.getProperty("CC_DIRECTION_IN"));

		// With no caller number, the global phone system parameter and the virtual customer are
		// used so that the later steps have both values.
		if (callParameter.getCallNo() == null) {
			callParameter.setCallNo(SysParamUtil.getSysParam("globalPhoneFlag"));
			callParameter.setCustomerNo(ConstantConfig.getProperty("CC_VIRTUAL_CUSTOMER"));
		}

		try {

			if ((callParameter.getServiceId() != null)
					&& !"undefined".equals(callParameter.getServiceId())) {
				
				//IVR转接到坐席且应答,需要更新服务信息,从通话参数获取转接IVR的呼叫日志流水
				if (callParameter.getServiceFlag().equals(
						ConstantConfig.getProperty("CC_YESORNO_YES"))) {
					service = serviceManager.get(callParameter.getServiceId());
					TaskAndServiceGenerator.injectIvrCheckInfo(callParameter,
							service);
					callIn = getCallIn(service.getTaskId());
				} else {
					//否则,需要生成一条新的服务信息,并且设置前一服务
					preService = serviceManager.get(callParameter
							.getServiceId());
					callIn = getCallIn(preService.getTaskId());
					service = TaskAndServiceGenerator
							.generatorServiceFromCallParameter(callParameter,
									callIn, preService);
				}
			} else if (StringUtils.trimToNull(callParameter.getTaskId()) != null) {
				callIn = getCallIn(callParameter.getTaskId());
				// A null lookup means the task was deleted or could not be queried; this branch
				// rejects it with a BusinessException.
				if (callIn == null) {
					throw new BusinessException("您要处理的任务已经被删除或者是查询错误");
				}
				service = TaskAndServiceGenerator
						.generatorServiceFromCallParameter(callParameter,
								callIn, preService);

			} else {
				// A new inbound task gets a key from the inbound sequence and keeps the IVR key
				// info from the call.
				callIn = new CallIn();
				callIn.setTaskId(IDGenerator.getNext("CC_INTASK_PK"));
				callIn.setTaskType(ConstantConfig.getProperty("CC_TASKTYPE_CALLIN"));
				callIn.setIvrKeyInfo(callParameter.getIvrKeyInfo());

				TaskAndServiceGenerator.injectTaskFromCallParameter(
						callParameter, callIn);

				//归属地信息
                AreaVO areaVO = AreaUtil.getInfoByPhone(callIn.getCallNo());
                if (areaVO != null) {
                    callIn.setAreaCode(areaVO.getAreaCode());
                }

				//需要生成一条服务记录
				service = TaskAndServiceGenerator.generatorServiceFromCallParameter(
						callParameter, callIn, preService);
			}

			CallContext callContext = new CallContext();
			callContext.setTask(callIn);
			callContext.setUserId(LoginUtil.getUserId());
			callContext.setService(service);
			callContext.setPreService(preService);

			//判断来电是否需要客户匹配
			if (CustomerUtil.getDefaultCustomer().equals(
					callIn.getCustomerNo())
					|| callIn.getCustomerNo() == null) {
				callContext.setCustomer(CustomerUtil
						.fullLocateCustomerByCallParameter(callParameter));
			} else {
				callContext
						.setCustomer(CustomerUtil
								.getCustomerProperties(callIn.getCustomerNo()));
			}

			//将客户信息更新到客户,服务记录
			callIn.setCustomerNo(callContext.getCustomer().getCustomerNo());
			callIn.setCustomerName(TaiaerWSUtil.getNameOrCode(callContext
					.getCustomer().getCustomerNo()));
			service.setCustomerNo(callContext.getCustomer().getCustomerNo());
			service.setCustomerName(callIn.getCustomerName());

			taskManager.updateTaskAndServiceInProcess(callIn, service, callParameter);

			return callContext;
		} catch (BusinessException ef) {
			throw ef;
		} catch (Exception e) {
			// Logged with its stack trace and answered with null, as in callOutAnswer.
			log.error(e.getMessage(), e);
			return null;
		}
	}

	public ServiceRecordManager getServiceManager() {
		return serviceManager;
	}

	public void setServiceManager(ServiceRecordManager serviceManager) {
		this.serviceManager = serviceManager;
	}

	public TaskManager getTaskManager() {
		return taskManager;
	}

	public void setTaskManager(TaskManager taskManager) {
		this.taskManager = taskManager;
	}

	//预约回呼支持

	public String executeBooking(Booking booking) {

		// Turns a due booking into a planned outbound task, saves it with its service through
		// addCallOut, and returns the new task id. Because of the planned type, answering the task
		// later finishes the booking.
		CallOut callOut = new CallOut();
		callOut.setTaskId(IDGenerator.getNext("CC_OUTTASK_PK"));
		callOut.setTaskType(ConstantConfig.getProperty("CC_TASKTYPE_CALLOUT"));
		callOut.setCallOutType(ConstantConfig.getProperty("CC_CALLOUTTYPE_PLAN"));
		TaskAndServiceGenerator.injectTaskFromBooking(booking, callOut);
		addCallOut(callOut);

		return callOut.getTaskId();

	}

	/**
	 * Stores the task and its service with the phone channel and inbound direction fixed.
	 */
	public void addCallIn(CallIn callIn) throws BusinessException {
		taskManager.addTaskAndService(callIn, ConstantConfig
				.getProperty("CC_CALLINCHANNEL_PHONE"), ConstantConfig
				.getProperty("CC_DIRECTION_IN"));
	}

	/**
	 * Same as addCallIn but with the outbound direction.
	 */
	public void addCallOut(CallOut callOut) throws BusinessException {
		taskManager.addTaskAndService(callOut, ConstantConfig
				.getProperty("CC_CALLINCHANNEL_PHONE"), ConstantConfig
				.getProperty("CC_DIRECTION_OUT"));
	}

	public void updateCallIn(CallIn callIn) throws BusinessException {
		taskManager.updateTaskAndService(callIn, true, true);
	}

	public void updateCallOut(CallOut callOut) throws BusinessException {
		taskManager.updateTaskAndService(callOut, true, true);
	}

	public CallIn getCallIn(
			String taskId) throws BusinessException {
		// The inbound task type narrows the lookup, and the result is cast to CallIn.
		return (CallIn) taskManager.getTask(taskId, ConstantConfig
				.getProperty("CC_TASKTYPE_CALLIN"));
	}

	public CallOut getCallOut(
			String taskId) throws BusinessException {
		return (CallOut) taskManager.getTask(taskId, ConstantConfig
				.getProperty("CC_TASKTYPE_CALLOUT"));
	}

	public void cancelExecuteBooking(String taskId) {
		// Adds autodrop as failureReason to the task's extend params before cancelling, so the
		// cancelled task records why it was dropped.
		CallOut task = getCallOut(taskId);
		task.setExtendParam(TaskExtendParamUtil.addSingleExtendParam(task.getExtendParam(), "failureReason", "autodrop"));
		taskManager.cancelTask(task);
	}

	public void registerBookingManager(BookingManager bookingManager) throws BusinessException {
		setBookingManager(bookingManager);

	}

	public BookingManager getBookingManager() {
		return bookingManager;
	}

	public void setBookingManager(BookingManager bookingManager) {
		this.bookingManager = bookingManager;
	}
	
	/**
	 * When the task carries a bookingId, that booking is cancelled without a callback before the
	 * task itself is cancelled.
	 */
	public void cancelCallOut(CallOut callOut) throws BusinessException {

		//维护预约状态
		String bookingId = TaskExtendParamUtil
				.getSingleExtendParamValue(callOut.getExtendParam(),
						"bookingId");

		if (StringUtils.trimToNull(bookingId) != null) {
			bookingManager.cancelBookingNoCallBack(bookingId);
		}

		taskManager.cancelTask(callOut);
	}
	
	/**
	 * Counts inbound or outbound tasks in draft, waiting or dealing status that have an unfinished
	 * service handled by the current user. The join yields one row per service, so distinct counts
	 * a task with two open services once.
	 */
	public int getUndoNum(String statObjectId, Map otherCondition) {
		StringBuffer sb = null;
		if ("statobject.callin".equals(statObjectId)) {
			sb = new StringBuffer("Select count(distinct t.taskId) from CallIn t,ServiceRecord s");
			sb.append(" where t.taskId = s.taskId ");
			sb.append(" and t.taskStatus in ('")
				.append(ConstantConfig.getProperty("CC_TASKSTATUS_DRAFT"))
				.append("','")
				.append(ConstantConfig.getProperty("CC_TASKSTATUS_WAITDEAL"))
				.append("','")
				.append(ConstantConfig.getProperty("CC_TASKSTATUS_DEALING"))
				.append("')");
			sb.append(" and (s.serviceStatus != '")
				.append(ConstantConfig.getProperty("CC_DEALSTATUS_FINISHED"))
				.append("' and s.serviceAgent = '")
				.append(LoginUtil.getUserId())
				.append("')");
		} else if ("statobject.callout".equals(statObjectId)) {
			sb = new StringBuffer(
					"Select count(distinct t.taskId) from CallOut t,ServiceRecord s");
			sb.append(" where t.taskId = s.taskId ");
			sb.append(" and t.taskStatus in ('")
				.append(ConstantConfig.getProperty("CC_TASKSTATUS_DRAFT"))
				.append("','")
				.append(ConstantConfig.getProperty("CC_TASKSTATUS_WAITDEAL"))
				.append("','")
				.append(ConstantConfig.getProperty("CC_TASKSTATUS_DEALING"))
				.append("')");
			sb.append(" and (s.serviceStatus != '")
				.append(ConstantConfig.getProperty("CC_DEALSTATUS_FINISHED"))
				.append("' and s.serviceAgent = '")
				.append(LoginUtil.getUserId())
				.append("')");
		}
			
		List retList = query(sb.toString());
		// A null or empty result gives 0; otherwise the first row is read as an Integer count.
		return (retList == null||retList.size() == 0) ? 0 : ((Integer)retList.get(0)).intValue();
	}
	
	/**
	 * Returns -1 for a null, empty or "null" tag. "in" counts inbound tasks the current user
	 * created with a start time after the current date value. "out" counts the user's outbound
	 * tasks in dealing or naturalEnd status over the same period.
	 */
	public int getTodayCallNum(String tag) {
		if (tag == null || "".equals(tag) || "null".equals(tag)) {
			return -1;
		}
		StringBuffer sb = null;
		String currentDate = DateUtil.getCurrentDate();
		String userId = LoginUtil.getUserId();
		
		if ("in".equals(tag)) {
			sb = new StringBuffer("Select count(ci.taskId) from CallIn ci");
			sb.append(" where ci.creater = '"+userId+"'");
			sb.append(" and ci.startTime>'"+currentDate+"'");
		} else if ("out".equals(tag)) {
			sb = new StringBuffer("Select count(co.taskId) from CallOut co");
			sb.append(" where co.creater = '"+userId+"'");
			sb.append(" and co.taskStatus in ('dealing','naturalEnd') ");
			sb.append(" and co.startTime>'"+currentDate+"'");
		}
		
		List retList = query(sb.toString());
		return (retList == null||retList.size() == 0) ? 0 : ((Integer)retList.get(0)).intValue();
	}
	
	/**
	 * Counts distinct naturally ended tasks of the chosen kind that the current user served,
	 * optionally bounded by start time. A blank bound is ignored: if only startTime is given, only
	 * the lower limit is added.
	 */
	public int getCompleteNum(String statObjectId, String startTime, String endTime, Map otherCondition) {
		StringBuffer sb = null;
		if ("statobject.callin".equals(statObjectId)) {
			sb = new StringBuffer(
					"select count(distinct t.taskId) from CallIn t,ServiceRecord s ");
			sb.append(" where t.taskStatus = '")
				.append(ConstantConfig.getProperty("CC_TASKSTATUS_NATURALEND")).append("'")
				.append(" and t.taskId = s.taskId")
				.append(" and s.serviceAgent = '")
				.append(LoginUtil.getUserId()).append("'");
		} else if ("statobject.callout".equals(statObjectId)) {
			sb = new StringBuffer(
					"select count(distinct t.taskId ) from CallOut t,ServiceRecord s ");
			sb.append(" where t.taskStatus = '")
				.append(ConstantConfig.getProperty("CC_TASKSTATUS_NATURALEND")).append("'")
				.append(" and t.taskId = s.taskId")
				.append(" and s.serviceAgent = '")
				.append(LoginUtil.getUserId()).append("'");
		}
		// quotes are doubled so the time values stay inside their string literals
		if (StringUtils.trimToNull(startTime) != null) {
			sb.append(" and t.startTime >= '").append(StringUtils.replace(startTime, "'", "''")).append("'");
		}
		if (StringUtils.trimToNull(endTime) != null) {
			sb.append("and t.startTime <= '").append(StringUtils.replace(endTime, "'", "''")).append("'");
		}
		
		List retList = query(sb.toString());
		return (retList == null||retList.size() == 0) ? 0 : ((Integer)retList.get(0)).intValue();
		
	}
}
