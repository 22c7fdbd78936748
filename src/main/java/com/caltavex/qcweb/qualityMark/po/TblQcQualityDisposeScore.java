/*
 * Score row for one quality item within one dispose. addQualityDisposeScore copies an item's id,
 * name, amount, leaf flag, fatal flag and memo into it, and starts the score at 0. The queries in
 * QualityMarkImpl select these rows by disposeId and templateId. Only rows whose isLeaf marks a
 * leaf count toward the leaf total and the summed paper score. Neither constructor sets rowId, so
 * it stays null until set with setRowId.
 */
package com.caltavex.qcweb.qualityMark.po;

import java.io.Serializable;

public class TblQcQualityDisposeScore implements Serializable {
	
    
	/**
	 * Counted by queryLeafCountByTemplateID. No constructor assigns it.
	 */
	private String rowId;
     private String markItemId;
     private String planId;
     /**
      * Seeded as 0 for each new row. getDisposePaperScore sums it over leaf rows, so a null value
      * on a leaf row would fail that sum.
      */
     private Double markItemScore;
     /**
      * Copied from the quality item's amount, which is the item's maximum value as totalled by
      * queryQualityMarkItemAmount.
      */
     private Double markItemAmount;
     private String isFatal;
     /**
      * New rows always start at level 1.
      */
     private Long noteLevel;
     /**
      * QualityMarkImpl compares this with the string "1" to pick leaf items for grades.
      */
     private String isLeaf;
     /**
      * Stored as text in yyyy-MM-dd HH:mm:ss form, not as a date type.
      */
     private String markTime;
     private String templateId;
     private String disposeId;
     private String templateName;
     private String planName;
     private String markItemName;
     private String memo;
   
    public TblQcQualityDisposeScore() {
    }
   
    /**
     * Sets only the keys, the leaf flag, the level and the time. The scores, amount, fatal flag,
     * names and memo stay null.
     */
    public TblQcQualityDisposeScore(String markItemId, String planId, Long noteLevel, String isLeaf, 
    		                 String markTime, String templateId, String disposeId) {
        this.markItemId = markItemId;
        this.planId = planId;
        this.noteLevel = noteLevel;
        this.isLeaf = isLeaf;
        this.markTime = markTime;
        this.templateId = templateId;
        this.disposeId = disposeId;
    }

   
    /**
     * Fills every field except rowId.
     */
    public TblQcQualityDisposeScore(String markItemId, String planId, Double markItemScore, Double markItemAmount, 
    		String isFatal, Long noteLevel, String isLeaf, String markTime, String templateId, String disposeId,
    		String templateName,String planName,String markItemName,String memo) {
    	
        this.markItemId = markItemId;
        this.planId = planId;
        this.markItemScore = markItemScore;
        this.markItemAmount = markItemAmount;
        this.isFatal = isFatal;
        this.noteLevel = noteLevel;
        this.isLeaf = isLeaf;
        this.markTime = markTime;
        this.templateId = templateId;
        this.disposeId = disposeId;
        this.templateName = templateName;
        this.planName = planName;
        this.markItemName = markItemName;
        this.memo = memo;
    }
   
    public String getRowId() {
		return rowId;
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
        return this.markItemScore;
    }
    
    public void setMarkItemScore(Double markItemScore) {
        this.markItemScore = markItemScore;
    }
    public Double getMarkItemAmount() {
        return this.markItemAmount;
    }
    
    public void setMarkItemAmount(Double markItemAmount) {
        this.markItemAmount = markItemAmount;
    }
    public String getIsFatal() {
        return this.isFatal;
    }
    
    public void setIsFatal(String isFatal) {
        this.isFatal = isFatal;
    }
    public Long getNoteLevel() {
        return this.noteLevel;
    }
    
    public void setNoteLevel(Long noteLevel) {
        this.noteLevel = noteLevel;
    }
    public String getIsLeaf() {
        return this.isLeaf;
    }
    
    public void setIsLeaf(String isLeaf) {
        this.isLeaf = isLeaf;
    }
    public String getMarkTime() {
        return this.markTime;
    }
    
    public void setMarkTime(String markTime) {
        this.markTime = markTime;
    }
    public String getTemplateId() {
        return this.templateId;
    }
    
    public void setTemplateId(String templateId) {
        this.templateId = templateId;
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

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

}
