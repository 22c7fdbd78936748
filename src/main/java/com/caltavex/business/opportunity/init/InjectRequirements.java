/*
 * Fills an opportunity ticket's requirement list when the workflow initialises it. init casts the
 * ticket to Opportunity and sets its requirements to what the injected RequirementManager returns
 * for the ticket id. The manager must be set before init is called.
 */
package com.caltavex.business.opportunity.init;

import com.caltavex.business.opportunity.model.Opportunity;
import com.caltavex.business.opportunity.service.RequirementManager;
import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.service.provider.TicketInit;

import java.util.Map;

/**
 * <p>
 * 获取需求参数并创建集合
 * <p>
 * </p>
 */
public class InjectRequirements  implements TicketInit {
    /**
     * 需求
     */
    private RequirementManager requirementManager = null;
    
    /**
     * @return Returns the requirementManager.
     */
    public RequirementManager getRequirementManager() {
        return requirementManager;
    }
    
    /**
     * @param requirementManager The requirementManager to set.
     */
    public void setRequirementManager(RequirementManager requirementManager) {
        this.requirementManager = requirementManager;
    }
    
    /**
     * 初始化邀请单中需求集合
     */
    public void init(AbstractTicket ticket, Map context) throws LightworkflowException {
        // A ticket that is not an Opportunity makes this cast throw ClassCastException.
        Opportunity opportunity = (Opportunity) ticket;
        
        // Any list the opportunity held before is replaced by the query result; the second query
        // argument is always passed as null.
        opportunity.setRequirements(requirementManager.query(opportunity.getTicketId(), null));
    }

}
