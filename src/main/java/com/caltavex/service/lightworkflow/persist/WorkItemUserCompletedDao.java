/*
 * Declares access to WorkItemUserComplete records on top of IBaseDAO: fetch one by work item id
 * and user id, list all of a work item's records, and delete a given record.
 */
package com.caltavex.service.lightworkflow.persist;

import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.service.lightworkflow.model.WorkItemUserComplete;

import java.util.List;

/**
 * 已完成的工作项操作接口
 * 
 * @Project: Lightworkflow
 * @File: WorkItemUserCompletedDao.java
 */
public interface WorkItemUserCompletedDao extends IBaseDAO {

    WorkItemUserComplete getWorkItemComUser(String workItemId, String userId);

    List getWorkItemComUsers(String workItemId);

    void deleteWorkItemComUser(WorkItemUserComplete workItemUser);
}
