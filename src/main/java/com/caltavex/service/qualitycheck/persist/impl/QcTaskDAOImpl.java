/*
 * Hibernate-backed store for task records, CCQcScoreTask, delegating to the inherited
 * HibernateTemplate.
 */
package com.caltavex.service.qualitycheck.persist.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.service.qualitycheck.model.CCQcScoreTask;
import com.caltavex.service.qualitycheck.persist.QcTaskDAO;

import java.io.Serializable;

public class QcTaskDAOImpl extends HibernateBaseDAOImpl implements QcTaskDAO {

	/**
	 * 保存一条质检任务记录
	 * @param qcTask：质检任务对象
	 */
	public void saveQcTask(CCQcScoreTask qcTask) {
		// saveOrUpdateCopy updates the row with this id or saves a copy; qcTask stays detached.
		this.getHibernateTemplate().saveOrUpdateCopy(qcTask);
	}

	/**
	 * 获取单条质检工单记录
	 * @param task_id  质检工单ID
	 * @return质检任务对象
	 */
	public Object getQcTask(Serializable task_id) {
		// Null when no task has this id.
		return this.getHibernateTemplate().get(CCQcScoreTask.class, task_id);
	}
}
