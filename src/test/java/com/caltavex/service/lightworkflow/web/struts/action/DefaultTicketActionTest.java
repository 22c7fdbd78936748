/*
 * Drives the light-workflow ticket action over HTTP with the shared test client and checks each
 * effect in the returned pages and directly in the database. The static create helper renders the
 * create form, posts createTicket with that form's requestReplyTime, and reads the new ticket's id
 * back by its description; WorkItemActionTest reuses create and find. Later pages are reached by
 * pulling an href out of the current page with find, so the rendered links are part of what is
 * checked.
 */
package com.caltavex.service.lightworkflow.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caltavex.testsupport.WebTest;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** A ticket of the light workflow: created, listed, dealt with to its end, commented, searched, hastened and deleted; a stale step is refused. */
public class DefaultTicketActionTest {
	/**
	 * Path of the ticket action; each request picks its handler with the method parameter, and
	 * most requests here go to it.
	 */
	private static final String URL = "/service/lightworkflow/ticketDealAction.do";

	public static String create(WebTest.Client c, String description) {
		return create(c, "adviseworkflow", description);
	}

	/**
	 * Returns the new ticket id. The description is the lookup key: queryForObject needs exactly
	 * one row, so a description already present in the table makes it throw.
	 */
	public static String create(WebTest.Client c, String workflowId, String description) {
		// The createTicket post copies requestReplyTime from this rendered form, so the form must
		// be fetched first.
		String form = c.get(URL + "?method=readyCreateTicket&workflowId=" + workflowId);
		assertTrue(form, form.contains("createTicket"));
		c.post(URL, "method", "createTicket", "initTicketId", "", "requestReplyTime", find(form, "name=\"requestReplyTime\" value=\"([^\"]*)\""), "workflowId", workflowId,
				"startStage", "", "description", description, "contact", "Ann", "contactNumber", "5550101", "adviseContent", "",
				"campaignTopic", "", "isOver", "", "dealType", "DEAL");
		return (String) WebTest.jdbc().queryForObject("select TICKET_ID from LIGHT_WORKFLOW_ABSTRACTTICKET where DESCR = ?",
				new Object[] { description }, String.class);
	}

	/**
	 * Returns group 1 of the first match of regex in page, with &amp; turned back into & so an
	 * href copied out of HTML works as a URL; no match fails the test with the page as message.
	 * Example: href="a.do?x=1&amp;y=2" with regex href="([^"]*)" gives a.do?x=1&y=2.
	 */
	static String find(String page, String regex) {
		Matcher m = Pattern.compile(regex).matcher(page);
		assertTrue(page, m.find());
		return m.group(1).replace("&amp;", "&");
	}

	@Test
	public void ticketRunsThroughItsStages() {
		WebTest.Client c = WebTest.client();
		String id = create(c, "first advice");
		String other = create(c, "second advice");
		// matches must fit the whole string, so the id is exactly ten digits followed by -advise-
		// with nothing after.
		assertTrue(id, id.matches("\\d{10}-advise-"));
		Map row = WebTest.jdbc().queryForMap("select * from LIGHT_WORKFLOW_ABSTRACTTICKET where TICKET_ID = ?", new Object[] { id });
		// Creation already performs the accept step: the ticket stands in advise_deal at step 2
		// with one history row.
		assertEquals("advise_deal", row.get("CURRENTSTAGE"));
		assertEquals(2, ((Number) row.get("STEP_NO")).intValue());
		assertEquals(1, WebTest.jdbc().queryForInt("select count(*) from LIGHT_WORKFLOW_HISTORYTICKET where TICKET_ID = ?", new Object[] { id }));

		String list = c.get(URL + "?method=listForDeal&listType=0&workflowId=adviseworkflow");
		assertTrue(list, list.contains(id));

		// Lists the actions open at the current stage; action ids take the form
		// workflow.stage.action.
		String stage = c.get(URL + "?method=doDealAction&ticketId=" + id + "&step=2");
		assertTrue(stage, stage.contains("actionId=adviseworkflow.advise_deal.deal"));
		String page = c.get(URL + "?method=readyActionTicket&ticketId=" + id + "&actionId=adviseworkflow.advise_deal.deal");
		assertTrue(page, page.contains("actionTicket"));
		// step must match the ticket's STEP_NO of 2, as staleStepIsRefused shows for step 1; with
		// isOver 1 the deal action ends the ticket in ticket_close.
		c.post(URL, "method", "actionTicket", "ticketId", id, "actionId", "adviseworkflow.advise_deal.deal", "step", "2", "workflowId", "adviseworkflow",
				"startStage", "", "description", "first advice", "contact", "Ann", "contactNumber", "5550101", "adviseContent", "done",
				"campaignTopic", "", "isOver", "1", "dealType", "DEAL");
		// queryForMap needs exactly one row, so this also fails if the ticket lacks its
		// LW_ADVISE_TICKET row.
		row = WebTest.jdbc().queryForMap("select * from LIGHT_WORKFLOW_ABSTRACTTICKET t join LW_ADVISE_TICKET a on a.TICKET_ID = t.TICKET_ID where t.TICKET_ID = ?", new Object[] { id });
		assertEquals("ticket_close", row.get("CURRENTSTAGE"));
		assertEquals("1", row.get("RUNSTATE"));
		assertEquals("1", row.get("ISOVER"));
		String history = c.get(URL + "?method=listHistoryTicket&ticketId=" + id);
		assertTrue(history, history.contains("advise_deal"));
		// each history row opens its step page, with the stage's and the action's names
		String step = c.get("/service/lightworkflow/" + find(history, "href=\"(ticketDealAction.do\\?method=getHistoryTicketPage[^\"]*advise_accept.create)\""));
		assertTrue(step, step.contains("受理 创建"));

		// the comment form joins time, user and text as the action reads them
		String comments = c.get(URL + "?method=listComment&ticketId=" + other);
		// createTime is taken from the form and reused in returnComments and in the row expected
		// below, so all three agree.
		String time = find(comments, "name=\"createTime\" value=\"([^\"]*)\"");
		c.post(URL, "method", "doAddCommentsAction", "ticketId", other, "createTime", time, "userId", "admin",
				"returnComments", time + "#%#admin#%#called back", "content", "called back");
		assertTrue(c.get(URL + "?method=listComment&ticketId=" + other).contains("<td>" + time + "</td><td>admin</td><td>called back</td>"));
		// a finished ticket takes no more comments
		assertTrue(c.post(URL, "method", "doAddCommentsAction", "ticketId", id, "createTime", time, "userId", "admin",
				"returnComments", time + "#%#admin#%#late", "content", "late").contains("已是完成状态"));
	}

	@Test
	public void searchHastenAndDelete() {
		WebTest.Client c = WebTest.client();
		String id = create(c, "wanted advice");
		String other = create(c, "unwanted advice");
		String search = c.get("/service/lightworkflow/" + find(c.get(URL + "?method=listForDeal&listType=0&workflowId=adviseworkflow"),
				"href=\"(ticketDealAction.do\\?method=searchIncludePage[^\"]*)\""));
		assertTrue(search, search.contains("listByQueryCondition"));
		// The other description, unwanted advice, contains the word wanted, so a plain substring
		// match on the description would fail the check below.
		String found = c.post(URL, "method", "listByQueryCondition", "workflowId", "adviseworkflow", "listType", "0", "description", "wanted",
				"contact", "", "contactNumber", "");
		assertTrue(found, found.contains(id) && !found.contains(other));

		// a stage hasten before the reply deadline that the create page rendered; one at it is refused
		String hasten = c.get("/service/lightworkflow/" + find(c.get(URL + "?method=getTicketAction&ticketId=" + id),
				"href=\"(ticketDealAction.do\\?method=hastenTicketAction[^\"]*stageName=advise_deal)\""));
		assertTrue(hasten, hasten.contains("name=\"stageName\" value=\"advise_deal\""));
		// over is the stage deadline printed on the hasten page; soon keeps its first ten
		// characters, the yyyy-MM-dd date, at midnight. Example: an over of yyyy-MM-dd 17:30:00
		// gives yyyy-MM-dd 00:00:00, earlier the same day; an over at exactly midnight would make
		// soon equal over.
		String over = find(hasten, " over (\\S+ \\S+) stage over"), soon = over.substring(0, 10) + " 00:00:00";
		assertTrue(c.post(URL, "method", "doHastenTicketAction", "ticketId", id, "stageName", "advise_deal", "dateTime", soon, "comment", "soon").contains("催单时间设置成功"));
		assertEquals(soon, WebTest.jdbc().queryForObject("select CURRENTSTAGEOVERTIME from LIGHT_WORKFLOW_ABSTRACTTICKET where TICKET_ID = ?", new Object[] { id }, String.class));
		assertTrue(c.post(URL, "method", "doHastenTicketAction", "ticketId", id, "stageName", "advise_deal", "dateTime", over,
				"comment", "late").contains("总的超时时间"));

		// deleted from the list, the ticket goes and its history stays
		c.get("/service/lightworkflow/" + find(found, "href=\"(ticketDealAction.do\\?method=delete&[^\"]*)\""));
		// Deleting removes the ticket row and its advise row, but the history keeps two rows, one
		// more than after creation.
		assertEquals(0, WebTest.jdbc().queryForInt("select count(*) from LIGHT_WORKFLOW_ABSTRACTTICKET where TICKET_ID = ?", new Object[] { id }));
		assertEquals(0, WebTest.jdbc().queryForInt("select count(*) from LW_ADVISE_TICKET where TICKET_ID = ?", new Object[] { id }));
		assertEquals(2, WebTest.jdbc().queryForInt("select count(*) from LIGHT_WORKFLOW_HISTORYTICKET where TICKET_ID = ?", new Object[] { id }));
		assertFalse(c.get(URL + "?method=listForDeal&listType=0&workflowId=adviseworkflow").contains(id));
		// listComment for a ticket that is gone still answers with a page naming the id.
		assertTrue(c.get(URL + "?method=listComment&ticketId=" + id).contains(id + "不存在"));
		// the history list still shows the deleted ticket's row beside the other's
		String from = (String) WebTest.jdbc().queryForObject("select min(CURRENTDEALTIME) from LIGHT_WORKFLOW_HISTORYTICKET where TICKET_ID = ?", new Object[] { id }, String.class);
		String to = (String) WebTest.jdbc().queryForObject("select min(CURRENTDEALTIME) from LIGHT_WORKFLOW_HISTORYTICKET where TICKET_ID = ?", new Object[] { other }, String.class);
		// Goes to a different action; spaces become + so the timestamps travel in the query
		// string.
		String stat = c.get("/hollycc/workstat/workStatAction.do?method=getTicketHistoryByType&workflowId=adviseworkflow&startTime=" + from.replace(' ', '+') + "&endTime=" + to.replace(' ', '+'));
		assertTrue(stat, stat.contains("<td>" + from + "</td>") && stat.contains("<td>" + to + "</td>"));
	}

	@Test
	public void searchTakesAnApostrophe() {
		WebTest.Client c = WebTest.client();
		String id = create(c, "O'Brien's advice");
		String found = c.post(URL, "method", "listByQueryCondition", "workflowId", "adviseworkflow", "listType", "0", "description", "O'Brien",
				"contact", "", "contactNumber", "");
		assertTrue(found, found.contains(id));
	}

	@Test
	public void staleStepIsRefused() {
		WebTest.Client c = WebTest.client();
		String id = create(c, "stale advice");
		// Step 1 lags the ticket's current step of 2, so the action answers failure and, as
		// checked next, the stage stays advise_deal.
		String page = c.post(URL, "method", "actionTicket", "ticketId", id, "actionId", "adviseworkflow.advise_deal.deal", "step", "1", "dealType", "DEAL");
		assertTrue(page, page.contains("失败"));
		assertEquals("advise_deal", WebTest.jdbc().queryForObject("select CURRENTSTAGE from LIGHT_WORKFLOW_ABSTRACTTICKET where TICKET_ID = ?", new Object[] { id }, String.class));
	}
}
