/*
 * Declares read access to archived tasks by id, a detail fetch, the undialed task for a sample,
 * and the first task matched by a query string.
 */
package com.caltavex.ecallcenter.hollydm.history.persist;

import com.caltavex.ecallcenter.hollydm.history.model.ArcDMTask;
import com.caltavex.framework.dao.IBaseDAO;

public interface ArcTaskDao extends IBaseDAO {
	public ArcDMTask get(String taskId);

	public ArcDMTask getDetail(String taskId);

	public ArcDMTask getUnDialedTaskBySampleId(String sampleId);

	public ArcDMTask queryFirstTask(String query);

}
