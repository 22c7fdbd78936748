/*
 * Hibernate-backed ProductTypeDao laid out like ProductDaoImpl: create and update call the
 * HibernateTemplate directly, and delete and get use the inherited helpers keyed by
 * ProductType.class and the id. Condition queries are built in ProductTypeManagerImpl and run
 * through the inherited query method.
 */
package com.caltavex.business.product.persist.impl;

import com.caltavex.business.product.exception.ProductTypeException;
import com.caltavex.business.product.model.ProductType;
import com.caltavex.business.product.persist.ProductTypeDao;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;

public class ProductTypeDaoImpl extends HibernateBaseDAOImpl implements ProductTypeDao {

    public ProductTypeDaoImpl() {
        super();
    }

    public void create(ProductType productType) throws ProductTypeException {
        this.getHibernateTemplate().save(productType);
    }

    public void delete(String id) throws ProductTypeException {
        this.delete(ProductType.class, id);
    }

    public ProductType get(String id) throws ProductTypeException {
        return (ProductType) this.get(ProductType.class, id);
    }

    public void update(ProductType productType) throws ProductTypeException {
        this.getHibernateTemplate().update(productType);
    }
}
