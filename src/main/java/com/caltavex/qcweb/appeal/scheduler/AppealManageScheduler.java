/*
 * Closes overdue confirmation steps of the appeal workflow. finishNotConfirmTask loads open,
 * uncancelled jBPM task instances named "TConfirm" whose due date has passed. For each one, it
 * finds the appeal through the process id stored on that appeal and ends the task with the
 * "confirm" transition. The method is synchronized, so overlapping calls on one instance run one
 * after another.
 */
package com.caltavex.qcweb.appeal.scheduler;

import com.caltavex.framework.dao.impl.HibernateUtilDAOImpl;
import com.caltavex.qcweb.appeal.po.TblQcAppeal;
import com.caltavex.workflow.task.business.impl.TaskOptContext;
import com.caltavex.workflow.util.WorkflowUtil;

import java.util.List;

import org.jbpm.taskmgmt.exe.TaskInstance;

public class AppealManageScheduler extends HibernateUtilDAOImpl implements
		AppealManageSchedulerInterface {
	/*
	 *定时完成超时未确认任务
	 */
	public synchronized void finishNotConfirmTask(){
		System.out.println("appeal process -- the ScheduleJob and finish NotConfirm of TaskInstance method invoking ");
		 // sysdate is handed through to the database, so due dates are compared against the
		 // database clock rather than the JVM's clock.
		 String sql = "from org.jbpm.taskmgmt.exe.TaskInstance as ti where ti.name='TConfirm'" +
	        " and ti.end is null and ti.isCancelled = 0 and ti.dueDate < sysdate";
		 List taskInstanceList=this.findAllList(sql);
		 TaskInstance taskInstance = null;
		 for(int i=0;i<taskInstanceList.size();i++){
			 
			 taskInstance = (TaskInstance)taskInstanceList.get(i);
			 //根据jbpm流程id 取出申诉记录的标识id
				 TaskOptContext context = new TaskOptContext();
				 context.setPdname("appeal");
				 context.setTkname("TConfirm");
				 context.setProcId(taskInstance.getProcessInstance().getId());
				 context.setTkId(taskInstance.getId());
				 context.setTransaction("confirm");
				 TblQcAppeal appeal = this.findAppealByProcessId(String.valueOf(taskInstance.getProcessInstance().getId()));
				 // A task with no matching appeal is skipped and stays open, so each later run
				 // finds it again.
				 if(appeal == null){
					 continue;
				 }
				 // The appeal id is passed to the workflow as a context value alongside the
				 // confirm transition.
				 context.setValue("appealId", appeal.getAppealId());
				 WorkflowUtil.endTaskInstance(context);	 		 			  
		 }
	}
	/*
	 *根据流程ID找到申诉记录
	 */
	public TblQcAppeal findAppealByProcessId(String processId) {
		// processId is compared as a string, matching the String.valueOf form that
		// AddDisposeAdvisor writes.
		String sql = "from TblQcAppeal as a where a.processId = ?";
		List list = this.getHibernateTemplate().find(sql, processId);
		// When several appeals share a process id, the first one returned wins; when none do, the
		// method returns null.
		if(list.size() > 0){
			return (TblQcAppeal)list.get(0);	
		}
		return null;
	}

}
