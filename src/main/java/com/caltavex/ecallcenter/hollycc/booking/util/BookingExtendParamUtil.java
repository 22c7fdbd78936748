/*
 * Builds and parses the booking extension string, a list of key=value pairs joined by '&'. The
 * three buildExtendParam overloads each read the configured field list from the cc.BookingManager
 * bean. Each then takes every field's value from a Map, a parsed string or the request, falls back
 * to the field's default, drops blank values and hands the result to buildExtendParamFromMap. The
 * request overload also keeps keys from the old string that were not filled anew. Pairs come out
 * in HashMap order, not configuration order.
 */
package com.caltavex.ecallcenter.hollycc.booking.util;

import com.caltavex.ecallcenter.hollycc.booking.model.BookingExtendParamHolder;
import com.caltavex.ecallcenter.hollycc.booking.service.BookingManager;
import com.caltavex.framework.DefaultBeanFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

/**
 *  预约扩展字段处理
 */
public class BookingExtendParamUtil {


	/**
	 * 预约扩展字段获取值，值从Map中获取
	 * @param param 扩展字段值
	 * @return
	 */
	public static String buildExtendParam(Map param){
		List extendParam = getBookingExtendParam();
		// No configured fields means no extension string at all: the result is null, not an empty
		// string.
		if(extendParam == null)
			return null;
		Map paramValue = new HashMap(); //用于封装数据
		for(int i=0; i<extendParam.size(); i++){
			BookingExtendParamHolder extendParamHolder = (BookingExtendParamHolder)extendParam.get(i);
			Object value;
			//如果param中可以获取扩展字段，使用param中传进来的值，否则使用默认值
			try{
				// If param itself is null the get throws, the catch sets null, and every field is
				// skipped, giving an empty string.
				value = param.get(extendParamHolder.getName());
				if(value == null)
					value = extendParamHolder.getDefaultValue();
			}catch(Exception e){
				value = null;
			}
			// A value that is only whitespace, whether passed in or a default, is left out
			// entirely.
			if(value == null || StringUtils.trimToNull(value.toString()) == null)
				continue;
			paramValue.put(extendParamHolder.getName(), value);
		}
		return buildExtendParamFromMap(paramValue);
	}
	
	
	/**
	 * 预约扩展字段获取值，值从extendParam参数中获取
	 * @param param 扩展字段字符串
	 * @return
	 */
	public static String buildExtendParam(String param){
		List extendParam = getBookingExtendParam();
		if(extendParam == null)
			return null;
		Map paramMap = parseExtendParam(param);
		Map paramValue = new HashMap(); //用于封装数据
		for(int i=0; i<extendParam.size(); i++){
			BookingExtendParamHolder extendParamHolder = (BookingExtendParamHolder)extendParam.get(i);
			Object value;
			//如果param中可以获取扩展字段，使用param中传进来的值，否则使用默认值
			try{
				value = paramMap == null ? null : paramMap.get(extendParamHolder.getName());
				if(value == null)
					value = extendParamHolder.getDefaultValue();
			}catch(Exception e){
				value = null;
			}
			if(value == null || StringUtils.trimToNull(value.toString()) == null)
				continue;
			paramValue.put(extendParamHolder.getName(), value);
		}
		return buildExtendParamFromMap(paramValue);
	}
	
	
	/**
	 * 从request中获取扩展字段值，并与oldParamValue合并返回
	 * 此方法主要用于在预约时，可以拿到扩展字段的老的值（比如预约时是01号界面，预约单子里面有某个字段值，
	 * 执行预约时可能进入02号界面，只需要有过滤01中的字段，格式化并加入02中的字段信息即可，
	 * 对服务于01的字段仍要保留，以支持一个界面中未涉及的字段）
	 * @param request 从request中获取扩展字段值
	 * @param oldParamValue 当前预约单上的扩展字段值
	 * @return
	 */
	public static String buildExtendParam(HttpServletRequest request, String oldParamValue){
		List extendParam = getBookingExtendParam();
		if(extendParam == null)
			return oldParamValue; //没有配置，则直接返回旧值
		Map paramValue = new HashMap(); //用于封装数据
		for(int i=0; i<extendParam.size(); i++){
			BookingExtendParamHolder extendParamHolder = (BookingExtendParamHolder)extendParam.get(i);
			Object value = null;
			//如果request中可以获取扩展字段，使用request中传进来的值，否则使用默认值
			try{
				value = request.getParameter(extendParamHolder.getName());
				if(value == null)
					value = extendParamHolder.getDefaultValue();
			}catch(Exception e){
				value = null;
			}
			if(value == null || StringUtils.trimToNull(value.toString()) == null)
				continue;
			paramValue.put(extendParamHolder.getName(), value);
		}
		// Old pairs are merged after the new ones so new values win; e.g. old 'a=1&b=2' with
		// request a=3 gives a=3 and b=2. Old keys outside the configuration and old empty values
		// are kept.
		Map oldExtendParamMap = parseExtendParam(oldParamValue);
		if(oldExtendParamMap != null){
			Iterator iter = oldExtendParamMap.keySet().iterator();
			while(iter.hasNext()){
				String key = (String)iter.next();
				String value = (String)oldExtendParamMap.get(key);
				if(paramValue.containsKey(key))
					continue;
				paramValue.put(key, value);
			}
		}
		return buildExtendParamFromMap(paramValue);
	}
	
	/**
	 * 解析taskExtendParm值,将解析后的值封装成键值对放到Map里面
	 * @param param
	 * @return
	 */
	public static Map parseExtendParam(String param){
		if(param == null || "".equals(param))
			return null;
		Map extendParam = new HashMap();
		StringTokenizer st = new StringTokenizer(param,"&");
		while(st.hasMoreTokens()){
			String temp = st.nextToken();
			//保留空值，使key=形式的值也能取到第二个元素
			String[] elementTemp = StringUtils.splitPreserveAllTokens(temp,"=",2);
			extendParam.put(elementTemp[0], elementTemp.length > 1 ? elementTemp[1] : "");
		}
		return extendParam;
	}
	
	/**
	 * 根据Map值构造扩展字段
	 * @param paramValue
	 * @return
	 */
	public static String buildExtendParamFromMap(Map paramValue){
		StringBuffer sb = new StringBuffer();
		Iterator it = paramValue.keySet().iterator();
		while(it.hasNext()){
			String key = (String)it.next();
			Object value = paramValue.get(key);
			sb.append(key).append("=").append(value==null?"":value.toString()).append("&");
		}
		String finalStr = sb.toString();
		// Strips the '&' left after the last pair; an empty map yields an empty string.
		if(StringUtils.trimToNull(finalStr) != null && finalStr.endsWith("&"))
			finalStr = finalStr.substring(0, finalStr.length()-1);
		return finalStr;
	}
	
	/**
	 * 获取配置文件中有关预约的扩展字段信息
	 * @return
	 */
	public static List getBookingExtendParam(){
		// The bean is looked up on every call rather than held in a field.
		BookingManager bookingManager = (BookingManager)DefaultBeanFactory.getBean("cc.BookingManager");
		return bookingManager.getBookingExtendParamConfig();
	}

}
