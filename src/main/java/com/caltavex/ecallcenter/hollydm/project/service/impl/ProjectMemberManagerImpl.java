/*
 * Implements project membership on top of ProjectMemberDao, with user, group, employee and role
 * managers supplying display data and ProjectDao guarding changes by project state. Reads either
 * call DAO methods or build HQL strings whose quoted values pass through escapeHql; listings turn
 * each DMProjectMember into a ProjectMemberVO via getVOByModel. Deleting or disabling a member can
 * also call SampleManager to withdraw that user's assigned samples in the project. Two public
 * methods outside ProjectMemberManager build lists of running projects on a channel and their
 * members. Collaborators arrive through setters and are used without null checks, so each must be
 * set before any call.
 */
package com.caltavex.ecallcenter.hollydm.project.service.impl;

import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollydm.project.exception.ProjectException;
import com.caltavex.ecallcenter.hollydm.project.model.DMProject;
import com.caltavex.ecallcenter.hollydm.project.model.DMProjectMember;
import com.caltavex.ecallcenter.hollydm.project.model.DMProjectMemberPK;
import com.caltavex.ecallcenter.hollydm.project.model.ProjectMemberVO;
import com.caltavex.ecallcenter.hollydm.project.persist.ProjectDao;
import com.caltavex.ecallcenter.hollydm.project.persist.ProjectMemberDao;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectMemberManager;
import com.caltavex.ecallcenter.hollydm.project.util.ProjectUtil;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleManager;
import com.caltavex.ecallcenter.hollydm.sample.web.struts.form.SampleSearchForm;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.config.skillgroup.model.CCSysSkillGroup;
import com.caltavex.service.config.skillgroup.service.GroupUserResult;
import com.caltavex.service.config.skillgroup.web.DispatchVO;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.system.organization.model.Employee;
import com.caltavex.service.system.organization.service.EmployeeManager;
import com.caltavex.service.system.security.model.Role;
import com.caltavex.service.system.security.model.User;
import com.caltavex.service.system.security.model.UserGroup;
import com.caltavex.service.system.security.service.RoleAssignManager;
import com.caltavex.service.system.security.service.UserGroupManager;
import com.caltavex.service.system.security.service.UserManager;
import com.caltavex.service.system.util.Principal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;
import org.apache.log4j.Logger;

public class ProjectMemberManagerImpl implements ProjectMemberManager, GroupUserResult {
	
	/**
	 * 项目成员数据访问接口
	 */
	private ProjectMemberDao projectMemberDao;

	/**
	 * 用户管理器
	 */
	private UserManager userManager;
	
	/**
	 * 用户组管理器
	 */
	private UserGroupManager userGroupManager;
	
	/**
	 * 员工管理器
	 */
	private EmployeeManager employeeManager;
	
	/**
	 * 角色分配管理
	 */
	private RoleAssignManager roleAssignManager;
	
	/**
	 * Used only when a member is deleted or disabled with isWithdraw set, to take back samples
	 * still assigned to that user.
	 */
	private SampleManager sampleManager;
	
	/**
	 * Loads the project so enableMember and deleteMember can refuse changes in the wrong state.
	 */
	private ProjectDao projectDao;
	

	private static Logger log = Logger.getLogger(ProjectMemberManagerImpl.class);
	
	/**
	 * 转义HQL字符串字面量中的单引号
	 */
	private static String escapeHql(String value){
		// Doubling each single quote keeps a value inside its quoted HQL literal, so a'b becomes
		// a''b; a null stays null and StringBuffer.append then writes the four letters null into
		// the query.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Throws instead of returning null, so callers such as deleteMember need no null check of
	 * their own.
	 */
	public DMProjectMember get(DMProjectMemberPK pk){
		DMProjectMember pm =this.projectMemberDao.get(pk);
		
		if(pm==null){
			throw new ProjectException("项目成员不存在");
		}
		return pm;
	}
	
	/**
	 * Unlike assignMember, no check for an existing user or member is made before the create.
	 */
	public void add(DMProjectMember member){
		log.info("增加项目成员");
		this.projectMemberDao.create(member);
	}
	
	/**
	 * Returns only the user id part of each member key, not member objects.
	 */
	public List queryAllProjectMemberId(String projectId){
		StringBuffer hql = new StringBuffer()
		 .append("select p.compId.userId from DMProjectMember p")
			.append(" where p.compId.projectId = '").append(escapeHql(projectId)).append("'");
		
		List memberIds = this.projectMemberDao.query(hql.toString());
		return memberIds;
	}
	
	public VOResult queryAllProjectMember(String projectId, int beginpage, int pagesize){
		// The DAO pages the members; the loop swaps each for a ProjectMemberVO and convertVOResult
		// carries the page numbers and totals across unchanged.
		VOResult result = this.projectMemberDao.queryAllByProjectId(projectId, beginpage, pagesize);
		Collection projectMembers = result.getResult();
		Iterator i = projectMembers.iterator();
		List vos = new ArrayList();
		while(i.hasNext()){
			DMProjectMember m = (DMProjectMember) i.next();
			ProjectMemberVO vo = getVOByModel(m);
			vos.add(vo);
		}
		return convertVOResult(result, vos);

	}
	
	public List getAllProjectMember(String projectId) {
		// Passes true to getAllByProjectId where getProjectMemberByGroup passes false; every
		// member found is mapped through getVOByModel.
		Collection projectMembers = this.projectMemberDao.getAllByProjectId(projectId, true);
		Iterator i = projectMembers.iterator();
		List vos = new ArrayList();
		while(i.hasNext()){
			DMProjectMember m = (DMProjectMember) i.next();
			ProjectMemberVO vo = getVOByModel(m);
			vos.add(vo);
		}
		return vos;
	}
	
	public boolean isExistProjectMember(String userId) {
		StringBuffer hql = new StringBuffer()
				 .append("select count(*) from DMProjectMember p")
				    .append(" where p.compId.userId = '").append(escapeHql(userId)).append("'");
				List result = this.projectMemberDao.query(hql.toString());
				// The count comes back as the single row of the result, is cast to Integer and
				// unboxed for the comparison; any count above zero means the user belongs to at
				// least one project.
				Integer num = (Integer)result.get(0);
				if(num >0){
					return true;
				}else{
					return false;
				}
	}
	
	public boolean isExistMember(DMProjectMemberPK memberPK) {
		StringBuffer hql = new StringBuffer()
		 .append("select count(*) from DMProjectMember p")
		    .append(" where p.compId.userId = '").append(escapeHql(memberPK.getUserId()))
			.append("' and p.compId.projectId = '").append(escapeHql(memberPK.getProjectId())).append("'");
		List result = this.projectMemberDao.query(hql.toString());
		// Same count pattern as isExistProjectMember, but both key parts must match, so this tests
		// one exact membership.
		Integer num = (Integer)result.get(0);
		if(num >0){
			return true;
		}else{
			return false;
		}
	}
	
	public List queryUserGroupListByChannel(String userId, String channelType){
		// Selects id and name of running projects on the given channel that have the user as a
		// member; member validity is not part of this filter.
		StringBuffer hql = new StringBuffer()
			.append("select p.id, p.name ")
			.append("from DMProject p, DMProjectMember pm ")
			.append("where pm.compId.projectId = p.id and pm.compId.userId = '"+escapeHql(userId)+"' ")
			.append("and p.channelType='"+escapeHql(channelType)+"' ")
			.append("and p.state='"+"running"+"'");
		List skillGroups = new ArrayList();
		List results = projectMemberDao.query(hql.toString());
		for(int i=0; i < results.size(); i++){
			Object[] items = new Object[2];
			Object[] result = (Object[])results.get(i);
			// Each project becomes a CCSysSkillGroup reusing the project id for the first and last
			// arguments and its name for the third and fourth, wrapped in a two-element array with
			// "1" in the second slot.
			CCSysSkillGroup skillGroup = new CCSysSkillGroup((String)result[0],"1",(String)result[1],(String)result[1],(String)result[0]);
			items[0] = skillGroup;
			items[1] = "1";
			skillGroups.add(items);
		}
		return skillGroups;
	}
	public List queryGroupUserList(String channelType){
		List dispatchVOs = new ArrayList();
		// Only valid members ('1') of running projects on the channel are selected, and ordering
		// by project id keeps each project's rows together, which the header logic below relies
		// on.
		StringBuffer hql = new StringBuffer("select pm ")
			.append("from DMProject p, DMProjectMember pm ")
			.append("where pm.compId.projectId = p.id and pm.isValid = '1'")
			.append("and p.channelType='"+escapeHql(channelType)+"' ")
			.append("and p.state='"+"running"+"' order by p.id");
		List results = projectMemberDao.query(hql.toString());
		String curProjectId = null;
		for(int i = 0; i < results.size(); i++){
			DMProjectMember projectMember = (DMProjectMember)results.get(i);
			String projectId = projectMember.getCompId().getProjectId();
			String userId = projectMember.getCompId().getUserId();
			// A header entry is added whenever the project id changes: rows (P1,u1), (P1,u2),
			// (P2,u3) yield P1 header, u1, u2, P2 header, u3; the first DispatchVO flag is false
			// for headers and true for members.
			if(!projectId.equals(curProjectId)){
				curProjectId = projectId;
				DispatchVO skillGroupVO = new DispatchVO(false, projectId, projectId, projectId, ProjectUtil.getProjectName(projectId), 1);
				dispatchVOs.add(skillGroupVO);
			}
			String userName = DictionaryUtil.getNameOrCode("user",userId);
			DispatchVO memberVO = new DispatchVO(true, projectId, userId, projectId, userName, 1);
			dispatchVOs.add(memberVO);
		}
		return dispatchVOs;
	}
	public void assignGroupMember(String projectId, String[] groupIds){
		
	}
	public void assignMember(String projectId, String[] userIds){
		log.info("为项目[" + projectId + "]分配项目成员[" + ArrayUtils.toString(userIds) + "]");
		// Each id is checked and created in turn, so a missing user or existing membership at
		// index k throws after creates for the earlier ids have been issued.
		for(int i = 0; i < userIds.length; i++){
			User user = this.userManager.get(userIds[i]);
			if(user == null){
				throw new ProjectException("用户不存在");
			}
			DMProjectMemberPK pk = new DMProjectMemberPK(projectId, userIds[i]);
			if(this.projectMemberDao.get(pk) != null){
				throw new ProjectException("项目成员已经存在");
			}
			// New members start with the current time and validity "1", the same value
			// enableMember writes for an enabled member.
			DMProjectMember projectMember = new DMProjectMember(pk, DateUtil.getCurrentTime(),"1");
			this.projectMemberDao.create(projectMember);
		}
		
	}

	public void enableMember(String projectId, String userId, boolean enable, boolean isWithdraw){
		log.info("为项目[" + projectId + "]项目成员[" + userId + "] 执行恢复(注销)[" + enable + "]回收[" + isWithdraw + "]");
		DMProject p = projectDao.get(projectId);
		// Only disabling is blocked, and only while the project is running or ended; enabling
		// passes in any state.
		if(!enable && ("running".equals(p.getState())||"end".equals(p.getState()))){
			throw new ProjectException("项目在运行和结束的状态下不允许注销项目成员");
		}
		DMProjectMemberPK pk = new DMProjectMemberPK(projectId, userId);
		DMProjectMember m = this.projectMemberDao.get(pk);
		// Validity is stored as the string "1" or "0", the values queryGroupUserList tests
		// against.
		m.setIsValid(enable ? "1" : "0");
		this.projectMemberDao.update(m);
		if(isWithdraw){
			// Withdrawal targets samples in state assigned, allocated to this user, within this
			// project only.
			SampleSearchForm ssf = new SampleSearchForm();
			ssf.setState("assigned");
			ssf.setAllocateeId(userId);
			ssf.setProjectId(projectId);
			sampleManager.withdrawSample(ssf);
		}
	}
	
	public void deleteMember(String projectId, String userId, boolean isWithdraw){
		log.info("删除项目[" + projectId + "]项目成员[" + userId + "] 回收[" + isWithdraw+"]");
		DMProject p = projectDao.get(projectId);
		// Any project that has ever run refuses deletion, a stricter rule than enableMember's
		// running-or-ended check.
		if(p.hasRan()){
			throw new ProjectException("项目已经运行,不允许删除项目成员");
		}
		DMProjectMemberPK pk = new DMProjectMemberPK(projectId, userId);
		// this.get throws ProjectException when the member does not exist, so nothing is deleted
		// or withdrawn for an unknown member.
		DMProjectMember pm = this.get(pk);
		this.projectMemberDao.delete(pm);
		
		if(isWithdraw){
			SampleSearchForm ssf = new SampleSearchForm();
			ssf.setState("assigned");
			ssf.setAllocateeId(userId);
			ssf.setProjectId(projectId);
			sampleManager.withdrawSample(ssf);
		}
	}
	
	public Map getProjectMemberByGroup(String projectId){
		Map groupMap = new HashMap();
		// groups is a live view of the map's keys, so it sees every group put below; lookups rely
		// on UserGroup's equals and hashCode.
		Set groups = groupMap.keySet();
		
		UserGroup defaultg = new UserGroup();
		// The placeholder group 000000 is always in the map, even when empty, and collects members
		// who belong to no user group.
		defaultg.setGroupId("000000");
		defaultg.setGroupName("默认用户组");
		List defaults = new ArrayList();
		groupMap.put(defaultg, defaults);
		
		Collection projectMembers = this.projectMemberDao.getAllByProjectId(projectId, false);
		Iterator i = projectMembers.iterator();
		while(i.hasNext()){
			DMProjectMember m = (DMProjectMember) i.next();
			String userId = m.getCompId().getUserId();
			ProjectMemberVO vo = new ProjectMemberVO();
			vo.setUserId(userId);
			vo.setEmployeeName(DictionaryUtil.getName("user", userId));
			List userGroups = this.userGroupManager.queryByUser(userId);
			if(userGroups == null || userGroups.isEmpty()){
				defaults.add(vo);
			}else{
				// A member in several groups is added to each group's list, so the same user can
				// appear more than once across the map.
				for(int j=0; j<userGroups.size(); j++){
					UserGroup g = (UserGroup) userGroups.get(j);
					if(!groups.contains(g)){
						List vos = new ArrayList();
						vos.add(vo);
						groupMap.put(g, vos);
					}else{
						List values = (ArrayList) groupMap.get(g);
						values.add(vo);
					}
				}
			}
		}
		
		return groupMap;
	}
	
	private ProjectMemberVO getVOByModel(DMProjectMember m){
		String userId = m.getCompId().getUserId();
		// User, groups, employee and roles are all looked up before the employee null test; with
		// no employee an empty ProjectMemberVO is returned, so such rows carry no data.
		User u = userManager.get(userId);
		List groups = userGroupManager.queryByUser(userId);
		Employee employee = employeeManager.get(u.getSubjectId());
		List roles = roleAssignManager.queryRole(new Principal("user",userId));
		String role = covertRolesToString(roles);
		String userGroup = covertUserGroupsToString(groups);
		if(employee ==null){
			return new ProjectMemberVO();
		}
		ProjectMemberVO vo = new ProjectMemberVO(
				employee.getEmployeeId(), 
				employee.getEmployeeCode(),
				employee.getEmployeeName(), 
				role, 
				userGroup,
				u.getUserId(),
				m.getIsValid());
		return vo;
	}
	
	private String covertRolesToString(List roles){
		StringBuffer result = new StringBuffer("");
		// Joins role names with commas and none after the last: roles A, B, C give "A,B,C"; an
		// empty list gives an empty string.
		for(int j=0; j<roles.size(); j++){
			Role r = (Role) roles.get(j);
			result.append(r.getRoleName());
			if(j<roles.size() - 1){
				result.append(",");
			}
		}
		return result.toString();
				
	}
	
	private String covertUserGroupsToString(List userGroups){
		StringBuffer result = new StringBuffer("");
		// Same joining rule as covertRolesToString, applied to group names.
		for(int j=0; j<userGroups.size(); j++){
			UserGroup ug = (UserGroup) userGroups.get(j);
			result.append(ug.getGroupName());
			if(j<userGroups.size() - 1){
				result.append(",");
			}
		}
		return result.toString();
				
	}

	private VOResult convertVOResult(VOResult result, List list){
		// A new VOResult holds the converted list while begin page, page size, row number and
		// total row are copied from the DAO page.
		VOResult r = new VOResult(list);
		r.setBeginPage(result.getBeginPage());
		r.setPageSize(result.getPageSize());
		r.setRowNumber(result.getRowNumber());
		r.setTotalRow(result.getTotalRow());
		return r;
	}
	
	public EmployeeManager getEmployeeManager() {
		return employeeManager;
	}

	public void setEmployeeManager(EmployeeManager employeeManager) {
		this.employeeManager = employeeManager;
	}

	public ProjectMemberDao getProjectMemberDao() {
		return projectMemberDao;
	}

	public void setProjectMemberDao(ProjectMemberDao projectMemberDao) {
		this.projectMemberDao = projectMemberDao;
	}

	public RoleAssignManager getRoleAssignManager() {
		return roleAssignManager;
	}

	public void setRoleAssignManager(RoleAssignManager roleAssignManager) {
		this.roleAssignManager = roleAssignManager;
	}

	public SampleManager getSampleManager() {
		return sampleManager;
	}

	public void setSampleManager(SampleManager sampleManager) {
		this.sampleManager = sampleManager;
	}

	public UserGroupManager getUserGroupManager() {
		return userGroupManager;
	}

	public void setUserGroupManager(UserGroupManager userGroupManager) {
		this.userGroupManager = userGroupManager;
	}

	public UserManager getUserManager() {
		return userManager;
	}

	public void setUserManager(UserManager userManager) {
		this.userManager = userManager;
	}

	public ProjectDao getProjectDao() {
		return projectDao;
	}

	public void setProjectDao(ProjectDao projectDao) {
		this.projectDao = projectDao;
	}

}
