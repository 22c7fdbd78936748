package com.caltavex.service.script.model;

import com.caltavex.service.dictionary.self.DicItem;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * @ClassName: QuestionOption
 * @Description: 问题的选项适用于单选、多选问题
 */
public class QuestionOption implements Serializable, DicItem {

    /**
     * Changing this value breaks deserialization of options serialized with the old value.
     */
    private static final long serialVersionUID = 5497417591989374225L;
    private String optionId;//选项ID
    private String optionValue;// 选项(答案)值
    private String optionDesc;// 选项描述
    /**
     * Not synchronised with the question field below. Each must be set on its own.
     */
    private String questionId;// 所属问题ID，无主设计
    private String optionCode; // 选项相关代码
    private String isRemarked;// 是否需要备注；1需要备注,0则不需要
    private String creator;// 创建人员工号
    /**
     * Not initialised here, so it is null until set. Code that adds up scores has to handle null.
     */
    private Integer markValue;// 分值，默认为零
    private Integer sequenceNo;// 显示顺序
    private Question question;
    private String optionAccess;// 选项权限(保留)
    /**
     * Text flag "1"/"0". It is separate from the boolean isValid() below, which does not read it.
     */
    private String isValid;// 是否无效;1有效 0无效
    

    /**
     * @Title: getOptionValue
     * @Description:获取 选项值
     * @return
     */
    public String getOptionValue() {

        return optionValue;
    }

    /**
     * @Title: setOptionValue
     * @Description:设置 选项值
     * @param optionValue
     */
    public void setOptionValue(String optionValue) {

        this.optionValue = optionValue;
    }

    /**
     * @Title: getCreator
     * @Description: 获取 人员工号
     * @return
     */
    public String getCreator() {

        return creator;
    }

    /**
     * @Title: setCreator
     * @Description: 设置 人员工号
     * @param creator
     *            人员工号
     */
    public void setCreator(String creator) {

        this.creator = creator;
    }

    /**
     * @Title: getIsRemarked
     * @Description:获取是否需要备注，1需要备注,0则不需要
     * @return
     */
    public String getIsRemarked() {

        return isRemarked;
    }

    /**
     * @Title: setIsRemarked
     * @Description: 设置 是否需要备注，1需要备注,0则不需要
     * @param isRemarked
     */
    public void setIsRemarked(String isRemarked) {

        this.isRemarked = isRemarked;
    }

    /**
     * @Title: getMarkValue
     * @Description:获取 分值，默认为零
     * @return
     */
    public Integer getMarkValue() {

        return markValue;
    }

    /**
     * @Title: setMarkValue
     * @Description:设置 分值，默认为零
     * @param markValue
     */
    public void setMarkValue(Integer markValue) {

        this.markValue = markValue;
    }

    /**
     * @Title: getOptionCode
     * @Description:获取 选项相关代码
     * @return
     */
    public String getOptionCode() {

        return optionCode;
    }

    /**
     * @Title: setOptionCode
     * @Description: 设置 选项相关代码
     * @param optionCode
     */
    public void setOptionCode(String optionCode) {

        this.optionCode = optionCode;
    }

    /**
     * @Title: getOptionDesc
     * @Description: 获取 选项描述
     * @return
     */
    public String getOptionDesc() {

        return optionDesc;
    }

    /**
     * @Title: setOptionDesc
     * @Description: 设置选项描述
     * @param optionDesc
     */
    public void setOptionDesc(String optionDesc) {

        this.optionDesc = optionDesc;
    }

    /**
     * @Title: getOptionId
     * @Description:获取 选项主键
     * @return
     */
    public String getOptionId() {

        return optionId;
    }

    /**
     * @Title: setOptionId
     * @Description: 设置选项主键
     * @param optionId
     */
    public void setOptionId(String optionId) {

        this.optionId = optionId;
    }

    /**
     * @Title: getQuestion
     * @Description: 获取 所属问题对象
     * @return
     */
    public Question getQuestion() {

        return question;
    }

    /**
     * @Title: setQuestion
     * @Description: 设置 所属问题对象
     * @param question
     */
    public void setQuestion(Question question) {

        this.question = question;
    }

    /**
     * @Title: getQuestionId
     * @Description: 获取 所属问题ID
     * @return
     */
    public String getQuestionId() {

        return questionId;
    }

    /**
     * @Title: setQuestionId
     * @Description: 设置 所属问题ID
     * @param questionId
     */
    public void setQuestionId(String questionId) {

        this.questionId = questionId;
    }

    /**
     * @Title: getSequenceNo
     * @Description: 获取 显示顺序
     * @return
     */
    public Integer getSequenceNo() {

        return sequenceNo;
    }

    /**
     * @Title: setSequenceNo
     * @Description: 设置 显示顺序
     * @param sequenceNo
     */
    public void setSequenceNo(Integer sequenceNo) {

        this.sequenceNo = sequenceNo;
    }

    /**
     * @Title: getOptionAccess
     * @Description: 获取 选项权限
     * @return
     */
    public String getOptionAccess() {

        return optionAccess;
    }

    /**
     * @Title: setOptionAccess
     * @Description: 设置 选项权限
     * @param optionAccess
     */
    public void setOptionAccess(String optionAccess) {

        this.optionAccess = optionAccess;
    }

    /**
     * @Title: equals
     * @Description: equals函数
     * @param object
     * @return
     */
    @Override
    public boolean equals(final Object object) {
        if (!(object instanceof QuestionOption)) {
            return false;
        }
        QuestionOption rhs = (QuestionOption) object;
        // optionValue, optionAccess and isValid are not compared. The owning question is compared
        // through Question.equals, so option equality depends on the whole question. hashCode uses
        // the same fields.
        return new EqualsBuilder().append(this.creator, rhs.creator)
                .append(this.markValue, rhs.markValue).append(this.optionId, rhs.optionId)
                .append(this.sequenceNo, rhs.sequenceNo).append(this.optionCode, rhs.optionCode)
                .append(this.questionId, rhs.questionId).append(this.optionDesc, rhs.optionDesc)
                .append(this.question, rhs.question).append(this.isRemarked, rhs.isRemarked).isEquals();
    }

    /**
     * A String getter next to the boolean isValid(). Bean introspection sees two separate
     * properties, "isValid" and "valid".
     */
    public String getIsValid() {

        return isValid;
    }

    public void setIsValid(String isValid) {

        this.isValid = isValid;
    }

    /**
     * @Title: hashCode
     * @Description: hashCode函数
     * @return
     */
    @Override
    public int hashCode() {

        // Seeds must be odd and non-zero for HashCodeBuilder. The fields match those compared in
        // equals.
        return new HashCodeBuilder(-441745911, -1424522593).append(this.creator)
                .append(this.markValue).append(this.optionId).append(this.sequenceNo).append(this.optionCode)
                .append(this.questionId).append(this.optionDesc).append(this.question).append(this.isRemarked)
                .toHashCode();
    }

    /**
     * @Title: toString
     * @Description: toString函数
     * @return
     */
    @Override
    public String toString() {

        // Printing the question is possible because Question.toString leaves out its options list.
        return new ToStringBuilder(this).append("markValue", this.markValue).append("question", this.question)
                .append("questionId", this.questionId).append("creator", this.creator)
                .append("sequenceNo", this.sequenceNo).append("isRemarked", this.isRemarked)
                .append("optionDesc", this.optionDesc).append("optionId", this.optionId)
                .append("optionCode", this.optionCode).toString();
    }

    /** 
     * @Title: getCode
     * @Description: 字典项代码，取选项主键
     * @return 选项主键
     */
    public String getCode() {

        // The dictionary code is the option id, not optionCode.
        return this.getOptionId();
    }

    /** 
     * @Title: getName
     * @Description: 字典项名称，取选项值
     * @return 选项值
     */
    public String getName() {

        // The dictionary name is the option value, not optionDesc.
        return this.getOptionValue();
    }

    /** 
     * @Title: isValid
     * @Description: 字典项是否有效，总是有效
     * @return true
     */
    public boolean isValid() {

        // Always true. The "1"/"0" isValid field is ignored, so options marked invalid still
        // appear as valid dictionary items.
        return true;
    }
}
