package com.caltavex.ecallcenter.hollydm.policy.service;

import com.caltavex.ecallcenter.hollydm.policy.model.DMQuotaPolicy;

/**
 * 策略监听器
 */
public interface QuotaListener {

    /**
     * 方案创建后的动作
     * 
     * @param quota
     */
    public void onQuotaAdd(DMQuotaPolicy quota);

    /**
     * 方案更新后的动作
     * 
     * @param quota
     */
    public void onQuotaUpdate(DMQuotaPolicy quota);

    /**
     * 方案删除后执行的操作
     * 
     * @param quota
     */
    public void onQuotaDelete(DMQuotaPolicy quota);

    /**
     * 配额满足条件后执行的操作
     * 
     * @param quota
     */
    public void onQuotaSatisfied(DMQuotaPolicy quota);
}
