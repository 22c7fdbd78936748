/*
 * Holds the parameters of one call session: ids, direction, channel, numbers, times, IVR data,
 * creator and business fields. It also holds a Properties bag for extra named values. The static
 * set baseProperties registers 22 names that match the instance fields, and isBaseProperty reports
 * whether a given name is one of them. Some defaults are filled in when an instance is built, from
 * configuration and from LoginUtil.
 */
package com.caltavex.ecallcenter.hollycc.channel.base.model;

import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

public class CallParameter {
	/**
	 * One static, public, mutable set shared by every instance. It is filled once in the static
	 * block and can be changed by any code.
	 */
	public static Set baseProperties = new HashSet();

	/**
	 * Uses an exact, case-sensitive match. For example, "callNo" gives true, while "callno" and
	 * "isRealTime" give false.
	 */
	public static boolean isBaseProperty(String property) {
		return baseProperties.contains(property);
	}

	static {
		// These names must follow the instance fields. A field added without its name here is not
		// reported as a base property.
		baseProperties.add("taskId");
		baseProperties.add("serviceId");
		baseProperties.add("serviceFlag");
		baseProperties.add("direction");
		baseProperties.add("channelType");
		baseProperties.add("offerTime");
		baseProperties.add("callNo");
		baseProperties.add("calledNo");
		baseProperties.add("agentId");
		baseProperties.add("customerNo");
		baseProperties.add("ivrLogId");
		baseProperties.add("ivrKeyInfo");
		baseProperties.add("locateId");
		baseProperties.add("ivrCardId");
		baseProperties.add("callId");
		baseProperties.add("createSystem");
		baseProperties.add("creater");
		baseProperties.add("callOnTime");
		baseProperties.add("callOnFlag");
		baseProperties.add("businessType");
		baseProperties.add("businessEntityNo");
		baseProperties.add("areaCode");
	}
	
	/**
	 * Defaults to true. It is readable both as a public field and through
	 * isRealTime()/setRealTime.
	 */
	public boolean isRealTime = true;	//是否是实时呼入,默认为实时

	/**
	 * taskId through agentId are public and can be set directly as well as through their setters.
	 */
	public String taskId;                   // 任务编号
	public String serviceId;                // 当前服务编号
	/**
	 * Defaults to "N" until a caller sets another flag.
	 */
	public String serviceFlag="N";                // 当前服务标识
	public String direction;                // 当前会话呼叫方向
	public String channelType;              // 当前会话渠道类型
	public String offerTime;                // 当前会话呼叫时间
	public String callNo;                   // 当前会话呼叫号码
	public String calledNo;                 // 当前会话被叫号码
	public String agentId;                  // 当前会话产生的坐席（首次接触或被转/外线转此坐席）
	private String customerNo;               //客户编号
	private String ivrLogId;                 // IVR按键号码日志编号
	private String ivrKeyInfo;               // IVR按键所选内容
	private String locateId;                 // 当前会话定位编号
	private String ivrCardId;                // IVR卡号
	private String callId;                   // 当前会话CallID
	/**
	 * Read from configuration when each instance is created, so a later change to the
	 * configuration affects only new objects.
	 */
	private String createSystem = ConstantConfig.getProperty("CC_CREATESYSTEM_AUTO");				// 创建系统
	/**
	 * Taken from LoginUtil.getUserId() at construction time, not when the value is read.
	 */
	private String creater = LoginUtil.getUserId();                   //创建人
	private String callOnTime;               // 当前呼叫坐席时间
	private String callOnFlag;               // 当前呼叫标识(开头，结尾)
	private String businessType;				
	private String businessEntityNo;		
	private String areaCode;
	private Properties extendProperty = new Properties();            // 扩展属性列表

	/**
	 * Same rules as Properties.put: a null key or value throws NullPointerException, and a
	 * repeated key replaces the earlier value.
	 */
	public void addExtendProperty(String key, Object value) {
		this.extendProperty.put(key, value);
	}

	/**
	 * Returns null for a key that was never added.
	 */
	public Object getExtendProperty(String key) {
		return this.extendProperty.get(key);
	}
	
	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getCalledNo() {
		return calledNo;
	}

	public void setCalledNo(String calledNo) {
		this.calledNo = calledNo;
	}

	public String getCallId() {
		return callId;
	}

	public void setCallId(String callId) {
		this.callId = callId;
	}

	public String getCallNo() {
		return callNo;
	}

	public void setCallNo(String callNo) {
		this.callNo = callNo;
	}

	public String getCallOnFlag() {
		return callOnFlag;
	}

	public void setCallOnFlag(String callOnFlag) {
		this.callOnFlag = callOnFlag;
	}

	public String getCallOnTime() {
		return callOnTime;
	}

	public void setCallOnTime(String callOnTime) {
		this.callOnTime = callOnTime;
	}

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getIvrKeyInfo() {
		return ivrKeyInfo;
	}

	public void setIvrKeyInfo(String ivrKeyInfo) {
		this.ivrKeyInfo = ivrKeyInfo;
	}

	public String getIvrLogId() {
		return ivrLogId;
	}

	public void setIvrLogId(String ivrLogId) {
		this.ivrLogId = ivrLogId;
	}

	public String getLocateId() {
		return locateId;
	}

	public void setLocateId(String locateId) {
		this.locateId = locateId;
	}

	public String getOfferTime() {
		return offerTime;
	}

	public void setOfferTime(String offerTime) {
		this.offerTime = offerTime;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getServiceFlag() {
	    return serviceFlag;
    }
	
	public void setServiceFlag(String serviceFlag) {
	    this.serviceFlag = serviceFlag;
    }
	
	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getCreateSystem() {
		return createSystem;
	}

	public void setCreateSystem(String createSystem) {
		this.createSystem = createSystem;
	}

	public String getCustomerNo() {
		return customerNo;
	}

	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}

	public String getBusinessEntityNo() {
		return businessEntityNo;
	}

	public void setBusinessEntityNo(String businessEntityNo) {
		this.businessEntityNo = businessEntityNo;
	}

	public String getIvrCardId() {
		return ivrCardId;
	}

	public void setIvrCardId(String ivrCardId) {
		this.ivrCardId = ivrCardId;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	/**
	 * 获取是否是实时呼入
	 * @return boolean
	 */
	public boolean isRealTime() {
		return isRealTime;
	}
	
	/** 
	 * 设置是否是实时呼入
	 * @param boolean isRealTime
	 */
	public void setRealTime(boolean isRealTime) {
		this.isRealTime = isRealTime;
	}
}
