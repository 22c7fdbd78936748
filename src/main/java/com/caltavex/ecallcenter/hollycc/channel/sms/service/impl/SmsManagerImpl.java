/*
 * Runs the SMS channel's task work by passing each call on to TaskManager or MediaManager, tagged
 * with the SMS channel, a direction and a task type read from ConstantConfig. As a booking
 * executor it turns a booking into a planned outgoing task, and it finishes that booking once the
 * task is sent or saved outside draft. A batch send makes one outgoing task and service record per
 * called number. It also counts pending and completed tasks for the logged-in user with queries
 * built as strings. Collaborators are injected through setters; bookingManager can also be set by
 * registerBookingManager.
 */
package com.caltavex.ecallcenter.hollycc.channel.sms.service.impl;

import com.caltavex.ecallcenter.hollycc.booking.model.Booking;
import com.caltavex.ecallcenter.hollycc.booking.service.BookingExecutor;
import com.caltavex.ecallcenter.hollycc.booking.service.BookingManager;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallContext;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallParameter;
import com.caltavex.ecallcenter.hollycc.channel.base.service.MediaManager;
import com.caltavex.ecallcenter.hollycc.channel.base.service.TaskManager;
import com.caltavex.ecallcenter.hollycc.channel.base.util.TaskAndServiceGenerator;
import com.caltavex.ecallcenter.hollycc.channel.base.util.TaskExtendParamUtil;
import com.caltavex.ecallcenter.hollycc.channel.sms.model.MultiSms;
import com.caltavex.ecallcenter.hollycc.channel.sms.model.SmsIn;
import com.caltavex.ecallcenter.hollycc.channel.sms.model.SmsOut;
import com.caltavex.ecallcenter.hollycc.channel.sms.service.SmsManager;
import com.caltavex.ecallcenter.hollycc.common.commonmanager.impl.CommonManagerImpl;
import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;
import com.caltavex.ecallcenter.hollycc.service.service.ServiceRecordManager;
import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.ecallcenter.hollycc.workstat.service.Statisticsable;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.system.exception.BusinessException;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SmsManagerImpl extends CommonManagerImpl implements SmsManager,BookingExecutor,Statisticsable{
	
    public final static Log log = LogFactory.getLog(SmsManagerImpl.class);
    
    public ServiceRecordManager serviceManager;
    
    /**
     * Stores, loads, sends and cancels every task here; it must be set before any task method
     * runs.
     */
    public TaskManager taskManager;
    
    /**
     * Used only to finish bookings after an outgoing task is sent or updated.
     */
    public BookingManager bookingManager;
    
    public MediaManager mediaManager;
    
    /* (non-Javadoc)
	 * @see com.caltavex.ecallcenter.hollycc.channel.sms.service.SmsManager#smsInAnswer(com.caltavex.ecallcenter.hollycc.channel.base.model.CallParameter)
	 */
	public CallContext smsInAnswer(CallParameter callParameter) throws BusinessException {
		// The channel and direction are written onto the caller's parameter object before
		// delegating, so mediaManager sees them with the task type passed beside them.
		callParameter.setChannelType(ConstantConfig.getProperty("CC_CALLINCHANNEL_SMS"));
		callParameter.setDirection(ConstantConfig.getProperty("CC_DIRECTION_IN"));
		return mediaManager.mediaInAnswer(callParameter,ConstantConfig.getProperty("CC_TASKTYPE_SMSIN"));
	}
	
	/* (non-Javadoc)
	 * @see com.caltavex.ecallcenter.hollycc.channel.sms.service.SmsManager#smsOutAnswer(com.caltavex.ecallcenter.hollycc.channel.base.model.CallParameter)
	 */
	public CallContext smsOutAnswer(CallParameter callParameter) throws BusinessException {
		callParameter.setChannelType(ConstantConfig.getProperty("CC_CALLINCHANNEL_SMS"));
		callParameter.setDirection(ConstantConfig.getProperty("CC_DIRECTION_OUT"));
		return mediaManager.mediaOutAnswer(callParameter,ConstantConfig.getProperty("CC_TASKTYPE_SMSOUT"));
	}
	
    /* (non-Javadoc)
	 * @see com.caltavex.ecallcenter.hollycc.channel.sms.service.SmsManager#addSmsIn(com.caltavex.ecallcenter.hollycc.channel.sms.model.SmsIn)
	 */
    public void addSmsIn(SmsIn smsIn) throws BusinessException {
        // Passing channel and direction lets TaskManager build the matching inbound SMS service
        // record along with the task.
        taskManager.addTaskAndService(smsIn, 
        		ConstantConfig.getProperty("CC_CALLINCHANNEL_SMS"), ConstantConfig.getProperty("CC_DIRECTION_IN"));

    }
 	
	
	/* (non-Javadoc)
	 * @see com.caltavex.ecallcenter.hollycc.channel.sms.service.SmsManager#addSmsOut(com.caltavex.ecallcenter.hollycc.channel.sms.model.SmsOut)
	 */
	public void addSmsOut(SmsOut smsOut) throws BusinessException {
        taskManager.addTaskAndService(smsOut, 
        		ConstantConfig.getProperty("CC_CALLINCHANNEL_SMS"), ConstantConfig.getProperty("CC_DIRECTION_OUT"));
	}
	
	/* (non-Javadoc)
	 * @see com.caltavex.ecallcenter.hollycc.channel.sms.service.SmsManager#updateSmsIn(com.caltavex.ecallcenter.hollycc.channel.sms.model.SmsIn)
	 */
	public void updateSmsIn(SmsIn smsIn) throws BusinessException {
        taskManager.updateTaskAndService(smsIn, true, true);
	}
	
	/* (non-Javadoc)
	 * @see com.caltavex.ecallcenter.hollycc.channel.sms.service.SmsManager#updateSmsOut(com.caltavex.ecallcenter.hollycc.channel.sms.model.SmsOut)
	 */
	public void updateSmsOut(SmsOut smsOut) throws BusinessException {
        // The task is persisted first; the booking is finished only after that call returns
        // without an exception.
        taskManager.updateTaskAndService(smsOut, true, true);
        //任务非草稿且为预约呼出，将其关联的预约转为完成
        if(!smsOut.getTaskStatus().equals(ConstantConfig.getProperty("CC_TASKSTATUS_DRAFT"))
        		&& smsOut.getCallOutType().equals(ConstantConfig.getProperty("CC_CALLOUTTYPE_PLAN"))){
        	// Missing or whitespace-only bookingId skips the finish; e.g. a draft task, or a task
        	// with call-out type TASK, never reaches this line.
        	String bookingId = TaskExtendParamUtil.getSingleExtendParamValue(smsOut.getExtendParam(),"bookingId");
    		if(StringUtils.trimToNull(bookingId)!=null)	{
    			bookingManager.finishBooking(bookingId);
    		}
        }
	}
	
	/* (non-Javadoc)
	 * @see com.caltavex.ecallcenter.hollycc.channel.sms.service.SmsManager#getSmsIn(java.lang.String)
	 */
	public SmsIn getSmsIn(String taskId) throws BusinessException{
		return (SmsIn)(taskManager.getTask(taskId,ConstantConfig.getProperty("CC_TASKTYPE_SMSIN")));
	}
	
	/* (non-Javadoc)
	 * @see com.caltavex.ecallcenter.hollycc.channel.sms.service.SmsManager#getSmsOut(java.lang.String)
	 */
	public SmsOut getSmsOut(String taskId) throws BusinessException{
		return (SmsOut)(taskManager.getTask(taskId,ConstantConfig.getProperty("CC_TASKTYPE_SMSOUT")));
	}
	
	/* (non-Javadoc)
	 * @see com.caltavex.ecallcenter.hollycc.channel.sms.service.SmsManager#sendSmsOut(com.caltavex.ecallcenter.hollycc.channel.sms.model.SmsOut)
	 */
	public void sendSmsOut(SmsOut smsOut) throws BusinessException{
		// Same booking rule as updateSmsOut, but it runs after sendTask, so the status checked is
		// the one the task holds once the send call returns.
		taskManager.sendTask(smsOut);
		
		//任务非草稿且为预约呼出，将其关联的预约转为完成
        if(!smsOut.getTaskStatus().equals(ConstantConfig.getProperty("CC_TASKSTATUS_DRAFT"))
        		&& smsOut.getCallOutType().equals(ConstantConfig.getProperty("CC_CALLOUTTYPE_PLAN"))){
        	String bookingId = TaskExtendParamUtil.getSingleExtendParamValue(smsOut.getExtendParam(),"bookingId");
    		if(StringUtils.trimToNull(bookingId)!=null)	{
    			bookingManager.finishBooking(bookingId);
    		}
        }
	}
	
	/* (non-Javadoc)
	 * @see com.caltavex.ecallcenter.hollycc.booking.service.BookingExecutor#executeBooking(com.caltavex.ecallcenter.hollycc.booking.model.Booking)
	 */
	public String executeBooking(Booking booking) throws BusinessException {
		SmsOut smsOut = new SmsOut();
		// Outgoing SMS ids share the CC_MEDIAOUT_PK sequence with batchSendSmsOut.
		smsOut.setTaskId(IDGenerator.getNext("CC_MEDIAOUT_PK"));
		smsOut.setTaskType(ConstantConfig.getProperty("CC_TASKTYPE_SMSOUT"));
		smsOut.setCallOutType(ConstantConfig.getProperty("CC_CALLOUTTYPE_PLAN"));
		smsOut.setChannelType(ConstantConfig.getProperty("CC_CALLINCHANNEL_SMS"));
		// No send time and a count of zero start the resend counters fresh for this task.
		smsOut.setSendTime(null);
		smsOut.setSendCount(0);
		// MEDIA_MAX_SEND must be an integer string; otherwise Integer.parseInt throws
		// NumberFormatException before anything is saved.
		smsOut.setMaxSendCount(Integer.parseInt(SysParamUtil.getSysParam("MEDIA_MAX_SEND")));
		// For booking id B7 the subject becomes "执行预约B7".
		smsOut.setSubject("执行预约" + booking.getBookingId());
		smsOut.setPlanBeginTime(DateUtil.getCurrentTime());
		// Runs after the defaults above are set, so any field it writes replaces them.
		TaskAndServiceGenerator.injectTaskFromBooking(booking,smsOut);
		// Each addSingleExtendParam call returns the new extend string, which must be stored back,
		// or the pair is lost.
		smsOut.setExtendParam(TaskExtendParamUtil.addSingleExtendParam(smsOut.getExtendParam(),"showPopupService","true"));
		smsOut.setExtendParam(TaskExtendParamUtil.addSingleExtendParam(smsOut.getExtendParam(),"popupService","false"));
		// Saved as an outbound SMS task plus service record; the returned task id lets the booking
		// side refer back to it.
		addSmsOut(smsOut);
		
		return smsOut.getTaskId();
	}
	
	/* (non-Javadoc)
	 * @see com.caltavex.ecallcenter.hollycc.booking.service.BookingExecutor#cancelExecuteBooking(java.lang.String)
	 */
	public void cancelExecuteBooking(String taskId) throws BusinessException{
		// The task is loaded by id and type, and failureReason=autodrop is added before
		// cancelTask, so the cancel call gets the updated extend parameters.
		SmsOut smsOut = getSmsOut(taskId);
		smsOut.setExtendParam(TaskExtendParamUtil.addSingleExtendParam(smsOut.getExtendParam(),"failureReason","autodrop"));
		taskManager.cancelTask(smsOut);
	}
	
	/* (non-Javadoc)
	 * @see com.caltavex.ecallcenter.hollycc.booking.service.BookingExecutor#registerBookingManager(com.caltavex.ecallcenter.hollycc.booking.service.BookingManager)
	 */
	public void registerBookingManager(BookingManager manager)throws BusinessException{
		// Lets the booking side hand itself in, the same as setter injection.
		this.setBookingManager(manager);
	}
	
	// 向多个号码批量发送短消息，每个号码生成一条短信呼出任务。
	public String[] batchSendSmsOut(MultiSms multiSms) throws BusinessException{
		//批量发短信
		SmsOut smsOut = null;
		// One slot per called number, in the same order: three numbers give three task ids, with
		// element i created for number i.
		String[] retArray = new String[multiSms.getCalledNo().length];
		for(int i = 0; i < multiSms.getCalledNo().length; i++){
			smsOut = new SmsOut();
			smsOut.setTaskId(IDGenerator.getNext("CC_MEDIAOUT_PK"));
			smsOut.setTaskType(ConstantConfig.getProperty("CC_TASKTYPE_SMSOUT"));
			smsOut.setChannelType(ConstantConfig.getProperty("CC_CALLINCHANNEL_SMS"));
			// Index i selects which number, and any per-number data, is copied into this task.
			TaskAndServiceGenerator.injectTaskFromMultiMedia(multiSms,i,smsOut);
			// Set after the inject step, so the batch subject is the one kept.
			smsOut.setSubject(multiSms.getSubject());
			// TASK rather than PLAN keeps these tasks out of the booking-finish branch in
			// updateSmsOut and sendSmsOut.
			smsOut.setCallOutType(ConstantConfig.getProperty("CC_CALLOUTTYPE_TASK"));
			addSmsOutWithDialOutTaskId(smsOut,multiSms.getDmDialOutTaskId());
			retArray[i] = smsOut.getTaskId();
		}
		return retArray;
	}
	
	private void addSmsOutWithDialOutTaskId(SmsOut smsOut,String dialOutTaskId){
		// The service record is built here, not inside TaskManager, so the dial-out task id can be
		// set on it before both are stored together.
		ServiceRecord serviceRecord = TaskAndServiceGenerator.generatorServiceFromNewTask(smsOut,
				ConstantConfig.getProperty("CC_CALLINCHANNEL_SMS"),
				ConstantConfig.getProperty("CC_DIRECTION_OUT"));
		serviceRecord.setDialoutTaskId(dialOutTaskId);
		taskManager.addTaskAndService(smsOut, serviceRecord);
	}
	
	/* (non-Javadoc)
	 * @see com.caltavex.ecallcenter.hollycc.workstat.service.Statisticsable#getUndoNum(java.lang.String, java.util.Map)
	 */
	public int getUndoNum(String statObjectId, Map otherCondition) {
		StringBuffer sb = null;
		// Inbound pending means draft, waiting or in progress and transferred to the current user;
		// outbound pending uses the same statuses but matches the creator.
		if("statobject.smsin".equals(statObjectId)){
			sb = new StringBuffer("select count(*) from SmsIn t ");
			sb.append(" where t.taskStatus in ('").append(ConstantConfig.getProperty("CC_TASKSTATUS_DRAFT"))
				.append("','").append(ConstantConfig.getProperty("CC_TASKSTATUS_WAITDEAL")).append("','")
				.append(ConstantConfig.getProperty("CC_TASKSTATUS_DEALING")).append("')");
			sb.append(" and t.transUser = '").append(LoginUtil.getUserId()).append("'");
		}else if("statobject.smsout".equals(statObjectId)){
			sb = new StringBuffer("select count(*) from SmsOut t ");
			sb.append(" where t.taskStatus in ('").append(ConstantConfig.getProperty("CC_TASKSTATUS_DRAFT"))
				.append("','").append(ConstantConfig.getProperty("CC_TASKSTATUS_WAITDEAL")).append("','")
				.append(ConstantConfig.getProperty("CC_TASKSTATUS_DEALING")).append("')");
			sb.append(" and t.creater = '").append(LoginUtil.getUserId()).append("'");
		}
		// query comes from CommonManagerImpl and runs the built string as is.
		List retList = query(sb.toString());
		// The count is read from the first row as an Integer; a null or empty result gives 0.
		return (retList==null||retList.size()==0)?0:((Integer)(retList.get(0))).intValue();
	}
	
	/* (non-Javadoc)
	 * @see com.caltavex.ecallcenter.hollycc.workstat.service.Statisticsable#getCompleteNum(java.lang.String, java.lang.String, java.lang.String, java.util.Map)
	 */
	public int getCompleteNum(String statObjectId, String startTime,
			String endTime, Map otherCondition) {
		StringBuffer sb = null;
		// Inbound counts as complete only at natural end, while outbound also counts
		// waiting-to-send, over-send-limit and application-cancelled tasks.
		if("statobject.smsin".equals(statObjectId)){
			sb = new StringBuffer("select count(*) from SmsIn t ");
			sb.append(" where t.taskStatus = '").append(ConstantConfig.getProperty("CC_TASKSTATUS_NATURALEND"))
				.append("'").append(" and t.transUser = '").append(LoginUtil.getUserId()).append("'");
		}else if("statobject.smsout".equals(statObjectId)){
			sb = new StringBuffer("select count(*) from SmsOut t ");
			sb.append(" where t.taskStatus in ('").append(ConstantConfig.getProperty("CC_TASKSTATUS_NATURALEND"))
				.append("','").append(ConstantConfig.getProperty("CC_TASKSTATUS_WAITSEND")).append("','")
				.append(ConstantConfig.getProperty("CC_TASKSTATUS_OVERSENDTIMES")).append("','")
				.append(ConstantConfig.getProperty("CC_TASKSTATUS_APPCANCEL")).append("')")
				.append(" and t.creater = '").append(LoginUtil.getUserId()).append("'");
		}
		// 单引号转义，防止拼接查询注入
		if(StringUtils.trimToNull(startTime)!=null)sb.append(" and t.startTime >= '").append(StringUtils.replace(startTime, "'", "''")).append("'");
		// Both bounds filter on t.startTime and are inclusive; a blank bound adds no condition, so
		// with neither bound every date is counted.
		if(StringUtils.trimToNull(endTime)!=null)sb.append("and t.startTime <= '").append(StringUtils.replace(endTime, "'", "''")).append("'");
		List retList = query(sb.toString());
		// Read the same way as in getUndoNum: a null or empty result gives 0.
		return (retList==null||retList.size()==0)?0:((Integer)(retList.get(0))).intValue();
	}

	/**
	 * @return the bookingManager
	 */
	public BookingManager getBookingManager() {
		return bookingManager;
	}

	/**
	 * @param bookingManager
	 *            the bookingManager to set
	 */
	public void setBookingManager(BookingManager bookingManager) {
		this.bookingManager = bookingManager;
	}

	/**
	 * @return the mediaManager
	 */
	public MediaManager getMediaManager() {
		return mediaManager;
	}

	/**
	 * @param mediaManager the mediaManager to set
	 */
	public void setMediaManager(MediaManager mediaManager) {
		this.mediaManager = mediaManager;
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

	/**
	 * Must be injected before use; nearly every task method here calls through this manager.
	 */
	public void setTaskManager(TaskManager taskManager) {
		this.taskManager = taskManager;
	}
	
}
