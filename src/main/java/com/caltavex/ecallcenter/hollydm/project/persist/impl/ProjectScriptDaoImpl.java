/*
 * Maintains links between projects and scripts, keyed by a composite id that holds both ids, with
 * save, load, update and delete through Hibernate. Three HQL lookups walk the link in either
 * direction and differ in which validity flag they check.
 */
package com.caltavex.ecallcenter.hollydm.project.persist.impl;

import com.caltavex.ecallcenter.hollydm.project.model.DMProjectScript;
import com.caltavex.ecallcenter.hollydm.project.model.DMProjectScriptPK;
import com.caltavex.ecallcenter.hollydm.project.persist.ProjectScriptDao;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;

import java.util.List;

/**
 * <p>类名: ProjectScriptDaoImpl</p>
 * <p>描述： 项目 与 脚本 的关系实现类</p>
 */
public class ProjectScriptDaoImpl extends HibernateBaseDAOImpl implements ProjectScriptDao {

    @Override
    public void create(DMProjectScript projectScript) {
        getHibernateTemplate().save(projectScript);
    }

    @Override
    public DMProjectScript get(DMProjectScriptPK compId) {
        return (DMProjectScript) get(DMProjectScript.class, compId);
    }

    @Override
    public void delete(DMProjectScriptPK compId) {
        delete(DMProjectScript.class, compId);
    }

    @Override
    public void update(DMProjectScript projectScript) {
        getHibernateTemplate().update(projectScript);
    }

    @Override
    public List getProjectIdByScriptId(String scriptId) {
        // Filters on the linked project's isValid, not on the link's own, so a link to a valid
        // project counts even when the link row is marked invalid.
        StringBuffer hql = new StringBuffer("select s.compId.projectId ").append(
                "from DMProjectScript s, DMProject p where s.compId.scriptId = '").
                append(escapeLiteral(scriptId)).append("' and p.id = s.compId.projectId and p.isValid = '1'");

        return query(hql.toString());
    }

    @Override
    public List getProjectByScriptId(String scriptId) {
        // Uses the same join and project validity filter as getProjectIdByScriptId, but returns
        // whole DMProject objects instead of ids.
        StringBuffer hql = new StringBuffer("select p ").append(
                "from DMProject p, DMProjectScript s where s.compId.scriptId = '").
                append(escapeLiteral(scriptId)).append("' and p.id = s.compId.projectId and p.isValid = '1'");

        return query(hql.toString());
    }

    @Override
    public List getValidScriptIdByProjectId(String projectId) {
        // Here the check is on the link's isValid, so a script with a valid link is returned
        // whatever state the script itself is in.
        StringBuffer hql = new StringBuffer("select s.compId.scriptId ").append(
                "from DMProjectScript s where s.compId.projectId = '").append(escapeLiteral(projectId))
                .append("' and s.isValid = '1'");

        return query(hql.toString());
    }

    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

}
