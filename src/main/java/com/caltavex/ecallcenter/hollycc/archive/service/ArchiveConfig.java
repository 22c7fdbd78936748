package com.caltavex.ecallcenter.hollycc.archive.service;

import com.caltavex.ecallcenter.hollycc.archive.model.ArchiveDeclare;
import com.caltavex.ecallcenter.hollycc.archive.model.ArchiveObject;
import com.caltavex.service.system.exception.BusinessException;

import java.util.Collection;

/**
 * 归档配置管理类
 */
public interface ArchiveConfig {
	
	/**
	 * 在spring中配置的bean名称
	 */
	String BEAN_NAME = "cc.archiveConfig";
	
	/**
	 * 获取某个归档任务的归档对象配置明细
	 * @param archiveId 归档任务id
	 * @return 归档对象配置
	 */
	public ArchiveObject getArchiveObject(String archiveId) throws BusinessException;
	
	/**
	 * 获取某个归档任务的界面定义
	 * @param archiveId 归档任务id
	 * @return 
	 */
	public ArchiveDeclare getArchiveDeclare(String archiveId) throws BusinessException;
	
	/**
	 * 获取全部归档任务的界面定义
	 * @return 全部归档任务界面定义
	 */
	public Collection queryAllArchiveDeclare() throws BusinessException;
	
}
