/*
 * Collects and fills in ${name} placeholders, where the name is one or more word characters. paser
 * reads a template file line by line and returns the set of distinct names found. replaceTemplate
 * replaces every placeholder in a string with its value from a map. The two methods share only the
 * pattern and keep no state.
 */
package com.caltavex.ecallcenter.hollydm.project.web.struts.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class TemplateFileParser {

	private static Logger log = Logger.getLogger(TemplateFileParser.class);
	
	/**
	 * 解析符合${XXX}形式的模板文件,返回其中参数的集合
	 */
	public static Set paser(String fileName) throws Exception {
		// A HashSet keeps each name once, so "${a} ${a}" on two lines still yields just {a}.
		Set variables = new HashSet();
		// 读取模板
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));
		
		String line = reader.readLine();
		while (null != line) {
			// Matching is per line, so a placeholder split across a line break is not found.
			String regExp = "\\$\\{(\\w+)\\}";
			Pattern p = Pattern.compile(regExp);
			Matcher m = p.matcher(line);

			while (m.find()) {
				String variable = m.group(1);
				variables.add(variable);
			}
			line = reader.readLine();
		}
		reader.close();
		return variables;
	}		
	
	/**
	 * 替换模板内容中的变量标志(${XXX}),返回替换之后的内容
	 */
	public static String replaceTemplate(String templateContent, Map templateMap) {
		StringBuffer sb = new StringBuffer();
		String regExp = "\\$\\{(\\w+)\\}";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(templateContent);
		while (m.find()) {
			String variable = m.group(1);
			variable = (String) templateMap.get(variable);
			// quoteReplacement makes any $ or \ in the value literal, so "Hi ${n}" with n mapped
			// to "a$1" becomes "Hi a$1", not a group reference.
			m.appendReplacement(sb, Matcher.quoteReplacement(variable));
		}
		// Copies the text after the last placeholder, or the whole input when there is none.
		m.appendTail(sb);
		return sb.toString();
	}
	
}
