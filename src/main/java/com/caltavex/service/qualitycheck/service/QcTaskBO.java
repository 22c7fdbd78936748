package com.caltavex.service.qualitycheck.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.qualitycheck.model.CCQcScoreTask;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public interface QcTaskBO {
	
	/**
	 * 增加一条新质检任务记录
	 * @param qcTask:对质检任务对象
	 */
	public void createQcTask(CCQcScoreTask qcTask);
    /**
     * 修改一条质检任务记录
     * @param qcTask:对质检任务对象
     */
	public void updateQcTask(CCQcScoreTask qcTask);

	public void saveOrUpdateQcTask(CCQcScoreTask qcTask);
	
	/**
	 * 关闭指定ID的质检任务信息
	 * @param id：CCQcScoreTask主键ID
	 */
	public void updateForCloseQcTask(Serializable id);
	
	/**
	 * 根据条件查询质检任务信息
	 * @param hql：查询语句
	 * @return List
	 */
	public List queryQcTaskList(String hql);
	
	/**
	 * 根据主键获取质检任务信息
	 * @param id：CCQcScoreTask主键ID
	 * @return CCQcScoreTask对象
	 */
	public CCQcScoreTask getQcTask(Serializable id);
	
	
	/**
	 * 根据条件分页查询质检计划信息
	 * @param hql：查询语句
	 * @return VOResult对象
	 */
	public VOResult findPageResult(String hql, int beginPage, int pageSize);
	
	/**
	 * 获取已启用的质检任务信息MAP集合
	 * @return HashMap
	 */
	public HashMap getQcTaskSelectMap();
	
	
	/**
	 * 获取未关闭的质检任务信息MAP集合
	 * @return HashMap
	 */
	public HashMap getQcTaskOpenMap();
}
