package com.caltavex.service.dataobject.service.impl;

import com.caltavex.framework.util.StringUtil;
import com.caltavex.service.dataobject.model.DataobjectInfo;
import com.caltavex.service.dataobject.model.DataobjectItem;
import com.caltavex.service.dataobject.service.DataobjectBO;
import com.caltavex.service.dataobject.service.DataobjectManager;
import com.caltavex.service.dataobject.util.Constants;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.queryview.model.QueryviewCond;
import com.caltavex.service.util.DateUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the HTML form fields for a data object's query conditions. Each condition is written as a
 * dataObjectItem, condOper and condValue input, in that order.
 */
public class DataobjectManagerImpl implements DataobjectManager {
	
	/**
	 * 业务实现
	 */
	private DataobjectBO dataobjectBO;
		
	
	/**
	 * 获得修改、查询条件
	 * @param dataobject	数据对象定义
	 * @param paramMap		参数值Map（KEY为字段名）
	 * @param mapType		Map类型，Constants.QUERYCOND_MAP_TYPE_COND表示参数为查询条件Map，Constants.QUERYCOND_MAP_TYPE_VALUE表示参数为字段值Map
	 * @param queryType		查询类型
	 * @param colNum		列数
	 * @return	DataObjectHTML
	 */
	private String getCondHTML(DataobjectInfo dataobject,Map paramMap,String mapType,String queryType,int colNum) {
		// A missing data object gives null, not an empty string.
		if ( dataobject == null ) return null;
		//构造返回给WEB的HTML
		StringBuffer modifyHTML = null;
		List refFields = getRefField(dataobject.getDataobjectId());
		List defCondFields = dataobjectBO.getDefCondField(dataobject.getDataobjectId());
		List items = null;
		// Any query type other than simple or advanced leaves items null, so the method returns
		// null.
		if ( Constants.QUERY_TYPE_SIMPLE.equals(queryType) )
			items = dataobject.getScondItems();
		else if ( Constants.QUERY_TYPE_ADVANCED.equals(queryType) )
			items = dataobject.getItems();
		// An empty or missing item list also returns null, so callers must handle null, not an
		// empty string.
		if ( items != null && items.size() > 0 ) {
			modifyHTML = new StringBuffer();
		    int defcolNum = colNum;
			modifyHTML.append(getSearcherHTML());
			String labelClazz = null;
			String valClazz = null;
			// colNum is used as a divisor when wrapping rows, so it must be at least 1. Values
			// above 4 still wrap every colNum cells but use the two-column widths.
			switch (defcolNum) {
				case 1:labelClazz = "t_15";valClazz = "t_85";break;
				case 2:labelClazz = "t_15";valClazz = "t_35";break;
				case 3:labelClazz = "t_10";valClazz = "t_23";break;
				case 4:labelClazz = "t_9";valClazz = "t_16";break;
				default:labelClazz = "t_15";valClazz = "t_35";break;
			}
		    // Counts only cells actually drawn. Skipped and invisible items do not advance it, so
		    // they never affect row wrapping.
		    int itemTdCount = 0;
			for ( int i=0;i<items.size(); i++ ) {
				DataobjectItem unitItem = (DataobjectItem)items.get(i);
				String itemId = unitItem.getObjectId();
				String viewType = unitItem.getViewType();
				String validatorType = unitItem.getItemType();
				String fieldNameStr = unitItem.getFieldName();
				String itemAccess = unitItem.getItemAccess();
				String codeType = unitItem.getCodeType();
				String condOper = unitItem.getCondOper();
				String condValue = null;
				// A condition map supplies both operator and value and overrides the item's
				// default operator. A value map supplies only the value, so the item's own
				// operator stays.
				if ( paramMap != null && Constants.QUERYCOND_MAP_TYPE_COND.equals(mapType) ) {
					QueryviewCond cond = (QueryviewCond)paramMap.get(fieldNameStr);
					if ( cond != null ) {
						condOper = StringUtil.killNull(cond.getCondOper());
						condValue = StringUtil.killNull(cond.getCondValue());
					}
				} else if ( paramMap != null && Constants.QUERYCOND_MAP_TYPE_VALUE.equals(mapType) ) {
					condValue = StringUtil.killNull((String)paramMap.get(fieldNameStr));
				}
				// Referenced fields and default-condition fields produce no output at all, not
				// even hidden inputs.
				if ( refFields != null && refFields.contains(fieldNameStr) ) continue;	//引用字段
				if ( defCondFields.contains(fieldNameStr) ) continue;	//默认条件字段
				// Invisible fields still submit their condition through hidden inputs, but get no
				// table cell.
				if ( Constants.ACCESS_INVISIBLE.equals(itemAccess) ) {	//字段不可见
					modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",new StringBuilder().append(itemId).append(",").append(fieldNameStr).toString(),null,null));
					modifyHTML.append(genOtherHTML("condOper","HIDDEN",condOper,null,null));
					modifyHTML.append(genOtherHTML("condValue","HIDDEN",condValue,null,null,fieldNameStr));
					continue;
				}
				// The first drawn cell opens a row, and every colNum cells close it and open the
				// next. With colNum 3, the 4th cell starts row two.
				if(itemTdCount == 0){
					modifyHTML.append("<tr>\n");
				}else if(itemTdCount%defcolNum == 0){
					modifyHTML.append("</tr><tr>\n");
				}
				String isScond = unitItem.getIsScond();
				// Each item takes two cells: a label cell and a value cell.
				modifyHTML.append(new StringBuilder().append("<td class=\"").append(labelClazz).append("\">").toString()).append(unitItem.getItemName()).append("：</td>\n");
				modifyHTML.append(new StringBuilder().append("<td class=\"").append(valClazz).append("\">\r\n").toString());
				if ( Constants.VIEWTYPE_STRING.equals(viewType) ) {	//字符型
					// With a value, a single text input carries it with the current operator.
					// Without one, two date inputs are drawn, >= and <=, named field_f and
					// field_l. Each has its own dataObjectItem, so the range counts as two
					// conditions on the same field.
					if ( Constants.VALIDATOR_DATE.equals(validatorType) ) {	//日期型
						if ( condValue != null && condValue.length() > 0 ) {
							modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",new StringBuilder().append(itemId).append(",").append(fieldNameStr).toString(),null,null));
							modifyHTML.append(genOtherHTML("condOper","HIDDEN",condOper,null,null));
							Map proMap = new HashMap();
							modifyHTML.append(genOtherHTML("condValue","TEXT",condValue,proMap,null,fieldNameStr));
						} else {
							Map proMap = new HashMap();
							proMap.put("style","width:30%");
							//起始日期
							modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",new StringBuilder().append(itemId).append(",").append(fieldNameStr).toString(),null,null));
							modifyHTML.append(genOtherHTML("condOper","HIDDEN",">=",null,null));
							modifyHTML.append(genOtherHTML("condValue","DATE",null,proMap,null,new StringBuilder().append(fieldNameStr).append("_f").toString()));
							modifyHTML.append("至");
							//结束日期
							modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",new StringBuilder().append(itemId).append(",").append(fieldNameStr).toString(),null,null));
							modifyHTML.append(genOtherHTML("condOper","HIDDEN","<=",null,null));
							modifyHTML.append(genOtherHTML("condValue","DATE",null,proMap,null,new StringBuilder().append(fieldNameStr).append("_l").toString()));
						}
					} else if ( Constants.VALIDATOR_TIME.equals(validatorType) ) {
						if ( condValue != null && condValue.length() > 0 ) {
							modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",new StringBuilder().append(itemId).append(",").append(fieldNameStr).toString(),null,null));
							modifyHTML.append(genOtherHTML("condOper","HIDDEN",condOper,null,null));
							Map proMap = new HashMap();
							modifyHTML.append(genOtherHTML("condValue","TEXT",condValue,proMap,null,fieldNameStr));
						} else {
							Map proMap = new HashMap();
							proMap.put("style","width:30%");
							//起始时间
							modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",new StringBuilder().append(itemId).append(",").append(fieldNameStr).toString(),null,null));
							modifyHTML.append(genOtherHTML("condOper","HIDDEN",">=",null,null));
							modifyHTML.append(genOtherHTML("condValue","TIME",null,proMap,null,new StringBuilder().append(fieldNameStr).append("_f").toString()));
							modifyHTML.append("至");
							//结束时间
							modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",new StringBuilder().append(itemId).append(",").append(fieldNameStr).toString(),null,null));
							modifyHTML.append(genOtherHTML("condOper","HIDDEN","<=",null,null));
							modifyHTML.append(genOtherHTML("condValue","TIME",null,proMap,null,new StringBuilder().append(fieldNameStr).append("_l").toString()));
						}
					} else {
						modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",new StringBuilder().append(itemId).append(",").append(fieldNameStr).toString(),null,null));
						Map proMap = new HashMap();
						// Extendable items always show the operator list, preselecting condOper.
						// Otherwise a known operator is fixed as a hidden input, and a null, empty
						// or literal "null" operator falls back to an unselected list. The value
						// input shrinks to 60% only when the list is shown.
						if ( Constants.SCOND_TYPE_YES_EXTEND.equals(isScond) ) {	//可查扩展
							Map operProMap = new HashMap();
							operProMap.put("style","width:19%");
							modifyHTML.append(genSelectHTML("condOper",DictionaryUtil.getMap(Constants.CODE_TYPE_QUERY_OPER),condOper,operProMap,null,"0"));
							proMap.put("style","width:60%");
						} else {
							if ( condOper != null && condOper.length() > 0 && !"null".equals(condOper)){
								modifyHTML.append(genOtherHTML("condOper","HIDDEN",condOper,null,null));
							} else {
								Map operProMap = new HashMap();
								operProMap.put("style","width:19%");
								modifyHTML.append(genSelectHTML("condOper",DictionaryUtil.getMap(Constants.CODE_TYPE_QUERY_OPER),null,operProMap,null,"0"));
								proMap.put("style","width:60%");
							}
						}
						if ( condValue != null && condValue.length() > 0 )
							modifyHTML.append(genOtherHTML("condValue","TEXT",condValue,proMap,null,fieldNameStr));
						else modifyHTML.append(genOtherHTML("condValue","TEXT",null,proMap,null,fieldNameStr));
					}
				} else if ( Constants.VIEWTYPE_ENUM.equals(viewType) ) {	//枚举
					Map codeMap = null;
					// With no code type, the value cell stays empty and no condition inputs are
					// written for this field.
					if ( codeType != null ) {
						codeMap = DictionaryUtil.getMap(codeType);
						modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",new StringBuilder().append(itemId).append(",").append(fieldNameStr).toString(),null,null));
						Map proMap = new HashMap();
						if ( Constants.SCOND_TYPE_YES_EXTEND.equals(isScond) ) {	//可查扩展
							Map operProMap = new HashMap();
							operProMap.put("style","width:19%");
							modifyHTML.append(genSelectHTML("condOper",DictionaryUtil.getMap(Constants.CODE_TYPE_QUERY_OPER),condOper,operProMap,null,"0"));
							proMap.put("style","width:60%");
						} else {
							if ( condOper != null && condOper.length() > 0 && !"null".equals(condOper))
								modifyHTML.append(genOtherHTML("condOper","HIDDEN",condOper,null,null));
							else {
								Map operProMap = new HashMap();
								operProMap.put("style","width:19%");
								modifyHTML.append(genSelectHTML("condOper",DictionaryUtil.getMap(Constants.CODE_TYPE_QUERY_OPER),null,operProMap,null,"0"));
								proMap.put("style","width:60%");
							}
						}
						modifyHTML.append(genSelectHTML("condValue",codeMap,condValue,proMap,null,"1",fieldNameStr));
					}
				} else if ( Constants.VIEWTYPE_SEARCH.equals(viewType) ) {//动态
					modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",new StringBuilder().append(itemId).append(",").append(fieldNameStr).toString(),null,null));
					Map proMap = new HashMap();
					if ( Constants.SCOND_TYPE_YES_EXTEND.equals(isScond) ) {	//可查扩展
						Map operProMap = new HashMap();
						operProMap.put("style","width:19%");
						modifyHTML.append(genSelectHTML("condOper",DictionaryUtil.getMap(Constants.CODE_TYPE_QUERY_OPER),condOper,operProMap,null,"0"));
						proMap.put("style","width:60%");
					} else {
						if ( condOper != null && condOper.length() > 0 && !"null".equals(condOper)){
							modifyHTML.append(genOtherHTML("condOper","HIDDEN",condOper,null,null));
						} else {
							Map operProMap = new HashMap();
							operProMap.put("style","width:19%");
							modifyHTML.append(genSelectHTML("condOper",DictionaryUtil.getMap(Constants.CODE_TYPE_QUERY_OPER),null,operProMap,null,"0"));
							proMap.put("style","width:60%");
						}
					}
					// proMap is shared, so both the hidden value and its visible copy are
					// read-only. The value can only be set through the search button, which passes
					// the field name and the item's search page.
					proMap.put("readonly","true");
					modifyHTML.append(genOtherHTML("condValue","HIDDEN",condValue,proMap,null,fieldNameStr));
					modifyHTML.append(genOtherHTML("condValue_view","TEXT",condValue,proMap,null,new StringBuilder().append(fieldNameStr).append("_view").toString()));
					modifyHTML.append("<input type=\"button\" class=\"button_style\" name=\"selCCCode_value\" value=\"&nbsp;...&nbsp;\" style=\"width:30px;cursor:hand\" onclick=\"toSearchByUrl('")
							.append(fieldNameStr).append("','").append(unitItem.getSearchPage()).append("');\"/>\n");
				} else if ( Constants.VIEWTYPE_TREE.equals(viewType) ) {	//树状
					Map codeMap = null;
					String cascadeItemField = unitItem.getCascadeItem();
					
					// Without a cascade field, the top-level codes of codeType are used.
					if ( codeType != null && (cascadeItemField == null || cascadeItemField.length() <=0 || "null".equals(cascadeItemField) )) {	//一级树节点
						codeMap = getTreeCodeFirst(codeType);
					} else if ( cascadeItemField != null && cascadeItemField.length() > 0 && !"null".equals(cascadeItemField) ) {	//级联(上节点 点选后才载入当前节点的代码)
						DataobjectItem cascadeItem = dataobject.getItemByField(cascadeItemField,dataobject.getItems());
						String pcodeType = null;
						if ( cascadeItem != null )	//根据字段得到父树代码类型
							pcodeType = cascadeItem.getCodeType();
						String pcode = null;
						if ( paramMap != null && paramMap.containsKey(cascadeItemField) && Constants.QUERYCOND_MAP_TYPE_COND.equals(mapType))
							pcode = StringUtil.killNull(((QueryviewCond)paramMap.get(cascadeItemField)).getCondValue());
						else if ( paramMap != null && paramMap.containsKey(cascadeItemField) && Constants.QUERYCOND_MAP_TYPE_VALUE.equals(mapType))
							pcode = StringUtil.killNull((String)paramMap.get(cascadeItemField));
						codeMap = getTreeCodeChildren(pcodeType,pcode,codeType);	//取父树节点，根据父树节点取子树
						
					}
					// When no codes could be loaded, the list holds only the current value, so a
					// saved selection still shows. A literal "null" value is left out.
					if ( codeMap == null ) {
						codeMap = new HashMap();
						if ( condValue != null && condValue.length() > 0 && !"null".equals(condValue) )
							codeMap.put(condValue,condValue);
					}
					modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",new StringBuilder().append(itemId).append(",").append(fieldNameStr).toString(),null,null));
					Map proMap = new HashMap();
					if ( Constants.SCOND_TYPE_YES_EXTEND.equals(isScond) ) {	//可查扩展
						Map operProMap = new HashMap();
						operProMap.put("style","width:19%");
						modifyHTML.append(genSelectHTML("condOper",DictionaryUtil.getMap(Constants.CODE_TYPE_QUERY_OPER),condOper,operProMap,null,"0"));
						proMap.put("style","width:60%");
					} else {
						if ( condOper != null && condOper.length() > 0 && !"null".equals(condOper))
							modifyHTML.append(genOtherHTML("condOper","HIDDEN",condOper,null,null));
						else {
							Map operProMap = new HashMap();
							operProMap.put("style","width:19%");
							modifyHTML.append(genSelectHTML("condOper",DictionaryUtil.getMap(Constants.CODE_TYPE_QUERY_OPER),null,operProMap,null,"0"));
							proMap.put("style","width:60%");
						}
					}
					Map eventMap = new HashMap();
					//改变树
					String evtStr = new StringBuilder().append("changeSCondCascade('").append(dataobject.getDataobjectId()).append("','").append(unitItem.getFieldName()).append("',null)").toString();
					eventMap.put("onchange",evtStr);
					modifyHTML.append(genSelectHTML("condValue",codeMap,condValue,proMap,eventMap,"1",fieldNameStr));
					
				} else if ( Constants.VIEWTYPE_INTEGER.equals(viewType) || Constants.VIEWTYPE_NUMBER.equals(viewType) ) {	//浮点、整型
					modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",new StringBuilder().append(itemId).append(",").append(fieldNameStr).toString(),null,null));
					Map proMap = new HashMap();
					if ( Constants.SCOND_TYPE_YES_EXTEND.equals(isScond) ) {	//可查扩展
						Map operProMap = new HashMap();
						operProMap.put("style","width:19%");
						modifyHTML.append(genSelectHTML("condOper",DictionaryUtil.getMap(Constants.CODE_TYPE_QUERY_OPER),condOper,operProMap,null,"0"));
						proMap.put("style","width:60%");
					} else {
						if ( condOper != null && condOper.length() > 0 && !"null".equals(condOper))
							modifyHTML.append(genOtherHTML("condOper","HIDDEN",condOper,null,null));
						else {
							Map operProMap = new HashMap();
							operProMap.put("style","width:19%");
							modifyHTML.append(genSelectHTML("condOper",DictionaryUtil.getMap(Constants.CODE_TYPE_QUERY_OPER),null,operProMap,null,"0"));
							proMap.put("style","width:60%");
						}
					}
					if ( condValue != null && condValue.length() > 0 )
						modifyHTML.append(genOtherHTML("condValue","TEXT",condValue,proMap,null,fieldNameStr));	
					else modifyHTML.append(genOtherHTML("condValue","TEXT",null,proMap,null,fieldNameStr));	
					
				} else if ( Constants.VIEWTYPE_DATE.equals(viewType) ) {	//日期
					if ( condValue != null && condValue.length() > 0 ) {
						modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",new StringBuilder().append(itemId).append(",").append(fieldNameStr).toString(),null,null));
						modifyHTML.append(genOtherHTML("condOper","HIDDEN",condOper,null,null));
						Map proMap = new HashMap();
						modifyHTML.append(genOtherHTML("condValue","TEXT",condValue,proMap,null,fieldNameStr));
					} else {
						Map proMap = new HashMap();
						proMap.put("style","width:30%");
						//起始日期
						modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",new StringBuilder().append(itemId).append(",").append(fieldNameStr).toString(),null,null));
						modifyHTML.append(genOtherHTML("condOper","HIDDEN",">=",null,null));
						modifyHTML.append(genOtherHTML("condValue","DATE",null,proMap,null,new StringBuilder().append(fieldNameStr).append("_f").toString()));
						modifyHTML.append("至");
						//结束日期
						modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",new StringBuilder().append(itemId).append(",").append(fieldNameStr).toString(),null,null));
						modifyHTML.append(genOtherHTML("condOper","HIDDEN","<=",null,null));
						modifyHTML.append(genOtherHTML("condValue","DATE",null,proMap,null,new StringBuilder().append(fieldNameStr).append("_l").toString()));
					}
					
				} else if ( Constants.VALIDATOR_TIME.equals(viewType) ) {
					if ( condValue != null && condValue.length() > 0 ) {
						modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",new StringBuilder().append(itemId).append(",").append(fieldNameStr).toString(),null,null));
						modifyHTML.append(genOtherHTML("condOper","HIDDEN",condOper,null,null));
						Map proMap = new HashMap();
						modifyHTML.append(genOtherHTML("condValue","TEXT",condValue,proMap,null,fieldNameStr));
					} else {
						Map proMap = new HashMap();
						proMap.put("style","width:30%");
						//起始时间，默认当天开始
						modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",new StringBuilder().append(itemId).append(",").append(fieldNameStr).toString(),null,null));
						modifyHTML.append(genOtherHTML("condOper","HIDDEN",">=",null,null));
						modifyHTML.append(genOtherHTML("condValue","TIME",new StringBuilder().append(DateUtil.getCurrentDateShortStyle()).append(" 00:00:00").toString(),proMap,null,new StringBuilder().append(fieldNameStr).append("_f").toString()));
						modifyHTML.append("至");
						//结束时间，默认当天结束
						modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",new StringBuilder().append(itemId).append(",").append(fieldNameStr).toString(),null,null));
						modifyHTML.append(genOtherHTML("condOper","HIDDEN","<=",null,null));
						modifyHTML.append(genOtherHTML("condValue","TIME",new StringBuilder().append(DateUtil.getCurrentDateShortStyle()).append(" 23:59:59").toString(),proMap,null,new StringBuilder().append(fieldNameStr).append("_l").toString()));
					}
				} else {
					modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",new StringBuilder().append(itemId).append(",").append(fieldNameStr).toString(),null,null));
					Map proMap = new HashMap();
					if ( Constants.SCOND_TYPE_YES_EXTEND.equals(isScond) ) {	//可查扩展
						Map operProMap = new HashMap();
						operProMap.put("style","width:19%");
						modifyHTML.append(genSelectHTML("condOper",DictionaryUtil.getMap(Constants.CODE_TYPE_QUERY_OPER),condOper,operProMap,null,"0"));
						proMap.put("style","width:60%");
					} else {
						if ( condOper != null && condOper.length() > 0 && !"null".equals(condOper)){
							modifyHTML.append(genOtherHTML("condOper","HIDDEN",condOper,null,null));
						} else {
							Map operProMap = new HashMap();
							operProMap.put("style","width:19%");
							modifyHTML.append(genSelectHTML("condOper",DictionaryUtil.getMap(Constants.CODE_TYPE_QUERY_OPER),null,operProMap,null,"0"));
							proMap.put("style","width:60%");
						}
					}
					if ( condValue != null && condValue.length() > 0 )
						modifyHTML.append(genOtherHTML("condValue","TEXT",condValue,proMap,null,fieldNameStr));
					else modifyHTML.append(genOtherHTML("condValue","TEXT",null,proMap,null,fieldNameStr));
				}
				modifyHTML.append("</td>\n");
			    itemTdCount++;
			    //最后一项：补齐空单元格并结束行
			    if (i == items.size()-1) {
			    	int remainder = itemTdCount%defcolNum;
			    	if(itemTdCount > 0 && remainder != 0){
			    		for(int t = 0 ; t < defcolNum-remainder ; t++){
			    			modifyHTML.append(new StringBuilder().append("<td class=\"").append(labelClazz).append("\">&nbsp;</td>")
			    							.append("<td class=\"").append(valClazz).append("\">&nbsp;</td>\n").toString());
			    		}
			    	}
			    	modifyHTML.append("</tr>\r\n");
			    }
			}
			// The result starts with the searcher HTML, followed by the hidden inputs and table
			// rows.
			return modifyHTML.toString();
		}
		return null;
	}
	
	
}
