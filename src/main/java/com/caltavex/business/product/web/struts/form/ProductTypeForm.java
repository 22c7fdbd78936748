/*
 * Struts form carrying a product type's id, parent id and name, each bound from the request
 * parameter of the same name. Unlike ProductType, it has no validity, audit or list fields.
 */
package com.caltavex.business.product.web.struts.form;

import org.apache.struts.action.ActionForm;

/**
 * 产品分类表单
 */
public class ProductTypeForm extends ActionForm {

	private static final long serialVersionUID = 1L;

	private String typeId;
	private String parentId;
	private String typeName;

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
