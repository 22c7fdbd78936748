/*
 * Composite key value for a grade row, made of plan ID, template ID, mark item ID and id.
 * queryQualityItemGrade filters on its parts through ig.id. equals and hashCode both use all four
 * fields, so keys built from the same four strings match in maps and sets.
 */
package com.caltavex.qcweb.qualityMark.po;

import java.io.Serializable;

public class TblPlanTempQualityGradeId implements Serializable {
	
	
	private String planId;
	private String templateId;
	private String markItemId;
	private String id;
	
	public TblPlanTempQualityGradeId() {
	}
	
	public TblPlanTempQualityGradeId(String planId, String templateId,
			String markItemId, String id) {
		this.planId = planId;
		this.templateId = templateId;
		this.markItemId = markItemId;
		this.id = id;
	}

	public String getPlanId() {
		return planId;
	}
	public void setPlanId(String planId) {
		this.planId = planId;
	}
	public String getTemplateId() {
		return templateId;
	}
	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}
	public String getMarkItemId() {
		return markItemId;
	}
	public void setMarkItemId(String markItemId) {
		this.markItemId = markItemId;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * Two keys are equal when, for each of the four fields, both values are null or both are equal
	 * strings. A null never equals a non-null value.
	 */
	public boolean equals(Object other) {
        if ( (this == other ) ) return true;
		 if ( (other == null ) ) return false;
		 if ( !(other instanceof TblPlanTempQualityGradeId) ) return false;
		 TblPlanTempQualityGradeId castOther = ( TblPlanTempQualityGradeId ) other; 
         
		 return ( (this.getPlanId()==castOther.getPlanId()) || ( this.getPlanId()!=null && castOther.getPlanId()!=null && this.getPlanId().equals(castOther.getPlanId()) ) )
 && ( (this.getTemplateId()==castOther.getTemplateId()) || ( this.getTemplateId()!=null && castOther.getTemplateId()!=null && this.getTemplateId().equals(castOther.getTemplateId()) ) )
 && ( (this.getMarkItemId()==castOther.getMarkItemId()) || ( this.getMarkItemId()!=null && castOther.getMarkItemId()!=null && this.getMarkItemId().equals(castOther.getMarkItemId()) ) )
 && ( (this.getId()==castOther.getId()) || ( this.getId()!=null && castOther.getId()!=null && this.getId().equals(castOther.getId()) ) );
   }
   
 	/**
 	 * Starts at 17 and folds in each field as 37 * result + field hash, counting a null field as
 	 * 0. For example, a key with all four fields null hashes to 17 * 37^4 = 31860737. Equal keys
 	 * always hash alike because the same fields are used in the same order.
 	 */
 	public int hashCode() {
        int result = 17;
         
		 result = 37 * result + ( getPlanId() == null ? 0 : this.getPlanId().hashCode() );
         result = 37 * result + ( getTemplateId() == null ? 0 : this.getTemplateId().hashCode() );
         result = 37 * result + ( getMarkItemId() == null ? 0 : this.getMarkItemId().hashCode() );
         result = 37 * result + ( getId() == null ? 0 : this.getId().hashCode() );
         return result;
   }   
	



}
