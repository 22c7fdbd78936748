/*
 * Declares five tenant operations that each take an XML string and return a String.
 */
package com.caltavex.webservice.tenant;

/**
 * 租户服务接口类
 */
public interface TenantService {
	
	public String accountForTenant(String xml);
	
	public String updateTenant(String xml);
	
	public String updateSkillGroup(String xml);
	
	public String updateSkillGroupUsers(String xml);
	
	public String updateUser(String xml);

}
