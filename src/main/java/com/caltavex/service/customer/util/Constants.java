package com.caltavex.service.customer.util;

/**
 * <p>描述：常量
 */
public class Constants {
	/**
	 * <p>描述：常量--干系人分页条数
	 */
	public static final String STAKEHOLDER_PAGE_COUNT = "5";
	
	/**
	 * <p>描述：常量--干系人列表分页条数
	 */
	public static final String STAKEHOLDER_LIST_PAGE_COUNT = "20";
	
	/**
	 * <p>描述：常量--是否有效-CODE_TYPE
	 */
	public static final String CODE_TYPE_IS_VALID = "IS_VALID";
	
	/**
	 * <p>描述：常量--是否有效-TRUE
	 */
	public static final String CODE_TYPE_IS_VALID_TRUE = "1";
	
	/**
	 * <p>描述：常量--是否有效-FALSE
	 */
	public static final String CODE_TYPE_IS_VALID_FALSE = "0";
	
	/**
	 * <p>描述：常量--修改
	 */
	public static final String CODE_TYPE_OPERATOR_MODIFY = "modify";
	
	/**
	 * <p>描述：常量--详细
	 */
	public static final String CODE_TYPE_OPERATOR_INFO = "info";
	
	/**
	 * <p>描述：常量--渠道类型 -电话
	 */
	public static final String CHANNEL_TYPE_TEL = "1";
	
	/**
	 * <p>描述：常量--渠道类型 -传真
	 */
	public static final String CHANNEL_TYPE_FAX = "2";
	
	/**
	 * <p>描述：常量--渠道类型 - EMAIL 
	 */
	public static final String CHANNEL_TYPE_EMAIL = "3";
	
	/**
	 * <p>描述：常量--渠道类型 -短信
	 */
	public static final String CHANNEL_TYPE_SMS = "4";
	
	/**
	 * <p>描述：常量--渠道类型 - IVR 
	 */
	public static final String CHANNEL_TYPE_IVR = "5";
	
	/**
	 * <p>描述：常量--渠道类型 -书面
	 */
	public static final String CHANNEL_TYPE_POST = "6";
	
	/**
	 * <p>描述：常量--渠道类型 -其它
	 */
	public static final String CHANNEL_TYPE_OTHER = "0";
	
	/**
	 * <p>描述：常量--客戶信息是否重复验证--是
	 */
	public static final String CUSTOMER_SINGLE_YES = "1";
	
	/**
	 * <p>描述：常量--客戶信息是否重复验证--否
	 */
	public static final String CUSTOMER_SINGLE_NO = "0";
}
