/*
 * Holds one archived call record: which script ran, call timing, caller, called party, score, last
 * answered question and the list of answers. Value semantics come from commons-lang builders:
 * equals and hashCode read the same fifteen fields, so records that agree on those fields behave
 * as the same key in sets and maps. remark and runUser never affect either method. toString prints
 * a subset for logging.
 */
package com.caltavex.ecallcenter.hollydm.history.model;

import com.caltavex.service.script.model.Script;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * ArcCallRecord为历史数据呼叫记录表，其主要包括主键id、开始时间、结束时间、呼叫用户、被呼号码、总分、最后按键题目等字段。
 */
public class ArcCallRecord implements Serializable {
	/**
	 * serial version UID
	 */
	private static final long serialVersionUID = -4481252489696377744L;
	/**
	 * Part of equality, so changing this or any other compared field on a record already held in a
	 * hash set leaves it in the wrong bucket.
	 */
	private String callRecordId;
	/**
	 * The script object and scriptId are stored and compared separately; nothing here keeps them
	 * consistent with each other.
	 */
	private Script script;
	private String scriptId;
	private String beginTime;//开始时间
	private String endTime;
	private String creator;//呼叫用户
	private String status;//呼叫状态
	private String domainType; //域类型 
	private String domainValue;//域值
	private String calledObjectType;//被呼对象类型
	private String calledObject;//被呼号码
	private String totalMark;//总分
	private String lastCalledQuestionId;//最后按键的题目
	private String calledResult;//评价级别
	/**
	 * Raw list with no element type; equals and hashCode delegate to the list's own methods, so
	 * under the List contract element order matters.
	 */
	private List answers;//answer
	/**
	 * remark and runUser are left out of equals, hashCode and toString, so records differing only
	 * in these compare equal.
	 */
	private String remark;//申诉状态
	private String runUser;
	
	public List getAnswers() {
		return answers;
	}
	public void setAnswers(List answers) {
		this.answers = answers;
	}
	public String getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public String getCalledObject() {
		return calledObject;
	}
	public void setCalledObject(String calledObject) {
		this.calledObject = calledObject;
	}
	public String getCalledObjectType() {
		return calledObjectType;
	}
	public void setCalledObjectType(String calledObjectType) {
		this.calledObjectType = calledObjectType;
	}
	public String getCallRecordId() {
		return callRecordId;
	}
	public void setCallRecordId(String callRecordId) {
		this.callRecordId = callRecordId;
	}
	public String getCreator() {
		return creator;
	}
	public void setCreator(String creator) {
		this.creator = creator;
	}
	public String getDomainType() {
		return domainType;
	}
	public void setDomainType(String domainType) {
		this.domainType = domainType;
	}
	public String getDomainValue() {
		return domainValue;
	}
	public void setDomainValue(String domainValue) {
		this.domainValue = domainValue;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getLastCalledQuestionId() {
		return lastCalledQuestionId;
	}
	public void setLastCalledQuestionId(String lastCalledQuestionId) {
		this.lastCalledQuestionId = lastCalledQuestionId;
	}
	public Script getScript() {
		return script;
	}
	public void setScript(Script script) {
		this.script = script;
	}
	public String getScriptId() {
		return scriptId;
	}
	public void setScriptId(String scriptId) {
		this.scriptId = scriptId;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getTotalMark() {
		return totalMark;
	}
	public void setTotalMark(String totalMark) {
		this.totalMark = totalMark;
	}
	public String getCalledResult() {
		return calledResult;
	}
	public void setCalledResult(String calledResult) {
		this.calledResult = calledResult;
	}  
	
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}  
	
	public String getRunUser() {
		return runUser;
	}
	public void setRunUser(String runUser) {
		this.runUser = runUser;
	}  
    
    /**
     * Uses instanceof, so null gives false and a subclass instance can equal an ArcCallRecord.
     * EqualsBuilder compares each field with null-safe equals.
     */
    @Override
	public boolean equals(Object object) {
		if (!(object instanceof ArcCallRecord)) {
			return false;
		}
		ArcCallRecord rhs = (ArcCallRecord) object;
		return new EqualsBuilder()
				.append(this.lastCalledQuestionId, rhs.lastCalledQuestionId)
				.append(this.script, rhs.script).append(this.status, rhs.status)
				.append(this.scriptId, rhs.scriptId).append(this.endTime, rhs.endTime)
				.append(this.domainType, rhs.domainType).append(this.beginTime, rhs.beginTime)
				.append(this.answers, rhs.answers).append(this.creator, rhs.creator)
				.append(this.calledObject, rhs.calledObject).append(this.domainValue, rhs.domainValue)
				.append(this.callRecordId, rhs.callRecordId).append(this.totalMark, rhs.totalMark)
				.append(this.calledResult, rhs.calledResult)
				.append(this.calledObjectType, rhs.calledObjectType).isEquals();
	}
	/**
	 * Appends exactly the fields equals compares, which keeps the equals/hashCode contract; a
	 * field added to one must be added to the other. Both seeds are odd, as HashCodeBuilder
	 * requires.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder(1324905637, 2144531527)
				.append(this.lastCalledQuestionId).append(this.script)
				.append(this.status).append(this.scriptId).append(this.endTime)
				.append(this.domainType).append(this.beginTime).append(this.answers)
				.append(this.creator).append(this.calledObject)
				.append(this.domainValue).append(this.callRecordId).append(this.totalMark)
				.append(this.calledResult).append(this.calledObjectType).toHashCode();
	}
	/**
	 * Omits answers, remark and runUser, so answer lists never appear in the printed form.
	 */
	@Override
	public String toString() {
		return new ToStringBuilder(this).append("callRecordId", this.callRecordId)
				.append("totalMark", this.totalMark).append("script", this.script)
				.append("calledObject", this.calledObject).append("domainValue", this.domainValue)
				.append("creator", this.creator).append("endTime", this.endTime)
				.append("calledResult", this.calledResult).append("status", this.status)
				.append("lastCalledQuestionId", this.lastCalledQuestionId)
				.append("scriptId", this.scriptId).append("domainType", this.domainType)
				.append("calledObjectType", this.calledObjectType)
				.append("beginTime", this.beginTime).toString();
	}
	
}
