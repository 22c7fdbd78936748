/*
 * Leaves two caller messages through the IVR servlet with an anonymous client, which must answer
 * "Y" each time, and reads their task ids from CC_CORE_MEDIAIN. A logged-in client then shows,
 * deals and marks them, is refused a mark with no id, and lists them. The second test records a
 * fax through the same servlet and checks that the IVR action neither shows it nor opens a service
 * for it.
 */
package com.caltavex.ecallcenter.hollycc.channel.ivr.web.struts.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caltavex.testsupport.WebTest;

import org.junit.Test;

/** IVR messages left by callers through the IVR servlet: shown, dealt, marked handled or failed, listed. */
public class IvrInActionTest {
	private static final String A = "/hollycc/channel/ivr/ivrInAction.do";

	private static String status(String id) {
		return (String) WebTest.jdbc().queryForObject("select STATUS from CC_CORE_MEDIAIN where TASK_ID=?", new Object[] {id}, String.class);
	}

	@Test
	public void ivrMessageIsShownDealtAndMarked() {
		WebTest.Client ivr = WebTest.anonymous();
		// Sized 3 so the loop index 1 or 2 is used directly; slot 0 stays empty.
		String[] id = new String[3];
		for (int i = 1; i <= 2; i++) {
			// The time is URL-encoded (%20 is the space), and the numbers come out as 07550001 and
			// 07550002.
			assertEquals("Y", ivr.get("/ivrservices/HollyIVRServlet?method=ivrIn&call_no=0755000" + i
					+ "&called_no=8001&mediain_time=2020-01-01%2010:00:00&file_path=/ivr/&file_name=m" + i + ".wav").trim());
			// CHANNEL_TYPE '5' picks the IVR row for that caller.
			id[i] = (String) WebTest.jdbc().queryForObject("select TASK_ID from CC_CORE_MEDIAIN where CALL_NO=? and CHANNEL_TYPE='5'",
					new Object[] {"0755000" + i}, String.class);
		}
		WebTest.Client c = WebTest.client();
		assertTrue(c.get(A + "?method=detail&taskId=" + id[1]).contains("/ivr/m1.wav"));
		assertTrue(c.get(A + "?method=deal&taskId=" + id[2]).contains(id[2]));
		c.get(A + "?method=success&taskId=" + id[1]);
		assertEquals("1", status(id[1]));
		c.get(A + "?method=failure&taskId=" + id[1]);
		assertEquals("0", status(id[1]));
		// Without a taskId the reply has the empty-id message.
		assertTrue(c.get(A + "?method=success").contains("指定id为空"));
		assertTrue(c.get(A + "?method=queryUndo").contains("共"));
		assertTrue(c.get(A + "?method=queryDone&startTime=2020-01-01").contains("共"));
		// the seeded view of all IVR messages lists them by their fields, with their voice files
		String list = c.get(A + "?method=downloadRecordBySearch&viewId=TASK_MANAG_IVR_IN&dataObject=ivr_in");
		// The list shows the second message's caller and its voice file path, which is file_path
		// and file_name joined.
		assertTrue(list.contains("<td>07550002</td>") && list.contains("<td>/ivr/m2.wav</td>"));
	}

	@Test
	public void aFaxIsNoIvrMessage() {
		// receiveFax adds a media-in row for this caller with the fax's file.
		assertEquals("Y", WebTest.anonymous().get("/ivrservices/HollyIVRServlet?method=receiveFax&callNo=07559990000&calledNo=8002"
				+ "&filePath=target/media/fax/in/&fileName=f.tif").trim());
		String fax = (String) WebTest.jdbc().queryForObject("select TASK_ID from CC_CORE_MEDIAIN where CALL_NO='07559990000'", String.class);
		WebTest.Client c = WebTest.client();
		// Detail for the fax's id does not show the fax's number.
		assertFalse(c.get(A + "?method=detail&taskId=" + fax).contains("07559990000"));
		c.get(A + "?method=deal&taskId=" + fax);
		// Dealing the fax creates no CC_SERVICE row for its task.
		assertEquals(0, WebTest.jdbc().queryForInt("select count(*) from CC_SERVICE where TASK_ID=?", new Object[] {fax}));
	}
}
