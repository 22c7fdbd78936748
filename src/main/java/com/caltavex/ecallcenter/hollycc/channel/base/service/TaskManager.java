package com.caltavex.ecallcenter.hollycc.channel.base.service;

import com.caltavex.ecallcenter.hollycc.channel.base.model.CallContext;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallParameter;
import com.caltavex.ecallcenter.hollycc.channel.base.model.Task;
import com.caltavex.ecallcenter.hollycc.channel.base.model.TaskConfigHolder;
import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;
import com.caltavex.service.system.exception.BusinessException;

import java.util.List;

/**
 * 服务类接口, 各种类型任务的操作方法都在这里维护
 */
public interface TaskManager {
    /**
     * Bean name of the task service. Code that fetches it by name must use exactly this string.
     */
    public static final String BEAN_ID="cc.taskmanager";
    /**
     * 添加任务
     * @param task 任务参数
     * @throws BusinessException
     */
    public void addTask(Task task) throws BusinessException ;
    
    /**
     * Saves the task together with a service record generated from it for the given channel type
     * and direction; the overload below takes a full ServiceRecord instead.
     */
    public void addTaskAndService(Task task, String channelType, String direction) throws BusinessException;

	public void addTaskAndService(Task task, ServiceRecord serviceRecord) throws BusinessException;
    
    /**
     * 更新任务
     * @param task 任务参数
     * @throws BusinessException
     */
    public void updateTask(Task task) throws BusinessException;
    
    /**
	 * 更新任务和服务
	 */
    public void updateTaskAndService(Task task, boolean selfServiceOnly, boolean dealingStatusOnly)throws BusinessException;
    
    /**
     * 下发任务
     */
    public void sendTask(Task task) throws BusinessException;
    
    /**
     * 获取任务
     * @return
     * @throws BusinessException 
     */
    public Task getTask(String taskId, String taskType) throws BusinessException;
    
    /**
     * 取得任务配置属性
     * @param taskType
     * @return
     * @throws BusinessException 
     */
    public TaskConfigHolder getTaskConfig(String taskType) throws BusinessException;
    
    /**
     * 取得任务扩展配置属性
     * @param taskType
     * @return
     * @throws BusinessException 
     */
    public List getTaskExtendParamConfig(String taskType) throws BusinessException;
    
    
    /**
     * 获取可以分发的任务
     * @return 任务列表
     * @throws BusinessException 
     */
    public List getRouteableTask() throws BusinessException;
    /**
     * 获取可重发的任务
     * @return 任务列表
     * @throws BusinessException 
     */
    public List getResendableTask() throws BusinessException;
    
    /**
     * 完成任务
     * @param taskId
     * @param taskType
     * @param serviceId
     * @throws BusinessException 
     */
    public boolean completeTask(String taskId, String taskType, String serviceId)throws BusinessException;
    
    /**
     * 完成业务对应的任务
     * @param biznessType
     * @param biznessEntityNo
     * @param taskType       任务类型
     * @throws BusinessException 
     */
    public void completeBiznessRefTasks(String biznessType, String biznessEntityNo,String taskType)throws BusinessException;
    
    /**
     * 获取业务对应的任务
     * @param biznessType    业务类型
     * @param biznessEntityNo 业务编号
     * @param taskType       任务类型
     * @return
     * @throws BusinessException 
     */
    public List getTaskByBizness(String biznessType, String biznessEntityNo,String taskType)throws BusinessException;
    
    /**
     * 取消待处理任务
     * @param task
     */
    public void cancelTask(Task task)throws BusinessException;
    
    /******
     * 根据任务ID和任务类型绑定客户的唯一标识
     * @param customerNo
     * @param taskId
     * @throws BusinessException
     */
    public void updateCustomer(String customerNo, String taskId, String taskType)throws BusinessException;
    
    
    /**
     * 取得呼叫参数
     * @param taskId 任务ID
     * @param taskType 任务类型
     * @return
     * @throws BusinessException
     */
    public CallParameter getCallParameter(String taskId, String taskType)throws BusinessException;
    
    /**
     * 取得任务对应的CallContext
     * @param taskId
     * @param taskType
     * @return
     * @throws BusinessException
     */
    public CallContext getCallContext(String taskId, String taskType)throws BusinessException;
    
    /**
     * 取得任务对应的CallContext
     * @param taskId
     * @param taskType
     * @param serviceId 服务ID，为空则取当前座席的任务服务
     * @return
     * @throws BusinessException
     */
    public CallContext getCallContext(String taskId, String taskType, String serviceId)throws BusinessException;
    
    /**
     * 任务转单
     * @param taskId 任务编号
     * @param taskType 任务类型
     * @param channelType 渠道类型
     * @param dispatchMode 派发方式
     * @param dispatchee 转单目标
     * @throws BusinessException 
     */
    public void forwardTask(String taskId, String taskType,String channelType,String dispatchMode,String dispatchee) throws BusinessException;

	/**
	 * The batch methods below apply one task type to every id in the array.
	 */
	public void batchDeleteTask(String[] ids, String taskType) throws BusinessException;

	/**
	 * Dispatches the listed tasks with the given dispatch mode to the given dispatchee.
	 * isRedispatch tells whether they are dispatched again rather than for the first time, and so
	 * which permission each task must pass; tasks that fail it are left unchanged.
	 */
	public void batchDispatchTask(String[] ids, String taskType,String dispatchMode,String dispatchee, boolean isRedispatch) throws BusinessException;

	public void batchCancelTask(String[] ids, String taskType) throws BusinessException;

	/**
	 * Resends every task in the array under the same task type.
	 */
	public void batchResendTask(String[] ids, String taskType) throws BusinessException;

	/**
	 * 更新任务和服务和task的条件部分
	 * @param task
	 * @param service
	 * @param callParameter
	 * @throws BusinessException
	 */
	public void updateTaskAndServiceInProcess(Task task,
			ServiceRecord service, CallParameter callParameter) throws BusinessException;
}
