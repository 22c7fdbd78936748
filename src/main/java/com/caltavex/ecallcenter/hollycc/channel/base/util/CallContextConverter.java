/*
 * Turns a CallContext into a string of JavaScript statements that fill a client-side callContext
 * object. convertToJavascriptObject first assigns each section an empty object or array, then
 * appends assignments built by descriptObject from bean getters, by descriptSimpleMap from map
 * entries, or by descriptSimpleMapToArray from map values only. Every value is written as a
 * double-quoted, JavaScript-escaped string, and null values become "". A null context or null part
 * leaves just the empty initialiser for that section.
 */
package com.caltavex.ecallcenter.hollycc.channel.base.util;

import com.caltavex.ecallcenter.hollycc.channel.base.model.CallContext;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class CallContextConverter {
	public static String convertToJavascriptObject(CallContext callContext) {
		StringBuffer sb = new StringBuffer();
		
		// Each section is initialised before its assignments, so the target exists for the
		// assignments and stays defined as an empty object when the part is null.
		sb.append("callContext.task={};");
		if (callContext != null && callContext.getTask() != null) {
			sb.append(descriptObject(callContext.getTask(), "callContext.task"));
		}
		sb.append("callContext.service={};");
		if (callContext != null && callContext.getService() != null) {
			sb.append(descriptObject(callContext.getService(), "callContext.service"));
		}
		sb.append("callContext.preService={};");
		if (callContext != null && callContext.getPreService() != null) {
			sb.append(descriptObject(callContext.getPreService(), "callContext.preService"));
		}
		// userId has no initialiser, so when it is null the script does not assign it at all.
		if (callContext != null && callContext.getUserId() != null) {
			sb.append("callContext.userId=").append("\"").append(StringEscapeUtils.escapeJavaScript(callContext.getUserId())).append("\";");
		}
		
		sb.append("callContext.customer={};");
		if (callContext != null && callContext.getCustomer() != null) {
			// Customer fields come from the customer's property map rather than from its getters.
			sb.append(descriptSimpleMap(callContext.getCustomer().getCustomerProperties(),"callContext.customer"));
		}
		
		sb.append("callContext.extendProperties={};");
		if (callContext != null && callContext.getExtendProperties() != null) {
			sb.append(descriptSimpleMap(callContext.getExtendProperties(),"callContext.extendProperties"));
		}
		
		// The array sections keep only the map values, in the map's key iteration order; the keys
		// are dropped.
		sb.append("callContext.customerValueMap=new Array();");
		if (callContext != null && callContext.getCustomer() != null && callContext.getCustomer().getDataObjectItemsValue() != null) {
			sb.append(descriptSimpleMapToArray(callContext.getCustomer().getDataObjectItemsValue(), "callContext.customerValueMap"));
		}
		
		sb.append("callContext.customerNameMap=new Array();");
		if (callContext != null && callContext.getCustomer() != null && callContext.getCustomer().getDataObjectItemsName() != null) {
			sb.append(descriptSimpleMapToArray(callContext.getCustomer().getDataObjectItemsName(),"callContext.customerNameMap"));
		}
		
		return sb.toString();
	}
	
	/**
	 * 直接把JavaBean解析成JS的对象
	 */
	public static String descriptObject(Object obj, String prefix) {
		try {
	        StringBuffer sb = new StringBuffer();
            // Bean properties come from PropertyUtils; "class" is skipped below because getClass
            // is reported as a property too.
            PropertyDescriptor[] descriptors = PropertyUtils.getPropertyDescriptors(obj);
            if (descriptors != null) {
                for (int i = 0; i < descriptors.length; i++) {
                    String propertyName = descriptors[i].getName();
                    if (!propertyName.equals("class")) {
                        Method readMethod = descriptors[i].getReadMethod();
                        // Any exception while reading a property, including one thrown by a
                        // getter, ends in the catch below, which discards the whole object's
                        // output and returns "" rather than a partial result.
                        Object value = readMethod.invoke(obj, null);
                        // Example: a property taskId with value 12 under prefix callContext.task
                        // gives callContext.task.taskId="12"; a null value gives "".
                        sb.append(prefix).append(".")
                          .append(propertyName).append("=")
                          .append("\"")
                		  .append(value==null?"":marshall(value.toString()))
                		  .append("\"")
                          .append(";");
                    }
                }
            }
			return sb.toString();
		} catch (Exception e) {
		    return "";
		}
	}
	
	private static String marshall(String sourceStr) {
		if (sourceStr == null) return null;
		// Backslashes become forward slashes before escaping, so a\b is written as a/b rather than
		// as an escaped backslash.
		return StringEscapeUtils.escapeJavaScript(StringUtils.replace(sourceStr,"\\", "/"));
	}
	
	/**
	 * 把Map解析成JS对象的属性
	 */
	public static String descriptSimpleMap(Map objMap, String prefix) {
        StringBuffer sb = new StringBuffer();
        if (objMap != null) {
            Iterator iter = objMap.keySet().iterator();
            while (iter.hasNext()) {
            	// Keys and values are cast to String, and unlike descriptObject nothing here
            	// catches a failing cast.
            	String keyName = (String)iter.next();
            	String value = (String)objMap.get(keyName);
                if (keyName.equals("class")){
                	continue;
                }
                // Example: key name with value Ann under prefix callContext.customer gives
                // callContext.customer.name="Ann";.
                sb.append(prefix).append(".")
                  .append(keyName).append("=")
                  .append("\"")
        		  .append(value==null?"":StringEscapeUtils.escapeJavaScript(value.toString()))
        		  .append("\"")
                  .append(";");
            }
        }
		return sb.toString();
	}
	
	/**
	 * 把Map的值解析成JS的数组对象
	 */
	public static String descriptSimpleMapToArray(Map objMap, String prefix) {
		StringBuffer sb = new StringBuffer();
		if (objMap != null) {
			Iterator iter = objMap.keySet().iterator();
			while (iter.hasNext()) {
				String keyName = (String) iter.next();
				String value = (String) objMap.get(keyName);
				if (keyName.equals("class")) {
					continue;
				}
				// Example: a map holding the value x under prefix p yields p.push("x");, one push
				// per entry.
				sb.append(prefix).append(".push(")
						.append("\"")
						.append(value == null ? "" : StringEscapeUtils.escapeJavaScript(value.toString()))
						.append("\"")
						.append(");");
			}
		}
		return sb.toString();
	}
	
}
