/*
 * Manages question groups through an injected QuestionGroupDao and updates the owning script's
 * last-modify time on every create, update and delete. Each write goes to the DAO first, then sets
 * the script timestamp through the ScriptManager bean from DefaultBeanFactory, then writes an
 * operation log entry whose failure is only logged. Deleting removes the group's script controls
 * before the group itself. copyQuestion builds a detached copy for another script and saves it
 * through createQuestionGroup.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.log.util.OperationLogUtil;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.QuestionGroup;
import com.caltavex.service.script.model.ScriptControl;
import com.caltavex.service.script.persist.QuestionGroupDao;
import com.caltavex.service.script.service.QuestionGroupManager;
import com.caltavex.service.script.service.ScriptControlManager;
import com.caltavex.service.script.service.ScriptManager;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.util.DateUtil;

import java.util.Calendar;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

 /**
 * <p>
 * Description: 话题组管理实现
 * </p>
 * 
 */
public class QuestionGroupManagerImpl implements QuestionGroupManager {
	
	private static final Log logger = LogFactory.getLog(QuestionGroupManagerImpl.class);
	
	/**
	 * Must be injected through setQuestionGroupDao before any other method is called, since every
	 * read and write goes through it.
	 */
	private QuestionGroupDao questionGroupDao;

	/**
	 * 获取一个话题组对象(话题组管理模块使用)
	 * 
	 * @param questionGroupId,话题组ID
	 * @return 返回话题组对象
	 */
	public QuestionGroup getQuestionGroup(String questionGroupId) {
		return questionGroupDao.getQuestionGroup(questionGroupId);
	}
	
	/**
	 * 根据话题组ID获取话题组对象(延迟加载,用于关联)
	 * 
	 * @param questionGroupId
	 * @return
	 */
	public QuestionGroup getQuestionGroupLazy(String questionGroupId) {
		return questionGroupDao.getQuestionGroupLazy(questionGroupId);
	}	
	
	/**
	 * 添加话题组信息
	 * 
	 * @param questionGroup
	 *            话题组对象信息
	 */
	public void createQuestionGroup(QuestionGroup questionGroup) {
		questionGroupDao.createQuestionGroup(questionGroup);
		// The script timestamp is taken from the group as the caller supplied it, not computed
		// here.
		setScriptLastModifyTime(questionGroup.getScriptId(), questionGroup.getLastModifyTime());
		// Log failures are caught and only logged, so the group stays saved and the caller sees
		// success.
		try {
			OperationLogUtil.logAdd(questionGroup.getQuestionGroupId(), questionGroup);
		} catch (Exception e) {
			logger.error(e);
		}
	}

	/**
	 * 修改话题组信息
	 * 
	 * @param questionGroup
	 *            话题组对象信息
	 */
	public void updateQuestionGroup(QuestionGroup questionGroup) {
		// Only code, description, sequence number and the random-sort flag are copied onto the
		// loaded record; the argument's other fields, including its script id, are not written.
		QuestionGroup oldQuestionGroup = this.getQuestionGroupLazy(questionGroup.getQuestionGroupId());
		oldQuestionGroup.setGroupCode(questionGroup.getGroupCode());
		oldQuestionGroup.setGroupDesc(questionGroup.getGroupDesc());
		oldQuestionGroup.setSequenceNo(questionGroup.getSequenceNo());
		oldQuestionGroup.setRandomSortQuestions(questionGroup.getRandomSortQuestions());
		// 设置最后修改时间
		long time = Calendar.getInstance().getTimeInMillis();
		// The new modify time is formatted as "yyyy-MM-dd HH:mm:ss" and also becomes the script's
		// modify time.
		String createTime = DateFormatUtils.format(time, "yyyy-MM-dd HH:mm:ss");
		oldQuestionGroup.setLastModifyTime(createTime);
		questionGroupDao.updateQuestionGroup(oldQuestionGroup);
		setScriptLastModifyTime(oldQuestionGroup.getScriptId(), oldQuestionGroup.getLastModifyTime());
		try {
			OperationLogUtil.log(QuestionGroup.class,questionGroup.getQuestionGroupId(),
	                "script.updatequestiongrp",
	                questionGroup.toString());
		} catch (Exception e) {
			logger.error(e);
		}
	}

	/**
	 * 删除话题组信息
	 * 
	 * @param questionGroup
	 *            话题组对象信息
	 */
	public void deleteQuestionGroup(QuestionGroup questionGroup) {
		// A null group is ignored without error.
		if (questionGroup == null) {
			return;
		}
		// A false result from delCheck stops the delete before anything is removed.
		if (!delCheck(questionGroup.getQuestionGroupId())) {
			throw new ScriptException("话题组不允许删除。");
		}
		
		// Controls found for the group are removed first, so none are left referring to a deleted
		// group.
		deleteControlByQuestionGroup(questionGroup.getQuestionGroupId());
		// The ids are read before the DAO delete so the timestamp and log steps after it can still
		// use them.
		String groupId = questionGroup.getQuestionGroupId();
		String scriptId = questionGroup.getScriptId();
		questionGroupDao.deleteQuestionGroup(questionGroup);
		// No group remains to take a time from, so the script gets the current time.
		this.setScriptLastModifyTime(scriptId, DateUtil.getCurrentTime());
		try {
			OperationLogUtil.log(QuestionGroup.class,groupId,
					"delete",
					"删除话题组成功");
		} catch (Exception e) {
			logger.error(e);
		}
	}

	/**
	 * 判断话题组是否允许删除.
	 * 
	 * @param questionGroupId
	 *            话题组主键.
	 * @return 始终返回true.
	 */
	public boolean delCheck(String questionGroupId) {

		return true;
	}
	
	/**
	 * 删除话题组关联的控制选项
	 * @param questionGroupId
	 */
	private void deleteControlByQuestionGroup(String questionGroupId){
		// Each control is deleted one at a time through the ScriptControlManager bean; a null or
		// empty list skips the bean lookup.
		List controlList = questionGroupDao.getControlByQuestionGroup(questionGroupId);
		if(controlList!=null && controlList.size()>0){
			ScriptControlManager controlManager = (ScriptControlManager)DefaultBeanFactory.getBean("script.scriptControlManager");
			ScriptControl control = null;
			for(int i=0;i<controlList.size();i++){
				control = (ScriptControl)controlList.get(i);
				controlManager.deleteStriptControl(control);
			}
		}
	}

	/**
	 * 获取一个默认的话题组.
	 * 
	 * @return 返回默认的话题组.
	 */
	public QuestionGroup getDefaultQuestionGroup(String scriptId) {
		return questionGroupDao.getDefaultQuestionGroup(scriptId);
	}
	
	/**
	 * 复制话题
	 * 克隆一个话题组对象(目标话题组:questionGroup)到某个脚本(scriptId)。
	 * 
	 * @param scriptId 要克隆到哪个脚本
	 * @param questionGroup 要克隆的话题组对象
	 * @return 返回新的话题组对象
	 */
	public QuestionGroup copyQuestion(String scriptId, QuestionGroup questionGroup) {
		if (questionGroup == null) {
			return null;
		}
		QuestionGroup newQuestionGroup = null;
		try {
			newQuestionGroup = new QuestionGroup();
			BeanUtils.copyProperties(newQuestionGroup, questionGroup);
			// BeanUtils copies matching bean properties, so afterwards the id is cleared, the
			// script, times and creator are reset, and the question list is dropped; only
			// group-level fields such as code and description carry over.
			newQuestionGroup.setQuestionGroupId(null);
			newQuestionGroup.setScriptId(scriptId);
			String currentTime = DateUtil.getCurrentTime();
			newQuestionGroup.setCreateTime(currentTime);
			newQuestionGroup.setLastModifyTime(currentTime);
			newQuestionGroup.setCreator(LoginUtil.getUserId());
			// 设置题目属性为空
			newQuestionGroup.setQuestions(null);
			// 保存话题组
			this.createQuestionGroup(newQuestionGroup);
			return newQuestionGroup;
		} catch (Exception e) {
			e.printStackTrace();
			// Failures from the property copy or the save are printed and rethrown as
			// ScriptException naming the source group.
			throw new ScriptException("克隆话题组对象时出现异常:questionGroup=" + questionGroup,e);
		}
	}

	/**
	 * 获取话题组持久层对象.
	 * 
	 * @return
	 */
	public QuestionGroupDao getQuestionGroupDao() {
		return questionGroupDao;
	}

	/**
	 * 设置话题组持久层对象.
	 * 
	 * @param questionGroupDao
	 */
	public void setQuestionGroupDao(QuestionGroupDao questionGroupDao) {
		this.questionGroupDao = questionGroupDao;
	}
	
	/**
	 * 设置脚本修改时间
	 * @param scriptId
	 * @param lastModifyTime
	 */
	public void setScriptLastModifyTime(String scriptId,String lastModifyTime){
		// The ScriptManager is fetched from DefaultBeanFactory on each call rather than injected.
		ScriptManager scriptManager = (ScriptManager)DefaultBeanFactory.getBean("script.scriptManager");
		scriptManager.setLastModifyTime(scriptId, lastModifyTime);		
	}	
	
}
