package com.caltavex.service.message.web.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavex.testsupport.WebTest;

import org.junit.Test;

public class MessageJobsTest {

	@Test
	public void addsAndDeletesChannel() {
		WebTest.Client c = WebTest.client();
		c.post("/message/channelAction.do", "method", "addChannel", "channelname", "News", "channelsource", "test", "viewMode", "window");
		String id = (String) WebTest.jdbc().queryForObject("select channelid from CHANNEL where channelname='News'", String.class);
		assertTrue(c.post("/message/channelAction.do", "method", "queryChannelPaging").contains("News"));
		c.post("/message/channelAction.do", "method", "deleteChannel", "channelid", id);
		assertEquals(0, WebTest.jdbc().queryForInt("select count(*) from CHANNEL where channelname='News'"));
	}

	@Test
	public void addsMessageOnlyOnKnownChannel() {
		WebTest.Client c = WebTest.client();
		String page = c.post("/message/messageAction.do", "method", "addMessage", "channelid", "no.such.channel", "messagetopic", "Lost");
		assertTrue(page, page.contains("相关频道已不存在"));
		c.post("/message/messageAction.do", "method", "addMessage", "channelid", "schedule", "messagetopic", "Meeting", "messagebody", "at ten",
				"messagetype", "10");
		assertEquals(0, WebTest.jdbc().queryForInt("select count(*) from MESSAGE where messagetopic='Lost'"));
		assertEquals(1, WebTest.jdbc().queryForInt("select count(*) from MESSAGE where messagetopic='Meeting' and enddate > begindate"));
		assertTrue(c.post("/message/messageAction.do", "method", "queryPublishMessagePaging").contains("Meeting"));
	}
}
