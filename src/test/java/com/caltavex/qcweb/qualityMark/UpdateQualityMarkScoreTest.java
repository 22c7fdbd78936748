/*
 * Sends scores to the UpdateQualityMarkScore address and checks MARK_ITEM_SCORE in
 * TBL_QC_QUALITY_DISPOSE_SCORE. The row is matched by its mark item, dispose and template ids. A
 * point that is not a number gives status 404.
 */
package com.caltavex.qcweb.qualityMark;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.caltavex.testsupport.WebTest;

public class UpdateQualityMarkScoreTest {

	@Test
	public void storesTheScoreOfAQualityItemAndAnswers404ForABadPoint() {
		// Score row starting at 0 out of 10, keyed by m1, t1 and d1 just as the requests are.
		WebTest.jdbc().update("insert into TBL_QC_QUALITY_DISPOSE_SCORE (ROW_ID, MARK_ITEM_ID, TEMPLATE_ID, DISPOSE_ID, MARK_ITEM_SCORE, MARK_ITEM_AMOUNT, NOTE_LEVEL)"
				+ " values ('qs1', 'm1', 't1', 'd1', 0, 10, 1)");
		WebTest.Client c = WebTest.client();
		c.get("/qcweb/qualityMark/UpdateQualityMarkScore?point=4&markItemID=m1&disposeID=d1&templateID=t1");
		assertEquals(4, WebTest.jdbc().queryForInt("select MARK_ITEM_SCORE from TBL_QC_QUALITY_DISPOSE_SCORE where ROW_ID = 'qs1'"));
		// The point x is not a number, and the status after this request must be 404.
		c.get("/qcweb/qualityMark/UpdateQualityMarkScore?point=x&markItemID=m1&disposeID=d1&templateID=t1");
		assertEquals(404, c.status());
	}
}
