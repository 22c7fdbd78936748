/*
 * Stores template variables by string id and reads those of one project, either as a list of
 * entities or as a map from variable name to field code. Both project queries build the same HQL,
 * and the map form folds that list into a HashMap.
 */
package com.caltavex.ecallcenter.hollydm.project.persist.impl;

import com.caltavex.ecallcenter.hollydm.project.model.DMTemplateVariable;
import com.caltavex.ecallcenter.hollydm.project.persist.TemplateVariableDao;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>类名: TemplateVariableDaoImpl</p>
 * <p>描述: 模板变量Dao实现类</p>
 */
public class TemplateVariableDaoImpl extends HibernateBaseDAOImpl implements TemplateVariableDao {

    @Override
    public void create(DMTemplateVariable o) {
        getHibernateTemplate().save(o);
    }

    @Override
    public DMTemplateVariable get(String id) {
        return (DMTemplateVariable) getHibernateTemplate().get(DMTemplateVariable.class, id);
    }

    @Override
    public void delete(String id) {
        delete(DMTemplateVariable.class, id);
    }

    @Override
    public void update(DMTemplateVariable o) {
        getHibernateTemplate().update(o);
    }

    @Override
    public List getTemplateVariableByProjectId(String projectId) {
        StringBuffer hql = new StringBuffer("from DMTemplateVariable v")
                .append(" where v.projectId = '").append(escapeLiteral(projectId)).append("'");
        return query(hql.toString());
    }

    @Override
    public Map getTemplateVariableMapByProjectId(String projectId) {
        StringBuffer hql = new StringBuffer("from DMTemplateVariable v")
                .append(" where v.projectId = '").append(escapeLiteral(projectId)).append("'");
        List variables = query(hql.toString());
        Map result = new HashMap();
        // A later variable with the same name replaces an earlier one, because put overwrites. For
        // example, (name, F1) then (name, F2) leaves name mapped to F2, and which entry survives
        // depends on query order. A project with no variables yields an empty map.
        for (int i = 0; i < variables.size(); i++) {
            DMTemplateVariable v = (DMTemplateVariable) variables.get(i);
            result.put(v.getVariableName(), v.getFieldCode());
        }

        return result;
    }

    private static String escapeLiteral(String value) {
        // Doubles single quotes so the project id stays inside the HQL literal; null is returned
        // as is.
        return value == null ? null : value.replace("'", "''");
    }

}
