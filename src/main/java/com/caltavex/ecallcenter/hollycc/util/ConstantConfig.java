package com.caltavex.ecallcenter.hollycc.util;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.util.ConstantsConfigureBean;

/**
 * 
 * <p>Title: 读取自定义配置文件属性值</p>
 * 
 */
public class ConstantConfig {

	private static String _contextPath;// 应用程序路径
	/**
	 * 获取配置文件属性值
	 * @param name 文件属性key
	 * @return 文件属性value
	 */
	public static String getProperty(String name){
		ConstantsConfigureBean configureBean = (ConstantsConfigureBean)DefaultBeanFactory.getBean("constants");
		return configureBean.getValue(name);
	}
	/**
	 * 设置contextpath
	 * @param contextPath contextpath
	 */
	public static void setContextPath(String contextPath){
		_contextPath = contextPath;
	}
	
	/**
	 * 返回contextpath
	 * @return contextpath
	 */
	public static String getContextPath(){
		if(_contextPath == null){
			_contextPath = "/caltavex";
		}
		return _contextPath;
	}
	
	/**
	 * 返回客服后台访问路径
	 * @return 客服后台访问路径
	 */
	public static String getHollyccPath(){
		return getContextPath() +"/hollycc";
	}
	
	/**
	 * 返回外呼访问路径
	 * @return 外呼访问路径
	 */
	public static String getHollydialerPath(){
		return getContextPath() +"/hollydialer";
	}
	
	/**
	 * 返回知识访问路径
	 * @return 知识访问路径
	 */
	public static String getHollykmPath(){
		return getContextPath() +"/hollykm";
	}
}
