/*
 * Declares the line-item service, registered as "business.orderItemManager": batch add, delete by
 * id, and listing by order number or product id.
 */
package com.caltavex.business.orderform.service;

import java.util.List;

/**
 * @use 订单流水
 */
public interface OrderItemManager {
    public static final String BEAN_ID = "business.orderItemManager";

    void addOrderItems(List orderItemVO);

    void deleteOrderItem(String id);

    List queryOrderItem(String orderNo);
    
    List queryOrderItemByPrdctId(String prdctId);
}
