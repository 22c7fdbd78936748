package com.caltavex.service.lightworkflow.persist.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.TicketComment;
import com.caltavex.service.lightworkflow.persist.TicketCommentDAO;

/**
 * 
 * LIGHTWF_TICKET_COMMENT 表操作的实现
 * @Project: Lightworkflow
 * @File: TicketCommentDAOImpl.java
 */
public class TicketCommentDAOImpl extends HibernateBaseDAOImpl implements TicketCommentDAO {

    /**
     * The record is loaded and then evicted, so the check leaves no copy attached to the session,
     * while get keeps the loaded object attached.
     */
    public boolean checkIsExsit(String commentId) throws LightworkflowException {
        TicketComment obj = (TicketComment) get(TicketComment.class, commentId);

        try {
            // When no comment matches, obj is null; any exception the evict call raises is printed
            // and swallowed, so the method still returns false.
            getSession().evict(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj != null;
    }

    public TicketComment get(String commentId) throws LightworkflowException {
        return (TicketComment) get(TicketComment.class, commentId);
    }
}
