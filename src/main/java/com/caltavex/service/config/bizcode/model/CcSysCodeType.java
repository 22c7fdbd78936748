/*
 * Hibernate-mapped business code type record, loaded with codeTypeId as its primary key.
 */
package com.caltavex.service.config.bizcode.model;

import java.io.Serializable;

/**
 * 业务编码类型（数据字典种类），表CC_SYS_CODE_TYPE。isUser为"1"的是用户自定义类型。
 */
public class CcSysCodeType implements Serializable {

	private String codeTypeId;
	private String codeTypeName;
	/**
	 * Only the exact string "1" makes a type deletable in CodeTypeManagerImpl. Null or any other
	 * value is treated as a system type.
	 */
	private String isUser;
	private String isValid;

	public String getCodeTypeId() { return codeTypeId; }
	public void setCodeTypeId(String codeTypeId) { this.codeTypeId = codeTypeId; }
	public String getCodeTypeName() { return codeTypeName; }
	public void setCodeTypeName(String codeTypeName) { this.codeTypeName = codeTypeName; }
	public String getIsUser() { return isUser; }
	public void setIsUser(String isUser) { this.isUser = isUser; }
	public String getIsValid() { return isValid; }
	public void setIsValid(String isValid) { this.isValid = isValid; }
}
