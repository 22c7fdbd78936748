/*
 * Records the end marker of a ticket's parallel branches and reports whether that parallel section
 * has finished.
 */
package com.caltavex.service.lightworkflow.service;

import com.caltavex.service.lightworkflow.model.AbstractTicket;

public interface TicketConcurrentManager {
    public static final String BEAN_ID = "lightworkflow.concurrent";
    /**
     * 写入是否并行的结束标志，也判断并行是否结束
     * @param ticket
     * @return
     */
    public boolean concurrentIsOver(AbstractTicket ticket);
}
