/*
 * Builds HQL for a data object from its fixed conditions plus user-supplied conditions, sort
 * entries and statistics, returns it as an SQLObject, and runs it through the inherited Hibernate
 * helpers. The four-argument getSQLObject does the building, and isValidQuery and the saved-view
 * executeQuery both route through it. User condition, sort and statistic items must be keys of the
 * data object's item map. Operators must be in OPERS, and values are emitted either as parsed
 * BigDecimal numbers or as quoted strings with doubled single quotes. The conversion methods turn
 * returned rows into Maps.
 */
package com.caltavex.service.queryview.service;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.dataobject.model.Dataobject;
import com.caltavex.service.dataobject.model.DataobjectCond;
import com.caltavex.service.dataobject.model.DataobjectItem;
import com.caltavex.service.dataobject.model.DataobjectType;
import com.caltavex.service.dataobject.service.DataobjectManager;
import com.caltavex.service.dataobject.util.Constants;
import com.caltavex.service.queryview.exception.QueryviewException;
import com.caltavex.service.queryview.model.QueryviewCond;
import com.caltavex.service.queryview.model.QueryviewOrder;
import com.caltavex.service.queryview.model.QueryviewStat;
import com.caltavex.service.queryview.model.SQLObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 查询执行：按数据对象（信息模板）把条件、排序、统计项拼成HQL并执行。实体取数据对象类型
 * （CC_DATAOBJECT_TYPE.VO_CLASS），别名t；数据项须是该数据对象的字段，操作符须是已知的，
 * 值按数据项类型写成数值或字符串常量（单引号加倍）。数据对象的范围条件总是加入。
 */
public class QueryExecutant extends HibernateBaseDAOImpl {

	/**
	 * Operators are matched after trim and lower-casing. Multi-word operators need single spaces,
	 * so "not  like" with two spaces is rejected.
	 */
	private static final List OPERS = Arrays.asList(new String[] { "=", "!=", "<>", ">", "<", ">=", "<=",
			"like", "not like", "is null", "is not null" });

	private static final List FUNCS = Arrays.asList(new String[] { "group", "count", "sum", "avg", "max", "min" });

	/**
	 * Looked up by bean name on each call rather than injected.
	 */
	private DataobjectManager getDataobjectManager() {
		return (DataobjectManager) DefaultBeanFactory.getBean("dataobjectManager");
	}

	public SQLObject getSQLObject(List condList, List orderList, String dataObject) {
		return getSQLObject(condList, orderList, null, dataObject);
	}

	/**
	 * Resolves the data object and its type, loads the item map, and builds the where clause from
	 * the fixed conditions first and the user conditions second. It then builds the order by. When
	 * statistics are given, it builds the select and group by and replaces the order by with one
	 * derived from the statistics.
	 */
	public SQLObject getSQLObject(List condList, List orderList, List statList, String dataObject) {
		Dataobject object = getDataobjectManager().getDataobject(dataObject);
		if (object == null) {
			throw new QueryviewException("信息模板不存在：" + dataObject);
		}
		DataobjectType type = (DataobjectType) get(DataobjectType.class, object.getObjectType());
		if (type == null || type.getVoClass() == null) {
			throw new QueryviewException("信息模板类型未配置查询对象：" + object.getObjectType());
		}
		// The keys of this map are the only item names that field() accepts.
		Map items = getDataobjectManager().queryItemMapByDataobject(dataObject, null);
		StringBuffer cond = new StringBuffer();
		// Fixed conditions come first, in condOrder, and are always joined with and. Passing true
		// lets their item names skip the item-map check as long as they consist of word
		// characters.
		List fixed = getHibernateTemplate().find("from DataobjectCond c where c.dataObject=? order by c.condOrder",
				dataObject);
		for (int i = 0; i < fixed.size(); i++) {
			DataobjectCond c = (DataobjectCond) fixed.get(i);
			cond.append(cond.length() > 0 ? " and " : "").append(term(items, c.getDataObjectItem(), c.getCondOper(),
					c.getCondValue(), true));
		}
		if (condList != null && condList.size() > 0) {
			StringBuffer user = new StringBuffer();
			// depth is the running count of ( minus ). Falling below zero means a ) came before
			// its (, and a nonzero total after the loop means unbalanced brackets. For example,
			// prefix "((" with suffix ")" leaves depth 1, and a later suffix ")" brings it back to
			// 0.
			int depth = 0;
			for (int i = 0; i < condList.size(); i++) {
				QueryviewCond c = (QueryviewCond) condList.get(i);
				if (user.length() > 0) {
					// The first condition's link is never written, because nothing precedes it.
					String link = c.getCondLink() == null || c.getCondLink().trim().length() == 0 ? "and"
							: c.getCondLink().trim().toLowerCase();
					if (!"and".equals(link) && !"or".equals(link)) {
						throw new QueryviewException("无效的条件连接：" + link);
					}
					user.append(' ').append(link).append(' ');
				}
				// parens keeps only the bracket characters, so any other text in the prefix or
				// suffix is dropped.
				user.append(parens(c.getCondPrefix(), '(')).append(term(items, c.getDataObjectItem(), c.getCondOper(),
						c.getCondValue(), false)).append(parens(c.getCondSuffix(), ')'));
				depth += parens(c.getCondPrefix(), '(').length() - parens(c.getCondSuffix(), ')').length();
				if (depth < 0) {
					throw new QueryviewException("条件括号不匹配");
				}
			}
			if (depth != 0) {
				throw new QueryviewException("条件括号不匹配");
			}
			// User conditions are wrapped in one pair of parentheses so that an or among them
			// cannot escape past the fixed conditions. For example, fixed A with user B or C
			// yields "A and (B or C)".
			cond.append(cond.length() > 0 ? " and (" : "(").append(user).append(")");
		}
		SQLObject sql = new SQLObject();
		sql.setObjectType(object.getObjectType());
		sql.setVoClass(type.getVoClass());
		sql.setFromSql(" from " + type.getVoClass() + " t");
		sql.setCondSql(cond.length() > 0 ? " where " + cond : "");
		StringBuffer order = new StringBuffer();
		// For example, entries (name, desc) and (age, null) yield " order by t.name desc, t.age
		// asc".
		for (int i = 0; orderList != null && i < orderList.size(); i++) {
			QueryviewOrder o = (QueryviewOrder) orderList.get(i);
			order.append(order.length() > 0 ? ", " : " order by ").append(field(items, o.getDataobjItem()))
					.append("desc".equalsIgnoreCase(o.getSortMode()) ? " desc" : " asc");
		}
		if (statList != null && statList.size() > 0) {
			StringBuffer sel = new StringBuffer();
			StringBuffer grp = new StringBuffer();
			// The row sort built above is discarded, and a statistic query sorts only by the stat
			// columns whose sortMode is asc or desc.
			order = new StringBuffer();
			for (int i = 0; i < statList.size(); i++) {
				QueryviewStat s = (QueryviewStat) statList.get(i);
				String func = s.getStatFunc() == null ? "" : s.getStatFunc().toLowerCase();
				if (!FUNCS.contains(func)) {
					throw new QueryviewException("无效的统计方式：" + s.getStatFunc());
				}
				String f = field(items, s.getDataObjectItem());
				// For example, count on id gives count(t.id), and group on dept gives t.dept plus
				// " group by t.dept".
				String col = "group".equals(func) ? f : func + "(" + f + ")";
				// Columns are separated by a comma with no space. The first gets a leading space
				// so that it follows "select" directly.
				sel.append(i > 0 ? "," : " ").append(col);
				if ("group".equals(func)) {
					grp.append(grp.length() > 0 ? "," : " group by ").append(f);
				}
				if ("asc".equalsIgnoreCase(s.getSortMode()) || "desc".equalsIgnoreCase(s.getSortMode())) {
					order.append(order.length() > 0 ? ", " : " order by ").append(col).append(' ')
							.append(s.getSortMode().toLowerCase());
				}
			}
			sql.setStatSelSql(sel.toString());
			sql.setStatGrpSql(grp.toString());
			sql.setStats(statList);
		}
		sql.setOrderSql(order.toString());
		// parseSql never contains the stat select or group by, so it serves only row queries.
		sql.setParseSql(sql.getFromSql() + sql.getCondSql() + sql.getOrderSql());
		return sql;
	}

	/**
	 * 由页面给出的查询语句片段构造；fromStr为空时返回null。
	 */
	public SQLObject getSQLObject(String fromStr, String condStr, String orderStr, String objectType, String voClass) {
		// null, blank or the literal text "null" for fromStr yields null. For condStr and
		// orderStr, only null or "null" becomes an empty string, and blank text is kept as is.
		if (fromStr == null || fromStr.trim().length() == 0 || "null".equals(fromStr)) {
			return null;
		}
		SQLObject sql = new SQLObject();
		sql.setFromSql(fromStr);
		sql.setCondSql(condStr == null || "null".equals(condStr) ? "" : condStr);
		sql.setOrderSql(orderStr == null || "null".equals(orderStr) ? "" : orderStr);
		sql.setObjectType(objectType);
		sql.setVoClass(voClass);
		sql.setParseSql(sql.getFromSql() + sql.getCondSql() + sql.getOrderSql());
		return sql;
	}

	/**
	 * 条件、排序、统计项都是该数据对象的字段且操作符有效时返回true。
	 */
	public boolean isValidQuery(List condList, List orderList, List statList, String dataObject) {
		// Only QueryviewException counts as invalid. Any other runtime failure during the build
		// propagates to the caller.
		try {
			getSQLObject(condList, orderList, statList, dataObject);
			return true;
		} catch (QueryviewException e) {
			return false;
		}
	}

	public VOResult executeQuery(SQLObject sqlObject, int beginPage, int pageSize) {
		// parseSql wins when present. Otherwise, nvl makes a null condition or order fragment
		// contribute nothing.
		String hql = sqlObject.getParseSql() != null ? sqlObject.getParseSql()
				: sqlObject.getFromSql() + nvl(sqlObject.getCondSql()) + nvl(sqlObject.getOrderSql());
		return findPageResult(hql, beginPage, pageSize);
	}

	/**
	 * 执行保存的查询视图。
	 */
	public VOResult executeQuery(String viewId, int beginPage, int pageSize) {
		// The view Map supplies conds, orders and dataObject. No statistic list is passed, so a
		// saved view always runs as a row query.
		QueryviewManager qvm = (QueryviewManager) DefaultBeanFactory.getBean("queryViewManager");
		Map view = qvm.get(viewId);
		if (view == null) {
			throw new QueryviewException("查询视图不存在：" + viewId);
		}
		SQLObject sql = getSQLObject((List) view.get("conds"), (List) view.get("orders"), (String) view.get("dataObject"));
		return executeQuery(sql, beginPage, pageSize);
	}

	/**
	 * 执行统计查询。每行为一个Map：键为统计项的数据项，值为"统计方式:值"，如"count:3"。
	 */
	public List executeStatQuery(SQLObject sqlObject) {
		List stats = sqlObject.getStats();
		// Expects an SQLObject built with a statistic list, since it reads stats and statSelSql.
		List rows = getHibernateTemplate().find("select" + sqlObject.getStatSelSql() + sqlObject.getFromSql()
				+ nvl(sqlObject.getCondSql()) + nvl(sqlObject.getStatGrpSql()) + nvl(sqlObject.getOrderSql()));
		List result = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			Object row = rows.get(i);
			// A single-column select returns bare values rather than arrays, so each value is
			// wrapped in a one-element array.
			Object[] values = row instanceof Object[] ? (Object[]) row : new Object[] { row };
			Map map = new HashMap();
			// Values pair with stats by position, up to the shorter of the two. statFunc is used
			// as stored, not lower-cased. Two stats on the same item overwrite each other. For
			// example, stats (group, dept) and (count, id) with row [Sales, 3] give
			// {dept=group:Sales, id=count:3}.
			for (int j = 0; j < stats.size() && j < values.length; j++) {
				QueryviewStat s = (QueryviewStat) stats.get(j);
				map.put(s.getDataObjectItem(), s.getStatFunc() + ":" + values[j]);
			}
			result.add(map);
		}
		return result;
	}

	public VOResult converResult2Map(VOResult result) {
		if (result == null) {
			return null;
		}
		// Copies the total row count, begin page and page size so that paging information survives
		// the conversion.
		VOResult maps = new VOResult(converResult2Map(result.getResult()), result.getTotalRow());
		maps.setBeginPage(result.getBeginPage());
		maps.setPageSize(result.getPageSize());
		return maps;
	}

	/**
	 * 把查询结果中的对象转换为属性Map（Map原样保留）。
	 */
	public List converResult2Map(List list) {
		List maps = new ArrayList();
		for (int i = 0; list != null && i < list.size(); i++) {
			Object o = list.get(i);
			try {
				// BeanUtils.describe maps each readable property name to a String value. Rows that
				// are already Maps are kept unchanged.
				maps.add(o instanceof Map ? o : BeanUtils.describe(o));
			} catch (Exception e) {
				// Only the message is kept, and the original exception is not attached as a cause.
				throw new QueryviewException("查询结果转换失败：" + e.getMessage());
			}
		}
		return maps;
	}

	/**
	 * Renders one comparison. For example, item name with like and value O'Neil gives "t.name like
	 * '%O''Neil%'", and is null gives "t.name is null" with the value ignored.
	 */
	private String term(Map items, String item, String oper, String value, boolean fixed) {
		String f = fixed && item != null && item.matches("\\w+") ? "t." + item : field(items, item);
		String op = oper == null ? "=" : oper.trim().toLowerCase();
		if (!OPERS.contains(op)) {
			throw new QueryviewException("无效的查询操作符：" + oper);
		}
		if (op.startsWith("is ")) {
			return f + " " + op;
		}
		if (op.endsWith("like")) {
			return f + " " + op + " '%" + nvl(value).replace("'", "''") + "%'";
		}
		// For fixed conditions the item may be missing from the map. Then di is null and the value
		// is quoted as a string.
		DataobjectItem di = (DataobjectItem) items.get(item);
		String type = di == null ? null : di.getItemType();
		if (Constants.VALIDATOR_NUMBER.equals(type) || Constants.VALIDATOR_INTEGER.equals(type)) {
			try {
				// The value is trimmed first, so " 12.50 " becomes 12.50. A blank or null value
				// fails to parse and is reported with the item name.
				return f + " " + op + " " + new java.math.BigDecimal(nvl(value).trim());
			} catch (NumberFormatException e) {
				throw new QueryviewException("[" + di.getItemName() + "]须为数值：" + value);
			}
		}
		return f + " " + op + " '" + nvl(value).replace("'", "''") + "'";
	}

	/**
	 * Rejects names that are not in the item map or that contain anything other than letters,
	 * digits and underscore, so only plain t.item paths reach the query.
	 */
	private String field(Map items, String item) {
		if (item == null || !items.containsKey(item) || !item.matches("\\w+")) {
			throw new QueryviewException("无效的数据项：" + item);
		}
		return "t." + item;
	}

	/**
	 * Returns only the occurrences of c in s. For example, parens(" ((x", '(') is "((".
	 */
	private static String parens(String s, char c) {
		if (s == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == c) {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String nvl(String s) {
		return s == null ? "" : s;
	}
}
