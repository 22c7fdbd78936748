/*
 * Implements the recording operations over a RecordDAO and a data-permission visitor, both of
 * which must be set through the setters before any method runs. Map-based creation and end-time
 * updates catch any failure, log it and return false, while the other write methods let exceptions
 * reach the caller. Settling and scoring find rows by recordId through an HQL string and throw
 * RecordException when none match. The StringBuffer paging variant narrows the caller's query to
 * the agents the logged-in user may read.
 */
package com.caltavex.service.record.service.impl;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.dataobject.service.impl.SecurityVisitorImpl;
import com.caltavex.service.qualitycheck.service.QcIsScoreInterface;
import com.caltavex.service.record.exception.RecordException;
import com.caltavex.service.record.model.RecordVO;
import com.caltavex.service.record.persist.RecordDAO;
import com.caltavex.service.record.service.RecordBO;
import com.caltavex.service.system.security.util.LoginUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 录音管理BO
 */
public class RecordBOImpl implements RecordBO,QcIsScoreInterface{

    private final Log log = LogFactory.getLog(this.getClass());
    /**
     * 录音管理DAO接口对象
     */
    private RecordDAO localDao;
    /**
     * 数据权限控制
     */
    private SecurityVisitorImpl dataPopedom;

    public void createRecord(RecordVO record) {
        getLocalDao().create(record);
    }

    /**
     * Builds a new record from map keys: serviceId and serviceType are copied as given, the V_
     * fields are trimmed with null turning into an empty string, and each new record starts with a
     * QC count of 0 and settle flag N.
     */
    public boolean createRecord(Map map) {
        boolean flag;
        RecordVO record = new RecordVO();
        record.setServiceId((String)map.get("serviceId"));
        record.setServiceType((String)map.get("serviceType"));
        record.setRecordId(StringUtils.trimToEmpty((String)map.get("V_RECORD_ID")));
        record.setFileName(StringUtils.trimToEmpty((String)map.get("V_FILE_NAME")));
        record.setAgentId(StringUtils.trimToEmpty((String)map.get("V_AGENT_ID")));
        record.setCallPhone(StringUtils.trimToEmpty((String)map.get("V_CALL_PHONE")));
        record.setSubPhone(StringUtils.trimToEmpty((String)map.get("V_SUB_PHONE")));
        record.setStartTime(StringUtils.trimToEmpty((String)map.get("V_START_TIME")));
        record.setQcNum(0);
        record.setIsSettle("N");
        // Any exception from the DAO is logged and turned into false, so callers must check the
        // return value.
        try{
           getLocalDao().create(record);
           flag = true;
        }catch (Exception e){
            log.error("服务管理写录音记录失败",e);
            flag = false;
        }
        return flag;
    }

    public void updateRecord(RecordVO record) {
        getLocalDao().update(record);
    }

    /**
     * Looks up the record by service type and id, then stores the end time; if the lookup gives
     * null, setEndTime throws a NullPointerException, which the same catch also turns into false.
     */
    public boolean updateRecord(String serviceType,String serviceId, String endTime) {
        boolean flag;
        try{
            RecordVO record = getLocalDao().getRecord(serviceType,serviceId);
            record.setEndTime(endTime);
            getLocalDao().update(record);
            flag = true;
        }catch (Exception e){
            log.error("服务管理修改录音结束时间失败",e);
            flag = false;
        }
        return flag;
    }

    /**
     * Adds one to the QC count of every record whose recordId equals the key after String.valueOf,
     * updating each in turn; single quotes are doubled so O'Neil becomes 'O''Neil'; no match
     * throws RecordException.
     */
    public void updateIsScore(Serializable scoreContIndex) {
        StringBuffer hql = new StringBuffer("from RecordVO r");
        // 转义单引号，防止HQL注入
        hql.append(" where r.recordId = '").append(StringUtils.replace(String.valueOf(scoreContIndex), "'", "''")).append("'");

        List list = getLocalDao().query(hql.toString());
        
        if(null != list && list.size()>0) {
        	for(int i=0;i<list.size();i++) {
        		RecordVO record = (RecordVO)list.get(i);
        		record.setQcNum(record.getQcNum()+1);
        		getLocalDao().update(record);
        	}
        } else {
        	throw new RecordException("录音记录不存在");
        }
    }

    /**
     * Marks every record with the given recordId as settled (Y) with the reason, updating each; an
     * empty result throws RecordException, which RecordAction.updateForSettle shows as a warning.
     */
    public void updateIsSettle(Serializable recordId,String reason) {
        StringBuffer hql = new StringBuffer("from RecordVO r");
        // 转义单引号，防止HQL注入
        hql.append(" where r.recordId = '").append(StringUtils.replace(String.valueOf(recordId), "'", "''")).append("'");

        List list = getLocalDao().query(hql.toString());

        if(null != list && list.size()>0) {
            for(int i=0;i<list.size();i++) {
                RecordVO record = (RecordVO)list.get(i);
                record.setIsSettle("Y");
                record.setSettleReason(reason);
                getLocalDao().update(record);
            }
        } else {
            throw new RecordException("录音记录不存在");
        }
    }

    public void saveOrUpdateRecord(RecordVO record) {
        getLocalDao().saveOrUpdateRecord(record);
    }

    public RecordVO getRecord(Serializable recordPk) {
        RecordVO record = (RecordVO)getLocalDao().getRecord(recordPk);
        return record;
    }

    public List queryRecordList(String hql) {
        return getLocalDao().query(hql);
    }

    public VOResult findPageResult(String hql, int beginpage, int pagesize) {
        return getLocalDao().findPageResult(hql,beginpage,pagesize);
    }

    /**
     * 分页查询时加入数据权限
     * @param hql
     * @param beginpage
     * @param pagesize
     * @return
     */
    public VOResult findPageResult(StringBuffer hql, int beginpage, int pagesize) {
        // Fetches the user ids the current login may see under readRecording; they become a quoted
        // IN list on t.agentId, so the caller's hql must use alias t and already contain a where
        // clause that an appended and can follow.
        List userList = getDataPopedom().queryPopedom(LoginUtil.getUserId(), "readRecording");
        StringBuffer sb = new StringBuffer(" (");
        for(int i=0;i<userList.size();i++)
        {
            if(i!=0)
                sb.append(",");
            sb.append("'").append(userList.get(i)).append("'");

        }
        sb.append(")");
        // An empty permission list appends and 1=0, so no row matches; users u1 and u2 give and
        // t.agentId in ('u1','u2') order by t.startTime. The caller's own StringBuffer is
        // extended.
        if(userList.isEmpty())
            hql.append(" and 1=0");
        else
            hql.append(" and t.agentId").append(" in").append(sb);
        hql.append(" order by t.startTime");
        log.debug("录音数据权限查询语句：" + hql.toString());

        return getLocalDao().findPageResult(hql.toString(),beginpage,pagesize);
    }

    public RecordDAO getLocalDao() {
        return localDao;
    }

    public void setLocalDao(RecordDAO localDao) {
        this.localDao = localDao;
    }

    public SecurityVisitorImpl getDataPopedom() {
        return dataPopedom;
    }

    public void setDataPopedom(SecurityVisitorImpl dataPopedom) {
        this.dataPopedom = dataPopedom;
    }
}
