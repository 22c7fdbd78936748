/*
 * Drives the agent workbench's outbound-dial workflow over job tasks (DMJobTask), phone call-out
 * records (CallOut) and service records (ServiceRecord). All collaborators are injected through
 * setters. A typical outbound call runs in order: showWaitForExec creates a waiting CallOut and a
 * linked ServiceRecord. onExecTask then marks them finished or dealing when the call connects.
 * processOnCallOff closes both on hang-up, and finishTask ends the job task. Precontract
 * (appointment) messages are added under the task's id and removed on connect or finish. The
 * registered TaskListeners are consulted before dialing and notified around finishing.
 */
package com.caltavex.ecallcenter.hollydm.dial.service.impl;

import com.caltavex.ecallcenter.hollycc.channel.call.model.CallOut;
import com.caltavex.ecallcenter.hollycc.channel.call.service.CallManager;
import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;
import com.caltavex.ecallcenter.hollycc.service.service.ServiceRecordManager;
import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.ecallcenter.hollydm.dial.service.DialManager;
import com.caltavex.ecallcenter.hollydm.dial.service.TaskListener;
import com.caltavex.ecallcenter.hollydm.job.model.DMJobTask;
import com.caltavex.ecallcenter.hollydm.job.persist.TaskDao;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectManager;
import com.caltavex.ecallcenter.hollydm.sample.model.DMSample;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleManager;
import com.caltavex.ecallcenter.hollydm.service.service.VDMServiceManager;
import com.caltavex.ecallcenter.hollydm.task.model.DMTask;
import com.caltavex.ecallcenter.hollydm.task.service.TaskManager;
import com.caltavex.ecallcenter.hollydm.workbench.exception.WorkBenchException;
import com.caltavex.ecallcenter.hollydm.workbench.service.CallResultObserver;
import com.caltavex.framework.util.StringUtil;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.message.model.Message;
import com.caltavex.service.message.service.MessageManager;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.util.ConstantConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 外呼任务操作类
 */
public class DialManagerImpl implements DialManager{
	
	private static Log logger = LogFactory.getLog(DialManagerImpl.class);
	
	/**
	 * 预约消息的渠道ID
	 */
	public static String MSG_CHANNEL_PRECONTRACT = "precontract.message";
	/**
	 * 催办消息的渠道ID
	 */
	public static String MSG_CHANNEL_PRESS = "press.task";
	
	/**
	 * Task-level transitions such as execute, pre-execute, finish and cancel-precontract go
	 * through this manager. Direct field edits on DMJobTask go through taskDao.
	 */
	TaskManager taskManager;
	
	MessageManager messageManager;
	
	/**
	 * 主动服务的管理类
	 */
	ServiceRecordManager serviceRecordManager;
	
	CallManager callManager;
	
	SampleManager sampleManager;
	
	ProjectManager projectManager;
	
	/**
	 * vdm服务管理类
	 */
	VDMServiceManager vdmServiceManager;	
	
	/**
	 * Task的监听器列表，各个Task的处理器均在这里进行注册
	 */
	List taskListeners;
	
	/**
	 * 回呼
	 */
	CallResultObserver callResultObserver;
	
	public CallResultObserver getCallResultObserver() {
		return callResultObserver;
	}
	public void setCallResultObserver(CallResultObserver callResultObserver) {
		this.callResultObserver = callResultObserver;
	}
	public SampleManager getSampleManager() {
		return sampleManager;
	}
	public void setSampleManager(SampleManager sampleManager) {
		this.sampleManager = sampleManager;
	}
	public CallManager getCallManager() {
		return callManager;
	}

	public void setCallManager(CallManager callManager) {
		this.callManager = callManager;
	}

	public MessageManager getMessageManager() {
		return messageManager;
	}

	public void setMessageManager(MessageManager messageManager) {
		this.messageManager = messageManager;
	}

	public ServiceRecordManager getServiceRecordManager() {
		return serviceRecordManager;
	}

	public void setServiceRecordManager(ServiceRecordManager serviceRecordManager) {
		this.serviceRecordManager = serviceRecordManager;
	}

	public TaskManager getTaskManager() {
		return taskManager;
	}

	public void setTaskManager(TaskManager taskManager) {
		this.taskManager = taskManager;
	}
    
	public ProjectManager getProjectManager() {
		return projectManager;
	}
	public void setProjectManager(ProjectManager projectManager) {
		this.projectManager = projectManager;
	}
	
	public List getTaskListeners() {
		return taskListeners;
	}
	/**
	 * Every element must be a TaskListener. The dispatch methods cast each element and call them
	 * in list order, so a foreign element throws ClassCastException at dispatch time.
	 */
	public void setTaskListeners(List taskListeners) {
		this.taskListeners = taskListeners;
	}
	
	/**
	 * Used for direct load/modify/save of DMJobTask rows. Each such method here calls get, changes
	 * fields, then update, so the changes persist only through that update call.
	 */
	private TaskDao taskDao;	
		
	public TaskDao getTaskDao() {
		return taskDao;
	}
	public void setTaskDao(TaskDao taskDao) {
		this.taskDao = taskDao;
	}

	/**
	 * Clones the sample for the calling number and executes that clone's latest direct call-in
	 * task. It then links the given service record to that task. It returns a two-element array:
	 * [0] is the DMTask, [1] is the ServiceRecord, which is null when serviceId matches nothing
	 * (nothing is updated then).
	 */
	public Object[] onExecTaskForCallInWithSampleClone(String callingno,String sampleId,String serviceId) throws WorkBenchException{
		logger.info("开始处理呼入的任务预执行及更新主动服务(样本克隆)...");
		Object returnObjs[] = new Object[2];
		DMSample sample = null;
		DMTask task = null;
		sample = this.getSampleManager().addForCallIn(callingno, sampleId);
		// The task is looked up by the cloned sample's id, not by the incoming sampleId. A null
		// result aborts before any service record is touched.
		task = sampleManager.getLastestTaskBySampleIdForCallIn(sample.getId(),"call_in_direct");
		if(task == null){
			throw new WorkBenchException("当前任务可能被回收！");
		}
		this.getTaskManager().executeTask(task.getId(),true);
		
		ServiceRecord serviceRecord = null;
		serviceRecord = this.getServiceRecordManager().get(serviceId);
		if(serviceRecord!= null){
			serviceRecord.setDialoutTaskId(task.getId());
			// An empty sampleId skips customer assignment and keeps the record's existing customer
			// number. A null sampleId throws NullPointerException here.
			if(!sampleId.equals("")){
				if(sample == null){
					sample = this.getSampleManager().get(sampleId);
				}
				// Falls back to the configured virtual customer number when no sample or no
				// customer id is available.
				if(sample != null && sample.getCustomerId()!=null){
					serviceRecord.setCustomerNo(sample.getCustomerId());
				}else{
					serviceRecord.setCustomerNo(ConstantConfig.getProperty("CC_VIRTUAL_CUSTOMER"));
				}
			}
			this.getServiceRecordManager().update(serviceRecord);
		}	
		
		
		returnObjs[0] = task;
		returnObjs[1] = serviceRecord;
		logger.info("结束处理呼入的任务预执行及更新主动服务(样本克隆)...");
		return returnObjs;
	}
	
	/**
	 * Unlike the call-in variant, the service record is found by sample id through the VDM service
	 * manager. It is dereferenced without a null check, so a missing record throws
	 * NullPointerException after the task has already been executed.
	 */
	public ServiceRecord onExecTaskForDialer(String callingno,String sampleId,DMTask task) throws WorkBenchException{
		logger.info("开始处理处理Dialer呼入的任务预执行及更新主动服务...");
		DMSample sample = null;
		this.getTaskManager().executeTask(task.getId(),true);
		
		ServiceRecord serviceRecord = null;
		serviceRecord = this.getVdmServiceManager().queryServiceBySampleId(sampleId);
		serviceRecord.setDialoutTaskId(task.getId());
		// The current login user becomes the service agent, overriding whatever agent the record
		// held.
		serviceRecord.setServiceAgent(LoginUtil.getUserId());
		if(!sampleId.equals("")){
			if(sample == null){
				sample = this.getSampleManager().get(sampleId);
			}
			if(sample != null && sample.getCustomerId()!=null){
				serviceRecord.setCustomerNo(sample.getCustomerId());
			}else{
				serviceRecord.setCustomerNo(ConstantConfig.getProperty("CC_VIRTUAL_CUSTOMER"));
			}
		}
		this.getServiceRecordManager().update(serviceRecord);
		
		logger.info("结束处理处理Dialer呼入的任务预执行及更新主动服务...");
		return serviceRecord;
	}

	/**
	 * Handles connection of an outbound call. It marks the service record finished and the CallOut
	 * dealing, stamps the real begin time, and records "connected" as the job task's last result.
	 * The service record must be loaded first, because its taskId is the key used to find the
	 * CallOut.
	 */
	public void onExecTask(String taskId,String serviceId) throws WorkBenchException{
		logger.info("开始处理呼出的任务预执行...");
		//修改当前的主动服务纪录		
		ServiceRecord serviceRecord = this.getServiceRecordManager().get(serviceId);		
		serviceRecord.setServiceStatus(ConstantConfig.getProperty("CC_DEALSTATUS_FINISHED"));				
		this.getServiceRecordManager().update(serviceRecord);
		
		//修改当前的外呼电话任务
		CallOut callOut = this.getCallManager().getCallOut(serviceRecord.getTaskId());
		callOut.setRealBeginTime(DateUtil.getCurrentTime());	
		callOut.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_DEALING"));
		this.getCallManager().update(callOut);
		
		DMJobTask jobTask = taskDao.get(taskId);
		jobTask.setLastResult("connected");
		taskDao.update(jobTask);
		
		// The status is read after the update, but nothing above changes it, so it still reflects
		// a "precontracted" state set by precontractTask.
		String precontracted = jobTask.getTaskStatus();
		if("precontracted".equals(precontracted))
		{
			//如果是预约，需要删除预约消息
			Message message = new Message();
			// Only the business id is set on this message; it is the task id that precontractTask
			// used when adding the reminder.
			message.setBusinessid(taskId);
			List messages = new ArrayList();
			messages.add(message);
			this.getMessageManager().deleteMessage(messages);			
		}
		logger.info("结束处理呼出的任务预执行...");
	}

	public void cancelPrecontractedTask(String taskId,boolean addToAvailable) throws WorkBenchException{
		this.getTaskManager().cancelPrecontractTask(taskId,addToAvailable);
	}
	
	/**
	 * 预约任务
	 * @param taskId
	 * @param precontractTime
	 * @param remark
	 * @param userId
	 */
	public void precontractTask(String taskId,String precontractTime,String remark,String userId) throws WorkBenchException{
		//更改Task的状态为“预约”
		DMJobTask task = taskDao.get(taskId);
		// The reserve time must be set before getMessageFromTask runs, because the precontract
		// message takes its begin date from task.getReserveTime().
		task.setRemark(remark);
		task.setReserveTime(precontractTime);
		task.setTaskStatus("precontracted");			
		taskDao.update(task);
		//加入消息系统
		Message message = getMessageFromTask(task,MSG_CHANNEL_PRECONTRACT);
		List messages = new ArrayList();
		messages.add(message);
		// The reminder is addressed to the current login name, not to the userId argument.
		this.messageManager.addMessage(messages,new String[]{LoginUtil.getLoginName()});
	}
	
	/**
	 * 完成当前外拨任务（有主动服务）
	 * @param taskId
	 * @param remark
	 */
	public void finishTask(String jobId,String taskId,String scriptId,String serviceId,String remark) throws WorkBenchException{
		logger.info("开始完成当前外拨任务并更新服务记录(有主动服务)...");
		
		DMJobTask jobTask = taskDao.get(taskId);
		// A null or empty remark leaves the existing remark in place; any other value overwrites
		// it.
		if(remark!=null && !"".equals(remark)){
			jobTask.setRemark(remark);
		}
		jobTask.setTaskStatus("finished");
		taskDao.update(jobTask);
		
		//删除预约消息
		Message message = this.getMessageFromTask(jobTask,MSG_CHANNEL_PRECONTRACT);
		List messages = new ArrayList();
		messages.add(message);
		this.messageManager.deleteMessage(messages);
		logger.info("结束完成当前外拨任务并更新服务记录(有主动服务)...");
	}

	public void finishTask(String taskId) throws WorkBenchException{
		logger.info("开始完成当前外拨任务（无主动服务）...");
		// Delegates entirely to TaskManager; no service record or message is touched on this path.
		getTaskManager().finishTask(taskId, true);		
		logger.info("结束完成当前外拨任务（无主动服务）...");
	}
	public void processTaskWithoutDial(String taskId){
		logger.info("开始预处理执行任务（不拨打）...");
		//处于等待预执行的任务变为执行中，但是不记外呼记录，也不生成主动服务纪录		
		this.getTaskManager().preExecuteTask(taskId);
		
		// preExecuteTask must run first to move the task out of its waiting state before
		// executeTask is called with false.
		this.getTaskManager().executeTask(taskId, false);
		logger.info("结束预处理执行任务（不拨打）...");
	}
			
	/**
	 * 进行主动服务及外呼纪录的更新
	 * @param serviceId
	 * @param callOffFlag
	 * @param remark
	 */
	public void processOnCallOff(String serviceId,String callOffFlag,String remark,String jobTaskId) throws WorkBenchException{
		// Closes the call on hang-up. callOffFlag and remark must be non-null, since equals is
		// called on both. Empty strings mean "leave unchanged" for the service record. Call-off
		// and finish times come from two separate getCurrentTime calls.
		logger.info("开始处理挂机事件...");
		//修改当前的主动服务纪录		
		ServiceRecord serviceRecord = this.getServiceRecordManager().get(serviceId);
		serviceRecord.setCallOffTime(DateUtil.getCurrentTime());
		serviceRecord.setFinishTime(DateUtil.getCurrentTime());
		
		serviceRecord.setDialoutTaskId(jobTaskId);
				
		// The CallOut is found through the service record's taskId, which showWaitForExec set to
		// the CallOut's generated id.
		CallOut callOut = this.getCallManager().getCallOut(serviceRecord.getTaskId());
		callOut.setEndTime(DateUtil.getCurrentTime());
		callOut.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_NATURALEND"));
		
		this.getCallManager().update(callOut);
		
		if(!callOffFlag.equals("")){
			serviceRecord.setCallOffFlag(callOffFlag);
		}
		if(!remark.equals("")){
			serviceRecord.setRemark(remark);
		}
		
		
		
		serviceRecord.setServiceStatus(ConstantConfig.getProperty("CC_DEALSTATUS_FINISHED"));				
		this.getServiceRecordManager().update(serviceRecord);
		
		DMJobTask jobTask = this.taskDao.get(jobTaskId);
		if(!remark.equals("")){
			jobTask.setRemark(remark);
		}
		// Unlike the service record, the job task always takes callOffFlag as its last result,
		// even when it is an empty string.
		jobTask.setLastResult(callOffFlag);
		taskDao.update(jobTask);
		
		logger.info("结束处理挂机事件...");
	}
	
	/**
	 * 拨打前的验证
	 * @return 0:可拨打	   非0:第一个拒绝拨打的监听器返回的结果
	 */
	public int isToDial(String sampleId,String calledNo,String projectId){
		// Listeners run in list order, and the first non-zero result stops the loop. Example:
		// listeners returning 0, 3, 5 give 3, and the third is never called. A null or empty list
		// returns 0.
		logger.info("开始拨打前进行验证...");
		List validators = this.getTaskListeners();
		if(validators!=null&&validators.size()>0){
			int result = 0;
			Iterator itr = validators.iterator();
			while(itr.hasNext()){
				TaskListener listener = (TaskListener)itr.next();				
				result = listener.onDialing(sampleId,calledNo,projectId);
				logger.debug("验证结果：result="+result);
				if(result!=0){
					break;
				}
			}
			if(result != 0){
				logger.info("结束拨打前进行验证...");
				return result;
			}else{
				logger.info("结束拨打前进行验证...");
				return 0;
			}
		}
		logger.info("结束拨打前进行验证...");
		return 0;
	}
	/**
	 * 完成任务前的验证
	 * @param taskId
	 * @param projectId
	 */
	public void beforeFinish(String taskId,String projectId){
		// Every listener is called and nothing is returned. An exception from one listener stops
		// the rest and propagates to the caller.
		logger.info("开始完成任务前进行验证...");
		List validators = this.getTaskListeners();
		if(validators!=null&&validators.size()>0){
			Iterator itr = validators.iterator();
			while(itr.hasNext()){
				TaskListener listener = (TaskListener)itr.next();				
				listener.beforeFinish(taskId,projectId);
			}
		}		
		logger.info("结束完成任务前进行验证...");
	}
	
	/**
	 * 挂机以后，完成任务的事件
	 * @param taskId
	 * @param projectId
	 * @param resultCode
	 */
	public void afterFinish(String taskId,String projectId,String resultCode){
		// Notifies every listener with the result code, in list order; as in beforeFinish, the
		// first exception ends the loop.
		logger.info("开始完成任务后的处理...");
		List validators = this.getTaskListeners(); 
		if(validators!=null&&validators.size()>0){
			Iterator itr = validators.iterator();
			while(itr.hasNext()){
				TaskListener listener = (TaskListener)itr.next();				
				listener.afterFinish(taskId,projectId,resultCode);
			}
		}
		logger.info("结束完成任务后的处理...");
	}
	public void afterHangup(ServiceRecord serviceRecord,String taskId,String resultCode){
		logger.info("开始挂机后的处理...");
		List validators = this.getTaskListeners(); 
		if(validators!=null&&validators.size()>0){
			Iterator itr = validators.iterator();
			while(itr.hasNext()){
				TaskListener listener = (TaskListener)itr.next();
			}
		}
		logger.info("结束挂机后的处理...");
	}
	public VDMServiceManager getVdmServiceManager() {
		return vdmServiceManager;
	}
	public void setVdmServiceManager(VDMServiceManager vdmServiceManager) {
		this.vdmServiceManager = vdmServiceManager;
	}
	/**
	 * 更新业务数据,任务处于拨打状态(dealing)
	 */
	public void updateJobTaskToDialStatus(String jobTaskId){
		DMJobTask jobTask = this.taskDao.get(jobTaskId);
		// Sets the literal "dealing" status directly, bypassing TaskManager.
		jobTask.setTaskStatus("dealing");		
		taskDao.update(jobTask);
	}
	
	/**
	 * Synchronized on this manager instance: the first caller to find lastUser null claims the
	 * task. Later callers leave the owner unchanged, yet still save and still get true.
	 */
	public synchronized boolean updateJobTaskDispatchMode(String jobTaskId){
		String dispatcher = LoginUtil.getUserId();
		DMJobTask jobTask = this.taskDao.get(jobTaskId);
		if(jobTask.getLastUser()==null){
			//从未分配
			jobTask.setLastUser(dispatcher);
		}
		taskDao.update(jobTask);
		return true;
	}
	
	/**
	 * Unconditionally takes the task for the current user. It stamps the current time and draws a
	 * new ord value from the DM_JOB_TASK_ORD sequence on every call.
	 */
	public void updateJobTaskLastUser(String jobTaskId){
		String userId = LoginUtil.getUserId();
		DMJobTask jobTask = this.taskDao.get(jobTaskId);
		jobTask.setLastUser(userId);
		jobTask.setLastTime(DateUtil.getCurrentTime());
		jobTask.setOrd(IDGenerator.getNext("DM_JOB_TASK_ORD"));
		taskDao.update(jobTask);
	}
	/**
	 * 创建一个等待处理的任务，返回主动服务的记录
	 * @param callingno
	 * @param taskId
	 * @param jobId
	 * @param userId
	 * @return 新增的主动服务记录
	 */
	public ServiceRecord showWaitForExec(String callingno,String taskId,String jobId,String userId){
		// Creates the two records before an outbound dial. A CallOut in waiting status comes
		// first, then a ServiceRecord in dealing status pointing to that CallOut (taskId) and to
		// the job task (dialoutTaskId). The job task's exec count is then incremented. The
		// returned record's serviceId is what onExecTask and processOnCallOff later expect.
		logger.info("开始处理呼出的任务主动服务处理...");
		CallOut callOut = new CallOut();
		callOut.setTaskId(IDGenerator.getNext("CC_OUTTASK_PK"));
		callOut.setCalledNo(callingno);		
		// The calling number comes from the globalPhoneFlag system parameter, with null turned
		// into an empty string by killNull.
		callOut.setCallNo(StringUtil.killNull(SysParamUtil.getSysParam("globalPhoneFlag")));
		callOut.setCreater(userId);
		callOut.setCreateSystem(ConstantConfig.getProperty("CC_CREATESYSTEM_DM"));
		callOut.setStartTime(DateUtil.getCurrentTime());
		callOut.setCallOutType(ConstantConfig.getProperty("CC_TASKTYPE_CALLOUT"));		
		callOut.setTaskType(ConstantConfig.getProperty("CC_TASKTYPE_CALLOUT"));
		callOut.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_WAITDEAL"));
		this.getCallManager().add(callOut);	
		logger.debug("增加一条电话外呼记录，ID="+callOut.getTaskId());
		
		ServiceRecord serviceRecord = new ServiceRecord();
		serviceRecord.setServiceId(IDGenerator.getNext("CC_SERVICE_OUT_PK"));
		serviceRecord.setServiceType(ConstantConfig.getProperty("CC_DIRECTION_OUT"));
		serviceRecord.setServiceAgent(userId);
		serviceRecord.setTaskType(ConstantConfig.getProperty("CC_SERVICETASKTYPE_CALLOUT"));
		
		//关联服务和外拨的任务
		serviceRecord.setDialoutTaskId(taskId);
		
		// This link is the only path later methods use to reach the CallOut from a serviceId.
		serviceRecord.setTaskId(callOut.getTaskId());
		serviceRecord.setCallNo(StringUtil.killNull(SysParamUtil.getSysParam("globalPhoneFlag")));
		serviceRecord.setCalledNo(callingno);
		serviceRecord.setChannelType("1");
		serviceRecord.setCallOnFlag(ConstantConfig.getProperty("CC_CALLTYPE_CALLOUT"));
		serviceRecord.setCallOnTime(DateUtil.getCurrentTime());
		//呼入时主动服务进入时挂机时间为空，呼出没有ivr交互过程，进入时即可设置挂机时间
		serviceRecord.setCallOffTime(serviceRecord.getCallOnTime());
		
		serviceRecord.setServiceStatus(ConstantConfig.getProperty("CC_DEALSTATUS_DEALING"));	
		
		serviceRecord.setIsIvrCheck(ConstantConfig.getProperty("CC_IVR_CHECK_NONE"));		
		// Starts with the configured virtual customer; none of the outbound paths here replace it.
		serviceRecord.setCustomerNo(ConstantConfig.getProperty("CC_VIRTUAL_CUSTOMER"));
		this.getServiceRecordManager().add(serviceRecord);
		logger.debug("增加一条服务纪录，ID="+serviceRecord.getServiceId());
		logger.info("结束处理呼出的任务主动服务处理...");
		//更新任务的执行次数
		DMJobTask jobTask = taskDao.get(taskId);
		int i = 0;
		// A null exec count counts as 0, so the first call stores 1 and a stored 4 becomes 5.
		if(jobTask.getExecCount()==null){
			i = 0;
		}else{
			i = jobTask.getExecCount();
		}
		jobTask.setExecCount(new Integer(i+1));
		taskDao.update(jobTask);
		
		return serviceRecord;
	}

	/**
	 * Builds a reminder message keyed by the task id for one of the two known channels. A
	 * precontract message starts at the task's reserve time, and a press message starts now. Any
	 * other channel leaves begin date null and body and topic empty. Each call generates a new
	 * message id from TBL_MESSAGE_PK.
	 */
	private Message getMessageFromTask(DMJobTask task,String channelid){
		Message message = new Message();

		message.setBusinessid(task.getTaskId());
		String beginDate=null;
		String messagetopic="";
		String messagebody="";

		if(MSG_CHANNEL_PRECONTRACT.equals(channelid))
		{
			beginDate =task.getReserveTime();
			messagebody="预约任务";
			// The topic embeds the task's call number inside an HTML font tag, so it is meant for
			// HTML display.
			messagetopic ="预约外拨["+"<font color=RED>"+task.getCallNo()+"</font>]"+"已到.";
		}else if(MSG_CHANNEL_PRESS.equals(channelid)){
			messagebody="催办任务";
			beginDate = DateUtil.getCurrentTime();
			messagetopic ="客户["+"<font color=RED>"+task.getCallNo()+"</font>]"+"已超时.";
		}
		message.setBegindate(beginDate);
		message.setChannelid(channelid);
		message.setCreatedate(DateUtil.getCurrentTime());
		message.setCreater(LoginUtil.getLoginName());
		message.setMessagetype(new Integer(9));
		message.setEnddate("3000-12-12 12:12:12");
		message.setMessageid(IDGenerator.getNext("TBL_MESSAGE_PK"));
		message.setMessagebody(messagebody);
		message.setMessagetopic(messagetopic);
		String phoneNum = task.getCallNo();
		String url="";
		// A dial link is attached only when the call number is non-blank after trimming; otherwise
		// the URL is an empty string.
		if(StringUtils.trimToNull(phoneNum)!=null)
		{
			url= "/hollydm/dial/dialAction.do?method=readyToSingleDial&jobTaskId="+task.getTaskId();
		}
		message.setMessageurl(url);
		return message;
	}
	/**
	 * 将任务回滚为未分配状态
	 * @param taskId
	 */
	public void rollBackTask(String taskId){
		// Returns the task to unallocated status, but still records the current user as last user
		// and assigns a fresh ord value and timestamp, as updateJobTaskLastUser does.
		String userId= LoginUtil.getUserId();
		DMJobTask dmt = taskDao.get(taskId);
		dmt.setTaskStatus(DMJobTask.TASKSTATUS_UNALLOCATE);
		dmt.setLastUser(userId);
		dmt.setLastTime(DateUtil.getCurrentTime());
		dmt.setOrd(IDGenerator.getNext("DM_JOB_TASK_ORD"));
		taskDao.update(dmt);
	}
}
