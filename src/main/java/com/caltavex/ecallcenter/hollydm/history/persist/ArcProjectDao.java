/*
 * Declares access to archived projects: create, get, delete and update by id, plus lookups of a
 * project's sample template id, a user's project summaries, a project id by name, and the running
 * project ids for a dial type.
 */
package com.caltavex.ecallcenter.hollydm.history.persist;

import com.caltavex.ecallcenter.hollydm.history.model.ArcDMProject;
import com.caltavex.framework.dao.IBaseDAO;

import java.util.List;

public interface ArcProjectDao extends IBaseDAO {
	public void create(ArcDMProject project);

	public ArcDMProject get(String projectId);

	public void delete(String projectId);

	public void update(ArcDMProject project);

	public String getSampleTemplateIdByProjectId(String projectId);

	public List getProjectsByUserId(String userId);

	public String getProjectIdByName(String name);

	public List getRunningProjectIdsByDialType(String dialType);

}
