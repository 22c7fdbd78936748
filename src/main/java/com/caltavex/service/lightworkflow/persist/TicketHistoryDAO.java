package com.caltavex.service.lightworkflow.persist;

import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractHistoryTicket;

/**
 * TicketHistoryDAO {@linkplain AbstractHistoryTicket}操作接口
 * 
 * @Project: Lightworkflow
 * @File: TicketHistoryDAO.java
 */
public interface TicketHistoryDAO extends IBaseDAO {

    /**
     * 查询TicketHistory数据是否存在
     * 
     * @param ticketHistoryId String
     * @return boolean
     * @throws LightworkflowException LightworkflowException
     */
    boolean checkIsExsit(String ticketHistoryId) throws LightworkflowException;

    /**
     * 获取相应主键的AbstractHistoryTicket对象
     * 
     * @param ticketHistoryId String
     * @return {@link AbstractHistoryTicket}
     * @throws LightworkflowException LightworkflowException
     * @see AbstractHistoryTicket
     */
    AbstractHistoryTicket get(String ticketHistoryId) throws LightworkflowException;

}
