package com.caltavex.ecallcenter.hollydm.workbench.service;

import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;
import com.caltavex.ecallcenter.hollydm.task.model.DMTask;

/**
 * @description 工作平台服务类接口
 * 
 *
 */
public interface WorkBenchManager {
	
	/**
	 * 在```Spring```中的默认名称
	 */
	public static final String BEAN_ID = "workbench.workBenchManager";
	
	/**
	 * 呼入进来调用，准备弹出工作平台（需要先寻求一条预占用的任务，然后等候执行）
	 * 
	 * @param sampleId 样本标示
	 * @param callNo 主叫号码
	 * @param calledNo 被叫号码
	 * @param callOnTime 呼入时间
	 * @param callOnFlag 呼叫标志
	 * @param ivrLogId IVR日志ID
	 * @param isIvrCheck IVR校验结果
	 * @param agentId 坐席工号
	 * @param callId 通话ID
	 * @param ivrKeyInfo IVR按键信息
	 * @return ServiceRecord 通话记录
	 */
	public ServiceRecord processCallIn(String sampleId,String callNo,String calledNo,String callOnTime,String callOnFlag,String ivrLogId,String isIvrCheck,String agentId,String callId, String ivrKeyInfo);
	
	/**
	 * 取消一次预占用的任务
	 * 
	 * @param taskId 任务标示
	 * @param isCompleteSample true:完成样本，false:生成普通任务
	 */
	public void cancelPrecontractedTask(String taskId,boolean isCompleteSample);
	
	/**
	 * 是否显示 工作桌面
	 * @param isAuto 项目是否自动拨号
	 * @param isOtherPhone 是否拨打其他号码，为"true"时不预执行任务
	 * @param callingno 外呼的号码
	 * @param taskId 任务标识
	 * @param projectId 项目标识
	 * @param userId 工号
	 * @param sampleId 样本标识
	 * @return
	 */
	public ServiceRecord showWaitForExec(boolean isAuto,String isOtherPhone, String callingno, String taskId, String projectId,String userId , String sampleId );
	
	
	/**
	 * 呼入点击确定按钮时调用，下一步的需要连接 onExecTaskForDial
	 *   
	 * @param callingno 电话号码
	 * @param sampleId 客户标识
	 * @param serviceId 服务记录标识
	 * @param task 任务
	 * @return 一个封装了DM任务信息的SevrviceRecord对象
	 */
	public ServiceRecord onExecTaskForCallIn(String callingno,String sampleId,String serviceId,DMTask task);
	/**
	 * 
	 * 呼入点击确定按钮时调用
	 * @param callingno
	 * @param sampleId
	 * @param serviceId
	 * @return
	 */
	public Object[] onExecTaskForCallInWithSampleClone(String callingno,String sampleId,String serviceId);
	
    /**
     * 外呼Task ，正式执行任务
     * 
     * @param callingno 电话号码
     * @param sampleId 客户标识
     * @param task 任务
     * @return 一个封装了DM任务信息的SevrviceRecord对象
     */
	public ServiceRecord onExecTaskForDialer(String callingno, String sampleId, DMTask task);
	
	
	/**
	 * 流程触发时，做无效接触使用
	 * 
	 * @param taskId 任务ID
	 * @param serviceId 服务记录ID
	 * @param isPrecontract 是否预约任务，为"true"时删除预约消息
	 */
	public void onExecTask(String taskId,String serviceId,String isPrecontract);
	
	
	/**
	 * 一 预占任务，不走环节，有呼叫过来后再进行环节(定时触发DM外呼任务所调用)
	 * @param taskId
	 * @param precontractTime
	 * @param userId
	 */
	public void precontractTask(String taskId,String precontractTime,String userId);
	
	/**
	 * 完成任务
	 * @param projectId
	 * @param taskId
	 * @param sampleId
	 * @param defaultScriptId
	 * @param serviceId
	 * @param callOffFlag
	 * @param remark
	 */
	public void finishTask( String projectId, String taskId, String sampleId,String defaultScriptId, String serviceId, String callOffFlag, String remark);
	
	/**
	 * Overload keyed only by the task id. Unlike the form above, the caller passes no project,
	 * sample, script, service record, call-off flag or remark.
	 */
	public void finishTask(String taskId);
	
	/**
	 * 本方法处理不需要上呼叫平台的任务
	 * @param taskId
	 */
	public void processTaskWithoutDial(String taskId);
	
	/**
	 * 挂机的时候调用
	 * 
	 * @param serviceId
	 * @param callOffFlag
	 * @param remark
	 * @param sampleId
	 * @param taskId
	 * @param isConnect
	 */
	public void processOnCallOff(String serviceId,String callOffFlag,String remark,String sampleId,String taskId,String isConnect);
	
	/**
	 * 客户号码外呼限制
	 */
	public int isToDial(String sampleId,String telephoneNum,String project_id,String type);
	
	
	/**
	 * 任务完成前被调用
	 */
	public void beforeFinish(String taskId , String projId);
	
	/**
	 * 任务完成后被调用
	 * @param  projId 项目id
	 */
	public void afterFinish(String taskId , String projId , String resultCode);
	
	/**
	 * 话后调用接口，可进行外呼限制
	 */
	public void afterHangup(ServiceRecord serviceRecord ,String taskId , String resultCode);

}
