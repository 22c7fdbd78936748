/*
 * Implements the project service: it lists and pages projects, links scripts, operations and
 * template variables to a project, and moves a project through its start, stop and end states.
 * Every query is built as an HQL string, with each caller-supplied value quoted through escapeHql,
 * and then handed to one of the injected DAOs. Changes to a project usually go through get first,
 * so a missing id raises ProjectException before any write. Lifecycle methods call every
 * registered ProjectListener before the state change is saved. After a change they reload the
 * affected dictionary caches and write an operation log.
 */
package com.caltavex.ecallcenter.hollydm.project.service.impl;

import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollydm.history.web.struts.form.HisProjectSearchForm;
import com.caltavex.ecallcenter.hollydm.project.exception.ProjectException;
import com.caltavex.ecallcenter.hollydm.project.model.DMBuseness;
import com.caltavex.ecallcenter.hollydm.project.model.DMProject;
import com.caltavex.ecallcenter.hollydm.project.model.DMProjectOperation;
import com.caltavex.ecallcenter.hollydm.project.model.DMProjectOperationPK;
import com.caltavex.ecallcenter.hollydm.project.model.DMProjectScript;
import com.caltavex.ecallcenter.hollydm.project.model.DMProjectScriptPK;
import com.caltavex.ecallcenter.hollydm.project.model.DMTemplateVariable;
import com.caltavex.ecallcenter.hollydm.project.persist.ProjectDao;
import com.caltavex.ecallcenter.hollydm.project.persist.ProjectOperationDao;
import com.caltavex.ecallcenter.hollydm.project.persist.ProjectScriptDao;
import com.caltavex.ecallcenter.hollydm.project.persist.TemplateVariableDao;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectListener;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectManager;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectMemberManager;
import com.caltavex.ecallcenter.hollydm.project.util.OperationLogHelper;
import com.caltavex.ecallcenter.hollydm.project.web.struts.form.ProjectScriptVO;
import com.caltavex.ecallcenter.hollydm.project.web.struts.form.ProjectSearchForm;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleManager;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.script.model.Script;
import com.caltavex.service.script.service.ScriptManager;
import com.caltavex.service.system.exception.SystemException;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * 项目管理
 */
public class ProjectManagerImpl implements ProjectManager {

	/**
	 * The DAOs and managers below, together with listeners, are set only through the setters at
	 * the end of the class and stay null until then; every public method relies on them being set.
	 */
	private ProjectDao projectDao;
	private ProjectScriptDao projectScriptDao;
	private ProjectOperationDao projectOperationDao;
	private TemplateVariableDao templateVariableDao;
	private ScriptManager scriptManager;
	private ProjectMemberManager projectMemberManager;
	private SampleManager sampleManager;

	//project edit listener
	private List listeners;

	private static Logger log = Logger
	.getLogger(ProjectManagerImpl.class);

	/**
	 * Throws instead of returning null, so every method that loads a project through here can use
	 * the result without a null check.
	 */
	public DMProject get(String projectId) {
		DMProject project = projectDao.get(projectId);
		if(project == null)
			throw new ProjectException("项目不存在");
		return project;
	}


	/**
	 * Fields that are blank after trimming add no condition, but a field that is kept goes into
	 * the query untrimmed. Name is a prefix match, so "abc" becomes like 'abc%'. Create-time
	 * bounds are compared as quoted strings, so the result depends on the stored format.
	 */
	public VOResult queryProject(ProjectSearchForm form, int beginpage, int pagesize) {

		String hql = "from DMProject p where p.isValid = '1' ";

		if (StringUtils.trimToNull(form.getName()) != null) {
			hql += "and p.name like '" + escapeHql(form.getName()) + "%' ";
		}

		if (StringUtils.trimToNull(form.getChannelType()) != null) {
			hql += "and p.channelType = '" + escapeHql(form.getChannelType()) + "' ";
		}
		
		if (StringUtils.trimToNull(form.getType()) != null) {
			hql += "and p.type = '" + escapeHql(form.getType()) + "' ";
		}

		if (StringUtils.trimToNull(form.getCreateTimeFrom()) != null) {
			hql += "and p.createTime >= '" + escapeHql(form.getCreateTimeFrom()) + "' ";
		}

		if (StringUtils.trimToNull(form.getCreateTimeTo()) != null) {
			hql += "and p.createTime <= '" + escapeHql(form.getCreateTimeTo()) + "' ";
		}

		if (StringUtils.trimToNull(form.getState()) != null) {
			hql += "and p.state = '" + escapeHql(form.getState()) + "' ";
		}

		hql += "order by p.createTime desc";

		// Only rows whose isValid is '1' are ever returned, newest createTime first.
		return projectDao.findPageResult(hql, beginpage, pagesize);

	}


	/**
	 * The parameters arrive as (pagesize, beginpage) but are passed to findPageResult as
	 * (beginpage, pagesize), matching the order used by the other paging calls.
	 */
	public VOResult queryAll(int pagesize, int beginpage) throws SystemException {
		return projectDao.findPageResult("from DMProject p where p.isValid = '1' order by p.createTime desc", beginpage, pagesize);
	}

	public String getSampleTemplateIdByProjectId(String projectId) {
		return projectDao.getSampleTemplateIdByProjectId(projectId);
	}


	/**
	 * Builds ProjectOperationVO objects directly in the query, passing moduleName twice. The inner
	 * join on moduleId drops any project operation whose module has no CCOperModule row.
	 */
	public List getOperationByProjectId(String projectId) {

		StringBuffer hql = new StringBuffer(
				"select new com.caltavex.ecallcenter.hollydm.project.model.ProjectOperationVO(")
		.append("po.compId.projectId, cm.moduleId, cm.moduleName, cm.moduleName, po.attendTime)")
		.append(" from DMProjectOperation po, CCOperModule cm ")
		.append(" where po.compId.projectId = '")
		.append(escapeHql(projectId))
		.append("' and po.compId.moduleId = cm.moduleId");

		return this.projectOperationDao.query(hql.toString());

	}


	public List getProjectsByUserId(String userId) {

		return this.projectDao.getProjectsByUserId(userId);
	}


	/**
	 * Returns only projects the user is a member of through DMProjectMember, with channelType '1',
	 * state other than 'end' and isValid '1', newest first.
	 */
	public List getProjectsWithoutEndByUserId(String userId) {

		StringBuffer hql = new StringBuffer("select p from DMProject p, DMProjectMember pm ")
		.append("where pm.compId.userId = '")
		.append(escapeHql(userId))
		.append("' ")
		.append("and p.channelType = '")
		.append("1")
		.append("' ")
		.append("and p.state <> '")
		.append("end")
		.append("' ")
		.append("and p.isValid = '1' ")
		.append("and pm.compId.projectId = p.id order by p.createTime desc");

		List projects = this.projectDao.query(hql.toString());

		return projects;
	}


	/**
	 * Returns every script link of the project whatever its isValid value; getScriptVO turns each
	 * link into a ProjectScriptVO.
	 */
	public List getScriptByProjectId(String projectId) {

		StringBuffer hql = new StringBuffer("from DMProjectScript ps ")
		.append("where ps.compId.projectId = '")
		.append(escapeHql(projectId))
		.append("'");

		List projectScripts = this.projectScriptDao.query(hql.toString());

		List scripts = this.getScriptVO(projectScripts);
		return scripts;
	}


	/**
	 * With isOnlyValid false this gives the same result as the one-argument overload; true keeps
	 * only links with isValid '1'.
	 */
	public List getScriptByProjectId(String projectId, boolean isOnlyValid) {

		StringBuffer hql = new StringBuffer("from DMProjectScript ps ")
		.append("where ps.compId.projectId = '")
		.append(escapeHql(projectId))
		.append("'");

		if(isOnlyValid) {
			hql.append(" and ps.isValid = '1'");
		}

		List projectScripts = this.projectScriptDao.query(hql.toString());

		List scripts = this.getScriptVO(projectScripts);
		return scripts;
	}


	/**
	 * Finds the project whose recallProjectId points at the given id. Unlike get, it returns null
	 * when there is none and takes the first row when there are several.
	 */
	public DMProject getRecallReferenceProject(String projectId) {

		DMProject project = null;
		
		StringBuffer hql = new StringBuffer("from DMProject p ")
		.append("where p.recallProjectId = '")
		.append(escapeHql(projectId))
		.append("'");

		List projects = this.projectScriptDao.query(hql.toString());
		
		if(projects != null && projects.size() > 0) {
			project = (DMProject)projects.get(0);
		}
		
		return project;
	}


	/**
	 * Checks every project, including ones whose isValid is not '1' and ended ones, so any
	 * reference at all counts.
	 */
	public boolean isReferenceSampleTemplate(String dataObjectId) {

		boolean exist = false;

		StringBuffer hql = new StringBuffer("select p.id from DMProject p where p.sampleTemplateId = '")
		.append(escapeHql(dataObjectId))
		.append("'");

		List result = this.projectDao.query(hql.toString());

		if(result != null && result.size() > 0) {
			exist = true;
		}

		return exist;
	}


	/**
	 * Same filter as getProjectByDataobjectId, but returns only the ids instead of the project
	 * entities.
	 */
	public List getProjectIdByDataobjectId(String dataObjectId){
		StringBuffer hql = new StringBuffer("select p.id from DMProject p where ")
		.append(" p.isValid = '1' and p.state <>'end' and p.sampleTemplateId = '")
		.append(escapeHql(dataObjectId)).append("'");
		return this.projectDao.query(hql.toString());
	}

	public List getProjectByDataobjectId(String dataObjectId){
		StringBuffer hql = new StringBuffer("select p from DMProject p where ")
		.append("p.isValid = '1' and p.state <>'end' and p.sampleTemplateId = '")
		.append(escapeHql(dataObjectId)).append("'");
		return this.projectDao.query(hql.toString());
	}

	/**
	 * Steps run in this order: the script must exist, the link must be new, then the link is
	 * created with isValid "1" and the current time. The project's default script is filled in
	 * only afterwards.
	 */
	public void addScript(String projectId, String scriptId) {
		log.info("为项目[" + projectId + "]"
				+ "添加脚本[" + scriptId + "]");

		//判断脚本是否存在
		Script script = scriptManager.getScript(scriptId);

		if(script == null) {
			throw new ProjectException("脚本不存在");
		}

		DMProjectScriptPK pk = new DMProjectScriptPK(projectId, scriptId);

		//判断是否已存在
		if(projectScriptDao.get(pk) != null) {
			throw new ProjectException("项目脚本已经存在");
		}

		//新增对象
		DMProjectScript projectScript = new DMProjectScript(pk, "1", DateUtil.getCurrentTime());

		this.projectScriptDao.create(projectScript);

		// The project is loaded only after the link row is created, so a missing project raises
		// ProjectException after create has already been called.
		DMProject p = this.get(projectId);
		// A blank or whitespace default counts as unset, so the first script added becomes the
		// default. update is called either way.
		if(StringUtils.trimToNull(p.getDefaultScriptId()) == null) {
			p.setDefaultScriptId(scriptId);
		}
		this.projectDao.update(p);
	}


	public void deleteScript(String projectId, String scriptId) throws ProjectException {
		log.info("删除项目[" + projectId + "]"
				+ "的脚本[" + scriptId + "]");

		//运行过的项目,不允许删除脚本;
		DMProject p = this.get(projectId);
		// A project that has run keeps all its scripts. Otherwise only the default script is
		// protected, since deleting it would leave defaultScriptId pointing at a removed link.
		if(p.hasRan()) {
			throw new ProjectException("运行过的项目,不允许删除项目脚本");
		} else if(scriptId.equals(p.getDefaultScriptId())) {
			throw new ProjectException("不允许删除默认的项目脚本");
		}

		DMProjectScriptPK pk = new DMProjectScriptPK(projectId, scriptId);
		this.projectScriptDao.delete(pk);
	}


	public void invalidScript(String projectId, String scriptId) {
		log.info("失效项目[" + projectId + "]"
				+ "的脚本[" + scriptId + "]");

		DMProject project = this.get(projectId);
		// The default script must stay valid. setDefaultScript enforces the matching rule from the
		// other side, refusing to make an invalid script the default.
		if(project.getDefaultScriptId().equals(scriptId)) {
			throw new ProjectException("项目的默认脚本不能置为无效");
		}

		DMProjectScriptPK pk = new DMProjectScriptPK(projectId, scriptId);
		DMProjectScript projectScript =this.projectScriptDao.get(pk);

		// Marks the link "0" rather than deleting it, so getScriptByProjectId without the filter
		// still returns it.
		projectScript.setIsValid("0");
		this.projectScriptDao.update(projectScript);
	}


	public void validScript(String projectId, String scriptId) {
		log.info("设置项目[" + projectId + "]"
				+ "的脚本[" + scriptId + "]有效");

		// Unlike invalidScript, there is no project or state check here; only the link row is
		// loaded and updated.
		DMProjectScriptPK pk = new DMProjectScriptPK(projectId, scriptId);
		DMProjectScript projectScript =this.projectScriptDao.get(pk);

		projectScript.setIsValid("1");
		this.projectScriptDao.update(projectScript);
	}


	public void assignOperation(String projectId, String[] operationIds) {
		log.info("设置项目[" + projectId + "]"
				+ "的业务[" + ArrayUtils.toString(operationIds) + "]");

		// Each id is checked and then created in array order. When a duplicate is found, create
		// has already been called for the ids before it.
		for (int i = 0; i < operationIds.length; i++) {
			DMProjectOperationPK pk = new DMProjectOperationPK(projectId, operationIds[i]);
			if(projectOperationDao.get(pk) != null) {
				throw new ProjectException("项目业务已经存在");
			}

			DMProjectOperation o = new DMProjectOperation(pk, "1", DateUtil.getCurrentTime());

			projectOperationDao.create(o);
		}

	}

	/**
	 * 删除项目业务
	 */
	public void deleteOperation(String projectId, String operationId) {
		log.info("删除项目[" + projectId + "]"
				+ "的业务[" + operationId + "]");

		DMProject p = this.get(projectId);
		// Operations can be removed only while the state is neither "running" nor "end".
		if("running".equals(p.getState()) || "end".equals(p.getState())) {
			throw new ProjectException("项目在运行或者结束状态下不允许删除业务");
		}

		DMProjectOperationPK pk = new DMProjectOperationPK(projectId, operationId);
		this.projectOperationDao.delete(pk);
	}



	/**
	 * 为项目设置样本模板
	 * @param projectId
	 * @param sampleTempalteId
	 */
	public void setSampleTemplate(String projectId, String sampleTempalteId) {
		log.info("设置项目[" + projectId + "]"
				+ "的样本模版[" + sampleTempalteId + "]");

		//如果项目已经导入过样本,则不允许修改模板
		int num = sampleManager.getSampleCountByProjectId(projectId);
		if(num > 0)
			throw new ProjectException("项目中已经存在样本,不允许修改样本模板");

		DMProject p = this.get(projectId);
		// The recall project is updated before this one. The recursion stops at the first project
		// whose isSupportRecall is not "1".
		if("1".equals(p.getIsSupportRecall())) {
			this.setSampleTemplate(p.getRecallProjectId(), sampleTempalteId);
		}

		p.setSampleTemplateId(sampleTempalteId);
		projectDao.update(p);
	}



	/**
	 * 为项目设置默认脚本
	 * @param projectId
	 * @param scriptId
	 */
	public void setDefaultScript(String projectId, String scriptId) {
		log.info("设置项目[" + projectId + "]"
				+ "的默认脚本[" + scriptId + "]");

		DMProject p = this.get(projectId);
		// Same state guard as deleteOperation: the default can change only while the project is
		// neither running nor ended.
		if("running".equals(p.getState()) || "end".equals(p.getState())) {
			throw new ProjectException("项目在运行和结束状态下不允许设置默认脚本");
		}

		DMProjectScriptPK pk = new DMProjectScriptPK(projectId, scriptId);

		DMProjectScript projectScript = projectScriptDao.get(pk);
		// The script must already be linked to the project with isValid "1". Any other value,
		// including "0", is rejected.
		if(!"1".equals(projectScript.getIsValid())) {
			throw new ProjectException("不允许将一个无效脚本设置为默认脚本");
		}

		p.setDefaultScriptId(scriptId);
		projectDao.update(p);
	}



	/**
	 * 为项目设置多媒体模版变量
	 * @param projectId
	 * @param templateVariables
	 */
	public void setTemplateVariable(String projectId, List templateVariables) {
		log.info("设置项目[" + projectId + "]"
				+ "的多媒体模版变量[" + templateVariables + "]");

		//先删除
		List vs = templateVariableDao.getTemplateVariableByProjectId(projectId);
		if (vs != null) {
			for (int i = 0; i < vs.size(); i++) {
				DMTemplateVariable v = (DMTemplateVariable) vs.get(i);
				templateVariableDao.delete(v);
			}
		}

		//再新增
		for (int i = 0; i < templateVariables.size(); i++) {
			// Each new variable gets a fresh id from the "PK_TEMPLATE_VARIABLE" sequence,
			// overwriting any id it came with.
			String id = IDGenerator.getNext("PK_TEMPLATE_VARIABLE");
			DMTemplateVariable v = (DMTemplateVariable) templateVariables.get(i);
			v.setId(id);
			templateVariableDao.create(v);
		}
	}

	/**
	 * 启动项目
	 *
	 * @param projectId
	 */
	public void startupProject(String projectId) {
		log.info("启动项目[" + projectId + "]"
				+ "开始");

		//通知项目监听器启动
		for (int i = 0; i < listeners.size(); i++) {
			ProjectListener listen = (ProjectListener) listeners.get(i);
			listen.onStartup(projectId);
		}

		//改变项目状态
		DMProject project = this.get(projectId);
		// The state change itself is done by the entity. The dictionary reload afterwards
		// refreshes cached state labels so they show the new state.
		project.startup();
		projectDao.update(project);

		//重新加载项目状态列表
		DictionaryUtil.reload("dmProjectState");

		OperationLogHelper.writeLog(OperationLogHelper.OP_TYPE_PROJECT_RUN, new String[]{projectId}, project, true);

		log.info("启动项目[" + projectId + "]"
				+ "结束");
	}


	/**
	 * 停止项目
	 *
	 * @param projectId
	 */
	public void stopProject(String projectId) {
		log.info("停止项目[" + projectId + "]"
				+ "开始");

		//通知项目监听器停止
		for (int i = 0; i < listeners.size(); i++) {
			ProjectListener listen = (ProjectListener) listeners.get(i);
			listen.onStop(projectId);
		}

		//改变项目状态
		DMProject project = this.get(projectId);
		project.stop();
		projectDao.update(project);

		//重新加载项目状态列表
		DictionaryUtil.reload("dmProjectState");

		OperationLogHelper.writeLog(OperationLogHelper.OP_TYPE_PROJECT_STOP, new String[]{projectId}, project, true);

		log.info("启动项目[" + projectId + "]"
				+ "结束");
	}


	/**
	 * 结束项目
	 *
	 * @param projectId
	 */
	public void endProject(String projectId) {
		log.info("结束项目[" + projectId + "]"
				+ "开始");

		//通知项目监听器结束
		for (int i = 0; i < listeners.size(); i++) {
			ProjectListener listen = (ProjectListener) listeners.get(i);
			listen.onEnd(projectId);
		}

		//改变项目状态
		DMProject project = this.get(projectId);
		project.end();
		projectDao.update(project);
		
		//重新加载项目状态列表
		DictionaryUtil.reload("dmProjectState");
		
		OperationLogHelper.writeLog(OperationLogHelper.OP_TYPE_PROJECT_END, new String[]{projectId}, project, true);

		log.info("结束项目[" + projectId + "]"
				+ "结束");
	}

	/**
	 * The project name must not belong to any existing project. A new id from the
	 * "DIAL_PROJECT_PK" sequence is then set on the passed object itself.
	 */
	public void add(DMProject project) {
		log.info("新增项目开始");

		DMProject p = project;

		//判断项目名称是否重复
		String projectId = projectDao.getProjectIdByName(p.getName());
		if(StringUtils.trimToNull(projectId) != null) {
			throw new ProjectException("已存在同名的项目，请更改项目名称");
		}

		String id = IDGenerator.getNext("DIAL_PROJECT_PK");

		p.setId(id);

		// The id is set before this call, so the recall project is built from a project that
		// already has its id. The recall project is created before the main one.
		if("1".equals(p.getIsSupportRecall())) {
			this.addRecallProject(p);
		}

		log.debug("新增项目信息[" + project.toString() + "]");
		projectDao.create(project);

		//为新增项目分配至少一个项目成员 该成员是当前登录用户
		this.projectMemberManager.assignMember(id, new String[]{LoginUtil.getUserId()});

		DictionaryUtil.reload("dmProjectName");
		DictionaryUtil.reload("dmProjectState");
		DictionaryUtil.reload("dmProjectChannel");
		DictionaryUtil.reload("dmProjectType");
		DictionaryUtil.reload("dmProjectDialType");

		// The log is written only after creation, member assignment and the five dictionary
		// reloads have all completed.
		OperationLogHelper.writeLog(OperationLogHelper.OP_TYPE_PROJECT_ADD, new String[]{id}, p, true);

		log.info("新增项目结束");
	}

	public void delete(String projectId) {
		log.info("删除项目["+ projectId +"]开始");
		
		DMProject project = this.get(projectId);
		// Only a project in "design" state can be deleted. Every other state raises
		// ProjectException before anything is removed.
		if(!"design".equals(project.getState())) {
			throw new ProjectException("该状态下不允许对项目进行该操作");
		}
		
		projectDao.delete(projectId);
		DictionaryUtil.reload("dmProjectName");
		DictionaryUtil.reload("dmProjectState");
		DictionaryUtil.reload("dmProjectChannel");

		OperationLogHelper.writeLog(OperationLogHelper.OP_TYPE_PROJECT_DELETE, new String[]{projectId}, project, true);

		log.info("删除项目["+ projectId +"]结束");
	}

	public void update(DMProject project) {
		log.info("更新项目[" + project.getId() + "]开始");

		DMProject p = project;

		//判断项目名称是否重复
		String projectId = projectDao.getProjectIdByName(p.getName());
		// A name clash is allowed only with the project itself. For example, renaming A to a name
		// that B holds returns B, which differs from A, so the update is refused; keeping A's own
		// name returns A and passes.
		if(!p.getId().equals(projectId) && StringUtils.trimToNull(projectId) != null) {
			throw new ProjectException("已存在同名的项目，请更改项目名称");
		}

		log.debug("更新项目详细信息[" + project.toString() + "]");
		projectDao.update(project);
		// Only the name dictionary is reloaded here, unlike add and delete.
		DictionaryUtil.reload("dmProjectName");

		OperationLogHelper.writeLog(OperationLogHelper.OP_TYPE_PROJECT_UPDATE, new String[]{p.getId()}, p, true);

		log.info("更新项目[" + project.getId() + "]结束");
	}

	@Override
	public void addBussiness(DMBuseness buseness) {
		
	}

	@Override
	public DMProject copyProject(String projectId, String name) {
		return null;
	}

	@Override
	public void deleteBussiness(DMBuseness buseness) {
		
	}

	@Override
	public List getProjectsByState(String state) {
		return null;
	}

	@Override
	public void invalidBussiness(String projectId, String businessType, String businessId) {
		
	}

	@Override
	public VOResult quitQuery(String projectName) {
		return null;
	}

	public VOResult hisQueryAll(int pagesize, int beginpage) {
		// Lists ended projects excluding recall dial types. The explicit null test is needed
		// because a != comparison in the query is not true for a null dialType.
		return projectDao.findPageResult("from DMProject p where p.isValid = '1' and p.state = 'end' and (p.dialType !='recall' or p.dialType is null) order by p.createTime desc", beginpage, pagesize);
	}


	/**
	 * Unlike queryProject, the name matches anywhere ('%abc%'), and deadline bounds are also
	 * supported. The end-state and non-recall conditions are always added.
	 */
	public VOResult hisQueryProject(HisProjectSearchForm form, int beginpage, int pagesize) {

		String hql = "from DMProject p where p.isValid = '1' ";

		if (StringUtils.trimToNull(form.getName()) != null) {
			hql += "and p.name like '%" + escapeHql(form.getName()) + "%' ";
		}

		if (StringUtils.trimToNull(form.getChannelType()) != null) {
			hql += "and p.channelType = '" + escapeHql(form.getChannelType()) + "' ";
		}
		
		if (StringUtils.trimToNull(form.getType()) != null) {
			hql += "and p.type = '" + escapeHql(form.getType()) + "' ";
		}

		if (StringUtils.trimToNull(form.getCreateTimeFrom()) != null) {
			hql += "and p.createTime >= '" + escapeHql(form.getCreateTimeFrom()) + "' ";
		}

		if (StringUtils.trimToNull(form.getCreateTimeTo()) != null) {
			hql += "and p.createTime <= '" + escapeHql(form.getCreateTimeTo()) + "' ";
		}

		if (StringUtils.trimToNull(form.getDeadlineTimeFrom()) != null) {
			hql += "and p.deadlineTime >= '" + escapeHql(form.getDeadlineTimeFrom()) + "' ";
		}

		if (StringUtils.trimToNull(form.getDeadlineTimeTo()) != null) {
			hql += "and p.deadlineTime <= '" + escapeHql(form.getDeadlineTimeTo()) + "' ";
		}

		// Appended after the optional filters, so the result is restricted to ended, non-recall
		// projects even when every form field is blank.
		hql += " and (p.dialType !='recall' or p.dialType is null)  and p.state = 'end' ";

		hql += "order by p.createTime desc";

		return projectDao.findPageResult(hql, beginpage, pagesize);

	}

	/*********** private method ****************/


	/**
	 * 转义HQL字符串字面量中的单引号
	 */
	private static String escapeHql(String value) {
		// Doubles each single quote so the value stays inside its quoted literal; for example a'b
		// becomes a''b. A null value is returned as null.
		return StringUtils.replace(value, "'", "''");
	}


	/**
	 * A null list gives an empty list. For each link, the Script's properties are copied into the
	 * VO, then isValid and projectId are set from the link row, because those belong to the link,
	 * not to the script.
	 */
	private List getScriptVO(List projectScripts) {

		List scripts = new ArrayList();
		if(projectScripts != null) {
			for (int i = 0; i < projectScripts.size(); i++) {
				DMProjectScript projectScript = (DMProjectScript)projectScripts.get(i);

				ProjectScriptVO scriptVO = new ProjectScriptVO();

				Script script = this.scriptManager.getScript(projectScript.getCompId().getScriptId());

				try {
					BeanUtils.copyProperties(scriptVO, script);
					String isValid = projectScript.getIsValid();
					scriptVO.setIsValid(isValid);
					scriptVO.setProjectId(projectScript.getCompId().getProjectId());
				} catch (Exception e) {
					// Any exception from the property copy, including a script the lookup did not
					// find, is turned into ProjectException, so one bad link fails the whole list.
					throw new ProjectException("获取项目脚本错误");
				}

				scripts.add(scriptVO);
			}
		}

		return scripts;
	}


	private void addRecallProject(DMProject project) {
		log.info("新增回拨项目开始");

		// The recall project takes its id from the same "DIAL_PROJECT_PK" sequence as normal
		// projects, and is built from the main project through the DMProject copy constructor.
		String recallProjectId = IDGenerator.getNext("DIAL_PROJECT_PK");
		DMProject recallProject = new DMProject(project, recallProjectId);

		log.debug("新增回拨项目信息[" + recallProject.toString() + "]");
		projectDao.create(recallProject);

		log.info("新增回拨项目结束");
	}

	/**
	 * 是getter方法 projectDao
	 *
	 * @return projectDao
	 */
	public ProjectDao getProjectDao() {
		return projectDao;
	}

	/**
	 * 是setter方法 projectDao
	 *
	 * @param projectDao
	 */
	public void setProjectDao(ProjectDao projectDao) {
		this.projectDao = projectDao;
	}


	/**
	 * 是getter方法 scriptManager
	 *
	 * @return scriptManager
	 */
	public ScriptManager getScriptManager() {
		return scriptManager;
	}

	/**
	 * 是setter方法 scriptManager
	 *
	 * @param scriptManager
	 */
	public void setScriptManager(ScriptManager scriptManager) {
		this.scriptManager = scriptManager;
	}


	/**
	 * 是getter方法 projectScriptDao
	 *
	 * @return projectScriptDao
	 */
	public ProjectScriptDao getProjectScriptDao() {
		return projectScriptDao;
	}

	/**
	 * 是setter方法 projectScriptDao
	 *
	 * @param projectScriptDao
	 */
	public void setProjectScriptDao(ProjectScriptDao projectScriptDao) {
		this.projectScriptDao = projectScriptDao;
	}

	/**
	 * 是getter方法 templateVariableDao
	 *
	 * @return templateVariableDao
	 */
	public TemplateVariableDao getTemplateVariableDao() {
		return templateVariableDao;
	}

	/**
	 * 是setter方法 templateVariableDao
	 *
	 * @param templateVariableDao
	 */
	public void setTemplateVariableDao(TemplateVariableDao templateVariableDao) {
		this.templateVariableDao = templateVariableDao;
	}

	/**
	 * 是getter方法 projectOperationDao
	 *
	 * @return projectOperationDao
	 */
	public ProjectOperationDao getProjectOperationDao() {
		return projectOperationDao;
	}

	/**
	 * 是setter方法 projectOperationDao
	 *
	 * @param projectOperationDao
	 */
	public void setProjectOperationDao(ProjectOperationDao projectOperationDao) {
		this.projectOperationDao = projectOperationDao;
	}

	/**
	 * 是getter方法 projectMemberManager
	 *
	 * @return projectMemberManager
	 */
	public ProjectMemberManager getProjectMemberManager() {
		return projectMemberManager;
	}

	/**
	 * 是setter方法 projectMemberManager
	 *
	 * @param projectMemberManager
	 */
	public void setProjectMemberManager(ProjectMemberManager projectMemberManager) {
		this.projectMemberManager = projectMemberManager;
	}

	/**
	 * 是getter方法 listeners
	 *
	 * @return listeners
	 */
	public List getListeners() {
		return listeners;
	}

	/**
	 * 是setter方法 listeners
	 *
	 * @param listeners
	 */
	public void setListeners(List listeners) {
		// Every element must be a ProjectListener, because startupProject, stopProject and
		// endProject cast each entry. An empty list simply notifies no one.
		this.listeners = listeners;
	}

	/**
	 * 是getter方法 sampleManager
	 *
	 * @return sampleManager
	 */
	public SampleManager getSampleManager() {
		return sampleManager;
	}

	/**
	 * 是setter方法 sampleManager
	 *
	 * @param sampleManager
	 */
	public void setSampleManager(SampleManager sampleManager) {
		this.sampleManager = sampleManager;
	}

}
