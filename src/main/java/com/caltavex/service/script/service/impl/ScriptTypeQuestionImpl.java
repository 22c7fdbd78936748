/*
 * Renders a question-type script as HTML, once as an editable page fragment and once as a
 * read-only export fragment. Both renderers walk the script's question groups in order and emit a
 * numbered row per group. Under each group they emit one row per top-level valid question,
 * numbered group.question, and list beneath it any script controls whose validate id matches that
 * question. Each question is re-read from the script's question map by id before it is shown. The
 * HTML for questions, groups and control descriptions comes from helper beans fetched from
 * DefaultBeanFactory on every call.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.QuestionGroup;
import com.caltavex.service.script.model.Script;
import com.caltavex.service.script.model.ScriptControl;
import com.caltavex.service.script.service.ScriptType4Manage;

import java.util.List;
import java.util.Map;

public class ScriptTypeQuestionImpl extends ScriptTypeImpl implements ScriptType4Manage {
	public ScriptTypeQuestionImpl() {
	}
	
	/**
	 * 输出话术的HTML 文本(显示于编辑页面)
	 * @param 	script - 话术
	 * @return  话术对应的HTML
	 */
	public String outScriptHtml(Script script, String tabName) {
		// A null script yields null rather than an empty table.
		if(script==null) return null;
		List questionGrps = script.getQuestionGroups();
		Map questionMap = script.getQuestionMap();
		List scriptControls = script.getScriptControls();
		
		StringBuffer scriptHtml = new StringBuffer();
		// The outer grid holds a fixed header row with the number and topic columns, then a
		// scrolling data area that contains the actual rows.
		scriptHtml.append("<TABLE class=gridArea cellSpacing=0 cellPadding=0>\n");
        scriptHtml.append("<TBODY><TR><TD>\n");
        scriptHtml.append("<DIV id=fixedrow>\n");
        scriptHtml.append("<TABLE class=gridBar cellSpacing=0 cellPadding=0>\n");
        scriptHtml.append("<COLGROUP>\n");
        scriptHtml.append("<COL class=sort width=30>\n");
        scriptHtml.append("<COL class=sort width=230>\n");
        scriptHtml.append("</COLGROUP>\n");
        scriptHtml.append("<TBODY>\n");
        scriptHtml.append("<TR>\n");
        scriptHtml.append("<TD>序号</TD>\n");
        scriptHtml.append("<TD>话题</TD>\n");
        scriptHtml.append("</TR>\n");
        scriptHtml.append("</TBODY>\n");
        scriptHtml.append("</TABLE>\n");
        scriptHtml.append("</DIV>\n");
        scriptHtml.append("</TD></TR>\n");
        scriptHtml.append("<TR vAlign=top height=100%>\n");
        scriptHtml.append("<TD><DIV class=gdDataArea id=divDataArea>\n");
        scriptHtml.append("<TABLE class=form_list cellSpacing=0 cellPadding=1");
        // The table id is added only for a non-empty tabName other than the text "null", and it is
        // escaped because it sits inside single quotes.
        if(tabName!=null && tabName.length()>0 && !"null".equals(tabName)) {
        	scriptHtml.append(" id='").append(escapeAttribute(tabName)).append("'");
        }
        scriptHtml.append(">\n");
        scriptHtml.append("<COLGROUP>\n");
        scriptHtml.append("<COL class=grid width=30>\n");
        scriptHtml.append("<COL class=grid width=230>\n");
        scriptHtml.append("</COLGROUP>\n");
        scriptHtml.append("<TBODY>\n");
		
		//--问题内容
        int grpNo = 0;
		for(int i=0; i<questionGrps.size(); ++i) {
			++grpNo;
			QuestionGroup questionGrp = (QuestionGroup)questionGrps.get(i);
			
			// 输出问题序号和问题组名称
        	if(null != questionGrp && questionGrp.getSequenceNo().intValue() > 0) {
        		scriptHtml.append("<TR>\n");
        		scriptHtml.append("<TD class=grid><NOBR>").append(grpNo).append("</NOBR></TD>\n");
            	scriptHtml.append("<TD class=grid>").append(outQuestionGroupHtml(questionGrp, "true")).append("</TD>\n");
            	scriptHtml.append("</TR>\n");
        	}
        	
        	// 输出问题序号和问题名称
        	List questions = questionGrp.getQuestions();
    		if(questions!=null && questions.size()>0) {
    			// no restarts for each group and counts only questions that pass the filter below,
    			// so skipped questions leave no gaps in the numbering.
    			int no = 0;
        		for(int j=0; j<questions.size(); ++j){
        			Question question = (Question)questions.get(j);
    				// The group's entry is used only for its id; the object from the script's
    				// question map is what gets rendered, and an id absent from the map skips the
    				// question.
    				question = (Question)questionMap.get(question.getQuestionId());
    				
    				// 只显示顶级节点(无父亲问题)或父问题为0的，有效的问题
    				if( null!=question
    				 && (question.getParentQuestionId()==null || "0".equals(question.getParentQuestionId()))
    				 && "1".equals(question.getIsValid()) ) {
    					++no;
                        // Builds the label group.question; for example, the third shown question
                        // in the second group gets "2.3".
                        String index = new StringBuilder(String.valueOf(Integer.toString(grpNo))).append(".").append(Integer.toString(no)).toString();
    					// outQuestionHtml passes "false" as the read-only flag, so this page shows
    					// the editable form of the question.
    					String answerHtml = outQuestionHtml(question, null);
                    	
                    	// 显示于页面上：正式问题 & 多媒体问题
    					scriptHtml.append("<TR>\n");
        				scriptHtml.append("<TD class=grid><NOBR>").append(index).append("</NOBR></TD>\n");
        				scriptHtml.append("<TD class=grid><br>").append(answerHtml);
        				// All controls are scanned for each shown question; when the script has
        				// any controls, a question with no match still gets an empty list followed
        				// by a line break.
        				if(scriptControls!=null && scriptControls.size()>0) {
        					scriptHtml.append("<ul>");
        					for(int k=0; k<scriptControls.size(); ++k){
        						ScriptControl control = (ScriptControl)scriptControls.get(k);
        						if(control.getValidateQuestionId().equals(question.getQuestionId())) {
        							scriptHtml.append("<li type=square><i>");
        							scriptHtml.append(outControlDescHtml(control, script));
        							scriptHtml.append("</i></li>");
        						}
        					}
        					scriptHtml.append("</ul>");
        					scriptHtml.append("<br>");
        				}
						scriptHtml.append("</TD>\n");
                		scriptHtml.append("</TR>\n");
    				}
    			}
    		}
		}
		
		// Closing tags for the data table, its scrolling div and the enclosing grid rows opened at
		// the top.
		scriptHtml.append("</TBODY>\n</TABLE>\n");
		scriptHtml.append("</DIV>\n");
		scriptHtml.append("</TD></TR>\n");
        scriptHtml.append("</TBODY>\n");
        scriptHtml.append("</table>\n");
		
        scriptHtml.append("</TD></TR>\n");
        scriptHtml.append("</TBODY>\n");
        scriptHtml.append("</TABLE>\n");
		return scriptHtml.toString();
	}
	
	/**
	 * Emits only tr rows, with no enclosing table or header, for the export page. Numbering,
	 * filtering and control listing match outScriptHtml, but questions go through the read-only
	 * renderer.
	 */
	public String outScriptExportHtml(Script script) {
		if(script==null) return null;
		List questionGrps = script.getQuestionGroups();
		Map questionMap = script.getQuestionMap();
		List scriptControls = script.getScriptControls();
		
		int row = 0;
		// Every cell written below uses this one class name.
		String tdClass = "liebiao_odd";
		StringBuffer scriptHtml = new StringBuffer();
		//--问题内容
        int grpNo = 0;
		for(int i=0; i<questionGrps.size(); ++i) {
			++grpNo;
			++row;
			int i1 = row % 2;
			QuestionGroup questionGrp = (QuestionGroup)questionGrps.get(i);
			
			// 输出问题序号和问题组名称
			if(null != questionGrp && questionGrp.getSequenceNo().intValue() > 0) {
				scriptHtml.append("<tr align=\"center\" >\n");
				scriptHtml.append(new StringBuilder("<td class=\"").append(tdClass).append("\" align=\"left\">").toString()).append(grpNo).append("</td>\n");
				scriptHtml.append(new StringBuilder("<td class=\"").append(tdClass).append("\" align=\"left\">").toString()).append(outQuestionGroupHtml(questionGrp, "true")).append("</td>\n");
				scriptHtml.append("</tr>\n");
			}
			
			// 输出问题序号和问题名称
			List questions = questionGrp.getQuestions();
			if(questions!=null && questions.size()>0) {
				int no = 0;
				for(int j=0; j<questions.size(); ++j){
					Question question = (Question)questions.get(j);
					// As in outScriptHtml, the copy from the question map is rendered and ids
					// missing from the map are skipped.
					question = (Question)questionMap.get(question.getQuestionId());
					
					// 只显示顶级节点(无父亲问题)或父问题为0的，有效的问题
					if( null!=question
							&& (question.getParentQuestionId()==null || "0".equals(question.getParentQuestionId()))
							&& "1".equals(question.getIsValid()) ) {
						++no;
						String index = new StringBuilder(String.valueOf(Integer.toString(grpNo))).append(".").append(Integer.toString(no)).toString();
						// The export uses outQuestionROHtml, which passes "true" as the read-only
						// flag to the question helper.
						String answerHtml = outQuestionROHtml(question, null);
						
						// 显示于页面上：正式问题 & 多媒体问题
						scriptHtml.append("<tr align=\"center\" >\n");
						scriptHtml.append(new StringBuilder("<td class=\"").append(tdClass).append("\" align=\"left\">").toString()).append(index).append("</td>\n");
						scriptHtml.append(new StringBuilder("<td class=\"").append(tdClass).append("\" align=\"left\">").toString()).append(answerHtml);
						
						
						if(scriptControls!=null && scriptControls.size()>0) {
							scriptHtml.append("<ul>");
							for(int k=0; k<scriptControls.size(); ++k){
								ScriptControl control = (ScriptControl)scriptControls.get(k);
								if(control.getValidateQuestionId().equals(question.getQuestionId())) {
									scriptHtml.append("<li type=square><i>");
									scriptHtml.append(outControlDescHtml(control, script));
									scriptHtml.append("</i></li>");
								}
							}
							scriptHtml.append("</ul>");
							scriptHtml.append("<br>");
						}
						scriptHtml.append("</td>\n");
						scriptHtml.append("</tr>\n");
					}
				}
			}
		}
		return scriptHtml.toString();
	}
	
	/**
	 * 输出问题导出页面的HTML
	 * @param question - 问题
	 * @param answerMap - 问答答案Map
	 * @return  问题对应的HTML
	 */
	private String outQuestionROHtml(Question question, Map answerMap) {
		// The helper bean is looked up by its id on every call rather than held in a field.
		QuestionTypeHelper questionTypeHelp = (QuestionTypeHelper)DefaultBeanFactory.getBean("script.QuestionTypeHelper");
		return questionTypeHelp.genQuestionHtml(question, answerMap, "true");
	}
	
	/**
	 * 输出问题类型的HTML
	 * @param question - 问题
	 * @param answerMap - 问答答案Map
	 * @return  问题对应的HTML
	 */
	private String outQuestionHtml(Question question, Map answerMap) {
		QuestionTypeHelper questionTypeHelp = (QuestionTypeHelper)DefaultBeanFactory.getBean("script.QuestionTypeHelper");
		return questionTypeHelp.genQuestionHtml(question, answerMap, "false");
	}

	/**
	 * 输出执行控制的文本描述
	 * @param control - 执行控制
	 * @param script - 话术
	 * @return  执行控制对应的HTML文本
	 */
	private String outControlDescHtml(ScriptControl control, Script script) {
		// The whole script is passed along with the control, and the action helper builds the
		// description text from both.
		ScriptControlActionHelper actionHelp = (ScriptControlActionHelper)DefaultBeanFactory.getBean("script.ScriptControlActionHelper");
		return actionHelp.outControlDescHtml(control, script);
	}
	
	/**
	 * 输出问题组类型的HTML
	 * @param questionGroup - 问题组
	 * @param readonly - 是否只读("true"/"false")
	 * @return  问题组对应的HTML
	 */
	private String outQuestionGroupHtml(QuestionGroup questionGroup, String readonly) {
		QuestionTypeHelper questionTypeHelp = (QuestionTypeHelper)DefaultBeanFactory.getBean("script.QuestionTypeHelper");
		// readonly comes from the caller; both renderers pass "true" for group headers, even on
		// the editable page.
		return questionTypeHelp.genQuestionGroupHtml(questionGroup, null, readonly);
	}
	
	/**
	 * 对HTML属性值进行转义
	 * @param value - 属性值
	 * @return  转义后的属性值
	 */
	private static String escapeAttribute(String value) {
		// Replaces the five characters that can break out of an HTML attribute. For example,
		// "a'b<c" becomes "a&#39;b&lt;c". The value must be non-null; callers check this before
		// calling.
		StringBuffer sb = new StringBuffer(value.length());
		// Characters other than the five handled below are copied unchanged, so plain text keeps
		// its length.
		for(int i=0; i<value.length(); ++i) {
			char c = value.charAt(i);
			switch(c) {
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
	
}
