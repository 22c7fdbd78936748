/*
 * Hibernate implementation of tree code type management. Searches load every match and then page
 * them in memory with CodeManagerImpl.page.
 */
package com.caltavex.service.config.codetree.service.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.config.codetree.model.CodeType;
import com.caltavex.service.config.codetree.service.CodeTypeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 树型编码类型管理，表CC_CODETREE_TYPE。
 */
public class CodeTypeManagerImpl extends HibernateBaseDAOImpl implements CodeTypeManager {

	public CodeType get(String id) {
		// Keyed by the id field, not by codeTypeId.
		return (CodeType) get(CodeType.class, id);
	}

	public boolean isExistCodeTypeId(String codeTypeId) {
		// Exact match on codeTypeId, unlike the substring filter in findPageResult.
		return !getHibernateTemplate().find("from CodeType t where t.codeTypeId=?", codeTypeId).isEmpty();
	}

	public void addCodeType(CodeType codeType) {
		// No duplicate check here; isExistCodeTypeId is a separate call.
		getHibernateTemplate().save(codeType);
	}

	public void updateCodeType(CodeType codeType) {
		getHibernateTemplate().update(codeType);
	}

	public void setCodeTypeValidOrNot(CodeType codeType, String isValid) {
		// Only the type row changes here; its nodes are not touched.
		codeType.setIsValid(isValid);
		getHibernateTemplate().update(codeType);
	}

	public VOResult findPageResult(CodeType codeType, int beginPage, int pageSize) {
		StringBuffer hql = new StringBuffer("from CodeType t where 1=1");
		List args = new ArrayList();
		// A null codeType, or empty fields, adds no filter, so every type is listed in codeTypeId
		// order.
		if (codeType != null && codeType.getCodeTypeId() != null && codeType.getCodeTypeId().length() > 0) {
			hql.append(" and t.codeTypeId like ?");
			args.add("%" + codeType.getCodeTypeId() + "%");
		}
		if (codeType != null && codeType.getName() != null && codeType.getName().length() > 0) {
			hql.append(" and t.name like ?");
			args.add("%" + codeType.getName() + "%");
		}
		hql.append(" order by t.codeTypeId");
		List all = getHibernateTemplate().find(hql.toString(), args.toArray());
		return CodeManagerImpl.page(all, beginPage, pageSize);
	}
}
