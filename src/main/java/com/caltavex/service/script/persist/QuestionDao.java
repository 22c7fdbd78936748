package com.caltavex.service.script.persist;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.service.QueryCondition;

import java.util.List;
import java.util.Map;

import org.springframework.orm.hibernate.HibernateTemplate;

/**
 * <code> QuestionDao </code> 问题DAO接口
 *
 */
public interface QuestionDao
{
    
    public void createQuestion(Question question);
    
    public void updateQuestion(Question question);
    
    public void deleteQuestion(String questionId);
    
    public void deleteQuestion(Question question);
    
    public Question getQuestion(String questionId);
    
    public Question getQuestionLazy(String questionId);
    
    /**
     * This is a paged query. currentPage (1-based) and rows (the page size) are passed along with
     * the condition, and the page comes back wrapped in a VOResult.
     */
    public VOResult queryQuestions(QueryCondition condition, int currentPage, int rows);
    
    /**
     * This pages the child questions of one parent question, like queryQuestions.
     */
    public VOResult queryQuestionsByParentId(String parentQuestionId, int currentPage, int rows);
    
    /**
     * This is the unpaged overload of the parent-question query above and returns a raw List.
     */
    public List queryQuestionsByParentId(String parentQuestionId);
    
    public List getQuestionsByScriptId(String scriptId);
    
    /**
     * This overload takes an isValid flag along with the script key.
     */
    public List getQuestionsByScriptId(String scriptId, String isValid);
    
    public List getRunQuestionsByScriptId(String scriptId);
    
    public List getFirstLevelQuestionsByScriptId(String scriptId);
    
    public List getChildQuestions(String questionId);
    
    public boolean isLastQuestion(String scriptId, String questionId);
    
    public Question getNextQuestion(String scriptId, String questionId);
    
    public Integer getQuestionNewSeq(String scriptId, String parentGroupId);
    
    public Integer getChildNewSeq(String scriptId, String questionId);
    
    /**
     * This takes a question key. ScriptControlDao.getQuestionControls also takes one.
     */
    public List getControlByQuestion(String questionId);
    
    public boolean hasAnswerByQuestionId(String questionId);
    
    public Integer getMaxQuestionOptionNumber(String scriptId);
    
    /**
     * Map keys must match the names the implementation reads.
     */
    public List queryQuestions(Map map);
    
    /**
     * This exposes the HibernateTemplate, so callers can bypass these methods.
     */
    public HibernateTemplate getTemplate();
}
