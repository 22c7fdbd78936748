/*
 * Calls the two self-check servlets on data from SelfVerifyActionTest.seed, whose paper id is "s"
 * plus the plan id, and checks their plain answers and the stored scores.
 */
package com.caltavex.qcweb.selfverify;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.caltavex.qcweb.selfverify.web.SelfVerifyActionTest;
import com.caltavex.testsupport.WebTest;

public class SelfVerifyServletsTest {

	@Test
	public void checkSelfPaperIsValidateAnswersThePapersState() {
		SelfVerifyActionTest.seed("sc1");
		WebTest.Client c = WebTest.client();
		// The seeded paper answers its state 1, and an unknown id gets an empty body.
		assertEquals("1", c.get("/qcweb/selfverify/CheckSelfPaperIsValidate?selfPaperId=ssc1").trim());
		assertEquals("", c.get("/qcweb/selfverify/CheckSelfPaperIsValidate?selfPaperId=none").trim());
	}

	@Test
	public void updateSelfVerifyMarkScoreStoresTheItemAndTheTotalAndAnswers404ForABadPoint() {
		SelfVerifyActionTest.seed("su1");
		WebTest.Client c = WebTest.client();
		// The mark page is opened first so the paper's score rows exist; the servlet then sets i2
		// to 3, and with i1 unscored the stored total is 3.
		c.get("/qcweb/selfverify/selfVerify.do?method=showSelfVerifyMarkPaper&planId=su1&selfVerifyPaperId=ssu1&templateId=t1");
		c.get("/qcweb/selfverify/UpdateSelfVerifyMarkScore?point=3&markItemID=i2&templateID=t1&planId=su1&selfPaperId=ssu1");
		assertEquals(3, WebTest.jdbc().queryForInt("select MARK_ITEM_SCORE from TBL_QC_SELFEXAM_SCORE where PAPER_ID = 'ssu1' and MARKITEMID = 'i2'"));
		assertEquals(3, WebTest.jdbc().queryForInt("select SCORE from TBL_QC_SELFEXAM_RESULT where PAPER_ID = 'ssu1'"));
		// A point that is not a number is answered with status 404.
		c.get("/qcweb/selfverify/UpdateSelfVerifyMarkScore?point=x&markItemID=i2&templateID=t1&planId=su1&selfPaperId=ssu1");
		assertEquals(404, c.status());
	}
}
