/*
 * Passes a system parameter identifier to SysParam.getSysParaValue and returns its value.
 */
package com.caltavex.ecallcenter.hollycc.util;

import com.caltavex.service.config.sysparam.service.SysParam;

/**
 * <p>Description: 系统参数工具类</p>
 *
 */
public abstract class SysParamUtil {

	/**
	 * 获取系统参数
	 */
	public static String getSysParam(String SysParaID){
		return SysParam.getSysParaValue(SysParaID);
	}

}
