/*
 * Carries out the toolset as SQL statements run through an injected IJdbcDAO. Each method builds
 * one statement, or one per list element, and passes string parameters. Each boolean method turns
 * the affected-row count into its result: a count above zero for bulk updates and deletes, and
 * exactly one for the single-user update and the inserts. Several deletes clear whole tables. They
 * keep only the admin user or the configured tenant employee, or limit the removal to the
 * configured agent role.
 */
package com.caltavex.webservice.tenant.impl;

import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.framework.dao.IJdbcDAO;
import com.caltavex.service.config.skillgroup.model.CCSysUserSkillGroup;
import com.caltavex.service.system.organization.model.Employee;
import com.caltavex.service.system.security.model.User;
import com.caltavex.webservice.tenant.IWsTools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * ws工具集
 */
public class IWsToolsImpl implements IWsTools {

	/**
	 * Stays null until setJdbcDao runs, and every data method dereferences it.
	 */
	private IJdbcDAO jdbcDao = null;

	public IJdbcDAO getJdbcDao() {
		return jdbcDao;
	}

	public void setJdbcDao(IJdbcDAO jdbcDao) {
		this.jdbcDao = jdbcDao;
	}

	/**
	 * 批量开启权限
	 * @param modules
	 * @return
	 */
	@Override
	public boolean openFunctions(String[] modules) {
		// Null or empty input runs no statement and reports false.
		if(modules==null || modules.length==0){
			return false;
		}
		StringBuffer sqlsf = new StringBuffer(" update tbl_sys_functions set status='1' where ");
		// Each module adds one LIKE clause joined by OR, and its own array slot is rewritten in
		// place as a prefix pattern, so the caller's array changes too; example: {"01","02"} gives
		// two clauses with parameters {"01%","02%"}.
		for(int i=0;i<modules.length;i++){
			sqlsf.append("  view_level_no like ? or");
			String s = modules[i];
			modules[i] = s+"%";
		}
		// Cutting the last two characters removes the trailing "or" after the final placeholder.
		String sql = sqlsf.substring(0, sqlsf.length()-2);
		int result = this.jdbcDao.executeUpdate(sql, modules);
		// True when at least one row changed.
		return result>0?true:false;
	}
	
	/**
	 * 关闭所有权限
	 * @return
	 */
	@Override
	public boolean closeAllFunctions(){
		// With no where clause, every function row gets status 0.
		String sql = " update tbl_sys_functions set status='0' ";
		int result = this.jdbcDao.executeUpdate(sql);
		return result>0?true:false;
	}
	
	/**
	 * 删除技能组下面用户
	 * @param skillGroupId
	 * @return
	 */
	@Override
	public boolean deleUsersBySkillGroup(String skillGroupId){
		String sql = " delete from cc_sys_user_skillgroup where skill_group_id = ? ";
		String[] paras = new String[]{skillGroupId};
		int result = this.jdbcDao.executeUpdate(sql,paras);
		return result>0?true:false;
	}
	
	/**
	 * 删除所有技能组下面用户
	 * @return
	 */
	public boolean deleAllSkillGroupUsers(){
		// Removes every skill-group link without a condition, the same statement that
		// deleSkillGroupUsers runs.
		String sql = " delete from  cc_sys_user_skillgroup  ";
		int result = this.jdbcDao.executeUpdate(sql);
		return result>0?true:false;
	}
	
	
	/**
	 * 添加技能组下员工
	 * @param groupUserList
	 */
	public void batchAddSkillGroupUsers(List groupUserList){
		// A null list is ignored; each element gets its own insert, and the row counts are not
		// checked.
		if(groupUserList == null){
			return;
		}
		String sql = "insert into cc_sys_user_skillgroup (SKILL_GROUP_ID,USER_ID,SKILL_GROUP_LEVEL_ID) values (?,?,?)";
		Iterator itr = groupUserList.iterator();
		while(itr.hasNext()){
			CCSysUserSkillGroup skillGroupUser = (CCSysUserSkillGroup)itr.next();
			// String.valueOf turns the level id into text, so all three parameters are strings.
			String[] paras = new String[]{skillGroupUser.getSkillGroupId(),skillGroupUser.getUserId(),String.valueOf(skillGroupUser.getSkillGroupLevelId())};
			this.jdbcDao.executeUpdate(sql, paras);
		}
	}
	
	/**
	 * 删除所有技能组
	 * @return
	 */
	public boolean deleSkillGroups(){
		// Deletes every skill group row.
		String sql = " delete from  cc_sys_skillgroup  ";
		int result = this.jdbcDao.executeUpdate(sql);
		return result>0?true:false;
	}
	
	/**
	 * 更新用户
	 * @param user
	 * @return
	 */
	@Override
	public boolean updateUserInfo(User user){
		// Only non-blank fields are set, each of them trimmed; example: name " Ann " and status
		// "1" give "set user_name = ?, status = ?" once the last comma is cut, then " where
		// user_id = ?", with parameters {"Ann","1",userId}.
		StringBuffer sf = new StringBuffer(" update tbl_sys_users set ");
		List l = new ArrayList();
		if(StringUtils.isNotBlank(user.getUserName())){
			sf.append(" user_name = ?,");
			l.add(StringUtils.trimToEmpty(user.getUserName()));
		}
		if(StringUtils.isNotBlank(user.getAgentDN())){
			sf.append(" agent_dn = ?,");
			l.add(StringUtils.trimToEmpty(user.getAgentDN()));
		}
		if(StringUtils.isNotBlank(user.getPassword())){
			sf.append(" password = ?,");
			l.add(StringUtils.trimToEmpty(user.getPassword()));
		}
		if(StringUtils.isNotBlank(user.getStatus())){
			sf.append(" status = ?,");
			l.add(StringUtils.trimToEmpty(user.getStatus()));
		}
		// With no field to change, no statement runs and false is returned.
		if(l.size() == 0){
			return false;
		}
		String sql = sf.substring(0, sf.length()-1);
		sql = sql + " where user_id = ? ";
		l.add(StringUtils.trimToEmpty(user.getUserId()));
		Object[] paras = l.toArray();
		int result = this.jdbcDao.executeUpdate(sql, paras);
		// Succeeds only when exactly one row matched the user id.
		return result==1?true:false;
	}
	
	/**
	 * 批量停用userId
	 * @param userIds
	 * @return
	 */
	@Override
	public boolean batchRemoveUsers(String[] userIds){
		// Adds one placeholder per id; the substring drops the last comma before ")" is added, so
		// three ids give "in (?,?,?)".
		StringBuffer sf = new StringBuffer(" update tbl_sys_users set status='0' where user_id in (");
		for(int i=0;i<userIds.length;i++){
			sf.append("?,");
		}
		String sql = sf.substring(0, sf.length()-1);
		sql = sql + ")";
		int result = this.jdbcDao.executeUpdate(sql, userIds);
		// True when at least one user is disabled.
		return result>0?true:false;
	}
	/**
	 * 批量停用userId
	 * @param employeeIds
	 * @return
	 */
	@Override
	public boolean batchRemoveEmployees(String[] employeeIds){
		// Matches the employee ids against user_id in tbl_sys_users and sets those users to status
		// 0, the same statement as batchRemoveUsers.
		StringBuffer sf = new StringBuffer(" update tbl_sys_users set status='0' where user_id in (");
		for(int i=0;i<employeeIds.length;i++){
			sf.append("?,");
		}
		String sql = sf.substring(0, sf.length()-1);
		sql = sql + ")";
		int result = this.jdbcDao.executeUpdate(sql, employeeIds);
		return result>0?true:false;
	}

	/**
	 * 删除技能组下员工ID
	 */
	@Override
	public boolean deleSkillGroupUsers() {
		String sql = "delete from cc_sys_user_skillgroup ";
		int result = this.jdbcDao.executeUpdate(sql);
		return result>0?true:false;
	}

	/**
	 * 删除坐席角色下面的员工
	 */
	@Override
	public boolean deleAgentRoleUsers() {
		String sql = "delete from tbl_sys_role_assign where role_id = ?";
		// The role id comes from the TENANT_ROLE_AGENT configuration entry, so only assignments to
		// that role are deleted.
		String[] paras = new String[]{ConstantConfig.getProperty("TENANT_ROLE_AGENT")};
		int result = this.jdbcDao.executeUpdate(sql,paras);
		return result>0?true:false;
	}

	/**
	 * 删除tbl_sys_users的数据
	 */
	@Override
	public boolean deleUsers() {
		// Deletes every user except admin.
		String sql = "delete from tbl_sys_users where user_id<>'admin' ";
		int result = this.jdbcDao.executeUpdate(sql);
		return result>0?true:false;
	}

	/**
	 * 删除tbl_sys_employees的数据
	 */
	@Override
	public boolean deleEmployees() {
		String sql = "delete from tbl_sys_employees where employee_id<> ?";
		// Keeps only the employee whose id is configured as TENANT_EMPLOYEE_ID.
		String[] paras = new String[]{ConstantConfig.getProperty("TENANT_EMPLOYEE_ID")};
		int result = this.jdbcDao.executeUpdate(sql,paras);
		return result>0?true:false;
	}

	/**
	 * 添加User
	 */
	@Override
	public boolean addUser(User user) {
		// The SQL fixes user type, status, temporary flag and creator; the seven parameters fill
		// the remaining columns in the listed order.
		String sql = "insert into  tbl_sys_users (USER_ID,USER_NAME,NICKNAME,USER_TYPE,SUBJECT_ID,PASSWORD,STATUS,IS_TEMP,CREATOR,CREATE_TIME,AGENT_DN) values(?,?,?,'employee',?,?,'1','1','admin',?,?) ";
		String[] paras = new String[7];
		paras[0] = user.getUserId();
		paras[1] = user.getUserName();
		paras[2] = user.getNickname();
		paras[3] = user.getSubjectId();
		paras[4] = user.getPassword();
		paras[5] = user.getCreateTime();
		paras[6] = user.getAgentDN();
		int result = this.jdbcDao.executeUpdate(sql,paras);
		return result==1?true:false;
	}
	
	@Override
	public boolean addEmployee(Employee employee) {
		String sql = "insert into   tbl_sys_employees (EMPLOYEE_ID,EMPLOYEE_NAME,DEPT_ID,STATUS,SEX,CREATOR,CREATE_TIME) values(?,?,?,'1',?,'admin',?)";
		String[] paras = new String[5];
		paras[0] = employee.getEmployeeId();
		paras[1] = employee.getEmployeeName();
		// A blank department id falls back to the configured TENANT_DEPT_ID.
		paras[2] = StringUtils.isBlank(employee.getDeptId())?ConstantConfig.getProperty("TENANT_DEPT_ID"):employee.getDeptId();
		paras[3] = employee.getSex();
		paras[4] = employee.getCreateTime();
		int result = this.jdbcDao.executeUpdate(sql,paras);
		// Succeeds only when exactly one row was inserted.
		return result==1?true:false;
	}
	
}
