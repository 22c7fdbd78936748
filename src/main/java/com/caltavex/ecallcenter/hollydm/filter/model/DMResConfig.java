/*
 * Pairs a resource type and its description with a standard sample property within a template; a
 * plain holder with getters and setters and no logic.
 */
package com.caltavex.ecallcenter.hollydm.filter.model;

/**
 * <p>
 * Title:资源配置
 * </p>
 */
public class DMResConfig {
	/**
	 * 资源类型
	 */
	private String resType;

	/**
	 * 描述
	 */
	private String resDes;

	/**
	 * 对应标准样本属性
	 */
	private String resTypeValue;
	/**
	 * 模板ID
	 */
	private String templateId;

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getResDes() {
		return resDes;
	}

	public void setResDes(String resDes) {
		this.resDes = resDes;
	}

	public String getResType() {
		return resType;
	}

	public void setResType(String resType) {
		this.resType = resType;
	}

	/**
	 * Holds the standard sample property that this resource type maps to.
	 */
	public String getResTypeValue() {
		return resTypeValue;
	}

	public void setResTypeValue(String resTypeValue) {
		this.resTypeValue = resTypeValue;
	}
}
