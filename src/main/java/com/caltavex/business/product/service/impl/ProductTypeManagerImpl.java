/*
 * Product category service over a tree of ProductType rows linked by parentId, using the injected
 * type DAO for storage and ProductManager for each type's products. Reads build the tree by
 * recursion: getAll loads one level with queryNextLevel, then for each child recurses and attaches
 * its subtree and product list, so getProductType and getRootType return fully filled branches.
 * Deletion walks down the same links, and hasProductType walks them checking each type for
 * products. Both collaborators must be injected before use.
 */
package com.caltavex.business.product.service.impl;

import com.caltavex.business.product.exception.ProductTypeException;
import com.caltavex.business.product.model.ProductType;
import com.caltavex.business.product.persist.ProductTypeDao;
import com.caltavex.business.product.service.ProductManager;
import com.caltavex.business.product.service.ProductTypeManager;

import java.util.Iterator;
import java.util.List;

/**
 * <ul>
 * <li>产品分类Service
 * 
 */
public class ProductTypeManagerImpl implements ProductTypeManager {
    private ProductTypeDao typeDao;

    private ProductManager productManager;

    // Doubles single quotes so the value stays inside an HQL string literal.
    private static String escape(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public void createProductType(ProductType productType) throws ProductTypeException {
        this.typeDao.create(productType);
    }

    public void deleteProductType(String id) throws ProductTypeException {
        // The row is removed before its children are looked up, but the children still hold this
        // id as parentId, so hasChild and queryNextLevel still find them and deleteSubType removes
        // the whole branch depth first.
        this.typeDao.delete(id);
        if (hasChild(id))
            deleteSubType(id);
    }

    public void deleteSubType(String id) throws ProductTypeException {
        List list = queryNextLevel(id);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ProductType pt = (ProductType) it.next();
            String id1 = pt.getTypeId();
            deleteProductType(id1);
        }
    }

    public ProductType getProductType(String id) throws ProductTypeException {
        ProductType pt = this.typeDao.get(id);
        // Expects the id to exist; the type gets a child list only if it has children, and each
        // descendant comes back with its own children and product list.
        List pts = getAll(pt.getTypeId());
        if (pts != null && pts.size() > 0) {
            pt.setChild(pts);
        }
        return pt;
    }

    public void modifyProductType(ProductType productType) throws ProductTypeException {
        this.typeDao.update(productType);
    }

    public List queryNextLevel(String id) throws ProductTypeException {
        StringBuffer sb = new StringBuffer("from ProductType p ").append("where p.parentId = '")
                .append(escape(id)).append("'");
        // Children come back newest createTime first, which sets the order of the child lists that
        // getAll builds.
        StringBuffer sb2 = new StringBuffer("select p ").append(sb).append(
                " order by p.createTime desc");
        return this.typeDao.query(sb2.toString());
    }

    public ProductTypeDao getTypeDao() {
        return typeDao;
    }

    public void setTypeDao(ProductTypeDao typeDao) {
        this.typeDao = typeDao;
    }

    private boolean hasChild(String typeId) {
        StringBuffer sb = new StringBuffer("from ProductType p ").append("where p.parentId = '")
                .append(escape(typeId)).append("'");
        List list = this.typeDao.query(sb.toString());
        if (list == null || list.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    public ProductType getRootType() throws ProductTypeException {
        ProductType root = null;
        StringBuffer sb = new StringBuffer("from ProductType p ").append(
                "where p.parentId is null");
        List roots = this.typeDao.query(sb.toString());
        if (roots != null && roots.size() > 0) {
            root = (ProductType) roots.get(0);
            List rs = getAll(root.getTypeId());
            if (rs != null && rs.size() > 0) {
                root.setChild(rs);
            }
        }
        return root;
    }

    /**
     * Costs one child query plus one product query for every descendant; a null list from the DAO
     * is passed back unchanged.
     */
    private List getAll(String typeId) {
        List list = queryNextLevel(typeId);

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ProductType pt = (ProductType) list.get(i);
                String thisId = pt.getTypeId();
                List lst = getAll(thisId);
                List productList = productManager.queryProductByType(thisId);
                ((ProductType) list.get(i)).setChild(lst);
                ((ProductType) list.get(i)).setProductList(productList);
            }
            return list;
        } else {
            return list;
        }
    }

    public ProductManager getProductManager() {
        return productManager;
    }

    public void setProductManager(ProductManager productManager) {
        this.productManager = productManager;
    }

    public boolean hasProductType(String typeId) {
        // get returns true when this type has no products; a type that has products ends the check
        // with false before its children are read.
        boolean prdct = get(typeId);
        if (!prdct) {
            return false;
        }

        List subPrdctType = this.queryNextLevel(typeId);
        boolean pd;
        // Each child subtree must also be free of products; the first one that is not stops the
        // loop with false, and a leaf with no products gives true.
        for (int i = 0; i < subPrdctType.size(); i++) {
            ProductType prdctType = (ProductType) subPrdctType.get(i);
            String id = prdctType.getTypeId();
            pd = hasProductType(id);
            if (!pd) {
                return false;
            }
        }
        return true;
    }

    private boolean get(String typeId) {
        List prdctList = productManager.queryProductByType(typeId);
        if (prdctList == null || prdctList.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }
}
