/*
 * Checks that the dispatcher forwards by the factRequestAction key appended to a fixed query.
 */
package com.caltavex.qcweb.util.dispacher;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.caltavex.testsupport.WebTest;

public class BussinessDispacherActionTest {

	/**
	 * Every parameter except the key is fixed, so the two calls differ only in the action they
	 * name.
	 */
	private static final String DISPATCH = "/qcweb/util/dispacher/bussinessDispacher.do?dispacherMethod=dispatchBussinessModule&planInnerOrOutter=inner"
			+ "&bussinessModuleType=scheduleExecute&qualityType=0&method=queryHistoryPaper&planId=none&factRequestAction=";

	@Test
	public void forwardsToTheConfiguredActionOrToErrorsForAnUnknownKey() {
		WebTest.Client c = WebTest.client();
		assertTrue(c.get(DISPATCH + "historyPaper").contains("qualityWorkPlatform"));
		String unknown = c.get(DISPATCH + "noSuchAction");
		// An unknown key must not reach the quality platform page.
		assertTrue(!unknown.contains("qualityWorkPlatform"));
	}
}
