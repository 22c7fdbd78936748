package com.caltavex.ecallcenter.hollydm.filter.persist;

import com.caltavex.ecallcenter.hollydm.filter.model.DMFilTaskBatch;
import com.caltavex.framework.dao.IBaseDAO;

import java.util.List;

/**
 * Data access for filter task batches, keyed by string ID. Alongside single-record access it
 * declares removal of all batches belonging to one policy, and clearSession to sync the session
 * with the database.
 */
public interface FilTaskBatchDao extends IBaseDAO {
    
    /**
     * 保存过滤任务批次
     * @param filTaskBatch
     */
    public void create(DMFilTaskBatch filTaskBatch);
    
    /**
     * 根据ID获得过滤任务批次
     * @param id
     * @return
     */
    public DMFilTaskBatch get(String id);
    
    /**
     * 删除过滤任务批次
     * @param id
     */
    public void delete(String id);
    
    /**
     * 修改过滤任务批次
     * @param DMFilTaskBatch
     */
    public void update(DMFilTaskBatch DMFilTaskBatch);
    
    /**
     * 获取详情
     * @param id
     * @return
     */
    public DMFilTaskBatch getDetail(String id);
    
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
    * 根据策略ID删除数据
   
    */
   public void deleteByPolicyId(String policyId);
   

}
