/*
 * Declares the task service that the web layer fetches by bean name, for operations on single
 * tasks and for paged task listings. Single-task operations take a task id, or an array of ids for
 * the bulk withdraw and press calls, and some return a DMTask. Listing methods return a VOResult
 * page chosen by a begin page and a page size. Most listings are also narrowed by project, user,
 * batch number and a from/to time range passed as strings.
 */
package com.caltavex.ecallcenter.hollydm.task.service;

import com.caltavex.ecallcenter.hollydm.task.model.DMTask;
import com.caltavex.framework.dao.support.VOResult;

import java.util.List;

/**
 * taskManager接口
 * 
 */
public interface TaskManager {
	/**
	 * Bean name that TaskAction passes to getBean before every call, so the implementation must be
	 * registered under exactly this name.
	 */
	public static final String BEAN_NAME = "dm.taskManager";


    /**
     * Takes a sample id and returns a plain List, which TaskAction puts straight into the request
     * as the task list for that sample.
     */
    public List query(String sample_id);
	        
    public DMTask getNextTaskByUserId(String projectId, String userId);
    public void finishTask(String taskId, boolean isRemend);
	public void preExecuteTask(String taskId);
	public void executeTask(String taskId, boolean isCallIn);
	public DMTask precontractTask(String taskId, String precontractTime);
	public DMTask cancelPrecontractTask(String taskId, boolean isCompleteSample);
	public void withdrawTask(String[] taskIds);
	public void pressTask(String[] taskIds);
	public void transferPrecontractTask(String taskId, String userId);
	public DMTask get(String taskId);
	/**
	 * Shorter overload with only project, user and paging; TaskAction calls the filtered overload
	 * below.
	 */
	public VOResult getStayTaskByPage(String projectId, String userId, int beginpage, int pagesize);
	public VOResult getStayPreContractTaskByPage(String projectId, String userId, int beginpage, int pagesize);

	/**
	 * Every filtered listing from here down takes batchNo before timeFrom and timeTo, so callers
	 * must pass arguments in that order whatever order they read them in.
	 */
	public VOResult getStayTaskByPage(String projectId, String userId, String batchNo, String timeFrom, String timeTo, int beginpage, int pagesize);
	public VOResult  getDialCountOutTaskByPage(String projectId, String userId, String batchNo, String timeFrom, String timeTo, int beginpage, int pagesize);
	public VOResult  getDialingTaskByPage(String projectId, String userId, String batchNo, String timeFrom, String timeTo, int beginpage, int pagesize);
	public VOResult  getNotDialTaskByPage(String projectId, String userId, String batchNo, String timeFrom, String timeTo, int beginpage, int pagesize);
	public VOResult	 getNotthroughTaskByPage(String projectId, String userId, String batchNo, String timeFrom, String timeTo, int beginpage, int pagesize);
	public VOResult	 getPreContractTaskByPage(String projectId, String userId, String batchNo, String timeFrom, String timeTo, int beginpage, int pagesize);
	public VOResult  getFinishedTaskByPage(String projectId, String userId, String batchNo, String timeFrom, String timeTo, int beginpage, int pagesize);
	public VOResult  getAssignedTaskByPage(String projectId, String userId, String batchNo, String timeFrom, String timeTo, int beginpage, int pagesize);
	public VOResult  getTimeOutTaskByPage(String projectId, String userId, String batchNo, String timeFrom, String timeTo, int beginpage, int pagesize);
	public VOResult getFinishedPreContractTaskByPage(String projectId,String userId, String batchNo, String timeFrom, String timeTo, int beginpage, int pagesize);
	public VOResult getTimeOutPreContractTaskByPage(String projectId,String userId, String batchNo, String timeFrom, String timeTo, int beginpage, int pagesize);
	public VOResult getStayPreContractTaskByPage(String projectId, String userId, String batchNo, String timeFrom, String timeTo, int beginpage, int pagesize);
	public VOResult getUnfinishedTaskByPage(String projectId, String userId,String batchNo, String timeFrom, String timeTo, int beginpage, int pagesize);
	public VOResult getInValidTaskByPage(String projectId, String userId,String batchNo, String timeFrom, String timeTo, int beginpage, int pagesize);
	
	/**
	 * Quota listings are keyed by project and quota id alone, with no user, batch or time filter.
	 */
	public VOResult getQuotaTaskByPage(String projectId, String quotaId, int beginpage, int pagesize);
	public VOResult getFinishedQuotaTaskByPage(String projectId, String quotaId, int beginpage, int pagesize);
}
