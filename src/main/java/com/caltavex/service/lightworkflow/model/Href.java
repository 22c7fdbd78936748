/*
 * Describes a link: display name, target url, free-form extension properties and a parameter map.
 * Equality and hashing cover all four fields, with the two maps compared by content. Ordering
 * looks only at the url and the parameter map's hash.
 */
package com.caltavex.service.lightworkflow.model;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 链接
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class Href implements Serializable, Comparable {

	private static final long serialVersionUID = 7293562760323526473L;

	private String name;
	private String url;
	// Both raw maps are stored by reference and hashed by content, so changing them after the Href
	// is placed in a hashed collection changes its hash code.
	private Map  extendProperties;
	private Map  param;

	public Href() {
		super();
	}

	// Keeps each argument as given; nulls are allowed, and equals treats null as equal only to
	// null.
	public Href(String name, String url, Map  extendProperties,
			Map  param) {
		super();
		this.name = name;
		this.url = url;
		this.extendProperties = extendProperties;
		this.param = param;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Map  getParam() {
		return param;
	}

	public void setParam(Map  param) {
		this.param = param;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Map  getExtendProperties() {
		return extendProperties;
	}

	public void setExtendProperties(Map  extendProperties) {
		this.extendProperties = extendProperties;
	}

	public String toString() {
		return new ToStringBuilder(this).append("url", this.getUrl()).append(
				"name", this.getName()).append("extendProperties",
				this.getExtendProperties()).append("param", this.getParam())
				.toString();
	}

	// Returns false for null or non-Href arguments; two links with the same url and name but
	// different param maps are unequal.
	public boolean equals(Object other) {
		if (!(other instanceof Href))
			return false;
		Href castOther = (Href) other;
		return new EqualsBuilder().append(this.getUrl(), castOther.getUrl())
				.append(this.getName(), castOther.getName()).append(
						this.getExtendProperties(),
						castOther.getExtendProperties()).append(
						this.getParam(), castOther.getParam()).isEquals();
	}

	// Combines the same four fields as equals, so equal links share a hash code.
	public int hashCode() {
		return new HashCodeBuilder().append(getUrl()).append(getName()).append(
				getExtendProperties()).append(getParam()).toHashCode();
	}

	// Ordering uses url, then the hash code of param. name and extendProperties take no part, so two links can
	// compare as 0 yet be unequal. A non-Href argument throws ClassCastException.
	public int compareTo(Object other) {
		Href castOther = (Href) other;
		return new CompareToBuilder().append(this.getUrl(),
				castOther.getUrl()).append(
				this.getParam() == null ? null : Integer.valueOf(this.getParam().hashCode()),
				castOther.getParam() == null ? null : Integer.valueOf(castOther.getParam().hashCode())).toComparison();
	}

}
