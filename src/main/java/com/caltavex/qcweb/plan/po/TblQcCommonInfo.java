/*
 * Keeps one named value of an object as a serializable bean; value is not part of equals or
 * hashCode, so replacing it keeps identity.
 */
package com.caltavex.qcweb.plan.po;

import java.io.Serializable;

public class TblQcCommonInfo implements Serializable {
	private String objectId;

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}


	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	private String mark;

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}
	/** Identity is the object (plan), mark and name. */
	public boolean equals(Object o) {
		if (!(o instanceof TblQcCommonInfo))
			return false;
		TblQcCommonInfo that = (TblQcCommonInfo) o;
		// A null field compares as the text "null", so it matches another null or "null" itself.
		return String.valueOf(objectId).equals(String.valueOf(that.objectId)) && String.valueOf(mark).equals(String.valueOf(that.mark)) && String.valueOf(name).equals(String.valueOf(that.name));
	}

	public int hashCode() {
		// Hashes in the order objectId, mark, name, as ((h(objectId)*37 + h(mark))*37 + h(name)),
		// using the same fields as equals.
		return ((String.valueOf(objectId).hashCode()) * 37 + String.valueOf(mark).hashCode()) * 37 + String.valueOf(name).hashCode();
	}
}
