/*
 * Manages customer groups and their customer links through two DAOs set by setter injection:
 * GroupDAO for group rows and StaticCustomerGroupDAO for link rows. Creating or updating a group
 * also adds link rows for the given customer numbers, skipping empty ones and those already
 * linked, and each new key comes from IDGenerator. Deleting a group first clears its links when
 * its type is "0". Customer lookups join link rows to Customer by customer number. Each method
 * delegates to one or both DAOs, so they must be injected before use.
 */
package com.caltavex.service.customergroup.service.impl;

import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.customergroup.model.CustomerGroup;
import com.caltavex.service.customergroup.model.StaticCustomerGroup;
import com.caltavex.service.customergroup.persist.GroupDAO;
import com.caltavex.service.customergroup.persist.StaticCustomerGroupDAO;
import com.caltavex.service.customergroup.service.GroupManager;
import com.caltavex.service.idgenerator.service.IDGenerator;

import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

public class GroupManagerImpl implements GroupManager {

  private GroupDAO groupDAO;

  private StaticCustomerGroupDAO customerGroupDAO;

  public StaticCustomerGroupDAO getCustomerGroupDAO() {
    return customerGroupDAO;
  }

  public void setCustomerGroupDAO(StaticCustomerGroupDAO customerGroupDAO) {
    this.customerGroupDAO = customerGroupDAO;
  }

  public GroupDAO getGroupDAO() {
    return groupDAO;
  }

  public void setGroupDAO(GroupDAO groupDAO) {
    this.groupDAO = groupDAO;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.caltavex.service.customergroup.service.GroupManager#addStaticCustomerGroup(com.caltavex.service
   * .customergroup.model.CustomerGroup, java.lang.String[])
   */
  public void addStaticCustomerGroup(CustomerGroup group, String[] customerNos) {
    // The key and creation time are set before the group is saved, and the group is saved before
    // its links, so every link gets the new group number.
    group.setGroupNo(IDGenerator.getNext("TBL_CUSTOMERGROUP_PK"));
    group.setCreateTime(DateUtil.getCurrentDateString());
    groupDAO.addGroup(group);

    // A null array or element throws NullPointerException. Empty strings and customers already
    // linked are skipped, so ["C1", ""] yields one link row.
    for (int i = 0; i < customerNos.length; i++) {
      // 如果某个客户在当前组中不存在才往中间表中插入一条记录..
      if (!customerNos[i].equals("")
          && !customerGroupDAO.isExistCustomerInGroup(customerNos[i], group.getGroupNo())) {
        StaticCustomerGroup customerGroup = new StaticCustomerGroup();
        customerGroup.setCustomerNo(customerNos[i]);
        customerGroup.setGroupNo(group.getGroupNo());
        customerGroup.setNo(IDGenerator.getNext("TBL_STATIC_CUSTOMER_GROUP_PK"));
        customerGroupDAO.addCustomerInGroup(customerGroup);
      }
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.caltavex.service.customergroup.service.GroupManager#deleteGroup(java.lang.String)
   */
  public void deleteGroup(String groupNo) {
    // getGroup returns null for an unknown number, and the next line then throws
    // NullPointerException before anything is deleted.
    CustomerGroup group = groupDAO.getGroup(groupNo);
    // Only type "0" groups have their link rows cleared; for any other type the group row is
    // deleted alone.
    if (group.getType().equals("0")) {
      // 如果查询到客户组下面还有记录..则需要级联删除中间表.
      List list = queryCustomerFromGroup(group.getGroupNo());
      if (list.size() > 0) {
        // Links are deleted before the group row so that none are left pointing at a deleted
        // group.
        customerGroupDAO.deleteCustomerGroupByGroupNo(groupNo);
      }
    }

    // 然后再删除..
    groupDAO.deleteGroup(groupNo);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.caltavex.service.customergroup.service.GroupManager#getGroup(java.lang.String)
   */
  public CustomerGroup getGroup(String groupNo) {
    return groupDAO.getGroup(groupNo);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.caltavex.service.customergroup.service.GroupManager#isExistGroupByName(java.lang.String)
   */
  public boolean isExistGroupByName(String groupName) {
    return groupDAO.isExistName(groupName);
  }

  public boolean isExistGroupByName(String groupNo, String groupName) {
    return groupDAO.isExistName(groupNo, groupName);
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.caltavex.service.customergroup.service.GroupManager#updateStaticCustomerGroup(com.caltavex
   * .service.customergroup.model.CustomerGroup, java.lang.String[])
   */
  public void updateStaticCustomerGroup(CustomerGroup group, String[] customerNos) {
    // Existing links are kept; this only adds links that are missing for the given customers, and
    // removing a customer needs deleteStaticCustomerGroup. Unlike addStaticCustomerGroup, the
    // group keeps the number and creation time it was passed with.
    groupDAO.updateGroup(group);
    for (int i = 0; i < customerNos.length; i++) {
      if (!customerNos[i].equals("")
          && !customerGroupDAO.isExistCustomerInGroup(customerNos[i], group.getGroupNo())) {
        StaticCustomerGroup customerGroup = new StaticCustomerGroup();
        customerGroup.setCustomerNo(customerNos[i]);
        customerGroup.setGroupNo(group.getGroupNo());
        customerGroup.setNo(IDGenerator.getNext("TBL_STATIC_CUSTOMER_GROUP_PK"));
        customerGroupDAO.addCustomerInGroup(customerGroup);
      }
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.caltavex.service.customergroup.service.GroupManager#queryGroup(java.lang.String)
   */
  public List queryGroup(String sql) {
    return groupDAO.qyeryGroup(sql);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.caltavex.service.customergroup.service.GroupManager#queryGroupInPage(java.lang.String,
   * int, int)
   */
  public VOResult queryGroupInPage(String sql, int beginPage, int pageSize) {
    return groupDAO.queryGroupInPage(sql, beginPage, pageSize);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.caltavex.service.customergroup.service.GroupManager#queryCustomerFromGroupInPage(java
   * .lang.String, int, int)
   */
  public VOResult queryCustomerFromGroupInPage(String groupNo, int beginPage, int pageSize) {
    // Joins each link of the group to the Customer with the same customer number, so the page
    // holds Customer objects rather than link rows.
    StringBuffer sql = new StringBuffer("select c from StaticCustomerGroup s, Customer c");
    sql.append(" where s.groupNo ='").append(groupNo).append("'");
    sql.append(" and c.customerNo = s.customerNo");
    return customerGroupDAO.queryCustomerGroupInPage(sql.toString(), beginPage, pageSize);
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.caltavex.service.customergroup.service.GroupManager#deleteStaticCustomerGroup(java.lang
   * .String, java.lang.String)
   */
  public void deleteStaticCustomerGroup(String groupNo, String customerNo) {
    customerGroupDAO.deleteCustomerFromGroup(groupNo, customerNo);
  }

  /**
   * 客户组中是否已经存在某个客户.
   * 
   * @param customerNo
   * @param groupNo
   * @return
   */
  public boolean isExistCustomerInGroup(String customerNo, String groupNo) {
    return customerGroupDAO.isExistCustomerInGroup(customerNo, groupNo);
  }

  /**
   * Uses the same join as the paged version but returns every matching Customer in one list;
   * deleteGroup uses it to decide whether links exist.
   */
  public List queryCustomerFromGroup(String groupNo) {
    StringBuffer sql = new StringBuffer("select c from StaticCustomerGroup s, Customer c");
    // escapeSql doubles single quotes, so a group number a'b becomes a''b inside the quoted
    // literal.
    sql.append(" where s.groupNo ='").append(StringEscapeUtils.escapeSql(groupNo)).append("'");
    sql.append(" and c.customerNo = s.customerNo");
    return customerGroupDAO.queryCustomerGroup(sql.toString());
  }

}
