/*
 * Hibernate DAO for blacklist entries. get, save and delete pass the entry straight to the base
 * DAO and HibernateTemplate.
 */
package com.caltavex.service.blacklist.persist.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.service.blacklist.model.BlackList;
import com.caltavex.service.blacklist.persist.BlackListDAO;

import java.util.List;

/**
 * 黑名单DAO，表CC_BLACKLIST。
 */
public class BlackListDAOImpl extends HibernateBaseDAOImpl implements BlackListDAO {

	public BlackList get(String blacklistId) {
		return (BlackList) get(BlackList.class, blacklistId);
	}

	public void save(BlackList blackList) {
		getHibernateTemplate().save(blackList);
	}

	public void delete(BlackList blackList) {
		getHibernateTemplate().delete(blackList);
	}

	/**
	 * HQL with positional parameters. The content must match exactly, with no trimming, and only
	 * entries with status "1" are returned.
	 */
	public List findValidByContent(String content) {
		return getHibernateTemplate().find("from BlackList b where b.content=? and b.status=?",
				new Object[] { content, BlackList.STATUS_VALID });
	}
}
