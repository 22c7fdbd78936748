/*
 * Keeps a quality-check result and its item rows in step through the injected
 * HibernateUtilDAOImpl: items are linked only by their resultId, so create, update and delete each
 * write both the QcResult and its QcResultItem list. getResult is the one loader that attaches
 * items, and each query that returns a single QcResult takes the first match and reloads it
 * through getResult. Count and list queries consider only statuses '1' and '2', and updateRecord
 * marks the matching service record with plain JDBC on a separately opened session.
 */
package com.caltavex.service.qc.service.impl;

import com.caltavex.framework.dao.impl.HibernateUtilDAOImpl;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.qc.model.QcResult;
import com.caltavex.service.qc.model.QcResultItem;
import com.caltavex.service.qc.service.QcResultBO;
import com.caltavex.service.system.exception.BusinessException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.type.Type;

import org.springframework.jdbc.support.JdbcUtils;

/**
 * 质检流程的service
 */
public class QcResultBOImpl implements QcResultBO {
	private HibernateUtilDAOImpl localDao;

	/**
	 * 创建质检结果
	 * 
	 * @param result 
	 */
	public QcResult addResult(QcResult result) {
		// The header is created before its items are saved; the items are whatever
		// result.getItemList() holds when the caller passes it in.
		this.getLocalDao().create(result);
		this.getLocalDao().saveOrUpdateAll(result.getItemList());
		return result;
	}

	/**
	 * 修改质检结果
	 * 
	 * @param result
	 */
	public QcResult updateResult(QcResult result) {
		this.getLocalDao().update(result);
		// Update replaces the items wholesale: every stored item with this resultId is deleted,
		// then the current list is saved, so items dropped from the list disappear from the
		// database.
		this.getLocalDao().delete("from QcResultItem t where t.resultId=?", new Object[]{result.getId()}, new Type[]{Hibernate.STRING});
		this.getLocalDao().saveOrUpdateAll(result.getItemList());
		return result;
	}

	/**
	 * 删除质检结果
	 * 
	 * @param id
	 */
	public void deleteResult(String id) {
		// getResult throws BusinessException for an unknown id, so the deletes are never reached
		// then; items are removed before the header.
		QcResult result = getResult(id);
		this.getLocalDao().deleteAll(result.getItemList());
		this.getLocalDao().delete(result);
	}

	/**
	 * 根据ID获取质检结果
	 * 
	 * @param id
	 */
	public QcResult getResult(String id) {
		QcResult result = (QcResult) this.getLocalDao().get(QcResult.class, id);
		if (result == null) {
			throw new BusinessException("质检结果数据不存在，可能已被删除或id参数不正确。id=" + id);
		}
		//设置质检结果-质检结果项
		String hql = "from QcResultItem t where t.resultId=?";
		// Items are looked up by resultId rather than through a mapped association, and the list
		// replaces whatever itemList the loaded entity held.
		List itemList = this.getLocalDao().find(hql, result.getId(), Hibernate.STRING);
		result.setItemList(itemList);
		return result;
	}

	/**
	 * 根据SQL、页数、pageSize获取实体列表
	 */
	public VOResult queryResultList(String sql, int p, int pageSize) {
		// The query text goes to the DAO unchanged, with p and pageSize passed through as page
		// number and page size.
		return this.getLocalDao().findPageResult(sql, p, pageSize);
	}
	
	private void saveResultItem(QcResultItem item) {
		
	}

	public HibernateUtilDAOImpl getLocalDao() {
		return localDao;
	}

	public void setLocalDao(HibernateUtilDAOImpl localDao) {
		this.localDao = localDao;
	}

	/**
	 * 根据流水号、质检人员、质检表ID、版本号查询质检结果。
	 */
	public QcResult queryResult(String generateId, String user, String criterionId, String version) {
		String sql = "from QcResult t where t.generateId=? and t.qcUser=? and t.criterionId=? and t.version=?";
		List result = this.getLocalDao().getHibernateTemplate().find(sql,
				new Object[]{generateId, user, criterionId, version},
				new Type[]{Hibernate.STRING, Hibernate.STRING, Hibernate.STRING, Hibernate.STRING});
		if (result == null || result.size() == 0) {
			return null;
		}
		// Only the first match is used; it is reloaded through getResult so the returned result
		// carries its item list.
		QcResult qcResult = (QcResult) result.get(0);
		return getResult(qcResult.getId());
	}
	
	/**
	 * 获取暂存/非暂存的记录
	 * @param generateId
	 * @param user
	 * @param isSave
	 * @return
	 */
	public QcResult queryStatusResult(String generateId, String user, boolean isSave) {
		StringBuffer sql = new StringBuffer();
		sql.append("from QcResult t where t.generateId=?");
		sql.append(" and t.qcUser=?");
		// isSave true selects status '0' (the draft records per the method doc), false every other
		// status; sorting by qcTime descending makes the first row the most recent one.
		sql.append(" and t.status");
		if(isSave)
			sql.append("='0'");
		else
			sql.append(" !='0' ");
		sql.append(" order by t.qcTime desc");
		List result = this.getLocalDao().getHibernateTemplate().find(sql.toString(),
				new Object[]{generateId, user},
				new Type[]{Hibernate.STRING, Hibernate.STRING});
		if (result == null || result.size() == 0) {
			return null;
		}
		QcResult qcResult = (QcResult) result.get(0);
		return getResult(qcResult.getId());
	}
	
	/**
	 * 根据流水号、质检人员、质检表ID、状态查询质检结果。
	 */
	public QcResult queryResultByStatus(String generateId, String user, String criterionId, String status) {
		String sql = "from QcResult t where t.generateId=? and t.qcUser=? and t.criterionId=? and t.status=?";
		List result = this.getLocalDao().getHibernateTemplate().find(sql,
				new Object[]{generateId, user, criterionId, status},
				new Type[]{Hibernate.STRING, Hibernate.STRING, Hibernate.STRING, Hibernate.STRING});
		if (result == null || result.size() == 0) {
			return null;
		}
		QcResult qcResult = (QcResult) result.get(0);
		return getResult(qcResult.getId());
	}
	
	public int getCountByGenerateId(String generateId){
		String sql = "select count(*) from QcResult t where t.status in ('1','2') and t.generateId=?";
		List list = this.getLocalDao().find(sql, generateId, Hibernate.STRING);
		// count(*) yields one row; the guards return 0 when the DAO gives null, an empty list or a
		// null value, and the Number cast accepts whichever numeric type the count arrives as.
		return list == null || list.isEmpty() || list.get(0) == null ? 0 : ((Number) list.get(0)).intValue();
	}

	public int getCountByTargetUser(String targetUser){
		String sql = "select count(*) from QcResult t where t.status in ('1','2') and t.targetAgent=?";
		List list = this.getLocalDao().find(sql, targetUser, Hibernate.STRING);
		return list == null || list.isEmpty() || list.get(0) == null ? 0 : ((Number) list.get(0)).intValue();
	}
	
	
	public List queryResultsByGenerateId(String generateId) {
		// Unlike the single-result queries, rows here come back oldest first by qcTime and without
		// their item lists attached.
		String sql = "from QcResult t where t.status in ('1','2') and t.generateId=? order by t.qcTime";
		List result = this.getLocalDao().find(sql, generateId, Hibernate.STRING);
		return result;
		
	}
	
	public List queryResultsByTargetAgent(String targetAgent) {
		String sql = "from QcResult t where t.status in ('1','2') and t.targetAgent=? order by t.qcTime";
		List result = this.getLocalDao().find(sql, targetAgent, Hibernate.STRING);
		return result;
		
	}
	
	public void updateRecord(QcResult result){
		Connection con;
		Session session = null;
		PreparedStatement stmt = null;
		try{
			// A new Session is opened from the factory rather than taken from the template, so
			// this method owns it and closes it in finally.
			session = this.getLocalDao().getSessionFactory().openSession();
			con = session.connection();
		    stmt = con.prepareStatement("UPDATE CC_SERVICE_RECORD SET IS_SETTLE='Y' WHERE RECORD_ID=?");
		    // RECORD_ID is matched against the result's generateId, not its own id.
		    stmt.setString(1, result.getGenerateId());
		    stmt.executeUpdate();
		}catch(HibernateException e){
			throw new BusinessException("更新录音库操作失败：获取Hibernate Session时发生异常",e);
		}catch(SQLException e){
			throw new BusinessException("更新录音库操作失败：Sql语句执行异常",e);
		}finally{
			JdbcUtils.closeStatement(stmt);
			// The statement is closed before the session; a failure while closing the session is
			// swallowed so it cannot replace an exception already thrown from the try block.
			try{
				if(session != null) session.close();
			}catch(HibernateException e){
			}
		}
	}
}
