/*
 * Ticket initializer for order forms that loads the contacts of the form's subscriber and puts
 * them on the HTTP request.
 */
package com.caltavex.business.orderform.init;

import com.caltavex.business.orderform.model.OrderForm;
import com.caltavex.service.customer.service.CustomerContactBO;
import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.service.provider.TicketInit;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class InitOutDial implements TicketInit {

	private CustomerContactBO customerContact = null;
	
	public CustomerContactBO getCustomerContact() {
		return customerContact;
	}

	public void setCustomerContact(CustomerContactBO customerContact) {
		this.customerContact = customerContact;
	}

	/**
	 * The ticket must be an OrderForm, and the context must hold the request under "request". The
	 * subscriber is used as the customer number, and the list is exposed as the "customerContacts"
	 * attribute.
	 */
	public void init(AbstractTicket ticket, Map context)
			throws LightworkflowException {
		OrderForm orderForm = (OrderForm) ticket;
		HttpServletRequest request = (HttpServletRequest) context.get("request");
		List list = customerContact.queryByCustomerNo(orderForm.getSubscriber());
		request.setAttribute("customerContacts", list);
	}

}
