package com.caltavex.service.dataobject.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.util.StringUtil;
import com.caltavex.service.dataobject.model.Dataobject;
import com.caltavex.service.dataobject.model.DataobjectCond;
import com.caltavex.service.dataobject.model.DataobjectInfo;
import com.caltavex.service.dataobject.model.DataobjectItem;
import com.caltavex.service.dataobject.model.DataobjectTypeField;
import com.caltavex.service.dataobject.service.DataobjectBO;
import com.caltavex.service.dataobject.service.DataobjectCondBO;
import com.caltavex.service.dataobject.service.DataobjectItemBO;
import com.caltavex.service.dataobject.service.DataobjectManager;
import com.caltavex.service.dataobject.service.DataobjectTypeBO;
import com.caltavex.service.dataobject.util.Constants;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.util.ConstantConfig;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.beanutils.PropertyUtils;

/**
 * Renders configured data-object items as HTML form rows of two label/value pairs each, and seeds
 * default items and conditions for a data object.
 */
public class DataobjectManagerImpl implements DataobjectManager {

	private DataobjectBO dataobjectBO;
	
	private DataobjectItemBO dataobjectItemBO;
	
	private DataobjectCondBO dataobjectCondBO;
	
	
	/**
	 * 缺省增加Condition
	 * @param objectId
	 * @param refField
	 */
	private void addDataobjectCond(String objectId, String refField) {
		// A null, empty or literal "null" refField means no condition is added.
		if (refField!=null&&refField.length()>0&&!"null".equals(refField)) {
			// The condition is refField = objectId, typed as String, with order 1, and is attached
			// to the same object it filters on.
			DataobjectCond cond = new DataobjectCond();
			cond.setDataObjectItem(refField);
			cond.setCondOper("=");
			cond.setCondValue(objectId);
			cond.setCondOrder(new Integer(1));
			cond.setDataType("String");
			cond.setDataObject(objectId);
			dataobjectCondBO.addDataobjectCond(cond);
		}
	}
	
	/**
	 * 查询数据对象列表
	 */
	public List queryObjects(Dataobject object) {
		return dataobjectBO.queryObjects(object);
	}
	
	public VOResult queryObjects(Dataobject object,int beginPage,int pageSize) {
		return dataobjectBO.queryObjects(object,beginPage,pageSize);
	}
	/**
	 * 数据对象是否可以修改
	 */
	public boolean modifyCheck(String objectId) {
		return dataobjectBO.modifyCheck(objectId);
	}
	
	/**
	 * 数据对象是否可以删除
	 */
	public boolean delCheck(String objectId) {
		return dataobjectBO.delCheck(objectId);
	}
	
	/**
	 * 查询对数据象分配的域
	 */
	public List getDataobjectDomains(String objectId) {
		return dataobjectBO.getDataobjectDomains(objectId);
	}
	
	/**
	 * private function:
	 * 将类型中的缺省字段加到数据对象字段配置表中
	 * @param dataobject
	 */
	private void addDefautlItems(Dataobject dataobject) {
		
		// Fields are read for the object's type; when the type has no default fields, nothing is
		// added.
		DataobjectTypeBO typeBo = (DataobjectTypeBO) DefaultBeanFactory.getBean("dataobjectTypeBO");
		List defFields = typeBo.getDefaultFieldsByType(dataobject.getObjectType());
		if (defFields == null || defFields.size()<=0) return;
		for (int i = 0; i < defFields.size(); i++) {
			DataobjectTypeField field = (DataobjectTypeField) defFields.get(i);
			DataobjectItem item = new DataobjectItem();
			try {
				// The generic copy runs first so the explicit name, field-code and cascade
				// mappings below override whatever it copied.
				PropertyUtils.copyProperties(item, field);
				item.setFieldName(field.getFieldCode());
				item.setItemName(field.getFieldName());
				item.setCascadeItem(field.getCascadeField());
				// A blank or "null" view type falls back to the string view type.
				if (item.getViewType()==null||item.getViewType().length()<=0||"null".equals(item.getViewType())) {
					item.setViewType(Constants.VIEWTYPE_STRING);
				}
				// Access is only derived when the copied item carries none; a confAccess matching
				// neither constant leaves it unset.
				if (item.getItemAccess()==null||item.getItemAccess().length()<=0||"null".equals(item.getItemAccess())) {
					if (Constants.FIELD_ACCESS_DEFAULT.equals(field.getConfAccess())) {
						item.setItemAccess(Constants.ACCESS_READONLY);
					} else if (Constants.FIELD_ACCESS_DEFAULT_CONF.equals(field.getConfAccess())) {
						item.setItemAccess(Constants.ACCESS_READWRITE);
					}
				}
				item.setObjectId(dataobject.getObjectId());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			dataobjectItemBO.addDataobjectItem(item);
		}
		
	}
	
	/**
	 * Escapes the five HTML-special characters; a null input returns null rather than an empty
	 * string.
	 */
	private static String escapeHtml(String text) {
		if (text == null)
			return null;
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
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
	
	//获取search页面
	private String getSearcherHTML(){
		String ctxPath = ConstantConfig.getContextPath();
		
		StringBuffer modifyHTML = new StringBuffer();
		modifyHTML.append("\n<script>\n");
		modifyHTML.append("function toSearchByUrl(fieldName,url){\n");
		// Context-relative URLs get the context path prepended once: with "/crm" and "/x/s.jsp"
		// the dialog opens "/crm/x/s.jsp", while "/crm/x/s.jsp" is left as is.
		modifyHTML.append("\t if ( '/' == url.substring(0, 1) && '")
				.append(ctxPath).append("' != url.substring(0,").append(ctxPath.length())
				.append(") ) { //与context path相关的路径\n");
		// ctxPath sits inside single-quoted script literals, so it must not contain a quote.
		modifyHTML.append("\t\t url = '").append(ctxPath).append("'+url;\n");
		modifyHTML.append("\t }\n");
		modifyHTML.append("\t var retVal = window.showModalDialog(url,window,\"dialogWidth:700px; dialogHeight:480px; toolbar:no;menubar:no;scroll:yes;Resizable:no;location:no; status:no\");\n");
		// retVal[0] is the stored code; retVal[1], when present, is the display text, otherwise
		// the code is shown.
		modifyHTML.append("\t if ( retVal != null && retVal.length>0){\n");
		modifyHTML.append("\t var fieldObj = document.getElementById(fieldName);\n");
		modifyHTML.append("\t\t fieldObj.value = retVal[0];\n");
		modifyHTML.append("\t\t var fieldviewObj = document.getElementById(fieldName+'_view');\n");
		modifyHTML.append("\t\t if (fieldviewObj!=null && typeof(fieldviewObj)!='undefined'){ \n");
		modifyHTML.append("\t\t\t if ( retVal.length>1){\n");
		modifyHTML.append("\t\t\t\t fieldviewObj.value = retVal[1];\n");
		modifyHTML.append("\t\t\t }else {\n");
		modifyHTML.append("\t\t\t\t fieldviewObj.value = retVal[0];\n");
		modifyHTML.append("\t\t\t }\n");
		modifyHTML.append("\t\t }\n");
		modifyHTML.append("\t }\n");
		modifyHTML.append("}\n");
		modifyHTML.append("</script>\r\n");
		return modifyHTML.toString();
	}
    
	
	/**
	 * 获取字段配置项的显示元素(TEXT和SELECT)的样式
	 * 
	 * @param info
	 * @return
	 */
	public String getDynaObjectHTML(DataobjectInfo info, Map valueMap) {
		if (info == null)
			return null;
		String objectType = info.getDataobject().getObjectType();
		String modifyHTML = getDynaObjectHTML(info, valueMap, objectType+".",Constants.CODE_SCOPE_ALL);
		return modifyHTML;
	}
	
	public String getDynaObjectHTML(DataobjectInfo info, Map valueMap, int colNum) {
		if (info == null)
			return null;
		String objectType = info.getDataobject().getObjectType();
		String modifyHTML = getDynaObjectHTML(info, valueMap, objectType+".",Constants.CODE_SCOPE_ALL,colNum);
		return modifyHTML;
	}
	
	/**
	 * Names fields as objectId + "_" + fieldName instead of using the object type.
	 */
	public String getObjectHTMLWithId(DataobjectInfo info, Map valueMap) {
		if (info == null)
			return null;
		String objectid = info.getDataobjectId();
		String modifyHTML = getDynaObjectHTML(info, valueMap, objectid+"_",Constants.CODE_SCOPE_ALL);
		return modifyHTML;
	}
	
	public String getObjectHTMLWithId(DataobjectInfo info, Map valueMap, int colNum) {
		if (info == null)
			return null;
		String objectid = info.getDataobjectId();
		String modifyHTML = getDynaObjectHTML(info, valueMap, objectid+"_",Constants.CODE_SCOPE_ALL,colNum);
		return modifyHTML;
	}
	
	/**
	 * Mini scope drops items whose isNull equals CODE_ISNULL_TRUE.
	 */
	public String getMiniDynaObjectHTML(DataobjectInfo info, Map valueMap) {
		if (info == null)
			return null;
		String objectType = info.getDataobject().getObjectType();
		String modifyHTML = getDynaObjectHTML(info, valueMap, objectType+".",Constants.CODE_SCOPE_MINI);
		return modifyHTML;
	}
	
	public String getMiniDynaObjectHTML(DataobjectInfo info, Map valueMap, int colNum) {
		if (info == null)
			return null;
		String objectType = info.getDataobject().getObjectType();
		String modifyHTML = getDynaObjectHTML(info, valueMap, objectType+".",Constants.CODE_SCOPE_MINI,colNum);
		return modifyHTML;
	}
	
	public String getMiniObjectHTMLWithId(DataobjectInfo info, Map valueMap) {
		if (info == null)
			return null;
		String objectid = info.getDataobjectId();
		String modifyHTML = getDynaObjectHTML(info, valueMap, objectid+"_",Constants.CODE_SCOPE_MINI);
		return modifyHTML;
	}
	
	public String getMiniObjectHTMLWithId(DataobjectInfo info, Map valueMap, int colNum) {
		if (info == null)
			return null;
		String objectid = info.getDataobjectId();
		String modifyHTML = getDynaObjectHTML(info, valueMap, objectid+"_",Constants.CODE_SCOPE_MINI,colNum);
		return modifyHTML;
	}
	
	/**
	 * 获取字段配置项的显示元素(TEXT和SELECT)的样式
	 * 
	 * @param info
	 * @return
	 */
	private String getDynaObjectHTML(DataobjectInfo info, Map valueMap,
			String prefix,String scope) {
		// Returns null when there are no items, so callers get no search script either.
		if (info == null || info.getItems() == null
				|| info.getItems().size() <= 0)
			return null;
		StringBuffer modifyHTML = new StringBuffer();
		modifyHTML.append(getSearcherHTML());
		info.getDataobject().getObjectType();
		List items = info.getItems();
		
		// Counts label/value pairs written into the current table; each row holds two.
		int tdCount = 0;
		
		for (int i = 0; i < items.size(); i++) {
			DataobjectItem item = (DataobjectItem) items.get(i);
			
			String viewType = item.getViewType();
			String itemType = item.getItemType();
			String fieldName = null;
			
			if (prefix!=null && !"null".equals(prefix))
				fieldName = prefix+item.getFieldName();
			else fieldName = item.getFieldName();
			
			String itemAccess = item.getItemAccess();
			String isNull = item.getIsNull();
			
			if (Constants.CODE_SCOPE_MINI.equals(scope) 
					&& Constants.CODE_ISNULL_TRUE.equals(isNull)) {
				continue;
			}
			
			//基本信息
			String codeType = item.getCodeType();
			String value = null;
			if (valueMap != null)
				value = StringUtil.killNull(valueMap.get(item.getFieldName()));
			if (value==null||value.length()<=0||"null".equals(value))
				value = StringUtil.killNull(item.getDefaultValue());
			Map propMap = getCheckPropMap(item);
			
			// Hidden and invisible items are written before any row bookkeeping, so they take no
			// table cell.
			if(Constants.ACCESS_HIDDEN.equals(itemAccess)||Constants.ACCESS_INVISIBLE.equals(itemAccess)) { //隐藏或不可见
				modifyHTML.append(genOtherHTML(fieldName, "HIDDEN", value, propMap, null));
				continue;
			}

			int cols = 1;
			// Long strings span the whole row and count as two pairs.
			if (Constants.VIEWTYPE_STRING.equals(viewType)
					&& item.getDataLen()>100) 
			{
				cols = 2;
			}
			
			// Three short items give <TR> a b </TR><TR> c plus one blank pair; a short item
			// followed by a long one pads the row so the long one starts a new row.
			if (tdCount==0) {
				modifyHTML.append("<TR>\n");
			}else if (tdCount>0&&tdCount%2!=0&&cols>1){
				modifyHTML.append("<td class=\"t_15\">&nbsp;</td><td class=\"t_35\">&nbsp;</td>\n");
				tdCount++;
			}
			// An even, non-zero count means the current row is full.
			if (tdCount>0&&tdCount%2==0) {
				modifyHTML.append("</TR>\n");
				modifyHTML.append("<TR>\n");
			}
			
			//display begin
			modifyHTML.append("<td class=\"t_15\">").append(escapeHtml(item.getItemName()))
					.append("：</td>\n");
			
			if (Constants.VIEWTYPE_STRING.equals(viewType)) {

					if (Constants.ACCESS_READONLY.equals(itemAccess)){
						propMap.put("readonly", "readonly");
						propMap.put("class", "ro");
					}

					if (Constants.VALIDATOR_STRING.equals(itemType)) {
						if (item.getDataLen()<=100) {
							modifyHTML.append("<td class=\"t_35\">\r\n");
							modifyHTML.append(genOtherHTML(
									fieldName, "TEXT", value,
									propMap, null)).append("\r\n");
						}else {							
							modifyHTML.append("<td colspan=3  class=\"t_35\">\r\n");
							modifyHTML.append(genOtherHTML(
									fieldName, "TEXTAREA", value,
									propMap,null));
						}
					} else if (Constants.VALIDATOR_INTEGER.equals(itemType)
							|| Constants.VALIDATOR_NUMBER.equals(itemType)) {
						
						modifyHTML.append("<td class=\"t_35\">\r\n");
						modifyHTML
								.append(genOtherHTML(
										fieldName, "TEXT", value,
										propMap, null))
								.append("\r\n");
					} else if (Constants.VALIDATOR_DATE.equals(itemType)) {
						
						//readonly模式
						if ( Constants.ACCESS_READONLY.equals(item.getItemAccess())) {
							modifyHTML.append("<td class=\"t_35\">\r\n");
							modifyHTML
									.append(genOtherHTML(
											fieldName, "TEXT",
											value, propMap, null))
									.append("\r\n");
						}else {
							modifyHTML.append("<td class=\"t_35\">\r\n");
							modifyHTML.append(genOtherHTML(
									fieldName, "DATE", value,
									propMap, null));
						}
					}else if (Constants.VALIDATOR_TIME.equals(itemType)) {
						
						//readonly模式
						if ( Constants.ACCESS_READONLY.equals(item.getItemAccess())) {
							modifyHTML.append("<td class=\"t_35\">\r\n");
							modifyHTML
									.append(genOtherHTML(
											fieldName, "TEXT",
											value, propMap, null))
									.append("\r\n");
						}else {
							modifyHTML.append("<td class=\"t_35\">\r\n");
							modifyHTML.append(genOtherHTML(
									fieldName, "TIME", value,
									propMap, null));
						}
					} else {
						if (item.getDataLen()<=100){
							modifyHTML.append("<td class=\"t_35\">\r\n");
							modifyHTML
									.append(genOtherHTML(
											fieldName, "TEXT",
											value, propMap, null))
									.append("\r\n");
						}else {
							modifyHTML.append("<td colspan=3  class=\"t_35\">\r\n");
							modifyHTML.append(genOtherHTML(
									fieldName, "TEXTAREA", value,
									propMap, null));
						}
					}
					
			}else if (Constants.VIEWTYPE_ENUM.equals(viewType)) {
					
					Map codeMap = null;
					if (codeType!=null) 
						codeMap = DictionaryUtil.getMap(codeType);
					else {
						codeMap = new HashMap();
						codeMap.put(value,value);
					}
					
					// For read-only selects the hidden input carries the value under fieldName,
					// while the disabled select is renamed to fieldName + "_name", since browsers
					// do not submit disabled controls.
					if (Constants.ACCESS_READONLY.equals(item.getItemAccess())) {
						modifyHTML.append("<td class=\"t_35\">\r\n");
						modifyHTML.append(genOtherHTML(
								fieldName, "HIDDEN", value, propMap,
								null));
						// Set after the hidden input is written so that input is not disabled.
						propMap.put("disabled", "disabled");
						modifyHTML.append(genSelectHTML(fieldName+"_name", codeMap,
								value, propMap, null,item.getIsNull()));
					}else {

						modifyHTML.append("<td class=\"t_35\">\r\n");
						modifyHTML.append(genSelectHTML(fieldName, codeMap,
								value, propMap, null,item.getIsNull()));
					}
			
			}else if (Constants.VIEWTYPE_SEARCH.equals(viewType)) {
					
					modifyHTML.append("<td class=\"t_35\">\r\n");
					// Hidden code plus a read-only "_view" text box match the ids toSearchByUrl
					// fills.
					modifyHTML.append(genOtherHTML(
							fieldName, "HIDDEN", value,null, propMap,
							fieldName));
					
					String valueName = value;
					// The "user" code type shows only the name; other code types show
					// "name[code]".
					if (codeType!=null&&value!=null&&value.length()>0&&!"null".equals(value)) {
						if (!"user".equals(codeType))
							valueName = DictionaryUtil.getNameOrCode(codeType,value)+"["+value+"]";
						else
							valueName = DictionaryUtil.getNameOrCode(codeType,value);
					}
					Map viewProMap = new HashMap();
					viewProMap.put("readonly", "readonly");
					viewProMap.put("class", "ro");
					modifyHTML.append(genOtherHTML(
							fieldName+"_view", "TEXT", valueName,
							viewProMap, null));
					if (!Constants.ACCESS_READONLY.equals(item.getItemAccess())){
						// The chooser button is left out for read-only items, so their value can
						// only come from valueMap or the default.
						modifyHTML.append("<input type=\"button\" class=\"button_style\" name=\"selCCCode_value\" value=\"&nbsp;...&nbsp;\" style=\"width:30px;cursor:hand\" onclick=\"toSearchByUrl('").append(fieldName)
							.append("','").append(item.getSearchPage()).append("');\"/>\n");
					}
			} else if (Constants.VIEWTYPE_MACRO.equals(viewType)){
				modifyHTML.append("<td class=\"t_35\">\r\n");
				
				//需要根据宏替换函数获取value值。
				if (value==null||value.length()<=0||"null".equals(value)) {
					String macroCode = item.getMacroCode();
					value = getMacroValue(macroCode);
				}
								
				modifyHTML.append(genOtherHTML(
						fieldName, "HIDDEN", value,null, propMap,fieldName
						));
				String valueName = value;
				if (codeType!=null&&value!=null&&value.length()>0&&!"null".equals(value)) {
					if (!"user".equals(codeType))
						valueName = DictionaryUtil.getNameOrCode(codeType,value)+"["+value+"]";
					else
						valueName = DictionaryUtil.getNameOrCode(codeType,value);
				}
				Map viewPropMap = new HashMap();
				viewPropMap.put("readonly", "readonly");
				viewPropMap.put("class", "ro");
				modifyHTML.append(genOtherHTML(
						fieldName+"_view", "TEXT", valueName,viewPropMap, null)).append("\r\n");

			} else if (Constants.VIEWTYPE_TREE.equals(viewType)){
				Map codeMap = null;
				String cascadeItemField = item.getCascadeItem();
				// Without a cascade field the root entries of codeType are listed; with one, the
				// children of the parent's current value are listed.
				if (codeType != null && (cascadeItemField==null||cascadeItemField.length()<=0||"null".equals(cascadeItemField))) {
					//根字典
					codeMap = getTreeCodeFirst(codeType);
				}else if (cascadeItemField!=null&&cascadeItemField.length()>0&&!"null".equals(cascadeItemField)) {
					
					//子字典
					DataobjectItem cascadeItem = info
							.getItemByField(cascadeItemField, info.getItems());
					String pCodeType = cascadeItem!=null?cascadeItem.getCodeType():null;
					// The parent's value is read from valueMap under the unprefixed cascade field
					// name.
					String pCode = StringUtil.killNull(valueMap != null ? valueMap.get(cascadeItemField) : null);
					codeMap = getTreeCodeChildren(pCodeType, pCode, codeType);
				}
				// With no dictionary entries the current value alone is offered, or nothing if it
				// is blank.
				if (codeMap==null) {
					codeMap = new HashMap();
					if (value!=null&&value.length()>0&&!"null".equals(value))
						codeMap.put(value,value);
				}
				
				if (Constants.ACCESS_READONLY.equals(item.getItemAccess())) {
					modifyHTML.append("<td class=\"t_35\">\r\n");
					modifyHTML.append(genOtherHTML(
							fieldName, "HIDDEN", value, propMap,
							null));
					propMap.put("disabled", "disabled");
					modifyHTML.append(genSelectHTML(fieldName+"_name", codeMap,
							value, propMap, null,item.getIsNull()));
				}else {
					Map eventMap = new HashMap();
					// Passes the object id, the unprefixed field name and the prefix so the
					// handler can rebuild the prefixed ids of dependent selects.
					String eventStr = "changeCascade('"
							+ info.getDataobjectId() + "','" + item.getFieldName()
							+ "','" + prefix + "')";
					eventMap.put("onchange", eventStr);
					
					modifyHTML.append("<td class=\"t_35\">\r\n");
					modifyHTML.append(genSelectHTML(fieldName, codeMap,
							value, propMap, eventMap,item.getIsNull()));
				}
			} else if (Constants.VIEWTYPE_INTEGER.equals(viewType)
					|| Constants.VIEWTYPE_NUMBER.equals(viewType)) {
				if (Constants.ACCESS_READONLY.equals(itemAccess)){
					propMap.put("readonly", "readonly");
					propMap.put("class", "ro");
				}
				modifyHTML.append("<td class=\"t_35\">\r\n");
				modifyHTML.append(genOtherHTML(
						fieldName, "TEXT", value, propMap,
						null)).append("\r\n");
				
			} else if (Constants.VIEWTYPE_DATE.equals(viewType)){
					
					//readonly模式
					if ( Constants.ACCESS_READONLY.equals(item.getItemAccess())) {
						propMap.put("readonly", "readonly");
						propMap.put("class", "ro");
						modifyHTML.append("<td class=\"t_35\">\r\n");
						modifyHTML
								.append(genOtherHTML(
										fieldName, "TEXT",
										value, propMap, null))
								.append("\r\n");
					}else {
						modifyHTML.append("<td class=\"t_35\">\r\n");
						modifyHTML.append(genOtherHTML(
								fieldName, "TIME", value,
								propMap, null));
					}
			} else {
				if (Constants.ACCESS_READONLY.equals(itemAccess)){
					propMap.put("readonly", "readonly");
					propMap.put("class", "ro");
				}
				
				if (item.getDataLen()<=100){
					modifyHTML.append("<td class=\"t_35\">\r\n");
					modifyHTML
							.append(genOtherHTML(
									fieldName, "TEXT",
									value, propMap, null))
							.append("\r\n");
				}else {
					modifyHTML.append("<td colspan=3  class=\"t_35\">\r\n");
					modifyHTML.append(genOtherHTML(
							fieldName, "TEXTAREA", value,
							propMap, null));
				}
			}
			// An isNull of "0" adds a red asterisk after the control.
			if ( "0".equals(isNull))
				modifyHTML.append("&nbsp;<font style=\"FONT-SIZE: 12px; COLOR: #FF0000\">*</font>");
				
			modifyHTML.append("</td>\n");
				
			// Advanced only after the cell is closed, so the padding checks above see the count
			// before this item.
			tdCount += cols;
				
			// On the last item an odd count is padded with a blank pair before the row is closed.
			if (i==items.size()-1) {
				if (tdCount>0&&tdCount%2!=0) {
					modifyHTML.append("<td class=\"t_15\">&nbsp;</td><td class=\"t_35\">&nbsp;</td>\n");
				}
				modifyHTML.append("</tr>\r\n");
			}
		}
		return modifyHTML.toString();
	}
    

}
