/*
 * Renders a single-choice question as a radio or select control through Velocity and returns its
 * answer content for file output. genQuestionHtml escapes the question and takes the saved answer
 * by question id, or builds a default one from the standard answer. It then passes the selected
 * option id, the answer and the memo map from getAnswerMemoMap to a template chosen by showType
 * and view type.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.Answer;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.QuestionOption;
import com.caltavex.service.script.service.QuestionType;
import com.caltavex.service.script.util.ScriptTemplateUtil;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;

/**
 * 单选题实现类
 */
public class QuestionTypeSinglChoiceImpl extends QuestionTypeBaseImpl implements QuestionType{
	/**
	 * 输出问题Html
	 * @param object
	 * @return
	 * @throws ScriptException
	 */
	public String genQuestionHtml(Object object,Map answerMap,String showType){
		try{
			Question question = (Question)object;
			escapeQuestion(question);
			Answer answer = null;
			if(answerMap!=null)
				answer = (Answer)answerMap.get(question.getQuestionId());
			if(answer==null){
				answer = new Answer();
				String standAnswer = question.getStandardAnswer();
				// The default is used only for a non-empty standard answer other than the text
				// "null" with default-answer flag "1"; otherwise the content becomes the empty
				// string.
				if(standAnswer!=null && standAnswer.length()>0 && !"null".equals(standAnswer) && "1".equals(question.getDefaultAnswer())){
					List options = question.getQuestionOptions();
					if(options!=null && options.size()>0){			
						// The whole standard answer is compared with each option value, and the
						// first match's option id becomes the content: standard "B" with options
						// A→3 and B→5 gives "5". If nothing matches, the content is left as the
						// new Answer holds it.
						for(int i=0; i<options.size();i++){
							QuestionOption option = (QuestionOption)options.get(i);
							if(standAnswer.equals(option.getOptionValue())){
								answer.setAnswerContent(option.getOptionId());
								break;
							}
						}
					}
				}else{
					answer.setAnswerContent("");
				}
			}
			VelocityContext context = new VelocityContext();
			context.put("question", question);		
			// The single id goes in as "selectedValue" and the memos as "answerMemo", keys that
			// differ from the multiple-choice ones, so templates must use these names.
			context.put("selectedValue",answer.getAnswerContent());
			context.put("answerMemo",this.getAnswerMemoMap(answer));
			context.put("answer",answer);
			StringWriter writer = new StringWriter();
			Template template = null;
			String viewType = question.getViewType();
			// Only "record" switches to the read-only RO templates. "trans" and any other showType
			// share the editable ones, and an unrecognised view type falls back to radio.
			if("trans".equals(showType)){
				if("SELECT".equals(viewType)){
					template = ScriptTemplateUtil.getTemplate("SelectQuestion.vm");
				}else if("RADIO".equals(viewType)){
					template = ScriptTemplateUtil.getTemplate("RadioQuestion.vm");
				}else{
					template = ScriptTemplateUtil.getTemplate("RadioQuestion.vm");
				}			
			}else if("record".equals(showType)){
				if("SELECT".equals(viewType)){
					template = ScriptTemplateUtil.getTemplate("SelectQuestionRO.vm");
				}else if("RADIO".equals(viewType)){
					template = ScriptTemplateUtil.getTemplate("RadioQuestionRO.vm");
				}else{
					template = ScriptTemplateUtil.getTemplate("RadioQuestionRO.vm");
				}
			}else{
				if("SELECT".equals(viewType)){
					template = ScriptTemplateUtil.getTemplate("SelectQuestion.vm");
				}else if("RADIO".equals(viewType)){
					template = ScriptTemplateUtil.getTemplate("RadioQuestion.vm");
				}else{
					template = ScriptTemplateUtil.getTemplate("RadioQuestion.vm");
				}
			}
			template.merge(context, writer);				
			writer.close();
			StringBuffer html = writer.getBuffer();
        	return html.toString();
		}catch(Exception e){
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
		// Parses ";"-separated "id=memo" pairs: "5=other" gives {5=other}, and a bare "5" maps to
		// itself. Empty pieces and "null" pieces are skipped. A null answer gives null; otherwise
		// the map may be empty.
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
