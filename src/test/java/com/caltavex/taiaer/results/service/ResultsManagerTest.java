/*
 * Seeds three score rows directly through WebTest.jdbc() and then calls the IVR score query over
 * HTTP as a client that has not logged in. It checks the plain-text reply for each student and the
 * results column of the row that was answered.
 */
package com.caltavex.taiaer.results.service;

import static org.junit.Assert.assertEquals;

import com.caltavex.testsupport.WebTest;

import org.junit.Test;

/** The IVR score query (HollyIVRServlet, method=queryResults): a current result is answered and marked as heard, an expired one is not. */
public class ResultsManagerTest {

	@Test
	public void answersOnlyResultsNotPastDeadline() {
		String insert = "insert into TBL_TAIAER_RESULTS (id, students_id, deadline, mathematics_results, chinese_results, english_results) values (?,?,?,?,?,?)";
		WebTest.jdbc().update(insert, new Object[] { "r1", "S1", "2000-01-01", "60", "70", "80" });
		WebTest.jdbc().update(insert, new Object[] { "r2", "S1", "2999-01-01", "90", "85", "95" });
		WebTest.jdbc().update(insert, new Object[] { "r3", "S2", "2000-01-01", "10", "20", "30" });
		WebTest.Client ivr = WebTest.anonymous();
		String S = "/ivrservices/HollyIVRServlet?method=queryResults&studentsId=";
		// S1 has one expired row (r1) and one current row (r2), so only r2's three scores come
		// back, behind a leading 0.
		assertEquals("0,90,85,95", ivr.get(S + "S1").trim());
		assertEquals("1", WebTest.jdbc().queryForObject("select results from TBL_TAIAER_RESULTS where id='r2'", String.class));
		// S2's only row is expired, which gives 1. S3 has no row at all, which gives 2.
		assertEquals("1", ivr.get(S + "S2").trim());
		assertEquals("2", ivr.get(S + "S3").trim());
	}
}
