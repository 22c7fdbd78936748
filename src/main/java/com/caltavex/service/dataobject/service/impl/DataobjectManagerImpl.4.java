package com.caltavex.service.dataobject.service.impl;
import com.caltavex.framework.util.StringUtil;
import com.caltavex.service.dataobject.model.DataobjectInfo;
import com.caltavex.service.dataobject.model.DataobjectItem;
import com.caltavex.service.dataobject.service.DataobjectManager;
import com.caltavex.service.dataobject.util.Constants;
import com.caltavex.service.dictionary.DictionaryUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Builds HTML table rows for a data object, two fields per row. Each field is a t_15 label cell
 * followed by a t_35 value cell.
 */
public class DataobjectManagerImpl implements DataobjectManager{
	
	/**
	 * 精简显示，只显示字段名、内容，若内容为空不予显示
	 * 按照最大列数为2编写
	 */
	@Override
	public String getMiniObjectInfoHTML(DataobjectInfo dataobject,Map valueMap) 
	{
		// No items gives null rather than an empty string, so callers must check for null.
		if(dataobject == null || dataobject.getItems() == null || dataobject.getItems().size()<=0) 
			return null;
		
		StringBuffer modifyHTML = new StringBuffer();
		List itemList = dataobject.getItems(); 
				
		int tdCount = 0;//td个数计数器
		for(int i = 0; i < itemList.size(); i++) 
		{
			DataobjectItem item = (DataobjectItem)itemList.get(i);
			String viewType = item.getViewType();
			String fieldName = item.getFieldName();
			String itemAccess = item.getItemAccess();
			String codeType = item.getCodeType();
			String isNull = item.getIsNull();
			
			String value = null;
			if(valueMap != null) value = StringUtil.killNull(valueMap.get(fieldName));
			if(value == null || value.length() <= 0 || "null".equals(value)) {
				value = item.getDefaultValue();
				// A default of the literal "null" becomes the "&nbsp;" placeholder. That passes
				// the emptiness check below, so such an item still gets a visible cell, which
				// escapeValue leaves unescaped.
				value = "null".equals(value)?"&nbsp;":StringUtils.trimToEmpty(value);
			}
			// Items with no value and no default are skipped entirely and do not advance tdCount,
			// so the two-per-row pairing counts only printed fields.
			if(value == null || value.length() <= 0 || "null".equals(value)) continue;
			Map propMap = getCheckPropMap(item);
		
			// Only ACCESS_INVISIBLE becomes a hidden input here. ACCESS_HIDDEN items are shown
			// like visible ones in this compact view.
			if(Constants.ACCESS_INVISIBLE.equals(itemAccess)) {//隐藏
				modifyHTML.append(this.genOtherHTML(fieldName, "HIDDEN", value, propMap, null));
			}else {
				if(tdCount == 0 || tdCount % 2 == 0) {
					modifyHTML.append("<tr>\n");
				}
				modifyHTML.append("<td class=\"t_15\">").append(item.getItemName()).append("：</td>\n");
				modifyHTML.append("<td class=\"t_35\">\r\n");
		
				if(Constants.VIEWTYPE_INTEGER.equals(viewType) || Constants.VIEWTYPE_NUMBER.equals(viewType) 
						|| Constants.VIEWTYPE_DATE.equals(viewType)) {//数字、日期直接显示值
					modifyHTML.append(escapeValue(value));
				}else if(Constants.VIEWTYPE_ENUM.equals(viewType) || Constants.VIEWTYPE_TREE.equals(viewType)) {//枚举、树根
					if(codeType != null && value != null && value.length() > 0 && !"null".equals(value)) {
						modifyHTML.append(escapeValue(DictionaryUtil.getNameOrCode(codeType, value)));
					}else {
						modifyHTML.append(escapeValue(StringUtil.killNull(value)));
					}
				}else if(Constants.VIEWTYPE_STRING.equals(viewType) || Constants.VIEWTYPE_SEARCH.equals(viewType)
						|| Constants.VIEWTYPE_MACRO.equals(viewType)) {
					if(codeType != null && value != null && value.length() > 0 && !"null".equals(value)) {
						if(!"user".equals(codeType)) {
							// Dictionary fields other than "user" show the name followed by the
							// code in brackets. Example: code "01" named "Open" is shown as
							// "Open[01]".
							modifyHTML.append(new StringBuilder(escapeValue(String.valueOf(DictionaryUtil.getNameOrCode(codeType, value)))).append("[").append(escapeValue(value)).append("]").toString());
						}else {
							modifyHTML.append(escapeValue(DictionaryUtil.getNameOrCode(codeType, value)));//人员代码字典不做[]处理
						}
					}else {
						modifyHTML.append(escapeValue(StringUtil.killNull(value)));
					}
				}else {
					modifyHTML.append(escapeValue(StringUtil.killNull(value)));
				}
				
				modifyHTML.append("</td>\n");
				// An even count means this field sits in the first column. If it is the last item
				// in the list, an empty label/value pair fills the second column before the row is
				// closed.
				if(tdCount == 0 || tdCount % 2 == 0) {//处理第一列
					if(i == itemList.size()-1) {//最后一个字段，补齐空列
						modifyHTML.append("<td class=\"t_15\">&nbsp;</td><td class=\"t_35\">&nbsp;</td>\n");
						modifyHTML.append("</tr>\r\n");
					}
				}else {
					modifyHTML.append("</tr>\r\n");
				}
				tdCount++;
			}
		}
		return modifyHTML.toString();
	}

	/**
	 * 重构字符串HTML（数据对象HTML代码编制：布局方式）
	 * 按照最大列数为2编写
	 */
	@Override
	public String getObjectHTML4NF(DataobjectInfo dataobject,Map valueMap) 
	{
		if(dataobject == null || dataobject.getItems() == null || dataobject.getItems().size()<=0) 
			return null;
		
		StringBuffer modifyHTML = new StringBuffer();
		
		// The searcher markup is written before the field rows.
		modifyHTML.append(this.getSearcherHTML());
		List itemList = dataobject.getItems(); 
				
		int tdCount = 0;//td个数计数器
		for(int i = 0; i < itemList.size(); i++) 
		{
			DataobjectItem item = (DataobjectItem)itemList.get(i);
			String viewType = item.getViewType();
			String itemType = item.getItemType();
			String fieldName = item.getFieldName();
			String itemAccess = item.getItemAccess();
			String isNull = item.getIsNull();
			String codeType = item.getCodeType();
			
			String value = null;
			if(valueMap != null) value = StringUtil.killNull(valueMap.get(fieldName));
			if(value == null || value.length() <= 0 || "null".equals(value)) value = StringUtil.killNull(item.getDefaultValue());

			Map propMap = getCheckPropMap(item);
			
			// Hidden and invisible items go out as hidden inputs and take no table column.
			if(Constants.ACCESS_HIDDEN.equals(itemAccess) || Constants.ACCESS_INVISIBLE.equals(itemAccess)) {//隐藏
				modifyHTML.append(this.genOtherHTML(fieldName, "HIDDEN", value, propMap, null));
			}else {
				//根据字段长度，计算当前字段占用列数
				int cols = 1;//占用列数，默认为1
				// Only string view types with dataLen over 100 reserve both columns. This must
				// match the TEXTAREA branches below that emit colspan=3.
				if (Constants.VIEWTYPE_STRING.equals(viewType)){
					if (item.getDataLen() > 100){
						cols = 2;
					}
				}
				
				// Only the first visible field opens a row here. Later rows are opened when the
				// previous row is closed below.
				if (tdCount == 0){
					modifyHTML.append("<TR>\n");
				}else 
				if (tdCount > 0 && tdCount % 2 != 0 && cols > 1){ //占2列且当前在行中间，将当前字段放到下一行
					tdCount++;
				}
				//新行开始前，关闭上一行
				if (tdCount > 0 && tdCount % 2 == 0){
					modifyHTML.append("</TR>\n");
					modifyHTML.append("<TR>\n");
				}
				//添加字段名称标签		
				modifyHTML.append("<td class=\"t_15\">").append(item.getItemName()).append("：</td>\n");
				
				if(Constants.VIEWTYPE_STRING.equals(viewType)) {//文本
					if(Constants.ACCESS_READONLY.equals(itemAccess)) {//只读
						propMap.put("readonly", "readonly");
						propMap.put("class", "ro");
					}
					if(Constants.VALIDATOR_STRING.equals(itemType)) {
						if(item.getDataLen() <= 100) {
							modifyHTML.append("<td class=\"t_35\">\r\n");
							modifyHTML.append(this.genOtherHTML(fieldName, "TEXT", value, propMap, null)).append("\r\n");
						}else {
							// The colspan of 3 covers this value cell plus the label and value
							// cells of the second column, so the field fills the row.
							modifyHTML.append("<td colspan=3  class=\"t_35\">\r\n");
							modifyHTML.append(this.genOtherHTML(fieldName, "TEXTAREA", value, propMap, null));
						}
					}else if(Constants.VALIDATOR_INTEGER.equals(itemType) || Constants.VALIDATOR_NUMBER.equals(itemType)) {//整数或数字
						modifyHTML.append("<td class=\"t_35\">\r\n");
						modifyHTML.append(this.genOtherHTML(fieldName, "TEXT", value, propMap, null)).append("\r\n");
					}else if(Constants.VALIDATOR_DATE.equals(itemType)) {//日期
						if(Constants.ACCESS_READONLY.equals(item.getItemAccess())) {//只读
							modifyHTML.append("<td class=\"t_35\">\r\n");
							modifyHTML.append(this.genOtherHTML(fieldName, "TEXT", value, propMap, null)).append("\r\n");
						}else {
							modifyHTML.append("<td class=\"t_35\">\r\n");
							modifyHTML.append(this.genOtherHTML(fieldName, "DATE", value, propMap, null));
						}
					}else if(Constants.VALIDATOR_TIME.equals(itemType)) {//时间
						if(Constants.ACCESS_READONLY.equals(item.getItemAccess())) {//只读
							modifyHTML.append("<td class=\"t_35\">\r\n");
							modifyHTML.append(this.genOtherHTML(fieldName, "TEXT", value, propMap, null)).append("\r\n");
						}else {
							modifyHTML.append("<td class=\"t_35\">\r\n");
							modifyHTML.append(this.genOtherHTML(fieldName, "TIME", value, propMap, null));
						}
					}else {//长度大于100是文本域显示
						if(item.getDataLen() <= 100) {
							modifyHTML.append("<td class=\"t_35\">\r\n");
							modifyHTML.append(this.genOtherHTML(fieldName, "TEXT", value, propMap, null)).append("\r\n");
						}else {
							modifyHTML.append("<td colspan=3 class=\"t_35\">\r\n");
							modifyHTML.append(this.genOtherHTML(fieldName, "TEXTAREA", value, propMap, null));
						}
					}
				}else if(Constants.VIEWTYPE_ENUM.equals(viewType)) {//枚举
					Map codeMap = null;
					if(codeType != null) {
						codeMap = DictionaryUtil.getMap(codeType);
					}else {
						// Without a code type, a one-entry map of value to itself lets the select
						// show the current value.
						codeMap = new HashMap();
						codeMap.put(value, value);
					}
					
					if(Constants.ACCESS_READONLY.equals(item.getItemAccess())) {//只读
						modifyHTML.append("<td class=\"t_35\">\r\n");
						// Read-only enums submit their value through this hidden input under
						// fieldName. The select is renamed fieldName_name and disabled only after
						// the hidden input is written, because browsers do not submit disabled
						// controls.
						modifyHTML.append(this.genOtherHTML(fieldName, "HIDDEN", value, propMap, null));
						propMap.put("disabled", "disabled");
						modifyHTML.append(this.genSelectHTML(new StringBuilder(String.valueOf(fieldName)).append("_name").toString(), codeMap, value, propMap, null,item.getIsNull()));
					}else {
						modifyHTML.append("<td class=\"t_35\">\r\n");
						modifyHTML.append(this.genSelectHTML(fieldName, codeMap, value, propMap, null,item.getIsNull()));
					}
				}else if(Constants.VIEWTYPE_SEARCH.equals(viewType)) {//检索
					modifyHTML.append("<td class=\"t_35\">\r\n");
					
					modifyHTML.append(this.genOtherHTML(fieldName, "HIDDEN", value,null, propMap, fieldName));
					
					String valueName = value;//根据代码类型查找名称，如果存在代码类型的话
					if(codeType != null &&value != null && value.length() > 0 && !"null".equals(value)) {
						if(!"user".equals(codeType)) {
							valueName = new StringBuilder(String.valueOf(DictionaryUtil.getNameOrCode(codeType, value))).append("[").append(value).append("]").toString();
						}else {
							valueName = DictionaryUtil.getNameOrCode(codeType, value);//人员代码字典不做[]处理
						}
					}						
					
					Map viewPropMap = new HashMap();
					viewPropMap.put("readonly", "readonly");
					viewPropMap.put("class", "ro");
					modifyHTML.append(this.genOtherHTML(new StringBuilder(String.valueOf(fieldName)).append("_view").toString(), "TEXT", valueName,viewPropMap, null));
					
					if(!Constants.ACCESS_READONLY.equals(item.getItemAccess())) {//非只读
						modifyHTML.append("<input type=\"button\" class=\"button_style\" name=\"selCCCode_value\" value=\"&nbsp;...&nbsp;\" style=\"width:30px;cursor:hand\" onclick=\"toSearchByUrl('");
						modifyHTML.append(fieldName).append("','").append(item.getSearchPage()).append("');\"/>\n");
					}
				}else if(Constants.VIEWTYPE_MACRO.equals(viewType)) {//宏变量
					modifyHTML.append("<td class=\"t_35\">\r\n");
					
					// A macro field with no stored or default value takes its value from its macro
					// code before the hidden input is written.
					if(value == null || value.length() <= 0 || "null".equals(value)) {//为空取宏值
						String macroCode = item.getMacroCode();
						value = getMacroValue(macroCode);
					}
					modifyHTML.append(this.genOtherHTML(fieldName, "HIDDEN", value,null, propMap, fieldName));
					
					String valueName = value;//根据代码类型查找名称，如果存在代码类型的话
					if(codeType != null && value != null && value.length() > 0 && !"null".equals(value)) {
						if(!"user".equals(codeType)) {
							valueName = new StringBuilder(String.valueOf(DictionaryUtil.getNameOrCode(codeType, value))).append("[").append(value).append("]").toString();
						}else {
							valueName = DictionaryUtil.getNameOrCode(codeType, value);//人员代码字典不做[]处理
						}
					}						
					
					Map viewPropMap = new HashMap();
					viewPropMap.put("readonly", "readonly");
					viewPropMap.put("class", "ro");
					modifyHTML.append(this.genOtherHTML(new StringBuilder(String.valueOf(fieldName)).append("_view").toString(), "TEXT", valueName,viewPropMap, null)).append("\r\n");
				}else if(Constants.VIEWTYPE_TREE.equals(viewType)) {//树根
					Map codeMap = null;
					
					String cascadeItemField = item.getCascadeItem();
					if(codeType != null && (cascadeItemField == null || cascadeItemField.length() <= 0 || "null".equals(cascadeItemField))) {//编码类型不为空，级联字段为空，作为根节点查询
						codeMap = getTreeCodeFirst(codeType);
					}else if(cascadeItemField != null && cascadeItemField.length() > 0 && !"null".equals(cascadeItemField)) {//级联字段不为空，存在上级，找上级编码
						DataobjectItem cascadeItem = dataobject.getItemByField(cascadeItemField, dataobject.getItems());
						String pCodeType = cascadeItem != null? cascadeItem.getCodeType():null;
						String pCode = StringUtil.killNull(valueMap != null ? valueMap.get(cascadeItemField) : null);
						codeMap = getTreeCodeChildren(pCodeType, pCode, codeType);
					}
					// When no code list was found, the select still shows the current value as its
					// only option, or no option if the value is empty.
					if(codeMap == null) {
						codeMap = new HashMap();
						if(value != null && value.length() > 0 && !"null".equals(value)) codeMap.put(value, value);
					}
					
					if(Constants.ACCESS_READONLY.equals(item.getItemAccess())) {//只读
						modifyHTML.append("<td class=\"t_35\">\r\n");
						modifyHTML.append(this.genOtherHTML(fieldName, "HIDDEN", value, propMap, null));
						propMap.put("disabled", "disabled");
						modifyHTML.append(this.genSelectHTML(new StringBuilder(String.valueOf(fieldName)).append("_name").toString(), codeMap, value, propMap, null,item.getIsNull()));
					}else {
						Map eventMap = new HashMap();
						// Editable tree selects call changeCascade with the data object id and
						// this field name so dependent fields can reload.
						String eventStr = new StringBuilder("changeCascade('").append(dataobject.getDataobjectId()).append("','").append(item.getFieldName()).append("',null)").toString();
						eventMap.put("onchange", eventStr);
						modifyHTML.append("<td class=\"t_35\">\r\n");
						modifyHTML.append(this.genSelectHTML(fieldName, codeMap, value, propMap, eventMap,item.getIsNull()));
					}
				}else if(Constants.VIEWTYPE_INTEGER.equals(viewType) || Constants.VIEWTYPE_NUMBER.equals(viewType)) {//数字
					if(Constants.ACCESS_READONLY.equals(itemAccess)) {//只读
						propMap.put("readonly", "readonly");
						propMap.put("class", "ro");
					}
					modifyHTML.append("<td class=\"t_35\">\r\n");
					modifyHTML.append(this.genOtherHTML(fieldName, "TEXT", value,propMap,null)).append("\r\n");
				}else if(Constants.VIEWTYPE_DATE.equals(viewType)) {//日期
					if(Constants.ACCESS_READONLY.equals(item.getItemAccess())) {//只读
						propMap.put("readonly", "readonly");
						propMap.put("class", "ro");
						modifyHTML.append("<td class=\"t_35\">\r\n");
						modifyHTML.append(this.genOtherHTML(fieldName, "TEXT", value,propMap,null)).append("\r\n");
					}else {
						modifyHTML.append("<td class=\"t_35\">\r\n");
						// Editable date view types use the "TIME" widget, while read-only ones
						// fall back to a plain read-only text box.
						modifyHTML.append(this.genOtherHTML(fieldName, "TIME", value,propMap,null));
					}
				}else {
					if(Constants.ACCESS_READONLY.equals(itemAccess)) {//只读
						propMap.put("readonly", "readonly");
						propMap.put("class", "ro");
					}
					if(item.getDataLen() <= 100) {
						modifyHTML.append("<td class=\"t_35\">\r\n");
						modifyHTML.append(this.genOtherHTML(fieldName, "TEXT", value, propMap, null)).append("\r\n");
					}else {//长度大于100是文本域显示
						modifyHTML.append("<td colspan=3 class=\"t_35\">\r\n");
						modifyHTML.append(this.genOtherHTML(fieldName, "TEXTAREA", value, propMap, null));
					}
				}
				
				// An isNull of "0" marks the field as required with a red asterisk after the
				// input.
				if ("0".equals(isNull))
					modifyHTML.append("&nbsp;<font style=\"FONT-SIZE: 12px; COLOR: #FF0000\">*</font>");
				modifyHTML.append("</td>\n");
				//按占用列数累加
				tdCount += cols;
				//判断是不是最后一字段
				if(i == itemList.size()-1){					 
					//判断当前最后一列有没有添加完；如果没有就手动加上一个
					if (tdCount > 0 && tdCount % 2 != 0){
						// An odd count after the last field means the second column is empty, so a
						// blank label/value pair keeps the row at four cells.
						modifyHTML.append("<td class=\"t_15\">&nbsp;</td><td class=\"t_35\">&nbsp;</td>\n");
					}
					modifyHTML.append("</tr>\r\n");
				}
			}
		}
		return modifyHTML.toString();
	}
	
	//重构字符串HTML（数据对象HTML代码编制：布局方式、查询方式）(列数为3)
	@Override
	public String getScondHTML4NF(DataobjectInfo dataobject, Map valueMap) {
		// Simple query conditions laid out in three columns, with valueMap read as
		// QUERYCOND_MAP_TYPE_VALUE.
		return this.getCondHTML(dataobject, valueMap, Constants.QUERYCOND_MAP_TYPE_VALUE, Constants.QUERY_TYPE_SIMPLE, 3);
	}
	
	//重构字符串HTML（数据对象HTML代码编制：布局方式、查询方式）(列数为3)
	@Override
	public String getScondHTML4NF(DataobjectInfo dataobject, Map queryConds, String mapType) {
		return this.getCondHTML(dataobject, queryConds, mapType, Constants.QUERY_TYPE_SIMPLE, 3);
	}

	//重构字符串HTML（数据对象HTML代码编制：布局方式、查询方式）(列数为3)
	@Override
	public String getACondHTML4NF(DataobjectInfo dataobject, Map queryConds, String mapType) {
		// Same layout as the simple query, but with the advanced query type.
		return this.getCondHTML(dataobject, queryConds, mapType, Constants.QUERY_TYPE_ADVANCED, 3);
	}

	//显示值按文本输出，空白占位符保持原样
	private String escapeValue(String text) {
		// The "&nbsp;" placeholder passes through untouched so it renders as a blank rather than
		// as literal text. Every other value is HTML-escaped.
		return "&nbsp;".equals(text) ? text : StringEscapeUtils.escapeHtml(text);
	}
}
