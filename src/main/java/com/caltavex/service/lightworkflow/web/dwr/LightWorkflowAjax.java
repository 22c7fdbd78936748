/*
 * Builds HTML tables of ticket counts for a page front end, and turns a named period into date
 * conditions on desiredDate. getWorkStat and getWorkStatGrpByStage each run three grouped count
 * queries through the queryExecutant bean, one per run state. They merge the result rows into
 * nested HashMaps keyed by workflow, and by stage in the staged variant, then print one table row
 * per key. The query objects come from getTicketSQLObject or getTicketSQLObjectGrpByStage, which
 * both take their WHERE clause from the ticket manager through getWorkflowCondition.
 * addStatTimeCond and getCondByStatTime share the same period rules: THIS_MONTH, AFTER_TWO_MONTH,
 * THIS_SEASON and THIS_YEAR.
 */
package com.caltavex.service.lightworkflow.web.dwr;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.util.StringUtil;
import com.caltavex.service.lightworkflow.model.Workflow;
import com.caltavex.service.lightworkflow.service.TicketManager;
import com.caltavex.service.lightworkflow.util.LightworkflowDictionaryUtil;
import com.caltavex.service.queryview.model.QueryviewCond;
import com.caltavex.service.queryview.model.QueryviewStat;
import com.caltavex.service.queryview.model.SQLObject;
import com.caltavex.service.queryview.service.QueryExecutant;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.system.web.WebUtil;
import com.caltavex.service.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds no per-call state; its only fields are the three run-state codes, which are used both in
 * the query conditions and in the generated onclick handlers.
 */
public class LightWorkflowAjax{
	/**
	 * 工作量统计（无阶段区分）
	 */
	public String getWorkStat(String workflowId,String dataObjectId){
		String userId = LoginUtil.getUserId();
		QueryExecutant qe = (QueryExecutant)DefaultBeanFactory.getBean("queryExecutant");
		List newList = null, processList = null, completeList = null;
		
		// The three queries run outside the try block, so a failure in executeStatQuery reaches
		// the caller instead of producing a header-only table.
		SQLObject sqlObject = getTicketSQLObject(TICKET_RUNSTATE_NEW, userId, workflowId, dataObjectId);
		newList = qe.executeStatQuery(sqlObject);
		
		sqlObject = getTicketSQLObject(TICKET_RUNSTATE_PROCESS, userId, workflowId, dataObjectId);
		processList = qe.executeStatQuery(sqlObject);
		
		sqlObject = getTicketSQLObject(TICKET_RUNSTATE_COMPLETE, userId, workflowId, dataObjectId);
		completeList = qe.executeStatQuery(sqlObject);
		
		// The header is written before any row is parsed, so if parsing throws, the caller still
		// gets a closed table showing only the headers.
		StringBuffer statHTML = new StringBuffer("<table class=list_tbl width=100% cellspacing=0 cellpadding=0 id =workTab>\n");
		statHTML.append("<tr valign=top>");
		statHTML.append("<td width=20% class=t_h><img src='").append(WebUtil.getContext()).append("/ui/images/p-5.gif' style='position:relative; top:3px'>&nbsp;工作类型</td>\n");
		statHTML.append("<td width=25% class=t_h><img src='").append(WebUtil.getContext()).append("/ui/images/p-5.gif' style='position:relative; top:3px'>&nbsp;待处理</td>\n");
		statHTML.append("<td width=25% class=t_h><img src='").append(WebUtil.getContext()).append("/ui/images/p-5.gif' style='position:relative; top:3px'>&nbsp;处理中</td>\n");
		statHTML.append("</tr>");
		try {
			// Maps the workflow key, taken from each row's workflowId, to a map holding the
			// strings "newCount", "processCount" and "completeCount"; a workflow absent from one
			// state list simply lacks that entry.
			Map workflowMap = new HashMap(); //存放所有工作类型
			//总计
			int newCountSum = 0;
			int processCountSum = 0;
			int completeCountSum = 0;
			
			//待处理
			if (newList != null && newList.size()>0){
				for (int i=0; i<newList.size(); i++){
					Map newResult = (Map)newList.get(i);
					// Grouped values arrive as colon-separated text, and only the second field is
					// used, so "a:b" becomes the key "b"; a value without a colon makes
					// workflow[1] throw, which the catch below absorbs.
					String workflowStr = (String)newResult.get("workflowId");
					String[] workflow = workflowStr.split(":");
					Map tmpWorkflowMap = (Map)workflowMap.get(workflow[1]); //获取某一工作类型对象
					if (tmpWorkflowMap == null){
						tmpWorkflowMap = new HashMap();
						workflowMap.put(workflow[1], tmpWorkflowMap);
					}
					// The count column is read under the "ticketId" key because it counts that
					// item, and it is split the same way, e.g. "x:7" gives "7". That text is
					// parsed for the running sum and stored as-is; if one list has two rows with
					// the same key, the later count replaces the earlier one in the map.
					String ticketIdStr = (String)newResult.get("ticketId");
					String[] ticketId = ticketIdStr.split(":");
					newCountSum += Integer.parseInt(ticketId[1]);
					tmpWorkflowMap.put("newCount", ticketId[1]);
				}
			}
			
			//处理中
			if (processList != null && processList.size() > 0){
				// Same merge for the in-process list; a workflow first seen here gets a fresh map,
				// so its newCount stays absent and later prints as a blank cell.
				for (int i=0; i<processList.size(); i++){
					Map processResult = (Map)processList.get(i);
					String workflowStr = (String)processResult.get("workflowId");
					String[] workflow = workflowStr.split(":");
					Map tmpWorkflowMap = (Map)workflowMap.get(workflow[1]); //获取某一工作类型对象
					if (tmpWorkflowMap == null){
						tmpWorkflowMap = new HashMap();
						workflowMap.put(workflow[1], tmpWorkflowMap);
					}
					String ticketIdStr = (String)processResult.get("ticketId");
					String[] ticketId = ticketIdStr.split(":");
					processCountSum += Integer.parseInt(ticketId[1]);
					tmpWorkflowMap.put("processCount", ticketId[1]);
				}
			}
			
			//已处理
			if (completeList != null && completeList.size() > 0){
				// Same merge for the completed list, filling completeCount in the shared
				// per-workflow maps.
				for (int i=0; i<completeList.size(); i++){
					Map completeResult = (Map)completeList.get(i);
					String workflowStr = (String)completeResult.get("workflowId");
					String[] workflow = workflowStr.split(":");
					Map tmpWorkflowMap = (Map)workflowMap.get(workflow[1]); //获取某一工作类型对象
					if (tmpWorkflowMap == null){
						tmpWorkflowMap = new HashMap();
						workflowMap.put(workflow[1], tmpWorkflowMap);
					}
					String ticketIdStr = (String)completeResult.get("ticketId");
					String[] ticketId = ticketIdStr.split(":");
					completeCountSum += Integer.parseInt(ticketId[1]);
					tmpWorkflowMap.put("completeCount", ticketId[1]);
				}
			}
			
			if (workflowMap != null && workflowMap.size() > 0){
				//打印统计数据
				Iterator it = workflowMap.keySet().iterator();
				while(it.hasNext()){
					String workflowKey = (String)it.next();
					String workflowName = LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", workflowKey);
					Map tmpWorkflowMap = (Map)workflowMap.get(workflowKey);
					
					// A state with no count for this workflow ends up as an empty string after
					// killNull and is replaced by &nbsp; so the cell still has content.
					String newCount = StringUtil.killNull((String)tmpWorkflowMap.get("newCount"));
					if (newCount.length() <= 0)
						newCount = "&nbsp;";
					String processCount = StringUtil.killNull((String)tmpWorkflowMap.get("processCount"));
					if (processCount.length() <= 0)
						processCount = "&nbsp;";
					String completeCount = StringUtil.killNull((String)tmpWorkflowMap.get("completeCount"));
					if (completeCount.length() <= 0)
						completeCount = "&nbsp;";
				
					// Each link calls a page-side function named after the workflow key, passing
					// the state code; e.g. key "x" with state "0" gives onclick='x("0");' and
					// shows the count as the link text.
					String newUrl = new StringBuilder("<a href='#' onclick='").append(workflowKey).append("(\"").append(TICKET_RUNSTATE_NEW).append("\");'> ").append(newCount).append("</a>").toString();
					String processUrl = new StringBuilder("<a href='#' onclick='").append(workflowKey).append("(\"").append(TICKET_RUNSTATE_PROCESS).append("\");'> ").append(processCount).append("</a>").toString();
					String completeUrl = new StringBuilder("<a href='#' onclick='").append(workflowKey).append("(\"").append(TICKET_RUNSTATE_COMPLETE).append("\");'> ").append(completeCount).append("</a>").toString();
				
					// Every data row is preceded by a separator row spanning five columns.
					statHTML.append("<tr><td colspan=5 class=line></td></tr>\n");
					statHTML.append("<tr>");
					statHTML.append("<td width=20% class=t_d >").append(workflowName).append("</td>\n");
					statHTML.append("<td width=20% class=t_d >").append(newUrl).append("</td>\n");
					statHTML.append("<td width=20% class=t_d >").append(processUrl).append("</td>\n");
					statHTML.append("</tr>\n");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		statHTML.append("</table>\n");
		return statHTML.toString();
	}
	
	/**
	 * 工作量统计（分阶段）
	 */
	public String getWorkStatGrpByStage(String workflowId,String dataObjectId){
		String userId = LoginUtil.getUserId();
		QueryExecutant qe = (QueryExecutant)DefaultBeanFactory.getBean("queryExecutant");
		List newList = null, processList = null, completeList = null;
		
		// Same three-state flow as getWorkStat, but each row also carries currentStage, so counts
		// are kept per workflow and per stage.
		SQLObject sqlObject = getTicketSQLObjectGrpByStage(TICKET_RUNSTATE_NEW, userId, workflowId, dataObjectId);
		newList = qe.executeStatQuery(sqlObject);
		
		sqlObject = getTicketSQLObjectGrpByStage(TICKET_RUNSTATE_PROCESS, userId, workflowId, dataObjectId);
		processList = qe.executeStatQuery(sqlObject);
		
		sqlObject = getTicketSQLObjectGrpByStage(TICKET_RUNSTATE_COMPLETE, userId, workflowId, dataObjectId);
		completeList = qe.executeStatQuery(sqlObject);
		
		StringBuffer statHTML = new StringBuffer("<table class=list_tbl width=100% cellspacing=0 cellpadding=0 id =workTab>\n");
		statHTML.append("<tr valign=top>");
		statHTML.append("<td width=20% class=t_h><img src='").append(WebUtil.getContext()).append("/ui/images/p-5.gif' style='position:relative; top:3px'>&nbsp;工作类型</td>\n");
		statHTML.append("<td width=20% class=t_h><img src='").append(WebUtil.getContext()).append("/ui/images/p-5.gif' style='position:relative; top:3px'>&nbsp;工作环节</td>\n");
		statHTML.append("<td width=20% class=t_h><img src='").append(WebUtil.getContext()).append("/ui/images/p-5.gif' style='position:relative; top:3px'>&nbsp;未处理</td>\n");
		statHTML.append("<td width=20% class=t_h><img src='").append(WebUtil.getContext()).append("/ui/images/p-5.gif' style='position:relative; top:3px'>&nbsp;处理中</td>\n");
		statHTML.append("<td width=20% class=t_h><img src='").append(WebUtil.getContext()).append("/ui/images/p-5.gif' style='position:relative; top:3px'>&nbsp;已处理</td>\n");
		statHTML.append("</tr>");
		
		try {
			// Two levels: workflow key, then stage key, then a map of count strings. Example: the
			// new-list row ("w:a","s:b","x:4") and the process-list row ("w:a","s:b","x:2") end as
			// workflowMap["a"]["b"] = {newCount:"4", processCount:"2"}.
			Map workflowMap = new HashMap(); //存放所有工作类型
			//总计
			int newCountSum = 0;
			int processCountSum = 0;
			int completeCountSum = 0;
			//	未处理
			if (newList != null && newList.size() > 0){
				for (int i=0; i<newList.size(); i++){
					Map newResult = (Map)newList.get(i);
					String workflowStr = (String)newResult.get("workflowId");
					String[] workflow = workflowStr.split(":");
					Map tmpWorkflowMap = (Map)workflowMap.get(workflow[1]); //获取某一工作类型对象
					if (tmpWorkflowMap == null){
						tmpWorkflowMap = new HashMap();
						workflowMap.put(workflow[1], tmpWorkflowMap);
					}
					// The stage value is split like the workflow value, and its second field
					// becomes the stage key inside that workflow's map.
					String currentStageStr = (String)newResult.get("currentStage");
					String[] currentStage = currentStageStr.split(":");
					Map tmpStageMap = (Map)tmpWorkflowMap.get(currentStage[1]);
					if (tmpStageMap == null) {
						tmpStageMap = new HashMap();
						tmpWorkflowMap.put(currentStage[1], tmpStageMap);
					}
					String ticketIdStr = (String)newResult.get("ticketId");
					String[] ticketId = ticketIdStr.split(":");
					newCountSum += Integer.parseInt(ticketId[1]);
					tmpStageMap.put("newCount", ticketId[1]);
				}
			}
			
			//处理中
			if (processList != null && processList.size() > 0){
				for (int i=0; i<processList.size(); i++){
					Map processResult = (Map)processList.get(i);
					String workflowStr = (String)processResult.get("workflowId");
					String[] workflow = workflowStr.split(":");
					Map tmpWorkflowMap = (Map)workflowMap.get(workflow[1]); //获取某一工作类型对象
					if (tmpWorkflowMap == null){
						tmpWorkflowMap = new HashMap();
						workflowMap.put(workflow[1], tmpWorkflowMap);
					}
					String currentStageStr = (String)processResult.get("currentStage");
					String[] currentStage = currentStageStr.split(":");
					Map tmpStageMap = (Map)tmpWorkflowMap.get(currentStage[1]);
					if (tmpStageMap == null) {
						tmpStageMap = new HashMap();
						tmpWorkflowMap.put(currentStage[1], tmpStageMap);
					}
					String ticketIdStr = (String)processResult.get("ticketId");
					String[] ticketId = ticketIdStr.split(":");
					processCountSum += Integer.parseInt(ticketId[1]);
					tmpStageMap.put("processCount", ticketId[1]);
				}
			}
			
			//已处理
			if (completeList != null && completeList.size() > 0){
				for (int i=0; i<completeList.size(); i++){
					Map completeResult = (Map)completeList.get(i);
					String workflowStr = (String)completeResult.get("workflowId");
					String[] workflow = workflowStr.split(":");
					Map tmpWorkflowMap = (Map)workflowMap.get(workflow[1]); //获取某一工作类型对象
					if (tmpWorkflowMap == null){
						tmpWorkflowMap = new HashMap();
						workflowMap.put(workflow[1], tmpWorkflowMap);
					}
					String currentStageStr = (String)completeResult.get("currentStage");
					String[] currentStage = currentStageStr.split(":");
					Map tmpStageMap = (Map)tmpWorkflowMap.get(currentStage[1]);
					if (tmpStageMap == null) {
						tmpStageMap = new HashMap();
						tmpWorkflowMap.put(currentStage[1], tmpStageMap);
					}
					String ticketIdStr = (String)completeResult.get("ticketId");
					String[] ticketId = ticketIdStr.split(":");
					completeCountSum += Integer.parseInt(ticketId[1]);
					tmpStageMap.put("completeCount", ticketId[1]);
				}
			}
			
			if (workflowMap != null && workflowMap.size() > 0){
				//打印统计数据
				Iterator it = workflowMap.keySet().iterator();
				while(it.hasNext()){
					String workflowKey = (String)it.next();
					String workflowName = LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", workflowKey);
					Map tmpWorkflowMap = (Map)workflowMap.get(workflowKey);
					// One table row per stage, repeating the workflow name on each; stages are
					// visited in HashMap order.
					if (tmpWorkflowMap != null && tmpWorkflowMap.size() > 0){
						//按照阶段平铺打印统计信息
						Iterator stageIt = tmpWorkflowMap.keySet().iterator();
						while(stageIt.hasNext()){
							String stageKey = (String)stageIt.next();
							// Stage names come from the "lightworkflow.stageValue" dictionary;
							// unlike getWorkStat, counts are printed as plain text without links,
							// and all three states appear.
							String stageName = LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.stageValue", stageKey);
							Map stageMap = (Map)tmpWorkflowMap.get(stageKey);
							String newCount = StringUtil.killNull((String)stageMap.get("newCount"));
							if (newCount.length() <= 0)
								newCount = "&nbsp;";
							String processCount = StringUtil.killNull((String)stageMap.get("processCount"));
							if (processCount.length() <= 0)
								processCount = "&nbsp;";
							String completeCount = StringUtil.killNull((String)stageMap.get("completeCount"));
							if (completeCount.length() <= 0)
								completeCount = "&nbsp;";
							statHTML.append("<tr><td colspan=5 class=line></td></tr>\n");
							statHTML.append("<tr>");
							statHTML.append("<td width=20% class=t_d >").append(workflowName).append("</td>\n");
							statHTML.append("<td width=20% class=t_d >").append(stageName).append("</td>\n");
							statHTML.append("<td width=20% class=t_d >").append(newCount).append("</td>\n");
							statHTML.append("<td width=20% class=t_d >").append(processCount).append("</td>\n");
							statHTML.append("<td width=20% class=t_d >").append(completeCount).append("</td>\n");
							statHTML.append("</tr>\n");
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		statHTML.append("</table>\n");
		return statHTML.toString();
	}
	
	/**
	 * These codes are passed to the condition builder as the list type and embedded in the onclick
	 * calls, so changing one changes both the query filter and the call the page receives.
	 */
	private static final String TICKET_RUNSTATE_NEW = "0";	//工单状态：未处理
	private static final String TICKET_RUNSTATE_PROCESS = "2";	//工单状态：处理中
	private static final String TICKET_RUNSTATE_COMPLETE = "3";	//工单状态：处理完成

	/**
	 * 获取工作量统计视图对象（无阶段区分）
	 * @param runState 工单状态
	 * @param userId 用户Id
	 * @param workflowId 工作类型
	 * @param dataObjectId 数据对象
	 */
	private SQLObject getTicketSQLObject(String runState, String userId, String workflowId, String dataObjectId){
		// The stats list below describes the same two columns, a group on workflowId and a count
		// of ticketId; getWorkStat reads each result row by exactly these item names.
		String statSelSql = " t.workflowId,count(t.ticketId)";
		String fromSql = " from AbstractTicket t";
		String condSql = null;
		Map ticketProperties = new HashMap();
		
		// The WHERE clause comes from the ticket manager, filtered by workflow id and run state,
		// with no Workflow object and no property objects.
		condSql = getWorkflowCondition(workflowId, null, runState, null, ticketProperties);
		
		String statGrpSql = " group by t.workflowId";
		List statList = new ArrayList();
		
		// Every stat column is bound to the caller's dataObjectId, and sorting is set to "none".
		QueryviewStat stat1 = new QueryviewStat();
		stat1.setDataObject(dataObjectId);
		stat1.setStatFunc("group");
		stat1.setDataObjectItem("workflowId");
		stat1.setSortMode("none");
		statList.add(stat1);
		
		QueryviewStat stat3 = new QueryviewStat();
		stat3.setDataObject(dataObjectId);
		stat3.setStatFunc("count");
		stat3.setDataObjectItem("ticketId");
		stat3.setSortMode("none");
		statList.add(stat3);
		
		SQLObject sqlObject = new SQLObject();
		sqlObject.setFromSql(fromSql);
		sqlObject.setCondSql(condSql.toString());
		sqlObject.setStatSelSql(statSelSql);
		sqlObject.setStatGrpSql(statGrpSql);
		sqlObject.setStats(statList);
		
		return sqlObject;
	}
	
	/**
	 * 获取工作量统计视图对象（分阶段）
	 * @param runState 工单状态
	 * @param userId 用户Id
	 * @param workflowId 工作类型
	 * @param dataObjectId 数据对象
	 */
	private SQLObject getTicketSQLObjectGrpByStage(String runState, String userId, String workflowId, String dataObjectId){
		// Adds currentStage as a second group column; the stats list gains a matching group entry
		// between the workflow group and the count, and getWorkStatGrpByStage reads rows by these
		// three names.
		String statSelSql = " t.workflowId,t.currentStage,count(t.ticketId)";
		String fromSql = " from AbstractTicket t";
		String condSql = null;
		// Passes null for ticketProperties; getWorkflowCondition replaces it with an empty map
		// before delegating.
		condSql = getWorkflowCondition(workflowId, null, runState, null, null);
		String statGrpSql = " group by t.workflowId,t.currentStage";
		List statList = new ArrayList();
		
		QueryviewStat stat1 = new QueryviewStat();
		stat1.setDataObject(dataObjectId);
		stat1.setStatFunc("group");
		stat1.setDataObjectItem("workflowId");
		stat1.setSortMode("none");
		statList.add(stat1);
		
		QueryviewStat stat2 = new QueryviewStat();
		stat2.setDataObject(dataObjectId);
		stat2.setStatFunc("group");
		stat2.setDataObjectItem("currentStage");
		stat2.setSortMode("none");
		statList.add(stat2);
		
		QueryviewStat stat3 = new QueryviewStat();
		stat3.setDataObject(dataObjectId);
		stat3.setStatFunc("count");
		stat3.setDataObjectItem("ticketId");
		stat3.setSortMode("none");
		statList.add(stat3);
		
		SQLObject sqlObject = new SQLObject();
		sqlObject.setFromSql(fromSql);
		sqlObject.setCondSql(condSql.toString());
		sqlObject.setStatSelSql(statSelSql);
		sqlObject.setStatGrpSql(statGrpSql);
		sqlObject.setStats(statList);
		
		return sqlObject;
	}
	
	/**
	 * 获取统计时间查询条件
	 */
	private List getCondByStatTime(String dataObjectId,String statTime){
		// Turns a named period into begin and end timestamps formatted as yyyy-MM-dd HH:mm:ss. An
		// unrecognised or null statTime leaves both values null, yet both conditions are still
		// added.
		List condList = new ArrayList();
		String beginCondValue = null;
		String endCondValue = null;
		if ("THIS_MONTH".equals(statTime)){
			Date monthBegin = DateUtil.monthBegin();
			beginCondValue = DateUtil.dateToString(monthBegin, "yyyy-MM-dd HH:mm:ss");
			Date monthEnd = DateUtil.monthEnd();
			endCondValue = DateUtil.dateToString(monthEnd, "yyyy-MM-dd HH:mm:ss");
		}else if ("AFTER_TWO_MONTH".equals(statTime)){
			Date monthBegin = DateUtil.monthBegin();
			beginCondValue = DateUtil.dateToString(monthBegin, "yyyy-MM-dd HH:mm:ss");
			
			Date monthEnd = DateUtil.monthEnd();
			Date afterMonthEnd = DateUtil.dateIncreaseByMonth(monthEnd, 1);
			endCondValue = DateUtil.dateToString(afterMonthEnd, "yyyy-MM-dd HH:mm:ss");
		}else if ("THIS_SEASON".equals(statTime)){
			Date seasonBegin = DateUtil.seasonBegin();
			beginCondValue = DateUtil.dateToString(seasonBegin, "yyyy-MM-dd HH:mm:ss");
			Date seasonEnd = DateUtil.seasonEnd();
			endCondValue = DateUtil.dateToString(seasonEnd, "yyyy-MM-dd HH:mm:ss");
		}else if ("THIS_YEAR".equals(statTime)){
			Date yearBegin = DateUtil.yearBegin();
			beginCondValue = DateUtil.dateToString(yearBegin, "yyyy-MM-dd HH:mm:ss");
			Date yearEnd = DateUtil.yearEnd();
			endCondValue = DateUtil.dateToString(yearEnd, "yyyy-MM-dd HH:mm:ss");
		}
		// Together the two conditions form one bracketed group, (desiredDate >= begin and
		// desiredDate <= end), through the prefix on the first and the suffix on the second; each
		// is joined to what precedes it with " and ".
		QueryviewCond condBegin = new QueryviewCond();
		condBegin.setCondLink(" and ");
		condBegin.setCondPrefix("(");
		condBegin.setDataObject(dataObjectId);
		condBegin.setDataObjectItem("desiredDate");
		condBegin.setCondOper(">=");
		condBegin.setCondValue(beginCondValue);
		condList.add(condBegin);
		
		QueryviewCond condEnd = new QueryviewCond();
		condEnd.setCondLink(" and ");
		condEnd.setDataObject(dataObjectId);
		condEnd.setDataObjectItem("desiredDate");
		condEnd.setCondOper("<=");
		condEnd.setCondValue(endCondValue);
		condEnd.setCondSuffix(")");
		condList.add(condEnd);
		
		return condList;
	}
	
	/**
	 * 添加时间查询条件
	 */
	public String addStatTimeCond(String url,String dataObjectId,String statTime){
		// Uses the same period rules as getCondByStatTime, but returns the bounds as URL
		// parameters rather than condition objects.
		List statList = new ArrayList();
		String beginCondValue = null;
		String endCondValue = null;
		if ("THIS_MONTH".equals(statTime)){
			Date monthBegin = DateUtil.monthBegin();
			beginCondValue = DateUtil.dateToString(monthBegin, "yyyy-MM-dd HH:mm:ss");
			Date monthEnd = DateUtil.monthEnd();
			endCondValue = DateUtil.dateToString(monthEnd, "yyyy-MM-dd HH:mm:ss");
		}else if ("AFTER_TWO_MONTH".equals(statTime)){
			Date monthBegin = DateUtil.monthBegin();
			beginCondValue = DateUtil.dateToString(monthBegin, "yyyy-MM-dd HH:mm:ss");
			
			Date monthEnd = DateUtil.monthEnd();
			Date afterMonthEnd = DateUtil.dateIncreaseByMonth(monthEnd, 1);
			endCondValue = DateUtil.dateToString(afterMonthEnd, "yyyy-MM-dd HH:mm:ss");
		}else if ("THIS_SEASON".equals(statTime)){
			Date seasonBegin = DateUtil.seasonBegin();
			beginCondValue = DateUtil.dateToString(seasonBegin, "yyyy-MM-dd HH:mm:ss");
			Date seasonEnd = DateUtil.seasonEnd();
			endCondValue = DateUtil.dateToString(seasonEnd, "yyyy-MM-dd HH:mm:ss");
		}else if ("THIS_YEAR".equals(statTime)){
			Date yearBegin = DateUtil.yearBegin();
			beginCondValue = DateUtil.dateToString(yearBegin, "yyyy-MM-dd HH:mm:ss");
			Date yearEnd = DateUtil.yearEnd();
			endCondValue = DateUtil.dateToString(yearEnd, "yyyy-MM-dd HH:mm:ss");
		}
		// Parameters are appended starting with &, so url must already contain a query string. The
		// three names repeat once per bound and pair up by position. Example: url "p?a=1" with
		// dataObjectId "D" gives
		// "p?a=1&dataObjectItem=D,desiredDate&condOper=>=&condValue=<begin>&dataObjectItem=D,desiredDate&condOper=<=&condValue=<end>".
		// For an unknown period, StringBuffer appends each null value as the text "null".
		StringBuffer condStr = new StringBuffer(url);
		condStr.append("&dataObjectItem=").append(dataObjectId).append(",desiredDate");
		condStr.append("&condOper=>=");
		condStr.append("&condValue=").append(beginCondValue);
		condStr.append("&dataObjectItem=").append(dataObjectId).append(",desiredDate");
		condStr.append("&condOper=<=");
		condStr.append("&condValue=").append(endCondValue);
		return condStr.toString();
	}
	
	/**
	 * 从TicketManager中获取
	 */
	private String getWorkflowCondition(String workflowId, Workflow wf, String listType, Map propertyObjs, Map ticketProperties) {
		// The ticket manager bean is looked up by name on every call.
		TicketManager ticketManager = (TicketManager)DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
		if (ticketProperties == null)
			ticketProperties = new HashMap();
		// getDynaCondition takes propertyObjs before listType, the reverse of this method's
		// parameter order, so keep the mapping straight when editing. A fresh empty map is passed
		// as the last argument each time.
		return ticketManager.getDynaCondition(workflowId, wf, propertyObjs, listType, ticketProperties, new HashMap());
	}
}
