package com.caltavex.service.blacklist.service;

import java.util.List;

/**
 * 黑名单管理。
 */
public interface BlackListManager {

	/**
	 * 申请把内容加入黑名单（待审核）。
	 */
	public String requestToRestrict(String domainType, String domain, String contentType, String content,
			String reason, String serviceId, String userId, String createTime);

	/**
	 * 直接把内容加入黑名单（立即生效）。
	 */
	public String restrict(String domainType, String domain, String contentType, String content,
			String reason, String userId, String createTime);

	/**
	 * 内容在该范围（或全局）是否受限。
	 */
	public boolean isRestrict(String domainType, String domain, String contentType, String content);

	/**
	 * 内容所在的已生效黑名单，每项为Object[]{域值, 域类型, 黑名单编号}。
	 */
	public List getDomainsByContent(String content);

	/**
	 * 删除黑名单并通知各BlackListListener。
	 */
	public void delete(String[] blacklistIds);
}
