/*
 * Shared constants: a default page size of 10 and the two dictionary keys that DialUtil reads for
 * hang-up options.
 */
package com.caltavex.ecallcenter.hollydm.dial.util;

public class DialConstants {

	/**
	 * 默认页大小为10
	 */
	public static final int DEFAULT_PAGE_SIZE = 10;

	/**
	 * 挂机状态dictionary
	 */
	public static final String HANGUP_STATUS = "WORKBENCH.HANGUP.STATUS";

	/**
	 * 挂机标志dictionary
	 */
	public static final String HANGUP_FLAG = "WORKBENCH.HANGUP.FLAG";
}
