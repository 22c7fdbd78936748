/*
 * Declares generic persistence operations on untyped entity objects: get looks a record up by its
 * entity class and string id, and each of the four methods may throw LightworkflowException.
 */
package com.caltavex.service.lightworkflow.persist;

import com.caltavex.service.lightworkflow.exception.LightworkflowException;

/**
 * 
 * 增删改查SH_LIGHTWF_WORKFLOW_ROLE,SH_LIGHTWF_WORKFLOW_STAGE配置表
 * @Project: Lightworkflow
 * @File: BaseBizDao.java
 */
public interface BaseBizDao {

    Object get(Class clazz, String id) throws LightworkflowException;

    void update(Object obj) throws LightworkflowException;

    void save(Object obj) throws LightworkflowException;
    
    void create(Object obj) throws LightworkflowException;
}
