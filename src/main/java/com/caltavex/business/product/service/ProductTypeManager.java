package com.caltavex.business.product.service;

import com.caltavex.business.product.exception.ProductTypeException;
import com.caltavex.business.product.model.ProductType;

import java.util.List;

/**
 * <ul>
 * <li>产品分类操作接口
 * 
 */
public interface ProductTypeManager {
    public static final String BEAN_NAME = "business.productTypeManager";

    /**
     * 查询产品分类
     * 
     * @param productTypeId
     * @return
     * @throws ProductTypeException
     */
    public ProductType getProductType(String productTypeId) throws ProductTypeException;

    /**
     * 创建产品分类
     * 
     * @param productType
     * @throws ProductTypeException
     */
    public void createProductType(ProductType productType) throws ProductTypeException;

    /**
     * 更新产品分类
     * 
     * @param productType
     * @throws ProductTypeException
     */
    public void modifyProductType(ProductType productType) throws ProductTypeException;

    /**
     * 删除产品分类
     * 
     * @param productTypeId
     * @throws ProductTypeException
     */
    public void deleteProductType(String productTypeId) throws ProductTypeException;

    /**
     * 删除子分类
     * 
     * @param productTypeId
     * @throws ProductTypeException
     */
    public void deleteSubType(String productTypeId) throws ProductTypeException;

    /**
     * 查询下一级分类
     * 
     * @param productTypeId
     * @return
     * @throws ProductTypeException
     */
    public List queryNextLevel(String productTypeId) throws ProductTypeException;

    /**
     * 获取根分类
     * 
     * @return
     * @throws ProductTypeException
     */
    public ProductType getRootType() throws ProductTypeException;

    /**
     * @return true 该产品分类及其子分类没有关联产品 false 其余
     */
    public boolean hasProductType(String typeId);
}
