/*
 * Static entry points that look up the blacklist manager bean by name on every call. They offer
 * restriction checks at global or project scope, a pass-through restriction request, and
 * dictionary-backed option lists for blacklist pages.
 */
package com.caltavex.service.blacklist.util;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.blacklist.service.BlackListManager;
import com.caltavex.service.dictionary.DictionaryException;
import com.caltavex.service.dictionary.DictionaryUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单工具：受限检查、加入申请及页面下拉项（字典项列表）。
 */
public class BlackListUtil {

	private static BlackListManager getManager() {
		return (BlackListManager) DefaultBeanFactory.getBean("blacklist.blackListManager");
	}

	/**
	 * 号码是否在全局黑名单中。
	 */
	public static boolean isRestrict(String content) {
		// The global check passes the domain and content type slots as empty strings, so only
		// content varies.
		return getManager().isRestrict("ALL", "", "", content);
	}

	/**
	 * 渠道内容在项目下（或全局）是否受限。
	 */
	public static boolean isRestrict(String contentType, String content, String projectId) {
		// Project scope passes projectId as the domain. The argument order differs from this
		// method's own, with content type placed ahead of content.
		return getManager().isRestrict("PROJECT", projectId, contentType, content);
	}

	public static String requestToRestrict(String domainType, String domain, String contentType, String content,
			String reason, String serviceId, String userId, String createTime) {
		// Only userId and createTime are normalized, with an empty string becoming null. Every
		// other argument, including an empty string, reaches the manager as given.
		return getManager().requestToRestrict(domainType, domain, contentType, content, reason, serviceId,
				empty(userId), empty(createTime));
	}

	public static List prepareBusinessListForBlack() {
		return items("DM.OPERATION_TYPE");
	}

	public static List prepareContentTypeListForBlack() {
		return items("DM.CHANNEL_TYPE");
	}

	public static List prepareDomainTypeListForBlack() {
		return items("BLACKLIST.BLACK.DOMAIN_TYPE");
	}

	public static List prepareStatusListForBlack() {
		return items("BLACKLIST.STATUS");
	}

	/**
	 * A DictionaryException yields a new empty list, so a page shows an empty drop-down instead of
	 * failing. Unchecked exceptions still propagate.
	 */
	private static List items(String codeType) {
		try {
			return DictionaryUtil.getDicItems(codeType);
		} catch (DictionaryException e) {
			return new ArrayList();
		}
	}

	/**
	 * Maps both null and "" to null. Whitespace-only strings are kept.
	 */
	private static String empty(String s) {
		return s == null || s.length() == 0 ? null : s;
	}
}
