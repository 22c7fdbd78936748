/*
 * Carries one quality-check score row: the template and parameter that were scored, the BigDecimal
 * score, the use_id and target_use_id values, the score time, the score category and item, and a
 * remark. Identity rests only on score_id, and no constructor sets it. Freshly built scores
 * therefore compare equal to each other and share a hash code until setScore_id is called, so a
 * HashSet of unsaved scores keeps only one of them.
 */
package com.caltavex.service.qualitycheck.model;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 功能：评分
 * 表：ct_cc_qc_score 
 */
public class CCQcScore implements Serializable{
    private String score_id;
		
    private String score_code;

    private String templet_id;

    private String templet_name;

    private String para_name;

    private BigDecimal score;

    private String use_id;

    /**
     * The time is kept as a String in whatever format the caller supplies; nothing here parses or
     * checks it.
     */
    private String score_time;

    private String target_use_id;
    
    private String score_cont_type;//评分种类
    
    private String score_cont_index;//评分项
    
    //质检备注
    private String remark;
    
  
    /**
     * Fills every field except score_id. templet_name, target_use_id, score_cont_type,
     * score_cont_index and remark are set only by this constructor.
     */
    public CCQcScore(String score_code, String templet_id,
			String templet_name, String para_name, BigDecimal score,
			String use_id, String score_time,
			String target_use_id, String score_cont_type,String score_cont_index,String remark) {
		this.score_code = score_code;
		this.templet_id = templet_id;
		this.templet_name = templet_name;
		this.para_name = para_name;
		this.score = score;
		this.use_id = use_id;
		this.score_time = score_time;
		this.target_use_id = target_use_id;
		this.score_cont_type = score_cont_type;
		this.score_cont_index = score_cont_index;
		this.remark = remark;
	}
   
    public CCQcScore(){
    	
    }
	/**
	 * This short form leaves templet_name, target_use_id, score_cont_type, score_cont_index and
	 * remark null, along with score_id.
	 */
	public CCQcScore(String scoreCode,String templetId,String paraName,BigDecimal score,String useId,String scoreTime){
    	this.score_code = scoreCode;
    	this.templet_id = templetId;
    	this.para_name = paraName;
    	this.score = score;
    	this.use_id = useId;
    	this.score_time = scoreTime;
    }
    
	
	public String getScore_id() {
		return score_id;
	}
	public void setScore_id(String score_id) {
		this.score_id = score_id;
	}
	public String getScore_code() {
		return score_code;
	}
	public void setScore_code(String score_code) {
		this.score_code = score_code;
	}
	public String getTemplet_id() {
		return templet_id;
	}
	public void setTemplet_id(String templet_id) {
		this.templet_id = templet_id;
	}
	public String getTemplet_name() {
		return templet_name;
	}
	public void setTemplet_name(String templet_name) {
		this.templet_name = templet_name;
	}
	public String getPara_name() {
		return para_name;
	}
	public void setPara_name(String para_name) {
		this.para_name = para_name;
	}
	public BigDecimal getScore() {
		return score;
	}
	public void setScore(BigDecimal score) {
		this.score = score;
	}
	public String getUse_id() {
		return use_id;
	}
	public void setUse_id(String use_id) {
		this.use_id = use_id;
	}
	public String getScore_time() {
		return score_time;
	}
	public void setScore_time(String score_time) {
		this.score_time = score_time;
	}
	public String getTarget_use_id() {
		return target_use_id;
	}
	public void setTarget_use_id(String target_use_id) {
		this.target_use_id = target_use_id;
	}
	public String getScore_cont_type() {
		return score_cont_type;
	}
	public void setScore_cont_type(String score_cont_type) {
		this.score_cont_type = score_cont_type;
	}
	
	public String getScore_cont_index() {
		return score_cont_index;
	}

	public void setScore_cont_index(String score_cont_index) {
		this.score_cont_index = score_cont_index;
	}

	
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Shows only score_id, so an unsaved score prints its id as null.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("score_id", getScore_id())
		.toString();
	}

	
	/**
	 * EqualsBuilder treats two null ids as equal and a null id against a non-null id as unequal.
	 * An argument that is not a CCQcScore, including null, returns false.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof CCQcScore) ) return false;
		CCQcScore castOther = (CCQcScore) other;
		return new EqualsBuilder().append(this.getScore_id(),
					castOther.getScore_id()).isEquals();
	}

	
	public int hashCode() {
		return new HashCodeBuilder().append(getScore_id()).toHashCode();
	}
}
