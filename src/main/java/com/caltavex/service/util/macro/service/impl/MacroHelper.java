/*
 * Resolves a macro code by exact, case-sensitive match; unknown codes and null come back
 * unchanged, e.g. current_date stays as typed.
 */
package com.caltavex.service.util.macro.service.impl;

import com.caltavex.service.system.security.util.LoginUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 宏：数据项缺省值中的宏代码在显示时换成当前值。CURRENT_USER当前用户编号，CURRENT_DATE当前日期，
 * CURRENT_TIME当前时间；其他代码原样返回。
 */
public class MacroHelper {

	public String getMacroValue(String macroCode) {
		if ("CURRENT_USER".equals(macroCode)) {
			return LoginUtil.getUserId();
		}
		if ("CURRENT_DATE".equals(macroCode)) {
			// A new formatter per call, in the default time zone, gives date only or date and
			// time.
			return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		}
		if ("CURRENT_TIME".equals(macroCode)) {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		}
		return macroCode;
	}
}
