/*
 * Hibernate-backed store for default-template mappings: both methods delegate to the inherited
 * HibernateTemplate, one writing a mapping and one loading it by key.
 */
package com.caltavex.service.qualitycheck.persist.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.service.qualitycheck.model.CCQcDefaultTemplet;
import com.caltavex.service.qualitycheck.persist.QcDefaultTempletDAO;

import java.io.Serializable;

/** 
 * 使用中间表（CCQcDefaultTemplet）来保存默认模板，用ScoreContType作为key 
 */
public class QcDefaultTempletDAOImpl extends HibernateBaseDAOImpl implements QcDefaultTempletDAO {

	/**
	 * 保存或者更新默认模板配置信息
	 * 
	 * @param dt:CCQcDefaultTemplet对象
	 */
	public void saveOrUpdaeDefaultTemplet(CCQcDefaultTemplet dt) {
		// saveOrUpdateCopy copies the state onto the persistent instance with this id, so dt
		// itself stays detached.
		this.getHibernateTemplate().saveOrUpdateCopy(dt);
	}

	/**
	 * 获取默认模板配置信息
	 * 
	 * @param key
	 * @return 根据ScoreContType取得对应的默认模板
	 */
	public Object getQcDefaultTemplet(Serializable key) {
		// Returns null when no mapping has this key.
		return this.getHibernateTemplate().get(CCQcDefaultTemplet.class, key);
	}
}
