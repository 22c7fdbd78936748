package com.caltavex.service.lightworkflow.service.impl.dictionary;

import com.caltavex.service.dictionary.unite.TypeDicItem;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 简单的基于kind和code的二级分类字典
 */
public class SimpleMultiDictionary implements TypeDicItem, Serializable,
		Comparable {

	private static final long serialVersionUID = 6796661270390527491L;

	/**
	 * 类别编码
	 */
	private String kind;

	/**
	 * 类别名
	 */
	private String kindDescribeName;

	/**
	 * 编码
	 */
	private String code;

	/**
	 * 名称
	 */
	private String name;

	/**
	 * 有效性
	 */
	private boolean valid = true;

	/**
	 * 获取kind
	 * 
	 * @return 返回 kind
	 */
	public String getKind() {
		return kind;
	}

	/**
	 * 获取kindDescribeName
	 * 
	 * @return 返回 kindDescribeName
	 */
	public String getKindDescribeName() {
		return kindDescribeName;
	}

	/**
	 * 获取code
	 * 
	 * @return 返回 code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * 获取name
	 * 
	 * @return 返回 name
	 */
	public String getName() {
		return name;
	}

	/**
	 * 获取valid
	 * 
	 * @return 返回 valid
	 */
	public boolean isValid() {
		return valid;
	}

	/**
	 * 实现compareTo
	 * 
	 * @param other
	 *            比较的条目
	 * @return 比较大小
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object other) {
		TypeDicItem castOther = (TypeDicItem) other;
		return new CompareToBuilder().append(this.kind, castOther.getKind())
				.append(this.code, castOther.getCode()).toComparison();
	}

	/**
	 * 实现ToString
	 * 
	 * @return 转换为字符串
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return new ToStringBuilder(this).append("kind", getKind())
				.append("code", getCode()).toString();
	}

	/**
	 * 实现equals
	 * 
	 * @param other
	 *            判断的条目
	 * @return 是否相等
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object other) {
		if (!(other instanceof TypeDicItem)) {
			return false;
		}
		TypeDicItem castOther = (TypeDicItem) other;
		return new EqualsBuilder().append(this.getKind(), castOther.getKind())
				.append(this.getCode(), castOther.getCode()).isEquals();
	}

	/**
	 * 实现HashCode
	 * 
	 * @return 获得hashcode
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getKind()).append(getCode())
				.toHashCode();
	}

	/**
	 * 构造函数
	 * 
	 * @param kind
	 *            字典类型
	 * @param kindDescribeName
	 *            字典类型描述
	 * @param code
	 *            代码
	 * @param name
	 *            名称
	 * @param valid
	 *            有效性
	 */
	public SimpleMultiDictionary(String kind, String kindDescribeName,
			String code, String name,boolean valid) {
		super();
		this.kind = kind;
		this.kindDescribeName = kindDescribeName;
		this.code = code;
		this.name = name;
		this.valid = valid;
	}
	
	/**
	 * 构造函数
	 * 
	 * @param kind
	 *            字典类型
	 * @param kindDescribeName
	 *            字典类型描述
	 * @param code
	 *            代码
	 * @param name
	 *            名称
	 */
	public SimpleMultiDictionary(String kind, String kindDescribeName,
			String code, String name) {
		super();
		this.kind = kind;
		this.kindDescribeName = kindDescribeName;
		this.code = code;
		this.name = name;
	}
}
