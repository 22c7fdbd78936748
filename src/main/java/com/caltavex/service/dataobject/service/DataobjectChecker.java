/*
 * Lets each module that uses templates report whether a template can be changed or removed, and
 * which of its business domains use it.
 */
package com.caltavex.service.dataobject.service;

import java.util.List;

/**
 * 使用数据对象（信息模板）的模块检查模板能否修改、删除：1可以，0已被使用不可以，-1检查失败。
 */
public interface DataobjectChecker {

	/**
	 * 使用次数，检查失败时为-1。
	 */
	public int isUsed(String objectId);

	/**
	 * Uses the same int codes as delCheck.
	 */
	public int modifyCheck(String objectId);

	public int delCheck(String objectId);

	/**
	 * 使用该模板的业务域（DataobjectDomain）。
	 */
	public List getDataobjectDomains(String objectId);
}
