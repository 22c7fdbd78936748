/*
 * Reads saved query views. The header row comes from CC_QUERYVIEW through plain JDBC, and the
 * condition, order and stat details come through Hibernate queries. Both lookups turn each header
 * row into a map with camel-case keys through toView, so callers see the same keys from either
 * method, and only get adds the detail lists. setDataSource must run before any query, because
 * jdbc() builds its template from that field on every call.
 */
package com.caltavex.service.queryview.service.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.service.queryview.service.QueryviewManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 查询视图管理：视图在表CC_QUERYVIEW，明细为QueryviewCond/QueryviewOrder/QueryviewStat。
 */
public class QueryviewManagerImpl extends HibernateBaseDAOImpl implements QueryviewManager {

	public Map get(String viewId) {
		// An empty result gives null and skips the detail queries; if several rows came back, only
		// the first would be used.
		List rows = jdbc().queryForList(
				"SELECT VIEW_ID, VIEW_NAME, DATA_OBJECT, VIEW_FUNC, USER_ID FROM CC_QUERYVIEW WHERE VIEW_ID=?",
				new Object[] { viewId });
		if (rows.isEmpty()) {
			return null;
		}
		Map view = toView((Map) rows.get(0));
		// Each detail list is fetched in its display order: conditions by condOrder, orders by
		// itemOrder and stats by statId. Any of these lists may be empty.
		view.put("conds", getHibernateTemplate().find("from QueryviewCond c where c.viewId=? order by c.condOrder", viewId));
		view.put("orders", getHibernateTemplate().find("from QueryviewOrder o where o.viewId=? order by o.itemOrder", viewId));
		view.put("stats", getHibernateTemplate().find("from QueryviewStat s where s.viewId=? order by s.statId", viewId));
		return view;
	}

	public List queryByViewFunc(String userId, String viewFunc) {
		// With a null userId, USER_ID=? matches nothing under SQL null rules, so only the public
		// views come back.
		List rows = jdbc().queryForList("SELECT VIEW_ID, VIEW_NAME, DATA_OBJECT, VIEW_FUNC, USER_ID FROM CC_QUERYVIEW"
				+ " WHERE VIEW_FUNC=? AND (USER_ID=? OR USER_ID IS NULL) ORDER BY VIEW_ID", new Object[] { viewFunc, userId });
		// Replaces each raw row in place, so the returned list holds view maps rather than column
		// maps.
		for (int i = 0; i < rows.size(); i++) {
			rows.set(i, toView((Map) rows.get(i)));
		}
		return rows;
	}

	/**
	 * Maps upper-case column names to the camel-case keys the rest of the code reads. Values are
	 * put in as the driver returned them, with no conversion.
	 */
	private static Map toView(Map row) {
		Map view = new HashMap();
		view.put("viewId", row.get("VIEW_ID"));
		view.put("viewName", row.get("VIEW_NAME"));
		view.put("dataObject", row.get("DATA_OBJECT"));
		view.put("viewFunc", row.get("VIEW_FUNC"));
		view.put("userId", row.get("USER_ID"));
		return view;
	}

	private DataSource dataSource;

	/**
	 * Builds a new template on each call from the injected data source, so no template settings
	 * carry over between calls.
	 */
	private JdbcTemplate jdbc() {
		return new JdbcTemplate(dataSource);
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}
}
