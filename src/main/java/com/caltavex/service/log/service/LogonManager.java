package com.caltavex.service.log.service;

import com.caltavex.framework.dao.support.VOResult;

/**
 * 登陆日志管理声明
 * 
 * 
 */
public interface LogonManager {

    /**
     * 得到数据集
     * 
     * @param conditions
     *            查询时使用的条件，不包含排序语句，查询语句采用hql
     * @param orderProperty
     *            排序字段
     * @param order
     *            排序方法
     * @param beginPage
     *            当前页数
     * @param rows
     *            查询的行数
     * @return VOResult 查询结果
     */
    public VOResult getLogon(String conditions[], String orderProperty,
            String order, int beginPage, int rows);

    /**
     * 根据logonId得到一条日志记录
     * 
     * @param logonId
     *            一条登陆日志的唯一标识
     * @return VOResult 查询结果
     */
    public VOResult qryOneLog(String logonId);

    /**
     * 根据logonId和其他条件查询签出日志记录
     * 
     * @param logonId
     *            一签入记录时的标识
     * @param beginPage
     *            起始页
     * @param rows
     *            行数
     * @return VOResult 查询结果
     */
    public VOResult qrySignin(String logonId, int beginPage, int rows);

}
