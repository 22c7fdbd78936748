/*
 * A serializable link record keyed by DMProjectScriptPK, carrying a validity flag and an attend
 * time as strings with plain accessors.
 */
package com.caltavex.ecallcenter.hollydm.project.model;

import java.io.Serializable;

public class DMProjectScript implements Serializable {

	private DMProjectScriptPK compId;

	private String isValid;

	private String attendTime;

	public DMProjectScript() {

	}

	/**
	 * Uses the same argument order as DMProjectOperation (key, isValid, attendTime), not
	 * DMProjectMember's order.
	 */
	public DMProjectScript(DMProjectScriptPK compId, String isValid,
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



	public String getIsValid() {
		return isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}

	public DMProjectScriptPK getCompId() {
		return compId;
	}

	public void setCompId(DMProjectScriptPK compId) {
		this.compId = compId;
	}

}
