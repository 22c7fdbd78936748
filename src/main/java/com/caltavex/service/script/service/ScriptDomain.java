package com.caltavex.service.script.service;

/**
 * 脚本领域属性<br>
 * <br>
 * 注意：取JSImplPath方法 == "";将直接使用系统默认的实现。
 * 
 */
public interface ScriptDomain {
	/**
	 * Value of getDomainType for project domains.
	 */
	public final static String DOMAIN_TYPE_PROJECT = "project";
	/**
	 * Value of getDomainType for dial job domains.
	 */
	public final static String DOMAIN_TYPE_DIALJOB = "dialJob";
	
	/**
	 * 领域类型
	 * @return
	 */
	public String getDomainType();
	
	/**
	 * 领域ID
	 * @return
	 */
	public String getDomainId();
	
	/**
	 * 领域名称
	 * @return
	 */
	public String getDomainName();
	
	/**
	 * 领域自定义JavaScript实现类
	 * @return
	 */
	public String getJSImplPath();
}
