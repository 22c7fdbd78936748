/*
 * Holds a campaign record as private fields, and identity rests on campaignId alone. equals and
 * hashCode read only that field, so two Campaign objects with the same id are equal however much
 * their other fields differ.
 */
package com.caltavex.business.opportunity.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 活动实体
 */
public class Campaign implements Serializable {

    /** 主键*/
    private String campaignId;

    /** 活动主题*/
    private String campaignTopic;

    /** 描述*/
    private String descr;

    /** 计划开始时间*/
    private String planedStart;

    /** 计划结束时间*/
    private String planedStop;

    /** 预警期*/
    private Integer warnPeriod;

    /** 领域类型*/
    private String domainType;

    /** 领域值*/
    private String domainValue;

    /** 创建者*/
    private String creator;

    /** 创建时间*/
    private String createTime;

    /** 修改者*/
    private String operator;

    /** 实际开始时间*/
    private String transStart;

    /** 实际结束时间*/
    private String transStop;

    /** 状态*/
    private String status;
	
	/**
	 * 重写equals方法
	 */
	public boolean equals(Object object) {
		// Subclass instances pass this instanceof check too, and anything else, including null, is
		// unequal.
		if (!(object instanceof Campaign)) {
			return false;
		}
		Campaign castOther = (Campaign) object;
		// EqualsBuilder treats two null ids as equal, so campaigns that have no id yet all compare
		// equal to one another.
		return new EqualsBuilder().append(this.campaignId, castOther.campaignId).isEquals();
	}
	
	/**
	 * 重写hashcode方法
	 */
	public int hashCode() {
		// Hashes the same single field that equals compares, so equal campaigns always give equal
		// hash codes.
		return new HashCodeBuilder().append(campaignId).toHashCode();
	}
	
	/**
	 * 返回对象的字符串字面值
	 */
	public String toString() {
		// No fields are appended, so the text shows only the class name and identity hash, never
		// the campaign's data.
		return new ToStringBuilder(this).toString();
	}
    
}
