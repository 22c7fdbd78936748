/*
 * Plain bean pairing an area code with a mobile number string, with only getters and setters and
 * no other logic.
 */
package com.caltavex.ecallcenter.area.model;

/**
 * 移动表实体
 * 
 */
public class AreaMobileVO {
	/**
	 * 地区编码
	 */
	private String areaCode;
	/**
	 * 手机号码
	 */
	private String mobileTitle;
	public String getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public String getMobileTitle() {
		return mobileTitle;
	}
	public void setMobileTitle(String mobileTitle) {
		this.mobileTitle = mobileTitle;
	}
	
	
}
