/*
 * Turns the parallel request parameters of a query page into condition and order beans, then hands
 * them, with a data object name, to the queryExecutant bean to build and run SQL. The arrays are
 * matched by index: entry i of each condition array belongs to dataObjectItem[i]. A shorter or
 * absent array yields null for that index through at(). The executant is looked up from the bean
 * factory on each call rather than held in a field.
 */
package com.caltavex.service.queryview.util;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.queryview.model.QueryviewCond;
import com.caltavex.service.queryview.model.QueryviewOrder;
import com.caltavex.service.queryview.service.QueryExecutant;
import com.caltavex.service.queryview.model.SQLObject;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * 查询视图工具：把页面提交的条件（dataObjectItem为"数据对象,字段"，及condOper、condValue、
 * condLink、condPrefix、condSuffix）和排序（orderItem、sortMode）转换为查询。
 */
public class QueryviewUtil {

	private static QueryExecutant getExecutant() {
		return (QueryExecutant) DefaultBeanFactory.getBean("queryExecutant");
	}

	/**
	 * 页面条件转换为QueryviewCond列表，值为空的条件（is null除外）略去；没有条件项时返回null。
	 */
	public static List converToViewSCond(HttpServletRequest req) {
		// Without any dataObjectItem the result is null, not an empty list, unlike
		// converToViewOrder.
		String[] items = req.getParameterValues("dataObjectItem");
		if (items == null || items.length == 0) {
			return null;
		}
		String[] condId = req.getParameterValues("condId");
		String[] prefix = req.getParameterValues("condPrefix");
		String[] link = req.getParameterValues("condLink");
		String[] oper = req.getParameterValues("condOper");
		String[] value = req.getParameterValues("condValue");
		String[] suffix = req.getParameterValues("condSuffix");
		List conds = new ArrayList();
		for (int i = 0; i < items.length; i++) {
			String op = at(oper, i);
			String v = at(value, i);
			// A condition is dropped when its value is null, empty or the text "null", unless its
			// operator is "is null", which needs no value. For example, oper "=" with value "" is
			// skipped, while oper "is null" with value "" is kept.
			if ((v == null || v.length() == 0 || "null".equals(v)) && !"is null".equals(op)) {
				continue;
			}
			// An item "A,B" gives data object A and field B. An item with no comma leaves the
			// field null, and any text after a second comma is ignored.
			String[] item = items[i].split(",");
			QueryviewCond cond = new QueryviewCond();
			cond.setCondId(at(condId, i));
			cond.setCondPrefix(at(prefix, i));
			// A missing link defaults to "and", and a missing operator defaults to "=".
			cond.setCondLink(at(link, i) == null || at(link, i).length() == 0 ? "and" : at(link, i));
			cond.setDataObject(item[0]);
			cond.setDataObjectItem(item.length > 1 ? item[1] : null);
			cond.setCondOper(op == null || op.length() == 0 || "null".equals(op) ? "=" : op);
			cond.setCondValue(v);
			cond.setCondSuffix(at(suffix, i));
			// condOrder keeps the original index i, so skipped conditions leave gaps; for example,
			// you get 0 and 2 when the middle row had no value.
			cond.setCondOrder(new Integer(i));
			conds.add(cond);
		}
		return conds;
	}

	/**
	 * 页面排序项（orderItem为"数据对象,字段"）转换为QueryviewOrder列表。
	 */
	public static List converToViewOrder(HttpServletRequest req) {
		String[] items = req.getParameterValues("orderItem");
		String[] sortMode = req.getParameterValues("sortMode");
		List orders = new ArrayList();
		// No orderItem gives an empty list. sortMode may be null when fewer modes than items are
		// sent.
		for (int i = 0; items != null && i < items.length; i++) {
			String[] item = items[i].split(",");
			QueryviewOrder order = new QueryviewOrder();
			order.setDataObject(item[0]);
			order.setDataobjItem(item.length > 1 ? item[1] : null);
			order.setItemOrder(new Integer(i));
			order.setSortMode(at(sortMode, i));
			orders.add(order);
		}
		return orders;
	}

	public static SQLObject getSQLObject(HttpServletRequest req, String dataObject) {
		// A null condition list, which comes from having no dataObjectItem, is passed on as it is.
		return getExecutant().getSQLObject(converToViewSCond(req), converToViewOrder(req), dataObject);
	}

	public static VOResult executeQuery(SQLObject sqlObject, int beginPage, int pageSize) {
		return getExecutant().executeQuery(sqlObject, beginPage, pageSize);
	}

	/**
	 * Returns null for a null array or an index past its end, so uneven arrays never throw.
	 */
	private static String at(String[] values, int i) {
		return values != null && i < values.length ? values[i] : null;
	}
}
