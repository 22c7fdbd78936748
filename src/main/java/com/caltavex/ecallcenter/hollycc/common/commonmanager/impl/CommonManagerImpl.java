/*
 * Service-level CRUD that forwards each operation to the injected CommonDAO and, after every
 * successful write, calls the writeLog hook with the affected object and an operation label. Reads
 * (get, load and the query variants) never call writeLog. Because writeLog's body is empty,
 * logging happens only in a subclass that overrides it. A DAO exception propagates before the hook
 * runs, so failed writes are never logged.
 */
package com.caltavex.ecallcenter.hollycc.common.commonmanager.impl;

import com.caltavex.ecallcenter.hollycc.common.commondao.CommonDAO;
import com.caltavex.ecallcenter.hollycc.common.commonmanager.CommonManager;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.system.exception.BusinessException;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CommonManagerImpl implements CommonManager {

    private final static Log log = LogFactory.getLog(CommonManagerImpl.class);

    /**
     * Set only through setCommonDAO; every public method dereferences it, so it must be injected
     * before first use.
     */
    private CommonDAO commonDAO;


    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollycc.common.commonmanager.CommonManager#add(java.lang.Object)
     */
    public void add(Object object) throws BusinessException {
        commonDAO.create(object);
        writeLog(object, "add");

    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollycc.common.commonmanager.CommonManager#update(java.lang.Object)
     */

    public void update(Object object) throws BusinessException {
        commonDAO.update(object);
        writeLog(object, "update");
    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollycc.common.commonmanager.CommonManager#delete(java.lang.Class, java.io.Serializable)
     */
    public void delete(Class className, Serializable id) throws BusinessException {
        // Fetching first makes an unknown id a no-op: when get returns null, nothing is deleted
        // and writeLog is not called.
        Object object = get(className, id);
        if (object != null) {
            commonDAO.delete(object);
            writeLog(object, "delete");
        }
    }
    
    /* (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollycc.common.commonmanager.CommonManager#delete(java.lang.Object)
     */
    public void delete(Object object) throws BusinessException {
        commonDAO.delete(object);
        writeLog(object, "delete");    	
    }

    /* (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollycc.common.commonmanager.CommonManager#query(java.lang.String)
     */
    public List query(String queryString) throws BusinessException {
        return commonDAO.query(queryString);
    }

    /* (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollycc.common.commonmanager.CommonManager#query(java.lang.String, int, int)
     */
    public VOResult query(String queryString, int start, 
                          int size) throws BusinessException {
        return commonDAO.findPageResult(queryString,start,size);
    }
    
    /* (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollycc.common.commonmanager.CommonManager#query(java.lang.String, int, int, java.lang.String)
     */
    public VOResult query(String queryString, int start, 
    					int size, String countQueryString)throws BusinessException{
        // The extra countQueryString is handed to the DAO for computing the total, separately from
        // the page query.
        return commonDAO.findPageResult(queryString,start,size,countQueryString);
    }


    public Object get(Class clazz, Serializable id) throws BusinessException {
        return commonDAO.get(clazz, id);
    }

    public Object load(Class clazz, Serializable id) throws BusinessException {
        return commonDAO.load(clazz, id);
    }
    /**
     * 暂时提供的日志写接口.
     *
     * @param obj 需要保存的对象
     * @param type 操作类型
     * @throws BusinessException 处理当前业务的类所抛出的可以当成业务异常的异常
     */
    protected void writeLog(Object obj, String type)
        throws BusinessException {
    }

    /**
     * @return Returns the commonDAO.
     */
    public CommonDAO getCommonDAO() {
        return commonDAO;
    }

    /**
     * @param dao The commonDAO to set.
     */
    public void setCommonDAO(CommonDAO dao) {
        commonDAO = dao;
    }



    public void saveOrUpdate(Object obj) 
        throws BusinessException {
        // With CommonDAOImpl as the DAO this ends in saveOrUpdateCopy, so obj itself is not
        // attached to the session; writeLog still receives obj.
        commonDAO.saveOrUpdate(obj);
        writeLog(obj, "Save Or Update");
    }





	/* (non-Javadoc)
	 * @see com.caltavex.ecallcenter.hollycc.common.commonmanager.CommonManager#saveOrUpdateAll(java.util.Collection)
	 */
	public void saveOrUpdateAll(Collection entities) 
		throws BusinessException {
		// The collection goes to the DAO as given. The null check below guards only the logging
		// loop, which calls writeLog once per element in iteration order; for example, three
		// entities give three Batch Save Or Update calls.
		commonDAO.saveOrUpdateAll(entities);
		if (entities != null) {
			for (Iterator ite = entities.iterator(); ite.hasNext();) {
				Object o = ite.next();
				writeLog(o, "Batch Save Or Update");
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.caltavex.ecallcenter.hollycc.common.commonmanager.CommonManager#deleteAll(java.util.Collection)
	 */
	public void deleteAll(Collection coll) throws BusinessException {
        // A null or empty collection is rejected before the DAO is touched, so deleteAll never
        // issues an empty batch delete.
        if (coll == null || coll.size() == 0) {
            throw new BusinessException("您没有确定要删除的对象");
        }
		commonDAO.deleteAll(coll);
		if (coll != null && coll.size() > 0) {
			// only the first deleted object is logged
			for (Iterator ite = coll.iterator(); ite.hasNext();) {
				Object o = ite.next();
				// For a list [a, b, c], writeLog receives only a, even though all three were
				// deleted.
				writeLog(o, "Batch Delete");
				break;
			}
		}
	}
}
