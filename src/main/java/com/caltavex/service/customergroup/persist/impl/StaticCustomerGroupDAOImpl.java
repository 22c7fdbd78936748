/*
 * Stores customer-to-group link rows through Hibernate. Single rows are created, fetched, evicted
 * or deleted by their key. isExistCustomerInGroup and deleteCustomerFromGroup find rows by the
 * group and customer pair, and deleteCustomerGroupByGroupNo removes every link of one group. The
 * caller supplies the query text for the two query methods.
 */
package com.caltavex.service.customergroup.persist.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.customergroup.model.StaticCustomerGroup;
import com.caltavex.service.customergroup.persist.StaticCustomerGroupDAO;

import java.util.List;

public class StaticCustomerGroupDAOImpl extends HibernateBaseDAOImpl implements
    StaticCustomerGroupDAO {

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.caltavex.service.customergroup.persist.StaticCustomerGroupDAO#addCustomerInGroup(com.caltavex
   * .service.customergroup.model.StaticCustomerGroup)
   */
  public void addCustomerInGroup(StaticCustomerGroup customerGroup) {
    create(customerGroup);
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.caltavex.service.customergroup.persist.StaticCustomerGroupDAO#deleteCustomerGroup(java.lang
   * .String)
   */
  public void deleteCustomerGroup(String customerGroupNo) {
    // Deletes by the link row's own key, not by group number.
    delete(StaticCustomerGroup.class, customerGroupNo);
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.caltavex.service.customergroup.persist.StaticCustomerGroupDAO#queryCustomerGroupInPage(java
   * .lang.String, int, int)
   */
  public VOResult queryCustomerGroupInPage(String sql, int beginPage, int pageSize) {
    // beginPage and pageSize pass straight to the inherited paging helper.
    return findPageResult(sql, beginPage, pageSize);
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.caltavex.service.customergroup.persist.StaticCustomerGroupDAO#isExistCustomerInGroup(java
   * .lang.String, java.lang.String)
   */
  public boolean isExistCustomerInGroup(String customerNo, String groupNo) {
    StringBuffer sql = new StringBuffer("from StaticCustomerGroup s");
    sql.append(" where s.customerNo=?");
    sql.append(" and s.groupNo=?");
    // Loads every matching row and answers true if there is at least one.
    List list = getHibernateTemplate().find(sql.toString(), new Object[] {customerNo, groupNo});
    return (list != null && list.size() > 0);
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.caltavex.service.customergroup.persist.StaticCustomerGroupDAO#queryCustomerGroup(java.lang
   * .String)
   */
  public List queryCustomerGroup(String sql) {
    return query(sql);
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.caltavex.service.customergroup.persist.StaticCustomerGroupDAO#evict(com.caltavex.service
   * .customergroup.model.StaticCustomerGroup)
   */
  public void evict(StaticCustomerGroup customerGroup) {
    // Detaches the link from the session so that later changes to it are not written back.
    getHibernateTemplate().evict(customerGroup);
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.caltavex.service.customergroup.persist.StaticCustomerGroupDAO#getCustomerGroup(java.lang
   * .String)
   */
  public StaticCustomerGroup getCustomerGroup(String customerGroupNo) {
    // Returns null when no link has this key.
    return (StaticCustomerGroup) getHibernateTemplate().get(StaticCustomerGroup.class,
        customerGroupNo);
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.caltavex.service.customergroup.persist.StaticCustomerGroupDAO#deleteCustomerGroupByGroupNo
   * (java.lang.String)
   */
  public int deleteCustomerGroupByGroupNo(String groupNo) {
    StringBuffer sql = new StringBuffer(" from StaticCustomerGroup s");
    sql.append(" where s.groupNo='").append(groupNo).append("'");
    // HibernateTemplate.delete(String) loads every link that matches the query, deletes each one
    // and returns how many it removed, which is zero when the group has no links.
    return getHibernateTemplate().delete(sql.toString());
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.caltavex.service.customergroup.persist.StaticCustomerGroupDAO#deleteCustomerFromGroup(java.
   * lang.String, java.lang.String)
   */
  public void deleteCustomerFromGroup(String groupNo, String customerNo) {
    StringBuffer sql = new StringBuffer("from StaticCustomerGroup s");
    sql.append(" where s.groupNo=?");
    sql.append(" and s.customerNo=?");
    // Every matching link is removed, so a pair stored twice loses both rows; an empty result
    // deletes nothing and raises no error.
    List list = getHibernateTemplate().find(sql.toString(), new Object[] {groupNo, customerNo});
    getHibernateTemplate().deleteAll(list);
  }

}
