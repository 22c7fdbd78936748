/*
 * Ticket initializer that fills an order form with its stored order items, looked up by ticket id.
 * AddOrderItemListener saves items with that same id as their order number.
 */
package com.caltavex.business.orderform.init;

import com.caltavex.business.orderform.model.OrderForm;
import com.caltavex.business.orderform.service.OrderItemManager;
import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.service.provider.TicketInit;

import java.util.Map;

public class InjectOrderItems implements TicketInit {
    
	private OrderItemManager orderItemManager = null;
	
	public OrderItemManager getOrderItemManager() {
		return orderItemManager;
	}
	public void setOrderItemManager(OrderItemManager orderItemManager) {
		this.orderItemManager = orderItemManager;
	}
	/**
	 * The ticket must be an OrderForm. Its item list is set from the query result, whatever it
	 * held before.
	 */
	public void init(AbstractTicket ticket, Map context) throws LightworkflowException {
		OrderForm orderForm = (OrderForm) ticket;
		orderForm.setOrderItems(orderItemManager.queryOrderItem(orderForm.getTicketId()));
	}

}
