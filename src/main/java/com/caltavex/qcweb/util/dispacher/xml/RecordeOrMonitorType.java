package com.caltavex.qcweb.util.dispacher.xml;

import java.util.Map;

/**
 * This is the leaf level. It maps a factRequestAction value to an action path; the dispatcher
 * appends ".do" when the path lacks it.
 */
public abstract class RecordeOrMonitorType
{
    // key为本类型的实际请求Action标识,value为实际的Action
    private Map factRequestAction = null;

    /**
     * @return the factRequestAction
     */
    public Map getFactRequestAction()
    {
        return factRequestAction;
    }

    /**
     * @param factRequestAction the factRequestAction to set
     */
    public void setFactRequestAction(Map factRequestAction)
    {
        this.factRequestAction = factRequestAction;
    }
}
