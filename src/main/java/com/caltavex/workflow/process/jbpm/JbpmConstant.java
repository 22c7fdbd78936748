package com.caltavex.workflow.process.jbpm;

/**
 * Names shared by the jBPM wrapper and the processes' business code.
 */
public interface JbpmConstant {

	/** Transient variable naming the user who really performs the task; the task's actor is set to it. */
	String FACTUAL_TASK_ACTOR_ID = "WF_FACTUAL_ACTOR";
}
