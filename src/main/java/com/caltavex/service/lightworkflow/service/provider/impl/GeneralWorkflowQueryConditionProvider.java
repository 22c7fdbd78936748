/*
 * Builds query conditions by filling the key expression with values from the context map. The
 * workflow, stage and action arguments are not read, so the result depends only on the key and the
 * context.
 */
package com.caltavex.service.lightworkflow.service.provider.impl;

import com.caltavex.service.lightworkflow.model.Action;
import com.caltavex.service.lightworkflow.model.Stage;
import com.caltavex.service.lightworkflow.model.Workflow;
import com.caltavex.service.lightworkflow.service.provider.WorkflowQueryConditionProvider;
import com.caltavex.service.lightworkflow.util.Constants;
import com.caltavex.service.lightworkflow.util.ExpressionUtil;

import java.util.Map;

/**
 * <p>
 * Description:用上下文中的属性解析查询条件表达式<br>
 * </p>
 */
public class GeneralWorkflowQueryConditionProvider implements
	WorkflowQueryConditionProvider {

    public String getCondition(Map context, Workflow workflow, Stage stage,
	    Action action, String key) {
	// The key is the expression itself; ExpressionUtil.replace resolves it against the context
	// map.
	return ExpressionUtil.replace(key, context);
    }

    public String getType() {
	// Tags this provider with the WORKFLOW type, one of the WORKFLOW, STAGE and ACTION type values
	// kept in Constants.
	return Constants.WORKFLOW_TYPE;
    }

}
