/*
 * Persists project operation records through the inherited Hibernate support. Create saves and
 * update updates through the template, while load and delete go through the base class helpers
 * with the composite DMProjectOperationPK key. The class holds no state of its own and builds no
 * queries.
 */
package com.caltavex.ecallcenter.hollydm.project.persist.impl;

import com.caltavex.ecallcenter.hollydm.project.model.DMProjectOperation;
import com.caltavex.ecallcenter.hollydm.project.model.DMProjectOperationPK;
import com.caltavex.ecallcenter.hollydm.project.persist.ProjectOperationDao;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;

/**
 * @Title: ProjectOperationDaoImpl.java
 * @Package com.caltavex.ecallcenter.hollydm.project.persist.impl
 *
 */
public class ProjectOperationDaoImpl extends HibernateBaseDAOImpl implements
		ProjectOperationDao {

	/**
	 * 创建项目操作对象
	 * 
	 * @param target
	 */
	public void create(DMProjectOperation target) {
		getHibernateTemplate().save(target);

	}

	/**
	 * 根据id，获取项目操作对象
	 * 
	 * @param id
	 * @return
	 */
	public DMProjectOperation get(DMProjectOperationPK id) {
		DMProjectOperation bean = (DMProjectOperation) this.get(DMProjectOperation.class, id);
		return bean;
	}

	/**
	 * 根据id，删除对象
	 * 
	 * @param id
	 */
	public void delete(DMProjectOperationPK id) {
		delete(DMProjectOperation.class, id);

	}

	/**
	 * 更新项目操作对象
	 * 
	 * @param target
	 */
	public void update(DMProjectOperation target) {
		getHibernateTemplate().update(target);

	}

}
