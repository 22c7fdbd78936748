package com.caltavex.ecallcenter.hollydm.dial.service;

import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;

/**
 * Hooks called around a dial. For onDialing, 0 means not restricted and any other value names a
 * restriction type.
 */
public interface TaskListener {

	public static final String BEAN_ID = "workbench.taskListerManager";
	
	/**
	 * 通话开始
	 * @param taskId
	 * @param calledNo
	 * @param projectId
	 * @return 受限类型，0表示不受限
	 */
	public int onDialing(String taskId, String calledNo, String projectId);
	
	/**
	 * 整理话单前通知
	 * @param taskId
	 * @param projectId
	 */
	public int beforeFinish(String taskId,String projectId);
	
	/**
	 * 整理完话单后通知
	 * @param taskId
	 * @param projectId
	 * @param dispositionId
	 */
	public int afterFinish(String taskId,String projectId,String dispositionId);
	
	/**
	 * 挂机后通知
	 * @param serviceRecord
	 * @param taskId
	 * @param userId
	 * @param isConnect
	 */
	public int afterHangup(ServiceRecord serviceRecord,String taskId,String userId,boolean isConnect);
	
}
