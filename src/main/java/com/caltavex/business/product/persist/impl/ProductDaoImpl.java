/*
 * Hibernate-backed ProductDao: create and update go straight to the HibernateTemplate, while
 * delete and get use the by-class helpers inherited from HibernateBaseDAOImpl. getCount wraps a
 * caller-supplied condition in an HQL count query.
 */
package com.caltavex.business.product.persist.impl;

import com.caltavex.business.product.exception.ProductException;
import com.caltavex.business.product.model.Product;
import com.caltavex.business.product.persist.ProductDao;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;

import java.util.List;

public class ProductDaoImpl extends HibernateBaseDAOImpl implements ProductDao {

    public ProductDaoImpl() {
        super();
    }

    public void create(Product product) throws ProductException {
        this.getHibernateTemplate().save(product);
    }

    public void delete(String id) throws ProductException {
        this.delete(Product.class, id);
    }

    public Product get(String id) throws ProductException {
        return (Product) this.get(Product.class, id);
    }

    public void update(Product product) throws ProductException {
        this.getHibernateTemplate().update(product);
    }

    public int getCount(String sql) throws ProductException {
        int result = 0;
        // The argument is appended after "where" unchanged, so it must be a complete HQL condition
        // on alias p, such as "p.id = 'x'" as built by ProductManagerImpl.getCountById.
        StringBuffer sb = new StringBuffer("select count (*) from Product p where ").append(sql);
        List list = this.getHibernateTemplate().find(sb.toString());
        // A null or empty result leaves the count at 0.
        if (list != null && list.size() > 0)
            result = (Integer) list.get(0);
        return result;
    }
}
