package com.caltavex.service.script.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * @ClassName: QuestionValidateRule
 * @Description: 问题校验规则
 */
public class QuestionValidateRule implements Serializable {

    private static final long serialVersionUID = 6735425263902285740L;
    private String ruleId;//主键规则ID
    private String questionId;//验证规则所属问题
    /**
     * validateValue is read according to this type. The same value means different things under
     * different types.
     */
    private String validateType;//验证类型 :数字；大写字母；小写字母；字数；字节数；
    private String validateValue;//校验的值， : 规则详细内容。
    private Question question;// 所属问题对象

    /**
     * @Title: getQuestion
     * @Description: 获取 所属问题对象
     * @return 所属问题对象
     */
    public Question getQuestion() {

        return question;
    }

    /**
     * @Title: setQuestion
     * @Description:设置 所属问题对象
     * @param question
     */
    public void setQuestion(Question question) {

        this.question = question;
    }

    /**
     * @Title: getQuestionId
     * @Description: 验证规则所属问题
     * @return 验证规则所属问题
     */
    public String getQuestionId() {

        return questionId;
    }

    /**
     * @Title: setQuestionId
     * @Description: 设置验证规则所属问题
     * @param questionId
     */
    public void setQuestionId(String questionId) {

        this.questionId = questionId;
    }

    /**
     * @Title: getRuleId
     * @Description: 获取 规则ID
     * @return
     */
    public String getRuleId() {

        return ruleId;
    }

    /**
     * @Title: setRuleId
     * @Description: 设置 规则ID
     * @param ruleId
     */
    public void setRuleId(String ruleId) {

        this.ruleId = ruleId;
    }

    /**
     * @Title: getValidateType
     * @Description: 获取校验类型，如： 数字；大写字母；小写字母；金额；字数；字节数；  
     * @return
     */
    public String getValidateType() {

        return validateType;
    }

    /**
     * @Title: setValidateType
     * @Description: 设置校验类型，如： 数字；大写字母；小写字母；金额；字数；字节数；  
     * @param validateType
     */
    public void setValidateType(String validateType) {

        this.validateType = validateType;
    }

    /**
     * @Title: getValidateValue
     * @Description: 获取校验的值，如： 规则详细内容。  
     * @return
     */
    public String getValidateValue() {

        return validateValue;
    }

    /**
     * @Title: setValidateValue
     * @Description: 设置校验的值，如： 规则详细内容。  
     * @param validateValue
     */
    public void setValidateValue(String validateValue) {

        this.validateValue = validateValue;
    }

    /**
     * @Title: equals
     * @Description: equals函数
     * @param object
     * @return
     */
    @Override
    public boolean equals(final Object object) {
        if (!(object instanceof QuestionValidateRule)) {
            return false;
        }
        QuestionValidateRule rhs = (QuestionValidateRule) object;
        // Identity rests on ruleId alone. Two rules without an id (both null) count as equal and
        // collapse to one entry in a set.
        return new EqualsBuilder().append(this.ruleId, rhs.ruleId).isEquals();
    }

    /**
     * @Title: hashCode
     * @Description: hashCode函数，与equals一致只取规则ID
     * @return
     */
    @Override
    public int hashCode() {

        // Hashes only ruleId, matching equals. Seeds must stay odd and non-zero.
        return new HashCodeBuilder(-1072944369, -364100775).append(this.ruleId)
                .toHashCode();
    }

    /**
     * @Title: toString
     * @Description: toString函数
     * @return
     */
    @Override
    public String toString() {

        // Printing the question does not loop back, because Question.toString omits its rule list.
        return new ToStringBuilder(this).append("validateType", this.validateType)
                .append("validateValue", this.validateValue).append("ruleId", this.ruleId)
                .append("question", this.question).append("questionId", this.questionId).toString();
    }

}
