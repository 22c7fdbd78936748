/*
 * Record of one change to a QC result's final score, linked to the result through resultId, with
 * lastResult, updateResult and updateTime all held as Strings. It has plain accessors only and no
 * ordering or history logic.
 */
package com.caltavex.service.qc.model;

import java.io.Serializable;

/**
 * 质检结果最终成绩的一次修改：lastResult 为修改前的质检结果ID
 */
public class QcResultVersion implements Serializable {

	private String id;
	private String resultId;
	private String lastResult;
	private String updateResult;
	private String updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getResultId() {
		return resultId;
	}

	public void setResultId(String resultId) {
		this.resultId = resultId;
	}

	public String getLastResult() {
		return lastResult;
	}

	public void setLastResult(String lastResult) {
		this.lastResult = lastResult;
	}

	public String getUpdateResult() {
		return updateResult;
	}

	public void setUpdateResult(String updateResult) {
		this.updateResult = updateResult;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

}
