/*
 * Carries the parameters for creating a multimedia outbound event as public fields with getters
 * and setters, and checks them in validate. validate runs every rule in turn and appends one
 * message per failed rule to the caller's list instead of stopping at the first failure. It
 * reports success only when the list is empty at the end. The rules cover the channel type, the
 * calling number, the called and external numbers, the creating system, the planned time window
 * and the operator.
 */
package com.caltavex.ecallcenter.hollycc.mediaout.util;

import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.service.util.ConstantConfig;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * <p>Description: 多媒体类</p>
 * <p>Description: 提供呼叫中心组件创建多媒体外呼事件参数</p>
 */
public abstract class AbstractMultiMedia {
	/**
	 * 媒体类型
	 */
	public String channelType;
	
	/**
	 * 主叫号码
	 */
	public String callNo;
	
	/**
	 * 被叫号码：支持传入多个电话号码
	 */
	public String[] calledNo = null;

	/**
	 * 外显号码信息：可以是号码，也可以是一个流水
	 */
	public String[] externalNo = null;
	
	/**
	 * 外显号码流水
	 */
	public String externalGlobalNo;
	
	/**
	 * 业务编号
	 */
	public String businessType;
	
	/**
	 * 业务实体编号
	 */
	public String businessEntityNo;
	
	/**
	 * 创建系统标识 ---所属系统编号，必填项
	 * 描述：必填值，指明外呼任务创建所属系统
	 */
	public String createSystem;
	
	/**
     * 扩展参数(XML格式的字符串)---描述：针对业务扩展的参数，不定格式的
     */
	public String extendParam;
	
	/**
     * 客户标识
     */
	public Map customerMap;
	
	/**
     * 计划外呼时间段开始
     */
	public String planBeginTime;
	
	/**
     * 计划外呼时间段结束
     */
	public String planEndTime;
	
	/**
	 * 装入任务操作员
	 */
	public String callUserId;
	
	/**
	 * validate does not check this field.
	 */
	public String dmDialOutTaskId;	
	
	/**
	 * errorMsgList must be a non-null, modifiable list, because every rule adds its message to it.
	 */
	public boolean validate(List errorMsgList){
		
		
		// Each configured constant is the receiver of equals, so a null channelType fails this
		// rule without throwing. Only the fax, email and SMS channel values pass.
		if(!ConstantConfig.getProperty("CC_CALLINCHANNEL_FAX").equals(channelType) && !ConstantConfig.getProperty("CC_CALLINCHANNEL_EMAIL").equals(channelType) && !ConstantConfig.getProperty("CC_CALLINCHANNEL_SMS").equals(channelType)){
			errorMsgList.add("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd!");
		}
		
		// trimToNull makes a blank or whitespace-only number count as missing.
		if(StringUtils.trimToNull(callNo) == null){
			errorMsgList.add("\ufffd\u07b7\ufffd\ufffd\ufffd\ufffd\ufffd!");
		}
		
		if(calledNo ==null || calledNo.length == 0){
			errorMsgList.add("\ufffd\ufffd\ufffd\u057c\ufffd\ufffd\ufffd!");
		}else{
			for(int i=0;i<calledNo.length;i++){
			}
		}
		
		// External display information needs either a non-empty externalNo array or a non-blank
		// externalGlobalNo.
		if((externalNo ==null || externalNo.length == 0) && StringUtils.trimToNull(externalGlobalNo) == null){
			errorMsgList.add("\ufffd\ufffd\ufffd\u2cbf\u04b5\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u07b7\ufffd\ufffd\ufffdj!");
		}else{
			if(StringUtils.trimToNull(externalGlobalNo) == null){
				// When only the array is given, it must pair one-to-one with calledNo: three
				// called numbers need three external numbers, and a null calledNo fails.
				if(calledNo != null && externalNo.length == calledNo.length){
					// 外显号码个数与被叫号码个数一致
				}else{
					errorMsgList.add("\ufffd\u2cbf\u04b5\ufffd\ufffd\ufffd\ufffd\ufffd\u07b7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u057c\ufffd\ufffd\u02f5\ufffd\u04bb\u04bb\ufffd\ufffd\u04e6!");
				}
			}else if(externalNo != null && externalNo.length > 0){
				// Giving both the array and the global serial is rejected too, so only one of the
				// two forms is accepted.
				errorMsgList.add("\ufffd\u2cbf\u04b5\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u036c\u02b1\ufffd\ufffd\ufffd\ufffd\u00bc\ufffd\ufffd\ufffd\u04bb\ufffd\ufffd\u04bb\ufffd\ufffd\u04bb\ufffd\u0536\ufffd\ufffd\u04e6!");
			}
		}

        // A null createSystem and a value outside the three configured systems get different
        // messages; an empty string reaches the second check.
        if(createSystem == null){
        	errorMsgList.add("\ufffd\ufffd\ufffd\ufffd\u03f5\u0373\ufffd\ufffd\ufffd\ufffd\u03aa\ufffd\ufffd!");
        }else if(!ConstantConfig.getProperty("CC_CREATESYSTEM_DM").equals(createSystem) &&
        		!ConstantConfig.getProperty("CC_CREATESYSTEM_EXTERIOR").equals(createSystem) &&
        		!ConstantConfig.getProperty("CC_CREATESYSTEM_MANUAL").equals(createSystem)){
        	// The message appends the three allowed system values.
        	errorMsgList.add(new StringBuilder("\ufffd\ufffd\ufffd\ufffd\u03f5\u0373\u05bb\ufffd\ufffd\u03aa")
        										.append(ConstantConfig.getProperty("CC_CREATESYSTEM_DM")).append("\ufffd\ufffd\ufffd\ufffd")
        										.append(ConstantConfig.getProperty("CC_CREATESYSTEM_EXTERIOR")).append("\ufffd\ufffd\ufffd\ufffd")
        										.append(ConstantConfig.getProperty("CC_CREATESYSTEM_MANUAL")).toString());
        }
        
        
		// Both times use the pattern yyyy-MM-dd HH:mm:ss. The branches below treat a null result
		// with non-blank text as an unparseable time, and treat blank text as no limit.
		Date startDate = DateUtil.stringToDate(planBeginTime, "yyyy-MM-dd HH:mm:ss");
		Date endDate = DateUtil.stringToDate(planEndTime, "yyyy-MM-dd HH:mm:ss");
		// When both times are valid, a start after the end and an end already in the past are
		// separate checks, so one call can add both messages.
		if(startDate != null && endDate != null){
			//都为合法日期时间
			//外呼开始时间大于结束时间
			if(startDate.after(endDate)){
				errorMsgList.add("\ufffd\u01bb\ufffd\ufffd\ufffd\u02bc\u02b1\ufffd\ufffd\ufffd\ufffd\ufffd\u06bc\u01bb\ufffd\ufffd\ufffd\ufffd\ufffd\u02b1\ufffd\ufffd!");
			}
			
			//外呼结束时间小于当前时间
			if(endDate.before(new Date())){
				errorMsgList.add("\ufffd\u01bb\ufffd\ufffd\ufffd\ufffd\ufffd\u02b1\ufffd\u4cbb\ufffd\ufffd\ufffd\ufffd\ufffd\u06b5\ufffd\u01f0\u02b1\ufffd\ufffd!");
			}
			
		}else if(startDate == null && StringUtils.trimToNull(planBeginTime) != null){
			// These branches are chained, so at most one unparseable-time message is added. If
			// both times are "abc", only the begin-time message appears.
			errorMsgList.add("\ufffd\u01bb\ufffd\ufffd\ufffd\u02bc\u02b1\ufffd\u4cbb\ufffd\u03f7\ufffd!");
		}else if(endDate == null && StringUtils.trimToNull(planEndTime) != null){
			errorMsgList.add("\ufffd\u01bb\ufffd\ufffd\ufffd\ufffd\ufffd\u02b1\ufffd\u4cbb\ufffd\u03f7\ufffd!");
		}
		
		// The operator who loads the task is required.
		if(StringUtils.trimToNull(callUserId) == null) {
			errorMsgList.add("\u03b4\u05b8\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03ef!");
		}
		
		// Every entry in the list is counted, so messages that were already in it before the call
		// also make this false.
		return errorMsgList.size() <= 0;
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

	public String[] getExternalNo() {
		return externalNo;
	}

	public void setExternalNo(String[] externalNo) {
		this.externalNo = externalNo;
	}

	public String getExternalGlobalNo() {
		return externalGlobalNo;
	}

	public void setExternalGlobalNo(String externalGlobalNo) {
		this.externalGlobalNo = externalGlobalNo;
	}

	public String getPlanBeginTime() {
		return planBeginTime;
	}

	public void setPlanBeginTime(String planBeginTime) {
		this.planBeginTime = planBeginTime;
	}

	public String getPlanEndTime() {
		return planEndTime;
	}

	public void setPlanEndTime(String planEndTime) {
		this.planEndTime = planEndTime;
	}


	public String getCallUserId() {
		return callUserId;
	}

	public void setCallUserId(String callUserId) {
		this.callUserId = callUserId;
	}

	public String getDmDialOutTaskId() {
		return dmDialOutTaskId;
	}

	public void setDmDialOutTaskId(String dmDialOutTaskId) {
		this.dmDialOutTaskId = dmDialOutTaskId;
	}


	
}
