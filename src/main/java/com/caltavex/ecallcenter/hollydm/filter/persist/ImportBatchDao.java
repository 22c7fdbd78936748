package com.caltavex.ecallcenter.hollydm.filter.persist;

import com.caltavex.ecallcenter.hollydm.filter.model.DMImportBatch;
import com.caltavex.framework.dao.IBaseDAO;

import java.util.List;

/**
 * Data access for import batches, keyed by string ID. Unlike the other filter DAOs it declares no
 * batch dial-number update and no bulk delete.
 */
public interface ImportBatchDao extends IBaseDAO {
    
    /**
    * 保存导入批次
    * @param batch
    */
   public void create(DMImportBatch batch);
   
   /**
    * 根据ID获得导入批次
    * @param id
    * @return
    */
   public DMImportBatch get(String id);
   
   /**
    * 删除导入批次
    * @param id
    */
   public void delete(String id);
   
   /**
    * 修改导入批次
    * @param batch
    */
   public void update(DMImportBatch batch);
   
   /**
    * 获取详情
    * @param id
    * @return
    */
   public DMImportBatch getDetail(String id);
   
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
}
