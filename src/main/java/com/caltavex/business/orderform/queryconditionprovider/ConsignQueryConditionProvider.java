package com.caltavex.business.orderform.queryconditionprovider;

import com.caltavex.service.lightworkflow.model.Action;
import com.caltavex.service.lightworkflow.model.Stage;
import com.caltavex.service.lightworkflow.model.Workflow;
import com.caltavex.service.lightworkflow.service.provider.WorkflowQueryConditionProvider;
import com.caltavex.service.lightworkflow.service.provider.impl.ExpressionUtil;

import java.util.Map;

/**
 * Supplies workflow query conditions for the action level, which is what getType reports.
 */
public class ConsignQueryConditionProvider implements WorkflowQueryConditionProvider {

    public String getCondition(Map context, Workflow workflowVO, Stage stageVO,
            Action actionVO, String condtion) {

		String currentUserId = (String) context.get("userId");
		
		// The condition comes back with its expressions resolved by ExpressionUtil.replace against
		// the context map; the userId read above does not feed into the result.
		return ExpressionUtil.replace(condtion, context);
    }

    public String getType() {
        return "ACTION";
    }

}
