/*
 * One assessment item of a QC criterion, keyed by itemId and tied to a criterionId and version. It
 * carries a subject, a kind1 grouping with kindOrder, an order, a level, a point value and three
 * option texts. All fields are plain accessors. clone returns a shallow copy, so the copy and the
 * original share one typeList instance.
 */
package com.caltavex.service.qc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 质检标准的考核指标；level "1" 为重点项，typeList 为其评分类型（不随映射加载）
 */
public class QcCriterionItem implements Serializable, Cloneable {

	private String itemId;
	private String criterionId;
	/**
	 * An Integer here, while QcResult.version is a String, so matching a result to its criterion
	 * version needs a conversion.
	 */
	private Integer version;
	private String code;
	private String subject;
	private String kind1;
	private Integer kindOrder;
	private Integer order;
	private String level;
	private Integer point;
	private String option1;
	private String option2;
	private String option3;
	/**
	 * Raw untyped List, so callers cast each element themselves.
	 */
	private List typeList;

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getCriterionId() {
		return criterionId;
	}

	public void setCriterionId(String criterionId) {
		this.criterionId = criterionId;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getKind1() {
		return kind1;
	}

	public void setKind1(String kind1) {
		this.kind1 = kind1;
	}

	public Integer getKindOrder() {
		return kindOrder;
	}

	public void setKindOrder(Integer kindOrder) {
		this.kindOrder = kindOrder;
	}

	public Integer getOrder() {
		return order;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public Integer getPoint() {
		return point;
	}

	public void setPoint(Integer point) {
		this.point = point;
	}

	public String getOption1() {
		return option1;
	}

	public void setOption1(String option1) {
		this.option1 = option1;
	}

	public String getOption2() {
		return option2;
	}

	public void setOption2(String option2) {
		this.option2 = option2;
	}

	public String getOption3() {
		return option3;
	}

	public void setOption3(String option3) {
		this.option3 = option3;
	}

	public List getTypeList() {
		return typeList;
	}

	public void setTypeList(List typeList) {
		this.typeList = typeList;
	}

	/**
	 * Object.clone copies field references. The Strings and Integers are immutable, but typeList
	 * is the same list object, so adding to the clone's list also changes the original's.
	 * CloneNotSupportedException cannot actually occur because the class implements Cloneable.
	 */
	public QcCriterionItem clone() throws CloneNotSupportedException {
		return (QcCriterionItem) super.clone();
	}
}
