/*
 * Serializable result of processing one template within a plan: the template's id and name plus
 * two float figures, amount and score, grouped under a disposeId. Equality and hashing go through
 * rowId only. The hash is computed once into hashValue and cleared when setRowId replaces the key.
 */
package com.caltavex.qcweb.result.po;

import java.io.Serializable;

public class TblQcDisposeResult implements Serializable {

    private int hashValue = 0;
    private String rowId;

    private String disposeId;

    private String planId;

    private String templateId;

    /**
     * Primitive floats default to 0.0, so an unset amount or score cannot be told apart from a
     * real zero.
     */
    private float templateAmount;

    private float templateScore;

    private String templateName;

    /** default constructor */
    public TblQcDisposeResult() {
    }

    public String getRowId() {
        return this.rowId;
    }

    public void setRowId(String rowId) {
        // Reset so a later hashCode call reflects the new row id rather than the old one.
        this.hashValue = 0;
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

    public float getTemplateAmount() {
        return this.templateAmount;
    }

    public void setTemplateAmount(float templateAmount) {
        this.templateAmount = templateAmount;
    }

    public float getTemplateScore() {
        return this.templateScore;
    }

    public void setTemplateScore(float templateScore) {
        this.templateScore = templateScore;
    }

    public String getDisposeId() {
        return this.disposeId;
    }

    public void setDisposeId(String disposeId) {
        this.disposeId = disposeId;
    }

    public boolean equals(Object rhs) {
        if (rhs == null)
            return false;
        if (!(rhs instanceof TblQcDisposeResult))
            return false;
        TblQcDisposeResult that = (TblQcDisposeResult) rhs;
        // Only rowId decides equality, so records with the same plan, template and scores but
        // different or null row ids are unequal.
        if (this.getRowId() != null && that.getRowId() != null)
            return this.getRowId().equals(that.getRowId());
        return false;

    }

    public int hashCode() {
        if (this.hashValue == 0) {
            int result = 17;
            int rowIdValue = this.getRowId() == null ? 0 : this.getRowId()
                    .hashCode();
            result = result * 37 + rowIdValue;
            // A computed hash of 0 is stored but still reads as uncomputed, so it is simply
            // recalculated on the next call.
            this.hashValue = result;
        }
        return this.hashValue;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

}
