/*
 * One line of a QC result, giving the outcome for a single criterion item. equals and hashCode use
 * only resultId and itemId, so two instances with the same pair are equal whatever their
 * itemLevel, itemResult, key or blank values.
 */
package com.caltavex.service.qc.model;

import java.io.Serializable;

/**
 * 质检结果明细：一个考核指标的结果，以质检结果和考核指标为键
 */
public class QcResultItem implements Serializable {

	private String resultId;
	private String itemId;
	private String itemLevel;
	private String itemResult;
	/**
	 * An ordinary field that plays no part in equality or hashing.
	 */
	private String key;
	private String blank1;
	private String blank2;
	private String blank3;

	public String getResultId() {
		return resultId;
	}

	public void setResultId(String resultId) {
		this.resultId = resultId;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getItemLevel() {
		return itemLevel;
	}

	public void setItemLevel(String itemLevel) {
		this.itemLevel = itemLevel;
	}

	public String getItemResult() {
		return itemResult;
	}

	public void setItemResult(String itemResult) {
		this.itemResult = itemResult;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getBlank1() {
		return blank1;
	}

	public void setBlank1(String blank1) {
		this.blank1 = blank1;
	}

	public String getBlank2() {
		return blank2;
	}

	public void setBlank2(String blank2) {
		this.blank2 = blank2;
	}

	public String getBlank3() {
		return blank3;
	}

	public void setBlank3(String blank3) {
		this.blank3 = blank3;
	}

	/**
	 * String.valueOf turns a null id into the text "null". Two items whose ids are both null
	 * therefore compare equal, and so do a null id and an id actually spelled null.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof QcResultItem)) {
			return false;
		}
		QcResultItem item = (QcResultItem) other;
		return String.valueOf(resultId).equals(String.valueOf(item.resultId)) && String.valueOf(itemId).equals(String.valueOf(item.itemId));
	}

	public int hashCode() {
		// Uses the same two values as equals, so equal items always hash alike. For example, ids
		// "a" and "b" give 97*31+98 = 3105.
		return String.valueOf(resultId).hashCode() * 31 + String.valueOf(itemId).hashCode();
	}

}
