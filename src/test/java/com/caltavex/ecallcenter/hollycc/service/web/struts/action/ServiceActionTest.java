/*
 * Adds services through the service action and checks the agent saved, the per-task and
 * per-customer lists, the view page and the update page. The update page's form must save the same
 * service with a changed number, and an unknown id must give the error text. The second test asks
 * for blacklisting: an empty number is refused, a filled one adds a row.
 */
package com.caltavex.ecallcenter.hollycc.service.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.caltavex.testsupport.WebTest;

public class ServiceActionTest {

	private static final String URL = "/hollycc/service/serviceAction.do";

	/**
	 * Posts a call-in service and returns its SERVICE_ID found by taskId, so each task id may be
	 * used only once.
	 */
	private static String add(WebTest.Client c, String callNo, String taskId) {
		c.post(URL, "method", "add", "callNo", callNo, "calledNo", "8001", "channelType", "1", "customerNo", "P9SC",
				"taskType", "call_in", "taskId", taskId, "serviceType", "I");
		return (String) WebTest.jdbc().queryForObject("select SERVICE_ID from CC_SERVICE where TASK_ID=?", new Object[] { taskId }, String.class);
	}

	@Test
	public void servicesAreRecordedListedAndShown() {
		WebTest.Client c = WebTest.client();
		String id = add(c, "13900000911", "P9TASK1");
		add(c, "13900000912", "P9TASK2");
		// The service is saved with 'admin' as its agent.
		assertEquals("admin", WebTest.jdbc().queryForObject("select SERVICE_AGENT from CC_SERVICE where SERVICE_ID=?", new Object[] { id }, String.class));
		String task = c.get(URL + "?method=taskServicelist&taskId=P9TASK1&taskType=call_in");
		assertTrue(task, task.contains("13900000911") && !task.contains("13900000912"));
		// With phoneNo, the customer list keeps only P9SC's service from that number.
		String customer = c.get(URL + "?method=customerServicelist&customerNo=P9SC&phoneNo=13900000912");
		assertTrue(customer, customer.contains("P9TASK2") && !customer.contains("P9TASK1"));
		// A service of another customer, posted with serviceType "in".
		c.post(URL, "method", "add", "callNo", "13900000913", "calledNo", "8001", "channelType", "1", "customerNo", "P9SD",
				"taskType", "call_in", "taskId", "P9TASK3", "serviceType", "in");
		customer = c.get(URL + "?method=customerServicelist&customerNo=P9SC");
		// Without phoneNo the list shows P9SC's services and not P9SD's.
		assertTrue(customer, customer.contains("P9TASK2") && !customer.contains("P9TASK3"));
		assertTrue(c.get(URL + "?method=view&serviceId=" + id).contains("13900000911"));
		String update = c.get(URL + "?method=update&serviceId=" + id);
		// The update page carries the service id and task id as form values.
		assertTrue(update, update.contains("name=\"serviceId\" value=\"" + id + "\"") && update.contains("value=\"P9TASK1\""));
		// the update page's form saves the same service with the changed number
		c.post(URL, "method", "add", "serviceId", id, "serviceType", "I", "callNo", "13900000910", "calledNo", "8001", "channelType", "1",
				"customerNo", "P9SC", "taskType", "call_in", "taskId", "P9TASK1");
		assertEquals("13900000910", WebTest.jdbc().queryForObject("select CALL_NO from CC_SERVICE where TASK_ID='P9TASK1'", String.class));
		// An unknown id gives the message that the service is deleted or the query failed.
		assertTrue(c.get(URL + "?method=view&serviceId=nope").contains("要查看的服务已经被删除或者查询出错"));
	}

	@Test
	public void aNumberIsAskedToBeBlacklisted() {
		WebTest.Client c = WebTest.client();
		// An empty content is refused with the incomplete-information message.
		assertTrue(c.post(URL, "method", "addBlackList", "content", "", "domainType", "ALL", "reason", "骚扰").contains("信息不完整"));
		c.post(URL, "method", "addBlackList", "content", "13900000919", "domainType", "ALL", "reason", "骚扰");
		assertEquals(1, WebTest.jdbc().queryForInt("select count(*) from CC_BLACKLIST where CONTENT='13900000919'"));
		assertFalse(c.status() >= 400);
	}
}
