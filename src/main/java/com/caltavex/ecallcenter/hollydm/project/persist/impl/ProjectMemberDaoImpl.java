/*
 * Stores and looks up project memberships, keyed by a composite id of project and member, through
 * the Hibernate template and base DAO helpers. The two list queries filter on the project part of
 * that key. One hands its HQL to the base paging helper, and the other returns every match as a
 * list.
 */
package com.caltavex.ecallcenter.hollydm.project.persist.impl;

import com.caltavex.ecallcenter.hollydm.project.model.DMProjectMember;
import com.caltavex.ecallcenter.hollydm.project.model.DMProjectMemberPK;
import com.caltavex.ecallcenter.hollydm.project.persist.ProjectMemberDao;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.framework.dao.support.VOResult;

import java.util.List;

/**
 * <p>类名: ProjectMemberDaoImpl</p>
 * <p>描述: 项目成员关系接口实现类</p>
 */
public class ProjectMemberDaoImpl extends HibernateBaseDAOImpl implements ProjectMemberDao {

    @Override
    public void create(DMProjectMember projectMember) {
        getHibernateTemplate().save(projectMember);

    }

    @Override
    public DMProjectMember get(DMProjectMemberPK compId) {
        return (DMProjectMember) get(DMProjectMember.class, compId);
    }

    @Override
    public void delete(DMProjectMemberPK compId) {
        delete(DMProjectMember.class, compId);
    }

    @Override
    public void update(DMProjectMember projectMember) {
        getHibernateTemplate().update(projectMember);

    }

    @Override
    public VOResult queryAllByProjectId(String projectId, int beginpage, int pagesize) {
        StringBuffer hql = new StringBuffer().append("from DMProjectMember p")
                .append(" where p.compId.projectId = '")
                .append(escapeLiteral(projectId)).append("'");
        return findPageResult(hql.toString(), beginpage, pagesize);
    }

    @Override
    public List getAllByProjectId(String projectId, boolean includeInvalid) {
        StringBuffer invalidWhere = new StringBuffer();
        // Without the flag, only members with isValid '1' are returned. Passing true drops that
        // filter and returns every membership of the project.
        if (!includeInvalid) {
            invalidWhere.append(" and p.isValid = '1'");
        }
        StringBuffer hql = new StringBuffer().append("from DMProjectMember p")
                .append(" where p.compId.projectId = '")
                .append(escapeLiteral(projectId)).append("'").append(invalidWhere);
        return query(hql.toString());
    }

    /**
     * Doubles single quotes so the project id stays inside the HQL literal; for example it's
     * becomes it''s. Null is returned as is.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

}
