/*
 * Checks the service pages around an outbound sample. Tests seed a project, sample and task with
 * WorkBenchActionTest.project, and some also add CC_SERVICE, CC_BIZNESS_LINK and CC_CORE_MEDIAOUT
 * rows by SQL, tied together by shared ids; they then open the service.do, callRecordMonitor.do
 * and multimedia.do pages. The statistics tests build a script with ScriptPages, publish it, run
 * it through the workbench once per sample, and expect the monitor to count each option chosen.
 * The media test sends an SMS and an email through the channel actions and expects the outbox to
 * list both and to delete one.
 */
package com.caltavex.ecallcenter.hollydm.service.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavex.ecallcenter.hollydm.workbench.web.struts.action.WorkBenchActionTest;
import com.caltavex.service.script.ScriptPages;
import com.caltavex.testsupport.WebTest;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/** The services of an outbound sample: the call, its business operations and the media sent; the monitor and media pages. */
public class ServiceActionTest {

	@Test
	public void theServiceItsOperationAndItsMediaAreShownAndTheMediaDeleted() {
		WebTest.Client c = WebTest.client();
		JdbcTemplate db = WebTest.jdbc();
		WorkBenchActionTest.project("p11svc", "13866660001");
		// DIALOUT_TASK_ID names the seeded task. The service page is expected to show this row's
		// remark together with the sample's name.
		db.update("INSERT INTO CC_SERVICE (SERVICE_ID, SERVICE_TYPE, SERVICE_AGENT, CALLED_NO, DIALOUT_TASK_ID, REMARK) VALUES ('p11svc-sv', 'O', 'admin', '13866660001', 'p11svc-t1', 'svc call')");
		// This link row ties the operation to the service and the task. The operation page must
		// show its TRANSTIME, and the workbench record page must list the service id.
		db.update("INSERT INTO CC_BIZNESS_LINK (LINK_ID, SERVICEID, SERVICETYPE, TASKID, TASKTYPE, USERID, TRANSTIME) VALUES ('p11svc-op', 'p11svc-sv', 'O', 'p11svc-t1', 'dm', 'admin', '2026-01-01 10:00:00')");
		// The media row points back to the service through SERVICE_ID. Its page must show the
		// subject and the sample id, and it is then deleted by TASK_ID.
		db.update("INSERT INTO CC_CORE_MEDIAOUT (TASK_ID, CHANNEL_TYPE, CALLED_NO, SUBJECT, SERVICE_ID) VALUES ('p11svc-m', '3', 'a@p11.test', 'svc mail', 'p11svc-sv')");
		String service = c.get("/hollydm/service/service.do?method=viewService&serviceId=p11svc-sv");
		assertTrue(service, service.contains("svc call") && service.contains("sample p11svc"));
		assertTrue(c.get("/hollydm/service/service.do?method=viewOperation&operationId=p11svc-op").contains("2026-01-01 10:00:00"));
		assertTrue(c.get("/hollydm/workbench/workBenchAction.do?method=getCurrentOperationRecord&projectId=p11svc&sampleId=p11svc-s1").contains("p11svc-sv"));
		String media = c.get("/hollydm/service/service.do?method=viewOutMedia&taskId=p11svc-m");
		assertTrue(media, media.contains("svc mail") && media.contains("p11svc-s1"));
		c.get("/hollydm/service/service.do?method=deleteMedia&taskId=p11svc-m");
		assertEquals(0, db.queryForInt("SELECT COUNT(*) FROM CC_CORE_MEDIAOUT WHERE TASK_ID = 'p11svc-m'"));
	}

	@Test
	public void aCallRecordIsAddedFromTheAgentsProjectsAndSamples() {
		WebTest.Client c = WebTest.client();
		WorkBenchActionTest.project("p11add", "13866660002");
		assertTrue(c.get("/hollydm/service/service.do?method=readyAddNewCallRecord").contains("name p11add"));
		String samples = c.get("/hollydm/service/service.do?method=getSampleList&projectId=p11add");
		assertTrue(samples, samples.contains("p11add-s1"));
	}

	@Test
	public void theMonitorAndTheMediaPagesOpen() {
		WebTest.Client c = WebTest.client();
		WorkBenchActionTest.project("p11mm", "13866660003");
		String query = c.get("/hollydm/service/callRecordMonitor.do?method=readyToQuery");
		assertTrue(query, query.contains("name p11mm"));
		// no statistics without a valid script
		assertTrue(c.post("/hollydm/service/callRecordMonitor.do", "method", "getMonitorStat", "project", "p11mm", "script", "", "startTime", "", "endTime", "").contains("没有统计结果"));
		assertTrue(c.get("/hollydm/service/multimedia.do?method=readyToSendEmail&sampleId=p11mm-s1&taskId=p11mm-t1").contains("样本 p11mm-s1"));
	}

	@Test
	public void statisticsOfAScriptWithOnlyFillInQuestionsAreShown() {
		WebTest.Client c = WebTest.client();
		WorkBenchActionTest.project("p11fi", "13866660004");
		// System.nanoTime keeps the script name different on each run.
		String id = ScriptPages.newScript(c, "Fill-in " + System.nanoTime(), "questionnaire");
		// The script gets a single text blank question with no options.
		ScriptPages.addQuestion(c, "question", id, "blank", "TEXT", "Your name", new String[0]);
		String stat = c.post("/hollydm/service/callRecordMonitor.do", "method", "getMonitorStat", "project", "p11fi", "countType", "1", "script", id, "startTime", "", "endTime", "");
		// Nothing has been run yet, so the record count is 0 while the question is still listed.
		assertTrue(stat, stat.contains("记录数 0") && stat.contains("Your name"));
	}

	@Test
	public void statisticsCountTheOptionsChosenInTheScriptRuns() {
		WebTest.Client c = WebTest.client();
		WorkBenchActionTest.project("p11ch", "13866660005");
		// A one-element array: questionnaire puts the new script's id in it, and that id is later
		// read back as id[0].
		String[] id = new String[1];
		String tea = ScriptPages.questionId(ScriptPages.questionnaire(c, id), "Drinks tea");
		// The script is published before the workbench runs it.
		c.get(ScriptPages.S + "script.do?method=publishScript&scriptId=" + id[0]);
		// Three runs, one for each of the samples p11ch-s0 to p11ch-s2, pick Yes twice and No
		// once. The statistics therefore expect counts of 2 and 1.
		String[] picks = { "Yes", "Yes", "No" };
		for (int i = 0; i < picks.length; i++) {
			String page = c.get("/hollydm/workbench/workBenchAction.do?method=enterExecMain&projectId=p11ch&sampleId=p11ch-s" + i + "&taskId=p11ch-t1&scriptId=" + id[0]);
			// The script frame link is taken from the page and unescaped from &amp; before it is
			// followed.
			page = c.get(ScriptPages.find(page, "target=\"script\" href=\"([^\"]*)\"").replaceAll("&amp;", "&"));
			// The call record id from the script page is used for the first-question request and
			// for each answer.
			String cr = ScriptPages.find(page, "name=\"callrecordId\" value=\"(\\w+)\"");
			page = c.get(ScriptPages.S + "scriptTrans.do?method=toFirstQuestion&callrecordId=" + cr);
			// The answer is posted with the question id as the parameter name and the chosen
			// option's id as its value.
			c.post(ScriptPages.S + "scriptTrans.do", "method", "toNextQuestion", "callrecordId", cr, "questionId", tea, tea, ScriptPages.optionId(page, tea, picks[i]));
		}
		String stat = c.post("/hollydm/service/callRecordMonitor.do", "method", "getMonitorStat", "project", "p11ch", "countType", "1", "script", id[0], "startTime", "", "endTime", "");
		// Each option row is labelled with the option text followed by :null, and the next cell
		// holds that option's count.
		assertEquals("2", ScriptPages.find(stat, "Yes:null</td>\\s*<td[^>]*>(\\d+)</td>"));
		assertEquals("1", ScriptPages.find(stat, "No:null</td>\\s*<td[^>]*>(\\d+)</td>"));
	}

	@Test
	public void mediaAreSentFromTheOutboundServiceAndListedInTheOutbox() {
		WebTest.Client c = WebTest.client();
		// The SMS form posts to the SMS channel action and carries the task id as
		// businessEntityNo. The saved message is later looked up by that value.
		String sms = c.get("/hollydm/service/multimedia.do?sampleId=p11mo-s1&taskId=p11mo-t1&method=readyToSendMessage");
		assertTrue(sms, sms.contains("action=\"/hollycc/channel/sms/smsOutAction.do\"") && sms.contains("name=\"businessEntityNo\" value=\"p11mo-t1\""));
		c.post("/hollycc/channel/sms/smsOutAction.do", "method", "save", "flag", "saveToDeal", "businessEntityNo", "p11mo-t1", "calledNo", "13866660009", "subject", "p11mo sms");
		String mail = c.get("/hollydm/service/multimedia.do?sampleId=p11mo-s1&taskId=p11mo-t1&method=readyToSendEmail");
		assertTrue(mail, mail.contains("action=\"/hollycc/channel/email/emailOutAction.do\"") && mail.contains("name=\"emailContent\""));
		// The email form carries a hidden file path and file name. Both are read from the page and
		// posted back with the mail.
		java.util.regex.Matcher file = java.util.regex.Pattern.compile("name=\"filePath\" value=\"([^\"]*)\"/><input type=\"hidden\" name=\"fileName\" value=\"([^\"]*)\"").matcher(mail);
		assertTrue(mail, file.find());
		c.post("/hollycc/channel/email/emailOutAction.do", "method", "save", "flag", "saveToDeal", "businessEntityNo", "p11mo-t1", "calledNo", "mo@example.com", "subject", "p11mo mail",
				"emailContent", "hi", "filePath", file.group(1), "fileName", file.group(2));
		String box = c.get("/hollydm/service/service.do?method=refreshMediaList");
		assertTrue(box, box.contains("p11mo sms") && box.contains("p11mo mail"));
		// The outbox must offer a delete link keyed by the SMS's TASK_ID, which is found by its
		// subject and business entity number.
		String id = (String) WebTest.jdbc().queryForObject("SELECT TASK_ID FROM CC_CORE_MEDIAOUT WHERE SUBJECT = 'p11mo sms' AND BUSINESS_ENTITY_NO = 'p11mo-t1'", String.class);
		assertTrue(box, box.contains("/hollydm/service/service.do?method=deleteMedia&amp;taskId=" + id));
		// Deleting returns the refreshed list, where only the mail must remain.
		box = c.get("/hollydm/service/service.do?method=deleteMedia&taskId=" + id);
		assertTrue(box, !box.contains("p11mo sms") && box.contains("p11mo mail"));
	}
}
