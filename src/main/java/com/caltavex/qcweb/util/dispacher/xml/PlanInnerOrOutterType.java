package com.caltavex.qcweb.util.dispacher.xml;

import java.util.Map;

/**
 * This is the first level under the storer. The dispatcher reads its map with the
 * bussinessModuleType request value as the key.
 */
public abstract class PlanInnerOrOutterType
{
    // key为业务模块类型；
    // value为BussinessModuleType类型
    private Map bussinessModuleType = null;

    /**
     * @return the bussinessModuleType
     */
    public Map getBussinessModuleType()
    {
        return bussinessModuleType;
    }

    /**
     * @param bussinessModuleType the bussinessModuleType to set
     */
    public void setBussinessModuleType(Map bussinessModuleType)
    {
        this.bussinessModuleType = bussinessModuleType;
    }
}
