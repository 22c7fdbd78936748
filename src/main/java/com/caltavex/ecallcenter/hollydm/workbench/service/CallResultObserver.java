package com.caltavex.ecallcenter.hollydm.workbench.service;

/**
 * @类名  ：CallResultObserver
 *
 * @功能描述 ：接口用于获取访问结果
 *
 */
public interface CallResultObserver {
	/**
	 * Bean名称
	 */
	public static final String BEAN_ID = "workbench.callResultObserver";
	/**
	 * 在挂机时获取访问结果
	 * 
	 * @param sampleId	样本标识
	 * @param callOffFlag 挂机标志含义
	 * @return 访问结果
	 */
	public String locateResultOnHangup(String sampleId,String callOffFlag);
	
	
	
	/**
	 * @方法名 ：locateResultOnFinish
	 *
	 * @功能描述 ：点击完成时获取访问结果
	 *
	 * @param projectId
	 * @param sampleId
	 * @param defaultScriptId
	 * @return 访问结果
	 */
	public String locateResultOnFinish(String projectId,String sampleId,String defaultScriptId);
}
