package com.caltavex.service.customergroup.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavex.testsupport.WebTest;

import org.junit.Test;

public class CustomerGroupActionTest {

	private static final String ACTION = "/service/customergroup/customerGroupAction.do";

	@Test
	public void addsGroupWithCustomersRefusesSameNameAndDeletes() {
		WebTest.Client c = WebTest.client();
		for (int i = 1; i <= 2; i++) {
			c.post("/service/customer/customerAction.do", "method", "add", "customerName", "Member " + i, "customerType", "1",
					"contactCode", "555070" + i, "channelType", "1");
		}
		String nos = WebTest.jdbc().queryForList("select customer_no from TBL_CUSTOMER where customer_name like 'Member %'").toString()
				.replaceAll("[^0-9,]", "");
		String page = c.post(ACTION, "method", "addCustomerGroup", "groupName", "VIP", "type", "0", "customerNos", nos);
		assertTrue(page, page.contains("Member 2"));
		String groupNo = (String) WebTest.jdbc().queryForObject("select group_no from TBL_CUSTOMERGROUP where group_name='VIP'", String.class);
		assertEquals(2, WebTest.jdbc().queryForInt("select count(*) from TBL_STATIC_CUSTOMER_GROUP where group_no=?", new Object[] { groupNo }));
		page = c.post(ACTION, "method", "addCustomerGroup", "groupName", "VIP", "type", "0", "customerNos", nos);
		assertTrue(page, page.contains("已经存在[VIP]"));
		assertTrue(c.get(ACTION + "?method=queryGroup&groupName=VI").contains(groupNo));
		c.get(ACTION + "?method=deleteGroup&groupNo=" + groupNo);
		assertEquals(0, WebTest.jdbc().queryForInt("select count(*) from TBL_CUSTOMERGROUP where group_name='VIP'"));
		assertEquals(0, WebTest.jdbc().queryForInt("select count(*) from TBL_STATIC_CUSTOMER_GROUP where group_no=?", new Object[] { groupNo }));
	}
}
