package com.caltavex.service.lightworkflow.service;

import com.caltavex.service.lightworkflow.model.WorkItemUserComplete;

import java.util.List;

public abstract interface WorkItemUserCompletedManager {
    public static final String BEAN_ID = "lightWorkflow.WorkItemUserCompletedManager";

    /**
     * Takes an untyped Object, while update and deleteWorkItemComUser need WorkItemUserComplete.
     */
    public abstract void create(Object paramObject);

    public abstract void deleteWorkItemComUser(WorkItemUserComplete workItemUser);

    public abstract WorkItemUserComplete getWorkItemUser(String ticketId, String userId);

    public abstract List getWorkItemComUsers(String ticketId);

    public abstract void update(WorkItemUserComplete workItemUser);
}
