/*
 * Assigns a jBPM task to the actor id that the caller placed in the process context as a transient
 * variable named WF_ASSIGN_ACTOR, which ResultAppealManager.setupOptContext uses as a map key for
 * the monitor or selected QC code.
 */
package com.caltavex.qcweb.appeal.flow.assign;

import org.jbpm.graph.exe.ExecutionContext;
import org.jbpm.taskmgmt.def.AssignmentHandler;
import org.jbpm.taskmgmt.exe.Assignable;

/**
 * 分配任务给指定处理人，处理人通过参数传入流程实例中，key="WF_ASSIGN_ACTOR"
 *
 */

public class AssignmentFromParamHandler implements AssignmentHandler {

    public static String AssignmentParamID="WF_ASSIGN_ACTOR";
	private static final long serialVersionUID = -1106L;

	public void assign(Assignable assignable, ExecutionContext executionContext) throws Exception
    {
        assignable.setActorId((String)executionContext.getContextInstance().getTransientVariable(AssignmentParamID));
    }
	
}
