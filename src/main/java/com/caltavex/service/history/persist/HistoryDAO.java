/*
 * Generic Hibernate DAO used for HistoryLog rows; behaviour is inherited.
 */
package com.caltavex.service.history.persist;

import com.caltavex.framework.dao.impl.HibernateUtilDAOImpl;

public class HistoryDAO extends HibernateUtilDAOImpl {

  public HistoryDAO() {
  }

}
