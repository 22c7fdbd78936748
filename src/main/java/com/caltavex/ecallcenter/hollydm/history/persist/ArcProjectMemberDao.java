/*
 * Declares access to archived project members, keyed by the composite ArcDMProjectMemberPK, with
 * paged and unpaged listing of one project's members.
 */
package com.caltavex.ecallcenter.hollydm.history.persist;

import com.caltavex.ecallcenter.hollydm.history.model.ArcDMProjectMember;
import com.caltavex.ecallcenter.hollydm.history.model.ArcDMProjectMemberPK;
import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.framework.dao.support.VOResult;

import java.util.List;

public interface ArcProjectMemberDao extends IBaseDAO {
	public void create(ArcDMProjectMember member);

	public ArcDMProjectMember get(ArcDMProjectMemberPK pk);

	public void delete(ArcDMProjectMemberPK pk);

	public void update(ArcDMProjectMember member);

	/**
	 * beginpage and pagesize are handed unchanged to the inherited paging helper.
	 */
	public VOResult queryAllByProjectId(String projectId, int beginpage,
			int pagesize);

	/**
	 * When includeInvalid is false, ArcProjectMemberDaoImpl keeps only members whose isValid is
	 * '1'.
	 */
	public List getAllByProjectId(String projectId, boolean includeInvalid);

}
