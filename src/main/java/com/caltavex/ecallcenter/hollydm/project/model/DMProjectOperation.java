/*
 * Holds one project operation entry: a composite DMProjectOperationPK key plus a validity flag and
 * an attend time, both strings.
 */
package com.caltavex.ecallcenter.hollydm.project.model;

public class DMProjectOperation {
	private DMProjectOperationPK compId;

	private String isValid;

	private String attendTime;

	public DMProjectOperation() {

	}

	/**
	 * Takes isValid before attendTime, the reverse of DMProjectMember's key constructor, so
	 * callers must keep this order.
	 */
	public DMProjectOperation(DMProjectOperationPK compId, String isValid,
			String attendTime) {
		this.compId = compId;
		this.isValid = isValid;
		this.attendTime = attendTime;
	}

	public String getAttendTime() {
		return attendTime;
	}

	public void setAttendTime(String attendTime) {
		this.attendTime = attendTime;
	}

	public DMProjectOperationPK getCompId() {
		return compId;
	}

	public void setCompId(DMProjectOperationPK compId) {
		this.compId = compId;
	}

	public String getIsValid() {
		return isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}

}
