package com.caltavex.service.script.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * @ClassName: Script
 * @Description: 话术
 */
public class Script implements Serializable {

    /**
     * Changing this value breaks deserialization of previously serialized scripts.
     */
    private static final long serialVersionUID = -7219797587804602365L;

    /** 话术主键. */
    private String scriptId;

    /** 话术名称. */
    private String scriptName;

    /** 话术状态. */
    private String statusId;

    /** 话术描述. */
    private String scriptDesc;

    /** 创建时间. */
    private String createTime;

    /** 最后修改时间. */
    private String lastModifyTime;

    /** 创建人. */
    private String creator;

    /** 身份确认结果. */
    private String resultCode;

    /** 脚本事件. */
    private List scriptControls;

    /** 话术所有问题. */
    private List questions;

    /** 问题分组. */
    private List questionGroups;

    /** 结果代码列表. */
    private List resultCodes;

    /** 话术类型. */
    private String scriptType;

    /** 问题map，以问题主键为键. */
    private Map questionMap;

    /** 结果代码map. */
    private Map resultCodeMap;

    /** 交易中断标志. */
    private String transStop;

    /**
     * @Title: getCreateTime
     * @Description: 获取 创建时间
     * @return createTime 创建时间
     */
    public String getCreateTime() {

        return createTime;
    }

    /**
     * @Title: setCreateTime
     * @Description: 设置 创建时间
     * @param createTime 创建时间
     */
    public void setCreateTime(String createTime) {

        this.createTime = createTime;
    }

    /**
     * @Title: getCreator
     * @Description: 获取 创建人
     * @return creator 创建人
     */
    public String getCreator() {

        return creator;
    }

    /**
     * @Title: setCreator
     * @Description: 设置 创建人
     * @param creator 创建人
     */
    public void setCreator(String creator) {

        this.creator = creator;
    }

    /**
     * @Title: getQuestions
     * @Description: 获取 话术所有问题
     * @return questions 话术所有问题
     */
    public List getQuestions() {

        return questions;
    }

    /**
     * @Title: setQuestions
     * @Description: 设置 话术所有问题
     * @param questions 话术所有问题
     */
    public void setQuestions(List questions) {

        // Does not clear questionMap. Once that map is built, it keeps returning the old
        // questions.
        this.questions = questions;
    }

    /**
     * @Title: getQuestionGroups
     * @Description: 获取 问题分组
     * @return questionGroups 问题分组
     */
    public List getQuestionGroups() {

        return questionGroups;
    }

    /**
     * @Title: setQuestionGroups
     * @Description: 设置 问题分组
     * @param questionGroups 问题分组
     */
    public void setQuestionGroups(List questionGroups) {

        this.questionGroups = questionGroups;
    }

    /**
     * @Title: getLastModifyTime
     * @Description: 获取 最后修改时间
     * @return lastModifyTime 最后修改时间
     */
    public String getLastModifyTime() {

        return lastModifyTime;
    }

    /**
     * @Title: setLastModifyTime
     * @Description: 设置 最后修改时间
     * @param lastModifyTime 最后修改时间
     */
    public void setLastModifyTime(String lastModifyTime) {

        this.lastModifyTime = lastModifyTime;
    }

    /**
     * @Title: getScriptControls
     * @Description: 获取 脚本事件
     * @return scriptControls 脚本事件
     */
    public List getScriptControls() {

        return scriptControls;
    }

    /**
     * @Title: setScriptControls
     * @Description: 设置 脚本事件
     * @param scriptControls 脚本事件
     */
    public void setScriptControls(List scriptControls) {

        this.scriptControls = scriptControls;
    }

    /**
     * @Title: getScriptDesc
     * @Description: 获取 话术描述
     * @return scriptDesc 话术描述
     */
    public String getScriptDesc() {

        return scriptDesc;
    }

    /**
     * @Title: setScriptDesc
     * @Description: 设置 话术描述
     * @param scriptDesc 话术描述
     */
    public void setScriptDesc(String scriptDesc) {

        this.scriptDesc = scriptDesc;
    }

    /**
     * @Title: getScriptId
     * @Description: 获取 话术主键
     * @return scriptId 话术主键
     */
    public String getScriptId() {

        return scriptId;
    }

    /**
     * @Title: setScriptId
     * @Description: 设置 话术主键
     * @param scriptId 话术主键
     */
    public void setScriptId(String scriptId) {

        this.scriptId = scriptId;
    }

    /**
     * @Title: getScriptName
     * @Description: 获取 话术名称
     * @return scriptName 话术名称
     */
    public String getScriptName() {

        return scriptName;
    }

    /**
     * @Title: setScriptName
     * @Description: 设置 话术名称
     * @param scriptName 话术名称
     */
    public void setScriptName(String scriptName) {

        this.scriptName = scriptName;
    }

    /**
     * @Title: getStatusId
     * @Description: 获取 话术状态
     * @return statusId 话术状态
     */
    public String getStatusId() {

        return statusId;
    }

    /**
     * @Title: setStatusId
     * @Description: 设置 话术状态
     * @param statusId 话术状态
     */
    public void setStatusId(String statusId) {

        this.statusId = statusId;
    }

    /**
     * @Title: getResultCode
     * @Description: 获取 身份确认结果
     * @return resultCode 身份确认结果
     */
    public String getResultCode() {

        return resultCode;
    }

    /**
     * @Title: setResultCode
     * @Description: 设置 身份确认结果
     * @param resultCode 身份确认结果
     */
    public void setResultCode(String resultCode) {

        this.resultCode = resultCode;
    }

    /**
     * @Title: getResultCodes
     * @Description: 获取 结果代码列表
     * @return resultCodes 结果代码列表
     */
    public List getResultCodes() {

        return resultCodes;
    }

    /**
     * @Title: setResultCodes
     * @Description: 设置 结果代码列表
     * @param resultCodes 结果代码列表
     */
    public void setResultCodes(List resultCodes) {

        // Does not reset resultCodeMap. After the first getResultCodeMap call, new codes are not
        // visible there.
        this.resultCodes = resultCodes;
    }

    /**
     * @Title: getScriptType
     * @Description: 获取 话术类型
     * @return scriptType 话术类型
     */
    public String getScriptType() {

        return scriptType;
    }

    /**
     * @Title: setScriptType
     * @Description: 设置 话术类型
     * @param scriptType 话术类型
     */
    public void setScriptType(String scriptType) {

        this.scriptType = scriptType;
    }

    /**
     * 获取话术问题map，首次调用时由问题列表生成.
     * @return the questionMap
     */
    public Map getQuestionMap() {

        // Built only once, on the first call with a non-empty list. Returns null while questions
        // is null or empty. Every element must be a Question, or the cast throws
        // ClassCastException. With duplicate question ids, the later question replaces the earlier
        // one. Example: ids A, B, A give a map of 2 entries whose A points at the third question.
        if (questionMap == null && questions != null && questions.size() > 0) {
            questionMap = new HashMap();
            for (int i = 0; i < questions.size(); i++) {
                Question question = (Question) questions.get(i);
                questionMap.put(question.getQuestionId(), question);
            }
        }
        return questionMap;
    }

    /**
     * 获取结果代码map，首次调用时由结果代码列表生成.
     * @return the resultCodeMap
     */
    public Map getResultCodeMap() {

        // Never returns null. An empty map is cached even when no codes are set, so codes assigned
        // later are never added.
        if (resultCodeMap == null) {
            resultCodeMap = new HashMap();
            if (resultCodes != null && resultCodes.size() > 0) {
                for (int i = 0; i < resultCodes.size(); i++) {
                    ScriptResultCode resultCode = (ScriptResultCode) resultCodes.get(i);
                    // Keyed by getComp_id().getCodeId(). A null getComp_id() throws
                    // NullPointerException, and a duplicate code id keeps the last entry.
                    resultCodeMap.put(resultCode.getComp_id().getCodeId(), resultCode);
                }
            }
        }
        return resultCodeMap;
    }

    /**
     * 获取交易中断标志
     * @return the transStop
     */
    public String getTransStop() {

        return transStop;
    }

    /**
     * 设置交易中断标志
     * @param transStop the transStop to set
     */
    public void setTransStop(String transStop) {

        this.transStop = transStop;
    }

    /**
     * @Title: equals
     * @Description: equals函数
     * @param object
     * @return
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object object) {
        if (!(object instanceof Script)) {
            return false;
        }
        Script rhs = (Script) object;
        // resultCode, scriptType, transStop, resultCodes and both maps are not compared. The lists
        // are compared element by element through each element's equals. Keep these fields matched
        // with hashCode.
        return new EqualsBuilder().append(this.questions, rhs.questions)
                .append(this.creator, rhs.creator).append(this.scriptControls, rhs.scriptControls)
                .append(this.createTime, rhs.createTime).append(this.questionGroups, rhs.questionGroups)
                .append(this.scriptDesc, rhs.scriptDesc).append(this.statusId, rhs.statusId)
                .append(this.lastModifyTime, rhs.lastModifyTime).append(this.scriptName, rhs.scriptName)
                .append(this.scriptId, rhs.scriptId).isEquals();
    }

    /**
     * @Title: hashCode
     * @Description: hashCode函数
     * @return
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {

        // Seeds must be odd and non-zero. The fields match equals, and hashing the lists visits
        // every question and group.
        return new HashCodeBuilder(33562615, -144019481).append(this.questions)
                .append(this.creator).append(this.scriptControls).append(this.createTime)
                .append(this.questionGroups).append(this.scriptDesc).append(this.statusId)
                .append(this.lastModifyTime).append(this.scriptName).append(this.scriptId).toHashCode();
    }

    /**
     * @Title: toString
     * @Description: toString函数
     * @return
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {

        // Only plain fields are printed. QuestionGroup.toString prints its script, so including
        // the lists here would print back and forth without end.
        return new ToStringBuilder(this).append("statusId", this.statusId).append("scriptName", this.scriptName)
                .append("creator", this.creator).append("scriptId", this.scriptId)
                .append("scriptDesc", this.scriptDesc).append("lastModifyTime", this.lastModifyTime)
                .append("createTime", this.createTime).toString();
    }
}
