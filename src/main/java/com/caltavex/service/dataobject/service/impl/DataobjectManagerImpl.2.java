package com.caltavex.service.dataobject.service.impl;

import com.caltavex.service.dataobject.model.DataobjectItem;
import com.caltavex.service.dataobject.service.DataobjectManager;
import com.caltavex.service.dataobject.util.Constants;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.util.ConstantConfig;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DataobjectManagerImpl implements DataobjectManager {

	
	/**
	 * 根据数据项信息构造输入检查的配置信息对应的MAP
	 * @param item
	 * @return
	 * 成功，返回对应的MAP
	 */
	private Map getCheckPropMap(DataobjectItem item) {
		if(item == null) {
			return null;
		}
		
		String itemName = item.getItemName();//数据项名称
		String isNull = item.getIsNull();//可否为空
		String viewType = item.getViewType();//界面控件类型
		String validatorType = item.getItemType();//数据类型
		
		Long dataLen = item.getDataLen();//数据最大长度
		String valueMax = item.getValueMax();//最大值
		// Bounds are trimmed first, so a bound of only spaces counts as empty in the range tests
		// below and does not switch on range checking.
		if(valueMax != null) {
			valueMax = valueMax.trim();
		}
		String valueMin = item.getValueMin();//最小值
		if(valueMin != null) {
			valueMin = valueMin.trim();
		}
		
		// Every message starts with the bracketed item name. For an item named Age that must not
		// be empty, the text so far is "[Age]不能为空.".
		String msg = "[" + itemName + "]";//检测提示信息
		String dataType = null;
		String require = "false";
		Map propMap = new HashMap();
		
		/*--------------------------------------------------------------------------*/
		//获取整个检测提示信息的前缀--因为文本框检测和列表框检测都涉及，所以统一前缀
		//同时查看检测的类型是否属于必填检测
		if("0".equals(isNull)) {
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
				if("0".equals(isNull)) {//不能为空
					valueMin = "1";
				}
				// dataLen is unboxed here, so any item that reaches a length-based branch must
				// have a non-null data length.
				valueMax = dataLen.toString();
				// Chinese limits are the byte limits halved with integer division. For dataLen 50
				// and a required item the text reads "[1,50]英文字符或[0,25]中文字符", because 1/2 is 0.
				msg += "只能输入[" + valueMin + "," + valueMax + "]英文字符或[" + (Long.parseLong(valueMin) / 2) + 
					"," + (Long.parseLong(valueMax) / 2) + "]中文字符";
			}else if(Constants.VALIDATOR_NUMBER.equals(validatorType)){
				
				/**
				 * 数字型 
				 */
				msg += "输入值必须是数值.";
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
					// A range, if given, replaces the total-length check. A missing bound becomes
					// an empty string, so the text shows "[,100]" and "min" or "max" is still put
					// as "".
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
					
					// With no range, min and max are reused as the length limits 0 and dataLen.
					// This branch also needs a non-null dataLen.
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
			}else if(Constants.VALIDATOR_TIME.equals(validatorType)) {
				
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
			}else if(validatorType != null && validatorType.length() > 0 && 
					!"null".equals(validatorType)) {
			
				/**
				 * 该数据项的类型，非上面的默认类型,而是自定义类型,则获取对应正则表达式,且按照非空时的长度检测
				 */
				dataType = validatorType + ",LimitBT";
				
				// The dictionary name is only used for the message text. The rule sent to the page
				// is still the raw code.
				String dataTypeName = DictionaryUtil.getNameOrCode("VALIDATOR_TYPE", validatorType);
				
				valueMin = "0";
				if("0".equals(isNull)) {//不能为空
					valueMin = "1";
				}
				valueMax = dataLen.toString();
				msg += "输入值必须符合[" + dataTypeName + "]格式.";
				msg += "且输入长度必须符合[" + valueMin + "," + valueMax +  "]英文字符或[" + (Long.parseLong(valueMin) / 2) + 
				"," + (Long.parseLong(valueMax) / 2) + "]中文字符.";
			}else if("0".equals(isNull)) {
				
				/**
				 * 在没有定义任何数据类型，但该项在数据库中定义为不可为空
				 * 非空检测
				 */
				dataType = "Require";
				// This branch is only reached when isNull is "0". The reassignment leaves just the
				// not-empty text, the same as the prefix built above.
				msg = "[" + itemName + "]不能为空.";
			
			}else {
				
				/**
				 * 默认类型,不进行检查
				 */
				//无需任何检测,直接清空检测类型
				dataType = null;
				// A null msg means no "msg" key is written. require stays "false" here because
				// isNull is not "0".
				msg = null;
			}
			 
		//数字文本框
		}else if(Constants.VIEWTYPE_NUMBER.equals(viewType)) {
			
			/**
			 * 数字型 
			 */
			msg += "输入值必须是数值.";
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
			// Lists and trees never get the required flag or a message, even when isNull is "0".
			// Any min or max set on the item is still passed on unchanged.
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
				
				// Unlike the text-box branch, the bare validator code is used as dataType here,
				// with no length rule added.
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
		// Keys whose value is null are left out of the map instead of being put with a null value.
		if(dataType != null) {
			propMap.put("dataType", dataType);
		}
		if(valueMin != null) {
			propMap.put("min", valueMin);
		}
		if(valueMax != null) {
			// maxLength or checkMaxLen is only added when dataType is exactly "LimitBT". That
			// covers the plain string, search and macro boxes.
			propMap.put("max", valueMax);
			
			//字符型，限制输入长度
			if("LimitBT".equals(dataType)) {
				//长度小于100时用maxLength按字符控制，否则调用checkMaxLen检测
				if(item.getDataLen() < 100L){
					propMap.put("maxLength", valueMax);
				}else{
					// For dataLen 200 this writes onpropertychange="checkMaxLen(this,200,0);".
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
		  if(elementInfo == null){
			  return null;
		  }
		  
		  StringBuffer sHtml = new StringBuffer();
		  String name = (String)elementInfo.get("name");
		  String id = (String)elementInfo.get("id");
		  // type must be non-null, because it is upper-cased below. It is matched without regard
		  // to case. A type that matches nothing gives an empty string.
		  String type = (String)elementInfo.get("type");
		  Map dic = (Map)elementInfo.get("dic");
		  String value = (String)elementInfo.get("value");
		  Map properties = (Map)elementInfo.get("properties");
		  Map events = (Map)elementInfo.get("events");
		  
		  //控件通用信息
		  String commonInfo = " ID=\"" + id + "\" NAME=\"" + name + "\"";
	      String propStr = genPropStr(properties);
	      String eventsStr = genEventsStr(events);
	      
	      //下拉框
	      if("SELECT".equals(type.toUpperCase())){
	    	  sHtml.append("<SELECT ").append(commonInfo).append(propStr).append(eventsStr)
			    .append(" style=\"width:80%\">").append(genOptionsHtml(dic, value, (String)elementInfo.get("isNull")))
			    .append("</SELECT>");
	        sHtml.append("\r\n");
	      }
	      //文本输入框
	      else if("TEXT".equals(type.toUpperCase())){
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
	        String contextPath = ConstantConfig.getContextPath();
	    	// The calendar scripts are written out with every date box, so a page with several
	    	// date boxes includes them several times.
	    	sHtml.append("<SCRIPT src=\"").append(contextPath).append("/framework/js/JSCalendar.js\"></SCRIPT>\n")
	    	      .append("<SCRIPT src=\"").append(contextPath).append("/framework/js/CheckDateTime.js\"></SCRIPT>\n");
	    	sHtml.append("<INPUT ").append(commonInfo).append(propStr).append(eventsStr)
	          .append(" style=\"width:65%\" size=\"19\" readonly ");
	          // The date box is readonly and is checked on blur by CheckD with the element id. Any
	          // onblur in events is written earlier in the same tag.
	          sHtml.append(" onblur=\"").append("CheckD('").append(id).append("')\" ");
	    	if(value == null){
	    		sHtml.append("value=\"\" >");
	    	}else{
	          sHtml.append("value=\"").append(escapeHtml(value)).append("\">");
	    	}
	        sHtml.append("<INPUT name=\"DateButton\" type=\"button\" class=\"button_style\" value=\"&nbsp;...&nbsp;\" style=\"cursor:hand\" ")
	          .append("onClick=\"").append("selectQustion('").append(id).append("','").append(escapeHtml(escapeJsString(value))).append("','").append(contextPath).append("/')\" >");   
	        sHtml.append("\r\n");
	      }
	      //时间框
	      else if("TIME".equals(type.toUpperCase())){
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
	    // The result always starts with a space, so it can follow the ID and NAME text directly.
	    // Attribute order follows the map's iteration order.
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
	        // A handler with no parenthesis gets "(this)" added, so "doCheck" becomes
	        // doCheck(this). Every event value must be non-null.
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
	    if("1".equals(isNull)) {
	    	// The blank "--请选择--" entry is only added when isNull is exactly "1". Any other value,
	    	// including null, leaves it out.
	    	optionsStr.append("<option value=\"\">--请选择--</option>\n");
	    }
	    
	    //如果没有具体的下拉项，那么直接返回
	    if(dic == null){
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
	   * Escapes backslash, both quotes and CR/LF for a JavaScript string literal, so it's becomes
	   * it\'s. A null input gives null.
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
			
			// An empty id, or the text "null", counts as missing and NAME is used as the id.
			if(id != null && id.length() > 0 && !"null".equals(id)) {
				//如果有ID则使用ID
				elementInfo.put("id", id);
			}else {
				//如果没有ID则使用NAME取代ID
				elementInfo.put("id", name);
			}
			
			return genElementHtml(elementInfo);
		}
}
