package com.caltavex.ecallcenter.hollydm.filter.persist;

import com.caltavex.ecallcenter.hollydm.filter.model.DMFilResSample;
import com.caltavex.framework.dao.IBaseDAO;

import java.util.List;

/**
 * Data access for filtered resource samples, keyed by string ID. The query method takes a row cap,
 * and clearSession flushes then empties the session so later reads see rows written outside it.
 */
public interface FilResSampleDao extends IBaseDAO {
    
    /**
     * 保存资源样本
     * @param resample
     */
    public void create(DMFilResSample resample);
    
    /**
     * 根据ID获得资源样本
     * @param id
     * @return
     */
    public DMFilResSample get(String id);
    
    /**
     * 删除资源样本
     * @param id
     */
    public void delete(String id);
    
    /**
     * 修改资源样本
     * @param sample
     */
    public void update(DMFilResSample sample);
    
    /**
     * 获取详情
     * @param id
     * @return
     */
    public DMFilResSample getDetail(String id);
    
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
