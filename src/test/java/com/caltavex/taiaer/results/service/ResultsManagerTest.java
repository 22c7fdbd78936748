package com.caltavex.taiaer.results.service;

import static org.junit.Assert.assertEquals;

import com.caltavex.testsupport.WebTest;

import java.util.Arrays;

import org.junit.Test;

/** The IVR score query: a current result is answered and marked as heard, an expired one is not. */
public class ResultsManagerTest {

	@Test
	public void answersOnlyResultsNotPastDeadline() {
		String insert = "insert into TBL_TAIAER_RESULTS (id, students_id, deadline, mathematics_results, chinese_results, english_results) values (?,?,?,?,?,?)";
		WebTest.jdbc().update(insert, new Object[] { "r1", "S1", "2000-01-01", "60", "70", "80" });
		WebTest.jdbc().update(insert, new Object[] { "r2", "S1", "2999-01-01", "90", "85", "95" });
		WebTest.jdbc().update(insert, new Object[] { "r3", "S2", "2000-01-01", "10", "20", "30" });
		ResultsManager m = (ResultsManager) WebTest.bean("resultsManager");
		assertEquals(Arrays.asList("0", "90", "85", "95"), m.queryResults("S1"));
		assertEquals("1", WebTest.jdbc().queryForObject("select results from TBL_TAIAER_RESULTS where id='r2'", String.class));
		assertEquals(Arrays.asList("1", "", "", ""), m.queryResults("S2"));
		assertEquals(Arrays.asList("2", "", "", ""), m.queryResults("S3"));
	}
}
