/*
 * Implements TicketPK by taking IDGenerator's next "SHEET_TICKET_PK" value, with an empty second
 * argument, and appending "CC" to it.
 */
package com.caltavex.ecallcenter.bizness.sheet.lightworkflow.ticketinit;

import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.lightworkflow.pk.TicketPK;

public class TaiaerTicketPK implements TicketPK {
	public TaiaerTicketPK() {
	}

	public String getTicketPk() {
		String ticketId = IDGenerator.getNext("SHEET_TICKET_PK", "");
		ticketId += "CC";
		return ticketId;
	}

}
