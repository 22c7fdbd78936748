/*
 * Holds one product category as plain string fields with getters and setters; parentId links a
 * category to its parent, and the two raw lists carry the category's child nodes and its products.
 */
package com.caltavex.business.product.model;

import java.io.Serializable;
import java.util.List;

/**
 * 产品分类（树形，parentId 为空者为根）；child 与 productList 由 ProductTypeManager 填充，不存库
 */
public class ProductType implements Serializable {

	/**
	 * Keeping this fixed lets serialized instances still deserialize after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;

	private String typeId;
	private String parentId;
	private String typeName;
	private String isValid;
	private String creater;
	private String createTime;
	private String lastModifyer;
	private String lastModifyTime;
	/**
	 * Raw List, so the element type is not checked; readers must cast each element themselves.
	 */
	private List child;
	private List productList;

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

	public String getIsValid() {
		return isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getLastModifyer() {
		return lastModifyer;
	}

	public void setLastModifyer(String lastModifyer) {
		this.lastModifyer = lastModifyer;
	}

	public String getLastModifyTime() {
		return lastModifyTime;
	}

	public void setLastModifyTime(String lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	/**
	 * Returns the held list itself rather than a copy, so a caller's changes alter this category's
	 * children.
	 */
	public List getChild() {
		return child;
	}

	public void setChild(List child) {
		this.child = child;
	}

	/**
	 * Like getChild, hands out the stored list directly and returns null until setProductList is
	 * called.
	 */
	public List getProductList() {
		return productList;
	}

	public void setProductList(List productList) {
		this.productList = productList;
	}
}
