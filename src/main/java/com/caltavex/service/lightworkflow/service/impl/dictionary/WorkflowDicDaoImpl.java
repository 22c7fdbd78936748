/*
 * Builds a flat dictionary list from the workflow configuration held by the WorkflowConfigManager,
 * which must be set through setCm before listDicItem runs. Entries come in a fixed order: the
 * _workflow kind (a _NON_WORKFLOW placeholder item, then one item per workflow), then the _stage
 * kind (a _NON_STAGE placeholder item, then one item per stage), and last one item per action. A
 * null collection from the manager skips that section, but its placeholder is still added.
 */
package com.caltavex.service.lightworkflow.service.impl.dictionary;

import com.caltavex.service.dictionary.unite.DictionaryDao;
import com.caltavex.service.lightworkflow.model.Action;
import com.caltavex.service.lightworkflow.model.Stage;
import com.caltavex.service.lightworkflow.model.Workflow;
import com.caltavex.service.lightworkflow.service.WorkflowConfigManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class WorkflowDicDaoImpl implements DictionaryDao {
	
	private WorkflowConfigManager cm = null;

	public List listDicItem(String arg0, String arg1) {
		
		List result = new ArrayList();
		result.add(new SimpleMultiDictionary("_workflow","流程","_NON_WORKFLOW","\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u022b\ufffd\u05b5\ufffd"));
		
		Collection workflows =  cm.getWorkflows();
		if(workflows != null){
			for(Iterator iter = workflows.iterator();iter.hasNext();){
				Workflow w = (Workflow)iter.next();
				result.add(new SimpleMultiDictionary("_workflow","流程",w.getWorkflowId(),w.getName()));
			}
		}
		
		result.add(new SimpleMultiDictionary("_stage","流程阶段","_NON_STAGE","\ufffd\ufffd\u0339\ufffd\ufffd\u0435\ufffd"));
		Collection stages = cm.getAllStages();
		if(stages != null){
			for(Iterator iter = stages.iterator();iter.hasNext();){
				Stage s = (Stage)iter.next();
				// Each stage name is prefixed with its workflow's name and "---" so stages of
				// different workflows read apart; every stage here must have a non-null workflow.
				result.add(new SimpleMultiDictionary("_stage","流程阶段",s.getId(),s.getWorkflow().getName()+"---"+s.getName()));
			}
		}
		
		Collection actions = cm.getAllActions();
		if(actions != null){
			for(Iterator iter = actions.iterator();iter.hasNext();){
				Action a = (Action)iter.next();
				// Actions are grouped by kind. Those with no workflow fall under the _NON_WORKFLOW
				// kind. Otherwise the kind is the workflow id and the kind name is the workflow
				// name, and when a stage is set, the stage name and "---" precede the action name.
				if(a.getWorkflow() == null)
					result.add(new SimpleMultiDictionary("_NON_WORKFLOW","\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u022b\ufffd\u05b5\ufffd",a.getId(),"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u022b\ufffd\u05b5\ufffd---"+a.getName()));
				else if(a.getStage() == null)
					result.add(new SimpleMultiDictionary(a.getWorkflow().getWorkflowId(),a.getWorkflow().getName(),a.getId(),a.getName()));
				else
					result.add(new SimpleMultiDictionary(a.getWorkflow().getWorkflowId(),a.getWorkflow().getName(),a.getId(),a.getStage().getName()+"---"+a.getName()));
			}
			return result;
		}
		
		return result;
	}

	public WorkflowConfigManager getCm() {
		return cm;
	}

	public void setCm(WorkflowConfigManager cm) {
		this.cm = cm;
	}

}
