/*
 * Holds one general code as a serializable bean; isValid and codeName take no part in identity, so
 * codes that differ only in them are equal.
 */
package com.caltavex.qcweb.plan.po;

import java.io.Serializable;

public class TblGeneralCodes implements Serializable {
	private String codeType;

	public String getCodeType() {
		return codeType;
	}

	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}

	private String isValid;

	public String getIsValid() {
		return isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}


	private String codeId;

	public String getCodeId() {
		return codeId;
	}

	public void setCodeId(String codeId) {
		this.codeId = codeId;
	}

	private String codeName;

	public String getCodeName() {
		return codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}
	/** Identity is the code type and code. */
	public boolean equals(Object o) {
		if (!(o instanceof TblGeneralCodes))
			return false;
		TblGeneralCodes that = (TblGeneralCodes) o;
		// String.valueOf turns null into "null", so two null codeIds are equal, and a null one
		// also equals the text "null".
		return String.valueOf(codeType).equals(String.valueOf(that.codeType)) && String.valueOf(codeId).equals(String.valueOf(that.codeId));
	}

	public int hashCode() {
		// Built from the same two fields as equals, so equal codes always share a hash.
		return (String.valueOf(codeType).hashCode()) * 37 + String.valueOf(codeId).hashCode();
	}
}
