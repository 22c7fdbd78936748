/*
 * Stores and queries Question entities through Hibernate, adding question-specific HQL on top of
 * the create, get, delete and paging helpers inherited from the base DAO. Most readers build HQL
 * in a StringBuffer and pass string parameters through findByStringParams, which binds each one as
 * a Hibernate string. A top-level question has a parentQuestionId that is null or '0'. A child
 * question names its parent in parentQuestionId, and sequenceNo orders questions at both levels.
 * Several readers force-load lazy collections before returning, so the question can be read
 * outside the session, and they rethrow any HibernateException as a ScriptException.
 */
package com.caltavex.service.script.persist.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.ScriptControl;
import com.caltavex.service.script.persist.QuestionDao;
import com.caltavex.service.script.service.QueryCondition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.type.Type;

import org.springframework.orm.hibernate.HibernateTemplate;

public class QuestionDaoImpl extends HibernateBaseDAOImpl implements QuestionDao{

	public void createQuestion(Question question) {
		this.create(question);
	};

	public void updateQuestion(Question question) {
		// saveOrUpdateCopy copies the argument's state onto the session's persistent instance,
		// loading or inserting that instance as needed, instead of attaching the argument itself.
		// The returned copy is discarded.
		this.getHibernateTemplate().saveOrUpdateCopy(question);
	}

	public void deleteQuestion(String questionId) {
		this.delete(Question.class,questionId);
	}
	
	public void deleteQuestion(Question question) {
		this.delete(question);
	}

	public Question getQuestion(String questionId) {
		return (Question)this.get(Question.class,questionId);
	}
	
	/**
	 * Loads the question's options, validate rules and children, then each child's options and
	 * rules. Only one level is loaded, so a child's own childQuestions stay lazy. An unknown id
	 * returns null before any initialization.
	 */
	public Question getQuestionLazy(String questionId){
		Question question = getQuestion(questionId);
		if(question==null)
			return null;
		try{
	    	Hibernate.initialize(question.getQuestionOptions());
	        Hibernate.initialize(question.getQuestionValidateRules());
	        Hibernate.initialize(question.getChildQuestions());
	        if(question.getChildQuestions()!=null && question.getChildQuestions().size()>0){
	        	for(int i=0;i<question.getChildQuestions().size();i++){
	        		Question childQuestion= (Question)question.getChildQuestions().get(i);
	        		Hibernate.initialize(childQuestion.getQuestionOptions());
	        		Hibernate.initialize(childQuestion.getQuestionValidateRules());
	        	}
	        }
	        return question;
    	}catch (HibernateException e){
    		// Keeps the Hibernate message and the cause on the wrapped ScriptException.
    		throw new ScriptException(e.getMessage(),e);
    	}
    }
	
	public VOResult queryQuestions(QueryCondition queryCondition, int currentPage, int rows) {
		// When no HQL has been set, getQueryCondition is called first, and then getHql is read
		// again for the paged query. The return value of getQueryCondition is ignored.
		if(queryCondition.getHql()==null)
		queryCondition.getQueryCondition();
		return this.findPageResult(queryCondition.getHql(),currentPage, rows);
	}

	public VOResult queryQuestionsByParentId(String parentQuestionId, int currentPage, int rows) {
		StringBuffer hql = new StringBuffer();
		hql.append(" from Question as question ");
		// Single quotes are doubled so the id can sit inside an HQL string literal: a'b becomes
		// 'a''b'. A null id is appended as the text null, so the clause compares against 'null'.
		hql.append(" where question.parentQuestionId='").append(parentQuestionId == null ? null : parentQuestionId.replaceAll("'", "''")).append("'");
		hql.append(" order by question.sequenceNo asc");
		return this.findPageResult(hql.toString(), currentPage, rows);
	}
	
	public List queryQuestionsByParentId(String parentQuestionId) {
		StringBuffer hql = new StringBuffer();
		hql.append(" from Question as question");
		hql.append(" where question.parentQuestionId=?");
		hql.append(" order by question.sequenceNo asc");
		return findByStringParams(hql.toString(), new String[] { parentQuestionId });
	}
	
	public List getQuestionsByScriptId(String scriptId) {
		StringBuffer hql = new StringBuffer();
		hql.append("from Question as question where question.scriptId=?"
				+ " order by question.sequenceNo asc");
		return findByStringParams(hql.toString(), new String[] { scriptId });
	}
	
	
	/**
	 * The isValid filter is added only when the value is non-empty and is not the literal string
	 * "null". Otherwise every question of the script is returned.
	 */
	public List getQuestionsByScriptId(String scriptId,String isValid) {
		List params = new ArrayList();
		StringBuffer hql = new StringBuffer("from Question as question ");
		hql.append(" where question.scriptId=?");
		params.add(scriptId);
		if(isValid!=null && isValid.length()>0 && !"null".equals(isValid) ){
		hql.append(" and question.isValid=?");
		params.add(isValid);
		}
		// Ordering by group, then parent, then sequence keeps each parent's children together
		// inside their group.
		hql.append(" order by question.questionGroupId,question.parentQuestionId,question.sequenceNo asc");
		// The array holds one or two values, matching the number of ? placeholders added above.
		return findByStringParams(hql.toString(), (String[]) params.toArray(new String[params.size()]));
	}
	
	/**
	 * Returns only valid ('1') top-level questions, ordered by group and then by sequence.
	 */
	public List getRunQuestionsByScriptId(String scriptId) {
		StringBuffer hql = new StringBuffer("from Question as question ");
		hql.append(" where question.scriptId=?");
		hql.append(" and question.isValid='").append("1").append("'");
		hql.append(" and (question.parentQuestionId is null or question.parentQuestionId='0' ) ");
		hql.append(" order by question.questionGroupId,question.sequenceNo asc");
		return findByStringParams(hql.toString(), new String[] { scriptId });
	}
	
	/**
	 * Same top-level selection as getRunQuestionsByScriptId, but questions are not filtered on
	 * isValid.
	 */
	public List getFirstLevelQuestionsByScriptId(String scriptId){
		StringBuffer hql=new StringBuffer("from Question as question");
		hql.append(" where  (question.parentQuestionId is null or question.parentQuestionId='0' )");
		hql.append(" and question.scriptId=?");
		hql.append(" order by question.questionGroupId,question.sequenceNo asc");
		return findByStringParams(hql.toString(), new String[] { scriptId });
	}
	
	/**
	 * Returns only the parent's valid children, in sequence order.
	 */
	public List getChildQuestions(String parentQuestionId){
		StringBuffer hql=new StringBuffer("from Question as question");
		hql.append(" where   question.parentQuestionId=? ");	
		hql.append(" and question.isValid='").append("1").append("' ");
		hql.append("  order by question.sequenceNo asc");
		return findByStringParams(hql.toString(), new String[] { parentQuestionId });
	}
	
	/**
	 * Sorts the script's valid top-level questions by sequenceNo descending and compares only the
	 * first one with questionId. Group is ignored. With sequences 1, 2 and 3, only the question
	 * numbered 3 counts as last. An empty result gives false.
	 */
	public boolean isLastQuestion(String scriptId ,String questionId){
		StringBuffer hql=new StringBuffer();
		hql.append(" from Question as question ");
		hql.append(" where (question.parentQuestionId is null or question.parentQuestionId='0')");
		hql.append(" and question.isValid='").append("1").append("'");
		hql.append(" and question.scriptId=?");
		hql.append(" order by question.sequenceNo desc");
		List list =findByStringParams(hql.toString(), new String[] { scriptId });
		if(list!=null && list.size()>0){
			Question question =(Question)list.get(0);
			if(question.getQuestionId()!=null && question.getQuestionId().equals(questionId))
				return true;
			else
				return false;
		}	
		return false;
	}
	
	/**
	 * Walks the valid top-level questions in ascending sequenceNo, ignoring group. It returns the
	 * question right after questionId, loaded to the same depth as getQuestionLazy. If questionId
	 * is the final entry, it throws a ScriptException. If questionId is not in the list at all, it
	 * returns null.
	 */
	public Question getNextQuestion(String scriptId,String questionId){
		StringBuffer hql=new StringBuffer();
		hql.append("from Question as question where question.scriptId=?");
		hql.append(" and question.isValid='").append("1").append("'");
		hql.append(" and (question.parentQuestionId is null or question.parentQuestionId='0')");
		hql.append(" order by question.sequenceNo asc");
		List list= findByStringParams(hql.toString(), new String[] { scriptId });
		if(list!=null && list.size()>0){
			Iterator iter=list.iterator();
			while(iter.hasNext()){
				Question question =(Question)iter.next();
				if(question.getQuestionId()!=null && question.getQuestionId().equals(questionId)){
					if(iter.hasNext()){
						Question q=(Question)iter.next();
						try{
					    	Hibernate.initialize(q.getQuestionOptions());
					        Hibernate.initialize(q.getQuestionValidateRules());
					        Hibernate.initialize(q.getChildQuestions());
					        if(q.getChildQuestions()!=null && q.getChildQuestions().size()>0){
					        	for(int i=0;i<q.getChildQuestions().size();i++){
					        		Question childQuestion= (Question)q.getChildQuestions().get(i);
					        		Hibernate.initialize(childQuestion.getQuestionOptions());
					        		Hibernate.initialize(childQuestion.getQuestionValidateRules());
					        	}
					        }
					        return q;
				    	}catch (HibernateException e){
				    		// Wraps the cause without an added message, unlike getQuestionLazy.
				    		throw new ScriptException(e);
				    	}	
					}else
					{
						throw new ScriptException("\u5f53\u524d\u95ee\u9898\u662f\u6700\u540e\u4e00\u4e2a\u95ee\u9898");
					}										
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns the highest sequenceNo among the group's top-level questions, plus one. For existing
	 * values 1, 2 and 5 it returns 6. When there are no rows, max yields a single null, so the
	 * result is 0 and the next call gives 1.
	 */
	public Integer getQuestionNewSeq(String scriptId,String groupId){
		StringBuffer hql=new StringBuffer();
		hql.append("select max(question.sequenceNo) from Question as question");
		hql.append(" where (question.parentQuestionId is null or question.parentQuestionId='0') ");
		hql.append(" and question.scriptId=?");
		hql.append(" and question.questionGroupId=?");
		List list = findByStringParams(hql.toString(), new String[] { scriptId, groupId });
		Integer maxSequenceNo = new Integer(0);
		if (list != null && list.size() > 0) {
			Integer no = (Integer) list.get(0);
			if (no != null)
				try {
					maxSequenceNo = new Integer(no.intValue() + 1);
				} catch (Exception e) {
					return maxSequenceNo;
				}
		}
		return maxSequenceNo;
	}
	
	/**
	 * Uses the same max-plus-one rule for the children of one parent. Neither isValid nor group is
	 * filtered.
	 */
	public Integer getChildNewSeq(String scriptId, String pQuestionid) {
		StringBuffer hql = new StringBuffer();
		hql.append("select max(question.sequenceNo) from Question as question");
		hql.append(" where question.scriptId=?");
		hql.append(" and question.parentQuestionId=?");
		List list = findByStringParams(hql.toString(), new String[] { scriptId, pQuestionid });
		Integer maxSequenceNo = new Integer(0);
		if (list != null && list.size() > 0) {
			Integer no = (Integer) list.get(0);
			if (no != null)
				try {
					maxSequenceNo = new Integer(no.intValue() + 1);
				} catch (Exception e) {
					return maxSequenceNo;
				}
		}
		return maxSequenceNo;
	}
	
	/**
	 * Collects controls from two sources. The first is controls linked through a ControlCondition
	 * whose questionId or childQuestionId matches. The second is controls whose validateQuestionId
	 * or desQuestionId matches. A control from the second query is appended only if contains does
	 * not already find it in the first list.
	 */
	public List getControlByQuestion(String questionId){
		StringBuffer hql=new StringBuffer();
		hql.append("select control from ControlCondition as condition,ScriptControl as control ");
		hql.append(" where condition.scriptControlId=control.controlId ");
		hql.append(" and  (condition.questionId=?");
		hql.append(" or condition.childQuestionId=?)");
		List controlList= findByStringParams(hql.toString(), new String[] { questionId, questionId });
		
		// Replaces the whole buffer so it can be reused for the second query.
		hql.replace(0,hql.length(),"from ScriptControl as control");
		hql.append(" where control.validateQuestionId=?");
		hql.append(" or control.desQuestionId=?");	
		List addList = findByStringParams(hql.toString(), new String[] { questionId, questionId });
		
		if(controlList == null)
			controlList = new ArrayList();	
		if (addList != null && addList.size() > 0) {
			for (int i = 0; i < addList.size(); i++) {
				ScriptControl control = (ScriptControl) addList.get(i);
				if (!controlList.contains(control))
					controlList.add(control);
			}	
			return controlList;
		}	
		return controlList;		
	}

	
	/**
	 * Counts the Answer rows recorded for the question and reports whether there is at least one.
	 */
	public boolean hasAnswerByQuestionId(String questionId ){
		boolean re=false;
		StringBuffer hql=new StringBuffer();
		hql.append("select count(*) from Answer as answer where answer.questionId=?");
		List result = findByStringParams(hql.toString(), new String[] { questionId });
		if(result!=null){
			Integer count=(Integer)result.get(0);
			if(count.intValue()>0)
				re=true;
		}
		return re;
	}
	
	/**
	 * Counts every QuestionOption joined to any question of the script, which is a total across
	 * the script rather than a per-question maximum. Three questions with 2, 4 and 1 options give
	 * 7.
	 */
	public Integer getMaxQuestionOptionNumber(String scriptId){
		StringBuffer hql=new StringBuffer("select count(*) from Question as question,QuestionOption as option where question.questionId=option.questionId ");
		hql.append(" and question.scriptId=?");
		List list =findByStringParams(hql.toString(), new String[] { scriptId });
		if(list!=null)	
			return (Integer)list.get(0);
		return new Integer(0);
	}
	
	/**
	 * Reads the keys condition, scriptId and wholeWord from the map and searches the script's
	 * valid top-level questions. A blank or missing condition adds no content filter.
	 */
	public List queryQuestions(Map conditionMap) {
		String condition = (String) conditionMap.get("condition");
		String scriptId = (String) conditionMap.get("scriptId");
		String wholeWord = (String) conditionMap.get("wholeWord");
		List params = new ArrayList();
		StringBuffer sqlBuffer = new StringBuffer().append("from Question as question where ");
		sqlBuffer.append(" question.scriptId=?")
				 .append(" and (question.parentQuestionId is null or question.parentQuestionId='0')")
				 .append(" and question.isValid='").append("1").append("' ");
		params.add(scriptId);
		if (condition != null && !condition.trim().equals("")) {
			// Only the exact string "true" selects an equality match. Any other value wraps the
			// text for a like match, so fee becomes %fee%.
			if (wholeWord != null && wholeWord.equals("true")) {
				sqlBuffer.append(" and question.questionContent =?");
				params.add(condition);
			} else {
				sqlBuffer.append(" and question.questionContent like ?");
				params.add("%" + condition + "%");
			}
		}
		sqlBuffer.append(" order by question.sequenceNo");
		return findByStringParams(sqlBuffer.toString(), (String[]) params.toArray(new String[params.size()]));
	}

	/**
	 * Builds a type array as long as the value array and sets every entry to STRING. The number of
	 * ? placeholders in the HQL must therefore equal values.length.
	 */
	private List findByStringParams(String hql, String[] values) {
		Type[] types = new Type[values.length];
		Arrays.fill(types, Hibernate.STRING);
		return this.getHibernateTemplate().find(hql, values, types);
	}

	/**
	 * Gives callers direct access to the inherited HibernateTemplate.
	 */
	public HibernateTemplate getTemplate() {
		return this.getHibernateTemplate();
	}
}
