/*
 * Stores ScriptControl entities and reads the controls of a script or of a question with their
 * conditions loaded. Each query binds one string parameter through findByStringParam. Both list
 * readers initialize every returned control's controlConditions and rethrow a HibernateException
 * as a ScriptException.
 */
package com.caltavex.service.script.persist.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.ScriptControl;
import com.caltavex.service.script.persist.ScriptControlDao;

import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.type.Type;

public class ScriptControlDaoImpl extends HibernateBaseDAOImpl implements ScriptControlDao{
	
	public void createControl(ScriptControl control) {
		this.create(control);
	}
	
	public void updateControl(ScriptControl control) {
		this.update(control);
	}
	
	public void deleteControl(String controlId){
		this.delete(ScriptControl.class,controlId);
		}

	public ScriptControl getControl(String controlId) {
		ScriptControl control=(ScriptControl)this.get(ScriptControl.class,controlId);
		return control;
	}
	
	public void deleteControl(ScriptControl scriptControl) {
		this.delete(scriptControl);
	}
		
	/**
	 * Returns the script's highest control sequenceNo plus one. For existing values 0 and 3 it
	 * returns 4. A script with no controls gets a single null from max, so the result is 0.
	 */
	public  Integer getControlNewSeq(String scriptId){
		StringBuffer hql=new StringBuffer();
		hql.append("select max(control.sequenceNo) from ScriptControl as control where control.scriptId=?");
		List list = findByStringParam(hql.toString(), scriptId);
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
	 * Returns the controls in ascending sequence. Each one's conditions are loaded before the list
	 * is returned, and an empty result comes back unchanged.
	 */
	public List getScriptControlsByScriptId(String scriptId) throws ScriptException {
		StringBuffer hql = new StringBuffer()
				.append("from ScriptControl as control");
		hql.append(" where control.scriptId=?");
		hql.append(" order by control.sequenceNo asc");
		List scriptControls = findByStringParam(hql.toString(), scriptId);
		if (scriptControls != null && scriptControls.size() > 0) {
			for (int i = 0; i < scriptControls.size(); i++) {
				ScriptControl control = (ScriptControl) scriptControls.get(i);
				try {
					Hibernate.initialize(control.getControlConditions());
				} catch (HibernateException e) {
					throw new ScriptException(e);
				}
			}
		}
		return scriptControls;
	}
	
	/**
	 * Matches only on validateQuestionId. Unlike QuestionDaoImpl.getControlByQuestion, it does not
	 * consider desQuestionId or control conditions.
	 */
	public  List getQuestionControls(String questionId) throws ScriptException{
		StringBuffer hql = new StringBuffer("from ScriptControl as control");
		hql.append(" where control.validateQuestionId=?");
		hql.append(" order by control.sequenceNo asc");
		List scriptControls = findByStringParam(hql.toString(), questionId);
		if (scriptControls != null && scriptControls.size() > 0) {
			for (int i = 0; i < scriptControls.size(); i++) {
				ScriptControl control = (ScriptControl) scriptControls.get(i);
				try {
					Hibernate.initialize(control.getControlConditions());
				} catch (HibernateException e) {
					throw new ScriptException(e);
				}
			}
		}
		return scriptControls;
	}

	/**
	 * Binds the single value as a Hibernate string for the one ? in the HQL.
	 */
	private List findByStringParam(String hql, String value) {
		return this.getHibernateTemplate().find(hql, new Object[] { value },
				new Type[] { Hibernate.STRING });
	}
}
