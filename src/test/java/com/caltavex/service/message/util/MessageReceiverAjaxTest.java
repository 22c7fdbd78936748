/*
 * Adds a message on the schedule channel through the message action, then calls
 * MessageReceiverAjax over DWR with ScriptPages.dwr and checks the replies and admin's unread
 * USER_MESSAGE row.
 */
package com.caltavex.service.message.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.caltavex.service.script.ScriptPages;
import com.caltavex.testsupport.WebTest;

public class MessageReceiverAjaxTest {

	@Test
	public void aNewMessageIsPromptedToTheUserAndMarkedReadOnceReceived() {
		WebTest.Client c = WebTest.client();
		// nanoTime makes the topic unique, so the lookup by topic finds one row.
		String topic = "Notice " + System.nanoTime();
		c.post("/message/messageAction.do", "method", "addMessage", "channelid", "schedule", "messagetopic", topic, "messagebody", "x", "messagetype", "10");
		String id = (String) WebTest.jdbc().queryForObject("select messageid from MESSAGE where messagetopic=?", new Object[] { topic }, String.class);
		String unread = "select count(*) from USER_MESSAGE where customerno='admin' and readstatus=0 and messageid=?";
		assertEquals(1, WebTest.jdbc().queryForInt(unread, new Object[] { id }));

		String reply = ScriptPages.dwr(c, "MessageReceiverAjax", "receive", new String[0]);
		assertTrue(reply, !reply.contains("\"0\"") && reply.contains("_remoteHandleCallback"));
		// receiveMessage takes a channel id; a channel other than schedule leaves the topic out of
		// the reply.
		reply = ScriptPages.dwr(c, "MessageReceiverAjax", "receiveMessage", new String[] { "string:other" });
		assertTrue(reply, !reply.contains(topic));
		reply = ScriptPages.dwr(c, "MessageReceiverAjax", "receiveMessage", new String[] { "string:schedule" });
		assertTrue(reply, reply.contains(topic));
		// Receiving on its own channel moved the row out of readstatus 0.
		assertEquals(0, WebTest.jdbc().queryForInt(unread, new Object[] { id }));
		assertTrue(ScriptPages.dwr(c, "MessageReceiverAjax", "queryUserMessage", new String[0]).contains("&nbsp;"));
	}
}
