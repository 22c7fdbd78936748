/*
 * Service layer for login logs that forwards every call unchanged to the injected LogonDAO;
 * getLogon maps to qryLogon, and the other two methods keep their names. setLogonDAO must run
 * before any query, since no method checks the field for null.
 */
package com.caltavex.service.log.service.impl;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.log.persist.LogonDAO;
import com.caltavex.service.log.service.LogonManager;

/**
 * LogonManager对象实现
 * 
 * 
 */
@SuppressWarnings("unchecked")
public class LogonManagerImpl implements LogonManager {

    /**
     * Set by setLogonDAO; all three query methods read it.
     */
    private LogonDAO logonDAO;

    /**
     * 注入LogonDAO
     * 
     * @param dao
     *            LogonDAO
     */
    public void setLogonDAO(LogonDAO dao) {
        this.logonDAO = dao;
    }

    /**
     * 得到LogonDAO
     * 
     * @return LogonDAO
     */
    public LogonDAO getLogonDAO() {
        return logonDAO;
    }

    public VOResult getLogon(String conditions[], String orderProperty,
            String order, int beginPage, int rows) {
        return logonDAO.qryLogon(conditions, orderProperty, order, beginPage,
                rows);
    }

    public VOResult qryOneLog(String logonId) {
        return logonDAO.qryOneLog(logonId);
    }

    public VOResult qrySignin(String logonId, int beginPage, int rows) {
        return logonDAO.qrySignin(logonId, beginPage, rows);
    }

}
