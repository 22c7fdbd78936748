/*
 * Assembles HQL strings by concatenation: a select over one entity aliased as holly plus the
 * entity name, an optional where clause joining the given conditions with and, and an optional
 * order by clause. For example, voName CCLogLogon, conditions {"agentId='7'"}, orderProperty
 * logonId and order desc give select hollyCCLogLogon from CCLogLogon as hollyCCLogLogon where
 * hollyCCLogLogon.agentId='7' order by hollyCCLogLogon.logonId desc.
 */
package com.caltavex.service.log.util;

import com.caltavex.framework.dao.IUtilDAO;

/**
 * 拼凑查询的sql语句
 * 
 * 
 */
public class HibernateQuery {

	private IUtilDAO utilDAO;

	public void setUtilDAO(IUtilDAO utilDAO) {
		this.utilDAO = utilDAO;
	}

	public IUtilDAO getUtilDAO() {
		return utilDAO;
	}

	public StringBuffer createSQL(String conditions[], String orderProperty,
			String order, String voName) {
		StringBuffer sqlSb = new StringBuffer("select holly").append(voName).append(
				" from ").append(voName).append(" as holly").append(voName);
		sqlSb = sqlSb.append(createConditionSQL(conditions, voName));
		sqlSb = sqlSb.append(createOrderSQL(orderProperty, order, voName));
		return sqlSb;
	}

	public StringBuffer createSQL(String conditions[], String[] orderM,
			String voName) {
		StringBuffer sqlSb = new StringBuffer("select holly").append(voName).append(
				" from ").append(voName).append(" as holly").append(voName);
		sqlSb = sqlSb.append(createConditionSQL(conditions, voName));
		sqlSb = sqlSb.append(createOrderSQLM(orderM, voName));
		return sqlSb;
	}

	private StringBuffer createOrderSQL(String orderProperty, String order,
			String voName) {
		StringBuffer sqlSb = new StringBuffer();
		// A null orderProperty yields an empty buffer and leaves the query unsorted; otherwise
		// order is appended as given after the property.
		if (orderProperty != null) {
			sqlSb = sqlSb.append(" order by holly").append(voName).append(".")
					.append(orderProperty).append(" ").append(order);
			return sqlSb;
		} else {
			return sqlSb;
		}
	}

	private StringBuffer createOrderSQLM(String order[], String voName) {
		StringBuffer sqlSb = new StringBuffer();
		if (order != null) {
			sqlSb = sqlSb.append(" order by ");
			int len = order.length;
			// Each property but the last gets the alias prefix and a trailing comma, and no
			// direction is added, so {a, b} gives order by  holly<vo>.a, holly<vo>.b.
			for (int i = 0; i < len - 1; i++) {
				sqlSb.append(" holly").append(voName).append(".").append(order[i])
						.append(",");
			}
			sqlSb.append(" holly").append(voName).append(".").append(order[len - 1]);
			return sqlSb;
		} else {
			return sqlSb;
		}
	}

	private Object createConditionSQL(String conditions[], String voName) {
		StringBuffer sqlSb = new StringBuffer();
		// Null conditions give no where clause, so the query returns every row of the entity; a
		// non-null array must hold at least one element, because the last one is read at index len
		// - 1.
		if (conditions != null) {
			sqlSb = sqlSb.append(" where");
			int len = conditions.length;
			for (int i = 0; i < len - 1; i++) {
				sqlSb.append(" holly").append(voName).append(".").append(conditions[i])
						.append(" and");
			}
			sqlSb.append(" holly").append(voName).append(".").append(conditions[len - 1]);
			return sqlSb;
		} else {
			return sqlSb;
		}
	}

	public StringBuffer qryOne(String field, String id, String voName) {
		// 单引号转义，防止拼接的查询语句被篡改
		String safeId = id == null ? null : id.replace("'", "''");
		// A quote inside id is doubled, so a'b becomes a''b inside the quoted literal; a null id
		// is appended as the text null between the quotes.
		StringBuffer sqlSb = new StringBuffer("select holly").append(voName).append(
				" from ").append(voName).append(" as holly").append(voName)
				.append(" where holly").append(voName).append(".").append(field)
				.append(" = '").append(safeId).append("'");
		return sqlSb;
	}

}
