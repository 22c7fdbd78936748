package com.caltavex.service.help.about.service.impl;

import com.caltavex.service.help.about.model.HelpAbout;
import com.caltavex.service.help.about.model.HelpAboutInfo;
import com.caltavex.service.help.about.persist.HelpAboutDAO;
import com.caltavex.service.help.about.service.HelpAboutBO;

import java.util.List;

/**
 * <p>
 * Title: 关于BO实现类
 * </p>
 */
public class HelpAboutBOImpl implements HelpAboutBO {
    // DAO接口
    private HelpAboutDAO helpAboutDAO;

    /**
     * 根据ID获取一条版本信息.
     * 
     * @param aProductId
     *            产品版本ID
     * @return 返回<code>HelpAbout</code>对象,如果找不到记录则返回<code>null</code>
     */
    public HelpAbout get(String aProductId) {
        return helpAboutDAO.get(aProductId);
    }

    /**
     * 根据ID获取版本信息和其下面的模块信息.
     * 
     * @param aProductId
     *            产品版本ID
     * @return 返回<code>HelpAboutInfo</code>对象,如果找不到记录则返回<code>null</code>
     */
    public HelpAboutInfo getHelpAboutByProductId(String aProductId) {
        return helpAboutDAO.getHelpAboutByProductId(aProductId);
    }

    /**
     * 根据中文名获取版本信息和其下面的模块信息.
     * 
     * @param aProductNameCn
     *            中文名
     * @return 返回<code>HelpAboutInfo</code>对象,如果找不到记录则返回<code>null</code>
     */
    public HelpAboutInfo getHelpAboutByNameCn(String aProductNameCn) {
        return helpAboutDAO.getHelpAboutByNameCn(aProductNameCn);
    }

    /**
     * 根据英文名获取版本信息和其下面的模块信息.
     * 
     * @param aProductNameEn
     *            英文名
     * @return 返回<code>HelpAboutInfo</code>对象,如果找不到记录则返回<code>null</code>
     */
    public HelpAboutInfo getHelpAboutByNameEn(String aProductNameEn) {
        return helpAboutDAO.getHelpAboutByNameEn(aProductNameEn);
    }

    /**
     * 获取产品下面的模块.
     * 
     * @param aProductId
     *            产品ID
     * @return 返回该产品下面的模块列表
     */
    public List getModulesByProductId(String aProductId) {
        return helpAboutDAO.getModulesByProductId(aProductId);
    }

    /**
     * getter helpAboutDAO 方法
     * 
     * @return 返回 helpAboutDAO。
     */
    public HelpAboutDAO getHelpAboutDAO() {
        return helpAboutDAO;
    }

    /**
     * setter helpAboutDAO 方法
     * 
     * @param helpAboutDAO
     *            要设置的 helpAboutDAO。
     */
    public void setHelpAboutDAO(HelpAboutDAO helpAboutDAO) {
        this.helpAboutDAO = helpAboutDAO;
    }
}
