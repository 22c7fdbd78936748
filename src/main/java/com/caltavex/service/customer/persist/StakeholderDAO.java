package com.caltavex.service.customer.persist;

import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.customer.model.Stakeholder;
import com.caltavex.service.customer.model.StakeholderDomain;

import java.util.List;

/**
 * Persistence for customer stakeholders and their domain information. Each query comes in a paged
 * form (pageIndex, maxRows, VOResult) and an unpaged List form taking the same filters. Domain
 * queries filter by domain type and value. The String[] overload of queryStakeholder looks up
 * several stakeholders by their numbers in one call. No method here declares CustomerException.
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
     * @param isValid
     *        关联人状态
     * @param pageIndex
     * @param maxRows
     * @return VOResult
     */
    VOResult queryStakeholder(String customerNo, String stakeholderType, String isValid, int pageIndex, int maxRows);
    
    /**
     * 获取客户关联人信息
     * 
     * @param customerNo
     *        客户编号
     * @param stakeholderType
     *        关联人类型
     * @param isValid
     *        关联人状态
     * @return List&lt;Stakeholder&gt;
     */
    List queryStakeholder(String customerNo, String stakeholderType, String isValid);
    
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
     * @param domainType
     *        领域类型
     * @param domainValue
     *        领域值
     * @param stakeholderType
     *        关联人类型
     * @param isValid
     *        关联人状态
     * @param pageIndex
     * @param maxRows
     * @return VOResult
     */
    VOResult queryStakeholderByDomain(String customerNo, String domainType, String domainValue, String stakeholderType, String isValid, int pageIndex, int maxRows);
    
    /**
     * 获取客户关联人领域信息
     * 
     * @param customerNo
     *        客户编号
     * @param domainType
     *        领域类型
     * @param domainValue
     *        领域值
     * @param stakeholderType
     *        关联人类型
     * @param isValid
     *        关联人状态
     * @return List
     */
    List queryStakeholderByDomain(String customerNo, String domainType, String domainValue, String stakeholderType, String isValid);
    
    /**
     *  查询多个关联人信息
     *  
     * @param stakeholderNos
     *        关联人编码
     * @return List
     */
    List queryStakeholder(String[] stakeholderNos);
}
