/*
 * Persistence contract for DMJob records: create, update, delete and load by id, plus flushing and
 * clearing the session.
 */
package com.caltavex.ecallcenter.hollydm.job.persist;

import com.caltavex.ecallcenter.hollydm.job.model.DMJob;
import com.caltavex.framework.dao.IBaseDAO;

public interface JobDao extends IBaseDAO {

    public DMJob get(String id);

    public void create(DMJob job);

    public void delete(String id);

    public void update(DMJob job);

    public DMJob getDetail(String id);

    public void clearSession();
}
