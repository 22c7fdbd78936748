/*
 * Implements history-ticket lookups by id through the AbstractHistoryTicket type on the inherited
 * Hibernate helpers. checkIsExsit rejects a null or empty id without a query, then loads, evicts
 * and reports whether a record was found. get performs the same load but keeps the object attached
 * to the session.
 */
package com.caltavex.service.lightworkflow.persist.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractHistoryTicket;
import com.caltavex.service.lightworkflow.persist.TicketHistoryDAO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * TicketHistoryDAOImpl
 * 
 * @Project: Lightworkflow
 * @File: TicketHistoryDAOImpl.java
 */
public class TicketHistoryDAOImpl extends HibernateBaseDAOImpl implements
    TicketHistoryDAO {

    private static Log logger = LogFactory.getLog(TicketHistoryDAOImpl.class);

    /**
     * 查询TicketHistory数据是否存在
     * 
     * @param ticketHistoryId String
     * @return boolean
     * @throws LightworkflowException LightworkflowException
     */
    public boolean checkIsExsit(String ticketHistoryId)
        throws LightworkflowException {
        // Null or empty ids answer false at once, so no lookup is issued for them.
        if (ticketHistoryId == null || "".equals(ticketHistoryId)) {
            return false;
        }

        AbstractHistoryTicket obj = (AbstractHistoryTicket)get(AbstractHistoryTicket.class, ticketHistoryId);
        // Eviction detaches the loaded record from the session. A failed evict, for example when
        // nothing was found and obj is null, is only printed, so the boolean still reflects the
        // load.
        try {
            getSession().evict(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj != null;
    }

    public AbstractHistoryTicket get(String ticketHistoryId)
        throws LightworkflowException {
        // Unlike checkIsExsit, this passes null or empty ids straight to the inherited get.
        return (AbstractHistoryTicket) get(AbstractHistoryTicket.class, ticketHistoryId);
    }

}
