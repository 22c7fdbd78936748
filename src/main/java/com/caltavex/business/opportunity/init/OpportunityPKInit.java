/*
 * Supplies each new opportunity ticket id by asking IDGenerator for the next value under the key
 * SHEET_TICKET_PK, with the argument -opportunity.
 */
package com.caltavex.business.opportunity.init;

import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.lightworkflow.pk.TicketPK;

/**
 * <p>
 * 生成商机单主键
 * <p>
 * </p>
 */
public class OpportunityPKInit implements TicketPK {

    /**
     * 生成商机单主键
     */
    public String getTicketPk() {
        String ticketId=IDGenerator.getNext("SHEET_TICKET_PK","-opportunity");
        return ticketId;
    }

}
