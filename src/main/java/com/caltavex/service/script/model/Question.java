package com.caltavex.service.script.model;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * @ClassName: Question
 * @Description: 问题节点
 */
public class Question implements Serializable {

    /**
     * Changing this value makes previously serialized Question instances fail to deserialize with
     * an InvalidClassException.
     */
    private static final long serialVersionUID = -5452220742274468068L;
    
    private String questionId;
    private String parentQuestionId;
    private Integer sequenceNo;//展示顺序
    private String questionCode;//问题代码
    private String questionType;//问题类型
    private String questionContent;//问题内容(题干)
    private String questionPrompt;
    private Integer markValue;//分数/分值
    private String standardAnswer;//标准答案
    /**
     * Stored as text, so callers compare against the strings "0" and "1", not a boolean.
     */
    private String isValid;//是否有效；0代表无效，1代表有效
    private String createTime;
    private String lastModifyTime;
    /**
     * The element type is not fixed by this class. Callers cast each element themselves, and a
     * wrong element type only fails at that cast.
     */
    private List questionOptions;
    private List questionValidateRules; //问题对应的问题校验规则
    /**
     * Kept separately from the script field below. Neither setter updates the other, so both must
     * be set to keep them consistent.
     */
    private String scriptId;//问题所属话术
    private Script script;
    /**
     * Same as scriptId: this id and questionGroup are set independently and are never reconciled
     * here.
     */
    private String questionGroupId;//问题所属问题组
    private QuestionGroup questionGroup;
    /**
     * Not linked to parentQuestionId. Adding a child here does not set that child's parent id.
     */
    private List childQuestions;
    private String randomSortChildren;//是否打乱子问题顺序
    private String randomSortOptions;//是否打乱选项顺序 
    private String viewType;//问题展示类型：录入型 / 不录入型
    private String questionAccess;//问题权限
    private String defaultAnswer;//默认答案

    /**
     * @Title: setIsValid
     * @Description: 设置 是否有效；0代表无效，1代表有效
     * @param isValid
     *            是否有效；0代表无效，1代表有效
     */
    public void setIsValid(String isValid) {

        this.isValid = isValid;
    }

    /**
     * @Title: getIsValid
     * @Description: 获取 是否有效；0代表无效，1代表有效
     * @return 是否有效；0代表无效，1代表有效
     */
    public String getIsValid() {

        return isValid;
    }

    /**
     * @Title: getMarkValue
     * @Description: 获取 分数/分值
     * @return 分数/分值
     */
    public Integer getMarkValue() {

        return markValue;
    }

    /**
     * @Title: setMarkValue
     * @Description: 设置 分数/分值
     * @param markValue
     *            分数/分值
     */
    public void setMarkValue(Integer markValue) {

        this.markValue = markValue;
    }

    /**
     * @Title: getQuestionContent
     * @Description: 获取 问题内容(题干)
     * @return 问题内容(题干)
     */
    public String getQuestionContent() {

        return questionContent;
    }

    /**
     * @Title: setQuestionContent
     * @Description: 设置 问题内容(题干)
     * @param questionContent
     *            问题内容(题干)
     */
    public void setQuestionContent(String questionContent) {

        this.questionContent = questionContent;
    }

    /**
     * @Title: getQuestionId
     * @Description: 获取 问题项主键
     * @return 问题项主键
     */
    public String getQuestionId() {

        return questionId;
    }

    /**
     * @Title: setQuestionId
     * @Description: 设置 问题项主键
     * @param questionId
     *            问题项主键
     */
    public void setQuestionId(String questionId) {

        this.questionId = questionId;
    }

    /**
     * @Title: getQuestionOptions
     * @Description: 获取 选择题问题的选项
     * @return 选择题问题的选项
     */
    public List getQuestionOptions() {

        // Returns the stored list itself, not a copy. Changes made through it alter this question
        // and its equals/hashCode result.
        return this.questionOptions;
    }

    /**
     * @Title: setQuestionOptions
     * @Description: 设置 选择题问题的选项
     * @param questionOptions
     *            选择题问题的选项
     */
    public void setQuestionOptions(List questionOptions) {

        this.questionOptions = questionOptions;
    }

    /**
     * @Title: getCreateTime
     * @Description: 获取 创建时间
     * @return 创建时间
     */
    public String getCreateTime() {

        return createTime;
    }

    /**
     * @Title: setCreateTime
     * @Description: 设置 创建时间
     * @param createTime
     *            创建时间
     */
    public void setCreateTime(String createTime) {

        this.createTime = createTime;
    }

    /**
     * @Title: getQuestionType
     * @Description: 获取 问题类型
     * @return 问题类型
     */
    public String getQuestionType() {

        return questionType;
    }

    /**
     * @Title: setQuestionType
     * @Description: 设置 问题类型
     * @param questionType
     *            问题类型
     */
    public void setQuestionType(String questionType) {

        this.questionType = questionType;
    }

    /**
     * @Title: getQuestionValidateRules
     * @Description: 获取 问题对应的问题校验规则
     * @return 问题对应的问题校验规则
     */
    public List getQuestionValidateRules() {

        return this.questionValidateRules;
    }

    /**
     * @Title: setQuestionValidateRules
     * @Description: 设置 问题对应的问题校验规则
     * @param questionValidateRules
     *            问题对应的问题校验规则
     */
    public void setQuestionValidateRules(List questionValidateRules) {

        this.questionValidateRules = questionValidateRules;
    }

    /**
     * @Title: getStandardAnswer
     * @Description: 获取 各种控制规则答案, 多个答案之间用";"号分割。注意，开关问题，单选问题，只有一个答案；多选问题用";"分割
     * @return 各种控制规则答案, 多个答案之间用";"号分割。注意，开关问题，单选问题，只有一个答案；多选问题用";"分割
     */
    public String getStandardAnswer() {

        return standardAnswer;
    }

    /**
     * @Title: setStandardAnswer
     * @Description: 设置 标准答案
     * @param standardAnswer
     *            各种控制规则答案, 多个答案之间用";"号分割。注意，开关问题，单选问题，只有一个答案；多选问题用";"分割
     */
    public void setStandardAnswer(String standardAnswer) {

        this.standardAnswer = standardAnswer;
    }

    /**
     * @Title: getParentQuestionId
     * @Description: 获取 父问题
     * @return 父问题
     */
    public String getParentQuestionId() {

        return parentQuestionId;
    }

    /**
     * @Title: setParentQuestionId
     * @Description: 设置 父问题
     * @param parentQuestionId
     *            父问题
     */
    public void setParentQuestionId(String parentQuestionId) {

        this.parentQuestionId = parentQuestionId;
    }

    /**
     * @Title: getScript
     * @Description: 获取 所属话术
     * @return 所属话术
     */
    public Script getScript() {

        return script;
    }

    /**
     * @Title: setScript
     * @Description: 设置 所属话术
     * @param script
     *            所属话术
     */
    public void setScript(Script script) {

        this.script = script;
    }

    /**
     * @Title: getScriptId
     * @Description: 获取 问题所属话术
     * @return 问题所属话术
     */
    public String getScriptId() {

        return scriptId;
    }

    /**
     * @Title: setScriptId
     * @Description: 设置 问题所属话术
     * @param scriptId
     *            问题所属话术
     */
    public void setScriptId(String scriptId) {

        this.scriptId = scriptId;
    }

    /**
     * @Title: getQuestionGroup
     * @Description: 获取 问题所属问题组
     * @return 问题所属问题组
     */
    public QuestionGroup getQuestionGroup() {

        return questionGroup;
    }

    /**
     * @Title: setQuestionGroup
     * @Description: 设置 问题所属问题组
     * @param questionGroup
     *            问题所属问题组
     */
    public void setQuestionGroup(QuestionGroup questionGroup) {

        this.questionGroup = questionGroup;
    }

    /**
     * @Title: getQuestionGroupId
     * @Description: 获取 问题所属问题组
     * @return 问题所属问题组
     */
    public String getQuestionGroupId() {

        return questionGroupId;
    }

    /**
     * @Title: setQuestionGroupId
     * @Description: 设置 问题所属问题组
     * @param questionGroupId
     *            问题所属问题组
     */
    public void setQuestionGroupId(String questionGroupId) {

        this.questionGroupId = questionGroupId;
    }

    /**
     * @Title: getSequenceNo
     * @Description: 获取 展示顺序
     * @return 展示顺序
     */
    public Integer getSequenceNo() {

        return sequenceNo;
    }

    /**
     * @Title: setSequenceNo
     * @Description: 设置 展示顺序
     * @param sequenceNo
     *            展示顺序
     */
    public void setSequenceNo(Integer sequenceNo) {

        this.sequenceNo = sequenceNo;
    }

    /**
     * @Title: getQuestionPrompt
     * @Description: 获取 问题提示
     * @return 问题提示
     */
    public String getQuestionPrompt() {

        return questionPrompt;
    }

    /**
     * @Title: setQuestionPrompt
     * @Description: 设置 问题提示
     * @param questionPrompt
     *            问题提示
     */
    public void setQuestionPrompt(String questionPrompt) {

        this.questionPrompt = questionPrompt;
    }

    /**
     * @Title: getLastModifyTime
     * @Description: 获取 最后修改时间
     * @return 最后修改时间
     */
    public String getLastModifyTime() {

        return lastModifyTime;
    }

    /**
     * @Title: setLastModifyTime
     * @Description: 设置 最后修改时间
     * @param lastModifyTime
     *            最后修改时间
     */
    public void setLastModifyTime(String lastModifyTime) {

        this.lastModifyTime = lastModifyTime;
    }

    /**
     * @Title: getQuestionCode
     * @Description: 获取 问题相关代码
     * @return 问题相关代码
     */
    public String getQuestionCode() {

        return questionCode;
    }

    /**
     * @Title: setQuestionCode
     * @Description: 设置 问题相关代码
     * @param questionCode
     *            问题相关代码
     */
    public void setQuestionCode(String questionCode) {

        this.questionCode = questionCode;
    }

    /**
     * @Title: getRandomSortChildren
     * @Description: 获取 是否打乱子问题顺序
     * @return 是否打乱子问题顺序
     */
    public String getRandomSortChildren() {

        return randomSortChildren;
    }

    /**
     * @Title: setRandomSortChildren
     * @Description: 设置 是否打乱子问题顺序
     * @param randomSortChildren
     *            是否打乱子问题顺序
     */
    public void setRandomSortChildren(String randomSortChildren) {

        this.randomSortChildren = randomSortChildren;
    }

    /**
     * @Title: getRandomSortOptions
     * @Description: 获取  是否打乱选项顺序
     * @return  是否打乱选项顺序
     */
    public String getRandomSortOptions() {

        return randomSortOptions;
    }

    /**
     * @Title: setRandomSortOptions
     * @Description: 设置 是否打乱选项顺序
     * @param randomSortOptions
     *            是否打乱选项顺序
     */
    public void setRandomSortOptions(String randomSortOptions) {

        this.randomSortOptions = randomSortOptions;
    }

    /**
     * @Title: getViewType
     * @Description: 获取 问题展示类型
     * @return 问题展示类型
     */
    public String getViewType() {

        return viewType;
    }

    /**
     * @Title: setViewType
     * @Description: 设置 问题展示类型
     * @param viewType
     *            问题展示类型
     */
    public void setViewType(String viewType) {

        this.viewType = viewType;
    }

    /**
     * @Title: getQuestionAccess
     * @Description: 获取 问题权限
     * @return 问题权限
     */
    public String getQuestionAccess() {

        return questionAccess;
    }

    /**
     * @Title: setQuestionAccess
     * @Description: 设置 问题权限
     * @param questionAccess
     *            问题权限
     */
    public void setQuestionAccess(String questionAccess) {

        this.questionAccess = questionAccess;
    }

    /**
     * @Title: getDefaultAnswer
     * @Description: 获取 默认答案
     * @return 默认答案
     */
    public String getDefaultAnswer() {

        return defaultAnswer;
    }

    /**
     * @Title: setDefaultAnswer
     * @Description: 设置 默认答案
     * @param defaultAnswer
     *            默认答案
     */
    public void setDefaultAnswer(String defaultAnswer) {

        this.defaultAnswer = defaultAnswer;
    }

    /**
     * @Title: getChildQuestions
     * @Description: 获取 子问题
     * @return 子问题
     */
    public List getChildQuestions() {

        // Returns the live list. Mutating it while the question sits in a hash-based collection
        // changes its hash.
        return childQuestions;
    }

    /**
     * @Title: setChildQuestions
     * @Description: 设置 子问题
     * @param childQuestions
     *            子问题
     */
    public void setChildQuestions(List childQuestions) {

        this.childQuestions = childQuestions;
    }

    /**
     * @Title: equals
     * @Description: equals函数
     * @param object
     * @return boolean
     */
    @Override
    public boolean equals(final Object object) {
        // The instanceof test also rejects null, so the cast on the next line cannot fail.
        if (!(object instanceof Question)) {
            return false;
        }
        Question rhs = (Question) object;
        // viewType, questionAccess, defaultAnswer, questionGroupId and questionGroup are not
        // compared. Two questions that differ only in those fields count as equal. script and the
        // three lists are compared through their own equals, so the comparison reaches into
        // related objects. Keep this field set in step with hashCode.
        return new EqualsBuilder().append(this.standardAnswer, rhs.standardAnswer)
                .append(this.questionValidateRules, rhs.questionValidateRules)
                .append(this.questionContent, rhs.questionContent).append(this.script, rhs.script)
                .append(this.questionType, rhs.questionType).append(this.parentQuestionId, rhs.parentQuestionId)
                .append(this.childQuestions, rhs.childQuestions).append(this.questionPrompt, rhs.questionPrompt)
                .append(this.scriptId, rhs.scriptId).append(this.questionCode, rhs.questionCode)
                .append(this.markValue, rhs.markValue).append(this.questionOptions, rhs.questionOptions)
                .append(this.sequenceNo, rhs.sequenceNo).append(this.createTime, rhs.createTime)
                .append(this.isValid, rhs.isValid).append(this.questionId, rhs.questionId)
                .append(this.lastModifyTime, rhs.lastModifyTime)
                .append(this.randomSortChildren, rhs.randomSortChildren)
                .append(this.randomSortOptions, rhs.randomSortOptions).isEquals();
    }

    /**
     * @Title: hashCode
     * @Description: hashCode函数
     * @return int
     */
    @Override
    public int hashCode() {

        // HashCodeBuilder requires both seeds to be odd and non-zero; an even value throws
        // IllegalArgumentException. Every field hashed here is also compared in equals, which
        // keeps equal objects with equal hashes.
        return new HashCodeBuilder(1721224137, -1595402181).append(this.standardAnswer)
                .append(this.questionValidateRules).append(this.questionContent).append(this.script)
                .append(this.questionType).append(this.parentQuestionId).append(this.childQuestions)
                .append(this.questionPrompt).append(this.scriptId).append(this.questionCode).append(this.markValue)
                .append(this.questionOptions).append(this.sequenceNo).append(this.createTime).append(this.isValid)
                .append(this.questionId).append(this.lastModifyTime).append(this.randomSortChildren)
                .append(this.randomSortChildren).append(this.randomSortOptions).append(this.randomSortOptions)
                .toHashCode();
    }

    /**
     * @Title: toString
     * @Description: toString函数
     * @return String
     */
    @Override
    public String toString() {

        // The lists, script and group are left out. QuestionOption and QuestionValidateRule print
        // their question in toString, so adding those lists here would print back and forth
        // without end. viewType, questionAccess and defaultAnswer are also not shown.
        return new ToStringBuilder(this).append("questionCode", this.questionCode)
                .append("questionPrompt", this.questionPrompt).append("sequenceNo", this.sequenceNo)
                .append("lastModifyTime", this.lastModifyTime).append("createTime", this.createTime)
                .append("isValid", this.isValid).append("markValue", this.markValue)
                .append("questionId", this.questionId).append("scriptId", this.scriptId)
                .append("questionType", this.questionType).append("standardAnswer", this.standardAnswer)
                .append("questionContent", this.questionContent).append("parentQuestionId", this.parentQuestionId)
                .append("randomSortChildren", this.randomSortChildren).append("randomSortOptions",this.randomSortOptions).toString();
    }
}
