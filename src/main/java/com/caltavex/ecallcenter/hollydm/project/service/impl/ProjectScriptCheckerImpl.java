/*
 * Answers whether projects reference a script, using the injected ProjectScriptDao, which must be
 * set through setProjectScriptDao before any call. getScriptUseStatus is the core test; delCheck
 * and getScriptUsedStatus build on it, and getAllScriptDomains delegates to getScriptDomains.
 */
package com.caltavex.ecallcenter.hollydm.project.service.impl;

import com.caltavex.ecallcenter.hollydm.project.persist.ProjectScriptDao;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.service.ScriptChecker;

import java.util.List;

/**
 * 项目引用脚本检查实现类
 *
 */
public class ProjectScriptCheckerImpl   implements ScriptChecker{
	private ProjectScriptDao projectScriptDao;

	/**
	 * 校验该脚本是否被使用
	 * @param scriptId 脚本id
	 * @return 使用状态,0表示未使用，1表示使用
	 */
	public int getScriptUseStatus(String scriptId) throws ScriptException {
		List result = projectScriptDao.getProjectIdByScriptId(scriptId);
		// A null result and an empty result both mean no project refers to the script, so either
		// one gives 0.
		if (result != null && result.size() > 0) {
			return 1;
		}
		return 0;
	}

	public int modifyCheck(String scriptId) {
		// Always returns 1, so project references never block an edit.
		return 1;
	}

	public List getScriptDomains(String scriptId) {
		return projectScriptDao.getProjectByScriptId(scriptId);
	}

	public List getScriptsByDomain(String domainType, String domainValue,
			boolean isValid) {
		// Stays null for any domain type other than "project", so callers get null rather than an
		// empty list.
		List scriptIds = null;
		if("project".equals(domainType)){
			StringBuffer hql = new StringBuffer("select ps.compId.scriptId from DMProjectScript ps ");
			//单引号转义，防止HQL注入
			hql.append("where ps.compId.projectId = '").append(domainValue == null ? null : domainValue.replace("'", "''")).append("'");
			if(isValid){
				hql.append(" and ps.isValid = '1'");
			}
			scriptIds = projectScriptDao.query(hql.toString());
		}
		return scriptIds;
	}

	public int delCheck(String scriptId) {
		//如果脚本没被引用，方可删除
		return getScriptUseStatus(scriptId) == 0 ? 1 : 0;
	}

	public ProjectScriptDao getProjectScriptDao() {
		return projectScriptDao;
	}

	public void setProjectScriptDao(ProjectScriptDao projectScriptDao) {
		this.projectScriptDao = projectScriptDao;
	}

	/**
	 * 获得引用脚本的所有项目
	 * @param scriptId 脚本ID
	 * @return 项目List集合
	 */
	@Override
	public List getAllScriptDomains(String scriptId) {
		return getScriptDomains(scriptId);
	}

	@Override
	public int getScriptUsedStatus(String scriptId) throws ScriptException {
		return getScriptUseStatus(scriptId);
	}

}
