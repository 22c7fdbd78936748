package com.caltavex.service.lightworkflow.persist;

import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;

/**
 * AbstractTicket相关数据操作接口
 * 
 * @Project: Lightworkflow
 * @File: TicketDAO.java
 */
public interface TicketDAO extends IBaseDAO {

    /**
     * 查询Ticket数据是否存在
     * 
     * @param ticketId String
     * @return boolean
     * @throws LightworkflowException LightworkflowException
     */
    boolean checkIsExsit(String ticketId) throws LightworkflowException;

    /**
     * 获取相应主键的AbstractTicket对象
     * 
     * @param ticketId String
     * @return {@link AbstractTicket}
     * @throws LightworkflowException LightworkflowException
     * @see AbstractTicket
     */
    AbstractTicket get(String ticketId) throws LightworkflowException;
}
