/*
 * Hibernate-backed JobDao that saves, updates, deletes and loads DMJob rows by id through the
 * inherited base DAO. clearSession flushes pending changes before emptying the session cache, so
 * none of them are lost.
 */
package com.caltavex.ecallcenter.hollydm.job.persist.impl;

import com.caltavex.ecallcenter.hollydm.job.model.DMJob;
import com.caltavex.ecallcenter.hollydm.job.persist.JobDao;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;

public class JobDaoImpl extends HibernateBaseDAOImpl implements JobDao {

	public void clearSession() {
		getHibernateTemplate().flush();
		getHibernateTemplate().clear();
	}

	@Override
	public void create(DMJob job) {
		this.getHibernateTemplate().save(job);
	}

	@Override
	public void delete(String id) {
		this.delete(DMJob.class, id);
	}

	@Override
	public DMJob get(String job) {
		return (DMJob) this.get(DMJob.class, job);
	}

	/**
	 * Same lookup as get.
	 */
	public DMJob getDetail(String id) {
		return (DMJob) this.get(DMJob.class, id);
	}

	@Override
	public void update(DMJob job) {
		this.getHibernateTemplate().update(job);
	}

}
