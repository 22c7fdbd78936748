package com.caltavex.qcweb.record.po;

import java.io.Serializable;

/**
 * A type of recording case (typical case); TblQcRecordCases.typeId names it.
 */
public class TblQcCaseType implements Serializable {

	private String typeId;

	private String typeName;

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
