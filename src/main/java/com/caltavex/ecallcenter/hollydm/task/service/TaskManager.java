package com.caltavex.ecallcenter.hollydm.task.service;

import com.caltavex.ecallcenter.hollydm.task.model.DMTask;
import com.caltavex.framework.dao.support.VOResult;

import java.util.List;

/**
 * taskManager接口
 * 
 */
public interface TaskManager {
	public static final String BEAN_NAME = "dm.taskManager";


    public List query(String sample_id);
	        
    public DMTask getNextTaskByUserId(String target, String userId);
    public void finishTask(String userId, boolean callExit);
	public void preExecuteTask(String userId);
	public void executeTask(String userId, boolean callExit);
	public DMTask precontractTask(String userId, String phoneNumber);
	public DMTask cancelPrecontractTask(String userId, boolean make_an_agreement);
	public void withdrawTask(String[] sampleIds);
	public void pressTask(String[] taskIds);
	public void transferPrecontractTask(String taskId, String userId);
	public DMTask get(String taskId);
	public VOResult getStayTaskByPage(String projectId, String userId, int beginpage, int pagesize);
	public VOResult getStayPreContractTaskByPage(String projectId, String userId, int beginpage, int pagesize);

	public VOResult getStayTaskByPage(String projectId, String userId, String dispatnch_id, String timeFrom, String timeTo, int beginpage, int pagesize);
	public VOResult  getDialCountOutTaskByPage(String projectId, String userId, String dispatnch_id, String timeFrom, String timeTo, int beginpage, int pagesize);
	public VOResult  getDialingTaskByPage(String projectId, String userId, String dispatnch_id, String timeFrom, String timeTo, int beginpage, int pagesize);
	public VOResult  getNotDialTaskByPage(String projectId, String userId, String dispatnch_id, String timeFrom, String timeTo, int beginpage, int pagesize);
	public VOResult	 getNotthroughTaskByPage(String projectId, String userId, String dispatnch_id, String timeFrom, String timeTo, int beginpage, int pagesize);
	public VOResult	 getPreContractTaskByPage(String projectId, String userId, String dispatnch_id, String timeFrom, String timeTo, int beginpage, int pagesize);
	public VOResult  getFinishedTaskByPage(String projectId, String userId, String dispatnch_id, String timeFrom, String timeTo, int beginpage, int pagesize);
	public VOResult  getAssignedTaskByPage(String projectId, String userId, String dispatnch_id, String timeFrom, String timeTo, int beginpage, int pagesize);
	public VOResult  getTimeOutTaskByPage(String projectId, String userId, String dispatnch_id, String timeFrom, String timeTo, int beginpage, int pagesize);
	public VOResult getFinishedPreContractTaskByPage(String projectId,String userId, String dispatnch_id, String timeFrom, String timeTo, int beginpage, int pagesize);
	public VOResult getTimeOutPreContractTaskByPage(String projectId,String userId, String dispatnch_id, String timeFrom, String timeTo, int beginpage, int pagesize);
	public VOResult getStayPreContractTaskByPage(String projectId, String userId, String dispatnch_id, String timeFrom, String timeTo, int beginpage, int pagesize);
	public VOResult getUnfinishedTaskByPage(String projectId, String userId,String dispatnch_id, String timeFrom, String timeTo, int beginpage, int pagesize);
	public VOResult getInValidTaskByPage(String projectId, String userId,String dispatnch_id, String timeFrom, String timeTo, int beginpage, int pagesize);
	
	public VOResult getQuotaTaskByPage(String projectId, String userId, int beginpage, int pagesize);
	public VOResult getFinishedQuotaTaskByPage(String projectId, String userId, int beginpage, int pagesize);
}
