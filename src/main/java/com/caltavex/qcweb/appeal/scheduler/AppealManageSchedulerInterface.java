/*
 * Contract for ending overdue appeal confirmation tasks and for finding an appeal by its workflow
 * process id.
 */
package com.caltavex.qcweb.appeal.scheduler;

import com.caltavex.qcweb.appeal.po.TblQcAppeal;

public interface AppealManageSchedulerInterface {
	/**
	 * 完成超时未确认的任务
	 */
	public void finishNotConfirmTask();
	
	public TblQcAppeal findAppealByProcessId(String processId);
}
