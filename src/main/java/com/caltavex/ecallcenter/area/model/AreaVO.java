/*
 * Value object for one area, holding its code, its phone prefix and the province, city and county
 * codes it belongs to. It has only accessors, no logic, and is not Serializable.
 */
package com.caltavex.ecallcenter.area.model;

/**
 * 区域实体：地区编码及其所属省、市、县（AREA_CITY 字典编码）和座机区号
 */
public class AreaVO {
	/**
	 * 地区编码
	 */
	private String areaCode;
	/**
	 * 座机区号
	 */
	private String phoneTitle;
	/**
	 * 所属省
	 */
	private String parentProvince;
	/**
	 * 所属市
	 */
	private String parentCity;
	/**
	 * 所属县
	 */
	private String parentCounty;
	/**
	 * Accessors store and return values unchanged. The province, city and county codes are not
	 * checked against one another.
	 */
	public String getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public String getPhoneTitle() {
		return phoneTitle;
	}
	public void setPhoneTitle(String phoneTitle) {
		this.phoneTitle = phoneTitle;
	}
	public String getParentProvince() {
		return parentProvince;
	}
	public void setParentProvince(String parentProvince) {
		this.parentProvince = parentProvince;
	}
	public String getParentCity() {
		return parentCity;
	}
	public void setParentCity(String parentCity) {
		this.parentCity = parentCity;
	}
	public String getParentCounty() {
		return parentCounty;
	}
	public void setParentCounty(String parentCounty) {
		this.parentCounty = parentCounty;
	}
}
