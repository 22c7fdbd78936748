package com.caltavex.ecallcenter.hollydm.filter.persist;

import com.caltavex.ecallcenter.hollydm.filter.model.DMFilTask;
import com.caltavex.framework.dao.IBaseDAO;

import java.util.List;

/**
 * Data access for filter tasks, keyed by string ID. Provides single-record create, read, update
 * and delete, a query capped at a number of rows, and clearSession to sync the session.
 */
public interface FilTaskDao extends IBaseDAO {
    
    /**
     * 保存过滤任务
     * @param filTask
     */
    public void create(DMFilTask filTask);
    
    
    /**
     * 根据ID获得过滤任务
     * @param id
     * @return
     */
    public DMFilTask get(String id);
    
    
    /**
     * 删除过滤任务
     * @param id
     */
    public void delete(String id);
    
    
    /**
     * 修改过滤任务
     * @param task
     */
    public void update(DMFilTask task);
    
    /**
     * 获取详情
     * @param id
     * @return
     */
    public DMFilTask getDetail(String id);
    
    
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
     *  批量更新外呼号码
     * @Title: batchUpdateDialNum
     * @param whereSql :批量插入或更新的where语句，可以是in(taskId1,taskId2)
     */
   public void batchUpdateDialNum(String whereSql);
   


}
