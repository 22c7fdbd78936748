/*
 * Builds an action's query condition by filling the placeholders of the given template from the
 * context map, with nothing added to or removed from the map.
 */
package com.caltavex.business.opportunity.queryconditionprovider;

import com.caltavex.service.lightworkflow.model.Action;
import com.caltavex.service.lightworkflow.model.Stage;
import com.caltavex.service.lightworkflow.model.Workflow;
import com.caltavex.service.lightworkflow.service.provider.WorkflowQueryConditionProvider;
import com.caltavex.service.lightworkflow.service.provider.impl.ExpressionUtil;

import java.util.Map;

public class ScoutQueryConditionProvider implements WorkflowQueryConditionProvider {

    public String getType() {
        return "ACTION";
    }

	public String getCondition(Map context, Workflow workflow, Stage stage,
			Action action, String queryCondition) {
		
		
		// ExpressionUtil substitutes values from the context map into the template, and its result
		// is returned as is.
		String condition = ExpressionUtil.replace(queryCondition, context);
		
		return condition;
	}

}
