/*
 * Turns every workflow known to the manager into a WorkflowCharactorType that shares the same
 * manager, returned as a set sorted by workflow id; setCm must run first.
 */
package com.caltavex.service.lightworkflow.service.impl.security;

import com.caltavex.service.lightworkflow.model.Workflow;
import com.caltavex.service.lightworkflow.service.WorkflowConfigManager;
import com.caltavex.service.system.security.service.CharactorTypeVisitor;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class WorkflowCharactorTypeVisitor implements CharactorTypeVisitor {
	
	
	private WorkflowConfigManager cm = null;
	
	/**
	 * 返回所有权限的分类数据
	 * 
	 * @return 数据
	 * @throws SecurityException
	 *             异常
	 */
	public Set getCharactorTypes(String userId) throws SecurityException {
		
		Collection workflows = cm.getWorkflows();
		// The TreeSet orders by WorkflowCharactorType.compareTo, so when two workflows share an id
		// only the first one added is kept. A null workflow collection yields an empty set.
		Set charactorTypes = new TreeSet();
		if(workflows != null){
			for(Iterator iter = workflows.iterator();iter.hasNext();){
				Workflow wf = (Workflow)iter.next();
				charactorTypes.add(new WorkflowCharactorType(wf.getWorkflowId(),wf.getName()).setCm(cm));
			}
			return charactorTypes;
		}
		
		return charactorTypes;
	}

	/**
	 * 获取cm
	 * 
	 * @return 返回 cm
	 */
	public WorkflowConfigManager getCm() {
		return cm;
	}

	/**
	 * 设置cm
	 * 
	 * @param cm
	 *            配置管理器
	 */
	public void setCm(WorkflowConfigManager cm) {
		this.cm = cm;
	}

}
