package com.caltavex.service.lightworkflow.service;

import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.model.Action;
import com.caltavex.service.lightworkflow.model.Stage;
import com.caltavex.service.lightworkflow.model.Workflow;

import java.util.Map;
import java.util.Set;

/**
 * 工作流查询接口
 */

public interface  WorkflowQuery {
    
    /**
     * There are three getCondition overloads, and all return a condition String. One takes the
     * full workflow, stage and action plus userId; one takes workflowId plus userId; one takes only
     * the userId. Each also takes a Map context of extra values.
     */
    public static final String BEAN_ID = "lightWorkflow.workflowQuery";
    
    /**
     * 依据不同的阶段获得该阶段的动态语句
     * @param workflow
     * @param stage
     * @param action
     * @param userId
     * @param context
     * @return
     */
    public String getCondition(Workflow workflow,Stage stage,Action action,String userId,Map context);
    
    /**
     * 根据阶段得到动态sql语句
     * 
     * @param workflowId
     * @param userId
     * @param context
     * @return
     */
    public String getCondition(String workflowId,String userId,Map context);
    
    /**
     * 根据用户和处理动作获得权限结果集
     * @param userId
     * @param context
     * @return
     */
    public String getCondition(String userId,Map context);
 
    /**
     * 根据用户和工单获得权限结果集
     * @param userId
     * @param abstractTicket
     * @return
     */
    public Set getPermittedActions(String userId,AbstractTicket abstractTicket);
    
    /**
     * 根据用户和工作流判断是否有权限登记工单
     * 
     * @param userId
     * @param workflowId
     * @return
     */
    public boolean isPermittedCreate(String userId,String workflowId);

}
