package com.caltavex.business.product.service;

import com.caltavex.business.product.exception.ProductException;
import com.caltavex.business.product.model.Product;
import com.caltavex.framework.dao.support.VOResult;

import java.util.List;

/**
 * <ul>
 * <li>产品操作接口
 * 
 */
public interface ProductManager {
    String BEAN_ID = "business.product";

    /**
     * 分页显示全部产品（包括各类产品）
     * 
     * @param pageNo
     * @param pageSize
     * @return
     * @throws ProductException
     */
    public VOResult queryAllProductByPage(int pageNo, int pageSize) throws ProductException;

    /**
     * 按条件分页查询产品
     * 
     * @param sql
     * @param pageNo
     * @param pageSize
     * @return
     */
    public VOResult queryProductByPage(String sql, int pageNo, int pageSize)
            throws ProductException;

    /**
     * 查询全部产品（包括各类产品）
     * 
     * @return
     * @throws ProductException
     */
    public List queryAllProduct() throws ProductException;

    /**
     * 根据SQL语句查询出产品
     * 
     * @param sql
     * @return
     * @throws ProductException
     */
    public List queryProductBySql(String sql) throws ProductException;

    /**
     * 分页获取产品
     * 
     * @param key
     * @param pageNo
     * @param pageSize
     * @return
     */
    public VOResult fastQuery(String key, int pageNo, int pageSize);

    /**
     * 按品牌查询产品
     * 
     * @param brand
     * @return
     * @throws ProductException
     */
    public List queryProductByBrand(String brand) throws ProductException;

    /**
     * 按类型查询产品
     * 
     * @param productType
     * @return
     * @throws ProductException
     */
    public List queryProductByType(String productType) throws ProductException;

    /**
     * 按ID获取产品的数量
     * 
     * @param id
     * @return
     * @throws ProductException
     */
    public int getCountById(String id) throws ProductException;

    /**
     * 按产品编号获取产品数量
     * 
     * @param productid
     * @return
     * @throws ProductException
     */
    public int getCountByProductId(String productid) throws ProductException;

    /**
     * 按产品名称获取产品数量
     * 
     * @param name
     * @return
     * @throws ProductException
     */
    public int getCountByProductName(String name) throws ProductException;

    /**
     * 按名称查询产品
     * 
     * @param name
     * @return
     * @throws ProductException
     */
    public List queryProductByName(String name) throws ProductException;

    /**
     * 获取产品信息
     * 
     * @param id
     * @return
     * @throws ProductException
     */
    public Product getProduct(String id) throws ProductException;

    /**
     * 创建产品信息
     * 
     * @param product
     * @throws ProductException
     */
    public void createProduct(Product product) throws ProductException;

    /**
     * 更新产品信息
     * 
     * @param product
     * @throws ProductException
     */
    public void modifyProduct(Product product) throws ProductException;

    /**
     * 删除产品
     * 
     * @param id
     * @throws ProductException
     */
    public void deleteProduct(String id) throws ProductException;

    boolean setProductCount(String id, String count) throws ProductException;
}
