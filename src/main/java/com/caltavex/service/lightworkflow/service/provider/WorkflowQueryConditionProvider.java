/*
 * Declares a provider that turns a key into a query-condition string, given the context map and
 * the workflow, stage and action in play, and reports a type tag through getType.
 */
package com.caltavex.service.lightworkflow.service.provider;

import com.caltavex.service.lightworkflow.model.Action;
import com.caltavex.service.lightworkflow.model.Stage;
import com.caltavex.service.lightworkflow.model.Workflow;

import java.util.Map;

/**
 * <p>
 * Description:工作流查询条件解析提供者接口<br>
 * </p>
 */
public interface WorkflowQueryConditionProvider {

    public String getCondition(Map context, Workflow workflow,  Stage stage,
	    Action action, String key);

    public String getType();
}
