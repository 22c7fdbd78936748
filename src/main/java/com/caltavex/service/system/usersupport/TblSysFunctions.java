/*
 * Holds one system function record as ten String properties, each starting as null and read or
 * written only through its own getter and setter pair. No method checks, converts or derives a
 * value, so flags such as the menu and B/S markers and the view level keep whatever text the
 * caller stored.
 */
package com.caltavex.service.system.usersupport;

/**  
 * Name: TblSysFunctions</br>
 * Description:系统功能 </br>
 */
public class TblSysFunctions {
	/** 功能 ID **/
	private String functionId = null;
	/** 功能名称 **/
	private String functionName = null;
	/** 是否是 Menu **/
	private String isMenu = null;
	/** 功能路径 **/
	private String url = null;
	/** 查看级别 **/
	private String viewLevelNo = null;
	/** 功能模块类型 **/
	private String functionType = null;
	/** 所属系统 **/
	private String belongSystem = null;
	/** 是否是B/S功能 **/
	private String isBS = null;
	/** 快捷键 **/
	private String shortCutKey = null;
	/** 备注 **/
	private String remark = null;
	public String getFunctionId() {
		return functionId;
	}
	public void setFunctionId(String functionId) {
		this.functionId = functionId;
	}
	public String getFunctionName() {
		return functionName;
	}
	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}
	/**
	 * The menu flag is a String rather than a boolean, so callers compare its text; a record whose
	 * flag was never set returns null here.
	 */
	public String getIsMenu() {
		return isMenu;
	}
	public void setIsMenu(String isMenu) {
		this.isMenu = isMenu;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	/**
	 * The view level is also kept as text, so any numeric comparison or ordering is left to the
	 * caller.
	 */
	public String getViewLevelNo() {
		return viewLevelNo;
	}
	public void setViewLevelNo(String viewLevelNo) {
		this.viewLevelNo = viewLevelNo;
	}
	public String getFunctionType() {
		return functionType;
	}
	public void setFunctionType(String functionType) {
		this.functionType = functionType;
	}
	public String getBelongSystem() {
		return belongSystem;
	}
	public void setBelongSystem(String belongSystem) {
		this.belongSystem = belongSystem;
	}
	/**
	 * Like the menu flag, the B/S marker is plain text and is null until set.
	 */
	public String getIsBS() {
		return isBS;
	}
	public void setIsBS(String isBS) {
		this.isBS = isBS;
	}
	public String getShortCutKey() {
		return shortCutKey;
	}
	public void setShortCutKey(String shortCutKey) {
		this.shortCutKey = shortCutKey;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
}
