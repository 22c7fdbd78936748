/*
 * Exercises the customer, stakeholder, search, duplicate and paging pages through posts and gets
 * on a test web client. Each outcome is checked in the returned HTML and also directly in the
 * tables with JDBC. Customers are created with addCustomer and found again with customerNo, so
 * each test uses its own customer names to keep the lookup to one row. Several tests scrape form
 * fields or links from one page and replay them in the next request. That is how a stored search
 * condition, and a stakeholder's or customer's status, creator and creation time, are carried from
 * step to step.
 */
package com.caltavex.service.customer.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;

import com.caltavex.service.script.ScriptPages;
import com.caltavex.testsupport.WebTest;

import org.junit.Test;

/** Customers, their stakeholders, the customer search and the Taiaer customer list. */
public class CustomerJobsTest {

	private static final String ACTION = "/service/customer/customerAction.do";

	/**
	 * Posts the add form with two contacts: the given phone under channel type 1, marked default,
	 * and a mail address built from the name under channel type 3. The repeated contactCode and
	 * channelType keys go in pairs, one pair per contact. Answers the page the add returns.
	 */
	static String addCustomer(WebTest.Client c, String name, String phone) {
		return c.post(ACTION, "method", "add", "customerName", name, "customerType", "1", "customerStatus", "1",
				"contactCode", phone, "channelType", "1", "isDefault", "1", "contactCode", name + "@mail.test", "channelType", "3");
	}

	/**
	 * Reads the generated number by exact name, so a name must belong to a single customer when it
	 * is called.
	 */
	static String customerNo(String name) {
		return (String) WebTest.jdbc().queryForObject("select customer_no from TBL_CUSTOMER where customer_name=?",
				new Object[] { name }, String.class);
	}

	@Test
	public void addsShowsAndUpdatesCustomer() {
		WebTest.Client c = WebTest.client();
		String page = addCustomer(c, "Ann Lee", "5550101");
		assertTrue(page, page.contains("Ann Lee"));
		String no = customerNo("Ann Lee");
		// Both contacts posted by addCustomer are stored, hence 2.
		assertEquals(2, WebTest.jdbc().queryForInt("select count(*) from TBL_CUSTOMER_CONTACT where customer_no=?", new Object[] { no }));
		// The id of the existing phone contact is posted with the update together with its code
		// and channel.
		String contactId = (String) WebTest.jdbc().queryForObject("select contact_id from TBL_CUSTOMER_CONTACT where contact_code='5550101'", String.class);
		page = c.post(ACTION, "method", "update", "customerNo", no, "customerName", "Ann Smith", "customerType", "1",
				"customerStatus", "1", "contactId", contactId, "contactCode", "5550101", "channelType", "1");
		// The rename is checked in the table first and then on the detail page.
		assertEquals(1, WebTest.jdbc().queryForInt("select count(*) from TBL_CUSTOMER where customer_name='Ann Smith'"));
		assertTrue(c.get(ACTION + "?method=getDetail&customerNo=" + no).contains("Ann Smith"));
	}

	@Test
	public void refusesRepeatedOrMissingContact() {
		WebTest.Client c = WebTest.client();
		// Two identical phone contacts in one add must be refused with the duplicate-contact
		// message.
		String page = c.post(ACTION, "method", "add", "customerName", "Dup", "customerType", "1",
				"contactCode", "5550303", "channelType", "1", "contactCode", "5550303", "channelType", "1");
		assertTrue(page, page.contains("客户联系重复"));
		// A customer posted with no contact at all is refused with the missing-contact message.
		page = c.post(ACTION, "method", "add", "customerName", "Nobody", "customerType", "1");
		assertTrue(page, page.contains("客户必须至少有一个联系"));
		// Neither refused add may leave a customer row behind.
		assertEquals(0, WebTest.jdbc().queryForInt("select count(*) from TBL_CUSTOMER where customer_name in ('Dup','Nobody')"));
	}

	@Test
	public void findsCustomerByNameAndByCallNumber() {
		WebTest.Client c = WebTest.client();
		addCustomer(c, "Carl Finder", "5550404");
		// The visitor search by name must list this customer's number.
		String page = c.post("/service/customer/customerVisitorAction.do", "method", "queryCustomer", "customerName", "Carl Finder");
		assertTrue(page, page.contains(customerNo("Carl Finder")));
		// Channel type 1 lists this customer's phone contacts, so the phone given to addCustomer
		// must appear.
		page = c.get("/service/customer/customerVisitorAction.do?method=locateContect&channelType=1&customerNo=" + customerNo("Carl Finder"));
		assertTrue(page, page.contains("5550404"));
		// The Taiaer list looks customers up by call number; a number nobody has must not bring
		// this customer back.
		page = c.get("/service/customer/taiaerWSAction.do?method=getCustomerList&callNo=5550404");
		assertTrue(page, page.contains("Carl Finder"));
		assertTrue(!c.get("/service/customer/taiaerWSAction.do?method=getCustomerList&callNo=5559999").contains("Carl Finder"));
	}

	@Test
	public void addsAndListsStakeholders() {
		WebTest.Client c = WebTest.client();
		addCustomer(c, "Dora Corp", "5550505");
		String no = customerNo("Dora Corp");
		c.post("/service/customer/stakeholderAction.do", "method", "add", "STAKEHOLDER.customerNo", no,
				"STAKEHOLDER.stakeholderName", "Eve Contact", "STAKEHOLDER.stakeholderType", "T1", "domainType", "area", "domainValue", "north");
		assertEquals(1, WebTest.jdbc().queryForInt("select count(*) from TBL_STAKEHOLDER where customer_no=? and stakeholder_name='Eve Contact'",
				new Object[] { no }));
		// The domain given with the stakeholder is stored in a separate table.
		assertEquals(1, WebTest.jdbc().queryForInt("select count(*) from TBL_STAKEHOLDER_DOMAIN where domain_value='north'"));
		String page = c.get("/service/customer/stakeholderAction.do?method=query&customerNo=" + no);
		assertTrue(page, page.contains("Eve Contact"));
		// The selection list filters by type, domain type and domain value, and labels each entry
		// with the domain value and a colon.
		page = c.get("/service/customer/stakeholderAction.do?method=query4Select&stakeholderType=T1&domainType=area&domainValue=north&customerNo=" + no);
		assertTrue(page, page.contains("north: ") && page.contains("Eve Contact"));
		// Without a stakeholder type the add is refused and nothing is stored.
		page = c.post("/service/customer/stakeholderAction.do", "method", "add", "STAKEHOLDER.customerNo", no, "STAKEHOLDER.stakeholderName", "No Type");
		assertTrue(page, page.contains("无效的客户关系对象"));
		assertEquals(0, WebTest.jdbc().queryForInt("select count(*) from TBL_STAKEHOLDER where stakeholder_name='No Type'"));
	}

	@Test
	public void searchesByKeyAndExportsWithoutAType() {
		WebTest.Client c = WebTest.client();
		addCustomer(c, "Gil Search", "5550801");
		// The key is only part of the name, so the search has to match partially.
		String page = c.post(ACTION, "method", "customerSearch", "likeKey", "Gil Sea");
		assertTrue(page, page.contains(customerNo("Gil Search")) && page.contains("Gil Search"));
		// An export without a customer type must still list the customer and must not show the
		// missing-template message.
		page = c.get(ACTION + "?method=getExportList");
		assertTrue(page, page.contains("Gil Search") && !page.contains("信息模板不存在"));
	}

	@Test
	public void customerPagesShowWhatTheirStepsSet() {
		WebTest.Client c = WebTest.client();
		addCustomer(c, "Hal Tabs", "5550802");
		String no = customerNo("Hal Tabs");
		String page = c.get("/service/customer/customerVisitorAction.do?method=getCustomer&customerNo=" + no);
		// The visitor detail page puts the name in the cell that follows the name header.
		assertTrue(page, page.contains("客户名称</th><td>Hal Tabs"));
		// Both tab pages must show the basic-data tab and point a src attribute at this customer's
		// detail page.
		for (String step : new String[] { "get4Tabs", "getDetail4Tabs" }) {
			page = c.get(ACTION + "?method=" + step + "&customerNo=" + no);
			assertTrue(page, page.contains("基本资料") && page.contains("src=\"customerAction.do?method=getDetail&customerNo=" + no + "\""));
		}
		// The query form preselects customer type 1.
		page = c.get("/service/customer/customerVisitorAction.do?method=customerViewQuery&viewFunc=customer");
		assertTrue(page, page.contains("<option value=\"1\" selected>基本客户</option>"));
		// The search is posted with an empty customer number and the name; the result must list
		// this customer.
		page = c.post("/service/customer/customerVisitorAction.do", "method", "SearchCustomer", "customerType", "1", "customerNo", "", "customerName", "Hal Tabs");
		assertTrue(page, page.contains(no));
	}

	@Test
	public void marksOneOfTwoSameNamedCustomersInvalid() {
		WebTest.Client c = WebTest.client();
		addCustomer(c, "Ivy Twin", "5550803");
		addCustomer(c, "Ivy Twin", "5550804");
		// The duplicate search with an empty name and type 1 links each repeated name; the link
		// for this name is followed with its escaped ampersands restored.
		String page = c.get("/service/customer/customerVisitorAction.do?method=searchDuplicate&name=&customerType=1");
		page = c.get("/service/customer/" + ScriptPages.find(page, "href=\"([^\"]*customerName=Ivy\\+Twin[^\"]*)\"").replace("&amp;", "&"));
		// Takes the first customer number offered in a customerNos input on the listed page.
		String no = ScriptPages.find(page, "name=\"customerNos\" value=\"(\\d+)\"");
		// The search value is copied from the page and posted back with the chosen number and
		// isValid 0.
		page = c.post(ACTION, "method", "valid", "search", ScriptPages.find(page, "name=\"search\" value=\"(\\w+)\""), "customerName", "Ivy Twin",
				"customerType", "1", "channelType", "", "relation", "", "customerNos", no, "isValid", "0");
		// The chosen customer gets is_single 0, its twin keeps null, and the returned page still
		// offers the chosen one.
		assertEquals("0", WebTest.jdbc().queryForObject("select is_single from TBL_CUSTOMER where customer_no=?", new Object[] { no }, String.class));
		assertEquals(1, WebTest.jdbc().queryForInt("select count(*) from TBL_CUSTOMER where customer_name='Ivy Twin' and is_single is null"));
		assertTrue(page, page.contains("name=\"customerNos\" value=\"" + no + "\""));
	}

	@Test
	public void updatingAStakeholderKeepsItsStatusCreatorAndCreateTime() {
		WebTest.Client c = WebTest.client();
		addCustomer(c, "Jay Corp", "5550805");
		String no = customerNo("Jay Corp");
		c.post("/service/customer/stakeholderAction.do", "method", "add", "STAKEHOLDER.customerNo", no, "STAKEHOLDER.stakeholderName", "Kim",
				"STAKEHOLDER.stakeholderType", "LINKMAN", "domainType", "", "domainValue", "");
		// This fresh customer has only the one stakeholder, so the query by customer finds it.
		String sh = (String) WebTest.jdbc().queryForObject("select stakeholder_no from TBL_STAKEHOLDER where customer_no=?", new Object[] { no }, String.class);
		// Status, creator and creation time are copied from the update form's fields and posted
		// back unchanged along with the new name.
		String page = c.get("/service/customer/stakeholderAction.do?method=readyToUpdate&stakeholderNo=" + sh);
		c.post("/service/customer/stakeholderAction.do", "method", "update", "STAKEHOLDER.stakeholderNo", sh,
				"STAKEHOLDER.stakeholderStatus", ScriptPages.find(page, "STAKEHOLDER.stakeholderStatus\" value=\"([^\"]*)\""),
				"STAKEHOLDER.userId", ScriptPages.find(page, "STAKEHOLDER.userId\" value=\"([^\"]*)\""),
				"STAKEHOLDER.createTime", ScriptPages.find(page, "STAKEHOLDER.createTime\" value=\"([^\"]*)\""),
				"STAKEHOLDER.customerNo", no, "STAKEHOLDER.stakeholderName", "Kim Lee", "STAKEHOLDER.stakeholderType", "LINKMAN", "domainType", "", "domainValue", "");
		// After the rename the row must still have status 1, creator admin and a creation time.
		assertEquals(1, WebTest.jdbc().queryForInt("select count(*) from TBL_STAKEHOLDER where stakeholder_no=? and stakeholder_name='Kim Lee'"
				+ " and stakeholder_status='1' and user_id='admin' and create_time is not null", new Object[] { sh }));
	}

	@Test
	public void customerQueryKeepsItsConditionOnPageTwo() {
		WebTest.Client c = WebTest.client();
		addCustomer(c, "Pia Other", "5559100");
		// One customer under another name plus eleven matching ones; if the pager shows 1/2 for
		// eleven matches, the page size lies between 6 and 10.
		for (int i = 1; i <= 11; i++) addCustomer(c, "Pia Page", String.valueOf(5559100 + i));
		String page = c.get("/service/customer/customerVisitorAction.do?method=customerViewQuery&viewFunc=customer");
		// The customer type is taken from the query form's own field.
		page = c.post("/service/customer/customerVisitorAction.do", "method", "SearchCustomer",
				"customerType", ScriptPages.find(page, "name=\"customerType\" value=\"([^\"]*)\""), "customerNo", "", "customerName", "Pia Page");
		// Captures the next-page form from the first result page, which must show page 1 of 2.
		String form = ScriptPages.find(page, "<div class=\"pager\">第 1/2 页 (<form .*?下一页\"></form>)");
		List fields = new ArrayList();
		// Each name and value of the pager form is HTML-unescaped into one flat list, in the name,
		// value, name, value order that post takes.
		for (Matcher m = Pattern.compile("name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(form); m.find();) {
			fields.add(StringEscapeUtils.unescapeHtml(m.group(1)));
			fields.add(StringEscapeUtils.unescapeHtml(m.group(2)));
		}
		// Posting the form to its own action fetches page two with the carried condition.
		page = c.post(ScriptPages.find(form, "action=\"([^\"]*)\""), (String[]) fields.toArray(new String[0]));
		// Page two must hold the smallest matching number and no customer of the other name, which
		// shows the name condition survived paging.
		String first = (String) WebTest.jdbc().queryForObject("select min(customer_no) from TBL_CUSTOMER where customer_name='Pia Page'", String.class);
		assertTrue(page, page.contains("第 2/2 页") && page.contains(">" + first + "</a>") && !page.contains("Pia Other"));
	}

	@Test
	public void customerListMenuPagesOnToPageTwo() {
		WebTest.Client c = WebTest.client();
		// Eleven new customers make sure the full list has a second page.
		for (int i = 1; i <= 11; i++) addCustomer(c, "Lia List", String.valueOf(5559200 + i));
		String first = c.get("/service/customer/customerAction.do?method=customerQuery");
		// Follows the pager's next-page link after unescaping its HTML.
		String next = StringEscapeUtils.unescapeHtml(ScriptPages.find(first, "<div class=\"pager\">第 1/\\d+ 页 <a href=\"([^\"]*)\">下一页"));
		String second = c.get(next);
		assertTrue(second, second.contains("<div class=\"pager\">第 2/"));
		// The first customer-number link on page two must be missing from page one, so the two
		// pages differ.
		Matcher m = Pattern.compile(">(\\d+)</a></td>").matcher(second);
		assertTrue(second, m.find() && !first.contains(">" + m.group(1) + "</a>"));
	}

	@Test
	public void savingACustomerAgainKeepsItsRelation() {
		WebTest.Client c = WebTest.client();
		addCustomer(c, "Rae One", "5550901");
		addCustomer(c, "Rae Two", "5550902");
		String no = customerNo("Rae One");
		String contactId = (String) WebTest.jdbc().queryForObject("select contact_id from TBL_CUSTOMER_CONTACT where contact_code='5550901'", String.class);
		// Saving twice with the same associated customer and relation type must succeed each time.
		for (int i = 0; i < 2; i++) {
			String page = c.post(ACTION, "method", "update", "customerNo", no, "customerName", "Rae One", "customerType", "1", "customerStatus", "1",
					"contactId", contactId, "contactCode", "5550901", "channelType", "1", "associatedCustomer", customerNo("Rae Two"), "relationType", "1");
			assertTrue(page, page.contains("修改客户[Rae One]成功"));
		}
		// Two saves still leave only one relation row.
		assertEquals(1, WebTest.jdbc().queryForInt("select count(*) from TBL_CUSTOMER_RELATION where customer_no=?", new Object[] { no }));
	}

	@Test
	public void refusedUpdateShowsTheEnteredFormAgain() {
		WebTest.Client c = WebTest.client();
		addCustomer(c, "Sam Old", "5550911");
		String no = customerNo("Sam Old");
		// The same phone twice is refused; the page must show the entered name and the customer
		// number again rather than the stored values.
		String page = c.post(ACTION, "method", "update", "customerNo", no, "customerName", "Sam New", "customerType", "1", "customerStatus", "1",
				"contactCode", "5550911", "channelType", "1", "contactCode", "5550911", "channelType", "1");
		assertTrue(page, page.contains("客户联系重复") && page.contains("name=\"customerNo\" value=\"" + no + "\"") && page.contains("value=\"Sam New\""));
	}
}
