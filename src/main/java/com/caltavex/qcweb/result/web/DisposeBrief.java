package com.caltavex.qcweb.result.web;

/**
 * Pairs one scoring record ID with the code of the inspector who made that scoring record.
 */
public class DisposeBrief {
	private String qcCode; // 检查人
	private String disposeId; // 打分记录ID
	
	/**
	 * 获取disposeId
	 * @return disposeId - disposeId。
	 */
	public String getDisposeId() {
		return disposeId;
	}
	/**
	 * 设置disposeId
	 * @param disposeId 。
	 */
	public void setDisposeId(String disposeId) {
		this.disposeId = disposeId;
	}
	/**
	 * 获取qcCode
	 * @return qcCode - qcCode。
	 */
	public String getQcCode() {
		return qcCode;
	}
	/**
	 * 设置qcCode
	 * @param qcCode 。
	 */
	public void setQcCode(String qcCode) {
		this.qcCode = qcCode;
	} 
}
