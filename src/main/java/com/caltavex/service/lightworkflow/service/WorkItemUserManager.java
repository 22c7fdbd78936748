/*
 * Declares create, update and delete for the user link of a work item, plus a check that such a
 * link exists.
 */
package com.caltavex.service.lightworkflow.service;

import com.caltavex.service.lightworkflow.model.WorkItemUser;

public abstract interface WorkItemUserManager {
    public static final String BEAN_ID = "lightWorkflow.WorkItemUserManager";

    public abstract void createWorkItemUser(WorkItemUser workItemUser);

    public abstract void deleteWorkItemUser(WorkItemUser workItemUser);

    public abstract void updateWorkItemUser(WorkItemUser workItemUser);

    public abstract boolean isExWorkItemUser(WorkItemUser workItemUser);
}
