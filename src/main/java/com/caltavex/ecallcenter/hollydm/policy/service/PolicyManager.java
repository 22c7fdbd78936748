package com.caltavex.ecallcenter.hollydm.policy.service;

import com.caltavex.ecallcenter.hollydm.policy.model.DMPolicy;
import com.caltavex.ecallcenter.hollydm.policy.model.DMQuotaPolicy;
import com.caltavex.service.system.basic.service.BaseManager;

import java.util.List;

/** 
 * 方案服务接口 
 *
 */
public interface PolicyManager extends BaseManager {

    /** 服务的Bean名称 */
    public final static String BEAN_NAME = "dm.policyManager";

    /**
     * 添加策略
     * 
     * @param policy
     */
    public void add(DMPolicy policy);

    /**
     * 修改一条策略记录
     * 
     * @param policy 策略对象
     * @param policyType 策略类型
     */
    public void update(DMPolicy policy, String policyType);

    /**
     * 禁用该策略
     * 
     * @param policyId 策略ID
     */
    public void disablePolicy(String policyId);

    /**
     * 获取策略对应的SQL语句
     * 
     * @param policyId 策略ID
     * @return 策略对应的SQL语句
     */
    public String getSQLFromPolicy(String policyId);

    /**
     * 根据类型获取方案
     * 
     * @param projectId 项目ID
     * @param policyType 策略类型：QUOTA、ASSIGN、ORDER
     */
    public List getPolicyByType(String projectId, String policyType);

    /**
     * 获取所有配额策略的ID
     * 
     * @param projectId 项目ID
     * @return 方案记录集合
     */
    public List getQuotaIdsByType(String projectId);

    /**
     * 获取具体的一条策略记录对象
     * 
     * @param policyId
     * @param policyType
     * @return
     */
    public DMPolicy get(String policyId, String policyType);

    /**
     * 删除一个指定ID的方案
     * 
     * @param id
     * @param type 方案类型
     */
    public void delete(String id, String type);

    /**
     * 验证该策略
     * 
     * @param policyId 策略ID
     * @param isExcuteAction 是否执行操作
     * @return
     */
    public boolean checkQuota(String policyId, boolean isExcuteAction);

    /**
     * 获取满足配额条件的已完成样本数量
     * 
     * @param policy 配额策略
     * @return int型记录数
     */
    public int getQuotaCount(DMQuotaPolicy policy);

    /**
     * 判断样本是否为符合配额条件的样本
     * 
     * @param sampleId
     * @param quotaId
     * @return
     */
    public boolean isQuotaSample(String sampleId, String quotaId);
}
