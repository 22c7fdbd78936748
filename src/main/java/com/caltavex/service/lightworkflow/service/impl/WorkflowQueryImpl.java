/*
 * Builds query condition strings on alias t that limit tickets to those a user may see. Context
 * initializers from the global config, and from each workflow visited, set up the shared context
 * before building and tear it down afterwards, global first on setup and last on teardown. Query
 * condition provider beans at the system, workflow, stage and action levels return fragments.
 * buildFlagCondition joins each level's fragments with " and " and wraps them in parentheses. Per
 * workflow, the stages and actions the user is permitted on come from AuthUtil and are joined with
 * " or ". The class also answers permission checks for acting on a ticket and for creating one.
 */
package com.caltavex.service.lightworkflow.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.model.Action;
import com.caltavex.service.lightworkflow.model.QueryCondition;
import com.caltavex.service.lightworkflow.model.Stage;
import com.caltavex.service.lightworkflow.model.Workflow;
import com.caltavex.service.lightworkflow.service.WorkflowConfigManager;
import com.caltavex.service.lightworkflow.service.WorkflowQuery;
import com.caltavex.service.lightworkflow.service.provider.ContextInitialize;
import com.caltavex.service.lightworkflow.service.provider.WorkflowQueryConditionProvider;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;

/**
 * <p>Title:工作流查询的实现类</p>
 */
public class WorkflowQueryImpl implements WorkflowQuery {

	/**
	 * Source of the global config and of workflows; it must be set before any method runs.
	 */
	private WorkflowConfigManager cm = null;

	/**
	 * @return the cm
	 */
	public WorkflowConfigManager getCm() {
		return cm;
	}

	/**
	 * @param cm the cm to set
	 */
	public void setCm(WorkflowConfigManager cm) {
		this.cm = cm;
	}

	/**
	 * Uses only the most specific level given: action if a stage and an action are given, then
	 * stage, then workflow, else system. An action without a stage is ignored, and the result is
	 * "" when no provider yields a fragment.
	 */
	public String getCondition(Workflow w, Stage s, Action a, String userId, Map context) {
		if (context == null ) {
			context = new HashMap();
		}
		// userId is put into the caller's map (or a new one) so providers and initializers can
		// read it.
		context.put("userId", userId);
		
		StringBuffer partQL = new StringBuffer();
		// 初始化上下文信息
		setUp(cm.getConfig().getContextInitializeProviders(), userId, context);
		if (w != null) {
			// 初始化上下文信息
			setUp(w.getContextInitializeProviders(), userId, context);
			if (s != null) { 
				if (a != null) {
					partQL = this.buildFlagCondition(a.getQueryConditionProviders(), w, s, a, context);
				} else {
					partQL = this.buildFlagCondition(s.getQueryConditionProviders(), w, s, null, context);
				}
			} else { // 只有工作流层次
				partQL = this.buildFlagCondition(w.getQueryConditionProviders(), w, null, null, context);
			}
			// 去除上下文信息
			tearDown(w.getContextInitializeProviders(), userId, context);
		} else { 
			// 系统层次
			partQL = this.buildFlagCondition(cm.getConfig().getQueryConditionProviders(), null, null, null, context);
		}
		// 去除上下文信息
		tearDown(cm.getConfig().getContextInitializeProviders(), userId, context);
		return partQL.toString();
	}
	
	/**
	 * Result shape: system fragment, then " and (", then one parenthesised condition per workflow
	 * joined by " or ", then ")". For two workflows A and B: "(sys) and ((t.workflowId='A'...) or
	 * (t.workflowId='B'...))".
	 */
	public String getCondition(String userId, Map context) {
		if (context == null ) {
			context = new HashMap();
		}
		context.put("userId", userId);
		
		StringBuffer partQL = new StringBuffer();
		// 初始化上下文信息
		setUp(cm.getConfig().getContextInitializeProviders(), userId, context);
		
		// 系统层次
		Collection providers = this.cm.getConfig().getQueryConditionProviders();
		if (providers != null) {
			StringBuffer flagQL = this.buildFlagCondition(providers, null, null, null, context);
			if (flagQL.length() > 0) {
				partQL.append(flagQL);
			}
		}
		// 工作流层次
		Collection workflows = this.cm.getWorkflows();
		if (workflows != null) {
			int workflowNumber = workflows.size();
			if (workflowNumber > 0) {
				if (partQL.length() > 0) {
					// " and " is added only after a non-empty system fragment, so the string never
					// starts with a connector here.
					partQL.append(" and ");
				}
				partQL.append("(");
			}
			for (Iterator wIter = workflows.iterator(); wIter.hasNext();) {
				Workflow w = (Workflow) wIter.next();
				// 初始化上下文信息
				setUp(w.getContextInitializeProviders(), userId, context);
				
				partQL.append("(");
				buildupWorkflowCondition(partQL, w, userId, context);
				partQL.append(")");
				partQL.append(" or ");
				// 去除上下文信息
				tearDown(w.getContextInitializeProviders(), userId, context);
			}
			if (workflowNumber > 0) {
				// Each workflow appended a trailing " or "; the last one is cut off before the
				// group is closed.
				partQL.delete(partQL.lastIndexOf(" or "), partQL.length());
				partQL.append(")");
			}
		}
		
		// 去除上下文信息
		tearDown(cm.getConfig().getContextInitializeProviders(), userId, context);
		return partQL.toString();
	}
		
	/**
	 * Like the all-workflow form, but for one workflow. The workflow part is always preceded by "
	 * and ", whether or not a system fragment came first.
	 */
	public String getCondition(String workflowId, String userId, Map context) {
		if (context == null ) {
			context = new HashMap();
		}
		context.put("userId", userId);
		
		StringBuffer partQL = new StringBuffer();
		// 初始化上下文信息
		setUp(cm.getConfig().getContextInitializeProviders(), userId, context);
		
		// 系统层次
		Collection providers = this.cm.getConfig().getQueryConditionProviders();
		if (providers != null) {
			StringBuffer flagQL = this.buildFlagCondition(providers, null, null, null, context);
			if (flagQL.length() > 0) {
				partQL.append(flagQL);
			}
		}
		
		// 取工作流
		Workflow w  = this.cm.getWorkflow(workflowId);
		if (w != null) {
			partQL.append(" and ");
			partQL.append("(");
			// 初始化上下文信息
			setUp(w.getContextInitializeProviders(), userId, context);
			buildupWorkflowCondition(partQL, w, userId, context);
			// 去除上下文信息
			tearDown(w.getContextInitializeProviders(), userId, context);
			partQL.append(")");
		} else {
			partQL.append(" and ");
			// An unknown workflow id adds " false ", so the condition matches no ticket.
			partQL.append(" false ");
		}
		// 去除上下文信息
		tearDown(cm.getConfig().getContextInitializeProviders(), userId, context);
		return partQL.toString();
	}
	
	private void buildupWorkflowCondition(StringBuffer partQL, Workflow w, String userId, Map context) {
		// 对该工作流有权限的环节
		MultiMap map = AuthUtil.getPermittedStageActionMultiMap(w.getWorkflowId(), userId);
		if (map != null && map.size() > 0) {
			// The workflow id is quoted as a literal inside the condition string.
			partQL.append("t.").append("workflowId").append("=").append("'").append(w.getWorkflowId()).append("'");
			// buildup workflow层次的条件片段
			Collection wp = w.getQueryConditionProviders();
			StringBuffer flagQL = this.buildFlagCondition(wp, w, null, null, context);
			if (flagQL.length() > 0) {
				partQL.append(" and ").append(flagQL);
			}
			// buildup 环节层次的条件片段
			int offset = partQL.length();
			for (Iterator sIter = map.keySet().iterator(); sIter.hasNext();) { 
				Stage stage = (Stage) sIter.next();
				StringBuffer flagActionQL = buildupStageCondition(stage, (Collection) map.get(stage), userId, context);
				if (flagActionQL.length() > 0) {
					partQL.append(flagActionQL);
					partQL.append(" or ");
				}
			}
			int nowLength = partQL.length();
			if (nowLength > offset) {
				partQL.insert(offset, " and (");
				partQL.delete(partQL.lastIndexOf(" or "), partQL.length());
				partQL.append(")");
			}
		} else {
			partQL.append("1<>1");
		}		
	}

	/**
	 * @param stage 环节
	 * @param permittedActions 有权限的动作
	 * @param userId 用户id 
	 * @param context 传递的参数
	 * */
	private StringBuffer buildupStageCondition(Stage stage, Collection permittedActions, String userId, Map context) {
		StringBuffer partQL = new StringBuffer();
		partQL.append("t.").append("currentStage").append("=").append("'").append(stage.getValue()).append("'");
		// buildup stage层次的条件片段
		Collection wsp = stage.getQueryConditionProviders();
		StringBuffer flagQL = buildFlagCondition(wsp, stage.getWorkflow(), stage, null, context);
		if (flagQL.length() > 0) {
			partQL.append(" and ").append(flagQL);
		}
		// buildup action层次的条件片段
		if (permittedActions != null) {
			int offset = partQL.length();
			for (Iterator sIter = permittedActions.iterator(); sIter.hasNext();) { 
				Action action = (Action) sIter.next();
				StringBuffer flagStageActionQL = buildFlagCondition(action.getQueryConditionProviders(), stage.getWorkflow(), stage,
						action, context);
				if (flagStageActionQL.length() > 0) {
					partQL.append(flagStageActionQL);
					partQL.append(" or ");
				} else {
					// A permitted action with no fragment adds an always-true term, so the stage
					// stays visible without further limits through that action.
					partQL.append(" (1=1) ");
					partQL.append(" or ");
				}
			}
			int nowLength = partQL.length();
			if (nowLength > offset) {
				partQL.insert(offset, " and (");
				partQL.delete(partQL.lastIndexOf(" or "), partQL.length());
				partQL.append(")");
			}
		}
		// 包在括号之中
		if (partQL.length() > 0) { 
			partQL.insert(0, '(');
			partQL.append(')');
		}
		return partQL;
	}
	
	/**
	 * Each QueryCondition names a provider bean, which gets the context, the level objects and the
	 * condition's expression. Empty fragments are skipped. Fragments x and y give "(x and y)", and
	 * a null provider list or all-empty fragments give an empty buffer.
	 */
	private StringBuffer buildFlagCondition(Collection providers,Workflow w, Stage s, Action a, Map context) {
		StringBuffer flagQL = new StringBuffer();
		if (providers != null ) {
			boolean append =false;
			for (Iterator iter = providers.iterator(); iter.hasNext();) { 
				QueryCondition qc = (QueryCondition) iter.next();
				WorkflowQueryConditionProvider cd = (WorkflowQueryConditionProvider) DefaultBeanFactory.getBean(qc.getBeanId());
				String frag = cd.getCondition(context, w, s, a, qc.getExpression());
				if (frag.length() > 0) {
					flagQL.append(frag);
					flagQL.append(" and ");
					append = true;
				}
			}
			if (append) {
				// Removes the trailing " and " left after the last non-empty fragment.
				flagQL.delete(flagQL.lastIndexOf(" and "), flagQL.length());
			}
		}
		
		if (flagQL.length() > 0) {
			flagQL.insert(0, '(');
			flagQL.append(')');
		}
		return flagQL;
	}
	
	/**
	 * Each initializer's setUp runs in list order, and a null list does nothing. The matching
	 * tearDown pass below runs in the same order.
	 */
	private void setUp(List providers, String userId, Map context) {
		if (providers != null) {
			for (Iterator iter = providers.iterator(); iter.hasNext();) { 
				ContextInitialize p = (ContextInitialize) iter.next();
				p.setUp(userId, context);
			}
		}
	}
	
	private void tearDown(List providers, String userId, Map context) {
		if (providers != null) {
			for (Iterator iter = providers.iterator(); iter.hasNext();) { 
				ContextInitialize p = (ContextInitialize) iter.next();
				p.tearDown(userId, context);
			}
		}
	}
	
	public Set getPermittedActions(String userId, AbstractTicket ticket) {
		// Returns every action the user may take on the stage the ticket currently occupies.
		return AuthUtil.getPermittedAllActions(cm.getStage(ticket.getWorkflowId(), ticket.getCurrentStage()), userId);
	}
	
	/**
	 * A user may create a ticket only if at least one action is permitted on firstStage; an
	 * unknown workflow id returns false.
	 */
	public boolean isPermittedCreate(String userId, String workflowId) {
		Workflow workflow = cm.getWorkflow(workflowId);
		if (workflow == null) {
			return false;
		}
		Stage stage = workflow.getStage("firstStage");
		Set set = AuthUtil.getPermittedStageActions(stage, userId);
		return !set.isEmpty();
	}
	
}
