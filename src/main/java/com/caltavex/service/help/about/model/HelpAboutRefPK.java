/*
 * Composite key pairing a product id with a module id, with value equality so it can key maps and
 * sets.
 */
package com.caltavex.service.help.about.model;

import java.io.Serializable;

/**
 * HelpAboutRef 的联合主键：产品号与模块号。
 */
public class HelpAboutRefPK implements Serializable {

	private String productId;

	private String moduleId;

	public boolean equals(Object o) {
		if (!(o instanceof HelpAboutRefPK)) {
			return false;
		}
		HelpAboutRefPK pk = (HelpAboutRefPK) o;
		// String.valueOf turns null into the text "null", so two null ids match each other, and a
		// null id also matches the literal id "null".
		return String.valueOf(productId).equals(String.valueOf(pk.productId))
				&& String.valueOf(moduleId).equals(String.valueOf(pk.moduleId));
	}

	public int hashCode() {
		// Joins both ids with a slash before hashing, e.g. "P1/M2", and nulls become "null" just
		// as in equals.
		return (productId + "/" + moduleId).hashCode();
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}
}
