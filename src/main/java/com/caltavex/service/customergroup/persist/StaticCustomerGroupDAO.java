package com.caltavex.service.customergroup.persist;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.customergroup.model.StaticCustomerGroup;

import java.util.List;

public interface StaticCustomerGroupDAO {

  /**
   * 往客户组中新增一个客户.
   * 
   * @param customerGroup
   */
  void addCustomerInGroup(StaticCustomerGroup customerGroup);

  /**
   * 删除某个组下的客户.
   * 
   * @param customerGroupNo
   */
  void deleteCustomerGroup(String customerGroupNo);

  /**
   * 根据客户组流水号删除客户与组的关系.
   * 
   * @param groupNo
   */
  int deleteCustomerGroupByGroupNo(String groupNo);

  /**
   * 查询客户组下的客户.
   * 
   * @param sql
   * @return
   */
  List queryCustomerGroup(String sql);

  /**
   * 根据客户组与客户关系的流水号获取一个StaticCustomerGroup对象.
   * 
   * @param customerGroupNo
   * @return
   */
  StaticCustomerGroup getCustomerGroup(String customerGroupNo);

  /**
   * 分页查询客户组客户.
   * 
   * @param sql
   * @param beginPage
   * @param pageSize
   * @return
   */
  VOResult queryCustomerGroupInPage(String sql, int beginPage, int pageSize);

  /**
   * 判断某个组中是否已经存在某个客户.
   * 
   * @param customerNo
   * @param groupNo
   * @return
   */
  boolean isExistCustomerInGroup(String customerNo, String groupNo);

  /**
   * 把CustomerGroup对象从Session中分离出来.
   * 
   * @param customerGroup
   */
  void evict(StaticCustomerGroup customerGroup);

  /**
   * 根据客户组号以及客户号删除客户-组关系表.
   * 
   * @param groupNo
   * @param customerNo
   */
  void deleteCustomerFromGroup(String groupNo, String customerNo);

}
