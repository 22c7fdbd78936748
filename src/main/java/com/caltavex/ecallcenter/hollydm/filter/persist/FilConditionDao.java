package com.caltavex.ecallcenter.hollydm.filter.persist;

import com.caltavex.ecallcenter.hollydm.filter.model.DMFilCondition;
import com.caltavex.framework.dao.IBaseDAO;

import java.util.List;

/**
 * <p>
 * Description: 滤重过滤策略数据层接口 
 * </p>
 *
 */
public interface FilConditionDao extends IBaseDAO {
    
    /**
     * 保存过滤条件
     * @param filConditon
     */
    public void create(DMFilCondition filConditon);
    
    /**
     * 根据ID获得过滤条件
     * @param id
     * @return
     */
    public DMFilCondition get(String id);
    
    /**
     * 删除过滤条件
     * @param id
      */
    public void delete(String id);

    /**
     * 更新过滤条件
     * @param condition
     */
    public void update(DMFilCondition condition);
    
    /**
     * 获取详情
     * @param id
     * @return
     */
    public DMFilCondition getDetail(String id);
    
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
    * @Description:根据策略ID删除过滤条件
    * @param policyId
    */
   public void deleteByPolicyId(String policyId);
}
