/*
 * Hibernate-backed TaskDao that saves, updates, deletes and loads DMJobTask rows by id through the
 * inherited base DAO and its HibernateTemplate.
 */
package com.caltavex.ecallcenter.hollydm.job.persist.impl;

import com.caltavex.ecallcenter.hollydm.job.model.DMJobTask;
import com.caltavex.ecallcenter.hollydm.job.persist.TaskDao;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;

import java.util.List;

public class TaskDaoImpl extends HibernateBaseDAOImpl implements TaskDao {

	
	/**
	 * Flushing before clearing writes pending changes first; clearing alone would drop them along
	 * with the cached objects.
	 */
	public void clearSession() {
		getHibernateTemplate().flush();
		getHibernateTemplate().clear();
	}

	public void create(DMJobTask task) {
		this.getHibernateTemplate().save(task);
	} 

	public void delete(String id) {
		this.delete(DMJobTask.class, id);  
	}

	@Override
	public List findRowList(String queryString, int rows) {
		return null;
	}

	@Override
	public DMJobTask get(String id) {
		return (DMJobTask) this.get(DMJobTask.class, id);
	}

	  /**
	   * Same lookup as get.
	   */
	  public DMJobTask getDetail(String taskId) {
	    return (DMJobTask) this.get(DMJobTask.class, taskId);

	  }
	  
	@Override
	public void update(DMJobTask task) {
		this.getHibernateTemplate().update(task);
	}

}
