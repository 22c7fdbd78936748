package com.caltavex.ecallcenter.bizness.base.service;

import com.caltavex.ecallcenter.bizness.base.model.BiznessLink;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.system.exception.BusinessException;

import java.util.List;
import java.util.Map;

/**
 * 业务管理器。
 *
 */
public interface BiznessManager
{
    /**
     * Bean name under which the business manager is registered and looked up; code that fetches
     * the bean by this constant depends on it staying unchanged.
     */
    public static final String BEAN_ID = "bizness.basemanager";

    /**
     * 获取企业业务关联记录实体。
     *
     * @param linkId 关联ID
     * @return 企业业务关联记录实体
     */
    public BiznessLink getBiznessLink(String linkId) throws BusinessException;

    /**
     * 查询客户的企业业务关联记录，包含客户的所有企业业务联系记录。
     *
     * @param customerId 客户ID
     * @param pageNo     起始页号
     * @param pageSize   起始页数据量
     * @return VOResult 表达特定页号的数据结果的VO对象
     */
    public VOResult queryCustomerBiznessLink(String customerId, int pageNo, int pageSize) throws BusinessException;

    /**
     * 获取当前呼叫的客户对应的企业业务关联记录，每个客户只对应一条业务关联记录。
     *
     * @param customerId 客户ID
     * @return 企业业务关联记录
     */
    public List getLinkedRecord(String customerId) throws BusinessException;

    /**
     * 获取当前呼叫的客户此次服务的企业业务关联记录。
     *
     * @param customerId 客户ID
     * @param callId     呼叫ID
     * @return 企业业务关联记录
     */
    public List getLinkedRecord(String customerId, String callId) throws BusinessException;

    /**
     * 修改企业业务关联记录，仅能修改企业业务关联记录本身信息，不包括其相关联的客户信息。
     *
     * @param linkId     关联ID
     * @param biznessId  企业业务ID
     * @param status     企业业务当前状态
     */
    public void updateBiznessLink(String linkId, String biznessId, String status) throws BusinessException;

    /**
     * 依靠匹配条件查询企业业务联系信息。
     *
     * @param customerId 客户ID
     * @param biznessId  企业业务ID
     * @param createDate 申请日期
     * @param linkDate   企业业务实现时间
     * @param status     状态
     */
    public List queryBiznessLink(String customerId, String biznessId, String createDate, String linkDate, String status) throws BusinessException;

    /**
     * 受理企业业务，提供给受理企业业务组件调用。
     *
     * @param biznessID 业务ID
     * @param callID    呼叫ID
     * @param custName  客户信息
     * @param tel       客户电话
     * @return String 返回信息
     */
    public String acceptBizness(String biznessID, String callID, String custName, String tel, Map custBizNessInfo) throws BusinessException;

    /**
     * 查看企业业务受理情况，提供给查看企业业务情况组件调用。
     *
     * @param custId 客户ID
     * @param callID 呼叫ID
     * @return String 返回信息
     */
    public String viewBiznessDetail(String custId, String callID) throws BusinessException;

    /**
     * 查询企业业务受理情况，提供给查询企业业务情况组件调用。
     *
     * @param custId 客户ID
     * @return String 返回信息。
     */
    public String queryBizness(String custId) throws BusinessException;

    /**
     * 企业业务咨询历史查询。
     *
     * @param custId    客户ID
     * @param pageNo    起始页号
     * @param pageCount 每页展示数
     * @return VOResult。
     * @throws BusinessException
     */
    public VOResult queryConsultationHistory(String custId, int pageNo, int pageCount) throws BusinessException;

}
