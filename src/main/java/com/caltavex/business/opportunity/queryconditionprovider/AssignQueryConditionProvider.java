/*
 * Builds an action's query condition by adding the logged-in user's department ID to the context
 * map and then filling the placeholders of the condition template from that map.
 */
package com.caltavex.business.opportunity.queryconditionprovider;

import com.caltavex.service.lightworkflow.model.Action;
import com.caltavex.service.lightworkflow.model.Stage;
import com.caltavex.service.lightworkflow.model.Workflow;
import com.caltavex.service.lightworkflow.service.provider.WorkflowQueryConditionProvider;
import com.caltavex.service.lightworkflow.service.provider.impl.ExpressionUtil;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.Map;

public class AssignQueryConditionProvider implements WorkflowQueryConditionProvider {

    public String getType() {
        return "ACTION";
    }

	public String getCondition(Map context,
			Workflow workflow, Stage stage, Action action,
			String queryCondition) {
		String userId=(String) context.get("userId");
		
        // This writes into the caller's map, so deptId stays in the context after the call and
        // overrides any deptId already there.
        context.put("deptId", LoginUtil.getUserInfo().getDeptId());
        String condition = ExpressionUtil.replace(queryCondition, context);
           
        return condition;
	}

}
