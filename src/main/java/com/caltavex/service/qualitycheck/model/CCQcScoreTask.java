/*
 * Holds one scoring task tied to a template: a code and name, start and end times as strings,
 * three status flags, the template id, the creator and a remark. The flags are String codes whose
 * meanings are given at their fields, and nothing here checks that they hold those values.
 * Equality, hash code and string form use only scoreTaskCode.
 */
package com.caltavex.service.qualitycheck.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 功能：模板评分任务表
 * 表：ct_cc_qc_score_task
 */
public class CCQcScoreTask implements Serializable{
/**
 * 模板任务代码
 */
    private String scoreTaskCode;
/**
 * 模板任务名称
 */
    private String scoreTaskName;

    /**
     * Start and end are plain strings, so nothing here makes the start come before the end.
     */
    private String startTime;

    private String endTime;
//是否允许删除 0允许，1不允许
    private String isSingle;
//0开启，1关闭
    private String isClose;
//0为激活，1为冻结
   private  String isSelect;

    /**
     * Links the task to a template row by id only; the template object itself is not kept.
     */
    private String templetId;

    private String creator;

    private String remark;
    

    

    public String getIsClose() {
		return isClose;
	}


	public void setIsClose(String isClose) {
		this.isClose = isClose;
	}


	public String getCreator() {
		return creator;
	}


	public void setCreator(String creator) {
		this.creator = creator;
	}


	public String getIsSelect() {
		return isSelect;
	}


	public void setIsSelect(String isSelect) {
		this.isSelect = isSelect;
	}


	/**
	 * The argument order differs from the field order: isClose, isSelect and isSingle come before
	 * templetId, and creator comes last, after remark. Since all ten arguments are Strings,
	 * swapping two of them still compiles.
	 */
	public CCQcScoreTask(String scoreTaskCode, String scoreTaskName,
			String startTime, String endTime, String isClose,
			String isSelect,String isSingle,
			String templetId, String remark,String creator) {
		super();
		this.scoreTaskCode = scoreTaskCode;
		this.scoreTaskName = scoreTaskName;
		this.startTime = startTime;
		this.endTime = endTime;
		this.isClose = isClose;
		this.isSelect = isSelect;
		this.isSingle = isSingle;
		this.templetId = templetId;
		this.remark = remark;
		this.creator = creator;
	}


	public CCQcScoreTask(){
    	
    }
    

	public String getScoreTaskCode() {
		return scoreTaskCode;
	}

	public void setScoreTaskCode(String scoreTaskCode) {
		this.scoreTaskCode = scoreTaskCode;
	}

	public String getScoreTaskName() {
		return scoreTaskName;
	}

	public void setScoreTaskName(String scoreTaskName) {
		this.scoreTaskName = scoreTaskName;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getIsSingle() {
		return isSingle;
	}

	public void setIsSingle(String isSingle) {
		this.isSingle = isSingle;
	}

	public String getTempletId() {
		return templetId;
	}

	public void setTempletId(String templetId) {
		this.templetId = templetId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	
	public String toString() {
		return new ToStringBuilder(this).append("scoreTaskCode", getScoreTaskCode())
		.toString();
	}

	/**
	 * Two tasks with null codes compare equal. A null argument returns false because instanceof
	 * fails.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof CCQcScoreTask) ) return false;
		CCQcScoreTask castOther = (CCQcScoreTask) other;
		return new EqualsBuilder().append(this.getScoreTaskCode(),
					castOther.getScoreTaskCode()).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getScoreTaskCode()).toHashCode();
	}
}
