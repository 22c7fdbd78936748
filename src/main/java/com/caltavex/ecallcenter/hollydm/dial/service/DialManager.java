package com.caltavex.ecallcenter.hollydm.dial.service;

import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;
import com.caltavex.ecallcenter.hollydm.task.model.DMTask;

/**
 * Lifecycle of an outbound task: precontract, execute, hang up, finish or roll back. The
 * documented isToDial codes (0, 2, 3) are a separate set from the 2, 4 and 6 that the blacklist
 * listener returns, so callers should not assume the two line up.
 */
public interface DialManager {

	public static final String BEAN_ID = "dm.dialManager";

	/**
	 * 取消预约任务
	 * @param taskId
	 * @param isCompleteSample
	 */
	public void cancelPrecontractedTask(String taskId, boolean isCompleteSample) ;
	
	/**
	 * 变更任务为待外呼状态, 用于没有预览和预测时
	 * @param taskId
	 */
	public void updateJobTaskToDialStatus(String taskId);
	
	/**
	 * 更新客户的上次分配时间
	 * @param taskId
	 */
	public void updateJobTaskLastUser(String taskId);
	
	public boolean updateJobTaskDispatchMode(String taskId);
	
	/**
	 * 检查待执行任务状态，供呼入系统改IVR转坐席时使用
	 * @param callingno
	 * @param taskId
	 * @param jobId
	 * @param userId
	 */
	public ServiceRecord showWaitForExec(String callingno,String taskId,String jobId,String userId);
	
	/**
	 * 执行待执行任务，供呼入系统改IVR转坐席时使用
	 * @param callingno
	 * @param sampleId
	 * @param serviceId
	 */
	public Object[] onExecTaskForCallInWithSampleClone(String callingno,String sampleId,String serviceId);
	
	/** 
	 * 外呼任务执行
	 * @param callingno
	 * @param sampleId
	 * @param dmTask
	 */
	public ServiceRecord onExecTaskForDialer(String callingno,String sampleId,DMTask dmTask) ;
	
	public void onExecTask(String taskId,String serviceId);
	
	/**
	 * 预约任务
	 * @param taskId
	 * @param precontractTime
	 * @param remark
	 * @param userId
	 */
	public void precontractTask(String taskId,String precontractTime,String remark,String userId) ;
	/**
	 * 关闭任务
	 * @param jobId
	 * @param taskId
	 * @param scriptId
	 * @param serviceId
	 * @param remark
	 */
	public void finishTask(String jobId,String taskId,String scriptId,String serviceId,String remark) ;
	
	/**
	 * Overload that takes only the task id. The five-argument form also carries the job id, script
	 * id, service id and remark.
	 */
	public void finishTask(String taskId) ;
	
	/**
	 * 处理待执行任务，供预约/预览而未执行时使用
	 * @param taskId
	 */
	public void processTaskWithoutDial(String taskId) ;
	
	/**
	 * 话机挂机事件
	 * @param serviceId
	 * @param callOffFlag
	 * @param remark
	 * @param jobTaskId
	 */
	public void processOnCallOff(String serviceId,String callOffFlag,String remark,String jobTaskId);
	
	/**
	 * 判断是否可以外呼
	 * @param taskId
	 * @param calledNo
	 * @param projectId
	 * @return 0表示没限制，
	 * 2表示属于项目级的外呼限制，
	 * 3表示属于其他项目级的外呼限制
	 */
	public int isToDial(String taskId,String calledNo,String projectId);
	
	/**
	 * 话单落地前通知
	 * @param taskId
	 * @param projectId
	 */
	public void beforeFinish(String taskId,String projectId);
	
	/**
	 * 话单落地后通知
	 * @param taskId
	 * @param projectId
	 * @param resultCode
	 */
	public void afterFinish(String taskId,String projectId,String resultCode);
	
	/**
	 * 挂机后通知
	 */
	public void afterHangup(ServiceRecord serviceRecord,String taskId,String resultCode);
	
	/**
	 * 任务回滚
	 * @param taskId
	 */
	public void rollBackTask(String taskId);
	
}
