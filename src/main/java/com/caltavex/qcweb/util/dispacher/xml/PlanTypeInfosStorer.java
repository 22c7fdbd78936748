package com.caltavex.qcweb.util.dispacher.xml;

import java.util.Map;

/**
 * This is the root of the dispatch tree, fetched as the bean named PLAN_TYPE_INFOS_STORER. Its map
 * is keyed by the planInnerOrOutter request value.
 */
public class PlanTypeInfosStorer
{
    // key为计划类型（内，外），value为PlanInnerOrOutterType类型
    private Map planInnerOrOutter = null;

    /**
     * @return the planInnerOrOutter
     */
    public Map getPlanInnerOrOutter()
    {
        return planInnerOrOutter;
    }

    /**
     * @param planInnerOrOutter the planInnerOrOutter to set
     */
    public void setPlanInnerOrOutter(Map planInnerOrOutter)
    {
        this.planInnerOrOutter = planInnerOrOutter;
    }
}
