/*
 * Serializable bean for the result of one self-exam paper. It holds its own id, the paper and plan
 * ids, start and end times as text, and the score and amount.
 */
package com.caltavex.qcweb.selfverify.po;

import java.io.Serializable;

public class TblQcSelfexamResult implements Serializable {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}


	private String startTime;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	private String endTime;

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	private String palnId;

	public String getPalnId() {
		return palnId;
	}

	public void setPalnId(String palnId) {
		this.palnId = palnId;
	}

	private String paperId;

	public String getPaperId() {
		return paperId;
	}

	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}

	/**
	 * Boxed Double, as is score: either can be null, and unboxing null in arithmetic throws
	 * NullPointerException.
	 */
	private Double amount;

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	private Double score;

	public Double getScore() {
		return score;
	}

	public void setScore(Double score) {
		this.score = score;
	}
}
