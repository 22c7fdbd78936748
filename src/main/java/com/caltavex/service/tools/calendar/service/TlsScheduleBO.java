package com.caltavex.service.tools.calendar.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.tools.calendar.model.CCTlsSchedule;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * query and queryPage take startDate as yyyy-MM-dd text, while queryTlsScheduleMap takes a
 * Calendar. Deletion is physical. queryTlsScheduleList runs the HQL it is given.
 */
public interface TlsScheduleBO {
    public static final String beanId = "tlsScheduleBO";
    
    /**
     * Each value equals the number of days it names, for example SIGN_WEEK is 7.
     */
    public static final int SIGN_ONEDAY = 1;
    public static final int SIGN_TWODAY = 2;
    public static final int SIGN_THREEDAY = 3;
    public static final int SIGN_FIVEDAY = 5;
    public static final int SIGN_WEEK = 7;

    /**
     * 根据日程信息新增
     * @param tlsSchedule
     */
    public void createTlsSchedule(CCTlsSchedule tlsSchedule);

    /**
     * 根据日程信息更新
     * @param tlsSchedule
     */
    public void updateTlsSchedule(CCTlsSchedule tlsSchedule);

    /**
     * 根据日程主键物理删除日程
     * @param sid
     */
    public void deleteTlsSchedule(Serializable sid);

    /**
     * 根据日程信息创建或者更新
     * @param tlsSchedule
     */
    public void saveOrUpdateTlsSchedule(CCTlsSchedule tlsSchedule);

    /**
     * 更新完成日程标志
     * @param scheduleId
     */
    public void updateForFinishTlsSchedule(Serializable scheduleId);

    /**
     * 根据HQL语句取得日程清单
     * @param hql
     * @return
     */
    public List queryTlsScheduleList(String hql);
    
    /**
     * 查询userId在startTime开始、一周之内的日程清单
     * @param userId
     * @param startTime
     * @param sign
     * @return
     */
    public Map queryTlsScheduleMap(String userId, Calendar startTime, int sign);
    
    /**
     * 查询userId在startDate当天开始的日程清单
     * @param userId
     * @param startDate : 格式 yyyy-MM-dd
     * @param sign
     * @return
     */
    public Map query(String userId, String startDate, int sign);

    /**
     * 根据主键获取日程信息
     * @param scheduleId
     * @return
     */
    public CCTlsSchedule getTlsSchedule(Serializable scheduleId);

    /**
     * 日程日志分页查询
     * @param condition
     * @param pageNo
     * @param pageSize
     * @return
     */
    public VOResult findPageResult(String condition, int pageNo, int pageSize);
    
    /**
     * 日程日志分页查询
     * @param userId
     * @param startDate : 格式 yyyy-MM-dd
     * @param sign
     * @return
     */
    public Map queryPage(String userId, String startDate, int sign);

}
