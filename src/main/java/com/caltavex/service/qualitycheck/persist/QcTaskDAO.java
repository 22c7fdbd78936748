/*
 * Declares the persistence contract for quality-check task records, CCQcScoreTask: saving one
 * record and loading one by primary key.
 */
package com.caltavex.service.qualitycheck.persist;

import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.service.qualitycheck.model.CCQcScoreTask;

import java.io.Serializable;

public interface QcTaskDAO extends IBaseDAO {

	/**
	 *  保存(修改)单条质检工单记录
	 * @param qcTask：质检任务对象
	 */
	public void saveQcTask(CCQcScoreTask qcTask);
	
	/**
	 * 获取单条质检工单对象
	 * @param task_id  质检工单ID
	 */
	public Object getQcTask(Serializable task_id);

}
