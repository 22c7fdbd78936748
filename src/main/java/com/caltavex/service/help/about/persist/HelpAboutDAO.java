package com.caltavex.service.help.about.persist;

import com.caltavex.service.help.about.model.HelpAbout;
import com.caltavex.service.help.about.model.HelpAboutInfo;

import java.util.List;

/**
 * <p>
 * Title: 关于DAO接口
 * </p>
 */
public interface HelpAboutDAO {

    /**
     * 根据ID获取一条版本信息.
     * 
     * @param aProductId
     *            产品版本ID
     * @return 返回<code>HelpAbout</code>对象,如果找不到记录则返回<code>null</code>
     */
    public HelpAbout get(String aProductId);

    /**
     * 获取产品下面的模块.
     * 
     * @param aProductId
     *            产品ID
     * @return 返回该产品下面的模块列表
     */
    public List getModulesByProductId(String aProductId);

    /**
     * 根据ID获取版本信息和其下面的模块信息.
     * 
     * @param aProductId
     *            产品版本ID
     * @return 返回<code>HelpAboutInfo</code>对象,如果找不到记录则返回<code>null</code>
     */
    public HelpAboutInfo getHelpAboutByProductId(String aProductId);

    /**
     * 根据中文名获取版本信息和其下面的模块信息.
     * 
     * @param aProductNameCn
     *            中文名
     * @return 返回<code>HelpAboutInfo</code>对象,如果找不到记录则返回<code>null</code>
     */
    public HelpAboutInfo getHelpAboutByNameCn(String aProductNameCn);

    /**
     * 根据英文名获取版本信息和其下面的模块信息.
     * 
     * @param aProductNameEn
     *            英文名
     * @return 返回<code>HelpAboutInfo</code>对象,如果找不到记录则返回<code>null</code>
     */
    public HelpAboutInfo getHelpAboutByNameEn(String aProductNameEn);

}
