/*
 * Reads product version records and their modules through Spring's HibernateTemplate. A product is
 * found by id, Chinese name or English name, and the three aggregate lookups then fetch its
 * modules with getModulesByProductId and wrap both in a HelpAboutInfo, or return null when no
 * product matches. Modules are themselves HelpAbout rows, linked to a product through HelpAboutRef
 * entries.
 */
package com.caltavex.service.help.about.persist.impl;

import com.caltavex.service.help.about.model.HelpAbout;
import com.caltavex.service.help.about.model.HelpAboutInfo;
import com.caltavex.service.help.about.persist.HelpAboutDAO;

import java.util.List;

import org.springframework.orm.hibernate.support.HibernateDaoSupport;

/**
 * <p>
 * Title: 关于DAO实现类
 * </p>
 */
public class HelpAboutDAOImpl extends HibernateDaoSupport implements HelpAboutDAO {

    /**
     * 根据ID获取一条版本信息.
     * 
     * @param aProductId
     *            产品版本ID
     * @return 返回<code>HelpAbout</code>对象,如果找不到记录则返回<code>null</code>
     */
    public HelpAbout get(final String aProductId) {
        // Loads by primary key; HibernateTemplate.get returns null rather than throwing when no
        // row has this id.
        return (HelpAbout) this.getHibernateTemplate().get(HelpAbout.class, aProductId);
    }

    /**
     * 根据ID获取版本信息和其下面的模块信息.
     * 
     * @param aProductId
     *            产品版本ID
     * @return 返回<code>HelpAboutInfo</code>对象,如果找不到记录则返回<code>null</code>
     */
    public HelpAboutInfo getHelpAboutByProductId(String aProductId) {
        HelpAbout product = this.get(aProductId);
        // The module query runs before the product is checked, so it is issued even when the id
        // matches no product; only the product's presence decides the result.
        List moduleList = this.getModulesByProductId(aProductId);
        if (product != null) {
            return new HelpAboutInfo(product, moduleList);
        }
        return null;
    }

    /**
     * 根据中文名获取版本信息和其下面的模块信息.
     * 
     * @param aProductNameCn
     *            中文名
     * @return 返回<code>HelpAboutInfo</code>对象,如果找不到记录则返回<code>null</code>
     */
    public HelpAboutInfo getHelpAboutByNameCn(String aProductNameCn) {
        HelpAboutInfo rs = null;
        HelpAbout product = null;
        // Binds the name as the query's only positional parameter.
        List ls = this.getHibernateTemplate().find(" from HelpAbout t where t.productNameCn=?", aProductNameCn);
        if (ls != null && !ls.isEmpty()) {
            // If several products share the name, the first row of the unordered result is used.
            product = (HelpAbout) ls.get(0);
        }
        if (product != null) {
            List moduleList = this.getModulesByProductId(product.getProductId());
            rs = new HelpAboutInfo(product, moduleList);
        }
        return rs;
    }

    /**
     * 根据英文名获取版本信息和其下面的模块信息.
     * 
     * @param aProductNameEn
     *            英文名
     * @return 返回<code>HelpAboutInfo</code>对象,如果找不到记录则返回<code>null</code>
     */
    public HelpAboutInfo getHelpAboutByNameEn(String aProductNameEn) {
        HelpAboutInfo rs = null;
        HelpAbout product = null;
        // Same lookup as by Chinese name, matching productNameEn instead.
        List ls = this.getHibernateTemplate().find(" from HelpAbout t where t.productNameEn=?", aProductNameEn);
        if (ls != null && !ls.isEmpty()) {
            product = (HelpAbout) ls.get(0);
        }
        if (product != null) {
            List moduleList = this.getModulesByProductId(product.getProductId());
            rs = new HelpAboutInfo(product, moduleList);
        }
        return rs;
    }

    /**
     * 获取产品下面的模块.
     * 
     * @param aProductId
     *            产品ID
     * @return 返回该产品下面的模块列表
     */
    public List getModulesByProductId(String aProductId) {
        // Selects HelpAbout rows t for which a HelpAboutRef pairs the given product id with t's id
        // as module id; refs (P1,M1) and (P1,M2) make the call for P1 return rows M1 and M2.
        StringBuffer sSql = new StringBuffer(" from HelpAbout t ");
        sSql.append(" where exists (");
        sSql.append(" select r.comp_id.moduleId from HelpAboutRef r where r.comp_id.productId = ?");
        sSql.append(" and r.comp_id.moduleId = t.productId )");
        List ls = this.getHibernateTemplate().find(sSql.toString(), aProductId);
        return ls;
    }

}
