/*
 * Serializable link row tying a fatalId to a disposeId and a planId. It is identified only by
 * rowId: equals needs both row ids non-null and equal. hashCode computes 17 * 37 plus the row id
 * hash once and stores it in hashValue until setRowId clears it.
 */
package com.caltavex.qcweb.result.po;

import java.io.Serializable;

public class TblQcPaperFatal implements Serializable {

    private int hashValue = 0;
    private String rowId;

    private String disposeId;

    private String fatalId;

    private String planId;

    /** default constructor */
    public TblQcPaperFatal() {
    }

    public String getRowId() {
        return this.rowId;
    }

    public void setRowId(String rowId) {
        // Without this reset, an object used as a hash key before its row id changed would keep
        // returning the old hash.
        this.hashValue = 0;
        this.rowId = rowId;
    }

    public String getDisposeId() {
        return this.disposeId;
    }

    public void setDisposeId(String disposeId) {
        this.disposeId = disposeId;
    }

    public String getFatalId() {
        return this.fatalId;
    }

    public void setFatalId(String fatalId) {
        this.fatalId = fatalId;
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
        if (!(rhs instanceof TblQcPaperFatal))
            return false;
        TblQcPaperFatal that = (TblQcPaperFatal) rhs;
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

}
