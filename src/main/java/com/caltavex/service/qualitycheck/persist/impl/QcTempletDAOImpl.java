/*
 * Hibernate-backed store for template records, CCQcTemplet, delegating to the inherited
 * HibernateTemplate.
 */
package com.caltavex.service.qualitycheck.persist.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.service.qualitycheck.model.CCQcTemplet;
import com.caltavex.service.qualitycheck.persist.QcTempletDAO;

import java.io.Serializable;

public class QcTempletDAOImpl extends HibernateBaseDAOImpl implements QcTempletDAO {

	/**
	 * 保存（修改）单条质检模板记录
	 * @param qcTemplet：质检模板对象
	 */
	public void saveQcTemplet(CCQcTemplet qcTemplet) {
		// saveOrUpdateCopy updates the row with this id or saves a copy; qcTemplet stays detached.
		this.getHibernateTemplate().saveOrUpdateCopy(qcTemplet);
	}
	/**
	 * 获取单条质检模板记录
	 * @param templet_id ：质检模板主键ID
	 * @return ：质检模板
	 */
	public Object getQcTemplet(Serializable templet_id) {
		// Null when no template has this id.
		return this.getHibernateTemplate().get(CCQcTemplet.class, templet_id);
	}
}
