package com.caltavex.workflow.util;

import java.util.Iterator;
import java.util.Map;

import org.jbpm.JbpmConfiguration;
import org.jbpm.JbpmContext;
import org.jbpm.context.exe.ContextInstance;
import org.jbpm.graph.def.ProcessDefinition;
import org.jbpm.graph.exe.ProcessInstance;
import org.jbpm.taskmgmt.exe.TaskInstance;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.workflow.process.jbpm.JbpmConstant;
import com.caltavex.workflow.task.business.ITaskOperation;
import com.caltavex.workflow.task.business.impl.TaskOptContext;

/**
 * Starts, advances and removes jBPM processes (jbpm.cfg.xml). A process named pdname is deployed
 * from the resource workflow/&lt;pdname&gt;.xml when first used; its business side is the bean
 * "&lt;pdname&gt;TaskOperation".
 */
public class WorkflowUtil {

	public static ITaskOperation getOperation(String pdname) {
		return (ITaskOperation) DefaultBeanFactory.getBean(pdname + "TaskOperation");
	}

	/** Starts the process pdname with key procKey and the transient values; sets procInst and procId. */
	public static void startProcess(TaskOptContext context) {
		JbpmContext jbpm = JbpmConfiguration.getInstance().createJbpmContext();
		try {
			ProcessDefinition definition = jbpm.getGraphSession().findLatestProcessDefinition(context.getPdname());
			if (definition == null) {
				definition = ProcessDefinition.parseXmlResource("workflow/" + context.getPdname() + ".xml");
				jbpm.deployProcessDefinition(definition);
			}
			ProcessInstance instance = new ProcessInstance(definition);
			instance.setKey(context.getProcKey());
			putTransients(instance.getContextInstance(), context.getTransVals());
			instance.signal();
			jbpm.save(instance);
			context.setProcInst(instance);
			context.setProcId(instance.getId());
			getOperation(context.getPdname()).startProcess(context);
		} catch (RuntimeException e) {
			jbpm.setRollbackOnly();
			throw e;
		} finally {
			jbpm.close();
		}
	}

	/**
	 * Ends task tkId along the transition named transaction, after the business side has taken
	 * the step; the actor becomes FACTUAL_TASK_ACTOR_ID where given.
	 */
	public static void endTaskInstance(TaskOptContext context) {
		JbpmContext jbpm = JbpmConfiguration.getInstance().createJbpmContext();
		try {
			TaskInstance task = jbpm.loadTaskInstanceForUpdate(context.getTkId());
			putTransients(task.getProcessInstance().getContextInstance(), context.getTransVals());
			Object actor = context.getTransVals() == null ? null
					: context.getTransVals().get(JbpmConstant.FACTUAL_TASK_ACTOR_ID);
			if (actor != null)
				task.setActorId(actor.toString());
			getOperation(context.getPdname()).execute(context);
			task.end(context.getTransaction());
		} finally {
			jbpm.close();
		}
	}

	/** Deletes a process instance with its tokens and tasks; false when that fails. */
	public static boolean removeProcessInst(long processId) {
		JbpmContext jbpm = JbpmConfiguration.getInstance().createJbpmContext();
		try {
			jbpm.getGraphSession().deleteProcessInstance(processId);
			return true;
		} catch (RuntimeException e) {
			jbpm.setRollbackOnly();
			return false;
		} finally {
			jbpm.close();
		}
	}

	private static void putTransients(ContextInstance variables, Map values) {
		if (values == null)
			return;
		for (Iterator i = values.entrySet().iterator(); i.hasNext();) {
			Map.Entry e = (Map.Entry) i.next();
			variables.setTransientVariable((String) e.getKey(), e.getValue());
		}
	}
}
