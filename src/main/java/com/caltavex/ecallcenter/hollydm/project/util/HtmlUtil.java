/*
 * Turns a dictionary's entries into HTML option tags in the map's iteration order, marking the
 * entry whose code equals key as selected.
 */
package com.caltavex.ecallcenter.hollydm.project.util;

import com.caltavex.service.dictionary.DictionaryUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class HtmlUtil {
	private static Logger log = Logger.getLogger(HtmlUtil.class);
	/**
	 * 方法名
	 *   getSelectOptionsByDic<br>
	 * 
	 * 方法描述
	 * <pre>
	 * 	  根据数据返回Select标签的Options字符串
	 * </pre>
	 *
	 * @param dic 数据字典
	 * @param key  作为默认选项的Key
	 * @return String
	 */
	public static String getSelectOptionsByDic(String dic,String key){
		String returnOptions = "";
		Map items = DictionaryUtil.getMap(dic);
		Set es = items.entrySet();
		for (Iterator i = es.iterator(); i.hasNext();) {
		    Map.Entry item = (Map.Entry) i.next();
		    String code = (String) item.getKey();
		    String value = (String) item.getValue();
		    returnOptions += "<option value='" + code + "'";
		    // A null key leaves every option unselected.
		    if(key!=null&&code.equals(key)){
		    	returnOptions+="  selected";
		    }
		    returnOptions+=">"+value+"</option>\n";
		    // Logs the whole string built so far on each pass, not just the new option.
		    log.debug("HTML Select输出:" + returnOptions); 
		}
		return returnOptions;
	}
}
