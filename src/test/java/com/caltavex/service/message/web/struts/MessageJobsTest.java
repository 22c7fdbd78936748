/*
 * Drives the channel and message actions with the shared client and checks each change in the
 * CHANNEL and MESSAGE tables. Rows are looked up by fixed names and topics, so those must be
 * unique when a test runs. Several tests reach delete and edit handlers through links and form
 * fields taken from rendered pages with ScriptPages.find, so the markup is part of what they
 * check.
 */
package com.caltavex.service.message.web.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavex.service.script.ScriptPages;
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
		// An unknown channel id answers with an error page and stores nothing, as the count below
		// confirms.
		String page = c.post("/message/messageAction.do", "method", "addMessage", "channelid", "no.such.channel", "messagetopic", "Lost");
		assertTrue(page, page.contains("相关频道已不存在"));
		c.post("/message/messageAction.do", "method", "addMessage", "channelid", "schedule", "messagetopic", "Meeting", "messagebody", "at ten",
				"messagetype", "10");
		assertEquals(0, WebTest.jdbc().queryForInt("select count(*) from MESSAGE where messagetopic='Lost'"));
		// Neither date was posted, so both are filled in by the action, with the end after the
		// begin.
		assertEquals(1, WebTest.jdbc().queryForInt("select count(*) from MESSAGE where messagetopic='Meeting' and enddate > begindate"));
		assertTrue(c.post("/message/messageAction.do", "method", "queryPublishMessagePaging").contains("Meeting"));
	}

	@Test
	public void listsChannelsAndDeletesFromTheList() {
		WebTest.Client c = WebTest.client();
		c.post("/message/channelAction.do", "method", "addChannel", "channelname", "Sports", "channelsource", "test", "viewMode", "window");
		String page = c.get("/message/channelAction.do?method=queryChannel");
		assertTrue(page, page.contains("Sports"));
		// (?s) lets .*? cross lines, taking the first delete link after the Sports cell rather
		// than the first on the page.
		page = c.get("/message/" + ScriptPages.find(page, "(?s)<td>Sports</td>.*?href=\"(channelAction\\.do\\?method=deleteChannel[^\"]*)\""));
		// The reply is the refreshed channel list, without Sports.
		assertTrue(page, page.contains("日程") && !page.contains("Sports"));
		assertEquals(0, WebTest.jdbc().queryForInt("select count(*) from CHANNEL where channelname='Sports'"));
	}

	@Test
	public void editsAndDeletesMessagesFromTheirPages() {
		WebTest.Client c = WebTest.client();
		c.post("/message/messageAction.do", "method", "addMessage", "channelid", "ticket", "messagetopic", "Draft", "messagebody", "first",
				"messagetype", "1", "businessid", "");
		String id = (String) WebTest.jdbc().queryForObject("select messageid from MESSAGE where messagetopic='Draft'", String.class);
		String page = c.get("/message/messagequery/messagePublish_query_detail.jsp?messageid=" + id);
		// Every field the detail page renders, method included, is posted back with only the topic
		// changed, so the update carries the stored values.
		String[] fields = { "method", "messageid", "creater", "createdate", "attachementname", "readflag", "channelid", "keyword", "messagetopic",
				"messagebody", "messageurl", "messageaction", "messagetype", "messagelevel", "messagestatus", "begindate", "enddate", "businessid" };
		String[] pairs = new String[fields.length * 2];
		for (int i = 0; i < fields.length; i++) {
			pairs[2 * i] = fields[i];
			pairs[2 * i + 1] = "messagetopic".equals(fields[i]) ? "Final" : ScriptPages.find(page, "name=\"" + fields[i] + "\" value=\"([^\"]*)\"");
		}
		c.post("/message/messageAction.do", pairs);
		// The update keeps creater, createdate and the date order read back from the page.
		assertEquals(1, WebTest.jdbc().queryForInt("select count(*) from MESSAGE where messageid=? and messagetopic='Final' and creater='admin'"
				+ " and enddate > begindate and createdate is not null", new Object[] { id }));
		assertTrue(c.get("/message/messageAction.do?method=queryCacheMessage").contains("Final"));
		page = c.get("/message/messageAction.do?method=queryMessagePaging&defaultQuery=true");
		// The received list shows topic, body, creator and a fourth cell holding 0, in that order.
		assertTrue(page, page.contains("<td>Final</td><td>first</td><td>admin</td><td>0</td>"));
		page = c.get("/message/messageAction.do?method=deletePublishMessage&messageid=" + id);
		assertEquals(0, WebTest.jdbc().queryForInt("select count(*) from MESSAGE where messageid=?", new Object[] { id }));
		// Deleting answers with a paged list carrying its total.
		assertTrue(page, page.contains("total "));
	}

	@Test
	public void thePromptShowsTheTopicAsText() {
		WebTest.Client c = WebTest.client();
		c.post("/message/messageAction.do", "method", "addMessage", "channelid", "callboard", "messagetopic", "Fish & Chips <today>", "messagebody", "x",
				"messagetype", "1", "businessid", "");
		String prompt = c.get("/message/messageAction.do?method=queryCacheMessage");
		// The prompt shows the topic's & and < as escaped text, so markup in a topic is displayed,
		// not parsed.
		assertTrue(prompt, prompt.contains("<NOBR>Fish &amp; Chips &lt;today&gt;</NOBR>"));
	}

	@Test
	public void deletingAReceivedMessageTwiceKeepsToTheList() {
		WebTest.Client c = WebTest.client();
		c.post("/message/messageAction.do", "method", "addMessage", "channelid", "callboard", "messagetopic", "Twice", "messagebody", "x", "messagetype", "1");
		String page = c.get("/message/messageAction.do?method=queryMessagePaging&defaultQuery=true");
		// The same delete link is requested twice; the second, for a message already gone, must
		// still answer with the list.
		String link = ScriptPages.find(page, "(?s)<td>Twice</td>.*?href=\"(messageAction\\.do\\?method=deleteUserMessage[^\"]*)\"");
		c.get("/message/" + link);
		page = c.get("/message/" + link);
		assertTrue(page, page.contains("total ") && !page.contains("Twice"));
	}
}
