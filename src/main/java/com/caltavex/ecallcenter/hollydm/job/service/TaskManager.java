package com.caltavex.ecallcenter.hollydm.job.service;

import com.caltavex.ecallcenter.hollydm.job.model.DMJobTask;
import com.caltavex.ecallcenter.hollydm.job.web.struts.form.JobTaskForm;
import com.caltavex.framework.dao.support.VOResult;

import java.util.List;

/**
 * 任务明细管理业务帮助类
 *
 */
public interface TaskManager {
	/**
	 * bean注入的名称
	 */
	public static final String BEAN_ID = "dm.jobTaskManager";
	
	/**
	 * 新增任务明细
	 * @param task 任务明细对象
	 * @return 任务明细ID
	 */
	public String addTask(DMJobTask task);
	
	/**
	 * 新增任务
	 * @param callNo 呼叫号码
	 * @param jobId 任务ID
	 * @param businessId 业务ID
 	 * @param tiketId 工单ID
 	 * @param callObjectType 被叫对象类型
     * @param callObjectId 被叫对象ID
     * @param startTime 开始时间
     * @param stopTime 结束时间
     * @param maxCount 最大重试次数
     * @param args 参数
	 * @return 任务明细ID
	 */
	public String getTaskId(String callNo, String jobId, String businessId, String tiketId, String callObjectType, String callObjectId, String startTime, String stopTime, String maxCount, String args);
	
	/**
	 * 修改任务明细
	 * @param task 任务对象(DMJobTask)
	 */
	public void updateTask(DMJobTask task);
	
	/**
	 * 删除任务明细
	 * @param taskId 任务明细ID
	 */
	public void delTask(String taskId);
	
	/**
	 * 删除任务明细
	 * @param task 任务明细对象
	 */
	public void delTask(DMJobTask task);
	
	/**
	 * 获取任务明细
	 * @param taskId 任务明细ID
	 * @return 任务明细对象
	 */
	public DMJobTask get(String taskId);
	
	/**
	 * 查询任务明细 - 分页列表
	 * @param form 查询表单(JobTaskForm)
	 * @param beginPage 起始页
	 * @param pageSize 每页显示数
	 * @return 分页对象(VOResult) - 任务明细对象的List(DMJobTask)
	 */
	public VOResult queryTask(JobTaskForm form, int beginPage, int pageSize);
	
	
	/**
	 * 获取待拨打列表
	 * @param form 查询表单(JobTaskForm)
	 * @param beginPage 起始页
	 * @param pageSize 每页显示数
	 * @return 分页对象(VOResult) - 任务明细对象的List(DMJobTask)
	 */
	public VOResult queryTodialTask(JobTaskForm form, int beginPage,
			int pageSize);
	
	/**
	 * 查询任务明细 - 列表
	 * @param task 任务明细对象(DMJobTask)
	 * @return 任务对象的List(DMJobTask)
	 */
	public List queryTask(DMJobTask task);
	
	
	
	
}
