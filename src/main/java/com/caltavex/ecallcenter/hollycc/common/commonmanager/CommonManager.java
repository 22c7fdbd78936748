package com.caltavex.ecallcenter.hollycc.common.commonmanager;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.system.exception.BusinessException;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/**
 * 通用的Manager接口， 也就是CRUD，适用于没有特殊业务逻辑的功能实现。
 */
public interface CommonManager {
    /**
     * spring配置指定beanid.
     */
    public final static String BEAN_ID = "cc.common.commonManager";

    /**
     * 新增一个持久化对象
     * 
     * @param object
     *            持久化pojo的对象
     * @throws BusinessException
     *             错误对象
     */
    public void add(Object object)
        throws BusinessException;

    /**
     * 更新一个持久化对象
     * 
     * @param object
     *            持久化pojo的对象
     * @throws BusinessException
     *             错误对象
     */
    public void update(Object object)
        throws BusinessException;

    /**
     * 根据持久化pojo的class和对象主键，删除一个对象
     * 
     * @param clazz
     *            持久化pojo的class
     * @param id
     *            主键
     * @throws BusinessException
     *             错误对象
     */
    public void delete(Class clazz, Serializable id)
        throws BusinessException;

    /**
     * 根据持久化pojo的class和对象主键，获取一个对象
     * 
     * @param clazz
     *            持久化pojo的class
     * @param id
     *            主键
     * @throws BusinessException
     *             错误对象
     */
    public Object load(Class clazz, Serializable id)
        throws BusinessException;

    /**
     * 根据持久化pojo的class和对象主键，获取一个对象
     * 
     * @param clazz
     *            持久化pojo的class
     * @param id
     *            主键
     * @throws BusinessException
     *             错误对象
     */
    public Object get(Class clazz, Serializable id)
        throws BusinessException;

    /**
     * 删除一个持久化对象
     * 
     * @param obj
     *            持久化的对象
     * @throws BusinessException
     *             错误对象
     */
    public void delete(Object obj)
        throws BusinessException;

    /**
     * 根据给定的查询条件，返回所要查询的集合数据结果
     * 
     * @return 结果集合
     * @throws BusinessException
     *             错误对象
     */

    public List query(String queryString)
        throws BusinessException;

    /**
     * 根据给定的查询条件，返回所要查询的分页结果集
     * 
     * @param queryString
     *            查询语句
     * @throws BusinessException
     *             错误对象
     */
    public VOResult query(String queryString, int start, int size)
        throws BusinessException;

    /**
     * 根据给定的查询条件，返回所要查询的分页结果集
     * 
     * @param queryString
     *            查询语句
     * @param countQueryString
     *            统计总数的查询语句
     * @throws BusinessException
     *             错误对象
     */
    public VOResult query(String queryString, int start, int size, String countQueryString)
        throws BusinessException;

    /**
     * 批量删除多条记录
     * 
     * @param entities
     *            要删除的对象集合
     * @throws BusinessException
     */
    public void deleteAll(Collection entities)
        throws BusinessException;

    /**
     * 保存或更新一个对象
     * 
     * @param obj
     * @throws BusinessException
     */

    public void saveOrUpdate(Object obj)
        throws BusinessException;

    /**
     * Saves or updates every entity in the collection in one DAO call. The implementation writes
     * one log entry per element only after the batch call returns, so a failing batch produces no
     * log entries at all. The elements are logged in the collection's iteration order. A null
     * collection is still passed to the DAO, and only the logging loop skips it.
     */
    public void saveOrUpdateAll(Collection entities)
        throws BusinessException;

}
