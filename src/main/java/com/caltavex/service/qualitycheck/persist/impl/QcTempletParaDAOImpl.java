/*
 * Hibernate-backed store for template detail records, saving one at a time and deleting in bulk
 * through the inherited HibernateTemplate.
 */
package com.caltavex.service.qualitycheck.persist.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.service.qualitycheck.model.CCQcTempletPara;
import com.caltavex.service.qualitycheck.persist.QcTempletParaDAO;

import java.util.Collection;

public class QcTempletParaDAOImpl extends HibernateBaseDAOImpl implements QcTempletParaDAO {

	/**
	 * 保存（修改）单条质检模板细化记录
	 * @param qcTempletPara：质检模板细化对象
	 */
	public void saveQcTempletPara(CCQcTempletPara qcTempletPara) {
		// saveOrUpdateCopy updates or saves a copy; the argument stays detached.
		this.getHibernateTemplate().saveOrUpdateCopy(qcTempletPara);
	}

	/**
	 * 删除质检模板细化
	 * @param qcTempletPara：质检模板细化对象集合
	 */
	public void deleteQcTempletPara(Collection qcTempletPara) {
		// deleteAll removes every entity in the collection; an empty collection deletes nothing.
		this.getHibernateTemplate().deleteAll(qcTempletPara);
	}

}
