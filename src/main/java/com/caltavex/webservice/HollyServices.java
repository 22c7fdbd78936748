package com.caltavex.webservice;

/**
 * Both checks answer with a string flag, "Y" or "N", not a boolean.
 */
public interface HollyServices {
	/**
	 * 判断是否是黑名单用户
	 * @param phone String 根据电话号码来判断
	 */
    public String checkBlack(String phone);
    
	/**
	 * 判断当前是否是所谓的工作时间
	 * @param modelid String 模式id
	 */
    public String checkWorkTime(String modelid);
    
}
