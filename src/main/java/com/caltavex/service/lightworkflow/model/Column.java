/*
 * Holds the display settings of one list column: name, value, dictionary name, style, width,
 * alignment, free-form extension properties and an optional link. Equality, hashing and ordering
 * all rest on the same six string fields, so equals and compareTo agree with each other. Two
 * columns that differ only in extendProperties or href are therefore equal and compare as 0.
 */
package com.caltavex.service.lightworkflow.model;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 列表显示列信息
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class Column implements Serializable, Comparable{
	private static final long serialVersionUID = -2331133754491446840L;
	private String name;
	private String value;
	private String dicName;
	private String style;
	private String width;
	private String align;
	// Raw map with no key or value types, kept by reference and left out of toString, equals,
	// hashCode and compareTo.
	private Map  extendProperties;
	// The link attached to this column; like extendProperties it plays no part in identity or
	// ordering.
	private Href href;
	// Stores every argument by reference; null is accepted for any of them.
	public Column(String name, String value, String dicName, String style,
			String width, String align, Map  extendProperties,
			Href href) {
		this.name = name;
		this.value = value;
		this.dicName = dicName;
		this.style = style;
		this.width = width;
		this.align = align;
		this.extendProperties = extendProperties;
		this.href = href;
	}
	public Column() {  
		super();
	} 
	public String getAlign() {
		return align;
	}
	public void setAlign(String align) {
		this.align = align;
	}
	public String getDicName() {
		return dicName;
	}
	public void setDicName(String dicName) {
		this.dicName = dicName;
	}
	public Map  getExtendProperties() {
		return extendProperties;
	}
	public void setExtendProperties(Map  extendProperties) {
		this.extendProperties = extendProperties;
	}
	public Href getHref() {
		return href;
	}
	public void setHref(Href href) {
		this.href = href;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getStyle() {
		return style;
	}
	public void setStyle(String style) {
		this.style = style;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getWidth() {
		return width;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	public String toString() {
        return new ToStringBuilder(this)
            .append("name", getName())
            .append("value", getValue())
            .append("dicName", getDicName())
            .append("style", getStyle())
            .append("width", getWidth())
            .append("align", getAlign())
            .toString();
    }

    // A null or non-Column argument returns false; otherwise the six string fields are compared
    // pairwise, with null equal only to null.
    public boolean equals(Object other) {
    	if ( !(other instanceof Column) ) return false;
    	Column castOther = (Column) other;
        return new EqualsBuilder()
            .append(this.getName(), castOther.getName())
            .append(this.getValue(), castOther.getValue())
            .append(this.getDicName(), castOther.getDicName())
            .append(this.getStyle(), castOther.getStyle())
            .append(this.getWidth(), castOther.getWidth())
            .append(this.getAlign(), castOther.getAlign())
            .isEquals();
    }

    // Hashes the same six fields that equals uses, so equal columns share a hash code.
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getName())
            .append(getValue())
            .append(getDicName())
            .append(getStyle())
            .append(getWidth())
            .append(getAlign())
            .toHashCode();
    }
	// Compares name, value, dicName, style, width and align in that order and stops at the first
	// difference, with a null field sorting before a non-null one. For example, names "a" and "b"
	// put the "a" column first whatever the values are. A non-Column argument throws
	// ClassCastException, and a null argument throws NullPointerException.
	@Override
	public int compareTo(Object other) {
		Column castOther = (Column) other;
        return new CompareToBuilder()
        	.append(name, castOther.getName())
        	.append(value, castOther.getValue())
        	.append(dicName, castOther.getDicName())
        	.append(style, castOther.getStyle())
        	.append(width, castOther.getWidth())
        	.append(align, castOther.getAlign())
        	.toComparison();
	}
}
