/*
 * Holds two untyped lists, one of resource configurations and one of policy configurations, set
 * and read through plain accessors that neither copy nor check them.
 */
package com.caltavex.ecallcenter.hollydm.filter.persist;

import java.util.List;

public class FilterConfigBean {
    private List resConfigs;
       
    private List policyConfigs;
    

    public List getPolicyConfigs() {
        return policyConfigs;
    }

    public void setPolicyConfigs(List policyConfigs) {
        this.policyConfigs = policyConfigs;
    }

    public List getResConfigs() {
        return resConfigs;
    }

    public void setResConfigs(List resConfigs) {
        this.resConfigs = resConfigs;
    }
}
