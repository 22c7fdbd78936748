/*
 * Hibernate implementation of business code type management. Additions and deletions are validated
 * before writing; updates are not.
 */
package com.caltavex.service.config.bizcode.service.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.service.config.bizcode.exception.ConfigCodeException;
import com.caltavex.service.config.bizcode.model.CcSysCodeType;
import com.caltavex.service.config.bizcode.service.CodeTypeManager;

import java.util.List;

/**
 * 业务编码类型管理。编号为空或已存在时不能增加；系统类型（isUser不为"1"）不能删除。
 */
public class CodeTypeManagerImpl extends HibernateBaseDAOImpl implements CodeTypeManager {

	public CcSysCodeType getCodeType(String codeTypeId) {
		// A null id short-circuits to null instead of doing a keyed lookup.
		return codeTypeId == null ? null : (CcSysCodeType) get(CcSysCodeType.class, codeTypeId);
	}

	public List getAllCodeTypes() {
		return getHibernateTemplate().find("from CcSysCodeType t order by t.codeTypeId");
	}

	public void addCodeType(CcSysCodeType codeType) {
		// The name is checked before the id. Whitespace-only counts as empty, but the stored
		// values are not trimmed.
		if (codeType.getCodeTypeName() == null || codeType.getCodeTypeName().trim().length() == 0) {
			throw new ConfigCodeException("编码类型名称不能为空");
		}
		if (codeType.getCodeTypeId() == null || codeType.getCodeTypeId().trim().length() == 0) {
			throw new ConfigCodeException("编码类型编号不能为空");
		}
		// Duplicate test on the primary key.
		if (getCodeType(codeType.getCodeTypeId()) != null) {
			throw new ConfigCodeException("编码类型" + codeType.getCodeTypeId() + "已存在");
		}
		getHibernateTemplate().save(codeType);
	}

	public void updateCodeType(CcSysCodeType codeType) {
		// No validation: any existing type can be changed, system types included.
		getHibernateTemplate().update(codeType);
	}

	public void deleteCodeType(String codeTypeId) {
		CcSysCodeType codeType = getCodeType(codeTypeId);
		if (codeType == null) {
			throw new ConfigCodeException("编码类型" + codeTypeId + "不存在");
		}
		// Runs after the existence check, so a missing id reports "not found" rather than "system
		// type".
		if (!"1".equals(codeType.getIsUser())) {
			throw new ConfigCodeException("系统编码类型" + codeTypeId + "不能删除");
		}
		getHibernateTemplate().delete(codeType);
	}
}
