package com.caltavex.ecallcenter.hollycc.common.commondao;

import com.caltavex.ecallcenter.hollycc.exception.DAOException;
import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.framework.dao.support.VOResult;

import java.io.Serializable;
import java.util.Collection;

import org.springframework.orm.hibernate.HibernateTemplate;

/**
 * 通用的hibernate增删改查，只用这个DAO就行
 */
public interface CommonDAO
    extends IBaseDAO {
    /**
     * 通用的新增方法
     * 
     * @param object
     *            持久化对象
     */
    public void add(Object object) throws DAOException;

    /**
     * 通用查询，传入HQL返回结果集对象
     * 
     * @param queryString
     *            HQL
     * @param start
     *            从那条记录开始
     * @param size
     *            一共查询多少条
     * @return VOResult 结果集对象
     */
    public VOResult query(String queryString, int start, int size)
        throws DAOException;

    /**
     * 根据传入的主键值，将对象以代理方式填充到内存
     * 
     * @param className
     *            对象类型
     * @param id
     *            对象主键值
     * @return Object 被load的对象
     */
    public abstract Object load(Class className, Serializable id)
        throws DAOException;

    /**
     * 批量删除多条记录
     * 
     * @param coll
     *            要删除的对象集合
     */
    public void deleteAll(Collection coll) throws DAOException;

    /**
     * 保存或更新一个集合
     * 
     * @param entities
     *            集合对象
     */
    public void saveOrUpdateAll(Collection entities) throws DAOException;

    /**
     * 保存或更新一个对象
     * 
     * @param object
     *            传入对象
     */
    public void saveOrUpdate(Object object) throws DAOException;

    /**
     * Exposes the Spring HibernateTemplate so callers can run operations this interface does not
     * wrap, such as criteria or named queries, with the same session handling as the methods
     * above.
     */
    public HibernateTemplate getHibernateTemplate()
        throws DAOException;
}
