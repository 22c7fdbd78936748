package com.caltavex.ecallcenter.hollydm.job.service;

import com.caltavex.ecallcenter.hollydm.job.model.DMJob;
import com.caltavex.framework.dao.support.VOResult;

import java.util.List;

/**
 * 任务管理业务帮助类
 *
 */
public interface JobManager{
	
	/**
	 * bean注入的名称
	 */
	public static final String BEAN_NAME = "dm.jobManager";
	
	/**
	 * 新增任务
	 * @param job 任务对象
	 */
	public void addJob(DMJob job);
	
	/**
	 * 修改任务
	 * @param job 任务对象
	 */
	public void updateJob(DMJob job);
	
	/**
	 * 删除任务
	 * @param jobId 任务ID
	 */
	public void delJob(String jobId);
	
	/**
	 * 删除任务
	 * @param job 任务对象
	 */
	public void delJob(DMJob job);
	
	/**
	 * 获取任务
	 * @param jobId 任务ID
	 * @return 任务对象(DMJob)
	 */
	public DMJob get(String jobId);
	
	/**
	 * 查询任务 - 分页列表
	 * @param job 任务对象(DMJob)
	 * @param beginPage 起始页
	 * @param pageSize 每页显示数
	 * @return 分页对象(VOResult) - 任务对象的List(DMJob)
	 */
	public VOResult queryJob(DMJob job, int beginPage, int pageSize);
	
	/**
	 * 查询任务 - 列表
	 * @param job 任务对象(DMJob)
	 * @return 任务对象的List(DMJob)
	 */
	public List queryJob(DMJob job);
	/**
	 * Looks up the job whose IVR key info matches and returns null when none does; when several
	 * match, the last one the query yields is used.
	 */
	public DMJob getByIvrKeyInfo(String ivrKeyInfo);
}
