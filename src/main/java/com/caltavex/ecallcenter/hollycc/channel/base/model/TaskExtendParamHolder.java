/*
 * Describes one configured extension parameter of a task as public fields with bean accessors,
 * plus a map of extra named properties. The parameter counts as shown unless setShow(false) is
 * called.
 */
package com.caltavex.ecallcenter.hollycc.channel.base.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务扩展参数的配置（任务配置文件 extend-param 元素）：名称、类型、引用实体、缺省值、描述、是否显示及其属性。
 */
public class TaskExtendParamHolder {
	public String name;
	public String type;
	public String refEntity;
	public String defaultValue;
	public String description;
	/**
	 * Defaults to true, so a parameter with no explicit show setting counts as shown.
	 */
	public boolean show = true;
	/**
	 * Created with each instance, so getProperties returns a non-null map unless the field is
	 * reassigned; addProperty with an existing name replaces its value.
	 */
	public Map properties = new HashMap();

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

	public String getRefEntity() {
		return refEntity;
	}

	public void setRefEntity(String refEntity) {
		this.refEntity = refEntity;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	/**
	 * Returns the live map itself, so changes made through it alter this holder's properties.
	 */
	public Map getProperties() {
		return properties;
	}

	public void addProperty(String name, String value) {
		properties.put(name, value);
	}
}
