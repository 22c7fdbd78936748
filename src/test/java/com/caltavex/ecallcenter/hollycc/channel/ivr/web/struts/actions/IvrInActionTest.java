package com.caltavex.ecallcenter.hollycc.channel.ivr.web.struts.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavex.testsupport.WebTest;

import org.junit.Test;

/** IVR messages left by callers: shown, dealt, marked handled or failed, listed. */
public class IvrInActionTest {
	private static final String A = "/hollycc/channel/ivr/ivrInAction.do";

	private static String status(String id) {
		return (String) WebTest.jdbc().queryForObject("select STATUS from CC_CORE_MEDIAIN where TASK_ID=?", new Object[] {id}, String.class);
	}

	@Test
	public void ivrMessageIsShownDealtAndMarked() {
		for (int i = 1; i <= 2; i++) {
			WebTest.jdbc().update("insert into CC_CORE_MEDIAIN (TASK_ID, TASK_TYPE, TASK_STATUS, CHANNEL_TYPE, CALL_NO, CALLED_NO, ROUTES, RETRYS, MEDIAIN_TIME) "
					+ "values (?, 'ivr_in', 'waitDeal', '5', ?, '8001', 0, 3, '2020-01-01 10:00:00')", new Object[] {"IV" + i, "0755000" + i});
		}
		WebTest.Client c = WebTest.client();
		assertTrue(c.get(A + "?method=detail&taskId=IV1").contains("07550001"));
		assertTrue(c.get(A + "?method=deal&taskId=IV2").contains("IV2"));
		c.get(A + "?method=success&taskId=IV1");
		assertEquals("1", status("IV1"));
		c.get(A + "?method=failure&taskId=IV1");
		assertEquals("0", status("IV1"));
		assertTrue(c.get(A + "?method=success").contains("指定id为空"));
		assertTrue(c.get(A + "?method=queryUndo").contains("共"));
		assertTrue(c.get(A + "?method=queryDone&startTime=2020-01-01").contains("共"));
		c.get(A + "?method=downloadRecordBySearch&viewId=search&dataObject=ivr");
		assertEquals(200, c.status());
	}
}
