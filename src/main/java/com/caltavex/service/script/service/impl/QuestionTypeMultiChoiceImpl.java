/*
 * Renders a multiple-choice question as HTML through a Velocity template and returns its answer
 * content for file output. genQuestionHtml escapes the question and takes the saved answer from
 * answerMap by question id. When no answer is saved, it may build one from the standard answer. It
 * then splits the answer content into selected option ids and passes them, the answer and the memo
 * map from getAnswerMemoMap to a template chosen by showType and view type.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.Answer;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.QuestionOption;
import com.caltavex.service.script.service.QuestionType;
import com.caltavex.service.script.util.ScriptTemplateUtil;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;

/**
 * 多选题实现类
 */
public class QuestionTypeMultiChoiceImpl extends QuestionTypeBaseImpl implements QuestionType{
	/**
	 * 输出问题Html
	 * @param object
	 * @return
	 * @throws ScriptException
	 */
	public String genQuestionHtml(Object object,Map answerMap,String showType){
		try{
			Question question = (Question )object;
			escapeQuestion(question);
			Answer answer = null;
			if(answerMap!=null)
				answer = (Answer )answerMap.get(question.getQuestionId());
			if(answer==null){
				answer = new Answer();
				String standAnswer = question.getStandardAnswer();
				// A default is built only when the standard answer is non-empty, is not the text
				// "null", and the default-answer flag is "1"; otherwise the content is set to the
				// empty string.
				if(standAnswer!=null && standAnswer.length()>0 && !"null".equals(standAnswer) && "1".equals(question.getDefaultAnswer())){
					// Full-width semicolons are turned into ";", so "A；B" splits into ["A","B"].
					standAnswer = standAnswer.replaceAll("；", ";");
					String[] standAnswers = standAnswer.split(";");
					List options = question.getQuestionOptions();
					if(standAnswers!=null && standAnswers.length>0 && options!=null && options.size()>0){
						StringBuffer content = new StringBuffer();
						for(int i=0; i< standAnswers.length;i++){
							// Each standard value is mapped to the id of the first option with
							// that value: with options A→3 and B→5 the content becomes "3;5".
							// Values that match no option are dropped.
							for(int j=0; j<options.size();j++){			
								QuestionOption option = (QuestionOption)options.get(j);
								if(standAnswers[i].equals(option.getOptionValue())){
									if(content.length()>0)
										content.append(";");
									content.append(option.getOptionId());
									break;
								}
							}
						}
						answer.setAnswerContent(content.toString());
					}
				}else{
					answer.setAnswerContent("");
				}
			}
			String answerContent = answer.getAnswerContent();
			List valueList =  new ArrayList();
			if(answerContent!=null){
				// Content without a separator, the empty string included, becomes a one-element
				// list, so an unanswered question gives [""].
				if(answerContent.indexOf(";")>-1){
					String[] selectedValues = answerContent.split(";");
					if(selectedValues!=null && selectedValues.length>0){
						for(int i=0; i< selectedValues.length;i++)
							valueList.add(selectedValues[i]);
					}
				}else{
					valueList.add(answerContent);
				}
			}
			VelocityContext context = new VelocityContext();
			context.put("question", question);
			context.put("selectedValues",valueList);
			context.put("answerMemos",this.getAnswerMemoMap(answer));
			context.put("answer",answer);
			StringWriter writer = new StringWriter();
			String viewType = question.getViewType();
			Template template = null;
			// "trans" and the fallback branch pick the same editable templates, and only "record"
			// uses the read-only RO ones. Unknown view types fall back to the checkbox layout.
			if("trans".equals(showType)){
				if("CHECKBOX".equals(viewType)){
					template = ScriptTemplateUtil.getTemplate("CheckboxQuestion.vm");
				}else if("MSELECT".equals(viewType)){
					template = ScriptTemplateUtil.getTemplate("MultiSelectQuestion.vm");
				}else{
					template = ScriptTemplateUtil.getTemplate("CheckboxQuestion.vm");
				}
			}else if("record".equals(showType)){
				if("CHECKBOX".equals(viewType)){
					template = ScriptTemplateUtil.getTemplate("CheckboxQuestionRO.vm");
				}else if("MSELECT".equals(viewType)){
					template = ScriptTemplateUtil.getTemplate("MultiSelectQuestionRO.vm");
				}else{
					template = ScriptTemplateUtil.getTemplate("CheckboxQuestionRO.vm");
				}
			}else{
				if("CHECKBOX".equals(viewType)){
					template = ScriptTemplateUtil.getTemplate("CheckboxQuestion.vm");
				}else if("MSELECT".equals(viewType)){
					template = ScriptTemplateUtil.getTemplate("MultiSelectQuestion.vm");
				}else{
					template = ScriptTemplateUtil.getTemplate("CheckboxQuestion.vm");
				}
			}
			template.merge(context, writer);				
			writer.close();
			StringBuffer html = writer.getBuffer();
        	return html.toString();
		}catch(Exception e){
			// Any failure, a failed cast of object to Question included, is rethrown as
			// ScriptException with its cause.
			throw new ScriptException("输出问题信息出现异常",e);
		}
	}
	/**
	 * 获得答案值用于文件输出
	 * @param answer
	 * @return
	 */
	public String getAnswerValueStr(Answer answer){
		return answer.getAnswerContent();
	}
	/**
	 * 根据一个答案选项的编号字符串，获得其中每个答案选项的备注信息
	 * @param answer
	 * @return
	 */
	private Map getAnswerMemoMap(Answer answer){
		// Parses memos of the form "id=memo;id": "3=late;5" gives {3=late, 5=5}. Empty pieces and
		// the text "null" are skipped, and only the first two "="-separated parts are used. A
		// repeated id keeps its last memo. A null answer gives null; otherwise the map may be
		// empty.
		if(answer==null)
			return null;
		Map memoMap = new HashMap();
		String memoStr = answer.getAnswerMemo();
		if(memoStr!=null){
			String[] memos = memoStr.split(";");
			if(memos!=null && memos.length>0){
				for(int i=0; i<memos.length; i++){
					String[] memo = memos[i]!=null && memos[i].length()>0 && !"null".equals(memos[i])?memos[i].split("="):null;
					if(memo!=null){
						if(memo.length>1)
							memoMap.put(memo[0], memo[1]);
						else
							memoMap.put(memo[0], memo[0]);
					}
				}
				return memoMap;
			}
		}
		return memoMap;
	}
}
