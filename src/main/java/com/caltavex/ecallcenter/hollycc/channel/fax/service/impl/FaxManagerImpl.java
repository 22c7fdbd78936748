/*
 * Runs fax tasks by setting fax-specific channel, direction, task type and call-out type values
 * and passing the work to TaskManager, MediaManager and BookingManager. A booking becomes a
 * planned outbound fax task; when such a task is later updated or sent in a non-draft status, the
 * booking whose id is stored in the task's extend params is finished. A MultiFax batch becomes one
 * outbound task per called number, each tied to the batch's dial-out task id. The two statistics
 * methods build count queries scoped to the logged-in user.
 */
package com.caltavex.ecallcenter.hollycc.channel.fax.service.impl;

import com.caltavex.ecallcenter.hollycc.booking.model.Booking;
import com.caltavex.ecallcenter.hollycc.booking.service.BookingExecutor;
import com.caltavex.ecallcenter.hollycc.booking.service.BookingManager;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallContext;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallParameter;
import com.caltavex.ecallcenter.hollycc.channel.base.service.MediaManager;
import com.caltavex.ecallcenter.hollycc.channel.base.service.TaskManager;
import com.caltavex.ecallcenter.hollycc.channel.base.util.TaskAndServiceGenerator;
import com.caltavex.ecallcenter.hollycc.channel.base.util.TaskExtendParamUtil;
import com.caltavex.ecallcenter.hollycc.channel.fax.model.FaxIn;
import com.caltavex.ecallcenter.hollycc.channel.fax.model.FaxOut;
import com.caltavex.ecallcenter.hollycc.channel.fax.model.MultiFax;
import com.caltavex.ecallcenter.hollycc.channel.fax.service.FaxManager;
import com.caltavex.ecallcenter.hollycc.channel.fax.util.FaxFileUtil;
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

public class FaxManagerImpl extends CommonManagerImpl implements FaxManager,
		BookingExecutor, Statisticsable {

	public static final Log log = LogFactory.getLog(FaxManagerImpl.class);

	/**
	 * Collaborators are filled in through the setters below; none is created here.
	 */
	public ServiceRecordManager serviceManager;
	public TaskManager taskManager;
	public BookingManager bookingManager;
	public MediaManager mediaManager;

	public FaxManagerImpl(){
	}


	/**
	 * Writes the fax channel and inbound direction onto the caller's CallParameter itself, then
	 * lets mediaManager answer with the fax-in task type.
	 */
	public CallContext faxInAnswer(CallParameter callParameter)
			throws BusinessException {
		callParameter.setChannelType(ConstantConfig.getProperty("CC_CALLINCHANNEL_FAX"));
		callParameter.setDirection(ConstantConfig.getProperty("CC_DIRECTION_IN"));
		return mediaManager.mediaInAnswer(callParameter, ConstantConfig.getProperty("CC_TASKTYPE_FAXIN"));
	}

	/**
	 * Same as faxInAnswer, but with the outbound direction and the fax-out task type.
	 */
	public CallContext faxOutAnswer(CallParameter callParameter)
			throws BusinessException {
		callParameter.setChannelType(ConstantConfig.getProperty("CC_CALLINCHANNEL_FAX"));
		callParameter.setDirection(ConstantConfig.getProperty("CC_DIRECTION_OUT"));
		return mediaManager.mediaOutAnswer(callParameter, ConstantConfig.getProperty("CC_TASKTYPE_FAXOUT"));
	}

	/**
	 * Creates a planned outbound fax task with a fresh id, no file, no send time, a send count of
	 * 0, and a maximum count read from the MEDIA_MAX_SEND system parameter. Integer.parseInt
	 * throws if that parameter is not numeric. The new task id is returned.
	 */
	public String executeBooking(Booking booking) throws BusinessException {
		FaxOut task = new FaxOut();
		task.setTaskId(IDGenerator.getNext("CC_MEDIAOUT_PK"));
		task.setTaskType(ConstantConfig.getProperty("CC_TASKTYPE_FAXOUT"));
		task.setCallOutType(ConstantConfig.getProperty("CC_CALLOUTTYPE_PLAN"));
		task.setChannelType(ConstantConfig.getProperty("CC_CALLINCHANNEL_FAX"));
		task.setFileName(null);
		task.setFilePath(null);
		task.setSendTime(null);
		task.setSendCount(0);
		task.setMaxSendCount(Integer.parseInt(SysParamUtil
				.getSysParam("MEDIA_MAX_SEND")));
		// The subject is the fixed prefix followed by the booking id, and the plan start is the
		// current time.
		task.setSubject("执行预约" + booking.getBookingId());
		task.setPlanBeginTime(DateUtil.getCurrentTime());
		
		//根据预约设置任务信息
		TaskAndServiceGenerator.injectTaskFromBooking(booking, task);
		
		// 添加一个任务参数，指示系统让坐席弹出Service窗口
		task.setExtendParam(TaskExtendParamUtil.addSingleExtendParam(task
				.getExtendParam(), "showPopupService",
				"true"));
		
		//将popupService属性置为false，坐席只能手动生成service
		task.setExtendParam(TaskExtendParamUtil.addSingleExtendParam(task.getExtendParam(),
				"popupService", "false"));
		
		// Stores the task and its service record under the fax channel and outbound direction, the
		// same path addFaxOut always takes.
		addFaxOut(task);
		return task.getTaskId();
	}

	/**
	 * Loads the outbound task, marks its failure reason as autodrop, then cancels it through
	 * taskManager.
	 */
	public void cancelExecuteBooking(String taskId) throws BusinessException {
		FaxOut task = getFaxOut(taskId);
		task.setExtendParam(TaskExtendParamUtil.addSingleExtendParam(task
				.getExtendParam(), "failureReason",
				"autodrop"));
		taskManager.cancelTask(task);
	}

	/**
	 * Stores the manager that updateFaxOut and sendFaxOut later use to finish bookings.
	 */
	public void registerBookingManager(BookingManager bookingManager)
			throws BusinessException {
		this.setBookingManager(bookingManager);

	}
	
	/**
	 * The fax-in task type is passed with the id, and the result is cast to FaxIn.
	 */
	public FaxIn getFaxIn(String taskId) throws BusinessException{
		return (FaxIn)taskManager.getTask(taskId, ConstantConfig.getProperty("CC_TASKTYPE_FAXIN"));
	}
	
	public FaxOut getFaxOut(String taskId) throws BusinessException{
		return (FaxOut)taskManager.getTask(taskId, ConstantConfig.getProperty("CC_TASKTYPE_FAXOUT"));
	}
	
	public void addFaxIn(FaxIn fax) throws BusinessException{
		taskManager.addTaskAndService(fax, ConstantConfig.getProperty("CC_CALLINCHANNEL_FAX"),
				ConstantConfig.getProperty("CC_DIRECTION_IN"));
	}

	public void addFaxOut(FaxOut fax) throws BusinessException{
		taskManager.addTaskAndService(fax,ConstantConfig.getProperty("CC_CALLINCHANNEL_FAX"),
				ConstantConfig.getProperty("CC_DIRECTION_OUT"));
	}
	
	/**
	 * Inbound updates never touch bookings, unlike updateFaxOut.
	 */
	public void updateFaxIn(FaxIn fax) throws BusinessException{
		taskManager.updateTaskAndService(fax, true, true);
	}

	/**
	 * Saves first and then, for a non-draft task of plan call-out type, such as one built by
	 * executeBooking, finishes the booking named by its bookingId extend param. A blank or
	 * whitespace bookingId is skipped.
	 */
	public void updateFaxOut(FaxOut fax) throws BusinessException{
		
		taskManager.updateTaskAndService(fax, true, true);
		
		//如果不是草稿状态，并且任务是计划类型任务，则说明完成预约
		if (!fax.getTaskStatus().equals(
				ConstantConfig.getProperty("CC_TASKSTATUS_DRAFT"))
				&& fax.getCallOutType().equals(
						ConstantConfig.getProperty("CC_CALLOUTTYPE_PLAN"))) {
			String bookingId = TaskExtendParamUtil
					.getSingleExtendParamValue(fax.getExtendParam(),
							"bookingId");
			// 如果预约ID不为null，则完成预约
			if (StringUtils.trimToNull(bookingId) != null){
				bookingManager.finishBooking(bookingId);
			}
		}
	}

	/**
	 * The booking check reads the task status after sendTask returns and applies the same rule as
	 * updateFaxOut.
	 */
	public void sendFaxOut(FaxOut fax) throws BusinessException {

		taskManager.sendTask(fax);
		// 如果不是草稿状态，并且任务是计划类型任务，则说明完成预约
		if (!fax.getTaskStatus().equals(
				ConstantConfig.getProperty("CC_TASKSTATUS_DRAFT"))
				&& fax.getCallOutType().equals(
						ConstantConfig.getProperty("CC_CALLOUTTYPE_PLAN"))) {
			String bookingId = TaskExtendParamUtil
					.getSingleExtendParamValue(fax.getExtendParam(),
							"bookingId");
			// 如果预约ID不为null，则完成预约
			if (StringUtils.trimToNull(bookingId) != null){
				bookingManager.finishBooking(bookingId);
			}
		}
	}
	
	/**
	 * Returns one new task id per called number, in calledNo order; an empty calledNo gives an
	 * empty array.
	 */
	public String[] batchSendFaxOut(MultiFax ms) throws BusinessException{
		// Declared outside the loop. In the generate branch it is replaced each pass; otherwise
		// the same array is refilled with the batch's fixed file position and name.
		String[] fileInfo = new String[2];

		FaxOut currentFaxOut =null;
		String[] retArray = new String[ms.getCalledNo().length];
		
		for(int i=0;i<ms.getCalledNo().length;i++){
			currentFaxOut = new FaxOut();
			currentFaxOut.setTaskId(IDGenerator.getNext("CC_MEDIAOUT_PK"));
			currentFaxOut.setTaskType(ConstantConfig.getProperty("CC_TASKTYPE_FAXOUT"));
			currentFaxOut.setChannelType(ConstantConfig.getProperty("CC_CALLINCHANNEL_FAX"));

			// Index i selects which called number and related per-recipient data go into this
			// task.
			TaskAndServiceGenerator.injectTaskFromMultiMedia(ms, i, currentFaxOut);

			//需要生成传真文件时生成，否则使用指定的文件
			if(ms.isGenerateFaxFile()){
				try {
					// A fax file is built on every pass, so each recipient gets its own file info.
					// Any failure is logged and rethrown unchecked, which stops the batch at that
					// recipient with earlier tasks already stored.
					fileInfo = FaxFileUtil.buildFaxFile(ms);
				} catch (Exception e) {
					e.printStackTrace();
					log.error(e);
					throw new RuntimeException(e);
				}
			}else{
				fileInfo[0] = ms.getFileStorePos();
				fileInfo[1] = ms.getFileName();
			}
			
			currentFaxOut.setFilePath(fileInfo[0]);
			currentFaxOut.setFileName(fileInfo[1]);
			currentFaxOut.setSubject(ms.getSubject());
			// Task call-out type rather than plan, so the booking-finishing rule in updateFaxOut
			// and sendFaxOut does not apply to batch tasks.
			currentFaxOut.setCallOutType(ConstantConfig.getProperty("CC_CALLOUTTYPE_TASK")); // 设置任务外拨方式

			this.addFaxOutWithDialOutTaskId(currentFaxOut,ms.getDmDialOutTaskId());
			retArray[i] = currentFaxOut.getTaskId();
		}
		return retArray;
	}
	

	/**
	 * Unlike addFaxOut, builds the service record here so the dial-out task id can be set on it
	 * before task and service are stored together.
	 */
	private void addFaxOutWithDialOutTaskId(FaxOut faxOut, String dialOutTaskId) {
		ServiceRecord service = TaskAndServiceGenerator
				.generatorServiceFromNewTask(faxOut, ConstantConfig
						.getProperty("CC_CALLINCHANNEL_FAX"), ConstantConfig
						.getProperty("CC_DIRECTION_OUT"));
		service.setDialoutTaskId(dialOutTaskId);
		taskManager.addTaskAndService(faxOut, service);
	}
	
	/**
	 * statObjectId picks the entity: inbound faxes are counted by distinct taskId for the current
	 * user as transUser, outbound faxes by creater. Both count draft, waiting and in-progress
	 * statuses.
	 */
	public int getUndoNum(String statObjectId, Map otherCondition) {

		StringBuffer sb = null;
		if ("statobject.faxin".equals(statObjectId)) {
			sb = new StringBuffer("select count(distinct t.taskId) from FaxIn t");
			sb.append(" where t.taskStatus in ('").append(
					ConstantConfig.getProperty("CC_TASKSTATUS_DRAFT"))
					.append("','").append(
							ConstantConfig
									.getProperty("CC_TASKSTATUS_WAITDEAL"))
					.append("','").append(
							ConstantConfig.getProperty("CC_TASKSTATUS_DEALING"))
					.append("')");
			sb.append(" and t.transUser = '").append(LoginUtil.getUserId()).append("'");
		
		} else if ("statobject.faxout".equals(statObjectId)) {
			sb = new StringBuffer("select count(*) from FaxOut t ");
			sb.append(" where t.taskStatus in ('").append(
					ConstantConfig.getProperty("CC_TASKSTATUS_DRAFT"))
					.append("','").append(
							ConstantConfig
									.getProperty("CC_TASKSTATUS_WAITDEAL"))
					.append("','").append(
							ConstantConfig.getProperty("CC_TASKSTATUS_DEALING"))
					.append("')");
			sb.append(" and t.creater = '").append(LoginUtil.getUserId()).append("'");
		}
		List retList = this.query(sb.toString());
		// A null or empty result gives 0; otherwise the first row is read as an Integer count.
		return retList == null || retList.size() == 0 ? 0
				: ((Integer) retList.get(0)).intValue();
	}

	/**
	 * Counts finished tasks for the current user. Inbound counts only the natural-end status;
	 * outbound counts natural end, waiting to send, over send times and application cancel.
	 * Optional startTime bounds follow.
	 */
	public int getCompleteNum(String statObjectId, String startTime,
			String endTime, Map otherCondition) {

		StringBuffer sb = null;

		if ("statobject.faxin".equals(statObjectId)) {
			sb = new StringBuffer("select count(*) from FaxIn t ");
			sb.append(" where t.taskStatus = '").append(
					ConstantConfig.getProperty("CC_TASKSTATUS_NATURALEND"))
					.append("'").append(" and t.transUser = '").append(LoginUtil.getUserId()).append("'");
		} else if ("statobject.faxout".equals(statObjectId)) {
			sb = new StringBuffer("select count(*) from FaxOut t ");
			sb.append(" where t.taskStatus in ('").append(
					ConstantConfig.getProperty("CC_TASKSTATUS_NATURALEND"))
					.append("','").append(
							ConstantConfig.getProperty("CC_TASKSTATUS_WAITSEND"))
					.append("','").append(
							ConstantConfig
									.getProperty("CC_TASKSTATUS_OVERSENDTIMES"))
					.append("','").append(
							ConstantConfig
									.getProperty("CC_TASKSTATUS_APPCANCEL"))
					.append("')").append(" and t.creater = '").append(LoginUtil.getUserId()).append("'");
		}

		// 时间条件拼入查询语句前转义单引号
		if (StringUtils.trimToNull(startTime) != null) {
			sb.append(" and t.startTime >= '").append(StringUtils.replace(startTime, "'", "''")).append("'");
		}
		if (StringUtils.trimToNull(endTime) != null) {
			sb.append("and t.startTime <= '").append(StringUtils.replace(endTime, "'", "''")).append("'");
		}
		List retList = this.query(sb.toString());
		return retList == null || retList.size() == 0 ? 0
				: ((Integer) retList.get(0)).intValue();
	}


	public BookingManager getBookingManager() {
		return bookingManager;
	}

	public void setBookingManager(BookingManager bookingManager) {
		this.bookingManager = bookingManager;
	}

	public MediaManager getMediaManager() {
		return mediaManager;
	}

	/**
	 * mediaManager is needed only by faxInAnswer and faxOutAnswer.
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
	 * taskManager backs every lookup, add, update, send and cancel in this class, so it must be
	 * set before any of them runs.
	 */
	public void setTaskManager(TaskManager taskManager) {
		this.taskManager = taskManager;
	}
}
