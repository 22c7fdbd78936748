/*
 * Keeps form-template definitions (a data object, its items and an optional reference condition)
 * and renders them as HTML tables of inputs, read-only values or search conditions. Writes go
 * through three BO fields: the object BO also answers the modifyCheck and delCheck guards, the
 * item BO stores items, and the condition BO stores the reference condition. Each renderer walks
 * an info's items, takes each value from the value map (often falling back to the item default),
 * builds validation attributes with getCheckPropMap and emits controls through genOtherHTML or
 * genSelectHTML, which both end in genElementHtml. A running cell counter decides where table rows
 * open, close and get padded with blank cells. Tree selects get their options from a helper bean,
 * and changeCascade and changeSCondCascade rebuild dependent selects recursively.
 */
package com.caltavex.service.dataobject.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.util.StringUtil;
import com.caltavex.service.dataobject.exception.DataobjectException;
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
import com.caltavex.service.dataobject.util.TreeCodeDicHelper;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.log.util.OperationLogUtil;
import com.caltavex.service.queryview.model.QueryviewCond;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.util.ConstantConfig;
import com.caltavex.service.util.DateUtil;
import com.caltavex.service.util.macro.service.impl.MacroHelper;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;


/**
 * Every operation reads one of the BO fields below without a null check, so the setters must run
 * before any call. Apart from those references the class keeps no state between calls. The type
 * BO, the tree helper and the macro helper are looked up from DefaultBeanFactory on each use.
 */
public class DataobjectManagerImpl implements DataobjectManager {

    /**
     * Registered under the DataobjectManager interface rather than this class. In this class it is
     * used only in copyDataobject, to record a failed operation-log write.
     */
    private static final Log logger = LogFactory.getLog(DataobjectManager.class);

    /**
     * Stores objects and answers the modifyCheck and delCheck guards, the reference-field lists
     * and the default condition fields used by the condition renderer.
     */
    private DataobjectBO dataobjectBO;
    /**
     * Stores and queries items; every item lookup and write in this class goes through it,
     * including default items and copied items.
     */
    private DataobjectItemBO dataobjectItemBO;
    /**
     * Used only by addDataobjectCond to store the reference condition of a new object.
     */
    private DataobjectCondBO dataobjectCondBO;

    @Override
    public String addDataobject(Dataobject dataobject, List items, String refField) {
        // The two-argument overload first creates the object, its type's default items and the
        // optional reference condition; only after that is the returned id available to stamp on
        // the caller's items.
        String id = addDataobject(dataobject, refField);
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                DataobjectItem item = (DataobjectItem) items.get(i);
                // The caller's item objects are changed in place: each gets the new object's id
                // before it is handed to the item BO, so the list reflects the saved owner
                // afterwards.
                item.setObjectId(id);
                dataobjectItemBO.addDataobjectItem(item);
            }
            return id;
        } else {
            return id;
        }
    }

    @Override
    public void updateDataobject(Dataobject dataobject, List items) {
        // The modifyCheck guard runs first, so when the object may not be changed a
        // DataobjectException is thrown before any item is touched.
        updateDataobject(dataobject);

        // The whole item list goes to the item BO together with the object id; how existing items
        // are matched or replaced is decided there.
        dataobjectItemBO.updateDataobjectItem(dataobject.getObjectId(), items);
    }

    @Override
    public void delDataobject(String dataobject) {
        // Deletion is refused when delCheck fails, for example when the template already backs a
        // query view or holds data; nothing is removed in that case.
        if(!dataobjectBO.delCheck(dataobject)){
            throw new DataobjectException("信息模板可能已用于创建查询视图或已存在应用模板的实际数据，不能删除。");
        }

        // Items are loaded with a null isValid and deleted one at a time before the object, so the
        // object itself is removed last.
        List items = querySelfItemsByDataobject(dataobject, null);
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                DataobjectItem item = (DataobjectItem) items.get(i);
                dataobjectItemBO.delDataobjectItem(item);
            }
        }
        dataobjectBO.delDataobject(dataobject);
    }

    @Override
    public String addDataobject(Dataobject dataobject, String refField) {
        // 获取数据对象的ID
        String id = dataobjectBO.addDataobject(dataobject);
        // 为数据对象添加默认数据项
        addDefautlItems(dataobject);
        // Adds the reference condition only when refField is non-blank and not the text "null".
        // addDefautlItems, called just before, stamps default items with dataobject.getObjectId()
        // rather than with the id returned here.
        addDataobjectCond(id, refField);
        return id;
    }

    @Override
    public void updateDataobject(Dataobject dataobject) {
        // When modifyCheck returns false the update is rejected with a DataobjectException and the
        // object BO's update is never called.
        if(!dataobjectBO.modifyCheck(dataobject.getObjectId())){
            throw new DataobjectException("信息模板可能已用于创建查询视图或已存在应用模板的实际数据，不能修改。");
        }
        dataobjectBO.updateDataobject(dataobject);
    }

    @Override
    public void addDataobjectItem(DataobjectItem item) {
        dataobjectItemBO.addDataobjectItem(item);
    }

    @Override
    public void updateDataobjectItem(DataobjectItem item) {
        dataobjectItemBO.updateDataobjectItem(item);
    }

    @Override
    public void delDataobjectItem(String itemId) {
        // The item is loaded first because the guard works on its owning object id, not on the
        // item id.
        DataobjectItem item=dataobjectItemBO.getDataobjectItem(itemId);
    	if(!dataobjectBO.modifyCheck(item.getObjectId())){
            throw new DataobjectException("信息模板可能已用于创建查询视图或已存在应用模板的实际数据，不能删除数据项。");
        }
        dataobjectItemBO.delDataobjectItem(itemId);
    }

    @Override
    public Dataobject getDataobject(String id) {
        return dataobjectBO.getDataobject(id);
    }

    @Override
    public Dataobject getDataobjectByName(String name, String objectType) {
        return dataobjectBO.getDataobjectByName(name, objectType);
    }



    @Override
    public DataobjectInfo getSelfDataobjectInfo(String id, String isValid) {
        // The item query runs even when no object is found; its result is then dropped and null
        // returned. This variant asks the item BO for getSelfItemsByDataobject, while
        // getDataobjectInfo uses getItemsByDataobject.
        Dataobject dataobject = getDataobject(id);
        List items = querySelfItemsByDataobject(id, isValid);
        return dataobject != null ? new DataobjectInfo(dataobject, items) : null;
    }

    @Override
    public DataobjectInfo getSelfDataobjectInfoByName(String name, String objectType,
            String isValid) {
        // Unlike getSelfDataobjectInfo, the item query is skipped when the name lookup finds
        // nothing.
        Dataobject dataobject = getDataobjectByName(name, objectType);
        if (dataobject != null) {
            List items = querySelfItemsByDataobject(dataobject.getObjectId(), isValid);
            return new DataobjectInfo(dataobject, items);
        } else {
            return null;
        }
    }

    @Override
    public DataobjectInfo getDataobjectInfo(String id, String isValid) {
        // changeCascade, changeSCondCascade and copyDataobject load their info through this
        // method, always passing CODE_ISVALID_TRUE as isValid.
        Dataobject dataobject = getDataobject(id);
        List items = queryItemsByDataobject(id, isValid);
        return dataobject != null ? new DataobjectInfo(dataobject, items) : null;
    }

    @Override
    public DataobjectInfo getDataobjectInfoByName(String name, String objectType, String isValid) {
        Dataobject dataobject = getDataobjectByName(name, objectType);
        if (dataobject != null) {
            List items = queryItemsByDataobject(dataobject.getObjectId(), isValid);
            return new DataobjectInfo(dataobject, items);
        } else {
            return null;
        }
    }

    @Override
    public List querySelfItemsByDataobject(String dataobject, String isValid) {
        // The query methods from here to queryViewItemMapByDataobject pass their arguments
        // straight to the item BO. Inside this class isValid is null when called from
        // delDataobject and changeOrder, and CODE_ISVALID_TRUE from the cascade and copy methods.
        return dataobjectItemBO.getSelfItemsByDataobject(dataobject, isValid);
    }

    @Override
    public Map querySelfItemMapByDataobject(String dataobject, String isValid) {
        // changeOrder looks items up in this map by field name, so it relies on the map's keys
        // being field names.
        return dataobjectItemBO.getSelfItemMapByDataobject(dataobject, isValid);
    }

    @Override
    public List queryItemsByDataobject(String dataobject, String isValid) {
        return dataobjectItemBO.getItemsByDataobject(dataobject, isValid);
    }

    @Override
    public Map queryItemMapByDataobject(String dataobject, String isValid) {
        return dataobjectItemBO.getItemMapByDataobject(dataobject, isValid);
    }

    @Override
    public List querySelfViewItemsByDataobject(String dataobject) {
        return dataobjectItemBO.getSelfViewItemsByDataobject(dataobject);
    }

    @Override
    public Map querySelfViewItemMapByDataobject(String dataobject) {
        return dataobjectItemBO.getSelfViewItemMapByDataobject(dataobject);
    }

    @Override
    public List queryViewItemsByDataobject(String dataobject) {
        return dataobjectItemBO.getViewItemsByDataobject(dataobject);
    }

    @Override
    public Map queryViewItemMapByDataobject(String dataobject) {
        return dataobjectItemBO.getViewItemMapByDataobject(dataobject);
    }

    @Override
    public List getBaseObjectsByDataobject(String dataobject) {
        // The object-level queries below delegate to the object BO without changing their
        // arguments or results.
        return dataobjectBO.getBaseObjectsByDataobject(dataobject);
    }

    @Override
    public List getObjectsByViewFunc(String viewFunc) {
        return dataobjectBO.getObjectsByViewFunc(viewFunc);
    }

    @Override
    public List getValidObjectsByViewFunc(String viewFunc) {
        return dataobjectBO.getValidObjectsByViewFunc(viewFunc);
    }

    @Override
    public List getObjectsByType(String objectType) {
        return dataobjectBO.getObjectsByType(objectType);
    }

    @Override
    public VOResult getObjectsByType(String objectType, int beginPage, int pageSize) {
        // Paged variant: beginPage and pageSize are forwarded as given and the BO returns one page
        // as a VOResult.
        return dataobjectBO.getObjectsByType(objectType, beginPage, pageSize);
    }

    @Override
    public List getValidObjectsByType(String objectType) {
        return dataobjectBO.getValidObjectsByType(objectType);
    }

    @Override
    public VOResult getValidObjectsByType(String objectType, int beginPage, int pageSize) {
        return dataobjectBO.getValidObjectsByType(objectType, beginPage, pageSize);
    }

    @Override
    public DataobjectItem getDataobjectItem(String itemId) {
        return dataobjectItemBO.getDataobjectItem(itemId);
    }

    @Override
    public String getObjectInfoHTML(DataobjectInfo info, Map valueMap) {
        // Read-only display is handled by the two-column value renderer getObjectInfoHTML4NF.
        return getObjectInfoHTML4NF(info, valueMap);
    }

    @Override
    public String getObjectHTML(DataobjectInfo info, Map valueMap) {
        // Editable forms are handled by the two-column control renderer getObjectHTML4NF.
        return getObjectHTML4NF(info, valueMap);
    }


	
	/**
	 * 根据数据项信息构造输入检查的配置信息对应的MAP
	 * @param item
	 * @return
	 * 成功，返回对应的MAP
	 */
	private Map getCheckPropMap(DataobjectItem item) {
		// A null item yields null instead of a map; every other path returns a map that holds at
		// least the require entry.
		if(item == null) {
			return null;
		}
		
		String itemName = item.getItemName();//数据项名称
		String isNull = item.getIsNull();//可否为空
		String viewType = item.getViewType();//界面控件类型
		String validatorType = item.getItemType();//数据类型
		
		Long dataLen = item.getDataLen();//数据最大长度
		String valueMax = item.getValueMax();//最大值
		// Bounds are trimmed so a bound made only of spaces becomes empty and counts as unset in
		// the range tests below.
		if(valueMax != null) {
			valueMax = valueMax.trim();
		}
		String valueMin = item.getValueMin();//最小值
		if(valueMin != null) {
			valueMin = valueMin.trim();
		}
		
		// Every branch appends its rule text to this prefix. Branches that need no check set msg
		// to null, so no msg entry is written.
		String msg = "[" + itemName + "]";//检测提示信息
		String dataType = null;
		// Kept as the text true or false because it ends up directly as an attribute value in the
		// HTML tag.
		String require = "false";
		Map propMap = new HashMap();
		
		/*--------------------------------------------------------------------------*/
		//获取整个检测提示信息的前缀--因为文本框检测和列表框检测都涉及，所以统一前缀
		//同时查看检测的类型是否属于必填检测
		if("0".equals(isNull)) {
			// An isNull of "0" marks a required item: require becomes true and the message gains
			// the not-empty sentence, which later branches may keep or rebuild.
			require = "true";//说明需要检测是否必填
			msg += "不能为空.";
		}
		//文本框
		if(Constants.VIEWTYPE_STRING.equals(viewType)) {
			//判断用户自定义数据类型(合法性校验正则)
			if(Constants.VALIDATOR_STRING.equals(validatorType)) {
				/**
				 * 字符型
				 */
				//设置正则检测类型
				dataType = "LimitBT";
				
				//设置控件的最大，最小值，和检测的提示信息
				valueMin = "0";
				// Plain string text box: a length check whose minimum is 1 for required items and
				// 0 otherwise, and whose maximum is the item's dataLen.
				if("0".equals(isNull)) {//不能为空
					valueMin = "1";
				}
				valueMax = dataLen.toString();
				// The Chinese-character bounds are the byte bounds halved with long division.
				// Example: a required item with dataLen 50 reads [1,50] English characters or
				// [0,25] Chinese characters, because 1/2 is 0.
				msg += "只能输入[" + valueMin + "," + valueMax + "]英文字符或[" + (Long.parseLong(valueMin) / 2) + 
					"," + (Long.parseLong(valueMax) / 2) + "]中文字符";
			}else if(Constants.VALIDATOR_NUMBER.equals(validatorType)){
				
				/**
				 * 数字型 
				 */
				msg += "输入值必须是数值.";
				// When decimal digits are configured they add a dig entry as well as a sentence in
				// the message.
				Long digits = item.getDecimalDigits();
				//小数位检测,只能精确到小数点后几位
				if(digits != null){
					//数字类型才会要小数点后几位
					propMap.put("dig", digits.toString());
					msg += "小数位不超过[" + digits.toString() + "]位.";
				}
				
				//范围检测(如果有范围则只检测范围，忽略数值总长度的检测)
				if((valueMin != null && valueMin.length() > 0) || 
								(valueMax != null && valueMax.length() > 0)) {
					// When either bound is set only the range is checked and total length is
					// ignored. The missing side becomes an empty string so min and max are both
					// written; example: min "5" with no max gives min="5" and max="".
					dataType = "Decimal,Range";
					
					if(valueMin == null) {
						valueMin = "";
					}
					if(valueMax == null) {
						valueMax = "";
					}
					
					msg = msg + "数值范围[" + valueMin + "," + valueMax + "].";
				}else {
					// With no bounds the check becomes a total length limit, min 0 and max equal
					// to dataLen.
					dataType = "Decimal,LimitB";
					
					valueMin = "0";
					valueMax = dataLen.toString();
					
					//总长度不能超过x位
					msg = msg + "数值总长度不能超过[" + dataLen + "]位.";
				}
			}else if(Constants.VALIDATOR_INTEGER.equals(validatorType)){
				
				/**
				 * 整型
				 */
				msg += "输入值必须是整数.";
				
				//范围检测(如果有范围则只检测范围，忽略数值总长度的检测)
				if((valueMin != null && valueMin.length() > 0) || 
								(valueMax != null && valueMax.length() > 0)) {
					// Integers follow the decimal rule: Range,Integer when a bound is set,
					// NumberLen,Integer with min 0 and max dataLen otherwise.
					dataType = "Range,Integer";
					
					if(valueMin == null) {
						valueMin = "";
					}
					if(valueMax == null) {
						valueMax = "";
					}
					
					msg = msg + "数值范围[" + valueMin + "," + valueMax + "].";
				}else {
					dataType = "NumberLen,Integer";
					
					valueMin = "0";
					valueMax = dataLen.toString();
					
					//总长度不能超过x位
					msg = msg + "数值总长度不能超过[" + dataLen + "]位.";
					
				}
			}else if(Constants.VALIDATOR_DATE.equals(validatorType)) {
				
				/**
				 *日期型
				 */
				//日期类型(YYYY-MM-DD)
				msg += "输入值必须是格式为[YYYY-MM-DD]的日期值.";
				//范围检测(如果有范围则只检测范围)
				if((valueMin != null && valueMin.length() > 0) || 
								(valueMax != null && valueMax.length() > 0)) {
					// Date bounds add the RangeStr token in front of the date format token;
					// without bounds only the format is checked.
					dataType = "RangeStr,YYYYMMDD";
					
					if(valueMin == null) {
						valueMin = "";
					}
					if(valueMax == null) {
						valueMax = "";
					}
					
					msg = msg + "日期范围[" + valueMin + "," + valueMax + "].";
				}else {
					// Here both bounds are null or empty, so min and max are written only when
					// they are empty strings.
					dataType = "YYYYMMDD";
					
				}
			}else if(Constants.VALIDATOR_TIME.equals(validatorType)) {
				
				/**
				 * 时间型
				 */
				//时间类型(YYYY-MM-DD HH:MM:SS)
				msg += "输入值必须是格式为[YYYY-MM-DD HH:MM:SS]的时间值.";
				//范围检测(如果有范围则只检测范围)
				if((valueMin != null && valueMin.length() > 0) || 
								(valueMax != null && valueMax.length() > 0)) {
					// Time items mirror the date rule, using the format token YYYYMMDDHHDDSS
					// exactly as written.
					dataType = "RangeStr,YYYYMMDDHHDDSS";
					
					if(valueMin == null) {
						valueMin = "";
					}
					if(valueMax == null) {
						valueMax = "";
					}
					
					msg = msg + "时间范围[" + valueMin + "," + valueMax + "].";
				}else {
					dataType = "YYYYMMDDHHDDSS";
					
				}
			}else if(validatorType != null && validatorType.length() > 0 && 
					!"null".equals(validatorType)) {
			
				/**
				 * 该数据项的类型，非上面的默认类型,而是自定义类型,则获取对应正则表达式,且按照非空时的长度检测
				 */
				dataType = validatorType + ",LimitBT";
				
				// Any other non-blank validator type that is not the text "null" becomes its own
				// check token followed by LimitBT; its display name for the message comes from the
				// VALIDATOR_TYPE dictionary.
				String dataTypeName = DictionaryUtil.getNameOrCode("VALIDATOR_TYPE", validatorType);
				
				valueMin = "0";
				if("0".equals(isNull)) {//不能为空
					valueMin = "1";
				}
				valueMax = dataLen.toString();
				msg += "输入值必须符合[" + dataTypeName + "]格式.";
				// Same length bounds and halving as the plain string case; example: an optional
				// item with dataLen 20 reads [0,20] or [0,10].
				msg += "且输入长度必须符合[" + valueMin + "," + valueMax +  "]英文字符或[" + (Long.parseLong(valueMin) / 2) + 
				"," + (Long.parseLong(valueMax) / 2) + "]中文字符.";
			}else if("0".equals(isNull)) {
				
				/**
				 * 在没有定义任何数据类型，但该项在数据库中定义为不可为空
				 * 非空检测
				 */
				dataType = "Require";
				// No validator type but required: only a Require check, and the message is rebuilt
				// from scratch, so nothing appended earlier is kept.
				msg = "[" + itemName + "]不能为空.";
			
			}else {
				
				/**
				 * 默认类型,不进行检查
				 */
				//无需任何检测,直接清空检测类型
				dataType = null;
				// Reaching here means isNull is not "0", so require is still false and only
				// trimmed bounds the item happened to carry go into the map.
				msg = null;
			}
			 
		//数字文本框
		}else if(Constants.VIEWTYPE_NUMBER.equals(viewType)) {
			
			/**
			 * 数字型 
			 */
			msg += "输入值必须是数值.";
			// Number text boxes repeat the decimal rule, chosen by view type instead of item type:
			// optional dig entry, then range or total length.
			Long digits = item.getDecimalDigits();
			//小数位检测,只能精确到小数点后几位
			if(digits != null){
				//数字类型才会要小数点后几位
				propMap.put("dig", digits.toString());
				msg += "小数位不超过[" + digits.toString() + "]位.";
			}
			
			//范围检测(如果有范围则只检测范围，忽略数值总长度的检测)
			if((valueMin != null && valueMin.length() > 0) || 
							(valueMax != null && valueMax.length() > 0)) {
				dataType = "Decimal,Range";
				
				if(valueMin == null) {
					valueMin = "";
				}
				if(valueMax == null) {
					valueMax = "";
				}
				
				msg = msg + "数值范围[" + valueMin + "," + valueMax + "].";
			}else {
				dataType = "Decimal,LimitB";
				
				valueMin = "0";
				valueMax = dataLen.toString();
				
				//总长度不能超过x位
				msg = msg + "数值总长度不能超过[" + dataLen + "]位.";
			}
		//整型文本框	
		}else if(Constants.VIEWTYPE_INTEGER.equals(viewType)) {
			/**
			 * 整型
			 */
			msg += "输入值必须是整数.";
			
			//范围检测(如果有范围则只检测范围，忽略数值总长度的检测)
			if((valueMin != null && valueMin.length() > 0) || 
							(valueMax != null && valueMax.length() > 0)) {
				// Integer text boxes repeat the integer rule, chosen by view type.
				dataType = "Range,Integer";
				
				if(valueMin == null) {
					valueMin = "";
				}
				if(valueMax == null) {
					valueMax = "";
				}
				
				msg = msg + "数值范围[" + valueMin + "," + valueMax + "].";
			}else {
				dataType = "NumberLen,Integer";
				
				valueMin = "0";
				valueMax = dataLen.toString();
				
				//总长度不能超过x位
				msg = msg + "数值总长度不能超过[" + dataLen + "]位.";
			}
		//日期文本框
		}else if(Constants.VALIDATOR_DATE.equals(viewType)) {
			/**
			 *日期型
			 */
			//日期类型(YYYY-MM-DD)
			msg += "输入值必须是格式为[YYYY-MM-DD]的日期值.";
			//范围检测(如果有范围则只检测范围)
			if((valueMin != null && valueMin.length() > 0) || 
							(valueMax != null && valueMax.length() > 0)) {
				// Same date rule as in the text box branch: bounded items add RangeStr, unbounded
				// ones check the format alone.
				dataType = "RangeStr,YYYYMMDD";
				
				if(valueMin == null) {
					valueMin = "";
				}
				if(valueMax == null) {
					valueMax = "";
				}
				
				msg = msg + "日期范围[" + valueMin + "," + valueMax + "].";
			}else {
				dataType = "YYYYMMDD";
					
			}
		//时间文本框
		}else if(Constants.VALIDATOR_TIME.equals(viewType)) {
			
			/**
			 * 时间型
			 */
			//时间类型(YYYY-MM-DD HH:MM:SS)
			msg += "输入值必须是格式为[YYYY-MM-DD HH:MM:SS]的时间值.";
			//范围检测(如果有范围则只检测范围)
			if((valueMin != null && valueMin.length() > 0) || 
							(valueMax != null && valueMax.length() > 0)) {
				dataType = "RangeStr,YYYYMMDDHHDDSS";
				
				if(valueMin == null) {
					valueMin = "";
				}
				if(valueMax == null) {
					valueMax = "";
				}
				
				msg = msg + "时间范围[" + valueMin + "," + valueMax + "].";
			}else {
				dataType = "YYYYMMDDHHDDSS";
					
			}
		}else if(Constants.VIEWTYPE_ENUM.equals(viewType) || 
				Constants.VIEWTYPE_TREE.equals(viewType)) {
			/**
			 * 枚举类型,该项中元素只能从列表中选择,则该项无需进行数据类型的验证
			 * 树形下拉框
			 */
			//无需任何检测,直接赋值
			require = "false";
			// Dropdowns and trees offer fixed options, so no type check is written and require is
			// forced to false even for required items; the form renderers draw the required
			// asterisk separately.
			dataType = null;
			msg = null;
		}else if(Constants.VIEWTYPE_SEARCH.equals(viewType) || 
				Constants.VIEWTYPE_MACRO.equals(viewType)) {
			/**
			 * 查询弹出框
			 * 宏代码编辑框
			 */
			//按字符长度检测
			dataType = "LimitBT";
			
			// Search pickers and macro boxes get the plain character-length check, with a minimum
			// of 1 when the item is required.
			valueMin = "0";
			if("0".equals(isNull)) {//不能为空
				valueMin = "1";
			}
			valueMax = dataLen.toString();
			msg += "只能输入[" + valueMin + "," + valueMax + "]英文字符或[" + (Long.parseLong(valueMin) / 2) + 
			"," + (Long.parseLong(valueMax) / 2) + "]中文字符";
		}else {
			
			/**
			 * 该数据项的类型，非上面的默认类型,而是自定义类型,则获取对应正则表达式,且按照非空时的长度检测
			 */	
			if(validatorType != null && validatorType.length() > 0 && 
					!"null".equals(validatorType)) {
				
				// Here the custom validator token is used alone, without the LimitBT suffix that
				// the text box branch adds, though min and max are still set from isNull and
				// dataLen.
				dataType = validatorType;
				
				String dataTypeName = DictionaryUtil.getNameOrCode("VALIDATOR_TYPE", validatorType);
				
				valueMin = "0";
				if("0".equals(isNull)) {//不能为空
					valueMin = "1";
				}
				valueMax = dataLen.toString();
				msg += "输入值必须符合[" + dataTypeName + "]格式.";
				msg += "且输入长度必须符合[" + valueMin + "," + valueMax +"]英文字符或[" + (Long.parseLong(valueMin) / 2) + 
				"," + (Long.parseLong(valueMax) / 2) + "]中文字符.";
			}else if("0".equals(isNull)) {
				
				/**
				 * 在没有定义任何数据类型，但该项在数据库中定义为不可为空
				 * 非空检测
				 */
				dataType = "Require";
				// Same required-only fallback as in the text box branch, with the message rebuilt.
				msg = "[" + itemName + "]不能为空.";
			
			}else {
				
				/**
				 * 默认类型,不进行检查
				 */
				//无需任何检测,直接清空检测类型
				dataType = null;
				msg = null;
			}
		}
		
		/*--------------------------------------------------------------------------*/
		
		//设置公共的部分
		
		//是否检测非空
		propMap.put("require", require);
		// Common output: require is written for every item, and each other key appears only when
		// its value is non-null.
		if(dataType != null) {
			propMap.put("dataType", dataType);
		}
		if(valueMin != null) {
			propMap.put("min", valueMin);
		}
		if(valueMax != null) {
			propMap.put("max", valueMax);
			
			//字符型，限制输入长度
			if("LimitBT".equals(dataType)) {
				//长度小于100时用maxLength按字符控制，否则调用checkMaxLen检测
				if(item.getDataLen() < 100L){
					propMap.put("maxLength", valueMax);
				}else{
					propMap.put("onpropertychange", "checkMaxLen(this," + valueMax + ",0);");
				}
			}
		}
		if(msg != null) {
			propMap.put("msg", msg);
		}
		
		return propMap;
	}
	
	/**
	   * 根据页面元素信息，构造HTML代码字符串
	   * @param elementInfo 页面原始信息如下：
				name 	下拉框或输入框名称-String,必填
				type 	类型-String:
							 •  SELECT   下拉框
							 •  TEXT     输入框
							 •  TEXTAREA 多行输入框
							 •  HIDDEN   隐藏域
							 •  DATE     日期输入框
							 •  TIME     时间输入框
							 •  BLANK    空白域，类型空，用于填充空白
				value	控件显示的值-String,可选(可以没有)
				dic		如果是select，则要有dic，存放选项信息-Map，可选(可以没有)
				properties	属性信息，HTML中的属性-Map，可选(可以没有)
				events	事件信息，HTML中事件-Map，可选(可以没有)
	   * 
	   * @return 输入框或下拉框的HTML代码字符串
	   */
	  private String genElementHtml(Map elementInfo){
		  // A null description yields null; an unrecognised type yields an empty string because no
		  // branch appends anything.
		  if(elementInfo == null){
			  return null;
		  }
		  
		  StringBuffer sHtml = new StringBuffer();
		  String name = (String)elementInfo.get("name");
		  // Every caller in this class sets id, using the name when no separate id is given.
		  String id = (String)elementInfo.get("id");
		  String type = (String)elementInfo.get("type");
		  Map dic = (Map)elementInfo.get("dic");
		  String value = (String)elementInfo.get("value");
		  Map properties = (Map)elementInfo.get("properties");
		  Map events = (Map)elementInfo.get("events");
		  
		  //控件通用信息
		  String commonInfo = " ID=\"" + id + "\" NAME=\"" + name + "\"";
	      // Name and id are inserted into commonInfo as given; only values and option texts are
	      // escaped in the branches below.
	      String propStr = genPropStr(properties);
	      String eventsStr = genEventsStr(events);
	      
	      //下拉框
	      if("SELECT".equals(type.toUpperCase())){
	    	  // type is upper-cased for each comparison, so matching ignores case and type must
	    	  // not be null. isNull is present only when the description comes from genSelectHTML
	    	  // and decides whether a blank first option is added.
	    	  sHtml.append("<SELECT ").append(commonInfo).append(propStr).append(eventsStr)
			    .append(" style=\"width:80%\">").append(genOptionsHtml(dic, value, (String)elementInfo.get("isNull")))
			    .append("</SELECT>");
	        sHtml.append("\r\n");
	      }
	      //文本输入框
	      else if("TEXT".equals(type.toUpperCase())){
	    	  // The TEXT input has no type attribute, so the browser shows its default text input;
	    	  // unlike most branches no line break follows it.
	    	  if(value == null){
	    		  sHtml.append("<INPUT ").append(commonInfo).append(propStr).append(eventsStr)
	    		    .append(" style=\"width:80%\" value=\"\">");
	    	  }else{
		        sHtml.append("<INPUT ").append(commonInfo).append(propStr).append(eventsStr)
		          .append(" style=\"width:80%\" value=\"").append(escapeHtml(value)).append("\">");
	    	  }
	      }
	      //多行文本输入框
	      else if("TEXTAREA".equals(type.toUpperCase())){
	    	  if(value == null){
	    		  sHtml.append("<TEXTAREA ").append(commonInfo).append(propStr).append(eventsStr)
	    		    .append(" rows=\"3\" style=\"width:80%\" >").append("</TEXTAREA>");
	    	  }else{
	            sHtml.append("<TEXTAREA ").append(commonInfo).append(propStr).append(eventsStr)
	              .append(" rows=\"3\" style=\"width:80%\">").append(escapeHtml(value)).append("</TEXTAREA>");
	    	  }
	        sHtml.append("\r\n");
	      }
	      //日期框
	      else if("DATE".equals(type.toUpperCase())){
	        // Each date control writes its own script tags, so a page with several date fields
	        // includes the same scripts several times. The input is readonly and checked on blur
	        // with CheckD.
	        String contextPath = ConstantConfig.getContextPath();
	    	sHtml.append("<SCRIPT src=\"").append(contextPath).append("/framework/js/JSCalendar.js\"></SCRIPT>\n")
	    	      .append("<SCRIPT src=\"").append(contextPath).append("/framework/js/CheckDateTime.js\"></SCRIPT>\n");
	    	sHtml.append("<INPUT ").append(commonInfo).append(propStr).append(eventsStr)
	          .append(" style=\"width:65%\" size=\"19\" readonly ");
	          sHtml.append(" onblur=\"").append("CheckD('").append(id).append("')\" ");
	    	if(value == null){
	    		sHtml.append("value=\"\" >");
	    	}else{
	          sHtml.append("value=\"").append(escapeHtml(value)).append("\">");
	    	}
	        // The picker button passes the value inside a single-quoted JavaScript string inside a
	        // double-quoted attribute, so it is JavaScript-escaped first and HTML-escaped second.
	        // Example: O'Ne"x becomes O\'Ne\"x and then O\&#39;Ne\&quot;x in the attribute.
	        sHtml.append("<INPUT name=\"DateButton\" type=\"button\" class=\"button_style\" value=\"&nbsp;...&nbsp;\" style=\"cursor:hand\" ")
	          .append("onClick=\"").append("selectQustion('").append(id).append("','").append(escapeHtml(escapeJsString(value))).append("','").append(contextPath).append("/')\" >");   
	        sHtml.append("\r\n");
	      }
	      //时间框
	      else if("TIME".equals(type.toUpperCase())){
	        // Time controls mirror the date branch with JSTime.js, a CheckDT blur check and a
	        // selectTime picker button.
	        String contextPath = ConstantConfig.getContextPath();
	    	sHtml.append("<SCRIPT src=\"").append(contextPath).append("/framework/js/JSTime.js\"></SCRIPT>\n")
	    	     .append("<SCRIPT src=\"").append(contextPath).append("/framework/js/CheckDateTime.js\"></SCRIPT>\n");
	        sHtml.append("<INPUT ").append(commonInfo).append(propStr).append(eventsStr)
	          .append(" style=\"width:65%\" size=\"19\" readonly ");
	        sHtml.append(" onblur=\"").append("CheckDT('").append(id).append("')\" ");
	    	if(value == null){
	    		sHtml.append("value=\"\" >");
	    	}else{
	          sHtml.append("value=\"").append(escapeHtml(value)).append("\">");
	    	}
	        sHtml.append("<INPUT name=\"TimeButton\" type=\"button\" class=\"button_style\" value=\"&nbsp;...&nbsp;\" style=\"cursor:hand\" ")
	          .append("onClick=\"").append("selectTime('").append(id).append("','").append(escapeHtml(escapeJsString(value))).append("','").append(contextPath).append("/')\" >");   
	        sHtml.append("\r\n");
	      }
	      //隐藏域
	      else if("HIDDEN".equals(type.toUpperCase())){
	        // Hidden inputs still receive the properties and events, so validation attributes
	        // travel with hidden fields too.
	        if(value == null){
	          sHtml.append("<INPUT  TYPE='HIDDEN' ").append(commonInfo).append(propStr).append(eventsStr)
	            .append(" style=\"width:80%\" value=\"\">");
	        }else{
	          sHtml.append("<INPUT TYPE='HIDDEN' ").append(commonInfo).append(propStr).append(eventsStr)
	            .append(" style=\"width:80%\" value=\"").append(escapeHtml(value)).append("\">");
	        }
	        sHtml.append("\r\n");
	      }
	      //空白域
	      else if("BLANK".equals(type.toUpperCase())){
	        // Blank filler: name, id, value and attributes are all ignored.
	        sHtml.append("&nbsp;&nbsp;");
	        sHtml.append("\r\n");
	      }
	      
		  return sHtml.toString();
	  }
	  
	  /**
	   * 生成页面控件属性字符串
	   * 
	   * @param propMap 属性对象MAP，键值对的形式
	   * @return 属性字符串，如：属性名1="属性值1"  属性名2="属性值2"...
	   */
	  private String genPropStr(Map propMap){
	    // Starts with one space so the result can follow the tag text directly. Each pair is
	    // written as name="value" in the map's iteration order; a null or empty map yields a
	    // single space.
	    StringBuffer propStr = new StringBuffer(" ");
	    if(propMap != null){
	      Iterator iter = propMap.keySet().iterator();
	      String pName = null;
	      String pValue = null;
	      while(iter.hasNext()){
	        pName = (String)iter.next();
	        pValue = (String)propMap.get(pName);
	        propStr.append(" ").append(pName).append("=\"").append(pValue).append("\" ");
	      }
	    }
	    return propStr.toString();
	  }
	  
	  /**
	   * 生成页面控件事件字符串，事件内容不含"("时追加"(this)"
	   * 
	   * @param eventMap 事件对象MAP
	   * @return 事件字符串，如：事件名="事件内容"...
	   */
	  private String genEventsStr(Map eventMap){
	    StringBuffer eventsStr = new StringBuffer();
	    if(eventMap != null){
	      Iterator iter = eventMap.keySet().iterator();
	      String eName = null;
	      String eValue = null;
	      while(iter.hasNext()){
	        eName = (String)iter.next();
	        eValue = (String)eventMap.get(eName);
	        eventsStr.append(" ").append(eName).append("=\"").append(eValue);
	        // Bare handler names get the element passed in: an onchange entry doCheck gives
	        // onchange="doCheck(this) ", while a value that already has a parenthesis, such as the
	        // cascade calls, is written unchanged.
	        if(eValue.indexOf("(") == -1){
	      	    eventsStr.append("(this) ");
	      	}
	        eventsStr.append("\" ");
	      }
	    }
	    return eventsStr.toString();
	  }
	  
	  /**
	   * 根据字典对象，选择值，以及是否要下拉首选项，拼下拉框需要的OPTION列表HTML代码 
	   * 
	   * @param dic 字典对象，其键为OPTION的VALUE，其值为OPTION的显示内容
	   * @param value OPTION的默认值
	   * @param isNull 是否为空，是:"1",否:"0"
	   * @return 拼好的OPTION列表HTML代码字符串
	   */
	  private String genOptionsHtml(Map dic, String value, String isNull){
	    StringBuffer optionsStr = new StringBuffer();
	    
	    //是否有空值首选项
	    if(Constants.CODE_ISNULL_TRUE.equals(isNull)) {
	    	// The blank --请选择-- option is written first only when isNull equals CODE_ISNULL_TRUE.
	    	optionsStr.append("<option value=\"\">--请选择--</option>\n");
	    }
	    
	    //如果没有具体的下拉项，那么直接返回
	    if(dic == null){
	      // With no dictionary the result is just the blank option, or an empty string when none
	      // was added.
	      return optionsStr.toString();
	    }
	    
	    Iterator iter = dic.keySet().iterator();
	    String code = null;
	    String name = null;
	    while(iter.hasNext()){
	      code = (String)iter.next();
	      name = (String)dic.get(code);
	      //默认选中的项
	      if((value != null) && (code.equals(value) || name.equals(value))){
	        // An option is selected when the value equals its code or its display name, so a value
	        // stored as a name still preselects; if two entries match, both are marked selected.
	        optionsStr.append("<option value=\"").append(escapeHtml(code)).append("\" selected>").append(escapeHtml(name)).append("</option>\n");
	      }else{
	        optionsStr.append("<option value=\"").append(escapeHtml(code)).append("\">").append(escapeHtml(name)).append("</option>\n");
	      }
	    }
	    return optionsStr.toString();
	  }
	  
	  /**
	   * Escapes the five HTML-special characters, so a"b becomes a&quot;b. A null input gives
	   * null.
	   */
	  private static String escapeHtml(String text) {
		  if(text == null) {
			  return null;
		  }
		  StringBuffer sb = new StringBuffer(text.length());
		  for(int i = 0; i < text.length(); i++) {
			  char c = text.charAt(i);
			  switch(c) {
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
	  
	  /**
	   * Backslash-escapes backslash, both quote marks, LF and CR so the text can sit inside a
	   * JavaScript string literal. Example: a'b\c becomes a\'b\\c. A null input gives null.
	   */
	  private static String escapeJsString(String text) {
		  if(text == null) {
			  return null;
		  }
		  StringBuffer sb = new StringBuffer(text.length());
		  for(int i = 0; i < text.length(); i++) {
			  char c = text.charAt(i);
			  switch(c) {
			  case '\\': sb.append("\\\\"); break;
			  case '\'': sb.append("\\'"); break;
			  case '"': sb.append("\\\""); break;
			  case '\n': sb.append("\\n"); break;
			  case '\r': sb.append("\\r"); break;
			  default: sb.append(c);
			  }
		  }
		  return sb.toString();
	  }
	
	  /**
	   * Seven-argument form: id is the given id unless it is blank or the text "null", in which
	   * case the name is used. The condition renderers use it to give each condValue select its
	   * own id while all share one name.
	   */
	  private String genSelectHTML(String name, Map dic, String value, 
				Map propMap, Map eventMap, String isNull, String id) {
		  	//下拉框基本信息
			Map elementInfo = new HashMap();
			elementInfo.put("name", name);
			elementInfo.put("type", "SELECT");
			elementInfo.put("dic", dic);
			elementInfo.put("value", value);
			elementInfo.put("properties", propMap);
			elementInfo.put("events", eventMap);
			//是否可空
			elementInfo.put("isNull", isNull);
			
			if(id != null && id.length() > 0 && !"null".equals(id)) {
				//如果有ID则使用ID
				elementInfo.put("id", id);
			}else {
				//如果没有ID则使用NAME取代ID
				elementInfo.put("id", name);
			}
			
			return genElementHtml(elementInfo);
		}


    /**
     * Other-control form with an explicit id; a blank or "null" id falls back to the name. The
     * condition renderers use it to give repeated condValue inputs distinct ids such as field_f
     * and field_l.
     */
    private String genOtherHTML(String name,String type,String value,Map propMap,Map eventMap,String id){
        Map elementInfo = new HashMap();
        elementInfo.put("name",name);
        elementInfo.put("type",type);
        elementInfo.put("value",value);
        elementInfo.put("properties",propMap);
        elementInfo.put("events",eventMap);
        if(id == null || id.length()<=0 || "null".equals(id)){
            elementInfo.put("id",name);
        }else{
            elementInfo.put("id",id);
        }
        return genElementHtml(elementInfo);
    }

    /**
     * Select without an explicit id: the id always equals the name.
     */
    private String genSelectHTML(String name,Map dic,String value,Map propMap,Map eventMap,String isNull){
        Map elementInfo = new HashMap();
        elementInfo.put("name",name);
        elementInfo.put("id",name);
        elementInfo.put("type","SELECT");
        elementInfo.put("dic",dic);
        elementInfo.put("value",value);
        elementInfo.put("properties",propMap);
        elementInfo.put("events",eventMap);
        elementInfo.put("isNull",isNull);

        return genElementHtml(elementInfo);
    }

    /**
     * Other control without an explicit id: the id equals the name, which is how toSearchByUrl
     * finds a field's _view input by id.
     */
    private String genOtherHTML(String name,String type,String value,Map propMap,Map eventMap){
        Map elementInfo = new HashMap();
        elementInfo.put("name",name);
        elementInfo.put("id",name);
        elementInfo.put("type",type);
        elementInfo.put("value",value);
        elementInfo.put("properties",propMap);
        elementInfo.put("events",eventMap);
        return genElementHtml(elementInfo);
    }

    public List getUniqueItem(String dataobject) {
        return dataobjectItemBO.getUniqueItem(dataobject);
    }

    /**
     * Passes the SQL text to the object BO unchanged and returns its list.
     */
    public List getObjects(String sql) {
        return dataobjectBO.getObjects(sql);
    }

    /**
     * 取得数据对象的查询条件项
     * @param dataobject 数据对象
     * @param isValid 是否有效
     * @return 查询条件项列表
     */
    public List getScondItems(String dataobject, String isValid) {
        return dataobjectItemBO.getScondItems(dataobject,isValid);
    }

    /**
     * Fields returned here are left out of the condition forms built by getScondHTML and
     * getCondHTML.
     */
    public List getRefField(String dataobject) {
        return dataobjectBO.getRefField(dataobject);
    }

    /**
     * Builds a two-column simple-search table from info.getScondItems(). Each condition is posted
     * as three same-named fields: dataObjectItem holding objectId,fieldName, then condOper, then
     * condValue. A prefilled value makes the value control readonly or disabled, and an empty date
     * or time becomes a from/to pair. A null info or no condition items gives null.
     */
    public String getScondHTML(DataobjectInfo info, Map valueMap) {
        if (info == null) return null;

        // Reference fields are looked up once here and then skipped item by item.
        List refFields = this.getRefField(info.getDataobjectId());
        List items = info.getScondItems();
        //判断是否有数据项
        if (items != null && items.size() > 0) {

            StringBuffer modifyHTML = new StringBuffer();
            // The toSearchByUrl script is written once, ahead of the rows, for the search picker
            // buttons.
            modifyHTML.append(getSearcherHTML());

            //用来标记td的生成
            int tdCount = 0;

            for (int i = 0; i < items.size(); i++) {
                DataobjectItem item = (DataobjectItem) items.get(i);

                String objectId = item.getObjectId();
                String viewType = item.getViewType();
                String itemType = item.getItemType();
                String fieldName = item.getFieldName();

                // Skipped before any output and before tdCount++, so a reference field leaves no
                // gap in the layout.
                if(refFields!=null&& refFields.contains(fieldName)) continue;

                String codeType = item.getCodeType();
                String condOper = item.getCondOper();
                String value = null;

                if(valueMap!=null) value = StringUtil.killNull(valueMap.get(fieldName));

                //若是第一个查询项目或者处于td的偶数位置,则生成数据项
                if (tdCount == 0 || (tdCount % 2 == 0)) {
                    // Rows open at even counts (0, 2, 4 and so on) and start with a narrow 5%
                    // spacer cell; the tdCount == 0 test is already covered by the even test.
                    modifyHTML.append("<tr>\n");
                    //生成数据项与表格内容的间隔td
                    modifyHTML.append("<td width=\"5%\" height=\"18\"> </td>\n");
                }

                //生成数据项对应的td
                modifyHTML.append("<td height=\"18\" width=\"15%\" align=\"right\" >").append(item.getItemName()).append("：</td>\n");
                //生成数据项值的td
                modifyHTML.append("<td height=\"18\" width=\"25%\" align=\"left\" >\n");

                if (Constants.VIEWTYPE_STRING.equals(viewType)) {

                    // Text box with a date validator. A prefilled value becomes one readonly text
                    // box with the item's operator. Otherwise two DATE pickers get fixed >= and
                    // <=; field bdate gives ids bdate_f and bdate_l, each after its own
                    // dataObjectItem and condOper so the triples line up by position.
                    if(Constants.VALIDATOR_DATE.equals(itemType)){//日期
                        if(value!=null&&value.length()>0){
                            modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",objectId+","+fieldName,null,null));
                            modifyHTML.append(genOtherHTML("condOper","HIDDEN",condOper,null,null));
                            Map proMap = new HashMap();
                            proMap.put("readonly","true");
                            modifyHTML.append(genOtherHTML("condValue","TEXT",value,proMap,null,fieldName));
                        }else{
                            Map proMap = new HashMap();
                            proMap.put("style","width:30%");
                            modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",objectId+","+fieldName,null,null));
                            modifyHTML.append(genOtherHTML("condOper","HIDDEN",">=",null,null));
                            modifyHTML.append(genOtherHTML("condValue","DATE",null,proMap,null,fieldName+"_f"));
                            modifyHTML.append("至");
                            modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",objectId+","+fieldName,null,null));
                            modifyHTML.append(genOtherHTML("condOper","HIDDEN","<=",null,null));
                            modifyHTML.append(genOtherHTML("condValue","DATE",null,proMap,null,fieldName+"_l"));
                        }
                    }else if(Constants.VALIDATOR_TIME.equals(itemType)){//时间
                        // Time validators follow the same prefilled-or-range rule, with TIME
                        // pickers.
                        if(value!=null&&value.length()>0){
                            modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",objectId+","+fieldName,null,null));
                            modifyHTML.append(genOtherHTML("condOper","HIDDEN",condOper,null,null));
                            Map proMap = new HashMap();
                            proMap.put("readonly","true");
                            modifyHTML.append(genOtherHTML("condValue","TEXT",value,proMap,null,fieldName));
                        }else{
                            Map proMap = new HashMap();
                            proMap.put("style","width:30%");
                            modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",objectId+","+fieldName,null,null));
                            modifyHTML.append(genOtherHTML("condOper","HIDDEN",">=",null,null));
                            modifyHTML.append(genOtherHTML("condValue","TIME",null,proMap,null,fieldName+"_f"));
                            modifyHTML.append("至");
                            modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",objectId+","+fieldName,null,null));
                            modifyHTML.append(genOtherHTML("condOper","HIDDEN","<=",null,null));
                            modifyHTML.append(genOtherHTML("condValue","TIME",null,proMap,null,fieldName+"_l"));

                        }
                    }else{ //字符串
                        // Plain strings always carry the item's operator; only the value box
                        // changes between readonly and editable.
                        modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",objectId+","+fieldName,null,null));
                        modifyHTML.append(genOtherHTML("condOper","HIDDEN",condOper,null,null));
                        if(value!=null&&value.length()>0){
                            Map proMap = new HashMap();
                            proMap.put("readonly","true");
                            modifyHTML.append(genOtherHTML("condValue","TEXT",value,proMap,null,fieldName));
                        }else{
                            modifyHTML.append(genOtherHTML("condValue","TEXT",null,null,null,fieldName));
                        }
                    }

                } else if(Constants.VIEWTYPE_ENUM.equals(viewType)){
                    Map codeMap = null;
                    // An enum without a code type writes nothing into its cell, yet the cell still
                    // counts toward the layout.
                    if (codeType != null) {
                        codeMap = DictionaryUtil.getMap(codeType);
                        modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",objectId+","+fieldName,null,null));
                        modifyHTML.append(genOtherHTML("condOper","HIDDEN",condOper,null,null));
                        // A prefilled enum posts its value through a hidden condValue, because the
                        // disabled select named condValue_view is not submitted by the browser.
                        if(value!=null&&value.length()>0){
                            modifyHTML.append(genOtherHTML("condValue","HIDDEN",value,null,null,fieldName));
                            Map proMap = new HashMap();
                            proMap.put("disabled","true");
                            modifyHTML.append(genSelectHTML("condValue_view",codeMap,value,proMap,null,Constants.CODE_ISNULL_TRUE));
                        }else{
                            modifyHTML.append(genSelectHTML("condValue",codeMap,"",null,null,Constants.CODE_ISNULL_TRUE,fieldName));
                        }
                    } 
                } else if(Constants.VIEWTYPE_SEARCH.equals(viewType)){
                    //数据项标识
                    modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",objectId+","+fieldName,null,null));
                    //比较符
                    modifyHTML.append(genOtherHTML("condOper","HIDDEN",condOper,null,null));
                    // Search picker: the hidden condValue takes the field name as id and the view
                    // box takes field_view; these are the ids toSearchByUrl fills from the dialog
                    // result.
                    Map proMap = new HashMap();
                    proMap.put("readonly","true");
                    //显示
                    if(value!=null&&value.length()>0){
                        modifyHTML.append(genOtherHTML("condValue","HIDDEN",value,null,null,fieldName));
                        modifyHTML.append(genOtherHTML("condValue_view","TEXT",value,proMap,null,fieldName+"_view"));
                    }else{//查询条件为空
                        modifyHTML.append(genOtherHTML("condValue","HIDDEN",value,null,null,fieldName));
                        modifyHTML.append(genOtherHTML("condValue_view","TEXT",value,proMap,null,fieldName+"_view"));
                        // The picker button appears only when nothing is prefilled; both branches
                        // otherwise write the same hidden and view pair.
                        modifyHTML.append("<input type=\"button\" class=\"button_style\" name=\"selCCCode_value\"" +
                                          " value=\"&nbsp;...&nbsp;\" style=\"width:30px;cursor:hand\" onclick=\"toSearchByUrl('")
                                .append(fieldName).append("','").append(item.getSearchPage()).append("');\"/>\n");
                    }
                } else if(Constants.VIEWTYPE_TREE.equals(viewType)){
                    Map codeMap = null;
                    String cascadeItemField = item.getCascadeItem();

                    // Top-level tree options when a code type is set and there is no cascade
                    // parent; otherwise the options are the children of the parent's current value
                    // from valueMap, read with the parent item's code type.
                    if (codeType != null && (cascadeItemField == null || cascadeItemField.length() <= 0 || "null".equals(cascadeItemField))) {
                        codeMap = this.getTreeCodeFirst(codeType);
                    } else if (cascadeItemField != null && cascadeItemField.length() > 0 && !"null".equals(cascadeItemField)) {

                        DataobjectItem cascadeItem = info.getItemByField(cascadeItemField,info.getItems());
                        String pCodeType = cascadeItem!=null ? cascadeItem.getCodeType() : null;
                        String pCode = StringUtil.killNull(valueMap!=null?valueMap.get(cascadeItemField):null);

                        codeMap = this.getTreeCodeChildren(pCodeType,pCode,codeType);
                    }
                    // When no options come back, the current value alone is offered so it can
                    // still show as selected.
                    if(codeMap==null){
                        codeMap = new HashMap();

                        if(value!=null&& value.length()>0&&!"null".equals(value))
                           codeMap.put(value,value);
                    }
                       
                    modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",objectId+","+fieldName,null,null));
                    modifyHTML.append(genOtherHTML("condOper","HIDDEN",condOper,null,null));
                    if(value!=null&&value.length()>0){
                        modifyHTML.append(genOtherHTML("condValue","HIDDEN",value,null,null,fieldName));
                        Map proMap = new HashMap();
                        proMap.put("disabled","true");
                        modifyHTML.append(genSelectHTML("condValue_view",codeMap,value,proMap,null,Constants.CODE_ISNULL_TRUE));
                    }else{
                        // The onchange text calls changeSCondCascade with the object id, this
                        // field and a null prefix; because it already contains a parenthesis,
                        // genEventsStr leaves it unchanged.
                        Map eventMap = new HashMap();
                        String eventStr = new StringBuilder("changeSCondCascade('").append(info.getDataobjectId()).append("','").
                                          append(item.getFieldName()).append("',null)").toString();
                        eventMap.put("onchange",eventStr);

                        modifyHTML.append(genSelectHTML("condValue",codeMap,"",null,eventMap,Constants.CODE_ISNULL_TRUE,fieldName));
                    }
                } else if(Constants.VIEWTYPE_INTEGER.equals(viewType)||Constants.VIEWTYPE_NUMBER.equals(viewType)){
                    modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",objectId+","+fieldName,null,null));
                    modifyHTML.append(genOtherHTML("condOper","HIDDEN",condOper,null,null));
                    // Numbers and integers use one box with the item's operator, readonly when
                    // prefilled.
                    if(value!=null&&value.length()>0){
                        Map proMap = new HashMap();
                        proMap.put("readonly","true");
                        modifyHTML.append(genOtherHTML("condValue","TEXT",value,proMap,null,fieldName));
                    }else{
                        modifyHTML.append(genOtherHTML("condValue","TEXT",null,null,null,fieldName));
                    }
                } else if(Constants.VIEWTYPE_DATE.equals(viewType)) {
                    // Date view types follow the same prefilled-or-range rule as text boxes with a
                    // date validator.
                    if(value!=null&&value.length()>0){
                        modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",objectId+","+fieldName,null,null));
                        modifyHTML.append(genOtherHTML("condOper","HIDDEN",condOper,null,null));
                        Map proMap = new HashMap();
                        proMap.put("readonly","true");
                        modifyHTML.append(genOtherHTML("condValue","TEXT",value,proMap,null,fieldName));
                    }else {
                        Map proMap = new HashMap();
                        proMap.put("style","width:30%");
                        modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",objectId+","+fieldName,null,null));
                        modifyHTML.append(genOtherHTML("condOper","HIDDEN",">=",null,null));
                        modifyHTML.append(genOtherHTML("condValue","DATE",null,proMap,null,fieldName+"_f"));
                        modifyHTML.append("至");
                        modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",objectId+","+fieldName,null,null));
                        modifyHTML.append(genOtherHTML("condOper","HIDDEN","<=",null,null));
                        modifyHTML.append(genOtherHTML("condValue","DATE",null,proMap,null,fieldName+"_l"));

                    }
                }else{
                    modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",objectId+","+fieldName,null,null));
                    modifyHTML.append(genOtherHTML("condOper","HIDDEN",condOper,null,null));
                    if(value!=null&&value.length()>0){
                        Map proMap = new HashMap();
                        proMap.put("readonly","true");
                        modifyHTML.append(genOtherHTML("condValue","TEXT",value,proMap,null,fieldName));
                    }else{
                        modifyHTML.append(genOtherHTML("condValue","TEXT",null,null,null,fieldName));
                    }
                }

                //td标签结束
                modifyHTML.append("</td>\n");
                // Odd counts close the row; an even count on the last item first pads two blank
                // cells. Example: with three items, cells 0 and 1 fill row one, and item 2 opens
                // row two and is padded.
                if (tdCount != 0 && tdCount % 2 != 0) {          //处于td的奇数位置,为行中最后一项
                    //行的结束
                    modifyHTML.append("</tr>\r\n");
                } else if (i == items.size() - 1) {    //如果是最后一个元素
                    //增加两个空白的td标签
                    modifyHTML.append("<td class=\"t_15\">&nbsp;</td><td class=\"t_35\">&nbsp;</td>\n");
                    //行的结束
                    modifyHTML.append("</tr>\r\n");
                }
                tdCount++;
            }
            return modifyHTML.toString();
        } else {
            return null;
        }
    }

    /**
     * 根据非固定的数据对象信息取得信息展现的页面HTML代码
     * @param info 数据对象信息
     * @param valueMap   数据项对应的值
     * @return 页面展现的HTML代码
     */
    public String getObjectInfoHTML4NF(DataobjectInfo info, Map valueMap) {
        // A null info or one without items yields null.
        if (info == null || info.getItems() == null || info.getItems().size() <= 0) return null;

        //把列的信息放入
        StringBuffer modifyHTML = new StringBuffer();
        List items = info.getItems();

        //用来标记td的生成
        int tdCount = 0;

        for (int i = 0; i < items.size(); i++) {

            DataobjectItem item = (DataobjectItem) items.get(i);
            String viewType = item.getViewType();
            String fieldName = item.getFieldName();
            String itemAccess = item.getItemAccess();
            String codeType = item.getCodeType();

            String value = null;
            if(valueMap!=null)  value = StringUtil.killNull(valueMap.get(fieldName));

            boolean blankDefault = false;
            // Missing, empty or "null" values fall back to the default. Example: a default of
            // "null" sets blankDefault and shows a raw &nbsp;; " abc " shows abc, escaped; a null
            // default shows an empty cell.
            if (value == null || value.length() <= 0 || "null".equals(value)) {
                value = item.getDefaultValue();
                blankDefault = "null".equals(value);
                value = blankDefault ? "&nbsp;" : StringUtils.trimToEmpty(value);//默认值为"null"时显示&nbsp;
            }
            // htmlValue is the escaped text for direct output, while value stays raw for
            // dictionary lookups and for the hidden input, which escapes it itself.
            String htmlValue = blankDefault ? value : StringEscapeUtils.escapeHtml(value);

            // The check attributes are used here only for the hidden-input case; visible cells
            // print text, not controls.
            Map propMap = getCheckPropMap(item);//取得和校验相关的html属性

            // In this renderer only ACCESS_INVISIBLE items become hidden inputs, and they take no
            // cell.
            if(Constants.ACCESS_INVISIBLE.equals(itemAccess)){  //不可见的数据域直接用隐藏域
                modifyHTML.append(genOtherHTML(fieldName,"HIDDEN",value,propMap,null));
            }else{
                //若是第一个查询项目或者处于td的偶数位置,则生成数据项
                if (tdCount == 0 || (tdCount % 2 == 0)) {
                    modifyHTML.append("<tr>\n");
                }

                //生成td放置数据项的名称
                modifyHTML.append("<td class=\"t_15\">").append(item.getItemName()).append("：</td>\n");

                //生成数据项值的td
                modifyHTML.append("<td class=\"t_35\">\r\n");

                // Numbers and dates print the escaped value directly.
                if(Constants.VIEWTYPE_INTEGER.equals(viewType)||Constants.VIEWTYPE_NUMBER.equals(viewType)||Constants.VIEWTYPE_DATE.equals(viewType)){
                    modifyHTML.append(htmlValue);
                }else if(Constants.VIEWTYPE_ENUM.equals(viewType)||Constants.VIEWTYPE_TREE.equals(viewType)){
                    if(codeType!=null&&value!=null&&value.length()>0&&!"null".equals(value)){
                        // Enum and tree codes are shown by their dictionary name, escaped after
                        // the lookup.
                        modifyHTML.append(StringEscapeUtils.escapeHtml(DictionaryUtil.getNameOrCode(codeType,value)));
                    }else{
                        modifyHTML.append(StringUtil.killNull(htmlValue));
                    }
                }else if(Constants.VIEWTYPE_STRING.equals(viewType)||Constants.VIEWTYPE_SEARCH.equals(viewType)||Constants.VIEWTYPE_MACRO.equals(viewType)){
                    if(codeType!=null&&value!=null&&value.length()>0&&!"null".equals(value)){
                        // Other code types show name[code]; the user dictionary shows only the
                        // name.
                        if(!"user".equals(codeType)){
                            modifyHTML.append(StringEscapeUtils.escapeHtml(DictionaryUtil.getNameOrCode(codeType,value))).append("[").append(htmlValue).append("]");
                        }else{
                            modifyHTML.append(StringEscapeUtils.escapeHtml(DictionaryUtil.getNameOrCode(codeType,value)));
                        }
                    }else{
                        modifyHTML.append(StringUtil.killNull(htmlValue));
                    }
                }else{
                    modifyHTML.append(StringUtil.killNull(htmlValue));
                }

                //生成数据项值的td结束
                modifyHTML.append("</td>\n");
                // Same two-column row rule as getScondHTML, without the spacer cell.
                if (tdCount != 0 && tdCount % 2 != 0) {          //处于td的奇数位置,为行中最后一项
                    modifyHTML.append("</tr>\r\n");      //结束行
                } else if (i == items.size() - 1) {    //如果是最后一个元素
                    //增加两个空白的td标签
                    modifyHTML.append("<td class=\"t_15\">&nbsp;</td><td class=\"t_35\">&nbsp;</td>\n");
                    //行的结束
                    modifyHTML.append("</tr>\r\n");
                }
                tdCount++;
            }
        }
        return modifyHTML.toString();
    }

    /**
     * 根据对象类型得到对象属性与自定义关系联系页面展现的HTML代码
     *
     * @param info    数据对象的信息
     * @param valueMap 数据项对应的值
     * @param colNum    每行列的个数
     * @return 页面展现的HTML代码
     */
    public String getDynaObjectInfoHTML(DataobjectInfo info, Map valueMap, int colNum){
        // info.getDataobject() must be present because its object type, followed by a dot, becomes
        // the field name prefix.
        if(info ==null)   return null;

        String objectType = info.getDataobject().getObjectType();
        String modifyHTML = getDynaObjectInfoHTML(info,valueMap,objectType+".",Constants.CODE_SCOPE_ALL,colNum);
        return modifyHTML;
    }
	
	/**
	 * 精简显示，只显示字段名、内容，若内容为空不予显示
	 * 按照最大列数为2编写
	 */
	@Override
	public String getMiniObjectInfoHTML(DataobjectInfo dataobject,Map valueMap) 
	{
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
			// After defaulting, an item whose value is still empty or "null" is dropped
			// completely, hidden ones included, so it takes no cell.
			if(value == null || value.length() <= 0 || "null".equals(value)) continue;
			Map propMap = getCheckPropMap(item);
		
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
					// escapeValue lets the &nbsp; placeholder through raw and escapes every other
					// value.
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
							// String.valueOf turns a null dictionary name into the text null
							// before it is escaped.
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
				// At even positions the row is padded with one blank pair and closed only when
				// this is the last entry of itemList; at odd positions it is always closed.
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
		
		// The search script goes first because the search picker buttons in the rows call
		// toSearchByUrl.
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
			// Missing values fall back to the item default through killNull; unlike the read-only
			// renderers there is no &nbsp; placeholder here.
			if(value == null || value.length() <= 0 || "null".equals(value)) value = StringUtil.killNull(item.getDefaultValue());

			Map propMap = getCheckPropMap(item);
			
			// Hidden and invisible items become hidden inputs that keep their check attributes,
			// and they take no cell.
			if(Constants.ACCESS_HIDDEN.equals(itemAccess) || Constants.ACCESS_INVISIBLE.equals(itemAccess)) {//隐藏
				modifyHTML.append(this.genOtherHTML(fieldName, "HIDDEN", value, propMap, null));
			}else {
				//根据字段长度，计算当前字段占用列数
				int cols = 1;//占用列数，默认为1
				// Strings longer than 100 take both columns of a row. Example short, long, short:
				// short opens row one at 0; long at 1 pads a blank pair, moves to 2, starts row
				// two and spans colspan=3; the last short starts row three at 4 and is padded at
				// 5.
				if (Constants.VIEWTYPE_STRING.equals(viewType)){
					if (item.getDataLen() > 100){
						cols = 2;
					}
				}
				
				if (tdCount == 0){
					modifyHTML.append("<TR>\n");
				}else 
				if (tdCount > 0 && tdCount % 2 != 0 && cols > 1){ //占2列且当前在行中间，将当前字段放到下一行
					modifyHTML.append("<td class=\"t_15\">&nbsp;</td><td class=\"t_35\">&nbsp;</td>\n");
					tdCount++;
				}
				//新行开始前，关闭上一行
				if (tdCount > 0 && tdCount % 2 == 0){
					// At even counts above zero the previous row is closed and a new one opened
					// before the label is written.
					modifyHTML.append("</TR>\n");
					modifyHTML.append("<TR>\n");
				}
				//添加字段名称标签		
				modifyHTML.append("<td class=\"t_15\">").append(item.getItemName()).append("：</td>\n");
				
				if(Constants.VIEWTYPE_STRING.equals(viewType)) {//文本
					// Readonly text adds readonly and the ro class to the same map that holds the
					// check attributes.
					if(Constants.ACCESS_READONLY.equals(itemAccess)) {//只读
						propMap.put("readonly", "readonly");
						propMap.put("class", "ro");
					}
					if(Constants.VALIDATOR_STRING.equals(itemType)) {
						// colspan=3 covers the value cell plus the second label and value cells of
						// a two-column row.
						if(item.getDataLen() <= 100) {
							modifyHTML.append("<td class=\"t_35\">\r\n");
							modifyHTML.append(this.genOtherHTML(fieldName, "TEXT", value, propMap, null)).append("\r\n");
						}else {
							modifyHTML.append("<td colspan=3  class=\"t_35\">\r\n");
							modifyHTML.append(this.genOtherHTML(fieldName, "TEXTAREA", value, propMap, null));
						}
					}else if(Constants.VALIDATOR_INTEGER.equals(itemType) || Constants.VALIDATOR_NUMBER.equals(itemType)) {//整数或数字
						modifyHTML.append("<td class=\"t_35\">\r\n");
						modifyHTML.append(this.genOtherHTML(fieldName, "TEXT", value, propMap, null)).append("\r\n");
					}else if(Constants.VALIDATOR_DATE.equals(itemType)) {//日期
						// A readonly date is shown as plain text, so no picker button is drawn.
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
					// Without a code type the only option is the current value itself.
					if(codeType != null) {
						codeMap = DictionaryUtil.getMap(codeType);
					}else {
						codeMap = new HashMap();
						codeMap.put(value, value);
					}
					
					// Readonly enums post the value through a hidden input named after the field
					// and show a disabled copy named field_name. The hidden input is written
					// before disabled is added to propMap, so it is not disabled and is still
					// submitted.
					if(Constants.ACCESS_READONLY.equals(item.getItemAccess())) {//只读
						modifyHTML.append("<td class=\"t_35\">\r\n");
						modifyHTML.append(this.genOtherHTML(fieldName, "HIDDEN", value, propMap, null));
						propMap.put("disabled", "disabled");
						modifyHTML.append(this.genSelectHTML(new StringBuilder(String.valueOf(fieldName)).append("_name").toString(), codeMap, value, propMap, null,item.getIsNull()));
					}else {
						modifyHTML.append("<td class=\"t_35\">\r\n");
						modifyHTML.append(this.genSelectHTML(fieldName, codeMap, value, propMap, null,item.getIsNull()));
					}
				}else if(Constants.VIEWTYPE_SEARCH.equals(viewType)) {//检索
					modifyHTML.append("<td class=\"t_35\">\r\n");
					
					// The hidden input takes the field name as id, so toSearchByUrl can write the
					// chosen code into it.
					modifyHTML.append(this.genOtherHTML(fieldName, "HIDDEN", value,null, propMap, fieldName));
					
					String valueName = value;//根据代码类型查找名称，如果存在代码类型的话
					// The view box shows name[code] for most code types and just the name for the
					// user dictionary; with no code type it shows the raw value.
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
					
					// Readonly search items keep the hidden and view boxes but get no picker
					// button.
					if(!Constants.ACCESS_READONLY.equals(item.getItemAccess())) {//非只读
						modifyHTML.append("<input type=\"button\" class=\"button_style\" name=\"selCCCode_value\" value=\"&nbsp;...&nbsp;\" style=\"width:30px;cursor:hand\" onclick=\"toSearchByUrl('");
						modifyHTML.append(fieldName).append("','").append(item.getSearchPage()).append("');\"/>\n");
					}
				}else if(Constants.VIEWTYPE_MACRO.equals(viewType)) {//宏变量
					modifyHTML.append("<td class=\"t_35\">\r\n");
					
					// An empty macro item takes its value from the macro helper before rendering;
					// macro items never get a picker button.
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
					// Tree options: top level when there is no cascade parent, otherwise the
					// children of the parent's current value from valueMap.
					if(codeType != null && (cascadeItemField == null || cascadeItemField.length() <= 0 || "null".equals(cascadeItemField))) {//编码类型不为空，级联字段为空，作为根节点查询
						codeMap = getTreeCodeFirst(codeType);
					}else if(cascadeItemField != null && cascadeItemField.length() > 0 && !"null".equals(cascadeItemField)) {//级联字段不为空，存在上级，找上级编码
						DataobjectItem cascadeItem = dataobject.getItemByField(cascadeItemField, dataobject.getItems());
						String pCodeType = cascadeItem != null? cascadeItem.getCodeType():null;
						String pCode = StringUtil.killNull(valueMap != null ? valueMap.get(cascadeItemField) : null);
						codeMap = getTreeCodeChildren(pCodeType, pCode, codeType);
					}
					if(codeMap == null) {
						codeMap = new HashMap();
						if(value != null && value.length() > 0 && !"null".equals(value)) codeMap.put(value, value);
					}
					
					// Readonly trees use the same hidden-plus-disabled pattern as readonly enums.
					if(Constants.ACCESS_READONLY.equals(item.getItemAccess())) {//只读
						modifyHTML.append("<td class=\"t_35\">\r\n");
						modifyHTML.append(this.genOtherHTML(fieldName, "HIDDEN", value, propMap, null));
						propMap.put("disabled", "disabled");
						modifyHTML.append(this.genSelectHTML(new StringBuilder(String.valueOf(fieldName)).append("_name").toString(), codeMap, value, propMap, null,item.getIsNull()));
					}else {
						Map eventMap = new HashMap();
						// Writable trees get an onchange call naming this object and field with a
						// null prefix; items that list this field as their cascade item are the
						// ones changeCascade rebuilds.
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
				
				// Required items, isNull "0", get a red asterisk after the control in the same
				// cell.
				if ("0".equals(isNull))
					modifyHTML.append("&nbsp;<font style=\"FONT-SIZE: 12px; COLOR: #FF0000\">*</font>");
				modifyHTML.append("</td>\n");
				//按占用列数累加
				tdCount += cols;
				//判断是不是最后一字段
				if(i == itemList.size()-1){					 
					//判断当前最后一列有没有添加完；如果没有就手动加上一个
					if (tdCount > 0 && tdCount % 2 != 0){
						// An odd count after the last item means the row holds one filled pair, so
						// a blank pair completes it before the row closes.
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
		// Three-column simple search whose paramMap holds plain field values.
		return this.getCondHTML(dataobject, valueMap, Constants.QUERYCOND_MAP_TYPE_VALUE, Constants.QUERY_TYPE_SIMPLE, 3);
	}
	
	//重构字符串HTML（数据对象HTML代码编制：布局方式、查询方式）(列数为3)
	@Override
	public String getScondHTML4NF(DataobjectInfo dataobject, Map queryConds, String mapType) {
		// Three-column simple search where mapType tells getCondHTML how to read paramMap.
		return this.getCondHTML(dataobject, queryConds, mapType, Constants.QUERY_TYPE_SIMPLE, 3);
	}

	//重构字符串HTML（数据对象HTML代码编制：布局方式、查询方式）(列数为3)
	@Override
	public String getACondHTML4NF(DataobjectInfo dataobject, Map queryConds, String mapType) {
		// Advanced search uses every item instead of only the condition items.
		return this.getCondHTML(dataobject, queryConds, mapType, Constants.QUERY_TYPE_ADVANCED, 3);
	}

	//显示值按文本输出，空白占位符保持原样
	private String escapeValue(String text) {
		// The "&nbsp;" placeholder passes through untouched so it renders as a blank rather than
		// as literal text. Every other value is HTML-escaped.
		return "&nbsp;".equals(text) ? text : StringEscapeUtils.escapeHtml(text);
	}
	
	/**
	 * 业务实现
	 */
		
	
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
		if ( dataobject == null ) return null;
		//构造返回给WEB的HTML
		StringBuffer modifyHTML = null;
		// Reference fields and the object's default condition fields are both left out of the
		// form.
		List refFields = getRefField(dataobject.getDataobjectId());
		List defCondFields = dataobjectBO.getDefCondField(dataobject.getDataobjectId());
		List items = null;
		// Simple queries use the condition items and advanced queries use all items; any other
		// queryType leaves items null and the method returns null.
		if ( Constants.QUERY_TYPE_SIMPLE.equals(queryType) )
			items = dataobject.getScondItems();
		else if ( Constants.QUERY_TYPE_ADVANCED.equals(queryType) )
			items = dataobject.getItems();
		if ( items != null && items.size() > 0 ) {
			modifyHTML = new StringBuffer();
		    int defcolNum = colNum;
			modifyHTML.append(getSearcherHTML());
			String labelClazz = null;
			String valClazz = null;
			// CSS classes depend on the column count; counts outside 1 to 4 reuse the two-column
			// classes, while rows still break every colNum cells.
			switch (defcolNum) {
				case 1:labelClazz = "t_15";valClazz = "t_85";break;
				case 2:labelClazz = "t_15";valClazz = "t_35";break;
				case 3:labelClazz = "t_10";valClazz = "t_23";break;
				case 4:labelClazz = "t_9";valClazz = "t_16";break;
				default:labelClazz = "t_15";valClazz = "t_35";break;
			}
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
				// A COND map holds QueryviewCond objects whose operator and value override the
				// item's operator; a VALUE map holds plain strings and only supplies the value.
				if ( paramMap != null && Constants.QUERYCOND_MAP_TYPE_COND.equals(mapType) ) {
					QueryviewCond cond = (QueryviewCond)paramMap.get(fieldNameStr);
					if ( cond != null ) {
						condOper = StringUtil.killNull(cond.getCondOper());
						condValue = StringUtil.killNull(cond.getCondValue());
					}
				} else if ( paramMap != null && Constants.QUERYCOND_MAP_TYPE_VALUE.equals(mapType) ) {
					condValue = StringUtil.killNull((String)paramMap.get(fieldNameStr));
				}
				// Exclusions are checked after the parameter lookup but before any output, so
				// skipped fields add no cells.
				if ( refFields != null && refFields.contains(fieldNameStr) ) continue;	//引用字段
				if ( defCondFields.contains(fieldNameStr) ) continue;	//默认条件字段
				// Invisible items still post their condition as three hidden fields and take no
				// cell.
				if ( Constants.ACCESS_INVISIBLE.equals(itemAccess) ) {	//字段不可见
					modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",new StringBuilder().append(itemId).append(",").append(fieldNameStr).toString(),null,null));
					modifyHTML.append(genOtherHTML("condOper","HIDDEN",condOper,null,null));
					modifyHTML.append(genOtherHTML("condValue","HIDDEN",condValue,null,null,fieldNameStr));
					continue;
				}
				// The first visible cell opens a row; after that, every multiple of colNum closes
				// the current row and opens a new one.
				if(itemTdCount == 0){
					modifyHTML.append("<tr>\n");
				}else if(itemTdCount%defcolNum == 0){
					modifyHTML.append("</tr><tr>\n");
				}
				String isScond = unitItem.getIsScond();
				modifyHTML.append(new StringBuilder().append("<td class=\"").append(labelClazz).append("\">").toString()).append(unitItem.getItemName()).append("：</td>\n");
				modifyHTML.append(new StringBuilder().append("<td class=\"").append(valClazz).append("\">\r\n").toString());
				if ( Constants.VIEWTYPE_STRING.equals(viewType) ) {	//字符型
					if ( Constants.VALIDATOR_DATE.equals(validatorType) ) {	//日期型
						if ( condValue != null && condValue.length() > 0 ) {
							modifyHTML.append(genOtherHTML("dataObjectItem","HIDDEN",new StringBuilder().append(itemId).append(",").append(fieldNameStr).toString(),null,null));
							modifyHTML.append(genOtherHTML("condOper","HIDDEN",condOper,null,null));
							Map proMap = new HashMap();
							// Unlike getScondHTML, a prefilled date stays editable here because
							// proMap is empty.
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
						// Extended-search items let the user pick the operator from the
						// CODE_TYPE_QUERY_OPER dictionary with the current operator preselected,
						// and the value box narrows to 60%. Other items keep a configured operator
						// in a hidden field, or get the same selector with nothing preselected
						// when none is configured.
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
					// Enums without a code type write nothing into their cell.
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
						// The value select offers a blank first option, so the condition can be
						// left unset.
						modifyHTML.append(genSelectHTML("condValue",codeMap,condValue,proMap,null,Constants.CODE_ISNULL_TRUE,fieldNameStr));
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
					// readonly goes into the shared proMap, so both the hidden value and the view
					// box carry it along with any width style.
					proMap.put("readonly","true");
					modifyHTML.append(genOtherHTML("condValue","HIDDEN",condValue,proMap,null,fieldNameStr));
					modifyHTML.append(genOtherHTML("condValue_view","TEXT",condValue,proMap,null,new StringBuilder().append(fieldNameStr).append("_view").toString()));
					modifyHTML.append("<input type=\"button\" class=\"button_style\" name=\"selCCCode_value\" value=\"&nbsp;...&nbsp;\" style=\"width:30px;cursor:hand\" onclick=\"toSearchByUrl('")
							.append(fieldNameStr).append("','").append(unitItem.getSearchPage()).append("');\"/>\n");
				} else if ( Constants.VIEWTYPE_TREE.equals(viewType) ) {	//树状
					Map codeMap = null;
					String cascadeItemField = unitItem.getCascadeItem();
					
					if ( codeType != null && (cascadeItemField == null || cascadeItemField.length() <=0 || "null".equals(cascadeItemField) )) {	//一级树节点
						codeMap = getTreeCodeFirst(codeType);
					} else if ( cascadeItemField != null && cascadeItemField.length() > 0 && !"null".equals(cascadeItemField) ) {	//级联(上节点 点选后才载入当前节点的代码)
						DataobjectItem cascadeItem = dataobject.getItemByField(cascadeItemField,dataobject.getItems());
						String pcodeType = null;
						if ( cascadeItem != null )	//根据字段得到父树代码类型
							pcodeType = cascadeItem.getCodeType();
						String pcode = null;
						// The parent's current code is read according to mapType: from the
						// QueryviewCond in a COND map, or directly from a VALUE map.
						if ( paramMap != null && paramMap.containsKey(cascadeItemField) && Constants.QUERYCOND_MAP_TYPE_COND.equals(mapType))
							pcode = StringUtil.killNull(((QueryviewCond)paramMap.get(cascadeItemField)).getCondValue());
						else if ( paramMap != null && paramMap.containsKey(cascadeItemField) && Constants.QUERYCOND_MAP_TYPE_VALUE.equals(mapType))
							pcode = StringUtil.killNull((String)paramMap.get(cascadeItemField));
						codeMap = getTreeCodeChildren(pcodeType,pcode,codeType);	//取父树节点，根据父树节点取子树
						
					}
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
					// The tree select keeps the current value selected, and its onchange rebuilds
					// dependent conditions through changeSCondCascade with a null prefix.
					modifyHTML.append(genSelectHTML("condValue",codeMap,condValue,proMap,eventMap,Constants.CODE_ISNULL_TRUE,fieldNameStr));
					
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
					// An empty time condition defaults to the whole current day: today's date from
					// DateUtil.getCurrentDateShortStyle with 00:00:00 as the start and 23:59:59 as
					// the end.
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
			    	// After the last item the row is padded up to colNum cells. Example: colNum 3
			    	// with four visible items leaves remainder 1, so two blank pairs are added.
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
			return modifyHTML.toString();
		}
		return null;
	}
	
	

	
	
	
	
	/**
	 * 缺省增加Condition
	 * @param objectId
	 * @param refField
	 */
	private void addDataobjectCond(String objectId, String refField) {
		// Writes one condition refField = objectId with order 1 and data type String on the new
		// object; a blank or "null" refField writes nothing.
		if (refField!=null&&refField.length()>0&&!"null".equals(refField)) {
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
		// Query-by-example list; this and the paged form below delegate to the object BO.
		return dataobjectBO.queryObjects(object);
	}
	
	public VOResult queryObjects(Dataobject object,int beginPage,int pageSize) {
		return dataobjectBO.queryObjects(object,beginPage,pageSize);
	}
	/**
	 * 数据对象是否可以修改
	 */
	public boolean modifyCheck(String objectId) {
		// Public forms of the same guards that updateDataobject, delDataobjectItem and
		// delDataobject apply before writing.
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
		
		// The type BO is looked up by bean name on each call instead of being held in a field.
		DataobjectTypeBO typeBo = (DataobjectTypeBO) DefaultBeanFactory.getBean("dataobjectTypeBO");
		List defFields = typeBo.getDefaultFieldsByType(dataobject.getObjectType());
		// Types without default fields add nothing.
		if (defFields == null || defFields.size()<=0) return;
		for (int i = 0; i < defFields.size(); i++) {
			DataobjectTypeField field = (DataobjectTypeField) defFields.get(i);
			DataobjectItem item = new DataobjectItem();
			try {
				// Copies same-named bean properties from the type field to the item, then maps the
				// ones named differently: fieldCode to fieldName, fieldName to itemName and
				// cascadeField to cascadeItem.
				PropertyUtils.copyProperties(item, field);
				item.setFieldName(field.getFieldCode());
				item.setItemName(field.getFieldName());
				item.setCascadeItem(field.getCascadeField());
				// A blank or "null" view type falls back to the plain text box.
				if (item.getViewType()==null||item.getViewType().length()<=0||"null".equals(item.getViewType())) {
					item.setViewType(Constants.VIEWTYPE_STRING);
				}
				if (item.getItemAccess()==null||item.getItemAccess().length()<=0||"null".equals(item.getItemAccess())) {
					// When access is unset it comes from confAccess: FIELD_ACCESS_DEFAULT gives
					// readonly, FIELD_ACCESS_DEFAULT_CONF gives read-write, and any other value
					// leaves it unset.
					if (Constants.FIELD_ACCESS_DEFAULT.equals(field.getConfAccess())) {
						item.setItemAccess(Constants.ACCESS_READONLY);
					} else if (Constants.FIELD_ACCESS_DEFAULT_CONF.equals(field.getConfAccess())) {
						item.setItemAccess(Constants.ACCESS_READWRITE);
					}
				}
				// The owner id is read from dataobject itself, not from the id the object BO
				// returned.
				item.setObjectId(dataobject.getObjectId());
			} catch (Exception e) {
				// A failure while building one item prints the stack trace and skips only that
				// field; the remaining fields are still added.
				e.printStackTrace();
				continue;
			}
			
			dataobjectItemBO.addDataobjectItem(item);
		}
		
	}
	
	
	//获取search页面
	private String getSearcherHTML(){
		// Builds the client function toSearchByUrl(fieldName, url) that every search picker button
		// calls.
		String ctxPath = ConstantConfig.getContextPath();
		
		StringBuffer modifyHTML = new StringBuffer();
		modifyHTML.append("\n<script>\n");
		modifyHTML.append("function toSearchByUrl(fieldName,url){\n");
		// URLs starting with / get the context path in front unless they already begin with it.
		// Example: with context /app, /q/find.jsp becomes /app/q/find.jsp, while /app/q/find.jsp
		// stays as it is.
		modifyHTML.append("\t if ( '/' == url.substring(0, 1) && '")
				.append(ctxPath).append("' != url.substring(0,").append(ctxPath.length())
				.append(") ) { //与context path相关的路径\n");
		modifyHTML.append("\t\t url = '").append(ctxPath).append("'+url;\n");
		modifyHTML.append("\t }\n");
		// The dialog returns an array: element 0 goes into the element whose id is fieldName, and
		// element 1, or element 0 when there is only one, goes into fieldName_view when that
		// element exists.
		modifyHTML.append("\t var retVal = window.showModalDialog(url,window,\"dialogWidth:700px; dialogHeight:480px; toolbar:no;menubar:no;scroll:yes;Resizable:no;location:no; status:no\");\n");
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
		// Editable form of all items in two columns, with names prefixed by the object type and a
		// dot.
		if (info == null)
			return null;
		String objectType = info.getDataobject().getObjectType();
		String modifyHTML = getDynaObjectHTML(info, valueMap, objectType+".",Constants.CODE_SCOPE_ALL);
		return modifyHTML;
	}
	
	/**
	 * Same prefix and scope, with the column count chosen by the caller and handled by the
	 * five-argument renderer.
	 */
	public String getDynaObjectHTML(DataobjectInfo info, Map valueMap, int colNum) {
		if (info == null)
			return null;
		String objectType = info.getDataobject().getObjectType();
		String modifyHTML = getDynaObjectHTML(info, valueMap, objectType+".",Constants.CODE_SCOPE_ALL,colNum);
		return modifyHTML;
	}
	
	/**
	 * The prefix is the object id plus an underscore; object 42 with field age gives the name
	 * 42_age.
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
	 * Mini scope leaves out items whose isNull equals CODE_ISNULL_TRUE.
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
	
	/**
	 * Mini scope with an id prefix and a column count chosen by the caller.
	 */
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
		// Two-column editable renderer with a name prefix and a scope; a null info or one without
		// items yields null.
		if (info == null || info.getItems() == null
				|| info.getItems().size() <= 0)
			return null;
		StringBuffer modifyHTML = new StringBuffer();
		modifyHTML.append(getSearcherHTML());
		info.getDataobject().getObjectType();
		List items = info.getItems();
		
		int tdCount = 0;
		
		for (int i = 0; i < items.size(); i++) {
			DataobjectItem item = (DataobjectItem) items.get(i);
			
			String viewType = item.getViewType();
			String itemType = item.getItemType();
			String fieldName = null;
			
			// The prefix changes only the control names; values are still looked up in valueMap by
			// the bare field name. A null or "null" prefix leaves names as they are.
			if (prefix!=null && !"null".equals(prefix))
				fieldName = prefix+item.getFieldName();
			else fieldName = item.getFieldName();
			
			String itemAccess = item.getItemAccess();
			String isNull = item.getIsNull();
			
			// In mini scope, items flagged CODE_ISNULL_TRUE are dropped before any output.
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
			
			if(Constants.ACCESS_HIDDEN.equals(itemAccess)||Constants.ACCESS_INVISIBLE.equals(itemAccess)) { //隐藏或不可见
				modifyHTML.append(genOtherHTML(fieldName, "HIDDEN", value, propMap, null));
				continue;
			}

			int cols = 1;
			// Long strings take both columns, with the same padding and row rules as
			// getObjectHTML4NF.
			if (Constants.VIEWTYPE_STRING.equals(viewType)
					&& item.getDataLen()>100) 
			{
				cols = 2;
			}
			
			if (tdCount==0) {
				modifyHTML.append("<TR>\n");
			}else if (tdCount>0&&tdCount%2!=0&&cols>1){
				modifyHTML.append("<td class=\"t_15\">&nbsp;</td><td class=\"t_35\">&nbsp;</td>\n");
				tdCount++;
			}
			// At even counts above zero the row is closed and reopened. The label written next is
			// HTML-escaped in this renderer.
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
					
					if (Constants.ACCESS_READONLY.equals(item.getItemAccess())) {
						modifyHTML.append("<td class=\"t_35\">\r\n");
						modifyHTML.append(genOtherHTML(
								fieldName, "HIDDEN", value, propMap,
								null));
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
					// The hidden input's id is the prefixed field name, the same fieldName the
					// picker button passes to toSearchByUrl.
					modifyHTML.append(genOtherHTML(
							fieldName, "HIDDEN", value,null, propMap,
							fieldName));
					
					String valueName = value;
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
						modifyHTML.append("<input type=\"button\" class=\"button_style\" name=\"selCCCode_value\" value=\"&nbsp;...&nbsp;\" style=\"width:30px;cursor:hand\" onclick=\"toSearchByUrl('").append(fieldName)
							.append("','").append(item.getSearchPage()).append("');\"/>\n");
					}
			} else if (Constants.VIEWTYPE_MACRO.equals(viewType)){
				modifyHTML.append("<td class=\"t_35\">\r\n");
				
				//需要根据宏替换函数获取value值。
				if (value==null||value.length()<=0||"null".equals(value)) {
					// Empty macro items take their value from the macro helper.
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
				if (codeType != null && (cascadeItemField==null||cascadeItemField.length()<=0||"null".equals(cascadeItemField))) {
					//根字典
					codeMap = getTreeCodeFirst(codeType);
				}else if (cascadeItemField!=null&&cascadeItemField.length()>0&&!"null".equals(cascadeItemField)) {
					
					//子字典
					DataobjectItem cascadeItem = info
							.getItemByField(cascadeItemField, info.getItems());
					String pCodeType = cascadeItem!=null?cascadeItem.getCodeType():null;
					String pCode = StringUtil.killNull(valueMap != null ? valueMap.get(cascadeItemField) : null);
					codeMap = getTreeCodeChildren(pCodeType, pCode, codeType);
				}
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
					// The onchange call carries the prefix as its third argument; changeCascade
					// uses it to name the dependent selects it rebuilds.
					Map eventMap = new HashMap();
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
			// Required items get the red asterisk, as in getObjectHTML4NF.
			if ( "0".equals(isNull))
				modifyHTML.append("&nbsp;<font style=\"FONT-SIZE: 12px; COLOR: #FF0000\">*</font>");
				
			modifyHTML.append("</td>\n");
				
			tdCount += cols;
				
			if (i==items.size()-1) {
				if (tdCount>0&&tdCount%2!=0) {
					modifyHTML.append("<td class=\"t_15\">&nbsp;</td><td class=\"t_35\">&nbsp;</td>\n");
				}
				modifyHTML.append("</tr>\r\n");
			}
		}
		return modifyHTML.toString();
	}
    


	/* 获取数据对象HTML */
	private String getDynaObjectHTML(DataobjectInfo dataObjectInfo, Map valueMap, String extendedTableName, String codeScope, int tdNumber) {
		// General-column editable renderer; a null info or one without items returns null.
		String resultHTML = null;

		if ((dataObjectInfo == null) || (dataObjectInfo.getItems() == null) || (dataObjectInfo.getItems().size() <= 0)) {
			return resultHTML;
		}

		StringBuffer modifyHTML = new StringBuffer();
		modifyHTML.append(getSearcherHTML());

		/* 数据对象信息 */
		dataObjectInfo.getDataobject().getObjectType();

		/* 数据对象数据项信息 */
		List itemList = dataObjectInfo.getItems();

		/* 一行显示列数 */
		int tdCount = 0;
		// A column count of zero or less falls back to two.
		if (tdNumber <= 0) {
			tdNumber = 2;
		}

		/* class */
		String td_td_class = null;
		String td_value_class = null;
		int td_td_value_colspan = 0;
		// Each column count picks label and value classes. The wide colspan is 2*tdNumber-1 for
		// two to four columns, covering the value cell and every later pair in the row; three
		// columns give 5.
		switch (tdNumber) {
		case 1:
			td_td_class = "t_15";
			td_value_class = "t_85";
			break;
		case 2:
			td_td_class = "t_15";
			td_value_class = "t_35";
			td_td_value_colspan = 3;
			break;
		case 3:
			td_td_class = "t_10";
			td_value_class = "t_23";
			td_td_value_colspan = 5;
			break;
		case 4:
			td_td_class = "t_9";
			td_value_class = "t_16";
			td_td_value_colspan = 7;
			break;
		default:
			td_td_class = "t_15";
			td_value_class = "t_35";
			td_td_value_colspan = 3;
			break;
		}

		for (int i = 0; i < itemList.size(); i++) {
			DataobjectItem objectItem = (DataobjectItem) itemList.get(i);
			/* 数据展现类型 */
			String itemViewType = objectItem.getViewType();
			String itemType = objectItem.getItemType();
			/* 数据项名 */
			String fieldName = null;
			if ((extendedTableName != null) && !("null").equals(extendedTableName)) {
				fieldName = extendedTableName + objectItem.getFieldName();
			} else {
				fieldName = objectItem.getFieldName();
			}

			/* 数据权限 */
			String access = objectItem.getItemAccess();
			/* 非空 */
			String isNull = objectItem.getIsNull();

			/* 如果是迷你方案并且项可为空则跳过 */
			if (Constants.CODE_SCOPE_MINI.equals(codeScope) && Constants.CODE_ISNULL_TRUE.equals(isNull)) {
				continue;
			}

			/* 代码类型 */
			String codeType = objectItem.getCodeType();

			/* value */
			String value = null;
			if (valueMap != null) {
				value = StringUtil.killNull(valueMap.get(objectItem.getFieldName()));
			}
			if ((value == null) || (value.length() <= 0) || ("null").equals(value)) {
				value = StringUtil.killNull(objectItem.getDefaultValue());
			}

			/* checkConditions */
			Map propMap = getCheckPropMap(objectItem);

			/* 隐藏 */
			if (Constants.ACCESS_HIDDEN.equals(access) || Constants.ACCESS_INVISIBLE.equals(access)) {
				modifyHTML.append(genOtherHTML(fieldName, "HIDDEN", value, propMap, null));
			} else {
				int addTemp = 1;
				// Long strings take a whole row, so addTemp becomes the column count rather than
				// 2.
				if (Constants.VIEWTYPE_STRING.equals(itemViewType) && (objectItem.getDataLen() > 100)) {
					addTemp = tdNumber;
				}

				int yu = tdCount % tdNumber;

				/* 输出表格开始 */
				if (tdCount == 0) {
					modifyHTML.append("<TR>\n");
				} else if (tdCount > 0 && yu != 0 && addTemp > 1) {
					// A long item that would start mid-row first pads the rest of the row. Example
					// with three columns: tdCount 4 gives yu 1, so two blank pairs are added and
					// tdCount becomes 6.
					for (int t = 0; t < tdNumber - yu; t++) {
						modifyHTML.append("<td class=\"" + td_td_class + "\">&nbsp;</td><td class=\"" + td_value_class + "\">&nbsp;</td>\n");
						tdCount++;
					}
				}

				// Recomputed after padding so the new row starts exactly at a multiple of
				// tdNumber.
				yu = tdCount % tdNumber;
				if (tdCount > 0 && yu == 0) {
					modifyHTML.append("</TR>\n");
					modifyHTML.append("<TR>\n");
				}

				modifyHTML.append("<td class=\"" + td_td_class + "\">" + objectItem.getItemName() + "：</td>\n");

				/* 字符串 */
				if (Constants.VIEWTYPE_STRING.equals(itemViewType)) {

					if (Constants.ACCESS_READONLY.equals(access)) {
						propMap.put("readonly", "readonly");
						propMap.put("class", "ro");
					}

					if (Constants.VALIDATOR_STRING.equals(itemType)) {
						if (objectItem.getDataLen() <= 100) {
							modifyHTML.append("<td class=\"" + td_value_class + "\">\r\n");
							modifyHTML.append(genOtherHTML(fieldName, "TEXT", value, propMap, null)).append("\r\n");
						} else {
							modifyHTML.append("<td colspan=" + td_td_value_colspan + "  class=\"" + td_value_class + "\">\r\n");
							modifyHTML.append(genOtherHTML(fieldName, "TEXTAREA", value, propMap, null));
						}
					} else if (Constants.VALIDATOR_INTEGER.equals(itemType) || Constants.VALIDATOR_NUMBER.equals(itemType)) {
						modifyHTML.append("<td class=\"" + td_value_class + "\">\r\n");
						modifyHTML.append(genOtherHTML(fieldName, "TEXT", value, propMap, null)).append("\r\n");
					} else if (Constants.VALIDATOR_DATE.equals(itemType)) {
						if (Constants.ACCESS_READONLY.equals(objectItem.getItemAccess())) {
							modifyHTML.append("<td class=\"" + td_value_class + "\">\r\n");
							modifyHTML.append(genOtherHTML(fieldName, "TEXT", value, propMap, null)).append("\r\n");
						} else {
							modifyHTML.append("<td class=\"" + td_value_class + "\">\r\n");
							modifyHTML.append(genOtherHTML(fieldName, "DATE", value, propMap, null));
						}
					} else if (Constants.VALIDATOR_TIME.equals(itemType)) {
						if (Constants.ACCESS_READONLY.equals(objectItem.getItemAccess())) {
							modifyHTML.append("<td class=\"" + td_value_class + "\">\r\n");
							modifyHTML.append(genOtherHTML(fieldName, "TEXT", value, propMap, null)).append("\r\n");
						} else {
							modifyHTML.append("<td class=\"" + td_value_class + "\">\r\n");
							modifyHTML.append(genOtherHTML(fieldName, "TIME", value, propMap, null));
						}
					} else {
						if (objectItem.getDataLen() <= 100) {
							modifyHTML.append("<td class=\"" + td_value_class + "\">\r\n");
							modifyHTML.append(genOtherHTML(fieldName, "TEXT", value, propMap, null)).append("\r\n");
						} else {
							modifyHTML.append("<td colspan=" + td_td_value_colspan + "  class=\"" + td_value_class + "\">\r\n");
							modifyHTML.append(genOtherHTML(fieldName, "TEXTAREA", value, propMap, null));
						}
					}
					/* end 字符串 */

					/* 枚举（普通下拉框） */
				} else if (Constants.VIEWTYPE_ENUM.equals(itemViewType)) {
					Map codeMap = null;
					if (codeType != null) {
						codeMap = DictionaryUtil.getMap(codeType);
					} else {
						codeMap = new HashMap();
						codeMap.put(value, value);
					}

					if (Constants.ACCESS_READONLY.equals(objectItem.getItemAccess())) {
						modifyHTML.append("<td class=\"" + td_value_class + "\">\r\n");
						modifyHTML.append(genOtherHTML(fieldName, "HIDDEN", value, propMap, null));

						propMap.put("disabled", "disabled");
						modifyHTML.append(genSelectHTML(fieldName + "_name", codeMap, value, propMap, null, objectItem.getIsNull()));
					} else {
						modifyHTML.append("<td class=\"" + td_value_class + "\">\r\n");
						modifyHTML.append(genSelectHTML(fieldName, codeMap, value, propMap, null, objectItem.getIsNull()));
					}
					/* 查询选择 */
				} else if (Constants.VIEWTYPE_SEARCH.equals(itemViewType)) {
					modifyHTML.append("<td class=\"" + td_value_class + "\">\r\n");
					modifyHTML.append(genOtherHTML(fieldName, "HIDDEN", value, null, propMap, fieldName));
					String valueName = value;
					if ((codeType != null) && (value != null) && (value.length() > 0) && !("null").equals(value)) {
						if (!("user").equals(codeType)) {
							valueName = DictionaryUtil.getNameOrCode(codeType, value) + "[" + value + "]";
						} else {
							valueName = DictionaryUtil.getNameOrCode(codeType, value);
						}
					}

					Map viewProMap = new HashMap();
					viewProMap.put("readonly", "readonly");
					viewProMap.put("class", "ro");
					modifyHTML.append(genOtherHTML(fieldName + "_view", "TEXT", valueName, viewProMap, null));
					if (!Constants.ACCESS_READONLY.equals(objectItem.getItemAccess())) {
						modifyHTML.append("<input type=\"button\" class=\"button_style\" name=\"selCCCode_value\" value=\"&nbsp;...&nbsp;\" style=\"width:30px;cursor:hand\" onclick=\"toSearchByUrl('")
								.append(fieldName).append("','").append(objectItem.getSearchPage()).append("');\"/>\n");
					}
					/* 宏值 */
				} else if (Constants.VIEWTYPE_MACRO.equals(itemViewType)) {
					modifyHTML.append("<td class=\"" + td_value_class + "\">\r\n");
					if ((value == null) || (value.length() <= 0) || ("null").equals(value)) {
						String macroCode = objectItem.getMacroCode();
						value = getMacroValue(macroCode);
					}
					modifyHTML.append(genOtherHTML(fieldName, "HIDDEN", value, null, propMap, fieldName));
					String valueName = value;
					if ((codeType != null) && (value != null) && (value.length() > 0) && !("null").equals(value)) {
						if (!("user").equals(codeType)) {
							valueName = DictionaryUtil.getNameOrCode(codeType, value) + "[" + value + "]";
						} else {
							valueName = DictionaryUtil.getNameOrCode(codeType, value);
						}
					}
					Map viewPropMap = new HashMap();
					viewPropMap.put("readonly", "readonly");
					viewPropMap.put("class", "ro");
					modifyHTML.append(genOtherHTML(fieldName + "_view", "TEXT", valueName, viewPropMap, null)).append("\r\n");
					/* 树形 */
				} else if (Constants.VIEWTYPE_TREE.equals(itemViewType)) {
					/* code map */
					Map codeMap = null;
					String cascadeItemField = objectItem.getCascadeItem();
					/* 顶级项 */
					if ((codeType != null) && ((cascadeItemField == null) || (cascadeItemField.length() <= 0) || ("null").equals(cascadeItemField))) {
						codeMap = getTreeCodeFirst(codeType);
						/* 级联子项 */
					} else if ((cascadeItemField != null) && (cascadeItemField.length() > 0) && !("null").equals(cascadeItemField)) {
						DataobjectItem cascadeItem = dataObjectInfo.getItemByField(cascadeItemField, dataObjectInfo.getItems());
						String pCodeType = null;
						if (cascadeItem != null) {
							pCodeType = cascadeItem.getCodeType();
						}
						String pCode = StringUtil.killNull(valueMap != null ? valueMap.get(cascadeItemField) : null);
						codeMap = getTreeCodeChildren(pCodeType, pCode, codeType);
					}
					if (codeMap == null) {
						codeMap = new HashMap();
						if ((value != null) && (value.length() > 0) && !("null").equals(value)) {
							codeMap.put(value, value);
						}
					}
					if (Constants.ACCESS_READONLY.equals(objectItem.getItemAccess())) {
						modifyHTML.append("<td class=\"" + td_value_class + "\">\r\n");
						modifyHTML.append(genOtherHTML(fieldName, "HIDDEN", value, propMap, null));
						propMap.put("disabled", "disabled");
						modifyHTML.append(genSelectHTML(fieldName + "_name", codeMap, value, propMap, null, objectItem.getIsNull()));
					} else {
						/* event */
						Map eventMap = new HashMap();
						// The prefix is passed on so the dependent selects that changeCascade
						// rebuilds keep the same name prefix.
						String funcName = "changeCascade('" + dataObjectInfo.getDataobjectId() + "','" + objectItem.getFieldName() + "','" + extendedTableName + "')";
						eventMap.put("onchange", funcName);
						modifyHTML.append("<td class=\"" + td_value_class + "\">\r\n");
						modifyHTML.append(genSelectHTML(fieldName, codeMap, value, propMap, eventMap, objectItem.getIsNull()));
					}
					/* 整数、数字 */
				} else if (Constants.VIEWTYPE_INTEGER.equals(itemViewType) || Constants.VIEWTYPE_NUMBER.equals(itemViewType)) {

					if (Constants.ACCESS_READONLY.equals(access)) {
						propMap.put("readonly", "readonly");
						propMap.put("class", "ro");
					}

					modifyHTML.append("<td class=\"" + td_value_class + "\">\r\n");
					modifyHTML.append(genOtherHTML(fieldName, "TEXT", value, propMap, null)).append("\r\n");
				} else if (Constants.VIEWTYPE_DATE.equals(itemViewType)) {
					if (Constants.ACCESS_READONLY.equals(objectItem.getItemAccess())) {
						propMap.put("readonly", "readonly");
						propMap.put("class", "ro");
						modifyHTML.append("<td class=\"" + td_value_class + "\">\r\n");
						modifyHTML.append(genOtherHTML(fieldName, "TEXT", value, propMap, null)).append("\r\n");
					} else {
						modifyHTML.append("<td class=\"" + td_value_class + "\">\r\n");
						modifyHTML.append(genOtherHTML(fieldName, "TIME", value, propMap, null));
					}
				} else {
					if (Constants.ACCESS_READONLY.equals(access)) {
						propMap.put("readonly", "readonly");
						propMap.put("class", "ro");
					}

					if (objectItem.getDataLen() <= 100) {
						modifyHTML.append("<td class=\"" + td_value_class + "\">\r\n");
						modifyHTML.append(genOtherHTML(fieldName, "TEXT", value, propMap, null)).append("\r\n");
					} else {
						modifyHTML.append("<td colspan=" + td_td_value_colspan + "  class=\"" + td_value_class + "\">\r\n");
						modifyHTML.append(genOtherHTML(fieldName, "TEXTAREA", value, propMap, null));
					}
				}

				/* 是否必填 */
				if ("0".equals(isNull)) {
					modifyHTML.append("&nbsp;<font style=\"FONT-SIZE: 12px; COLOR: #FF0000\">*</font>");
				}

				modifyHTML.append("</td>\n");

				// Hidden items never reach this line, so they add no columns.
				tdCount = tdCount + addTemp;
			}

			/* 输出表格结束 */
			if (i == itemList.size() - 1) {
				// This runs for the last item whether or not it was hidden, padding to a multiple
				// of tdNumber before closing the row.
				int yu = tdCount % tdNumber;
				if (tdCount > 0 && yu != 0) {
					for (int t = 0; t < tdNumber - yu; t++) {
						modifyHTML.append("<td class=\"" + td_td_class + "\">&nbsp;</td><td class=\"" + td_value_class + "\">&nbsp;</td>\n");
					}
				}
				modifyHTML.append("</tr>\r\n");
			}
		} /* end for */

		resultHTML = modifyHTML.toString();
		return resultHTML;
	}




	/**
	 * 生成显示数据对象内容的HTML
	 * 
	 * @param info 数据对象信息
	 * @param valueMap 字段值映射表，以字段名为key，字段值为值
	 * @param prefix 字段相关HTML前缀
	 * @param colNum 每行显示的列数
	 * @return HTML，无数据项时返回null
	 */
	private String getDynaObjectInfoHTML(DataobjectInfo info, Map valueMap, String prefix, String scope,int colNum) {
		// Read-only renderer with a prefix and column count; a null info or one without items
		// yields null.
		if (info != null && info.getItems() != null && info.getItems().size() > 0) {
			StringBuffer infoHTML = new StringBuffer();
			info.getDataobject().getObjectType();
			List items = info.getItems();
			int tdCount = 0;// 当前已输出的列数
			// 每行显示多少列
			if(colNum<=0){
				// Column counts of zero or less fall back to two.
				colNum = 2;
			}
			String labelClass=null;
			String valueClass=null;
			int colspan=0;
			switch(colNum){
			case 1:
				labelClass="t_15";
				valueClass="t_85";
				colspan=0;
			break;
			case 2:
				labelClass="t_15";
				valueClass="t_35";
				colspan=3;
			break;
			case 3:
				labelClass="t_10";
				valueClass="t_23";
				colspan=5;
			break;
			case 4:
				labelClass="t_9";
				valueClass="t_16";
				colspan=7;
			break;
			default:
				labelClass="t_15";
				valueClass="t_35";
				colspan=3;
			}

			for (int i = 0; i < items.size(); i++) {
				DataobjectItem item = (DataobjectItem) items.get(i);
				String viewType = item.getViewType();
				String itemType = item.getItemType();
				String fieldName = null;
				if (prefix != null && !"null".equals(prefix)) {
					fieldName = prefix + item.getFieldName();
				} else {
					fieldName = item.getFieldName();
				}

				String itemAccess = item.getItemAccess();
				item.getIsNull();
				String codeType = item.getCodeType();// 字典类别
				String value = null;
				if (valueMap != null) {
					value = StringUtil.killNull(valueMap.get(item.getFieldName()));
				}

				// Missing values, empty values and the literal text "null" all become the "&nbsp;"
				// placeholder. This happens before any view-type branch runs, and hidden fields
				// receive the placeholder as well.
				if (value == null || value.length() <= 0 || "null".equals(value)) {
					value = "&nbsp;";
				}

				Map propMap = getCheckPropMap(item);

				if (!Constants.ACCESS_HIDDEN.equals(itemAccess) && !Constants.ACCESS_INVISIBLE.equals(itemAccess)) {
					int cols = 1;// 此字段占列数
					// 数据项长度大于100的字符串域占用所有列
					if (Constants.VIEWTYPE_STRING.equals(viewType) && item.getDataLen() > 100) {
						// Long strings span the whole row, colNum columns, and any partly filled
						// row is first padded with blank pairs.
						cols = colNum;
					}
					
					int remainder = tdCount % colNum;
					// 显示在一行
					if (tdCount == 0) {
						infoHTML.append("<TR>\n");
					} else if (tdCount > 0 && remainder != 0 && cols > 1) { // 显示在一行中间，需要占用所有列
						// 当前行剩余的列用空单元格补充
						for (int t = 0; t < colNum - remainder; t++) {
							infoHTML.append("<td class=\"" + labelClass + "\">&nbsp;</td><td class=\"" + valueClass + "\">&nbsp;</td>\n");
							tdCount++;
						}
					}

					remainder = tdCount % colNum;
					if (tdCount > 0 && remainder == 0) {// 换行
						infoHTML.append("</TR>\n");
						infoHTML.append("<TR>\n");
					}

					infoHTML.append("<td class=\"" + labelClass + "\">" + item.getItemName() + "："
							+ "</td>\n");

					if (Constants.VIEWTYPE_STRING.equals(viewType)) {
						// 普通文本 或 数字框
						if (Constants.ACCESS_READONLY.equals(itemAccess)) {
							propMap.put("readonly", "readonly");
							propMap.put("class", "ro"); // ro是去掉灰色背景
						}

						if (Constants.VALIDATOR_STRING.equals(itemType)) {
							// 字符型
							if (item.getDataLen() <= 100) {
								infoHTML.append("<td class=\"" + valueClass + "\">\r\n");
								// toHtmlText escapes the text but leaves the &nbsp; placeholder
								// raw.
								infoHTML.append(toHtmlText(value));
							} else {
								infoHTML.append("<td colspan="+colspan+"  class=\"" + valueClass + "\">\r\n");
								infoHTML.append(toHtmlText(value));
							}
						} else {
							infoHTML.append("<td class=\"" + valueClass + "\">\r\n");
							infoHTML.append(toHtmlText(value));
						}
					} else if (Constants.VIEWTYPE_ENUM.equals(viewType)) {
						// 枚举（静态字典）
						String valueName = DictionaryUtil.getNameOrCode(codeType, value);
						// Enum values are shown by their dictionary name; an empty or "null" name
						// becomes the placeholder.
						if (valueName == null || valueName.length() <= 0 || "null".equals(valueName)) {
							valueName = "&nbsp;";
						}
						infoHTML.append("<td class=\"" + valueClass + "\">\r\n");
						infoHTML.append(toHtmlText(valueName));
					} else if (Constants.VIEWTYPE_SEARCH.equals(viewType)) {
						// 动态字典
						String valueName = value;
						if (codeType != null && value != null && value.length() > 0 && !"null".equals(value)) {
							// 员工字典单独处理
							if (!"user".equals(codeType)) {
								// Most code types show name[code]; the user dictionary shows only
								// the name.
								valueName = DictionaryUtil.getNameOrCode(codeType, value) + "[" + value + "]";
							} else {
								valueName = DictionaryUtil.getNameOrCode(codeType, value);
							}
						}
						infoHTML.append("<td class=\"" + valueClass + "\">\r\n");
						infoHTML.append(toHtmlText(valueName));
					} else if (Constants.VIEWTYPE_MACRO.equals(viewType)) {
						// 宏
						if (value == null || value.length() <= 0 || "null".equals(value)) {
							String macroCode = item.getMacroCode();
							value = getMacroValue(macroCode);
						}
						String valueName = value;
						if (codeType != null && value != null && value.length() > 0 && !"null".equals(value)) {
							// 员工字典单独处理
							if (!"user".equals(codeType)) {
								valueName = DictionaryUtil.getNameOrCode(codeType, value) + "[" + value + "]";
							} else {
								valueName = DictionaryUtil.getNameOrCode(codeType, value);
							}
						}
						infoHTML.append("<td class=\"" + valueClass + "\">\r\n");
						infoHTML.append(toHtmlText(valueName));
					} else if (Constants.VIEWTYPE_TREE.equals(viewType)) {
						Map codeMap = null;
						// 树
						// 1.判断是否级联字段
						// 2.1 非级联，直接查找字典
						String cascadeItemField = item.getCascadeItem();
						if (codeType != null && (cascadeItemField == null || cascadeItemField.length() <= 0 || "null".equals(cascadeItemField))) {
							// 非级联
							codeMap = getTreeCodeFirst(codeType);
						} else if (cascadeItemField != null && cascadeItemField.length() > 0 && !"null".equals(cascadeItemField)) {
							// 2.2 级联，按上级级联字段的字典类别和值获取下级节点
							DataobjectItem cascadeItem = info.getItemByField(cascadeItemField, info.getItems());
							String pCodeType = cascadeItem != null ? cascadeItem.getCodeType() : null;
							// Without a valueMap the parent code is null.
							String pCode = valueMap != null ? StringUtil.killNull(valueMap.get(cascadeItemField)) : null;
							codeMap = getTreeCodeChildren(pCodeType, pCode, codeType);
						}
						// The stored code is replaced by the node name from the fetched level.
						// When no level was fetched, or the code is not in it, the raw value is shown.
						String valueName = codeMap != null ? (String) codeMap.get(value) : value;
						if (valueName == null) {
							valueName = value;
						}
						infoHTML.append("<td class=\"" + valueClass + "\">\r\n");
						infoHTML.append(toHtmlText(valueName));
					} else {
						infoHTML.append("<td class=\"" + valueClass + "\">\r\n");
						infoHTML.append(toHtmlText(value));
					}
					infoHTML.append("</td>\n");
					tdCount += cols;// 按占用列数累计
				}else { // 隐藏字段
					infoHTML.append(genOtherHTML(fieldName, "HIDDEN", value, propMap, null));
				}

				// This runs for the last item whether it was hidden or shown, so the final row is
				// closed in both cases.
				if (i == items.size() - 1) {// 最后一个字段
					int remainder = tdCount % colNum;
					if (tdCount > 0 && remainder != 0) {
						// 最后一行剩余的列用空单元格补充
						for (int t = 0; t < colNum - remainder; t++) {
							infoHTML.append("<td class=\"" + labelClass + "\">&nbsp;</td><td class=\"" + valueClass + "\">&nbsp;</td>\n");
						}
					}
					infoHTML.append("</tr>\r\n");
				}
			}

			return infoHTML.toString();
		} else {
			return null;
		}
	}

	/**
	 * 将字段显示文本转为HTML文本，空值占位符保持不变
	 * 
	 * @param text 显示文本
	 * @return HTML文本
	 */
	private String toHtmlText(String text) {
		if ("&nbsp;".equals(text)) {
			return text;
		}
		// The commons-lang escapeHtml returns null for a null input.
		return StringEscapeUtils.escapeHtml(text);
	}

	/**
	 * 获取树字典第一级节点
	 * 
	 * @param codeType 动态字典类别
	 * @return 节点MAP
	 */
	private Map getTreeCodeFirst(String codeType) {
		// The helper bean is fetched by name on every call; the renderers treat a null result as
		// no options.
		TreeCodeDicHelper dicHelper = (TreeCodeDicHelper) DefaultBeanFactory.getBean("dataobject.treeCodeDicHelper");
		return dicHelper.getFirst(codeType);
	}

	/**
	 * 获取树字典下级节点
	 * 
	 * @param pCodeType 上级字典类别
	 * @param pCode 上级节点编号
	 * @param codeType 动态字典类别
	 * @return 节点MAP
	 */
	private Map getTreeCodeChildren(String pCodeType, String pCode, String codeType) {
		TreeCodeDicHelper dicHelper = (TreeCodeDicHelper) DefaultBeanFactory.getBean("dataobject.treeCodeDicHelper");
		// Children of one parent node, found from the parent's code type and code plus the child's
		// own code type.
		return dicHelper.getChildren(pCodeType, pCode, codeType);
	}

	/**
	 * changeCascade 级联修改
	 * 
	 * @param objectId 数据对象ID
	 * @param fieldName 字段名称
	 * @param namePrefix 字段名前缀
	 * @param fieldValue 字段值
	 * @return 级联HTML
	 */
	public List changeCascade(String objectId, String fieldName, String namePrefix, String fieldValue) {
		// Rebuilds the selects that depend on a changed tree field. The object is reloaded with
		// valid items; when the field is not among them, or there are no items, the result is
		// null.
		DataobjectInfo info = getDataobjectInfo(objectId, Constants.CODE_ISVALID_TRUE);
		DataobjectItem item = info.getItemByField(fieldName);
		List items = info.getItems();
		if (item != null && items != null && items.size() > 0) {
			List cascadeHtmls = null;
			for (int i = 0; i < items.size(); i++) {
				DataobjectItem tmpItem = (DataobjectItem) items.get(i);
				String cascadeItemField = tmpItem.getCascadeItem();
				// Direct children are the items whose cascade item names the changed field; their
				// options are the children of fieldValue, with nothing preselected.
				if (cascadeItemField != null && cascadeItemField.length() > 0 && cascadeItemField.equals(item.getFieldName())) {
					// 获取属性表
					Map propMap = getCheckPropMap(item);
					// 上级级联字段的字典类别
					String pCodeType = item.getCodeType();
					// 获取字典
					Map codeMap = getTreeCodeChildren(pCodeType, fieldValue, tmpItem.getCodeType());
					if (codeMap == null) {
						codeMap = new HashMap();
					}
					Map eventMap = new HashMap();
					// The prefix is escaped with commons-lang escapeJavaScript because it sits
					// inside a quoted JavaScript argument.
					String eventStr = "changeCascade('" + info.getDataobjectId() + "','" + tmpItem.getFieldName() + "','" + StringEscapeUtils.escapeJavaScript(namePrefix) + "')";
					eventMap.put("onchange", eventStr);
					String tmpFieldName = null;
					if (namePrefix != null && !"null".equals(namePrefix)) {
						tmpFieldName = namePrefix + tmpItem.getFieldName();
					} else {
						tmpFieldName = tmpItem.getFieldName();
					}
					// objName below holds the same prefixed field name that the select uses as
					// name and id.
					String objHtml = genSelectHTML(tmpFieldName, codeMap, null, propMap, eventMap, tmpItem.getIsNull());
					Map tmpMap = new HashMap();
					tmpMap.put("objName", tmpFieldName);
					tmpMap.put("objHtml", objHtml);
					if (cascadeHtmls == null) {
						cascadeHtmls = new ArrayList();
					}
					cascadeHtmls.add(tmpMap);
					// Each child is followed by its own descendants, depth first, in the same
					// list; the recursion stops only where no item names the current one as its
					// cascade item.
					changeCascade(cascadeHtmls, items, tmpItem, namePrefix);
				}
			}
			// Null when no item depends on the changed field.
			return cascadeHtmls;
		} else {
			return null;
		}
	}

	/**
	 * Descendants below the first level get options for a null parent code, since nothing is
	 * chosen at their parent yet.
	 */
	private void changeCascade(List cascadeHtmls, List items, DataobjectItem item, String namePrefix) {
		for (int i = 0; i < items.size(); i++) {
			DataobjectItem tmpItem = (DataobjectItem) items.get(i);
			String cascadeItemField = tmpItem.getCascadeItem();
			if (cascadeItemField != null && cascadeItemField.length() > 0 && cascadeItemField.equals(item.getFieldName())) {
				// 获取属性表
				Map propMap = getCheckPropMap(item);
				// 上级级联字段的字典类别
				String pCodeType = item.getCodeType();
				// 获取字典
				Map codeMap = getTreeCodeChildren(pCodeType, null, tmpItem.getCodeType());
				if (codeMap == null) {
					codeMap = new HashMap();
				}
				Map eventMap = new HashMap();
				// The object id in the call text comes from the parent item's objectId.
				String eventStr = "changeCascade('" + item.getObjectId() + "','" + tmpItem.getFieldName() + "','" + StringEscapeUtils.escapeJavaScript(namePrefix) + "')";
				eventMap.put("onchange", eventStr);
				String tmpFieldName = null;
				if (namePrefix != null && !"null".equals(namePrefix)) {
					tmpFieldName = namePrefix + tmpItem.getFieldName();
				} else {
					tmpFieldName = tmpItem.getFieldName();
				}
				String objHtml = genSelectHTML(tmpFieldName, codeMap, null, propMap, eventMap, tmpItem.getIsNull());
				Map tmpMap = new HashMap();
				tmpMap.put("objName", tmpFieldName);
				tmpMap.put("objHtml", objHtml);
				if (cascadeHtmls == null) {
					cascadeHtmls = new ArrayList();
				}
				cascadeHtmls.add(tmpMap);
				changeCascade(cascadeHtmls, items, tmpItem, namePrefix);
			}
		}
	}

	/**
	 * changeSCondCascade 查询条件级联修改
	 * 
	 * @param objectId 数据对象ID
	 * @param fieldName 字段名称
	 * @param namePrefix 字段名前缀
	 * @param fieldValue 字段值
	 * @return 级联HTML
	 */
	public List changeSCondCascade(String objectId, String fieldName, String namePrefix, String fieldValue) {
		// Condition-form counterpart of changeCascade: the selects are named condValue with a
		// blank first option, carry no check attributes, and use the prefixed field name only as
		// their id.
		DataobjectInfo info = getDataobjectInfo(objectId, Constants.CODE_ISVALID_TRUE);
		DataobjectItem item = info.getItemByField(fieldName);
		List items = info.getItems();
		if (item != null && items != null && items.size() > 0) {
			List cascadeHtmls = null;
			for (int i = 0; i < items.size(); i++) {
				DataobjectItem tmpItem = (DataobjectItem) items.get(i);
				String cascadeItemField = tmpItem.getCascadeItem();
				if (cascadeItemField != null && cascadeItemField.length() > 0 && cascadeItemField.equals(item.getFieldName())) {
					// 上级级联字段的字典类别
					String pCodeType = item.getCodeType();
					// 获取字典
					Map codeMap = getTreeCodeChildren(pCodeType, fieldValue, tmpItem.getCodeType());
					if (codeMap == null) {
						codeMap = new HashMap();
					}
					Map eventMap = new HashMap();
					String eventStr = "changeSCondCascade('" + info.getDataobjectId() + "','" + tmpItem.getFieldName() + "','" + StringEscapeUtils.escapeJavaScript(namePrefix) + "')";
					eventMap.put("onchange", eventStr);
					String tmpFieldName = null;
					if (namePrefix != null && !"null".equals(namePrefix)) {
						tmpFieldName = namePrefix + tmpItem.getFieldName();
					} else {
						tmpFieldName = tmpItem.getFieldName();
					}
					// An empty value preselects nothing; the id is the prefixed field name, as in
					// the condition forms.
					String objHtml = genSelectHTML("condValue", codeMap, "", null, eventMap, Constants.CODE_ISNULL_TRUE, tmpFieldName);
					Map tmpMap = new HashMap();
					tmpMap.put("objName", tmpFieldName);
					tmpMap.put("objHtml", objHtml);
					if (cascadeHtmls == null) {
						cascadeHtmls = new ArrayList();
					}
					cascadeHtmls.add(tmpMap);
					changeSCondCascade(cascadeHtmls, items, tmpItem, namePrefix);
				}
			}
			return cascadeHtmls;
		} else {
			return null;
		}
	}

	private void changeSCondCascade(List cascadeHtmls, List items, DataobjectItem item, String namePrefix) {
		for (int i = 0; i < items.size(); i++) {
			DataobjectItem tmpItem = (DataobjectItem) items.get(i);
			String cascadeItemField = tmpItem.getCascadeItem();
			if (cascadeItemField != null && cascadeItemField.length() > 0 && cascadeItemField.equals(item.getFieldName())) {
				// 上级级联字段的字典类别
				String pCodeType = item.getCodeType();
				// 获取字典，树字典无下级节点时取普通字典
				Map codeMap = getTreeCodeChildren(pCodeType, null, tmpItem.getCodeType());
				// Below the first level, an empty tree result falls back to the flat dictionary of
				// the child's code type; the first level in the public method has no such
				// fallback.
				if ((codeMap == null || codeMap.size() <= 0) && tmpItem.getCodeType() != null) {
					codeMap = DictionaryUtil.getMap(tmpItem.getCodeType());
				}

				if (codeMap == null) {
					codeMap = new HashMap();
				}

				Map eventMap = new HashMap();
				String eventStr = "changeSCondCascade('" + item.getObjectId() + "','" + tmpItem.getFieldName() + "','" + StringEscapeUtils.escapeJavaScript(namePrefix) + "')";
				eventMap.put("onchange", eventStr);
				String tmpFieldName = null;
				if (namePrefix != null && !"null".equals(namePrefix)) {
					tmpFieldName = namePrefix + tmpItem.getFieldName();
				} else {
					tmpFieldName = tmpItem.getFieldName();
				}
				String objHtml = genSelectHTML("condValue", codeMap, "", null, eventMap, Constants.CODE_ISNULL_TRUE, tmpFieldName);
				Map tmpMap = new HashMap();
				tmpMap.put("objName", tmpFieldName);
				tmpMap.put("objHtml", objHtml);
				if (cascadeHtmls == null) {
					cascadeHtmls = new ArrayList();
				}
				cascadeHtmls.add(tmpMap);
				changeSCondCascade(cascadeHtmls, items, tmpItem, namePrefix);
			}
		}
	}

	/**
	 * 获取宏
	 * 
	 * @param macroCode 宏代码
	 * @return 宏
	 */
	private String getMacroValue(String macroCode) {
		// The macro helper is looked up by bean name on each call, and the macro code is passed
		// through unchanged.
		MacroHelper macroHelper = (MacroHelper) DefaultBeanFactory.getBean("macro.MacroHelper");
		return macroHelper.getMacroValue(macroCode);
	}

	/**
	 * changeOrder 改变数据子项的排序
	 * 
	 * @param items 按排序在数组中的字段名称
	 * @param objectId 数据对象ID
	 */
	public void changeOrder(String[] items, String objectId) {
		// The array lists field names in their new order, and each item's viewOrder becomes its
		// index, counting from 0. A null or empty array changes nothing.
		if (items != null && items.length > 0) {
			// 数据对象原数据子项Map
			Map itemMap = querySelfItemMapByDataobject(objectId, null);
			for (int i = 0; i < items.length; i++) {
				String itemField = items[i];
				// Items are looked up in the self item map by field name and updated one by one,
				// so a failure part way through leaves the earlier items already renumbered.
				DataobjectItem item = (DataobjectItem) itemMap.get(itemField);
				item.getViewOrder();
				item.setViewOrder(new Long(i));
				long time = Calendar.getInstance().getTimeInMillis();
				DateFormatUtils.format(time, "yyyy-MM-dd HH:mm:ss");
				// 修改排序
				dataobjectItemBO.updateDataobjectItem(item);
			}
		} else {
			return;
		}
	}

	/**
	 * 拷贝模板数据
	 * 
	 * @param objectId
	 *        数据模板id
	 * @return objectId
	 * 
	 */
	public String copyDataobject(String objectId) {
		String newObjectId = null;
		try {
			// Loads the source with valid items; BeanUtils copies its properties onto a fresh
			// object, and the id is then cleared before insertion.
			DataobjectInfo dataobjectInfo = getDataobjectInfo(objectId, Constants.CODE_ISVALID_TRUE);
			Dataobject object = dataobjectInfo.getDataobject();
			Dataobject newObject = new Dataobject();
			BeanUtils.copyProperties(newObject, object);
			// 新建时不用设置Id
			newObject.setObjectId(null);
			// 名称
			String newObjectName = object.getObjectName();
			// 名称过长时截取前12位，再加上当前时间戳
			if (newObjectName != null && newObjectName.length() > 12) {
				// Names longer than 12 characters keep their first 12, then the current time in
				// milliseconds is appended; a 20-character name becomes its first 12 characters
				// followed by the millisecond count. A null name becomes the text null followed by
				// the count.
				newObjectName = newObjectName.substring(0, 12);
			}
			newObjectName += new Date().getTime();
			newObject.setObjectName(newObjectName);
			// 当前时间
			String currentTime = DateUtil.getCurrentTime();
			newObject.setCreateTime(currentTime);
			// Creation time and creator come from DateUtil and the logged-in user, not from the
			// source. The object is then inserted through the object BO directly, so the type's
			// default items are not added again and items come only from the copy below.
			newObject.setCreatorId(LoginUtil.getUserId());
			// 新增数据对象对象
			newObjectId = dataobjectBO.addDataobject(newObject);
			// 新增数据对象范围
			addDataobjectCond(newObjectId, null);
			List items = dataobjectInfo.getItems();
			if (items != null && items.size() > 0) {
				DataobjectItem newItem[] = new DataobjectItem[items.size()];
				// 复制数据子项，基础对象的子项不复制
				for (int i = 0; i < items.size(); i++) {
					DataobjectItem item = (DataobjectItem) items.get(i);
					newItem[i] = new DataobjectItem();
					BeanUtils.copyProperties(newItem[i], item);
					newItem[i].setItemId(null);
					newItem[i].setObjectId(newObjectId);
					// Items whose objectId equals the source's baseObject belong to the base
					// object and are not copied; every other item is added under the new id with
					// its item id cleared.
					if (!(object.getBaseObject() != null && object.getBaseObject().equals(item.getObjectId()))) {
						addDataobjectItem(newItem[i]);
					}
				}
			}
			// A failed operation-log write is logged and does not undo the copy.
			try {
				OperationLogUtil.log(Dataobject.class, newObjectId, "copy", "拷贝数据对象(模板)成功");
			} catch (Exception e) {
				logger.error(e);
			}
			return newObjectId;
		} catch (Exception e) {
			// Any other failure is wrapped in a ScriptException; an object or items inserted
			// before the failure are not removed here.
			throw new ScriptException("拷贝数据对象(模板)失败：", e);
		}
	}

	/**
	 * 设置数据对象BO
	 * 
	 * @param dataobjectBO dataobjectBO
	 */
	public void setDataobjectBO(DataobjectBO dataobjectBO) {
		// This and the two setters below fill the BO fields. dataobjectBO and dataobjectItemBO
		// must be set before the manager is used; dataobjectCondBO is needed only by
		// addDataobjectCond.
		this.dataobjectBO = dataobjectBO;
	}

	/**
	 * 获取数据对象BO
	 * 
	 * @return dataobjectBO dataobjectBO
	 */
	public DataobjectBO getDataobjectBO() {
		return dataobjectBO;
	}

	/**
	 * 设置数据对象项BO
	 * 
	 * @param dataobjectItemBO dataobjectItemBO
	 */
	public void setDataobjectItemBO(DataobjectItemBO dataobjectItemBO) {
		this.dataobjectItemBO = dataobjectItemBO;
	}

	/**
	 * 获取数据对象项BO
	 * 
	 * @return dataobjectItemBO dataobjectItemBO
	 */
	public DataobjectItemBO getDataobjectItemBO() {
		return dataobjectItemBO;
	}

	/**
	 * 设置数据对象范围BO
	 * 
	 * @param dataobjectCondBO dataobjectCondBO
	 */
	public void setDataobjectCondBO(DataobjectCondBO dataobjectCondBO) {
		this.dataobjectCondBO = dataobjectCondBO;
	}

	/**
	 * 获取数据对象范围BO
	 * 
	 * @return dataobjectCondBO dataobjectCondBO
	 */
	public DataobjectCondBO getDataobjectCondBO() {
		return dataobjectCondBO;
	}
}
