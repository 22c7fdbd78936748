package com.caltavex.ecallcenter.hollycc.arrange.service;

import com.caltavex.ecallcenter.hollycc.arrange.exception.ArrangeException;

import java.util.List;
import java.util.Map;

/**
 * @Title: 排班管理查询接口
 */

public interface ArrangeQueryManager {
	/** Spring容器中的Bean Id */
	public static final String BEAN_ID = "arrangeQueryManager";
    
	/**
     * @功能: 查询月 和 周 的所有排班信息数据
     * @param 用户ID,排班日期
     * @return  map map对象 key=指定日期, value=CCArrArrange信息
     * @throws ArrangeException
     */
	public Map QueryArrangeMap(String UserId, String BeginDate, String EndDate, String TypeFlag)
			throws ArrangeException;
	
	/**
     * @功能: 查询月 和 周 的所有排班信息数据
     * @param 班组ID,排班日期
     * @return  map map对象 key=指定日期, value=CCArrArrange信息
     */
	public Map QueryArrangeMap(String ClassGroupID, String typeFlag, List beginEndDateList) 
		throws ArrangeException;
	
    /**
     * @功能: 条件查询排班信息
     * @param UserId : 用户ID
     * @param ArrDate : 排班日期
     * @return  List 查询结果集
     */
	@SuppressWarnings("unchecked")
	public List QueryArrange(String UserId,String ArrDate) throws ArrangeException;
}
