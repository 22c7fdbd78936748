/*
 * Product service that turns each query method into an HQL string on Product alias p and hands it
 * to the injected ProductDao, which must be set through setProductDao before any call. Text values
 * from callers pass through escape before they are placed between quotes, while the sql parameters
 * of queryProductByPage and queryProductBySql are appended as given. Paged methods send a row
 * query and a matching count query to findPageResult, and list methods ask for the highest id
 * first. setProductCount reads one product's stock, changes it and writes it back.
 */
package com.caltavex.business.product.service.impl;

import com.caltavex.business.product.exception.ProductException;
import com.caltavex.business.product.model.Product;
import com.caltavex.business.product.persist.ProductDao;
import com.caltavex.business.product.service.ProductManager;
import com.caltavex.framework.dao.support.VOResult;

import java.util.List;

/**
 * <ul>
 * <li>产品Service
 * 
 */
public class ProductManagerImpl implements ProductManager {
    private ProductDao productDao;

    public ProductDao getProductDao() {
        return this.productDao;
    }

    public void setProductDao(ProductDao productDao) {
        this.productDao = productDao;
    }

    // Doubles single quotes so the value stays inside an HQL string literal.
    private static String escape(String value) {
        // For example "O'Neil" becomes "O''Neil"; null comes back as null, and appending it to a
        // StringBuilder writes the text "null" into the query.
        return value == null ? null : value.replace("'", "''");
    }

    public void createProduct(Product product) throws ProductException {
        this.productDao.create(product);
    }

    public void deleteProduct(String id) throws ProductException {
        this.productDao.delete(id);
    }

    public VOResult fastQuery(String key, int pageNo, int pageSize) {
        String safeKey = escape(key);
        // The same escaped key is tested with a contains match against five fields, so the key
        // "ab" finds any product whose key, productId, productType, productName or brand holds
        // "ab".
        StringBuffer sb = new StringBuffer("from Product p where (p.key like '%").append(safeKey)
                .append("%' or p.productId like '%").append(safeKey).append("%' or p.productType like '%")
                .append(safeKey).append("%' or p.productName like '%").append(safeKey).append("%' or p.brand like '%")
                .append(safeKey).append("%')");
        // The count query reuses the whole from-and-where text, so the page total counts the same
        // rows the page query returns.
        StringBuffer countSql = new StringBuffer("select count(*) ").append(sb);

        VOResult result = productDao.findPageResult(sb.toString(), pageNo, pageSize, countSql
                .toString());
        return result;
    }

    public int getCountById(String id) throws ProductException {
        return this.productDao.getCount(new StringBuilder("p.id = '").append(escape(id)).append("'")
                .toString());
    }

    public int getCountByProductName(String productname) throws ProductException {
        return this.productDao.getCount(new StringBuilder("p.productName = '").append(escape(productname))
                .append("'").toString());
    }

    public int getCountByProductId(String productid) throws ProductException {
        return this.productDao.getCount(new StringBuilder("p.productId= '").append(escape(productid))
                .append("'").toString());
    }

    public Product getProduct(String id) throws ProductException {
        return this.productDao.get(id);
    }

    public void modifyProduct(Product product) throws ProductException {
        this.productDao.update(product);
    }

    public List queryAllProduct() throws ProductException {
        String sql = "from Product p order by p.id desc";
        return this.productDao.query(sql);
    }

    public VOResult queryAllProductByPage(int pageNo, int pageSize) throws ProductException {
        // There is no where clause and no ordering here, so page order is whatever the database
        // returns.
        String sql1 = "select count(*) from Product p ";
        String sql2 = " from Product p";
        VOResult result = this.productDao.findPageResult(sql2, pageNo, pageSize, sql1);
        return result;
    }

    public List queryProductByBrand(String brand) throws ProductException {
        StringBuffer sb = new StringBuffer("from Product p where p.brand = '").append(escape(brand)).append(
                "' order by p.id desc");
        return this.productDao.query(sb.toString());
    }

    public List queryProductByName(String name) throws ProductException {
        StringBuffer sb = new StringBuffer("from Product p where p.productName like '%").append(escape(name))
                .append("%' order by p.id desc");
        return this.productDao.query(sb.toString());
    }

    public VOResult queryProductByPage(String sql, int pageNo, int pageSize)
            throws ProductException {
        // Both queries get the same condition text so the total matches the paged rows; sql must
        // be a complete condition on alias p.
        StringBuffer countSql = new StringBuffer("select count(*) from Product p where ")
                .append(sql);
        StringBuffer querySql = new StringBuffer("from Product p where ").append(sql);
        VOResult result = this.productDao.findPageResult(querySql.toString(), pageNo, pageSize,
                countSql.toString());
        return result;
    }

    public List queryProductBySql(String sql) throws ProductException {
        StringBuffer querySql = new StringBuffer("from Product p where ").append(sql).append(
                " order by p.id desc");
        return this.productDao.query(querySql.toString());
    }

    public List queryProductByType(String productType) throws ProductException {
        StringBuffer sb = new StringBuffer("from Product p where p.productType = '").append(
                escape(productType)).append("' order by p.id desc");
        return this.productDao.query(sb.toString());
    }

    public boolean setProductCount(String id, String leftCount) throws ProductException {
        Product product = productDao.get(id);
        // leftCount is stored as text; Integer.parseInt throws NumberFormatException if either the
        // stored value or the argument is not a whole number.
        String count = product.getLeftCount();
        int count1 = Integer.parseInt(count);
        int count2 = Integer.parseInt(leftCount);
        int result = count1 - count2;
        // Stock is reduced only when it covers the amount: a stored 10 minus 3 saves 7 and returns
        // true, while 10 minus 12 gives -2, returns false and writes nothing.
        if (result < 0) {
            return false;
        } else {
            product.setLeftCount(String.valueOf(result));
            productDao.update(product);
            return true;
        }
    }
}
