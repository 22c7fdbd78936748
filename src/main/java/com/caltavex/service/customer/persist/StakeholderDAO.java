package com.caltavex.service.customer.persist;

import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.customer.model.Stakeholder;
import com.caltavex.service.customer.model.StakeholderDomain;

import java.util.List;

/**
 * Persistence for customer stakeholders and their domain information. Each query comes in a paged
 * form (pageIndex, maxRows, VOResult) and an unpaged List form taking the same filters. Domain
 * queries filter by domain code, name and value. The String[] overload of queryStakeholder looks
 * up stakeholders for several customers in one call. No method here declares CustomerException.
 */
public interface StakeholderDAO extends IBaseDAO
{
    //******************************* save/update/delete record *********************************//
    /**
     * @param stakeholderNo
     *        关联人编码
     */
    void deleteByNo(String stakeholderNo);
    
    //********************************* get or exist method ****************************************//
    /**
     * @param stakeholderNo
     *        关联人编码
     * @return Stakeholder
     */
    Stakeholder get(String stakeholderNo);
    
    /**
     * 获取客户关联人信息(带分页功能)
     * 
     * @param customerNo
     *        客户编号
     * @param stakeholderType
     *        关联人类型
     * @param stakeholderName
     *        关联人名称
     * @param pageIndex
     * @param maxRows
     * @return VOResult
     */
    VOResult queryStakeholder(String customerNo, String stakeholderType, String stakeholderName, int pageIndex, int maxRows);
    
    /**
     * 获取客户关联人信息
     * 
     * @param customerNo
     *        客户编号
     * @param stakeholderType
     *        关联人类型
     * @param stakeholderName
     *        关联人名称
     * @return List&lt;Stakeholder&gt;
     */
    List queryStakeholder(String customerNo, String stakeholderType, String stakeholderName);
    
    /**
     * 查找关联人领域信息是否已存在
     * 
     * @param stakeholderDomain
     *        领域信息
     * @return boolean
     */
    boolean isExist(StakeholderDomain stakeholderDomain);
    
    /**
     * 获取客户关联人领域信息(带分页功能)
     * 
     * @param customerNo
     *        客户编号
     * @param stakeholderType
     *        关联人类型
     * @param domainCode
     *        领域编码
     * @param domainName
     *        领域名称
     * @param domainValue
     *        领域值
     * @param pageIndex
     * @param maxRows
     * @return VOResult
     */
    VOResult queryStakeholderByDomain(String customerNo, String stakeholderType, String domainCode, String domainName, String domainValue, int pageIndex, int maxRows);
    
    /**
     * 获取客户关联人领域信息
     * 
     * @param customerNo
     *        客户编号
     * @param stakeholderType
     *        关联人类型
     * @param domainCode
     *        领域编码
     * @param domainName
     *        领域名称
     * @param domainValue
     *        领域值
     * @return List
     */
    List queryStakeholderByDomain(String customerNo, String stakeholderType, String domainCode, String domainName, String domainValue);
    
    /**
     *  查询客户关联人信息
     *  
     * @param customerNos
     *        客户编号
     * @return List
     */
    List queryStakeholder(String[] customerNos);
}
