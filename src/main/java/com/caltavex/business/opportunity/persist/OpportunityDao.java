package com.caltavex.business.opportunity.persist;

import com.caltavex.business.opportunity.model.Opportunity;
import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.framework.dao.support.VOResult;

import java.util.List;

/**
 * 商机的DAO.
 */
public interface OpportunityDao extends IBaseDAO {
    /**
     * 创建记录
     * 
     * @param opportunity
     *            创建实体
     */
    public void create(final Opportunity opportunity);

    /**
     * 修改记录
     * 
     * @param opportunity
     *            修改实体
     */
    public void update(final Opportunity opportunity);

    /**
     * 删除记录
     * 
     * @param opportunityId
     *            编号
     */
    public void delete(final String opportunityId);

    /**
     * 获取记录
     * 
     * @param opportunityId
     *            编号
     * @return 实体
     */
    public Opportunity get(final String opportunityId);

    /**
     * 查询商机列表.
     * 
     * @param queryOpportunity
     *            查询参数
     * @return List
     */
    public List queryOpportunitys(final Opportunity queryOpportunity);

    /**
     * 分页查询商机列表.
     * 
     * @param queryOpportunity
     *            查询参数
     * @param beginpage
     * @param pagesize
     * @return VOResult
     */
    public VOResult queryOpportunitys(Opportunity queryOpportunity, final int beginpage,
            final int pagesize);
}
