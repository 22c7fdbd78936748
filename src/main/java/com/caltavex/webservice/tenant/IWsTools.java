/*
 * Declares the remote toolset of database maintenance operations on functions, users, employees
 * and skill-group links. Most operations return a success flag, while batchAddSkillGroupUsers
 * returns nothing. BEAN_NAME gives the bean name that goes with it.
 */
package com.caltavex.webservice.tenant;

import com.caltavex.service.system.organization.model.Employee;
import com.caltavex.service.system.security.model.User;

import java.util.List;

/**
 * ws工具集远程接口
 */
public interface IWsTools {
	String BEAN_NAME = "wsToolsManager";
	
	/**
	 * In the JDBC implementation, each boolean is true when at least one row changed.
	 */
	public boolean openFunctions(String[] modules);
	
	public boolean closeAllFunctions();
	
	public boolean deleUsersBySkillGroup(String skillGroupId);
	
	public boolean updateUserInfo(User user);
	
	public boolean batchRemoveUsers(String[] userIds);
	
	public boolean batchRemoveEmployees(String[] employeeIds);
	public boolean deleSkillGroupUsers();
	/**
	 * The JDBC implementation casts each element to CCSysUserSkillGroup and ignores a null list.
	 */
	public void batchAddSkillGroupUsers(List list);
	public boolean deleAgentRoleUsers();
	public boolean deleUsers();
	public boolean deleEmployees();
	public boolean addUser(User user);
	public boolean addEmployee(Employee employee);
}
