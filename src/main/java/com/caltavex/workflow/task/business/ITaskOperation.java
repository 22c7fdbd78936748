package com.caltavex.workflow.task.business;

import javax.servlet.http.HttpServletRequest;

import com.caltavex.workflow.task.business.impl.TaskOptContext;

/**
 * The business side of a process: WorkflowUtil finds it as the bean "&lt;process name&gt;TaskOperation".
 */
public interface ITaskOperation {

	/** Applies a finished task to the business record. */
	void execute(TaskOptContext context);

	void startProcess(TaskOptContext context);

	boolean cancelTask(Long taskId);

	/** Puts what the task's page shows into the request. */
	void initFormForTask(HttpServletRequest request);

	boolean removeProcessInst(long processId);

	/** Copies the task's input from the request into the context. */
	void setupOptContext(HttpServletRequest request, TaskOptContext context);
}
