/*
 * Persistence contract for DMJobTask records: create, update, delete and load by id, a query
 * method taking a row count, and flushing and clearing the session.
 */
package com.caltavex.ecallcenter.hollydm.job.persist;

import com.caltavex.ecallcenter.hollydm.job.model.DMJobTask;
import com.caltavex.framework.dao.IBaseDAO;

import java.util.List;

public interface TaskDao extends IBaseDAO {

    public DMJobTask get(String id);

    public void create(DMJobTask task);

    public void delete(String id);

    public void update(DMJobTask task);

    public DMJobTask getDetail(String taskId);

    @SuppressWarnings("unchecked")
    List findRowList(String queryString, int rows);

    public void clearSession();

}
