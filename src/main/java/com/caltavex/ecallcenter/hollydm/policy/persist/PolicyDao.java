package com.caltavex.ecallcenter.hollydm.policy.persist;

import com.caltavex.ecallcenter.hollydm.policy.model.DMPolicy;
import com.caltavex.framework.dao.IBaseDAO;

import java.util.List;

/** 
 * 策略数据操作接口 
 * 
 */
public interface PolicyDao extends IBaseDAO {

    /**
     * 新增一条策略记录（所有类型）
     * 
     * @param policy
     */
    public void create(DMPolicy policy);

    /**
     * 获取一条策略记录
     * 
     * @param policyId
     * @param type
     * @return
     */
    public DMPolicy get(String policyId, String type);

    /**
     * 删除一条策略记录
     * 
     * @param policyId
     * @param type
     */
    public void delete(String policyId, String type);

    /**
     * 更新一条策略记录
     * 
     * @param policy
     */
    public void update(DMPolicy policy);
    
    /**
     * 从数据库同步对象
     * @param policy
     */
    public void refresh(DMPolicy policy);
    
    /**
     * 获取该项目下所有的配额条件
     * @param projectId
     * @return
     */
    public List getAllQuotaPolicyByProjectId(String projectId);

    /**
     * 获取该项目下所有的工单条件
     * @param projectId
     * @return
     */
    public List getAllOrderPolicyByProjectId(String projectId);

    /**
     * 获取该项目下所有的转派条件
     * @param projectId
     * @return
     */
    public List getAllAssignPolicyByProjectId(String projectId);
}
