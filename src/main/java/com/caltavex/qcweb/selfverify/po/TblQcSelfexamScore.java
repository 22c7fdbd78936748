/*
 * Serializable bean for one scored item of a self-check paper, linking an item ID to its plan,
 * template and paper. It also carries the score, amount, level and leaf flag, plus display names
 * for the template, plan and item. Two constructors fill different subsets of the fields and the
 * setters fill the rest; it has no logic beyond that.
 */
package com.caltavex.qcweb.selfverify.po;

import java.io.Serializable;

/**
* <p>Title: 自检打分明细表</p>
* <p>Description:自检打分明细表实体Bean</p>
*/
public class TblQcSelfexamScore implements Serializable{

	/**
	 * Neither constructor sets rowId, so it stays null until setRowId is called.
	 */
	private String rowId;  //ID
	private String markItemId;  //题目ID
	private String planId;  //质检计划ID
    /**
     * Score and amount use the Double wrapper, so null can mean "not set"; a bean built with the
     * five-argument constructor has both as null, and unboxing them into a double would throw.
     */
    private Double markItemScore;  //题目分数
	private Double markItemAmount ;  //题目金额
	// Constructors

	/**
	 * <p>Description : 无参数的构造函数</p>
	 */
	public TblQcSelfexamScore() {
	}

	/**
	 * <p>Description : 构造函数</p>
	 * @param markItemId
	 * @param planId
	 * @param noteLevel
	 * @param isLeaf
	 * @param templateId
	 */
	public TblQcSelfexamScore(String markItemId, String planId,
			Long noteLevel, String isLeaf, String templateId) {
		// The short constructor fills only the item, plan, level, leaf flag and template, leaving
		// the score, amount, three names and paperId null.
		this.markItemId = markItemId;
		this.planId = planId;
		this.noteLevel = noteLevel;
		this.isLeaf = isLeaf;
		this.templateId = templateId;
	}

	/**
	 * <p>Description : 构造函数</p>
	 * @param markItemId
	 * @param planId
	 * @param markItemScore
	 * @param markItemAmount
	 * @param noteLevel
	 * @param isLeaf
	 * @param templateId
	 * @param templateName
	 * @param planName
	 * @param markItemName
	 * @param paperId
	 */
	public TblQcSelfexamScore(String markItemId, String planId,
			Double markItemScore, Double markItemAmount, Long noteLevel,
			String isLeaf, String templateId, String templateName,
			String planName, String markItemName, String paperId) {
		// The full constructor sets every field except rowId.
		this.markItemId = markItemId;
		this.planId = planId;
		this.markItemScore = markItemScore;
		this.markItemAmount = markItemAmount;
		this.noteLevel = noteLevel;
		this.isLeaf = isLeaf;
		this.templateId = templateId;
		this.templateName = templateName;
		this.planName = planName;
		this.markItemName = markItemName;
		this.paperId = paperId;
	}

	/**
	 * These fields are declared after the constructors, but Java lets the constructor bodies above
	 * assign them regardless of where they sit in the class.
	 */
	private Long noteLevel;  //题目等级
    /**
     * The leaf flag is held as a String, not a boolean, so callers compare its text value.
     */
    private String isLeaf;  //是否是叶子节点
    private String templateId;  //模版ID
    
    private String templateName; //模版名称
    private String planName; //计划名称
    private String markItemName;//题目名称
    private String paperId;//试卷ID

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public String getMarkItemName() {
		return markItemName;
	}

	public void setMarkItemName(String markItemName) {
		this.markItemName = markItemName;
	}

	public String getPaperId() {
		return paperId;
	}

	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}

	// Property accessors
	public String getRowId() {
		return this.rowId;
	}
	
	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

	public String getMarkItemId() {
		return this.markItemId;
	}
	
	public void setMarkItemId(String markItemId) {
		this.markItemId = markItemId;
	}

	public String getPlanId() {
		return this.planId;
	}
	
	public void setPlanId(String planId) {
		this.planId = planId;
	}


	public Double getMarkItemScore() {
		return markItemScore;
	}

	public void setMarkItemScore(Double markItemScore) {
		this.markItemScore = markItemScore;
	}

	public Double getMarkItemAmount() {
		return markItemAmount;
	}

	public void setMarkItemAmount(Double markItemAmount) {
		this.markItemAmount = markItemAmount;
	}



	public Long getNoteLevel() {
		return this.noteLevel;
	}
	
	/**
	 * <p>Description : 设置题目等级</p>
	 * @param noteLevel
	 *
	 */
	public void setNoteLevel(Long noteLevel) {
		this.noteLevel = noteLevel;
	}

	public String getIsLeaf() {
		return this.isLeaf;
	}
	
	/**
	 * <p>Description : 设置是否是叶子节点</p>
	 * @param isLeaf
	 *
	 */
	public void setIsLeaf(String isLeaf) {
		this.isLeaf = isLeaf;
	}

	public String getTemplateId() {
		return this.templateId;
	}
	
	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}
}
