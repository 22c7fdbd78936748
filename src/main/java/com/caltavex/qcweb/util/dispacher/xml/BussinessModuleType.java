package com.caltavex.qcweb.util.dispacher.xml;

import java.util.Map;

/**
 * This is the middle level of the dispatch tree. Its map goes from a qualityType value to a
 * RecordeOrMonitorType.
 */
public abstract class BussinessModuleType
{
    // 质检类型的信息容器：key为质检类型，value为RecordeOrMonitorType类型
    private Map qualityType = null;

    /**
     * @return the qualityType
     */
    public Map getQualityType()
    {
        return qualityType;
    }

    /**
     * @param qualityType the qualityType to set
     */
    public void setQualityType(Map qualityType)
    {
        this.qualityType = qualityType;
    }
}
