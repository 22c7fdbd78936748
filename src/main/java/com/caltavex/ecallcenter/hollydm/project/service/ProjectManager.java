/*
 * Service contract for projects, exposed under BEAN_NAME. It covers paged listing of current and
 * history projects as VOResult pages, and create, update, copy, delete and get by id. It also has
 * calls that start up, stop and end a project by id, plus the links a project keeps to operations,
 * scripts, sample templates, template variables, business records and data objects. Nearly every
 * method identifies the project by its string id rather than by a DMProject.
 */
package com.caltavex.ecallcenter.hollydm.project.service;

import com.caltavex.ecallcenter.hollydm.history.web.struts.form.HisProjectSearchForm;
import com.caltavex.ecallcenter.hollydm.project.exception.ProjectException;
import com.caltavex.ecallcenter.hollydm.project.model.DMBuseness;
import com.caltavex.ecallcenter.hollydm.project.model.DMProject;
import com.caltavex.ecallcenter.hollydm.project.web.struts.form.ProjectSearchForm;
import com.caltavex.framework.dao.support.VOResult;

import java.util.List;

public interface ProjectManager {

	/**
	 * Bean id in the same dm.-prefixed form that sampleImport passes to getBean.
	 */
	public static final String BEAN_NAME = "dm.projectManager";

	/**
	 * Five string keys exposed to callers, each value being the constant's own dm-prefixed
	 * camel-case name.
	 */
	public static final String DIC_PROJECT_NAME = "dmProjectName";

	public static final String DIC_PROJECT_STATE = "dmProjectState";

	public static final String DIC_PROJECT_CHANNEL = "dmProjectChannel";

	public static final String DIC_PROJECT_TYPE = "dmProjectType";

	public static final String DIC_PROJECT_DIAL_TYPE = "dmProjectDialType";

	public VOResult quitQuery(String projectId);

	public DMProject copyProject(String projectId, String oprerateUserId);

	public void addBussiness(DMBuseness bussiness);
	
	public void deleteBussiness(DMBuseness bussiness);

	public void invalidBussiness(String userId, String mode, String projectId);

	public List getProjectsByState(String state);

	/**
	 * Argument order here is page size then begin page, the reverse of queryProject and
	 * hisQueryProject; swapping them still compiles because both are int.
	 */
	public VOResult queryAll(int pagesize, int beginpage);

	public VOResult hisQueryAll(int pagesize, int beginpage);

	/**
	 * Begin page comes before page size here, unlike queryAll and hisQueryAll.
	 */
	public VOResult queryProject(ProjectSearchForm projectSearchForm,
			int beginpage, int pagesize);

	public VOResult hisQueryProject(HisProjectSearchForm hisProjectSearchForm,
			int beginpage, int pagesize);

	public void add(DMProject project);

	public void update(DMProject project);

	public void delete(String projectId);

	public void startupProject(String projectId);

	public void stopProject(String projectId);

	public void endProject(String projectId);

	public DMProject get(String projectId);

	public String getSampleTemplateIdByProjectId(String projectId);

	public List getProjectsByUserId(String userId);

	public List getProjectsWithoutEndByUserId(String userId);

	public List getOperationByProjectId(String projectId);

	public List getScriptByProjectId(String projectId);

	/**
	 * isOnlyValid leaves out invalid scripts; the one-argument overload takes no such flag.
	 */
	public List getScriptByProjectId(String projectId, boolean isOnlyValid);

	public void assignOperation(String projectId, String[] operationIds);

	public DMProject getRecallReferenceProject(String projectId);

	public void deleteOperation(String projectId, String operationId);

	public void setDefaultScript(String projectId, String scriptId);

	public void validScript(String projectId, String scriptId);

	public void invalidScript(String projectId, String scriptId);

	/**
	 * ProjectException must be unchecked, since ProjectMemberManagerImpl throws it from methods
	 * with no throws clause, so this clause only documents the failure.
	 */
	public void deleteScript(String projectId, String scriptId)
			throws ProjectException;

	public void addScript(String projectId, String scriptId);

	public void setTemplateVariable(String projectId, List variables);

	public void setSampleTemplate(String projectId, String templateId);

	public boolean isReferenceSampleTemplate(String templateId);
	
	public List getProjectIdByDataobjectId(String dataobjectId);

	public List getProjectByDataobjectId(String dataObjectId);
}
