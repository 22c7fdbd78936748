/*
 * Declares access to archived task-project links, keyed by ArcTaskProjectId, with create, get,
 * delete and update plus paged and unpaged listing by task id.
 */
package com.caltavex.ecallcenter.hollydm.history.persist;

import com.caltavex.ecallcenter.hollydm.history.model.ArcTaskProject;
import com.caltavex.ecallcenter.hollydm.history.model.ArcTaskProjectId;
import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.framework.dao.support.VOResult;

import java.util.List;

public interface ArcTaskProjectDao extends IBaseDAO {
	public void create(ArcTaskProject taskproject);

	public ArcTaskProject get(ArcTaskProjectId pId);

	public void delete(ArcTaskProjectId pk);

	public void update(ArcTaskProject taskProject);

	/**
	 * Pages through the links of one task; beginpage and pagesize choose the window.
	 */
	public VOResult queryAllByTaskId(String taskId, int beginpage, int pagesize);

	public List getAllByTaskId(String taskId, boolean includeInvalid);

}
