/*
 * Mutable bean holding a product or module's version identifier together with its Chinese and
 * English display names, with no logic beyond getters and setters.
 */
package com.caltavex.service.help.about.model;

/**
 * 产品（或模块）的版本信息，productId 即版本号。
 */
public class HelpAbout {

	private String productId;

	/**
	 * Chinese display name; productNameEn holds the English one, and neither is required.
	 */
	private String productNameCn;

	private String productNameEn;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductNameCn() {
		return productNameCn;
	}

	public void setProductNameCn(String productNameCn) {
		this.productNameCn = productNameCn;
	}

	public String getProductNameEn() {
		return productNameEn;
	}

	public void setProductNameEn(String productNameEn) {
		this.productNameEn = productNameEn;
	}
}
