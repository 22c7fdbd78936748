package com.caltavex.ecallcenter.hollycc.media.web.struts.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavex.testsupport.WebTest;

import org.junit.Test;

/** A call answered for an outbound campaign: the call is recorded; an IVR key that names no campaign is refused. */
public class MediaActionTest {
	private static final String A = "/hollycc/media/mediaAction.do";

	@Test
	public void callInIsRecordedAndUnknownCampaignRefused() {
		WebTest.Client c = WebTest.client();
		assertTrue(c.get(A + "?method=readyToCallIn&callNo=057188880000&calledNo=8001&ivrKeyInfo=NO-SUCH-KEY").contains("呼入电话应答时错误"));
		assertEquals(1, WebTest.jdbc().queryForInt("select count(*) from CC_CORE_CALLIN where CALL_NO='057188880000'"));
	}
}
