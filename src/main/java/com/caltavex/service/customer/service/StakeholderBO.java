package com.caltavex.service.customer.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.customer.model.Stakeholder;
import com.caltavex.service.customer.model.StakeholderDomain;

import java.util.List;

/**
 * 干系人业务接口
 * 
 */
public interface StakeholderBO {

    /**
     * Interface fields are implicitly public static final, so this name is a compile-time
     * constant. delStakeholder is overloaded on String and Stakeholder, so a literal null argument
     * will not compile without a cast. queryStakeholder has three overloads: the five-argument
     * form returns a paged VOResult, while the three-argument and array forms return a List. The
     * two queryStakeholderByDomain forms differ only by the trailing paging arguments.
     */
    String beanName = "customer.stakeholderBO";
    
    /**
     * 保存干系人
     * 
     * @param stakeholder
     * @return String
     */
    String addStakeholder(Stakeholder stakeholder);

    /**
     * 更新干系人
     * 
     * @param stakeholder
     */
    void updateStakeholder(Stakeholder stakeholder);

    /**
     * 删除干系人
     * 
     * @param stakeholderId
     */
    void delStakeholder(String stakeholderId);

    /**
     * 删除干系人
     * 
     * @param stakeholder
     */
    void delStakeholder(Stakeholder stakeholder);

    /**
     * 得到干系人对象
     * 
     * @param stakeholderId
     * @return Stakeholder
     */
    Stakeholder get(String stakeholderId);

    /**
     * 分页查询与客户有关的干系人
     * 
     * @param customerId
     * @param stakeholderType 干系人类型
     * @param isValid 干系人状态（"1"为有效）
     * @param beginPage 开始页号
     * @param limit
     * @return VOResult
     */
    VOResult queryStakeholder(String customerId, String stakeholderType, String isValid, int beginPage, int limit);

    /**
     * 查询与客户有关的干系人
     * 
     * @param customerId 客户ID
     * @param stakeholderType 干系人类型
     * @param isValid 干系人状态（"1"为有效）
     * @return List
     */
    List queryStakeholder(String customerId, String stakeholderType, String isValid);
    
    /**
     * 获得干系人列表展示HTML代码
     * 
     * @param stakeholder
     * @param isReadonly 为"1"时生成只读HTML
     * @return
     */
    String getStakeholderHTML(Stakeholder stakeholder, String isReadonly);
    
    /**
     * 获得干系人列表展示HTML代码(干系人界面详细信息页面)
     * 
     * @param stakeholder
     * @param isReadonly 为"1"时生成只读HTML
     * @return
     */
    String getStakeholderDynaHTML(Stakeholder stakeholder, String isReadonly);

    /**
     * 根据干系人ID获得干系人列表展示HTML代码(干系人界面基本信息页面）
     * 
     * @param stakeholder
     * @param isReadonly 为"1"时生成只读HTML
     * @return
     */
    String getStakeholderHTMLWithId(Stakeholder stakeholder, String isReadonly);

    /**
     * 保存领域-客户-干系人关系
     * 保存客户与诉求、工单等的关系
     * 
     * @param domain
     */
    void addStakeholderDomain(StakeholderDomain domain);

    /**
     * 保存多个干系人与领域的关系
     * 一个干系人只隶属于一个领域
     * 
     * @param ids 联系人ID数组
     * @param domainType 领域关联类型（客户/诉求/工单/任务/短/私信等）
     * @param domainId 领域ID（诉求、工单、任务、客户ID等）
     */
    void addStakeholderDomains(String[] ids, String domainType, String domainId);
    
    /**
     * 删除领域-客户-干系人关系
     * 
     * @param stakeholderNo 干系人编号
     * @param domainType 领域关联类型（客户/诉求/工单/任务/短/私信等）
     * @param domainId 领域ID（诉求、工单、任务、客户ID等）
     */
    void delStakeholderDomain(String stakeholderNo, String domainType, String domainId);
    
    /**
     * 删除客户-干系人关系，同时删除关联的领域-客户-干系人关系
     * 
     * @param stakeholderPersonId
     * @param customerId
     */
    public void delStakeholderFromCustomer(String stakeholderPersonId, String customerId);

    /**
     * 判断该客户干系人是否已存在
     * 
     * @param stakeholderDomain
     * @return boolean
     */
    boolean isExist(StakeholderDomain stakeholderDomain);

    /**
     * 根据领域对象查询干系人
     * 
     * @param customerNo 客户编号
     * @param domainType 对象类型
     * @param domainValue 对象值
     * @param stakeholderType 干系人类型
     * @param isValid 干系人状态（"1"为有效）
     * @param startPage 开始页号
     * @param pageSize 每页记录条数
     * @return VOResult
     */
    VOResult queryStakeholderByDomain(String customerNo, String domainType, String domainValue,
            String stakeholderType, String isValid, int startPage, int pageSize);

    /**
     * 根据领域对象查询干系人(详细)
     * 
     * @param customerNo 客户编号
     * @param domainType 对象类型
     * @param domainValue 对象值
     * @param stakeholderType 干系人类型
     * @param isValid 干系人状态（"1"为有效）
     * @return List
     */
    List queryStakeholderByDomain(String customerNo, String domainType, String domainValue,
            String stakeholderType, String isValid);

    /**
     * 根据干系人ID获得简单干系人列表展示HTML代码(用于干系人树型展示)
     * 
     * @param stakeholder
     * @param isReadonly 为"1"时生成只读HTML
     * @return
     */
    String getMiniStakeholderHTMLWithId(Stakeholder stakeholder, String isReadonly);

    /**
     * 设置干系人失效
     * 
     * @param stakeholderPersonId
     */
    void expireStakeholder(String stakeholderPersonId);
    
    /**
     * 恢复干系人
     * 
     * @param stakeholderPersonId
     */
    void restoreStakeholder(String stakeholderPersonId);
    
    /**
     * 查询干系人列表
     * 
     * @param stakeholderIds
     * @return
     */
    List queryStakeholder(String[] stakeholderIds);
}
