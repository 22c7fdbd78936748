/*
 * Holds one quality-check template: its id, name, validity flag, total score, maintainer,
 * maintenance time and a raw List of parameters. Equality, hash code and string form use only
 * templet_id. Neither constructor that takes arguments sets templet_id, so it must be assigned
 * before templates go into sets or maps.
 */
package com.caltavex.service.qualitycheck.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 功能：质检 模板
 * 表ct_cc_qc_templet
 */
public class CCQcTemplet implements Serializable{
	
	public CCQcTemplet(){	
	}
	
	 public CCQcTemplet(String templetName,String isValid,BigDecimal totalScore,String maintainPerson,String maintainTime){
	    	this.templet_name = templetName;
		    this.is_valid = isValid;
		    this.total_score = totalScore;
		    this.maintain_person = maintainPerson;
		    this.maintain_time = maintainTime;
	    }
	    /**
	     * Leaves total_score null, unlike the five-argument form, so callers of getTotal_score
	     * must allow for null.
	     */
	    public CCQcTemplet(String templetName,String isValid,String maintainPerson,String maintainTime){
	    	this.templet_name = templetName;
		    this.is_valid = isValid;
		    this.maintain_person = maintainPerson;
		    this.maintain_time = maintainTime;
	    }
   

	   
	private String templet_id;
	
    
    private String templet_name;
    
   
    private String is_valid;//0可用1不可用
    
    private BigDecimal total_score;
    
    
    private String maintain_person;
    
    private String maintain_time;
    
    /**
     * A raw List with no element type. Its contents are up to whoever calls setParaList, and it
     * stays null until then.
     */
    private List  paraList;

	

	/**
	 * Returns the stored reference itself, so changes made through it show up in this template.
	 */
	public List getParaList() {
		return paraList;
	}

	public void setParaList(List paraList) {
		this.paraList = paraList;
	}

	public String getTemplet_id() {
		return templet_id;
	}

	/**
	 * The parameter is named template_id, but it sets templet_id, the key that equals and hashCode
	 * use.
	 */
	public void setTemplet_id(String template_id) {
		this.templet_id = template_id;
	}

	public String getTemplet_name() {
		return templet_name;
	}

	public void setTemplet_name(String template_name) {
		this.templet_name = template_name;
	}

	
	public String getIs_valid() {
		return is_valid;
	}

	public void setIs_valid(String is_valid) {
		this.is_valid = is_valid;
	}

	

	public BigDecimal getTotal_score() {
		return total_score;
	}

	public void setTotal_score(BigDecimal total_score) {
		this.total_score = total_score;
	}

	
	public String getMaintain_person() {
		return maintain_person;
	}

	public void setMaintain_person(String maintain_person) {
		this.maintain_person = maintain_person;
	}

	
	public String getMaintain_time() {
		return maintain_time;
	}

	public void setMaintain_time(String maintain_time) {
		this.maintain_time = maintain_time;
	}

	
	public String toString() {
		return new ToStringBuilder(this).append("templet_id", getTemplet_id())
				.toString();
	}

	
	public boolean equals(Object other) {
		if (!(other instanceof CCQcTemplet))
			return false;
		CCQcTemplet castOther = (CCQcTemplet) other;
		return new EqualsBuilder().append(this.getTemplet_id(),
				castOther.getTemplet_id()).isEquals();
	}

	
	public int hashCode() {
		return new HashCodeBuilder().append(getTemplet_id()).toHashCode();
	}
}
