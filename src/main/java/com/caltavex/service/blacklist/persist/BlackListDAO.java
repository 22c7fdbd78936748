/*
 * DAO contract for blacklist entries, implemented over Hibernate by BlackListDAOImpl.
 * BlackListManagerImpl uses all four methods.
 */
package com.caltavex.service.blacklist.persist;

import com.caltavex.service.blacklist.model.BlackList;

import java.util.List;

/**
 * 黑名单DAO。
 */
public interface BlackListDAO {

	public BlackList get(String blacklistId);

	/**
	 * 保存新的黑名单。
	 */
	public void save(BlackList blackList);

	public void delete(BlackList blackList);

	/**
	 * 内容的已生效黑名单。
	 */
	public List findValidByContent(String content);
}
