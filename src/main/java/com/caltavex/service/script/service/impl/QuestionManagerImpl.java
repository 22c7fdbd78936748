/*
 * Manages script questions on top of QuestionDao: it copies questions, reorders them, creates them
 * with defaulted fields, updates them by merging into the stored copy, deletes them, and passes
 * queries through to the DAO. Copying clones a question's options and validation rules, and for
 * composite questions it also copies the children under the new parent. Most methods that change
 * data end by sending a modify time to the script manager, which is looked up from
 * DefaultBeanFactory, and then write an operation log entry whose failure is only logged. Deleting
 * a question or any of its options needs isCanDeleted to pass: the owning script must be unused
 * and the question must have no answers. questionDao is injected through its setter and must be
 * set before any other call.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.log.util.OperationLogUtil;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.QuestionGroup;
import com.caltavex.service.script.model.QuestionOption;
import com.caltavex.service.script.model.QuestionValidateRule;
import com.caltavex.service.script.model.ScriptControl;
import com.caltavex.service.script.persist.QuestionDao;
import com.caltavex.service.script.service.QueryCondition;
import com.caltavex.service.script.service.QuestionManager;
import com.caltavex.service.script.service.ScriptControlManager;
import com.caltavex.service.script.service.ScriptManager;
import com.caltavex.service.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 管理Question的ManagerImpl
 */
public class QuestionManagerImpl  implements QuestionManager {
	/** 日志 */
	private static final Log logger = LogFactory
			.getLog(QuestionManagerImpl.class);
	/** Question的Dao */
	private QuestionDao questionDao;

	/** get方式 */
	public QuestionDao getQuestionDao() {
		return questionDao;
	}

	/** set方式 */
	public void setQuestionDao(QuestionDao questionDao) {
		// Setter injection point; nearly every method below dereferences this DAO.
		this.questionDao = questionDao;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.QuestionManager
	 */
	public Question copyQuestion(String scriptId, String questionId,
			String questionGroupId) {
		// Copies one question without its children into the given script and group, stamped with
		// the current time.
		Question question = this.getQuestionLazy(questionId);
		Question newQuestion = null;
		try {
			newQuestion = cloneQuestionObject(question, scriptId,
					questionGroupId);
			// The clone arrives with a null id and fresh option and rule lists, so this insert
			// creates new rows rather than touching the source ones.
			questionDao.createQuestion(newQuestion);
			// 这里需要flush一下,才会生成questionid
			questionDao.getTemplate().flush();
			this.setScriptLastModifyTime(newQuestion.getScriptId(), newQuestion
					.getLastModifyTime());
			// copyQuestions reads getQuestionId() from this returned object to parent the copied
			// children, so the flush above must run before the return.
			return newQuestion;
		} catch (Exception e) {
			// Any failure from cloning, inserting or flushing is rethrown as ScriptException with
			// the same message and the original as cause.
			throw new ScriptException(e.getMessage(), e);
		}
	}

	
	/* (non-Javadoc)
	 * @see com.caltavex.service.script.service.QuestionManager#copyQuestion(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	public Question copyQuestion(String scriptId, String questionId,
			String questionPid, String questionGroupId) {
		// Child-copy variant, used to attach a copied child to a parent given by id; the parent's
		// child list is kept by the caller.
		Question question = this.getQuestionLazy(questionId);
		Question newQuestion = null;
		try {
			newQuestion = cloneQuestionObject(question, scriptId,
					questionGroupId);
			newQuestion.setChildQuestions(null);
			// Linking is by parent id only; a null child list keeps the copy a leaf.
			newQuestion.setParentQuestionId(questionPid);
			// No flush follows this insert, unlike the three-argument form.
			questionDao.createQuestion(newQuestion);
			this.setScriptLastModifyTime(newQuestion.getScriptId(), newQuestion
					.getLastModifyTime());
			return newQuestion;
		} catch (Exception e) {
			throw new ScriptException(e.getMessage(), e);
		}
	}

	/**
	 * 克隆复制一个Question对象,建议使用者把新对象全部一起串联完整之后，再做持久化。
	 * 
	 * @param question
	 * @return
	 */
	private Question cloneQuestionObject(Question question, String scriptId,
			String questionGroupId) {
		// Builds an unsaved deep-enough copy: scalar properties are copied by reflection, the id
		// is cleared, and the owned option and rule lists are rebuilt element by element.
		Question newQuestion = new Question();
		try {
			BeanUtils.copyProperties(newQuestion, question);
			// A null id lets the DAO treat the object as new on insert.
			newQuestion.setQuestionId(null);
			newQuestion.setScriptId(scriptId);
			newQuestion.setQuestionGroupId(questionGroupId);
			String currentTime = DateUtil.getCurrentTime();
			newQuestion.setCreateTime(currentTime);
			newQuestion.setLastModifyTime(currentTime);
			// Children are never cloned here; copyQuestions copies them one by one after the
			// parent has an id.
			newQuestion.setChildQuestions(null);

			// 重新创建选项List，并拷贝数据
			List newQuestionOptions = new ArrayList();
			List questionOptions = question.getQuestionOptions();
			if (questionOptions != null && questionOptions.size() > 0) {
				for (int i = 0; i < questionOptions.size(); i++) {
					QuestionOption questionOption = (QuestionOption) questionOptions
							.get(i);
					QuestionOption newQuestionOption = new QuestionOption();
					BeanUtils
							.copyProperties(newQuestionOption, questionOption);
					// Each option also gets a null id and a back reference to the new question;
					// for example, a source with 3 options yields 3 new options all pointing at
					// newQuestion.
					newQuestionOption.setOptionId(null);
					newQuestionOption.setQuestion(newQuestion);
					newQuestionOptions.add(newQuestionOption);
				}
			}
			// A null or empty source list still leaves an empty ArrayList, never null, on the
			// copy.
			newQuestion.setQuestionOptions(newQuestionOptions);

			// 重新创建校验规则List，并拷贝数据
			List newValidateRules = new ArrayList();
			List validateRules = question.getQuestionValidateRules();
			if (validateRules != null && validateRules.size() > 0) {
				for (int i = 0; i < validateRules.size(); i++) {
					QuestionValidateRule validateRule = (QuestionValidateRule) validateRules
							.get(i);
					QuestionValidateRule newQuestionValidateRule = new QuestionValidateRule();
					BeanUtils.copyProperties(newQuestionValidateRule,
							validateRule);
					// Rules follow the same pattern as options: a fresh object, a null id and an
					// owner pointing at the copy.
					newQuestionValidateRule.setRuleId(null);
					newQuestionValidateRule.setQuestion(newQuestion);
					newValidateRules.add(newQuestionValidateRule);
				}
			}
			newQuestion.setQuestionValidateRules(newValidateRules);

			return newQuestion;
		} catch (Exception e) {
			// Reflection or copy failures are wrapped, with the source question's toString in the
			// message.
			throw new ScriptException("克隆Question对象时出现异常:question="
					+ question, e);
		}
	}

	/* (non-Javadoc)
	 * @see com.caltavex.service.script.service.QuestionManager#copyQuestions(java.lang.String, java.lang.String[], java.lang.String)
	 */
	public void copyQuestions(String scriptId, String[] questionIds, String questionGroupId) {
		// A null or empty id array copies nothing but still reaches the log entry below.
		if (questionIds != null && questionIds.length > 0) {
			for (int i=0; i<questionIds.length; i++) {
				// Ids that load no question are skipped without error.
				Question question = this.getQuestionLazy(questionIds[i]);
				if (question!=null) {
					// The top-level copy is flushed inside copyQuestion, so its new id is
					// available to the children below.
					Question newQuestion = this.copyQuestion(scriptId, questionIds[i], questionGroupId);
					if (newQuestion != null) {
						List childQuestions = question.getChildQuestions();
						if (childQuestions!=null && childQuestions.size()>0) {
							List newChildQuestions = new ArrayList();
							newQuestion.setChildQuestions(newChildQuestions);
							for (int j=0; j<childQuestions.size(); j++) {
								Question childQuestion = (Question)childQuestions.get(j);
								// Each child of the source is copied under the new parent's id and
								// gathered into a fresh list set on the new parent.
								Question newChildQuestion = this.copyQuestion(scriptId, childQuestion.getQuestionId(), newQuestion.getQuestionId(), questionGroupId);
								newChildQuestions.add(newChildQuestion);
							}
							// The parent is updated again only when it had children, so the child
							// list and a refreshed modify time are saved.
							newQuestion.setLastModifyTime(DateUtil.getCurrentTime());
							questionDao.updateQuestion(newQuestion);
						}
					}
					// Runs once per copied question, so the script ends with the time of the last
					// question in the array.
					this.setScriptLastModifyTime(scriptId, newQuestion.getLastModifyTime());
				}
			}
		}		
		// A single log entry covers the whole batch; a logging failure is written to the error log
		// and does not undo the copies.
		try{
			//记录日志
			OperationLogUtil.log(Question.class, "脚本：" + scriptId, "script.copy", "拷贝话题成功");
		}catch(Exception e){
			logger.error(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.caltavex.service.script.service.QuestionManager#copyQuestions(java.lang.String, java.lang.String[], java.lang.String, java.lang.String)
	 */
	public void copyQuestions(String scriptId, String[] questionIds, String pid,
			String questionGroupId) {
		// pid must name an existing question of type "Multi_Item"; otherwise nothing is copied and
		// a ScriptException is thrown.
		Question question = this.getQuestionLazy(pid);
		if (question==null || (question!=null && !"Multi_Item".equals(question.getQuestionType()))){
			throw new ScriptException("没有取得有效的复合话题,不能复制子话题!");	
		}
		// The copies join the existing parent's child list, created here if absent so they can be
		// appended.
		List childQuestions =question.getChildQuestions();
		if (childQuestions==null ) {
			childQuestions = new ArrayList();
			question.setChildQuestions(childQuestions);
		}
		
		if (questionIds != null && questionIds.length > 0) {
			for (int i=0; i<questionIds.length; i++) {
				// Each given question is copied as a child of pid; its own children are not
				// copied.
				Question newChildQuestion = this.copyQuestion(scriptId, questionIds[i], pid, questionGroupId);
				if (newChildQuestion != null) {
					childQuestions.add(newChildQuestion);
				}
			}
			
			// The parent is touched, saved and its time sent to the script only when at least one
			// id was given.
			question.setLastModifyTime(DateUtil.getCurrentTime());
			questionDao.updateQuestion(question);			
			this.setScriptLastModifyTime(scriptId, question.getLastModifyTime());
		}
		
		// Logged once per call, even when no ids were given.
		try{
			//记录日志
			OperationLogUtil.log(Question.class, "脚本：" + scriptId, "script.copy", "拷贝话题成功");
		}catch(Exception e){
			logger.error(e);
		}
		
	}	
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.QuestionManager
	 */
	public VOResult queryQuestions(QueryCondition queryCondition,
			int currentPage, int rows) {
		// Paging is fully delegated; currentPage and rows pass through unchanged.
		return questionDao.queryQuestions(queryCondition, currentPage, rows);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.QuestionManager
	 */
	public VOResult queryQuestionsByParentId(String parentQuestionId,
			int currentPage, int rows) {
		// Paged children of a parent, straight from the DAO.
		return questionDao.queryQuestionsByParentId(parentQuestionId,
				currentPage, rows);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.QuestionManager
	 */
	public List queryQuestionsByParentId(String parentQuestionId) {
		// Unpaged form of the child query above.
		return questionDao.queryQuestionsByParentId(parentQuestionId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.QuestionManager
	 */
	public List getQuestionsByScriptId(String scriptId) {
		// All questions of a script as the DAO returns them; the two-argument form also filters by
		// the isValid flag.
		return questionDao.getQuestionsByScriptId(scriptId);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.QuestionManager
	 */
	public List getQuestionsByScriptId(String scriptId,String isValid) {
		return questionDao.getQuestionsByScriptId(scriptId,isValid);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.QuestionManager
	 */
	public List getRunQuestionsByScriptId(String scriptId) {
		// Questions used at run time, as selected by the DAO.
		return questionDao.getRunQuestionsByScriptId(scriptId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.QuestionManager
	 */
	public List getFirstLevelQuestionsByScriptId(String scriptId) {
		// Only questions the DAO treats as top level.
		return questionDao.getFirstLevelQuestionsByScriptId(scriptId);
	}
	
	/**
	 * 根据父话题取得子话题
	 * 
	 * @param parentQuestionId
	 *            父话题Id
	 * @return List 子话题
	 */
	public List getChildQuestions(String parentQuestionId) {
		// Children of one parent, straight from the DAO.
		return questionDao.getChildQuestions(parentQuestionId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.QuestionManager
	 * #changeQuestionOrder(java.lang.String[])
	 */
	public void changeQuestionOrder(String[] questionOrders) {
		// Array position becomes the new zero-based sequence number: ["q7","q3"] gives q7 0 and q3
		// 1.
		if (questionOrders != null && questionOrders.length > 0) {
			// 根据传入的话题ID数组顺序重新排序
			for (int i = 0; i < questionOrders.length; i++) {
				String questionId = questionOrders[i];
				// Each id is loaded and saved separately, with one script time update and one log
				// entry per element.
				Question question = questionDao.getQuestionLazy(questionId);
				Integer oldSequenceNo = question.getSequenceNo();
				// 设置新的排序号
				question.setSequenceNo(new Integer(i));
				Calendar calendar = Calendar.getInstance();
				long time = calendar.getTimeInMillis();
				// 时间转换
				String modifyTime = DateFormatUtils.format(time,
						"yyyy-MM-dd HH:mm:ss");
				question.setLastModifyTime(modifyTime);
				questionDao.updateQuestion(question);

				this.setScriptLastModifyTime(question.getScriptId(), question
						.getLastModifyTime());

				// A logging failure is recorded and the loop goes on, so later ids are still
				// reordered.
				try {
					// 记录日志
					OperationLogUtil.log(Question.class, questionId,
							"script.changeOrder", "调整话题顺序:"
									+ oldSequenceNo + "->"
									+ question.getSequenceNo());
				} catch (Exception e) {
					logger.error(e);
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.QuestionManager
	 * #changeQuestionChildrenOrder(java.lang.String[],java.lang.String)
	 */
	public void changeQuestionChildrenOrder(String[] questionOrders,
			String questionPid) {
		// Numbers the given children 0 to n-1 in array order, with the same per-element save,
		// script time update and log entry as changeQuestionOrder.
		if (questionOrders != null && questionOrders.length > 0) {
			// 根据传入的话题ID数组顺序重新排序
			for (int i = 0; i < questionOrders.length; i++) {
				String questionId = questionOrders[i];
				Question question = questionDao.getQuestionLazy(questionId);
				Integer oldSequenceNo = question.getSequenceNo();
				// 设置新的排序号
				question.setSequenceNo(new Integer(i));
				Calendar calendar = Calendar.getInstance();
				long time = calendar.getTimeInMillis();
				// 时间转换
				String modifyTime = DateFormatUtils.format(time,
						"yyyy-MM-dd HH:mm:ss");
				question.setLastModifyTime(modifyTime);
				questionDao.updateQuestion(question);

				this.setScriptLastModifyTime(question.getScriptId(), question
						.getLastModifyTime());

				try {
					// 记录日志
					OperationLogUtil.log(Question.class, questionId,
							"script.changeOrder", "调整话题顺序:"
									+ oldSequenceNo + "->"
									+ question.getSequenceNo());
				} catch (Exception e) {
					logger.error(e);
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.QuestionManager
	 */
	public Question getQuestionLazy(String questionId) {
		// Lazy load; collections may be fetched only when first accessed.
		return questionDao.getQuestionLazy(questionId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.QuestionManager
	 */
	public Question getQuestion(String questionId) {
		// Full load, as used by the delete paths.
		return questionDao.getQuestion(questionId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.QuestionManager
	 */
	public boolean isLastQuestion(String scriptId, String questionId) {
		// Position checks within a script are answered entirely by the DAO.
		return questionDao.isLastQuestion(scriptId, questionId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.QuestionManager
	 */
	public Question getNextQuestion(String scriptId, String questionId) {
		return questionDao.getNextQuestion(scriptId, questionId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.QuestionManager
	 */
	public void createQuestion(Question question) {
		// 计算话题的排序号
		Integer seq = null;
		// A parent id other than empty or "0" marks a child, numbered after its siblings;
		// otherwise the question is top level, numbered within its group, and its parent id is set
		// to "0".
		if (question.getParentQuestionId() != null
				&& question.getParentQuestionId().length() > 0
				&& !"0".equals(question.getParentQuestionId())) {
			seq = questionDao.getChildNewSeq(question.getScriptId(), question
					.getParentQuestionId());
			question.setSequenceNo(seq);
		} else {
			seq = questionDao.getQuestionNewSeq(question.getScriptId(), question
					.getQuestionGroupId());
			question.setSequenceNo(seq);
			question.setParentQuestionId("0");
		}
		// 如果话题编号为null或者为空字符串，则用系统序列号做话题编号
		if (question.getQuestionCode() == null
				|| question.getQuestionCode().length() <= 0
				|| "null".equals(question.getQuestionCode())) {
			// A blank code, or the literal text "null", takes the sequence number as text; for
			// example, seq 5 gives code "5".
			question.setQuestionCode(seq.toString());
		}
		// 如果话题访问状态为null或者为空字符串，则默认为读写访问
		if (question.getQuestionAccess() == null
				|| question.getQuestionAccess().length() <= 0
				|| "null".equals(question.getQuestionAccess())) {
			// The remaining blank checks fill in defaults: access "readwrite", both random-sort
			// flags "0", valid "1" and default answer "0".
			question.setQuestionAccess("readwrite");
		}
		// 如果随机排序子话题为null或者为空字符串，则默认为不随机排序
		if (question.getRandomSortChildren() == null
				|| question.getRandomSortChildren().length() <= 0
				|| "null".equals(question.getRandomSortChildren())) {
			question.setRandomSortChildren("0");
		}
		// 如果随机排序子选项为null或者为空字符串，则默认为不随机排序
		if (question.getRandomSortOptions() == null
				|| question.getRandomSortOptions().length() <= 0
				|| "null".equals(question.getRandomSortOptions())) {
			question.setRandomSortOptions("0");
		}
		// 如果有效标志为null或者为空字符串，则默认为有效
		if (question.getIsValid() == null
				|| question.getIsValid().length() <= 0
				|| "null".equals(question.getIsValid())) {
			question.setIsValid("1");
		}

		// 如果DB中没有创建时间，则默认为需要保存的时间
		if (question.getCreateTime() == null
				|| question.getCreateTime().length() <= 0
				|| "null".equals(question.getCreateTime())) {
			// Both timestamps are set only when the creation time is blank; a supplied creation
			// time leaves lastModifyTime as the caller gave it, and that value is what reaches the
			// script below.
			Calendar calendar = Calendar.getInstance();
			long time = calendar.getTimeInMillis();
			// 时间转换
			String createTime = DateFormatUtils.format(time,
					"yyyy-MM-dd HH:mm:ss");
			question.setCreateTime(createTime);
			question.setLastModifyTime(createTime);
		}
		if (question.getDefaultAnswer() == null
				|| question.getDefaultAnswer().length() <= 0
				|| "null".equals(question.getDefaultAnswer())) {
			question.setDefaultAnswer("0");
		}
		// 保存话题
		questionDao.createQuestion(question);

		this.setScriptLastModifyTime(question.getScriptId(), question
				.getLastModifyTime());

		// Logged after the insert; a logging failure is only written to the error log.
		try {
			// 记录日志
			OperationLogUtil.logAdd(question.getQuestionId(), question);
		} catch (Exception e) {
			logger.error(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.QuestionManager
	 */
	public void updateQuestion(Question question) {
		// Changes are applied to the stored question, not the incoming one: editable fields are
		// copied across, the rule and option lists are merged, and then the stored object is
		// saved.
		boolean toDelete = false;
		Question oldQuestion = this.getQuestionLazy(question.getQuestionId());
		String questionType = oldQuestion.getQuestionType();
		// The stored question must exist and keep its type; a type change is rejected before
		// anything is modified.
		if (!questionType.equals(question.getQuestionType())) {
			throw new ScriptException("修改话题不能变更话题类型。");
		}

		// 设置修改值的一般属性
		Integer intMarkValue = question.getMarkValue();
		// A null mark value is stored as 0.
		if (intMarkValue == null) {
			intMarkValue = new Integer(0);
		}
		oldQuestion.setMarkValue(intMarkValue);
		oldQuestion.setQuestionCode(question.getQuestionCode());
		oldQuestion.setStandardAnswer(question.getStandardAnswer());
		oldQuestion.setQuestionContent(question.getQuestionContent());
		oldQuestion.setQuestionPrompt(question.getQuestionPrompt());
		oldQuestion.setIsValid(question.getIsValid());
		oldQuestion.setRandomSortChildren(question.getRandomSortChildren());
		oldQuestion.setRandomSortOptions(question.getRandomSortOptions());
		oldQuestion.setViewType(question.getViewType());
		oldQuestion.setQuestionGroupId(question.getQuestionGroupId());
		// 如果话题访问状态为null或者为空字符串，则默认为读写访问
		oldQuestion.setQuestionAccess(question.getQuestionAccess());
		if (oldQuestion.getQuestionAccess() == null
				|| oldQuestion.getQuestionAccess().length() <= 0
				|| "null".equals(oldQuestion.getQuestionAccess())) {
			oldQuestion.setQuestionAccess("readwrite");
		}

		// 如果话题编号为空，则用排序号做话题编号
		oldQuestion.setSequenceNo(question.getSequenceNo());
		if (oldQuestion.getQuestionCode() == null
				|| oldQuestion.getQuestionCode().length() <= 0
				|| "null".equals(oldQuestion.getQuestionCode())) {
			oldQuestion.setQuestionCode(oldQuestion.getSequenceNo().toString());
		}
		// 如果默认答案为空，则默认为"0"
		oldQuestion.setDefaultAnswer(question.getDefaultAnswer());
		if (oldQuestion.getDefaultAnswer() == null
				|| oldQuestion.getDefaultAnswer().length() <= 0
				|| "null".equals(oldQuestion.getDefaultAnswer())) {
			oldQuestion.setDefaultAnswer("0");
		}

		// Both the group object and the group id come from the input.
		oldQuestion.setQuestionGroup(question.getQuestionGroup());
		// 父话题为空的情况
		if (oldQuestion.getParentQuestionId() == null
				|| oldQuestion.getParentQuestionId().length() <= 0) {
			oldQuestion.setParentQuestionId("0");
		}

		Calendar calendar = Calendar.getInstance();
		long time = calendar.getTimeInMillis();
		// 时间转换
		String modifyTime = DateFormatUtils.format(time, "yyyy-MM-dd HH:mm:ss");
		// 设置最后修改时间
		oldQuestion.setLastModifyTime(modifyTime);
		// 如果DB中没有创建时间，则默认为需要保存的时间
		if (oldQuestion.getCreateTime() == null) {
			oldQuestion.setCreateTime(modifyTime);
		}
		// Rules are replaced wholesale: the stored list is emptied in place and then refilled, so
		// an empty new list leaves the question with no rules.
		List oldRules = oldQuestion.getQuestionValidateRules();
		if (oldRules != null && oldRules.size() > 0) {
			// 清空原来话题中的校验规则
			oldRules.clear();
		}
		// 确保话题校验规则的正确业务关系
		List newRules = question.getQuestionValidateRules();
		if (newRules != null && newRules.size() > 0) {
			for (int i = 0; i < newRules.size(); i++) {
				QuestionValidateRule tempRule = (QuestionValidateRule) newRules
						.get(i);
				// Each incoming rule is pointed at the stored question before being added.
				tempRule.setQuestion(oldQuestion);
			}
			if (oldRules == null) {
				oldRules = new ArrayList();
				oldQuestion.setQuestionValidateRules(oldRules);
			}
			oldRules.addAll(newRules);
		}

		// 确保话题选项的正确业务关系，判定哪些需要删除，哪些需要加入
		List oldOptions = oldQuestion.getQuestionOptions();
		List newOptions = question.getQuestionOptions();
		// The merge runs only if either side has options; when both are empty the options stay as
		// they are.
		if ((oldOptions != null && oldOptions.size() > 0)
				|| (newOptions != null && newOptions.size() > 0)) {
			List delList = new ArrayList();
			/**
			 * 1.如果DB中没有取出话题选项，新的话题选项为空，直接忽略。 2.
			 * 如果DB中没有取出话题选项，新的话题选项不为空，直接添加。 3.否则按ID合并新旧选项；新的话题选项为空时清空原选项。
			 */
			if ((oldOptions == null || oldOptions.size() <= 0)
					&& newOptions != null && newOptions.size() > 0) {
				for (int i = 0; i < newOptions.size(); i++) {
					QuestionOption option = (QuestionOption) newOptions.get(i);
					option.setQuestion(oldQuestion);
				}
				if (oldOptions == null) {
					oldOptions = new ArrayList();
					oldQuestion.setQuestionOptions(oldOptions);
				}
				oldOptions.addAll(newOptions);
			} else if (newOptions != null && newOptions.size() > 0) {
				// Options are matched by id; for example, old [A,B] and new [A edited, X without
				// id] give A updated, B deleted if allowed, and X added, ending as [A,X].
				for (int i = 0; i < oldOptions.size(); i++) {
					// Reset for each stored option; it stays true only when no incoming option has
					// the same id.
					toDelete = true;
					QuestionOption oldOption = (QuestionOption) oldOptions
							.get(i);
					if (newOptions != null && newOptions.size() > 0) {
						for (int j = 0; j < newOptions.size(); j++) {
							QuestionOption newOption = (QuestionOption) newOptions
									.get(j);
							// 如果找到对应ID的话题选项，则更新可以修改的值，newOptions中同时去掉这个对象
							if (oldOption.getOptionId().equals(
									newOption.getOptionId())) {
								toDelete = false;
								oldOption.setOptionCode(newOption
										.getOptionCode());
								oldOption.setOptionValue(newOption
										.getOptionValue());
								oldOption.setOptionDesc(newOption
										.getOptionDesc());
								oldOption.setMarkValue(newOption.getMarkValue());
								oldOption.setIsRemarked(newOption
										.getIsRemarked());
								oldOption.setSequenceNo(newOption
										.getSequenceNo());
								// 如果话题选项访问状态为null或者为空字符串，则默认为读写访问
								oldOption
										.setOptionAccess(newOption
												.getOptionAccess());
								if (oldOption.getOptionAccess() == null
										|| oldOption.getOptionAccess().length() <= 0
										|| "null".equals(oldOption
												.getOptionAccess())) {
									oldOption.setOptionAccess("readwrite");
								}

								// 如果有效标志为null或者为空字符串，则默认为有效
								oldOption.setIsValid(newOption.getIsValid());
								if (oldOption.getIsValid() == null
										|| oldOption.getIsValid().length() <= 0
										|| "null".equals(oldOption.getIsValid())) {
									oldOption.setIsValid("1");
								}
								// This shrinks the caller's own option list; the break right after
								// makes the index shift harmless, and the list ends holding only
								// unmatched new options.
								newOptions.remove(newOption);
								break;
							}
						}
					}
					// The first option marked for deletion throws when the question may not be
					// deleted, leaving the stored list unchanged.
					if (toDelete) {
						// 如果话题无法删除，则返回系统错误！
						if (!this.isCanDeleted(question.getQuestionId())) {
							throw new ScriptException(
									"指定话题所在的访问脚本已被使用或话题已存在答案，话题选项不允许删除。");
						}
						delList.add(oldOption);
					}
				}
				if (!this.isCanDeleted(question.getQuestionId()) && delList  != null
						&& delList.size() > 0) {
					throw new ScriptException(
							"指定话题所在的访问脚本已被使用或话题已存在答案，话题选项不允许删除。");
				}
				// 删除不再存在的选项，剩余的新选项建立与话题的关系后加入
				oldOptions.removeAll(delList);
				if (newOptions.size() > 0) {
					for (int i = 0; i < newOptions.size(); i++) {
						QuestionOption newOption = (QuestionOption) newOptions
								.get(i);
						newOption.setQuestion(oldQuestion);
					}
				}
				oldOptions.addAll(newOptions);
			} else {
				// Stored options exist but none came in, so all are removed, again only when
				// deletion is allowed.
				if (!this.isCanDeleted(question.getQuestionId())) {
					throw new ScriptException(
							"指定话题所在的访问脚本已被使用或话题已存在答案，话题选项不允许删除。");
				}
				oldOptions.clear();
			}
		}
		// One update saves the field changes together with the merged rules and options.
		questionDao.updateQuestion(oldQuestion);
		
		//如果有效标识无效，需要删除话题相关控制
		if(question.getIsValid() != null && question.getIsValid().equals("0")){
			deleteControlByQuestion(question.getQuestionId());
		}

		this.setScriptLastModifyTime(oldQuestion.getScriptId(), oldQuestion
				.getLastModifyTime());

		// The logged text is the incoming object after the merge, whose option list now holds only
		// the options that were added.
		try {
			// 记录日志
			OperationLogUtil.log(Question.class, question.getQuestionId(),
					"update", question.toString());
		} catch (Exception e) {
			logger.error(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.QuestionManager
	 */
	public void deleteQuestion(String questionId) {
		// Refused when the script is in use or answers exist.
		if (!this.isCanDeleted(questionId)) {
			throw new ScriptException("指定话题所在的访问脚本已被使用或话题已存在答案，话题不允许删除。");
		}
		Question question = this.getQuestion(questionId);
		// Read before the delete so the owning script can still be stamped afterwards.
		String scriptId = question.getScriptId();
		questionDao.deleteQuestion(question);
		
		//删除话题相关控制
		this.deleteControlByQuestion(questionId);

		// The current time is used because the deleted question has no newer time to offer.
		this.setScriptLastModifyTime(scriptId, DateUtil.getCurrentTime());
		try {
			// 记录日志
			OperationLogUtil.log(Question.class, questionId, "delete", "删除话题成功");
		} catch (Exception e) {
			logger.error(e);
		}
	}

	/**
	 * 根据话题ID删除相关的控制
	 * 
	 * @param questionId
	 */
	private void deleteControlByQuestion(String questionId) {
		// Controls are found through the question DAO and removed one at a time by the control
		// manager, which is fetched only when there is at least one control.
		List controlList = questionDao.getControlByQuestion(questionId);
		if (controlList != null && controlList.size() > 0) {
			ScriptControlManager controlManager = (ScriptControlManager) DefaultBeanFactory
					.getBean("script.scriptControlManager");
			for (int i = 0; i < controlList.size(); i++) {
				ScriptControl control = (ScriptControl) controlList.get(i);
				controlManager.deleteStriptControl(control);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.QuestionManager
	 */
	public boolean isCanDeleted(String questionId) {
		// Returns false when the owning script is in use or answers exist; a question id that
		// loads nothing skips the script check but still checks answers.
		Question question = questionDao.getQuestion(questionId);
		// 判断Question所在的脚本是否已被使用
		if (question != null) {
			ScriptManager scriptManager = (ScriptManager) DefaultBeanFactory
					.getBean("script.scriptManager");
			if (scriptManager.isUsed(question.getScriptId())) {
				// 脚本被使用，Question不能删除
				return false;
			}
		}
		// 判断Question是否已经存在答案
		if (this.hasAnswerByQuestionId(questionId)) {
			// 已经存在答案，Question不能删除
			return false;
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.QuestionManager
	 */
	public boolean hasAnswerByQuestionId(String questionId) {
		// Answer existence is decided entirely by the DAO.
		return questionDao.hasAnswerByQuestionId(questionId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.QuestionManager
	 */
	public Integer getMaxQuestionOptionNumber(String scriptId) {
		// DAO-computed maximum option count across the script.
		return questionDao.getMaxQuestionOptionNumber(scriptId);
	}

	@Override
	public List queryQuestions(Map conditionMap) {
		// Map-based query passed straight to the DAO.
		return questionDao.queryQuestions(conditionMap);
	}

	/* (non-Javadoc)
	 * @see com.caltavex.service.script.service.QuestionManager#moveToQuestionGroup(java.util.List, com.caltavex.service.script.model.QuestionGroup)
	 */
	public void moveToQuestionGroup(List questions, QuestionGroup questionGroup) {
		// New sequence numbers continue from the group's next number in list order; for example,
		// next 4 and three questions give 4, 5 and 6.
		if (questions != null && questions.size() > 0) {
			Integer seqNo = questionDao.getQuestionNewSeq(questionGroup.getScriptId(), questionGroup.getQuestionGroupId());
			for (int i = 0; i < questions.size(); i++) {
				Question question = (Question) questions.get(i);
				// The group object is cleared so that only the new group id defines membership.
				question.setQuestionGroup(null);
				question.setQuestionGroupId(questionGroup.getQuestionGroupId());
				question.setSequenceNo(new Integer(seqNo.intValue() + i));
				questionDao.updateQuestion(question);
			}
		}
	}
	
	/*
	 * 由于Question的变更影响到脚本的最后变更时间，因此提供此方法统一设置脚本的最后变更时间
	 * @param scriptId 脚本id
	 * @param lastModifyTime 最新的变更时间 
	 */
	public void setScriptLastModifyTime(String scriptId,String lastModifyTime){
		// The script manager bean is fetched on every call, and both values are passed to it
		// unchanged.
		ScriptManager scriptManager = (ScriptManager)DefaultBeanFactory.getBean("script.scriptManager");
		scriptManager.setLastModifyTime(scriptId, lastModifyTime);
	}
}
