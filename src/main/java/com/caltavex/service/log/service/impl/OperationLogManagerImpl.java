package com.caltavex.service.log.service.impl;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.log.model.CCLogOperation;
import com.caltavex.service.log.persist.OperationLogDAO;
import com.caltavex.service.log.service.OperationLogManager;
import com.caltavex.service.log.service.QueryCondition;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 业务操作的服务接口
 */
public class OperationLogManagerImpl implements OperationLogManager {

    private Log log = LogFactory.getLog(getClass());

    private OperationLogDAO operationLogDAO;

    /**
     * @param operationLogDAO
     *            to set
     */
    public void setOperationLogDAO(OperationLogDAO operationLogDAO) {
        this.operationLogDAO = operationLogDAO;
    }

    /**
     * @return the operationLogDAO
     */
    public OperationLogDAO getOperationLogDAO() {
        return operationLogDAO;
    }

    /**
     * 分页查询结果
     * 
     * @param ql
     *            查询语句
     * @return VOResult 查询结果
     */
    public VOResult findPageResult(String ql, int startPage, int pageSize) {
        return operationLogDAO.findPageResult(ql, startPage, pageSize);
    }

    public boolean writeLog(CCLogOperation operationLog) {
        operationLogDAO.create(operationLog);
        return true;
    }

    /**
     * 根据日志方便显示业务对象的写信息
     * 
     * @param objectId
     *            业务对象编号
     */
    public Object getObjectInfo(String objectId) {
        return null;
    }

    /**
     * 根据日志方便显示业务对象的写信息
     * 
     * @param operationLog
     *            日志对象
     */
    public Object getObjectInfo(CCLogOperation operationLog) {
        return null;
    }

    /**
     * 根据日志显示业务对象的写信息
     * 
     * @param operationLog
     *            日志对象
     * @return HTML拼装字符串
     */
    public String outInfoHTML(CCLogOperation operationLog) {
        return null;
    }

    /**
     * 根据日志显示业务对象的写信息
     * 
     * @param operationLog
     *            日志对象
     * @return HTML拼装字符串
     */
    public String outInfoHTML(CCLogOperation operationLog,
            CCLogOperation otherLog) {
        return null;
    }

    /**
     * 根据条件进行查询
     * 
     * @param condition
     *            封装了的查询条件
     * @return List 符合条件的日志
     */
    public List queryByCondition(QueryCondition condition) {
        return null;
    }

    /**
     * 根据条件进行分页查询
     * 
     * @param condition
     *            封装了的查询条件
     * @return VOResult 符合条件的日志
     */
    public VOResult queryByCondition(QueryCondition condition, int beginPage,
            int pageSize) {
        return null;
    }

    /**
     * @Description 根据对象id和类型查询相关日志id
     * @param oType
     *            业务类型
     * @param oId
     *            对象编号
     * @return List 日志编号
     */
    public List queryLogIdByObject(String oType, String oId) {
        return null;
    }

    /**
     * @Title: get
     * @Description: 根据操作日志ID查询一条操作日志记录
     * @param operationLogId
     *            操作日志ID
     * @return CCLogOperation 操作日志对象
     */
    public CCLogOperation get(String operationLogId) {
        return operationLogDAO.get(operationLogId);
    }

    public List query(String hql) {
        return operationLogDAO.query(hql);
    }

}
