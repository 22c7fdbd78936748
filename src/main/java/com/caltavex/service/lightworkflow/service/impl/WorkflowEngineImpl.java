/*
 * Moves a ticket through a configured workflow by changing the ticket object in place. consequence
 * has two paths: a ticket with no current stage is set up at the workflow's "firstStage", and any
 * other ticket leaves its current stage by the action just taken. That exit is chosen by an
 * ExpressionStatusManager bean for conditional jumps, by the action's target stage, or by running
 * the workflow's stage-switch rule file on the ticket. Ticket and stage deadlines come from
 * getLimitTime, which needs config and calendarDeal set. tcm is needed only for concurrent stages.
 */
package com.caltavex.service.lightworkflow.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.calendar.service.CalendarDealManager;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.model.Action;
import com.caltavex.service.lightworkflow.model.Stage;
import com.caltavex.service.lightworkflow.model.Workflow;
import com.caltavex.service.lightworkflow.service.ExpressionStatusManager;
import com.caltavex.service.lightworkflow.service.TicketConcurrentManager;
import com.caltavex.service.lightworkflow.service.WorkflowConfigManager;
import com.caltavex.service.lightworkflow.service.WorkflowEngine;
import com.caltavex.service.lightworkflow.util.Constants;
import com.caltavex.service.rule.RuleEngineUtil;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.time.DateFormatUtils;

/**
 * 工作流引擎的实现类
 */
public class WorkflowEngineImpl implements WorkflowEngine {

	/**
	 * Checked only on a concurrent stage whose expression is true; it decides whether that ticket
	 * may leave the stage yet.
	 */
	private TicketConcurrentManager tcm;

	private WorkflowConfigManager config;
	
	private CalendarDealManager calendarDeal;
	
	/**
	 * Compared with the next stage's end flag; a stage counts as final only when that flag is
	 * exactly "true".
	 */
	private static String TRUE = "true";
	
	public WorkflowConfigManager getConfig() {
		return config;
	}
	
	public void setConfig(WorkflowConfigManager config) {
		this.config = config;
	}
	
	public void consequence(AbstractTicket ticket) {
		Workflow workflow = config.getWorkflow(ticket.getWorkflowId());
		Calendar cale  = Calendar.getInstance();
		long now = cale.getTimeInMillis();
		long longtime;
		// This same instant is used for the start and creation timestamps and, through cale, as
		// the base of every deadline set in this call.
		String currentDate = DateFormatUtils.format(now, "yyyy-MM-dd HH:mm:ss");
		
		// Read before the non-end branch below overwrites lastUserId, so the false-branch checks
		// see the user from the previous transition.
		String lastUserId=ticket.getLastUserId();
		if (ticket.getCurrentStage() != null) {
			Stage stage = workflow.getStage(ticket.getCurrentStage());
			Action action = stage.getAction(ticket.getCurrentAction());
			
			// The action just taken moves into the last-action slot, so every lookup below that
			// uses getLastAction refers to it.
			ticket.setLastAction(ticket.getCurrentAction());
			ticket.setLastDealTime(ticket.getCurrentDealTime());
			ticket.setLastDealComment(ticket.getCurrentDealComment());
			ticket.setCurrentAction(null);
			// 提交到协助环节，处理时间和处理意见不清空。
			if(!action.getValue().equals("toShare")) {
				ticket.setCurrentDealTime(null);
				ticket.setCurrentDealComment(null);
			}
			
			ticket.setRunState(Constants.SHEET_STATE_NOTCOMPLETE); // 默认运行中
			ticket.setCurrentStageStartTime(currentDate);
			// The step counter is 1 for a new ticket and grows by one on each transition.
			ticket.setStep(ticket.getStep() + 1);
			
			
			if (stage.getExpressionStatus(ticket.getLastAction())!=null){ //条件跳转
				ExpressionStatusManager esm = (ExpressionStatusManager) DefaultBeanFactory.getBean(
						stage.getExpressionStatus(ticket.getLastAction()).getExpressionRefBean());
				// On a concurrent stage, a true expression moves the ticket only once tcm reports
				// the concurrent work is over; until then currentStage stays the same.
				if("true".equals(stage.getConcurrent())){
					if(esm.expressionValue(ticket)){
						if(tcm.concurrentIsOver(ticket))
							ticket.setCurrentStage(
								stage.getExpressionStatus(ticket.getLastAction()).getExpressionTrue());
					}else{
						ticket.setCurrentStage(
							stage.getExpressionStatus(ticket.getLastAction()).getExpressionFalse());
						// When a previous user exists (not null, not empty, not the text "null"),
						// a false result overrides expressionFalse: the ticket goes back to the
						// creator at firstStage with current action "process".
						if(lastUserId!=null && lastUserId.length()>0 && !"null".equals(lastUserId)){
							ticket.setBelongTo("0");
							ticket.setBelongToId(ticket.getCreateUserId());
							Stage stageStart = workflow.getStage("firstStage");
							ticket.setCurrentStage(stageStart.getValue());
							ticket.setCurrentAction("process");
						}
					}
				}else{
					if(esm.expressionValue(ticket)){
						ticket.setCurrentStage(
								stage.getExpressionStatus(ticket.getLastAction()).getExpressionTrue());
					}else{
						ticket.setCurrentStage(
								stage.getExpressionStatus(ticket.getLastAction()).getExpressionFalse());
						if(lastUserId!=null && lastUserId.length()>0 && !"null".equals(lastUserId)){
							ticket.setBelongTo("0");
							ticket.setBelongToId(ticket.getCreateUserId());
							Stage stageStart = workflow.getStage("firstStage");
							ticket.setCurrentStage(stageStart.getValue());
							ticket.setCurrentAction("process");
						}
					}
				}
			}else // 无条件跳转
			if (action.getTargetStage() != null && !"".equals(action.getTargetStage())) {
				// lastStage is recorded only on this unconditional path.
				ticket.setLastStage(ticket.getCurrentStage());
				ticket.setCurrentStage(action.getTargetStage());
			} else { 
				// With no condition and no target stage, the ticket is the only fact given to the
				// rule file, and the next stage is whatever currentStage holds once the rules have
				// run.
				String ruleFileName = workflow.getStageSwitch();
				List facts = new ArrayList();
				facts.add(ticket);
				RuleEngineUtil.executeRules(ruleFileName, facts);
			}
			
			Stage nextStage = workflow.getStage(ticket.getCurrentStage());
			
			// A final stage completes the ticket. Any other stage makes the acting user the last
			// user and leaves the stage unassigned.
			if (nextStage.getEnd()!=null && TRUE.equals(nextStage.getEnd())) {
				ticket.setRunState(Constants.SHEET_STATE_COMPLETE); // 已结束
			} else {
				ticket.setLastUserId(ticket.getCurrentUserId());
				ticket.setCurrentUserId(null);
			}
			
			if(ticket.getCurrentStage() != null && !"".equals(ticket.getCurrentStage())){
				// "ticket_close" also clears the current user, including when it is marked as a
				// final stage.
				if("ticket_close".equals(ticket.getCurrentStage())){
					ticket.setLastUserId(ticket.getCurrentUserId());
					ticket.setCurrentUserId(null);
				}
			}
			
			// The new stage's deadline counts the next stage's limit from the same instant as its
			// start time.
			longtime = new Long(nextStage.getTimeLimit());
			ticket.setCurrentStageOverTime(getLimitTime(cale, longtime));
			
		} else {
			// A new ticket gets an overall deadline from the workflow's limit and a stage deadline
			// from firstStage's limit, both counted from now.
			longtime = new Long(workflow.getTimeLimit());
			ticket.setCreateUserId(LoginUtil.getUserId());
			ticket.setCreateTime(currentDate);
			ticket.setOverTime(getLimitTime(cale, longtime));
			ticket.setCurrentStageStartTime(currentDate);
			
			// 取得第一个环节信息
			Stage stage = workflow.getStage("firstStage");
			ticket.setCurrentStage(stage.getValue());
			
			longtime = new Long(stage.getTimeLimit());
			ticket.setCurrentStageOverTime(getLimitTime(cale, longtime));
			
			ticket.setControlState(Constants.SHEET_CONTROL_RUN);
			// A new ticket is set to running control and not-accepted run state, and the creator
			// becomes its current user.
			ticket.setRunState(Constants.SHEET_STATE_NOTACCEPTED); // 新建
			
			ticket.setLastStage(null);
			ticket.setLastAction(null);
			ticket.setLastDealComment(null);
			ticket.setCurrentDealTime(null);
			ticket.setCurrentUserId(LoginUtil.getUserId());
			ticket.setCurrentAction(null);
			ticket.setCurrentDealComment(null);
			
			ticket.setStep(1);
		}
	}
	
	/**
	 * 获取环节超时时间
	 * @param first 当前时间
	 * @param time 时间，单位由配置项 DefautTimeLimitType 决定（天、小时、分钟、秒）
	 * @return String 超时时间
	 */
	public String getLimitTime(Calendar first,long time) {
		// The unit comes from DefautTimeLimitType, and a missing or unknown value means seconds.
		// The result, stored in "millis", is in milliseconds. For example, "hour" with time 2
		// gives 2*1000*60*60 = 7,200,000.
		String defautTimeLimit = config.getConfig().getProperty("DefautTimeLimitType");
		long millis = 0;
		if("day".equals(defautTimeLimit)) {
			// 天
			millis = time*1000*24*60*60;
		} else if("hour".equals(defautTimeLimit)) {
			// 小时
			millis = time*1000*60*60;
		} else if("minute".equals(defautTimeLimit)) {
			// 分钟
			millis = time*1000*60;
		} else {
			// 默认是秒
			millis = time*1000;
		}
		
		// The start, the current calendar model id and the span go to the calendar manager. Its
		// result is formatted the same way as the timestamps in consequence.
		Calendar endCale = calendarDeal.getLimitTime(first, calendarDeal.getCurrentModelId(), millis);
		return DateFormatUtils.format(endCale.getTime(), "yyyy-MM-dd HH:mm:ss");
	}

	public CalendarDealManager getCalendarDeal() {
		return calendarDeal;
	}

	public void setCalendarDeal(CalendarDealManager calendarDeal) {
		this.calendarDeal = calendarDeal;
	}

	public TicketConcurrentManager getTcm() {
		return tcm;
	}

	public void setTcm(TicketConcurrentManager tcm) {
		this.tcm = tcm;
	}
}
