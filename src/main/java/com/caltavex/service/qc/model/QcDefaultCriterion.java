/*
 * Links one purpose to the id of its default criterion and also acts as a dictionary entry:
 * getCode returns purposeId, getName returns purposeName, and isValid always returns true.
 * Equality, hashing and ordering all rest on purposeId alone, so two entries for the same purpose
 * with different criterion ids are equal. purposeUrl and remark are held only through their
 * accessors.
 */
package com.caltavex.service.qc.model;

import com.caltavex.service.dictionary.self.DicItem;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 每个用途下会有一个默认考核项
 */
public class QcDefaultCriterion implements Serializable,DicItem,Comparable {
	
    private static final long serialVersionUID = -4809948187731956393L;
    
    private String purposeId;//用途id
    private String purposeName;//用途名
    private String criterionId;//考核项id
    private String purposeUrl;
    private String remark;

    /**
     * Fills the three mapped fields; purposeUrl and remark stay null.
     */
    public QcDefaultCriterion(String purposeId,String purposeName,String criterionId) {
        this.purposeId = purposeId;
        this.purposeName = purposeName;
        this.criterionId = criterionId;
    }
    /**
     * Leaves every field null, to be filled through setters.
     */
    public QcDefaultCriterion(){
        
    }
    
    public String getCriterionId() {
        return this.criterionId;
    }

    public void setCriterionId(String criterionId) {
        this.criterionId = criterionId;
    }

    public String getPurposeId() {
        return this.purposeId;
    }

    public void setPurposeId(String purposeId) {
        this.purposeId = purposeId;
    }

    public String getPurposeName() {
        return purposeName;
    }

    public void setPurposeName(String purposeName) {
        this.purposeName = purposeName;
    }

    public String getPurposeUrl() {
		return purposeUrl;
	}

	public void setPurposeUrl(String purposeUrl) {
		this.purposeUrl = purposeUrl;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public String toString() {
	    return new ToStringBuilder(this).append("purposeId", getPurposeId()).append("purposeName", getPurposeName()).append("criterionId", getCriterionId()).toString();
	}
	
	public boolean equals(Object other) {
	    if (!(other instanceof QcDefaultCriterion)) {
	        return false;
	    } 
	    QcDefaultCriterion castOther = (QcDefaultCriterion) other;
	    return new EqualsBuilder().append(getPurposeId(), castOther.getPurposeId()).isEquals();
	}
	
	public int hashCode() {
	    return new HashCodeBuilder().append(getPurposeId()).toHashCode();
	}
	/**
	 * Compares codes, that is purposeIds, by String ordering, so "A1" against "B2" gives a
	 * negative value. A null argument yields -1. The argument must be a DicItem or the cast
	 * throws, and this entry's purposeId must not be null.
	 */
	public int compareTo(Object o) {
		   int rst=0;
			if(o==null){
				rst=-1;
			}else{
			   rst=getCode().compareTo(((DicItem)o).getCode());
			 }
			return rst;
	}
		   
	public String getCode() {
		return purposeId;
	}
	
	public String getName() {
		return purposeName;
	}
	
	public boolean isValid() {
		return true;
	}

}
