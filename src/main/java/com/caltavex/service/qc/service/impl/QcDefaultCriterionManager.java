/*
 * Keeps the default criterion chosen for each purpose as QcDefaultCriterion rows keyed by id, read
 * and written through the injected DAO.
 */
package com.caltavex.service.qc.service.impl;

import com.caltavex.framework.dao.impl.HibernateUtilDAOImpl;
import com.caltavex.service.qc.model.QcDefaultCriterion;

public class QcDefaultCriterionManager {				
			public static String BEAN_ID = "qc.defaultCriterionManager";
			private HibernateUtilDAOImpl localDao;
						
			public void saveOrUpdate(QcDefaultCriterion dt) {
				// saveOrUpdateCopy copies dt's state onto the persistent instance instead of
				// attaching dt itself to the session.
				this.getLocalDao().getHibernateTemplate().saveOrUpdateCopy(dt);
			}

			//更新默认标准
            public synchronized void updateDefaultCriterion(String purposeId, String criterionId){
                // The row is read, its criterion id is replaced and it is updated; synchronized so
                // two calls on this instance cannot interleave the read and the write.
                QcDefaultCriterion dc = this.getQcDefaultTemplet(purposeId);
                dc.setCriterionId(criterionId);
                this.getLocalDao().update(dc);
            }
            	/**
            	 * 通过模板编号得到质检模板信息
            	 * @param id
            	 * @return
            	 */
            public QcDefaultCriterion getQcDefaultTemplet(String id){
            	
            	Object o = this.getLocalDao().get(QcDefaultCriterion.class,id);
				if (o == null) {
					return null;
				} else {
					return (QcDefaultCriterion)o;
				}
            }
            

			public HibernateUtilDAOImpl getLocalDao() {
				return localDao;
			}

			public void setLocalDao(HibernateUtilDAOImpl localDao) {
				this.localDao = localDao;
			}
}
