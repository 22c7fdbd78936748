/*
 * Builds HTML option elements for a select control from the named dictionary map. The entry whose
 * code equals the given key is marked selected.
 */
package com.caltavex.ecallcenter.hollydm.job.util;

import com.caltavex.service.dictionary.DictionaryUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class HtmlUtil {
	private static Logger log = Logger.getLogger(HtmlUtil.class);
	/**
	 * 
	 * @param dic 字典表名字
	 * @param key 字典表键值
	 * 
	 */
	public static String getSelectOptionsByDic(String dic,String key){
		String returnOptions ="";
		Map items = DictionaryUtil.getMap(dic);
		Set es=items.entrySet();
		// Options follow the map's own iteration order. Map keys are unique, so at most one option
		// is selected; a null key selects none.
		for(Iterator i = es.iterator(); i.hasNext(); ) { 
			Map.Entry item = (Map.Entry) i.next();
			String code = (String)item.getKey();
			String value = (String)item.getValue();
			returnOptions+="<option value='"+code+"'";
			if ( key != null && code.equals(key))
				returnOptions+="  selected";
			returnOptions+=">"+value+"</option>\n";
			log.debug("HTML Select输出:"+returnOptions);
		}
		return returnOptions;
	}
	
}
