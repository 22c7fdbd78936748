/*
 * Builds HQL where-clause fragments with named parameters and merges fragments with and, carrying
 * their parameter maps along.
 */
package com.caltavex.service.hql;

import java.util.HashMap;

/**
 * HQL 查询条件：一个条件串及其命名参数，可用 and 连接。
 */
public class Condition {

	/**
	 * Shared by all instances, so generated parameter names never clash when maps from different
	 * conditions are merged.
	 */
	private static int paramCount = 0;

	private String cond;

	private HashMap paraMap = new HashMap();

	/** 直接给出条件，如 "u.workitemid = i.id" */
	public void setCond(String cond) {
		this.cond = cond;
	}

	/** 字段 操作符 参数，如 i.status = :p1，值放入参数表 */
	public void setCond(String field, Object value, String oper) {
		// e.g. setCond("i.status", "1", "=") yields something like "i.status = :hqlp7", with hqlp7
		// mapped to "1".
		String name = nextParamName();
		this.cond = field + " " + oper + " :" + name;
		paraMap.put(name, value);
	}

	/** 与另一条件以 and 连接，返回新条件 */
	public Condition addLinkOperAnd(Condition other) {
		Condition c = new Condition();
		// Each side is parenthesized so an or inside either keeps its grouping.
		c.cond = "(" + cond + ") and (" + other.cond + ")";
		c.paraMap.putAll(paraMap);
		c.paraMap.putAll(other.paraMap);
		return c;
	}

	public String getCond() {
		return cond;
	}

	public HashMap getParaMap() {
		return paraMap;
	}

	private static synchronized String nextParamName() {
		return "hqlp" + (++paramCount);
	}
}
