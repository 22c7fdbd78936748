/*
 * Converts between task extend-parameter text, made of name=value pairs joined by "&", and maps,
 * filtering values against the per-task-type configuration list that the "cc.taskmanager" bean
 * returns. Each buildExtendParam overload walks that configuration and reads each configured name
 * from its own source: the call parameter, a map, parsed text or the HTTP request. It then falls
 * back to the configured default, drops null or blank values and serialises what is left with
 * buildExtendParamFromMap. parseExtendParam is the inverse and feeds getSingleExtendParamValue,
 * addSingleExtendParam and the request overload. Names outside the configuration are dropped by
 * every overload except the request one, which keeps old pairs.
 */
package com.caltavex.ecallcenter.hollycc.channel.base.util;

import com.caltavex.ecallcenter.hollycc.channel.base.model.CallParameter;
import com.caltavex.ecallcenter.hollycc.channel.base.model.TaskExtendParamHolder;
import com.caltavex.ecallcenter.hollycc.channel.base.service.TaskManager;
import com.caltavex.framework.DefaultBeanFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 
 * 任务扩展数据使用的辅助类。
 * 
 *
 */
public class TaskExtendParamUtil {

	/**
	 * 通过呼叫参数对象生成任务的扩展信息字符串，并忽略空串和null表示的数据。
	 * 
	 * @param taskType - 任务类型
	 * @param callParameter - 呼入参数对象
	 * @return 扩展信息文本
	 */
	public static String buildExtendParam(String taskType, CallParameter callParameter) {
		// Without a configuration for the task type, the result is null rather than empty text.
		List extendParamHolder = getTaskExtendParam(taskType);		
		if (extendParamHolder == null)
			return null;
		
		Map paramValueHolder = new HashMap();
		
		// 遍历所有可能的键值对并获得对应值
		for (int i = 0; i < extendParamHolder.size(); i++) {
			TaskExtendParamHolder taskExtendParam = (TaskExtendParamHolder)extendParamHolder.get(i);
			Object value = null;
			try {
				// Names that CallParameter treats as base properties are read through their
				// getters by reflection; all others come from its extended properties.
				if (CallParameter.isBaseProperty(taskExtendParam.getName()))
					value = PropertyUtils.getProperty(callParameter, taskExtendParam.getName());
				else
					value = callParameter.getExtendProperty(taskExtendParam.getName());
				if (value == null)
					value = taskExtendParam.getDefaultValue();
			} catch (Exception e) {
				value = null;
			}
			
			// 当值不是null或空串时加入
			if (value != null && StringUtils.trimToNull(value.toString()) != null)
				paramValueHolder.put(taskExtendParam.getName(), value);
		}
		
		// Worked example: with configuration a (default "1") and b (no default), and a call
		// parameter where a is null and b is "x", the map holds a=1 and b=x and the text is
		// "a=1&b=x", with pair order following the HashMap.
		return buildExtendParamFromMap(paramValueHolder);
	}	
	
	/**
	 * 通过参数Map生成任务的扩展信息字符串。
	 * 
	 * @param taskType - 任务类型
	 * @param paramValue - 参数Map
	 * @return - 扩展信息文本
	 */
	public static String buildExtendParam(String taskType, Map paramValue) {
		// 获取任务对象的扩展信息
		List extendParamHolder = getTaskExtendParam(taskType);
		if (extendParamHolder == null)
			return null;
		
		Map paramValueHolder = new HashMap();		
		
		// 遍历所有可能的键值对并获得对应值
		for (int i = 0; i < extendParamHolder.size(); i++) {
			TaskExtendParamHolder taskExtendParam = (TaskExtendParamHolder)extendParamHolder.get(i);
			Object value = null;
			try {
				// Keys in the map that the configuration does not name are ignored.
				value = paramValue.get(taskExtendParam.getName());
				if (value == null)
					value = taskExtendParam.getDefaultValue();
			} catch (Exception e) {
				value = null;
			}
			
			// 当值不是null或空串时加入
			if (value != null && StringUtils.trimToNull(value.toString()) != null)
				paramValueHolder.put(taskExtendParam.getName(), value);
		}
		
		return buildExtendParamFromMap(paramValueHolder);
	}
	
	/**
	 * 通过原扩展信息文本生成新的扩展信息文本。
	 * 
	 * @param taskType - 任务类型
	 * @param param - 扩展文本
	 * @return - 新的扩展文本
	 */
	public static String buildExtendParam(String taskType, String param) {
		// 获取任务对象的扩展信息
		List extendParamHolder = getTaskExtendParam(taskType);
		if (extendParamHolder == null)
			return null;
		
		// 解析扩展信息map
		Map paramValueMap = parseExtendParam(param);
		// When param is blank, paramValueMap is null, so the lookup below throws and the catch
		// leaves every value null; no defaults are applied and the result has no pairs.
		Map paramValueHolder = new HashMap();		
		
		// 遍历所有可能的键值对并获得对应值
		for (int i = 0; i < extendParamHolder.size(); i++) {
			TaskExtendParamHolder taskExtendParam = (TaskExtendParamHolder)extendParamHolder.get(i);
			Object value = null;
			try {
				value = paramValueMap.get(taskExtendParam.getName());
				if (value == null)
					value = taskExtendParam.getDefaultValue();
			} catch (Exception e) {
				value = null;
			}
			
			// 当值不是null或空串时加入
			if (value != null && StringUtils.trimToNull(value.toString()) != null)
				paramValueHolder.put(taskExtendParam.getName(), value);
		}
		
		return buildExtendParamFromMap(paramValueHolder);
	}
	
	/**
	 * 从请求中获取参数集合，并以此构造扩展信息文本。
	 * @param taskType - 任务类型
	 * @param request - 请求
	 * @param oldExtendParam - 原扩展参数集合。（以请求中的参数为准，若请求中未提供某参数的值，则保留原扩展参数中的键值对信息。）
	 * @return
	 */
	public static String buildExtendParam(String taskType, HttpServletRequest request, String oldExtendParam) {
		// 获得扩展信息的配置
		List extendParamHolder = getTaskExtendParam(taskType);
		// Unlike the other overloads, a missing configuration returns the old text unchanged
		// rather than null.
		if (extendParamHolder == null)
			return oldExtendParam;
		
		Map paramValueHolder = new HashMap();
		
		// 遍历所有可能的键值对并获得对应值
		for (int i = 0; i < extendParamHolder.size(); i++) {
			TaskExtendParamHolder taskExtendParam = (TaskExtendParamHolder)extendParamHolder.get(i);
			Object value = null;
			try {
				// A request parameter that is present but blank is dropped by the filter below, so
				// an old pair with that name survives.
				value = request.getParameter(taskExtendParam.getName());
				if (value == null)
					value = taskExtendParam.getDefaultValue();
			} catch (Exception e) {
				value = null;
			}
			
			// 当值不是null或空串时加入
			if (value != null && StringUtils.trimToNull(value.toString()) != null)
				paramValueHolder.put(taskExtendParam.getName(), value);
		}
		
		// 原扩展参数集中存在、而新参数集中没有的参数保留原键值对信息。
		Map oldExtendParamMap = parseExtendParam(oldExtendParam);
		// Old pairs fill only the names the request did not supply, and they are kept even when
		// not configured; for example, old "a=1&c=3" with a request giving only a=2 results in a=2
		// and c=3.
		if (oldExtendParamMap != null) {
			Iterator iter = oldExtendParamMap.keySet().iterator();
			
			while (iter.hasNext()) {
				String key = (String)iter.next();
				String value = (String)oldExtendParamMap.get(key);
				
				// 若paramValueHolder不包含此key，说明原参集中存在的项将保持，否则剔除原参中改项的键值对信息。
				if (paramValueHolder.containsKey(key))
					continue;
				
				paramValueHolder.put(key, value);				
			}
		}
		
		return buildExtendParamFromMap(paramValueHolder);		
	}
	
	/**
	 * 解析扩展文本获得参数Map。
	 * 
	 * @param extendParam - 扩展文本
	 * @return - 参数Map
	 */
	public static Map parseExtendParam(String extendParam) {
		// Blank or null text gives null rather than an empty map, and callers check for that.
		if (StringUtils.trimToNull(extendParam) != null) {
			Map extendParamHolder = new HashMap();
			
			// StringTokenizer skips empty segments, so "a=1&&b=2" yields two pairs.
			StringTokenizer st = new StringTokenizer(extendParam, "&");
			while (st.hasMoreTokens()) {
				String nextElement = st.nextToken();
				// Only the part between the first and second "=" is kept as the value: "a=b=c"
				// maps a to "b", and "a" or "a=" maps a to "".
				String[] array = StringUtils.splitPreserveAllTokens(nextElement, "=");
				// A repeated name keeps its last value.
				extendParamHolder.put(array[0], array.length > 1 ? array[1] : "");
			}
			
			return extendParamHolder;
		}
		
		return null;
	}
	
	/**
	 * 直接在扩展文本中获得数据，不需要经过map转换。
	 * 
	 * @param extendParam - 扩展文本
	 * @param paramName - 要获取的数据名
	 * @return - 值
	 */
	public static String getSingleExtendParamValue(String extendParam, String paramName) {
		Map paramHolder = parseExtendParam(extendParam);
		// Gives null when the text is blank or the name is absent; a name present without a value
		// gives "".
		return paramHolder == null ? null : (String)paramHolder.get(paramName);
	}
	
	/**
	 * 获取某个任务某个参数的配置信息。
	 * 
	 * @param paramName - 参数名
	 * @param taskType - 任务类型
	 * @return - 配置信息
	 */
	public static TaskExtendParamHolder getSingleExtendParamHolder(String paramName, String taskType) {
		List paramHolderLs = getTaskExtendParam(taskType);
		if (paramHolderLs != null) {
			for (int i = 0; i < paramHolderLs.size(); i++) {
				TaskExtendParamHolder extendParamHolder = (TaskExtendParamHolder)paramHolderLs.get(i);
				// paramName must not be null; the first configured entry with a matching name is
				// returned, and null when none matches or the task type has no configuration.
				if (paramName.equals(extendParamHolder.getName()))
					return extendParamHolder;
			}
			
			return null;
		}
		
		return null;
	}
	
	/**
	 * 通过一个键值和原PARAM参数生成新的PARAM参数。
	 * 
	 * @param oldParam  原来的PARAM参数
	 * @param name  新的建名称
	 * @param value  新的建值
	 * @return 新的PARAM参数
	 */
	public static String addSingleExtendParam(String oldParam, String name, String value) {
		// 解析旧扩展参数
		Map paramHolder = parseExtendParam(oldParam);
		if (paramHolder == null)
			paramHolder = new HashMap();
		
		// A null name or value leaves the pairs unchanged, though re-serialising may reorder them.
		if (value != null && name != null) {
			paramHolder.put(name, value);
		}

		return buildExtendParamFromMap(paramHolder);

	}
	

	/**
	 * 通过MAP组织扩展数据的字符串。
	 * 
	 * @param paramValueHolder - map类型的扩展数据
	 * @return - 扩展数据字符串
	 */

	private static String buildExtendParamFromMap(Map paramValueHolder) {
		// 组织成字符串
		Iterator iter = paramValueHolder.keySet().iterator();
		StringBuffer sb = new StringBuffer();
		
		while (iter.hasNext()) {
			String key = (String)iter.next();
			Object value = paramValueHolder.get(key);
			// Every pair gets a trailing "&", and a null value serialises as nothing, so a key a
			// with a null value becomes "a=".
			sb.append(key).append("=").append(value == null ? "" : value.toString()).append("&");
		}
		
		String finalStr = sb.toString();
		// Strips the single trailing "&"; with no entries nothing was appended, and the text is
		// returned as it is.
		if (StringUtils.trimToNull(finalStr) != null && finalStr.endsWith("&"))
			finalStr = finalStr.substring(0, finalStr.length() - 1);
		
		return finalStr;
	}
	
	/**
	 * 通过Spring加载Bean，用于获得任务扩展参数信息。
	 * 
	 * @param taskType - 任务类型
	 * @return - 扩展参数信息表
	 */
	public static List getTaskExtendParam(String taskType) {
		// The bean is looked up on every call, so each buildExtendParam overload and
		// getSingleExtendParamHolder asks TaskManager for the configuration afresh.
		TaskManager taskManager = (TaskManager)DefaultBeanFactory.getBean("cc.taskmanager");
		return taskManager.getTaskExtendParamConfig(taskType);
	}
}
