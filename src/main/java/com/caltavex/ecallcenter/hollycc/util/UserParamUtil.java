/*
 * Keeps a per-thread user parameter map in a ThreadLocal through the set and get accessors. Single
 * values come from the session's UserParamCache map instead of that map, and are null when no
 * cache is present.
 */
package com.caltavex.ecallcenter.hollycc.util;

import com.caltavex.service.system.security.util.LoginUtil;

import java.util.Map;

/**
 * <p>Description: 用户参数工具类</p>
 *
 */
public abstract class UserParamUtil {
	private static final ThreadLocal userParamT =  new ThreadLocal();

	public static void setUserParam(Map userParam){
		userParamT.set(userParam);
	}

	public static Map getUserParam(){
		return (Map)userParamT.get();
	}

	/**
	 * 获取当前用户的单个参数值
	 */
	public static String getSingleUserParam(String ParamId) {
		Map ParamMap = (Map) LoginUtil.getSession().getAttribute("UserParamCache");
		return ParamMap == null?null:(String)ParamMap.get(ParamId);
	}
}
