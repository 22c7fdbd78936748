/*
 * Implements PolicyConfigManager with two list lookups that each return null instead of a list, so
 * callers get null.
 */
package com.caltavex.ecallcenter.hollydm.filter.service.impl;

import com.caltavex.ecallcenter.hollydm.filter.service.PolicyConfigManager;

import java.util.List;

/**
 * <p>过滤策略相关接口</p>
 *
 */
public class PolicyConfigManagerImpl implements PolicyConfigManager {

    @SuppressWarnings("unchecked")
    public List getFilResTypeList() {
        return null;
    }
    
    public List getPolicyModuleList(){
        return null;
    }
    
}
