/*
 * Creates, reads, updates and deletes archived template variables through the inherited Hibernate
 * template, and offers two lookups of a project's variables. Both lookups bind the project id to a
 * single placeholder. One returns the entities, and the other reduces them to a map from variable
 * name to field code.
 */
package com.caltavex.ecallcenter.hollydm.history.persist.impl;

import com.caltavex.ecallcenter.hollydm.history.model.ArcDMTemplateVariable;
import com.caltavex.ecallcenter.hollydm.history.persist.ArcTemplateVariableDao;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArcTemplateVariableDaoImpl extends HibernateBaseDAOImpl implements
		ArcTemplateVariableDao {

    public void create(ArcDMTemplateVariable o) {
        getHibernateTemplate().save(o);
    }

    public ArcDMTemplateVariable get(String id) {
        return (ArcDMTemplateVariable) getHibernateTemplate().get(ArcDMTemplateVariable.class, id);
    }

    public void delete(String id) {
        // Deletes through the base class's delete(Class, id) rather than calling the template
        // directly.
        delete(ArcDMTemplateVariable.class, id);
    }

    public void update(ArcDMTemplateVariable o) {
        getHibernateTemplate().update(o);
    }

    public List getTemplateVariableByProjectId(String projectId) {
        StringBuffer hql = new StringBuffer();
        hql.append("from ").append(ArcDMTemplateVariable.class.getSimpleName()).append(" v");
        hql.append(" where v.").append("projectId").append(" = ?");
        List<ArcDMTemplateVariable> result = getHibernateTemplate().find(hql.toString(), projectId);
        return result;
    }
    
    /**
     * A project with no variables gives an empty map. If two rows share a variableName, the row
     * read later replaces the earlier value. For rows (city, F01) and (name, F02), the map is
     * {city=F01, name=F02}.
     */
    public Map getTemplateVariableMapByProjectId(String projectId) {
        StringBuffer hql = new StringBuffer();
        hql.append("from ").append(ArcDMTemplateVariable.class.getSimpleName()).append(" v");
        hql.append(" where v.").append("projectId").append(" = ?");
        List<ArcDMTemplateVariable> variables = getHibernateTemplate().find(hql.toString(), projectId);
        Map result = new HashMap();
        for (int i = 0; i < variables.size(); i++) {
        	ArcDMTemplateVariable v = variables.get(i);
        	result.put(v.getVariableName(), v.getFieldCode());
        }
        return result;
    }
	
}
