/*
 * Workflow process step that saves the order items entered on an order-form page. It reads
 * parallel request arrays with one entry per item row and converts the numeric fields to
 * BigDecimal or Integer. All rows are stored in one addOrderItems call, with the ticket id as
 * their order number. For a DEAL submission it also copies the delivery department into blank6
 * before handling items.
 */
package com.caltavex.business.orderform.listener;

import com.caltavex.business.orderform.model.OrderForm;
import com.caltavex.business.orderform.model.OrderItem;
import com.caltavex.business.orderform.service.OrderItemManager;
import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.service.provider.TicketProcess;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 
 * 定单条目 增加监听器
 */
public class AddOrderItemListener implements TicketProcess {

    public boolean ignoreException() {
        return false;
    }

    private OrderItemManager orderItemManager = null;
    
    public OrderItemManager getOrderItemManager() {
		return orderItemManager;
	}

	public void setOrderItemManager(OrderItemManager orderItemManager) {
		this.orderItemManager = orderItemManager;
	}

	public boolean isPreProess() {
        return false;
    }

    public void process(AbstractTicket ticket, Map context) throws LightworkflowException {
    	HttpServletRequest request = (HttpServletRequest)context.get("request");
    	String[] productTypes=request.getParameterValues("productType");
    	String[] productIds=request.getParameterValues("productId");
    	String[] products=request.getParameterValues("product");
    	String[] prices=request.getParameterValues("price");
    	String[] discountPrices=request.getParameterValues("discountPrice");
    	String[] quantities=request.getParameterValues("quantity");
    	String[] discounts=request.getParameterValues("discount");
    	String[] amounts=request.getParameterValues("amount");
    	
    	String dealType = request.getParameter("dealType");
    	
    	// The blank6 copy happens even when no item rows follow. It is skipped when the delivery
    	// department is null or empty.
    	if("DEAL".equals(dealType)){
	    	OrderForm orderForm = (OrderForm)ticket;
	    	if(orderForm.getDeliveryDept()!=null && !"".equals(orderForm.getDeliveryDept()))
	    		orderForm.setBlank6(orderForm.getDeliveryDept());
    	}
    	
    	// With no productType parameter nothing is saved.
    	if(productTypes==null){
    		return;
    	}
    	List orderItems = new ArrayList();
    	// The row count comes from productTypes. Every other array must be present and at least as
    	// long, or the loop fails with a NullPointerException or an
    	// ArrayIndexOutOfBoundsException.
    	for(int i=0;i<productTypes.length;i++){
    		OrderItem orderItem = new OrderItem();
    		// Null or empty numeric fields stay unset. Any other non-numeric text makes the
    		// BigDecimal or Integer constructor throw NumberFormatException.
    		if(discounts[i]!=null && !"".equals(discounts[i]))
    		orderItem.setDiscount(new BigDecimal(discounts[i]));
    		if(discountPrices[i]!=null && !"".equals(discountPrices[i]))
    		orderItem.setDiscountPrice(new BigDecimal(discountPrices[i]));
    		orderItem.setOrderNo(ticket.getTicketId());
    		if(prices[i]!=null && !"".equals(prices[i]))
    		orderItem.setPrice(new BigDecimal(prices[i]));
    		if(amounts[i]!=null && !"".equals(amounts[i]))
    		orderItem.setAmount(new BigDecimal(amounts[i]));
    		orderItem.setProduct(products[i]);
    		orderItem.setProductType(productTypes[i]);
    		orderItem.setProductId(productIds[i]);
    		if(quantities[i]!=null && !"".equals(quantities[i]))
    		orderItem.setQuantity(new Integer(quantities[i]));
    		orderItems.add(orderItem);
    	}
    	orderItemManager.addOrderItems(orderItems);
    }

}
