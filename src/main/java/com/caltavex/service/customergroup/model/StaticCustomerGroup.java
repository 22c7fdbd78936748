/*
 * Maps one row that links a customer to a group, holding the row's own key, the group number and
 * the customer number; equality and hash code rest on the key alone.
 */
package com.caltavex.service.customergroup.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 客户-组表.
 */
public class StaticCustomerGroup implements Serializable {

  // 主键..
  private String no;

  // 组流水号..
  private String groupNo;

  // 客户号..
  private String customerNo;

  public String getCustomerNo() {
    return customerNo;
  }

  public void setCustomerNo(String customerNo) {
    this.customerNo = customerNo;
  }

  public String getGroupNo() {
    return groupNo;
  }

  public void setGroupNo(String groupNo) {
    this.groupNo = groupNo;
  }

  public String getNo() {
    return no;
  }

  public void setNo(String no) {
    this.no = no;
  }

  public String toString() {
    return new ToStringBuilder(this).append(",No", getNo()).append("groupNo:", getGroupNo())
        .append(",viewNo", getCustomerNo()).toString();
  }

  /**
   * Two links with the same no are equal even if their group or customer differ, and two links
   * with a null no are also equal, since EqualsBuilder treats null against null as a match.
   */
  public boolean equals(Object obj) {
    if (!(obj instanceof StaticCustomerGroup)) {
      return false;
    }
    StaticCustomerGroup scg = (StaticCustomerGroup) obj;
    return new EqualsBuilder().append(getNo(), scg.getNo()).isEquals();
  }

  public int hashCode() {
    return new HashCodeBuilder().append(getNo()).toHashCode();
  }

}
