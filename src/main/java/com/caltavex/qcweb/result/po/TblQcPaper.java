/*
 * Serializable paper record for one agent under a plan, holding quality type and status codes,
 * required and finished counts, area, paper number, target and paper type. The id field is the
 * sole identity: equals compares ids, and hashCode caches a hash of id in hashValue, which setId
 * clears. The static getStatusIfo turns a status code string into a display label and needs no
 * instance.
 */
package com.caltavex.qcweb.result.po;

import java.io.Serializable;

public class TblQcPaper implements Serializable {

    private int hashValue = 0;
    /** identifier field */
    private String id;

    private String planID;

    private String planName;

    private String agentCode;

    private String qualityType;

    private String qualityStatus;

    /**
     * Primitive longs, so both counts default to 0 and are never null.
     */
    private long requireTimes;

    private long finishTimes;

    private String areaID;

    private String qualityPaperNo;

    private int target;

    private String paperType;
    
    public String getPaperType() {
		return paperType;
	}

	public void setPaperType(String paperType) {
		this.paperType = paperType;
	}

	public int getTarget() {
		return target;
	}

	public void setTarget(int target) {
		this.target = target;
	}

    /** default constructor */
    public TblQcPaper() {
    }

    /**
     * Maps "0" to 未处理 (unprocessed), "1" to 处理中 (in progress), "2" to 已处理 (processed) and "3" to
     * 废弃 (discarded), and returns null for any other code. status must be non-null, since equals
     * is called on it first.
     */
    public static String getStatusIfo(String status) {
        if (status.equals("0")) {
            return "未处理";
        } else if (status.equals("1")) {
            return "处理中";
        } else if (status.equals("2")) {
            return "已处理";
        } else if (status.equals("3")) {
            return "废弃";
        }
        return null;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        // Cleared first so hashCode recomputes from the new id on its next call.
        this.hashValue = 0;
        this.id = id;
    }

    public String getPlanName() {
        return this.planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getAgentCode() {
        return this.agentCode;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public String getQualityType() {
        return this.qualityType;
    }

    public void setQualityType(String qualityType) {
        this.qualityType = qualityType;
    }

    public String getQualityStatus() {
        return this.qualityStatus;
    }

    public void setQualityStatus(String qualityStatus) {
        this.qualityStatus = qualityStatus;
    }

    public long getRequireTimes() {
        return this.requireTimes;
    }

    public void setRequireTimes(long requireTimes) {
        this.requireTimes = requireTimes;
    }

    public long getFinishTimes() {
        return this.finishTimes;
    }

    public void setFinishTimes(long finishTimes) {
        this.finishTimes = finishTimes;
    }

    public String getQualityPaperNo() {
        return qualityPaperNo;
    }

    public void setQualityPaperNo(String qualityPaperNo) {
        this.qualityPaperNo = qualityPaperNo;
    }

    public boolean equals(Object rhs) {
        if (rhs == null)
            return false;
        if (!(rhs instanceof TblQcPaper))
            return false;
        TblQcPaper that = (TblQcPaper) rhs;
        // Papers with a null id never compare equal, so two papers without ids but with identical
        // fields stay distinct.
        if (this.getId() != null && that.getId() != null)
            return this.getId().equals(that.getId());
        return false;

    }

    public int hashCode() {
        if (this.hashValue == 0) {
            int result = 17;
            // A null id hashes to 17 * 37 = 629; otherwise the id's string hash is added to 629.
            int idValue = this.getId() == null ? 0 : this.getId().hashCode();
            result = result * 37 + idValue;
            this.hashValue = result;
        }
        return this.hashValue;
    }

    public String getPlanID() {
        return planID;
    }

    public void setPlanID(String planID) {
        this.planID = planID;
    }

    public String getAreaID() {
        return areaID;
    }

    public void setAreaID(String areaID) {
        this.areaID = areaID;
    }

}
