package com.caltavex.qcweb.result.web;

import java.util.ArrayList;
import java.util.List;

/**
 * Bean for one paper. The scoring records against the paper are held in disposeBrief.
 */
public class PaperDetail {
	private String paperNo;
	private String qcCode;
	private String planName;
	private String agentCode;
	private String paperId;
	private String isConfirm; 
	/**
	 * The array is stored and returned by reference. Changes made through either side show up in
	 * this bean.
	 */
	private String[] contentCode;
	private String templateName; // 模板名称
	private String score;
	private String amount;
	/**
	 * Public and never null. getDisposeBrief returns this same list, so entries are added by
	 * changing it directly.
	 */
	public List disposeBrief = new ArrayList();
	
	/**
	 * Null until setFinalResult is called. Readers must allow for a missing list.
	 */
	public List finalResult;
	
	/**
	 * 获取agentCode
	 * @return agentCode - agentCode。
	 */
	public String getAgentCode() {
		return agentCode;
	}
	/**
	 * 设置agentCode
	 * @param agentCode 。
	 */
	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}
	
	/**
	 * 获取contentCode
	 * @return contentCode - contentCode。
	 */
	public String[] getContentCode() {
		return contentCode;
	}
	/**
	 * 设置contentCode
	 * @param contentCode 。
	 */
	public void setContentCode(String[] contentCode) {
		this.contentCode = contentCode;
	}
	public List getDisposeBrief() {
		return disposeBrief;
	}
	public void setDisposeBrief(List disposeBrief) {
	}
	/**
	 * 获取paperId
	 * @return paperId - paperId。
	 */
	public String getPaperId() {
		return paperId;
	}
	/**
	 * 设置paperId
	 * @param paperId 。
	 */
	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}
	/**
	 * 获取planName
	 * @return planName - planName。
	 */
	public String getPlanName() {
		return planName;
	}
	/**
	 * 设置planName
	 * @param planName 。
	 */
	public void setPlanName(String planName) {
		this.planName = planName;
	}
	/**
	 * 获取isConfirm
	 * @return isConfirm - isConfirm。
	 */
	public String getIsConfirm() {
		return isConfirm;
	}
	/**
	 * 设置isConfirm
	 * @param isConfirm 。
	 */
	public void setIsConfirm(String isConfirm) {
		this.isConfirm = isConfirm;
	}
	/**
	 * 获取paperNo
	 * @return paperNo - paperNo。
	 */
	public String getPaperNo() {
		return paperNo;
	}
	/**
	 * 设置paperNo
	 * @param paperNo 。
	 */
	public void setPaperNo(String paperNo) {
		this.paperNo = paperNo;
	}
	/**
	 * 获取finalResult
	 * @return finalResult - finalResult。
	 */
	public List getFinalResult() {
		return finalResult;
	}
	/**
	 * 设置finalResult
	 * @param finalResult 。
	 */
	public void setFinalResult(List finalResult) {
		this.finalResult = finalResult;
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
