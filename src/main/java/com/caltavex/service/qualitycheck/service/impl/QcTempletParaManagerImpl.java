/*
 * Service over QcTempletParaDAO for template parameter rows: saving, bulk deletion, querying by a
 * caller-supplied query string and loading by class and id all delegate to the DAO held in
 * localDao. List saves are done one row at a time. Unlike the template and task services, it makes
 * no permission checks.
 */
package com.caltavex.service.qualitycheck.service.impl;

import com.caltavex.service.qualitycheck.model.CCQcTempletPara;
import com.caltavex.service.qualitycheck.persist.QcTempletParaDAO;
import com.caltavex.service.qualitycheck.service.QcTempletParaManager;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/**
 * 质检模板参数服务类
 */
public class QcTempletParaManagerImpl implements QcTempletParaManager {

    /**
     * DAO for parameter rows, set through setLocalDao and used by every method via getLocalDao.
     */
    private QcTempletParaDAO localDao;

    /**
     * {@inheritDoc}
     *
     * @see QcTempletParaManager#saveQcTempletPara(CCQcTempletPara)
     */
    @Override
    public void saveQcTempletPara(CCQcTempletPara entity) {
        this.getLocalDao().saveQcTempletPara(entity);
    }

    /**
     * {@inheritDoc}
     *
     * @see QcTempletParaManager#saveQcTempletParaList(List)
     */
    @Override
    public void saveQcTempletParaList(List list) {
        CCQcTempletPara temp;
        // Saves rows one call at a time in list order; an empty list makes no DAO call.
        for (int i = 0; i < list.size(); i++) {
            temp = (CCQcTempletPara) list.get(i);
            this.getLocalDao().saveQcTempletPara(temp);
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see com.caltavex.service.qualitycheck.service.QcTempletParaManager#deleteQcTempletParaAll(java.util.Collection)
     */
    @Override
    public void deleteQcTempletParaAll(Collection coll) {
        // The whole collection goes to the DAO in one call; the template manager passes stale or
        // removed parameters here.
        this.getLocalDao().deleteQcTempletPara(coll);
    }


    /**
     * {@inheritDoc}
     *
     * @see QcTempletParaManager#queryQcTempletParaList(String)
     */
    @Override
    public List queryQcTempletParaList(String HQLOrSQL) {
        return this.getLocalDao().query(HQLOrSQL);
    }

    /**
     * {@inheritDoc}
     *
     * @see QcTempletParaManager#getQcTempletPara(Class, Serializable)
     */
    @Override
    public CCQcTempletPara getQcTempletPara(Class clazz, Serializable id) {
        return (CCQcTempletPara) this.getLocalDao().get(clazz, id);
    }

    public QcTempletParaDAO getLocalDao() {
        return localDao;
    }

    public void setLocalDao(QcTempletParaDAO localDao) {
        this.localDao = localDao;
    }

}
