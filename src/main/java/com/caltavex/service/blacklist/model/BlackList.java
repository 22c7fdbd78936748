/*
 * Hibernate-mapped bean for one blacklist entry. BlackListManagerImpl builds and fills it, and
 * BlackListDAOImpl loads, saves, deletes and finds it by content and status.
 */
package com.caltavex.service.blacklist.model;

import java.io.Serializable;

/**
 * 黑名单，表CC_BLACKLIST。domainType为受限范围（ALL全局、OUT外呼、PROJECT项目、BUSINESS业务），
 * domain为该范围下的项目或业务编号；contentType为内容类型（如"1"号码），content为受限内容；
 * status为"0"申请中、"1"已生效。
 */
public class BlackList implements Serializable {

	/**
	 * Set by requestToRestrict. findValidByContent skips these entries, so a pending entry neither
	 * restricts content nor counts as a duplicate.
	 */
	public static final String STATUS_REQUEST = "0";

	/**
	 * Set by restrict. Only entries with this status are found by findValidByContent, and so seen
	 * by isRestrict, getDomainsByContent and the duplicate check.
	 */
	public static final String STATUS_VALID = "1";

	/**
	 * The manager assigns this key from IDGenerator before saving.
	 */
	private String blacklistId;
	private String domainType;
	/**
	 * The manager stores an empty string here instead of null.
	 */
	private String domain;
	private String contentType;
	private String content;
	private String reason;
	private String serviceId;
	private String status;
	private String userId;
	/**
	 * Held as text. When the caller passes null, the manager fills it with the current time as
	 * yyyy-MM-dd HH:mm:ss.
	 */
	private String createTime;

	public String getBlacklistId() { return blacklistId; }
	public void setBlacklistId(String blacklistId) { this.blacklistId = blacklistId; }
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
	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }
	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getCreateTime() { return createTime; }
	public void setCreateTime(String createTime) { this.createTime = createTime; }
}
