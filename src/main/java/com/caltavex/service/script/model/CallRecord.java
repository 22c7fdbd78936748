package com.caltavex.service.script.model;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * <p>
 * FileName: CallRecord.java
 * <p>
 * Description: 电呼记录表 记录一次电话呼叫情况。
 * <p>
 * 
 */
public class CallRecord implements Serializable
{
	/**
	 * Fixed serial version keeps serialized records compatible. The referenced script and the
	 * answer elements must also be serializable, or serializing a record fails.
	 */
	private static final long serialVersionUID = -4481252489696377744L;

	/**
	 * 被呼号码类型：样本。
	 */
	public static final String CALLED_OBJECTTYPE_SAMPLE = "sample";

	/**
	 * 所属为“项目”。
	 */
	public static final String DOMAIN_TYPE_PROJECT = "project";

	/**
	 * 电呼记录ID。
	 */
	private String callRecordId;

	/**
	 * 关联的脚本模板。
	 */
	private Script script;

	/**
	 * 关联脚本ID。
	 */
	private String scriptId;

	/**
	 * 电呼开始时间。
	 */
	private String beginTime;

	/**
	 * 电呼结束时间。
	 */
	private String endTime;

	/**
	 * 创建人。
	 */
	private String creator;

	/**
	 * 状态。
	 */
	private String status;

	/**
	 * 所属类型。
	 */
	private String domainType;

	/**
	 * 所属数据。
	 */
	private String domainValue;

	/**
	 * 被呼号码类型。
	 */
	private String calledObjectType;

	/**
	 * 被呼号码。
	 */
	private String calledObject;

	/**
	 * 分数。
	 */
	private String totalMark;

	/**
	 * 最后呼叫的问题ID。
	 */
	private String lastCalledQuestionId;

	/**
	 * 呼叫结果信息。
	 */
	private String calledResult;

	/**
	 * 答案列表。
	 */
	private List answers;

	/**
	 * 备注。
	 */
	private String remark;

	/**
	 * 运行人 (用来记录外呼等模拟运行的员工id)。
	 */
	private String runUser;

	/**
	 * 返回答案列表。
	 * 
	 * @return 答案列表。
	 */
	public List getAnswers()
	{
		return answers;
	}

	/**
	 * 设置答案列表。
	 * 
	 * @param answers
	 *            答案列表。
	 */
	public void setAnswers(List answers)
	{
		// The list is kept as given, not copied, so later changes by the caller show up here and
		// change equals and hashCode.
		this.answers = answers;
	}

	/**
	 * 返回开始时间。
	 * 
	 * @return 开始时间。
	 */
	public String getBeginTime()
	{
		return beginTime;
	}

	/**
	 * 设置开始时间。
	 * 
	 * @param beginTime
	 *            开始时间。
	 */
	public void setBeginTime(String beginTime)
	{
		this.beginTime = beginTime;
	}

	/**
	 * 返回被呼号码。
	 * 
	 * @return 被呼号码。
	 */
	public String getCalledObject()
	{
		return calledObject;
	}

	/**
	 * 设置被呼号码。
	 * 
	 * @param calledObject
	 *            被呼号码。
	 */
	public void setCalledObject(String calledObject)
	{
		this.calledObject = calledObject;
	}

	/**
	 * 返回被呼号码类型。
	 * 
	 * @return 被呼号码类型。
	 */
	public String getCalledObjectType()
	{
		return calledObjectType;
	}

	/**
	 * 设置被呼号码类型。
	 * 
	 * @param calledObjectType
	 *            被呼号码类型。
	 */
	public void setCalledObjectType(String calledObjectType)
	{
		this.calledObjectType = calledObjectType;
	}

	/**
	 * 返回电呼记录ID。
	 * 
	 * @return 电呼记录ID。
	 */
	public String getCallRecordId()
	{
		return callRecordId;
	}

	/**
	 * 设置电呼记录ID。
	 * 
	 * @param callRecordId
	 *            电呼记录ID。
	 */
	public void setCallRecordId(String callRecordId)
	{
		this.callRecordId = callRecordId;
	}

	/**
	 * 返回创建人。
	 * 
	 * @return 创建人。
	 */
	public String getCreator()
	{
		return creator;
	}

	/**
	 * 设置创建人。
	 * 
	 * @param creator
	 *            创建人。
	 */
	public void setCreator(String creator)
	{
		this.creator = creator;
	}

	/**
	 * 返回所属类型。
	 * 
	 * @return 所属类型。
	 */
	public String getDomainType()
	{
		return domainType;
	}

	/**
	 * 设置所属类型。
	 * 
	 * @param domainType
	 *            所属类型。
	 */
	public void setDomainType(String domainType)
	{
		this.domainType = domainType;
	}

	/**
	 * 返回所属值。
	 * 
	 * @return 所属值。
	 */
	public String getDomainValue()
	{
		return domainValue;
	}

	/**
	 * 设置所属值。
	 * 
	 * @param domainValue
	 *            所属值。
	 */
	public void setDomainValue(String domainValue)
	{
		this.domainValue = domainValue;
	}

	/**
	 * 返回结束时间。
	 * 
	 * @return 结束时间。
	 */
	public String getEndTime()
	{
		return endTime;
	}

	/**
	 * 设置结束时间。
	 * 
	 * @param endTime
	 *            结束时间。
	 */
	public void setEndTime(String endTime)
	{
		this.endTime = endTime;
	}

	/**
	 * 返回最后呼叫的问题ID。
	 * 
	 * @return 最后呼叫的问题ID。
	 */
	public String getLastCalledQuestionId()
	{
		return lastCalledQuestionId;
	}

	/**
	 * 设置最后呼叫的问题ID。
	 * 
	 * @param lastCalledQuestionId
	 *            最后呼叫的问题ID。
	 */
	public void setLastCalledQuestionId(String lastCalledQuestionId)
	{
		this.lastCalledQuestionId = lastCalledQuestionId;
	}

	/**
	 * 返回脚本模板。
	 * 
	 * @return 脚本模板。
	 */
	public Script getScript()
	{
		return script;
	}

	/**
	 * 设置脚本模板。
	 * 
	 * @param script
	 *            脚本模板。
	 */
	public void setScript(Script script)
	{
		this.script = script;
	}

	/**
	 * 返回关联脚本ID。
	 * 
	 * @return 关联脚本ID。
	 */
	public String getScriptId()
	{
		return scriptId;
	}

	/**
	 * 设置关联脚本ID。
	 * 
	 * @param scriptId
	 *            关联脚本ID。
	 */
	public void setScriptId(String scriptId)
	{
		this.scriptId = scriptId;
	}

	/**
	 * 返回状态。
	 * 
	 * @return 状态。
	 */
	public String getStatus()
	{
		return status;
	}

	/**
	 * 设置状态。
	 * 
	 * @param status
	 *            状态。
	 */
	public void setStatus(String status)
	{
		this.status = status;
	}

	/**
	 * 返回分数。
	 * 
	 * @return 分数。
	 */
	public String getTotalMark()
	{
		return totalMark;
	}

	/**
	 * 设置分数。
	 * 
	 * @param totalMark
	 *            分数。
	 */
	public void setTotalMark(String totalMark)
	{
		this.totalMark = totalMark;
	}

	/**
	 * 返回呼叫结果信息。
	 * 
	 * @return 呼叫结果信息。
	 */
	public String getCalledResult()
	{
		return calledResult;
	}

	/**
	 * 设置呼叫结果信息。
	 * 
	 * @param calledResult
	 *            呼叫结果信息。
	 */
	public void setCalledResult(String calledResult)
	{
		this.calledResult = calledResult;
	}

	/**
	 * 返回备注。
	 * 
	 * @return 备注。
	 */
	public String getRemark()
	{
		return remark;
	}

	/**
	 * 设置备注。
	 * 
	 * @param remark
	 *            备注。
	 */
	public void setRemark(String remark)
	{
		this.remark = remark;
	}

	/**
	 * 返回运行人 (用来记录外呼等模拟运行的员工id)。
	 * 
	 * @return 运行人 (用来记录外呼等模拟运行的员工id)。
	 */
	public String getRunUser()
	{
		return runUser;
	}

	/**
	 * 设置运行人 (用来记录外呼等模拟运行的员工id)。
	 * 
	 * @param runUser
	 *            运行人 (用来记录外呼等模拟运行的员工id)。
	 */
	public void setRunUser(String runUser)
	{
		this.runUser = runUser;
	}

	/**
	 * 比较两个对象是否相同。
	 * 
	 * @param object
	 *            要比较的对象。
	 * @return 比较结果。 是否相同。
	 */
	public boolean equals(Object object)
	{

		// instanceof is also false for null, so equals(null) returns false before the cast.
		if (!(object instanceof CallRecord))
		{
			return false;
		}
		CallRecord rhs = (CallRecord) object;
		// Compares the same fields that hashCode hashes. remark and runUser are not compared. Add
		// or drop a field in both methods together so that equal objects keep equal hash codes.
		return new EqualsBuilder().append(this.lastCalledQuestionId,
			rhs.lastCalledQuestionId).append(this.script, rhs.script).append(this.status, rhs.status).append(this.scriptId,
			rhs.scriptId).append(this.endTime, rhs.endTime).append(this.domainType, rhs.domainType).append(this.beginTime,
			rhs.beginTime).append(this.answers, rhs.answers).append(this.creator, rhs.creator).append(this.calledObject,
			rhs.calledObject).append(this.domainValue, rhs.domainValue).append(this.callRecordId, rhs.callRecordId).append(
			this.totalMark, rhs.totalMark).append(this.calledResult, rhs.calledResult).append(this.calledObjectType,
			rhs.calledObjectType).isEquals();

	}

	/**
	 * 返回当前对象的哈西码。
	 * 
	 * @return 哈西码 。
	 */
	public int hashCode()
	{

		// HashCodeBuilder requires both seeds to be odd and non-zero and throws
		// IllegalArgumentException otherwise. The hash depends on mutable fields, including the
		// answers list, so a record must not be changed while it is a key in a hash-based
		// collection.
		return new HashCodeBuilder(1324905637, 2144531527).append(this.lastCalledQuestionId)
			.append(this.script).append(this.status).append(this.scriptId).append(this.endTime).append(this.domainType)
			.append(this.beginTime).append(this.answers).append(this.creator).append(this.calledObject)
			.append(this.domainValue).append(this.callRecordId).append(this.totalMark).append(this.calledResult).append(
				this.calledObjectType).toHashCode();

	}

	/**
	 * 返回当前对象的文本描述。
	 * 
	 * @return 文本描述。
	 */
	public String toString()
	{

		// answers, remark and runUser are left out of the text. script is printed through its own
		// toString.
		return new ToStringBuilder(this).append("callRecordId", this.callRecordId).append("totalMark", this.totalMark).append(
			"script", this.script).append("calledObject", this.calledObject).append("domainValue", this.domainValue).append(
			"creator", this.creator).append("endTime", this.endTime).append("calledResult", this.calledResult).append("status",
			this.status).append("lastCalledQuestionId", this.lastCalledQuestionId).append("scriptId", this.scriptId).append(
			"domainType", this.domainType).append("calledObjectType", this.calledObjectType).append("beginTime", this.beginTime)
			.toString();

	}
}
