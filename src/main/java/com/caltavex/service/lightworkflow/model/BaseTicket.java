/*
 * Serializable bean with the routing state shared by live and archived tickets: creator, current
 * and previous stage, action, handler, time and comment, timers for the current stage, state
 * flags, sharing lists, contact details, ten spare columns and a step count. It has no logic;
 * every property is a plain getter and setter pair, so keeping current and last values in step
 * falls to the code that moves a ticket.
 */
package com.caltavex.service.lightworkflow.model;

import java.io.Serializable;

/**
 * 单据与历史单据共有的流转属性
 */
public class BaseTicket implements Serializable {

	/**
	 * Fixed at 1 so serialized tickets stay readable while the fields stay compatible; change it
	 * when the field layout changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Workflow id, stage and action are all free strings; this bean validates none of them.
	 */
	private String workflowId;	// 工作流(业务)标识
	private String description;	// 描述
	/**
	 * Stage, action, handler, time and comment each come as a current/last pair; no setter copies
	 * the current value into the last one, so the moving code must do that before overwriting.
	 */
	private String currentStage;	// 当前阶段
	private String lastStage;	// 上一阶段
	private String currentAction;	// 当前动作
	private String lastAction;	// 上一动作
	/**
	 * Handler ids are plain strings; nothing here checks that a user with that id exists.
	 */
	private String currentUserId;	// 当前处理人
	private String lastUserId;	// 上一处理人
	private String createUserId;	// 创建人
	/**
	 * All times are kept as text, so comparing or sorting them depends on the format the writer
	 * uses.
	 */
	private String currentDealTime;	// 当前处理时间
	private String lastDealTime;	// 上一处理时间
	private String currentDealComment;	// 当前处理意见
	private String lastDealComment;	// 上一处理意见
	/**
	 * The current stage's start and overtime are kept apart from the deal times and are not reset
	 * here when the stage changes.
	 */
	private String currentStageStartTime;	// 当前阶段开始时间
	private String currentStageOverTime;	// 当前阶段超时时间
	/**
	 * Run and control states are free strings; no set of allowed values is enforced in this class.
	 */
	private String runState;	// 运行状态
	private String controlState;	// 控制状态
	/**
	 * Any string is accepted; the 0 and 1 values are not enforced here.
	 */
	private String belongTo;	// 归属类型: 0实体 1临时实体
	private String belongToId;	// 归属人
	/**
	 * share, countersign and carbonCopy each hold user ids in a single String; how several ids are
	 * separated is up to the code that writes them.
	 */
	private String share;	// 共享给的用户
	private String countersign;	// 会签用户
	private String carbonCopy;	// 抄送用户
	private String contact;	// 联系人
	private String contactNumber;	// 联系电话
	/**
	 * Spare columns blank1 to blank10 carry no fixed meaning in this class; any meaning comes from
	 * the code that reads and writes them.
	 */
	private String blank1;	// 备用字段
	private String blank2;	// 备用字段
	private String blank3;	// 备用字段
	private String blank4;	// 备用字段
	private String blank5;	// 备用字段
	private String blank6;	// 备用字段
	private String blank7;	// 备用字段
	private String blank8;	// 备用字段
	private String blank9;	// 备用字段
	private String blank10;	// 备用字段
	/**
	 * Primitive int, so a new ticket starts at 0 and, unlike the String properties, it can never
	 * be null.
	 */
	private int step;	// 流转步数

	public String getWorkflowId() {
		return workflowId;
	}

	public void setWorkflowId(String workflowId) {
		this.workflowId = workflowId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCurrentStage() {
		return currentStage;
	}

	public void setCurrentStage(String currentStage) {
		this.currentStage = currentStage;
	}

	public String getLastStage() {
		return lastStage;
	}

	public void setLastStage(String lastStage) {
		this.lastStage = lastStage;
	}

	public String getCurrentAction() {
		return currentAction;
	}

	public void setCurrentAction(String currentAction) {
		this.currentAction = currentAction;
	}

	public String getLastAction() {
		return lastAction;
	}

	public void setLastAction(String lastAction) {
		this.lastAction = lastAction;
	}

	public String getCurrentUserId() {
		return currentUserId;
	}

	public void setCurrentUserId(String currentUserId) {
		this.currentUserId = currentUserId;
	}

	public String getLastUserId() {
		return lastUserId;
	}

	public void setLastUserId(String lastUserId) {
		this.lastUserId = lastUserId;
	}

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public String getCurrentDealTime() {
		return currentDealTime;
	}

	public void setCurrentDealTime(String currentDealTime) {
		this.currentDealTime = currentDealTime;
	}

	public String getLastDealTime() {
		return lastDealTime;
	}

	public void setLastDealTime(String lastDealTime) {
		this.lastDealTime = lastDealTime;
	}

	public String getCurrentDealComment() {
		return currentDealComment;
	}

	public void setCurrentDealComment(String currentDealComment) {
		this.currentDealComment = currentDealComment;
	}

	public String getLastDealComment() {
		return lastDealComment;
	}

	public void setLastDealComment(String lastDealComment) {
		this.lastDealComment = lastDealComment;
	}

	public String getCurrentStageStartTime() {
		return currentStageStartTime;
	}

	public void setCurrentStageStartTime(String currentStageStartTime) {
		this.currentStageStartTime = currentStageStartTime;
	}

	public String getCurrentStageOverTime() {
		return currentStageOverTime;
	}

	public void setCurrentStageOverTime(String currentStageOverTime) {
		this.currentStageOverTime = currentStageOverTime;
	}

	public String getRunState() {
		return runState;
	}

	public void setRunState(String runState) {
		this.runState = runState;
	}

	public String getControlState() {
		return controlState;
	}

	public void setControlState(String controlState) {
		this.controlState = controlState;
	}

	public String getBelongTo() {
		return belongTo;
	}

	public void setBelongTo(String belongTo) {
		this.belongTo = belongTo;
	}

	public String getBelongToId() {
		return belongToId;
	}

	public void setBelongToId(String belongToId) {
		this.belongToId = belongToId;
	}

	public String getShare() {
		return share;
	}

	public void setShare(String share) {
		this.share = share;
	}

	public String getCountersign() {
		return countersign;
	}

	public void setCountersign(String countersign) {
		this.countersign = countersign;
	}

	public String getCarbonCopy() {
		return carbonCopy;
	}

	public void setCarbonCopy(String carbonCopy) {
		this.carbonCopy = carbonCopy;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public String getBlank1() {
		return blank1;
	}

	public void setBlank1(String blank1) {
		this.blank1 = blank1;
	}

	public String getBlank2() {
		return blank2;
	}

	public void setBlank2(String blank2) {
		this.blank2 = blank2;
	}

	public String getBlank3() {
		return blank3;
	}

	public void setBlank3(String blank3) {
		this.blank3 = blank3;
	}

	public String getBlank4() {
		return blank4;
	}

	public void setBlank4(String blank4) {
		this.blank4 = blank4;
	}

	public String getBlank5() {
		return blank5;
	}

	public void setBlank5(String blank5) {
		this.blank5 = blank5;
	}

	public String getBlank6() {
		return blank6;
	}

	public void setBlank6(String blank6) {
		this.blank6 = blank6;
	}

	public String getBlank7() {
		return blank7;
	}

	public void setBlank7(String blank7) {
		this.blank7 = blank7;
	}

	public String getBlank8() {
		return blank8;
	}

	public void setBlank8(String blank8) {
		this.blank8 = blank8;
	}

	public String getBlank9() {
		return blank9;
	}

	public void setBlank9(String blank9) {
		this.blank9 = blank9;
	}

	public String getBlank10() {
		return blank10;
	}

	public void setBlank10(String blank10) {
		this.blank10 = blank10;
	}

	/**
	 * Returns the stored count; this class never increments it.
	 */
	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

}
