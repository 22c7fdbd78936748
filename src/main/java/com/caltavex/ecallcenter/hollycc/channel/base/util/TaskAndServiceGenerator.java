/*
 * Builds service records and fills task objects for the call-centre channels, taking data from a
 * task, call parameters, a booking or a multimedia send. Service ids come from the
 * "CC_SERVICE_IN_PK" sequence, and statuses, flags and call types are read from ConstantConfig
 * keys. The inject methods read task.getTaskType() to pick the extend-parameter configuration
 * through TaskExtendParamUtil, so the caller must set the task type before calling them. A
 * multimedia task left in wait-send status is the case that generatorServiceFromNewTask turns into
 * an already finished service.
 */
package com.caltavex.ecallcenter.hollycc.channel.base.util;

import com.caltavex.ecallcenter.customeradapter.util.CustomerUtil;
import com.caltavex.ecallcenter.hollycc.booking.model.Booking;
import com.caltavex.ecallcenter.hollycc.channel.base.model.AbstractMultiMedia;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallParameter;
import com.caltavex.ecallcenter.hollycc.channel.base.model.ResendTask;
import com.caltavex.ecallcenter.hollycc.channel.base.model.Task;
import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;
import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.system.security.util.LoginUtil;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * 工单和服务生成器。
 * 
 *
 */
public class TaskAndServiceGenerator {
	
	/**
	 * 通过新任务生产呼入服务。
	 * 
	 * @param task - 任务对象
	 * @param channelType - 业务渠道
	 * @param direction - 呼叫方向
	 * @return - 服务对象
	 */
	public static ServiceRecord generatorServiceFromNewTask(Task task, String channelType, String direction) {
		ServiceRecord service = new ServiceRecord();
		service.setServiceId(IDGenerator.getNext("CC_SERVICE_IN_PK"));
		// The logged-in user wins; when its id is null or blank after trimming, the task creator
		// becomes the agent, so services made outside a logged-in session still get an owner.
		service.setServiceAgent(StringUtils.trimToNull(LoginUtil.getUserId()) == null ? task.getCreater() : LoginUtil.getUserId());
		service.setCalledNo(task.getCalledNo());
		service.setCallNo(task.getCallNo());
		service.setCallOnFlag(ConstantConfig.getProperty("CC_CALLTYPE_MANUAL"));
		service.setCallOnTime(DateUtil.getCurrentTime());
		service.setChannelType(channelType);
		service.setCustomerNo(task.getCustomerNo());
		// A service opened from a task records no IVR check, unlike
		// generatorServiceFromCallParameter, which derives the check from the call parameter.
		service.setIsIvrCheck(ConstantConfig.getProperty("CC_IVR_CHECK_NONE"));
		service.setServiceStatus(ConstantConfig.getProperty("CC_DEALSTATUS_DEALING"));
		service.setServiceType(direction);
		service.setTaskId(task.getTaskId());
		service.setTaskType(task.getTaskType());		

		// 如果是重发新建呼出服务，则直接已经是结束状态。
		if (task instanceof ResendTask && task.getTaskStatus().equals(ConstantConfig.getProperty("CC_TASKSTATUS_WAITSEND"))) {
			// Overrides the dealing status set above; call-off and finish times come from the
			// clock just like the call-on time, so the record opens and closes at once.
			service.setServiceStatus(ConstantConfig.getProperty("CC_DEALSTATUS_FINISHED"));
			service.setCallOffFlag("12");
			service.setCallOffTime(DateUtil.getCurrentTime());
			service.setFinishTime(DateUtil.getCurrentTime());
		}
		
		return service;
	}
	
	/**
	 * 通过呼叫参数填充任务对象。
	 * 
	 * @param callParameter
	 * @param task
	 */
	public static void injectTaskFromCallParameter(CallParameter callParameter, Task task) {
		task.setPlatformNo(callParameter.getIvrLogId());
		
		task.setCalledNo(callParameter.getCalledNo());
		task.setCallNo(callParameter.getCallNo());
		task.setBusinessEntityNo(callParameter.getBusinessEntityNo());
		task.setBusinessType(callParameter.getBusinessType());
		task.setCreater(callParameter.getCreater());
		task.setCreateSystem(callParameter.getCreateSystem());

		// 使用简单客户对象定位
		String customerNo = CustomerUtil.simpleLocateCustomerByCallParameter(callParameter);
		task.setCustomerNo(customerNo);
		task.setEndTime(null);
		task.setExtendParam(TaskExtendParamUtil.buildExtendParam(task.getTaskType(), callParameter));
		task.setStartTime(DateUtil.getCurrentTime());
		task.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_DEALING"));
	}
	
	/**
	 * 从呼叫参数生产新的服务。
	 * 
	 * @param callParameter - 呼叫参数
	 * @param task - 任务对象
	 * @param preService - 前一个服务记录
	 * @return - 服务记录
	 */
	public static ServiceRecord generatorServiceFromCallParameter(CallParameter callParameter, Task task, ServiceRecord preService) {
		ServiceRecord service = new ServiceRecord();
		service.setServiceId(IDGenerator.getNext("CC_SERVICE_IN_PK"));
		service.setServiceAgent(LoginUtil.getUserId());
		service.setCalledNo(callParameter.getCalledNo());
		service.setCallNo(callParameter.getCallNo());
		// A null call-on flag falls back to the manual call type, the same value
		// generatorServiceFromNewTask always uses.
		service.setCallOnFlag(callParameter.getCallOnFlag() == null ? ConstantConfig.getProperty("CC_CALLTYPE_MANUAL") : callParameter.getCallOnFlag());
		service.setCallOnTime(DateUtil.getCurrentTime());
		service.setChannelType(callParameter.getChannelType());
		service.setCustomerNo(task.getCustomerNo());

		//增加IVR认证信息
		injectIvrCheckInfo(callParameter, service);
		
		service.setServiceStatus(ConstantConfig.getProperty("CC_DEALSTATUS_DEALING"));
		service.setServiceType(callParameter.getDirection());
		service.setTaskId(task.getTaskId());
		service.setTaskType(task.getTaskType());

		// With a previous service, the new record links back to it by id and inherits its keyword,
		// IVR result and locate id, so a transferred call keeps its verification.
		if (preService != null) {
			service.setServicePrev(preService.getServiceId());
			service.setKeyword(preService.getKeyword());
			
			service.setIsIvrCheck(preService.getIsIvrCheck());
			service.setLocateId(preService.getLocateId());			
			
			// The channel type must be non-null here; any channel other than phone marks the
			// service as an agent forward, replacing the flag chosen above, while a phone transfer
			// instead carries over the previous remark.
			if (!callParameter.getChannelType().equals(ConstantConfig.getProperty("CC_CALLINCHANNEL_PHONE"))) {
				service.setCallOnFlag("agentForward");
			} else {
				service.setRemark(preService.getRemark());
			}
			
		}
		return service;
	}
	
	/**
	 * Sorts the IVR card id into one of four results: blank gives the no-check value, a value
	 * equal to the error or reject code is stored as the check result itself, and anything else
	 * counts as a passed check whose value becomes the locate id. For example, a card id of "  "
	 * trims to null and gives the no-check value.
	 */
	public static void injectIvrCheckInfo(CallParameter callInParameter, ServiceRecord service) {
		String tempLocatingId = callInParameter.getIvrCardId();
		if (StringUtils.trimToNull(tempLocatingId) == null) {
			service.setIsIvrCheck(ConstantConfig.getProperty("CC_IVR_CHECK_NONE"));
		} else if (tempLocatingId.equals(ConstantConfig.getProperty("CC_IVR_CHECK_ERROR"))) {
			service.setIsIvrCheck(tempLocatingId);
		} else if (tempLocatingId.equals(ConstantConfig.getProperty("CC_IVR_CHECK_REJECT"))) {
			service.setIsIvrCheck(tempLocatingId);
		} else {
			service.setIsIvrCheck(ConstantConfig.getProperty("CC_IVR_CHECK_PASS"));
			service.setLocateId(tempLocatingId);
		}
	}
	
	/**
	 * 多媒体预约生成任务。
	 * 
	 * @param booking
	 * @param task
	 */
	public static void injectTaskFromBooking(Booking booking, Task task) {
		// Bookings carry no business entity, so both business fields are set to empty strings
		// rather than left null.
		task.setBusinessEntityNo("");
		task.setBusinessType("");
		task.setCalledNo(booking.getTargetAddr());
		task.setCallNo(SysParamUtil.getSysParam("globalPhoneFlag"));
		task.setCreater(booking.getExecuteUserId());			// 任务归属处理人
		task.setCreateSystem(ConstantConfig.getProperty("CC_CREATESYSTEM_SERVICEBOOKING"));
		task.setCustomerNo(booking.getCustomerNo());
		
		
		// A booking without a customer number falls back to the default customer, so the task
		// always has one.
		if (task.getCustomerNo() == null)
			task.setCustomerNo(CustomerUtil.getDefaultCustomer());
		
		// 扩展字段补充预约id信息
		String extendParam = TaskExtendParamUtil.buildExtendParam(task.getTaskType(), booking.getExtendParam());
		// Even when the task type has no extend-parameter configuration and buildExtendParam
		// returns null, addSingleExtendParam starts from an empty map, so the result still holds
		// bookingId.
		task.setExtendParam(TaskExtendParamUtil.addSingleExtendParam(extendParam, "bookingId", booking.getBookingId()));		
		task.setStartTime(DateUtil.getCurrentTime());
		task.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_DRAFT"));
	}
	
	/**
	 * 由多媒体呼出生产任务。
	 * 
	 * @param multiMedia - 多媒体
	 * @param index - 目的地址的下标
	 * @param task - 任务对象
	 */
	public static void injectTaskFromMultiMedia(AbstractMultiMedia multiMedia, int index, ResendTask task) {
		// Builds one task per destination: index selects the calledNo entry, and the caller must
		// keep it within that array and, when no global external number is set, within
		// getExternalNo().
		task.setBusinessEntityNo(StringUtils.trimToNull(multiMedia.getBusinessEntityNo()));
		task.setBusinessType(StringUtils.trimToNull(multiMedia.getBusinessType()));
		task.setCallNo(StringUtils.trimToNull(multiMedia.getCallNo()));
		task.setCalledNo(multiMedia.calledNo[index]);
		task.setCreater(multiMedia.getCallUserId());
		// With a customer map, the customer is looked up by this destination address; without one,
		// the default customer is used.
		if (multiMedia.getCustomerMap() != null)
			task.setCustomerNo((String)multiMedia.getCustomerMap().get(multiMedia.getCalledNo()[index]));
		else
			task.setCustomerNo(CustomerUtil.getDefaultCustomer());
		
		task.setCreateSystem(StringUtils.trimToNull(multiMedia.getCreateSystem()));
		task.setStartTime(DateUtil.getCurrentTime());
		task.setSendCount(0);
		// Sends start at zero, and the cap comes from the MEDIA_MAX_SEND system parameter, which
		// must parse as an int or Integer.parseInt throws NumberFormatException.
		task.setMaxSendCount(Integer.parseInt(SysParamUtil.getSysParam("MEDIA_MAX_SEND")));
		
		String extendParam = TaskExtendParamUtil.buildExtendParam(task.getTaskType(), multiMedia.getExtendParam());
		
		// A global external number puts every destination under one batchId; otherwise each
		// destination takes its own external number at the same index.
		if (multiMedia.getExternalGlobalNo() != null)
			extendParam = TaskExtendParamUtil.addSingleExtendParam(extendParam, "batchId", multiMedia.getExternalGlobalNo());
		else 
			extendParam = TaskExtendParamUtil.addSingleExtendParam(extendParam, "batchId", multiMedia.getExternalNo()[index]);
		
		task.setExtendParam(extendParam);
		// Wait-send is the status that generatorServiceFromNewTask checks on a ResendTask to
		// create a service that is already finished.
		task.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_WAITSEND"));
	}
}
