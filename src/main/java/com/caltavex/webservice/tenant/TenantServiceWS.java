/*
 * Exposes the five tenant operations as plain methods. Each one forwards its XML unchanged to the
 * TenantService bean named tenantManager and returns that bean's String.
 */
package com.caltavex.webservice.tenant;

import com.caltavex.framework.DefaultBeanFactory;

public class TenantServiceWS {
	
	public String accountForTenant(String xml){
		return this.getTenantServiceManager().accountForTenant(xml);
	}
	
	public String updateTenant(String xml){
		return this.getTenantServiceManager().updateTenant(xml);
	}
	
	public String updateSkillGroup(String xml){
		return this.getTenantServiceManager().updateSkillGroup(xml);
	}
	
	public String updateSkillGroupUsers(String xml){
		return this.getTenantServiceManager().updateSkillGroupUsers(xml);
	}
	
	public String updateUser(String xml){
		return this.getTenantServiceManager().updateUser(xml);
	}
	
	/**
	 * The bean is fetched from DefaultBeanFactory on every call rather than kept in a field.
	 */
	private TenantService getTenantServiceManager(){
		return (TenantService) DefaultBeanFactory.getBean("tenantManager");
	}

}
