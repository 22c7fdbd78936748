/*
 * Stores and reads quality-check complaint records through the injected DAO, which must be set
 * before any call. Add and update hand the entity straight to the DAO. The query returns every
 * complaint for one result id, oldest update time first.
 */
package com.caltavex.service.qc.service.impl;

import com.caltavex.framework.dao.impl.HibernateUtilDAOImpl;
import com.caltavex.service.qc.model.QcComplaint;
import com.caltavex.service.qc.service.QcComplaintBO;

import java.util.List;

import net.sf.hibernate.Hibernate;

public class QcComplaintBOImpl implements QcComplaintBO {

	private HibernateUtilDAOImpl localDao;

	public HibernateUtilDAOImpl getLocalDao() {
		return localDao;
	}

	public void setLocalDao(HibernateUtilDAOImpl localDao) {
		this.localDao = localDao;
	}

	public void addComplaint(QcComplaint complaint) {
		getLocalDao().create(complaint);
	}

	public void updateComplaint(QcComplaint complaint) {
		getLocalDao().update(complaint);
	}

	@SuppressWarnings("unchecked")
	public List queryAllComplaint(String resultId) {
		StringBuffer sb = new StringBuffer();
		sb.append("from QcComplaint t where t.resultId=? order by t.updateTime");
		return this.localDao.find(sb.toString(), resultId, Hibernate.STRING);
	}

}
