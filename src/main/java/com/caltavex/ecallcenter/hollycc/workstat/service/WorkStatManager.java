package com.caltavex.ecallcenter.hollycc.workstat.service;

import com.caltavex.ecallcenter.hollycc.common.commonmanager.CommonManager;
import com.caltavex.ecallcenter.hollycc.workstat.model.StatisticsObject;
import com.caltavex.service.system.exception.BusinessException;

import java.util.List;
import java.util.Map;

/**
 * @description : 工作状态管理器，负责对工作量的统计。对工作数量的统计实际上是调用已实现数量统计接口的
 *              对象来实现的，这里仅仅做统一管理
 */
public interface WorkStatManager extends CommonManager {

	/** BEAN_ID */
	public static final String BEAN_ID = "cc.workstatmanager";

	/**
	 * 根据类型获取有效的统计对项
	 * 
	 * @param type
	 *            类型
	 * @return 统计对象列表
	 */
	public List getVaildStatObject(String type);

	/**
	 * 根据统计对项的ID获取统计对项的VO对象<br>
	 * 
	 * @param id
	 *            统计对项的ID
	 * @return 统计对项VO
	 * @throws BusinessException 自定义异常
	 */
	public StatisticsObject getStatisticsObject(String id)
			throws BusinessException;

	/**
	 * 获取所有的统计数<br>
	 * 
	 * @param type
	 *            类型
	 * @param startTime
	 *            开始时间
	 * @param endTime
	 *            结束时间
	 * @param otherCondition
	 *            其他条件
	 * @return 一个Map，以statObjectId为key，对应的数值为value
	 * @throws BusinessException 自定义异常
	 */
	public Map getStatDoneNum(String type, String startTime, String endTime,
			Map otherCondition) throws BusinessException;

	/**
	 * 获取已完成数量。注：本方法内部会利用Statisticsable接口的对象来统计数量。
	 * 
	 * @param statObjectId
	 *            统计对象Id
	 * @param startTime
	 *            开始时间
	 * @param endTime
	 *            结束时间
	 * @param otherCondition
	 *            其他条件
	 * @return 数量
	 * @throws BusinessException
	 *             自定义异常
	 */
	public int getSingleStatDoneNum(String statObjectId, String startTime,
			String endTime, Map otherCondition) throws BusinessException;

	/**
	 * 获取所有的统计数<br>
	 * 
	 * @param type
	 *            类型
	 * @param otherCondition
	 *            其他条件
	 * @return 一个Map，以statObjectId为key，对应的数值为value
	 * @throws BusinessException
	 *             自定义异常
	 */
	public Map getStatUndoNum(String type, Map otherCondition)
			throws BusinessException;

	/**
	 * 获取待完成数量。注：本方法内部会利用Statisticsable接口的对象来统计数量。
	 * 
	 * @param statObjectId
	 *            统计对象Id
	 * @param otherCondition
	 *            其他条件
	 * @return 数量
	 * @throws BusinessException
	 *             自定义异常
	 */
	public int getSingleStatUndoNum(String statObjectId, Map otherCondition)
			throws BusinessException;

}
