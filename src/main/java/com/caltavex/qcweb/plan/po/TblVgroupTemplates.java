package com.caltavex.qcweb.plan.po;

import java.io.Serializable;

/**
 * A template used by a virtual group of a plan; identity is the group and template pair (id).
 */
public class TblVgroupTemplates implements Serializable {

	private Id id;

	private String planId;

	public Id getId() {
		return id;
	}

	public void setId(Id id) {
		this.id = id;
	}

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	/** Composite key: virtual group and template. */
	public static class Id implements Serializable {

		private String groupID;

		private String templateId;

		public String getGroupID() {
			return groupID;
		}

		public void setGroupID(String groupID) {
			this.groupID = groupID;
		}

		public String getTemplateId() {
			return templateId;
		}

		public void setTemplateId(String templateId) {
			this.templateId = templateId;
		}

		public boolean equals(Object o) {
			if (!(o instanceof Id))
				return false;
			Id that = (Id) o;
			return String.valueOf(groupID).equals(String.valueOf(that.groupID))
					&& String.valueOf(templateId).equals(String.valueOf(that.templateId));
		}

		public int hashCode() {
			return String.valueOf(groupID).hashCode() * 37 + String.valueOf(templateId).hashCode();
		}
	}
}
