package com.caltavex.ecallcenter.hollydm.filter.persist;

import com.caltavex.ecallcenter.hollydm.filter.model.DMOriResSample;
import com.caltavex.framework.dao.IBaseDAO;

import java.util.List;

/**
 * Data access for original resource samples, keyed by string ID. Besides single-record access it
 * declares the highest sample order within a project and removal of every sample of one import
 * batch, plus clearSession to sync the session.
 */
public interface OriResSampleDao extends IBaseDAO {
    
    /**
     * 保存原始资源样本
     * @param oriSample
     */
    public void create(DMOriResSample oriSample);
    
    /**
     * 根据ID获得原始资源样本
     * @param id
     * @return
     */
    public DMOriResSample get(String id);
    
    /**
     * 删除原始资源样本
     * @param id
     */
    public void delete(String id);
    
    /**
     * 修改 原始资源样本
     * @param DMOriResSample
     */
    public void update(DMOriResSample DMOriResSample);
    
    /**
     * 获取详情
     * @param id
     * @return
     */
    public DMOriResSample getDetail(String id);
    
    /**
     * 分页查询，控制数据条数
     * @param queryStr
     * @param rows
     * @return
     */
    public List findRowList(String queryStr , int rows);
    
    /**
     * 根据项目ID，查询最大抽样序号
     * @Title: getMaxSampleOrder
     * @param projectId
     * @return
     */
    public int getMaxSampleOrder(String projectId);
    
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
    * @Title: deleteByBatchNo
    * @Description:根据批次删除原始样本
    * @param batchNo
    */
   public void deleteByBatchNo(String batchNo);
   

}
