/*
 * Implements the generic CRUD DAO by forwarding every call to one of two places: a method
 * inherited from HibernateBaseDAOImpl (create, findPageResult), or the Spring HibernateTemplate
 * reached through getHTemplate. It has no fields of its own, so all template and session
 * configuration comes from the inherited base.
 */
package com.caltavex.ecallcenter.hollycc.common.commondao.impl;

import com.caltavex.ecallcenter.hollycc.common.commondao.CommonDAO;
import com.caltavex.ecallcenter.hollycc.exception.DAOException;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.framework.dao.support.VOResult;

import java.io.Serializable;
import java.util.Collection;

import org.springframework.orm.hibernate.HibernateTemplate;

public class CommonDAOImpl
    extends HibernateBaseDAOImpl
    implements CommonDAO {

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollycc.common.commondao.CommonDAO#saveOrUpdateAll(java.util.Collection)
     */
    public void saveOrUpdateAll(Collection entities) 
        throws DAOException {
    	getHTemplate().saveOrUpdateAll(entities);

    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollycc.common.commondao.CommonDAO#add(java.lang.Object)
     */
    public void add(Object object)
        throws DAOException {
        create(object);

    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollycc.common.commondao.CommonDAO#query(java.lang.String, int, int)
     */
    public VOResult query(String queryString, int start, int size) 
        throws DAOException {
        // Paging is done by the inherited findPageResult; start is the offset of the first record
        // and size the row count, both passed through unchanged.
        return this.findPageResult(queryString,start,size);
    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollycc.common.commondao.CommonDAO#saveOrUpdate(java.lang.Object)
     */
    public void saveOrUpdate(Object object) 
        throws DAOException {
        // saveOrUpdateCopy copies the argument's state onto the persistent instance with the same
        // identifier instead of attaching the argument itself; the persistent instance it returns
        // is dropped here.
        getHTemplate().saveOrUpdateCopy(object);
    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollycc.common.commondao.CommonDAO#load(java.lang.Class, java.io.Serializable)
     */
    public Object load(Class className, Serializable id) 
        throws DAOException {
        // The template's load may return an uninitialized proxy, so a missing row can show up as
        // an exception on first access rather than as null.
        return getHTemplate().load(className, id);
    }

    /**
     * 得到HibernateTemplate
     * @return HibernateTemplate
     */
    public HibernateTemplate getHTemplate()
        throws DAOException {
        return getHibernateTemplate();
    }
    
	/* (non-Javadoc)
	 * @see com.caltavex.ecallcenter.hollycc.common.commondao.CommonDAO#deleteAll(java.util.Collection)
	 */
	public void deleteAll(Collection coll) 
		throws DAOException {
		getHTemplate().deleteAll(coll);
	}

}
