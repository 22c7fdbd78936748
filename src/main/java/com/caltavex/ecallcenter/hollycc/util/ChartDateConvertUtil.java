package com.caltavex.ecallcenter.hollycc.util;

/**
 * 根据<key:value>对来获得key或者value
 */
public class ChartDateConvertUtil {
	
	/**
	 * 参数为<XX:xx>的格式，返回冒号前的部分
	 * 如果是 9:400 这里要返回的就是9
	 * @param map <key:value>字符串
	 * @return key
	 */
	public static String getKey(String map){
		int position = map.indexOf(":");
		String key = map.substring(0,position);
		return key;
	}
	
	/**
	 * 参数为<XX:xx>的格式，返回冒号后的部分
	 * 如果是 INCALL:600 这里要返回的是600
	 * @param map <key:value>字符串
	 * @return value
	 */
	public static String getValue(String map){
		int position = map.indexOf(":");
		return map.substring(position+1);
	}
}
