/*
 * Builds HQL text for service records and runs it through the inherited common manager's query,
 * get, update and delete methods. Strings that this class concatenates into a query itself pass
 * through escapeQuote first. Map-based filters are turned into HQL by UtilTools.getQuerySQL
 * instead. Lookups by key go either through getObjectByPK, which runs an HQL query and is used by
 * delete and updateServiceStatus, or through get, which uses the inherited typed get.
 */
package com.caltavex.ecallcenter.hollycc.service.service.impl;

import com.caltavex.ecallcenter.hollycc.common.commonmanager.impl.CommonManagerImpl;
import com.caltavex.ecallcenter.hollycc.exception.BusinessException;
import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;
import com.caltavex.ecallcenter.hollycc.service.persist.ServiceRecordDAO;
import com.caltavex.ecallcenter.hollycc.service.service.ServiceRecordManager;
import com.caltavex.ecallcenter.hollycc.util.UtilTools;
import com.caltavex.framework.dao.support.VOResult;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ServiceRecordManagerImpl extends CommonManagerImpl implements ServiceRecordManager {

    private ServiceRecordDAO serviceRecordDAO = null;

    public ServiceRecordDAO getServiceRecordDAO() {
        return serviceRecordDAO;
    }

    public void setServiceRecordDAO(ServiceRecordDAO serviceRecordDAO) {
        this.serviceRecordDAO = serviceRecordDAO;
    }

    //转义单引号，避免拼接到查询语句中时被注入
    private static String escapeQuote(String value) {
        // Each single quote is doubled so the value stays inside its quoted literal; for example
        // O'Brien becomes O''Brien, which HQL reads back as O'Brien.
        return StringUtils.replace(value, "'", "''");
    }

    /**
     * Paged variant: a null map or a blank condition string from getQuerySQL leaves the query
     * unfiltered, and the descending serviceId order is appended in every case.
     */
    public VOResult queryServiceRecord(Map condition, int beginpage, int pagesize)throws BusinessException{
        StringBuffer sb = new StringBuffer("select t from ServiceRecord as t");
        if (condition != null) {
            String conSql = UtilTools.getQuerySQL(condition);
            if (conSql != null && conSql.trim().length() > 0) {
                    sb.append(" where ").append(conSql);
            }
        }
        sb.append(" order by t.serviceId desc");
        return super.query(sb.toString(), beginpage,pagesize);
    }


    /**
     * Unpaged twin of the method above, with identical filtering and ordering; it returns the full
     * list from the inherited query.
     */
    public List queryServiceRecord(Map condition) throws BusinessException {
        StringBuffer sb = new StringBuffer("select t from ServiceRecord as t");
        if (condition != null) {
            String conSql = UtilTools.getQuerySQL(condition);
            if (conSql != null && conSql.trim().length() > 0) {
                sb.append(" where ").append(conSql);
            }
        }
        sb.append(" order by t.serviceId desc");
        return super.query(sb.toString());
    }

    /**
     * Walks the whole result list rather than taking the first element, so if several rows match,
     * the last one returned wins; a null or empty list yields null.
     */
    public Object getObjectByPK(final String objPK) throws BusinessException {
        List theCallIn = super.query(" from ServiceRecord t where t.serviceId='"+escapeQuote(objPK)+"'");
        Object obj = null;
        if (theCallIn == null) {
            return obj;
        }else{
            Iterator it = theCallIn.iterator();
            while (it.hasNext()) {
                obj = it.next();
            }
        }
        return obj;

    }

    /**
     * Deleting an id that matches no row is a silent no-op rather than an error.
     */
    public void delete(final String id) throws BusinessException {
        Object obj = getObjectByPK(id);
        if (obj != null) {
            super.delete(obj);
        }

    }

    /**
     * A serviceid with no matching row leaves everything unchanged and raises nothing; otherwise
     * only the status field is changed before the inherited update.
     */
    public void updateServiceStatus(String serviceid, String serviceStatus) throws BusinessException {
        ServiceRecord sr = (ServiceRecord)this.getObjectByPK(serviceid);
        if (sr != null) {
            sr.setServiceStatus(serviceStatus);
            super.update(sr);
        }
    }

    /**
     * Unlike getObjectByPK, this goes through the inherited typed get by class and key instead of
     * an HQL query.
     */
    public ServiceRecord get(String id) throws BusinessException {
        return (ServiceRecord)super.get(ServiceRecord.class, id);
    }

    /**
     * 根据外呼任务ID获得对应的服务记录
     * @param taskId -- 外呼任务ID
     * @return
     * @throws BusinessException
     */
    public List getServiceRecordByTaskId(String taskId) throws BusinessException{
        // Filters on taskId only and adds no ordering clause, so the result order is whatever the
        // query returns.
        StringBuffer sql = new StringBuffer(" from ServiceRecord t where t.taskId='");
        sql.append(escapeQuote(taskId)).append("'");
        return super.query(sql.toString());
    }

    /**
     * 多传入开始时间和结束时间条件
     * @param condition
     * @param stTime
     * @param edTime
     * @param beginpage
     * @param pagesize
     * @return
     * @throws BusinessException
     */
    public VOResult queryServiceRecord(Map condition ,String stTime,String edTime,
                                       int beginpage, int pagesize) throws BusinessException{
        StringBuffer sb = new StringBuffer("select t from ServiceRecord as t");
        String conSql = "";
        if (condition != null) {
            // callNo is handled outside getQuerySQL because it must match either the calling or
            // the called column; the value is trimmed first, so " 123 " becomes 123.
            String called_no = condition.get("callNo")==null?"":condition.get("callNo").toString().trim();
            if(!"".equals(called_no) && called_no.length() > 0 ){
                // Removing the key changes the caller's own map, so a caller reusing it afterwards
                // will no longer find callNo in it.
                condition.remove("callNo");
            }
            conSql = UtilTools.getQuerySQL(condition);
            if(!"".equals(called_no) && called_no.length() > 0 ){
                if (conSql != null && conSql.length() > 0) {
                    // Example: with callNo 123 and another filter, the clause becomes that filter
                    // followed by and (t.calledNo = '123' or t.callNo='123').
                    conSql = conSql + " and (t.calledNo = '"+escapeQuote(called_no)+"' or t.callNo='"+escapeQuote(called_no)+"') ";
                }else{
                    conSql = " (t.calledNo = '"+escapeQuote(called_no)+"' or t.callNo='"+escapeQuote(called_no)+"') ";
                }
            }
        }

        // The time bounds apply even when condition is null, and both are strict: stTime keeps
        // call-on times greater than it, edTime keeps call-off times less than it, each compared
        // as a quoted literal.
        if(stTime != null && !stTime.equals("")) {
            if(conSql != null && conSql.trim().length() > 0) {
                // and is added only when a clause already precedes, so a lone time bound does not
                // start with a dangling and.
                conSql += " and ";
            }
            conSql +=" t.callOnTime > '" + escapeQuote(stTime) + "' ";
        }

        if(edTime != null && !edTime.equals("")) {
            if(conSql != null && conSql.trim().length() > 0) {
                conSql += " and ";
            }
            conSql += " t.callOffTime < '" + escapeQuote(edTime) + "' ";
        }

        if (conSql != null && conSql.trim().length() > 0) {
            sb.append(" where ").append(conSql);
        }

        sb.append(" order by t.serviceId desc");
        return super.query(sb.toString(), beginpage,pagesize);
    }
}
