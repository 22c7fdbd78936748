package com.caltavex.business.orderform.service.impl;

import com.caltavex.business.orderform.model.OrderItem;
import com.caltavex.business.orderform.persist.OrderItemDAO;
import com.caltavex.business.orderform.service.OrderItemManager;

import java.util.Iterator;
import java.util.List;

/**
 * Passes order line item calls through to an OrderItemDAO that is injected by setter. That setter
 * has to be called before any other method, because every operation delegates to the DAO.
 */
public class OrderItemManagerImpl implements OrderItemManager {

    private OrderItemDAO orderItemDAO;

    /**
     * A null list is skipped silently; otherwise each element is cast to OrderItem and saved one
     * at a time in list order, and an element of any other type raises ClassCastException partway
     * through.
     */
    public void addOrderItems(List orderItemVO) {
        if (orderItemVO != null) {
            Iterator it = orderItemVO.iterator();
            while (it.hasNext()) {
            	OrderItem oi = (OrderItem)it.next();
                orderItemDAO.add(oi);
            }
        }
    }

    public void deleteOrderItem(String id) {
        orderItemDAO.delete(id);
    }

    public List queryOrderItem(String orderNo) {
        return orderItemDAO.query(orderNo);
    }

    public OrderItemDAO getOrderItemDAO() {
        return orderItemDAO;
    }

    public void setOrderItemDAO(OrderItemDAO orderItemDAO) {
        this.orderItemDAO = orderItemDAO;
    }

	public List queryOrderItemByPrdctId(String prdctId) {
		return this.orderItemDAO.queryByPrdctId(prdctId);
	}

}
