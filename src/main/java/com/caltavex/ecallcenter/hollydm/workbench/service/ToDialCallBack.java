package com.caltavex.ecallcenter.hollydm.workbench.service;

/**
 * @类名  ：ToDialCallBack
 *
 * @功能描述 ：外呼限制返回情况后的回调函数
 *
 */
public interface ToDialCallBack {

	/**
	 * 外呼回调函数
	 * @param sampleId	客户标示
	 * @param dmTaskId	外呼任务条的标示
	 * @param callerNum 呼叫号码
	 * @param calledNum 被叫号码
	 * @param type      外呼类型
	 */
	public void callBack(String sampleId,String dmTaskId,String callerNum,String calledNum,String type);
}
