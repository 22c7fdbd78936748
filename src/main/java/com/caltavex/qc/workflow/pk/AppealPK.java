/*
 * Produces appeal ticket keys by asking IDGenerator for the next SHEET_APPEAL_PK value with prefix
 * appeal-.
 */
package com.caltavex.qc.workflow.pk;

import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.lightworkflow.pk.TicketPK;

public class AppealPK implements TicketPK{
	public String getTicketPk(){
		String ticketId = IDGenerator.getNext("SHEET_APPEAL_PK","appeal-");
		return ticketId;
	}
}
