/*
 * Turns a map of parameters into a CallParameter, passes it to the call manager's callOutAnswer,
 * and returns the resulting CallContext as a JavaScript object string. Keys that match
 * CallParameter properties fill its fields through BeanUtils.populate. Every other key except base
 * properties and "method" is added as an extend property, so the manager also sees values the
 * caller adds.
 */
package com.caltavex.ecallcenter.hollycc.channel.call.util;

import com.caltavex.ecallcenter.hollycc.channel.base.model.CallContext;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallParameter;
import com.caltavex.ecallcenter.hollycc.channel.base.util.CallContextConverter;
import com.caltavex.ecallcenter.hollycc.channel.call.service.CallManager;
import com.caltavex.framework.DefaultBeanFactory;

import java.util.Iterator;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 非弹屏接入方式下的呼出应答代理
 * 
 */
public class NoPopupCallOutUtil {
	/**
	 * 向接入系统进行接入
	 * @param parameter 接入系统传来的接入参数
	 * @return String 转化为Js对象的字符串
	 */
	public String callOutAnswer(Map parameter){
		try {
			CallParameter callOutParameter = new CallParameter();
			BeanUtils.populate(callOutParameter, parameter);
			if (parameter != null) {
				Iterator iter = parameter.keySet().iterator();
				while (iter.hasNext()) {
					String paramName = (String) iter.next();
					//基础属性及method参数不需要存入ExtendProperty
					if (CallParameter.isBaseProperty(paramName)
							|| "method".equals(paramName)) {
						// Base properties were already set by populate, and "method" is not call
						// data, so neither is copied again.
						continue;
					}
					callOutParameter.addExtendProperty(paramName, parameter
							.get(paramName));
				}
			}
			//进行接入
			CallManager callManager = (CallManager) DefaultBeanFactory.getBean("cc.callmanager");
			CallContext callContext = callManager.callOutAnswer(callOutParameter);
			return CallContextConverter.convertToJavascriptObject(callContext);
		} catch (Exception e){
			// Any failure, checked or not, is rethrown wrapped in a RuntimeException, so callers
			// need no throws clause.
			throw new RuntimeException(e);
		}
	}
}
