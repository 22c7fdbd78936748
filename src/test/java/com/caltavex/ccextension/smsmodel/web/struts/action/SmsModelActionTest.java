/*
 * Runs SMS templates through the template action: two are saved under different types, and a query
 * by type returns only the matching one. A saved template starts with IS_VALID "0" until setValid
 * turns it to "1". Saving again with its modelId updates it in place, and then it is deleted.
 */
package com.caltavex.ccextension.smsmodel.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caltavex.testsupport.WebTest;

import org.junit.Test;

/** SMS templates: saved, queried by type, shown, made valid and deleted. */
public class SmsModelActionTest {
	private static final String A = "/ccextension/smsmodel/smsModelAction.do";

	private static String valid(String id) {
		return (String) WebTest.jdbc().queryForObject("select IS_VALID from TBL_SMS_MODEL where MODEL_ID=?", new Object[] {id}, String.class);
	}

	@Test
	public void templatesAreSavedQueriedToggledAndDeleted() {
		WebTest.Client c = WebTest.client();
		// The smsModel. prefix binds each field to the nested model on the form.
		c.post(A, "method", "saveSmsModel", "smsModel.modelTitle", "Greeting", "smsModel.modelType", "tA", "smsModel.modelContent", "Hello there");
		c.post(A, "method", "saveSmsModel", "smsModel.modelTitle", "Farewell", "smsModel.modelType", "tB", "smsModel.modelContent", "Bye");
		String list = c.post(A, "method", "smsModelQuery", "smsModel.modelType", "tA");
		assertTrue(list.contains("Greeting"));
		assertFalse(list.contains("Farewell"));
		String id = (String) WebTest.jdbc().queryForObject("select MODEL_ID from TBL_SMS_MODEL where MODEL_TITLE='Greeting'", String.class);
		assertEquals("0", valid(id));
		c.get(A + "?method=setValid&id=" + id);
		assertEquals("1", valid(id));
		assertTrue(c.get(A + "?method=detail&id=" + id).contains("Hello there"));
		// Passing the existing modelId makes this save an update rather than a second row.
		c.post(A, "method", "saveSmsModel", "smsModel.modelId", id, "smsModel.modelTitle", "Greeting", "smsModel.modelType", "tA",
				"smsModel.modelContent", "Hi again", "smsModel.isValid", "1");
		assertTrue(c.get(A + "?method=getDetail&id=" + id).contains("Hi again"));
		c.get(A + "?method=deleteSmsModel&id=" + id);
		assertEquals(0, WebTest.jdbc().queryForInt("select count(*) from TBL_SMS_MODEL where MODEL_ID=?", new Object[] {id}));
		// a request without id deletes nothing
		c.get(A + "?method=deleteSmsModel");
		// Only the Farewell template should remain, so a delete without id must have removed
		// nothing.
		assertEquals(1, WebTest.jdbc().queryForInt("select count(*) from TBL_SMS_MODEL"));
	}
}
