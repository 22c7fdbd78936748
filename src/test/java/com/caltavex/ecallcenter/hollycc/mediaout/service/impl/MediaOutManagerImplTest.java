/*
 * Calls batchAddMediaOutToCustomers from the context with one template task and a map from
 * customer number to address, then checks that one row per customer exists and that each has its
 * own address.
 */
package com.caltavex.ecallcenter.hollycc.mediaout.service.impl;

import static org.junit.Assert.assertEquals;

import com.caltavex.ecallcenter.hollycc.mediaout.model.MediaOut;
import com.caltavex.ecallcenter.hollycc.mediaout.service.MediaOutManager;
import com.caltavex.testsupport.WebTest;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/** One media task is added for each customer of a batch, each to its own address. */
public class MediaOutManagerImplTest {

	@Test
	public void everyCustomerGetsItsOwnTask() throws Exception {
		MediaOut out = new MediaOut();
		out.setChannelType("4");
		out.setSubject("batch to customers");
		// A LinkedHashMap keeps the two customers in the order they were put.
		Map customers = new LinkedHashMap();
		customers.put("P8MO1", "13300000031");
		customers.put("P8MO2", "13300000032");
		((MediaOutManager) WebTest.bean(MediaOutManager.BEAN_ID)).batchAddMediaOutToCustomers(out, customers);
		assertEquals(2, WebTest.jdbc().queryForInt("select count(*) from CC_CORE_MEDIAOUT where SUBJECT='batch to customers'"));
		// P8MO2's row has the address that was mapped to P8MO2, not the first one.
		assertEquals("13300000032", WebTest.jdbc().queryForObject("select CALLED_NO from CC_CORE_MEDIAOUT where CUSTOMER_NO='P8MO2'", String.class));
	}
}
