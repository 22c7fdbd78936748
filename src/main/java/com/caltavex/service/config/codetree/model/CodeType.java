/*
 * Hibernate-mapped tree code type. It is looked up by its id key, while codeTypeId is a separate
 * value that is searched and checked for existence.
 */
package com.caltavex.service.config.codetree.model;

import java.io.Serializable;

/**
 * 树型编码类型。
 */
public class CodeType implements Serializable {

	private String id;
	private String codeTypeId;
	private String name;
	private String remark;
	/**
	 * Changed only through setCodeTypeValidOrNot in the shown service.
	 */
	private String isValid;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getCodeTypeId() { return codeTypeId; }
	public void setCodeTypeId(String codeTypeId) { this.codeTypeId = codeTypeId; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getRemark() { return remark; }
	public void setRemark(String remark) { this.remark = remark; }
	public String getIsValid() { return isValid; }
	public void setIsValid(String isValid) { this.isValid = isValid; }
}
