/*
 * Holds one send-page entry of a batch-send configuration as public fields with bean accessors;
 * inUse stays false until setInUse(true) is called.
 */
package com.caltavex.ecallcenter.hollycc.channel.batchsend.model;

/**
 * 批量发送配置中的发送页面：名称、类型、值、页面、发送器 bean。
 */
public class SendPageHolder {
	public String name;
	public String type;
	public String value;
	public String page;
	/**
	 * Holds only a name string; this class does not resolve it to a sender object.
	 */
	public String sender;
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

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public boolean isInUse() {
		return inUse;
	}

	public void setInUse(boolean inUse) {
		this.inUse = inUse;
	}
}
