/*
 * Turns dictionary code tables into data for filter pages: a one-entry map, or JavaScript lines
 * that fill a named client-side map. It also picks the default input type and search-page URL for
 * a data-object item from its view type.
 */
package com.caltavex.ecallcenter.hollydm.filter.util;

import com.caltavex.service.dataobject.model.DataobjectItem;
import com.caltavex.service.dictionary.DictionaryUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class FilterUtil {

	/**
	 * The dictionary map for codeType is returned inside a one-entry map whose key is that same
	 * codeType.
	 */
	public static Map getLoadDicMap(String codeType) {
		HashMap returnMap = new HashMap();
		Map codeMap = DictionaryUtil.getMap(codeType);
		returnMap.put(codeType, codeMap);
		return returnMap;
	}
	public static String getLoadColumnDicJS(String codeType,String dicName, boolean isIncludeEmpty){
		StringBuffer jsCode = new StringBuffer();
			// With isIncludeEmpty, an empty pair is written first, so the client map starts with a
			// blank entry.
			if(isIncludeEmpty){
				jsCode.append(dicName).append(".put('', '');").append("\n");
			}
			Map pairs = DictionaryUtil.getMap(codeType);
			Set keys = pairs.keySet();
			for(Iterator iterator=keys.iterator(); iterator.hasNext();){
				String key = (String) iterator.next();
				String value = (String) pairs.get(key);
				// Keys and values go between single quotes as they are; for dicName "d", key "1"
				// and value "A" the line is d.put('1','A');
				jsCode.append(dicName).append(".put('").append(key).append("','").append(value).append("');").append("\n");
			}
		return jsCode.toString(); // 类型 代码:值
	}
	
	public static String getDefaultType(DataobjectItem value) {
		String defaultType = "";
		String viewType = value.getViewType();
		
		// Any other view type, including null, falls to TEXT.
		if ("date".equals(viewType) || "search".equals(viewType) || "enum".equals(viewType)) {
			defaultType = "SELECT";
		} else {
			defaultType = "TEXT";
		}
		return defaultType;
	}

	public static String getDefaultSearchUrl(DataobjectItem value, String contextPath) {
		String defaultSearchUrl = "";
		String viewType = value.getViewType();
		// Only date and search views get a URL; every other view type returns the empty string.
		if ("date".equals(viewType)) {
			defaultSearchUrl = contextPath + "/service/queryview/searchpage/date_options.jsp";
		} else if ("search".equals(viewType)) {
			defaultSearchUrl = contextPath + value.getSearchPage();
		}
		return defaultSearchUrl;
	}
}
