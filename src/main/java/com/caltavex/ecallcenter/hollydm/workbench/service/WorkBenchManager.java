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
	 * @param defautProjId 默认项目ID
	 * @param defaultScriptId 默认脚本ID
	 * @param sampleId 样本标示
	 * @param taskId 任务标示
	 * @param processId 如果是流程触发，流程标示
	 * @param fromTel 呼入号码（有可能为空）
	 * @param toTel 进入技能组号码
	 * @param flag   有效标志，0呼入 1呼出
	 * @param userId 工号
	 * @param uuid   通话ID
	 * @return ServiceRecord 通话记录
	 */
	public ServiceRecord processCallIn(String defautProjId,String defaultScriptId,String sampleId,String taskId,String processId,String fromTel,String toTel,String flag,String userId, String uuid);
	
	/**
	 * 取消一次预占用的任务
	 * 
	 * @param sampleId 样本标示
	 * @param onCallOff true:表示挂机取消
	 */
	public void cancelPrecontractedTask(String sampleId,boolean onCallOff);
	
	/**
	 * 是否显示 工作桌面
	 * @param isContinue 是否继续做业务
	 * @param curSampleId 正在做业务的样本
	 * @param curCustomerId 正在做业务的客户
	 * @param curProjectId 当前客户对应的项目标识
	 * @param curExecuteTaskId 当前客户对应的任务标识
	 * @param calling 主叫号码
	 * @param calledId 被叫号码
	 * @return
	 */
	public ServiceRecord showWaitForExec(boolean isContinue,String curSampleId, String curCustomerId, String curProjectId, String curExecuteTaskId,String calling , String calledId );
	
	
	/**
	 * 呼入点击确定按钮时调用，下一步的需要连接 onExecTaskForDial
	 *   
	 * @param dmTaskId 任务标识
	 * @param sampleId 客户标识
	 * @param fromTel  电话号码
	 * @param task 任务
	 * @return 一个封装了DM任务信息的SevrviceRecord对象
	 */
	public ServiceRecord onExecTaskForCallIn(String dmTaskId,String sampleId,String fromTel,DMTask task);
	/**
	 * 
	 * 呼入点击确定按钮时调用
	 * @param sampleId
	 * @param dmTaskId
	 * @param callInNum
	 * @return
	 */
	public Object[] onExecTaskForCallInWithSampleClone(String sampleId,String dmTaskId,String callInNum);
	
    /**
     * 外呼Task ，正式执行任务
     * 
     * @param projId 项目标识 
     * @param dmTaskId 任务标识
     * @param sampleId 客户标识
     * @return 一个封装了DM任务信息的SevrviceRecord对象
     */
	public ServiceRecord onExecTaskForDialer(String callingno, String sampleId, DMTask task);
	
	
	/**
	 * 流程触发时，做无效接触使用
	 * 
	 * @param projId 项目ID
	 * @param projType 项目类型
	 * @param sampleId 样本ID
	 */
	public void onExecTask(String projId,String projType,String sampleId);
	
	
	/**
	 * 一 预占任务，不走环节，有呼叫过来后再进行环节(定时触发DM外呼任务所调用)
	 * @param dmTaskId
	 * @param sampleId
	 * @param customerId
	 */
	public void precontractTask(String dmTaskId,String sampleId,String customerId);
	
	/**
	 * 完成任务
	 * @param projId
	 * @param dmTaskId
	 * @param sampleId
	 * @param customerId
	 * @param orderId
	 * @param resultCode
	 * @param description
	 */
	public void finishTask( String projId, String dmTaskId, String sampleId,String customerId, String orderId, String resultCode, String description);
	
	/**
	 * Overload keyed only by the sample id. Unlike the form above, the caller passes no project,
	 * task, customer, order, result code or description.
	 */
	public void finishTask(String sampleId);
	
	/**
	 * 本方法处理不需要上呼叫平台的任务
	 * @param sampleId
	 */
	public void processTaskWithoutDial(String sampleId);
	
	/**
	 * 挂机的时候调用
	 * 
	 * @param sampleId
	 * @param dmTaskId
	 * @param fromTel
	 * @param toTel
	 * @param callOffFlag
	 * @param projId
	 */
	public void processOnCallOff(String sampleId,String dmTaskId,String fromTel,String toTel,String callOffFlag,String projId);
	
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
	public void afterHangup(ServiceRecord serviceRecord ,String inboundType , String type);

}
