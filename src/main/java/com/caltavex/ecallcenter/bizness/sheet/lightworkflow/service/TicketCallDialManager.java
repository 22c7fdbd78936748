/*
 * Contract, found by BEAN_ID, for preparing a follow-up dial task for one ticket and returning a
 * String result.
 */
package com.caltavex.ecallcenter.bizness.sheet.lightworkflow.service;

public interface TicketCallDialManager
{
	public static final String BEAN_ID = "lightworkflow.ticketCallDialManager";

	public String ticketCallDial(String ticketId, String contact, String contactNumber, String callObjectType,
			String startTime, String stopTime, String maxCount);

}
