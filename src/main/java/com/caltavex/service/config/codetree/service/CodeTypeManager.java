/*
 * Contract for tree code types: keyed lookup by id, an existence test on codeTypeId, add, update,
 * a validity toggle and paged search.
 */
package com.caltavex.service.config.codetree.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.config.codetree.model.CodeType;

/**
 * 树型编码类型管理。
 */
public interface CodeTypeManager {

	public CodeType get(String id);

	public boolean isExistCodeTypeId(String codeTypeId);

	public void addCodeType(CodeType codeType);

	public void updateCodeType(CodeType codeType);

	public void setCodeTypeValidOrNot(CodeType codeType, String isValid);

	public VOResult findPageResult(CodeType codeType, int beginPage, int pageSize);
}
