/*
 * Workflow process listener that saves the requirement rows submitted with an opportunity form.
 * For a DEAL submission, process first copies the sales manager into blank5 when the ticket is at,
 * or just past, certain stages. It then reads parallel request parameter arrays and builds one
 * Requirement per requireType value, each stamped with the same time, logged-in user and ticket
 * id. The whole list goes to the injected RequirementManager in one call.
 */
package com.caltavex.business.opportunity.listener;

import com.caltavex.business.opportunity.model.Opportunity;
import com.caltavex.business.opportunity.model.Requirement;
import com.caltavex.business.opportunity.service.RequirementManager;
import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.service.provider.TicketProcess;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.system.util.DateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>
 * 商机单需求
 * <p>
 * </p>
 */
public class AddRequirementListener implements TicketProcess {
    /**
     * 需求
     */
    private RequirementManager requirementManager = null;

    /**
     * 忽略异常
     */
    public boolean ignoreException() {
        return false;
    }

    /**
     * 前置监听
     */
    public boolean isPreProess() {
        return false;
    }

    /**
     * 增加需求
     */
    public void process(AbstractTicket ticket, Map context) throws LightworkflowException {
        
        // The context must hold the servlet request under "request"; otherwise the first
        // getParameter call throws NullPointerException.
        HttpServletRequest request = (HttpServletRequest) context.get("request");
        Opportunity opportunity = (Opportunity) ticket;
        String dealType = request.getParameter("dealType");
		if("DEAL".equals(dealType)){
			// getCurrentStage must not be null or this throws. Because of the ||, lastStage is
			// read only when the current stage is not opportunity_scout. For example, current
			// stage opportunity_assign, last stage opportunity_create and manager "u01" set blank5
			// to "u01".
			if(opportunity.getCurrentStage().equals("opportunity_scout")  || opportunity.getLastStage().equals("opportunity_create")){
				if(opportunity.getSaleManager() != null && !"".equals(opportunity.getSaleManager())){
					opportunity.setBlank5(opportunity.getSaleManager());
				}
			}
		}        
        // Row i takes index i from every array. Each of the other parameter arrays must therefore
        // exist and hold at least as many entries as requireType, or the loop throws
        // NullPointerException or ArrayIndexOutOfBoundsException.
        String[] requireTypes =request.getParameterValues("requireType");
        String[] requireItems = request.getParameterValues("requireItem");
        String[] requireDescrs = request.getParameterValues("requireDescr");
        String [] prices = request.getParameterValues("price");
        String [] quantities = request.getParameterValues("quantity");
        String [] amounts = request.getParameterValues("amount");
        String [] discount = request.getParameterValues("discount");
        String [] discountTotal = request.getParameterValues("discountTotal");
        // Read once, so every row of one submission shares the same creation time and creator.
        String currentTime=DateUtil.getCurrentTime();
        String userId=LoginUtil.getUserId();
        
        // With no requireType parameter at all, nothing is built and addRequirements is not
        // called.
        if(requireTypes !=null)
        {
            List requirements=new ArrayList();
            for(int i=0;i<requireTypes.length;i++)
            {
                Requirement requirement=new Requirement();
                // Null or empty text leaves the field unset. Text such as "12.50" becomes
                // BigDecimal 12.50, and non-numeric text throws NumberFormatException.
                if( amounts[i] != null && !"".equals(amounts[i]))
                    requirement.setAmount(new BigDecimal(amounts[i]));
                requirement.setCreateTime(currentTime);
                requirement.setCreator(userId);
                requirement.setOpportunityId(ticket.getTicketId());
                if (prices[i] != null && !"".equals(prices[i])) {
                    requirement.setPrice(new BigDecimal(prices[i]));
                }
                if (quantities[i] != null && !"".equals(quantities[i])) {
                    // Quantity is parsed as an Integer, so "3" gives 3, while "2.5" throws
                    // NumberFormatException.
                    requirement.setQuantity(new Integer(quantities[i]));
                }
                if(discount[i] != null && !"".equals(discount[i])){
                	 requirement.setDiscount(new BigDecimal(discount[i]));
                }
                if(discountTotal[i] != null && !"".equals(discountTotal[i])){
                	 requirement.setDiscountTotal(new BigDecimal(discountTotal[i]));
                }
                // Description, item and type are copied as raw strings, including empty ones, with
                // no check.
                requirement.setRequireDescr(requireDescrs[i]);
                requirement.setRequireItem(requireItems[i]);
                requirement.setRequireType(requireTypes[i]);
                requirements.add(requirement);
            }
            // The rows are saved only after the loop finishes, so a parse failure in any row
            // throws before any row is handed over.
            requirementManager.addRequirements(requirements);
        }
    }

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


}
