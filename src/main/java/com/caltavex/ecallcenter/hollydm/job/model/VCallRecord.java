/*
 * Holds one interaction record as a serializable bean: the script used, call start and end times,
 * caller, outcome, score and the list of question answers. equals and hashCode work on fourteen of
 * the value fields together, so two records are equal only when all of those fields match, not
 * just the primary key. toString prints most fields but not the answers list.
 */
package com.caltavex.ecallcenter.hollydm.job.model;

import com.caltavex.service.script.model.Script;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 交互记录视图
 * 
 */
public class VCallRecord implements Serializable {
    /**
     * A fixed serial id lets serialized records be read back as long as the field layout stays
     * compatible. Changing it makes earlier serialized forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = -4481252489696377744L;

    private String callRecordId;     // PK

    /**
     * script holds the whole object while scriptId carries an id on its own. The setters here do
     * not link the two, so setting one leaves the other as it was.
     */
    private Script script; // FK [HCS_SCRIPT]

    private String scriptId; // 冗余

    private String beginTime; // 本次交互的呼叫开始时间

    private String endTime; // 本次交互的呼叫结束时间

    private String creator; // 本次交互的呼叫人

    /** 呼出成功为空,其他为具体未成功原因 */
    private String status;

    private String domainType;

    private String domainValue;

    /** --被呼叫对象类型 1 客户 0 联系人 */
    private String calledObjectType;

    /** -- 被呼叫对象id (客户id或联系人id) */
    private String calledObject;

    /** -- 交互总分 */
    private String totalMark;

    // 最后完毕的被呼叫问题Id (注：非最后呼叫问题)
    private String lastCalledQuestionId;

    /** 呼叫结果：完成:1;没打通:0;委托:2;拒绝:3;繁忙;4;暂时联络不上:5;预约:9;无效:11;两次未接:10 */
    private String calledResult;

    /** -- 本次交互的问卷节点答案信息(记录表) */
    private List answers;

    private String remark;

    private String runUser;


    /**
     * Returns the same raw List instance the setter received, so later changes a caller makes to
     * its elements also change the outcome of equals and hashCode.
     */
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
     * Value equality over the compared fields, not identity by callRecordId. Two records with the
     * same key but a different status or answer list are not equal.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof VCallRecord)) {
            return false;
        }
        VCallRecord rhs = (VCallRecord) object;
        // Every field below is compared, which leaves out script, remark and runUser. The
        // answers list is compared by its own equals, so element order and element
        // equality count. Any field added here must also be added to hashCode.
        return new EqualsBuilder()
                .append(lastCalledQuestionId, rhs.lastCalledQuestionId)
                .append(status, rhs.status)
                .append(scriptId, rhs.scriptId)
                .append(endTime, rhs.endTime)
                .append(domainType, rhs.domainType)
                .append(beginTime, rhs.beginTime)
                .append(answers, rhs.answers)
                .append(creator, rhs.creator)
                .append(calledObject, rhs.calledObject)
                .append(domainValue, rhs.domainValue)
                .append(callRecordId, rhs.callRecordId)
                .append(totalMark, rhs.totalMark)
                .append(calledResult, rhs.calledResult)
                .append(calledObjectType, rhs.calledObjectType)
                .isEquals();
    }

    /**
     * HashCodeBuilder needs both seeds to be odd and non-zero, or its constructor throws
     * IllegalArgumentException; 1324905637 and 2144531527 are both odd. Every hashed field has a
     * setter, so changing one after the record is placed in a HashSet or used as a map key leaves
     * that entry unreachable.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder(1324905637, 2144531527)
                .append(lastCalledQuestionId)
                .append(status)
                .append(scriptId)
                .append(endTime)
                .append(domainType)
                .append(beginTime)
                .append(answers)
                .append(creator)
                .append(calledObject)
                .append(domainValue)
                .append(callRecordId)
                .append(totalMark)
                .append(calledResult)
                .append(calledObjectType)
                .toHashCode();
    }

    /**
     * Prints fourteen entries including script, which is rendered through its own toString. It
     * leaves out answers, remark and runUser.
     */
    public String toString() {
        return new ToStringBuilder(this)
                .append("callRecordId", callRecordId)
                .append("totalMark", totalMark)
                .append("script", script)
                .append("calledObject", calledObject)
                .append("domainValue", domainValue)
                .append("creator", creator)
                .append("endTime", endTime)
                .append("calledResult", calledResult)
                .append("status", status)
                .append("lastCalledQuestionId", lastCalledQuestionId)
                .append("scriptId", scriptId)
                .append("domainType", domainType)
                .append("calledObjectType", calledObjectType)
                .append("beginTime", beginTime)
                .toString();
    }

}
