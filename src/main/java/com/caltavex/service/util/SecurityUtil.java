/*
 * Extends the inherited permission helpers with function codes for customer contact update and
 * delete checks, reached through this class's name.
 */
package com.caltavex.service.util;

/**
 * 权限工具：ecallcenter.hollycc.util.SecurityUtil 加上客户联系人的功能号。
 */
public abstract class SecurityUtil extends com.caltavex.ecallcenter.hollycc.util.SecurityUtil {

	public static String FUNC_STAKEHOLDER_UPDATE = "service.customer.stakeholder.update";//联系人修改

	public static String FUNC_STAKEHOLDER_DELETE = "service.customer.stakeholder.delete";//联系人删除
}
