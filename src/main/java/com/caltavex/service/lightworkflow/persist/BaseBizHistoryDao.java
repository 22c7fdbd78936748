/*
 * Declares the same four untyped persistence operations as BaseBizDao as a separate contract: get
 * takes an entity class and a string id, and each method may throw LightworkflowException.
 */
package com.caltavex.service.lightworkflow.persist;

import com.caltavex.service.lightworkflow.exception.LightworkflowException;

/**
 * 
 * 增删改查LIGHTWF_WORKFLOW_ROLE_HIS,LIGHTWF_WORKFLOW_STAGE_HIS配置表
 * @Project: Lightworkflow
 * @File: BaseBizHistoryDao.java
 */
public interface BaseBizHistoryDao {
    Object get(Class clazz, String id) throws LightworkflowException;

    void update(Object obj) throws LightworkflowException;

    void save(Object obj) throws LightworkflowException;

    void create(Object obj) throws LightworkflowException;
}
