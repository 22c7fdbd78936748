/*
 * Declares a registry of business component configurations. Configurations and groups are
 * registered and looked up by id, and a configuration can also be found by its IVR key. The
 * detail, query, accept and query-mapping sections of a business are read from its registered
 * configuration. In the implementation, the registries start empty and are filled by parsing an
 * XML resource at startup and by the register methods.
 */
package com.caltavex.ecallcenter.bizness.base.service;

import com.caltavex.ecallcenter.bizness.base.model.BiznessAcceptInfoHolder;
import com.caltavex.ecallcenter.bizness.base.model.BiznessConfigHolder;
import com.caltavex.ecallcenter.bizness.base.model.BiznessDetailInfoHolder;
import com.caltavex.ecallcenter.bizness.base.model.BiznessGroupHolder;
import com.caltavex.ecallcenter.bizness.base.model.BiznessQueryInfoHolder;
import com.caltavex.ecallcenter.bizness.base.model.BiznessQueryMappingHolder;
import com.caltavex.service.system.exception.BusinessException;

/**
 * 业务构件管理接口。
 */
public interface BiznessConfigManager
{
    public static final String BEAN_ID = "bizness.config";

    public void registerBusinessConfig(BiznessConfigHolder biznessConfig) throws BusinessException;

    public BiznessConfigHolder getBusinessConfig(String biznessId) throws BusinessException;

    /**
     * In the implementation, an unmapped key yields null rather than an exception, unlike
     * getIvrKeyDesc and getBusinessConfigId, which throw BusinessException.
     */
    public BiznessConfigHolder getBusinessConfigByIvrKey(String ivrKey) throws BusinessException;

    public void registerBusinessGroup(BiznessGroupHolder biznessGroup) throws BusinessException;

    public BiznessGroupHolder getBusinessGroup(String biznessGroupId) throws BusinessException;

    public BiznessDetailInfoHolder getDetailInfo(String biznessId) throws BusinessException;

    public BiznessQueryInfoHolder getQueryInfo(String biznessId) throws BusinessException;

    public BiznessAcceptInfoHolder getAcceptInfo(String biznessId) throws BusinessException;

    public BiznessQueryMappingHolder getQueryMapping(String biznessId) throws BusinessException;

    /**
     * 根据ivr流程关键字查询关键字描述。
     *
     * @param ivrKeyInfo 关键字
     * @return 关键字描述信息
     * @throws BusinessException com.caltavex.service.system.exception.BusinessException
     */
    public String getIvrKeyDesc(String ivrKeyInfo) throws BusinessException;

    /**
     * 根据ivr流程关键字bizId
     *
     * @param ivrKeyInfo 关键字
     * @return 流程关键字对应bizId
     * @throws BusinessException com.caltavex.service.system.exception.BusinessException
     */
    public String getBusinessConfigId(String ivrKeyInfo) throws BusinessException;
}
