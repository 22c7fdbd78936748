/*
 * Carries the pieces of one generated HQL query from QueryExecutant.getSQLObject to executeQuery
 * or executeStatQuery. For row queries, parseSql is set to fromSql + condSql + orderSql.
 * executeStatQuery ignores parseSql and joins select, statSelSql, fromSql, condSql, statGrpSql and
 * orderSql itself. Each fragment starts with its own space and keyword, so the pieces concatenate
 * directly.
 */
package com.caltavex.service.queryview.model;

import java.io.Serializable;
import java.util.List;

/**
 * 由查询条件生成的查询（HQL）：fromSql为" from 实体 t"，condSql为" where ..."，orderSql为" order by ..."；统计查询另有statSelSql、statGrpSql和统计项stats；parseSql为完整的查询语句。
 */
public class SQLObject implements Serializable {

	private String fromSql;
	private String condSql;
	private String orderSql;
	private String statSelSql;
	private String statGrpSql;
	/**
	 * The QueryviewStat list in select order. executeStatQuery pairs each row's values with it by
	 * position.
	 */
	private List stats;
	private String objectType;
	private String voClass;
	/**
	 * Read first by executeQuery, which concatenates the fragments itself only when this is null.
	 */
	private String parseSql;

	public String getFromSql() { return fromSql; }
	public void setFromSql(String fromSql) { this.fromSql = fromSql; }
	public String getCondSql() { return condSql; }
	public void setCondSql(String condSql) { this.condSql = condSql; }
	public String getOrderSql() { return orderSql; }
	public void setOrderSql(String orderSql) { this.orderSql = orderSql; }
	public String getStatSelSql() { return statSelSql; }
	public void setStatSelSql(String statSelSql) { this.statSelSql = statSelSql; }
	public String getStatGrpSql() { return statGrpSql; }
	public void setStatGrpSql(String statGrpSql) { this.statGrpSql = statGrpSql; }
	public List getStats() { return stats; }
	public void setStats(List stats) { this.stats = stats; }
	public String getObjectType() { return objectType; }
	public void setObjectType(String objectType) { this.objectType = objectType; }
	public String getVoClass() { return voClass; }
	public void setVoClass(String voClass) { this.voClass = voClass; }
	public String getParseSql() { return parseSql; }
	public void setParseSql(String parseSql) { this.parseSql = parseSql; }
}
