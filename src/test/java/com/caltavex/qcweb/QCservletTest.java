/*
 * Seeds one mark item row and sends a score for it through the servlet, then checks that SCORE
 * becomes 7.5. A score sent for an unknown item must answer 404.
 */
package com.caltavex.qcweb;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.caltavex.testsupport.WebTest;

public class QCservletTest {

	@Test
	public void storesTheScoreOfAMarkItemAndAnswers404ForAnUnknownItem() {
		WebTest.jdbc().update("insert into TBL_ITEM_TREE (ROW_ID, ITEM_ID, DISPOSE_ID, TEMPLATE_ID, SCORE, AMOUNT, LEVEL) values ('it1', 'i1', 'd1', 't1', 0, 10, 1)");
		WebTest.Client c = WebTest.client();
		c.get("/qcweb/QCservlet?point=7.5&itemID=i1&paperID=d1&templateID=t1");
		assertEquals(200, c.status());
		// The score is read as a Number so that any numeric column type compares; the 0.001
		// tolerance allows for floating-point error.
		assertEquals(7.5, ((Number) WebTest.jdbc().queryForObject("select SCORE from TBL_ITEM_TREE where ROW_ID = 'it1'", Number.class)).doubleValue(), 0.001);
		c.get("/qcweb/QCservlet?point=3&itemID=none&paperID=d1&templateID=t1");
		assertEquals(404, c.status());
	}
}
