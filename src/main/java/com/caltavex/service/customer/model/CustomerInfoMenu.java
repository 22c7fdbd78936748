/*
 * Mutable bean for one customer-information menu entry, also usable as a DicItem whose code is
 * menuId, name is menuName and validity is the flag value "1". Equality, hash code and toString
 * use menuId only. menuRange and isDefault are carried as plain strings with no logic attached
 * here.
 */
package com.caltavex.service.customer.model;

import com.caltavex.service.dictionary.self.DicItem;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 客户资料弹出菜单项
 * 
 */
@SuppressWarnings("serial")
public class CustomerInfoMenu implements Serializable, DicItem {

	// fields
	private String menuId;

	private String menuName;

	private String menuTarget;

	private String menuDescr;

	private String isValid;

	/**
	 * Long here, whereas ContactType uses Integer for its viewOrder.
	 */
	private Long viewOrder;

	private String menuRange;
	
	/**
	 * 是否默认选中
	 */
	private String isDefault = "0";

	public CustomerInfoMenu(String menuId, String menuName, String menuTarget,
			String menuDescr, String isValid, Long viewOrder, String menuRange) {
		this.menuId = menuId;
		this.menuName = menuName;
		this.menuTarget = menuTarget;
		this.menuDescr = menuDescr;
		this.isValid = isValid;
		this.viewOrder = viewOrder;
		this.menuRange = menuRange;
	}

	/** default constructor */
	public CustomerInfoMenu() {
	}

	/**
	 * Short constructor; menuTarget and menuDescr stay null.
	 */
	public CustomerInfoMenu(String menuId, String menuName, String isValid,
			Long viewOrder, String menuRange) {
		this.menuId = menuId;
		this.menuName = menuName;
		this.isValid = isValid;
		this.viewOrder = viewOrder;
		this.menuRange = menuRange;
	}

	// property accessors

	public String getMenuId() {
		return this.menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getMenuName() {
		return this.menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public String getMenuTarget() {
		return this.menuTarget;
	}

	public void setMenuTarget(String menuTarget) {
		this.menuTarget = menuTarget;
	}

	public String getMenuDescr() {
		return this.menuDescr;
	}

	public void setMenuDescr(String menuDescr) {
		this.menuDescr = menuDescr;
	}

	public String getIsValid() {
		return this.isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}

	public Long getViewOrder() {
		return this.viewOrder;
	}

	public void setViewOrder(Long viewOrder) {
		this.viewOrder = viewOrder;
	}

	public String getMenuRange() {
		return this.menuRange;
	}

	public void setMenuRange(String menuRange) {
		this.menuRange = menuRange;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String toString() {
		return new ToStringBuilder(this).append("menuId", getMenuId())
				.toString();
	}

	public boolean equals(Object other) {
		if (!(other instanceof CustomerInfoMenu)) {
			return false;
		}
		CustomerInfoMenu castOther = (CustomerInfoMenu) other;
		// Compares menuId only; two menus with null ids are equal.
		return new EqualsBuilder().append(this.getMenuId(),
				castOther.getMenuId()).isEquals();
	}

	public int hashCode() {
		// Matches equals by hashing menuId alone; menuId must not change while the instance is a
		// key in a hash-based collection.
		return new HashCodeBuilder().append(getMenuId()).toHashCode();
	}

	@Override
	public String getCode() {
		return getMenuId();
	}

	@Override
	public String getName() {
		return getMenuName();
	}

	@Override
	public boolean isValid() {
		// Only the exact string "1" counts as valid; null, "0" or any other value returns false.
		return "1".equals(getIsValid());
	}

}
