/*
 * Stores and reads the modification history of quality-check results as QcResultVersion rows
 * linked by resultId and ordered by updateTime. queryFinalHistory and queryPriResult both build on
 * queryModifyHistory, reading its newest or oldest entry, and queryPriResult then loads results
 * through the QcResultBO bean looked up as "qc.resultBO".
 */
package com.caltavex.service.qc.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.impl.HibernateUtilDAOImpl;
import com.caltavex.service.qc.model.QcResult;
import com.caltavex.service.qc.model.QcResultVersion;
import com.caltavex.service.qc.service.QcResultBO;

import java.util.List;

import net.sf.hibernate.Hibernate;

/**
 * 质检结果历史业务实现类
 */
public class QcResultVersionManager {
	
	/** 注册在Spring的ID */
	public static final String BEAN_ID = "qc.resultVersionManager";
	private HibernateUtilDAOImpl localDao;

	public HibernateUtilDAOImpl getLocalDao() {
		return localDao;
	}

	public void setLocalDao(HibernateUtilDAOImpl localDao) {
		this.localDao = localDao;
	}
	
	/**
	 * 保存或更新质检结果历史实体
	 * @param entity
	 */
	public void saveOrUpdateResultVersion(QcResultVersion entity){
		this.localDao.getHibernateTemplate().saveOrUpdate(entity);
	}
	
	/**
	 * 根据质检结果ID，查询修改结果列表
	 * @param String resultId 质检结果或实际结果的ID
	 * @param String order asc 或 desc
	 * @return
	 */
	public List queryModifyHistory(String resultId, String order){
		// Only a value equal to "asc" after trimming, in any case, gives ascending order; null or
		// anything else gives "desc", so only one of these two keywords is ever concatenated into
		// the query.
		String direction = "asc".equalsIgnoreCase(order == null ? null : order.trim()) ? "asc" : "desc";
		String sql = "from QcResultVersion t where t.resultId=? order by t.updateTime " + direction;
		return this.localDao.find(sql, resultId, Hibernate.STRING);
	}
	
	/**
	 * 根据质检结果ID 返回最终 修改记录
	 * @param resultId
	 * @return
	 */
	public QcResultVersion queryFinalHistory(String resultId){
		List list = this.queryModifyHistory(resultId, "desc");
		return list == null || list.isEmpty() ? null : (QcResultVersion)list.get(0);
	}
	
	/**
	 * 根据质检结果ID 返回 初始的质检结果
	 * @param resultId
	 * @return
	 */
	public QcResult queryPriResult(String resultId){
		QcResultBO bo = (QcResultBO)DefaultBeanFactory.getBean("qc.resultBO");
		QcResult result = bo.getResult(resultId);
		List list = this.queryModifyHistory(resultId, "asc");
		if(list == null || list.isEmpty())
			return result;
		// The oldest history entry's lastResult names the result as it stood before the first
		// modification; with no history the current result is already the original one.
		QcResultVersion qcv = (QcResultVersion)list.get(0);
		return bo.getResult(qcv.getLastResult());
	}
	
	
}
