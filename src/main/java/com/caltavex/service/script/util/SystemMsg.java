/*
 * Plain holder for a message text, its level and the action for the confirm button. It is filled
 * through the constructor or the setters and read back through the getters, with no checks.
 */
package com.caltavex.service.script.util;

public class SystemMsg {
	
	/**系统消息等级*/
	private String msgLevel;
	
	/**系统消息*/
	private String msg;
	
	/**确定按钮的响应动作*/
	private String confirmAction;
	
	public SystemMsg(){
		
	}
	
	/**
	 * Arguments come in the order message, level, action, unlike the order of the fields.
	 */
	public SystemMsg(String msg, String msgLevel,String confirmAction) {
		this.msgLevel = msgLevel;
		this.msg = msg;
		this.confirmAction = confirmAction;
	}

	public void setMsgLevel(String msgLevel) {
		this.msgLevel = msgLevel;
	}

	public String getMsgLevel() {
		return msgLevel;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}

	public void setConfirmAction(String confirmAction) {
		this.confirmAction = confirmAction;
	}

	public String getConfirmAction() {
		return confirmAction;
	}

}
