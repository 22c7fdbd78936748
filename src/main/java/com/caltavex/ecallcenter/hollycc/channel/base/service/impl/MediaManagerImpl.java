/*
 * Builds the CallContext an agent screen works with when a media contact is answered, inbound
 * through mediaInAnswer or outbound through mediaOutAnswer. Both methods load the task, either
 * load the existing service record or generate a new one from the call parameters, locate the
 * customer, copy its customer number onto task and service, and finally save all three through
 * taskManager.updateTaskAndServiceInProcess. serviceManager and taskManager are set through their
 * setters and must be set before either method is called. Only the inbound path looks up an
 * earlier service record and may pass it on as preService.
 */
package com.caltavex.ecallcenter.hollycc.channel.base.service.impl;

import com.caltavex.ecallcenter.customeradapter.util.CustomerUtil;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallContext;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallParameter;
import com.caltavex.ecallcenter.hollycc.channel.base.model.RouteTask;
import com.caltavex.ecallcenter.hollycc.channel.base.model.Task;
import com.caltavex.ecallcenter.hollycc.channel.base.service.MediaManager;
import com.caltavex.ecallcenter.hollycc.channel.base.service.TaskManager;
import com.caltavex.ecallcenter.hollycc.channel.base.util.TaskAndServiceGenerator;
import com.caltavex.ecallcenter.hollycc.common.commonmanager.impl.CommonManagerImpl;
import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;
import com.caltavex.ecallcenter.hollycc.service.service.ServiceRecordManager;
import com.caltavex.service.system.exception.BusinessException;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaManagerImpl extends CommonManagerImpl implements MediaManager{
    /**
     * Used to load an existing service record by id and, on the inbound path, to query earlier
     * records of the same task.
     */
    public ServiceRecordManager serviceManager;
    /**
     * Loads the task by id and task type (the flag argument) and saves task, service and call
     * parameter at the end of each answer.
     */
    public TaskManager taskManager;
    /**
     * 席席询接入获取对应的任务和服务信息
     * @param callParam 呼叫参数
     * @param flag 任务类型
     * @return 
     */
    public CallContext mediaInAnswer(CallParameter callParam, String flag)throws BusinessException{
    	Task task=null;
		ServiceRecord service=null;
		ServiceRecord preService = null;
		// An existing service id means the record is loaded rather than generated; the task is
		// still loaded from the call's task id with flag as the task type.
		if(callParam.getServiceId()!=null){
			service=serviceManager.get(callParam.getServiceId());
			task=taskManager.getTask(callParam.getTaskId(), flag);
		}else if(callParam.getTaskId()!=null){
			task=taskManager.getTask(callParam.getTaskId(), flag);
			// Filter for earlier service records of this task: same task id, same task type and
			// callOffFlag "10".
			Map serviceFilterConditionMap=new HashMap();
			serviceFilterConditionMap.put("taskId", task.getTaskId());
			serviceFilterConditionMap.put("taskType", task.getTaskType());
			serviceFilterConditionMap.put("callOffFlag", "10");
			List serviceLs=serviceManager.queryServiceRecord(serviceFilterConditionMap);
			if(serviceLs!=null&&serviceLs.size()>0){
				// Only the first element of the query result is used, so which record counts as
				// the last one depends on the order the query returns.
				ServiceRecord lastServiceRecord=(ServiceRecord)serviceLs.get(0);
				// 转给当前用户的任务沿用上一条服务记录
				if (((RouteTask)task).getTransUser()!=null && ((RouteTask)task).getTransUser().equals(LoginUtil.getUserId())){
					preService = lastServiceRecord;
				}
			}
			
			// The generated record receives preService, which is null unless the transfer check
			// above matched.
			service=TaskAndServiceGenerator.generatorServiceFromCallParameter(callParam, task, preService);
		}
		
		CallContext callContext=new CallContext();
		callContext.setTask(task);
		callContext.setService(service);
		callContext.setPreService(preService);
		callContext.setUserId(LoginUtil.getUserId());
		//定位客户
		if (!CustomerUtil.getDefaultCustomer().equals(task.getCustomerNo()) && task.getCustomerNo()!=null) {
			callContext.setCustomer(CustomerUtil.getCustomerProperties(task.getCustomerNo()));
		}else {
			callContext.setCustomer(CustomerUtil.fullLocateCustomerByCallParameter(callParam));
		}
		// Task and service both take the located customer's number, so they agree with callContext
		// before being saved.
		task.setCustomerNo(callContext.getCustomer().getCustomerNo());
		service.setCustomerNo(callContext.getCustomer().getCustomerNo());
		
		// Saving comes last so the stored task and service already carry the customer number set
		// just above.
		taskManager.updateTaskAndServiceInProcess(task,service,callParam);
    	return callContext;
    }
    
    /**
     * 席席询接入应答
     * @param callParam 呼叫参数
     * @param flag 任务类型
     * @return 
     */
    public CallContext mediaOutAnswer(CallParameter callParam, String flag)throws BusinessException{
    	Task task=null;
		ServiceRecord service=null;
		ServiceRecord preService = null;
		// Same loading rule as the inbound path, but no earlier record is looked up, so preService
		// is always null here.
		if(callParam.getServiceId()!=null){
			service=serviceManager.get(callParam.getServiceId());
			task=taskManager.getTask(callParam.getTaskId(), flag);
		}else if(callParam.getTaskId()!=null){
			task=taskManager.getTask(callParam.getTaskId(), flag);
			service=TaskAndServiceGenerator.generatorServiceFromCallParameter(callParam, task, preService);
		}
		
		CallContext callContext=new CallContext();
		callContext.setTask(task);
		callContext.setService(service);
		callContext.setPreService(preService);
		callContext.setUserId(LoginUtil.getUserId());
		//定位客户
		if (!CustomerUtil.getDefaultCustomer().equals(task.getCustomerNo()) && task.getCustomerNo()!=null) {
			callContext.setCustomer(CustomerUtil.getCustomerProperties(task.getCustomerNo()));
		}else {
			callContext.setCustomer(CustomerUtil.fullLocateCustomerByCallParameter(callParam));
		}
		task.setCustomerNo(callContext.getCustomer().getCustomerNo());
		service.setCustomerNo(callContext.getCustomer().getCustomerNo());

		// Saves task, service and call parameter after the customer number has been copied onto
		// both.
		taskManager.updateTaskAndServiceInProcess(task,service,callParam);
    	return callContext;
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
}
