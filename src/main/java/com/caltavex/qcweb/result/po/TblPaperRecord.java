/*
 * Serializable record linking a paper to one recorded item, carrying its rule, time range,
 * satisfaction, click type and agent code as strings. Identity rests on rowId alone: equals
 * compares only row ids, and hashCode derives from rowId and caches the result in hashValue.
 * setRowId clears that cache, so changing the key through the setter keeps hashCode consistent.
 * The other setters leave equality and hash untouched.
 */
package com.caltavex.qcweb.result.po;

import java.io.Serializable;

public class TblPaperRecord implements Serializable {

    /**
     * Cached hash, where 0 means not yet computed; it is not transient, so it is serialized with
     * the other fields.
     */
    private int hashValue = 0;
    private String rowId;

    private String paperId;
    private String recordId;

    private String recordRule;

    private String recordTime;

    private String recordStartTime;

    private String recordEndTime;

    private String ivrSatisfaction;

    private String clickType;

    private String agentCode;

    /** default constructor */
    public TblPaperRecord() {
    }

    public String getRowId() {
        return this.rowId;
    }

    public void setRowId(String rowId) {
        // Reset before the key changes so the next hashCode call recomputes from the new row id.
        this.hashValue = 0;
        this.rowId = rowId;
    }

    public String getRecordId() {
        return this.recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getRecordRule() {
        return this.recordRule;
    }

    public void setRecordRule(String recordRule) {
        this.recordRule = recordRule;
    }

    public String getRecordTime() {
        return this.recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getRecordStartTime() {
        return this.recordStartTime;
    }

    public void setRecordStartTime(String recordStartTime) {
        this.recordStartTime = recordStartTime;
    }

    public String getRecordEndTime() {
        return this.recordEndTime;
    }

    public void setRecordEndTime(String recordEndTime) {
        this.recordEndTime = recordEndTime;
    }

    public String getIvrSatisfaction() {
        return this.ivrSatisfaction;
    }

    public void setIvrSatisfaction(String ivrSatisfaction) {
        this.ivrSatisfaction = ivrSatisfaction;
    }

    public String getClickType() {
        return this.clickType;
    }

    public void setClickType(String clickType) {
        this.clickType = clickType;
    }

    public String getAgentCode() {
        return this.agentCode;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public boolean equals(Object rhs) {
        if (rhs == null)
            return false;
        if (!(rhs instanceof TblPaperRecord))
            return false;
        TblPaperRecord that = (TblPaperRecord) rhs;
        // Equality holds only when both row ids are non-null and equal; a null row id on either
        // side yields false, whatever the other fields hold.
        if (this.getRowId() != null && that.getRowId() != null)
            return this.getRowId().equals(that.getRowId());
        return false;

    }

    public int hashCode() {
        if (this.hashValue == 0) {
            int result = 17;
            int rowIdValue = this.getRowId() == null ? 0 : this.getRowId()
                    .hashCode();
            // With a null row id the hash is 17 * 37 + 0 = 629; otherwise it is 629 plus the
            // string hash, with int overflow wrapping silently.
            result = result * 37 + rowIdValue;
            this.hashValue = result;
        }
        return this.hashValue;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

}
