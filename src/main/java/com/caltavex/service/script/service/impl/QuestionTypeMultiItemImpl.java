/*
 * Renders a fill-in question built from several child items. Each valid child is rendered on its
 * own through the helper bean, and its mark and its answer value are added to running totals. The
 * parent is then rendered with MultiItemQuestion.vm, or its read-only variant, and its HTML comes
 * before the joined child HTML.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.Answer;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.service.QuestionType;
import com.caltavex.service.script.util.ScriptTemplateUtil;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;

/**
 * 多项填空题实现类
 */
public class QuestionTypeMultiItemImpl extends QuestionTypeBaseImpl implements QuestionType{
	/**
	 * 输出问题Html
	 * @param object
	 * @return
	 * @throws ScriptException
	 */
	public String genQuestionHtml(Object object,Map answerMap,String showType){
		StringBuffer html = new StringBuffer();
		StringBuffer childHtml = new StringBuffer();
		Question question = (Question)object;
		List childQuestions = question.getChildQuestions();
		List outQuestions = childQuestions;
		int multiMarkValue = 0;
		int multiAnswerValue = 0;
		if(outQuestions!=null && outQuestions.size()>0){			
			for(int i=0;i<outQuestions.size();i++){
				Question childQuestion = (Question)outQuestions.get(i);
				// Children that are null or have isValid "0" are skipped: they add no mark, no
				// answer value and no HTML.
				if(childQuestion != null && !"0".equals(childQuestion.getIsValid())){
					if(childQuestion.getMarkValue()!=null) {
						multiMarkValue+=childQuestion.getMarkValue().intValue();
					}
					Answer answer = null;
					if(answerMap!=null)
						answer = (Answer)answerMap.get(childQuestion.getQuestionId());
					// A missing answer is replaced by an empty one so the child still renders.
					// Only existing answers with a value count toward the total: child values 1
					// and 2 give "3".
					if(answer==null){
						answer = new Answer();
						answer.setAnswerContent("");
					}else if(answer.getAnswerValue()!=null){
						multiAnswerValue +=answer.getAnswerValue().intValue();
					}
					childHtml.append(outChildQuestion(childQuestion,answer,showType));
				}
			}
			// The summed child marks overwrite the parent's mark before the parent template runs,
			// so children worth 2 and 3 show a total of 5. With no children the parent keeps its
			// own mark.
			question.setMarkValue(new Integer(multiMarkValue));
		}
		html.append(outMultiItemQuestion(question,Integer.toString(multiAnswerValue),showType));
		html.append(childHtml);
        return html.toString();
	}
	/**
	 * 输出问题Html
	 * @param question
	 * @param answerValue
	 * @param showType
	 * @return
	 * @throws ScriptException
	 */
	private StringBuffer outMultiItemQuestion(Question question,String answerValue,String showType){
		try{
			VelocityContext context = new VelocityContext();
			context.put("question", question);
			context.put("answerValue",answerValue);
			StringWriter writer = new StringWriter();
			Template template = null;
			if("record".equals(showType)){
				template = ScriptTemplateUtil.getTemplate("MultiItemQuestionRO.vm");
			}else{
				template = ScriptTemplateUtil.getTemplate("MultiItemQuestion.vm");
			}
			template.merge(context, writer);				
			writer.close();
			StringBuffer html = writer.getBuffer();
        	return html;
		}catch(Exception e){
			throw new ScriptException("输出问题信息出现异常",e);
		}
	}
	/**
	 * 输出子问题Html
	 * @param question
	 * @param answer
	 * @param showType
	 * @return
	 */
	private String outChildQuestion(Question question,Answer answer,String showType){
		// The child is passed with a one-entry map keyed by its id, the same shape of answer map
		// that genQuestionHtml receives.
		QuestionTypeHelper helper = (QuestionTypeHelper)DefaultBeanFactory.getBean("script.QuestionTypeHelper");
		Map answerMap = new HashMap();
		answerMap.put(question.getQuestionId(), answer);
		return helper.genQuestionHtml(question,answerMap,showType);
	}
	/**
	 * 获得答案值用于文件输出
	 * @param answer
	 * @return
	 */
	public String getAnswerValueStr(Answer answer){
		// Returns null; the parent contributes no answer value of its own.
		return null;
	}
}
