/*
 * Persistence contract for tasks: create, read, update and delete by id, plus lookups that load
 * the sample with the task or return the first match of a caller-supplied query.
 */
package com.caltavex.ecallcenter.hollydm.task.persist;

import com.caltavex.ecallcenter.hollydm.task.model.DMTask;
import com.caltavex.framework.dao.IBaseDAO;

/**
 * TaskDao接口定义
 */
public interface TaskDao extends IBaseDAO {

    public void create(DMTask task);

    public DMTask get(String id);

    public void delete(String id);

    public void update(DMTask task);

    DMTask getDetail(String id);

    DMTask getUnDialedTaskBySampleId(String sampleId);
    
    public DMTask queryFirstTask(String query);
}
