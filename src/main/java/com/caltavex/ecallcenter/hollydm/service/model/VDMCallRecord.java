package com.caltavex.ecallcenter.hollydm.service.model;

import com.caltavex.service.script.model.Script;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * VDM呼叫记录
 */
public class VDMCallRecord implements Serializable {

	/**
	 * Keep this value fixed while the field layout stays compatible, or records serialized earlier
	 * will fail to deserialize.
	 */
	private static final long serialVersionUID = -4481252489696377744L;

	/** 呼叫记录ID */
	private String callRecordId;
	/** 脚本 */
	private Script script;
	/** 脚本ID */
	private String scriptId;
	/** 开始时间 */
	private String beginTime;
	/** 结束时间 */
	private String endTime;
	/** 创建人 */
	private String creator;
	/** 状态 */
	private String status;
	/** 域类型 */
	private String domainType;
	/** 域值 */
	private String domainValue;
	/** 外呼对象类型 */
	private String calledObjectType;
	/** 外呼对象 */
	private String calledObject;
	/** 总分数 */
	private String totalMark;
	/** 上次外呼问题ID */
	private String lastCalledQuestionId;
	/** 上次外呼结果 */
	private String calledResult;
	/** 回答列表 */
	private List answers;
	/** 备注 */
	private String remark;
	/** 运行用户 */
	private String runUser;
	/** 呼叫号码1 */
	private String phoneNum1;
	/** 呼叫电话类型1 */
	private String contactType1;
	/** 呼叫号码2 */
	private String phoneNum2;
	/** 呼叫电话类型2 */
	private String contactType2;
	/** 呼叫号码3 */
	private String phoneNum3;
	/** 呼叫电话类型3 */
	private String contactType3;
	
	
	/**
	 * @return Returns the answers.
	 */
	public List getAnswers() {
		return answers;
	}
	
	/**
	 * @param answers
	 *            The answers to set.
	 */
	public void setAnswers(List answers) {
		// The list is stored by reference. Later changes made by the caller also change the
		// results of equals and hashCode.
		this.answers = answers;
	}
	
	/**
	 * @return Returns the beginTime.
	 */
	public String getBeginTime() {
		// Times are kept as plain strings. This class checks neither their format nor that
		// beginTime precedes endTime.
		return beginTime;
	}
	
	/**
	 * @param beginTime
	 *            The beginTime to set.
	 */
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	
	/**
	 * @return Returns the calledObject.
	 */
	public String getCalledObject() {
		return calledObject;
	}
	
	/**
	 * @param calledObject
	 *            The calledObject to set.
	 */
	public void setCalledObject(String calledObject) {
		this.calledObject = calledObject;
	}
	
	/**
	 * @return Returns the calledObjectType.
	 */
	public String getCalledObjectType() {
		return calledObjectType;
	}
	
	/**
	 * @param calledObjectType
	 *            The calledObjectType to set.
	 */
	public void setCalledObjectType(String calledObjectType) {
		this.calledObjectType = calledObjectType;
	}
	
	/**
	 * @return Returns the callRecordId.
	 */
	public String getCallRecordId() {
		return callRecordId;
	}
	
	/**
	 * @param callRecordId
	 *            The callRecordId to set.
	 */
	public void setCallRecordId(String callRecordId) {
		this.callRecordId = callRecordId;
	}
	
	/**
	 * @return Returns the creator.
	 */
	public String getCreator() {
		return creator;
	}
	
	/**
	 * @param creator
	 *            The creator to set.
	 */
	public void setCreator(String creator) {
		this.creator = creator;
	}
	
	/**
	 * @return Returns the domainType.
	 */
	public String getDomainType() {
		return domainType;
	}
	
	/**
	 * @param domainType
	 *            The domainType to set.
	 */
	public void setDomainType(String domainType) {
		this.domainType = domainType;
	}
	
	/**
	 * @return Returns the domainValue.
	 */
	public String getDomainValue() {
		return domainValue;
	}
	
	/**
	 * @param domainValue
	 *            The domainValue to set.
	 */
	public void setDomainValue(String domainValue) {
		this.domainValue = domainValue;
	}
	
	/**
	 * @return Returns the endTime.
	 */
	public String getEndTime() {
		return endTime;
	}
	
	/**
	 * @param endTime
	 *            The endTime to set.
	 */
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	
	/**
	 * @return Returns the lastCalledQuestionId.
	 */
	public String getLastCalledQuestionId() {
		return lastCalledQuestionId;
	}
	
	/**
	 * @param lastCalledQuestionId
	 *            The lastCalledQuestionId to set.
	 */
	public void setLastCalledQuestionId(String lastCalledQuestionId) {
		this.lastCalledQuestionId = lastCalledQuestionId;
	}
	
	/**
	 * @return Returns the script.
	 */
	public Script getScript() {
		return script;
	}
	
	/**
	 * @param script
	 *            The script to set.
	 */
	public void setScript(Script script) {
		this.script = script;
	}
	
	/**
	 * @return Returns the scriptId.
	 */
	public String getScriptId() {
		return scriptId;
	}
	
	/**
	 * @param scriptId
	 *            The scriptId to set.
	 */
	public void setScriptId(String scriptId) {
		this.scriptId = scriptId;
	}
	
	/**
	 * @return Returns the status.
	 */
	public String getStatus() {
		return status;
	}
	
	/**
	 * @param status
	 *            The status to set.
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	
	/**
	 * @return Returns the totalMark.
	 */
	public String getTotalMark() {
		return totalMark;
	}
	
	/**
	 * @param totalMark
	 *            The totalMark to set.
	 */
	public void setTotalMark(String totalMark) {
		this.totalMark = totalMark;
	}
	
	/**
	 * @return Returns the calledResult.
	 */
	public String getCalledResult() {
		return calledResult;
	}
	
	/**
	 * @param calledResult
	 *            The calledResult to set.
	 */
	public void setCalledResult(String calledResult) {
		this.calledResult = calledResult;
	}
	
	/**
	 * @return Returns the remark.
	 */
	public String getRemark() {
		return remark;
	}
	
	/**
	 * @param remark
	 *            The remark to set.
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	/**
	 * @return Returns the runUser.
	 */
	public String getRunUser() {
		return runUser;
	}
	
	/**
	 * @param runUser
	 *            The runUser to set.
	 */
	public void setRunUser(String runUser) {
		this.runUser = runUser;
	}
	
	/**
	 * The superclass is Object, whose equals is identity, so it is not appended and records with
	 * equal compared fields are equal. The phone numbers, contact types, remark and runUser are not compared.
	 */
	public boolean equals( final Object object ) {
		if ( !( object instanceof VDMCallRecord ) ) {
			return false;
		}
		final VDMCallRecord rhs = (VDMCallRecord) object;
		return new EqualsBuilder()
				.append( lastCalledQuestionId, rhs.lastCalledQuestionId )
				.append( script, rhs.script ).append( status, rhs.status )
				.append( scriptId, rhs.scriptId ).append( endTime, rhs.endTime )
				.append( domainType, rhs.domainType )
				.append( beginTime, rhs.beginTime ).append( answers, rhs.answers )
				.append( creator, rhs.creator ).append( calledObject, rhs.calledObject )
				.append( domainValue, rhs.domainValue ).append( callRecordId, rhs.callRecordId )
				.append( totalMark, rhs.totalMark ).append( calledResult, rhs.calledResult )
				.append( calledObjectType, rhs.calledObjectType ).isEquals();
	}

	public int hashCode() {
		// Both seeds are odd, as HashCodeBuilder requires, and changing them changes every hash
		// value. The appended fields must match those in equals so that equal records hash alike.
		// The identity hash of super.hashCode is not added.
		return new HashCodeBuilder( 1324905637, 2144531527 )
				.append( lastCalledQuestionId ).append( script ).append( status )
				.append( scriptId ).append( endTime ).append( domainType ).append( beginTime )
				.append( answers ).append( creator ).append( calledObject ).append( domainValue )
				.append( callRecordId ).append( totalMark ).append( calledResult ).append( calledObjectType )
				.toHashCode();
	}

	/**
	 * Leaves out answers, remark, runUser and the phone and contact fields.
	 */
	public String toString() {
		return new ToStringBuilder( this ).append( "callRecordId", callRecordId )
				.append( "totalMark", totalMark ).append( "script", script )
				.append( "calledObject", calledObject ).append( "domainValue", domainValue )
				.append( "creator", creator ).append( "endTime", endTime )
				.append( "calledResult", calledResult ).append( "status", status )
				.append( "lastCalledQuestionId", lastCalledQuestionId ).append( "scriptId", scriptId )
				.append( "domainType", domainType ).append( "calledObjectType", calledObjectType )
				.append( "beginTime", beginTime ).toString();
	}

	/**
	 * Each contact type goes with the phone number of the same suffix. None of these six fields
	 * take part in equals, hashCode or toString.
	 */
	public String getContactType1() {
		return contactType1;
	}

	public void setContactType1(String contactType1) {
		this.contactType1 = contactType1;
	}

	public String getContactType2() {
		return contactType2;
	}

	public void setContactType2(String contactType2) {
		this.contactType2 = contactType2;
	}

	public String getContactType3() {
		return contactType3;
	}

	public void setContactType3(String contactType3) {
		this.contactType3 = contactType3;
	}

	public String getPhoneNum1() {
		return phoneNum1;
	}

	public void setPhoneNum1(String phoneNum1) {
		this.phoneNum1 = phoneNum1;
	}

	public String getPhoneNum2() {
		return phoneNum2;
	}

	public void setPhoneNum2(String phoneNum2) {
		this.phoneNum2 = phoneNum2;
	}

	public String getPhoneNum3() {
		return phoneNum3;
	}

	public void setPhoneNum3(String phoneNum3) {
		this.phoneNum3 = phoneNum3;
	}
	
}
