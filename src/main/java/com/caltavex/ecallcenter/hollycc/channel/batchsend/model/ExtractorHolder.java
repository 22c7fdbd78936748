/*
 * Holds one customer-extractor entry of a batch-send configuration as public fields with bean
 * accessors; both flags start false.
 */
package com.caltavex.ecallcenter.hollycc.channel.batchsend.model;

/**
 * 批量发送配置中的客户提取器：名称、类型、页面、引用 bean。
 */
public class ExtractorHolder {
	public String name;
	public String type;
	public String page;
	public String refBean;
	public boolean isDefault;
	public boolean inUse;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getRefBean() {
		return refBean;
	}

	public void setRefBean(String refBean) {
		this.refBean = refBean;
	}

	public boolean isDefault() {
		return isDefault;
	}

	/**
	 * Because the accessors are named isDefault and setDefault, bean introspection sees a boolean
	 * property named default, while the field itself is called isDefault.
	 */
	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public boolean isInUse() {
		return inUse;
	}

	public void setInUse(boolean inUse) {
		this.inUse = inUse;
	}
}
