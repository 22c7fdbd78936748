/*
 * Persistence contract for ProductType records with create, update, delete and fetch by id; list
 * queries come from the inherited IBaseDAO, which the type service calls through query.
 */
package com.caltavex.business.product.persist;

import com.caltavex.business.product.exception.ProductTypeException;
import com.caltavex.business.product.model.ProductType;
import com.caltavex.framework.dao.IBaseDAO;

public interface ProductTypeDao extends IBaseDAO {
    void create(ProductType productType) throws ProductTypeException;

    void update(ProductType productType) throws ProductTypeException;

    void delete(String id) throws ProductTypeException;

    ProductType get(String id) throws ProductTypeException;
}
