/*
 * Describes one query parameter with a name, description, default value, reference and free-form
 * extension properties. Each identity operation picks its own set of fields. equals and hashCode
 * use name, description, default value and the extension properties, compareTo uses name, default
 * value and description, and none of them uses reference.
 */
package com.caltavex.service.lightworkflow.model;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 查询条件
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class Param implements Serializable, Comparable {
	private static final long serialVersionUID = -2762055958319805537L;
	private String name;
	private String description;
	private String defaultValue;
	private String reference;
	private Map extendProperties;

	// The fourth argument is reference and the fifth is the extension map; both are stored as
	// given.
	public Param(String name, String description, String defaultValue, String reference,
			Map extendProperties) {
		super();
		this.name = name;
		this.description = description;
		this.defaultValue = defaultValue;
		this.extendProperties = extendProperties;
		this.reference = reference;
	}

	public Param() {
		super();
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Map getExtendProperties() {
		return extendProperties;
	}

	public void setExtendProperties(Map extendProperties) {
		this.extendProperties = extendProperties;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String toString() {
		return new ToStringBuilder(this).append("name", this.getName()).append(
				"description", this.getDescription()).append("defaultValue",
				this.getDefaultValue()).toString();
	}

	// Returns false for null or non-Param arguments; two params that differ only in reference are
	// equal.
	public boolean equals(Object other) {
		if (!(other instanceof Param))
			return false;
		Param castOther = (Param) other;
		return new EqualsBuilder()
				.append(this.getName(), castOther.getName()).append(
						this.getDefaultValue(), castOther.getDefaultValue())
				.append(this.getDescription(), castOther.getDescription())
				.append(this.getExtendProperties(),
						castOther.getExtendProperties()).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getName())
				.append(getDescription()).append(getDefaultValue()).append(
						getExtendProperties()).toHashCode();
	}

	// Orders by name, then defaultValue, then description, with null before non-null; for example
	// ("id","1") sorts before ("id","2"). Params that compare as 0 can still be unequal under
	// equals when their extension maps differ. A non-Param argument throws ClassCastException.
	public int compareTo(Object other) {
		Param castOther = (Param) other;
		return new CompareToBuilder().append(name, castOther.getName())
				.append(defaultValue, castOther.getDefaultValue()).append(
						description, castOther.getDescription()).toComparison();
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

}
