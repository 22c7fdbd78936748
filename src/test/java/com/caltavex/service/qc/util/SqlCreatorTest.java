/*
 * Checks the query text built from a result form. Each filled field becomes a condition on ct, and
 * an empty field is left out. The order column is appended only when it passes the builder's
 * check.
 */
package com.caltavex.service.qc.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caltavex.service.qc.web.struts.form.QcResultForm;

import org.junit.Test;

public class SqlCreatorTest {

	@Test
	public void formFieldsBecomeConditionsAndBadOrderIsDropped() {
		QcResultForm f = new QcResultForm();
		f.setTargetAgent("O'B");
		f.setQcTimeQBegin("2020-01-01");
		f.setQcTimeQEnd("2020-12-31");
		f.setStatus("");
		String hql = SqlCreator.createQuerySqlFromObject(QcResultForm.class, f, "QcResult", "query", "id");
		assertTrue(hql.startsWith(" SELECT ct FROM QcResult ct where 1=1 "));
		// The single quote in the value is doubled, so O'B stays inside the like pattern as plain
		// text.
		assertTrue(hql.contains(" and ct.targetAgent like '%O''B%'"));
		assertTrue(hql.contains(" and ct.qcTime > '2020-01-01'"));
		assertTrue(hql.contains(" and ct.qcTime < '2020-12-31'"));
		assertFalse(hql.contains("status"));
		assertTrue(hql.endsWith(" order by ct.id desc"));
		// With "id;drop" as the order column, the order clause is dropped entirely.
		assertFalse(SqlCreator.createQuerySqlFromObject(QcResultForm.class, f, "QcResult", "count", "id;drop").contains("order by"));
	}
}
