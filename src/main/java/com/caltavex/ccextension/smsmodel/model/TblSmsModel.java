/*
 * Plain bean for one SMS template: id, title, type, content, validity flag and audit fields, all
 * strings, none checked. Unlike most models here, it does not implement Serializable, so Java
 * serialization of it fails with NotSerializableException.
 */
package com.caltavex.ccextension.smsmodel.model;

/**
 * 短信模板：标题、类型、内容、是否有效（0/1）、创建人与最后修改人。
 */
public class TblSmsModel {
	private String modelId;
	private String modelTitle;
	private String modelType;
	private String modelContent;
	/**
	 * The 0/1 flag is text, so compare it as a string, for example "1".equals(getIsValid()).
	 */
	private String isValid;
	/**
	 * Spelled creator and lastModifier here, not creater and lastModifyer as in the product
	 * models. Name-based mappings must follow each class's own spelling.
	 */
	private String creator;
	private String createTime;
	private String lastModifier;
	private String lastModifyTime;

	public String getModelId() {
		return modelId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public String getModelTitle() {
		return modelTitle;
	}

	public void setModelTitle(String modelTitle) {
		this.modelTitle = modelTitle;
	}

	public String getModelType() {
		return modelType;
	}

	public void setModelType(String modelType) {
		this.modelType = modelType;
	}

	public String getModelContent() {
		return modelContent;
	}

	public void setModelContent(String modelContent) {
		this.modelContent = modelContent;
	}

	public String getIsValid() {
		return isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getLastModifier() {
		return lastModifier;
	}

	public void setLastModifier(String lastModifier) {
		this.lastModifier = lastModifier;
	}

	public String getLastModifyTime() {
		return lastModifyTime;
	}

	public void setLastModifyTime(String lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}
}
