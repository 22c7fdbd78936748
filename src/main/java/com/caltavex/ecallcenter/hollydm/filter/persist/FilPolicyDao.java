package com.caltavex.ecallcenter.hollydm.filter.persist;

import com.caltavex.ecallcenter.hollydm.filter.model.DMFilPolicy;
import com.caltavex.framework.dao.IBaseDAO;

import java.util.List;

/**
 * Data access for filter policies, looked up and deleted by string ID. Besides single-record
 * access it offers a query capped at a given number of rows, and clearSession to push pending
 * writes and empty the session.
 */
public interface FilPolicyDao extends IBaseDAO {

    /**
     * 保存过滤策略
     * @param policy
     */
    public void create(DMFilPolicy policy);
    
    /**
     * 根据ID获得过滤策略
     * @param id
     * @return
     */
    public DMFilPolicy get(String id);
    
    /**
     * 删除过滤策略
     * @param id
     */
    public void delete(String id);
    
    /**
     * 修改过滤策略
     * @param policy
     */
    public void update(DMFilPolicy policy);
    
    /**
     * 获取详情
     * @param id
     * @return
     */
    public DMFilPolicy getDetail(String id);
    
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
   
}
