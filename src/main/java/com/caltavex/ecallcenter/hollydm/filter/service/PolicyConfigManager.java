package com.caltavex.ecallcenter.hollydm.filter.service;

import java.util.List;

/**
 * Unlike the other services, this interface declares no bean-name constant.
 */
public interface PolicyConfigManager {
    /**
     * 获取分析资源类型列表
     *
     * @return 分析资源类型列表
     */
    List getFilResTypeList();

    /**
     * 获取规则模块列表
     *
     * @return 规则模块列表
     */
    List getPolicyModuleList();
}
