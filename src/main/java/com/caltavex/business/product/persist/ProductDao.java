/*
 * Persistence contract for Product records: create, update, delete and fetch by id, plus getCount,
 * which takes a where-clause fragment and returns how many products match it.
 */
package com.caltavex.business.product.persist;

import com.caltavex.business.product.exception.ProductException;
import com.caltavex.business.product.model.Product;
import com.caltavex.framework.dao.IBaseDAO;

public interface ProductDao extends IBaseDAO {
    void create(Product product) throws ProductException;

    void update(Product product) throws ProductException;

    void delete(String id) throws ProductException;

    Product get(String id) throws ProductException;

    int getCount(String sql) throws ProductException;
}
