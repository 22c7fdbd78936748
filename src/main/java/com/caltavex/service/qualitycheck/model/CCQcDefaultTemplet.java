/*
 * Holds one default quality-check template entry that pairs a score category id and name with a
 * template id, and exposes it as a dictionary item whose code is the category id and whose name is
 * the category name. Equality, hash code, string form and ordering all use only the category id.
 * Two entries with the same category id but different templates or names therefore count as equal.
 */
package com.caltavex.service.qualitycheck.model;

import com.caltavex.service.dictionary.self.DicItem;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 功能：默认质检模板
 * 表：ct_cc_qc_default_templet
 */
public class CCQcDefaultTemplet implements Serializable,DicItem,Comparable{
		/**
		 * Constructor
		 * 
		 * @param scoreContType
		 * @param scoreContName
		 * @param templetId
		 */
	 public CCQcDefaultTemplet(String scoreContType, String scoreContName,
				String templetId) {
			this.scoreContType = scoreContType;
			this.scoreContName = scoreContName;
			this.templetId = templetId;
		}
	 
	public CCQcDefaultTemplet(){
		
	 } 
	/**
	 *评分种类 ID 
	 */
    private String scoreContType;

    /**
	 *评分种类名称 
	 */
    private String scoreContName;

    /**
	 *模板 ID 
	 */
    private String templetId;
	public String getScoreContType() {
		return scoreContType;
	}
	public void setScoreContType(String scoreContType) {
		this.scoreContType = scoreContType;
	}
	public String getScoreContName() {
		return scoreContName;
	}
	public void setScoreContName(String scoreContName) {
		this.scoreContName = scoreContName;
	}
	public String getTempletId() {
		return templetId;
	}
	public void setTempletId(String templetId) {
		this.templetId = templetId;
	}
	
	
	public String toString() {
		return new ToStringBuilder(this).append("scoreContType", getScoreContType())
		.toString();
	}

	
	public boolean equals(Object other) {
		if ( !(other instanceof CCQcDefaultTemplet) ) return false;
		CCQcDefaultTemplet castOther = (CCQcDefaultTemplet) other;
		return new EqualsBuilder().append(this.getScoreContType(),
					castOther.getScoreContType()).isEquals();
	}

	
	public int hashCode() {
		return new HashCodeBuilder().append(getScoreContType()).toHashCode();
	}
	
	// 实现Comparable、DicItem
 	public int compareTo(Object o) {
 		// A null argument returns -1, so this entry sorts first. Any other argument must be a
 		// DicItem, or the cast throws ClassCastException. A null code on either side throws
 		// NullPointerException from String.compareTo.
 		if (o == null) return -1;
 		return this.getCode().compareTo(((DicItem) o).getCode());
 	}

 	public String getCode(){
 		return scoreContType;
 	}
  
 	public String getName(){
 		return scoreContName;
 	}
  
 	/**
 	 * Every entry reports itself valid, and no field backs this answer.
 	 */
 	public boolean isValid(){
 		return true;
 	}

}
