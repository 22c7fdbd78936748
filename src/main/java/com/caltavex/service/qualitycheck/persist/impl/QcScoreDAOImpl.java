/*
 * Hibernate-backed store for score records, CCQcScore, delegating saves and key lookups to the
 * inherited HibernateTemplate.
 */
package com.caltavex.service.qualitycheck.persist.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.service.qualitycheck.model.CCQcScore;
import com.caltavex.service.qualitycheck.persist.QcScoreDAO;

import java.io.Serializable;

/** 
 * 质检评分结果表（CCQcScore）数据维护实现
 */
public class QcScoreDAOImpl extends HibernateBaseDAOImpl implements QcScoreDAO {

	/**
	 * 将单条QcScore记录写入数据库
	 * @param qcScore
	 */	
	public void saveQcScore(CCQcScore qcScore) {
		// saveOrUpdateCopy updates the row with this id or saves a copy when none exists; qcScore
		// itself stays detached.
		this.getHibernateTemplate().saveOrUpdateCopy(qcScore);
	}
	
	/**
	 * 根据主键获取质检评分信息
	 * @param score_id
	 * @return 质检评分信息
	 */
	public Object getQcScore(Serializable score_id) {
		// Null when no score has this id.
		return this.getHibernateTemplate().get(CCQcScore.class, score_id);
	}
}
