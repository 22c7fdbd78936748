/*
 * Declares access to archived template variables by id, and a project's variables returned either
 * as a list or as a map.
 */
package com.caltavex.ecallcenter.hollydm.history.persist;

import com.caltavex.ecallcenter.hollydm.history.model.ArcDMTemplateVariable;
import com.caltavex.framework.dao.IBaseDAO;

import java.util.List;
import java.util.Map;

public interface ArcTemplateVariableDao extends IBaseDAO {
	public void create(ArcDMTemplateVariable templateVariable);

	public ArcDMTemplateVariable get(String templateVariableId);

	public void delete(String templateVariableId);

	public void update(ArcDMTemplateVariable templateVariable);

	public List getTemplateVariableByProjectId(String projectId);

	public Map getTemplateVariableMapByProjectId(String projectId);

}
