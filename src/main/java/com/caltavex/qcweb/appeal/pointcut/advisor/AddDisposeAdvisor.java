/*
 * Spring after-returning advice that may open an appeal once an advised call returns, taking a
 * dispose record as that call's first argument. When the record's status is "3", it builds an
 * appeal from the record and looks up the paper's agent. It then starts an "appeal" workflow
 * process assigned to that agent and saves the appeal with the new process id.
 */
package com.caltavex.qcweb.appeal.pointcut.advisor;

import com.caltavex.qcweb.appeal.IResultAppealManager;
import com.caltavex.qcweb.appeal.flow.assign.AssignmentFromParamHandler;
import com.caltavex.qcweb.appeal.po.TblQcAppeal;
import com.caltavex.qcweb.result.po.TblQcPaper;
import com.caltavex.qcweb.result.po.TblQcPaperDispose;
import com.caltavex.workflow.task.business.impl.TaskOptContext;
import com.caltavex.workflow.util.WorkflowUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.aop.AfterReturningAdvice;

public class AddDisposeAdvisor implements AfterReturningAdvice{
	/**
	 * Set through the setter below and used for both the paper lookup and the final save, so it
	 * must be set before the advice first fires.
	 */
	IResultAppealManager resultAppealManager;
	@Override
	public void afterReturning(Object target, Method method, Object[] args, Object returnValue) throws Throwable {
		// The advised method's first argument must be a TblQcPaperDispose, or this cast throws
		// ClassCastException.
		TblQcPaperDispose dispose = (TblQcPaperDispose) args[0];
		// Only status "3" opens an appeal; any other status, including null, returns without doing
		// anything, because the literal's equals is null-safe.
		if ("3".equals(dispose.getStatus())){
			TblQcAppeal appeal = new TblQcAppeal();
			appeal.setPlanId(dispose.getPlanId());
			appeal.setDisposeId(dispose.getId());
			appeal.setQaCode(dispose.getAgentCode());
			appeal.setAppealContent(" ");
			appeal.setIsSuccess("init");
			// 查询坐席
			String agentHql = new StringBuffer("from TblQcPaper paper where paper.id='").append(String.valueOf(dispose.getPaperId()).replace("'", "''")).append("'").toString();
			List lst = resultAppealManager.queryByHql(agentHql);
			// This assumes at least one paper matches; an empty result throws
			// IndexOutOfBoundsException after the advised method has already returned.
			TblQcPaper paper = (TblQcPaper)lst.get(0);
			appeal.setAgentCode(paper.getAgentCode());
			
			appeal.setMonitorCode("0000");
			// 增加申诉流程
			TaskOptContext context = new TaskOptContext();
			Map mapTransVal = new HashMap();
			// The agent code goes into the transition values under
			// AssignmentFromParamHandler.AssignmentParamID.
			mapTransVal.put(AssignmentFromParamHandler.AssignmentParamID, appeal.getAgentCode());
			context.setTransVals(mapTransVal);
			context.setPdname("appeal");
			context.setProcKey(appeal.getAppealId());
			WorkflowUtil.startProcess(context);
			// The process instance id is stored as a string, the same form
			// AppealManageScheduler.findAppealByProcessId later matches on.
			appeal.setProcessId(String.valueOf(context.getProcInst().getId()));
			// The appeal is saved only after the process has started, so if startProcess throws,
			// no appeal row is written.
			resultAppealManager.saveOrUpdate(appeal);
		}

	}
	public IResultAppealManager getResultAppealManager() {
		return resultAppealManager;
	}

	public void setResultAppealManager(IResultAppealManager resultAppealManager) {
		this.resultAppealManager = resultAppealManager;
	}


}
