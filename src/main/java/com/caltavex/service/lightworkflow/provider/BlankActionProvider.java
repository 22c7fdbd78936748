/*
 * Builds a workflow query condition by substituting context values into the expression through
 * ExpressionUtil. The workflow, stage and action arguments are not used.
 */
package com.caltavex.service.lightworkflow.provider;

import com.caltavex.service.lightworkflow.model.Action;
import com.caltavex.service.lightworkflow.model.Stage;
import com.caltavex.service.lightworkflow.model.Workflow;
import com.caltavex.service.lightworkflow.service.provider.WorkflowQueryConditionProvider;
import com.caltavex.service.lightworkflow.service.provider.impl.ExpressionUtil;

import java.util.Map;

/**
 * 
 * 直接用上下文替换表达式中的变量
 * 
 */

public class BlankActionProvider implements WorkflowQueryConditionProvider {

    public String getCondition(Map context, Workflow workflow, Stage stage, Action action,
    		String expression) {
        expression = ExpressionUtil.replace(expression, context);
        return expression;
    }

    /**
     * Reports ACTION, the same type that RolesActionProvider returns.
     */
    public String getType() {
        return "ACTION";
    }

}
