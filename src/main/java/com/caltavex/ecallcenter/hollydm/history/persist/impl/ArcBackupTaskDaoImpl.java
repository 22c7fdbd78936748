/*
 * Hibernate-backed ArcBackupTaskDao: create saves a new record and update re-attaches a changed
 * one through the inherited HibernateTemplate, while get loads by primary key through the
 * inherited get(Class, id).
 */
package com.caltavex.ecallcenter.hollydm.history.persist.impl;

import com.caltavex.ecallcenter.hollydm.history.model.ArcBackupTask;
import com.caltavex.ecallcenter.hollydm.history.persist.ArcBackupTaskDao;
import com.caltavex.framework.dao.IJdbcDAO;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;

public class ArcBackupTaskDaoImpl extends HibernateBaseDAOImpl implements
		ArcBackupTaskDao {

	/**
	 * Holds whatever JDBC DAO is given to setJdbcDao; it stays null until then.
	 */
	private IJdbcDAO jdbcDao =null;

	
	public void create(ArcBackupTask BackupTask) {
		getHibernateTemplate().save(BackupTask);
		
	}

	public void delete(String BackupTaskId) {
		
	}

	/**
	 * The result is cast to ArcBackupTask, because the inherited get is untyped.
	 */
	public  ArcBackupTask get(String BackupTaskId){
		return (ArcBackupTask) get(ArcBackupTask.class, BackupTaskId);
	}
	
	public void update(ArcBackupTask BackupTaskId) {
		getHibernateTemplate().update(BackupTaskId);
	}

	public IJdbcDAO getJdbcDao() {
		return jdbcDao;
	}

	public void setJdbcDao(IJdbcDAO jdbcDao) {
		this.jdbcDao = jdbcDao;
	}
	
	
}
