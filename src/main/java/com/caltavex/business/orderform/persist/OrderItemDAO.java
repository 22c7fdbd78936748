/*
 * Declares storage for order line items, which are added singly, deleted by id and listed either
 * by the order number or by the product id.
 */
package com.caltavex.business.orderform.persist;

import com.caltavex.business.orderform.model.OrderItem;
import com.caltavex.framework.dao.IBaseDAO;

import java.util.List;

/**
 * @use 订单
 */
public interface OrderItemDAO extends IBaseDAO {

    public static final String BEAN_ID = "business.orderItemDAO";

    void add(OrderItem orderItemVO);

    void delete(String id);

    List query(String orderNo);
    
    List queryByPrdctId(String prdctId);
}
