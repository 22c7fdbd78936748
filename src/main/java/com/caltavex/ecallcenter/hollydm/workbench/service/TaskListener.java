package com.caltavex.ecallcenter.hollydm.workbench.service;

import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;

/**
 * @类名  ：TaskListener
 *
 * @功能描述 ：工作平台显示任务时呼叫的接口，可用于插接口实现外呼限制
 *
 */
public interface TaskListener {
	
	/**
	 * Bean名称
	 */
	public static final String BEAN_ID = "workbench.taskListerManager";
	/**
	 * 拨打前,是否限制该号码外呼
	 * 
	 * @param sampleId	客户标示
	 * @param telephoneNum 需要外呼的号码
	 * @param project_id   项目ID
	 * @param type         外呼类型
	 * @return 不为0的返回值时，当前外呼被终止；不同的返回值代表不同的限制原因
	 */
	public int onDialing(String sampleId,String telephoneNum,String project_id,String type);
	
	
	/**
	 * 任务完成前被调用。
	 * 
	 * @param taskId         任务ID
	 * @param projectId      项目ID
	 * @return               返回值有::任务被终止：0=不被终止（目前采用）
	 */
	public int beforeFinish(String taskId,String projectId);
	
	
	/**
	 * 任务完成后被调用。
	 * 
	 * @param taskId         任务ID
	 * @param projectId      项目ID
	 * @param resultCode     访问结果
	 * @return               返回值有::任务被终止：0=不被终止（目前采用）
	 */
	public int afterFinish(String taskId, String projectId, String resultCode);
	
	/**
	 * 事后话后被调用接口  
	 * 
	 * @param record   当前通话记录
	 * @param taskId 任务ID
	 * @param resultCode 访问结果
	 * @return           返回值   0=不被终止（目前采用）
	 */
	public int afterHangup(ServiceRecord record , String taskId , String resultCode);
	
}
