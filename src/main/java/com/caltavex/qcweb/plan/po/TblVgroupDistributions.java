/*
 * Serializable row assigning a distribution, with its name and a target string, to one virtual
 * group of a plan. All fields are plain strings set through accessors; without an equals override,
 * instances compare by identity.
 */
package com.caltavex.qcweb.plan.po;

import java.io.Serializable;

public class TblVgroupDistributions implements Serializable {

	private String rowID;

	private String vgroupID;

	private String distributionId;

	/**
	 * target is a String, so any numeric meaning must be parsed by the caller; null is accepted.
	 */
	private String target;

	private String distributionName;

	private String planId;

	public String getDistributionId() {
		return distributionId;
	}
	
	public String getRowID() {
		return rowID;
	}

	public void setRowID(String rowID) {
		// rowID is a plain field here and does not drive equality.
		this.rowID = rowID;
	}

	public String getVgroupID() {
		return vgroupID;
	}

	public void setVgroupID(String vgroupID) {
		this.vgroupID = vgroupID;
	}

	public void setDistributionId(String distributionId) {
		this.distributionId = distributionId;
	}

	public String getTarget() {
		return this.target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getDistributionName() {
		return this.distributionName;
	}

	public void setDistributionName(String distributionName) {
		this.distributionName = distributionName;
	}

	public String getPlanId() {
		return this.planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}
}
