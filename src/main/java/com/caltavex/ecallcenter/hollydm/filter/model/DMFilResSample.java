/*
 * Holds one filtered contact sample as private string properties, each with a getter and setter,
 * and is marked Serializable. It has every property of DMOriResSample, field for field, and adds
 * typeValue and state. Because no conversion method exists, turning an imported sample into a
 * filtered one means copying the fixed columns and all nineteen blank fields one by one. Nothing
 * here validates any value or links the fields to each other.
 */
package com.caltavex.ecallcenter.hollydm.filter.model;

import java.io.Serializable;

/**
 * 过滤资源样本: a contact of a filter resource type (typeValue), valid or not (state); blank0..blank18 hold the sample template fields.
 */
public class DMFilResSample implements Serializable {

	/**
	 * equals and hashCode are not overridden, so two samples with the same id are still distinct
	 * objects in sets and maps.
	 */
	private String id;
	private String name;
	/**
	 * The three phone numbers are separate, optional fields; nothing here checks their format or
	 * that they differ.
	 */
	private String phoneNum1;
	private String phoneNum2;
	private String phoneNum3;
	/**
	 * Kept alongside the numbered blank fields, whose names carry no field meaning of their own.
	 */
	private String templateId;
	/**
	 * A plain string; the set of resource types is neither defined nor checked here.
	 */
	private String typeValue;
	/**
	 * An uninterpreted string; the valid/invalid values are not enforced, so any other value is
	 * kept unchanged.
	 */
	private String state;
	private String importTime;
	/**
	 * batchNo and importTime are stored independently; nothing here requires samples that share a
	 * batch to share an import time.
	 */
	private String batchNo;
	/**
	 * The nineteen blank fields are independent strings numbered 0 to 18, with no indexed
	 * accessor, so code that fills them by position must call each numbered setter by name.
	 */
	private String blank0;
	private String blank1;
	private String blank2;
	private String blank3;
	private String blank4;
	private String blank5;
	private String blank6;
	private String blank7;
	private String blank8;
	private String blank9;
	private String blank10;
	private String blank11;
	private String blank12;
	private String blank13;
	private String blank14;
	private String blank15;
	private String blank16;
	private String blank17;
	/**
	 * The last slot; a template with more than nineteen fields has nowhere here to hold the extra
	 * values.
	 */
	private String blank18;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNum1() {
		return phoneNum1;
	}

	public void setPhoneNum1(String phoneNum1) {
		this.phoneNum1 = phoneNum1;
	}

	public String getPhoneNum2() {
		return phoneNum2;
	}

	public void setPhoneNum2(String phoneNum2) {
		this.phoneNum2 = phoneNum2;
	}

	public String getPhoneNum3() {
		return phoneNum3;
	}

	public void setPhoneNum3(String phoneNum3) {
		this.phoneNum3 = phoneNum3;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getTypeValue() {
		return typeValue;
	}

	public void setTypeValue(String typeValue) {
		this.typeValue = typeValue;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getImportTime() {
		return importTime;
	}

	public void setImportTime(String importTime) {
		this.importTime = importTime;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public String getBlank0() {
		return blank0;
	}

	public void setBlank0(String blank0) {
		this.blank0 = blank0;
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

	public String getBlank4() {
		return blank4;
	}

	public void setBlank4(String blank4) {
		this.blank4 = blank4;
	}

	public String getBlank5() {
		return blank5;
	}

	public void setBlank5(String blank5) {
		this.blank5 = blank5;
	}

	public String getBlank6() {
		return blank6;
	}

	public void setBlank6(String blank6) {
		this.blank6 = blank6;
	}

	public String getBlank7() {
		return blank7;
	}

	public void setBlank7(String blank7) {
		this.blank7 = blank7;
	}

	public String getBlank8() {
		return blank8;
	}

	public void setBlank8(String blank8) {
		this.blank8 = blank8;
	}

	public String getBlank9() {
		return blank9;
	}

	public void setBlank9(String blank9) {
		this.blank9 = blank9;
	}

	public String getBlank10() {
		return blank10;
	}

	public void setBlank10(String blank10) {
		this.blank10 = blank10;
	}

	public String getBlank11() {
		return blank11;
	}

	public void setBlank11(String blank11) {
		this.blank11 = blank11;
	}

	public String getBlank12() {
		return blank12;
	}

	public void setBlank12(String blank12) {
		this.blank12 = blank12;
	}

	public String getBlank13() {
		return blank13;
	}

	public void setBlank13(String blank13) {
		this.blank13 = blank13;
	}

	public String getBlank14() {
		return blank14;
	}

	public void setBlank14(String blank14) {
		this.blank14 = blank14;
	}

	public String getBlank15() {
		return blank15;
	}

	public void setBlank15(String blank15) {
		this.blank15 = blank15;
	}

	public String getBlank16() {
		return blank16;
	}

	public void setBlank16(String blank16) {
		this.blank16 = blank16;
	}

	public String getBlank17() {
		return blank17;
	}

	public void setBlank17(String blank17) {
		this.blank17 = blank17;
	}

	public String getBlank18() {
		return blank18;
	}

	public void setBlank18(String blank18) {
		this.blank18 = blank18;
	}
}
