package com.caltavex.ecallcenter.hollycc.workstat.service;

import java.util.Map;

/**
 * @description :待办，已办统计源接口。所有的统计源都需要实现该接口。
 *              <BR />
 *              1:统计已完成的统计对项;<BR />
 *              2:统计未完成的统计对项。
 */
public interface Statisticsable {

	/**
	 * 统计已完成的对项
	 * 
	 * @param statObjectId
	 *            统计对项ID，必须是和状态对象的ID一致。
	 * @param startTime
	 *            查询起始时间
	 * @param endTime
	 *            查询结束时间
	 * @param otherParams
	 *            其他参数
	 * @return 已完成数量
	 */
	public int getCompleteNum(String statObjectId, String startTime,
			String endTime, Map otherParams);

	/**
	 * 统计未完成的对项
	 * 
	 * @param statObjectId
	 *            统计对项ID，必须是和状态对象的ID一致。
	 * @param otherParams
	 *            其他参数
	 * @return 待完成数量
	 */
	public int getUndoNum(String statObjectId, Map otherParams);

}
