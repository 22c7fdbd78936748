/*
 * Declares read access to archived samples: a plain and a detail fetch by id, a row-capped query
 * runner, the highest sample order within a project, and a hook to clear the session.
 */
package com.caltavex.ecallcenter.hollydm.history.persist;

import com.caltavex.ecallcenter.hollydm.history.model.ArcDMSample;
import com.caltavex.framework.dao.IBaseDAO;

import java.util.List;

public interface ArcSampleDao extends IBaseDAO {
	public ArcDMSample get(String sampleId);

	public ArcDMSample getDetail(String sampleId);

	public List findRowList(final String queryString, final int rows);

	public int getMaxSampleOrder(String projectId);

	public void clearSession();

}
