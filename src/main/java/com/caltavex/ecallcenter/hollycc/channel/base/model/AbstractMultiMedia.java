/*
 * Carries the data for one outgoing message on one of three channel types read from configuration:
 * sender, recipients, external business keys, creating system and calling agent. The fields are
 * public and also have getters and setters. validate checks them before use. It appends one
 * message per broken rule to the caller's list, and it returns true only if that list is empty
 * afterwards.
 */
package com.caltavex.ecallcenter.hollycc.channel.base.model;

import com.caltavex.service.util.ConstantConfig;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public abstract class AbstractMultiMedia {
	public String channelType;
	public String callNo;
	public String[] calledNo;
	public String[] externalNo;
	public String externalGlobalNo;
	public String businessType;
	public String businessEntityNo;
	public String createSystem;
	public String extendParam;
	public Map customerMap;
	public String callUserId;
	public String dmDialOutTaskId;
	
	/**
	 * Every check runs, with no early return, so one call collects all problems. The result looks
	 * at the whole list, so any entries it held beforehand also make it return false.
	 */
	public boolean validate(List errorMsgList) {
		// The channel type must equal one of three configured values. A null channelType fails,
		// because equals(null) is false.
		if(!ConstantConfig.getProperty("CC_CALLINCHANNEL_FAX").equals(this.channelType) &&
				 !ConstantConfig.getProperty("CC_CALLINCHANNEL_EMAIL").equals(this.channelType) &&
				 !ConstantConfig.getProperty("CC_CALLINCHANNEL_SMS").equals(this.channelType)) {
			errorMsgList.add("错误渠道类型!");
		}

		// trimToNull treats null, empty and whitespace-only values alike as missing.
		if(StringUtils.trimToNull(this.callNo) == null) {
			errorMsgList.add("无发件人!");
		}
		
		if(this.calledNo == null || this.calledNo.length == 0) {
			errorMsgList.add("无收件人!");
		} else {
			for(int i = 0; i < this.calledNo.length; i++) {
				
			}
		}
		
		// The external keys must be either a per-recipient externalNo array or one
		// externalGlobalNo, never both and never neither.
		if((this.externalNo == null || this.externalNo.length == 0) && StringUtils.trimToNull(this.externalGlobalNo) == null) {
			errorMsgList.add("无外部业务主键，无法关联!");
		} else {
			if(StringUtils.trimToNull(this.externalGlobalNo) == null) {
				// In this branch externalNo is non-empty. For example, 3 recipients with 2
				// external keys gives a mismatch. When calledNo is null the length check is
				// skipped, because the missing-recipient message is already recorded.
				if(this.calledNo != null && this.externalNo.length != this.calledNo.length) {
					errorMsgList.add("外部业务主健无法完成与收件人的一一对应!");
				}
			} else if(this.externalNo != null && this.externalNo.length > 0) {
				errorMsgList.add("外部业务主健不能同时呼出记录完成一对一和一对多对应!");
			}
		}
		
		// Only null is caught here. An empty or blank createSystem reaches the comparison below
		// and fails it.
		if(this.createSystem == null) {
			errorMsgList.add("创建系统不能为空!");
		} else {
			if(!ConstantConfig.getProperty("CC_CREATESYSTEM_DM").equals(this.createSystem)
					&& !ConstantConfig.getProperty("CC_CREATESYSTEM_EXTERIOR").equals(this.createSystem)) {
				errorMsgList.add("创建系统只能为" + ConstantConfig.getProperty("CC_CREATESYSTEM_DM")
						+ "或者" + ConstantConfig.getProperty("CC_CREATESYSTEM_EXTERIOR"));
			}
		}
		
		// callUserId is blank-checked the same way as callNo.
		if(StringUtils.trimToNull(this.callUserId) == null) {
			errorMsgList.add("未指定调用座席!");
		}

		return (errorMsgList.size() <= 0);
	}

	public String getBusinessEntityNo() {
		return businessEntityNo;
	}

	public void setBusinessEntityNo(String businessEntityNo) {
		this.businessEntityNo = businessEntityNo;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String[] getCalledNo() {
		return calledNo;
	}

	public void setCalledNo(String[] calledNo) {
		this.calledNo = calledNo;
	}

	public String getCallNo() {
		return callNo;
	}

	public void setCallNo(String callNo) {
		this.callNo = callNo;
	}

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public String getCreateSystem() {
		return createSystem;
	}

	public void setCreateSystem(String createSystem) {
		this.createSystem = createSystem;
	}

	public Map getCustomerMap() {
		return customerMap;
	}

	public void setCustomerMap(Map customerMap) {
		this.customerMap = customerMap;
	}

	public String getExtendParam() {
		return extendParam;
	}

	public void setExtendParam(String extendParam) {
		this.extendParam = extendParam;
	}

	/**
	 * 获取外部业务主键
	 * @return String[]
	 */
	public String[] getExternalNo() {
		return externalNo;
	}

	/**
	 * 设置外部业务主键
	 * @param String[] externalNo
	 */
	public void setExternalNo(String[] externalNo) {
		this.externalNo = externalNo;
	}

	/**
	 * 获取外部业务全局主键
	 * @return String
	 */
	public String getExternalGlobalNo() {
		return externalGlobalNo;
	}

	/**
	 * 设置外部业务全局主键，当没有外部业务主键时，则使用这个参数作为全局外部业务主键
	 * @param String externalGlobalNo
	 */
	public void setExternalGlobalNo(String externalGlobalNo) {
		this.externalGlobalNo = externalGlobalNo;
	}
	
	/**
	 * 获取调用座席
	 * @return String-AccessCode
	 */
	public String getCallUserId() {
		return callUserId;
	}

	/**
	 * 设置调用座席号码
	 * @param String callUserId-AccessCode
	 */
	public void setCallUserId(String callUserId) {
		this.callUserId = callUserId;
	}

	/**
	 * 获取Dialer的JobID
	 * @return String
	 */
	public String getDmDialOutTaskId() {
		return dmDialOutTaskId;
	}

	/**
	 * 设置Dialer的JobID
	 * @param String dmDialOutTaskId
	 */
	public void setDmDialOutTaskId(String dmDialOutTaskId) {
		this.dmDialOutTaskId = dmDialOutTaskId;
	}
}
