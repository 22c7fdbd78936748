/*
 * Implements ticket lookups by id on the inherited Hibernate helpers, loading through the
 * AbstractTicket type. checkIsExsit answers false at once for a null or empty id; otherwise it
 * loads the ticket, detaches it from the session, and reports whether it was found. get loads the
 * same way but leaves the object attached and has no id guard.
 */
package com.caltavex.service.lightworkflow.persist.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.persist.TicketDAO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * TicketDAO实现类
 * 
 * @Project: Lightworkflow
 * @File: TicketDAOImpl.java
 */
public class TicketDAOImpl extends HibernateBaseDAOImpl implements TicketDAO {
    private static Log logger = LogFactory.getLog(TicketDAOImpl.class);

    /**
     * 查询Ticket数据是否存在
     * 
     * @param ticketId String
     * @return boolean
     * @throws LightworkflowException LightworkflowException
     */
    public boolean checkIsExsit(String ticketId) throws LightworkflowException {
        // A null or empty id returns false without a database read.
        if (ticketId == null || "".equals(ticketId)) {
            return false;
        }

        AbstractTicket obj = (AbstractTicket) get(
            AbstractTicket.class, ticketId);

        // Evicting detaches the loaded ticket so the session stops tracking it. If no ticket
        // matched, obj is null, and any exception the evict call raises is printed and ignored, so
        // the result is still false.
        try {
            getSession().evict(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj != null;
    }

    public AbstractTicket get(String ticketId) throws LightworkflowException {
        AbstractTicket obj = (AbstractTicket) get(
            AbstractTicket.class, ticketId);
        return obj;
    }

}
