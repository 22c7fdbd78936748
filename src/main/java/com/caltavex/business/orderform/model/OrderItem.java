/*
 * Serializable bean for one order line: the product's id, type and name, its unit price,
 * discounted price and discount, the quantity and the amount. It computes nothing; each value is
 * stored and returned as given, and every field is null until set.
 */
package com.caltavex.business.orderform.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 订单条目：orderNo 为所属订单的工单号
 */
public class OrderItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String orderNo;
	private String productId;
	private String productType;
	private String product;
	/**
	 * Money values are BigDecimal, so equals on them also compares scale: 1.0 and 1.00 are not
	 * equal under equals, while compareTo treats them as the same.
	 */
	private BigDecimal price;
	private BigDecimal discountPrice;
	private BigDecimal discount;
	/**
	 * Boxed Integer, so an unset quantity reads as null rather than 0, and unboxing it in
	 * arithmetic throws NullPointerException.
	 */
	private Integer quantity;
	private BigDecimal amount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public BigDecimal getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(BigDecimal discountPrice) {
		this.discountPrice = discountPrice;
	}

	public BigDecimal getDiscount() {
		return discount;
	}

	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}
}
