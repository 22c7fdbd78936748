/*
 * Declares access to archived project-script links keyed by ArcDMProjectScriptPK, with lookups
 * from a script id to the projects or project ids that use it, and from a project id to its valid
 * script ids.
 */
package com.caltavex.ecallcenter.hollydm.history.persist;

import com.caltavex.ecallcenter.hollydm.history.model.ArcDMProjectScript;
import com.caltavex.ecallcenter.hollydm.history.model.ArcDMProjectScriptPK;
import com.caltavex.framework.dao.IBaseDAO;

import java.util.List;

public interface ArcProjectScriptDao extends IBaseDAO {
	public void create(ArcDMProjectScript script);

	public ArcDMProjectScript get(ArcDMProjectScriptPK pk);

	public List getProjectIdByScriptId(String scriptId);

	public List getProjectByScriptId(String scriptId);

	public List getValidScriptIdByProjectId(String projectId);

}
