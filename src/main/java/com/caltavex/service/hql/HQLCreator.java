/*
 * Assembles an HQL string from select items, from items and one Condition, and exposes the
 * condition's parameters. Callers set the parts, then call createHQL or showHQL; getHQL returns
 * null until one of them has run.
 */
package com.caltavex.service.hql;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 由 select、from 和条件拼出 HQL 及其参数表。
 */
public class HQLCreator {

	private static final Log log = LogFactory.getLog(HQLCreator.class);

	private String select = "";

	private String from = "";

	private Condition condition;

	private String hql;

	public static HQLCreator getInstance() {
		return new HQLCreator();
	}

	public void createSelectSentence(String[] items) {
		select = "select " + join(items);
	}

	public void createFromSentence(String[] items) {
		from = "from " + join(items);
	}

	public void combineConditions(Condition condition) {
		this.condition = condition;
	}

	public void createHQL() {
		// With no select set, the leading space is removed by trim, giving a statement that starts
		// with from.
		StringBuffer sb = new StringBuffer(select).append(" ").append(from);
		if (condition != null && condition.getCond() != null) {
			sb.append(" where ").append(condition.getCond());
		}
		hql = sb.toString().trim();
	}

	/** 生成并记录 HQL */
	public void showHQL() {
		createHQL();
		log.debug(hql);
	}

	/** 计数语句：select count(*) 加原语句的 from 部分 */
	public String createHqlWithCounter(String hql) {
		// Keeps everything from the first "from " found case-insensitively, e.g. "select u from
		// User u where u.id = :p" becomes "select count(*) from User u where u.id = :p".
		int i = hql.toLowerCase().indexOf("from ");
		return "select count(*) " + hql.substring(i);
	}

	public String getHQL() {
		return hql;
	}

	public HashMap getParaMap() {
		// Returns a fresh empty map when no condition is set, so the result is never null.
		return condition == null ? new HashMap() : condition.getParaMap();
	}

	private static String join(String[] items) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < items.length; i++) {
			sb.append(i > 0 ? ", " : "").append(items[i]);
		}
		return sb.toString();
	}
}
