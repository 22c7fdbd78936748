/*
 * Plain holder for one customer contact: channel type, contact type and contact code as three
 * strings, with no checks. It does not implement Serializable.
 */
package com.caltavex.ecallcenter.customeradapter.model;

/**
 * 客户的一个联系方式
 */
public class ContactHolder {

	/**
	 * All three fields start null and are stored unchanged.
	 */
	private String channelType;
	private String contactType;
	private String contactCode;

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public String getContactType() {
		return contactType;
	}

	public void setContactType(String contactType) {
		this.contactType = contactType;
	}

	public String getContactCode() {
		return contactCode;
	}

	public void setContactCode(String contactCode) {
		this.contactCode = contactCode;
	}

}
