/*
 * Struts form carrying the project search criteria: name, kind and state filters plus a creation
 * time range. Each is a raw string bound from request parameters. The history search form extends
 * this class, so fields added here reach that form too.
 */
package com.caltavex.ecallcenter.hollydm.project.web.struts.form;

import org.apache.struts.action.ActionForm;

public class ProjectSearchForm extends ActionForm {

	private String name;
	private String channelType;
	private String type;
	private String state;
	/**
	 * Both creation bounds stay unparsed strings and are null until set.
	 */
	private String createTimeFrom;
	private String createTimeTo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCreateTimeFrom() {
		return createTimeFrom;
	}

	public void setCreateTimeFrom(String createTimeFrom) {
		this.createTimeFrom = createTimeFrom;
	}

	public String getCreateTimeTo() {
		return createTimeTo;
	}

	public void setCreateTimeTo(String createTimeTo) {
		this.createTimeTo = createTimeTo;
	}
}
