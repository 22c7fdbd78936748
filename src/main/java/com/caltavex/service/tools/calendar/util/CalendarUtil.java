/*
 * Fetches the schedule business object, queries the logged-in user's entries for today's
 * short-style date with argument 1, and returns the list stored under that same date key, or null
 * when the map lacks it.
 */
package com.caltavex.service.tools.calendar.util;

import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.tools.calendar.service.TlsScheduleBO;

import java.util.List;
import java.util.Map;

/**
 * 日程处理实用类
 *
 */
public class CalendarUtil {
    /**
     * 获取今日日程
     * @return List<CCTlsSchedule>
     */
    public static List getTodayCalendar(){
        TlsScheduleBO scheduleBO = (TlsScheduleBO) DefaultBeanFactory.getBean("tlsScheduleBO");
        String currentDate = DateUtil.getCurrentDateShortStyle();
        Map todayMap = scheduleBO.query(LoginUtil.getUserId(), currentDate, 1);
        return (List)todayMap.get(currentDate);
    }
}
