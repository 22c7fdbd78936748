/*
 * Declares TicketComment lookups on top of IBaseDAO: an existence check and a fetch, both keyed by
 * comment id, each able to throw LightworkflowException.
 */
package com.caltavex.service.lightworkflow.persist;

import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.TicketComment;

/**
 * 
 * LIGHTWF_TICKET_COMMENT 表操作接口
 * @Project: Lightworkflow
 * @File: TicketCommentDAO.java
 */
public interface TicketCommentDAO extends IBaseDAO {

    boolean checkIsExsit(String commentId) throws LightworkflowException;

    TicketComment get(String commentId) throws LightworkflowException;

}
