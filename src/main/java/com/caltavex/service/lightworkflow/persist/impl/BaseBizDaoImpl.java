/*
 * Implements BaseBizDao on HibernateBaseDAOImpl: update, create and get delegate to the inherited
 * methods unchanged, and save goes straight to the Hibernate template.
 */
package com.caltavex.service.lightworkflow.persist.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.persist.BaseBizDao;

/**
 * 
 * 工作流管理员配置,工作流角色配置,工作流阶段转换配置对象操作实现类
 * @Project: Lightworkflow
 * @File: BaseBizDaoImpl.java
 */
public class BaseBizDaoImpl extends HibernateBaseDAOImpl implements BaseBizDao {

    /**
     * saveOrUpdate inserts or updates depending on the object's identifier state, so callers need
     * not know whether the object is already stored.
     */
    public void save(Object obj) throws LightworkflowException {
        this.getHibernateTemplate().saveOrUpdate(obj);

    }

    public void update(Object obj) throws LightworkflowException {
        super.update(obj);

    }

    public void create(Object obj) throws LightworkflowException {
        super.create(obj);
    }

    public Object get(Class clazz,String id) throws LightworkflowException {
        return super.get(clazz, id);
    }

}
