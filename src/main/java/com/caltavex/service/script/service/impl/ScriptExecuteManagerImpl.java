/*
 * Runs a call script: it stores call records and answers, chooses the next question, renders
 * questions as HTML through Velocity templates and builds per-option report figures with HQL
 * counts and sums. A usual step goes getFirstQuestion, then createAnswer or updateAnswer, then
 * getNextQuestion. That loads the current question's controls and, through execControl and
 * validateControlCondition, turns each control's conditions into one expression text for
 * ConditionCalculator. A passing control lets ScriptControlActionHelper pick the question;
 * otherwise the script moves on in sequence. Answer steps and the isValid flag tie together
 * revisiting, read-only rendering and finishing, and audit-log failures are only logged.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.util.StringUtil;
import com.caltavex.service.log.util.OperationLogUtil;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.Answer;
import com.caltavex.service.script.model.CallRecord;
import com.caltavex.service.script.model.ControlCondition;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.QuestionOption;
import com.caltavex.service.script.model.Script;
import com.caltavex.service.script.model.ScriptControl;
import com.caltavex.service.script.model.ScriptResultCode;
import com.caltavex.service.script.persist.AnswerDao;
import com.caltavex.service.script.persist.CallRecordDao;
import com.caltavex.service.script.service.QueryCondition;
import com.caltavex.service.script.service.QuestionManager;
import com.caltavex.service.script.service.ScriptControlManager;
import com.caltavex.service.script.service.ScriptExecuteManager;
import com.caltavex.service.script.service.ScriptManager;
import com.caltavex.service.script.util.ConditionCalculator;
import com.caltavex.service.script.util.ScriptTemplateUtil;
import com.caltavex.service.script.util.ScriptUtil;
import com.caltavex.service.system.exception.SystemException;
import com.caltavex.service.util.DateUtil;

import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.type.Type;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;

public class ScriptExecuteManagerImpl extends ScriptBaseManagerImpl implements ScriptExecuteManager
{

	/**
	 * 日志对象
	 */
	private static final Log logger = LogFactory
			.getLog(ScriptExecuteManagerImpl.class);

	/**
	 * 访问答案数据层
	 */
	private AnswerDao answerDao;

	/**
	 * 访问记录单数据层
	 */
	private CallRecordDao callRecordDao;

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.ScriptExecuteManager#getAnswerDao()
	 */
	public AnswerDao getAnswerDao()
	{
		return answerDao;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.ScriptExecuteManager#setAnswerDao(com.caltavex.service.script.persist.AnswerDao)
	 */
	public void setAnswerDao(AnswerDao answerDao)
	{
		this.answerDao = answerDao;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.ScriptExecuteManager#getCallRecordDao()
	 */
	public CallRecordDao getCallRecordDao()
	{
		return callRecordDao;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.ScriptExecuteManager#setCallRecordDao(com.caltavex.service.script.persist.CallRecordDao)
	 */
	public void setCallRecordDao(CallRecordDao callRecordDao)
	{
		this.callRecordDao = callRecordDao;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.ScriptExecuteManager#createCallRecord(com.caltavex.service.script.model.CallRecord)
	 */
	public void createCallRecord(CallRecord callRecord) throws ScriptException
	{
		// The record is saved first and only then written to the operation log; an exception from
		// the logging call is caught and logged, so it never reaches the caller once the save has
		// returned.
		callRecordDao.createCallRecord(callRecord);
		try {
			OperationLogUtil.log(CallRecord.class, callRecord.getCallRecordId(),
					"add", callRecord.toString());// 操作日志搜集
		} catch (Exception e) {
			logger.error(e);
		}

	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.ScriptExecuteManager#updateCallRecord(com.caltavex.service.script.model.CallRecord)
	 */
	public void updateCallRecord(CallRecord callRecord) throws ScriptException
	{
		// Unlike createCallRecord, an update writes no operation-log entry.
		callRecordDao.updateCallRecord(callRecord);
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.ScriptExecuteManager#getAnswer(java.lang.String)
	 */
	public Answer getAnswer(String answerId) throws ScriptException
	{
		return answerDao.getAnswer(answerId);
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.ScriptExecuteManager#getAnswer(java.lang.String,
	 *      java.lang.String)
	 */
	public Answer getAnswer(String callRecordId, String questionId)
			throws ScriptException
	{
		// Matches on both call record id and question id with bound parameters; when several rows
		// match, only the first returned row is used, and null means the question has no answer in
		// that call yet.
		StringBuffer hql = new StringBuffer();
		hql
				.append("from Answer as answer where answer.callRecordId=? ");
		hql.append(" and answer.questionId=? ");

		List list = find(hql.toString(), new Object[]
		{
				callRecordId, questionId
		}, new Type[]
		{
				Hibernate.STRING, Hibernate.STRING
		});
		if (list != null && list.size() > 0)
		{
			Answer answer = (Answer) list.get(0);
			Question q = answer.getQuestion();
			try{
				// Forces the lazy option, validation-rule and child collections to load now, so
				// renderers and condition code can read them later from the returned answer's
				// question.
				Hibernate.initialize(q.getQuestionOptions());
				Hibernate.initialize(q.getQuestionValidateRules());
				Hibernate.initialize(q.getChildQuestions());
				if(q.getChildQuestions()!=null&&q.getChildQuestions().size()>0)
				{
					// Only one level of children is prepared: each child's options and rules are
					// loaded, but nothing below the children.
					for(int i=0;i<q.getChildQuestions().size();i++)
					{
						Question childQuestion=(Question)q.getChildQuestions().get(i);
						Hibernate.initialize(childQuestion.getQuestionOptions());
						Hibernate.initialize(childQuestion.getQuestionValidateRules());
					}
					
				}
			}
			catch(HibernateException e)
			{
				// A Hibernate failure while loading is rethrown as ScriptException, the exception
				// type the callers of this manager handle.
				throw new ScriptException(e);
			}
			
			return answer;
		} else
		{
			return null;
		}
	}
	
	/**
	 * 通过答案ID获取该答案所对应的问题
	 */
	public Question getQuestionByAnswerId(String answerId)
			throws ScriptException
	{
		// Resolves the question through the answer's stored question id rather than its mapped
		// question object; unlike getPreviousQuestion, no collections are initialized here.
		Answer preAnswer = this.getAnswer(answerId);
		QuestionManager questinManager = (QuestionManager) DefaultBeanFactory
				.getBean("script.questionManager");
		Question question = questinManager.getQuestionLazy(preAnswer
				.getQuestionId());

		return question;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * 获取当前问题的前一个问题
	 * 
	 * @see com.caltavex.service.script.service.ScriptExecuteManager#getPreviousQuestion(java.lang.String,
	 *      java.lang.String)
	 */
	public Question getPreviousQuestion(String callRecordId,
			String currentQuestionId)
	{
		// 获取当前问题的答案
		Answer answer = this.getAnswer(callRecordId, currentQuestionId);

		// The question manager is fetched from the bean factory by name on every call rather than
		// kept in a field.
		QuestionManager questinManager = (QuestionManager) DefaultBeanFactory
				.getBean("script.questionManager");

		// Answers form a backward chain through previousAnswerId, so the previous question is the
		// question of the answer this one points back to.
		Answer preAnswer = this.getAnswer(answer.getPreviousAnswerId());
		// 根据当前问题的 前一个答案ID 获取前一个问题
		Question question = questinManager
				.getQuestion(preAnswer.getQuestionId());

		// Only options and validation rules are loaded; child questions stay lazy, unlike in
		// getAnswer and getFirstQuestion.
		try{
			Hibernate.initialize(question.getQuestionOptions());
			Hibernate.initialize(question.getQuestionValidateRules());
		}
		catch(HibernateException e)
		{
			throw new ScriptException(e);
		}
		return question;
	}

	/**
	 * 通过当前答案ID获取当前问题的前一个问题.
	 *
	 */
	public Question getPreviousQuestion(String answerId)
	{
		// 获取当前问题的答案
		Answer answer = this.getAnswer(answerId);

		QuestionManager questinManager = (QuestionManager) DefaultBeanFactory
				.getBean("script.questionManager");

		Answer preAnswer = this.getAnswer(answer.getPreviousAnswerId());
		// 根据当前问题的 前一个答案ID 获取前一个问题
		Question question = questinManager
				.getQuestion(preAnswer.getQuestionId());

		try{
			Hibernate.initialize(question.getQuestionOptions());
			Hibernate.initialize(question.getQuestionValidateRules());
		}
		catch(HibernateException e)
		{
			throw new ScriptException(e);
		}
		return question;
	}
	/**
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.ScriptExecuteManager#createAnswer(com.caltavex.service.script.model.Answer)
	 */
	public void createAnswer(Answer answer)
	{
		// 获得当前答案步骤的数值
		StringBuffer hql = new StringBuffer();
		// The new answer's step is one past the highest step already stored for the call record,
		// counting rows marked invalid too because the query has no isValid filter. Example:
		// stored steps 1, 2, 3 give step 4; after clearAnswerByStep invalidates steps 4 to 6, the
		// next new answer still gets 7.
		hql
				.append("select max(answer.step) from Answer as answer where answer.callRecordId=? ");

		List list = find(hql.toString(), answer
				.getCallRecordId(), Hibernate.STRING);
		Integer step = new Integer(0);
		if (list != null && list.size() > 0)
		{
			// max() over no rows yields a single null element, which is treated as step 0 so the
			// first answer of a call gets step 1.
			if (list.get(0) == null)
			{
				step = new Integer(0);
			} else
			{
				step = (Integer) list.get(0);
			}

		}
		answer.setStep(new Integer(step.intValue() + 1));
		// New answers start valid; clearAnswer and clearAnswerByStep later set the flag to 0
		// instead of deleting rows.
		answer.setIsValid("1");
		answerDao.createAnswer(answer);
		try {
			OperationLogUtil.log(Answer.class, answer.getAnswerId(),
					"add", answer.toString());// 操作日志搜集
		} catch (Exception e) {
			logger.error(e);
		}

	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.ScriptExecuteManager#updateAnswer(com.caltavex.service.script.model.Answer)
	 */
	public void updateAnswer(Answer answer) throws ScriptException
	{
		// 获得当前答案步骤的数值
		StringBuffer hql = new StringBuffer();
		// Recomputes the call record's highest step so that re-saving an older answer moves it to
		// the end of the step sequence.
		hql
				.append("select max(answer.step) from Answer as answer where answer.callRecordId=? ");
		List list = find(hql.toString(), answer.getCallRecordId(),
				Hibernate.STRING);
		Integer step = new Integer(0);
		if (list != null && list.size() > 0)
		{
			if (list.get(0) == null)
			{
				step = new Integer(0);
			} else
			{
				step = (Integer) list.get(0);
			}
		}
		// Only an answer that is not already the latest is renumbered. Example: highest step 5 and
		// this answer at step 2 makes it step 6; an answer already at step 5 keeps 5. The answer
		// must carry a non-null step.
		if (step.intValue() != answer.getStep().intValue())
		{
			answer.setStep(new Integer(step.intValue() + 1));
		}

		// Every update refreshes the modification time and marks the answer valid again, so saving
		// a previously cleared answer revives it.
		answer.setLastModifyTime(DateUtil.getCurrentTime());
		answer.setIsValid("1");
		try
		{
			// DAO failures are wrapped in ScriptException; the audit entry below is written only
			// after the update has returned.
			answerDao.updateAnswer(answer);
		} catch (Exception e)
		{
			throw new ScriptException(e);
		}
		try {
			OperationLogUtil.log(Answer.class, answer.getAnswerId(),
					"update", answer.toString());// 操作日志搜集
		} catch (Exception e) {
			logger.error(e);
		}

	}

	/**
	 * (non-Javadoc) :
	 * 判断是否进行控制
	 * @see com.caltavex.service.script.service.ScriptExecuteManager#validateControlCondition(java.lang.String,
	 *      com.caltavex.service.script.model.Answer, com.caltavex.service.script.model.ScriptControl)
	 */
	public boolean validateControlCondition(String callRecordId, Answer currentAnswer,
			ScriptControl control) throws ScriptException
	{
		// 先初始化当前控制对象的控制条件
		if(control!=null)
		{
			// The control's condition list is loaded before it is read, since it may still be a
			// lazy collection.
			try{
				Hibernate.initialize(control.getControlConditions());
			}
			catch(HibernateException e)
			{
				throw new ScriptException(e);
			}
		}
		// Conditions are visited in list order and each contributes one fragment, so the link
		// symbols and brackets stored on them must read correctly in that order.
		List conditions = control.getControlConditions();
		if (conditions != null && conditions.size() > 0)
		{
			StringBuffer conditionBuffer = new StringBuffer();

			for (int i = 0; i < conditions.size(); i++)
			{
				// A condition with a blank question id adds no fragment at all; every other
				// condition always adds one, using an empty placeholder answer when none is
				// stored.
				ControlCondition condition = (ControlCondition) conditions
						.get(i);
				// 如果条件对象满足
				if (condition.getQuestionId() != null
						&& !condition.getQuestionId().trim().equals(""))
				{
					Answer answer = null;
					// 如果子条件ID存在
					if (condition.getChildQuestionId() != null
							&& !condition.getChildQuestionId().trim().equals("")
							&& !"null".equals(condition.getChildQuestionId().trim()))
					{
						// A non-blank childQuestionId other than the text null takes precedence
						// over questionId, so a condition can test one child of a multi-item
						// question. The answer passed in is used directly when it belongs to that
						// question and call record, so the condition sees the submitted answer
						// rather than the stored copy.
						if(currentAnswer.getQuestionId().equals(condition.getChildQuestionId())
								&&currentAnswer.getCallRecordId().equals(callRecordId)
								)
						{
							answer = currentAnswer;
						}
						else{
							answer = this.getAnswer(callRecordId, condition.getChildQuestionId());
						if (answer == null)
						{
							// No stored answer yet: an empty placeholder keeps the condition in
							// the expression, so is null tests come out true and numeric
							// comparisons fall back to text comparison because an empty string
							// does not parse as BigDecimal.
							answer = new Answer();
							answer.setQuestionId(condition.getChildQuestionId());
							answer.setAnswerContent("");
						}
					}
					} else
					{
						// Without a child id the condition's own question id is matched in the
						// same way.
						if(currentAnswer.getQuestionId().equals(condition.getQuestionId())
								&&currentAnswer.getCallRecordId().equals(callRecordId)
								)
						{
							answer = currentAnswer;
						}
						else{
						answer = this.getAnswer(callRecordId, condition.getQuestionId());
						if (answer == null)
						{
							answer = new Answer();
							answer.setQuestionId(condition.getQuestionId());
							answer.setAnswerContent("");
						}
					}
				}
					
					// Appends this condition's fragment, preceded by its link symbol, to the
					// shared buffer.
					this.generateConditionExpress(answer,condition,conditionBuffer);
				}

			}
			try
			{

				// The assembled text is evaluated as one boolean expression. Example: condition Q1
				// = 1 with no link and condition Q2 like x with link or, answered 1 and xy, give
				// new java.math.BigDecimal("1").compareTo(new java.math.BigDecimal("1") )==0 ||
				// ("xy".indexOf("x")>-1), which is true.
				Boolean isOk = ConditionCalculator.calculate(conditionBuffer.toString());
				// A null result is treated as a bad condition setup and reported with the script
				// id.
				if(isOk==null)
				{
					throw new ScriptException("进行控制条件判断时出现异常，请检查条件设置是否正确！scriptId="+control.getScriptId());
					
				}
				else{
					return isOk.booleanValue();					
				}

			} catch (ScriptException e)
			{
				// Every ScriptException from evaluation, including the one thrown just above, is
				// rethrown with the script id in its message and the original as its cause.
				throw new ScriptException("进行控制条件判断时出现异常，请检查条件设置是否正确！scriptId="+control.getScriptId(),e);
			}

		} else
		{
			// 如果没有控制条件需要判断,则直接跳转到下一个题目
			return true;
		}
	}
	
   /**
    * Sorts the parts of a ;-separated answer. Example: c;a;b becomes a;b;c. Ordering is
    * String.compareTo, so 10 sorts before 9, and split drops trailing empty parts, so b;a; becomes
    * a;b. Text without a semicolon, and null, come back unchanged.
    */
   protected String sortMultiAnswer(String str)
   {
	   StringBuffer buffer=new StringBuffer();
	   if(str!=null&&str.indexOf(";")>-1)
	   {
		   String []answers=str.split(";");
		   if(answers!=null)
		   {
			   //排序算法(冒泡)
			   String temp="";
			   // Bubble sort: each outer pass carries the smallest remaining part down to position
			   // i by swapping adjacent out-of-order pairs from the end of the array.
			   for(int i=0;i<answers.length;i++)
			   {
				   for(int j=answers.length-1;j>i;j--)
				   {
					   if(answers[j].compareTo(answers[j-1])<0)
					   {
						   temp = answers[j];   //临时变量
						   answers[j] = answers[j-1];
						   answers[j-1] = temp;
					   }
				   }
			   }
			   // Rejoins the sorted parts with ; and no trailing separator.
			   for(int i=0;i<answers.length;i++)
			   {
				   buffer.append(answers[i]);
				   if(i<answers.length-1)
				   {
					   buffer.append(";");
				   }
			   }
			   return buffer.toString();
		   }
	   }
	   return str;
   }

	/**
	 * (non-Javadoc) :
	 * 生成条件表达式并和condition进行拼接
	 */
	private StringBuffer generateConditionExpress(Answer answer,ControlCondition condition, StringBuffer conditionBuffer)
	{
		// A null answer adds nothing and returns null; validateControlCondition always passes a
		// real or placeholder answer.
		if(answer==null)
		{
			return null;
		}
		// Placeholder answers carry no mapped question, so the question is then loaded by id to
		// learn its type.
		Question question = answer.getQuestion();
		if (question == null)
		{
			QuestionManager questinManager = (QuestionManager) DefaultBeanFactory
					.getBean("script.questionManager");

			question = questinManager.getQuestion(answer
					.getQuestionId());
		}
		// If the question cannot be found the type stays null, getAnswerValueStr returns null and
		// the fragment compares against an empty string.
		String questionType = question != null ? question.getQuestionType()
				: null;
		String questionValue = getAnswerValueStr(answer,questionType);

		// 拼接条件表达式
		conditionBuffer.append(this.constructConditionString(condition,
				questionValue).toString());

		return conditionBuffer;
	}

	/**
	 * (non-Javadoc) :
	 * 测试控制项数据
	 * 
	 * @see com.caltavex.service.script.service.ScriptExecuteManager#testControlCondition(com.caltavex.service.script.model.ScriptControl)
	 */
	public boolean testControlCondition(ScriptControl control)
			throws ScriptException
	{
		// Dry run over a control's conditions: each condition with a question id gets a fragment
		// built from a dummy answer, and the whole expression is evaluated once. The conditions
		// must already be readable, as nothing is initialized here.
		List conditions = control.getControlConditions();
		// 如果控制条件项不为空，生成测试表达式
		if (conditions != null && conditions.size() > 0)
		{
			StringBuffer conditionBuffer = new StringBuffer();
			for (int i = 0; i < conditions.size(); i++)
			{
				ControlCondition condition = (ControlCondition) conditions
						.get(i);
				if (condition.getQuestionId() != null
						&& !condition.getQuestionId().trim().equals(""))
				{
					// Because no question type is passed, getAnswerValueStr returns null for this
					// answer and constructConditionString substitutes an empty string, so the
					// content set here does not reach the expression.
					Answer answer = new Answer();
					answer.setAnswerContent("`!@#$%^&*");
					conditionBuffer.append(this.constructConditionString(condition,
							this.getAnswerValueStr(answer,null)));
				}
			}
				//测试表达式是否合理
				try
				{
				// Only a ScriptException from the calculator counts as a bad setting; the value it
				// returns, even null, is ignored and the method answers true.
				ConditionCalculator.calculate(conditionBuffer.toString());
				} catch (ScriptException e)
				{
					throw new ScriptException("控制条件设置不正确");
				}
				return true;
		} 
			else
			{
				return true;
			}

	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.ScriptExecuteManager#getScriptControls(java.lang.String,
	 *      java.lang.String)
	 */
	public List getScriptControls(String scriptId, String questionId)
			throws ScriptException
	{
		// Controls for this script and question come back in ascending sequenceNo; getNextQuestion
		// and execControlOnStop depend on this order, because there the last control that takes
		// effect is the one whose result remains.
		StringBuffer hql = new StringBuffer();
		hql
				.append("from ScriptControl as scriptControl where scriptControl.scriptId=? ");
		hql
				.append("and scriptControl.validateQuestionId=? order by scriptControl.sequenceNo asc");
		return this.find(hql.toString(), new Object[]
		{
				scriptId, questionId
		}, new Type[]
		{
				Hibernate.STRING, Hibernate.STRING
		});
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.ScriptExecuteManager#execControl(java.lang.String,
	 *      com.caltavex.service.script.model.Answer, com.caltavex.service.script.model.ScriptControl)
	 */
	public Question execControl(String callRecordId,Answer currentAnswer, ScriptControl control) throws ScriptException
	{
		// 根据ScriptControl中的条件判断是否进行控制
		 boolean isOk=validateControlCondition(callRecordId,currentAnswer,control);
		// 如果可以进行控制
		if (isOk)
		{
			// Reached only when the conditions hold; the action helper then receives the call
			// record with its answers already loaded. A false condition returns null, which
			// getNextQuestion reads as no jump from this control.
			ScriptControlActionHelper actionHelper = (ScriptControlActionHelper) DefaultBeanFactory
					.getBean("script.ScriptControlActionHelper");
			CallRecord callRecord = this.getCallRecordLazy(callRecordId);
			Question question = actionHelper.execControl(control, callRecord);
			return question;
		} else
		{
			return null;
		}
	}
	
	/**
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.ScriptExecuteManager#constructConditionString
	 * 
	 * @param condition
	 * @param questionValue
	 * @return
	 */
	public StringBuffer constructConditionString(
			ControlCondition condition, String questionValue)
	{
		String questionId=condition.getChildQuestionId();
		if(questionId==null||questionId.length()<=0||"null".equals(questionId))
		{
			questionId=condition.getQuestionId();
		}
		String comparisonValue = condition.getComparisonValue();
		
		//对于计算前要先将questionValue 中的多余字符去掉
		if(questionValue==null)
		{
			// A missing answer value becomes an empty string; otherwise tabs (char 9) and carriage
			// returns (char 13) are removed and the rest is escaped so it can sit between double
			// quotes in the expression. Example: a"b becomes a\"b.
			questionValue="";
		}
		else{
			//去掉制表符和回车符
			questionValue=clearStr(clearStr(questionValue,(char)9),(char)13);
			//作为字符串常量写入表达式
			questionValue=escapeStringLiteral(questionValue);
		}		
		// Each call builds a fresh fragment; validateControlCondition concatenates the fragments
		// in condition order.
		StringBuffer conditionBuffer = new StringBuffer();
		// The link symbol joins this fragment to the previous one: and gives &&, or gives ||, and
		// any other value, normally on the first condition, adds nothing. Example: A, then B with
		// and, then C with or yield A && B || C; any other grouping must come from the stored
		// bracket text.
		if (condition.getLinkSymbol() != null
				&& "and".equals(condition.getLinkSymbol()))
		{
			conditionBuffer.append(" && ");

		} 
		else if (condition.getLinkSymbol() != null
				&& "or".equals(condition.getLinkSymbol()))
		{
			conditionBuffer.append(" || ");

		} 
		// The stored left bracket text opens the fragment and the right bracket text closes it,
		// which is how grouping across several conditions is written.
		conditionBuffer.append(StringUtil.killNull(condition.getLeftBracket()));
		if (condition.getOperator() != null
				&& condition.getOperator().equals("="))
		{// 当操作符为equal时
			// For =, both sides are first tried as BigDecimal: if both parse they compare
			// numerically, so 1.0 equals 1; if either fails, such as an empty or non-numeric
			// answer, the branch falls back to String.compareTo, where 1.0 and 1 differ.
			try {
				//如果是数字比较的话则直接将两个答案转换成大数类去比较
				new BigDecimal(questionValue);
				// In the numeric form the comparison side is written as the parsed value's
				// toString, while the answer side is written as entered.
				BigDecimal bigDecimalCompareValue = new BigDecimal(comparisonValue);
				conditionBuffer.append(" new java.math.BigDecimal(\"").append(questionValue).append("\")");
				conditionBuffer.append(".compareTo(");
				conditionBuffer.append("new java.math.BigDecimal(\"").append(
						bigDecimalCompareValue).append("\") )==0");								
			}
			catch(java.lang.NumberFormatException e)
			{
				conditionBuffer.append("\"").append(questionValue).append("\"");
				conditionBuffer.append(".compareTo(\"");
				conditionBuffer.append(comparisonValue).append("\")");
				conditionBuffer.append("==0");
			}
		} 
		else if (condition.getOperator() != null
				&& condition.getOperator().equals("<>"))
		{// 当操作符为不等时

			// 如果是数字比较的话则直接将两个答案转换成大数类去比较
			try {									
				// <> mirrors =, ending in !=0 in both the numeric and the text form.
				new BigDecimal(questionValue);
				new BigDecimal(
						comparisonValue);
				conditionBuffer.append(" new java.math.BigDecimal(\"").append(
						questionValue).append(
						"\")");
				conditionBuffer.append(".compareTo(");
				conditionBuffer.append("new java.math.BigDecimal(\"").append(
						comparisonValue).append("\") )!=0");								
			}
			catch(java.lang.NumberFormatException e)
			{
				conditionBuffer.append("\"").append(questionValue).append("\"");
				conditionBuffer.append(".compareTo(\"");
				conditionBuffer.append(comparisonValue).append("\")");
				conditionBuffer.append("!=0");
			}
			
		}
		 else if (condition.getOperator() != null&&
		condition.getOperator().equals(">"))
		 { // 当操作符为大于时
			//如果是数字比较的话则直接将两个答案转换成大数类去比较
			String converQuestionValue=questionValue;
			String converComparisonValue=comparisonValue;
			// For > the numeric form tests compareTo == 1, which holds because
			// BigDecimal.compareTo returns only -1, 0 or 1; the text form uses >0. Example: answer
			// 10 against 9 passes numerically, whereas as text 10 sorts before 9 and would fail.
			try {									
				new BigDecimal(converQuestionValue);
				new BigDecimal(
						converComparisonValue);
				conditionBuffer.append(" new java.math.BigDecimal(\"").append(
						converQuestionValue).append(
						"\")");
				conditionBuffer.append(".compareTo(");
				conditionBuffer.append("new java.math.BigDecimal(\"").append(
						converComparisonValue).append("\") )== 1");								
			}
			catch(java.lang.NumberFormatException e)
			{
				conditionBuffer.append("\"").append(converQuestionValue).append("\"");
				conditionBuffer.append(".compareTo(\"");
				conditionBuffer.append(converComparisonValue).append("\")");
				conditionBuffer.append(">0");				
			}
		
		} 
		else if (condition.getOperator() != null
				&& condition.getOperator().equals("<"))
		{ // 当操作符为小于时
			String converQuestionValue=questionValue;
			String converComparisonValue=comparisonValue;
			// < is the mirror image: compareTo == -1 for numbers and <0 for text.
			try {									
				new BigDecimal(converQuestionValue);
				new BigDecimal(
						converComparisonValue);
				conditionBuffer.append(" new java.math.BigDecimal(\"").append(
						converQuestionValue).append("\")");
				conditionBuffer.append(".compareTo(");
				conditionBuffer.append("new java.math.BigDecimal(\"").append(
						converComparisonValue).append("\") )== -1");								
			}
			catch(java.lang.NumberFormatException e)
			{
				conditionBuffer.append("\"").append(converQuestionValue).append("\"");
				conditionBuffer.append(".compareTo(\"");
				conditionBuffer.append(converComparisonValue).append("\")");
				conditionBuffer.append("<0");
			}
			
	
		} 
		else if (condition.getOperator() != null
				&& condition.getOperator().equals(">="))
		{// 当操作符为大于等于时
			String converQuestionValue=questionValue;
			String converComparisonValue=comparisonValue;
			// Greater-or-equal is written as a parenthesised pair of tests, greater than or equal
			// to, so compareTo appears twice in the expression; the text fallback is built the
			// same way from ==0 and >0.
			try {									
				//转成大数字类进行比较
				new BigDecimal(converQuestionValue);
				new BigDecimal(
						converComparisonValue);
				conditionBuffer.append("(");
				conditionBuffer.append(" new java.math.BigDecimal(\"").append(
						converQuestionValue).append("\")");
				conditionBuffer.append(".compareTo(");
				conditionBuffer.append("new java.math.BigDecimal(\"").append(
						converComparisonValue).append("\") )== 1");
				conditionBuffer.append(" || ");
				conditionBuffer.append(" new java.math.BigDecimal(\"").append(
						converQuestionValue).append("\")");
				conditionBuffer.append(".compareTo(");
				conditionBuffer.append("new java.math.BigDecimal(\"").append(
						converComparisonValue).append("\") )== 0");
				conditionBuffer.append(")");								
			}
			catch(java.lang.NumberFormatException e)
			{
				conditionBuffer.append("( \"").append(converQuestionValue).append("\"");
				conditionBuffer.append(".compareTo(\"");
				conditionBuffer.append(converComparisonValue).append("\")");
				conditionBuffer.append("==0 ");
				conditionBuffer.append("||");
				conditionBuffer.append("\"").append(converQuestionValue).append("\"");
				conditionBuffer.append(".compareTo(\"");
				conditionBuffer.append(converComparisonValue).append("\")");
				conditionBuffer.append(">0) ");	
			}
		
			
		} 
		else if (condition.getOperator() != null
				&& condition.getOperator().equals("<="))
		{// 当操作符为小于等于时
			String converQuestionValue=questionValue;
			String converComparisonValue=comparisonValue;
			// Same two-test form as >=, with -1 in place of 1 and <0 in the text fallback.
			try {												
				//如果是数字的话那么转换成大数字再进行比较
				new BigDecimal(converQuestionValue);
				new BigDecimal(
						converComparisonValue);
				conditionBuffer.append("(");
				conditionBuffer.append(" new java.math.BigDecimal(\"").append(
						converQuestionValue).append("\")");
				conditionBuffer.append(".compareTo(");
				conditionBuffer.append("new java.math.BigDecimal(\"").append(
						converComparisonValue).append("\") )== -1");
				conditionBuffer.append(" || ");
				conditionBuffer.append(" new java.math.BigDecimal(\"").append(
						converQuestionValue).append("\")");
				conditionBuffer.append(".compareTo(");
				conditionBuffer.append("new java.math.BigDecimal(\"").append(
						converComparisonValue).append("\") )== 0");
				conditionBuffer.append(")");								
			}
			catch(java.lang.NumberFormatException e)
			{
				conditionBuffer.append("(\"").append(converQuestionValue).append("\"");
				conditionBuffer.append(".compareTo(\"");
				conditionBuffer.append(converComparisonValue).append("\")");
				conditionBuffer.append("==0 ");
				conditionBuffer.append("||");
				conditionBuffer.append("\"").append(converQuestionValue).append("\"");
				conditionBuffer.append(".compareTo(\"");
				conditionBuffer.append(converComparisonValue).append("\")");
				conditionBuffer.append("<0 )");	
			}
			
				
		} 
		else if (condition.getOperator() != null
				&& condition.getOperator().equals("like"))
		{// 当操作符为like时

			// like never parses numbers; the comparison value is split on ; and the fragment is
			// true when the answer text contains any part. Example: value A;B against answer B;C
			// gives ("B;C".indexOf("A")>-1 || "B;C".indexOf("B")>-1), which is true.
			String comparisionValue = condition.getComparisonValue();
			String []comparisionValues=null;
			//不能再将comparisionValue 转换成大数字，因为如果像001之类的就会去掉前边的0
			if(comparisionValue!=null)
			{
				comparisionValues=comparisionValue.split(";");				
			}
			if(comparisionValues!=null&&comparisionValues.length>0)
			{
				conditionBuffer.append("(");
				for(int k=0;k<comparisionValues.length;k++)
				{
				//如果不为第一个遍历的化那么直接加上||号
				if(k>0)
				{
					conditionBuffer.append(" || ");
				}
				conditionBuffer.append("\"").append(questionValue).append("\"");
				conditionBuffer.append(".indexOf(\"");
				conditionBuffer.append(comparisionValues[k]).append("\")");
				conditionBuffer.append(">-1");
			  }
				conditionBuffer.append(")");
		}
			else{
				conditionBuffer.append("\"").append(questionValue).append("\"");
				conditionBuffer.append(".indexOf(\"");
				conditionBuffer.append(comparisionValue).append("\")");
				conditionBuffer.append(">-1");			
			}
		
		} 
		else if (condition.getOperator() != null
				&& condition.getOperator().equals("not like"))
		{// 当操作符为not like时

			// not like requires every part to be absent, joining ==-1 tests with &&. Example:
			// value A;B is true against answer C and false against answer xB.
			String comparisionValue = condition.getComparisonValue();
			String []comparisionValues=null;
			//不能再将comparisionValue 转换成大数字，因为如果像001之类的就会去掉前边的0
			if(comparisionValue!=null)
			{
				comparisionValues=comparisionValue.split(";");				
			}
			if(comparisionValues!=null&&comparisionValues.length>0)
			{
				conditionBuffer.append("(");
				for(int k=0;k<comparisionValues.length;k++)
				{
				//如果不为第一个遍历的化那么直接加上&&号
				if(k>0)
				{
					conditionBuffer.append(" && ");
				}
				conditionBuffer.append("\"").append(questionValue).append("\"");
				conditionBuffer.append(".indexOf(\"");
				conditionBuffer.append(comparisionValues[k]).append("\")");
				conditionBuffer.append("==-1");
			  }
				conditionBuffer.append(")");
		}
		else{
				// As with like, only a null comparison value lands here, and the searched text is
				// then the word null.
				conditionBuffer.append("\"").append(questionValue).append("\"");
				conditionBuffer.append(".indexOf(\"");
				conditionBuffer.append(comparisionValue).append("\")");
				conditionBuffer.append("==-1");				
			}
			
		} 
		else if (condition.getOperator() != null
				&& condition.getOperator().equals("is null"))
		{// 当操作符为null时

			
			// is null ignores the comparison value and is true when the cleaned answer is empty or
			// is the literal text null; on the path through getAnswerValueStr that text is already
			// mapped to empty.
			conditionBuffer.append("(");
			conditionBuffer.append("\"\"").append(".equals(\"").append(questionValue).append("\")");
			conditionBuffer.append(" || ");
			conditionBuffer.append("\"null\".equals(\"").append(questionValue).append("\")");
			conditionBuffer.append(")");		
		} 
		else if (condition.getOperator() != null
				&& condition.getOperator().equals("is not null"))
		{// 当操作符为not null时

			// is not null is the exact negation: the answer is neither empty nor the text null.
			conditionBuffer.append("(");
			conditionBuffer.append("!\"\"").append(".equals(\"").append(questionValue).append("\")");
			conditionBuffer.append(" && ");
			conditionBuffer.append("!\"null\".equals(\"").append(questionValue).append("\")");
			conditionBuffer.append(")");
		}

		// An operator matched by none of the branches adds no test, leaving only the link symbol
		// and bracket text in the fragment.
		conditionBuffer.append(StringUtil.killNull(condition.getRightBracket()));

		return conditionBuffer;
	}

	/**
	 * Turns a ;-separated list of option ids into the matching option values of the question, in
	 * the same order. Blank, prompt and Multi_Item questions, unknown questions, questions without
	 * options and null input come back unchanged. An id with no matching option leaves an empty
	 * slot: ids o1;x;o3, where o1 and o3 carry values A and C, give A;;C.
	 */
	private String converOptionidStr2OptionvalueStr(String questionId,
			String optionidStr)
	{
		// 判断optionidStr是否为空
		if (optionidStr == null)
		{
			return optionidStr;
		}
		QuestionManager questionManager = (QuestionManager) DefaultBeanFactory
				.getBean("script.questionManager");
		// 获取题目定义

		Question question = questionManager.getQuestionLazy(questionId);
		if (question == null)
		{
			return optionidStr;
		}
		// 文本型,提示型,多项型返回原值
		if (question != null && ("blank"
				.equals(question.getQuestionType()) || "prompt"
				.equals(question.getQuestionType()) || "Multi_Item"
				.equals(question.getQuestionType())))
		{
			return optionidStr;
		}
		List options = question.getQuestionOptions();

		// 判断option是否为空
		if (options == null || options.size() <= 0)
		{
			return optionidStr;
		}
		String[] optionids = optionidStr.split(";");
		// 判断题目值是否为空
		if (optionids == null || optionids.length <= 0)
		{
			return optionidStr;
		}
		String optionValue = "";
		// 遍历 optionids
		for (int i = 0; i < optionids.length; i++)
		{
			// The separator goes before every element after the first, whether or not the previous
			// id found an option.
			if (i > 0)
			{
				optionValue += ";";
			}
			// 遍历 题目 选项
			for (int j = 0; j < options.size(); j++)
			{
				QuestionOption option = (QuestionOption) options.get(j);
				// Linear scan over the options for each id; the first option with an equal id
				// supplies the value.
				if (option != null && option.getOptionId().equals(optionids[i]))
				{
					optionValue += option.getOptionValue();
					break;
				}

			}
		}
		return optionValue;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.ScriptExecuteManager#getNextQuestion(java.lang.String,
	 *      com.caltavex.service.script.model.Answer, java.lang.String, java.lang.String)
	 */
	public Question getNextQuestion(String callRecordId,Answer currentAnswer, String scriptId,
			String currentQuestionId) throws ScriptException
	{
		// question stays null until a control or the sequence supplies one; null at the end of the
		// method means the script has ended.
		Question question = null;
		QuestionManager questionManager = (QuestionManager) DefaultBeanFactory
				.getBean("script.questionManager");

		// 去数据库中查找当前问题的控制对象
		List controls = this.getScriptControls(scriptId, currentQuestionId);
		// 遍历问题控制对象集合
		if (controls != null && controls.size() > 0)
		{

			for (int i = 0; i < controls.size(); i++)
			{
				ScriptControl control = (ScriptControl) controls.get(i);

				// 如果控制验证问题ID不为空的话
				if (control.getValidateQuestionId() != null
						&& control.getValidateQuestionId().equals(
								currentQuestionId))
				{
					// 刷选出符合当前问题的控制集合
					// 进行逻辑控制
					Question nextQuestion =null;
					// A ScriptException whose message is exactly 结束访问 ends the call at once with
					// null; any other ScriptException from this control is swallowed and leaves
					// nextQuestion null, so the loop goes on to the next control.
					try{
					nextQuestion = execControl(callRecordId,currentAnswer,control);
					}catch(ScriptException e)
					{
						if("结束访问".equals(e.getMessage()))
						{
							return null;
						}
					}
					// There is no break: every control is tried, and a later control that yields a
					// question replaces what an earlier one chose, so the last yielding control in
					// sequence order decides.
					if (nextQuestion != null)
					{
						// A chosen question whose isValid is not 1 is passed over: the script
						// continues with the question that follows the current one in sequence, or
						// ends if the current one is last.
						if (nextQuestion.getIsValid().equals("1"))
						{
							question = nextQuestion;
						} 
						else
						{
						
							// 先判断当前的问题是否是最后一个问题,如果是,则终止执行脚本
							if (questionManager.isLastQuestion(scriptId,
									currentQuestionId))
							{
								return null;
							}							
							 
							question = questionManager.getNextQuestion(scriptId, currentQuestionId);		
						}
					}					
				}
			}
		}

		// 如果问题为空,继续获取下一个问题
		if (question == null)
		{
			// 先判断当前的问题是否是最后一个问题,如果是,则终止执行脚本
			if (questionManager.isLastQuestion(scriptId, currentQuestionId))
			{
				return null;
			}
			// The question manager may report the end through a ScriptException with the message
			// 当前问题是最后一个问题, which is read as the end of the script; any other failure is rethrown
			// with a fixed message.
			try
			{
				question = questionManager.getNextQuestion(scriptId,
						currentQuestionId);
			} catch (ScriptException e)
			{
				if( "当前问题是最后一个问题".equals(e.getMessage()))
				{
					return null;
				}
				else{
					throw new ScriptException("取得下一个话题为空！");
				}

			}catch (Exception e)
			{
				throw new ScriptException("取得下一个话题为空！");
			}
			
		}
		try {
			// The audit entry is written only when the method reaches its normal end, not on the
			// early returns that end the script.
			OperationLogUtil.log(CallRecord.class, callRecordId,
					"script.run.next", "得到当前访问脚本的下一个话题");// 操作日志搜集
		} catch (Exception e) {
			logger.error(e);;
		}

		return question;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.ScriptExecuteManager#execControlOnStop(com.caltavex.service.script.model.CallRecord,
	 *      java.lang.String, java.lang.String)
	 */
	public void execControlOnStop(CallRecord callRecord, String scriptId,
			String currentQuestionId) throws ScriptException
	{
		// Runs when the script stops at the current question: every control on it whose action is
		// setResultCode and whose desValue is non-empty writes that value into calledResult and
		// saves the record. With several such controls each save happens in turn, so the last one
		// in sequence order is what remains.
		List controls = this.getScriptControls(scriptId, currentQuestionId);
		// 遍历问题控制对象集合
		if (controls != null && controls.size() > 0)
		{
			// 遍历问题控制对象获取当前控制对象
			for (int i = 0; i < controls.size(); i++)
			{
				ScriptControl control = (ScriptControl) controls.get(i);
				// 如果控制验证问题ID不为空的话
				if (control != null
						&& control.getValidateQuestionId() != null
						&& control.getValidateQuestionId().equals(
								currentQuestionId))
				{
					String calledResult = control.getDesValue();
					// 如果设置控制的操作为设置访问结果代码
					if (calledResult != null
							&& !calledResult.equals("")
							&& control.getControlAction().equals(
									"setResultCode")
							&& callRecord != null)
					{
						callRecord.setCalledResult(calledResult);
						// 执行操作
						this.getCallRecordDao().updateCallRecord(callRecord);
					}
				}
			}
		}
		try {
			// The stop is audit-logged whether or not any control applied.
			OperationLogUtil.log(CallRecord.class, callRecord
					.getCallRecordId(),
					"script.run.stop.setCallResult", "脚本停止设置访问结果");// 操作日志搜集
		} catch (Exception e) {
			logger.error(e);
		}

	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.ScriptExecuteManager#getCallRecord(java.lang.String)
	 */
	public CallRecord getCallRecord(String callRecordId)
			throws ScriptException
	{
		return callRecordDao.getCallRecord(callRecordId);
	}

	/**
	 * @see com.caltavex.service.script.service.ScriptExecuteManager#getCallRecordLazy(java.lang.String)
	 */
	public CallRecord getCallRecordLazy(String callRecordId)
			throws ScriptException
	{
		// Returns the record with its answers collection already loaded; execControl hands such a
		// record to the action helper.
		CallRecord callRecord=this.getCallRecord(callRecordId);
		try
		{
			Hibernate.initialize(callRecord.getAnswers());
		}catch(HibernateException e)
		{
			throw new ScriptException(e);
		}
		return callRecord;
	}
	
	
	/**
	 * 通过拜访记录数据层提供的方法，最终形成可供UI层使用的List,其中List存储的为CallRecord对象
	 */
	public List getCallRecordLazyByCalledObject(String domainValue,String calledObject)throws ScriptException
	{
		StringBuffer hql = new StringBuffer();
		// domainType and calledObjectType are fixed to project and sample inside the query text,
		// while the domain value and called object are bound as parameters.
		hql.append("from CallRecord callRecord where callRecord.domainType='");
		hql.append("project").append("'");
		hql.append(" and callRecord.domainValue=?");
		hql.append(" and callRecord.calledObjectType='");
		hql.append("sample").append("'");	
		hql.append(" and callRecord.calledObject=?");
		// The result is always a new mutable list, empty when nothing matches, so callers never
		// receive null.
		List callRecordList=new ArrayList(Collections.EMPTY_LIST);
		//通过数据成中的方法查询出结果集
		List list = this.find(hql.toString(), new Object[]{domainValue, calledObject},
				new Type[]{Hibernate.STRING, Hibernate.STRING});		
		if(list!=null&&list.size()>0)
		{			
			CallRecord callRecord=null;
			Iterator it=list.iterator();
			while(it.hasNext())
			{
				callRecord=(CallRecord)it.next();
				//对拜访记录进行惰性初始化
				try
				{
					// Each record's answers are loaded before it is added; a load failure aborts
					// the whole call with ScriptException.
					Hibernate.initialize(callRecord.getAnswers());
				}catch(HibernateException e)
				{
					throw new ScriptException(e);
				}
				callRecordList.add(callRecord);
			}
		}
		
		return callRecordList;
		
	}
	
	

	/**
	 * @see com.caltavex.service.script.service.ScriptExecuteManager#getFirstQuestion(java.lang.String)
	 */
	public Question getFirstQuestion(String scriptId) throws ScriptException
	{

		StringBuffer hql = new StringBuffer();

		// The first question is the valid top-level question with the lowest sequenceNo; top-level
		// means parentQuestionId is null or the text 0, so child questions of a multi-item
		// question are never picked. Returns null when the script has no such question.
		hql.append("from Question as question ");
		hql
				.append(" where (question.parentQuestionId is null or question.parentQuestionId='0')");
		hql.append(" and  question.scriptId=?");
		hql.append(" and question.isValid='1'");
		hql.append(" order  by question.sequenceNo asc");

		List list = find(hql.toString(), scriptId, Hibernate.STRING);

		if (list != null && list.size() > 0)
		{
			Question question = (Question) list.get(0);
			try{
				//初始化该问题的选项、验证规则和子问题
				Hibernate.initialize(question.getQuestionOptions());
				Hibernate.initialize(question.getQuestionValidateRules());
				Hibernate.initialize(question.getChildQuestions());
				
				//如果第一个问题是Multi_Item问题,那么初始化它的子问题
				if(question.getChildQuestions()!=null&&question.getChildQuestions().size()>0)
				{
					for(int i=0;i<question.getChildQuestions().size();i++)
					{
						Question childQuestion=(Question)question.getChildQuestions().get(i);
						Hibernate.initialize(childQuestion.getQuestionOptions());
						Hibernate.initialize(childQuestion.getQuestionValidateRules());
					}
					// This early return gives the same object as the final return; both paths end
					// after the same loading.
					return question;
				}
			}catch(net.sf.hibernate.HibernateException e)
			{
				throw new ScriptException(e.getMessage(),e);
			}
			
			return question;
		} else
		{
			return null;
		}
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.ScriptExecuteManager#countCallRecordBySelectTime(com.caltavex.service.script.service.QueryCondition, int, int)
	 */
	public VOResult countCallRecordBySelectTime(QueryCondition queryCondition, int currentPage, int rows)
			throws ScriptException
	{
		// Paged per-option answer counts for the script's single and multiple choice questions.
		// The condition must be a CallRecordMonitorCondition; its field map supplies script id,
		// domain type and value, and optional end-time bounds under fixed keys.
		CallRecordMonitorCondition conditon=(CallRecordMonitorCondition)queryCondition;
        Integer count = new Integer(0);
        Map conditonMap=conditon.getFields();
        String scriptId = (String) conditonMap.get("callRecord.scriptId");
        String domainValue = (String) conditonMap.get("callRecord.domainValue");
        String domainType = (String) conditonMap.get("callRecord.domainType");
        //获取问题列表的总记录数
        StringBuffer cHql = new StringBuffer();
        // Total number of choice questions, used as the row count of the returned page; a null
        // list leaves it at 0. Values inlined in quotes pass through escapeHqlLiteral, which
        // doubles single quotes.
        cHql.append("select count(*) from Question as question where question.scriptId='").append(escapeHqlLiteral(scriptId)).
        append("' and (question.questionType='").append("Single_choice").
         append("' or question.questionType='").append("Multi_choice").append("' )");
        List clist=this.findAllList(cHql.toString());
        if(clist==null)
        {
        	count = new Integer(0);
        }
        else{
        	count=(Integer)clist.get(0);
        }
        //获取问题列表
        StringBuffer hql = new StringBuffer();
        hql.append("from Question as question where question.scriptId='").append(escapeHqlLiteral(scriptId)).
        append("' and (question.questionType='").append("Single_choice").
         append("' or question.questionType='").append("Multi_choice").
        append("' ) order by question.questionCode asc "); 
        
       // 先通过scriptId,获取问题列表
        List queryResult = new ArrayList();
        
        // The same question set ordered by questionCode, cut down to the requested page by the
        // paging helper.
        VOResult questionResult = findPageResult(hql.toString(),currentPage,rows);
                
        Collection questions = questionResult.getResult();        
		Iterator iter = questions.iterator();
		//根据scriptId和domainType,domainValue以及问题列表中的optionValue进行count
		int maxNum=0;
		while (iter.hasNext()) {
			Question question = (Question) iter.next();
	    	Map  questionMap=new HashMap();
	    	Map  resultMap=new HashMap();
	    	
	    	//通过延迟初始化获取选项集合
	    	try{
	    	  Hibernate.initialize(question.getQuestionOptions());
	    	}
	    	catch(HibernateException e)
	    	{
	    		throw new ScriptException(e);
	    	}
	    	//存储选项的最大数量
	    	if(question.getQuestionOptions()!=null&&question.getQuestionOptions().size()>maxNum)
	    	{
	    		// maxNum is a running maximum over the rows seen so far, not over the whole page:
	    		// option counts 3, 5, 2 give maxOptionSize 3, 5, 5, so only the last row holds the
	    		// page maximum.
	    		maxNum=question.getQuestionOptions().size();
	    	}
	    	
	    	questionMap.put("question", question);
	    	//作为报表最大选项数使用
	    	questionMap.put("maxOptionSize", new Integer(maxNum));
	    	
	    	//将选项值作为输入的sql文中的参数,统计出在拜访记录题目结果表中出现的次统计，如果某个选项未进行选择的话就统计出0
	    	List options=question.getQuestionOptions();
	    	if(options!=null&&options.size()>0)
	    	{
	    		for(int k=0;k<options.size();k++)
	    		{
	    			QuestionOption questionOption=(QuestionOption)options.get(k);
	    			String optionValue=questionOption.getOptionValue();
	    			
	    			// One count query per option: call records of the given domain and script that
	    			// hold an answer to this question whose content equals this option's value
	    			// exactly.
	    			StringBuffer countHql= new StringBuffer();
	    			//将CallRecord 和Answer,QuestionOption进行联合查询
	    			 countHql.append("select count(*) from CallRecord as callRecord,Answer as answer ,QuestionOption as option where callRecord.callRecordId=answer.callRecordId and  answer.questionId=option.questionId and answer.answerContent=option.optionValue and option.optionValue=? and callRecord.domainType=? and callRecord.domainValue=? and callRecord.scriptId=? and option.questionId=?");
	    			 //追加起止时间的条件
					 if (conditonMap.get("callRecord.endDateB") != null)
					 {
						  //between
						  countHql.append(" and ").append("callRecord.endTime").append(">='").append(escapeHqlLiteral(conditonMap.get("callRecord.endDateB"))).append("'");					  
					 }
					 // The lower bound is used as given, while the upper bound gets 23:59:59
					 // appended so a date-only value covers that whole day. endTime is compared as
					 // text, which orders correctly for the yyyy-MM-dd HH:mm:ss form written by
					 // finishCallRecord.
					 if (conditonMap.get("callRecord.endDateE") != null)
					 {
						 //between
						  countHql.append(" and ").append("callRecord.endTime").append("<='").append(escapeHqlLiteral(conditonMap.get("callRecord.endDateE"))).append(" 23:59:59").append("'");					  
					 }
										 
	    			 List list=find(countHql.toString(),new Object[]{optionValue,domainType,domainValue,scriptId,questionOption.getQuestionId()},
	    					 new Type[]{Hibernate.STRING,Hibernate.STRING,Hibernate.STRING,Hibernate.STRING,Hibernate.STRING});
	    			 
	    			 // The result map is keyed by option id with the count as a string; an option
	    			 // nobody chose gets 0 because count(*) returns one row even when nothing
	    			 // matches.
	    			 int answerCount=0;
	    			 if(list!=null)
	    			 {
	    				 answerCount=((Integer)list.get(0)).intValue();
	    				 resultMap.put(questionOption.getOptionId(),String.valueOf(answerCount));
	    			 }
	    			 
	    			
	    		}
	    	}
	    	// Each row is a map with question, maxOptionSize and result entries.
	    	questionMap.put("result", resultMap);
	    	queryResult.add(questionMap);

		}
		
		 // The page carries the total choice-question count, not the number of rows built here.
		 VOResult voResult=new VOResult(queryResult,count.intValue());
			 voResult.setPageSize(rows);
			 voResult.setBeginPage(currentPage);
		
        return voResult;
		
	}
	public List countCallRecordBySelectTime(QueryCondition queryCondition)
    throws ScriptException
	{
		// Unpaged variant: the same rows for every choice question of the script, returned as a
		// plain list with no total count.
		CallRecordMonitorCondition conditon=(CallRecordMonitorCondition)queryCondition;
		Map conditonMap=conditon.getFields();
		String scriptId = (String) conditonMap.get("callRecord.scriptId");
        String domainValue = (String) conditonMap.get("callRecord.domainValue");
        String domainType = (String) conditonMap.get("callRecord.domainType");
        StringBuffer hql = new StringBuffer();
        hql.append("from Question as question where question.scriptId='").append(escapeHqlLiteral(scriptId)).
        append("' and (question.questionType='").append("Single_choice").
         append("' or question.questionType='").append("Multi_choice").
        append("' ) order by question.questionCode asc ");   
        List queryResult = new ArrayList();
        // All questions are read at once; each row is then built exactly as in the paged version.
        List questions=this.findAllList(hql.toString());
        Iterator iter = questions.iterator();
		int maxNum=0;
		while (iter.hasNext()) {
			Question question = (Question) iter.next();
	    	Map  questionMap=new HashMap();
	    	Map  resultMap=new HashMap();
	    	
	    	//通过延迟初始化获取选项集合
	    	try{
	    	  Hibernate.initialize(question.getQuestionOptions());
	    	}
	    	catch(HibernateException e)
	    	{
	    		throw new ScriptException(e);
	    	}
	    	//存储选项的最大数量
	    	if(question.getQuestionOptions()!=null&&question.getQuestionOptions().size()>maxNum)
	    	{
	    		maxNum=question.getQuestionOptions().size();
	    	}
	    	
	    	questionMap.put("question", question);
	    	//作为报表最大选项数使用
	    	questionMap.put("maxOptionSize", new Integer(maxNum));
	    	
	    	//将选项值作为输入的sql文中的参数,统计出在拜访记录题目结果表中出现的次统计，如果某个选项未进行选择的话就统计出0
	    	List options=question.getQuestionOptions();
	    	if(options!=null&&options.size()>0)
	    	{
	    		for(int k=0;k<options.size();k++)
	    		{
	    			QuestionOption questionOption=(QuestionOption)options.get(k);
	    			String optionValue=questionOption.getOptionValue();
	    			
	    			StringBuffer countHql= new StringBuffer();
	    			//将CallRecord 和Answer,QuestionOption进行联合查询
	    			 countHql.append("select count(*) from CallRecord as callRecord,Answer as answer ,QuestionOption as option where callRecord.callRecordId=answer.callRecordId and  answer.questionId=option.questionId and answer.answerContent=option.optionValue and option.optionValue=? and callRecord.domainType=? and callRecord.domainValue=? and callRecord.scriptId=? and option.questionId=?");
	    			 //追加起止时间的条件
					 if (conditonMap.get("callRecord.endDateB") != null)
					 {
						  //between
						  countHql.append(" and ").append("callRecord.endTime").append(">='").append(escapeHqlLiteral(conditonMap.get("callRecord.endDateB"))).append("'");					  
					 }
					 if (conditonMap.get("callRecord.endDateE") != null)
					 {
						 //between
						  countHql.append(" and ").append("callRecord.endTime").append("<='").append(escapeHqlLiteral(conditonMap.get("callRecord.endDateE"))).append(" 23:59:59").append("'");					  
					 }
										 
	    			 List list=find(countHql.toString(),new Object[]{optionValue,domainType,domainValue,scriptId,questionOption.getQuestionId()},
	    					 new Type[]{Hibernate.STRING,Hibernate.STRING,Hibernate.STRING,Hibernate.STRING,Hibernate.STRING});
	    			 
	    			 int answerCount=0;
	    			 if(list!=null)
	    			 {
	    				 answerCount=((Integer)list.get(0)).intValue();
	    				 resultMap.put(questionOption.getOptionId(),String.valueOf(answerCount));
	    			 }
	    			 
	    			
	    		}
	    	}
	    	questionMap.put("result", resultMap);
	    	queryResult.add(questionMap);

		}
   
 	   return queryResult;
	}
	/**
	 * (non-Javadoc)
	 * 
	 * @see com.caltavex.service.script.service.ScriptExecuteManager#countCallRecordByMarkValue(com.caltavex.service.script.service.QueryCondition, int, int)
	 */
	public VOResult countCallRecordByMarkValue(QueryCondition queryCondition,int currentPage,int rows)
			throws ScriptException
	{
		// Paged mark-value totals for every question of the script except Multi_Item ones; the
		// count and page queries share the same filter, so the page total matches the rows that
		// can appear.
		CallRecordMonitorCondition conditon=(CallRecordMonitorCondition)queryCondition;
        Integer count = new Integer(0);
        Map conditonMap = conditon.getFields();
        String scriptId = (String) conditonMap.get("callRecord.scriptId");
        String domainValue = (String) conditonMap.get("callRecord.domainValue");
        String domainType = (String) conditonMap.get("callRecord.domainType");
        // 获取问题列表的总记录数
        StringBuffer cHql = new StringBuffer();
        cHql.append("select count(*) from Question as question where question.scriptId='").append(escapeHqlLiteral(scriptId)).append("' and question.questionType<>'").append("Multi_Item").append("'");
        List clist = this.findAllList(cHql.toString());
        if (clist == null)
        {
            count = new Integer(0);
        } else
        {
            count = (Integer) clist.get(0);
        }
        // 获取问题列表
        StringBuffer hql = new StringBuffer();
        hql.append("from Question as question where question.scriptId='").append(escapeHqlLiteral(scriptId)).append("' and question.questionType<>'").append("Multi_Item").append("'  order by question.questionCode asc");
        // 先通过scriptId,获取问题列表
        List queryResult = new ArrayList();

        VOResult questionResult = findPageResult(hql.toString(),currentPage,rows);

        Collection questions = questionResult.getResult();
        Iterator iter = questions.iterator();

        // 根据scriptId和domainType,domainValue以及问题列表中的optionValue进行count
        int maxNum=0;
		while (iter.hasNext()) {
			Question question = (Question) iter.next();
	    	Map  questionMap=new HashMap();
	    	Map  resultMap=new HashMap();
	    	//获取文本型题目的分值
			if(question.getQuestionType().equals("blank"))
			{
				questionMap.put("question", question);
				//通计算该题目对于的分值
	    			StringBuffer countHql= new StringBuffer();
	    			//对于文本型来说，暂时只统计出分值
	    			 countHql.append("select SUM(question.markValue) from CallRecord as callRecord,Answer as answer ,Question as question where callRecord.callRecordId=answer.callRecordId and answer.questionId=question.questionId and callRecord.domainType=? and callRecord.domainValue=? and callRecord.scriptId=? and question.questionId=?");
	    			 //追加起止时间的条件
					 if (conditonMap.get("callRecord.endDateB") != null)
					 {
						  //between
						  countHql.append(" and ").append("callRecord.endTime").append(">='").append(escapeHqlLiteral(conditonMap.get("callRecord.endDateB"))).append("'");					  
					 }
					 if (conditonMap.get("callRecord.endDateE") != null)
					 {
						 //between
						  countHql.append(" and ").append("callRecord.endTime").append("<='").append(escapeHqlLiteral(conditonMap.get("callRecord.endDateE"))).append(" 23:59:59").append("'");					  
					 }										 
					 List list=find(countHql.toString(),new Object[]{domainType,domainValue,scriptId,question.getQuestionId()},
	    					 new Type[]{Hibernate.STRING,Hibernate.STRING,Hibernate.STRING,Hibernate.STRING});	    			 
					 // SUM over no rows returns a single null, which is reported as 0.
					 int answerMarkValue=0;
	    			 if(list!=null)
	    			 {
	    				 //注意list中可能返回null
	    				 if(list.get(0)!=null)
	    				 {
	    					 answerMarkValue=((Integer)list.get(0)).intValue();
	    				 }
	    				 else{
	    					 answerMarkValue=0; 
	    				 }
	    				 resultMap.put(question.getQuestionId(),String.valueOf(answerMarkValue));
	    			 }
	    			 // Blank rows record the running maximum reached so far without changing it.
	    			 questionMap.put("maxOptionSize", new Integer(maxNum));	    		
			}
			//获取选择型题目的分值
			else if(question.getQuestionType().equals("Multi_choice")||question.getQuestionType().equals("Single_choice"))
			{
				// 通过延迟初始化获取选项集合
		    	try{
		    	  // Choice questions sum option.markValue over answers whose content equals each
		    	  // option's value, so each option reports its mark times its selection count,
		    	  // keyed by option id.
		    	  Hibernate.initialize(question.getQuestionOptions());
		    	}
		    	catch(HibernateException e)
		    	{
		    		throw new ScriptException(e);
		    	}
		    	//存储选项的最大数量
		    	if(question.getQuestionOptions()!=null&&question.getQuestionOptions().size()>maxNum)
		    	{
		    		maxNum=question.getQuestionOptions().size();
		    	}
		    	
		    	questionMap.put("question", question);
		    	//作为报表最大选项数使用
		    	questionMap.put("maxOptionSize", new Integer(maxNum));
		    	
		    	//将选项值作为输入的sql文中的参数,统计出在拜访记录题目结果表中出现的次统计，如果某个选项未进行选择的话就统计出0
		    	List options=question.getQuestionOptions();
		    	if(options!=null&&options.size()>0)
		    	{
		    		for(int k=0;k<options.size();k++)
		    		{
		    			QuestionOption questionOption=(QuestionOption)options.get(k);
		    			String optionValue=questionOption.getOptionValue();
		    			
		    			StringBuffer countHql= new StringBuffer();
		    			//对于选择型题目来说，统计选项的分值
		    			 countHql.append("select SUM(option.markValue) from CallRecord as callRecord,Answer as answer ,QuestionOption as option where callRecord.callRecordId=answer.callRecordId and  answer.questionId=option.questionId and answer.answerContent=option.optionValue and option.optionValue=? and callRecord.domainType=? and callRecord.domainValue=? and callRecord.scriptId=? and option.questionId=?");
		    			 //追加起止时间的条件
						 if (conditonMap.get("callRecord.endDateB") != null)
						 {
							  //between
							  countHql.append(" and ").append("callRecord.endTime").append(">='").append(escapeHqlLiteral(conditonMap.get("callRecord.endDateB"))).append("'");					  
						 }
						 if (conditonMap.get("callRecord.endDateE") != null)
						 {
							 //between
							  countHql.append(" and ").append("callRecord.endTime").append("<='").append(escapeHqlLiteral(conditonMap.get("callRecord.endDateE"))).append(" 23:59:59").append("'");					  
						 }
											 
		    			 List list=find(countHql.toString(),new Object[]{optionValue,domainType,domainValue,scriptId,questionOption.getQuestionId()},
		    					 new Type[]{Hibernate.STRING,Hibernate.STRING,Hibernate.STRING,Hibernate.STRING,Hibernate.STRING});
		    			 
		    			 int answerCount=0;
		    			 if(list!=null)
		    			 {
		    				 //注意list中可能返回null
		    				 if(list.get(0)!=null)
		    				 {
		    					 answerCount=((Integer)list.get(0)).intValue();
		    				 }
		    				 else{
		    					 answerCount=0; 
		    				 }
		    				 resultMap.put(questionOption.getOptionId(),String.valueOf(answerCount));
		    			 }
		    			 
		    			
		    		}
		    	}
			}
			
							    	
	    	// Questions of any other type, such as prompt, still get a row, but with only an empty
	    	// result map and no question or maxOptionSize entry.
	    	questionMap.put("result", resultMap);
	    	queryResult.add(questionMap);
		}
		
		
		 VOResult voResult=new VOResult(queryResult,count.intValue());
		 voResult.setPageSize(rows);
		 voResult.setBeginPage(currentPage);
	
	    return voResult;
		
	}
	
	 public List countCallRecordByMarkValue(QueryCondition queryCondition)
     		throws ScriptException
	 {
			// Unpaged variant of the mark-value report that returns only the row list.
			CallRecordMonitorCondition conditon=(CallRecordMonitorCondition)queryCondition;
	        Integer count = new Integer(0);
	        Map conditonMap = conditon.getFields();
	        String scriptId = (String) conditonMap.get("callRecord.scriptId");
	        String domainValue = (String) conditonMap.get("callRecord.domainValue");
	        String domainType = (String) conditonMap.get("callRecord.domainType");
	        // 获取问题列表的总记录数
	        StringBuffer cHql = new StringBuffer();
	        cHql.append("select count(*) from Question as question where question.scriptId='").append(escapeHqlLiteral(scriptId)).append("' and question.questionType<>'").append("Multi_Item").append("'");
	        List clist = this.findAllList(cHql.toString());
	        if (clist != null)
	        {
	            count = (Integer) clist.get(0);
	        } 
	        // 获取问题列表
	        StringBuffer hql = new StringBuffer();
	        hql.append("from Question as question where question.scriptId='").append(escapeHqlLiteral(scriptId)).append("' and question.questionType<>'").append("Multi_Item").append("'  order by question.questionCode asc");
	       // 先通过scriptId,获取问题列表
	        List queryResult = new ArrayList();

	        // All matching questions in questionCode order; each row is built exactly as in the
	        // paged version.
	        List questions=this.findAllList(hql.toString());
	    
	        Iterator iter = questions.iterator();
	       // 根据scriptId和domainType,domainValue以及问题列表中的optionValue进行count
	       int maxNum=0;
			while (iter.hasNext()) {
				Question question = (Question) iter.next();
		    	Map  questionMap=new HashMap();
		    	Map  resultMap=new HashMap();
		    	//获取文本型题目的分值
				if(question.getQuestionType().equals("blank"))
				{
					questionMap.put("question", question);
					//通计算该题目对于的分值
		    			StringBuffer countHql= new StringBuffer();
		    			//对于文本型来说，暂时只统计出分值
		    			 countHql.append("select SUM(question.markValue) from CallRecord as callRecord,Answer as answer ,Question as question where callRecord.callRecordId=answer.callRecordId and answer.questionId=question.questionId and callRecord.domainType=? and callRecord.domainValue=? and callRecord.scriptId=? and question.questionId=?");
		    			 //追加起止时间的条件
						 if (conditonMap.get("callRecord.endDateB") != null)
						 {
							  //between
							  countHql.append(" and ").append("callRecord.endTime").append(">='").append(escapeHqlLiteral(conditonMap.get("callRecord.endDateB"))).append("'");					  
						 }
						 if (conditonMap.get("callRecord.endDateE") != null)
						 {
							 //between
							  countHql.append(" and ").append("callRecord.endTime").append("<='").append(escapeHqlLiteral(conditonMap.get("callRecord.endDateE"))).append(" 23:59:59").append("'");					  
						 }										 
						 List list=find(countHql.toString(),new Object[]{domainType,domainValue,scriptId,question.getQuestionId()},
		    					 new Type[]{Hibernate.STRING,Hibernate.STRING,Hibernate.STRING,Hibernate.STRING});	    			 
						 int answerMarkValue=0;
		    			 if(list!=null)
		    			 {
		    				 //注意list中可能返回null
		    				 if(list.get(0)!=null)
		    				 {
		    					 answerMarkValue=((Integer)list.get(0)).intValue();
		    				 }
		    				 else{
		    					 answerMarkValue=0; 
		    				 }
		    				 resultMap.put(question.getQuestionId(),String.valueOf(answerMarkValue));
		    			 }
		    			 questionMap.put("maxOptionSize", new Integer(maxNum));	    		
				}
				//获取选择型题目的分值
				else if(question.getQuestionType().equals("Multi_choice")||question.getQuestionType().equals("Single_choice"))
				{
					// 通过延迟初始化获取选项集合
			    	try{
			    	  Hibernate.initialize(question.getQuestionOptions());
			    	}
			    	catch(HibernateException e)
			    	{
			    		throw new ScriptException(e);
			    	}
			    	//存储选项的最大数量
			    	if(question.getQuestionOptions()!=null&&question.getQuestionOptions().size()>maxNum)
			    	{
			    		maxNum=question.getQuestionOptions().size();
			    	}
			    	
			    	questionMap.put("question", question);
			    	//作为报表最大选项数使用
			    	questionMap.put("maxOptionSize", new Integer(maxNum));
			    	
			    	//将选项值作为输入的sql文中的参数,统计出在拜访记录题目结果表中出现的次统计，如果某个选项未进行选择的话就统计出0
			    	List options=question.getQuestionOptions();
			    	if(options!=null&&options.size()>0)
			    	{
			    		for(int k=0;k<options.size();k++)
			    		{
			    			QuestionOption questionOption=(QuestionOption)options.get(k);
			    			String optionValue=questionOption.getOptionValue();
			    			
			    			StringBuffer countHql= new StringBuffer();
			    			//对于选择型题目来说，统计选项的分值
			    			 countHql.append("select SUM(option.markValue) from CallRecord as callRecord,Answer as answer ,QuestionOption as option where callRecord.callRecordId=answer.callRecordId and  answer.questionId=option.questionId and answer.answerContent=option.optionValue and option.optionValue=? and callRecord.domainType=? and callRecord.domainValue=? and callRecord.scriptId=? and option.questionId=?");
			    			 //追加起止时间的条件
							 if (conditonMap.get("callRecord.endDateB") != null)
							 {
								  //between
								  countHql.append(" and ").append("callRecord.endTime").append(">='").append(escapeHqlLiteral(conditonMap.get("callRecord.endDateB"))).append("'");					  
							 }
							 if (conditonMap.get("callRecord.endDateE") != null)
							 {
								 //between
								  countHql.append(" and ").append("callRecord.endTime").append("<='").append(escapeHqlLiteral(conditonMap.get("callRecord.endDateE"))).append(" 23:59:59").append("'");					  
							 }
												 
			    			 List list=find(countHql.toString(),new Object[]{optionValue,domainType,domainValue,scriptId,questionOption.getQuestionId()},
			    					 new Type[]{Hibernate.STRING,Hibernate.STRING,Hibernate.STRING,Hibernate.STRING,Hibernate.STRING});
			    			 
			    			 int answerCount=0;
			    			 if(list!=null)
			    			 {
			    				 //注意list中可能返回null
			    				 if(list.get(0)!=null)
			    				 {
			    					 answerCount=((Integer)list.get(0)).intValue();
			    				 }
			    				 else{
			    					 answerCount=0; 
			    				 }
			    				 resultMap.put(questionOption.getOptionId(),String.valueOf(answerCount));
			    			 }
			    			 
			    			
			    		}
			    	}
				}
				
								    	
		    	questionMap.put("result", resultMap);
		    	queryResult.add(questionMap);
			}
		
		
		 return queryResult;
		 
	 }
	
	/**
	 * 实现接口里的方法
	 */
	public VOResult queryCallRecourd(QueryCondition queryCondition, int currentPage,
			int rows) throws ScriptException
	{
		return null;
	}

	/**
	 * 删除答案
	 */
	public void delete(String answerId) throws SystemException
	{
		// Removes the answer row itself, unlike clearAnswer, which only marks it invalid.
		answerDao.deleteAnswer(answerId);
	}

	public List queryAll() throws SystemException
	{
		// Every call record, newest beginTime first.
		String hql = "from CallRecord as callRecord order by callRecord.beginTime desc";
		return (this.findAllList(hql));
	}

	public VOResult queryAll(int beginPage, int pageSize) throws SystemException
	{
		String hql = "from CallRecord as callRecord order by callRecord.beginTime desc";
		// Same ordering, cut down to the requested page.
		return (this.findPageResult(hql, beginPage, pageSize));

	}

	/**
	 * 判断是否存在访问记录,如果存在返回true
	 */
	public boolean hasCallRecord(String scriptId,String domainType,String domainValue,String calledObjectType,String calledObject)throws ScriptException
	{
		StringBuffer hql = new StringBuffer();
		// True when at least one record matches all five keys; it does not require the match to be
		// unique.
		hql.append("from CallRecord as callRecord where callRecord.scriptId=? and callRecord.domainType=? and callRecord.domainValue=? and callRecord.calledObjectType=? ");
		hql.append(" and callRecord.calledObject=? ");
		
        
		List list= find(hql.toString(),new Object[]{scriptId,domainType,domainValue,calledObjectType,calledObject},new Type[]{
				Hibernate.STRING, Hibernate.STRING,Hibernate.STRING,Hibernate.STRING,Hibernate.STRING
		});
		if(list!=null&&list.size()>0)
		{
			return true;
		}
		else{
			return false;			
		}
	}
	
	/**
	 * 通过五个字段(scriptId,domainType,domainValue,calledObjectType,calledObject)获取访问记录
	 */
	public CallRecord getCallRecord(String scriptId,String domainType,String domainValue,String calledObjectType,String calledObject)throws ScriptException
	{
		StringBuffer hql = new StringBuffer();
		hql.append("from CallRecord as callRecord where callRecord.scriptId=? and callRecord.domainType=? and callRecord.domainValue=? and callRecord.calledObjectType=?  and callRecord.calledObject=?");
		String sql=hql.toString();
		// When more than one record matches the five keys, only the first row returned is used.
		List list= find(sql,new Object[]{scriptId,domainType,domainValue,calledObjectType,calledObject},new Type[]{
				Hibernate.STRING, Hibernate.STRING,Hibernate.STRING,Hibernate.STRING,Hibernate.STRING
		});
		if(list!=null&&list.size()>0)
		{
			return (CallRecord)list.get(0);
		}
		else{
			return null;			
		}
	}
	
	
	public List getControlConditons(String scriptControlId)
	throws ScriptException
  {
	StringBuffer hql = new StringBuffer();
	// Conditions come back in sequenceNo order, the order in which their link symbols and brackets
	// are chained into an expression.
	hql.append("from ControlCondition as controlCondition where controlCondition.scriptControlId=? order by controlCondition.sequenceNo asc");
	List list = find(hql.toString(), new Object[]
	{ scriptControlId }, new Type[]
	{ Hibernate.STRING });
	return list;
  }
	
	/**
	 * 让给定的答案步骤失效
	 */
	public void clearAnswer(Answer changedAnswer)throws ScriptException
	{
		// Null is ignored. The row stays in place, marked invalid with answer value 0, so it still
		// counts toward the step numbering in createAnswer.
		if(changedAnswer==null)
		{
			return;
		}
		//设置为无效
		changedAnswer.setIsValid("0");
		changedAnswer.setAnswerValue(new Integer(0));
		try{
			answerDao.updateAnswer(changedAnswer);
			} catch(Exception e)
			{
				throw new ScriptException(e);
			}
	}
	
	
	/**
	 * 将当前被重新访问的答案步骤之后的其他答案置为无效
	 * 
	 */
	public void clearAnswerByStep(Answer changedAnswer)throws ScriptException
	{
		// Null is ignored. Otherwise every answer of the same call record with a higher step than
		// the changed one is marked invalid and zeroed, and the record's lastCalledQuestionId is
		// set back to the changed answer's question.
		if(changedAnswer==null)
		{
			return;
		}
		//获取该答案所属的访问记录
		String callRecordId=changedAnswer.getCallRecordId();
		
		CallRecord callRecord=this.getCallRecord(callRecordId);
		// A missing step counts as 0, which makes every answer with a positive step eligible for
		// invalidation.
		int step=changedAnswer.getStep()!=null?changedAnswer.getStep().intValue():0;
		
		//获取当前脚本所有控制对象
		ScriptControlManager controlManager=(ScriptControlManager)DefaultBeanFactory
		.getBean("script.scriptControlManager");
		// Later answers are invalidated only when the script has at least one control; a script
		// without controls keeps them as they are.
		List controls=controlManager.getScriptControlsByScriptId(callRecord.getScriptId());
		if(controls!=null&&controls.size()>0)
		{
			List answers=callRecord.getAnswers();
			if(answers!=null&&answers.size()>0)
			{
				for(int i=0;i<answers.size();i++)
				{
					Answer answer=(Answer)answers.get(i);					
					// Example: changed answer at step 3 and answers at steps 1 to 6: steps 4, 5
					// and 6 are invalidated, while 1 to 3, including the changed answer, stay as
					// they are.
					if(answer!=null&&answer.getStep().intValue()>step)
					{
						//答案有效性设为无效
						answer.setIsValid("0");
						//答案值设为0
						answer.setAnswerValue(new Integer(0));
						try{
						answerDao.updateAnswer(answer);
						} catch(Exception e)
						{
							throw new ScriptException(e);
						}
					}
				}						
			}
		}
		
		//将当前拜访记录的最后被访问问题Id修改成当前正被悔题的题目ID
		callRecord.setLastCalledQuestionId(changedAnswer.getQuestionId());
		// The record update runs whether or not any answer was invalidated.
		callRecordDao.updateCallRecord(callRecord);
		try {
			OperationLogUtil.log(Answer.class, "访问记录" + callRecordId,
					"script.toChangeAnswer", "悔题操作，清空第" + step + "个问题后的其他答案");// 操作日志搜集
		} catch (Exception e) {
			logger.error(e);
		}
		
	}
	
	public String finishCallRecord(String callRecordId, String callResult,
			String remark) throws ScriptException 
	{
		// isSuccess defaults to 0 and is replaced only when a result code of the script matches
		// callResult.
		String isSuccess = "0";
		try {
			CallRecord callRecord = this.getCallRecord(callRecordId);
			callRecord.setCalledResult(callResult);
			// A null remark keeps whatever remark the record already has.
			if(remark!= null)
			{
				callRecord.setRemark(remark);
			}
			callRecord.setStatus("complete");
			// The end time is now, formatted as yyyy-MM-dd HH:mm:ss; the report queries compare
			// against this text form.
			long time = Calendar.getInstance().getTimeInMillis();
			String endTime = DateFormatUtils.format(time,
			"yyyy-MM-dd HH:mm:ss");
			callRecord.setEndTime(endTime);	
			// 执行操作
			this.callRecordDao.updateCallRecord(callRecord);
			//执行脚本停止后需要执行的脚本行为
			ScriptRunStopActionHelper actionHelper = (ScriptRunStopActionHelper) DefaultBeanFactory
					.getBean("script.ScriptRunStopActionHelper");			
			// The record is saved as complete before the stop actions run; the actions receive the
			// same object together with the script's result codes, which are null when they could
			// not be read.
			List resultCodes = this.getResultCodesByScript(callRecord.getScriptId());
			actionHelper.executeAction(callRecord,resultCodes);	
			
			if (resultCodes != null && resultCodes.size() > 0) 
			{// 从得到的访问结果集合中获取访问结果,由此获取访问结果对应的访问结果代码类型
				for (int i = 0; i < resultCodes.size(); i++) 
				{
					ScriptResultCode resultCode = (ScriptResultCode) resultCodes
							.get(i);
					// The first result code whose codeId equals callResult decides the return
					// value.
					if (callResult.equals(resultCode.getComp_id().getCodeId())) 
					{
						isSuccess = resultCode.getIsSuccess();
						break;
					}
				}
			}
		} catch (Exception e) {
			// Any failure in the steps above, including a missing record, surfaces as
			// ScriptException and skips the audit entry.
			throw new ScriptException(e);
		}
		try {
			OperationLogUtil.log(CallRecord.class, callRecordId,
					"script.run.finish", "脚本执行");// 操作日志搜集
		} catch (Exception e) {
			logger.error(e);;
		}
		return isSuccess;
	}
	
	
   /**
    * (non-Javadoc) :
    * 输出问题的具体信息
    * @see com.caltavex.service.script.service.ScriptExecuteManager#outQuestionDetail(com.caltavex.service.script.model.Question, java.lang.String)
    */
	public String outQuestionDetail(Question question,String readonly)
			throws ScriptException {
		StringBuffer html=new StringBuffer();
		
		// Dispatches on question type to the matching renderer with an empty answer, so nothing
		// appears selected; Multi_Item renders only its header with value 0, and any other or null
		// type yields an empty string.
		if(question.getQuestionType()!=null&&question.getQuestionType().equals("Multi_Item"))
		{
		 	html=this.outMultiItemQuestion(question,"0",readonly);
		}
		else  if(question.getQuestionType()!=null&&question.getQuestionType().equals("Single_choice"))
		{
			html=this.outSingleChoiceQuestion(question,new Answer(),readonly);
		}
		else  if(question.getQuestionType()!=null&&question.getQuestionType().equals("Multi_choice"))
		{
			html=this.outMultiChoiceQuestion(question,new Answer(),readonly);
		}
		else  if(question.getQuestionType()!=null&&question.getQuestionType().equals("blank"))
		{
			html=this.outBlankQuestion(question,new Answer(),readonly);
		}
		else  if(question.getQuestionType()!=null&&question.getQuestionType().equals("prompt"))
		{
			html=this.outPromptQuestion(question);
		}

		return html.toString();
		

		}
	
    /**
     * (non-Javadoc) :
     * 输出问题的具体信息(带答案)
     * @see com.caltavex.service.script.service.ScriptExecuteManager#outQuestionDetail(com.caltavex.service.script.model.Question, com.caltavex.service.script.model.Answer, java.lang.String)
     */
	public String outQuestionDetail(Question question,Answer answer,String readonly)
	throws ScriptException
	{
		StringBuffer html=new StringBuffer();
		
		if(question.getQuestionType()!=null&&question.getQuestionType().equals("Multi_Item"))
		{
		 	// For Multi_Item the answer's answerValue becomes the header's value text, so the
		 	// answer must carry a non-null answerValue.
		 	html=this.outMultiItemQuestion(question,answer.getAnswerValue().toString(),readonly);
		}
		else  if(question.getQuestionType()!=null&&question.getQuestionType().equals("Single_choice"))
		{
			html=this.outSingleChoiceQuestion(question,answer,readonly);
		}
		else  if(question.getQuestionType()!=null&&question.getQuestionType().equals("Multi_choice"))
		{
			html=this.outMultiChoiceQuestion(question,answer,readonly);
		}
		else  if(question.getQuestionType()!=null&&question.getQuestionType().equals("blank"))
		{
			html=this.outBlankQuestion(question,answer,readonly);
		}
		else  if(question.getQuestionType()!=null&&question.getQuestionType().equals("prompt"))
		{
			html=this.outPromptQuestion(question);
		}

		return html.toString();
	}
	
	
	private StringBuffer outMultiItemQuestion(Question question,String answerValue,String readonly){

		//獲取模板
		try{
		// Renders MultiItemQuestion.vm with the question, the answer value text and the readonly
		// flag string; callers append the children's HTML after this header.
		VelocityContext context=new VelocityContext();
		context.put("question",question);
		context.put("answerValue",answerValue);
		context.put("readonly",readonly);
		StringWriter writer= new StringWriter();	

		Template template=ScriptTemplateUtil.getTemplate("MultiItemQuestion.vm");
		// Template output goes to a StringWriter, whose own buffer is returned; any exception is
		// rethrown as ScriptException with the cause attached.
		template.merge(context,writer);
		writer.close();
		StringBuffer html=writer.getBuffer();
		return html;
		
		}
		catch(Exception e)
		{
			throw new ScriptException("输出问题信息出现异常",e);		
			}

	}
	
	
	/**
	 * (non-Javadoc) :
	 * 输出题目的答案信息
	 * @see com.caltavex.service.script.service.ScriptExecuteManager#outQuestionAnswerHtml(com.caltavex.service.script.model.Question, java.util.Map)
	 */
	public StringBuffer outQuestionAnswerHtml(Question question,java.util.Map answerMap){
		// Editable rendering of a question with answers taken from answerMap, which is keyed by
		// question id.
		StringBuffer html=new StringBuffer(); 
		try{		
	    //判断当前题目是否是multiItem题目
	    if(question!=null&&question.getQuestionType().equals("Multi_Item"))
	    {
	    	// For a multi-item question the header shows totals gathered from its children: the
	    	// sum of child mark values and the sum of their answer values.
	    	int multiMarkValue=0;
	    	int multiAnswerValue=0;	    	
	 	    //如果子题目还存在
			StringBuffer childHtml=new StringBuffer();
			List childQuestions=question.getChildQuestions();
			List outQuestions=null;
			//如果子话题进行乱序
			if("1".equals(question.getRandomSortChildren()))
			{
				// With randomSortChildren set to 1 the children are rendered in shuffled order.
				outQuestions=ScriptUtil.shuffleList(childQuestions);
			}else{
				outQuestions=childQuestions;
			}
		 	//遍历childQuestions 
		 	if(outQuestions!=null&&outQuestions.size()>0)
		 	{
		 		for(int i=0;i<outQuestions.size();i++)
		 		{
		 			Question childQuestion=(Question)outQuestions.get(i);
		 			//注消无效问题
		 			if(childQuestion!=null&&!"0".equals(childQuestion.getIsValid()))
		 			{
		 				// Children marked invalid are neither rendered nor counted; a child
		 				// without an answer is rendered empty and adds nothing to the answer
		 				// total.
		 				if(childQuestion.getMarkValue()!=null)
		 			    {
				 			multiMarkValue=multiMarkValue+childQuestion.getMarkValue().intValue();
		 			    }
				 	    //从answerMap 中按照childquestion的QUESTIONiD取得answers
				    	Answer answer = (Answer)answerMap.get(childQuestion.getQuestionId());
				    	//清空以前的子问题
				    	if (answer == null)
						{
							answer = new Answer();
							answer.setAnswerContent("");
							
						}else{
							if(answer.getAnswerValue()!=null)
							{
								multiAnswerValue=multiAnswerValue+answer.getAnswerValue().intValue();
							}
						}
				    	childHtml.append(this.outQuestionDetail(childQuestion,answer,"false"));
		 			}
		 		}
		 		// The summed marks overwrite the passed question's markValue so the header
		 		// template shows the total. Example: valid children marked 2 and 3, answered with
		 		// values 1 and 3, give markValue 5 and header value 4.
		 		question.setMarkValue(new Integer(multiMarkValue));
		 	}
	    	
	       // The header is rendered after the loop because it needs the totals, yet it is placed
	       // before the children's HTML.
	       html.append(this.outMultiItemQuestion(question,Integer.toString(multiAnswerValue),"false"));
		   html.append(childHtml.toString());
	    	
	    }else{   		
	    	// Other question types look up their own answer by question id and render empty when
	    	// it is missing.
	    	Answer answer = (Answer)answerMap.get(question.getQuestionId());
	    	//清空以前的子问题
	    	if (answer == null)
			{
				answer = new Answer();
				answer.setAnswerContent("");
				
			}
	    	html.append(this.outQuestionDetail(question,answer,"false"));
	    }
    	return html;
	   }
		catch(Exception e)
		{
			throw new ScriptException("输出问题信息出现异常",e);		
			}

		
	}
	/**
	 * (non-Javadoc) :
	 * 输出题目的答案信息
	 * @see com.caltavex.service.script.service.ScriptExecuteManager#outQuestionAnswerHtml(com.caltavex.service.script.model.Question, com.caltavex.service.script.model.Answer)
	 */
	public StringBuffer outQuestionAnswerHtml(Question question,Answer answer){
		//输出题目相关的内容
		//判断当前的题目是否是multiItem的题目
		StringBuffer html=new StringBuffer();
		// Child answers are read through the ScriptExecuteManager bean using the call record of
		// the given answer, so for a multi-item question with children the answer passed in must
		// be non-null.
		ScriptExecuteManager executeManager=(ScriptExecuteManager)DefaultBeanFactory
		.getBean("script.ScriptExecuteManager");
		try{
	    if(question!=null&&question.getQuestionType().equals("Multi_Item"))
	    {

	    	int multiMarkValue=0;
	    	int multiAnswerValue=0;
	 	    //如果子题目还存在
			StringBuffer childHtml= new StringBuffer();
			List childQuestions=question.getChildQuestions();
			List outQuestions=null;
			//如果子话题进行乱序
			if("1".equals(question.getRandomSortChildren()))
			{
				outQuestions=ScriptUtil.shuffleList(childQuestions);
			}else{
				outQuestions=childQuestions;
			}
		 	//遍历childQuestions 
		 	if(outQuestions!=null&&outQuestions.size()>0)
		 	{
		 		//获取当前回访记录的id
		    	String callRecordId=answer.getCallRecordId();
		 		for(int i=0;i<outQuestions.size();i++)
		 		{
		 			Question childQuestion=(Question)outQuestions.get(i);
		 			//注消无效问题
		 			if(childQuestion!=null&&!"0".equals(childQuestion.getIsValid()))
		 			{
		 				if(childQuestion.getMarkValue()!=null)
		 			    {
				 			multiMarkValue=multiMarkValue+childQuestion.getMarkValue().intValue();
		 			    }
				 	    //按照childquestion的QUESTIONiD取得答案
				    	Answer childAnswer = executeManager.getAnswer(callRecordId,childQuestion.getQuestionId());
				    	//清空以前的子问题
				    	if (childAnswer == null)
						{
				    		childAnswer = new Answer();
							childAnswer.setAnswerContent("");
							
						}else{
							if(childAnswer.getAnswerValue()!=null)
							{
								multiAnswerValue=multiAnswerValue+childAnswer.getAnswerValue().intValue();
							}
						}
				    	childHtml.append(this.outQuestionDetail(childQuestion,childAnswer,"false"));
		 			}
		 		}
		 		// Totals are summed exactly as in the map-based variant.
		 		question.setMarkValue(new Integer(multiMarkValue));
		 	}
	    	
	       html.append(this.outMultiItemQuestion(question,Integer.toString(multiAnswerValue),"false"));
		   html.append(childHtml);
	    }else{   		
	    	html.append(this.outQuestionDetail(question,answer,"false"));
	    }
    	return html;
	   }
		catch(Exception e)
		{
			throw new ScriptException("输出问题信息出现异常",e);		
			}
		
	}
	
	/**
	 * (non-Javadoc) :
	 * 输出题目的信息
	 * @see com.caltavex.service.script.service.ScriptExecuteManager#outQuestionHtml(com.caltavex.service.script.model.Question)
	 */
	public StringBuffer outQuestionHtml(Question question){
		// Editable rendering with no answers: valid children are rendered empty, and the header
		// value is fixed at 0 while markValue is still replaced by the sum of valid child marks.
		StringBuffer html=new StringBuffer(); 
		try{		
	    //判断当前题目是否是multiItem题目
	    if(question!=null&&question.getQuestionType().equals("Multi_Item"))
	    {
	    	int multiMarkValue=0;
	    	//如果子题目还存在
			StringBuffer childHtml= new StringBuffer();
			List childQuestions=question.getChildQuestions();
			List outQuestions=null;
			//如果子话题进行乱序
			if("1".equals(question.getRandomSortChildren()))
			{
				outQuestions=ScriptUtil.shuffleList(childQuestions);
			}else{
				outQuestions=childQuestions;
			}
		 	//遍历childQuestions 
		 	if(outQuestions!=null&&outQuestions.size()>0)
		 	{
		 		for(int i=0;i<outQuestions.size();i++)
		 		{
		 			Question childQuestion=(Question)outQuestions.get(i);
		 			//注消无效问题
		 			if(childQuestion!=null&&!"0".equals(childQuestion.getIsValid()))
		 			{
		 				if(childQuestion.getMarkValue()!=null)
		 			    {
				 			multiMarkValue=multiMarkValue+childQuestion.getMarkValue().intValue();
		 			    }
				    	childHtml.append(this.outQuestionDetail(childQuestion,new Answer(),"false"));
		 			}
		 		}
		 		question.setMarkValue(new Integer(multiMarkValue));
		 	}
	    	
	       html.append(this.outMultiItemQuestion(question,"0","false"));
		   html.append(childHtml);
	    	
	    }else{   		
	    	html.append(this.outQuestionDetail(question,new Answer(),"false"));
	    }
    	return html;
	   }
		catch(Exception e)
		{
			throw new ScriptException("输出问题信息出现异常",e);		
			}

	}
	
	/**
	 * (non-Javadoc) :
	 * 输出只读题目的信息
	 * @see com.caltavex.service.script.service.ScriptExecuteManager#outQuestionROHtml(com.caltavex.service.script.model.Question)
	 */
	public StringBuffer outQuestionROHtml(Question question){
		// Read-only rendering without answers. Unlike the editable variants, children are neither
		// shuffled nor filtered by isValid, so every child is rendered and counted in the mark
		// total.
		StringBuffer html=new StringBuffer(); 
		try{		
	    //判断当前题目是否是multiItem题目
	    if(question!=null&&question.getQuestionType().equals("Multi_Item"))
	    {
	    	int multiMarkValue=0;
	    	//如果子题目还存在
			StringBuffer childHtml= new StringBuffer();
		 	//遍历childQuestions 
		 	if(question.getChildQuestions()!=null&&question.getChildQuestions().size()>0)
		 	{
		 		for(int i=0;i<question.getChildQuestions().size();i++)
		 		{
		 			Question childQuestion=(Question)question.getChildQuestions().get(i);
		 			if(childQuestion.getMarkValue()!=null)
		 			{
				 			multiMarkValue=multiMarkValue+childQuestion.getMarkValue().intValue();
		 			}
				    	childHtml.append(this.outQuestionDetail(childQuestion,new Answer(),"true"));
		 			
		 		}
		 		question.setMarkValue(new Integer(multiMarkValue));
		 	}
	    	
	       html.append(this.outMultiItemQuestion(question,"0","true"));
		   html.append(childHtml.toString());
	    	
	    }else{   		
	    	html.append(this.outQuestionDetail(question,new Answer(),"true"));
	    }
    	return html;
	   }
		catch(Exception e)
		{
			throw new ScriptException("输出问题信息出现异常",e);		
			}

		
	}
	
	/**
	 * (non-Javadoc) :
	 * 输出只读题目的答案信息
	 * @see com.caltavex.service.script.service.ScriptExecuteManager#outQuestionAnswerROHtml(com.caltavex.service.script.model.Question, java.util.Map)
	 */
	public StringBuffer outQuestionAnswerROHtml(Question question,java.util.Map answerMap) {

		// Read-only rendering with answers from answerMap. An answer marked invalid, for example
		// by clearAnswerByStep, is treated as missing, so it shows empty and stays out of the
		// header total; the same holds for the top-level question.
		StringBuffer html=new StringBuffer(); 
		try{		
	    //判断当前题目是否是multiItem题目
	    if(question!=null&&question.getQuestionType().equals("Multi_Item"))
	    {
	    	int multiMarkValue=0;
	    	int multiAnswerValue=0;
	    	//如果子题目还存在
			StringBuffer childHtml= new StringBuffer();
		 	//遍历childQuestions 
		 	if(question.getChildQuestions()!=null&&question.getChildQuestions().size()>0)
		 	{
		 		for(int i=0;i<question.getChildQuestions().size();i++)
		 		{
		 			Question childQuestion=(Question)question.getChildQuestions().get(i);
		 			if(childQuestion.getMarkValue()!=null)
		 			{
				 			multiMarkValue=multiMarkValue+childQuestion.getMarkValue().intValue();
		 			}
				 	    //从answerMap 中按照childquestion的QUESTIONiD取得answers
				    	Answer answer = (Answer)answerMap.get(childQuestion.getQuestionId());
				    	//清空以前的子问题
				    	if (answer == null||(answer!=null&&"0".equals(answer.getIsValid())))
						{
							answer = new Answer();
							answer.setAnswerContent("");
							
						}else{
							if(answer.getAnswerValue()!=null)
							{
								multiAnswerValue=multiAnswerValue+answer.getAnswerValue().intValue();
							}
						}
				    	childHtml.append(this.outQuestionDetail(childQuestion,answer,"true"));
		 			
		 		}
		 		question.setMarkValue(new Integer(multiMarkValue));
		 	}
	    	
	       html.append(this.outMultiItemQuestion(question,Integer.toString(multiAnswerValue),"true"));
		   html.append(childHtml.toString());
	    	
	    }else{   	
		    	Answer answer = (Answer)answerMap.get(question.getQuestionId());
		    	//清空以前的子问题
		    	if (answer == null||(answer!=null&&"0".equals(answer.getIsValid()))){
						answer = new Answer();
						answer.setAnswerContent("");						
					}    	
					html.append(this.outQuestionDetail(question,answer,"true"));
	    
	    }
    	return html;
		}
		catch(Exception e)
		{
			throw new ScriptException("输出问题信息出现异常",e);		
		   }

	}
/**
 * (non-Javadoc) :
 * 输出只读题目的答案信息
 * @see com.caltavex.service.script.service.ScriptExecuteManager#outQuestionAnswerROHtml(com.caltavex.service.script.model.Question, com.caltavex.service.script.model.Answer)
 */
public StringBuffer outQuestionAnswerROHtml(Question question,Answer answer) {
	//输出题目相关的内容
	//判断当前的题目是否是multiItem的题目
	StringBuffer html=new StringBuffer();
	// Read-only counterpart that reads child answers from storage by the given answer's call
	// record id; invalid child answers show empty, but the top-level answer passed in is rendered
	// as given.
	ScriptExecuteManager executeManager=(ScriptExecuteManager)DefaultBeanFactory
	.getBean("script.ScriptExecuteManager");
	try{
    if(question!=null&&question.getQuestionType().equals("Multi_Item"))
    {    	
    	int multiMarkValue=0;
    	int multiAnswerValue=0;
    	//如果子题目还存在
		StringBuffer childHtml= new StringBuffer();
	 	//遍历childQuestions 
	 	if(question.getChildQuestions()!=null&&question.getChildQuestions().size()>0)
	 	{
	 		//获取当前回访记录的id
	    	String callRecordId=answer.getCallRecordId();
	 		for(int i=0;i<question.getChildQuestions().size();i++)
	 		{
	 			Question childQuestion=(Question)question.getChildQuestions().get(i);
	 			if(childQuestion.getMarkValue()!=null)
	 			{
			 			multiMarkValue=multiMarkValue+childQuestion.getMarkValue().intValue();
	 			}
			 	    //按照childquestion的QUESTIONiD取得答案
			    	Answer childAnswer = executeManager.getAnswer(callRecordId,childQuestion.getQuestionId());
			    	//清空以前的子问题
			    	if (childAnswer == null||"0".equals(childAnswer.getIsValid()))
					{
			    		childAnswer = new Answer();
						childAnswer.setAnswerContent("");						
					}else{
						if(childAnswer.getAnswerValue()!=null)
						{
							multiAnswerValue=multiAnswerValue+childAnswer.getAnswerValue().intValue();
						}
					}
			    	childHtml.append(this.outQuestionDetail(childQuestion,childAnswer,"true"));
	 			
	 		}
	 		question.setMarkValue(new Integer(multiMarkValue));
	 	}    	
	       html.append(this.outMultiItemQuestion(question,Integer.toString(multiAnswerValue),"true"));
		   html.append(childHtml);   	
	}
    else{   	
		   html.append(this.outQuestionDetail(question,answer,"true"));  
	    }
    
	return html;
   }
	catch(Exception e)
	{
		throw new ScriptException("输出问题信息出现异常",e);		
	   }
	}

	private StringBuffer outPromptQuestion(Question question){

	//獲取模板
	try{
	// Prompt questions take no answer or readonly flag; only the question is placed in the
	// template context.
	VelocityContext context=new VelocityContext();
	context.put("question",question);
	StringWriter writer= new StringWriter();	
	Template template=ScriptTemplateUtil.getTemplate("PromptQuestion.vm");
	template.merge(context,writer);
	writer.close();
	StringBuffer html=writer.getBuffer();
	return html;
	
	}
	catch(Exception e)
	{
		throw new ScriptException("输出问题信息出现异常",e);		
		}

	
}
	
	private StringBuffer outBlankQuestion(Question question,Answer answer,String readonly){
		try{
		// The template receives the answer content as selectedValue and the numeric answerValue;
		// the answer must be non-null, though its fields may be empty.
		VelocityContext context=new VelocityContext();
		context.put("question",question);
		context.put("selectedValue",answer.getAnswerContent());
		context.put("answerValue",answer.getAnswerValue());
		StringWriter writer= new StringWriter();	    	

		Template template=null;
	    String viewType=question.getViewType();
		// readonly true selects the RO templates; viewType TEXT or TEXTAREA picks the text-box or
		// text-area template, and any other value the plain one.
		if("true".equals(readonly))
		{

			if("TEXT".equals(viewType))
			{
			  //文本框只读界面显示
			  template=ScriptTemplateUtil.getTemplate("BlankQuestionTextRO.vm");				
			}
			else if("TEXTAREA".equals(viewType))
			{
			  //文本域只读界面显示
			  template=ScriptTemplateUtil.getTemplate("BlankQuestionTextareaRO.vm");				
			}
			else {
			  //只读界面
			  template=ScriptTemplateUtil.getTemplate("BlankQuestionRO.vm");
			}
		}
		else{
			//如果是文本框
			if("TEXT".equals(viewType))
			{
			  //文本框可写界面显示
			  template=ScriptTemplateUtil.getTemplate("BlankQuestionText.vm");				
			}
			//如果是文本域
			else if("TEXTAREA".equals(viewType))
			{
			  //文本域可写界面显示
			  template=ScriptTemplateUtil.getTemplate("BlankQuestionTextarea.vm");				
			}
			else{
			//可写界面
			  template=ScriptTemplateUtil.getTemplate("BlankQuestion.vm");	
			}
		}
		template.merge(context,writer);
		writer.close();
		StringBuffer html=writer.getBuffer();
		return html;
		}
		catch(Exception e)
		{
			throw new ScriptException("输出问题信息出现异常",e);		
			}

	}
	//个人工作台多选题显示方式
	private StringBuffer outMultiChoiceQuestion(Question question,Answer answer,String readonly){
		try{
		//对于回访记录的内容来说使用";"分隔
	    String answerContent=answer.getAnswerContent();
	    List valueList=new ArrayList();
	    
	    if(answerContent!=null)
	    {
	    	if(answerContent.indexOf(";")>-1)
	    	{
	    		String []selectedValues=answerContent.split(";");
	    		if(selectedValues!=null&&selectedValues.length>0)
	    		{
	    			for(int i=0;i<selectedValues.length;i++)
	    			{
	    				valueList.add(selectedValues[i]);
	    			}
	    		}
	    	}else{
	    		valueList.add(answerContent);
	    	}
	    }
		VelocityContext context=new VelocityContext();
		context.put("question",question);		
		context.put("selectedValues",valueList);
		context.put("answer",answer);
		StringWriter writer= new StringWriter();			
		//選擇不同顯示模板

	    String viewType=question.getViewType();
		Template template=null;
		// Read-only mode keeps the stored option order; only editable mode may shuffle.
		if("true".equals(readonly))
		{
			// viewType MSELECT selects the list-box template, CHECKBOX the checkbox template, and
			// any other value the plain one.
			if("MSELECT".equals(viewType))
			{
	    		//獲取多選列表模板

				template=ScriptTemplateUtil.getTemplate("MultiChoiceMSelectRO.vm");				
			}
			else if("CHECKBOX".equals(viewType))
			{
				//選項以複選框的形式存在
				template=ScriptTemplateUtil.getTemplate("MultiChoiceCheckboxRO.vm");				
			}
			else{
			//只读界面
		    template=ScriptTemplateUtil.getTemplate("MultiChoiceRO.vm");
			}
				
		}
		else{
			// With randomSortOptions set to 1 the shuffled list is written back onto the question,
			// so the new order stays on that object for whoever reads it next.
			if("1".equals(question.getRandomSortOptions()))
			{
				List options=question.getQuestionOptions();
				List outOptions=ScriptUtil.shuffleList(options);
				question.setQuestionOptions(outOptions);
			}
	
			//獲取模板
			if("MSELECT".equals(viewType))
			{
	    		//獲取多選列表模板
				template=ScriptTemplateUtil.getTemplate("MultiChoiceMSelect.vm");				
			}
			else if("CHECKBOX".equals(viewType))
			{
				//選項以複選框的形式存在
				template=ScriptTemplateUtil.getTemplate("MultiChoiceCheckbox.vm");				
			}
			else{
			//可写界面
		       template=ScriptTemplateUtil.getTemplate("MultiChoice.vm");
			}
		}
		template.merge(context,writer);
		writer.close();
		StringBuffer html=writer.getBuffer();
		return html;
		}
		catch(Exception e)
		{
			throw new ScriptException("输出问题信息出现异常",e);		
			}
	
	}
	//个人工作台单选题显示方式
	private StringBuffer outSingleChoiceQuestion(Question question,Answer answer,String readonly){
		try{
		VelocityContext context=new VelocityContext();
		context.put("question",question);
		// Single choice passes the whole answer content as the one selected value, whereas the
		// multiple-choice renderer splits it.
		context.put("selectedValue",answer.getAnswerContent());
		context.put("answer",answer);
		StringWriter writer= new StringWriter();	    	
		Template template=null;
	    String viewType=question.getViewType();
		if("true".equals(readonly))
		{
			// SELECT picks the drop-down template, RADIO the radio-button template, and any other
			// value the plain one.
			if("SELECT".equals(viewType))
			{
			  template=ScriptTemplateUtil.getTemplate("SingleChoiceSelectRO.vm");				
			}
			else if("RADIO".equals(viewType))
			{	
			  template=ScriptTemplateUtil.getTemplate("SingleChoiceRadioRO.vm");				
			}
			else {
			  template=ScriptTemplateUtil.getTemplate("SingleChoiceRO.vm");
			}	
		}
		else{
			// As with multiple choice, editable mode may shuffle the options and store the
			// shuffled list on the question.
			if("1".equals(question.getRandomSortOptions()))
			{
				List options=question.getQuestionOptions();
				List outOptions=ScriptUtil.shuffleList(options);
				question.setQuestionOptions(outOptions);
			}
		  //獲取模板
			if("SELECT".equals(viewType))
			{
			  //可写界面
			  template=ScriptTemplateUtil.getTemplate("SingleChoiceSelect.vm");				
			}
			else if("RADIO".equals(viewType))
			{				
			   template=ScriptTemplateUtil.getTemplate("SingleChoiceRadio.vm");				
			}
			else{
			    template=ScriptTemplateUtil.getTemplate("SingleChoice.vm");
			}
		}
		template.merge(context,writer);
		writer.close();
		StringBuffer html=writer.getBuffer();
		return html;
		}
		catch(Exception e)
		{
			throw new ScriptException("输出问题信息出现异常",e);		
			}

	}
	/**
	 * 通过脚本检查器Helper获取指定域的脚本
	 * 
	 * @return
	 */
	public List getScriptsByDomain(String domainType,String domainValue,boolean isValid)
	{
	   // Delegates to the checker helper bean, passing all three arguments through unchanged.
	   ScriptCheckerHelper checkerHelper=(ScriptCheckerHelper)DefaultBeanFactory
	   .getBean("script.scriptCheckerHelper");
	   return checkerHelper.getScriptsByDomain(domainType,domainValue,isValid);
	}
	
	//通过脚本ID获得对应的访问结果
	private List getResultCodesByScript(String scriptId)
	{
		// Any failure, including an unknown script, is logged and yields null; finishCallRecord
		// tolerates a null list when choosing its return value.
		List calledResultDics=null;
		try{
		ScriptManager scriptManager=(ScriptManager)DefaultBeanFactory.getBean("script.scriptManager");
		Script script=scriptManager.getScript(scriptId);
		//获取脚本访问结果词典信息
		calledResultDics=script.getResultCodes();
		
		}
		catch(Exception e)
		{
			logger.error("获取访问结果列表出错",e);
		}
		return calledResultDics;

	}

	private String getAnswerValueStr(Answer answer,String questionType)
	{
		// Returns null when either the answer or the type is null; constructConditionString then
		// treats the value as empty.
		if(answer!=null&&questionType!=null)
		{
		StringBuffer valueStr=new StringBuffer();
		
		// Choice questions keep their selections in ten slots, answerOption0 to answerOption9;
		// slots that are non-empty and not the text null are joined with ; in slot order. Example:
		// slot 0 A, slot 1 null, slot 2 C gives A;C.
		if(questionType!=null&&"Single_choice".equals(questionType)||"Multi_choice".equals(questionType))
		{
			if(answer.getAnswerOption0()!=null&&answer.getAnswerOption0().length()>0&&!"null".equals(answer.getAnswerOption0()))
					   {
				        if(valueStr.length()>0){
				        	valueStr.append(";");
				        }
				        valueStr.append(answer.getAnswerOption0());
					   };				
			if(answer.getAnswerOption1()!=null&&answer.getAnswerOption1().length()>0&&!"null".equals(answer.getAnswerOption1()))
				   {
				     if(valueStr.length()>0){
			        	valueStr.append(";");
			         }
				     valueStr.append(answer.getAnswerOption1());
					}
			if(answer.getAnswerOption2()!=null&&answer.getAnswerOption2().length()>0&&!"null".equals(answer.getAnswerOption2()))
			{
				 if(valueStr.length()>0){
		        	valueStr.append(";");
		         }
			     valueStr.append(answer.getAnswerOption2());
			};
			if(answer.getAnswerOption3()!=null&&answer.getAnswerOption3().length()>0&&!"null".equals(answer.getAnswerOption3()))
			{
				 if(valueStr.length()>0){
		        	valueStr.append(";");
		         }
			     valueStr.append(answer.getAnswerOption3());
			};
			if(answer.getAnswerOption4()!=null&&answer.getAnswerOption4().length()>0&&!"null".equals(answer.getAnswerOption4()))
			{
				 if(valueStr.length()>0){
		        	valueStr.append(";");
		         }
			     valueStr.append(answer.getAnswerOption4());
			};
			if(answer.getAnswerOption5()!=null&&answer.getAnswerOption5().length()>0&&!"null".equals(answer.getAnswerOption5()))
			{
				 if(valueStr.length()>0){
		        	valueStr.append(";");
		         }
			     valueStr.append(answer.getAnswerOption5());
			};
			if(answer.getAnswerOption6()!=null&&answer.getAnswerOption6().length()>0&&!"null".equals(answer.getAnswerOption6()))
			{
				 if(valueStr.length()>0){
		        	valueStr.append(";");
		         }
			     valueStr.append(answer.getAnswerOption6());
			};
			if(answer.getAnswerOption7()!=null&&answer.getAnswerOption7().length()>0&&!"null".equals(answer.getAnswerOption7()))
			{
				 if(valueStr.length()>0){
		        	valueStr.append(";");
		         }
			     valueStr.append(answer.getAnswerOption7());
			};
			if(answer.getAnswerOption8()!=null&&answer.getAnswerOption8().length()>0&&!"null".equals(answer.getAnswerOption8()))
			{
				 if(valueStr.length()>0){
		        	valueStr.append(";");
		         }
			     valueStr.append(answer.getAnswerOption8());
			};
			if(answer.getAnswerOption9()!=null&&answer.getAnswerOption9().length()>0&&!"null".equals(answer.getAnswerOption9()))
			{
				 if(valueStr.length()>0){
		        	valueStr.append(";");
		         }
			     valueStr.append(answer.getAnswerOption9());
			};
		}
		else
		{
			// Other types use answerContent, with empty or literal null content read as an empty
			// string.
			if(answer.getAnswerContent()!=null&&answer.getAnswerContent().length()>0&&!"null".equals(answer.getAnswerContent()))
			{
				valueStr.append(answer.getAnswerContent());
			}
			
		}
		return valueStr.toString();
	 }
	else{
		return null;
	    }		
	}
	private String escapeHqlLiteral(Object value)
	{
		// Doubles single quotes so the text stays inside an HQL string literal: it's becomes
		// it''s. A null value returns null, and appending that to a StringBuffer writes the text
		// null into the query.
		return value==null?null:value.toString().replaceAll("'","''");
	}
	private String escapeStringLiteral(String str)
	{
		// Escapes backslash, double quote, newline, carriage return and tab for use inside a
		// double-quoted literal; each character is handled once, so a backslash added here is
		// never escaped again. Example: a"b becomes a\"b.
		StringBuffer buf=new StringBuffer(str.length());
		for(int i=0;i<str.length();i++)
		{
			char c=str.charAt(i);
			switch(c)
			{
				case '\\': buf.append("\\\\"); break;
				case '"': buf.append("\\\""); break;
				case '\n': buf.append("\\n"); break;
				case '\r': buf.append("\\r"); break;
				case '\t': buf.append("\\t"); break;
				default: buf.append(c);
			}
		}
		return buf.toString();
	}
	private  String clearStr(String str,char ch)
	{
		// Removes every occurrence of ch by keeping the text before the first one and recursing on
		// the rest, one call per occurrence. Example with tabs: a, tab, b, tab, c becomes abc, and
		// ab followed by a tab becomes ab because nothing follows it. The string must be non-null.
		int idx=str.indexOf(ch);
		int length=str.length();
	    if(idx>-1)
	    {
	    	StringBuffer dist=new StringBuffer();
	    	dist.append(str.substring(0,str.indexOf(ch)));
	        if(idx+1<length)
	        {
	        	String tail=clearStr(str.substring(str.indexOf(ch)+1,str.length()),ch);
	        	if(tail.length()>0)
	        	{	        	
	        		dist.append(tail);
	        	}
	        }
	        return  dist.toString();
	     }
	    else{
	    	return str;
	    }

	}
	

}
