/*
 * Adds, checks, lists and deletes blacklist entries through BlackListDAO. requestToRestrict and
 * restrict both go through add and differ only in status and serviceId. isRestrict and
 * getDomainsByContent read only valid entries, and delete removes entries before telling every
 * BlackListListener. nvl maps null to "", so null and empty domains compare equal everywhere.
 */
package com.caltavex.service.blacklist.service.impl;

import com.caltavex.service.blacklist.exception.BlackListException;
import com.caltavex.service.blacklist.model.BlackList;
import com.caltavex.service.blacklist.persist.BlackListDAO;
import com.caltavex.service.blacklist.service.BlackListListener;
import com.caltavex.service.blacklist.service.BlackListManager;
import com.caltavex.service.idgenerator.service.IDGenerator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 黑名单管理。内容为空时不能加入；同一范围已有的黑名单不再重复加入。
 */
public class BlackListManagerImpl implements BlackListManager {

	private BlackListDAO blackListDao;

	/**
	 * Empty by default, so delete works when no listeners are set. Each element must be a
	 * BlackListListener, or delete throws ClassCastException.
	 */
	private List listeners = new ArrayList();

	public String requestToRestrict(String domainType, String domain, String contentType, String content,
			String reason, String serviceId, String userId, String createTime) {
		return add(domainType, domain, contentType, content, reason, serviceId, userId, createTime,
				BlackList.STATUS_REQUEST);
	}

	public String restrict(String domainType, String domain, String contentType, String content, String reason,
			String userId, String createTime) {
		return add(domainType, domain, contentType, content, reason, null, userId, createTime, BlackList.STATUS_VALID);
	}

	private String add(String domainType, String domain, String contentType, String content, String reason,
			String serviceId, String userId, String createTime, String status) {
		if (content == null || content.trim().length() == 0) {
			throw new BlackListException("黑名单内容不能为空");
		}
		if (domainType == null || domainType.length() == 0) {
			domainType = "ALL";
		}
		// Only valid entries are checked, so a pending request never blocks a new one. Example:
		// with a valid PROJECT/P1 entry, adding PROJECT/P1 throws, while PROJECT/P2 is saved, and
		// so is a null type (stored as ALL) with a null domain.
		List same = blackListDao.findValidByContent(content.trim());
		for (int i = 0; i < same.size(); i++) {
			BlackList b = (BlackList) same.get(i);
			if (domainType.equals(b.getDomainType()) && nvl(domain).equals(nvl(b.getDomain()))) {
				throw new BlackListException("[" + content + "]已在黑名单中");
			}
		}
		BlackList b = new BlackList();
		b.setBlacklistId(IDGenerator.getNext("CC_BLACKLIST_PK"));
		b.setDomainType(domainType);
		b.setDomain(nvl(domain));
		b.setContentType(contentType);
		// Content is stored trimmed, so lookups must pass the trimmed text to match.
		b.setContent(content.trim());
		b.setReason(reason);
		b.setServiceId(serviceId);
		b.setUserId(userId);
		b.setCreateTime(createTime != null ? createTime
				: new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		b.setStatus(status);
		blackListDao.save(b);
		return b.getBlacklistId();
	}

	public boolean isRestrict(String domainType, String domain, String contentType, String content) {
		List list = blackListDao.findValidByContent(content);
		for (int i = 0; i < list.size(); i++) {
			BlackList b = (BlackList) list.get(i);
			// An entry is skipped only when both the caller's contentType and the entry's are set
			// and differ; an empty caller type matches every entry.
			if (contentType != null && contentType.length() > 0 && b.getContentType() != null
					&& !contentType.equals(b.getContentType())) {
				continue;
			}
			// An ALL entry restricts the content in every domain type.
			if ("ALL".equals(b.getDomainType())) {
				return true;
			}
			// Otherwise the types must match, and the entry's domain must be empty (covering the
			// whole type) or equal the caller's. For example, entry OUT/"" restricts ("OUT","X"),
			// while entry PROJECT/P1 does not restrict ("PROJECT","P2").
			if (b.getDomainType().equals(domainType)
					&& (nvl(b.getDomain()).length() == 0 || nvl(b.getDomain()).equals(nvl(domain)))) {
				return true;
			}
		}
		return false;
	}

	public List getDomainsByContent(String content) {
		List list = blackListDao.findValidByContent(content);
		List result = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			BlackList b = (BlackList) list.get(i);
			result.add(new Object[] { nvl(b.getDomain()), b.getDomainType(), b.getBlacklistId() });
		}
		return result;
	}

	public void delete(String[] blacklistIds) {
		// Ids with no entry are skipped, yet the listeners still get the whole array, including
		// those ids.
		for (int i = 0; i < blacklistIds.length; i++) {
			BlackList b = blackListDao.get(blacklistIds[i]);
			if (b != null) {
				blackListDao.delete(b);
			}
		}
		for (int i = 0; i < listeners.size(); i++) {
			((BlackListListener) listeners.get(i)).onDelete(blacklistIds);
		}
	}

	private static String nvl(String s) {
		return s == null ? "" : s;
	}

	public BlackListDAO getBlackListDao() {
		return blackListDao;
	}

	public void setBlackListDao(BlackListDAO blackListDao) {
		this.blackListDao = blackListDao;
	}

	public List getListeners() {
		return listeners;
	}

	public void setListeners(List listeners) {
		this.listeners = listeners;
	}
}
