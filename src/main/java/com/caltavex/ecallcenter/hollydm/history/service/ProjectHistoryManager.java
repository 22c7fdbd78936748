package com.caltavex.ecallcenter.hollydm.history.service;

import com.caltavex.ecallcenter.hollydm.history.model.ArcBackupTask;

public interface ProjectHistoryManager {
	// 项目备份管理BEAN Id
	public static final String BEAN_NAME = "dm.projectHistoryManager";

	/**
	 * 归档所有项目表、样本表、任务表的数据
	 * 
	 * @param projectIds
	 */
	public String backup(String[] projectIds);

	/**
	 * 项目归档
	 * 
	 * @return
	 */
	public ArcBackupTask beginBackup();

	/**
	 * 项目归档结束
	 * 
	 * @param projectIds
	 * @param backupTask
	 * @return
	 */
	public String endBackup(String[] projectIds, ArcBackupTask backupTask);

}
