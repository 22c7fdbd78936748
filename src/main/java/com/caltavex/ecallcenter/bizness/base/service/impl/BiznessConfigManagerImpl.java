/*
 * Loads business component configurations from a classpath XML resource when Spring calls
 * afterPropertiesSet, and serves them from three in-memory maps. Each bizness element becomes a
 * BiznessConfigHolder with optional detail, query, accept and query-data-extract sections. That
 * holder is stored by id and, when it has both ivr-key and ivr-key-desc, also by IVR key. The
 * biz-menu elements are read afterwards and become groups whose entries are resolved against the
 * already filled id map. The section getters throw BusinessException for an unknown id, while the
 * plain lookups return null.
 */
package com.caltavex.ecallcenter.bizness.base.service.impl;

import com.caltavex.ecallcenter.bizness.base.model.BiznessAcceptInfoHolder;
import com.caltavex.ecallcenter.bizness.base.model.BiznessConfigHolder;
import com.caltavex.ecallcenter.bizness.base.model.BiznessDetailInfoHolder;
import com.caltavex.ecallcenter.bizness.base.model.BiznessGroupHolder;
import com.caltavex.ecallcenter.bizness.base.model.BiznessParamHolder;
import com.caltavex.ecallcenter.bizness.base.model.BiznessQueryFieldMappingHolder;
import com.caltavex.ecallcenter.bizness.base.model.BiznessQueryInfoHolder;
import com.caltavex.ecallcenter.bizness.base.model.BiznessQueryMappingHolder;
import com.caltavex.ecallcenter.bizness.base.service.BiznessConfigManager;
import com.caltavex.service.system.exception.BusinessException;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.springframework.beans.factory.InitializingBean;

/**
 * 业务关联配置管理接口。
 *
 */
public class BiznessConfigManagerImpl implements BiznessConfigManager, InitializingBean
{
    public static final Log log = LogFactory.getLog(BiznessConfigManagerImpl.class);

    /**
     * Resolved through the class loader, so this is a classpath resource path. Because it is a
     * public field, a new value only takes effect if it is set before afterPropertiesSet runs.
     */
    public String configFileName = "bizness-config.xml";

    /**
     * Maps business id to BiznessConfigHolder; a later element or register call with the same id
     * replaces the earlier holder.
     */
    public Map biznessConfigRegistry;
    /**
     * Maps group id to BiznessGroupHolder, filled from biz-menu elements, with the same
     * replace-on-duplicate behaviour.
     */
    public Map biznessGroupRegistry;

    /**
     * Maps IVR key to the very holder object stored under its id, so both maps share one instance;
     * a repeated IVR key keeps the last holder put.
     */
    public Map biznessIvrKeyInfoMapping;

    /**
     * All three maps start empty as plain HashMaps, which accept a null key, so an element without
     * an id or ref attribute still gets stored or looked up under null.
     */
    public BiznessConfigManagerImpl()
    {
        super();
        biznessConfigRegistry = new HashMap();
        biznessGroupRegistry = new HashMap();
        biznessIvrKeyInfoMapping = new HashMap();
    }

    /**
     * Keys by getBiznessId() with no null or duplicate check. It does not touch the IVR key map,
     * so a holder registered only through this method is invisible to the IVR lookups.
     */
    public void registerBusinessConfig(BiznessConfigHolder biznessConfig)
    {
        biznessConfigRegistry.put(biznessConfig.getBiznessId(), biznessConfig);
    }

    /**
     * Returns null for an unknown id; the four section getters below turn that null into a
     * BusinessException.
     */
    public BiznessConfigHolder getBusinessConfig(String biznessId)
    {
        return (BiznessConfigHolder) biznessConfigRegistry.get(biznessId);
    }

    public BiznessConfigHolder getBusinessConfigByIvrKey(String ivrKey)
    {
        return (BiznessConfigHolder) biznessIvrKeyInfoMapping.get(ivrKey);
    }

    public void registerBusinessGroup(BiznessGroupHolder biznessGroup)
    {
        biznessGroupRegistry.put(biznessGroup.getBiznessGroupId(), biznessGroup);
    }

    public BiznessGroupHolder getBusinessGroup(String biznessGroupId)
    {
        return (BiznessGroupHolder) biznessGroupRegistry.get(biznessGroupId);
    }

    /**
     * Throws only when the id is unknown; a known business whose XML had no detail child yields
     * null. The other three section getters below follow the same pattern.
     */
    public BiznessDetailInfoHolder getDetailInfo(String biznessId) throws BusinessException
    {
        BiznessConfigHolder holder = this.getBusinessConfig(biznessId);
        if (holder == null) throw new BusinessException("不存在该业务!");

        return holder.getDetailInfoHolder();
    }

    public BiznessQueryInfoHolder getQueryInfo(String biznessId) throws BusinessException
    {
        BiznessConfigHolder holder = this.getBusinessConfig(biznessId);
        if (holder == null) throw new BusinessException("不存在该业务!");

        return holder.getQueryInfoHolder();
    }

    public BiznessAcceptInfoHolder getAcceptInfo(String biznessId) throws BusinessException
    {
        BiznessConfigHolder holder = this.getBusinessConfig(biznessId);
        if (holder == null) throw new BusinessException("不存在该业务!");

        return holder.getAcceptInfoHolder();
    }

    public BiznessQueryMappingHolder getQueryMapping(String biznessId) throws BusinessException
    {
        BiznessConfigHolder holder = this.getBusinessConfig(biznessId);
        if (holder == null) throw new BusinessException("不存在该业务!");

        return holder.getQueryMappingHolder();
    }

    /**
     * Spring calls this once properties are injected. The whole parse sits in one try block, so
     * any exception from reading or parsing is logged and swallowed. The bean then still starts,
     * holding whatever was registered before the failure.
     */
    public void afterPropertiesSet()
    {
        SAXBuilder saxBuilder = new SAXBuilder();

        InputStream is = null;
        try
        {
            is = this.getClass().getClassLoader().getResourceAsStream(configFileName);
            Document document = saxBuilder.build(is);
            Element root = document.getRootElement();
            if (root != null)
            {
                // getChildren returns only direct bizness children of the root, in document order.
                List biznessConfigHolderLs = root.getChildren("bizness");
                if (biznessConfigHolderLs != null)
                {
                    for (int i = 0; i < biznessConfigHolderLs.size(); i++)
                    {
                        Element bizElement = (Element) biznessConfigHolderLs.get(i);

                        BiznessConfigHolder biznessConfigHolder = new BiznessConfigHolder();
                        biznessConfigHolder.setBiznessId(bizElement.getAttributeValue("id"));
                        biznessConfigHolder.setBiznessName(bizElement.getAttributeValue("name"));
                        biznessConfigHolder.setBizIvrKey(bizElement.getAttributeValue("ivr-key"));
                        biznessConfigHolder.setBizIvrDesc(bizElement.getAttributeValue("ivr-key-desc"));
                        // Example: id="b1" ivr-key="k1" ivr-key-desc="d1" goes into both maps, so
                        // getBusinessConfigId("k1") returns "b1". With ivr-key but no
                        // ivr-key-desc, the holder is kept only under "b1", and
                        // getBusinessConfigByIvrKey("k1") returns null.
                        if (biznessConfigHolder.getBizIvrKey() != null && biznessConfigHolder.getBizIvrDesc() != null)
                        {
                            // The holder is put here before its sections are attached and before
                            // it is registered by id. Later setters still show through, since it
                            // is the same object. If parsing fails further down, though, the
                            // holder stays reachable by IVR key while missing from the id map.
                            this.biznessIvrKeyInfoMapping.put(biznessConfigHolder.getBizIvrKey(), biznessConfigHolder);
                        }

                        // getChild takes only the first detail child, so further ones are ignored;
                        // attributes that are absent come back as null from getAttributeValue.
                        Element detailElement = bizElement.getChild("detail");
                        if (detailElement != null)
                        {
                            BiznessDetailInfoHolder detailInfoHolder = new BiznessDetailInfoHolder();
                            detailInfoHolder.setBiznessDetailUrl(detailElement.getAttributeValue("url"));

                            // Parameters are added in document order, each keeping name, object,
                            // property, default-value and description as raw strings, with absent
                            // attributes left null.
                            List detailParamLs = detailElement.getChildren("param");
                            if (detailParamLs != null)
                            {
                                for (int j = 0; j < detailParamLs.size(); j++)
                                {
                                    Element detailParamElement = (Element) detailParamLs.get(j);
                                    BiznessParamHolder paramHolder = new BiznessParamHolder();
                                    paramHolder.setName(detailParamElement.getAttributeValue("name"));
                                    paramHolder.setObject(detailParamElement.getAttributeValue("object"));
                                    paramHolder.setProperty(detailParamElement.getAttributeValue("property"));
                                    paramHolder.setDefaultValue(detailParamElement.getAttributeValue("default-value"));
                                    paramHolder.setDescription(detailParamElement.getAttributeValue("description"));
                                    detailInfoHolder.addBiznessParamHolder(paramHolder);
                                }
                            }

                            biznessConfigHolder.setDetailInfoHolder(detailInfoHolder);
                        }

                        // Same shape as the detail block, with the url and params stored in a
                        // BiznessQueryInfoHolder.
                        Element queryElement = bizElement.getChild("query");
                        if (queryElement != null)
                        {
                            BiznessQueryInfoHolder queryInfoHolder = new BiznessQueryInfoHolder();
                            queryInfoHolder.setBiznessQueryUrl(queryElement.getAttributeValue("url"));

                            List queryParamLs = queryElement.getChildren("param");
                            if (queryParamLs != null)
                            {
                                for (int j = 0; j < queryParamLs.size(); j++)
                                {
                                    Element queryParamElement = (Element) queryParamLs.get(j);
                                    BiznessParamHolder paramHolder = new BiznessParamHolder();
                                    paramHolder.setName(queryParamElement.getAttributeValue("name"));
                                    paramHolder.setObject(queryParamElement.getAttributeValue("object"));
                                    paramHolder.setProperty(queryParamElement.getAttributeValue("property"));
                                    paramHolder.setDefaultValue(queryParamElement.getAttributeValue("default-value"));
                                    paramHolder.setDescription(queryParamElement.getAttributeValue("description"));
                                    queryInfoHolder.addBiznessParamHolder(paramHolder);
                                }
                            }

                            biznessConfigHolder.setQueryInfoHolder(queryInfoHolder);
                        }

                        // Same shape again, stored in a BiznessAcceptInfoHolder.
                        Element acceptElement = bizElement.getChild("accept");
                        if (acceptElement != null)
                        {
                            BiznessAcceptInfoHolder acceptInfoHolder = new BiznessAcceptInfoHolder();
                            acceptInfoHolder.setBiznessAcceptUrl(acceptElement.getAttributeValue("url"));

                            List acceptParamLs = acceptElement.getChildren("param");
                            if (acceptParamLs != null)
                            {
                                for (int j = 0; j < acceptParamLs.size(); j++)
                                {
                                    Element acceptParamElement = (Element) acceptParamLs.get(j);
                                    BiznessParamHolder paramHolder = new BiznessParamHolder();
                                    paramHolder.setName(acceptParamElement.getAttributeValue("name"));
                                    paramHolder.setObject(acceptParamElement.getAttributeValue("object"));
                                    paramHolder.setProperty(acceptParamElement.getAttributeValue("property"));
                                    paramHolder.setDefaultValue(acceptParamElement.getAttributeValue("default-value"));
                                    paramHolder.setDescription(acceptParamElement.getAttributeValue("description"));
                                    acceptInfoHolder.addBiznessParamHolder(paramHolder);
                                }
                            }

                            biznessConfigHolder.setAcceptInfoHolder(acceptInfoHolder);
                        }

                        // Builds the query field mapping: target and primaryKey come from
                        // attributes, then one entry is added per query-field-mapping child in
                        // document order. Each entry takes db_field, property, ref and description
                        // as strings.
                        Element queryDataMappingElement = bizElement.getChild("query-data-extract");
                        if (queryDataMappingElement != null)
                        {
                            BiznessQueryMappingHolder mappingHolder = new BiznessQueryMappingHolder();
                            mappingHolder.setTarget(queryDataMappingElement.getAttributeValue("target"));
                            mappingHolder.setPrimaryKey(queryDataMappingElement.getAttributeValue("primaryKey"));

                            List fieldElementLs = queryDataMappingElement.getChildren("query-field-mapping");
                            if (fieldElementLs != null)
                            {
                                for (int j = 0; j < fieldElementLs.size(); j++)
                                {
                                    Element fieldElement = (Element) fieldElementLs.get(j);

                                    BiznessQueryFieldMappingHolder fieldMappingHolder = new BiznessQueryFieldMappingHolder();
                                    fieldMappingHolder.setDbFieldName(fieldElement.getAttributeValue("db_field"));
                                    fieldMappingHolder.setPropertyName(fieldElement.getAttributeValue("property"));
                                    fieldMappingHolder.setPropertyRef(fieldElement.getAttributeValue("ref"));
                                    fieldMappingHolder.setPropertyDesc(fieldElement.getAttributeValue("description"));

                                    mappingHolder.addMappingDefinition(fieldMappingHolder);
                                }
                            }

                            biznessConfigHolder.setQueryMappingHolder(mappingHolder);
                        }

                        // Registered by id only after every section is attached, so the id map
                        // does not receive a half-built holder from this loop.
                        this.registerBusinessConfig(biznessConfigHolder);
                    }
                }

                // Groups are read after all bizness elements, so a group can reference a business
                // declared anywhere in the file. Running this loop first would resolve the
                // references against an id map not yet filled from the file, giving null.
                List bizGroupLs = root.getChildren("biz-menu");
                if (bizGroupLs != null)
                {
                    for (int i = 0; i < bizGroupLs.size(); i++)
                    {
                        Element bizGroupElement = (Element) bizGroupLs.get(i);
                        BiznessGroupHolder groupHolder = new BiznessGroupHolder();

                        String groupId = bizGroupElement.getAttributeValue("id");
                        groupHolder.setBiznessGroupId(groupId);

                        List biznessRefLs = bizGroupElement.getChildren("bizness");
                        if (biznessRefLs != null)
                        {
                            for (int j = 0; j < biznessRefLs.size(); j++)
                            {
                                Element biznessRefElement = (Element) biznessRefLs.get(j);

                                // A ref naming no registered business makes getBusinessConfig
                                // return null, and that null is passed on to addBiznessRef.
                                String biznessRefId = biznessRefElement.getAttributeValue("ref");
                                groupHolder.addBiznessRef(this.getBusinessConfig(biznessRefId));
                            }
                        }

                        this.registerBusinessGroup(groupHolder);
                    }
                }
            }
        } catch (Exception e)
        {
            // The exception is only logged here, so callers learn of a bad file through empty or
            // partial registries and later "不存在该业务!" exceptions.
            log.error("解析业务组件定义文件错误!", e);
        } finally
        {
            try
            {
                // The null check covers the case where the resource was not found; a failure while
                // closing is ignored.
                if (is != null) is.close();
            } catch (Exception e)
            {
            }
        }
    }

    public String getIvrKeyDesc(String ivrKeyInfo) throws BusinessException
    {
        // An unmapped key throws BusinessException. Only
        // keys declared with both ivr-key and ivr-key-desc are present.
        BiznessConfigHolder holder = (BiznessConfigHolder) this.biznessIvrKeyInfoMapping.get(ivrKeyInfo);
        if (holder == null) throw new BusinessException("不存在该业务!");
        // Entries put by afterPropertiesSet always have a non-null ivr-key-desc, so for them this
        // result is not null.
        return holder.getBizIvrDesc();
    }

    public String getBusinessConfigId(String ivrKeyInfo) throws BusinessException
    {
        // Same as getIvrKeyDesc: an unmapped key throws BusinessException. The result is the business
        // id declared on that element.
        BiznessConfigHolder holder = (BiznessConfigHolder) this.biznessIvrKeyInfoMapping.get(ivrKeyInfo);
        if (holder == null) throw new BusinessException("不存在该业务!");
        // Can be null when the element had ivr-key and ivr-key-desc but no id attribute.
        return holder.getBiznessId();
    }
}
