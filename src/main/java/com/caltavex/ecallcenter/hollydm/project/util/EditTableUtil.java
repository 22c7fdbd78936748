/*
 * Builds JavaScript source text and default column settings for editable tables from a
 * DataobjectItem's view type, code type and search page. getLoadDicJS declares and registers a
 * complete dictionary Map. getLoadColumnDicJS only appends put calls to a map the caller has
 * already declared. The remaining two methods pick a control type and a search page URL.
 */
package com.caltavex.ecallcenter.hollydm.project.util;

import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.service.dataobject.model.DataobjectItem;
import com.caltavex.service.dictionary.DictionaryUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class EditTableUtil {
	/**
	 * 加载数据字典
	 */
	public static String getLoadDicJS(DataobjectItem value){
		StringBuffer sb=new StringBuffer();
		String codeType = value.getCodeType();
		String dicName = "dic_"+value.getFieldName();
		sb.append("var ").append(dicName).append(" = new Map();").append("\n");
		//自定义下拉框
		if("enum".equals(value.getViewType())){
			// View type enum is tested before the user and dispatchee code types, so an enum item
			// takes its entries from its own code type's dictionary even when that code type
			// matches one of them.
			Map codeMap = DictionaryUtil.getMap(value.getCodeType());
			Iterator<String> it = codeMap.keySet().iterator();
			while (it.hasNext()) {
				String code = it.next();
				String name = (String) codeMap.get(code);
				sb.append(dicName).append(".put('").append(code).append("','").append(name).append("');").append("\n");
			}
		//选择当前登录人
		} else if(ConstantConfig.getProperty("CC_DIC_USER").equals(codeType)){
			sb.append(dicName).append(".put('_@currentUser@_', '当前用户');").append("\n");
		//选择当前话务员
		} else if(ConstantConfig.getProperty("CC_DIC_DISPATCHEE").equals(codeType)){
			sb.append(dicName).append(".put('_@currentAgent@_','当前座席工号');").append("\n");
			sb.append(dicName).append(".put('_@currentSkillGroup@_','当前座席技能组');").append("\n");
		//设置日期
		} else if("date".equals(value.getViewType())){
			sb.append(dicName).append(".put('setDate',' -请设置- ');").append("\n");
			Map codeMap = DictionaryUtil.getMap("DATE_OPTIONS");
			Iterator<String> it = codeMap.keySet().iterator();
			while (it.hasNext()) {
				String code = it.next();
				String name = (String) codeMap.get(code);
				// Each date option key is wrapped as _@code@_, after the setDate placeholder
				// entry.
				sb.append(dicName).append(".put('_@").append(code).append("@_','").append(name).append("');").append("\n");
			}
			//定义代码类型
			codeType = "dateDic";
		} else {
			// Items that match no branch produce an empty string with no declaration, even though
			// a declaration was already buffered.
			return "";
		}
		// Registers the map in the page's dics map under the item's code type, or under dateDic
		// for date items.
		sb.append("dics.put('").append(codeType).append("',").append(dicName).append(");").append("\n");
		return sb.toString();
	}
	
	/**
	 * 加载数据字典
	 */
	public static String getLoadColumnDicJS(String codeType,String dicName,boolean isIncludeEmpty){
		StringBuffer sb=new StringBuffer();
		//处理下拉框空值
		if (isIncludeEmpty) {
			// The empty pair is written first so the blank choice comes before the dictionary
			// entries.
			sb.append(dicName).append(".put('', '');").append("\n");
		}
		//获取数据字典的返回值
		Map pairs = DictionaryUtil.getMap(codeType);
		Set keys = pairs.keySet();
		Iterator i = keys.iterator();
		while(i.hasNext()){
			String key=(String)i.next();
			String value=(String) pairs.get(key);
			sb.append(dicName).append(".put('").append(key).append("','").append(value).append("');").append("\n");
		}
		return sb.toString();
	}

	/**
	 * 设置默认控件类型
	 */
	public static String getDefaultType(DataobjectItem value){
		String defaultType = "";
		String viewType = value.getViewType();
		if("date".equals(viewType) || "search".equals(viewType) || "enum".equals(viewType)){
			defaultType = "SELECT";
		} else {
			defaultType = "TEXT";
		}
		return defaultType;
	}
	
	/**
	 * 设置默认搜索页面地址
	 */
	public static String getDefaultSearchUrl(DataobjectItem value,String contextPath){
		String defaultSearchUrl = "";
		String viewType = value.getViewType();
		if("date".equals(viewType)){
			// With contextPath /app this gives /app/service/queryview/searchpage/date_options.jsp;
			// view types other than date and search get an empty string.
			defaultSearchUrl = contextPath + "/service/queryview/searchpage/date_options.jsp";
		} else if("search".equals(viewType)){
			defaultSearchUrl = contextPath + value.getSearchPage();
		}
		return defaultSearchUrl;
	}
}
