package com.caltavex.service.lightworkflow.persist;

import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.WorkItemUser;

/**
 * 
 * LIGHTWF_WI_USER 表的操作
 * @Project: Lightworkflow
 * @File: WorkItemUserDAO.java
 */
public interface WorkItemUserDAO extends IBaseDAO {

    /**
     * 查询WorkItemUser数据是否存在
     * 
     * @param entity WorkItemUser
     * @return boolean
     * @throws LightworkflowException LightworkflowException
     */
    boolean checkIsExsit(WorkItemUser entity) throws LightworkflowException;


}
