/*
 * Loads task type definitions from task-config.xml at startup and uses them to manage call-center
 * tasks and the service records tied to each task. Each parsed definition is stored in
 * taskConfigMap under its type. Most methods resolve a task type to its persist class through that
 * map, then load or save the task through the inherited get, add, update and query methods. They
 * then fetch the task's service records from serviceManager with a filter map of taskId and
 * taskType, sometimes narrowed by the logged-in agent and a status, and bring those records into
 * line with the task. Status values are read from ConstantConfig properties and the current agent
 * from LoginUtil. afterPropertiesSet must fill the map, and setServiceManager must be called,
 * before any task or service method works.
 */
package com.caltavex.ecallcenter.hollycc.channel.base.service.impl;

import com.caltavex.ecallcenter.customeradapter.model.CustomerHolder;
import com.caltavex.ecallcenter.customeradapter.util.CustomerUtil;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallContext;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallParameter;
import com.caltavex.ecallcenter.hollycc.channel.base.model.ResendTask;
import com.caltavex.ecallcenter.hollycc.channel.base.model.RouteTask;
import com.caltavex.ecallcenter.hollycc.channel.base.model.Task;
import com.caltavex.ecallcenter.hollycc.channel.base.model.TaskConfigHolder;
import com.caltavex.ecallcenter.hollycc.channel.base.model.TaskExtendParamHolder;
import com.caltavex.ecallcenter.hollycc.channel.base.service.TaskManager;
import com.caltavex.ecallcenter.hollycc.channel.base.util.ResendTaskStatusUtil;
import com.caltavex.ecallcenter.hollycc.channel.base.util.RouteTaskStatusUtil;
import com.caltavex.ecallcenter.hollycc.channel.base.util.TaskAndServiceGenerator;
import com.caltavex.ecallcenter.hollycc.channel.base.util.TaskExtendParamUtil;
import com.caltavex.ecallcenter.hollycc.common.commonmanager.impl.CommonManagerImpl;
import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;
import com.caltavex.ecallcenter.hollycc.service.service.ServiceRecordManager;
import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollycc.util.MessageUtil;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.customer.util.TaiaerWSUtil;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.message.service.MessageManager;
import com.caltavex.service.system.exception.BusinessException;
import com.caltavex.service.system.security.util.LoginUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.springframework.beans.factory.InitializingBean;

/**
 * Spring bean that joins the generic persistence of CommonManagerImpl with the task definitions;
 * InitializingBean makes Spring call afterPropertiesSet once the properties are injected, and that
 * call fills the definition map.
 */
public class TaskManagerImpl extends CommonManagerImpl implements TaskManager,InitializingBean{
    
    /**
     * Shared logger; used here for the swallowed parse error, task lookup failures and message
     * cancel failures.
     */
    public static final Log log = LogFactory.getLog(TaskManagerImpl.class);
    
    /**
     * Resolved through the class loader, so the name is looked up from the classpath root and not
     * relative to this package.
     */
    public static final String configFileName = "task-config.xml";
    
    /**
     * Maps the task "type" attribute to its TaskConfigHolder. It is filled once by
     * afterPropertiesSet and only read by the other methods here. A later task element with the
     * same type replaces the earlier entry.
     */
    public Map taskConfigMap = new HashMap();
    
    /**
     * Used for nearly all ServiceRecord queries and saves; it must be injected through
     * setServiceManager before any method that touches services is called.
     */
    public ServiceRecordManager serviceManager;
    /**
     * 初始化方法
     * @throws BusinessException
     */
    public void afterPropertiesSet() throws BusinessException {
        SAXBuilder saxBuilder = new SAXBuilder();
        InputStream is = null;
        try{
            //从classpath中读取配置文件
            is = this.getClass().getClassLoader().getResourceAsStream(configFileName);
            // Any exception from here on, including from Class.forName, is caught below and only
            // logged. Entries are put into the map only after each task element is fully built, so
            // a failure keeps the tasks parsed before it and drops the failing task and all tasks
            // after it.
            Document document = saxBuilder.build(is);
            Element root = document.getRootElement();
            if(root != null){
                //读取定义的task节点
                List taskLs = root.getChildren("task");
                if(taskLs != null){
                    for(int i=0;i<taskLs.size();i++){
                        Element taskElement = (Element)taskLs.get(i);
                        TaskConfigHolder taskConfig = new TaskConfigHolder();
                        taskConfig.setTaskName(taskElement.getAttributeValue("name"));
                        taskConfig.setTaskType(taskElement.getAttributeValue("type"));
                        taskConfig.setPersistClass(taskElement.getAttributeValue("persist-class"));
                        // A missing is-in-use attribute means false. Boolean.valueOf returns true
                        // only for "true" in any letter case, so a value such as "yes" also gives
                        // false.
                        taskConfig.setInUse((taskElement.getAttributeValue("is-in-use") == null) ? false : Boolean.valueOf(taskElement.getAttributeValue("is-in-use")).booleanValue());
                        // Without a persist-class the routeable and resendable flags stay false,
                        // and getTaskPersistClass later returns null for this type.
                        if(taskConfig.getPersistClass() != null){
                            //根据类型设定是否派发处理任务及补发处理任务
                            Class taskClass = Class.forName(taskConfig.getPersistClass());
                            // Both flags require is-in-use. A persist class that extends both
                            // RouteTask and ResendTask is marked routeable and resendable at the
                            // same time.
                            if(RouteTask.class.isAssignableFrom(taskClass) && taskConfig.isInUse){
                                taskConfig.setRouteable(true);
                            }
                            if(ResendTask.class.isAssignableFrom(taskClass) && taskConfig.isInUse){
                                taskConfig.setResendable(true);
                            }
                        }
                        List extendParamLs = taskElement.getChildren("extend-param");
                        if(extendParamLs != null){
                            for(int j=0;j<extendParamLs.size();j++){
                                Element extendParamElement = (Element)extendParamLs.get(j);
                                TaskExtendParamHolder taskExtendParam = new TaskExtendParamHolder();
                                taskExtendParam.setName(extendParamElement.getAttributeValue("name"));
                                taskExtendParam.setType(extendParamElement.getAttributeValue("type"));
                                taskExtendParam.setRefEntity(extendParamElement.getAttributeValue("ref-entity"));
                                taskExtendParam.setDefaultValue(extendParamElement.getAttributeValue("defaultValue"));
                                taskExtendParam.setDescription(extendParamElement.getAttributeValue("description"));
                                // Unlike is-in-use, a missing isShow attribute defaults to true.
                                // Only the value "true", in any case, keeps it true when the
                                // attribute is present.
                                taskExtendParam.setShow(extendParamElement.getAttributeValue("isShow") == null ? true : Boolean.valueOf(extendParamElement.getAttributeValue("isShow")).booleanValue());
                                List propertiesLs = extendParamElement.getChildren("property");
                                if(propertiesLs != null){
                                    for(int k=0;k<propertiesLs.size();k++){
                                        Element propertyElement = (Element)propertiesLs.get(k);
                                        // The raw element text is stored as the property value,
                                        // with no trimming.
                                        taskExtendParam.addProperty(propertyElement.getAttributeValue("name"), propertyElement.getText());
                                    }
                                }
                                taskConfig.addExtendParam(taskExtendParam);
                            }
                        }
                        // Keyed by type, so a null type attribute is stored under the null key,
                        // which HashMap allows.
                        taskConfigMap.put(taskConfig.getTaskType(), taskConfig);
                    }
                }
            }
        }catch(Exception e){
            //不抛出异常,仅记录日志
            log.error("解析任务定义文件错误!",e);
        }finally{
            try{
                // Errors while closing are ignored so that they cannot hide the parse result.
                if(is != null) is.close();
            }catch(Exception e){
                
            }
        }
    }
    /**
     * 获取可以派发处理的任务
     * @return
     * @throws BusinessException
     */
    public List getRouteableTask() throws BusinessException {
        // The map is created with the field, so the null branch is reached only if the public
        // field has been replaced. The list follows HashMap iteration order, not the order of the
        // file.
        if(taskConfigMap != null){
            List taskList = new ArrayList();
            Iterator iter = taskConfigMap.keySet().iterator();
            while(iter.hasNext()){
                String taskType = (String)iter.next();
                TaskConfigHolder taskConfig = (TaskConfigHolder)taskConfigMap.get(taskType);
                // Routeable means in use and the persist class is a RouteTask, as decided in
                // afterPropertiesSet.
                if (taskConfig.isRouteable) {
                    taskList.add(taskConfig);
                }
            }
            return taskList;
        }
        return null;
    }
    /**
     * 获取可以补发处理的任务
     * @return
     * @throws BusinessException
     */
    public List getResendableTask() throws BusinessException {
        // Same walk as getRouteableTask, but it selects definitions whose persist class is a
        // ResendTask and that are in use.
        if (taskConfigMap != null) {
            List taskList = new ArrayList();
            Iterator iter = taskConfigMap.keySet().iterator();
            while (iter.hasNext()) {
                String taskType = (String) iter.next();
                TaskConfigHolder taskConfig = (TaskConfigHolder) taskConfigMap.get(taskType);
                if (taskConfig.isResendable) {
                    taskList.add(taskConfig);
                }
            }
            return taskList;
        }
        return null;
    }
    /**
     * 新增任务
     * @param task
     * @throws BusinessException
     */
    public void addTask(Task task) throws BusinessException {
        //保存任务信息
        this.add(task);
    }
    /**
     * 新增任务,服务信息
     * @param task
     * @param channelType
     * @param direction
     * @throws BusinessException
     */
    public void addTaskAndService(Task task,String channelType,String direction) throws BusinessException {
        //生成服务信息
        ServiceRecord serviceRecord = TaskAndServiceGenerator.generatorServiceFromNewTask(task, channelType, direction);
        //保存任务信息
        addTask(task);
        //保存服务信息
        serviceManager.saveOrUpdate(serviceRecord);
    }
	/**
	 * 发送任务
	 * @param task
	 * @throws BusinessException
	 * 未选择客户时,通过其联系方式简要的找客户并取出客户称呼
	 */
	public void sendTask(Task task) throws BusinessException {
		// The null check is second, but it is still reached for a null customer number because
		// equals on the default customer returns false for null. Either case makes the method
		// locate the customer from the called number and channel, then load the display name for
		// that number.
		if(CustomerUtil.getDefaultCustomer().equals(task.getCustomerNo()) || task.getCustomerNo() == null){
			task.setCustomerNo(CustomerUtil.simpleLocateCustomerByContact(task.getCalledNo(), task.getChannelType()));
			task.setCustomerName(TaiaerWSUtil.getNameOrCode(task.getCustomerNo()));
		}
        // The task is saved with the resolved customer before its services are closed, so the
        // services copy the final customer number.
        update(task);
        //获得对应的服务
        Map serviceFilterConditionMap = new HashMap();
        serviceFilterConditionMap.put("taskId", task.getTaskId());
        serviceFilterConditionMap.put("taskType", task.getTaskType());
        // Only this agent's services that are still dealing are closed; other agents' services of
        // the same task are left alone.
        serviceFilterConditionMap.put("serviceAgent", LoginUtil.getUserId());
        serviceFilterConditionMap.put("serviceStatus", ConstantConfig.getProperty("CC_DEALSTATUS_DEALING"));
        List serviceLs = serviceManager.queryServiceRecord(serviceFilterConditionMap);
        if(serviceLs != null){
            for(int i=0;i<serviceLs.size();i++){
                ServiceRecord serviceRecord = (ServiceRecord)serviceLs.get(i);
                //填充信息并完成服务
                serviceRecord.setCalledNo(task.getCalledNo());
                serviceRecord.setCallNo(task.getCallNo());
                serviceRecord.setCustomerNo(task.getCustomerNo());
                // Each matching service gets call-off flag "12", call-off and finish times of now,
                // and the finished status.
                serviceRecord.setCallOffFlag("12");
                serviceRecord.setCallOffTime(DateUtil.getCurrentTime());
                serviceRecord.setFinishTime(DateUtil.getCurrentTime());
                serviceRecord.setServiceStatus(ConstantConfig.getProperty("CC_DEALSTATUS_FINISHED"));
                serviceManager.update(serviceRecord);
            }
        }
	}
	/**
	 * 更新任务服务
	 * @param task
	 * @param selfServiceOnly
	 * @param dealingStatusOnly
	 * @throws BusinessException
	 */
	public void updateTaskAndService(Task task,boolean selfServiceOnly,boolean dealingStatusOnly) throws BusinessException{
		//更新任务
		updateTask(task);
		//更新服务
		Map serviceFilterConditionMap = new HashMap();
        serviceFilterConditionMap.put("taskId", task.getTaskId());
        serviceFilterConditionMap.put("taskType", task.getTaskType());
        // The two flags narrow the query: selfServiceOnly limits it to the logged-in agent, and
        // dealingStatusOnly limits it to dealing services. With both false, every service of the
        // task is checked.
        if(selfServiceOnly) serviceFilterConditionMap.put("serviceAgent", LoginUtil.getUserId());
        if(dealingStatusOnly) serviceFilterConditionMap.put("serviceStatus", ConstantConfig.getProperty("CC_DEALSTATUS_DEALING"));
        List serviceLs = serviceManager.queryServiceRecord(serviceFilterConditionMap);
        if(serviceLs != null){
            String task_status = task.getTaskStatus();
        	for(int i=0;i<serviceLs.size();i++){
                ServiceRecord serviceRecord = (ServiceRecord)serviceLs.get(i);
                // A service is rewritten and finished when its called number, calling number or
                // customer differs from the task's, or when the task status is natural end. For
                // example, a record that matches on all three while the task is still dealing is
                // left untouched. The record's three fields are dereferenced, so they must be
                // non-null.
                if (!((serviceRecord.getCalledNo().equals(task.getCalledNo())) && (serviceRecord.getCallNo()
                        .equals(task.getCallNo())) && (serviceRecord.getCustomerNo().equals(task.getCustomerNo()))) ||ConstantConfig.getProperty("CC_TASKSTATUS_NATURALEND").equals(task_status)) {
                    serviceRecord.setCalledNo(task.getCalledNo());
                    serviceRecord.setCallNo(task.getCallNo());
                    serviceRecord.setCustomerNo(task.getCustomerNo());
                    serviceRecord.setServiceStatus(ConstantConfig.getProperty("CC_DEALSTATUS_FINISHED"));
                    update(serviceRecord);
                }
            }
        }
	}
    /**
     * 新增任务,服务信息
     */
    public void addTaskAndService(Task task,ServiceRecord serviceRecord) throws BusinessException {
        //保存任务信息
        addTask(task);
        //保存服务信息
        serviceManager.saveOrUpdate(serviceRecord);
    }
    /**
     * 获取任务定义
     * @param taskType
     * @return
     * @throws BusinessException
     */
    public TaskConfigHolder getTaskConfig(String taskType) throws BusinessException {
        // Returns null for a type that is not in the map; this method itself never throws.
        return (TaskConfigHolder)this.taskConfigMap.get(taskType);
    }

    public List getTaskExtendParamConfig(String taskType) throws BusinessException{
        TaskConfigHolder taskConfig = this.getTaskConfig(taskType);
        // A null result here means the type is unknown, which is different from a known type with
        // no extend-param elements.
        if(taskConfig == null) return null;
        else return taskConfig.getTaskExtendParam();
    }
    /**
     * 获取任务持久对象
     * @param taskType
     * @return
     * @throws BusinessException
     */
    private String getTaskPersistClass(String taskType) throws BusinessException {
        TaskConfigHolder taskConfig = getTaskConfig(taskType);
        // An unknown type becomes a BusinessException here. A known type whose persist-class
        // attribute was missing returns null instead, and callers check for that.
        if(taskConfig == null){
            throw new BusinessException("未找到相关任务定义!");
        }
        return taskConfig.getPersistClass();
    }
    /**
     * 工单处理完毕(关闭该工单业务办理)
     * @param taskId
     * @param taskType
     * @param serviceId
     * @return 任务是否已完成(无其它未完成的服务)
     * @throws BusinessException
     */
    public boolean completeTask(String taskId,String taskType,String serviceId) throws BusinessException {
        //检查是否有对应其它正在处理的服务(有连座工单),如果有,则仅关闭服务
        boolean notComplete = false;
        // No agent or status filter: every service of the task is considered when deciding whether
        // the task can close.
        Map serviceFilterConditionMap = new HashMap();
        serviceFilterConditionMap.put("taskId", taskId);
        serviceFilterConditionMap.put("taskType", taskType);
        List serviceLs = serviceManager.queryServiceRecord(serviceFilterConditionMap);
        if(serviceLs != null){
            for(int i=0;i<serviceLs.size();i++){
                ServiceRecord serviceRecord = (ServiceRecord)serviceLs.get(i);
                // Looks for any other service that is not finished; the one being closed is
                // skipped by id, so serviceId must be non-null. Example: with services A finished,
                // B dealing and C being closed, B sets notComplete, the task stays open and only C
                // is closed.
                if((!serviceRecord.getServiceStatus().equals(ConstantConfig.getProperty("CC_DEALSTATUS_FINISHED"))) && (!serviceId.equals(serviceRecord.getServiceId()))){
                    notComplete = true;
                    break;
                }
            }
        }
        // The task is closed only when no other service is still open. A ResendTask goes back to
        // waiting-to-send so it can be resent; any other task ends naturally.
        if(!notComplete){
            //如果所有服务都关闭,则将任务置为关闭(或补发处理),否则只关闭该服务
            Task task = getTask(taskId,taskType);
            if(task instanceof ResendTask){
                task.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_WAITSEND"));
            }else{
            	task.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_NATURALEND"));
            }
            task.setEndTime(DateUtil.getCurrentTime());
            update(task);
        }
        //更新服务
        ServiceRecord service = serviceManager.get(serviceId);
        //手工拨出\转发服务不挂机
        if(service.getCallOnFlag().equals(ConstantConfig.getProperty("CC_CALLTYPE_MANUAL"))
                || service.getCallOnFlag().equals("agentForward")
        ){
        	service.setCallOffFlag("11");
        	service.setCallOffTime(DateUtil.getCurrentTime());
        }
        service.setServiceStatus(ConstantConfig.getProperty("CC_DEALSTATUS_FINISHED"));
        service.setFinishTime(DateUtil.getCurrentTime());
        serviceManager.update(service);
        // True means the task itself was closed, not only this service.
        return !notComplete;
    }
    /**
     * 强行完成一个任务(随着任务的完成,该任务所有相关服务均已完成)
     * @param taskId
     * @param taskType
     * @throws BusinessException
     */
    private void forceCompleteTask(String taskId,String taskType) throws BusinessException {
        //将任务置为完成
        Task task = getTask(taskId,taskType);
        // Uses the same status choice as completeTask, but without checking whether other services
        // are still open.
        if(task instanceof ResendTask){
            task.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_WAITSEND"));
        }else{
        	task.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_NATURALEND"));
        }
        task.setEndTime(DateUtil.getCurrentTime());
        update(task);
        //更新所有相关服务为完成
        Map serviceFilterConditionMap = new HashMap();
        serviceFilterConditionMap.put("taskId", taskId);
        serviceFilterConditionMap.put("taskType", taskType);
        List serviceLs = serviceManager.queryServiceRecord(serviceFilterConditionMap);
        if(serviceLs != null){
            for(int i=0;i<serviceLs.size();i++){
                ServiceRecord serviceRecord = (ServiceRecord)serviceLs.get(i);
                // Services that are already finished are skipped, so their finish and call-off
                // times are kept.
                if(!serviceRecord.getServiceStatus().equals(ConstantConfig.getProperty("CC_DEALSTATUS_FINISHED"))){
                    serviceRecord.setServiceStatus(ConstantConfig.getProperty("CC_DEALSTATUS_FINISHED"));
                    serviceRecord.setFinishTime(DateUtil.getCurrentTime());
                    // Phone-channel services keep their call-off fields. Every other channel gets
                    // flag "12" and a call-off time of now.
                    if(!serviceRecord.getChannelType().equals(ConstantConfig.getProperty("CC_CALLINCHANNEL_PHONE"))){
                        serviceRecord.setCallOffFlag("12");
                        serviceRecord.setCallOffTime(DateUtil.getCurrentTime());
                    }
                    serviceManager.update(serviceRecord);
                }
            }
        } 
    }
    /**
     * 完成业务所属任务
     * @param biznessType 业务类型
     * @param biznessEntityNo 业务编号
     * @param taskType
     * @throws BusinessException
     */
    public void completeBiznessRefTasks(String biznessType, String biznessEntityNo, String taskType) throws BusinessException {
        // Each task found for the business entity is force-completed under the given taskType, not
        // under any type stored on the task.
        List refTaskLs = getTaskByBizness(biznessType,biznessEntityNo,taskType);
        if(refTaskLs != null){
            for(int i = 0;i < refTaskLs.size();i++){
                Task refTask = (Task)refTaskLs.get(i);
                //强制将任务置为完成，并将所有相关服务置为完成
                forceCompleteTask(refTask.getTaskId(), taskType);
            }
        }
    }
    /**
     * 获取业务相关的任务(派发或补发)
     * @param biznessType
     * @param biznessEntityNo
     * @param taskType
     * @return
     * @throws BusinessException
     */
    public List getTaskByBizness(String biznessType, String biznessEntityNo, String taskType) throws BusinessException {
        // taskType must be configured, because the persist class is read from the result without a
        // check. The class name becomes the HQL entity name.
        TaskConfigHolder taskConfig = getTaskConfig(taskType);
        StringBuffer sb = new StringBuffer("from ");
        sb.append(taskConfig.getPersistClass()).append(" as task ");
        // Values are written into the query as quoted literals, so each goes through
        // quoteHqlLiteral first.
        sb.append(" where task.businessType = '").append(quoteHqlLiteral(biznessType)).append("'");
        sb.append(" and task.businessEntityNo = '").append(quoteHqlLiteral(biznessEntityNo)).append("'");
        return query(sb.toString());
    }
    /**
     * 转义HQL字符串常量中的单引号
     * @param value
     * @return
     */
    private static String quoteHqlLiteral(String value) {
        // Doubles each single quote so the value stays inside its HQL string literal; for example
        // O'Neil becomes O''Neil.
        return StringUtils.replace(value, "'", "''");
    }
    /**
     * 更新任务及相关服务客户信息
     * @param customerNo
     * @param taskId
     * @param taskType
     * @throws BusinessException
     */
    public void updateCustomer(String customerNo, String taskId, String taskType) throws BusinessException {
        // trimToNull treats blank or whitespace-only arguments as missing, so "  " is rejected the
        // same as null.
        if((StringUtils.trimToNull(customerNo) == null) || (StringUtils.trimToNull(taskId) == null) || (StringUtils.trimToNull(taskType) == null)) throw new BusinessException("参数不齐全!");
        // The name is resolved before the task is loaded, so the name lookup runs even when the
        // task load then fails.
        String customerName = TaiaerWSUtil.getNameOrCode(customerNo);
        //更新任务客户信息
        Task task = getTask(taskId,taskType);
        // The task stores both number and name; the services below get only the customer number.
        task.setCustomerNo(customerNo);
        task.setCustomerName(customerName);
        update(task);
        //更新相关服务客户信息
        Map serviceFilterConditionMap = new HashMap();
        serviceFilterConditionMap.put("taskId", task.getTaskId());
        serviceFilterConditionMap.put("taskType", taskType);
        // No agent or status filter: every service of the task, including finished ones, is moved
        // to the new customer.
        List serviceLs = serviceManager.queryServiceRecord(serviceFilterConditionMap);
        if(serviceLs != null){
            for(int i=0;i<serviceLs.size();i++){
                ServiceRecord serviceRecord = (ServiceRecord)serviceLs.get(i);
                serviceRecord.setCustomerNo(customerNo);
                serviceManager.update(serviceRecord);
            }
        }
    }
    /** 获取呼叫参数 **/
    public CallParameter getCallParameter(String taskId,String taskType) throws BusinessException {
        Task task = getTask(taskId,taskType);
        CallParameter callParameter = new CallParameter();
        callParameter.setTaskId(task.getTaskId());
        // The agent id is always empty here, and the IVR log id comes from the task's platform
        // number.
        callParameter.setAgentId("");
        callParameter.setBusinessEntityNo(task.getBusinessEntityNo());
        callParameter.setBusinessType(task.getBusinessType());
        callParameter.setCalledNo(task.getCalledNo());
        callParameter.setCallNo(task.getCallNo());
        callParameter.setCreater(task.getCreater());
        callParameter.setCreateSystem(task.getCreateSystem());
        callParameter.setCustomerNo(task.getCustomerNo());
        callParameter.setIvrLogId(task.getPlatformNo());
        //查询任务服务(处理中)
        Map serviceFilterConditionMap = new HashMap();
        serviceFilterConditionMap.put("taskId", task.getTaskId());
        serviceFilterConditionMap.put("taskType", taskType);
        serviceFilterConditionMap.put("serviceAgent", LoginUtil.getUserId());
        serviceFilterConditionMap.put("serviceStatus", ConstantConfig.getProperty("CC_DEALSTATUS_DEALING"));
        List serviceLs = serviceManager.queryServiceRecord(serviceFilterConditionMap);
        // The first record returned is taken as the current service, so the order of
        // queryServiceRecord decides which one is used when an agent has several dealing services.
        // Service flag, id, direction and channel are set only when such a record exists.
        if(serviceLs != null && serviceLs.size() > 0){
            ServiceRecord lastService = (ServiceRecord)serviceLs.get(0);
            // The IVR card id and the locate id both come from the service's locate id.
            callParameter.setIvrCardId(lastService.getLocateId());
            callParameter.setLocateId(lastService.getLocateId());
            callParameter.setServiceFlag(ConstantConfig.getProperty("CC_YESORNO_YES"));
            callParameter.setServiceId(lastService.getServiceId());
            callParameter.setDirection(lastService.getServiceType());
            callParameter.setChannelType(lastService.getChannelType());
            callParameter.setCallOnFlag(lastService.getCallOnFlag());
        }
        //解析任务扩展属性
        Map extendProperties = TaskExtendParamUtil.parseExtendParam(task.getExtendParam());
        if(extendProperties != null){
        	Iterator iter = extendProperties.keySet().iterator();
        	while(iter.hasNext()){
                String key = (String)iter.next();
                Object value = extendProperties.get(key);
                callParameter.addExtendProperty(key, value);
            }
        }
        // Parameters built from a stored task are always marked as not real-time.
        callParameter.setRealTime(false);
        return callParameter;
    }
    /** 获取呼叫环境 **/
    public CallContext getCallContext(String taskId,String taskType) throws BusinessException {
        // With no service id, the overload below searches the agent's services of the task.
        return getCallContext(taskId, taskType, null);
    }
    /** 获取呼叫环境 **/
    public CallContext getCallContext(String taskId,String taskType,String serviceId) throws BusinessException {
        Task task = getTask(taskId,taskType);
        //只有处理状态下,才返回服务信息
        ServiceRecord service = null;
        ServiceRecord preService = null;
        CustomerHolder customerHolder = null;
        //如果环境中未存在任务服务编号,则查询当前座席的任务服务
        if(serviceId != null){
            service = serviceManager.get(serviceId);
        }else{
	        //查询当前座席的任务服务
	        Map serviceFilterConditionMap = new HashMap();
	        serviceFilterConditionMap.put("taskId", task.getTaskId());
	        serviceFilterConditionMap.put("taskType", taskType);
	        serviceFilterConditionMap.put("serviceAgent", LoginUtil.getUserId());
	        // No status filter here, so finished services of this agent are returned too.
	        List serviceLs = serviceManager.queryServiceRecord(serviceFilterConditionMap);
	        // Only the first returned record is examined.
	        if(serviceLs != null && serviceLs.size() > 0){
	            ServiceRecord lastService = (ServiceRecord)serviceLs.get(0);
	            if(lastService.getServiceStatus().equals(ConstantConfig.getProperty("CC_DEALSTATUS_FINISH"))){
	                lastService.setFinishTime("");
	                lastService.setServiceStatus(ConstantConfig.getProperty("CC_DEALSTATUS_DEALING"));
	                serviceManager.update(lastService);
	            }else{
	                service = lastService;
	            }
	        }
        }
        //获取前一服务信息(该服务在可补发或补发再处理中时有效)
        if(service != null){
            // A previous service is loaded only when there is a current service and its
            // servicePrev id is not blank.
            String preServiceId = service.getServicePrev();
            if(StringUtils.trimToNull(preServiceId) != null){
                preService = serviceManager.get(preServiceId);
            }
        }
        //获取客户信息
        String customerNo = task.getCustomerNo();
        // A task with no customer number leaves the customer in the context null.
        if(StringUtils.trimToNull(customerNo) != null){
            customerHolder = CustomerUtil.getCustomerProperties(customerNo);
        }
        CallContext callContext = new CallContext();
        callContext.setTask(task);
        callContext.setService(service);
        callContext.setPreService(preService);
        callContext.setCustomer(customerHolder);
        // The user in the context is always the logged-in agent, even when an explicit serviceId
        // belongs to someone else.
        callContext.setUserId(LoginUtil.getUserId());
        return callContext;
    }
    /**
     * 转发任务
     */
    public void forwardTask(String taskId,String taskType,String channelType,String dispatchMode,String dispatchee) throws BusinessException {
        //获取需要转发的任务
        Task task = getTask(taskId,taskType);
        // getTask returns null when no row exists, and this turns that into an error.
        if(task == null) throw new BusinessException("为找到指定任务!");
        // Only a RouteTask is re-queued. For any other task type, only the message cancel at the
        // end of the method runs.
        if(task instanceof RouteTask){
            //清空任务转接人,设定任务派发模式,派发人,最大调用次数,当前调用次数及状态等待派发
            RouteTask routeTask = (RouteTask)task;
            routeTask.setDispatchMode(dispatchMode);
            routeTask.setDispatchee(dispatchee);
            // MEDIA_MAX_RETRY must hold an integer; any other value throws NumberFormatException
            // from Integer.parseInt before anything is saved.
            routeTask.setMaxRouteCount(Integer.parseInt(SysParamUtil.getSysParam("MEDIA_MAX_RETRY")));
            routeTask.setRouteCount(0);
            routeTask.setTransUser("");
            // Resetting the route count to 0 and the status to waiting-for-route lets routing pick
            // the task up again for the new dispatchee.
            routeTask.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_WAITROUT"));
            //查询处理中的任务相关服务,设置为"转发"并设定服务完成;若无,则新建一条已完成的转发服务
            Map serviceFilterConditionMap = new HashMap();
            serviceFilterConditionMap.put("taskId", task.getTaskId());
            serviceFilterConditionMap.put("taskType", taskType);
            // Unlike the other service queries here, this one is also narrowed by channel type.
            serviceFilterConditionMap.put("channelType", channelType);
            serviceFilterConditionMap.put("serviceAgent", LoginUtil.getUserId());
            serviceFilterConditionMap.put("serviceStatus", ConstantConfig.getProperty("CC_DEALSTATUS_DEALING"));
            List serviceLs = serviceManager.queryServiceRecord(serviceFilterConditionMap);
            if(serviceLs != null && serviceLs.size() > 0){
                ServiceRecord serviceRecord = null;
                // Every matching dealing service is closed with call-off flag "10", and all of
                // them are saved in one saveOrUpdateAll call.
                for(int i = 0; i < serviceLs.size(); i++){
                    serviceRecord = (ServiceRecord)serviceLs.get(i);
                    serviceRecord.setCallOffFlag("10");
                    serviceRecord.setCallOffTime(DateUtil.getCurrentTime());
                    serviceRecord.setServiceStatus(ConstantConfig.getProperty("CC_DEALSTATUS_FINISHED"));
                    serviceRecord.setFinishTime(DateUtil.getCurrentTime());
                    
                }
                serviceManager.saveOrUpdateAll(serviceLs);
            }else{
            	// With no open service to close, a new finished forward record is created so the
            	// forward is still recorded as a service.
            	ServiceRecord serviceRecord = new ServiceRecord();
                //自动生成服务编号pk
                serviceRecord.setServiceId(IDGenerator.getNext("CC_SERVICE_IN_PK"));
                serviceRecord.setChannelType(channelType);
                serviceRecord.setCalledNo(routeTask.getCalledNo());
                serviceRecord.setCallNo(routeTask.getCallNo());
                serviceRecord.setCallOnTime(DateUtil.getCurrentTime());
                // The call-on flag property name is built from the task type; for example, type
                // "email" reads CC_CALLTYPE_EMAIL.
                serviceRecord.setCallOnFlag(ConstantConfig.getProperty("CC_CALLTYPE_".concat(taskType.toUpperCase())));
                serviceRecord.setCallOffFlag("10");
                serviceRecord.setCallOffTime(DateUtil.getCurrentTime());
                serviceRecord.setCustomerNo(routeTask.getCustomerNo());
                serviceRecord.setServiceType(ConstantConfig.getProperty("CC_DIRECTION_IN"));
                serviceRecord.setServiceAgent(LoginUtil.getUserId());
                serviceRecord.setTaskId(taskId);
                serviceRecord.setTaskType(taskType);
                serviceRecord.setIsIvrCheck(ConstantConfig.getProperty("CC_IVR_CHECK_NONE"));
                // The remark names the forwarding agent and the dispatchee. The dispatchee is
                // first mapped through the cc.agentUserId dictionary, then through the user
                // dictionary.
                serviceRecord.setRemark(new StringBuilder("座席:").append(DictionaryUtil.getNameOrCode("user", LoginUtil.getUserId())).append(" 转发给 ").append(DictionaryUtil.getNameOrCode("user", 
                		DictionaryUtil.getNameOrCode("cc.agentUserId", dispatchee))).toString());
                serviceRecord.setServiceStatus(ConstantConfig.getProperty("CC_DEALSTATUS_FINISHED"));
                serviceRecord.setFinishTime(DateUtil.getCurrentTime());
                serviceManager.saveOrUpdate(serviceRecord);
            }
            //更新任务信息
            update(routeTask);
        }
    	/**
    	 * 　对于转发的工单,取消该工单的留言功能
    	 */
		try {
			// Runs for every task type once the task is found. A failure is only logged, so the
			// forward still completes.
			MessageUtil.cancelMessage(taskId, LoginUtil.getUserInfo()
					.getNickName());
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e);
		}
    }
    /**
     * 批量删除任务
     * 禁止删除任务
     */
    public void batchDeleteTask(String[] taskIdArray, String taskType) throws BusinessException {
        // Always throws, whatever the arguments, so no task is ever deleted through this method.
        throw new BusinessException("由于数据需要,系统不允许删除任务!");
    }
    /**
     * 批量派发(改派)任务
     */
    public void batchDispatchTask(String[] taskIdArray, String taskType,String dispatchMode,String dispatchee,boolean isRedispatch) throws BusinessException {
        // An unknown type throws through getTaskPersistClass. A missing persist class or a null id
        // array returns without doing anything.
        String persistClass = getTaskPersistClass(taskType);
        if(persistClass == null || taskIdArray == null) return ;
        StringBuffer sb = new StringBuffer();
        sb.append("from ").append(persistClass).append(" as t where t.taskId in(");
        // Builds a quoted, comma-separated IN list; for example ids {"a","b"} give in('a','b') and
        // an empty array gives in().
        for(int i = 0; i < taskIdArray.length;i++){
            if(i < (taskIdArray.length - 1)){
                sb.append("'").append(quoteHqlLiteral(taskIdArray[i])).append("',");
            }else{
                sb.append("'").append(quoteHqlLiteral(taskIdArray[i])).append("'");
            }
        }
        sb.append(")");
        List taskList = super.query(sb.toString());
        if(taskList != null){
            Iterator it = taskList.iterator();
            RouteTask task = null;
            List dispatchTaskList = new ArrayList();
            while(it.hasNext()){
                // The cast needs the type's persist class to be a RouteTask; a resend-only type
                // throws ClassCastException here.
                task = (RouteTask)it.next();
                // isRedispatch chooses which permission is checked: permitRedispatch for a
                // re-dispatch and permitDispatch for a first dispatch.
                boolean isDispatch = (!isRedispatch && RouteTaskStatusUtil.permit(task, "permitDispatch")) || (isRedispatch && RouteTaskStatusUtil.permit(task, "permitRedispatch"));
                if(isDispatch){
                    task.setMaxRouteCount(Integer.parseInt(SysParamUtil.getSysParam("MEDIA_MAX_RETRY")));
                    task.setRouteCount(0);
                    task.setDispatchMode(dispatchMode);
                    task.setDispatchee(dispatchee);
                    // Route time and transfer user are cleared to null here, whereas forwardTask
                    // sets the transfer user to an empty string.
                    task.setRouteTime(null);
                    task.setTransUser(null);
                    task.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_WAITROUT"));
                    dispatchTaskList.add(task);
                }
            }
            // Only permitted tasks are saved. Tasks whose status forbids the action are skipped
            // without an error.
            super.saveOrUpdateAll(dispatchTaskList);
        }
    }
    /**
     * 批量取消任务
     */
    public void batchCancelTask(String[] taskIdArray, String taskType) throws BusinessException {
        String persistClass = getTaskPersistClass(taskType);
        // The branch below follows the routeable flag, which also requires is-in-use. A RouteTask
        // type that is not in use therefore takes the ResendTask path and must be castable to
        // ResendTask.
        boolean isRouteCancel = getTaskConfig(taskType).isRouteable;
        if(persistClass == null || taskIdArray == null) return ;
        StringBuffer sb = new StringBuffer();
        sb.append("from ").append(persistClass).append(" as t where t.taskId in(");
        for(int i = 0; i < taskIdArray.length;i++){
            if(i < (taskIdArray.length - 1)){
                sb.append("'").append(quoteHqlLiteral(taskIdArray[i])).append("',");
            }else{
                sb.append("'").append(quoteHqlLiteral(taskIdArray[i])).append("'");
            }
        }
        sb.append(")");
        List taskList = super.query(sb.toString());
        if(taskList != null){
            Iterator it = taskList.iterator();
            RouteTask routeTask = null;
            ResendTask resendTask = null;
            List cancelTaskList = new ArrayList();
            while(it.hasNext()){
                // Each task is cast and checked with the status rules of its kind; only tasks
                // allowed to cancel get the app-cancel status and an end time.
                if(isRouteCancel){
                	routeTask = (RouteTask)it.next();
                    if(RouteTaskStatusUtil.permit(routeTask, "permitCancel")){
                    	routeTask.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_APPCANCEL"));
                    	routeTask.setEndTime(DateUtil.getCurrentTime());
                    	cancelTaskList.add(routeTask);
                    }
                }else{
                    resendTask = (ResendTask)it.next();
                    if(ResendTaskStatusUtil.permit(resendTask, "permitCancel")){
                    	resendTask.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_APPCANCEL"));
                    	resendTask.setEndTime(DateUtil.getCurrentTime());
                    	cancelTaskList.add(resendTask);
                    }
                }
            }
            // Tasks that are not allowed to cancel are skipped without an error, as in
            // batchDispatchTask.
            super.saveOrUpdateAll(cancelTaskList);
        }
    }
    /**
     * 批量补发任务
     */
    public void batchResendTask(String[] taskIdArray, String taskType) throws BusinessException {
        String persistClass = getTaskPersistClass(taskType);
        if(persistClass == null || taskIdArray == null) return ;
        StringBuffer sb = new StringBuffer();
        sb.append("from ").append(persistClass).append(" as t where t.taskId in(");
        for(int i = 0; i < taskIdArray.length;i++){
            if(i < (taskIdArray.length - 1)){
                sb.append("'").append(quoteHqlLiteral(taskIdArray[i])).append("',");
            }else{
                sb.append("'").append(quoteHqlLiteral(taskIdArray[i])).append("'");
            }
        }
        sb.append(")");
        List taskList = super.query(sb.toString());
        if(taskList != null){
            Iterator it = taskList.iterator();
            ResendTask task = null;
            List resendTaskList = new ArrayList();
            while(it.hasNext()){
                // The cast needs a ResendTask persist class for this type.
                task = (ResendTask)it.next();
                if(ResendTaskStatusUtil.permit(task, "permitReSend")){
                	// A resent task goes back to waiting-to-send with its send count reset to 0
                	// and a new limit from MEDIA_MAX_SEND, which must be an integer.
                	task.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_WAITSEND"));
                	task.setSendCount(0);
                	task.setMaxSendCount(Integer.parseInt(SysParamUtil.getSysParam("MEDIA_MAX_SEND")));
                	// Clearing the send time along with the count lets the task be sent again as
                	// if new.
                	task.setSendTime(null);
                    resendTaskList.add(task);
                }
            }
            super.saveOrUpdateAll(resendTaskList);
        }
    }
    /** 更新任务 **/
    public void updateTask(Task task) throws BusinessException {
        // Thin wrapper over the inherited update, used by updateTaskAndService.
        update(task);
    }
    /** 获取任务(持久对象Task的子类) **/
    public Task getTask(String taskId,String taskType) throws BusinessException {
        Task task = null;
        // An unknown type throws. A null persist-class or task id returns null.
        String className = getTaskPersistClass(taskType);
        if(className != null && taskId != null){
            try{
                // The persist class from the configuration chooses the entity class, so the same
                // id under another type loads another table.
                task = (Task)get(Class.forName(className),taskId);
                // The type is stamped onto the loaded object so later calls such as sendTask and
                // cancelTask can filter services by task.getTaskType().
                if(task != null) task.setTaskType(taskType);
            }catch(Exception e){
                // Lookup errors are logged and reported to the caller.
                log.error(e);
                throw new BusinessException("获取任务失败!");
            }
        }
        return task;
    }
    /**
     * 取消任务
     */
    public void cancelTask(Task task) throws BusinessException {
    	// The task is cancelled first; then every dealing service of the task, for any agent, is
    	// closed with call-off flag "12".
    	task.setEndTime(DateUtil.getCurrentTime());
    	task.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_APPCANCEL"));
    	update(task);
    	//查询任务服务
        Map serviceFilterConditionMap = new HashMap();
        serviceFilterConditionMap.put("taskId", task.getTaskId());
        serviceFilterConditionMap.put("taskType", task.getTaskType());
        serviceFilterConditionMap.put("serviceStatus", ConstantConfig.getProperty("CC_DEALSTATUS_DEALING"));
        List serviceLs = serviceManager.queryServiceRecord(serviceFilterConditionMap);
        if(serviceLs != null){
            for(int i=0;i<serviceLs.size();i++){
                ServiceRecord serviceRecord = (ServiceRecord)serviceLs.get(i);
                serviceRecord.setCallOffFlag("12");
                serviceRecord.setCallOffTime(DateUtil.getCurrentTime());
                serviceRecord.setFinishTime(DateUtil.getCurrentTime());
                serviceRecord.setServiceStatus(ConstantConfig.getProperty("CC_DEALSTATUS_FINISHED"));
                serviceManager.update(serviceRecord);
            }
        }
    }
    /**
     * 更新任务并保存任务相关服务信息(处于处理中状态)
     */
    public void updateTaskAndServiceInProcess(Task task,ServiceRecord service,CallParameter callParameter) throws BusinessException {
        // Puts the task back into dealing and clears its end time, whether it was finished or new.
        task.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_DEALING"));
        task.setEndTime("");
        // A finished service passed in is reopened so it can become the agent's current service.
        if(service.getServiceStatus().equals(ConstantConfig.getProperty("CC_DEALSTATUS_FINISHED"))){
        	service.setServiceStatus(ConstantConfig.getProperty("CC_DEALSTATUS_DEALING"));
        	service.setFinishTime("");
        }
        Map serviceFilterConditionMap = new HashMap();
        serviceFilterConditionMap.put("taskId", task.getTaskId());
        serviceFilterConditionMap.put("taskType", task.getTaskType());
        serviceFilterConditionMap.put("serviceAgent", LoginUtil.getUserId());
        serviceFilterConditionMap.put("serviceStatus", ConstantConfig.getProperty("CC_DEALSTATUS_DEALING"));
        List serviceLs = serviceManager.queryServiceRecord(serviceFilterConditionMap);
        if(serviceLs != null){
            for(int i=0;i<serviceLs.size();i++){
                ServiceRecord serviceRecord = (ServiceRecord)serviceLs.get(i);
                // The agent's other dealing services on this task are finished, so after the save
                // below the given service is this agent's only dealing service for the task. Other
                // agents' services are not touched.
                if(!serviceRecord.getServiceId().equals(service.getServiceId())){
                    serviceRecord.setFinishTime(DateUtil.getCurrentTime());
                    serviceRecord.setServiceStatus(ConstantConfig.getProperty("CC_DEALSTATUS_FINISHED"));
                    serviceManager.update(serviceRecord);
                }
            }
        }
        // A blank task id in the call parameter means the task does not exist yet, so it is added
        // instead of updated.
        if(StringUtils.trimToNull(callParameter.getTaskId()) != null){
            //编辑任务
            update(task);
        }else{
            //新建任务
            add(task);
        }
        /**
         * 解决转发给自己的工单，多次弹屏的功能
         */
        if(task instanceof RouteTask){
        	RouteTask routeTask = (RouteTask)task;
        	 // Only when the task was transferred to the current agent are the pending
        	 // "callmessagetips" messages for this task id deleted; the manager is fetched by bean
        	 // name.
        	 if(routeTask.getTransUser() != null && routeTask.getTransUser().equals(LoginUtil.getUserId())){
        		 StringBuffer hql = new StringBuffer();
        		 hql.append("from Message t where t.channelid='");
        		 hql.append("callmessagetips").append("' and t.businessid='").append(quoteHqlLiteral(task.getTaskId())).append("'");
                 MessageManager messageManager = (MessageManager) DefaultBeanFactory.getBean("message.messageManager");
                 Map messageMap = messageManager.queryMessage(hql.toString());
                 if (messageMap != null) {
                     messageManager.deleteMessageForFacade(new ArrayList(messageMap.values()));
                 }
             }
        }
        //保存服务
        serviceManager.saveOrUpdate(service);
    }
    public ServiceRecordManager getServiceManager() {
		return serviceManager;
	}
	/**
	 * Setter used for injection; every service-related method here depends on this being set.
	 */
	public void setServiceManager(ServiceRecordManager serviceManager) {
		this.serviceManager = serviceManager;
	}
}
