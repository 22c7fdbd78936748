/*
 * Struts form that carries the same properties as the Product model, by the same names: identity,
 * name, brand, type, prices, stock count, key, template id, audit fields and the thirty generic
 * slots. Struts fills it by matching request parameter names to setters, so a parameter
 * "productName" lands in setProductName and "blank4" lands in setBlank4. All properties are
 * Strings, so any submitted text is stored as typed. validate and reset are not overridden, so
 * this class neither checks nor clears the values.
 */
package com.caltavex.business.product.web.struts.form;

import org.apache.struts.action.ActionForm;

/**
 * 产品表单
 */
public class ProductForm extends ActionForm {

	private static final long serialVersionUID = 1L;

	/**
	 * Every property is a String, so any text in the request can be kept, even text that is not a
	 * number. Converting and checking it happens outside this class.
	 */
	private String id;
	private String productId;
	private String productName;
	private String brand;
	private String productType;
	/**
	 * Price text arrives exactly as typed, for example " 12.5 " with its spaces, or "abc". Nothing
	 * here trims or rejects it.
	 */
	private String normalPrice;
	private String discountPrice;
	/**
	 * The stock count comes in as text too; an absent parameter leaves it null, not "0".
	 */
	private String leftCount;
	private String key;
	private String templateId;
	/**
	 * Spelled creater and lastModifyer, as in Product, so values copied by matching names line up.
	 */
	private String creater;
	private String createTime;
	private String lastModifyer;
	private String lastModifyTime;
	/**
	 * First of the thirty template slots, blank0 through blank29, each bound from a request
	 * parameter of the same name.
	 */
	private String blank0;
	private String blank1;
	private String blank2;
	private String blank3;
	private String blank4;
	private String blank5;
	private String blank6;
	private String blank7;
	private String blank8;
	private String blank9;
	private String blank10;
	private String blank11;
	private String blank12;
	private String blank13;
	private String blank14;
	private String blank15;
	private String blank16;
	private String blank17;
	private String blank18;
	private String blank19;
	private String blank20;
	private String blank21;
	private String blank22;
	private String blank23;
	private String blank24;
	private String blank25;
	private String blank26;
	private String blank27;
	private String blank28;
	private String blank29;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getNormalPrice() {
		return normalPrice;
	}

	public void setNormalPrice(String normalPrice) {
		this.normalPrice = normalPrice;
	}

	public String getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(String discountPrice) {
		this.discountPrice = discountPrice;
	}

	public String getLeftCount() {
		return leftCount;
	}

	public void setLeftCount(String leftCount) {
		this.leftCount = leftCount;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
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
	 * Struts finds each slot through these accessors: a request parameter "blank3" calls
	 * setBlank3, and a parameter with no matching setter is not stored.
	 */
	public String getBlank0() {
		return blank0;
	}

	public void setBlank0(String blank0) {
		this.blank0 = blank0;
	}

	public String getBlank1() {
		return blank1;
	}

	public void setBlank1(String blank1) {
		this.blank1 = blank1;
	}

	public String getBlank2() {
		return blank2;
	}

	public void setBlank2(String blank2) {
		this.blank2 = blank2;
	}

	public String getBlank3() {
		return blank3;
	}

	public void setBlank3(String blank3) {
		this.blank3 = blank3;
	}

	public String getBlank4() {
		return blank4;
	}

	public void setBlank4(String blank4) {
		this.blank4 = blank4;
	}

	public String getBlank5() {
		return blank5;
	}

	public void setBlank5(String blank5) {
		this.blank5 = blank5;
	}

	public String getBlank6() {
		return blank6;
	}

	public void setBlank6(String blank6) {
		this.blank6 = blank6;
	}

	public String getBlank7() {
		return blank7;
	}

	public void setBlank7(String blank7) {
		this.blank7 = blank7;
	}

	public String getBlank8() {
		return blank8;
	}

	public void setBlank8(String blank8) {
		this.blank8 = blank8;
	}

	public String getBlank9() {
		return blank9;
	}

	public void setBlank9(String blank9) {
		this.blank9 = blank9;
	}

	public String getBlank10() {
		return blank10;
	}

	public void setBlank10(String blank10) {
		this.blank10 = blank10;
	}

	public String getBlank11() {
		return blank11;
	}

	public void setBlank11(String blank11) {
		this.blank11 = blank11;
	}

	public String getBlank12() {
		return blank12;
	}

	public void setBlank12(String blank12) {
		this.blank12 = blank12;
	}

	public String getBlank13() {
		return blank13;
	}

	public void setBlank13(String blank13) {
		this.blank13 = blank13;
	}

	public String getBlank14() {
		return blank14;
	}

	public void setBlank14(String blank14) {
		this.blank14 = blank14;
	}

	/**
	 * Slot accessors beyond the ones a template uses simply keep returning null.
	 */
	public String getBlank15() {
		return blank15;
	}

	public void setBlank15(String blank15) {
		this.blank15 = blank15;
	}

	public String getBlank16() {
		return blank16;
	}

	public void setBlank16(String blank16) {
		this.blank16 = blank16;
	}

	public String getBlank17() {
		return blank17;
	}

	public void setBlank17(String blank17) {
		this.blank17 = blank17;
	}

	public String getBlank18() {
		return blank18;
	}

	public void setBlank18(String blank18) {
		this.blank18 = blank18;
	}

	public String getBlank19() {
		return blank19;
	}

	public void setBlank19(String blank19) {
		this.blank19 = blank19;
	}

	public String getBlank20() {
		return blank20;
	}

	public void setBlank20(String blank20) {
		this.blank20 = blank20;
	}

	public String getBlank21() {
		return blank21;
	}

	public void setBlank21(String blank21) {
		this.blank21 = blank21;
	}

	public String getBlank22() {
		return blank22;
	}

	public void setBlank22(String blank22) {
		this.blank22 = blank22;
	}

	public String getBlank23() {
		return blank23;
	}

	public void setBlank23(String blank23) {
		this.blank23 = blank23;
	}

	public String getBlank24() {
		return blank24;
	}

	public void setBlank24(String blank24) {
		this.blank24 = blank24;
	}

	public String getBlank25() {
		return blank25;
	}

	public void setBlank25(String blank25) {
		this.blank25 = blank25;
	}

	public String getBlank26() {
		return blank26;
	}

	public void setBlank26(String blank26) {
		this.blank26 = blank26;
	}

	public String getBlank27() {
		return blank27;
	}

	public void setBlank27(String blank27) {
		this.blank27 = blank27;
	}

	public String getBlank28() {
		return blank28;
	}

	public void setBlank28(String blank28) {
		this.blank28 = blank28;
	}

	public String getBlank29() {
		return blank29;
	}

	/**
	 * Last slot. A parameter named "blank30" has no setter here and is not stored.
	 */
	public void setBlank29(String blank29) {
		this.blank29 = blank29;
	}
}
