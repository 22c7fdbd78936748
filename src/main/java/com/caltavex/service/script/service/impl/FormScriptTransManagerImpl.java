/*
 * Renders form-style scripts as HTML tables and runs their controls once the control conditions
 * pass. Question HTML, column widths and readable answer values all come from the
 * PropertyTypeHelper bean, chosen by each question's type, and control actions go to
 * FormScriptControlActionHelper. Both call-record renderers use the same layout walk. One walks
 * the waiting question groups, with editable "trans" output and label cells. The other walks all
 * script groups with read-only "record" output.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.Answer;
import com.caltavex.service.script.model.ControlCondition;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.QuestionGroup;
import com.caltavex.service.script.model.Script;
import com.caltavex.service.script.model.ScriptControl;
import com.caltavex.service.script.service.QuestionManager;
import com.caltavex.service.script.service.ScriptTransManager;

import java.util.List;
import java.util.Map;

public class FormScriptTransManagerImpl extends ScriptTransManagerImpl implements ScriptTransManager {
    
	/**
	 * Returns null when the control's condition does not hold against the current answers;
	 * otherwise the action helper decides the target question.
	 */
	protected Question execControl(ScriptControl control, ScriptTransBO scriptTransBO)throws ScriptException{
		//按控制的条件进行表达式的判断
		boolean isOk = validateControlCondition(control, scriptTransBO.getAnswerMap());
		
		//如果能通过
		if(isOk){
			//获取控制动作执行的帮助类
			FormScriptControlActionHelper actionHelper = (FormScriptControlActionHelper)
					DefaultBeanFactory.getBean(FormScriptControlActionHelper.BEAN_ID);
			return actionHelper.execControl4Dest(control, scriptTransBO);
		}else{
			return null;
		}
	}
	 
	public String outQuestionHtml(Question question, Map answerMap){
		if(question == null){
			return null;
		}
		PropertyTypeHelper propertyTypeHelp = (PropertyTypeHelper)DefaultBeanFactory.getBean(PropertyTypeHelper.BEAN_ID);
		// "trans" selects the property type's input output, and a question whose type has no
		// registered implementation yields null.
		String quessHtml = propertyTypeHelp.genPropertyHtml(question, answerMap, "trans");
		return quessHtml;
	}
	
	public String outQuestionROHtml(Question question, Map answerMap){
		if(question == null){
			return null;
		}
		PropertyTypeHelper propertyTypeHelp = (PropertyTypeHelper)DefaultBeanFactory.getBean(PropertyTypeHelper.BEAN_ID);
		String quessHtml = propertyTypeHelp.genPropertyHtml(question, answerMap, "record");
		return quessHtml;
	}
	
	public String outCallRecordTransHtml(ScriptTransBO scriptTransBO, String tabName){
		if(scriptTransBO == null){
			return null;
		}
		Script script = scriptTransBO.getScript();
		if(script == null){
			return null;
		}
		// Only the groups still waiting in this transaction are rendered, unlike
		// outCallRecordHtml, which walks every group of the script.
		List questionGrps = scriptTransBO.getWaitQuestionGrps();
		Map questionMap = script.getQuestionMap();
		Map answerMap = scriptTransBO.getAnswerMap();
		
		StringBuffer scriptHtml = new StringBuffer();
		scriptHtml.append("<TABLE class=form_list cellSpacing=0 cellPadding=1");
		// The literal text "null" counts as no name, and the name is escaped because it lands
		// inside a quoted attribute.
		if(tabName != null && tabName.length()>0 && !"null".equals(tabName)){
			scriptHtml.append(" id='").append(escapeHtmlAttr(tabName)).append("'");
		}
		scriptHtml.append(">\n");
		
		QuestionGroup questionGrp = null;
		int grpNo = 0;
		int pos;
		List questions;
	    Question question;
	    int cols;
		//循环所有问题组，输出问题组的内容
		for(int i = 0;i<questionGrps.size();i++){
			grpNo ++;
			questionGrp = (QuestionGroup)questionGrps.get(i);
			// A group with a sequence number above zero gets its own nested table inside a row
			// spanning 8 columns; other groups put their rows straight into the outer table.
			if(questionGrp != null && questionGrp.getSequenceNo().intValue() > 0){
				//输出问题组ID
				scriptHtml.append("<TR>");
				scriptHtml.append("<TD colspan=8 id='")
					.append(questionGrp.getQuestionGroupId()).append("'>\n");
				//数据表格开始标记
				scriptHtml.append("<table class=form_list cellspacing=0 cellpadding=0 width=100%>\n");
			}
			questions = questionGrp.getQuestions();
			//输出问题组中的问题
			if(questions != null && questions.size() > 0){
				pos = 0;
				for(int j = 0;j<questions.size();j++){
					question = (Question)questions.get(j);
					//获取实际的问题，以防修改了设置数据而未重新加载过
					question = (Question)questionMap.get(question.getQuestionId());
					// The group's entry is used only for its ID. The script's question map
					// supplies the current question, and a question that is missing there or not
					// marked valid "1" is skipped.
					if(question == null || !"1".equals(question.getIsValid())){
						continue;
					}
					// pos counts the layout columns used so far in the group, two per row, and
					// cols is the question's width, 0 for unsupported types.
					cols = getPlaceCols(question.getQuestionType(), question.getViewType());
					if(pos == 0){
						scriptHtml.append("<TR>\n");
					}else if(pos > 0 && (pos%2 != 0) && cols > 1){
						pos ++;
					}
					// A non-zero even pos means the current row is full, so it is closed and a new
					// one is opened.
					if(pos > 0 && pos%2 == 0){
						scriptHtml.append("</TR>\n");
						scriptHtml.append("<TR>\n");
					}
					
					scriptHtml.append("<td class='t_15'>\n");
					if("0".equals(question.getIsValid())){
						scriptHtml.append("<font color='red'>!失效</font>");
					}
					scriptHtml.append(question.getQuestionContent())
					    .append("：");
					scriptHtml.append("</td>\n");
					
					//计算问题中不同的属性的列数，根据不同的属性不同的样式输出
					if(cols > 1){
						// A wide answer spans 3 cells, so with its label it fills the same four
						// cells that two narrow label and answer pairs use.
						scriptHtml.append("<td colspan=").append(3).append(" id='td_")
							.append(question.getQuestionId()).append("'>\n");//css-'td_问题
					}else{
						scriptHtml.append("<td class='t_35' id='td_")
							.append(question.getQuestionId()).append("'>\n");//css-输入框
					}
					
					//问题的答案域
					String answerHtml = this.outQuestionHtml(question, answerMap);
					if(answerHtml != null){
						scriptHtml.append(answerHtml);
					}
					scriptHtml.append("\n");
					scriptHtml.append("</td>\n");
					// A width-0 question leaves pos unchanged, so the next question takes the same
					// row position.
					pos += cols;
				}
				// Closes the group's last open row.
				scriptHtml.append("</TR>\n");
			}
			if(questionGrp != null && questionGrp.getSequenceNo().intValue() > 0){
				//数据表格结束标记
				scriptHtml.append("</TABLE>\n");
				scriptHtml.append("</td></tr>\n");
			}
		}
		scriptHtml.append("</TABLE>\n");
		return scriptHtml.toString();
	}
	
	public String outCallRecordHtml(ScriptTransBO scriptTransBO, String tabName){
		if(scriptTransBO == null){
			return null;
		}
		Script script = scriptTransBO.getScript();
		if(script == null){
			return null;
		}
		List questionGrps = script.getQuestionGroups();
		Map questionMap = script.getQuestionMap();
		Map answerMap = scriptTransBO.getAnswerMap();
		
		StringBuffer scriptHtml = new StringBuffer();
		scriptHtml.append("<TABLE class=form_list cellSpacing=0 cellPadding=1");
		if(tabName != null && tabName.length()>0 && !"null".equals(tabName)){
			scriptHtml.append(" id='").append(escapeHtmlAttr(tabName)).append("'");
		}
		scriptHtml.append(">\n");
		
		QuestionGroup questionGrp = null;
		int grpNo = 0;
		int pos;
		List questions;
	    Question question;
	    int cols;
		//循环所有问题组，输出问题组的内容
		for(int i = 0;i<questionGrps.size();i++){
			grpNo ++;
			questionGrp = (QuestionGroup)questionGrps.get(i);
			if(questionGrp != null && questionGrp.getSequenceNo().intValue() > 0){
				//输出问题组ID
				scriptHtml.append("<TR>");
				scriptHtml.append("<TD colspan=8 id='")
					.append(questionGrp.getQuestionGroupId()).append("'>\n");
				//数据表格开始标记
				scriptHtml.append("<table class=form_list cellspacing=0 cellpadding=0 width=100%>\n");
			}
			questions = questionGrp.getQuestions();
			//输出问题组中的问题
			if(questions != null && questions.size() > 0){
				pos = 0;
				for(int j = 0;j<questions.size();j++){
					question = (Question)questions.get(j);
					//获取实际的问题，以防修改了设置数据而未重新加载过
					question = (Question)questionMap.get(question.getQuestionId());
					if(question == null || !"1".equals(question.getIsValid())){
						continue;
					}
					
					cols = getPlaceCols(question.getQuestionType(), question.getViewType());
					if(pos == 0){
						scriptHtml.append("<TR>\n");
					}else if(pos > 0 && (pos%2 != 0) && cols > 1){
						pos ++;
					}
					if(pos > 0 && pos%2 == 0){
						scriptHtml.append("</TR>\n");
						scriptHtml.append("<TR>\n");
					}

					//问题的答案域
					String answerHtml = this.outQuestionROHtml(question, answerMap);
					// Read-only output emits only the property type's HTML, with no separate label
					// cell, and a null result adds just a line break.
					scriptHtml.append(answerHtml != null ? answerHtml : "").append("\n");
					
					pos += cols;
				}
				scriptHtml.append("</TR>\n");
			}
			if(questionGrp != null && questionGrp.getSequenceNo().intValue() > 0){
				//数据表格结束标记
				scriptHtml.append("</TABLE>\n");
				scriptHtml.append("</td></tr>\n");
			}
		}
		scriptHtml.append("</TABLE>\n");
		return scriptHtml.toString();
	}
	
	/**
	 * Escapes the five characters that are special in quoted HTML attributes; callers pass only
	 * non-null names.
	 */
	private static String escapeHtmlAttr(String value){
		StringBuffer sb = new StringBuffer(value.length());
		for(int i = 0;i<value.length();i++){
			char c = value.charAt(i);
			switch(c){
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	private Integer getPlaceCols(String propertyType,String viewType){
		//获取问题的属性实现
		PropertyTypeHelper propertyTypeHelp = (PropertyTypeHelper)DefaultBeanFactory.getBean(PropertyTypeHelper.BEAN_ID);
		
		//设置，对于不支持的属性类型，设置占用列为0
		Integer cols = propertyTypeHelp.genPlaceCols(propertyType, viewType);
		// A missing width is taken as 0, so the question takes no layout column.
		if(cols == null){
			cols = new Integer(0);
		}
		return cols;
	}
    
	protected String getAnswerValueStr(Answer answer, String questionType){
		//获取问题的属性实现
		PropertyTypeHelper propertyTypeHelp = (PropertyTypeHelper)DefaultBeanFactory.getBean(PropertyTypeHelper.BEAN_ID);
		return propertyTypeHelp.getAnswerValueStr(answer, questionType);
	}
	
	protected void generateConditionExpress(Answer answer, ControlCondition condition, StringBuffer conditionBuffer){
		if(answer == null){
			return;
		}
		//问题ID，条件字符串，条件值
		Question question = answer.getQuestion();
		if(question == null){
			//如果问题未配置，则重新读取一次问题
			QuestionManager questinManager = (QuestionManager)DefaultBeanFactory.getBean("script.questionManager");
			// If the reload also finds nothing, the question type stays null and the readable
			// value is looked up with a null type.
			question = questinManager.getQuestion(answer.getQuestionId());
		}
		
		String questionType = (question!=null?question.getQuestionType():null);
		String questionValue = getAnswerValueStr(answer, questionType);		
		// constructConditionString, inherited, combines the condition with the answer's readable
		// value, and the result is appended to the caller's buffer.
		conditionBuffer.append(constructConditionString(condition, questionValue).toString());
	}
}
