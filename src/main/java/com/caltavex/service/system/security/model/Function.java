/*
 * Serializable bean for one system function, holding string fields with plain accessors.
 */
package com.caltavex.service.system.security.model;

/**
 * 系统功能（表 TBL_SYS_FUNCTIONS）：功能 ID（即功能编码）、名称、路径、层级码、是否菜单。
 */
public class Function implements java.io.Serializable {
	/** isMenu 的取值：是菜单 */
	public static final String FUNC_ISMENU_MENU = "1";

	/**
	 * funcId and funcCode are separate fields with separate setters, and nothing here keeps them
	 * equal.
	 */
	private String funcId;
	private String funcCode;
	private String funcName;
	private String url;
	private String viewLevelNo;
	/**
	 * isMenu holds a string. FUNC_ISMENU_MENU is the only value named here, and the setter accepts
	 * any text.
	 */
	private String isMenu;
	private String remark;

	public String getFuncId() {
		return funcId;
	}

	public void setFuncId(String funcId) {
		this.funcId = funcId;
	}

	public String getFuncCode() {
		return funcCode;
	}

	public void setFuncCode(String funcCode) {
		this.funcCode = funcCode;
	}

	public String getFuncName() {
		return funcName;
	}

	public void setFuncName(String funcName) {
		this.funcName = funcName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getViewLevelNo() {
		return viewLevelNo;
	}

	public void setViewLevelNo(String viewLevelNo) {
		this.viewLevelNo = viewLevelNo;
	}

	public String getIsMenu() {
		return isMenu;
	}

	public void setIsMenu(String isMenu) {
		this.isMenu = isMenu;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
