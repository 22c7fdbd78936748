/*
 * Shared keys for the hangup status and hangup flag dictionaries read by WorkbenchUtil, plus a
 * default page size of 10.
 */
package com.caltavex.ecallcenter.hollydm.workbench.util;

public class WorkbenchConstants {

	/** 挂机状态数据字典 **/
	public static final String HANGUP_STATUS="WORKBENCH.HANGUP.STATUS";
	
	/** 挂机标志数据字典 **/
	public static final String HANGUP_FLAG="WORKBENCH.HANGUP.FLAG";
	
	/** 默认分页数 **/
	public static final int DEFAULT_PAGE_SIZE=10;
	
}
