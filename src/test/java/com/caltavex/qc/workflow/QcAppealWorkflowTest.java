/*
 * Creates a QC appeal ticket from a mark seeded by DeleteOrModifyMarkResultActionTest.seed, then
 * moves it through the light workflow by following links found in the returned pages. After each
 * step it reads the stage and fields from the joined ticket tables. appeal opens the creation form
 * from the mark's detail page and posts it; act fetches the page of the ticket's current step,
 * follows the link for the named action and posts the form it returns. The tests check the path
 * forward and back until closing, and that another user is refused the cancel while the submitter
 * can use it.
 */
package com.caltavex.qc.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.caltavex.qcweb.result.web.DeleteOrModifyMarkResultActionTest;
import com.caltavex.testsupport.WebTest;

/** The QC appeal sheet of the light workflow: opened from a marked dispose, dealt through its stages, cancelled by its submitter only. */
public class QcAppealWorkflowTest {
	private static final String URL = "/service/lightworkflow/ticketDealAction.do";

	/**
	 * Returns the first capture group of the first match, with the HTML ampersand entity turned
	 * back into a plain ampersand so the text can be used as a URL. A missing match fails the test
	 * and shows the whole page as the message.
	 */
	private static String find(String page, String regex) {
		Matcher m = Pattern.compile(regex).matcher(page);
		assertTrue(page, m.find());
		return m.group(1).replace("&amp;", "&");
	}

	private static Map ticket(String id) {
		// Joins the generic ticket to its appeal record on TICKET_ID. queryForMap throws unless
		// exactly one row matches.
		return WebTest.jdbc().queryForMap("select * from LIGHT_WORKFLOW_ABSTRACTTICKET t join LW_QC_APPEAL a on a.TICKET_ID = t.TICKET_ID where t.TICKET_ID = ?", new Object[] { id });
	}

	/** Opens the appeal from the mark's detail page and submits it. */
	private static String appeal(WebTest.Client c, String plan) {
		DeleteOrModifyMarkResultActionTest.seed(plan);
		String detail = c.get("/qcweb/result/query.do?method=QCMarkDetail&disposeId=d" + plan + "&templateId=t1&paperId=" + plan);
		// The creation link is taken from the detail page rather than built by hand, so the test
		// also checks that the page offers it. The form it opens must carry the mark's dispose id.
		String form = c.get(find(detail, "href=\"(/service/lightworkflow/ticketDealAction.do\\?method=readyCreateTicket[^\"]*)\""));
		assertTrue(form, form.contains("name=\"disposeId\" value=\"d" + plan + "\""));
		c.post(URL, "method", "createTicket", "initTicketId", "", "workflowId", "qcappealworkflow", "startStage", "", "disposeId", "d" + plan,
				"templateId", "t1", "paperId", plan, "description", "appeal " + plan, "dealType", "DEAL");
		// The create response is not read; the new ticket's id is looked up by its dispose id
		// instead.
		return (String) WebTest.jdbc().queryForObject("select TICKET_ID from LW_QC_APPEAL where DISPOSEID = ?", new Object[] { "d" + plan }, String.class);
	}

	/** Follows the stage's action link and posts the edit page. */
	private static String act(WebTest.Client c, String id, String action) {
		Map t = ticket(id);
		// The ticket's current STEP_NO is passed as step, so the stage page matches the step the
		// ticket is now at.
		String stage = c.get(URL + "?method=doDealAction&ticketId=" + id + "&step=" + t.get("STEP_NO"));
		// Picks the readyActionTicket link whose actionId is qcappealworkflow, a stage name and
		// the given action. For example, act(c, id, "deal") at stage appeal_deal matches
		// actionId=qcappealworkflow.appeal_deal.deal.
		String page = c.get("/service/lightworkflow/" + find(stage, "href=\"(ticketDealAction.do\\?method=readyActionTicket[^\"]*actionId=qcappealworkflow\\.\\w+\\." + action + ")\""));
		// A page without an actionTicket form is returned as it is, and nothing is posted; the
		// cancel test relies on this to read the refusal.
		if (!page.contains("actionTicket")) {
			return page;
		}
		// The actionId and step are copied from the form's hidden fields. All other fields are
		// sent empty, except the description and the deal type.
		return c.post(URL, "method", "actionTicket", "ticketId", id, "actionId", find(page, "name=\"actionId\" value=\"([^\"]*)\""), "step",
				find(page, "name=\"step\" value=\"([^\"]*)\""), "workflowId", "qcappealworkflow", "startStage", "", "description", "appeal",
				"contact", "", "contactNumber", "", "adviseContent", "", "campaignTopic", "", "isOver", "", "dealType", "DEAL");
	}

	@Test
	public void appealIsDealtThroughItsStages() {
		WebTest.Client c = WebTest.client();
		String id = appeal(c, "qwf1");
		// matches must cover the whole string, so the id must be exactly ten digits followed by
		// "appeal-".
		assertTrue(id, id.matches("\\d{10}appeal-"));
		Map t = ticket(id);
		assertEquals("appeal_deal", t.get("CURRENTSTAGE"));
		assertEquals("admin", t.get("SUBMITTERID"));
		assertEquals("qwf1", t.get("PAPERID"));
		assertEquals("t1", t.get("TEMPLATEID"));
		assertTrue(t.get("SUBMITTIME") != null);
		// Opening the appeal also sets IS_CONFIRM to Y on the marked dispose.
		assertEquals("Y", WebTest.jdbc().queryForObject("select IS_CONFIRM from TBL_QC_PAPER_DISPOSE where ID = 'dqwf1'", String.class));

		act(c, id, "deal");
		assertEquals("appeal_monitor", ticket(id).get("CURRENTSTAGE"));
		act(c, id, "deal");
		assertEquals("appeal_approve", ticket(id).get("CURRENTSTAGE"));
		// back returns the ticket from appeal_approve to appeal_monitor, so two more deals are
		// needed before it closes.
		act(c, id, "back");
		assertEquals("appeal_monitor", ticket(id).get("CURRENTSTAGE"));
		act(c, id, "deal");
		act(c, id, "deal");
		t = ticket(id);
		assertEquals("ticket_close", t.get("CURRENTSTAGE"));
		assertEquals("1", t.get("RUNSTATE"));
	}

	@Test
	public void onlyTheSubmitterCancels() {
		WebTest.Client c = WebTest.client();
		String id = appeal(c, "qwf2");
		JdbcTemplate db = WebTest.jdbc();
		// A second user who holds the admin role but is not the ticket's submitter.
		db.update("INSERT INTO TBL_SYS_USERS (USER_ID, USER_NAME, NICKNAME, PASSWORD, STATUS, IS_VALID) VALUES ('qwfother', 'Other', 'qwfother', 'p', '1', '1')");
		db.update("INSERT INTO TBL_SYS_ROLE_ASSIGN (PRINCIPAL_TYPE, USER_CODE, ROLE_ID) VALUES ('user', 'qwfother', 'admin')");
		WebTest.Client other = WebTest.anonymous();
		other.post("/login/login.do", "method", "login", "userCode", "qwfother", "password", "p");
		// The step is given as 2 for a ticket that is still at appeal_deal.
		String stage = other.get(URL + "?method=doDealAction&ticketId=" + id + "&step=2");
		String refused = other.get("/service/lightworkflow/" + find(stage, "href=\"(ticketDealAction.do\\?method=readyActionTicket[^\"]*appeal_deal\\.cancel)\""));
		assertTrue(refused, refused.contains("您不是申诉的提交者"));
		// The other user then follows the unlock link from the same stage page, and the ticket
		// must still be at appeal_deal afterwards.
		other.get("/service/lightworkflow/" + find(stage, "href=\"(ticketDealAction.do\\?method=doUnlockAction[^\"]*)\""));
		assertEquals("appeal_deal", ticket(id).get("CURRENTSTAGE"));
		act(c, id, "cancel");
		assertEquals("ticket_close", ticket(id).get("CURRENTSTAGE"));
	}
}
