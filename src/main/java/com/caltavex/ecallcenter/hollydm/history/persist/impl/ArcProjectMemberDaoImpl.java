/*
 * Hibernate-backed ArcProjectMemberDao. Single members are saved, loaded, deleted and updated by
 * their composite key through the inherited helpers. A project's members are listed by matching
 * compId.projectId in HQL, either one page at a time through findPageResult or all at once through
 * query, optionally skipping invalid members.
 */
package com.caltavex.ecallcenter.hollydm.history.persist.impl;

import com.caltavex.ecallcenter.hollydm.history.model.ArcDMProjectMember;
import com.caltavex.ecallcenter.hollydm.history.model.ArcDMProjectMemberPK;
import com.caltavex.ecallcenter.hollydm.history.persist.ArcProjectMemberDao;
import com.caltavex.ecallcenter.hollydm.project.model.DMProjectMember;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.framework.dao.support.VOResult;

import java.util.List;

public class ArcProjectMemberDaoImpl extends HibernateBaseDAOImpl implements
		ArcProjectMemberDao {

	public void create(ArcDMProjectMember t) {
		getHibernateTemplate().save(t);
	}

	public ArcDMProjectMember get(ArcDMProjectMemberPK pk) {
		return (ArcDMProjectMember) get(ArcDMProjectMember.class, pk);
	}

	public void delete(ArcDMProjectMemberPK pk) {
		delete(ArcDMProjectMember.class, pk);
	}

	public void update(ArcDMProjectMember member) {
		getHibernateTemplate().update(member);
	}

	/**
	 * Returns only the page chosen by beginpage and pagesize, wrapped in the VOResult built by the
	 * inherited findPageResult.
	 */
	public VOResult queryAllByProjectId(String projectId, int beginpage,
			int pagesize) {
		StringBuffer hql = new StringBuffer();
		hql.append("from ArcDMProjectMember p").append(
				" where p.compId.projectId = '").append(projectId).append("'");
		return findPageResult(hql.toString(), beginpage, pagesize);
	}

	/**
	 * Builds the optional validity filter separately, then appends it after the project condition.
	 */
	public List getAllByProjectId(String projectId, boolean includeInvalid) {
		// 状态
		StringBuffer invalidWhere = new StringBuffer();
		// Example: includeInvalid false adds isValid = '1', so a member flagged '0' is left out;
		// includeInvalid true returns every member of the project.
		if (!includeInvalid) {
			invalidWhere.append(" and p.isValid = '1'");
		}
		StringBuffer hql = new StringBuffer();
		hql.append("from ArcDMProjectMember p").append(
				" where p.compId.projectId = '").append(projectId).append("'")
				.append(invalidWhere);
		return query(hql.toString());
	}

}
