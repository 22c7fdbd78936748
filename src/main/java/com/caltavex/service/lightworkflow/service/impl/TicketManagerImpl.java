/*
 * Manages workflow tickets. It creates ticket objects from the class each workflow configures,
 * stores them through TicketDAO, and records a history snapshot whenever a ticket is processed,
 * has its control state changed or is hastened. It also builds the query strings behind the many
 * ticket lists and search screens. Processing follows a fixed order: pre-listeners run, the
 * history snapshot is taken, the WorkflowEngine advances the ticket, the ticket is saved, the
 * history row is stored, and then post-listeners run. Queries are concatenated strings over the
 * alias t (or th for history rows). They filter on the runState and controlState codes and add
 * user conditions from getConditionForSave and WorkflowQuery.getCondition. All five collaborators
 * arrive through setters and must be set before any method is called.
 */
package com.caltavex.service.lightworkflow.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractHistoryTicket;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.model.Action;
import com.caltavex.service.lightworkflow.model.Href;
import com.caltavex.service.lightworkflow.model.Param;
import com.caltavex.service.lightworkflow.model.PropertyObject;
import com.caltavex.service.lightworkflow.model.Stage;
import com.caltavex.service.lightworkflow.model.Workflow;
import com.caltavex.service.lightworkflow.persist.TicketDAO;
import com.caltavex.service.lightworkflow.service.PropertyObjectManager;
import com.caltavex.service.lightworkflow.service.TicketHistoryManager;
import com.caltavex.service.lightworkflow.service.TicketManager;
import com.caltavex.service.lightworkflow.service.WorkflowConfigManager;
import com.caltavex.service.lightworkflow.service.WorkflowEngine;
import com.caltavex.service.lightworkflow.service.WorkflowQuery;
import com.caltavex.service.lightworkflow.service.provider.TicketProcess;
import com.caltavex.service.lightworkflow.util.Constants;
import com.caltavex.service.lightworkflow.util.LightworkflowDictionaryUtil;
import com.caltavex.service.system.security.model.User;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.WrapDynaBean;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Apart from the five injected collaborators and the static logger, the class keeps no state
 * between calls; all of its fields are declared near the end of the class.
 */
public class TicketManagerImpl implements TicketManager{
	
	
	/**
	 * Builds a manager search from request-style parameters. Every value is a String[], and only
	 * element 0 is read, except in the multi-value "or" case. The map must hold a non-null
	 * "workflowId" array, because it is dereferenced before any check. Results come newest first.
	 */
	public VOResult queryManagerByDynaConditionAll(Map ticketProperties, int beginPage, int pageSize)
			throws LightworkflowException {
		
		// Maps each parameter name to the PropertyObject that supplies the entity field name and
		// an optional fixed comparison operator. These global properties are checked before the
		// workflow's own ticket-class properties.
		Map propertyObjs = propertyObjManager.getPropertyObjects();
		
		StringBuffer hql = new StringBuffer();
		
		// When no workflow has the given id, wf is null and the query falls back to
		// AbstractTicket, with no per-class searchable properties.
		Workflow wf = config.getWorkflow(((String[])ticketProperties.get("workflowId"))[0]);
		
		 Map instanceTicketProperties = null;
		 if(wf != null){
			 // Instantiates the workflow's ticket class through findClassLoader so that
			 // getPropertyObjectsMap can inspect it for extra searchable properties. The instance
			 // is used for nothing else.
			 instanceTicketProperties = propertyObjManager.getPropertyObjectsMap(newInstance( wf.getTicket(),findClassLoader() ));
			 // "where 1=1" lets every later condition be appended with a leading " and " without
			 // tracking whether it is the first one.
			 hql.append("select t from ").append(wf.getTicket()).append(" as t where 1=1 ");
			 // This removes the key from the caller's own map, so the caller sees it gone
			 // afterwards. When wf is null the key stays in the map.
			 ticketProperties.remove("workflowId");
		 }else{
			 hql.append("select t from AbstractTicket as t where 1=1 ");
		 }			
		
		
		 // The two createTime bounds are independent and both inclusive; a missing or empty value
		 // skips its bound. Each value passes through escapeSql, which doubles single quotes
		 // before the value is wrapped in quotes.
		 if (ticketProperties.get("createTime_s") != null
					&& !"".equals(((String[]) ticketProperties.get("createTime_s"))[0])) {
				hql.append(" and t.createTime ").append(">=").append(
						 "'"+StringEscapeUtils.escapeSql(((String[]) ticketProperties.get("createTime_s"))[0])+"'");

			}
			if (ticketProperties.get("createTime_e") != null
					&& !"".equals(((String[]) ticketProperties.get("createTime_e"))[0])) {
				hql.append(" and t.createTime ").append("<=").append(
						 "'"+StringEscapeUtils.escapeSql(((String[]) ticketProperties.get("createTime_e"))[0])+"'");

			}
		 
         // A non-empty ticketId replaces every property filter with a single exact ticketId match
         // (the else branch). The controlState filter further down still applies in both cases.
         if (ticketProperties.get("ticketId") == null || "".equals(((String[])ticketProperties.get("ticketId"))[0])) {
        	 Set propertiesKey = ticketProperties.keySet();
				
				for(Iterator it = propertiesKey.iterator(); it.hasNext();){
					String key = (String)it.next();
					if(ticketProperties.get(key) != null){
						// A key matches a global property only if its first value is non-empty.
						// Keys that match neither property map, such as the fluidOperator and or
						// companion keys, add nothing here.
						if(propertyObjs.containsKey(key) && !"".equals(((String[])ticketProperties.get(key))[0])){
							PropertyObject pObj = (PropertyObject)propertyObjs.get(key);
							hql.append(" and ").append("t."+pObj.getName());
							// The operator is chosen in this order: a fixed operatorType of <, >
							// or = wins. Otherwise a companion parameter key+"fluidOperator"
							// supplies an operator, which checkOperator validates. Otherwise a
							// key+"or" parameter turns several values into OR'ed equalities.
							// Otherwise the value becomes a contains match, like '%v%'.
							if(pObj.getOperatorType() != null && pObj.getOperatorType().equals("<")){
								hql.append("<").append("'"+StringEscapeUtils.escapeSql(((String[])ticketProperties.get(key))[0])+"'");
							}else if(pObj.getOperatorType() != null && pObj.getOperatorType().equals(">")){
								hql.append(">").append("'"+StringEscapeUtils.escapeSql(((String[])ticketProperties.get(key))[0])+"'");
							}else if(pObj.getOperatorType() != null && pObj.getOperatorType().equals("=")){
								hql.append("=").append("'"+StringEscapeUtils.escapeSql(((String[])ticketProperties.get(key))[0])+"'");
							}else if(ticketProperties.get(key) != null && ticketProperties.get(key+"fluidOperator") != null){
								hql.append(checkOperator(((String[])ticketProperties.get(key+"fluidOperator"))[0])).append("'").append(StringEscapeUtils.escapeSql(((String[])ticketProperties.get(key))[0])+"'");
							}else if(ticketProperties.get(key) != null && ticketProperties.get(key+"or") != null){
								String[] values = ((String[])ticketProperties.get(key));
								if(values.length > 1){
										for (int j = 0; j < values.length; j++) {
												if(j == 0){
													// The last "t." in the buffer is the one just
													// appended for this property, so inserting "(" there
													// opens the group. For example, values {"a","b","c"}
													// on field status produce " and (t.status='a' or
													// t.status='b' or t.status='c')", and the last
													// element closes the parenthesis.
													hql.insert(hql.lastIndexOf("t."),"(");
													hql.append("=").append("'"+StringEscapeUtils.escapeSql(values[j])+"'");
												}else if(j == values.length -1){
													hql.append(" or ").append("t."+pObj.getName()).append("=").append("'"+StringEscapeUtils.escapeSql(values[j])+"'").append(")");
												}else{
													hql.append(" or ").append("t."+pObj.getName()).append("=").append("'"+StringEscapeUtils.escapeSql(values[j])+"'");
												}
										}
								}else{
									// With the or flag but only one value, the condition falls
									// back to a plain equality and no parentheses are added.
									hql.append("=").append("'"+StringEscapeUtils.escapeSql(values[0])+"'");
								}
							}else{
								hql.append(" like '%"+StringEscapeUtils.escapeSql(((String[])ticketProperties.get(key))[0])+"%' ");
							}
						} else if(ticketProperties.get(key) != null && instanceTicketProperties != null && instanceTicketProperties.containsKey(key)  && !"".equals(((String[])ticketProperties.get(key))[0])){
								PropertyObject pObj = (PropertyObject)instanceTicketProperties.get(key);
								hql.append(" and ").append("t."+pObj.getName());
								if(pObj.getOperatorType() != null && pObj.getOperatorType().equals("<")){
									hql.append("<").append("'"+StringEscapeUtils.escapeSql(((String[])ticketProperties.get(key))[0])+"'");
								}else if(pObj.getOperatorType() != null && pObj.getOperatorType().equals(">")){
									hql.append(">").append("'"+StringEscapeUtils.escapeSql(((String[])ticketProperties.get(key))[0])+"'");
								}else if(pObj.getOperatorType() != null && pObj.getOperatorType().equals("=")){
									hql.append("=").append("'"+StringEscapeUtils.escapeSql(((String[])ticketProperties.get(key))[0])+"'");
								}else if(ticketProperties.get(key) != null && ticketProperties.get(key+"fluidOperator") != null){
									hql.append(checkOperator(((String[])ticketProperties.get(key+"fluidOperator"))[0])).append("'").append(StringEscapeUtils.escapeSql(((String[])ticketProperties.get(key))[0])+"'");
								}else if(ticketProperties.get(key) != null && ticketProperties.get(key+"or") != null){
									String[] values = ((String[])ticketProperties.get(key));
									if(values.length > 1){
											for (int j = 0; j < values.length; j++) {
													if(j == 0){
														hql.insert(hql.lastIndexOf("t."),"(");
														hql.append("=").append("'"+StringEscapeUtils.escapeSql(values[j])+"'");
													}else if(j == values.length -1){
														hql.append(" or ").append("t."+pObj.getName()).append("=").append("'"+StringEscapeUtils.escapeSql(values[j])+"'").append(")");
													}else{
														hql.append(" or ").append("t."+pObj.getName()).append("=").append("'"+StringEscapeUtils.escapeSql(values[j])+"'");
													}
											}
									}else{
										hql.append("=").append("'"+StringEscapeUtils.escapeSql(values[0])+"'");
									}
								}else{
									hql.append(" like '%"+StringEscapeUtils.escapeSql(((String[])ticketProperties.get(key))[0])+"%' ");
								}
								
							}
					}						
				}
		}else{
			// The ticketId branch uses only element 0 of the array.
			hql.append(" and t.ticketId ").append("=").append("'"+StringEscapeUtils.escapeSql(((String[])ticketProperties.get("ticketId"))[0])+"'");
		}
		// controlState is applied outside the ticketId branch, so it also narrows a lookup by id.
		if (ticketProperties.get("controlState") != null
				&& !"".equals(((String[]) ticketProperties.get("controlState"))[0])) {
			hql.append(" and t.controlState ").append("=").append(
					 "'"+StringEscapeUtils.escapeSql(((String[]) ticketProperties.get("controlState"))[0])+"'");

		}
		// The ordering is appended after all conditions. The DAO receives the page number and size
		// unchanged.
		hql.append(" order by t.createTime desc");
		
		return ticketDAO.findPageResult(hql.toString(), beginPage,pageSize);
	}
	/**
	 * Shared query head for queryForMessage. It selects whole AbstractTicket rows whose
	 * controlState is '0' and whose runState is not '1'. Because there is no select clause,
	 * callers append conditions that begin with " and".
	 */
	private static String getHqlHead() {
		StringBuffer hql = new StringBuffer();
		hql.append(" from AbstractTicket as ticket where 1=1 ");
		hql.append(" and ticket.controlState = '0' ");
		hql.append(" and ticket.runState != '1' ");
		return hql.toString();
	}
	/**
	 * Lists the tickets of one workflow whose stage deadline currentStageOverTime falls in the
	 * half-open window [timeBeginStr, timeEndStr). The user must be the ticket's current user, its
	 * creator or its belongTo owner. Every argument passes through escapeSql.
	 */
	public VOResult queryForMessage(String userId, String workflowId,
			 String timeBeginStr, String timeEndStr, int beginPage, int pageSize)
			throws LightworkflowException {
		StringBuffer extendHql = new StringBuffer();
		extendHql.append(" and ticket.currentStageOverTime >= '"+StringEscapeUtils.escapeSql(timeBeginStr)+"' ");
		extendHql.append(" and ticket.currentStageOverTime < '"+StringEscapeUtils.escapeSql(timeEndStr)+"' ");
		extendHql.append(" and ticket.workflowId = '"+StringEscapeUtils.escapeSql(workflowId)+"' ");
		extendHql.append("and ( ticket.currentUserId = '"+StringEscapeUtils.escapeSql(userId)+"' ");
		extendHql.append("or  ticket.createUserId = '"+StringEscapeUtils.escapeSql(userId)+"'");
		extendHql.append("or  ticket.belongToId = '"+StringEscapeUtils.escapeSql(userId)+"' )");
		return ticketDAO.findPageResult(getHqlHead()+extendHql.toString(), beginPage,pageSize);
	}
	public PropertyObjectManager getPropertyObjManager() {
		return propertyObjManager;
	}

	public void setPropertyObjManager(PropertyObjectManager propertyObjManager) {
		this.propertyObjManager = propertyObjManager;
	}

	public WorkflowEngine getConsequence() {
		return consequence;
	}

	public void setConsequence(WorkflowEngine consequence) {
		this.consequence = consequence;
	}

	public TicketDAO getTicketDAO() {
		return ticketDAO;
	}

	public void setTicketDAO(TicketDAO ticketDAO) {
		this.ticketDAO = ticketDAO;
	}

	
	/**
	 * Throws if a ticket with the same ticketId already exists. A LightworkflowException from
	 * create becomes false, and any other exception propagates. The initial true value is never
	 * what gets returned on failure.
	 */
	public boolean add(Object object) throws LightworkflowException{
		boolean flag = true;
		AbstractTicket ticket = (AbstractTicket) object;
		if (ticketDAO.checkIsExsit(ticket.getTicketId())) {
			throw new LightworkflowException(LightworkflowDictionaryUtil
					.getNameOrCode("lightworkflow.workflow",
							ticket.getWorkflowId())
							+ "已经被添加！");
		}
		try {
			ticketDAO.create(ticket);
			flag = true;
		} catch (LightworkflowException e) {
			flag = false;
		}

		return flag;
	}

	/**
	 * Deletes by AbstractTicket class and id. Returns false only when the DAO throws
	 * LightworkflowException; other exceptions propagate.
	 */
	public boolean delete(String id) throws LightworkflowException {
		boolean flag = true;
		try {
			ticketDAO.delete(AbstractTicket.class, id);
			flag = true;
		} catch (LightworkflowException e) {
			flag = false;
		}
		return flag;
	}
	/**
	 * Deletes the given entity object directly, with the same false-on-LightworkflowException rule
	 * as the id overload.
	 */
	public boolean delete(Object object) throws LightworkflowException {
		boolean flag = true;
		try {
			ticketDAO.delete(object);
			flag = true;
		} catch (LightworkflowException e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * A null or empty id is rejected with an exception. Otherwise the result is whatever
	 * ticketDAO.get returns for that id.
	 */
	public AbstractTicket getTicket(String id) throws LightworkflowException {
		if(id == null || "".equals(id)){
			throw new LightworkflowException("工单ID为空！");
		}else{
			return ticketDAO.get(id);
		}
	}
	
	/**
	 * Returns null for a null or empty workflowId. Otherwise it instantiates the workflow's ticket
	 * class, sets its workflowId and lets the engine initialise it. If startStage is given, it
	 * then puts the ticket in that stage with fresh start and deadline times. The ticket is not
	 * saved here.
	 */
	public AbstractTicket createTicket(String workflowId, String startStage)
		throws LightworkflowException {
		if(workflowId != null && !"".equals(workflowId)){
			Workflow workflow = config.getWorkflow(workflowId);
		String className = workflow.getTicket();
		AbstractTicket ticket = getTicketObject(className);
		ticket.setWorkflowId(workflowId);
		// The engine runs before the start-stage override, so when startStage is given, the stage
		// and the two times set below are the values the caller receives.
		consequence.consequence(ticket);
		if(startStage != null && !"".equals(startStage)){
			try {
				Stage stage = config.getStage(workflowId, startStage);
				ticket.setCurrentStage(startStage);
				long now = Calendar.getInstance().getTimeInMillis();
				// The stage time limit is parsed as a number. Its unit comes from configuration
				// (see getLimitTime). Any failure here, such as an unknown stage or a non-numeric
				// limit, is logged and rethrown as a LightworkflowException.
				long timeLimit = new Long(stage.getTimeLimit());
				ticket.setCurrentStageStartTime(DateFormatUtils.format(now, "yyyy-MM-dd HH:mm:ss"));
				ticket.setCurrentStageOverTime(getLimitTime(now, timeLimit));
			}catch(Exception e){
				logger.debug("自定义开始状态错误！");
				e.printStackTrace();
				throw new LightworkflowException("自定义开始状态错误！");
			}
		}
		return ticket;
	
		}else{
			return null;
		}
	}
	
	/**
	 * Adds `second` units to the epoch-millisecond time `first` and formats the result as
	 * yyyy-MM-dd HH:mm:ss. The unit comes from the DefautTimeLimitType property: day, hour or
	 * minute. Any other value, including a missing one, counts as seconds. Example: with "hour", a
	 * limit of 2 and a start of 10:00:00, the result is 12:00:00 on the same day.
	 */
	private String getLimitTime(long first, long second){
		String defautTimeLimit = config.getConfig().getProperty("DefautTimeLimitType");
		
		long time = first;
		if("day".equals(defautTimeLimit)){
			time += second * 1000L * 24L * 60L *60L;
		}else if("hour".equals(defautTimeLimit)){
			time += second * 1000L * 60L * 60L;
		}else if("minute".equals(defautTimeLimit)){
			time += second * 1000L * 60L;
		}else{
			time += second * 1000L;
		}
		return DateFormatUtils.format(time, "yyyy-MM-dd HH:mm:ss");
	}
	
	/**
	 * Returns null unless both workflowId and stageId are non-empty and the stage exists. With an
	 * actionId, it returns that action from the stage. Without one, it picks the stage's action
	 * with the smallest index.
	 */
	public Action getAction(String workflowId, String stageId, String actionId)
			throws LightworkflowException {
		Stage stage = null;
    	Action action = null;
		if(workflowId != null && !"".equals(workflowId) && stageId != null && !"".equals(stageId)){
			stage = config.getStage(workflowId, stageId);
			if(stage != null){
				if(actionId != null && !"".equals(actionId)){
					action = stage.getAction(actionId);
				}else{
					Map map = stage.getActions();
					if(map != null && !map.isEmpty()){
						// An empty theKey marks the first entry, which seeds the minimum. Indexes
						// are compared with String.compareTo, so the order is by text: "10" sorts
						// before "9". For example, indexes "2", "1" and "3" select the action with
						// index "1".
						String theKey = "";
						String theIndex = "";
						Map.Entry entry = null;
						for(Iterator iter = map.entrySet().iterator();iter.hasNext();){
							entry = (Map.Entry)iter.next();
							action = (Action) entry.getValue();
							if(!"".equals(theKey)){
								if(theIndex.compareTo(action.getIndex()) > 0){
									theIndex = action.getIndex();
									theKey = (String)entry.getKey();
								}
							}else{
								theIndex = action.getIndex();
								theKey = (String)entry.getKey();
							}
						}
						// After the loop, `action` holds the last entry iterated, not the minimum,
						// so the chosen action is fetched again by its key.
						action = (Action)map.get(theKey);
					}
					
				}
				if(action != null){
					return action;
				}else{
					return null;
				}
			}else{
				return null;
			}
		}else{
			return null;
		}
	}

	/**
	 * Moves a ticket through its current action. Listeners come first from the workflow, then from
	 * the action, and each is placed in the pre or post list in that order. The action must exist
	 * for the ticket's current stage and action, or action.getListenerProviders fails.
	 */
	public void process(AbstractTicket ticket, Map context)
			throws LightworkflowException {
		List preProess = new ArrayList();
		List nextProess = new ArrayList();
		 Workflow workflow = config.getWorkflow(ticket.getWorkflowId());
		setPreAndNextProess(workflow.getListenerProviders(), preProess,
				nextProess);
		Action action = getAction(ticket.getWorkflowId(), ticket
				.getCurrentStage(), ticket.getCurrentAction());
		setPreAndNextProess(action.getListenerProviders(), preProess,
				nextProess);
		TicketProcess tp = null;
		if (preProess != null && preProess.size() > 0) {
			for (int i = 0; i < preProess.size(); i++) {
				tp = (TicketProcess) preProess.get(i);
				aopProcess(ticket, tp, context);
			}
		}
		
		// The history manager is looked up by bean name on every call rather than injected.
		TicketHistoryManager ticketHistoryManager = (TicketHistoryManager) DefaultBeanFactory
			.getBean("lightWorkflow.ticketHistoryManager");
		// The snapshot is taken before the engine advances the ticket, so the history row holds
		// the state before this step.
		AbstractHistoryTicket historyTicket = ticketHistoryManager.createHistoryTicketByTicket(ticket);
		
		 consequence.consequence(ticket);
		 
		 // saveTicket clears the lock flag and then updates the ticket, or creates it if it is not
		 // stored yet.
		 saveTicket(ticket);
		
		 // The history row is added only after the ticket saves. If saving throws, no history is
		 // recorded and the post-listeners do not run.
		 ticketHistoryManager.add(historyTicket);
	
		
		if (nextProess != null && nextProess.size() > 0) {
			for (int i = 0; i < nextProess.size(); i++) {
				tp = (TicketProcess) nextProess.get(i);
				aopProcess(ticket, tp, context);
			}
		}
	}
	
	/**
	 * Resolves each listener bean id to a TicketProcess and appends it to the pre or post list
	 * according to isPreProess, keeping the configured order. A bean that cannot be found or cast
	 * is logged and skipped, without failing the whole step.
	 */
	private void setPreAndNextProess(List listeners, List preProess,
			List nextProess) {
		String listenerBeanId = "";
		for (int i = 0; i < listeners.size(); i++) {
			listenerBeanId = (String) listeners.get(i);
			try {
				TicketProcess tp = (TicketProcess) DefaultBeanFactory
						.getBean(listenerBeanId);
				if (tp.isPreProess()) {
					preProess.add(tp);
				} else {
					nextProess.add(tp);
				}
			} catch (Exception e) {
				logger.error(e);
			}
		}
	}
	
	/**
	 * When the listener's ignoreException returns true, any exception from that listener is logged
	 * and processing continues. Otherwise the exception propagates and aborts the caller, so a
	 * failing pre-listener stops the ticket from being saved.
	 */
	private void aopProcess(AbstractTicket ticket, TicketProcess tp, Map context){
		if(tp.ignoreException()){
			try {
				tp.process(ticket, context);
			} catch (Exception e) {
				logger.error(e);
			}
		}else{
			tp.process(ticket, context);
		}
	}
    /**
     * Runs a complete query string through the DAO without changing it.
     */
    public List query(String ql) throws LightworkflowException {
        return ticketDAO.query(ql);
    }

	/**
	 * Paged form of the query pass-through; the count is left to the DAO.
	 */
	public VOResult query(String ql, int beginPage, int pageSize)
			throws LightworkflowException {
		return ticketDAO.findPageResult(ql, beginPage,pageSize);
	}

	/**
	 * Manager listing of all tickets whose runState is not '1'. The workflow and controlState
	 * filters are added only when their values are non-empty. Newest tickets come first.
	 */
	public VOResult queryForManager(String workflowId, String controlState,
		int beginPage, int pageSize) throws LightworkflowException {
		StringBuffer hql = new StringBuffer("select t ");
		hql.append("from AbstractTicket t ");
		hql.append("where t.runState != '1' ");
		if(workflowId != null && !"".equals(workflowId)){
			hql.append("and t.workflowId = '" + workflowId + "' ");
		}
		if(controlState != null && !"".equals(controlState)){
			hql.append("and t.controlState = '" + controlState + "' ");
		}
		hql.append(" order by t.createTime desc");
		return ticketDAO.findPageResult(hql.toString(),beginPage,pageSize);
	}
	
	/**
	 * Lists open tickets (runState and controlState both '0') for a user. A ticket matches when it
	 * is owned by the user through belongTo '0' and belongToId, or when it has no belongTo and
	 * satisfies the WorkflowQuery condition for the user. A third group matches tickets in
	 * runState '0' or '3' whose carbonCopy, share or countersign text contains the user id as a
	 * substring.
	 */
	public VOResult queryForUnDeal(String userId, String workflowId,
		int beginPage, int pageSize) throws LightworkflowException {
		StringBuffer hql = new StringBuffer("select t from AbstractTicket t ");
		hql.append("where t.runState = '0' and ");
		hql.append("t.controlState = '0' and ");
		if(workflowId != null && !"".equals(workflowId)){
			// With a workflowId, each of the three groups is restricted to that workflow, and the
			// WorkflowQuery condition is asked for that workflow specifically.
			hql.append("( (" + getConditionForSave(userId, "t") + " and t.workflowId = '"+ workflowId +"') or (t.belongTo is null and ");
			hql.append( query.getCondition(workflowId,userId,new HashMap()) + ") ) or ( t.workflowId ='"+ workflowId +"' and (t.runState = '0' or t.runState =  '3') and (t.carbonCopy like '%"+ userId +"%' or t.share like'%"+ userId +"%' or t.countersign like'%"+ userId +"%'))" );
		}else{
			hql.append("( (" + getConditionForSave(userId, "t") + ") or (t.belongTo is null and " );
			hql.append(query.getCondition(userId,new HashMap()) + ") )or ((t.runState = '0' or t.runState =  '3') and (t.carbonCopy like '%"+ userId +"%' or t.share like'%"+ userId +"%' or t.countersign like'%"+ userId +"%')) " );
		}
		hql.append(" order by t.createTime desc");
		return ticketDAO.findPageResult(hql.toString(),beginPage,pageSize);
	}

	/**
	 * Returns null for an empty userId. Otherwise it lists the completed tickets (runState '1')
	 * created by the user. A separate count query repeating the same filters, but without the
	 * ordering, is passed to the DAO alongside the paged query.
	 */
	public VOResult queryForCompleted(String userId, String workflowId,
		int beginPage, int pageSize) throws LightworkflowException {
		if(userId != null && !"".equals(userId)){
			StringBuffer hql = new StringBuffer("select  t from AbstractTicket t ");
			hql.append("where t.runState = '1' ");
			if(workflowId != null && !"".equals(workflowId)){
				hql.append("and t.workflowId = '" + workflowId + "' ");
			}
			hql.append("and t.createUserId = '" + userId + "'");
			hql.append(" order by t.createTime desc");
			
			StringBuffer count = new StringBuffer("select count(t.ticketId) from AbstractTicket t");
			count.append(" where t.runState = '1' ");
			if(workflowId != null && !"".equals(workflowId)){
				count.append("and t.workflowId = '" + workflowId + "' ");
			}
			count.append("and t.createUserId = '" + userId + "'");
			return ticketDAO.findPageResult(hql.toString(),beginPage,pageSize,count.toString());
		}else{
			return null;
		}
	}

	/**
	 * Returns null for an empty userId. Otherwise it lists running tickets in runState '3' that
	 * belong to the user through belongTo '0' and belongToId.
	 */
	public VOResult queryForDealing(String userId, String workflowId,
		int beginPage, int pageSize) throws LightworkflowException {
		if(userId != null && !"".equals(userId)){
			StringBuffer hql = new StringBuffer("select t from AbstractTicket t ");
			hql.append("where t.runState = '3' ");
			hql.append("and t.controlState = '0' ");
			// getConditionForSave pads its fragment with spaces, so no extra space is needed
			// before the following "and".
			hql.append("and " + getConditionForSave(userId, "t"));
			if(workflowId != null && !"".equals(workflowId)){
				hql.append("and t.workflowId = '" + workflowId + "' ");
			}
			hql.append(" order by t.createTime desc");
			return ticketDAO.findPageResult(hql.toString(),beginPage,pageSize);
		}else{
			return null;
		}
	}

	/**
	 * Same shape as queryForDealing, but for runState '2'.
	 */
	public VOResult queryForUnAccepted(String userId, String workflowId,
		int beginPage, int pageSize) throws LightworkflowException {
		if(userId != null && !"".equals(userId)){
			StringBuffer hql = new StringBuffer("select t from AbstractTicket t ");
			hql.append("where t.runState = '2' ");
			hql.append("and t.controlState = '0' ");
			hql.append("and " + getConditionForSave(userId, "t"));
			if(workflowId != null && !"".equals(workflowId)){
				hql.append("and t.workflowId = '" + workflowId + "' ");
			}
			hql.append(" order by t.createTime desc");
			return ticketDAO.findPageResult(hql.toString(),beginPage,pageSize);
		}else{
			return null;
		}
	}

	/**
	 * Lists each ticket once, taken from history rows where the user was the current user and the
	 * history runState is not '1'. The count query joins AbstractTicket on ticketId and counts
	 * distinct tickets so that the paging total matches the distinct result.
	 */
	public VOResult queryForSended(String userId, String workflowId,
		int beginPage, int pageSize) throws LightworkflowException {
		if(userId != null && !"".equals(userId)){
			StringBuffer hql = new StringBuffer();
			hql.append("select distinct th.ticket from AbstractHistoryTicket th  ");
			hql.append("where th.currentUserId = '"+userId+"' and th.runState != '" + "1" + "' ");
			if(workflowId != null && !"".equals(workflowId)){
				hql.append(" and th.workflowId = '" + workflowId + "' ");
			}
			hql.append(" order by th.ticket.createTime desc ");
			
			StringBuffer count = new StringBuffer();
			count.append("select count(distinct th.ticket) from AbstractHistoryTicket th, AbstractTicket a ");
			count.append(" where th.ticket.ticketId = a.ticketId and th.currentUserId = '"+userId+"' and th.runState != '" + "1" + "' ");
			if(workflowId != null && !"".equals(workflowId)){
				count.append(" and th.workflowId = '" + workflowId + "' ");
			}
			count.append("and th.currentUserId = '" + userId + "'");
			return ticketDAO.findPageResult(hql.toString(),beginPage,pageSize,count.toString());
		}else{
			return null;
		}
	}

	/**
	 * Same ownership and copy conditions as queryForUnDeal. Here the runState must not be '1', and
	 * currentDealTime must be set, which separates these tickets from queryForWaitDeal.
	 */
	public VOResult queryForDeal(String userId, String workflowId,
		int beginPage, int pageSize) throws LightworkflowException {
		StringBuffer hql = new StringBuffer("select t from AbstractTicket t ");
		hql.append("where t.runState != '" + "1" + "'");
		hql.append(" and " );
		hql.append("t.controlState = '0' ");
		hql.append(" and t.currentDealTime is not null");
		if(workflowId != null && !"".equals(workflowId)){
			hql.append(" and ( (" + getConditionForSave(userId, "t") + " and t.workflowId = '"+ workflowId +"') or (t.belongTo is null and ");
			hql.append( query.getCondition(workflowId,userId,new HashMap()) + ") ) or ( t.workflowId ='"+ workflowId +"' and (t.runState = '0' or t.runState =  '3') and (t.carbonCopy like '%"+ userId +"%' or t.share like'%"+ userId +"%' or t.countersign like'%"+ userId +"%'))" );
		}else{
			hql.append("and ( (" + getConditionForSave(userId, "t") + ") or (t.belongTo is null and " );
			hql.append(query.getCondition(userId,new HashMap()) + ") )or ((t.runState = '0' or t.runState =  '3') and (t.carbonCopy like '%"+ userId +"%' or t.share like'%"+ userId +"%' or t.countersign like'%"+ userId +"%')) " );
		}
		hql.append(" order by t.createTime desc");
		return ticketDAO.findPageResult(hql.toString(),beginPage,pageSize);
	}

	/**
	 * Mirror of queryForDeal for tickets whose currentDealTime is null or empty, so together the
	 * two methods split the same set of tickets by whether a deal time was recorded.
	 */
	public VOResult queryForWaitDeal(String userId, String workflowId,
            int beginPage, int pageSize) throws LightworkflowException {
		    StringBuffer hql = new StringBuffer("select t from AbstractTicket t ");
		    hql.append("where t.runState != '" + "1" + "'");
		    hql.append(" and " );
		    hql.append("t.controlState = '0'");
		    hql.append(" and (t.currentDealTime is null or t.currentDealTime='')");
		    if(workflowId != null && !"".equals(workflowId)){
				hql.append(" and ( (" + getConditionForSave(userId, "t") + " and t.workflowId = '"+ workflowId +"') or (t.belongTo is null and ");
				hql.append( query.getCondition(workflowId,userId,new HashMap()) + ") ) or ( t.workflowId ='"+ workflowId +"' and (t.runState = '0' or t.runState =  '3') and (t.carbonCopy like '%"+ userId +"%' or t.share like'%"+ userId +"%' or t.countersign like'%"+ userId +"%'))" );
			}else{
				hql.append(" and ( (" + getConditionForSave(userId, "t") + ") or (t.belongTo is null and " );
				hql.append(query.getCondition(userId,new HashMap()) + ") )or ((t.runState = '0' or t.runState =  '3') and (t.carbonCopy like '%"+ userId +"%' or t.share like'%"+ userId +"%' or t.countersign like'%"+ userId +"%')) " );
			}
		    hql.append(" order by t.createTime desc");
		    return ticketDAO.findPageResult(hql.toString(),beginPage,pageSize);
	  }
	
	/**
	 * Builds the ownership fragment for one alias. For userId "u1" and alias "t" it returns "
	 * ((t.belongTo = '0' and t.belongToId = 'u1')) ".
	 */
	private String getConditionForSave(String userId, String alias){
		StringBuffer hql = new StringBuffer("");
		hql.append(" (");
		hql.append("("+alias+".belongTo = '0' and "+alias+".belongToId = '"+userId+"') ");
		hql.append(") ");
		return hql.toString();
	}
	
	/**
	 * Builds the fragment used by canDealByTicketIdAndUserId: the ticket is not complete, is
	 * running, and is either owned by the user or unassigned and matched by the WorkflowQuery
	 * condition. It throws instead of returning an empty fragment when userId is empty.
	 */
	private StringBuffer getCanDealSqlPart(String userId)
		throws LightworkflowException {
		StringBuffer hql = new StringBuffer("");
		if(userId != null && !"".equals(userId)){
			hql.append(" t.runState !='1'");
			hql.append(" and t.controlState = '0' ");
			hql.append( " and ( (" + getConditionForSave(userId, "t") + ") or (t.belongTo is null and ");
			hql.append( query.getCondition(userId,new HashMap()) + ") ) ");
		}else{
			throw new LightworkflowException("得到该用户能否操作工单的sql段出错！");
		}
		return hql;
	}
	
	/**
	 * Returns the ticket only when its id matches, it is running, and its stored step equals the
	 * given step. Because managerTicket and saveHastenTicket increment step, a step value read
	 * before such a change no longer matches and yields null. A null or non-numeric step throws.
	 * The lock check passes when the ticket is unlocked, when the user is its currentUserId, or
	 * when the user appears in carbonCopy, share or countersign.
	 */
	public AbstractTicket canDealTicket(String ticketId, String userId, String step)
		throws LightworkflowException {
		StringBuffer hql = new StringBuffer("select t from AbstractTicket t ");
		hql.append("where t.ticketId = '" + StringEscapeUtils.escapeSql(ticketId) + "' ");
		hql.append("and t.controlState = '0' ");
		hql.append("and t.step = " + Long.parseLong(step.trim()) + " ");
		hql.append("and (t.ticketLock != '1' or t.ticketLock is null or ");
		hql.append("t.currentUserId = '" + StringEscapeUtils.escapeSql(userId) + "' or ");
		hql.append("(t.carbonCopy like '%"+StringEscapeUtils.escapeSql(userId)+"%' or t.share like'%"+StringEscapeUtils.escapeSql(userId)+"%' or t.countersign like '%"+StringEscapeUtils.escapeSql(userId)+"%' ))");

		List list = query(hql.toString());
		if(list != null && list.size() > 0){
			return (AbstractTicket) list.get(0);
		}else{
			return null;
		}
	}
	
	/**
	 * Both ids must be non-empty, or an exception is thrown. Returns whether at least one ticket
	 * with that id satisfies getCanDealSqlPart for the user.
	 */
	public boolean canDealByTicketIdAndUserId(String ticketId, String userId)
		throws LightworkflowException {
		if(ticketId != null && !"".equals(ticketId) && userId != null && !"".equals(userId)){
			StringBuffer hql = new StringBuffer("");
			hql.append("select t from AbstractTicket as t where 1=1 ");
			hql.append(" and t.ticketId = '"+ ticketId +"' ");
			hql.append(" and " + getCanDealSqlPart(userId));
			List list = query(hql.toString());
			if(list != null && list.size() > 0){
				return true;
			}else{
				return false;
			}
		}else{
			throw new LightworkflowException("通过工单ID和用户ID判断该工单能否被操作出错！");
		}
	}

	/**
	 * Like canDealTicket, but the controlState must equal the expected one and there is no lock or
	 * user check. The same step rule applies, and step is parsed as a long.
	 */
	public AbstractTicket canManagerTicket(String ticketId, String currentControlState, String step)
		throws LightworkflowException {
		StringBuffer hql = new StringBuffer("select t from AbstractTicket t ");
		hql.append("where t.ticketId = '" + StringEscapeUtils.escapeSql(ticketId) + "' ");
		hql.append("and t.controlState = '" + StringEscapeUtils.escapeSql(currentControlState) + "' ");
		hql.append("and t.step = " + Long.parseLong(step.trim()) + " ");
		List list = query(hql.toString());
		if(list != null && list.size() > 0){
			return (AbstractTicket) list.get(0);
		}else{
			return null;
		}
	}

	/**
	 * Changes a ticket's control state and records the change. The snapshot is taken first so the
	 * history row starts from the previous values, then gets the new controlState, the logged-in
	 * user and the current time. The ticket's step goes up by one, so earlier step values fail
	 * canDealTicket and canManagerTicket.
	 */
	public void managerTicket(AbstractTicket ticket, String controlState)
		throws LightworkflowException {
		TicketHistoryManager ticketHistoryManager = (TicketHistoryManager) DefaultBeanFactory
				.getBean("lightWorkflow.ticketHistoryManager");
		AbstractHistoryTicket historyTicket = ticketHistoryManager.createHistoryTicketByTicket(ticket);
		ticket.setControlState(controlState);
		ticket.setStep(ticket.getStep() + 1);
		// A false result from update means the DAO rejected the write. It is turned into an
		// exception so that no history row is written for a change that was not stored.
		if(!update(ticket)){
			throw new LightworkflowException("更新"+LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", ticket.getWorkflowId())+"出错！");
		}
		
		// The history row's action is cleared when the ticket is in the not-accepted run state, or
		// when it has both a belongTo and a belongToId.
		if(ticket.getRunState().equals(Constants.SHEET_STATE_NOTACCEPTED) || 
				(ticket.getBelongTo()!=null&&!"".equals(ticket.getBelongTo())
						&&ticket.getBelongToId()!=null&&!"".equals(ticket.getBelongToId()))){
			historyTicket.setCurrentAction("");
		}
		
		historyTicket.setControlState(controlState);
		historyTicket.setCurrentUserId(LoginUtil.getUserId());
		long now = Calendar.getInstance().getTimeInMillis();
		historyTicket.setCurrentDealTime(DateFormatUtils.format(now, "yyyy-MM-dd HH:mm:ss"));
		ticketHistoryManager.add(historyTicket);
	}
	
	/**
	 * Sets the lock flag to "1" and writes it through update, which throws if the ticket is not
	 * stored yet.
	 */
	public void lockTicket(AbstractTicket ticket, String userId) throws LightworkflowException {
		ticket.setTicketLock("1");
		update(ticket);
	}
	
	/**
	 * Clears the flag on the object only. saveTicket calls this right before writing, which is how
	 * the cleared flag reaches storage.
	 */
	public void unlockTicket(AbstractTicket ticket) throws LightworkflowException {
		ticket.setTicketLock("0");
	}

	public List query(String ql, Class[] argumentTypes, Object[] arguments) throws LightworkflowException {
		return null;
	}

	public VOResult query(String ql, Class[] argumentTypes, Object[] arguments,
		int beginPage, int pageSize) throws LightworkflowException {
		return null;
	}
	
	/**
	 * Requires an existing ticket and throws otherwise. A LightworkflowException from the DAO
	 * update becomes false, and any other exception propagates.
	 */
	public boolean update(Object object) throws LightworkflowException {
		boolean flag = true;
		AbstractTicket ticket = (AbstractTicket) object;
		if (ticketDAO.checkIsExsit(ticket.getTicketId())) {
			try {
				ticketDAO.update(ticket);
				flag = true;
			} catch (LightworkflowException e) {
				flag = false;
			}
		} else {
			throw new LightworkflowException(LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", ticket.getWorkflowId())+"不存在！");
		}
		return flag;
	}
	
	/**
	 * Saves a ticket whether or not it is already stored: it checks existence by ticketId, then
	 * updates or creates it. The lock flag is cleared first, so every save through here leaves the
	 * ticket unlocked. Any DAO failure is printed and rethrown as a LightworkflowException whose
	 * message says whether the update or the add failed.
	 */
	public void saveTicket(Object object) throws LightworkflowException {
		AbstractTicket ticket = (AbstractTicket) object;
		unlockTicket(ticket);
		if (ticketDAO.checkIsExsit(ticket.getTicketId())) {
			try {
				ticketDAO.update(ticket);
			} catch (Exception e) {
				e.printStackTrace();
				throw new LightworkflowException("更新"+LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", ticket.getWorkflowId())+"出错！");
			}
		} else {
			try {
				ticketDAO.create(ticket);
			} catch (Exception e) {
				e.printStackTrace();
				throw new LightworkflowException("添加"+LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", ticket.getWorkflowId())+"出错！");
			}
		}
	}
	
	/**
	 * Same create-or-update logic as saveTicket, but the stored ticket ends up locked with flag
	 * "1" instead of unlocked.
	 */
	public void saveTicketAndLock(Object object) throws LightworkflowException {
		AbstractTicket ticket = (AbstractTicket) object;
		ticket.setTicketLock("1");
		if (ticketDAO.checkIsExsit(ticket.getTicketId())) {
			try {
				ticketDAO.update(ticket);
			} catch (Exception e) {
				e.printStackTrace();
				throw new LightworkflowException("更新"+LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", ticket.getWorkflowId())+"出错！");
			}
		} else {
			try {
				ticketDAO.create(ticket);
			} catch (Exception e) {
				e.printStackTrace();
				throw new LightworkflowException("添加"+LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", ticket.getWorkflowId())+"出错！");
			}
		}
	}
	/**
	 * Creates the ticket through the class's no-argument constructor, using Class.forName. Each
	 * reflection failure becomes a LightworkflowException naming the class. An object of a class
	 * that is not an AbstractTicket fails the cast with ClassCastException.
	 */
	public AbstractTicket getTicketObject(String className) throws LightworkflowException {
		try {
			AbstractTicket ticket = (AbstractTicket) Class.forName(className).newInstance();
			return ticket;
		} catch (java.lang.InstantiationException x) {
			throw new LightworkflowException("不能实例化ticket实体类:" + className + "，该类是否有缺省构造函数?");
		} catch (IllegalAccessException x) {
			throw new LightworkflowException("加载ticket时发生错误:" + x.getMessage());
		} catch (ClassNotFoundException x) {
			throw new LightworkflowException("找不到ticket实体类："+className);
		}
	}
	
	/**
	 * Starts from the actions WorkflowQuery reports as permitted for the user and ticket, then
	 * keeps only those whose extra condition this ticket meets. An action with an empty or null
	 * condition is always kept. Otherwise a query checks whether this ticketId satisfies the
	 * condition.
	 */
	public Set getPermittedActions(String userId, AbstractTicket ticket)
			throws LightworkflowException {
		
		Set permittedActions = query.getPermittedActions(userId, ticket);
		Set returnActions = new HashSet();
		String condition = "";
		List list = null;
		Iterator sIter = permittedActions.iterator();
		while(sIter.hasNext()){
			Action action = (Action) sIter.next();
				condition = query.getCondition(action.getWorkflow(), action.getStage(), action, userId, null);
				if(condition != null && !"".equals(condition)){
					list = query("select t.ticketId from AbstractTicket t where t.ticketId = '" + ticket.getTicketId() + "' and " + condition);
					if(list != null && list.size() > 0){
						returnActions.add(action);
					}
				}else{
					returnActions.add(action);
				}
				
		}
			return returnActions;
	}
	
	/**
	 * Single-action form of getPermittedActions. The User object is passed to getCondition in the
	 * context map under "userObject". An empty condition means permitted, and a non-empty one is
	 * checked against the stored ticket.
	 */
	public boolean isPermittedAction(User user, String ticketId, Action action) throws LightworkflowException{
		
			Map context = new HashMap();
			context.put("userObject", user);
			String condition = query.getCondition(action.getWorkflow(), action.getStage(), action, user.getUserId(), context);
			if(condition != null && !"".equals(condition) ){
				List list = query("select t.ticketId from AbstractTicket t where t.ticketId = '" + ticketId + "' and " + condition);
				if(list != null && list.size() > 0){
					return true;
				}else{
					return false;
				}
			}else{
				return true;
			}
	}

	public WorkflowConfigManager getConfig() {
		return config;
	}

	public void setConfig(WorkflowConfigManager config) {
		this.config = config;
	}

	public WorkflowQuery getQuery() {
		return query;
	}

	public void setQuery(WorkflowQuery query) {
		this.query = query;
	}
	/**
	 * Hastens a running ticket that is not complete, and throws for any other ticket. With
	 * bigThenOver, dateTime replaces the overall deadline overTime. Otherwise dateTime replaces
	 * the current stage deadline, but only if it is earlier than overTime. Either way the step is
	 * incremented and a history row records the user, the time, the comment, and the marker action
	 * "__workflowHasten" or "__stageHasten".
	 */
	public void saveHastenTicket(String ticketId, boolean bigThenOver,
			String dateTime,String comment) throws LightworkflowException {
		AbstractTicket ticket = getTicket(ticketId);
		if(!Constants.SHEET_CONTROL_RUN.equals(ticket.getControlState()) || Constants.SHEET_STATE_COMPLETE.equals(ticket.getRunState())){
			throw new LightworkflowException(LightworkflowDictionaryUtil
					.getNameOrCode("lightworkflow.workflow",
							ticket.getWorkflowId())
							+ "处于已完成状态或者取消运行状态不需要催单！！！");
		}
		TicketHistoryManager ticketHistoryManager = (TicketHistoryManager) DefaultBeanFactory
				.getBean("lightWorkflow.ticketHistoryManager");
		AbstractHistoryTicket historyTicket = ticketHistoryManager.createHistoryTicketByTicket(ticket);
		if(bigThenOver){
			ticket.setOverTime(dateTime);
			historyTicket.setCurrentAction("__workflowHasten");
		}else{
			// The deadlines are compared as text. This matches time order only while both use the
			// zero-padded yyyy-MM-dd HH:mm:ss form used elsewhere here. A stage deadline equal to
			// or later than overTime is rejected.
			if(ticket.getOverTime().compareTo(dateTime) <= 0){
				throw new LightworkflowException("阶段超时时间大于"+LightworkflowDictionaryUtil
						.getNameOrCode("lightworkflow.workflow",
								ticket.getWorkflowId())
								+ "总的超时时间！！！");
			}else{
				ticket.setCurrentStageOverTime(dateTime);
			}
			historyTicket.setCurrentAction("__stageHasten");
		}
		// Incrementing step invalidates step values held by other users for this ticket;
		// canDealTicket will no longer match them.
		ticket.setStep(ticket.getStep() + 1);
		if(!update(ticket)){
			throw new LightworkflowException("更新"+LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", ticket.getWorkflowId())+"出错！");
		}
		
		historyTicket.setCurrentUserId(LoginUtil.getUserId());
		long now = Calendar.getInstance().getTimeInMillis();
		historyTicket.setCurrentDealTime(DateFormatUtils.format(now, "yyyy-MM-dd HH:mm:ss"));
		historyTicket.setCurrentDealComment(comment);
		ticketHistoryManager.add(historyTicket);
		
	}
	/**
	 * Runs process and turns any failure into a single LightworkflowException naming the workflow,
	 * after printing the stack trace. The original exception is not attached to the new one.
	 */
	public void saveDealAction(AbstractTicket ticket, Map context)throws LightworkflowException {
		try {
			process(ticket, context);
		} catch (Exception e) {
			e.printStackTrace();
			throw new LightworkflowException("操作"+LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow",
					ticket.getWorkflowId()) + "失败！");
		}
	}
	/**
	 * Runs the same pre- and post-listener sequence as process, but without the engine step and
	 * without any history row. Only the current data is saved, and saveTicket clears the lock.
	 */
	public void saveSaveAction(AbstractTicket ticket, Map context)throws LightworkflowException {
		List preProess = new ArrayList();
		List nextProess = new ArrayList();
		Workflow workflow = config.getWorkflow(ticket.getWorkflowId());
		setPreAndNextProess(workflow.getListenerProviders(), preProess,nextProess);
		Action action = getAction(ticket.getWorkflowId(), ticket.getCurrentStage(), ticket.getCurrentAction());
		setPreAndNextProess(action.getListenerProviders(), preProess,nextProess);
		TicketProcess tp = null;
		if (preProess != null && preProess.size() > 0) {
			for (int i = 0; i < preProess.size(); i++) {
				tp = (TicketProcess) preProess.get(i);
				aopProcess(ticket, tp, context);
			}
		}
		saveTicket(ticket);
		if (nextProess != null && nextProess.size() > 0) {
			for (int i = 0; i < nextProess.size(); i++) {
				tp = (TicketProcess) nextProess.get(i);
				aopProcess(ticket, tp, context);
			}
		}
	}
	/**
	 * Returns "id#name" strings, one per configured workflow, in the collection's iteration order.
	 * Returns null, not an empty list, when the configuration gives no collection.
	 */
	public List getWorkflowsIdAndName() throws LightworkflowException {
		Collection workflows = config.getWorkflows();
		List list = new ArrayList();
		if(workflows != null){
			for(Iterator iter = workflows.iterator();iter.hasNext();){
				Workflow workflow = (Workflow) iter.next();
				list.add(workflow.getWorkflowId()+"#"+workflow.getName());
			}
			return list;
		}
		return null;
	}
	/**
	 * Dispatches a user's list search on listType. "0" gives waiting tickets, "3" completed
	 * tickets where the user is current user, "5" the user's history restricted to closed tickets,
	 * and "6" tickets the user handles or created. "4" uses the user's distinct history tickets,
	 * and any other value gives dealt tickets. The where clause always comes from
	 * getDynaCondition. For "0" and the default case the DAO counts by itself; the other types
	 * pass an explicit count query.
	 */
	public VOResult queryByDynaCondition(Map ticketProperties,
			int beginPage, int pageSize, String listType) throws LightworkflowException {
		LoginUtil.getUserId();
		Map propertyObjs = propertyObjManager.getPropertyObjects();
		StringBuffer hql = new StringBuffer();
		String workflowId = ((String[])ticketProperties.get("workflowId"))[0];
		Workflow wf = config.getWorkflow(workflowId);
		 Map instanceTicketProperties = null;
		// listType must not be null here, because equals is called on it.
		if(listType.equals("0")){
			if(wf != null){
				 instanceTicketProperties = propertyObjManager.getPropertyObjectsMap(newInstance( wf.getTicket(),findClassLoader() ));
				 hql.append("select t from " + wf.getTicket() + " as t ");
			}else{
				 hql.append("select t from " + "AbstractTicket as t ");
			}
			hql.append(this.getDynaCondition(workflowId,wf,propertyObjs,listType,ticketProperties,instanceTicketProperties));
			hql.append(" order by t.createTime desc");
			return ticketDAO.findPageResult(hql.toString(),beginPage,pageSize);
		}else if("3".equals(listType) || "4".equals(listType) || "5".equals(listType) || "6".equals(listType)){
			if("3".equals(listType)){
				if(wf != null){
					 instanceTicketProperties = propertyObjManager.getPropertyObjectsMap(newInstance( wf.getTicket(),findClassLoader() ));
					 hql.append("select t from " + wf.getTicket() + " t ");
				 }else{
					 hql.append("select t from " + "AbstractTicket t ");
				 }
				hql.append(this.getDynaCondition(workflowId,wf,propertyObjs,listType,ticketProperties,instanceTicketProperties));
				String sql = hql.toString();
				StringBuffer count = new StringBuffer("select count(t.ticketId) ");
				// The count reuses everything from the first "from" onward, before the ordering is
				// appended. For example, "select t from X t where ..." becomes "select
				// count(t.ticketId) from X t where ...". This depends on the select head
				// containing no earlier "from".
				count.append(sql.substring(sql.indexOf("from"),sql.length()));
				hql.append(" order by t.createTime desc");
				return ticketDAO.findPageResult(hql.toString(),beginPage,pageSize,count.toString());
			}
			if("5".equals(listType)){
				if(wf != null){
					 instanceTicketProperties = propertyObjManager.getPropertyObjectsMap(newInstance( wf.getTicket(),findClassLoader() ));
					 // With a workflow, the query reads the workflow's history-ticket class;
					 // otherwise it reads AbstractHistoryTicket. Either way it returns each linked
					 // ticket once.
					 hql.append("select distinct t.ticket from " + wf.getHistoryticket() + " t ");
				}else{
					 hql.append("select distinct t.ticket from " + "AbstractHistoryTicket  t ");
				}			
				StringBuffer condSql = new StringBuffer(this.getDynaCondition(workflowId,wf,propertyObjs,listType,ticketProperties,instanceTicketProperties));
				if(condSql != null && condSql.length() > 0){
					// getDynaCondition's result starts with " where 1=1", so the closed-ticket
					// subquery is attached with " and". The subquery keeps tickets whose
					// currentStage is ticket_close and whose controlState is not '3'.
					condSql.append(" and t.ticket.ticketId in (");
				}else{
					condSql.append(" where t.ticket.ticketId in (");
				}
				condSql.append(" select at.ticketId from AbstractTicket at");
				condSql.append(" where at.currentStage='"+"ticket_close"+"'");
				condSql.append(" and at.controlState<>'"+"3"+"'");
				condSql.append(")");
				hql.append(condSql.toString());
				String sql = hql.toString();				
				// The history queries count distinct tickets, matching the distinct select, so the
				// total agrees with the page rows.
				StringBuffer count = new StringBuffer("select count(distinct t.ticket) ");				
				count.append(sql.substring(sql.indexOf("from"),sql.length()));
				hql.append(" order by t.ticket.createTime desc ");
				return ticketDAO.findPageResult(hql.toString(),beginPage,pageSize,count.toString());
			}
			if("6".equals(listType)){
				if(wf != null){
					 instanceTicketProperties = propertyObjManager.getPropertyObjectsMap(newInstance( wf.getTicket(),findClassLoader() ));
					 hql.append("select t from " + wf.getTicket() + " t ");
				}else{
					 hql.append("select t from " + "AbstractTicket t ");
				}
				hql.append(this.getDynaCondition(workflowId,wf,propertyObjs,listType,ticketProperties,instanceTicketProperties));
				String sql = hql.toString();
				StringBuffer count = new StringBuffer("select count(t.ticketId) ");
				count.append(sql.substring(sql.indexOf("from"),sql.length()));
				hql.append(" order by t.createTime desc");
				return ticketDAO.findPageResult(hql.toString(),beginPage,pageSize,count.toString());
			}
			// Reached for listType "4", the only remaining value of the four checked by the
			// enclosing branch.
			if(wf != null){
				 instanceTicketProperties = propertyObjManager.getPropertyObjectsMap(newInstance(wf.getTicket(),findClassLoader() ));
				 hql.append("select distinct t.ticket from " + wf.getHistoryticket() + " t ");
			}else{
				 hql.append("select distinct t.ticket from " + "AbstractHistoryTicket  t ");
			}
			hql.append(this.getDynaCondition(workflowId,wf,propertyObjs,listType,ticketProperties,instanceTicketProperties));
			String sql = hql.toString();				
			StringBuffer count = new StringBuffer("select count(distinct t.ticket) ");				
			count.append(sql.substring(sql.indexOf("from"),sql.length()));
			hql.append(" order by t.ticket.createTime desc ");
			return ticketDAO.findPageResult(hql.toString(),beginPage,pageSize,count.toString());
		}else{
			if(wf != null){
				 instanceTicketProperties = propertyObjManager.getPropertyObjectsMap(newInstance( wf.getTicket(),findClassLoader() ));
				 hql.append("select t from " + wf.getTicket() + " as t ");
			}else{
				 hql.append("select t from " + "AbstractTicket as t ");
			}
			hql.append(this.getDynaCondition(workflowId,wf,propertyObjs,listType,ticketProperties,instanceTicketProperties));
			hql.append(" order by t.createTime desc");
			return ticketDAO.findPageResult(hql.toString(),beginPage,pageSize);
		}
	}
	/**
	 * Returns a where clause beginning " where 1=1" for the logged-in user. Null arguments are
	 * replaced: an empty map, the global property map, or the workflow looked up by id. Property
	 * filters from buildHql use prefix matches (like 'v%'). For listType "0" and the default case
	 * these filters are inserted twice, once at the start and again inside the copy-recipient
	 * group, so that group is narrowed by the same search values.
	 */
	public String getDynaCondition(String workflowId,Workflow wf,Map propertyObjs,String listType,Map ticketProperties,Map instanceTicketProperties){
		if(ticketProperties == null){
			ticketProperties = new HashMap();
		}
		String userId = LoginUtil.getUserId();
		if(propertyObjs == null){
			propertyObjs = propertyObjManager.getPropertyObjects();
		}
		if(wf == null){
			wf = config.getWorkflow(workflowId);
		}
		StringBuffer condQL = new StringBuffer(" where 1=1");
		StringBuffer tmpQL = new StringBuffer();
		buildHql(ticketProperties,propertyObjs, instanceTicketProperties, tmpQL);
		
		if(listType.equals("0")){
			if(tmpQL != null && tmpQL.length() > 0){
				condQL.append(tmpQL);
			}
			// The "0" list holds tickets not yet dealt with: running, not complete, and with
			// currentDealTime null or empty.
			condQL.append(" and t.runState != '" + "1" + "' ");
			condQL.append(" and t.controlState = '0'");
			condQL.append(" and (t.currentDealTime is null or t.currentDealTime='')");
			if(wf != null){
				// With a workflow, ownership and the WorkflowQuery condition are limited to that
				// workflow. The copy-recipient group also requires runState '0'.
				condQL.append(" and ( (" + getConditionForSave(userId, "t"));
				condQL.append(" and t.workflowId = '"+ wf.getWorkflowId() +"')");
				condQL.append(" or (t.belongTo is null");
				condQL.append(" and " + query.getCondition(wf.getWorkflowId(),userId,new HashMap()) +" ))");
				condQL.append(" or ");
				condQL.append("( t.workflowId ='"+ wf.getWorkflowId() +"'");
				if(tmpQL != null && tmpQL.length() > 0){
					condQL.append(tmpQL);
				}
				condQL.append(" and t.runState = '0' ");
				condQL.append(" and (t.currentDealTime is null or t.currentDealTime='')");
				condQL.append(" and (t.carbonCopy like '%"+ userId +"%'");
				condQL.append(" or t.share like'%"+ userId +"%' ");
				condQL.append(" or t.countersign like'%"+ userId +"%')");
				condQL.append(") ");
			}else{
				condQL.append(" and ( (" + getConditionForSave(userId, "t")+")");
				condQL.append(" or (t.belongTo is null");
				condQL.append(" and " + query.getCondition(userId,new HashMap()) +") ) " );
				condQL.append(" or ( t.runState = '0'  ");
				condQL.append(" and (t.currentDealTime is null or t.currentDealTime='')");
				condQL.append(" and (t.carbonCopy like '%"+ userId +"%'");
				condQL.append(" or t.share like'%"+ userId +"%' ");
				condQL.append(" or t.countersign like'%"+ userId +"%')");
				condQL.append(") ");
			}
		}else if("3".equals(listType) || "4".equals(listType) || "5".equals(listType) || "6".equals(listType)){
			if("3".equals(listType)){
				if(tmpQL != null && tmpQL.length() > 0){
					condQL.append(tmpQL);
				}
				// The "3" list holds completed tickets (runState '1') where the logged-in user is
				// the currentUserId.
				condQL.append(" and t.runState = '1" + "' ");
				if(wf != null){
					condQL.append(" and t.workflowId = '"+ wf.getWorkflowId() + "' ");
				}
				condQL.append("and t.currentUserId = '" + userId + "' ");
			}
			// "6" and "5" build the same fragment: tickets where the user is the current user or
			// the creator. For "5" the caller adds the closed-ticket subquery.
			if("6".equals(listType)){
				if(tmpQL != null && tmpQL.length() > 0){
					condQL.append(tmpQL);
				}
				if(wf != null){
					condQL.append(" and t.workflowId = '"+ wf.getWorkflowId() + "' ");
				}
				condQL.append("and ( t.currentUserId = '" + userId + "' ");
				condQL.append("or  t.createUserId = '" + userId + "' )");
			}
			if("5".equals(listType)){
				if(tmpQL != null && tmpQL.length() > 0){
					condQL.append(tmpQL);
				}
				if(wf != null){
					condQL.append(" and t.workflowId = '"+ wf.getWorkflowId() + "' ");
				}
				condQL.append("and ( t.currentUserId = '" + userId + "' ");
				condQL.append("or  t.createUserId = '" + userId + "' )");
			}
			// The "4" list holds tickets that are not complete and where the logged-in user is the
			// currentUserId.
			if("4".equals(listType)){
				if(tmpQL != null && tmpQL.length() > 0){
					condQL.append(tmpQL);
				}
				condQL.append("and t.currentUserId = '" + userId + "'");
				condQL.append("and t.runState != '" + "1" + "'");
				if(wf != null){
					condQL.append("and t.workflowId = '"+ wf.getWorkflowId() + "' ");
				}
			}
		}else{
			if(tmpQL != null && tmpQL.length() > 0){
				condQL.append(tmpQL);
			}
			// For all other list types, currentDealTime must be set, which is the opposite of "0".
			condQL.append(" and t.runState != '" + "1" + "' ");
			condQL.append(" and t.controlState = '0'");
			condQL.append(" and (t.currentDealTime is not null)");
			if(wf != null){
				condQL.append(" and ( (" + getConditionForSave(userId, "t"));
				condQL.append(" and t.workflowId = '"+ wf.getWorkflowId() +"')");
				condQL.append(" or (t.belongTo is null");
				condQL.append(" and " + query.getCondition(wf.getWorkflowId(),userId,new HashMap()) +" ))");
				condQL.append(" or ");
				condQL.append("( t.workflowId ='"+ wf.getWorkflowId() +"'");
				if(tmpQL != null && tmpQL.length() > 0){
					condQL.append(tmpQL);
				}
				condQL.append(" and t.runState = '0' ");
				condQL.append(" and (t.currentDealTime is not null)");
				condQL.append(" and (t.carbonCopy like '%"+ userId +"%'");
				condQL.append(" or t.share like'%"+ userId +"%' ");
				condQL.append(" or t.countersign like'%"+ userId +"%')");
				condQL.append(") ");
			}else{
				condQL.append(" and ( (" + getConditionForSave(userId, "t")+")");
				condQL.append(" or (t.belongTo is null");
				condQL.append(" and " + query.getCondition(userId,new HashMap()) +") ) " );
				condQL.append(" or ( t.runState = '0'  ");
				condQL.append(" and (t.currentDealTime is not null)");
				condQL.append(" and (t.carbonCopy like '%"+ userId +"%'");
				condQL.append(" or t.share like'%"+ userId +"%' ");
				condQL.append(" or t.countersign like'%"+ userId +"%')");
				condQL.append(") ");
			}
		}
		return condQL.toString();
	}
	/**
	 * Older list search keyed by listType. "0" gives pending tickets in runState '0' or '2', "3"
	 * owned tickets in runState '3', "2" owned tickets in runState '2', and "1" completed tickets
	 * the user acted on in history. Any other value gives history and ticket pairs for tickets
	 * that are not complete. Property filters use buildHql prefix matching. The workflowId array
	 * must be present.
	 */
	public VOResult queryByDynaConditionForListType(Map ticketProperties,
			int beginPage, int pageSize, String listType) throws LightworkflowException {
			String userId = LoginUtil.getUserId();
			Map propertyObjs = propertyObjManager.getPropertyObjects();
			StringBuffer hql = new StringBuffer();
			
			Workflow wf = config.getWorkflow(((String[])ticketProperties.get("workflowId"))[0]);
			
			 Map instanceTicketProperties = null;
			if("0".equals(listType)){
				if(wf != null){
					 instanceTicketProperties = propertyObjManager.getPropertyObjectsMap(newInstance( wf.getTicket(),findClassLoader() ));
					 hql.append("select t from " + wf.getTicket() + " as t where 1=1 ");
				}else{
					 hql.append("select t from " + "AbstractTicket as t where 1=1 ");
				}			
				 buildHql(ticketProperties,propertyObjs, instanceTicketProperties, hql);
				 
				 // buildHql leaves the buffer without a trailing space, but "and" here follows
				 // directly. This relies on each buildHql fragment ending in a quote or a space.
				 hql.append("and t.controlState = '0' and ");
				 hql.append("( ( t.runState = '0' or t.runState = '2' )  and ");
				 if(wf != null){
						hql.append("( (" + getConditionForSave(userId, "t") + " and t.workflowId = '"+ wf.getWorkflowId() +"') or (t.belongTo is null and ");
						hql.append( query.getCondition(wf.getWorkflowId(),userId,new HashMap()) + ") ) or ( t.workflowId ='"+ wf.getWorkflowId() +"' and (t.runState = '0' or t.runState =  '3') and (t.carbonCopy like '%"+ userId +"%' or t.share like'%"+ userId +"%' or t.countersign like'%"+ userId +"%'))" );
					}else{
						hql.append("( (" + getConditionForSave(userId, "t") + ") or (t.belongTo is null and " );
						hql.append(query.getCondition(userId,new HashMap()) + ") )or ((t.runState = '0' or t.runState =  '3') and (t.carbonCopy like '%"+ userId +"%' or t.share like'%"+ userId +"%' or t.countersign like'%"+ userId +"%')) " );
					}
				// Closes the group opened by "( ( t.runState" above, so the ownership and copy
				// alternatives stay grouped together.
				hql.append(" )");
				hql.append(" order by t.createTime desc");
				return ticketDAO.findPageResult(hql.toString(),beginPage,pageSize);
			}else if("3".equals(listType)){
				if(wf != null){
					 instanceTicketProperties = propertyObjManager.getPropertyObjectsMap(newInstance( wf.getTicket(),findClassLoader() ));
					 hql.append("select t from " + wf.getTicket() + " as t where 1=1 ");
				}else{
					 hql.append("select t from " + "AbstractTicket as t where 1=1 ");
				}
				buildHql(ticketProperties,propertyObjs, instanceTicketProperties, hql);
				hql.append("and t.runState = '3' ");
				hql.append("and t.controlState = '0' ");
				hql.append("and " + getConditionForSave(userId, "t"));
				if(wf != null){
					hql.append("and t.workflowId = '"+ wf.getWorkflowId() +"' ");
				}
				hql.append(" order by t.createTime desc");
				return ticketDAO.findPageResult(hql.toString(),beginPage,pageSize);
			}else if("2".equals(listType)){
				if(wf != null){
					 instanceTicketProperties = propertyObjManager.getPropertyObjectsMap(newInstance( wf.getTicket(),findClassLoader() ));
					 hql.append("select t from " + wf.getTicket() + " as t where 1=1 ");
				}else{
					 hql.append("select t from " + "AbstractTicket as t where 1=1 ");
				}
				buildHql(ticketProperties,propertyObjs, instanceTicketProperties, hql);
				hql.append("and t.runState = '2' ");
				hql.append("and t.controlState = '0' ");
				hql.append("and " + getConditionForSave(userId, "t"));
				if(wf != null){
					hql.append("and t.workflowId = '"+ wf.getWorkflowId() +"' ");
				}
				hql.append(" order by t.createTime desc");
				return ticketDAO.findPageResult(hql.toString(),beginPage,pageSize);
			}else if("1".equals(listType)){
				if(wf != null){
					 instanceTicketProperties = propertyObjManager.getPropertyObjectsMap(newInstance( wf.getTicket(),findClassLoader() ));
					 // With a workflow, history rows and tickets are joined through a where
					 // condition on ticketId. Without one, the query uses a left join from the
					 // history row to its ticket. Both forms expose the aliases th and t used by
					 // the filters that follow.
					 hql.append("select distinct t from " + wf.getHistoryticket() + " th , " + wf.getTicket() + " t ");
					 hql.append("where th.ticket.ticketId = t.ticketId  and 1=1 ");
				}else{
					 hql.append("select distinct t from " + "AbstractHistoryTicket th left join th.ticket t where 1=1 ");
				}
				buildHql(ticketProperties,propertyObjs, instanceTicketProperties, hql);
				hql.append("and t.runState = '1' ");
				if(wf != null){
					hql.append("and t.workflowId = '"+ wf.getWorkflowId() + "' ");
				}
				hql.append("and th.currentUserId = '" + userId + "' ");
				String sql = hql.toString();
				// Counts distinct ticketIds so that one ticket with several history rows counts
				// once, matching the distinct select.
				StringBuffer count = new StringBuffer("select count(distinct t.ticketId) ");
				count.append(sql.substring(sql.indexOf("from"),sql.length()));
				hql.append(" order by t.createTime desc");
				return ticketDAO.findPageResult(hql.toString(),beginPage,pageSize,count.toString());
			}else{
				if(wf != null){
					 instanceTicketProperties = propertyObjManager.getPropertyObjectsMap(newInstance( wf.getTicket(),findClassLoader() ));
					 // Selects the history row together with its ticket, so each result row
					 // carries both objects rather than a single ticket.
					 hql.append("select distinct th,t from " + wf.getHistoryticket() + " th , " + wf.getTicket() + " t ");
					 hql.append("where th.ticket.ticketId = t.ticketId  and 1=1 ");
				}else{
					 hql.append("select distinct th.ticket, t from " + "AbstractHistoryTicket th left join th.ticket t where 1=1 ");
				}
				buildHql(ticketProperties,propertyObjs, instanceTicketProperties, hql);
				hql.append("and th.currentUserId = '"+userId+"' and t.runState != '" + "1" + "' ");
				if(wf != null){
					hql.append("and th.workflowId = '" + wf.getWorkflowId() + "' ");
				}
				hql.append(" order by t.createTime desc ");
				return ticketDAO.findPageResult(hql.toString(),beginPage,pageSize);
			}
	}
	
	/**
	 * Manager search with the same property, ticketId and controlState rules as
	 * queryManagerByDynaConditionAll. Differences: it always excludes runState '1', it has no
	 * createTime bounds, and it does not remove workflowId from the caller's map.
	 */
	public VOResult queryManagerByDynaCondition(Map ticketProperties,
			int beginPage, int pageSize) throws LightworkflowException {
		
		Map propertyObjs = propertyObjManager.getPropertyObjects();
		
		StringBuffer hql = new StringBuffer();
		
		Workflow wf = config.getWorkflow(((String[])ticketProperties.get("workflowId"))[0]);
		
		 Map instanceTicketProperties = null;
		 if(wf != null){
			 instanceTicketProperties = propertyObjManager.getPropertyObjectsMap(newInstance( wf.getTicket(),findClassLoader() ));
			 hql.append("select t from " + wf.getTicket() + " as t where 1=1 ");
		 }else{
			 hql.append("select t from " + "AbstractTicket as t where 1=1 ");
		 }	
		hql.append(" and t.runState != '1' ");
         if (ticketProperties.get("ticketId") == null || "".equals(((String[])ticketProperties.get("ticketId"))[0])) {
				Set propertiesKey = ticketProperties.keySet();
				for(Iterator it = propertiesKey.iterator(); it.hasNext();){
					String key = (String)it.next();
					if(ticketProperties.get(key) != null){
						if(propertyObjs.containsKey(key) && !"".equals(((String[])ticketProperties.get(key))[0])){
							PropertyObject pObj = (PropertyObject)propertyObjs.get(key);
							hql.append(" and ").append("t."+pObj.getName());
							if(pObj.getOperatorType() != null && pObj.getOperatorType().equals("<")){
								hql.append("<").append("'"+StringEscapeUtils.escapeSql(((String[])ticketProperties.get(key))[0])+"'");
							}else if(pObj.getOperatorType() != null && pObj.getOperatorType().equals(">")){
								hql.append(">").append("'"+StringEscapeUtils.escapeSql(((String[])ticketProperties.get(key))[0])+"'");
							}else if(pObj.getOperatorType() != null && pObj.getOperatorType().equals("=")){
								hql.append("=").append("'"+StringEscapeUtils.escapeSql(((String[])ticketProperties.get(key))[0])+"'");
							}else if(ticketProperties.get(key) != null && ticketProperties.get(key+"fluidOperator") != null){
								hql.append(checkOperator(((String[])ticketProperties.get(key+"fluidOperator"))[0])).append("'").append(StringEscapeUtils.escapeSql(((String[])ticketProperties.get(key))[0])+"'");
							}else if(ticketProperties.get(key) != null && ticketProperties.get(key+"or") != null){
								String[] values = ((String[])ticketProperties.get(key));
								if(values.length > 1){
										for (int j = 0; j < values.length; j++) {
												if(j == 0){
													hql.insert(hql.lastIndexOf("t."),"(");
													hql.append("=").append("'"+StringEscapeUtils.escapeSql(values[j])+"'");
												}else if(j == values.length -1){
													hql.append(" or ").append("t."+pObj.getName()).append("=").append("'"+StringEscapeUtils.escapeSql(values[j])+"'").append(")");
												}else{
													hql.append(" or ").append("t."+pObj.getName()).append("=").append("'"+StringEscapeUtils.escapeSql(values[j])+"'");
												}
										}
								}else{
									hql.append("=").append("'"+StringEscapeUtils.escapeSql(values[0])+"'");
								}
							}else{
								hql.append(" like '%"+StringEscapeUtils.escapeSql(((String[])ticketProperties.get(key))[0])+"%' ");
							}
						} else if(ticketProperties.get(key) != null && instanceTicketProperties != null && instanceTicketProperties.containsKey(key)  && !"".equals(((String[])ticketProperties.get(key))[0])){
							PropertyObject pObj = (PropertyObject)instanceTicketProperties.get(key);
							hql.append(" and ").append("t."+pObj.getName());
							if(pObj.getOperatorType() != null && pObj.getOperatorType().equals("<")){
								hql.append("<").append("'"+StringEscapeUtils.escapeSql(((String[])ticketProperties.get(key))[0])+"'");
							}else if(pObj.getOperatorType() != null && pObj.getOperatorType().equals(">")){
								hql.append(">").append("'"+StringEscapeUtils.escapeSql(((String[])ticketProperties.get(key))[0])+"'");
							}else if(pObj.getOperatorType() != null && pObj.getOperatorType().equals("=")){
								hql.append("=").append("'"+StringEscapeUtils.escapeSql(((String[])ticketProperties.get(key))[0])+"'");
							}else if(ticketProperties.get(key) != null && ticketProperties.get(key+"fluidOperator") != null){
								hql.append(checkOperator(((String[])ticketProperties.get(key+"fluidOperator"))[0])).append("'").append(StringEscapeUtils.escapeSql(((String[])ticketProperties.get(key))[0])+"'");
							}else if(ticketProperties.get(key) != null && ticketProperties.get(key+"or") != null){
								String[] values = ((String[])ticketProperties.get(key));
								if(values.length > 1){
										for (int j = 0; j < values.length; j++) {
												if(j == 0){
													hql.insert(hql.lastIndexOf("t."),"(");
													hql.append("=").append("'"+StringEscapeUtils.escapeSql(values[j])+"'");
												}else if(j == values.length -1){
													hql.append(" or ").append("t."+pObj.getName()).append("=").append("'"+StringEscapeUtils.escapeSql(values[j])+"'").append(")");
												}else{
													hql.append(" or ").append("t."+pObj.getName()).append("=").append("'"+StringEscapeUtils.escapeSql(values[j])+"'");
												}
										}
								}else{
									hql.append("=").append("'"+StringEscapeUtils.escapeSql(values[0])+"'");
								}
							}else{
								hql.append(" like '%"+StringEscapeUtils.escapeSql(((String[])ticketProperties.get(key))[0])+"%' ");
							}
							
						}
					}
				}
		}else{
			hql.append(" and t.ticketId ").append("=").append("'"+StringEscapeUtils.escapeSql(((String[])ticketProperties.get("ticketId"))[0])+"'");
		}
		if (ticketProperties.get("controlState") != null
				&& !"".equals(((String[]) ticketProperties.get("controlState"))[0])) {
			hql.append(" and t.controlState ").append("=").append(
					 "'"+StringEscapeUtils.escapeSql(((String[]) ticketProperties.get("controlState"))[0])+"'");

		}
		hql.append(" order by t.createTime desc");
		
		return ticketDAO.findPageResult(hql.toString(), beginPage,pageSize);
	}
	/**
	 * Accepts only <, >, =, <=, >=, <>, != and like or not like, in any letter case. The match is
	 * tested on the trimmed text, but the untrimmed original is returned, so " >= " is accepted
	 * and appended with its spaces. null or anything else throws, which stops the whole query
	 * build.
	 */
	private static String checkOperator(String operator){
		if(operator == null || !operator.trim().matches("(?i)<|>|=|<=|>=|<>|!=|(not\\s+)?like")){
			throw new LightworkflowException("查询操作符无效！");
		}
		return operator;
	}
	/**
	 * Appends property conditions to the given buffer and returns the same buffer, so callers can
	 * either use the return value or keep using their own reference. The operator rules match the
	 * manager searches, except that the default is a prefix match like 'v%' instead of contains.
	 */
	private StringBuffer buildHql(Map ticketProperties,Map propertyObjs,Map instanceTicketProperties, StringBuffer hql){
		if (ticketProperties.get("ticketId") == null || "".equals(((String[])ticketProperties.get("ticketId"))[0])) {
			Set propertiesKey = ticketProperties.keySet();
			for(Iterator it = propertiesKey.iterator(); it.hasNext();){
				String key = (String)it.next();
				if(ticketProperties.get(key) != null ){
					if(propertyObjs.containsKey(key) && !"".equals(((String[])ticketProperties.get(key))[0])){
						PropertyObject pObj = (PropertyObject)propertyObjs.get(key);
						hql.append(" and ").append("t."+pObj.getName());
						if(pObj.getOperatorType() != null && pObj.getOperatorType().equals("<")){
							hql.append("<").append("'"+StringEscapeUtils.escapeSql(((String[])ticketProperties.get(key))[0])+"'");
						}else if(pObj.getOperatorType() != null && pObj.getOperatorType().equals(">")){
							hql.append(">").append("'"+StringEscapeUtils.escapeSql(((String[])ticketProperties.get(key))[0])+"'");
						}else if(pObj.getOperatorType() != null && pObj.getOperatorType().equals("=")){
							hql.append("=").append("'"+StringEscapeUtils.escapeSql(((String[])ticketProperties.get(key))[0])+"'");
						}else if(ticketProperties.get(key) != null && ticketProperties.get(key+"fluidOperator") != null){
							hql.append(checkOperator(((String[])ticketProperties.get(key+"fluidOperator"))[0])).append("'").append(StringEscapeUtils.escapeSql(((String[])ticketProperties.get(key))[0])+"'");
						}else if(ticketProperties.get(key) != null && ticketProperties.get(key+"or") != null){
							String[] values = ((String[])ticketProperties.get(key));
							if(values.length > 1){
									for (int j = 0; j < values.length; j++) {
											if(j == 0){
												// As in the manager searches, "(" is inserted before
												// the "t." just appended for this field, so the OR
												// group wraps only this property's equalities.
												hql.insert(hql.lastIndexOf("t."),"(");
												hql.append("=").append("'"+StringEscapeUtils.escapeSql(values[j])+"'");
											}else if(j == values.length -1){
												hql.append(" or ").append("t."+pObj.getName()).append("=").append("'"+StringEscapeUtils.escapeSql(values[j])+"'").append(")");
											}else{
												hql.append(" or ").append("t."+pObj.getName()).append("=").append("'"+StringEscapeUtils.escapeSql(values[j])+"'");
											}
									}
							}else{
								hql.append("=").append("'"+StringEscapeUtils.escapeSql(values[0])+"'");
							}
						}else{
							hql.append(" like '"+StringEscapeUtils.escapeSql(((String[])ticketProperties.get(key))[0])+"%' ");
						}
					} else if(ticketProperties.get(key) != null && instanceTicketProperties != null && instanceTicketProperties.containsKey(key)  && !"".equals(((String[])ticketProperties.get(key))[0])){
						PropertyObject pObj = (PropertyObject)instanceTicketProperties.get(key);
						hql.append(" and ").append("t."+pObj.getName());
						if(pObj.getOperatorType() != null && pObj.getOperatorType().equals("<")){
							hql.append("<").append("'"+StringEscapeUtils.escapeSql(((String[])ticketProperties.get(key))[0])+"'");
						}else if(pObj.getOperatorType() != null && pObj.getOperatorType().equals(">")){
							hql.append(">").append("'"+StringEscapeUtils.escapeSql(((String[])ticketProperties.get(key))[0])+"'");
						}else if(pObj.getOperatorType() != null && pObj.getOperatorType().equals("=")){
							hql.append("=").append("'"+StringEscapeUtils.escapeSql(((String[])ticketProperties.get(key))[0])+"'");
						}else if(ticketProperties.get(key) != null && ticketProperties.get(key+"fluidOperator") != null){
							hql.append(checkOperator(((String[])ticketProperties.get(key+"fluidOperator"))[0])).append("'").append(StringEscapeUtils.escapeSql(((String[])ticketProperties.get(key))[0])+"'");
						}else if(ticketProperties.get(key) != null && ticketProperties.get(key+"or") != null){
							String[] values = ((String[])ticketProperties.get(key));
							if(values.length > 1){
									for (int j = 0; j < values.length; j++) {
											if(j == 0){
												hql.insert(hql.lastIndexOf("t."),"(");
												hql.append("=").append("'"+StringEscapeUtils.escapeSql(values[j])+"'");
											}else if(j == values.length -1){
												hql.append(" or ").append("t."+pObj.getName()).append("=").append("'"+StringEscapeUtils.escapeSql(values[j])+"'").append(")");
											}else{
												hql.append(" or ").append("t."+pObj.getName()).append("=").append("'"+StringEscapeUtils.escapeSql(values[j])+"'");
											}
									}
							}else{
								hql.append("=").append("'"+StringEscapeUtils.escapeSql(values[0])+"'");
							}
						}else{
							hql.append(" like '"+StringEscapeUtils.escapeSql(((String[])ticketProperties.get(key))[0])+"%' ");
						}
						
					}
				}
			}
		}else{
			hql.append(" and t.ticketId ").append("=").append("'"+StringEscapeUtils.escapeSql(((String[])ticketProperties.get("ticketId"))[0])+"'");
		}
		return hql;
	}
	
	/**
	 * Returns three counts for a user, each within the optional currentStageOverTime window
	 * [fromTime, toTime). [0] counts running, incomplete tickets the user can deal with (same
	 * conditions as queryForUnDeal). [1] counts completed tickets where the user is the current
	 * user. [2] counts distinct tickets with incomplete history rows the user acted on. Each query
	 * is expected to return one numeric row.
	 */
	public int[] getTicketInformationsByUserId(String userId,String workflowId,String fromTime,String toTime) {
		
		int[] num = new int[3];
		
		StringBuffer hql = new StringBuffer();
		List list = null;
		hql.append("select count(t.ticketId) from AbstractTicket t ");
		// Every optional filter ends in "and ", so the ownership group can always follow without
		// checking what came before.
		hql.append("where t.runState != '1' and ");
		hql.append("t.controlState = '0' and ");
		if(workflowId != null && !"".equals(workflowId)){
			hql.append(" t.workflowId = '" + workflowId +"' and ");
		}
		if(fromTime != null && !"".equals(fromTime)){
			hql.append("t.currentStageOverTime >= '" + fromTime +"' and ");
		}
		if(toTime != null && !"".equals(toTime)){
			hql.append("t.currentStageOverTime < '" + toTime +"' and ");
		}
		hql.append("( (" + getConditionForSave(userId, "t") + ") or (t.belongTo is null and ");
		hql.append( query.getCondition(userId,new HashMap()) + ") ) or ((t.runState = '0' or t.runState =  '3') and (t.carbonCopy like '%"+ userId +"%' or t.share like'%"+ userId +"%' or t.countersign like'%"+ userId +"%')" );
		if(workflowId != null && !"".equals(workflowId)){
			hql.append(" and t.workflowId = '" + workflowId + "' ) ");
		}else{
			hql.append(" )");
		}
		list = query(hql.toString());
		num[0] = (Integer)list.get(0);
		// The buffer is emptied and reused for the next count, so each query starts from a clean
		// string.
		hql.delete(0, hql.length());
		
		hql.append("select count(distinct t.ticketId) from AbstractTicket t ");
		hql.append("where t.runState = '1' ");
		hql.append("and t.controlState = '0' ");
		if(workflowId != null && !"".equals(workflowId)){
			hql.append(" and t.workflowId = '" + workflowId + "' ");
		}
		if(fromTime != null && !"".equals(fromTime)){
			hql.append("and t.currentStageOverTime >= '" + fromTime +"' ");
		}
		if(toTime != null && !"".equals(toTime)){
			hql.append("and t.currentStageOverTime < '" + toTime +"' ");
		}
		hql.append("and t.currentUserId = '" + userId + "'");
		list = query(hql.toString());
		num[1] = (Integer)list.get(0);
		hql.delete(0, hql.length());
		
		hql.append("select count(distinct th.ticket) from AbstractHistoryTicket th ");
		hql.append("where th.currentUserId = '"+userId+"' and th.runState != '" + "1" + "' ");
		if(workflowId != null && !"".equals(workflowId)){
			hql.append( "and th.workflowId = '" + workflowId + "' ");
		}
		if(fromTime != null && !"".equals(fromTime)){
			hql.append("and th.currentStageOverTime >= '" + fromTime +"' ");
		}
		if(toTime != null && !"".equals(toTime)){
			hql.append("and th.currentStageOverTime < '" + toTime +"' ");
		}
		list = query(hql.toString());
		num[2] = (Integer)list.get(0);
		return num;
	}
	
	/**
	 * Resolves the URL for an action. When action is null, it is looked up from the bean's
	 * "workflowId", "stage" and "action" properties. For "edit" or "view", a configured page or
	 * view page is returned as it is. Otherwise the href stored under type is used, and each
	 * parameter is appended as &key=value. A non-empty default value wins over the bean's
	 * property, and parameters with neither are skipped. For example, url "a.do?x=1" with a
	 * parameter id that has no default and bean id 7 gives "a.do?x=1&id=7".
	 */
	public String getActionUrl(WrapDynaBean wrap, Action action, String type) {
		if(action == null){
			String workflowId = (String)wrap.get("workflowId");
			String stageValue = (String)wrap.get("stage");
			String actionValue = (String)wrap.get("action");
			Workflow workflow = config.getWorkflow(workflowId);
			Stage stage = workflow.getStage(stageValue);
			action = this.getAction(workflow.getWorkflowId(), stage.getValue(), actionValue);
		}
		if("edit".equals(type)){
			if(action.getPage() != null && !"".equals(action.getPage())){
				return action.getPage();
			}
		}
		
		if("view".equals(type)){
			if(action.getViewPage() != null && !"".equals(action.getViewPage())){
				return action.getViewPage();
			}
		}
		
		StringBuffer url = new StringBuffer();
		Href href = action.getHrefByKey(type);
		// Parameters are appended with "&", so a configured URL that takes parameters needs to
		// contain its own "?".
		url.append(href.getUrl());
		if(href.getParam() != null && !href.getParam().isEmpty()){
			Map params = href.getParam();
			Iterator it = params.keySet().iterator();
			while(it.hasNext()){
				String key = (String) it.next();
				Param param = (Param) params.get(key);
				String value = param.getDefaultValue();
				if(value != null && !"".equals(value)){
					url.append("&").append(key).append("=").append(value);
				}else if(wrap.get(key) != null && !"".equals(wrap.get(key))){
					url.append("&").append(key).append("=").append(wrap.get(key));
				}
			}
		}
		return url.toString();
	}
	
	/**
	 * Returns the workflow's list-page column definitions, or a new empty list when no workflowId
	 * is given.
	 */
	public List getColumn(String workflowId){
		if(workflowId != null && !"".equals(workflowId)){
			Workflow workflow = config.getWorkflow(workflowId);
			return workflow.getListPage();
		}
		return new ArrayList();
	}
	
	/**
	 * Builds the business-frame links for a ticket's current stage. Frames whose names the stage
	 * lists as exceptions are left out. Each remaining Href is copied before its URL is extended,
	 * so the configured Href keeps its original URL.
	 */
	public List getFrames(String ticketId){
		AbstractTicket ticket = this.getTicket(ticketId);
		String workflowId = ticket.getWorkflowId();
		String stageValue = ticket.getCurrentStage();
		
		Workflow workflow = config.getWorkflow(workflowId);
		Stage stage = config.getStage(workflowId, stageValue);
		
		List frames = new ArrayList();
		List hrefList = workflow.getBiznessFrame();
		WrapDynaBean wrap = new WrapDynaBean(ticket);
		for (Iterator it = hrefList.iterator(); it.hasNext();) {
			Href href = (Href) it.next();
			Href hrefNew = new Href(href.getName(), href.getUrl(), href.getExtendProperties(), href.getParam());
			if (!stage.getExceptionBizFrame().contains(hrefNew.getName())) {
				StringBuffer url = new StringBuffer(hrefNew.getUrl());
				if(hrefNew.getParam() != null && !hrefNew.getParam().isEmpty()){
					Map params = hrefNew.getParam();
					
					
					for (Iterator itParams = params.keySet().iterator(); itParams.hasNext();) {
						String key = (String) itParams.next();
						
						// Here the ticket's own property value wins over the parameter's default,
						// the reverse of getActionUrl. When a bean value is used, the parameter
						// name in the URL is the param's reference if one is set, otherwise the
						// key. The default-value fallback always uses the key.
						if(wrap.get(key) != null && !"".equals(wrap.get(key))){
							Param param = (Param)params.get(key);
							url.append("&").append((param.getReference() != null) ? param.getReference() : key)
								.append("=").append(wrap.get(key));
						}else{
							Param param = (Param)params.get(key);
							String value = param.getDefaultValue();
							if(value != null && !"".equals(value)){
								url.append("&").append(key).append("=").append(value);
							}
						}
					}
				}
				hrefNew.setUrl(url.toString());
				frames.add(hrefNew);
			}
		}
		return frames;
	}
	
	/**
	 * Loads the class through the given loader, or through Class.forName when the loader is null,
	 * and calls its no-argument constructor. Failures become ConfigurationError, an Error
	 * subclass, so they pass through callers' catch (Exception) blocks.
	 */
	private static Object newInstance(String className, ClassLoader classLoader)
	throws ConfigurationError{
		try {
			Class spiClass;
			if (classLoader == null) {
			   spiClass = Class.forName(className);
			}else {
			   spiClass = classLoader.loadClass(className);
			}
			return spiClass.newInstance();
		} catch (ClassNotFoundException x) {
			throw new ConfigurationError("Provider " + className + " not found", x);
		} catch (Exception x) {
			throw new ConfigurationError("Provider " + className +" could not be instantiated: " + x, x);
		}
	}
	/**
	 * Returns the current thread's context class loader, which may be null; newInstance then falls
	 * back to Class.forName.
	 */
	private static ClassLoader findClassLoader () throws ConfigurationError {
		ClassLoader classLoader;
		try {
			// Loaded by name so that a missing or unlinkable finder falls back to this class's loader
			Class clazz = Class.forName(TicketManagerImpl.class.getName() + "$ClassLoaderFinderConcrete");
			ClassLoaderFinder clf = (ClassLoaderFinder)clazz.newInstance();
			classLoader = clf.getContextClassLoader();
		} catch (LinkageError le) {
			classLoader = TicketManagerImpl.class.getClassLoader();
		} catch (ClassNotFoundException le) {
			classLoader = TicketManagerImpl.class.getClassLoader();
		} catch (Exception x) {
			throw new ConfigurationError(x.toString(), x);
		}

		return classLoader;
	}
	
	/**
	 * Abstract hook that lets findClassLoader obtain the loader through a class it loads by name.
	 */
	private static abstract class ClassLoaderFinder {
		abstract ClassLoader getContextClassLoader ();
	}
	
	/**
	 * Reads the loader from the calling thread, so the result depends on which thread runs the
	 * query.
	 */
	static class ClassLoaderFinderConcrete extends ClassLoaderFinder {
		ClassLoader getContextClassLoader () {
			return Thread.currentThread().getContextClassLoader();
		}
	}
	
	/**
	 * Unchecked error carrying the underlying cause, which getException returns.
	 */
	static class ConfigurationError extends Error {
		private Exception exception;
		
		ConfigurationError (String msg, Exception x) {
			super(msg);
			this.exception = x;
		}
		
		Exception getException () {
			return exception;
		}
	}

	/**
	 * Data access for tickets: lookups, existence checks, create, update, delete and paged queries
	 * with an optional separate count query.
	 */
	private TicketDAO ticketDAO;
	
	/**
	 * Workflow configuration: workflows, stages, actions, ticket class names and properties such
	 * as DefautTimeLimitType.
	 */
	private WorkflowConfigManager config;
	
	/**
	 * Engine that createTicket uses to initialise a new ticket and process uses to advance a
	 * ticket before it is saved.
	 */
	private WorkflowEngine consequence;
	
	/**
	 * Supplies the user permission conditions inserted into the list queries, and the permitted
	 * actions for a ticket.
	 */
	private WorkflowQuery query;
	
	/**
	 * Supplies the searchable property definitions, both global ones and those read from a ticket
	 * class instance.
	 */
	private PropertyObjectManager propertyObjManager;
	
	private static Log logger = LogFactory.getLog(TicketManagerImpl.class);

	/**
	 * Fetches a ticket by id with no state, step, lock or user checks. Returns null when no ticket
	 * matches.
	 */
	public AbstractTicket canDealTicket(String ticketId)
			throws LightworkflowException {
		StringBuffer hql = new StringBuffer("select t from AbstractTicket t ");
		hql.append("where t.ticketId = '" + ticketId + "' ");
		List list = query(hql.toString());
		if(list != null && list.size() > 0){
			return (AbstractTicket) list.get(0);
		}else{
			return null;
		}
	}
	
	/**
	 * Returns null for a blank phone. Otherwise it pages YgTicket rows with that phone, newest
	 * first.
	 */
	public VOResult queryTaiaerHistoryByPhone(String phone, int beginPage, int pageSize)
			 throws LightworkflowException{
		if(StringUtils.isBlank(phone)){
			return null;
		}
		StringBuffer hql = new StringBuffer();
		hql.append("select t from YgTicket t  ")
			.append("where t.phone = '" + phone + "' order by t.createTime desc ") ;
		return ticketDAO.findPageResult(hql.toString(),beginPage,pageSize);
	}
	
	/**
	 * A non-empty customerNo takes precedence, and phone is then ignored, though a blank phone
	 * still makes the method return null first. Both values pass through escapeSql.
	 */
	public VOResult queryTaiaerHistoryByPhone(String phone, String customerNo,int beginPage, int pageSize)
			 throws LightworkflowException{
		if(StringUtils.isBlank(phone)){
			return null;
		}
		StringBuffer hql = new StringBuffer();
		hql.append("select t from YgTicket t  ");
		if(customerNo != null && !"".equals(customerNo)){
			hql.append("where t.customerNo = '" +StringEscapeUtils.escapeSql(customerNo) + "' order by t.createTime desc " ) ;
		}else{
			hql.append("where t.phone = '" + StringEscapeUtils.escapeSql(phone) + "' order by t.createTime desc ")  ;
		}
		return ticketDAO.findPageResult(hql.toString(),beginPage,pageSize) ;
	}
}
