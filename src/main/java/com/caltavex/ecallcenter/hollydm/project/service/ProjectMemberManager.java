/*
 * Service contract for the users attached to a project, keyed by DMProjectMemberPK of project id
 * and user id. It covers lookup, assignment, paged and full listing, deletion, enabling and
 * disabling, grouping by user group and existence checks; ProjectMemberManagerImpl is the
 * implementation in this document.
 */
package com.caltavex.ecallcenter.hollydm.project.service;

import com.caltavex.ecallcenter.hollydm.project.model.DMProjectMember;
import com.caltavex.ecallcenter.hollydm.project.model.DMProjectMemberPK;
import com.caltavex.framework.dao.support.VOResult;

import java.util.List;
import java.util.Map;

public interface ProjectMemberManager {
	
	public static  final String BEAN_NAME = "dm.projectMemberManager";
	
	public DMProjectMember get(DMProjectMemberPK pk);
	
	public void add(DMProjectMember member);
	
	public List queryAllProjectMemberId(String projectId);
	
	public void assignMember(String projectId, String[] userIds);
	
	public void assignGroupMember(String projectId, String[] groupIds);
	
	public VOResult queryAllProjectMember(String projectId, int beginpage, int pagesize);
	
	public List getAllProjectMember(String projectId);

	/**
	 * When isWithdraw is true the implementation also takes back samples still assigned to that
	 * user in the project.
	 */
	public void deleteMember(String projectId, String userId, boolean isWithdraw);
	
	public void enableMember(String projectId, String userId, boolean enable, boolean isWithdraw);
	
	public Map getProjectMemberByGroup(String projectId);
	
	boolean isExistMember(DMProjectMemberPK pk);
	
	boolean isExistProjectMember(String userId);
}
