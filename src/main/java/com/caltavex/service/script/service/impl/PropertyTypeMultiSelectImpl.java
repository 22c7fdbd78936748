/*
 * Renders multi-select questions through Velocity templates and reports their answers as
 * semicolon-separated strings. genPropertyHtml takes the saved answer or builds a default one from
 * the question's standard answer. It then splits the answer content into selected values and
 * merges them with a template chosen by show type and view type. Every view type takes one layout
 * column.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.Answer;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.QuestionOption;
import com.caltavex.service.script.service.PropertyType;
import com.caltavex.service.script.util.ScriptTemplateUtil;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;

/** 
 * <p>Description:多选的问题属性类型实现</p>
 */
public class PropertyTypeMultiSelectImpl extends PropertyTypeBaseImpl implements PropertyType {
    
	public PropertyTypeMultiSelectImpl(){
		super();
	}
	
    /** 
     * <p>功能描述：问题输出</p>
     * @param questionObj 问题对象
     * @param answerMap 答案
     * @param showType 显示方式，如trans、record
     * @return 输出的HTML
     */
    public String genPropertyHtml(Object questionObj, 
    	Map answerMap, String showType){
    	try {

    		//获取问题与答案
	    	Question question = (Question)questionObj;
	    	Answer answer = null;		
			if(answerMap != null){
				// Answers are keyed by question ID. An argument that is not a Question fails the
				// cast and surfaces as ScriptException.
				answer = (Answer)answerMap.get(question.getQuestionId());
			}
			//如果答案未设置，则判断是否默认答案，是默认答案则默认答案保存在标准答案中
			if(answer == null){
				answer = new Answer();
				String standAnswer = question.getStandardAnswer();
				// A default is built only when the question marks its standard answer as the
				// default and that answer is neither empty nor the text "null"; otherwise the
				// content is set to the empty string.
				if(standAnswer != null && standAnswer.length()>0 && !"null".equals(standAnswer) && "1".equals(question.getDefaultAnswer())){
					//对答案的分割符进行统一处理
					standAnswer = standAnswer.replaceAll("；", ";");
					String[] standAnswers = standAnswer.split(";");
					List options = question.getQuestionOptions();
					// If the question has no options, the content is never set, and the later null
					// check leaves the selection empty.
					if(standAnswers != null && standAnswers.length>0 && options != null && options.size()>0){
			    		StringBuffer content = new StringBuffer();
					    for(int i = 0;i<standAnswers.length;i++){
					    	for(int j = 0;j<options.size();j++){
					    		QuestionOption option = (QuestionOption)options.get(j);
					    		//如果选项的选项值与标准答案值匹配，则保存选项序号
					    		if(standAnswers[i].equals(option.getOptionValue())){
					    	        //根据分割符保存答案内容
							    	if(content.length()>0){
							    		content.append(";");
							    	}
					    			// Standard answers hold option values, but the stored content
					    			// holds option IDs. With standard answer "A；B" and options (ID
					    			// 10, value A) and (ID 11, value B), the content becomes
					    			// "10;11"; a value with no matching option is dropped.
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
			
			//获取答案内容
			String answerContent = answer.getAnswerContent();
			//定义答案选项列表
			List valueList = new ArrayList();
			//如果答案内容不为空，则拆分答案内容
			if(answerContent != null){
				//多选答案，各选项间通过分号分割
				if(answerContent.indexOf(";")>-1){
					// Empty pieces and the text "null" are skipped, so "10;;null;11" selects 10
					// and 11.
					String[] selectedValues = answerContent.split(";");
					if(selectedValues != null && selectedValues.length>0){
						for(int i = 0;i<selectedValues.length;i++){
							if(selectedValues[i] != null && selectedValues[i].length()>0 && !"null".equals(selectedValues[i])){
								valueList.add(selectedValues[i]);
							}
						}
					}
				}else{
				    //对于答案内容不为空，并且不包含分割符，则为一个选项
				    if(answerContent != null && answerContent.length()>0 && !"null".equals(answerContent)){
						// Content without a separator is a single selection.
						valueList.add(answerContent);
				    }
				}
			}
			//多选的选项个数，为0表示无选项
			int valueSize = (valueList != null ? valueList.size():0);
			
			//建立velocity的文本
			VelocityContext context = new VelocityContext();
			//保存问题对象
			context.put("question", question);
			//保存答案值列表，在模板中迭代输出
			context.put("selectedValues", valueList);
			//保存答案值个数，用来判断是否为多选
			context.put("valueSize", Integer.toString(valueSize));
			//保存答案对象
			context.put("answer", answer);
			//定义输出流对象用相应保存html
			StringWriter writer = new StringWriter();
			//获取问题属性输出模板
			//问题的展示方式有两类，一为提问题时展示方式，可做输入，二为输出展示方式，只可浏览，对于相同的问题，可以采用不同的
			//展示方式，它们的差别为提问题可以输入，并且下拉列表才有可选对象，多选框和单选钮不通，可设置成灰色使不能选择
			
			String viewType = question.getViewType();
			//根据不同的展示方式，分析选用不同的模板，如果不做范围处理，即所有的问题用相同的模板，但提问和输出模板不相同，如
			//果展示类别不在处理范围内，则使用多选模板处理
			Template template = null;
			// "trans" picks the input templates, "record" the RE ones, and any other show type the
			// PRE ones. Within each, only CHECKBOX gets the checkbox template, and every other
			// view type, MSELECT included, uses the multi-select one.
			if("trans".equals(showType)){
				if("MSELECT".equals(viewType)){
					template = ScriptTemplateUtil.getTemplate("MultiSelectProperty.vm");
				}else if("CHECKBOX".equals(viewType)){
					template = ScriptTemplateUtil.getTemplate("CheckboxProperty.vm");
				}else{
					template = ScriptTemplateUtil.getTemplate("MultiSelectProperty.vm");
				}
			}else if("record".equals(showType)){
				if("MSELECT".equals(viewType)){
					template = ScriptTemplateUtil.getTemplate("MultiSelectPropertyRE.vm");
				}else if("CHECKBOX".equals(viewType)){
					template = ScriptTemplateUtil.getTemplate("CheckboxPropertyRE.vm");
				}else{
					template = ScriptTemplateUtil.getTemplate("MultiSelectPropertyRE.vm");
				}
			}else{
				if("MSELECT".equals(viewType)){
					template = ScriptTemplateUtil.getTemplate("MultiSelectPropertyPRE.vm");
				}else if("CHECKBOX".equals(viewType)){
					template = ScriptTemplateUtil.getTemplate("CheckboxPropertyPRE.vm");
				}else{
					template = ScriptTemplateUtil.getTemplate("MultiSelectPropertyPRE.vm");
				}
			}
			//根据模板将问题信息输出
			template.merge(context, writer);
			//结束writer
			writer.close();
			//取结果输出
			StringBuffer html = writer.getBuffer();
			return html.toString();
			
		}catch (Exception e) {
			// Failures in the cast, template loading or merge are all rethrown as ScriptException
			// with the cause attached.
			throw new ScriptException("输出问题信息出现异常",e);
		}
    }
    
	/** 
	 * <p>功能描述：取问题答案用户可读字串，对于多选，用;分割，如：A;B</p>
	 * @param answer 问题与答案对象
	 * @return 提取的字串答案值
	 * @see com.caltavex.service.script.service.PropertyType#getAnswerValueStr
	 */
	public String getAnswerValueStr(Answer answer){
		
		// Splits the content and joins it again with ';', so null content gives "" and trailing
		// empty pieces are dropped by String.split: "10;11;" gives "10;11". A leading empty piece
		// adds nothing, because no separator is written while the buffer is still empty.
		StringBuffer valueStr = new StringBuffer();
		String answerContent = answer.getAnswerContent();
		//对答案内容分割
		String[] answerOptions = (answerContent != null ? answerContent.split(";"):null);
		
		if(answerOptions != null && answerOptions.length>0){
	    	for(int i = 0;i<answerOptions.length;i++){
	    		//根据分割符保存答案内容
		    	if(valueStr.length()>0){
		    		valueStr.append(";");
		    	}
	    		valueStr.append(answerOptions[i]);
	    	}
		}
		return valueStr.toString();
	}
	
	/** 
	 * <p>功能描述：多选的问题占1列</p>
	 * @param viewType 显示类别，如MSELECT、CHECKBOX
	 * @return 占用的输出单格数
	 * @see com.caltavex.service.script.service.PropertyType#getPlaceCols
	 */
	public Integer getPlaceCols(String viewType){
		
		// Every view type, known or not, takes one column.
		if("MSELECT".equals(viewType)){
			return new Integer(1);
		}else if("CHECKBOX".equals(viewType)){
			return new Integer(1);
		}else{
			return new Integer(1);
		}
	}
}
