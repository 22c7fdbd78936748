/*
 * Declares read access to archived project policies: lists by policy type, quota policy IDs per
 * project, one policy by ID and type, a quota count, and a check whether a sample falls under a
 * quota policy.
 */
package com.caltavex.ecallcenter.hollydm.history.service;

import com.caltavex.ecallcenter.hollydm.history.model.ArcDMPolicy;
import com.caltavex.ecallcenter.hollydm.history.model.ArcDMQuotaPolicy;
import com.caltavex.service.system.basic.service.BaseManager;

import java.util.List;

/**      
 * <p>Title: 策略服务接口</p>         
 * <p>Description:提供对项目中策略的各项相关操作</p> 
 */

public interface ArcPolicyManager extends BaseManager {
    public static final String BEAN_NAME = "dm.arcPolicyManager";

    /**
     * 获取策略的对应的SQL，主要用于配额的优化执行
     * 
     * @param policyId
     *            策略ID
     * @return SQL语句
     */
    public String getSQLFromPolicy(String policyId);

    /**
     * 根据策略类型获取策略
     * 
     * @return 策略实例
     */
    public List getPolicyByType(String projectId, String type);

    /**
     * 根据策略类型获取配额策略ID
     * 
     * @return 策略实例
     */
    public List getQuotaIdsByType(String projectId);

    /**
     * The type string goes along with the ID to select which kind of policy is fetched.
     */
    public ArcDMPolicy get(String policyId, String type);

    /**
     * 查询最新的配额策略
     * 
     * @return 结果数
     */
    public int getQuotaCount(ArcDMQuotaPolicy policy);

    /**
     * 查询样本是否是配额样本
     * 
     * @return 结果数
     */
    public boolean isQuotaSample(String sampleId, String policyId);

}
