/*
 * Implements BaseBizHistoryDao on HibernateBaseDAOImpl. update, create and get pass straight to
 * the inherited methods, while save calls the Hibernate template directly.
 */
package com.caltavex.service.lightworkflow.persist.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.persist.BaseBizHistoryDao;

/**
 * 
 * 增删改查LIGHTWF_WORKFLOW_ROLE_HIS,LIGHTWF_WORKFLOW_STAGE_HIS配置表
 * @Project: Lightworkflow
 * @File: BaseBizDaoHistoryImpl.java
 */
public class BaseBizDaoHistoryImpl extends HibernateBaseDAOImpl implements
    BaseBizHistoryDao {


    /**
     * saveOrUpdate lets one call serve both a new object and one already stored, with Hibernate
     * choosing insert or update from the object's identifier state, unlike create or update, which
     * each take one path.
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
