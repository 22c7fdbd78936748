/*
 * Declares persistence for users' completed work items: create, update, delete, fetch one by work
 * item and user id, and list a work item's users.
 */
package com.caltavex.service.lightworkflow.service;

import com.caltavex.service.lightworkflow.model.WorkItemUserComplete;

import java.util.List;

public abstract interface WorkItemUserCompletedManager {
    public static final String BEAN_ID = "lightWorkflow.WorkItemUserCompletedManager";

    /**
     * create accepts any Object, unlike the typed update and delete.
     */
    public abstract void create(Object paramObject);

    public abstract void deleteWorkItemComUser(WorkItemUserComplete workItemUser);

    public abstract WorkItemUserComplete getWorkItemUser(String workitemId, String userId);

    public abstract List getWorkItemComUsers(String workitemId);

    public abstract void update(WorkItemUserComplete workItemUser);
}
