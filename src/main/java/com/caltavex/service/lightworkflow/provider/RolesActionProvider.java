/*
 * Builds a workflow query condition for the current user. It reads userId from the context, looks
 * up that user's roles through the RoleAssignManager bean, stores their role IDs under "roles",
 * then substitutes context values into the expression. The context map is changed in place, so
 * callers see the added entries.
 */
package com.caltavex.service.lightworkflow.provider;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.lightworkflow.model.Action;
import com.caltavex.service.lightworkflow.model.Stage;
import com.caltavex.service.lightworkflow.model.Workflow;
import com.caltavex.service.lightworkflow.service.provider.WorkflowQueryConditionProvider;
import com.caltavex.service.lightworkflow.service.provider.impl.ExpressionUtil;
import com.caltavex.service.system.security.model.Role;
import com.caltavex.service.system.security.service.RoleAssignManager;
import com.caltavex.service.system.util.Principal;

import java.util.List;
import java.util.Map;

public class RolesActionProvider implements WorkflowQueryConditionProvider {

    public String getCondition(Map context, Workflow workflow, Stage stage,
            Action action, String expression) {
        String userId = (String) context.get("userId");
        // Writes back the value just read; when the key was absent, a map that accepts nulls gains
        // a userId entry mapped to null.
        context.put("userId", userId);
        Principal key = new Principal("user", userId);
        RoleAssignManager ram = getRoleAssignManager();
        List list = ram.queryRole(key);
        // With no roles, "roles" keeps whatever the context already held, possibly nothing or a
        // value from earlier use of the same map.
        if (list != null && list.size() > 0) {
            int rolesNum = list.size();
            String[] roles = new String[rolesNum];
            Role role;
            for (int i = 0; i < rolesNum; i++) {
                role = (Role) list.get(i);
                roles[i] = role.getRoleId();
            }
            context.put("roles", roles);
        }
        expression = ExpressionUtil.replace(expression, context);
        return expression;
    }
    public String getType() {
    	return "ACTION";
    }

    /**
     * Fetched from the bean factory on each call, not cached.
     */
    private RoleAssignManager getRoleAssignManager() {
        return (RoleAssignManager) DefaultBeanFactory
                .getBean("security.roleAssignManager");
    }
}
