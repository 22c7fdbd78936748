/*
 * Static helpers for the script module, holding no state between calls. Most methods look up a
 * named helper or manager bean from DefaultBeanFactory on every call and return its map, or a type
 * name for a code. The type-name lookups fall back to the code itself when nothing matches. The
 * rest work on their own input: finding a dictionary label, shuffling a copy of a list, stripping
 * angle-bracket tags and line breaks from text, and rebuilding a URL-encoded query string from a
 * servlet request's parameters.
 */
package com.caltavex.service.script.util;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.util.StringUtil;
import com.caltavex.service.dictionary.self.DicItem;
import com.caltavex.service.script.service.PropertyType;
import com.caltavex.service.script.service.QuestionType;
import com.caltavex.service.script.service.ScriptManager;
import com.caltavex.service.script.service.ScriptType;
import com.caltavex.service.script.service.impl.FormScriptControlActionHelper;
import com.caltavex.service.script.service.impl.PropertyTypeHelper;
import com.caltavex.service.script.service.impl.QuestionTypeHelper;
import com.caltavex.service.script.service.impl.ScriptControlActionHelper;
import com.caltavex.service.script.service.impl.ScriptDomainTypeHelper;
import com.caltavex.service.script.service.impl.ScriptTypeHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class ScriptUtil {
	
	//获取脚本控制动作Map
	public static Map getScriptControlActionMap(){
		ScriptControlActionHelper actionHelp = (ScriptControlActionHelper) DefaultBeanFactory
				.getBean("script.ScriptControlActionHelper");
		return actionHelp.getScriptControlActionMap();
	}
	
	//获取表单脚本控制动作Map
	public static Map getFormScriptControlActionMap(){
		FormScriptControlActionHelper actionHelp = (FormScriptControlActionHelper) DefaultBeanFactory
		.getBean("script.FormScriptControlActionHelper");
		return actionHelp.getScriptControlActionMap();
	}
	
	//取得问题类型Map
	public static Map getQuestionTypeMap(){
		QuestionTypeHelper questionTypeHelper = (QuestionTypeHelper) DefaultBeanFactory
				.getBean("script.QuestionTypeHelper");
		return questionTypeHelper.getQuestionTypeMap();
	}
	
	//取得属性类型Map
	public static Map getPropertyTypeMap(){
		PropertyTypeHelper propertyTypeHelper = (PropertyTypeHelper) DefaultBeanFactory
				.getBean("script.PropertyTypeHelper");
		return propertyTypeHelper.getPropertyTypeMap();
	}
	
	/**
	 * <p>
	 * Desc  : 根据字典值获取字典值标签
	 * </p>
	 * @param dictItems  字典明细List
	 * @param value		    字典值
	 * @return 字典值标签，未找到时返回null
	 */
	public static String getLableByValue(List dictItems,String value) {
		DicItem dictItem = null; 
		// Linear scan that returns the first item whose code equals value. dictItems must be
		// non-null and hold only DicItem objects, and an item with a null code throws.
		for (int i = 0; i < dictItems.size(); i++) {
		    dictItem = (DicItem) dictItems.get(i);
		    if(dictItem.getCode().equals(value))
		        return dictItem.getName();
		}
		return null;
	}
	
	/**
	 * 获取问题类型名称
	 * @param typeCode
	 * @return 获取问题类型名称
	 */
	public static String getQuestionTypeName(String typeCode){
		QuestionTypeHelper questionTypeHelper = (QuestionTypeHelper) DefaultBeanFactory
				.getBean("script.QuestionTypeHelper");
		Map questionTypeMap = questionTypeHelper.getQuestionTypeMap();
		// A null map or an unknown code returns the code unchanged, so callers always get
		// something to display; for example, a code with no entry comes back as itself.
		QuestionType questionType = (questionTypeMap != null) ? (QuestionType) questionTypeMap.get(typeCode) : null;
		return (questionType != null) ? questionType.getTypeName() : typeCode;
	}
	
	/**
	 * 获取属性类型名称
	 * @param typeCode
	 * @return 属性类型名称
	 */
	public static String getPropertyTypeName(String typeCode){
		PropertyTypeHelper propertyTypeHelper = (PropertyTypeHelper) DefaultBeanFactory
				.getBean("script.PropertyTypeHelper");
		Map propertyTypeMap = propertyTypeHelper.getPropertyTypeMap();
		// Same fallback as the question type lookup: a missing map or entry returns typeCode.
		PropertyType propertyType = (propertyTypeMap != null) ? (PropertyType) propertyTypeMap.get(typeCode) : null;
		return (propertyType != null) ? propertyType.getTypeName() : typeCode;
	}
	
	/**
	 * 获取脚本类型名称
	 * @param typeCode
	 * @return 脚本类型名称
	 */
	public static String getScriptTypeName(String typeCode){
		ScriptTypeHelper scriptTypeHelper = (ScriptTypeHelper) DefaultBeanFactory
				.getBean("script.ScriptTypeHelper");
		Map scriptTypeMap = scriptTypeHelper.getScriptTypesMap();
		// Same fallback: a missing map or entry returns typeCode unchanged.
		ScriptType scriptType = (scriptTypeMap != null) ? (ScriptType) scriptTypeMap.get(typeCode) : null;
		return (scriptType != null) ? scriptType.getTypeName() : typeCode;
	}
	
	/**
	 * 获取脚本归类名称
	 * @param typeCode
	 * @return 脚本归类名称
	 */
	public static String getDomainTypeName(String typeCode){
		ScriptDomainTypeHelper domainTypeHelper = (ScriptDomainTypeHelper) DefaultBeanFactory
				.getBean("script.ScriptDomainTypeHelper");
		// Unlike the other name lookups, this one has no fallback to the code; whatever the helper
		// returns, including null, is passed through.
		String typeName = domainTypeHelper.getDomainTypeName(typeCode);
		return typeName;
	}
	
	//随机排序列表
	public static List shuffleList(List inList) {
		// A null or empty input gives null, not an empty list, so callers must check for null.
		if (inList != null && inList.size()>0) {
			// Collections.copy needs the destination's size, not just its capacity, to reach the
			// source's size, so the list is padded with nulls first. The shuffle then acts on this
			// copy and leaves the caller's list in its order.
			List outList = new ArrayList(inList.size());
			for (int i = 0; i < inList.size(); i++) {
				outList.add(null);
			}
			Collections.copy(outList, inList);
			Collections.shuffle(outList);
			return outList;
		} else {
			return null;
		}
	}
	
	/**
	 * 取得脚本结果编码Map
	 * @return	脚本结果编码Map
	 */
	public static Map getAllResultCodeMap() {
		ScriptManager scriptManager = (ScriptManager) DefaultBeanFactory
				.getBean("script.scriptManager");
		return scriptManager.getAllResultCodeMap(null);
	}
	
	/**
	 * 去掉文本中的HTML标签
	 * @param content 源文本
	 * @return 去掉标签后的文本
	 */
	public static String removeTagFromString(String content) {
		StringBuffer returnStr = new StringBuffer();
		// Each piece after a '<' loses everything up to its first '>', which drops the tag. For
		// example, "a<b>c</b>" splits into "a", "b>c" and "/b>", giving "ac". A stray '>' in the
		// leading piece also drops the text before it. content must be non-null.
		String[] splitContents = content.split("<");
		if (splitContents != null && splitContents.length > 0) {
			for (int i = 0; i < splitContents.length; i++) {
				String tmpStr = splitContents[i];
				int pos = tmpStr.indexOf(">");
				if (pos != -1) {
					tmpStr = tmpStr.substring(pos + 1);
				}
				returnStr.append(tmpStr);
			}
		}
		// Removes newlines and then carriage returns, so the result is a single line.
		String reStr = ScriptUtil.removeChar(ScriptUtil.removeChar(returnStr.toString(),'\n'),'\r');
		//转换双引号和单引号
		reStr = StringUtil.replace(StringUtil.replace(reStr,'\"',"“"),"\'","‘");
		return reStr;
	}
	
	/**
	 * 获取脚本归类参照信息Map
	 * @param domainType 脚本归类
	 * @return 脚本归类参照信息Map
	 */
	public static Map getReferInfos(String domainType){
		ScriptDomainTypeHelper scriptDomainTypeHelper = (ScriptDomainTypeHelper) DefaultBeanFactory
		.getBean("script.ScriptDomainTypeHelper");
		Map referInfos = scriptDomainTypeHelper.getReferInfos(domainType);
		return referInfos;
	}
	
	/**
	 * 获取请求路径中的参数
	 * @param request
	 * @return 参数串
	 */
	public static String getRequestParams(HttpServletRequest request) {
		StringBuffer paramStr = new StringBuffer();
		Map params = request.getParameterMap();
		// Every parameter except "method" becomes name=value, joined with '&'. Only the first
		// value of a multi-valued parameter is kept. Names are written as they are, while values
		// are URL-encoded as UTF-8. The order follows the map's key iteration.
		if(params != null && params.size() > 0){
			String paramName;
			String[] paramValue;
			for(Iterator it = params.keySet().iterator();it.hasNext();){
				paramName = (String) it.next();
				paramValue = (String[]) params.get(paramName);
				if(!("method".equals(paramName))){
					if(paramStr.length() > 0)paramStr.append("&");
					paramStr.append(paramName).append("=").append(encodeParamValue(paramValue[0]));
				}
			}
		}
		return paramStr.toString();
	}
	
	/**
	 * If the encoding is rejected, the raw value is returned unencoded instead of failing.
	 */
	private static String encodeParamValue(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
	
	/**
	 * 去除字符串中所有指定字符
	 * @param str 要去除字符的字符串
	 * @param ch 要去除的字符
	 * @return 去除字符后的字符串
	 */
	public static String removeChar(String str,char ch){
		// Copies the text before the first ch, then recurses on what follows it. For example,
		// removeChar("a\nb\nc", '\n') gives "a" + removeChar("b\nc") = "a" + "b" + "c" = "abc".
		// Recursion depth grows by one for each occurrence of ch.
		int idx = str.indexOf(ch);
		int length = str.length();
		String tail;
		if (idx > -1) {
			StringBuffer dist = new StringBuffer();
			dist.append(str.substring(0, str.indexOf(ch)));
			// When ch is the last character, nothing follows it, so the recursion stops here.
			if (idx + 1 < length) {
				tail = removeChar(str.substring(str.indexOf(ch) + 1, str.length()),ch);
				if (tail.length() > 0) {
					dist.append(tail);
				}
			}
			return dist.toString();
		} else {
			return str;
		}
	}

}
