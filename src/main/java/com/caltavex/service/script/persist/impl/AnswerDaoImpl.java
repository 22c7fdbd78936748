/*
 * Implements answer persistence by delegating the create, get, update and delete calls to the
 * inherited base DAO. getMaxStep builds an HQL aggregate query and turns every empty or null
 * outcome into zero.
 */
package com.caltavex.service.script.persist.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.service.script.model.Answer;
import com.caltavex.service.script.persist.AnswerDao;

import java.util.List;

/**
 * 对话脚本-回答(Answer)DAO实现
 *
 */
@SuppressWarnings("unchecked")
public class AnswerDaoImpl extends HibernateBaseDAOImpl implements AnswerDao
{
    /**
     * @see com.caltavex.service.script.persist.AnswerDao#createAnswer(
     *      com.caltavex.service.script.model.Answer)
     */
    public void createAnswer(Answer answer)
    {
        this.create(answer);
    }
    
    /**
     * @see com.caltavex.service.script.persist.AnswerDao#getAnswer(
     *      java.lang.String)
     */
    public Answer getAnswer(String answerId)
    {
        return (Answer)this.get(Answer.class, answerId);
    }

    /**
     * @see com.caltavex.service.script.persist.AnswerDao#deleteAnswer(
     *      java.lang.String)
     */
    public void deleteAnswer(String answerId)
    {
        this.delete(Answer.class, answerId);
    }
    
    /**
     * @see com.caltavex.service.script.persist.AnswerDao#updateAnswer(
     *      com.caltavex.service.script.model.Answer)
     */
    public void updateAnswer(Answer answer)
    {
        this.update(answer);
    }

    /**
     * @see com.caltavex.service.script.persist.AnswerDao#getMaxStep(
     *      java.lang.String)
     */
    public Integer getMaxStep(String callrecordId)
    {
        StringBuffer hql = new StringBuffer();
        hql.append("select max(answer.step) from Answer as answer ");
        // The key is written into the query as a quoted literal, with quotes doubled by
        // escapeLiteral; a null key turns into the text null, so the query then matches
        // callRecordId equal to 'null'.
        hql.append("where answer.callRecordId='").append(escapeLiteral(callrecordId)).append("'");
        
        List list = this.query(hql.toString());
        // Starts at zero so that an empty result list yields 0 rather than null.
        Integer step = new Integer(0);
        if(list!=null && list.size()>0)
        {
            // max over no matching rows comes back as one null element; for example, steps 1, 2, 3
            // give 3, and a record with no answers gives 0.
            if(list.get(0)==null)
                step = new Integer(0);
            else
                step = (Integer)list.get(0);
        }
        if(step==null)
            step = new Integer(0);
        
        return step;
    }

    /** 转义HQL字符串字面量中的单引号 */
    private static String escapeLiteral(String value)
    {
        // Doubles each single quote so the value stays inside its literal, for example it's
        // becomes it''s; null passes through unchanged.
        return value == null ? null : value.replaceAll("'", "''");
    }

}
