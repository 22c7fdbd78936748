package com.caltavex.service.log.persist;

import com.caltavex.framework.dao.support.VOResult;

/**
 * 登录日志管理声明
 * 
 * 
 */
public interface LogonDAO {

    /**
     * 根据起始页，行数，限制条件，排序字段和排序方法得到登陆日志结果集
     * 
     * @param conditions
     *            查询时使用的条件，不包含排序语句，查询语句采用hql
     * @param orderProperty
     *            排序字段
     * @param order
     *            排序方法
     * @param beginPage
     *            起始页
     * @param rows
     *            行数
     * @return VOResult 查询结果
     */
    public VOResult qryLogon(String conditions[], String orderProperty,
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
