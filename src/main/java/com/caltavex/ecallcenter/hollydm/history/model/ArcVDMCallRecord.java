/*
 * Mutable bean for one call record: call times, the called party, script and answers, score,
 * result, and up to three customer phone numbers with their contact types. Each instance field is
 * set and read through plain accessors with no validation or defaulting. equals and hashCode cover
 * the same fifteen fields in the same order, while remark, runUser and the phone and contact-type
 * fields take no part in them. toString prints fourteen of those fifteen, leaving out the answers.
 */
package com.caltavex.ecallcenter.hollydm.history.model;

import com.caltavex.service.script.model.Script;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 类描述：记录呼叫记录实体
 */
@SuppressWarnings("rawtypes")
public class ArcVDMCallRecord implements Serializable {

    /**
     * Fixed so that serialized records stay readable after recompiling. Changing it makes
     * previously serialized instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -4481252489696377744L;

    /**
     * 答案列表
     */
    private List answers;

    /**
     * 呼叫开始时间
     */
    private String beginTime;

    /**
     * 被呼叫人
     */
    private String calledObject;

    /**
     * 被呼叫人类别
     */
    private String calledObjectType;

    /**
     * 呼叫记录ID
     */
    private String callRecordId;

    /**
     * 创建人（坐席工号）
     */
    private String creator;

    /**
     * 域类型
     */
    private String domainType;

    /**
     * 域值
     */
    private String domainValue;

    /**
     * 呼叫结束时间
     */
    private String endTime;

    /**
     * 最后一次呼叫问题ID
     */
    private String lastCalledQuestionId;

    /**
     * 脚本对象
     */
    private Script script;

    /**
     * 脚本ID
     */
    private String scriptId;

    /**
     * 操作状态
     */
    private String status;

    /**
     * 总分
     */
    private String totalMark;

    /**
     * 呼叫结果
     */
    private String calledResult;

    /**
     * 备注
     */
    private String remark;

    /**
     * 执行人
     */
    private String runUser;

    /** 客户电话1 */
    private String phoneNum1;

    /** 客户电话2 */
    private String phoneNum2;

    /** 客户电话3 */
    private String phoneNum3;

    /** 电话1的类别 */
    private String contactType1;

    /** 电话2的类别 */
    private String contactType2;

    /** 电话3的类别 */
    private String contactType3;

    /**
     * 获取答案列表
     * 
     * @return 答案列表
     */
    public List getAnswers() {
        // Returns the stored list itself, not a copy, so changes made through it alter this
        // record's equality and hash.
        return answers;
    }

    /**
     * 设置答案列表
     * 
     * @param answers
     *            答案列表
     */
    public void setAnswers(List answers) {
        // Keeps the caller's list reference. The raw List type puts no constraint on the element
        // types.
        this.answers = answers;
    }

    /**
     * 获取呼叫开始时间
     * 
     * @return 呼叫开始时间
     */
    public String getBeginTime() {
        // Times are plain strings, and no ordering between begin and end time is enforced.
        return beginTime;
    }

    /**
     * 设置呼叫开始时间
     * 
     * @param beginTime
     *            呼叫开始时间
     */
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * 获取被呼叫人
     * 
     * @return 被呼叫人
     */
    public String getCalledObject() {
        return calledObject;
    }

    /**
     * 设置被呼叫人
     * 
     * @param calledObject
     *            被呼叫人
     */
    public void setCalledObject(String calledObject) {
        this.calledObject = calledObject;
    }

    /**
     * 获取被呼叫人类别
     * 
     * @return 被呼叫人类别
     */
    public String getCalledObjectType() {
        return calledObjectType;
    }

    /**
     * 设置被呼叫人类别
     * 
     * @param calledObjectType
     *            被呼叫人类别
     */
    public void setCalledObjectType(String calledObjectType) {
        this.calledObjectType = calledObjectType;
    }

    /**
     * 获取呼叫记录ID
     * 
     * @return 呼叫记录ID
     */
    public String getCallRecordId() {
        // callRecordId is one of fifteen equality fields rather than the sole identity, so two
        // records with the same id but different times compare unequal.
        return callRecordId;
    }

    /**
     * 设置呼叫记录ID
     * 
     * @param callRecordId
     *            呼叫记录ID
     */
    public void setCallRecordId(String callRecordId) {
        this.callRecordId = callRecordId;
    }

    /**
     * 获取创建人（坐席工号）
     * 
     * @return creator
     */
    public String getCreator() {
        return creator;
    }

    /**
     * 设置创建人（坐席工号）
     * 
     * @param creator
     *            创建人（坐席工号）
     */
    public void setCreator(String creator) {
        this.creator = creator;
    }

    /**
     * 获取域类型
     * 
     * @return 域类型
     */
    public String getDomainType() {
        return domainType;
    }

    /**
     * 设置域类型
     * 
     * @param domainType
     *            域类型
     */
    public void setDomainType(String domainType) {
        this.domainType = domainType;
    }

    /**
     * 获取域值
     * 
     * @return 域值
     */
    public String getDomainValue() {
        return domainValue;
    }

    /**
     * 设置域值
     * 
     * @param domainValue
     *            域值
     */
    public void setDomainValue(String domainValue) {
        this.domainValue = domainValue;
    }

    /**
     * 获取呼叫结束时间
     * 
     * @return 呼叫结束时间
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * 设置呼叫结束时间
     * 
     * @param endTime
     *            呼叫结束时间
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * 获取最后一次呼叫问题ID
     * 
     * @return 最后一次呼叫问题ID
     */
    public String getLastCalledQuestionId() {
        return lastCalledQuestionId;
    }

    /**
     * 设置最后一次呼叫问题ID
     * 
     * @param lastCalledQuestionId
     *            最后一次呼叫问题ID
     */
    public void setLastCalledQuestionId(String lastCalledQuestionId) {
        this.lastCalledQuestionId = lastCalledQuestionId;
    }

    /**
     * 获取脚本对象
     * 
     * @return 脚本对象
     */
    public Script getScript() {
        return script;
    }

    /**
     * 设置脚本对象
     * 
     * @param script
     *            脚本对象
     */
    public void setScript(Script script) {
        this.script = script;
    }

    /**
     * scriptId and script are stored separately, and nothing here keeps the id consistent with the
     * script object. Both take part in equals.
     */
    public String getScriptId() {
        return scriptId;
    }

    public void setScriptId(String scriptId) {
        this.scriptId = scriptId;
    }

    /**
     * 获取操作状态
     * 
     * @return 操作状态
     */
    public String getStatus() {
        return status;
    }

    /**
     * 设置操作状态
     * 
     * @param status
     *            操作状态
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 获取总分
     * 
     * @return 总分
     */
    public String getTotalMark() {
        // The score is kept as a string, and nothing here parses or checks it as a number.
        return totalMark;
    }

    /**
     * 设置总分
     * 
     * @param totalMark
     *            总分
     */
    public void setTotalMark(String totalMark) {
        this.totalMark = totalMark;
    }

    /**
     * 获取呼叫结果
     * 
     * @return 呼叫结果
     */
    public String getCalledResult() {
        return calledResult;
    }

    /**
     * 设置呼叫结果
     * 
     * @param calledResult
     *            呼叫结果
     */
    public void setCalledResult(String calledResult) {
        this.calledResult = calledResult;
    }

    /**
     * 获取备注
     * 
     * @return 备注
     */
    public String getRemark() {
        return remark;
    }

    /**
     * 设置备注
     * 
     * @param remark
     *            备注
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 获取执行人
     * 
     * @return 执行人
     */
    public String getRunUser() {
        return this.runUser;
    }

    /**
     * 设置执行人
     * 
     * @param execUser
     *            执行人
     */
    public void setRunUser(String execUser) {
        // The parameter name differs from the field, but the value is stored unchanged as runUser.
        // It is outside equals and hashCode.
        this.runUser = execUser;
    }

    /**
     * Two records are equal when all fifteen appended fields are pairwise equal by their own
     * equals, with nulls matching nulls. So records differing only in remark, runUser, phone
     * numbers or contact types compare equal. A null or non-record argument yields false, while a
     * subclass instance passes the instanceof test.
     */
    public boolean equals(Object object) {
        if (!(object instanceof ArcVDMCallRecord)) {
            return false;
        }
        ArcVDMCallRecord rhs = (ArcVDMCallRecord) object;
        return new EqualsBuilder().append(lastCalledQuestionId, rhs.lastCalledQuestionId).append(script, rhs.script)
                .append(status, rhs.status).append(scriptId, rhs.scriptId).append(endTime, rhs.endTime).append(domainType, rhs.domainType).append(beginTime, rhs.beginTime)
                .append(answers, rhs.answers).append(creator, rhs.creator).append(calledObject, rhs.calledObject).append(domainValue, rhs.domainValue)
                .append(callRecordId, rhs.callRecordId).append(totalMark, rhs.totalMark).append(calledResult, rhs.calledResult).append(calledObjectType, rhs.calledObjectType).isEquals();
    }

    /**
     * Hashes exactly the fields equals compares, so equal records hash alike. HashCodeBuilder
     * requires both seed numbers to be odd and throws IllegalArgumentException otherwise. All
     * fields are mutable, so changing any of these fifteen after using the record as a HashSet
     * element or HashMap key leaves it in the wrong bucket.
     */
    public int hashCode() {
        return new HashCodeBuilder(1324905637, 2144531527).append(lastCalledQuestionId).append(script).append(status)
                .append(scriptId).append(endTime).append(domainType).append(beginTime).append(answers).append(creator).append(calledObject).append(domainValue)
                .append(callRecordId).append(totalMark).append(calledResult).append(calledObjectType).toHashCode();
    }

    /**
     * Lists the equality fields except answers, in its own order, and omits remark, runUser and
     * the phone fields. The script is rendered by its own toString.
     */
    public String toString() {
        return new ToStringBuilder(this).append("callRecordId", callRecordId).append("totalMark", totalMark).append("script", script)
                .append("calledObject", calledObject).append("domainValue", domainValue).append("creator", creator).append("endTime", endTime)
                .append("calledResult", calledResult).append("status", status).append("lastCalledQuestionId", lastCalledQuestionId).append("scriptId", scriptId)
                .append("domainType", domainType).append("calledObjectType", calledObjectType).append("beginTime", beginTime).toString();
    }

    /**
     * Contact type N describes phone number N; the three pairs are linked only by this naming.
     * None of these six fields affect equals, hashCode or toString.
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

    /**
     * Phone numbers are stored as the given strings, with no format check.
     */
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
