package com.caltavex.ecallcenter.hollydm.filter.persist;

import com.caltavex.ecallcenter.hollydm.filter.model.DMPolicyItem;
import com.caltavex.framework.dao.IBaseDAO;

import java.util.List;

/**
 * Data access for policy items, keyed by string ID. Adds removal of all items of one policy in a
 * single call, so a policy's items can be cleared before it is rebuilt or deleted.
 */
public interface PolicyItemDao extends IBaseDAO {
    
    /**
     * 保存策略项
     * @param policyItem
     */
    public void create(DMPolicyItem policyItem);
    
    /**
     * 根据ID获得策略项
     * @param id
     * @return
     */
    public DMPolicyItem get(String id);
    
    /**
     * 删除策略项
     * @param id
     */
    public void delete(String id);
    
    /**
     * 修改策略项
     * @param PolicyItem
     */
    public void update(DMPolicyItem PolicyItem);
    
    /**
     * 获取详情
     * @param id
     * @return
     */
    public DMPolicyItem getDetail(String id);
    
    /**
     * 分页查询，控制数据条数
     * @param queryStr
     * @param rows
     * @return
     */
    public List findRowList(String queryStr , int rows);
    
    /**
    * 同步Session
    */
   public void clearSession();
   
   /**
    * 批量更新外呼号码
    * @Title: batchUpdateDialNum
    * @param whereSql :批量插入或更新的where语句，可以是in(taskId1,taskId2)
    */
   public void batchUpdateDialNum(String whereSql);
   
   /**
    * 
    * @Title: deleteByPolicyId
    * @Description:根据策略主键删除
    * @param policyId
    */
   public void deleteByPolicyId(String policyId);

}
