package com.caltavex.ecallcenter.hollycc.arrange.service;

import com.caltavex.ecallcenter.hollycc.arrange.exception.ArrangeException;
import com.caltavex.ecallcenter.hollycc.arrange.model.CCArrArrange;
import com.caltavex.ecallcenter.hollycc.arrange.model.CCArrClassGroup;
import com.caltavex.ecallcenter.hollycc.arrange.model.CCArrTime;
import com.caltavex.framework.dao.support.VOResult;

import java.util.List;
import java.util.Map;

/**
 * @Title: 排班设置管理接口
 */

public interface ArrangeSetManager {
	/** Spring容器中的Bean Id */
	public static final String BEAN_ID = "arrangeSetManager";
	

    /**
     * @功能: 新增时间段信息
     * @param arrTime : 时间段信息
     */
	void addArrTime(CCArrTime arrTime) throws ArrangeException;
	
    /**
     * @功能: 删除时间段信息
     * @param arrTimeId : 时间段ID
     */
	void delArrTime(String arrTimeId) throws ArrangeException;
	
	/**
     * @功能: 取出时间段信息
     * @param arrTimeId : 时间段ID
     * @return CCArrTime 排班时间段信息
     */
	CCArrTime getArrTimeForUpdate(String arrTimeId) throws ArrangeException;
	
    /**
     * @功能: 更改为有效状态
     * @param arrTimeId : 时间段ID
     */
	void renewArrTime(String arrTimeId) throws ArrangeException;
	
    /**
     * @功能: 更新时间段信息
     * @param arrTime : 时间段信息
     */
	void updateArrTime(CCArrTime arrTime) throws ArrangeException;
	
    /**
     * @功能: 查询所有时间段信息
     * @param CCArrTime : 查询条件对象
     * @return   返回满足条件的所有CCArrTime数据对象
     */
	List findArrTimes(CCArrTime arrTime) throws ArrangeException;

    /**
     * @功能: 条件查询时间段信息
     * @param CCArrTime : 查询条件对象
     * @param int : 查询页码
     * @param int : 查询每页记录数
     * @return  返回满足条件的制定页码范围内容的CCArrTime数据对象
     */
	VOResult findArrTime(CCArrTime arrTime, int pageIndex, int pageSize) throws ArrangeException;
	
    /**
     * @功能: 查询有效的所有时间段信息
     * @param CCArrTime : 查询条件对象
     * @return   返回满足条件的所有CCArrTime数据对象
     */
	List findArrTime(CCArrTime arrTime) throws ArrangeException;

    /**
     * @功能: 查询可选的时间段信息
     * @param CCArrTime : 查询条件对象
     * @return   返回满足条件的所有CCArrTime数据对象
     */
	List findSelectArrTime(CCArrTime arrTime) throws ArrangeException;

    /**
     * @功能: 新增排班班组信息
     * @param classGroup : 排班班组信息
     * @param reptdayMap : 对应班组每天的排班时间段
     */
	void addClassGroup(CCArrClassGroup classGroup,Map reptdayMap) throws ArrangeException;
	
    /**
     * @功能: 更新排班班组信息
     * @param classGroup : 排班班组信息
     * @param reptdayMap : 对应班组每天的排班时间段
     */
	void updateClassGroup(CCArrClassGroup classGroup,Map reptdayMap) throws ArrangeException;
	
    /**
     * @功能: 失效排班班组信息
     * @param ClassGroupID : 班组ID
     */
	void deleteClassGroup(String ClassGroupID) throws ArrangeException;
	
    /**
     * @功能: 有效排班班组信息
     * @param ClassGroupID : 班组ID
     */
	void renewClassGroup(String ClassGroupID) throws ArrangeException;
	
    /**
     * @功能: 查询所有班组信息
     * @param CCArrClassGroup : 查询条件对象
     * @return   返回满足条件的所有CCArrClassGroup数据对象
     */
	List findClassGroup(CCArrClassGroup classGroup) throws ArrangeException;
	
    /**
     * @功能: 条件查询班组信息
     * @param CCArrClassGroup : 查询条件对象
     * @return  VOResult 查找结果对象
     */
	VOResult findClassGroup(CCArrClassGroup classGroup, int pageIndex, int pageSize) throws ArrangeException;
	
    /**
     * @功能: 取出班组信息
     * @param ClassGroupId 班组ID
     * @return map 班组信息及其每天的时间段
     */
    Map getClassGroup(String ClassGroupId) throws ArrangeException;
	

    /**
     * @功能: 制定班组下的用户信息
     * @param ClassGroupId班组ID
     * @return 用户列表
     */
    List queryClassGroupUser(String ClassGroupId) throws ArrangeException;

    /**
     * @功能: 按条件查询用户信息
     * @param userinfo 查询条件(deptMent,userGroup,skillGroup,userStatus,userName)
     * @param isAll 为"0"时只查询尚未加入任何班组的用户
     * @return 用户列表
     */
    List queryUser(Map userinfo,String isAll) throws ArrangeException;
    
    /**
     * @功能: 删除班组指定用户的信息
     * @param ClassGroupId班组ID,UserId 用户ID
     */
    void deleteClassGroupUser(String ClassGroupId,String UserId) throws ArrangeException;
    
    /**
     * @功能: 给班组添加用户
     * @param ClassGroupId班组ID,UserIds 用户ID
     */
    void addUser(String ClassGroupId,String[] UserIds) throws ArrangeException;
    
    
    /**
     * @功能: 新增排班信息
     * @param Arrange : 排班数据信息
     */
	void addArrange(Map Arrange) throws ArrangeException;

	/**
     * @功能: 删除排班信息
     * @param LogId 排班记录(CCArrLog)ID
     */
	void deleteArrange(String LogId) throws ArrangeException;
	/**
     * @功能: 按天调整用户的排班时间段
     * @param UserId 用户ID,date 排班日期,afterDate 后一天,beforeDate 前一天,TimeIds 时间段集合
     */
	void updateArrangeTimes(String UserId, String date,String afterDate,String beforeDate,
			String TimeIds) throws ArrangeException;

    /**
     * @功能: 修改排班信息
     * @param Arrange : 排班数据信息
     */
	void updateArrange(CCArrArrange cCArrArrange) throws ArrangeException;

	/**
     * @功能: 查询获得排班信息
     * @param 排班日期,用户ID,班次ID
     * @return  排班信息
     */
	CCArrArrange getArrange(String ArrDate,String UserId, String ArrTime) throws ArrangeException;
    
	/**
	 * @Title: 获得用户可以签入或者签出的时间段
     * @Function: querySigninArrTime
     * @return: map 可以签入或者签出时间段信息
	 */
	public Map querySigninArrTime(String UserId) throws ArrangeException;
	
    /**
     * @功能: 签入操作
     * @param UserId : 用户ID
     */
	public void arrSignIn(String ArrDate, String UserId, String ArrTime) throws ArrangeException;
	
    /**
     * @功能: 签出操作
     * @param UserId : 用户ID
     */
	public void arrSignOut(String ArrDate, String UserId, String ArrTime) throws ArrangeException;
}
