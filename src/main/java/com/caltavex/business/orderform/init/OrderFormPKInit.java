/*
 * Produces each order-form ticket key by asking IDGenerator for the next value for
 * "SHEET_TICKET_PK" and "-orderForm".
 */
package com.caltavex.business.orderform.init;

import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.lightworkflow.pk.TicketPK;

public class OrderFormPKInit implements TicketPK {

    public String getTicketPk() {
        String ticketId = IDGenerator.getNext("SHEET_TICKET_PK","-orderForm");
        return ticketId;
    }

}
