/*
 * Prepares page data for an opportunity ticket when the workflow initialises it. init casts the
 * ticket to Opportunity, asks the injected CustomerContactBO for the contacts stored under the
 * ticket's customer number, and puts the result on the servlet request. The BO must be set through
 * the setter before init runs.
 */
package com.caltavex.business.opportunity.init;

import com.caltavex.business.opportunity.model.Opportunity;
import com.caltavex.service.customer.service.CustomerContactBO;
import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.service.provider.TicketInit;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>
 * 初始化商机邀请单客户联系人监听器
 * <p>
 * </p>
 */
public class InitOpportunityScout implements TicketInit {
    /**
     * 客户联系人BO
     */
    private CustomerContactBO customerContact = null;
    
    /**
     * @return Returns the customerContact.
     */
    public CustomerContactBO getCustomerContact() {
        return customerContact;
    }
    
    /**
     * @param customerContact
     *            The customerContact to set.
     */
    public void setCustomerContact(CustomerContactBO customerContact) {
        // Starts null, and init dereferences it, so it must be injected before the first ticket is
        // initialised.
        this.customerContact = customerContact;
    }

    /**
     * 初始化邀请单中客户联系人信息
     */
    public void init(AbstractTicket ticket, Map context) throws LightworkflowException {
        // Any AbstractTicket that is not an Opportunity makes this cast throw ClassCastException.
        Opportunity opportunity = (Opportunity) ticket;

        // The context map must carry the servlet request under the key "request"; without it,
        // request is null and the setAttribute call throws.
        HttpServletRequest request = (HttpServletRequest) context.get("request");

       //获得客户的所有联系人
        List list  = customerContact.queryByCustomerNo(opportunity.getCustomerNo()); 
        
        // The list is stored exactly as the query returned it, under the attribute name
        // customerContacts, and lasts only as long as this request.
        request.setAttribute("customerContacts", list);
    }

}
