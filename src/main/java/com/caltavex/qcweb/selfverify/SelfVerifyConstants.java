package com.caltavex.qcweb.selfverify;

/**
 * 自评静态类
 *
 */
public class SelfVerifyConstants {

	/**
	 * 自检试卷状态：未启动
	 */
	public static final String SELF_VERIFY_UNACTIVE	= "1";
	/**
	 * 自检试卷状态：待评审
	 */
	public static final String SELF_VERIFY_READY	= "2";
	/**
	 * 自检试卷状态：评审中
	 */
	public static final String SELF_VERIFY_ING		= "3";
	/**
	 * 自检试卷状态：已评审
	 */
	public static final String SELF_VERIFY_ED		= "4";
	/**
	 * 自检试卷状态：过期
	 */
	public static final String SELF_VERIFY_OUTTIME	= "5";
	
}
