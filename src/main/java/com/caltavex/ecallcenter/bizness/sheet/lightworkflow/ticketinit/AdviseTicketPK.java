/*
 * Implements TicketPK by returning IDGenerator's next "SHEET_TICKET_PK" value, called with
 * "-advise-" as the second argument, unchanged.
 */
package com.caltavex.ecallcenter.bizness.sheet.lightworkflow.ticketinit;

import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.lightworkflow.pk.TicketPK;

public class AdviseTicketPK implements TicketPK{
	/**
	 * implements getTicketPk()
	 */
	public String getTicketPk() {
		String ticketId = IDGenerator.getNext("SHEET_TICKET_PK", "-advise-");
		return ticketId;
	}
}
