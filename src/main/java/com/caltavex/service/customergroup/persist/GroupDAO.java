package com.caltavex.service.customergroup.persist;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.customergroup.model.CustomerGroup;

import java.util.List;

public interface GroupDAO {

  /**
   * 新增一个客户视图组.
   * 
   * @param group
   */
  void addGroup(CustomerGroup group);

  /**
   * 更新一个客户组.
   * 
   * @param group
   */
  void updateGroup(CustomerGroup group);

  /**
   * 删除某个客户组.
   * 
   * @param groupNo
   */
  void deleteGroup(String groupNo);

  /**
   * 根据客户组流水号获取一个CustomerGroup对象.
   * 
   * @param groupNo
   * @return
   */
  CustomerGroup getGroup(String groupNo);

  /**
   * 带分页的客户组查询.
   * 
   * @param sql
   * @param beginPage
   * @param pageSize
   * @return
   */
  VOResult queryGroupInPage(String sql, int beginPage, int pageSize);

  /**
   * 客户组查询.
   * 
   * @param sql
   * @return
   */
  List qyeryGroup(String sql);

  /**
   * 判断是否已经存在一个名称.
   * 
   * @param name
   * @return
   */
  boolean isExistName(String name);

  /**
   * 判断是否已经存在一个名称.
   * 
   * @param groupNo
   * @param name
   * @return
   */
  boolean isExistName(String groupNo, String name);

  /**
   * 把持久化对象从Session中分离出来.
   * 
   * @param group
   */
  void evict(CustomerGroup group);

}
