/*
 * Sends each softphone event name as the method parameter of one GET, and checks that every event
 * answers status 200 with a body that is blank once trimmed.
 */
package com.caltavex.ecallcenter.hollydm.softphone.web.struts.action;

import static org.junit.Assert.assertEquals;

import com.caltavex.testsupport.WebTest;

import org.junit.Test;

/** The softphone's events are taken and answered with an empty page. */
public class SoftPhoneActionTest {

	@Test
	public void theEventsAreTaken() {
		WebTest.Client c = WebTest.client();
		String[] events = { "onDialing", "onHangup", "OnCallOutSuccess", "OnCallOutFailed", "OnCallOutEnd" };
		for (int i = 0; i < events.length; i++) {
			assertEquals("", c.get("/hollydm/softphone/softPhone.do?method=" + events[i]).trim());
			assertEquals(200, c.status());
		}
	}
}
