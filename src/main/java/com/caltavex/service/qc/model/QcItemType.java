/*
 * One scoring option of a QC item, linked to the item through itemId, with a description and a
 * point value. point is a String here but an Integer in QcCriterionItem, so moving values between
 * them needs parsing.
 */
package com.caltavex.service.qc.model;

import java.io.Serializable;

/**
 * 质检指标的一种评分类型（描述与分值）
 */
public class QcItemType implements Serializable {

	private String id;
	private String itemId;
	private String desc;
	private String point;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

}
