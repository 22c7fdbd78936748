package com.caltavex.service.help.about.model;

import java.util.List;

/**
 * <p>
 * Title: 关于VO类
 * </p>
 */
public class HelpAboutInfo {
    /**
     * 产品版本对象
     */
    private HelpAbout product;
    /**
     * 产品关联集合
     */
    private List moduleList;

    public HelpAboutInfo() {
    }

    public HelpAboutInfo(HelpAbout aProduct, List aModuleList) {
        product = aProduct;
        moduleList = aModuleList;
    }

    /**
     * Getter for property product.
     * 
     * @return Value of property product.
     */
    public HelpAbout getProduct() {
        return product;
    }

    /**
     * Setter for property product.
     * 
     * @param product
     *            New value of property product.
     */
    public void setProduct(HelpAbout product) {
        this.product = product;
    }

    /**
     * Getter for property moduleList.
     * 
     * @return Value of property moduleList.
     */
    public List getModuleList() {
        return moduleList;
    }

    /**
     * Setter for property moduleList.
     * 
     * @param moduleList
     *            New value of property moduleList.
     */
    public void setModuleList(List moduleList) {
        this.moduleList = moduleList;
    }
}
