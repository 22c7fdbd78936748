/*
 * Holds one contact-type record as a mutable bean and exposes it through DicItem: getCode returns
 * typeId, getName returns typeName, and isValid tests the stored flag. Identity for equals,
 * hashCode and toString rests on typeId alone, so two records with the same id are interchangeable
 * in hash-based collections whatever their other fields hold.
 */
package com.caltavex.service.customer.model;

import com.caltavex.service.dictionary.self.DicItem;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 客户联系人类型
 * 
 */
@SuppressWarnings("serial")
public class ContactType implements Serializable, DicItem {

	// fields
	private String typeId;

	private String typeName;

	private String channelType;

	private String typeDescr;

	/**
	 * Validity flag kept as a string; only the exact value "1" makes isValid() return true, and
	 * null or any other text counts as invalid.
	 */
	private String isValid;

	private Integer viewOrder;

	public ContactType(String typeId, String typeName, String channelType,
			String typeDescr, String isValid, Integer viewOrder) {
		this.typeId = typeId;
		this.typeName = typeName;
		this.channelType = channelType;
		this.typeDescr = typeDescr;
		this.isValid = isValid;
		this.viewOrder = viewOrder;
	}

	/** default constructor */
	public ContactType() {
	}

	/** createTime 与 createUser 不保存 */
	public ContactType(String typeId, String typeName, String channelType,
			String typeDescr, String createTime, String createUser,
			Integer viewOrder) {
		// This constructor never sets isValid, so an instance built here reports isValid() false
		// until setIsValid("1") is called.
		this.typeId = typeId;
		this.typeName = typeName;
		this.channelType = channelType;
		this.typeDescr = typeDescr;
		this.viewOrder = viewOrder;
	}

	// property accessors

	public String getTypeId() {
		return this.typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getTypeName() {
		return this.typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getChannelType() {
		return this.channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public String getTypeDescr() {
		return this.typeDescr;
	}

	public void setTypeDescr(String typeDescr) {
		this.typeDescr = typeDescr;
	}

	public String getIsValid() {
		return isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}

	public Integer getViewOrder() {
		return viewOrder;
	}

	public void setViewOrder(Integer viewOrder) {
		this.viewOrder = viewOrder;
	}

	/**
	 * 客户联系人类型日志内容
	 * 
	 * @return
	 */
	public String logString() {
		// Builds a Chinese-labelled log line from id, name, channel type, description and validity
		// flag; viewOrder is left out, and null fields print as "null" through
		// StringBuffer.append.
		return new StringBuffer("客户类型[").append("类型编号=").append(getTypeId())
				.append("类型名称=").append(getTypeName()).append("团体标识=")
				.append(getChannelType()).append("类型描述=").append(getTypeDescr())
				.append("是否有效=").append(getIsValid()).append("]").toString();
	}

	public String toString() {
		return new ToStringBuilder(this).append("typeId", getTypeId())
				.toString();
	}

	public boolean equals(Object other) {
		if (!(other instanceof ContactType)) {
			return false;
		}
		ContactType castOther = (ContactType) other;
		// Two instances whose typeIds are both null compare equal, since EqualsBuilder treats a
		// pair of nulls as a match.
		return new EqualsBuilder().append(this.getTypeId(),
				castOther.getTypeId()).isEquals();
	}

	public int hashCode() {
		// Hashes only typeId to stay consistent with equals; changing typeId while the object is
		// held in a HashSet or as a HashMap key leaves it in a stale bucket.
		return new HashCodeBuilder().append(getTypeId()).toHashCode();
	}

	@Override
	public String getCode() {
		return getTypeId();
	}

	@Override
	public String getName() {
		return getTypeName();
	}

	@Override
	public boolean isValid() {
		return "1".equals(getIsValid());
	}

}
