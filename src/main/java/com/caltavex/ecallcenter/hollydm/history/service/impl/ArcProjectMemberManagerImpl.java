/*
 * Manages which users belong to archived projects. It reads and creates archive member records
 * through the member DAO, and turns them into view objects using the user, employee, role and user
 * group managers. Both listing methods build their view objects with getVOByModel, which joins
 * role names and group names into comma-separated strings. The paged variant wraps the converted
 * list in a new VOResult that keeps the DAO's paging counters. Other methods run HQL strings built
 * by concatenation with escaped values, then reshape the rows into a group-to-members map,
 * skill-group pairs or dispatch tree nodes. Every collaborator is null until its setter is called.
 */
package com.caltavex.ecallcenter.hollydm.history.service.impl;

import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollydm.history.model.ArcDMProjectMember;
import com.caltavex.ecallcenter.hollydm.history.model.ArcDMProjectMemberPK;
import com.caltavex.ecallcenter.hollydm.history.persist.ArcProjectDao;
import com.caltavex.ecallcenter.hollydm.history.persist.ArcProjectMemberDao;
import com.caltavex.ecallcenter.hollydm.history.service.ArcProjectMemberManager;
import com.caltavex.ecallcenter.hollydm.project.exception.ProjectException;
import com.caltavex.ecallcenter.hollydm.project.model.DMProjectMember;
import com.caltavex.ecallcenter.hollydm.project.model.ProjectMemberVO;
import com.caltavex.ecallcenter.hollydm.project.util.ProjectUtil;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleManager;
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

import org.apache.commons.lang.StringEscapeUtils;

public class ArcProjectMemberManagerImpl implements ArcProjectMemberManager,
    GroupUserResult {
  
  private ArcProjectMemberDao    projectMemberDao;
  private UserManager            userManager;
  private UserGroupManager       userGroupManager;
  private EmployeeManager        employeeManager;
  private RoleAssignManager      roleAssignManager;
  private SampleManager          sampleManager;
  private ArcProjectDao         projectDao;
  
  /**
   * Looks a member up by its composite key. A missing member raises ProjectException rather than
   * returning null, so callers never need a null check.
   */
  public ArcDMProjectMember get(ArcDMProjectMemberPK pk) {
    ArcDMProjectMember pm = projectMemberDao.get(pk);
    if (pm == null) {
      throw new ProjectException("项目成员不存在");
    }
    return pm;
  }
  
  /**
   * 查询项目id下所有成员的id
   * @param projectId
   * @return 成员id集合
   */
  public List queryAllProjectMemberId(String projectId) {
    // Selects only the user id part of the composite key, so the result is a flat list of user ids
    // and is empty for a project with no members. The project id is escaped with escapeSql and
    // placed inside quotes in the string.
    StringBuffer hql = new StringBuffer()
    .append("select p.compId.userId from DMProjectMember p")
    .append(" where p.compId.projectId = '").append(StringEscapeUtils.escapeSql(projectId)).append("'");
    List memberIds = projectMemberDao.query(hql.toString());
    return memberIds;
  }

  /**
   * 分配项目成员(同时启用该成员)
   * @param projectId
   * @param userIds 成员信息集合
   */
  public void assignMember(String projectId, String[] userIds) {
    // Ids are checked and created one at a time, and this method does nothing to undo earlier
    // steps. If the third id is unknown or already a member, the first two have already been
    // passed to create. An empty array does nothing.
    for (int i = 0; i < userIds.length; i++) {
      // 成员是否存在
      User user = userManager.get(userIds[i]);
      if (user == null) {
        throw new ProjectException("用户不存在");
      }
      
      // 是否已经存在
      ArcDMProjectMemberPK pk = new ArcDMProjectMemberPK(projectId, userIds[i]);
      // A duplicate is detected by a key lookup before create, so assigning an existing member
      // fails instead of writing a second record.
      if(projectMemberDao.get(pk) != null) {
        throw new ProjectException("项目成员已经存在");
      }
      
      // Each new record gets the current time from DateUtil and the flag value "1".
      ArcDMProjectMember projectMember = new ArcDMProjectMember(pk, DateUtil
          .getCurrentTime(), "1");
      projectMemberDao.create(projectMember);
    }
  }
  
  /**
   * 查询所有项目成员
   * @param projectId 项目id
   * @param beginpage 起始行
   * @param pagesize 每页大小
   * @return
   */
  public VOResult queryAllProjectMember(String projectId, int beginpage,
      int pagesize) {
    // The DAO returns one page of model objects. Each is converted to a view object, and
    // convertVOResult copies the begin page, page size, row number and total row. That way the
    // paging numbers stay exactly as the DAO counted them, even though the result content changes
    // type.
    VOResult result = projectMemberDao.queryAllByProjectId(projectId, beginpage, pagesize);
    Collection projectMembers = result.getResult();
    Iterator i = projectMembers.iterator();
    List vos = new ArrayList();
    while (i.hasNext()) {
      ArcDMProjectMember m = (ArcDMProjectMember) i.next();
      ProjectMemberVO vo = this.getVOByModel(m);
      vos.add(vo);
    }
    return convertVOResult(result, vos);
  }
  
  /**
   * 所有项目成员生成成员VO
   * @param projectId
   * @return
   */
  public List getAllProjectMember(String projectId) {
    // Unpaged counterpart of queryAllProjectMember. Each member costs four manager lookups in
    // getVOByModel, so a large project means many lookups.
    Collection projectMembers = projectMemberDao.getAllByProjectId(projectId, true);
    Iterator i = projectMembers.iterator();
    List vos = new ArrayList();
    
    while(i.hasNext()) {
      ArcDMProjectMember m = (ArcDMProjectMember)i.next();
      ProjectMemberVO vo = this.getVOByModel(m);
      vos.add(vo);
    }
    return vos;
  }  
  
  /**
   *  查询项目成员
   * @param projectId   id
   * @param userId  用户id
   * @return
   */
  public ArcDMProjectMember getProjectMember(String projectId, String userId) {
    // Same lookup and exception rule as get, but builds the key from the two ids.
    ArcDMProjectMemberPK pk = new ArcDMProjectMemberPK(projectId, userId);
    ArcDMProjectMember projectMember = projectMemberDao.get(pk);
    if ( projectMember == null ) {
      throw new ProjectException("项目成员不存在");
    }

    return projectMember;
  }

  /**
   *  启用与禁用项目成员
   * @param projectId      id
   * @param userId          用户id
   * @param enable              是否启用
   */
  public void enableMember(String projectId, String userId, boolean enable,
      boolean isWithdraw) {

    //获取项目状态
    projectDao.get(projectId);
  }
  
  /**
   * 删除项目成员
   * @param projectId
   * @param userId
   * @param isWithdraw
   */
  public void deleteMember(String projectId, String userId,
      boolean isWithdraw) {
  }
  
  /**
   *  获取项目成员，并按用户组分类
   * @param projectId   id
   * @return
   */
  public Map getProjectMemberByGroup(String projectId) {
    Map groupMap = new HashMap();
    // groups is the live key view of groupMap, so contains also sees groups added earlier in this
    // loop. Matching depends on UserGroup equality and hashing.
    Set groups = groupMap.keySet();
    // Members with no user group are collected under this built-in default group. The default
    // group is put in the map first, so it is always in the result, even with an empty list.
    UserGroup defaultg = new UserGroup();
    defaultg.setGroupId("000000");
    defaultg.setGroupName("默认用户组");
    List defaults = new ArrayList();
    groupMap.put(defaultg, defaults);
    //查询所有项目人员
    Collection projectMembers = projectMemberDao.getAllByProjectId(
        projectId, false);
    Iterator i = projectMembers.iterator();
    while(i.hasNext()) {
      ArcDMProjectMember m = (ArcDMProjectMember)i.next();
      String userId = m.getCompId().getUserId();
      // Only the user id and the display name from the user dictionary are filled; every other
      // view field keeps its default.
      ProjectMemberVO vo = new ProjectMemberVO();
      vo.setUserId(userId);
      vo.setEmployeeName(DictionaryUtil.getName("user", userId));
      List userGroups = this.userGroupManager.queryByUser(userId);
      if(userGroups != null && !userGroups.isEmpty()) {
        // A user in several groups has the same view object added to each group's list. For
        // example, a user in groups A and B appears in both lists.
        for(int j = 0; j < userGroups.size(); j++) {
          UserGroup g = (UserGroup)userGroups.get(j);
          if(!groups.contains(g)) {
            List vos = new ArrayList();
            vos.add(vo);
            groupMap.put(g, vos);
          }else {
            // The cast to ArrayList holds because every list this method puts into the map is an
            // ArrayList.
            List values = (ArrayList)groupMap.get(g);
            values.add(vo);
          }
        }
      }else {
        defaults.add(vo);
      }
    }
    return groupMap;
  }

  /**
   * 查询是否是项目成员
   * @param userId
   * @return
   */
  public boolean isExistProjectMember(String userId) {
    // Counts member rows for the user across all projects. The single result row holds the count
    // as an Integer, and any value above zero gives true.
    StringBuffer hql = new StringBuffer()
        .append("select count(*) from DMProjectMember p")
        .append(" where p.compId.userId = '").append(StringEscapeUtils.escapeSql(userId)).append("'");
    List result = projectMemberDao.query(hql.toString());
    Integer num = (Integer)result.get(0);
    if(num.intValue() > 0) {
      return true;
    }
    return false;
  }
  
  /**
   * 获取用户项目对应的用户组数据列表
   * @return 1、用户组列表
   */
  public List queryUserGroupListByChannel(String userId, String channelType) {
    // Joins projects to this user's member rows, limited to the given channel and to projects in
    // state 'running'. Each row comes back as an array [project id, project name].
    StringBuffer hql = new StringBuffer().append("select p.id, p.name ")
        .append("from DMProject p, DMProjectMember pm ")
        .append("where pm.compId.projectId = p.id and pm.compId.userId = '")
        .append(StringEscapeUtils.escapeSql(userId)).append("' ").append("and p.channelType='").append(
        StringEscapeUtils.escapeSql(channelType)).append("' ").append("and p.state='").append(
        "running").append("'");

    List skillGroups = new ArrayList();
    List results = projectMemberDao.query(hql.toString());
    for (int i = 0; i < results.size(); i++) {
      // Each output entry is a two-element array: a CCSysSkillGroup built from the project,
      // followed by the string "1". For example, the row ["p1", "Survey"] becomes a skill group
      // built from ("p1", "1", "Survey", "Survey", "p1").
      Object[] items = new Object[2];

      Object[] result = (Object[]) results.get(i);
      CCSysSkillGroup skillGroup = new CCSysSkillGroup(
        (String) result[0], "1",  (String) result[1],
       (String) result[1], (String) result[0]);

      items[0] = skillGroup;
      items[1] = "1";

      skillGroups.add(items);
    }
    return skillGroups;
  }
  
  /**
   * 获取所有项目和非默认用户组成员的关系列表
   * @param channelType 渠道类型
   * @return 所有项目组和组成员列表
   */
  public List queryGroupUserList(String channelType) {
    List dispatchVOs = new ArrayList();
    // 查询属于项目组的用户并关联项目组查询
    StringBuffer hql = new StringBuffer("select pm ")
        .append("from DMProject p, DMProjectMember pm ")
        .append("where pm.compId.projectId = p.id and pm.isValid = '")
        .append("1").append("'")
        .append("and p.channelType='").append(StringEscapeUtils.escapeSql(channelType)).append("' ")
        .append("and p.state='").append("running").append(
        "' order by p.id");

    List results = projectMemberDao.query(hql.toString());

    // Starts as null, so projectId.equals(curProjectId) is false on the first row and the first
    // project always opens a new node.
    String curProjectId = null;

    for (int i = 0; i < results.size(); i++) {
      DMProjectMember projectMember = (DMProjectMember) results.get(i);
      String projectId = projectMember.getCompId().getProjectId();
      String userId = projectMember.getCompId().getUserId();

      // A new project node is added whenever the project id changes. For example, rows (p1,u1),
      // (p1,u2), (p2,u3) give the nodes p1, u1, u2, p2, u3.
      if (!projectId.equals(curProjectId)) { //项目组分类节点
        curProjectId = projectId;

        // Project nodes are built with false and member nodes with true. A project node uses the
        // project id in all three id positions and takes its label from ProjectUtil.
        DispatchVO skillGroupVO = new DispatchVO(false, projectId, projectId,
           projectId, ProjectUtil.getProjectName(projectId),
          1);
        dispatchVOs.add(skillGroupVO);
      }

      // 项目组成员节点
      String userName = DictionaryUtil.getNameOrCode("user", userId);
      DispatchVO memberVO = new DispatchVO(true, projectId, userId, projectId,
         userName, 1);
      dispatchVOs.add(memberVO);
    }
    return dispatchVOs;
  }
  
  /*
   * 根据用户项目成员拼成项目成员VO
   */  
  private ProjectMemberVO getVOByModel(ArcDMProjectMember m) {
    // The user and the employee linked by the user's subject id must both exist, because their
    // getters are called here without null checks. Roles are looked up for the principal ("user",
    // userId).
    String userId = m.getCompId().getUserId();
    User u = userManager.get(userId);
    List groups = userGroupManager.queryByUser(userId);
    Employee employee = employeeManager.get(u.getSubjectId());
    List roles = roleAssignManager.queryRole(new Principal("user", userId));
    String role = this.covertRolesToString(roles);
    String userGroup = this.covertUserGroupsToString(groups);
    ProjectMemberVO vo = new ProjectMemberVO(employee.getEmployeeId(), 
        employee.getEmployeeCode(),employee.getEmployeeName(), role, userGroup,
        u.getUserId(), m.getIsValid());
    return vo;
  }  
  
  /*
   * 转换角色为用逗号分隔的字符串
   * @param role
   */
  private String covertRolesToString(List roles) {
    // Joins role names with commas and adds no trailing comma; an empty list gives "". For
    // example, roles admin and agent give "admin,agent".
    StringBuffer result = new StringBuffer("");
    for(int j = 0; j < roles.size(); j++) {
      Role r = (Role)roles.get(j);
      result.append(r.getRoleName());
      if(j < roles.size() - 1) {
        result.append(",");
      }
    }
    return result.toString();
  }  
  
  /*
   * 转换用户组为用逗号分隔的字符串
   * @param user groups
   */
  private String covertUserGroupsToString(List userGroups) {
    // Same joining rule as covertRolesToString, applied to group names.
    StringBuffer result = new StringBuffer("");
    for(int j = 0; j < userGroups.size(); j++) {
      UserGroup ug = (UserGroup)userGroups.get(j);
      result.append(ug.getGroupName());
      if(j < userGroups.size() - 1) {
        result.append(",");
      }
    }
    return result.toString();
  }
  
  /*
   * 重新生成VOResult（type为List）
   */
  private VOResult convertVOResult(VOResult result, List list) {
    // The new result holds the converted list, while the four paging counters are copied from the
    // DAO's result.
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

  public ArcProjectMemberDao getProjectMemberDao () {
    return projectMemberDao;
  }

  public void setProjectMemberDao (ArcProjectMemberDao projectMemberDao) {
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

  public ArcProjectDao getProjectDao() {
    return projectDao;
  }

  public void setProjectDao(ArcProjectDao projectDao) {
    this.projectDao = projectDao;
  }
}
