/*
 * Records agent work on inbound and outbound calls, moves dialing tasks through their states, and
 * tells a chain of task listeners about dial, finish and hang-up events. Collaborating managers,
 * the result observer and the listener list are all injected through setters, and no per-call
 * state is kept between methods. Inbound calls start with processCallIn, which writes a call-in
 * record and a service record in dealing status; the onExecTaskForCallIn variants then attach the
 * executed task and the customer. Outbound calls start with showWaitForExec, which writes a
 * call-out record and a service record. Later steps such as processOnCallOff, onExecTask and
 * finishTask load a service record by its id and mark it finished.
 */
package com.caltavex.ecallcenter.hollydm.workbench.service.impl;

import com.caltavex.ecallcenter.hollycc.channel.call.model.CallIn;
import com.caltavex.ecallcenter.hollycc.channel.call.model.CallOut;
import com.caltavex.ecallcenter.hollycc.channel.call.service.CallManager;
import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;
import com.caltavex.ecallcenter.hollycc.service.service.ServiceRecordManager;
import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectManager;
import com.caltavex.ecallcenter.hollydm.sample.model.DMSample;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleManager;
import com.caltavex.ecallcenter.hollydm.service.service.VDMServiceManager;
import com.caltavex.ecallcenter.hollydm.task.model.DMTask;
import com.caltavex.ecallcenter.hollydm.task.service.TaskManager;
import com.caltavex.ecallcenter.hollydm.workbench.exception.WorkBenchException;
import com.caltavex.ecallcenter.hollydm.workbench.service.CallResultObserver;
import com.caltavex.ecallcenter.hollydm.workbench.service.TaskListener;
import com.caltavex.ecallcenter.hollydm.workbench.service.WorkBenchManager;
import com.caltavex.framework.util.StringUtil;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.message.model.Message;
import com.caltavex.service.message.service.MessageManager;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.util.ConstantConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WorkBenchManagerImpl implements WorkBenchManager {

    private static Log logger = LogFactory.getLog(WorkBenchManagerImpl.class);

    /**
     * Collaborators are set by setters and never null-checked, so each one that a called method
     * uses must be injected before the first call.
     */
    TaskManager taskManager;

    MessageManager messageManager;

    ServiceRecordManager serviceRecordManager;

    CallManager callManager; 

    SampleManager sampleManager;

    ProjectManager projectManager;
    
    VDMServiceManager vdmServiceManager; 
    /**
     * 监听者
     */
    List taskListeners;

    /**
     * 呼叫结果接口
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

    public void setServiceRecordManager(ServiceRecordManager serviceRecordMgr) {
        this.serviceRecordManager = serviceRecordMgr;
    }

    public TaskManager getTaskManager() {
        return taskManager;
    }

    public void setTaskManager(TaskManager taskManager) {
        this.taskManager = taskManager;
    }

    /**
     * 项目
     * 
     * @return
     */
    public ProjectManager getProjectManager() {
        return projectManager;
    }

    public void setProjectManager(ProjectManager projectManager) {
        this.projectManager = projectManager;
    }

    /**
     * The list order matters: isToDial stops at the first listener that returns non-zero, while
     * the other hooks call every listener in order. A null or empty list means no checks and no
     * notifications.
     */
    public List getTaskListeners() {
        return taskListeners;
    }

    public void setTaskListeners(List taskListeners) {
        this.taskListeners = taskListeners;
    }

    /**
     * 1.增加一条呼叫记录 
     * 2.增加一条服务记录
     */
    public ServiceRecord processCallIn(String sampleId, String callNo, String calledNo, String callOnTime, String callOnFlag, String ivrLogId,
            String isIvrCheck, String agentId, String callId, String ivrKeyInfo) {
        logger.info("开始呼入预处理...");

        // 保存呼入记录(CallIn)
        CallIn callIn = new CallIn();
        // The call-in id comes from the CC_INTASK_PK sequence and is copied into the service
        // record further down, which links the two records.
        callIn.setTaskId(IDGenerator.getNext("CC_INTASK_PK"));
        callIn.setCallNo(callNo);
        callIn.setCalledNo(calledNo);
        // Start and end are both set to the caller's callOnTime, so the call-in record has zero
        // length. The service record below uses the server's current time instead.
        callIn.setStartTime(callOnTime);
        callIn.setEndTime(callOnTime);
        // The creator and the service agent are the logged-in user from LoginUtil, so this needs a
        // login context.
        callIn.setCreater(LoginUtil.getUserId());
        callIn.setIvrKeyInfo(ivrKeyInfo);
        callIn.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_NATURALEND"));
        callIn.setCreateSystem(ConstantConfig.getProperty("CC_CREATESYSTEM_DM"));       
        // The call-in record is saved first so its id is stored before the service record that
        // points to it.
        this.getCallManager().add(callIn);
        

        // 保存坐席服务记录
        ServiceRecord serviceRecord = new ServiceRecord();
        serviceRecord.setServiceId(IDGenerator.getNext("CC_SERVICE_IN_PK"));
        serviceRecord.setServiceType(ConstantConfig.getProperty("CC_DIRECTION_IN"));
        serviceRecord.setServiceAgent(LoginUtil.getUserId());
        serviceRecord.setTaskType(ConstantConfig.getProperty("CC_SERVICETASKTYPE_CALLIN"));
        serviceRecord.setCallNo(callNo);
        serviceRecord.setCalledNo(calledNo);
        serviceRecord.setCallOnFlag(callOnFlag);
        serviceRecord.setCallOnTime(DateUtil.getCurrentTime());
        // Call-off time starts equal to call-on time; processOnCallOff later overwrites it with
        // the hang-up time.
        serviceRecord.setCallOffTime(serviceRecord.getCallOnTime());
        // A fixed placeholder text is stored as the dialout task id until onExecTaskForCallIn or
        // its sample-clone variant replaces it with the real task id.
        serviceRecord.setDialoutTaskId("没有任务");
        serviceRecord.setServiceStatus(ConstantConfig.getProperty("CC_DEALSTATUS_DEALING"));

        // isIvrCheck is mapped as follows: the error and reject constants are stored as they are,
        // an empty string becomes the none constant, and any other value counts as a pass and is
        // also kept as the locate id. For example, "L7" gives status pass and locateId "L7". A
        // null value throws NullPointerException here.
        if (isIvrCheck.equals(ConstantConfig.getProperty("CC_IVR_CHECK_ERROR")))
            serviceRecord.setIsIvrCheck(ConstantConfig.getProperty("CC_IVR_CHECK_ERROR"));
        else if (isIvrCheck.equals(ConstantConfig.getProperty("CC_IVR_CHECK_REJECT")))
            serviceRecord.setIsIvrCheck(ConstantConfig.getProperty("CC_IVR_CHECK_REJECT"));
        else if ("".equals(isIvrCheck))
            serviceRecord.setIsIvrCheck(ConstantConfig.getProperty("CC_IVR_CHECK_NONE"));
        else {
            serviceRecord.setIsIvrCheck(ConstantConfig.getProperty("CC_IVR_CHECK_PASS"));
            serviceRecord.setLocateId(isIvrCheck);
        }

        serviceRecord.setTaskId(callIn.getTaskId());

        // An empty sampleId, an unknown sample, or a sample without a customer id all fall back to
        // the virtual customer constant.
        if (!sampleId.equals("")) {
            DMSample sample = this.getSampleManager().get(sampleId);
            if (sample != null && sample.getCustomerId() != null)
                serviceRecord.setCustomerNo(sample.getCustomerId());
            else
                serviceRecord.setCustomerNo(ConstantConfig.getProperty("CC_VIRTUAL_CUSTOMER"));
        } else
            serviceRecord.setCustomerNo(ConstantConfig.getProperty("CC_VIRTUAL_CUSTOMER"));

        this.getServiceRecordManager().add(serviceRecord);

        logger.debug("增加一条服务纪录，ID=" + serviceRecord.getServiceId());
        logger.info("结束呼入预处理...");

        return serviceRecord;

    }

    /**
     * 1.对可执行的任务进行预执行 
     * 2.更新服务记录的任务及客户编号
     */
    public ServiceRecord onExecTaskForCallIn(String callingno, String sampleId, String serviceId, DMTask task) throws WorkBenchException {
        logger.info("开始处理呼入的任务预执行及更新主动服务...");
        DMSample sample = null;
        
        // The task is executed before the service record is loaded, so it still runs when
        // serviceId matches no record.
        this.getTaskManager().executeTask(task.getId(), true);

        ServiceRecord serviceRecord = null;
        
        
            //加载serviceRecord
            serviceRecord = this.getServiceRecordManager().get(serviceId);
            // When no record matches serviceId, nothing is updated and null is returned.
            if (serviceRecord != null) {
                serviceRecord.setDialoutTaskId(task.getId());
                // With an empty sampleId the customer number set by processCallIn is kept and only
                // the dialout task id changes.
                if (!sampleId.equals("")) {
                    if (sample == null)
                        sample = this.getSampleManager().get(sampleId);
                    if (sample != null && sample.getCustomerId() != null)
                        serviceRecord.setCustomerNo(sample.getCustomerId());
                    else
                        serviceRecord.setCustomerNo(ConstantConfig.getProperty("CC_VIRTUAL_CUSTOMER"));
                }
                this.getServiceRecordManager().update(serviceRecord);
            }
        logger.info("结束处理呼入的任务预执行及更新主动服务...");
        return serviceRecord;
    }
    
    /**
     * 1.克隆样本 2.对可执行的任务进行预执行 
     * 3.更新服务记录的任务及客户编号
     */
    public Object[] onExecTaskForCallInWithSampleClone(String callingno, String sampleId, String serviceId) throws WorkBenchException {
        logger.info("开始处理呼入的任务预执行及更新主动服务(样本克隆)...");
        Object[] returnObjs = new Object[2];
        DMSample sample = null;
        DMTask task = null;
        // addForCallIn returns a sample for this caller and sampleId, and the task used is the
        // latest one of type call_in_direct for that returned sample's id.
        sample = this.getSampleManager().addForCallIn(callingno, sampleId);  
        task = sampleManager.getLastestTaskBySampleIdForCallIn(sample.getId(), "call_in_direct");
        
        // With no task found, the exception is thrown before any task is executed or record
        // changed.
        if (task == null) {
        	throw new WorkBenchException("当前任务可能被回收！");
        }
        this.getTaskManager().executeTask(task.getId(), true);

        ServiceRecord serviceRecord = null;
        
        //加载serviceRecord
        serviceRecord = this.getServiceRecordManager().get(serviceId);
        if (serviceRecord != null) {
            serviceRecord.setDialoutTaskId(task.getId());
            // The customer number comes from the sample returned by addForCallIn; the lookup by
            // sampleId runs only if that sample were null.
            if (!sampleId.equals("")) {
                if (sample == null)
                    sample = this.getSampleManager().get(sampleId);
                if (sample != null && sample.getCustomerId() != null)
                    serviceRecord.setCustomerNo(sample.getCustomerId());
                else
                    serviceRecord.setCustomerNo(ConstantConfig.getProperty("CC_VIRTUAL_CUSTOMER"));
            }
            this.getServiceRecordManager().update(serviceRecord);
        }
        // Slot 0 holds the task and slot 1 the service record, which is null when serviceId
        // matched nothing.
        returnObjs[0] = task;
        returnObjs[1] = serviceRecord;
        logger.info("结束处理呼入的任务预执行及更新主动服务(样本克隆)...");
        return returnObjs;
    }

    /**
     * Dialer呼入的任务预执行
     * @param callingno
     * @param sampleId
     * @param task
     * @return
     * @throws WorkBenchException
     */
    public ServiceRecord onExecTaskForDialer(String callingno, String sampleId , DMTask task) throws WorkBenchException {
        logger.info("开始处理处理Dialer呼入的任务预执行及更新主动服务...");
        DMSample sample = null;
        // The task is executed before the record lookup, so it has already run if the lookup below
        // fails.
        this.getTaskManager().executeTask(task.getId(), true);

        ServiceRecord serviceRecord = null;
        
        //加载serviceRecord
        serviceRecord = this.getVdmServiceManager().queryServiceBySampleId(sampleId);
            serviceRecord.setDialoutTaskId(task.getId());
            // The record's agent is reassigned to the current logged-in user.
            serviceRecord.setServiceAgent(LoginUtil.getUserId());
            if (!sampleId.equals("")) {
                if (sample == null)
                    sample = this.getSampleManager().get(sampleId);
                if (sample != null && sample.getCustomerId() != null)
                    serviceRecord.setCustomerNo(sample.getCustomerId());
                else
                    serviceRecord.setCustomerNo(ConstantConfig.getProperty("CC_VIRTUAL_CUSTOMER"));
            }
            this.getServiceRecordManager().update(serviceRecord);
        logger.info("结束处理处理Dialer呼入的任务预执行及更新主动服务...");
        return serviceRecord;
    }

    /**
     * 1.对任务进行预执行 2.服务记录状态完成（处理中 -> 完成）
     */
    public void onExecTask(String taskId, String serviceId, String isPrecontract) throws WorkBenchException {
        logger.info("开始处理呼出的任务预执行...");
        // The outbound path passes false to executeTask, while the inbound variants pass true.
        this.getTaskManager().executeTask(taskId, false);

        // The service record must exist, since it is used without a null check; its status goes
        // straight to finished.
        ServiceRecord serviceRecord = this.getServiceRecordManager().get(serviceId);
        serviceRecord.setServiceStatus(ConstantConfig.getProperty("CC_DEALSTATUS_FINISHED"));
        this.getServiceRecordManager().update(serviceRecord);

        // Only the exact string "true" matches. A single Message carrying just the task id as
        // business id is passed to deleteMessage.
        if (isPrecontract.equals("true")) {
            Message message = new Message();
            message.setBusinessid(taskId);
            List messages = new ArrayList();
            messages.add(message);
            this.getMessageManager().deleteMessage(messages);
        }
        logger.info("结束处理呼出的任务预执行...");
    }

    public void cancelPrecontractedTask(String taskId, boolean isDialerTask) throws WorkBenchException {
        this.getTaskManager().cancelPrecontractTask(taskId, isDialerTask);
    }

    /**
     * 1.对任务进行预执行 2.增加外呼记录及服务记录
     */
    public ServiceRecord showWaitForExec(boolean isAuto, String isOtherOhone, String callingno, String taskId,
            String projectId, String userId, String sampleId) throws WorkBenchException {
        logger.info("开始处理呼出的任务主动服务处理...");
        // preExecuteTask is skipped only for the exact string "true"; any other value, including
        // "false", runs it, and null throws.
        if (!isOtherOhone.equals("true"))
            this.getTaskManager().preExecuteTask(taskId);

        CallOut callOut = new CallOut();

        callOut.setTaskId(IDGenerator.getNext("CC_OUTTASK_PK"));
        callOut.setCalledNo(callingno);
        // The calling number is the globalPhoneFlag system parameter passed through
        // StringUtil.killNull, and the same value is stored as the service record's call number.
        callOut.setCallNo(StringUtil.killNull(SysParamUtil.getSysParam("globalPhoneFlag")));
        callOut.setCreater(userId);
        callOut.setCreateSystem(ConstantConfig.getProperty("CC_CREATESYSTEM_DM"));
        // Start time and real begin time are both read from DateUtil at the moment of the call.
        callOut.setStartTime(DateUtil.getCurrentTime());
        callOut.setRealBeginTime(DateUtil.getCurrentTime());
        // Task type and call-out type both use the CC_TASKTYPE_TASK constant.
        callOut.setTaskType(ConstantConfig.getProperty("CC_TASKTYPE_TASK"));
        callOut.setCallOutType(ConstantConfig.getProperty("CC_TASKTYPE_TASK"));
        callOut.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_NATURALEND"));        
        this.getCallManager().add(callOut);
        
        logger.debug("增加一条电话外呼记录，ID=" + callOut.getTaskId());

        ServiceRecord serviceRecord = new ServiceRecord();
        serviceRecord.setServiceId(IDGenerator.getNext("CC_SERVICE_OUT_PK"));
        serviceRecord.setServiceType(ConstantConfig.getProperty("CC_DIRECTION_OUT"));
        serviceRecord.setServiceAgent(userId);
        serviceRecord.setTaskType(ConstantConfig.getProperty("CC_SERVICETASKTYPE_CALLOUT"));
        // dialoutTaskId holds the dialing task's id and taskId holds the new call-out record's id,
        // so the service record links to both.
        serviceRecord.setDialoutTaskId(taskId);
        serviceRecord.setTaskId(callOut.getTaskId());
        serviceRecord.setCallNo(StringUtil.killNull(SysParamUtil.getSysParam("globalPhoneFlag")));
        serviceRecord.setCalledNo(callingno);
        
        // sampleId is looked up with no empty-string check, unlike processCallIn; a missing sample
        // or customer id gives the virtual customer.
        DMSample sample = this.getSampleManager().get(sampleId);
        if (sample != null && sample.getCustomerId() != null)
            serviceRecord.setCustomerNo(sample.getCustomerId());
        else
            serviceRecord.setCustomerNo(ConstantConfig.getProperty("CC_VIRTUAL_CUSTOMER"));
        serviceRecord.setCallOnFlag(ConstantConfig.getProperty("CC_CALLTYPE_CALLOUT"));
        serviceRecord.setCallOnTime(DateUtil.getCurrentTime());
        serviceRecord.setCallOffTime(serviceRecord.getCallOnTime());
        serviceRecord.setServiceStatus(ConstantConfig.getProperty("CC_DEALSTATUS_DEALING"));
        // Outbound calls record the none IVR-check status, because no IVR step applies.
        serviceRecord.setIsIvrCheck(ConstantConfig.getProperty("CC_IVR_CHECK_NONE"));

        this.getServiceRecordManager().add(serviceRecord);

        logger.debug("增加一条服务纪录，ID=" + serviceRecord.getServiceId());

        logger.info("结束处理呼出的任务主动服务处理...");

        return serviceRecord;
    }

    /**
     * 预约任务
     * @param taskId
     *            String
     * @param precontractTime
     *            预约时间
     * @param userId
     *            String
     */
    public void precontractTask(String taskId, String precontractTime, String userId) throws WorkBenchException {
        this.getTaskManager().precontractTask(taskId, precontractTime);
    }

    /**
     * 完成当前外拨任务并更新服务记录
     * @param sampleId
     *            String
     * @param serviceId
     *            String
     * @param callOffFlag
     *            通话结果（枚举值，如:connect--已接通,busy--忙音,noanswer--无人接或无人应答）
     */
    public void finishTask(String projectId, String taskId, String sampleId, String defaultScriptId, String serviceId,
            String callOffFlag, String remark) throws WorkBenchException {
        logger.info("开始完成当前外拨任务并更新服务记录(有主动服务)...");
        
        // The task is finished with flag false before the service record is touched.
        this.getTaskManager().finishTask(taskId, false);
        
        // The record is marked finished only when both serviceId and callOffFlag are non-empty;
        // otherwise it is left as it is, but the task is still finished.
        if (!serviceId.equals("") && !callOffFlag.equals("")) {
            ServiceRecord serviceRecord = this.getServiceRecordManager().get(serviceId);
            serviceRecord.setRemark(remark);
            serviceRecord.setServiceStatus(ConstantConfig.getProperty("CC_DEALSTATUS_FINISHED"));
            serviceRecord.setFinishTime(DateUtil.getCurrentTime());
            this.getServiceRecordManager().update(serviceRecord);
        }

        // The result code is read from the call result observer whether or not the record was
        // updated, then passed to every listener's afterFinish. callResultObserver must be set.
        String resultCode = this.getCallResultObserver().locateResultOnFinish(projectId, sampleId, defaultScriptId);

        this.afterFinish(taskId, projectId, resultCode);

        logger.info("结束完成当前外拨任务并更新服务记录(有主动服务)...");
    }

    /**
     * 完成当前外拨任务（无主动服务）
     * @param taskId
     *            String
     */
    public void finishTask(String taskId) throws WorkBenchException {
        logger.info("开始完成当前外拨任务（无主动服务）...");

        // Flag true distinguishes this variant from the one that also closes a service record.
        this.getTaskManager().finishTask(taskId, true);

        logger.info("结束完成当前外拨任务（无主动服务）...");
    }
    
    public void processTaskWithoutDial(String taskId){
        logger.info("开始预处理执行任务（不拨打）...");
        // Pre-execution and execution run in that order with no call record or service record
        // written, for tasks handled without dialing.
        this.getTaskManager().preExecuteTask(taskId);
        this.getTaskManager().executeTask(taskId, false);
        logger.info("结束预处理执行任务（不拨打）...");
    }

    /**
     * 挂机事件
     * @param serviceId
     *            String
     * @param callOffFlag
     *            通话结果（枚举值，如:connect--已接通,busy--忙音,noanswer--无人接或无人应答）
     * @param sampleId
     *            String
     */
    public void processOnCallOff(String serviceId, String callOffFlag, String remark, String sampleId, String taskId, String isConnect)
            throws WorkBenchException {
        logger.info("开始处理挂机事件...");
        ServiceRecord serviceRecord = this.getServiceRecordManager().get(serviceId);
        // Call-off and finish time are taken at hang-up, and the status becomes finished even when
        // callOffFlag is empty.
        serviceRecord.setCallOffTime(DateUtil.getCurrentTime());
        serviceRecord.setFinishTime(DateUtil.getCurrentTime());
        serviceRecord.setDialoutTaskId(taskId);

        // Empty callOffFlag or remark leaves the stored values unchanged rather than blanking
        // them.
        if (!callOffFlag.equals(""))
            serviceRecord.setCallOffFlag(callOffFlag);

        if (!remark.equals(""))
            serviceRecord.setRemark(remark);

        serviceRecord.setServiceStatus(ConstantConfig.getProperty("CC_DEALSTATUS_FINISHED"));

        // For the "notexist" or "freeze" results, the number stored on the record as called number
        // is marked invalid on the sample before the record is saved.
        if (callOffFlag.equals("notexist") || callOffFlag.equals("freeze")) {
            getSampleManager().invalidTelephoneNum(sampleId , serviceRecord.getCalledNo());
        }
        this.getServiceRecordManager().update(serviceRecord);

        // Listeners and the observer run only when isConnect is not exactly "true". For example,
        // isConnect "false" with flag "busy" passes locateResultOnHangup(sampleId, "busy")'s code
        // to afterHangup, after the record update so listeners see it finished.
        if (!isConnect.equals("true")) {
            String resultCode = this.getCallResultObserver().locateResultOnHangup(sampleId, callOffFlag);

            this.afterHangup(serviceRecord, taskId, resultCode);
        }

        logger.info("结束处理挂机事件...");
    }

    /**
     * Returns the first non-zero code from the listeners in list order, or 0 when all return 0 or
     * none are configured. For example, results 0, 3, 5 stop at the second listener and return 3,
     * and the third listener is never called.
     */
    public int isToDial(String sampleId, String calledNo, String projectId, String projectType) {
        logger.info("开始拨打前进行验证...");
        List validators = this.getTaskListeners();
        if (validators != null && validators.size() > 0) {
            int result = 0;
            Iterator itr = validators.iterator();
            while (itr.hasNext()) {
                TaskListener listener = (TaskListener) itr.next();
                result = listener.onDialing(sampleId, calledNo, projectId , projectType);
                logger.debug("验证结果：result=" + result);
                if (result != 0)
                    break;
            }
            if (result != 0) {
                logger.info("结束拨打前进行验证...");
                return result;
            } else {
                logger.info("结束拨打前进行验证...");
                return 0;
            }
        } else {
            logger.info("结束拨打前进行验证...");
            return 0;
        }
    }

    /**
     * Every listener's beforeFinish is called in list order with no result collected; an exception
     * from one listener stops the rest.
     */
    public void beforeFinish(String taskId, String projectId) {
        logger.info("开始完成任务前进行验证...");
        List validators = this.getTaskListeners();
        if (validators != null && validators.size() > 0) {
            Iterator itr = validators.iterator();
            while (itr.hasNext()) {
                TaskListener listener = (TaskListener) itr.next();
                listener.beforeFinish(taskId, projectId);
            }
        }
        logger.info("结束完成任务前进行验证...");
    }

    /**
     * finishTask calls this with the observer's result code, and each listener receives the same
     * code in list order.
     */
    public void afterFinish(String taskId, String projectId, String resultCode) {
        logger.info("开始完成任务后的处理...");
        List validators = this.getTaskListeners();
        if (validators != null && validators.size() > 0) {
            Iterator itr = validators.iterator();
            while (itr.hasNext()) {
                TaskListener listener = (TaskListener) itr.next();
                listener.afterFinish(taskId, projectId, resultCode);
            }
        }
        logger.info("结束完成任务后的处理...");
    }

    /**
     * processOnCallOff calls this after saving the record, so every listener gets the finished
     * record together with the result code from the observer.
     */
    public void afterHangup(ServiceRecord serviceRecord, String taskId, String resultCode) {
        logger.info("开始挂机后的处理...");
        List validators = this.getTaskListeners();
        if (validators != null && validators.size() > 0) {
            Iterator itr = validators.iterator();
            while (itr.hasNext()) {
                TaskListener listener = (TaskListener) itr.next();
                listener.afterHangup(serviceRecord, taskId, resultCode);
            }
        }
        logger.info("结束挂机后的处理...");
    }

	/**
	 * Used only by onExecTaskForDialer to find the service record by sample id.
	 */
	public VDMServiceManager getVdmServiceManager() {
		return vdmServiceManager;
	}

	public void setVdmServiceManager(VDMServiceManager vdmServiceManager) {
		this.vdmServiceManager = vdmServiceManager;
	}

}
