/*
 * Listens for task events and copies the call result onto the task's sample as its business state.
 * afterFinish and afterHangup load the task by id, change its sample and then update the task
 * through taskDao. afterHangup also moves the sample to the end of its project's order. onDialing
 * and beforeFinish do nothing, and every method returns 0.
 */
package com.caltavex.ecallcenter.hollydm.sample.service.impl;

import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;
import com.caltavex.ecallcenter.hollydm.sample.model.DMSample;
import com.caltavex.ecallcenter.hollydm.sample.persist.SampleDao;
import com.caltavex.ecallcenter.hollydm.task.model.DMTask;
import com.caltavex.ecallcenter.hollydm.task.persist.TaskDao;
import com.caltavex.ecallcenter.hollydm.workbench.service.TaskListener;

import org.apache.log4j.Logger;

public class SampleBizStateSynchronizer implements TaskListener {
    private static Logger log = Logger.getLogger(SampleBizStateSynchronizer.class);

    private TaskDao taskDao;
    private SampleDao sampleDao;
    
    public int onDialing(String sampleId, String calledNo, String projectId, String projectType) {
        return 0;
    }

    public int beforeFinish(String taskId, String projectId) {
        return 0;
    }

    public int afterFinish(String taskId, String projectId, String callResult) {
        log.info("外拨任务执行结束,更新样本业务状态开始:[" + callResult + "");
        DMTask task = taskDao.get(taskId);
        DMSample sample = task.getSample();
        // A null result leaves the state as it was, but the task is still updated.
        if (callResult != null) {
            sample.setBizState(callResult);
        }
        taskDao.update(task);
        log.info("");
        return 0;
    }

    public int afterHangup(ServiceRecord serviceRecord, String taskId, String callResult) {
    	log.info("软电话挂机,更新样本业务状态开始:[" + callResult + "");
    	DMTask task = taskDao.get(taskId);
    	DMSample sample = task.getSample();
    	// The maximum is read before the change. With a maximum of 7 and a non-null result, the
    	// sample gets order 8, one past the project's current highest. A null result leaves both
    	// the state and the order as they were.
    	int order = sampleDao.getMaxSampleOrder(sample.getProjectId());
    	if (callResult != null) {
    		sample.setBizState(callResult);
    		order++;
    		sample.setOrder(order);
    	}
    	taskDao.update(task);
    	log.info("");
    	return 0;
    }

    public TaskDao getTaskDao() {
        return taskDao;
    }

    public void setTaskDao(TaskDao taskDao) {
        this.taskDao = taskDao;
    }

	public SampleDao getSampleDao() {
		return sampleDao;
	}

	public void setSampleDao(SampleDao sampleDao) {
		this.sampleDao = sampleDao;
	}

    
}
