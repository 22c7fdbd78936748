/*
 * Stores customer groups through Hibernate. Creation, update, deletion and paged or plain queries
 * go to helpers of HibernateBaseDAOImpl, while lookups, name checks and eviction use its
 * HibernateTemplate directly. Queries passed to queryGroupInPage and qyeryGroup run as given, so
 * callers build the query text.
 */
package com.caltavex.service.customergroup.persist.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.customergroup.model.CustomerGroup;
import com.caltavex.service.customergroup.persist.GroupDAO;

import java.util.List;

public class GroupDAOImpl extends HibernateBaseDAOImpl implements GroupDAO {

  /*
   * (non-Javadoc)
   * 
   * @see com.caltavex.service.customergroup.persist.GroupDAO#addGroup(com.caltavex.service.customergroup.model.CustomerGroup)
   */
  public void addGroup(CustomerGroup group) {
    create(group);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.caltavex.service.customergroup.persist.GroupDAO#deleteGroup(java.lang.String)
   */
  public void deleteGroup(String groupNo) {
    delete(CustomerGroup.class, groupNo);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.caltavex.service.customergroup.persist.GroupDAO#evict(com.caltavex.service.customergroup.model.CustomerGroup)
   */
  public void evict(CustomerGroup group) {
    // Detaches the object from the Hibernate session, so later changes to it are not flushed
    // unless it is reattached.
    getHibernateTemplate().evict(group);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.caltavex.service.customergroup.persist.GroupDAO#getGroup(java.lang.String)
   */
  public CustomerGroup getGroup(String groupNo) {
    // HibernateTemplate.get returns null, rather than throwing, when no row has this key.
    return (CustomerGroup) getHibernateTemplate().get(CustomerGroup.class, groupNo);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.caltavex.service.customergroup.persist.GroupDAO#isExistName(java.lang.String)
   */
  public boolean isExistName(String name) {
    StringBuffer sql = new StringBuffer("from CustomerGroup g");
    sql.append(" where g.groupName=?");
    List list = getHibernateTemplate().find(sql.toString(), name);
    // True when at least one group already uses this exact name.
    return (list != null && list.size() > 0);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.caltavex.service.customergroup.persist.GroupDAO#isExistName(java.lang.String,
   * java.lang.String)
   */
  public boolean isExistName(String groupNo, String name) {
    // Excludes the group itself, so a rename check does not count the group's own name: for group
    // G1 named "A", isExistName("G1", "A") is false unless another group is also named "A".
    StringBuffer sql = new StringBuffer("from CustomerGroup g");
    sql.append(" where g.groupName=?");
    sql.append(" and g.groupNo!=?");
    // Parameters are bound in placeholder order: name first, then groupNo.
    List list = getHibernateTemplate().find(sql.toString(), new Object[] { name, groupNo });
    return (list != null && list.size() > 0);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.caltavex.service.customergroup.persist.GroupDAO#queryGroupInPage(java.lang.String,
   * int, int)
   */
  public VOResult queryGroupInPage(String sql, int beginPage, int pageSize) {
    return findPageResult(sql, beginPage, pageSize);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.caltavex.service.customergroup.persist.GroupDAO#qyeryGroup(java.lang.String)
   */
  public List qyeryGroup(String sql) {
    return query(sql);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.caltavex.service.customergroup.persist.GroupDAO#updateGroup(com.caltavex.service.customergroup.model.CustomerGroup)
   */
  public void updateGroup(CustomerGroup group) {
    update(group);
  }

}
