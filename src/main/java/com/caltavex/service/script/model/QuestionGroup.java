package com.caltavex.service.script.model;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * @ClassName: QuestionGroup
 * @Description: 问题分组
 */
public class QuestionGroup implements Serializable {

    /**
     * @Fields questionGroupId : 问题分组主键
     */
    private String questionGroupId;

    /**
     * @Fields scriptId : 所属话术
     */
    private String scriptId;

    /**
     * @Fields groupCode : 分组代码
     */
    private String groupCode;

    /**
     * @Fields sequenceNo : 分组展示顺序
     */
    private Integer sequenceNo;

    /**
     * @Fields groupDesc : 分组描述
     */
    private String groupDesc;

    /**
     * @Fields createTime : 创建时间
     */
    private String createTime;

    /**
     * @Fields lastModifyTime : 最后修改时间
     */
    private String lastModifyTime;

    /**
     * @Fields creator : 创建人员工号
     */
    private String creator;

    /**
     * @Fields script : 所属话术
     */
    private Script script;

    /**
     * @Fields questions : 分组所有问题
     */
    private List questions;

    /**
     * @Fields randomSortQuestions : 是否打乱问题顺序
     */
    private String randomSortQuestions;

    /**
     * @Title: getCreateTime
     * @Description: 获取 创建时间
     * @return
     */
    public String getCreateTime() {

        return createTime;
    }

    /**
     * @Title: setCreateTime
     * @Description: 设置 创建时间
     * @param createTime
     */
    public void setCreateTime(String createTime) {

        this.createTime = createTime;
    }

    /**
     * @Title: getCreator
     * @Description: 获取 创建人员工号
     * @return creator 创建人员工号
     */
    public String getCreator() {

        return creator;
    }

    /**
     * @Title: setCreator
     * @Description: 设置 创建人员工号
     * @param creator
     */
    public void setCreator(String creator) {

        this.creator = creator;
    }

    /**
     * @Title: getGroupCode
     * @Description: 获取 分组代码
     * @return groupCode 分组代码
     */
    public String getGroupCode() {

        return groupCode;
    }

    /**
     * @Title: setGroupCode
     * @Description: 设置 分组代码
     * @param groupCode 分组代码
     */
    public void setGroupCode(String groupCode) {

        this.groupCode = groupCode;
    }

    /**
     * @Title: getGroupDesc
     * @Description: 获取 分组描述
     * @return groupDesc 分组描述
     */
    public String getGroupDesc() {

        return groupDesc;
    }

    /**
     * @Title: setGroupDesc
     * @Description: 设置 分组描述
     * @param groupDesc 分组描述
     */
    public void setGroupDesc(String groupDesc) {

        this.groupDesc = groupDesc;
    }

    /**
     * @Title: getQuestionGroupId
     * @Description: 获取 问题分组主键
     * @return questionGroupId 问题分组主键
     */
    public String getQuestionGroupId() {

        return questionGroupId;
    }

    /**
     * @Title: setQuestionGroupId
     * @Description: 设置 问题分组主键
     * @param questionGroupId 问题分组主键
     */
    public void setQuestionGroupId(String questionGroupId) {

        this.questionGroupId = questionGroupId;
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
     * @Title: getQuestions
     * @Description: 获取 分组所有问题
     * @return questions 分组所有问题
     */
    public List getQuestions() {

        return questions;
    }

    /**
     * @Title: setQuestions
     * @Description: 设置 分组所有问题
     * @param questions 分组所有问题
     */
    public void setQuestions(List questions) {

        // Stores the caller's list reference. Later changes to that list are seen by equals,
        // hashCode and toString.
        this.questions = questions;
    }

    /**
     * @Title: getScript
     * @Description: 获取 所属话术
     * @return script 所属话术
     */
    public Script getScript() {

        return script;
    }

    /**
     * @Title: setScript
     * @Description: 设置 所属话术
     * @param script 所属话术
     */
    public void setScript(Script script) {

        // Independent of scriptId. Setting one does not update the other.
        this.script = script;
    }

    /**
     * @Title: getScriptId
     * @Description: 获取 所属话术
     * @return scriptId 所属话术
     */
    public String getScriptId() {

        return scriptId;
    }

    /**
     * @Title: setScriptId
     * @Description: 设置 所属话术
     * @param scriptId 所属话术
     */
    public void setScriptId(String scriptId) {

        this.scriptId = scriptId;
    }

    /**
     * @Title: getSequenceNo
     * @Description: 获取 分组展示顺序
     * @return sequenceNo 分组展示顺序
     */
    public Integer getSequenceNo() {

        return sequenceNo;
    }

    /**
     * @Title: setSequenceNo
     * @Description: 设置 分组展示顺序
     * @param sequenceNo 分组展示顺序
     */
    public void setSequenceNo(Integer sequenceNo) {

        this.sequenceNo = sequenceNo;
    }

    /**
     * @Title: getRandomSortQuestions
     * @Description: 获取 是否打乱问题顺序
     * @return randomSortQuestions 是否打乱问题顺序
     */
    public String getRandomSortQuestions() {

        // Not part of equals, hashCode or toString, so groups that differ only in this flag
        // compare equal.
        return randomSortQuestions;
    }

    /**
     * @Title: setRandomSortQuestions
     * @Description: 设置 是否打乱问题顺序
     * @param randomSortQuestions 是否打乱问题顺序
     */
    public void setRandomSortQuestions(String randomSortQuestions) {

        this.randomSortQuestions = randomSortQuestions;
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
        // The instanceof test handles null and foreign types before the cast.
        if (!(object instanceof QuestionGroup)) {
            return false;
        }
        QuestionGroup rhs = (QuestionGroup) object;
        // randomSortQuestions is not compared. questions and script are compared with their own
        // equals, so equality depends on every Question in the list and on the whole Script. Keep
        // the field set matched with hashCode.
        return new EqualsBuilder().append(this.questions, rhs.questions)
                .append(this.creator, rhs.creator).append(this.script, rhs.script)
                .append(this.groupDesc, rhs.groupDesc).append(this.sequenceNo, rhs.sequenceNo)
                .append(this.createTime, rhs.createTime).append(this.questionGroupId, rhs.questionGroupId)
                .append(this.lastModifyTime, rhs.lastModifyTime).append(this.groupCode, rhs.groupCode)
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

        // Both seeds must stay odd and non-zero, or HashCodeBuilder throws
        // IllegalArgumentException. Hashing questions and script walks those objects as well.
        return new HashCodeBuilder(1032641113, 1039104991).append(this.questions)
                .append(this.creator).append(this.script).append(this.groupDesc).append(this.sequenceNo)
                .append(this.createTime).append(this.questionGroupId).append(this.lastModifyTime)
                .append(this.groupCode).append(this.scriptId).toHashCode();
    }

    /**
     * @Title: toString
     * @Description: toString函数
     * @return
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {

        // Prints the questions and the script. Question.toString and Script.toString print none of
        // their lists, so the output stops one level down.
        return new ToStringBuilder(this).append("questions", this.questions).append("creator", this.creator)
                .append("scriptId", this.scriptId).append("script", this.script)
                .append("sequenceNo", this.sequenceNo).append("lastModifyTime", this.lastModifyTime)
                .append("questionGroupId", this.questionGroupId).append("createTime", this.createTime)
                .append("groupDesc", this.groupDesc).append("groupCode", this.groupCode).toString();
    }

}
