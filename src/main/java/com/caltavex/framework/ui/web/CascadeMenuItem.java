package com.caltavex.framework.ui.web;

/**
 * An entry of a cascade menu: the function id it stands for, its name, description and URL.
 */
public class CascadeMenuItem {

	public String id;
	public String name;
	public String descript;
	private String action;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescript(String descript) {
		this.descript = descript;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}
}
