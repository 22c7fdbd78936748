package com.caltavex.service.customer.util;

/**
 * <p>描述：-客户管理使用的静态常量
 */
public abstract class CustomerConstant {
	/*-------------------------DATAOBJECT 附加信息 相关-------------------------*/
	/**
	 * <p>描述：常量--dataobject客戶基本信息ID
	 */
	public static String DIC_CUSTOMER = "Customer";
	
	/**
	 * <p>描述：常量--dataobject客戶基本信息--客户类型
	 */
	public static String DIC_CUSTOMER_TYPE = "CustomerType";
	
	/**
	 * <p>描述：常量--dataobject客戶基本信息--联系人类型
	 */
	public static String DIC_CONTACT_TYPE = "ContactType";
	
	/**
	 * <p>描述：常量--dataobject客戶关系管理--客户关系ID
	 */
	public static String DIC_CUSTOMER_RELATION = "CUSTOMER_RELATION";
	
	/**
	 * <p>描述：常量--dataobject客戶联系信息--联系渠道
	 */
	public static String DIC_CHANNELTYPE = "CHANNEL_TYPE";
	/*-------------------------DATAOBJECT 附加信息 相关-------------------------*/
	
	/**
	 * <p>描述：常量--客户服务-呼叫业务流程保存工单--权限
	 */
	public static String VIEWFUNC_CUSTOMER = "service.customer";
	/**
	 * <p>描述：常量--客户导出列表-导出大小
	 */
	public static String EXPORT_SIZE = "1000";
}
