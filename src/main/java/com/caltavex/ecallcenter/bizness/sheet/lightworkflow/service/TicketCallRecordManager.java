/*
 * Contract, registered under BEAN_ID, for listing the call records tied to a ticket.
 */
package com.caltavex.ecallcenter.bizness.sheet.lightworkflow.service;

import java.util.List;

public interface TicketCallRecordManager
{
	public static final String BEAN_ID = "lightworkflow.TicketCallRecordManager";

	public List queryCallRecord(String ticketId, String currentStage);
}
