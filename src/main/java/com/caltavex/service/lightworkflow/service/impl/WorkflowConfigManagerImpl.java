/*
 * Holds the parsed light-workflow configuration and answers lookups of workflows, stages, actions
 * and listener providers from it. init must run first: it parses the configuration and stores the
 * maps of all actions and stages on the result, and until then wfc is null. Most lookups throw
 * LightworkflowException with an empty message when the item is not found, while getWorkflow
 * returns null instead.
 */
package com.caltavex.service.lightworkflow.service.impl;

import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.Action;
import com.caltavex.service.lightworkflow.model.LightWorkflowConfig;
import com.caltavex.service.lightworkflow.model.Stage;
import com.caltavex.service.lightworkflow.model.Workflow;
import com.caltavex.service.lightworkflow.service.WorkflowConfigManager;
import com.caltavex.service.lightworkflow.xmlparse.LightWorkflowConfigParse;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WorkflowConfigManagerImpl implements WorkflowConfigManager {

	public static Log logger = LogFactory.getLog(WorkflowConfigManagerImpl.class);
	/**
	 * Null until init succeeds; getWfc and getConfig both return this same object.
	 */
	private LightWorkflowConfig wfc = null;

	public void init() {
		try {
			// The parsed config is stored first, because the next two lines set the action and
			// stage maps on wfc itself.
			this.setWfc(LightWorkflowConfigParse.configParse());
			wfc.setAllActionsMap(LightWorkflowConfigParse.getAllActionsMap());
			wfc.setAllStagesMap(LightWorkflowConfigParse.getAllStagesMap());

		} catch (LightworkflowException e) {
			// On a parse failure the stack trace is printed and wfc keeps its earlier value, so a
			// first init that fails leaves it null and getWorkflows then throws.
			e.printStackTrace();
		}
	}

	public Collection getWorkflows() throws LightworkflowException {
		if(getWfc() != null){
			Map workflows = getWfc().getWorkflows();
			return workflows.values();
		}else
			throw new LightworkflowException("");
	}

	public Workflow getWorkflow(String workflowId) throws LightworkflowException {
		Map workflows = getWfc().getWorkflows();
		// An unknown id returns null rather than throwing.
		if(workflows.get(workflowId)!=null){
			return (Workflow) workflows.get(workflowId);
		}else
		    return null;
	}

	public LightWorkflowConfig getWfc() {
		return wfc;
	}

	public void setWfc(LightWorkflowConfig wfc) {
		this.wfc = wfc;
	}

	/**
	 * Resolves an action by value at the narrowest known scope: both ids given means the stage's
	 * actions, only workflowId means the workflow's own actions, and a null workflowId means the
	 * first global action whose value equals value, whatever stageValue is.
	 */
	public Action getAction(String workflowId, String stageValue, String value)
			throws LightworkflowException {
		if(workflowId != null && stageValue != null){
			Stage stage = getStage(workflowId, stageValue);
			if(stage.getAction(value) != null){
				return stage.getAction(value);
			}else
				throw new LightworkflowException("");
		}else if(workflowId != null && stageValue == null){
			Workflow workflow = getWfc().getWorkflow(workflowId);
			if(workflow.getAction(value) != null){
				return workflow.getAction(value);
			}else
				throw new LightworkflowException("");
		}else{
			if(getWfc().getActions() != null){
				for(Iterator it = getWfc().getActions().iterator(); it.hasNext();){
					Action action = (Action) it.next();
					// value.equals is called here, so value must be non-null on this branch.
					if(value.equals(action.getValue())){
						return action;
					}
				}
				throw new LightworkflowException("");
			}else
				throw new LightworkflowException("");
		}
	}

	public Stage getStage(String workflowId, String value) throws LightworkflowException {
		Workflow workflow = getWorkflow(workflowId);
		if(workflow.getStage(value) != null){
			return workflow.getStage(value);
		}else
			throw new LightworkflowException("");
	}

	public List getWorkflowListenersBeans(String workflowId)
			throws LightworkflowException {
		Workflow workflow = getWorkflow(workflowId);
		// A null provider list throws; an empty list is returned as is.
		if(workflow.getListenerProviders() != null){
			return workflow.getListenerProviders();
		}else
			throw new LightworkflowException("");
	}

	/**
	 * Looks the action up by id across the whole configuration, unlike the three-argument
	 * overload, which scopes by workflow and stage.
	 */
	public Action getAction(String actionId) throws LightworkflowException {
		Action action = getWfc().getAction(actionId);
		if(action != null){
			return action;
		}else
			throw new LightworkflowException("");
	}

	public Stage getStage(String stageId) throws LightworkflowException {
		Stage stage = getWfc().getStage(stageId);
		if(stage != null){
			return stage;
		}else
			throw new LightworkflowException("");
	}

	/**
	 * These maps are filled by init; a null map throws.
	 */
	public Collection getAllActions() {
		Map allActions = getWfc().getAllActionsMap();
		if(allActions != null){
			return allActions.values();
		}else
			throw new LightworkflowException("");
	}

	public Collection getAllStages() {
		Map allStages = getWfc().getAllStagesMap();
		if(allStages != null){
			return allStages.values();
		}else
			throw new LightworkflowException("");
	}

	public LightWorkflowConfig getConfig() {
		return wfc;
	}
}
