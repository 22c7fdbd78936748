/*
 * Covers the customer group pages: a static group built from customer numbers, refused under a
 * name already used, renamed, reduced by one member, deleted, and named with an apostrophe.
 * Members are created through the customer add form so the group post carries real customer
 * numbers. Results are checked in the group tables and in the returned HTML. The update test
 * copies groupNo, createrNo and createTime from the page the add returned and posts them back,
 * then checks that creator and creation time survive.
 */
package com.caltavex.service.customergroup.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavex.service.script.ScriptPages;
import com.caltavex.testsupport.WebTest;

import org.junit.Test;

public class CustomerGroupActionTest {

	private static final String ACTION = "/service/customergroup/customerGroupAction.do";

	/** Adds two customers through their page; answers their numbers joined by commas, as the group form takes them. */
	private static String addTwoCustomers(WebTest.Client c, String name, String phone) {
		for (int i = 1; i <= 2; i++) {
			c.post("/service/customer/customerAction.do", "method", "add", "customerName", name + " " + i, "customerType", "1",
					"contactCode", phone + i, "channelType", "1");
		}
		// Everything but digits and commas is stripped from the list's text; a rendering such as
		// [{CUSTOMER_NO=101}, {CUSTOMER_NO=102}] becomes 101,102.
		return WebTest.jdbc().queryForList("select customer_no from TBL_CUSTOMER where customer_name like ?", new Object[] { name + " %" })
				.toString().replaceAll("[^0-9,]", "");
	}

	@Test
	public void addsGroupWithCustomersRefusesSameNameAndDeletes() {
		WebTest.Client c = WebTest.client();
		String nos = addTwoCustomers(c, "Member", "555070");
		// Type 0 with customerNos makes the group; the returned page lists its members.
		String page = c.post(ACTION, "method", "addCustomerGroup", "groupName", "VIP", "type", "0", "customerNos", nos);
		assertTrue(page, page.contains("Member 2"));
		String groupNo = (String) WebTest.jdbc().queryForObject("select group_no from TBL_CUSTOMERGROUP where group_name='VIP'", String.class);
		// One membership row for each of the two customers.
		assertEquals(2, WebTest.jdbc().queryForInt("select count(*) from TBL_STATIC_CUSTOMER_GROUP where group_no=?", new Object[] { groupNo }));
		// A second group under the same name is refused with a message naming it.
		page = c.post(ACTION, "method", "addCustomerGroup", "groupName", "VIP", "type", "0", "customerNos", nos);
		assertTrue(page, page.contains("已经存在[VIP]"));
		// queryGroup matches a partial name.
		assertTrue(c.get(ACTION + "?method=queryGroup&groupName=VI").contains(groupNo));
		c.get(ACTION + "?method=deleteGroup&groupNo=" + groupNo);
		assertEquals(0, WebTest.jdbc().queryForInt("select count(*) from TBL_CUSTOMERGROUP where group_name='VIP'"));
		// Deleting the group also removes its membership rows.
		assertEquals(0, WebTest.jdbc().queryForInt("select count(*) from TBL_STATIC_CUSTOMER_GROUP where group_no=?", new Object[] { groupNo }));
	}

	@Test
	public void updateAndMemberRemovalKeepTheGroup() {
		WebTest.Client c = WebTest.client();
		String nos = addTwoCustomers(c, "Keeper", "555090");
		String page = c.post(ACTION, "method", "addCustomerGroup", "groupNo", "", "createrNo", "", "createTime", "", "groupName", "Gold", "type", "0",
				"customerNos", nos);
		String groupNo = ScriptPages.find(page, "name=\"groupNo\" value=\"(\\d+)\"");
		// Renames the group and posts an empty customerNos, with creator and creation time taken
		// from the add page.
		page = c.post(ACTION, "method", "updateCustomerGroup", "groupNo", groupNo,
				"createrNo", ScriptPages.find(page, "name=\"createrNo\" value=\"([^\"]*)\""),
				"createTime", ScriptPages.find(page, "name=\"createTime\" value=\"([^\"]*)\""), "groupName", "Platinum", "type", "0", "customerNos", "");
		assertEquals(1, WebTest.jdbc().queryForInt("select count(*) from TBL_CUSTOMERGROUP where group_no=? and group_name='Platinum'"
				+ " and creater_no='admin' and create_time is not null", new Object[] { groupNo }));
		// Follows the first member-removal link on the updated page; one of the two members must
		// remain, and the page must still show the new name.
		page = c.get("/service/customergroup/" + ScriptPages.find(page, "href=\"(customerGroupAction.do\\?method=deteleCustomerFromGroup[^\"]*)\"").replace("&amp;", "&"));
		assertEquals(1, WebTest.jdbc().queryForInt("select count(*) from TBL_STATIC_CUSTOMER_GROUP where group_no=?", new Object[] { groupNo }));
		assertTrue(page, page.contains("name=\"groupName\" value=\"Platinum\""));
	}

	@Test
	public void addsGroupWhoseNameHasAnApostrophe() {
		WebTest.client().post(ACTION, "method", "addCustomerGroup", "groupNo", "", "createrNo", "", "createTime", "", "groupName", "Ann's", "type", "0",
				"customerNos", "");
		// The doubled quote is SQL's escape, so this counts the name stored with its apostrophe
		// intact.
		assertEquals(1, WebTest.jdbc().queryForInt("select count(*) from TBL_CUSTOMERGROUP where group_name='Ann''s'"));
	}
}
