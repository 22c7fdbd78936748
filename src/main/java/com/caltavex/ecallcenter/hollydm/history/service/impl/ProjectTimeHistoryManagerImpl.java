/*
 * Moves outbound-call project data into history for a time range through the DM_PROJECT_BACKUP
 * stored procedure and writes one HistoryLog entry for the run. The log is filled in first, and
 * notes about a missing start or end time are collected in a buffer. The procedure result then
 * decides whether the log is saved as a success, or saved as a failure followed by a
 * BusinessException.
 */
package com.caltavex.ecallcenter.hollydm.history.service.impl;

import com.caltavex.ecallcenter.framework.taglib.DateUtil;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.service.history.exception.BusinessException;
import com.caltavex.service.history.model.HistoryLog;
import com.caltavex.service.history.service.RemoveToHistoryManager;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.system.security.util.LoginUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

/**
 * 外呼项目归档实现类.
 */
public class ProjectTimeHistoryManagerImpl extends HibernateBaseDAOImpl implements RemoveToHistoryManager {

	

	private String dataName = "项目归档";

	private String dateFlag = "removeProject";

	private String queryPtah = "";

	/**
	 * ids is not used. A blank start or end time does not stop the call; it only adds a note that
	 * ends up in the reason when the run fails.
	 */
	public void RemoveToHistory(String startDateTime, String endDateTime, String[] ids) throws BusinessException{
		
		HistoryLog log = new HistoryLog();
		log.setHistoryLogID(IDGenerator.getNext("HISTORYLOG_PK"));
		log.setRecordData("外呼项目");
		log.setHistoryDate(DateUtil.getNow());
		log.setRecordMan(LoginUtil.getUserName());
		log.setStartTime(startDateTime);
		log.setEndTime(endDateTime);
		StringBuffer sb = new StringBuffer();
		
		if(startDateTime == null || "".equals(startDateTime))  {
			sb.append("转移到历史的数据的开始时间不明确;");
		}
		if(endDateTime == null || "".equals(endDateTime))  {
			sb.append("转移到历史的数据的结束时间不明确;");
		}
		Session s = null;
        String isException = "";
        String errorinfo = "";
		try {

			//通过调用存储过程进行数据归档处理
			s = this.getSessionFactory().openSession();
	        Connection conn = s.connection();
	        // Parameter 1 is the fixed mode text projectMove, 2 and 3 are the time range, and 4
	        // and 5 return the result flag and a message.
	        CallableStatement st = conn.prepareCall("{CALL DM_PROJECT_BACKUP(?,?,?,?,?)}");
	        try {
	        st.setString(1, "projectMove");
	        st.setString(2, startDateTime);
	        st.setString(3, endDateTime);
	        st.registerOutParameter(4,Types.VARCHAR);	
            st.registerOutParameter(5,Types.VARCHAR);	
	        st.execute();
	        isException = st.getString(4);						//归档处理结果
	        errorinfo = st.getString(5); 
	        } finally {
	        	st.close();
	        }
		} catch (SQLException sqle) {
			sb.append(sqle.getMessage());
			log.setIsSuccess("否");
			// The reason is capped at 3500 characters: a 4000-character buffer is cut to its first
			// 3500, while a 3499-character one is kept whole.
			log.setReason(sb.length() >= 3500 ? sb.substring(0, 3500) : sb.toString());
			this.getHibernateTemplate().save(log);
			throw new BusinessException("外呼项目归档出错", sqle);
		} catch (HibernateException he) {
			sb.append(he.getMessage());
			log.setIsSuccess("否");
			log.setReason(sb.length() >= 3500 ? sb.substring(0, 3500) : sb.toString());
			this.getHibernateTemplate().save(log);
			throw new BusinessException("外呼项目归档出错", he);
		} finally {
			try {
				if (s != null) {
					s.disconnect();
					s.close();
				}
			} catch (HibernateException he) {
				sb.append(he.getMessage());
				log.setIsSuccess("否");
				log.setReason(sb.length() >= 3500 ? sb.substring(0, 3500) : sb.toString());
				this.getHibernateTemplate().save(log);
				throw new BusinessException("外呼项目归档出错", he);
			}
		}
		// Only the exact value "false" is a failure; the procedure's message is added to the
		// reason and the log is saved before the exception is thrown.
		if(isException.equals("false")){
			log.setIsSuccess("否");
			sb.append(errorinfo);
			log.setReason(sb.length() >= 3500 ? sb.substring(0, 3500) : sb.toString());
			this.getHibernateTemplate().save(log);
			throw new BusinessException("媒体呼入归档出错:" + errorinfo);
		}else{
			// On success no reason is set, so notes about missing times are not kept.
			log.setIsSuccess("是");
			this.getHibernateTemplate().save(log);
		}
	}

	public String getDateFlag() {
		return dateFlag;
	}

	public String getDataName() {
		return dataName;
	}

	public String getQueryPtah() {
		return queryPtah;
	}

	public void setDataName(String dataName) {
		this.dataName = dataName;
	}

	public void setDateFlag(String dateFlag) {
		this.dateFlag = dateFlag;
	}

	public void setQueryPtah(String queryPtah) {
		this.queryPtah = queryPtah;
	}

	public void deleteRecord(String startDateTime, String endDateTime, String[] ids) throws BusinessException {

	}

	public void deleteRecord(String[] ids) {
		
	}
}
