/*
 * Serializable bean for one answer given during a call. It links a call record to a question and
 * holds the answer text, score and memo, plus up to ten chosen option ids, each with its own memo.
 * It has only getters and setters, so nothing here checks that question matches questionId or that
 * option slots are filled in order.
 */
package com.caltavex.service.script.model;

import java.io.Serializable;

/**
 * 回答记录：一次电呼中对一个问题的回答。
 */
public class Answer implements Serializable
{
    /**
     * Java serialization compares this value, so keeping it at 1 lets older serialized answers
     * load even after fields change.
     */
    private static final long serialVersionUID = 1L;

    private String answerId;// 回答ID
    private String callRecordId;// 所属电呼记录ID
    private String questionId;// 问题ID
    /**
     * Setting question does not update questionId, and setting questionId does not refresh
     * question, so the code that loads the answer must keep the two in step.
     */
    private Question question;// 问题（只读，按questionId关联）
    private String answerContent;// 回答内容
    /**
     * answerValue and step are Integer, so they are null when unset rather than 0.
     */
    private Integer answerValue;// 回答分数
    private String answerMemo;// 回答备注
    private Integer step;// 回答步骤
    /**
     * Only the previous answer's id is kept, not the object itself, so following a chain of
     * answers takes one lookup per step.
     */
    private String previousAnswerId;// 上一个回答ID
    /**
     * isValid is a string, not a boolean, and this class accepts any text for it.
     */
    private String isValid;// 是否有效;1有效 0无效
    private String creator;// 创建人
    /**
     * createTime and lastModifyTime are strings, with no format enforced here.
     */
    private String createTime;// 创建时间
    private String lastModifyTime;// 最后修改时间
    /**
     * Option k and memo k, for k from 0 to 9, belong together by their shared suffix. There is no
     * array behind them, so an eleventh slot would need a new pair of fields and a new pair of
     * accessors.
     */
    private String answerOption0;// 第1个选项ID
    private String answerOption1;// 第2个选项ID
    private String answerOption2;// 第3个选项ID
    private String answerOption3;// 第4个选项ID
    private String answerOption4;// 第5个选项ID
    private String answerOption5;// 第6个选项ID
    private String answerOption6;// 第7个选项ID
    private String answerOption7;// 第8个选项ID
    private String answerOption8;// 第9个选项ID
    private String answerOption9;// 第10个选项ID
    private String answerMemo0;// 第1个选项备注
    private String answerMemo1;// 第2个选项备注
    private String answerMemo2;// 第3个选项备注
    private String answerMemo3;// 第4个选项备注
    private String answerMemo4;// 第5个选项备注
    private String answerMemo5;// 第6个选项备注
    private String answerMemo6;// 第7个选项备注
    private String answerMemo7;// 第8个选项备注
    private String answerMemo8;// 第9个选项备注
    private String answerMemo9;// 第10个选项备注

    /**
     * Every accessor is a plain field read or write, with no copying, defaults or checks.
     */
    public String getAnswerId() { return answerId; }
    public void setAnswerId(String answerId) { this.answerId = answerId; }
    public String getCallRecordId() { return callRecordId; }
    public void setCallRecordId(String callRecordId) { this.callRecordId = callRecordId; }
    public String getQuestionId() { return questionId; }
    public void setQuestionId(String questionId) { this.questionId = questionId; }
    public Question getQuestion() { return question; }
    public void setQuestion(Question question) { this.question = question; }
    public String getAnswerContent() { return answerContent; }
    public void setAnswerContent(String answerContent) { this.answerContent = answerContent; }
    public Integer getAnswerValue() { return answerValue; }
    public void setAnswerValue(Integer answerValue) { this.answerValue = answerValue; }
    public String getAnswerMemo() { return answerMemo; }
    public void setAnswerMemo(String answerMemo) { this.answerMemo = answerMemo; }
    public Integer getStep() { return step; }
    public void setStep(Integer step) { this.step = step; }
    public String getPreviousAnswerId() { return previousAnswerId; }
    public void setPreviousAnswerId(String previousAnswerId) { this.previousAnswerId = previousAnswerId; }
    public String getIsValid() { return isValid; }
    public void setIsValid(String isValid) { this.isValid = isValid; }
    public String getCreator() { return creator; }
    public void setCreator(String creator) { this.creator = creator; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getLastModifyTime() { return lastModifyTime; }
    public void setLastModifyTime(String lastModifyTime) { this.lastModifyTime = lastModifyTime; }
    /**
     * Option slots are reached through one accessor per index, so code that walks all ten must
     * name each getter in turn, from getAnswerOption0 to getAnswerOption9.
     */
    public String getAnswerOption0() { return answerOption0; }
    public void setAnswerOption0(String answerOption0) { this.answerOption0 = answerOption0; }
    public String getAnswerOption1() { return answerOption1; }
    public void setAnswerOption1(String answerOption1) { this.answerOption1 = answerOption1; }
    public String getAnswerOption2() { return answerOption2; }
    public void setAnswerOption2(String answerOption2) { this.answerOption2 = answerOption2; }
    public String getAnswerOption3() { return answerOption3; }
    public void setAnswerOption3(String answerOption3) { this.answerOption3 = answerOption3; }
    public String getAnswerOption4() { return answerOption4; }
    public void setAnswerOption4(String answerOption4) { this.answerOption4 = answerOption4; }
    public String getAnswerOption5() { return answerOption5; }
    public void setAnswerOption5(String answerOption5) { this.answerOption5 = answerOption5; }
    public String getAnswerOption6() { return answerOption6; }
    public void setAnswerOption6(String answerOption6) { this.answerOption6 = answerOption6; }
    public String getAnswerOption7() { return answerOption7; }
    public void setAnswerOption7(String answerOption7) { this.answerOption7 = answerOption7; }
    public String getAnswerOption8() { return answerOption8; }
    public void setAnswerOption8(String answerOption8) { this.answerOption8 = answerOption8; }
    public String getAnswerOption9() { return answerOption9; }
    public void setAnswerOption9(String answerOption9) { this.answerOption9 = answerOption9; }
    public String getAnswerMemo0() { return answerMemo0; }
    public void setAnswerMemo0(String answerMemo0) { this.answerMemo0 = answerMemo0; }
    public String getAnswerMemo1() { return answerMemo1; }
    public void setAnswerMemo1(String answerMemo1) { this.answerMemo1 = answerMemo1; }
    public String getAnswerMemo2() { return answerMemo2; }
    public void setAnswerMemo2(String answerMemo2) { this.answerMemo2 = answerMemo2; }
    public String getAnswerMemo3() { return answerMemo3; }
    public void setAnswerMemo3(String answerMemo3) { this.answerMemo3 = answerMemo3; }
    public String getAnswerMemo4() { return answerMemo4; }
    public void setAnswerMemo4(String answerMemo4) { this.answerMemo4 = answerMemo4; }
    public String getAnswerMemo5() { return answerMemo5; }
    public void setAnswerMemo5(String answerMemo5) { this.answerMemo5 = answerMemo5; }
    public String getAnswerMemo6() { return answerMemo6; }
    public void setAnswerMemo6(String answerMemo6) { this.answerMemo6 = answerMemo6; }
    public String getAnswerMemo7() { return answerMemo7; }
    public void setAnswerMemo7(String answerMemo7) { this.answerMemo7 = answerMemo7; }
    public String getAnswerMemo8() { return answerMemo8; }
    public void setAnswerMemo8(String answerMemo8) { this.answerMemo8 = answerMemo8; }
    public String getAnswerMemo9() { return answerMemo9; }
    public void setAnswerMemo9(String answerMemo9) { this.answerMemo9 = answerMemo9; }
}
