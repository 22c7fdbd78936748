/*
 * Supplies a ticket primary key as a String through one getter.
 */
package com.caltavex.service.lightworkflow.pk;

public interface TicketPK {
    public String getTicketPk();
}
