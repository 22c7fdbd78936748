package com.caltavex.service.customergroup.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.customergroup.model.CustomerGroup;

import java.util.List;

public interface GroupManager {

  /**
   * Spring容器BeanName名称.
   */
  public static final String beanName = "customergroup.groupManager";

  /**
   * 静态客户组.
   * 新建一个静态客户组后点击确认按钮..目的是将当前选的静态客户集插入到
   * static_customer_group表里面去..
   * 
   * @param group
   * @param customerNos
   */
  void addStaticCustomerGroup(CustomerGroup group, String[] customerNos);

  /**
   * 修改静态数据组
   * 
   * @param group
   * @param customerNos
   */
  void updateStaticCustomerGroup(CustomerGroup group, String[] customerNos);

  /**
   * 根据客户组流水号删除某一个客户组.
   * 
   * @param groupNo
   */
  void deleteGroup(String groupNo);

  /**
   * 获取一个客户组对象.
   * 
   * @param groupNo
   * @return
   */
  CustomerGroup getGroup(String groupNo);

  /**
   * 根据名称判断是否已经存在同名字的组.
   * 
   * @param groupName
   * @return
   */
  boolean isExistGroupByName(String groupName);

  /**
   * 根据名称判断是否已经存在同名字的组.
   * 
   * @param groupNo
   * @param groupName
   * @return
   */
  boolean isExistGroupByName(String groupNo, String groupName);

  /**
   * 查询用户组.
   * 
   * @param sql
   * @return
   */
  List queryGroup(String sql);

  /**
   * 分页查询客户组.
   * 
   * @param sql
   * @return
   */
  VOResult queryGroupInPage(String sql, int beginPage, int pageSize);

  /**
   * 根据某个组中再查询客户.
   * 
   * @param groupNo
   * @param beginPage
   * @param pageSize
   * @return
   */
  VOResult queryCustomerFromGroupInPage(String groupNo, int beginPage, int pageSize);

  /**
   * 查询客户.
   * 
   * @param groupNo
   * @return
   */
  List queryCustomerFromGroup(String groupNo);

  /**
   * 删除组与客户关系..注意..这个方法不是删除客户组,而是将客户从某个静态客户组中删除.
   * 
   * @param groupNo
   * @param customerNo
   */
  void deleteStaticCustomerGroup(String groupNo, String customerNo);

  /**
   * 客户组中是否已经存在某个客户.
   * 
   * @param customerNo
   * @param groupNo
   * @return
   */
  boolean isExistCustomerInGroup(String customerNo, String groupNo);

}
