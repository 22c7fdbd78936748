/*
 * Renders a script as an HTML table for the management page. Each group with a positive sequenceNo
 * gets a row holding a nested table, and the group's valid questions, taken from the script's
 * questionMap, are laid out two columns per row. The cell HTML and the width of each question come
 * from the PropertyTypeHelper bean in "preview" mode. escapeAttribute escapes the values written
 * into single-quoted id attributes, and outScriptExportHtml returns null.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.QuestionGroup;
import com.caltavex.service.script.model.Script;
import com.caltavex.service.script.service.ScriptType4Manage;

import java.util.List;
import java.util.Map;

/**
 * 脚本显示方式为普通风
 */
public class ScriptTypeFormImpl extends ScriptTypeImpl implements ScriptType4Manage{

//	脚本管理页面显示 	
	public String outScriptHtml(Script script, String tabName)  {
		if (script == null) return null;
        List questionGrps = script.getQuestionGroups();
        Map questionMap = script.getQuestionMap();
        StringBuffer scriptHtml = new StringBuffer();
        scriptHtml.append("<DIV class=gdDataArea id=divDataArea>\n");
        scriptHtml.append("<TABLE class=form_list cellSpacing=0 cellPadding=1");
        // The table id is written only for a non-empty tabName that is not the literal "null".
        if (tabName != null && tabName.length() > 0 && !"null".equals(tabName)) {
        	scriptHtml.append(" id='").append(escapeAttribute(tabName)).append("'");
        }
        scriptHtml.append(">\n");
        
        int grpNo = 0;
        for(int i=0;i<questionGrps.size();i++){
        	grpNo++;
        	QuestionGroup questionGrp = (QuestionGroup)questionGrps.get(i);
        	// Groups with a sequence number of 0 or less get no wrapper, so their rows go straight
        	// into the outer table.
        	if(questionGrp != null && questionGrp.getSequenceNo().intValue() > 0){
	        	scriptHtml.append("<TR>");
	            scriptHtml.append("<TD colspan=8 id='").append(escapeAttribute(questionGrp.getQuestionGroupId())).append("'>\n");
	            scriptHtml.append("<table class=form_list cellspacing=0 cellpadding=0 width=100%>\n");
        	}
        	List questions = questionGrp.getQuestions();
        	if(questions != null && questions.size()>0){
        		int pos = 0;
        		boolean rendered = false;
	        	for(int j=0;j<questions.size();j++){
	        		Question question = (Question)questions.get(j);
	        		// The group's entry is replaced by the questionMap instance; questions missing
	        		// from the map or not valid are skipped.
	        		question = (Question)questionMap.get(question.getQuestionId());
	        		if(question!=null && "1".equals(question.getIsValid())){
		        		// pos counts columns used in the current row of two; e.g. widths 1,2,1:
		        		// the first fills pos 1, the wide one bumps pos to 2 and starts a new row,
		        		// ending at 4, and the last starts another row.
		        		int cols = getPlaceCols(question.getQuestionType(),question.getViewType());
		        		rendered = true;
		        		if(pos==0) scriptHtml.append("<TR>\n");
		        		else if(pos > 0 && pos % 2 != 0 && cols > 1){
		        			pos++;
		        		}
		        		if(pos > 0 && pos%2 == 0){
		        			scriptHtml.append("</TR>\n");
		        			scriptHtml.append("<TR>\n");
		        		}
		        		scriptHtml.append(outPropertyHtml(question, null)).append("\n");
		        		pos += cols;
	        		}
	        	}
	        	// A row is only opened for a rendered question, so it is closed only when one was
	        	// written.
	        	if(rendered) scriptHtml.append("</TR>\n");
        	}
        	if(questionGrp != null && questionGrp.getSequenceNo().intValue() > 0){
	            scriptHtml.append("</TABLE>\n");
	            scriptHtml.append("</td></tr>\n");
        	}
        }
        scriptHtml.append("</TABLE>\n");
        scriptHtml.append("</DIV>\n");
		return scriptHtml.toString();
	}
//	脚本内容导出
	public String outScriptExportHtml(Script script){
		return null;
	}   
	
	private static String escapeAttribute(String value) {
		if (value == null) return null;
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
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
	
	private String outPropertyHtml(Question question, Map answerMap) {
        PropertyTypeHelper propertyTypeHelp = (PropertyTypeHelper)DefaultBeanFactory.getBean("script.PropertyTypeHelper");
        return propertyTypeHelp.genPropertyHtml(question, answerMap, "preview");
    }
	
	
    /**
     * A width the helper cannot give counts as 0, which leaves pos unchanged.
     */
    private Integer getPlaceCols(String propertyType, String viewType){
    	PropertyTypeHelper propertyTypeHelp = (PropertyTypeHelper)DefaultBeanFactory.getBean("script.PropertyTypeHelper");
    	Integer cols = propertyTypeHelp.genPlaceCols(propertyType, viewType);
    	if(cols == null) cols = new Integer(0);
    	return cols;
    }

}
