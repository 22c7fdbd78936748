/*
 * Stores Script entities, runs paged script queries, and answers existence checks for script names
 * and call records. getScriptLazy is the deepest loader. It loads the script's questions (their
 * options, rules and one level of children), the question groups with their question lists, and
 * the controls with their conditions. The existence checks fetch matching rows and rethrow any
 * exception from the query as a ScriptException.
 */
package com.caltavex.service.script.persist.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.QuestionGroup;
import com.caltavex.service.script.model.Script;
import com.caltavex.service.script.model.ScriptControl;
import com.caltavex.service.script.persist.ScriptDao;
import com.caltavex.service.script.service.QueryCondition;

import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.type.Type;

public class ScriptDaoImpl extends HibernateBaseDAOImpl implements ScriptDao{

    public ScriptDaoImpl(){
    }    
    
    public void createScipt(Script script){
        this.create(script);
    }   
    
    public Script getScipt(String scriptId){
        return (Script)this.get(Script.class, scriptId);
    }
    
    /**
     * Loads questions first, then groups, then controls. Any HibernateException stops the load and
     * is rethrown. A missing script returns null.
     */
    public Script getScriptLazy(String scriptId){
    	Script script = this.getScipt(scriptId);
    	if(script!=null){
    		try{
            	Hibernate.initialize(script.getQuestions());
    			if(script.getQuestions()!=null && script.getQuestions().size()>0 ){
    				for(int i=0;i<script.getQuestions().size();i++){
    					Question question = (Question)script.getQuestions().get(i);
    					Hibernate.initialize(question.getQuestionOptions());
    					Hibernate.initialize(question.getQuestionValidateRules());
    		        	Hibernate.initialize(question.getChildQuestions());
    		        	if(question.getChildQuestions()!=null && question.getChildQuestions().size()>0){
    		        		for(int j=0;j<question.getChildQuestions().size();j++){
    		        			Question childQuestion = (Question)question.getChildQuestions().get(j);
    		        		 	Hibernate.initialize(childQuestion.getQuestionOptions());
    		    					Hibernate.initialize(childQuestion.getQuestionValidateRules());
    		        			}
    		        		}
    				   }
    			  }
            	Hibernate.initialize(script.getQuestionGroups());
            	List questionGroups = script.getQuestionGroups();
            	if(questionGroups!=null && questionGroups.size()>0){
            	  for(int i=0;i<questionGroups.size();i++){
            		QuestionGroup grp = (QuestionGroup)questionGroups.get(i);
            		// Only each group's question list is initialized here, not the collections of
            		// those questions.
            		Hibernate.initialize(grp.getQuestions());
            	   }
            	}
            	Hibernate.initialize(script.getScriptControls());
            	List controls = script.getScriptControls();
            	if(controls!=null && controls.size()>0){
            		for(int i=0;i<controls.size();i++){
            			ScriptControl scriptControl = (ScriptControl)controls.get(i);
            			Hibernate.initialize(scriptControl.getControlConditions());
            		}
            	}
            	return script;
        	}catch (HibernateException e){
        		throw new ScriptException("装载脚本话题和脚本控制集合出现异常",e);
            }    
    	}  	
    	return script;    	
    }
    
    public void deleteScript(String scriptId){
        this.delete(Script.class, scriptId);
    }
    
    public void deleteScript(Script script){
    	 this.delete(script);
    }    
    
    public void updateScript(Script script){
    	this.update(script);
    }
    
	public VOResult queryScripts(QueryCondition queryCondition, int currentPage, int rows) {
		// When no HQL has been set, getQueryCondition is called before getHql is read again for
		// the paged query.
		if(queryCondition.getHql()==null)
		queryCondition.getQueryCondition();
		return this.findPageResult(queryCondition.getHql(), currentPage, rows);
	}
	
	/**
	 * Selects the ids of the script's CallRecord rows and returns true if at least one exists.
	 */
	public boolean hasCallRecord(String scriptId){
		StringBuffer hql=new StringBuffer("select callRecord.callRecordId from CallRecord as callRecord");
		hql.append(" where callRecord.scriptId=?");
		try{
			List result =this.getHibernateTemplate().find(hql.toString(),
					new Object[] { scriptId }, new Type[] { Hibernate.STRING });
			if(result!=null && result.size()>0)
				return true;
			else
				return false;
		}catch(Exception e){
			throw new ScriptException(e);
		}
	}
	
	/**
	 * Returns true when any script already has exactly this name.
	 */
	public boolean existScriptName(String scriptName){
		StringBuffer hql=new StringBuffer("select script.scriptName from Script as script");
		hql.append(" where script.scriptName=?");
		try{
			List result = this.getHibernateTemplate().find(hql.toString(),
					new Object[] { scriptName }, new Type[] { Hibernate.STRING });
			if(result!=null && result.size()>0)
				return true;
			else 
				return false;
		}catch (Exception e){
			throw new ScriptException(e);
		}		
	}
	
	/**
	 * Excludes the script with scriptId from the check. Keeping script A's current name gives
	 * false, while a name already held by script B gives true.
	 */
	public boolean existScriptName(String scriptName,String scriptId){
		StringBuffer hql =new StringBuffer("select script.scriptName from Script as script");
		hql.append(" where script.scriptName=?");
		hql.append(" and script.scriptId<>?");

		try{
			List result =this.getHibernateTemplate().find(hql.toString(),
					new Object[] { scriptName, scriptId },
					new Type[] { Hibernate.STRING, Hibernate.STRING });
			if(result!=null && result.size()>0)
				return true;
			else 
				return false;
		}catch(Exception e){
			throw new ScriptException(e);
		}
	}	
}
