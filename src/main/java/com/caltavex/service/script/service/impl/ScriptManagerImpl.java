/*
 * Manages scripts made of question groups, questions with options, and controls with conditions,
 * persisting them through the injected script and question DAOs and looking up the group,
 * question, control, checker and type helpers from DefaultBeanFactory on each call. Status changes
 * (publish to Release, stop to Abort, renew to Release or Design) load a script with getScript and
 * save it through updateScript, which defaults an empty result-code type to SCRIPT.RESULT_CODE,
 * stamps the modify time and writes an operation log entry. copyScript duplicates a script by
 * cloning groups, then questions, then controls, carrying maps from old ids to new ids forward so
 * later steps can rewrite references. Deletion is gated by delCheck, and result codes are read
 * either through ScriptResultCodeBO or through dictionary queries built here. Operation-log
 * failures are caught and written to the logger, so they never fail the surrounding call.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.idgenerator.service.IDGeneratorException;
import com.caltavex.service.log.util.OperationLogUtil;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.ControlCondition;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.QuestionGroup;
import com.caltavex.service.script.model.QuestionOption;
import com.caltavex.service.script.model.Script;
import com.caltavex.service.script.model.ScriptControl;
import com.caltavex.service.script.persist.QuestionDao;
import com.caltavex.service.script.persist.ScriptDao;
import com.caltavex.service.script.service.QueryCondition;
import com.caltavex.service.script.service.QuestionGroupManager;
import com.caltavex.service.script.service.QuestionManager;
import com.caltavex.service.script.service.ScriptControlManager;
import com.caltavex.service.script.service.ScriptManager;
import com.caltavex.service.script.service.ScriptResultCodeBO;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.util.DateUtil;
import com.caltavex.service.util.DictionaryUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ScriptManagerImpl implements ScriptManager {
    private static final Log logger = LogFactory.getLog(ScriptManagerImpl.class);
    /**
     * Source of result-code lists for one type and of the map over all types; set through its
     * setter.
     */
    private ScriptResultCodeBO scriptResultCodeBO;
    private ScriptDao scriptDao;
    /**
     * Used only by patchScriptGrp, to re-save questions after they are moved into the new default
     * group.
     */
    private QuestionDao questionDao;

    /**
     * A script already in Release returns at once, so repeated calls neither re-save nor log
     * again. updateScript stamps the time once more and writes its own update log entry ahead of
     * the publish entry below.
     */
    public void publishScript(String scriptId) {
        Script script = getScript(scriptId);
        if ("Release".equals(script.getStatusId())) {
            return;
        }
        script.setStatusId("Release");
        long time = Calendar.getInstance().getTimeInMillis();
        String modifyTime = DateFormatUtils.format(time,"yyyy-MM-dd HH:mm:ss");
		script.setLastModifyTime(modifyTime);
        this.updateScript(script);
        try {
            OperationLogUtil.log(Script.class, script.getScriptId(), "script.publih", "发布脚本成功");
        } catch (Exception e) {
            logger.error(e);
        }
    }

    public VOResult queryScripts(QueryCondition queryCondition, int currentPage, int rows) {
        return scriptDao.queryScripts(queryCondition, currentPage, rows);
    }

    /**
     * Attaches the result codes of the script's own result-code type; unlike getScriptLazy, an
     * empty list is kept as it is, with no fallback to the default set.
     */
    public Script getScript(String scriptId) {
        Script script = scriptDao.getScipt(scriptId);
        if (script != null) {
            List resultCodes = scriptResultCodeBO.queryByCodeType(script.getResultCode());
            script.setResultCodes(resultCodes);
        }
        return script;
    }

    /**
     * Loads through the DAO's lazy path and, when the script's own type yields no codes, falls
     * back to the shared SCRIPT.RESULT_CODE list, so a script with no codes of its own shows the
     * default set.
     */
    public Script getScriptLazy(String scriptId) {
        Script script = scriptDao.getScriptLazy(scriptId);
        if (script != null) {
            List resultCodes = scriptResultCodeBO.queryByCodeType(script.getResultCode());
            if (resultCodes == null || resultCodes.size() <= 0) {
                resultCodes = scriptResultCodeBO.queryByCodeType("SCRIPT.RESULT_CODE");
            }
            script.setResultCodes(resultCodes);
        }
        return script;
    }

    /**
     * 创建脚本信息
     * @param script   脚本信息
     */
    public void createScript(Script script) {
        String resultCode = script.getResultCode();
        // An empty value or the literal text null both count as unset and take the shared default
        // type SCRIPT.RESULT_CODE; createScriptOnly and updateScript apply the same rule.
        if ( resultCode == null || resultCode.length() <= 0 || ("null").equals(resultCode) ) {
            script.setResultCode("SCRIPT.RESULT_CODE");
        }
        scriptDao.createScipt(script);

        // Every new script gets a default group with sequence number 0 and random question
        // ordering off; copyScript later identifies the default group by that sequence number 0.
        // The group takes the script's id as it stands after createScipt, and copies its times and
        // creator from the script.
        QuestionGroupManager groupManager  = (QuestionGroupManager) DefaultBeanFactory.getBean("script.questionGroupManager");
        QuestionGroup questionGroup = new QuestionGroup();
		questionGroup.setScriptId(script.getScriptId());
		questionGroup.setGroupCode("默认组");
		questionGroup.setGroupDesc(script.getScriptName()+"的默认话题组,脚本全部话题不分组时可直接使用。");
		questionGroup.setSequenceNo(new Integer(0));
		questionGroup.setRandomSortQuestions("0");
		questionGroup.setCreateTime(script.getCreateTime());
		questionGroup.setLastModifyTime(script.getCreateTime());
		questionGroup.setCreator(script.getCreator());
		groupManager.createQuestionGroup(questionGroup);
		// The script's group list is replaced by a new list holding only this group, so the
		// caller's object matches what was stored.
		List groups = new ArrayList();
		groups.add(questionGroup);
		script.setQuestionGroups(groups);
        try {
            OperationLogUtil.logAdd(script.getScriptId(), script);
        } catch (Exception e) {
            logger.error(e);
        }
    }


    /**
     * 创建脚本信息(不创建默认话题组)
     * @param script   脚本信息
     */
    private void createScriptOnly(Script script) {
        String resultCode = script.getResultCode();
        if ( resultCode == null || resultCode.length() <= 0 || ("null").equals(resultCode) ) {
            script.setResultCode("SCRIPT.RESULT_CODE");
        }
        scriptDao.createScipt(script);

		try {
            OperationLogUtil.logAdd(script.getScriptId(), script);
        } catch (Exception e) {
            logger.error(e);
        }
     }

    /**
     * 更新脚本信息
     * @param script  脚本信息
     */
    public void updateScript(Script script) {
    	String resultCode = script.getResultCode();
        if ( resultCode == null || resultCode.length() <= 0 || ("null").equals(resultCode) ) {
            script.setResultCode("SCRIPT.RESULT_CODE");
        }
        // Every update overwrites lastModifyTime with the current time in yyyy-MM-dd HH:mm:ss
        // form, so a time set by the caller beforehand is replaced; setLastModifyTime avoids this
        // by calling the DAO directly.
        long time = Calendar.getInstance().getTimeInMillis();
		String modifyTime = DateFormatUtils.format(time,"yyyy-MM-dd HH:mm:ss");
		script.setLastModifyTime(modifyTime);

		scriptDao.updateScript(script);
        try {
            // The log entry records the script's whole toString text as its detail.
            OperationLogUtil.log(Script.class, script.getScriptId(), "update", script.toString());
        } catch (Exception e) {
            logger.error(e);
        }
    }

    /**
     * 删除脚本信息
     * @param scriptId    脚本id
     */
    public void deleteScript(String scriptId) {
        // When delCheck fails, for example because answers already exist, ScriptException is
        // thrown before anything is removed.
        if (!this.delCheck(scriptId)) {
            throw new ScriptException("脚本已被使用,或已存在答卷,不能被删除!");
        } else {
        	scriptDao.deleteScript(scriptId);
        	try {
                OperationLogUtil.log(Script.class, scriptId, "delete", "删除脚本成功");
            } catch (Exception e) {
                logger.error(e);
            }
        }

    }

    public Script copyScript(String scriptId) {

		// The lazy load also fills in the default result codes when the source's own type has
		// none.
		Script script = getScriptLazy(scriptId);
		Script newScript = new Script();

		QuestionManager questionManager = (QuestionManager)
			DefaultBeanFactory.getBean("script.questionManager");
		ScriptControlManager scriptControlManager = (ScriptControlManager)
			DefaultBeanFactory.getBean("script.scriptControlManager");
		QuestionGroupManager questionGroupManager = (QuestionGroupManager)
			DefaultBeanFactory.getBean("script.questionGroupManager");
		// Any exception from here on, including ID generation and bean copying, is rethrown as
		// ScriptException carrying the cause.
		try {
			// 处理Script
		    BeanUtils.copyProperties(newScript, script);
			String newScriptId = IDGenerator.getNext("script", "");
			newScript.setScriptId(newScriptId);
			String scriptName = script.getScriptName();
			// Names are cut to their first 12 characters and the new id appended, so the copy's
			// name differs from the source; for example CustomerSurvey2 with id 1001 becomes
			// CustomerSurv1001.
			if (scriptName != null && scriptName.length() > 12) {
				scriptName = scriptName.substring(0, 12);
			}
			scriptName = scriptName + newScriptId;
			newScript.setScriptName(scriptName);
			newScript.setStatusId("Design");
			String currentTime = DateUtil.getCurrentTime();
			newScript.setCreateTime(currentTime);
			newScript.setLastModifyTime(currentTime);
			newScript.setCreator(LoginUtil.getUserId());

			// 处理Question
			List newQuestions = new ArrayList();
			List newQuestionGroups = new ArrayList();
			List newScriptControls = new ArrayList();
			newScript.setQuestionGroups(newQuestionGroups);
			newScript.setQuestions(newQuestions);
			newScript.setScriptControls(newScriptControls);
			QuestionGroup questionGroup;
			QuestionGroup newQuestionGroup;
			QuestionGroup defaultGroup = null;

			// Maps each source group id to its copy's id, so each copied question lands in the
			// matching new group.
			Map questionGroupMap = new HashMap();
			List questionGroups = script.getQuestionGroups();
			// When the source has groups, each is copied under the new script id and the copy with
			// sequence number 0 is kept as the default; the script row is then written without
			// creating another default group. With no groups, createScript makes the default group
			// and it becomes the fallback.
			if ( questionGroups != null && questionGroups.size() > 0 ) {
				for ( int i = 0 ; i < questionGroups.size() ; i ++ ) {
					questionGroup = (QuestionGroup)questionGroups.get(i);
					newQuestionGroup = questionGroupManager.copyQuestion(newScriptId,questionGroup);
					newQuestionGroups.add(newQuestionGroup);
					questionGroupMap.put(questionGroup.getQuestionGroupId(),
							newQuestionGroup.getQuestionGroupId());
					if (newQuestionGroup.getSequenceNo().intValue() == 0) defaultGroup = newQuestionGroup;
				}
				this.createScriptOnly(newScript);
			} else {
				this.createScript(newScript);
				defaultGroup = (QuestionGroup)(newScript.getQuestionGroups().get(0));
			}

			// questionIdMap maps old to new question ids and questionOptionMap old to new option
			// ids, for parents and children alike; controls and conditions below rewrite their
			// references through them, so questions must be copied first.
			Map questionIdMap = new HashMap();
			Map questionOptionMap = new HashMap();
  		    if ( script.getQuestions() != null && script.getQuestions().size() > 0 ) {
				Question question;
				Question newQuestion;
				Map optionMap;
				List childQuestions;
				Question childQuestion;
				Question newChildQuestion;
				Map childOptionMap;
				List newChildQuestions;
				String groupId;
				for (int i = 0; i < script.getQuestions().size(); i++) {
					question = (Question) script.getQuestions().get(i);
					// Only top-level questions, those with no parent or parent 0, are handled
					// here; children are copied inside their parent's step so they receive the new
					// parent id.
					if (question.getParentQuestionId() != null &&
					    !"0".equals(question.getParentQuestionId())) {
						continue;
					}
					// A question whose group was not copied, or that has no group, goes into the
					// default group; a group id absent from questionGroupMap yields null and falls
					// back.
					groupId = (String)questionGroupMap.get(question.getQuestionGroupId());
					if ( groupId == null || ("null").equals(groupId) || groupId.length() <= 0 )
						groupId = defaultGroup.getQuestionGroupId();

					newQuestion = questionManager.copyQuestion(newScriptId,
								question.getQuestionId(),groupId);
					newQuestions.add(newQuestion);
					questionIdMap.put(question.getQuestionId(),
							newQuestion.getQuestionId());
					// Pairs source and copied options by option value; null means the source
					// question has no options, so nothing is added.
					optionMap = setOptionMapping(question,newQuestion);
					if (optionMap != null) {
						questionOptionMap.putAll(optionMap);
					}

					childQuestions = question.getChildQuestions();
					if (childQuestions != null && childQuestions.size() > 0) {

						// Children take the parent's resolved group and are added both to the
						// parent's child list and to the flat question list of the new script.
						newChildQuestions = new ArrayList();
						newQuestion.setChildQuestions(newChildQuestions);
						for (int j = 0; j < childQuestions.size(); j++) {
							childQuestion = (Question) childQuestions.get(j);
							newChildQuestion = questionManager.copyQuestion(newScriptId,
								childQuestion.getQuestionId(),newQuestion.getQuestionId(),groupId);
							newChildQuestions.add(newChildQuestion);
							newQuestions.add(newChildQuestion);
							questionIdMap.put(childQuestion.getQuestionId(),
									newChildQuestion.getQuestionId());
							childOptionMap = setOptionMapping(childQuestion, newChildQuestion);
							if (childOptionMap != null) {
								questionOptionMap.putAll(childOptionMap);
							}
						}
					}
				}
			}

			// 处理ScriptControl
			if (script.getScriptControls() != null &&
					script.getScriptControls().size() > 0) {

				ScriptControl control;
				ScriptControl newControl;

				for (int i = 0; i < script.getScriptControls().size(); i++) {
					control = (ScriptControl)script.getScriptControls().get(i);

					// 处理属性
					newControl = new ScriptControl();
					// The copied control starts as a property copy; its question references are
					// then rewritten to the new ids, and an id not found in questionIdMap becomes
					// null.
					BeanUtils.copyProperties(newControl, control);
					if (control.getValidateQuestionId() != null) {
						String newValidateQuestionId = (String)questionIdMap.get(
							control.getValidateQuestionId());
						newControl.setValidateQuestionId(newValidateQuestionId);
					}
					if (control.getDesQuestionId() != null) {
						String newDesQuestionId = (String)questionIdMap.get(
							control.getDesQuestionId());
						newControl.setDesQuestionId(newDesQuestionId);
					}
					// The destination value is a ;-separated list of option ids; known ids are
					// swapped for new ones and other parts kept, e.g. o1;o2;x with only o1 mapped
					// to n1 gives n1;o2;x. String.split drops trailing empty parts, so o1; becomes
					// n1.
					String destValue = newControl.getDesValue();
					if ( destValue != null ) {
						String[] destValueOptions = destValue.split(";");
						if ( destValueOptions != null && destValueOptions.length > 0 ) {
							StringBuffer newDestValue = new StringBuffer();
							for (int n = 0; n < destValueOptions.length; n ++) {
								if (newDestValue.length() > 0) newDestValue.append(";");
								if ( questionOptionMap.containsKey(destValueOptions[n]) )
									newDestValue.append((String)questionOptionMap.get(destValueOptions[n]));
								else
									newDestValue.append(destValueOptions[n]);
								}
							newControl.setDesValue(newDestValue.toString());
						}
					}
					// The copy carries no id from the source control and is attached to the new
					// script, both by id and by reference.
					newControl.setControlId(null);
					newControl.setScriptId(newScript.getScriptId());
					newControl.setScript(newScript);

					// 处理条件
					List controlConditions = control.getControlConditions();
					List newControlConditions = null;
					if ( controlConditions != null && controlConditions.size() > 0 ) {
						newControlConditions = new ArrayList();
						Iterator iter = controlConditions.iterator();
						ControlCondition condition;
						ControlCondition newCondition;
						String compValue;
						String newCompValue;
						String[] compValueOptions;
						while ( iter.hasNext() ) {
							condition = (ControlCondition)iter.next();
							newCondition = new ControlCondition();
							BeanUtils.copyProperties(newCondition, condition);
							newCondition.setControlConditionId(null);
							newCondition.setScriptControl(newControl);
							if (condition.getQuestionId() != null)
								newCondition.setQuestionId((String)questionIdMap.get(condition.getQuestionId()));
							if (condition.getChildQuestionId() != null)
								newCondition.setChildQuestionId((String)questionIdMap.get(condition.getChildQuestionId()));
							// The comparison value goes through the same ;-separated option-id
							// rewrite as the destination value above.
							compValue = newCondition.getComparisonValue();
							if ( compValue != null ) {
							    compValueOptions = compValue.split(";");
								if ( compValueOptions != null && compValueOptions.length > 0 ) {
								    newCompValue = "";
									for (int n = 0; n < compValueOptions.length; n ++) {
										if ( questionOptionMap.containsKey(compValueOptions[n]) ) {
											if (newCompValue.length() > 0) newCompValue += ";";
											newCompValue += (String) questionOptionMap.get(compValueOptions[n]);
										} else {
											if (newCompValue.length() > 0) newCompValue += ";";
											newCompValue += compValueOptions[n];
										}
									}
									newCondition.setComparisonValue(newCompValue);
							     }
							}
							newControlConditions.add(newCondition);
						}
					}
					newControl.setControlConditions(newControlConditions);

					// 保存
					newControl.setCreateTime(currentTime);
					newControl.setLastModifyTime(currentTime);
					newControl.setCreator(LoginUtil.getUserId());
					scriptControlManager.createScriptControl(newControl);
					newScriptControls.add(newControl);
				}
			}
			try {
                // The success entry is logged against the source script's id, not the copy's.
                OperationLogUtil.log(Script.class, script.getScriptId(), "script.copy", "拷贝脚本成功");
            } catch (Exception e) {
                logger.error(e);
            }
		} catch (Exception e) {
			throw new ScriptException("拷贝脚本出现异常！", e);
		}
		return newScript;
	}

    /**
     * Builds a map from source option id to copied option id by pairing options with equal
     * optionValue, taking the first matching copy for each source option; e.g. source option A
     * with value 1 and copy option B with value 1 give A mapped to B. Null entries are skipped.
     * Returns null when either question is null or the source has no options, and an empty map
     * when the copy has no options.
     */
    private Map setOptionMapping(Question srcQuestion,Question destQuestion) {
		HashMap optionMap = null;
		if (srcQuestion != null && destQuestion != null) {
			List srcOptions = srcQuestion.getQuestionOptions();
			List destOptions = destQuestion.getQuestionOptions();
			if (srcOptions != null && srcOptions.size() > 0) {
				optionMap = new HashMap();
				QuestionOption srcOption;
				QuestionOption destOption;
				for (int i = 0; i < srcOptions.size(); i++) {
					srcOption = (QuestionOption)srcOptions.get(i);
					if ( srcOption == null) continue;
					if ( destOptions == null || destOptions.size() <= 0) break;
					for (int j = 0; j < destOptions.size(); j++) {
						destOption = (QuestionOption)destOptions.get(j);
						if ( destOption == null ) continue;
						if ( srcOption.getOptionValue().equals(destOption.getOptionValue()) ) {
							optionMap.put(srcOption.getOptionId(),destOption.getOptionId());
							break;
						}
					}
				}
			}
		}
		return optionMap;
	}

    /**
     * Sets Abort whatever the current status and saves through updateScript, which logs its own
     * update entry before the stop entry.
     */
    public void stopScript(String scriptId) {

		Script script = getScript(scriptId);
		script.setStatusId("Abort");
        long time = Calendar.getInstance().getTimeInMillis();
		String modifyTime = DateFormatUtils.format(time,"yyyy-MM-dd HH:mm:ss");
		script.setLastModifyTime(modifyTime);
        this.updateScript(script);
		try {
            OperationLogUtil.log(Script.class, script.getScriptId(), "script.stopscript", "失效脚本成功");
        } catch (Exception e) {
            logger.error(e);
        }
	}

    /**
     * Goes back to Release when isUsed reports the script in use or answered, otherwise to Design.
     */
    public void renewScript(String scriptId) {

		Script script = getScript(scriptId);

		if (this.isUsed(scriptId)) {
			script.setStatusId("Release");
		} else {
			script.setStatusId("Design");
		}
        long time = Calendar.getInstance().getTimeInMillis();
		String modifyTime = DateFormatUtils.format(time,"yyyy-MM-dd HH:mm:ss");
		script.setLastModifyTime(modifyTime);
        this.updateScript(script);
		try {
            OperationLogUtil.log(Script.class, script.getScriptId(), "script.renewscript", "恢复脚本至设计状态成功");
        } catch (Exception e) {
            logger.error(e);
        }
	}

    /**
     * 是否正在使用
     * @param scriptId scriptId
     * @return true:使用中,false:未使用
     */
    public boolean isUsed(String scriptId) {
    	// The checker helper is asked first; call records are queried only when it reports the
    	// script unused.
    	boolean re;
        ScriptCheckerHelper checkerHelper =
            (ScriptCheckerHelper) DefaultBeanFactory.getBean("script.scriptCheckerHelper");
        re = checkerHelper.isUsed(scriptId);
        if (!re) { // 查询脚本是否已经产生了答卷
            re = this.hasCallRecord(scriptId);
        }
        return re;
    }

    /**
     * 删除脚本
     * @param scriptId    脚本ID
     */
    public void delete(String scriptId) {
        if (!this.delCheck(scriptId)) {
            throw new ScriptException("脚本已被使用,或已存在答卷,不能被删除!");
        } else {
        	scriptDao.deleteScript(scriptId);
        	try {
                OperationLogUtil.log(Script.class, scriptId, "delete", "删除脚本成功");
            } catch (Exception e) {
                logger.error(e);
            }
        }
    }

	/**
     * 是否已产生答卷
     */
    public boolean hasCallRecord(String scriptId) {
        return scriptDao.hasCallRecord(scriptId);
    }

    /**
     * 脚本名称是否已存在
     */
    public boolean existScriptName(String scriptName) {
        return scriptDao.existScriptName(scriptName);
    }

    /**
     * 脚本名称是否已存在
     */
    public boolean existScriptName(String scriptName,String scriptId) {
        return scriptDao.existScriptName(scriptName,scriptId);
    }

    /**
     * 修改校验
     * @return true:可以修改;false不能修改
     */
    public boolean modifyCheck(String scriptId) {
        ScriptCheckerHelper checkerHelper =
            (ScriptCheckerHelper) DefaultBeanFactory.getBean("script.scriptCheckerHelper");
        return checkerHelper.modifyCheck(scriptId);
    }

    /**
     * 删除校验
     */
    public boolean delCheck(String scriptId) {
        // A script with call records is refused outright; the checker helper is consulted only
        // when there are none.
        boolean re = true;
        // 判断问卷是否已经产生答卷
        if (this.hasCallRecord(scriptId)) {
            re = false;
        }
        // 再由脚本校验助手判断是否允许删除
        if (re) {
            ScriptCheckerHelper checkerHelper =
                (ScriptCheckerHelper) DefaultBeanFactory.getBean("script.scriptCheckerHelper");
            re = checkerHelper.delCheck(scriptId);
        }
        return re;
    }

    /**
     * Delegates to the checker helper bean, looked up on each call.
     */
    public List getScriptDomains(String scriptId) {
        ScriptCheckerHelper checkerHelper =
            (ScriptCheckerHelper) DefaultBeanFactory.getBean("script.scriptCheckerHelper");
        return checkerHelper.getScriptDomains(scriptId);
    }

    /**
     * 取得结果代码列表
     * @param resultCode  结果代码类型
     * @param isValid  是否有效
     * @return 结果码列表
     */
    public List getResultCodeDic(String resultCode,String isValid) {
        // Builds a dictionary query over TBL_SCRIPT_RESULT_CODE for one code type, ordered by
        // code_Order, registers it with DictionaryUtil under the type name and reads the items
        // back by that same key. The is_valid filter is added only for a non-empty value other
        // than the text null.
        StringBuffer sql = new StringBuffer(" select t.code_id code,t.code_name name from TBL_SCRIPT_RESULT_CODE t");
        sql.append(" where t.code_type='").append(escapeSql(resultCode)).append("'")    ;
        if (isValid != null && !"null".equals(isValid) && isValid.length() > 0) {
            sql.append(" and t.is_valid='").append(escapeSql(isValid)).append("'");
        }
        sql.append(" order by t.code_Order");
        DictionaryUtil.setQl(resultCode,sql.toString());
        return DictionaryUtil.getDicItems(resultCode);
    }
    /**
     * 取得指定类型的结果代码Map
     * @param resultCode  结果代码类型
     * @param isValid  是否有效
     */
    public Map getResultCodeMap(String resultCode,String isValid) {
        // Same query and registration as getResultCodeDic, returning DictionaryUtil's map for the
        // type instead of the item list.
        StringBuffer sql = new StringBuffer(" select t.code_id code,t.code_name name from TBL_SCRIPT_RESULT_CODE t");
        sql.append(" where t.code_type='").append(escapeSql(resultCode)).append("'")    ;
        if (isValid != null && !"null".equals(isValid) && isValid.length() > 0) {
            sql.append(" and t.is_valid='").append(escapeSql(isValid)).append("'");
        }
        sql.append(" order by t.code_Order");
        DictionaryUtil.setQl(resultCode,sql.toString());
        return DictionaryUtil.getMap(resultCode);
    }
    /**
     * 取得全部结果代码Map
     * @param isValid  是否有效
     */
    public Map getAllResultCodeMap(String isValid) {
        // Covers every code type, delegating the is_valid filtering to the result-code BO.
        return scriptResultCodeBO.getResultCodeMap(isValid);
    }

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private static String escapeSql(String value) {
        // Doubles single quotes so a value stays within its SQL string literal, e.g. O'Neil
        // becomes O''Neil; null is returned unchanged.
        return value == null ? null : value.replace("'", "''");
    }


    /**
     * 保存结果码配置
     * @param ScriptResultCodes 结果码设置列表
     * @param scriptId 脚本id
     */
    public String updateResultCodes(List ScriptResultCodes, String scriptId) {
    	// A script on the shared default type, or with no type, gets a fresh type id, so its codes
    	// are saved as a new set instead of editing SCRIPT.RESULT_CODE, which other scripts fall
    	// back to; the new type is stored on the script through updateScript. If ID generation
    	// fails, the script id serves as the type. A script with its own type has that set updated
    	// in place. Returns the type in effect.
    	Script script = this.getScript(scriptId);
    	if (script == null) {
    	    throw new ScriptException("脚本不存在,不能保存结果码!");
    	}
    	String resultCode = (script != null ? script.getResultCode() : null);

    	if (resultCode == null || resultCode.length() <= 0 ||
    			("null").equals(resultCode) || "SCRIPT.RESULT_CODE".equals(resultCode)) {
    		try {
                resultCode = IDGenerator.getNext("TBL_SCRIPT_RESULT_CODE_TYPE");
            } catch (IDGeneratorException ide) {
                resultCode = scriptId;
            }
    		scriptResultCodeBO.addScriptResultCodes(ScriptResultCodes, resultCode);
    		script.setResultCode(resultCode);
    		script.setLastModifyTime(DateUtil.getCurrentTime());
    		this.updateScript(script);
    	} else {
    	    scriptResultCodeBO.updateScriptResultCodes(ScriptResultCodes, resultCode);
    	}
        return resultCode;
    }

    /**
     * 刷新脚本缓存
     * @param scriptId  脚本id
     * @return Script
     */
    public Script refreshScriptCache(String scriptId) {
        // No cache is kept here; the script is reloaded through getScriptLazy and returned.
        return this.getScriptLazy(scriptId);
    }


    /**
     * 清除脚本缓存(当前不做处理)
     * @param scriptId  脚本id
     */
    public void clearScriptCache(String scriptId) {
    }

    public String outScriptHtml(Script script,String tabName) {

    	// Rendering is delegated to the ScriptTypeHelper bean looked up on each call, with tabName
    	// passed through unchanged.
    	ScriptTypeHelper scriptTypeHelper =
            (ScriptTypeHelper) DefaultBeanFactory.getBean("script.ScriptTypeHelper");
        return scriptTypeHelper.outScriptHtml(script,tabName);
    }

    public String outScriptExportHtml(Script script) {

        // Export rendering is delegated to the same ScriptTypeHelper bean.
        ScriptTypeHelper scriptTypeHelper =
            (ScriptTypeHelper) DefaultBeanFactory.getBean("script.ScriptTypeHelper");
        return scriptTypeHelper.outScriptExportHtml(script);
    }

    public void setLastModifyTime(String scriptId,String lastModifyTime) {
    	// Writes the given time straight through the DAO, skipping updateScript so the value is
    	// not replaced by the current time, no result-code default is applied and no operation log
    	// is written. Does nothing when the script is not found.
    	Script script = this.getScript(scriptId);
    	if (script != null) {
    		script.setLastModifyTime(lastModifyTime);
    		scriptDao.updateScript(script);
    	}
    }

    /**
     * 给没有话题组的脚本添加默认话题组,并将脚本话题归入该组
     * @param script 脚本
     * @return true 已添加 false 脚本为空或已有话题组
     */
    public boolean patchScriptGrp (Script script) {
    	if (script == null) return false;
    	List grps = script.getQuestionGroups();
    	if (grps != null && grps.size() > 0) return false;

    	// Builds the same default group as createScript but stamped with the current time and
    	// user, instead of values taken from the script.
    	QuestionGroupManager groupManager  = (QuestionGroupManager) DefaultBeanFactory.getBean("script.questionGroupManager");
        QuestionGroup questionGroup = new QuestionGroup();
		questionGroup.setScriptId(script.getScriptId());
		questionGroup.setGroupCode("默认组");
		questionGroup.setGroupDesc(script.getScriptName()+"的默认话题组,脚本全部话题不分组时可直接使用。");
		questionGroup.setSequenceNo(new Integer(0));
		questionGroup.setRandomSortQuestions("0");
		long time = Calendar.getInstance().getTimeInMillis();
		String createTime = DateFormatUtils.format(time,"yyyy-MM-dd HH:mm:ss");
		questionGroup.setCreateTime(createTime);
		questionGroup.setLastModifyTime(createTime);
		questionGroup.setCreator(LoginUtil.getUserId());
		groupManager.createQuestionGroup(questionGroup);
		List groups = new ArrayList();
		groups.add(questionGroup);
		script.setQuestionGroups(groups);

		// Every question in the script's list is moved to the new group and saved through
		// questionDao one at a time.
		List questions = script.getQuestions();
		if (questions != null && questions.size() > 0) {
			Question question;
			for (int i = 0; i < questions.size(); i++) {
				question = (Question)questions.get(i);
				question.setQuestionGroupId(questionGroup.getQuestionGroupId());
				questionDao.updateQuestion(question);
			}
		}
		try {
            OperationLogUtil.logAdd(script.getScriptId(), script);
        } catch (Exception e) {
            logger.error(e);
        }
    	return true;
    }

    /**
     * The result-code BO and both DAOs come in through these setters and must be set before any
     * method that uses them runs.
     */
    public void setScriptResultCodeBO(ScriptResultCodeBO scriptResultCodeBO) {
        this.scriptResultCodeBO = scriptResultCodeBO;
    }

    public ScriptResultCodeBO getScriptResultCodeBO() {
        return scriptResultCodeBO;
    }

    public ScriptDao getScriptDao() {
        return scriptDao;
    }

    public void setScriptDao(ScriptDao scriptDao) {
        this.scriptDao = scriptDao;
    }

    public QuestionDao getQuestionDao() {
        return questionDao;
    }

    public void setQuestionDao(QuestionDao questionDao) {
        this.questionDao = questionDao;
    }

}
