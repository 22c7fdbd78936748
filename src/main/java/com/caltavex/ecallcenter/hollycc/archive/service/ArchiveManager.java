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
	 * @param batchCode 归档批次号
	 * @param parameters 归档参数
	 * @return true归档成功 false归档失败
	 * @throws BusinessException 归档过程发生异常
	 */
	public boolean archive(String archiveId,String batchCode,Map parameters)throws BusinessException;
	
	/**
	 * 查询归档任务的所有历史执行记录
	 * @param archiveId 归档任务id
	 * @param offset 分页开始位置
	 * @param length 分页获取长度
	 * @return 归档历史
	 * @throws BusinessException 过程发生异常
	 */
	public VOResult queryArchiveHistory(String archiveId,int offset,int length)throws BusinessException;
	
	/**
	 * 查询某个范围内某个归档任务归档过的记录
	 * @param archiveId 归档任务id
	 * @param startTime 开始日期
	 * @param endTime 结束日期
	 * @return 查询结果
	 * @throws BusinessException 查询归档记录时发生异常
	 */
	public List queryArchiveRecord(String archiveId,String startTime,String endTime)throws BusinessException;
	
	/**
	 * 查询某个范围内某个归档任务归档过的记录
	 * @param archiveId 归档任务id
	 * @param startTime 开始日期
	 * @param endTime 结束日期
	 * @return 查询结果
	 * @throws BusinessException 查询归档记录时发生异常
	 */
	public VOResult queryArchiveRecord(String archiveId,String startTime,String endTime,int offset,int length)throws BusinessException;
}
