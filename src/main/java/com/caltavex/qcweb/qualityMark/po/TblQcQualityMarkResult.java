/*
 * Summary result for one dispose and template, holding the template amount and score alongside
 * names and a memo. queryQualityDisposeResult loads it by disposeId and returns the first match.
 * rowId is set only through setRowId, since neither constructor assigns it.
 */
package com.caltavex.qcweb.qualityMark.po;

import java.io.Serializable;

public class TblQcQualityMarkResult implements Serializable {
	
	
	 private String rowId;
     private String planId;
     private String templateId;
     private Double templateAmount;
     private Double templateScore;
     private String disposeId;
     private String templateName;
     private String memo;
    
   
    public TblQcQualityMarkResult() {
    }

    /**
     * Sets only plan, template and name. The amount, score, dispose ID and memo stay null until
     * their setters are called.
     */
    public TblQcQualityMarkResult(String planId, String templateId,
    		String templateName) {
        this.planId = planId;
        this.templateId = templateId;
        this.templateName = templateName;
    }
   
    /**
     * Fills every field except rowId.
     */
    public TblQcQualityMarkResult(String planId, String templateId, Double templateAmount, Double templateScore, 
    		String disposeId,String templateName,String memo) {
       
        this.planId = planId;
        this.templateId = templateId;
        this.templateAmount = templateAmount;
        this.templateScore = templateScore;
        this.disposeId = disposeId;
        this.templateName = templateName;
        this.memo = memo;
    }
   
    public String getRowId() {
		return rowId;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

	public String getPlanId() {
        return this.planId;
    }
    
    public void setPlanId(String planId) {
        this.planId = planId;
    }
    public String getTemplateId() {
        return this.templateId;
    }
    
    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
    public Double getTemplateAmount() {
        return this.templateAmount;
    }
    
    public void setTemplateAmount(Double templateAmount) {
        this.templateAmount = templateAmount;
    }
    public Double getTemplateScore() {
        return this.templateScore;
    }
    
    public void setTemplateScore(Double templateScore) {
        this.templateScore = templateScore;
    }
    public String getDisposeId() {
        return this.disposeId;
    }
    
    public void setDisposeId(String disposeId) {
        this.disposeId = disposeId;
    }

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

}
