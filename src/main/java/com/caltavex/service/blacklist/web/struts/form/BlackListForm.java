/*
 * Struts form bean that carries a blacklist request from the page; Struts fills it through the
 * setters. Its six fields have the same names and order as the leading parameters of
 * BlackListUtil.requestToRestrict.
 */
package com.caltavex.service.blacklist.web.struts.form;

import org.apache.struts.action.ActionForm;

/**
 * 黑名单申请表单。
 */
public class BlackListForm extends ActionForm {

	private String domainType;
	private String domain;
	private String contentType;
	private String content;
	private String reason;
	private String serviceId;

	public String getDomainType() { return domainType; }
	public void setDomainType(String domainType) { this.domainType = domainType; }
	public String getDomain() { return domain; }
	public void setDomain(String domain) { this.domain = domain; }
	public String getContentType() { return contentType; }
	public void setContentType(String contentType) { this.contentType = contentType; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getReason() { return reason; }
	public void setReason(String reason) { this.reason = reason; }
	public String getServiceId() { return serviceId; }
	public void setServiceId(String serviceId) { this.serviceId = serviceId; }
}
