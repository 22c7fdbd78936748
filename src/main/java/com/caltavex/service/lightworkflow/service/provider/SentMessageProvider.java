package com.caltavex.service.lightworkflow.service.provider;

import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;

import java.util.Set;

/**
 * <p>
 * Description:工作流短信提供者接口<br>
 * </p>
 */
public interface SentMessageProvider {
    /**
     * Sends a message of messageType for ticket to every entry of receivers.
     */
    public void process(AbstractTicket ticket, String messageType, Set receivers)
	    throws LightworkflowException;
    public void processList(String timeBeginStr, String timeEndStr, String messageType,
	    Set receivers ,String workflowId) throws LightworkflowException;
	    
    /**
     * Tells the caller whether a LightworkflowException from sending may be ignored.
     */
    public boolean ignoreException();
}
