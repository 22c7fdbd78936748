/*
 * Registers a data object over code types with three items, then builds and runs queries on it
 * with the query executant bean. Conditions and statistics name items by their field name. The
 * test checks four things: a like value containing a quote matches nothing, an equality returns a
 * row keyed by field name, a count statistic comes back as count:1, and validation refuses a
 * foreign item or unknown operator while accepting no conditions.
 */
package com.caltavex.service.queryview.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caltavex.service.dataobject.model.Dataobject;
import com.caltavex.service.dataobject.model.DataobjectItem;
import com.caltavex.service.dataobject.service.DataobjectManager;
import com.caltavex.service.queryview.model.QueryviewCond;
import com.caltavex.service.queryview.model.QueryviewStat;
import com.caltavex.service.queryview.model.SQLObject;
import com.caltavex.testsupport.WebTest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Queries built from a data object's items: conditions, statistics, and what is refused. */
public class QueryExecutantTest {

	static QueryviewCond cond(String obj, String item, String oper, String value) {
		QueryviewCond c = new QueryviewCond();
		c.setDataObject(obj);
		c.setDataObjectItem(item);
		c.setCondOper(oper);
		c.setCondValue(value);
		return c;
	}

	@Test
	public void conditionsAndStatisticsOnTheItemsOfADataObject() {
		// Adds the type P3CT with the CcSysCodeType value class, so the new data object can be
		// given that type.
		WebTest.jdbc().update("INSERT INTO CC_DATAOBJECT_TYPE (TYPE_ID, TYPE_NAME, VO_CLASS) VALUES ('P3CT', 'code types', 'CcSysCodeType')");
		DataobjectManager dom = (DataobjectManager) WebTest.bean("dataobjectManager");
		Dataobject o = new Dataobject();
		o.setObjectName("code types");
		o.setObjectType("P3CT");
		// The returned id ties the items and every later query to this object.
		String id = dom.addDataobject(o, null);
		String[] fields = { "codeTypeId", "codeTypeName", "isUser" };
		for (int i = 0; i < fields.length; i++) {
			DataobjectItem item = new DataobjectItem();
			item.setObjectId(id);
			item.setFieldName(fields[i]);
			item.setItemName(fields[i]);
			dom.addDataobjectItem(item);
		}
		QueryExecutant qe = (QueryExecutant) WebTest.bean("queryExecutant");
		List conds = new ArrayList();
		// The quote inside the value does not break the query, and the like search simply finds no
		// row.
		conds.add(cond(id, "codeTypeName", "like", "用'户"));
		assertEquals(0, qe.executeQuery(qe.getSQLObject(conds, null, id), 1, 10).getTotalRow());
		conds.set(0, cond(id, "codeTypeId", "=", "user"));
		// converResult2Map keys each column of a row by its item field name, which is how
		// codeTypeName is read below.
		List rows = qe.converResult2Map(qe.executeQuery(qe.getSQLObject(conds, null, id), 1, 10).getResult());
		assertEquals("用户", ((Map) rows.get(0)).get("codeTypeName"));
		List stats = new ArrayList();
		QueryviewStat s = new QueryviewStat();
		s.setDataObjectItem("codeTypeId");
		s.setStatFunc("count");
		stats.add(s);
		SQLObject sql = qe.getSQLObject(conds, null, stats, id);
		// The statistic comes back under the item's name as function:value, here count:1 for the
		// single matching row.
		assertEquals("count:1", ((Map) qe.executeStatQuery(sql).get(0)).get("codeTypeId"));
		// only the data object's own items and known operators
		conds.set(0, cond(id, "codeTypeId) or (1=1", "=", "x"));
		assertFalse(qe.isValidQuery(conds, null, null, id));
		conds.set(0, cond(id, "codeTypeId", "; drop", "x"));
		assertFalse(qe.isValidQuery(conds, null, null, id));
		// With no conditions at all, the query counts as valid.
		assertTrue(qe.isValidQuery(null, null, null, id));
	}
}
