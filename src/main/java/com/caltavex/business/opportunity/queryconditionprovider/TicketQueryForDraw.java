/*
 * Supplies the query condition for a workflow action by filling the placeholders of the given
 * condition template from the context map and returning the result unchanged.
 */
package com.caltavex.business.opportunity.queryconditionprovider;

import com.caltavex.service.lightworkflow.model.Action;
import com.caltavex.service.lightworkflow.model.Stage;
import com.caltavex.service.lightworkflow.model.Workflow;
import com.caltavex.service.lightworkflow.service.provider.WorkflowQueryConditionProvider;
import com.caltavex.service.lightworkflow.service.provider.impl.ExpressionUtil;

import java.util.Map;

public class TicketQueryForDraw implements WorkflowQueryConditionProvider {
    public String getType() {
        return "ACTION";
    }

	public String getCondition(Map context, Workflow workflow, Stage stage,
			Action action, String queryCondition) {
		
		String condition = ExpressionUtil.replace(queryCondition, context);
		
		return condition;
	}

}
