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
     * @功能: 查询某月的所有排班信息数据
     * @param 年份,月份,班组ID(空串则不限),用户ID(空串则不限)
     * @return  map map对象 key=用户ID, value=该月每日(1-31)的班次ID数组, 同日多个班次以"|"分隔
     * @throws ArrangeException
     */
	public Map QueryArrangeMap(String Year, String Month, String ClassGroupId, String UserId)
			throws ArrangeException;
	
	/**
     * @功能: 查询某月指定用户的所有排班信息数据
     * @param 年份,月份,用户ID列表
     * @return  map map对象 key=用户ID, value=该月每日(1-31)的班次ID数组, 同日多个班次以"|"分隔
     */
	public Map QueryArrangeMap(String Year, String Month, List UserList) 
		throws ArrangeException;
	
    /**
     * @功能: 条件查询排班信息
     * @param ArrDate : 排班日期
     * @param UserId : 用户ID
     * @return  List 查询结果集
     */
	@SuppressWarnings("unchecked")
	public List QueryArrange(String ArrDate,String UserId) throws ArrangeException;
}
