/*
 * Serializable row of a scoring result tree. Each instance carries one item's score, amount and
 * level, its item and dispose ids, and the names and ids of the plan and template it belongs to.
 * Every value is set from outside; the class does no summing or tree building of its own.
 */
package com.caltavex.qcweb.result.po;

import java.io.Serializable;

public class ItemTree implements Serializable {
	private String rowID;

	public String getRowID() {
		return rowID;
	}

	public void setRowID(String rowID) {
		this.rowID = rowID;
	}


	/**
	 * Primitive float: it reads as 0.0 when never set and can't be null, so a missing score can't
	 * be told apart from a zero score.
	 */
	private float score;

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	/**
	 * The time is held as text; nothing here parses it or checks its format.
	 */
	private String time;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	private String itemID;

	public String getItemID() {
		return itemID;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	/**
	 * A String flag, not a boolean, so any test on it compares text.
	 */
	private String isLeaf;

	public String getIsLeaf() {
		return isLeaf;
	}

	public void setIsLeaf(String isLeaf) {
		this.isLeaf = isLeaf;
	}

	private String disposeID;

	public String getDisposeID() {
		return disposeID;
	}

	public void setDisposeID(String disposeID) {
		this.disposeID = disposeID;
	}

	/**
	 * Primitive int, 0 when never set.
	 */
	private int level;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	private String planName;

	public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	private String templateName;

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	private String aggentCode;

	public String getAggentCode() {
		return aggentCode;
	}

	public void setAggentCode(String aggentCode) {
		this.aggentCode = aggentCode;
	}

	/**
	 * Also a primitive float, so it defaults to 0.0 like score.
	 */
	private float amount;

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	private String itemName;

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	private String planID;

	public String getPlanID() {
		return planID;
	}

	public void setPlanID(String planID) {
		this.planID = planID;
	}

	private String templateID;

	public String getTemplateID() {
		return templateID;
	}

	public void setTemplateID(String templateID) {
		this.templateID = templateID;
	}

	private String memo;

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
