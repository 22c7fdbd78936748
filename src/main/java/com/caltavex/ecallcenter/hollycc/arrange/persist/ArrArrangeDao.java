package com.caltavex.ecallcenter.hollycc.arrange.persist;

import com.caltavex.framework.dao.IBaseDAO;

/**
 * <pre>
 * <b>For </b> 排班的DAO接口
 * </pre>
 */
public interface ArrArrangeDao extends IBaseDAO {
    
    /**
     * 更新排班时间安排的接口
     * 受最晚最早开班/下班时间的影响，需要更新排班安排的时间。
     * @param arrDate 排班日期，例如：2008-08-08
     * @param userId 座席ID，可为空，为空则更新所有座席
     * @param timeId 班次ID，可为空，为空则更新所有班次
     * @param latestOpenTime 最晚开班时间，例如：20:00
     * @param earliestCloseTime 最早下班时间，例如：19:00
     */
    void updateArrangeTimes(String arrDate, String userId, String timeId, 
        String latestOpenTime, String earliestCloseTime);
    
    /**
     * 删除排班的接口
     * @param arrDate 排班日期
     */
    void deleteArrange(String arrDate);

}
