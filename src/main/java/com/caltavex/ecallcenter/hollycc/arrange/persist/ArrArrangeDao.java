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
     * 按天调整座席的排班时间段，调整前检查与前一天、后一天的排班时间段是否冲突。
     * @param userId 座席ID
     * @param date 排班日期，例如：2008-08-08
     * @param afterDate 排班日期的后一天
     * @param beforeDate 排班日期的前一天
     * @param timeIds 新的班次ID，多个以"|"分隔
     */
    void updateArrangeTimes(String userId, String date, String afterDate, 
        String beforeDate, String timeIds);
    
    /**
     * 删除排班的接口
     * @param hql 查出要删除的排班的HQL语句
     */
    void deleteArrange(String hql);

}
