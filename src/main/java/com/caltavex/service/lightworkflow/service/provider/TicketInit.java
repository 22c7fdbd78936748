/*
 * Declares a single hook, init, which takes a ticket and a parameter map and may report failure
 * through LightworkflowException.
 */
package com.caltavex.service.lightworkflow.service.provider;

import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;

import java.util.Map;

/**
 * <p>
 * Description:工单初始化逻辑接口
 * </p>
 */
public interface TicketInit {

	public void init(AbstractTicket ticket,Map parameter) throws LightworkflowException;
    
}
