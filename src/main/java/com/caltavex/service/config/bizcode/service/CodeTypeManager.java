/*
 * Contract for reading, adding, updating and deleting business code types keyed by codeTypeId.
 */
package com.caltavex.service.config.bizcode.service;

import com.caltavex.service.config.bizcode.model.CcSysCodeType;

import java.util.List;

/**
 * 业务编码类型管理。
 */
public interface CodeTypeManager {

	public CcSysCodeType getCodeType(String codeTypeId);

	public List getAllCodeTypes();

	public void addCodeType(CcSysCodeType codeType);

	public void updateCodeType(CcSysCodeType codeType);

	public void deleteCodeType(String codeTypeId);
}
