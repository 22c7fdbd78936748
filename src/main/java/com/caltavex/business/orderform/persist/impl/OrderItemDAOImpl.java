/*
 * Stores order line items through the inherited Hibernate template: saves go straight to the
 * session, and both list queries use HQL with a single positional parameter, so the argument is
 * bound rather than spliced into the query text.
 */
package com.caltavex.business.orderform.persist.impl;

import com.caltavex.business.orderform.model.OrderItem;
import com.caltavex.business.orderform.persist.OrderItemDAO;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;

import java.util.List;

/**
 * @use 订单
 */
public class OrderItemDAOImpl extends HibernateBaseDAOImpl implements OrderItemDAO {

    public void add(OrderItem orderItemVO) {
        this.getHibernateTemplate().save(orderItemVO);
    }

    public void delete(String id) {
        // Loads the OrderItem by id first, then hands that loaded entity to the inherited delete.
        delete(get(OrderItem.class, id));
    }

    @SuppressWarnings("unchecked")
	public List query(String orderNo) {
        String hql = " from OrderItem t where t.orderNo = ?";
        return this.getHibernateTemplate().find(hql, orderNo);
    }
    
    @SuppressWarnings("unchecked")
	public List queryByPrdctId(String prdctId) {
        String hql = " from OrderItem t where t.productId = ?";
        return this.getHibernateTemplate().find(hql, prdctId);
    }

   
}
