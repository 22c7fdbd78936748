/*
 * Persists script controls through the injected ScriptControlDao and keeps the owning script's
 * last-modified time in step. Each write (create, update, reorder, delete) changes the control
 * through the DAO, then stamps the script through the ScriptManager bean, then records an
 * operation log entry. A failure while logging is only written to the logger, so it does not
 * propagate. Reads go straight to the DAO, and the lazy variant also loads the control's condition
 * list.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.log.util.OperationLogUtil;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.ControlCondition;
import com.caltavex.service.script.model.ScriptControl;
import com.caltavex.service.script.persist.ScriptControlDao;
import com.caltavex.service.script.service.ScriptControlManager;
import com.caltavex.service.script.service.ScriptManager;
import com.caltavex.service.util.DateUtil;

import java.util.Calendar;
import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ScriptControlManagerImpl implements ScriptControlManager {
	private static final Log logger = LogFactory
    .getLog(ScriptControlManagerImpl.class);
	/**
	 * 脚本控制标记实体DAO
	 */
	private ScriptControlDao scriptControlDao;

	public ScriptControlDao getScriptControlDao() {
		return scriptControlDao;
	}

	public void setScriptControlDao(ScriptControlDao scriptControlDao) {
		this.scriptControlDao = scriptControlDao;
	}

	/**
	 * 创建脚本控制标记
	 */
	public void createScriptControl(ScriptControl scriptControl) throws ScriptException {
		if (scriptControl == null) {
			return;
		}
		// The sequence number comes from the DAO for the control's script, not from the caller.
		Integer newSeq = this.scriptControlDao.getControlNewSeq(scriptControl.getScriptId());
        scriptControl.setSequenceNo(newSeq);
        // Last-modified starts equal to the creation time, so the caller must set createTime; the
        // script is stamped with the same value.
        scriptControl.setLastModifyTime(scriptControl.getCreateTime());
		this.scriptControlDao.createControl(scriptControl);
		setScriptLastModifyTime(scriptControl.getScriptId(), scriptControl.getLastModifyTime());
		// Logging runs after the insert, and its errors are caught and logged, so a log failure is
		// not reported to the caller.
		try {
			OperationLogUtil.log(ScriptControl.class, scriptControl.getControlId(), "add", scriptControl.toString());
		} catch(Exception e) {
			logger.error(e);
		}
		
	}

	/**
	 * 获取控制标记
	 */
	public ScriptControl getScriptControl(String controlId) throws ScriptException {
		return this.scriptControlDao.getControl(controlId);
	}

	/**
	 * 获取控制标记，并初始化控制条件
	 */
	public ScriptControl getScriptControlLazy(String controlId) throws ScriptException {
		ScriptControl scriptControl = this.scriptControlDao.getControl(controlId);
        try {
            // Loads the lazy condition collection now so callers can read it without an open
            // Hibernate session; a HibernateException is rethrown as ScriptException with the
            // cause kept.
            Hibernate.initialize(scriptControl.getControlConditions());
            return scriptControl;
        } catch (HibernateException e) {
            throw new ScriptException(e.getMessage(), e);
        }
	}

	/**
	 * 更新脚本控制标记
	 */
	public void updateScriptControl(ScriptControl scriptControl) throws ScriptException{
		// Edits the stored control instead of saving the incoming object. Only action, validate
		// question, target question, target value and conditions are copied, so script id,
		// sequence number and create time keep their stored values.
		ScriptControl oldControl = getScriptControlLazy(scriptControl.getControlId());
		oldControl.setControlAction(scriptControl.getControlAction());
		oldControl.setValidateQuestionId(scriptControl.getValidateQuestionId());
		oldControl.setDesQuestionId(scriptControl.getDesQuestionId());
		oldControl.setDesValue(scriptControl.getDesValue());
		long time = Calendar.getInstance().getTimeInMillis();
        String modifyTime = DateFormatUtils.format(time, "yyyy-MM-dd HH:mm:ss");
        oldControl.setLastModifyTime(modifyTime);
        
        // Conditions are replaced by clearing and refilling the loaded control's own list, and
        // each new condition is pointed back at the stored control so the parent link matches.
        List oldConditions = oldControl.getControlConditions();
        if (oldConditions != null && oldConditions.size() > 0) {
        	oldConditions.clear();
        }
        
        List newConditions = scriptControl.getControlConditions();
        if (newConditions != null && newConditions.size() > 0) {
        	for (int i = 0; i < newConditions.size(); i++) {
        		ControlCondition controlCondition = (ControlCondition)newConditions.get(i);
        		controlCondition.setScriptControl(oldControl);
        	}
           oldConditions.addAll(newConditions);
        }
        this.scriptControlDao.updateControl(oldControl);
        setScriptLastModifyTime(oldControl.getScriptId(), oldControl.getLastModifyTime());
        try {
			// The log entry describes the incoming object, not the merged stored control.
			OperationLogUtil.log(ScriptControl.class, scriptControl.getControlId(), "update", scriptControl.toString());
		} catch(Exception e) {
			logger.error(e);
		}
	}

	/**
	 * 删除脚本控制标记
	 */
	public void deleteStriptControl(String controlId) throws ScriptException {
		// Loads the control by id and hands it to the object overload, which does the delete, the
		// timestamp and the log.
		ScriptControl scriptControl = getScriptControl(controlId);
		deleteStriptControl(scriptControl);
	}

	public void changeScriptControlOrder(String[] controlOrders) throws ScriptException {
		if (controlOrders != null && controlOrders.length > 0) {
			for (int i = 0; i < controlOrders.length; i++) {
				String controlId = controlOrders[i];
				// The array position sets the order: ids ["c3", "c1"] give c3 sequence 1 and c1
				// sequence 2. Each id is loaded, saved and logged on its own, and the script time
				// is stamped once per id.
				ScriptControl scriptControl = getScriptControlLazy(controlId);
				Integer oldSequenceNo = scriptControl.getSequenceNo();
				scriptControl.setSequenceNo(new Integer(i+1));
				scriptControl.setLastModifyTime(DateUtil.getCurrentTime());
				this.scriptControlDao.updateControl(scriptControl);
				setScriptLastModifyTime(scriptControl.getScriptId(), scriptControl.getLastModifyTime());
				try {
					OperationLogUtil.log(ScriptControl.class, controlId, "script.changeOrder", 
					        "调整控制顺序:" + oldSequenceNo + "->" + scriptControl.getSequenceNo());
				} catch(Exception e) {
					logger.error(e);
				}
			}
		}
	}
	
	/**
	 * 根据脚本ID，加载脚本控制标记
	 */
	public List getScriptControlsByScriptId(String scriptId) throws ScriptException {
		return this.scriptControlDao.getScriptControlsByScriptId(scriptId);
	}
	
    /**
     * 由题Id加载控制
     * @param questionId 题Id
     * @return 控制
     * @throws ScriptException
     */
    public List getQuestionControls(String questionId) throws ScriptException {
    	return this.scriptControlDao.getQuestionControls(questionId);
    }

	public void deleteStriptControl(ScriptControl scriptControl) {
		this.scriptControlDao.deleteControl(scriptControl);
		// The script is stamped with the current time, because a deleted control carries no new
		// timestamp of its own.
		setScriptLastModifyTime(scriptControl.getScriptId(), DateUtil.getCurrentTime());
		try {
			OperationLogUtil.log(ScriptControl.class, scriptControl.getControlId(), "delete", "删除控制成功");
		} catch(Exception e) {
			logger.error(e);
		}
	}

	public void setScriptLastModifyTime(String scriptId, String lastModifyTime) {
		// The script manager is fetched from the bean factory on each call rather than injected.
		ScriptManager manager = (ScriptManager)DefaultBeanFactory.getBean("script.scriptManager");
		manager.setLastModifyTime(scriptId, lastModifyTime);
	}

}
