package com.caltavex.ecallcenter.hollycc.archive.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.system.exception.BusinessException;

import java.util.List;
import java.util.Map;

/**
 * 归档管理器
 */
public interface ArchiveManager {

	/**
	 * bean名称
	 */
	public static final String BEAN_NAME = "cc.archiveManager";
	
	/**
	 * 按归档任务要求进行归档
	 * @param archiveId 归档任务id
	 * @param preDefineCause 预定义的归档条件(SQL条件子句)，可为空
	 * @param parameters 归档参数
	 * @return true归档成功 false归档失败
	 * @throws BusinessException 归档过程发生异常
	 */
	public boolean archive(String archiveId,String preDefineCause,Map parameters)throws BusinessException;
	
	/**
	 * 查询归档任务的所有历史执行记录
	 * @param archiveId 归档任务id
	 * @param beginPage 页码(从1开始)
	 * @param pageSize 每页记录数
	 * @return 归档历史
	 * @throws BusinessException 过程发生异常
	 */
	public VOResult queryArchiveHistory(String archiveId,int beginPage,int pageSize)throws BusinessException;
	
	/**
	 * 按条件查询某个归档任务归档过的记录
	 * @param archiveId 归档任务id
	 * @param archiveHistoryId 归档历史id，为空则不限
	 * @param whereCause 查询条件(SQL条件子句)，为空则不限条件
	 * @return 查询结果
	 * @throws BusinessException 查询归档记录时发生异常
	 */
	public List queryArchiveRecord(String archiveId,String archiveHistoryId,String whereCause)throws BusinessException;
	
	/**
	 * 按条件分页查询某个归档任务归档过的记录
	 * @param archiveId 归档任务id
	 * @param archiveHistoryId 归档历史id，为空则不限
	 * @param whereCause 查询条件(SQL条件子句)，为空则不限条件
	 * @return 查询结果
	 * @throws BusinessException 查询归档记录时发生异常
	 */
	public VOResult queryArchiveRecord(String archiveId,String archiveHistoryId,String whereCause,int beginPage,int pageSize)throws BusinessException;
}
