/*
 * Carries one row of the lost-call listing as plain strings: status, contact id, originating
 * number, start time, creator, task status and an extra parameter. CallLostDAOImpl fills it column
 * by column in queryAllLost, and also names it as the row class for its paged query.
 */
package com.caltavex.ecallcenter.hollycc.channel.call.model;

import java.io.Serializable;

public class CallBackList implements Serializable{

	private String status;
	/**
	 * contactid and oriani are public as well as having accessors, so callers can read or set them
	 * either way.
	 */
	public String contactid;
	public String oriani;
	private String starttime;
    private String creater;
    private String task_status;
    private String extend_param;
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getContactid() {
		return contactid;
	}
	public void setContactid(String contactid) {
		this.contactid = contactid;
	}
	public String getOriani() {
		return oriani;
	}
	public void setOriani(String oriani) {
		this.oriani = oriani;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public String getCreater() {
		return creater;
	}
	public void setCreater(String creater) {
		this.creater = creater;
	}
	public String getTask_status() {
		return task_status;
	}
	public void setTask_status(String task_status) {
		this.task_status = task_status;
	}
	public String getExtend_param() {
		return extend_param;
	}
	public void setExtend_param(String extend_param) {
		this.extend_param = extend_param;
	}
	
	
}
