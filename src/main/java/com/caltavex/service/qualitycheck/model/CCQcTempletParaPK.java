/*
 * Composite key for a template parameter, made of templet_id and para_name. Equality and hash code
 * combine both fields in the same order, so the key can serve as a map key and as the pk that
 * CCQcTempletPara compares on. The same parameter name under two templates gives two distinct
 * keys.
 */
package com.caltavex.service.qualitycheck.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 功能：模版参数联合主键
 * 表ct_cc_qc_templet_para 
 */
public class CCQcTempletParaPK implements Serializable {
	/**
	 * Constructor
	 * 
	 * @param templet_id
	 *            模版编号
	 * @param para_name
	 *            参数名称
	 */
	public CCQcTempletParaPK(String templet_id, String para_name) {
		super();
		this.templet_id = templet_id;
		this.para_name = para_name;
	}

	public CCQcTempletParaPK() {

	}
	/**
	 * 模板 ID 
	 */

	private String templet_id;
	
	 /**
		 * 评分频段名称 
		 */
   
	
   private String para_name;
	   	
	public String getPara_name() {
		return para_name;
	}

	public void setPara_name(String para_name) {
		this.para_name = para_name;
	}

	public String getTemplet_id() {
		return templet_id;
	}

	public void setTemplet_id(String templet_id) {
		this.templet_id = templet_id;
	}

	
	public String toString() {
		return new ToStringBuilder(this).append("templet_id", getTemplet_id())
				.append("para_name", getPara_name()).toString();
	}

	
	/**
	 * Both fields must match. A null field equals only another null in the same position, so a key
	 * with a null para_name never matches one with a name.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof CCQcTempletParaPK))
			return false;
		CCQcTempletParaPK castOther = (CCQcTempletParaPK) other;
		return new EqualsBuilder().append(this.getTemplet_id(),
				castOther.getTemplet_id()).append(this.getPara_name(),
				castOther.getPara_name()).isEquals();
	}

	
	public int hashCode() {
		return new HashCodeBuilder().append(getTemplet_id()).append(getPara_name())
				.toHashCode();
	}
}
