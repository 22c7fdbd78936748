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
     * @param customerNo 客户编号
     * @param pageNo     起始页号
     * @param pageSize   起始页数据量
     * @return VOResult 表达特定页号的数据结果的VO对象
     */
    public VOResult queryCustomerBiznessLink(String customerNo, int pageNo, int pageSize) throws BusinessException;

    /**
     * 根据企业业务关联ID获取该关联所属服务的录音记录。
     *
     * @param biznessLinkId 关联ID
     * @return 录音记录列表；关联ID为空或关联记录不存在时返回null
     */
    public List getLinkedRecord(String biznessLinkId) throws BusinessException;

    /**
     * 获取与指定企业业务关联的各服务的录音记录。
     *
     * @param bizType    企业业务类型
     * @param biznessNo  企业业务编号
     * @return 录音记录列表；没有关联记录时返回null
     */
    public List getLinkedRecord(String bizType, String biznessNo) throws BusinessException;

    /**
     * 修改企业业务关联记录，仅能修改企业业务关联记录本身信息，不包括其相关联的客户信息。
     *
     * @param linkId     关联ID
     * @param bizType    企业业务类型（实现中未使用）
     * @param biznessNo  企业业务编号
     */
    public void updateBiznessLink(String linkId, String bizType, String biznessNo) throws BusinessException;

    /**
     * 依靠匹配条件查询企业业务联系信息。
     *
     * @param taskId      任务ID
     * @param taskType    任务类型
     * @param serviceId   服务ID
     * @param biznessType 企业业务类型
     * @param biznessNo   企业业务编号
     */
    public List queryBiznessLink(String taskId, String taskType, String serviceId, String biznessType, String biznessNo) throws BusinessException;

    /**
     * 受理企业业务，提供给受理企业业务组件调用。
     *
     * @param taskId    任务ID
     * @param taskType  任务类型
     * @param serviceId 服务ID
     * @param biznessId 企业业务ID
     * @return String 返回信息
     */
    public String acceptBizness(String taskId, String taskType, String serviceId, String biznessId, Map requestParamMap) throws BusinessException;

    /**
     * 查看企业业务受理情况，提供给查看企业业务情况组件调用。
     *
     * @param biznessId       企业业务ID
     * @param biznessEntityNo 企业业务实体编号
     * @return String 返回信息
     */
    public String viewBiznessDetail(String biznessId, String biznessEntityNo) throws BusinessException;

    /**
     * 查询企业业务受理情况，提供给查询企业业务情况组件调用。
     *
     * @param biznessId 企业业务ID
     * @return String 返回信息。
     */
    public String queryBizness(String biznessId) throws BusinessException;

    /**
     * 企业业务咨询历史查询。
     *
     * @param customerNo 客户编号
     * @param beginPage  起始页号
     * @param pageSize   每页展示数
     * @return VOResult。
     * @throws BusinessException
     */
    public VOResult queryConsultationHistory(String customerNo, int beginPage, int pageSize) throws BusinessException;

}
