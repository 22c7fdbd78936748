/*
 * Serializable link row attaching a commentId to a disposeId within a planId. Identity is the
 * rowId alone: equals compares row ids, and hashCode caches 17 * 37 plus the row id's hash in
 * hashValue, which setRowId clears.
 */
package com.caltavex.qcweb.result.po;

import java.io.Serializable;

public class TblQcPaperCommment implements Serializable {

    private int hashValue = 0;
    private String rowId;

    private String disposeId;

    private String commentId;

    private String planId;

    /** default constructor */
    public TblQcPaperCommment() {
    }

    public String getRowId() {
        return this.rowId;
    }

    public void setRowId(String rowId) {
        // This reset keeps the cached hash matching the new key; the other setters need no reset
        // because no other field enters equals or hashCode.
        this.hashValue = 0;
        this.rowId = rowId;
    }

    public String getCommentId() {
        return this.commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getPlanId() {
        return this.planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public boolean equals(Object rhs) {
        if (rhs == null)
            return false;
        if (!(rhs instanceof TblQcPaperCommment))
            return false;
        TblQcPaperCommment that = (TblQcPaperCommment) rhs;
        // A null row id on either side makes the result false.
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
            this.hashValue = result;
        }
        return this.hashValue;
    }

    public String getDisposeId() {
        return disposeId;
    }

    public void setDisposeId(String disposeId) {
        this.disposeId = disposeId;
    }

}
