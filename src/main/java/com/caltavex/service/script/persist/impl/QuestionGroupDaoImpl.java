/*
 * Stores QuestionGroup entities through the inherited base DAO helpers and reads groups either
 * plain or with their questions loaded. getQuestionGroupLazy loads the group's question list, then
 * each question's options, validate rules and children, then each child's options and rules.
 * getDefaultQuestionGroup picks out a script's default group as the one with sequenceNo 0.
 */
package com.caltavex.service.script.persist.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.QuestionGroup;
import com.caltavex.service.script.persist.QuestionGroupDao;

import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.type.Type;

public class QuestionGroupDaoImpl extends HibernateBaseDAOImpl implements QuestionGroupDao{

	public void createQuestionGroup(QuestionGroup grp) {
		this.create(grp);
	}

	public QuestionGroup getQuestionGroup(String questionGroupId) {
		return (QuestionGroup)this.get(QuestionGroup.class,questionGroupId);
	}
	
    /**
     * Returns null without touching Hibernate when the group does not exist. Children of child
     * questions are not loaded.
     */
    public QuestionGroup getQuestionGroupLazy(String questionGroupId){
    	QuestionGroup questionGroup = getQuestionGroup(questionGroupId);
    	if(questionGroup!=null){
	    	try{
	        	Hibernate.initialize(questionGroup.getQuestions());
	        	List questions = questionGroup.getQuestions();
	        	if(questions!=null && questions.size()>0){
	        		for(int i=0;i<questions.size();i++){
	        		  Question question = (Question)questions.get(i);
	        		  Hibernate.initialize(question.getQuestionOptions());
	        		  Hibernate.initialize(question.getQuestionValidateRules());
	        		  Hibernate.initialize(question.getChildQuestions());
	        		  if(question.getChildQuestions()!=null && question.getChildQuestions().size()>0){
	              	        for(int j=0;j<question.getChildQuestions().size();j++){
	              	        	Question childQuestion= (Question)question.getChildQuestions().get(j);
	              	        	Hibernate.initialize(childQuestion.getQuestionOptions());
	              	        	Hibernate.initialize(childQuestion.getQuestionValidateRules());
	              	        	}
	              	         }
	        		 }
	        	   }
	        	return questionGroup;
	    	}catch (HibernateException e){
	    		// Any HibernateException raised while loading is rethrown as a ScriptException
	    		// that keeps the cause.
	    		throw new ScriptException("装载话题组话题集合出现异常",e);
	    	}	        	    		
    	}
    	return questionGroup;
    }
	
    public List getControlByQuestionGroup(String questionGroupId){
    	return null;
    }

	public void deleteQuestionGroup(String questionGroupId) {
		this.delete(QuestionGroup.class,questionGroupId);
	}

	public void deleteQuestionGroup(QuestionGroup questionGroup) {
		this.delete(questionGroup);
	}

	public void updateQuestionGroup(QuestionGroup questionGroup) {
		this.update(questionGroup);		
	}

	public QuestionGroup getDefaultQuestionGroup(String scriptId) {
		StringBuffer hql =new StringBuffer(" from QuestionGroup questionGroup");
		hql.append(" where questionGroup.scriptId=?");
		// The group with sequenceNo 0 counts as the script's default. If several groups match, the
		// first row returned wins. If none match, the method returns null.
		hql.append(" and questionGroup.sequenceNo=0");
		List result=this.getHibernateTemplate().find(hql.toString(),
				new Object[] { scriptId }, new Type[] { Hibernate.STRING });
		return result!=null && result.size()>0?(QuestionGroup)result.get(0):null;
	}

	/**
	 * Evicting detaches the group from the current session, so later changes to that instance are
	 * not flushed automatically.
	 */
	public void evit(QuestionGroup questionGroup) {
		this.getHibernateTemplate().evict(questionGroup);		
	}
}
