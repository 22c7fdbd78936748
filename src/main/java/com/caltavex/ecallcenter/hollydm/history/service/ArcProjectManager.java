/*
 * Declares read operations over archived projects: paged listing and searching in two forms,
 * lookup of a single project or just its sample template ID, and lists of a project's users,
 * operations, scripts, template variables and linked data objects. The string constants hold data
 * dictionary keys for project name, state, channel, type and dial type, plus a bean name.
 */
package com.caltavex.ecallcenter.hollydm.history.service;

import com.caltavex.ecallcenter.hollydm.history.model.ArcDMProject;
import com.caltavex.ecallcenter.hollydm.history.web.struts.form.HisProjectSearchForm;
import com.caltavex.ecallcenter.hollydm.project.web.struts.form.ProjectSearchForm;
import com.caltavex.framework.dao.support.VOResult;

import java.util.List;

public interface ArcProjectManager {    
    public static final String BEAN_NAME = "dm.arcProjectManager";

    /** 数据字典：DIC_PROJECT_NAME */
    public static final String DIC_PROJECT_NAME = "dmProjectName";
    /** 数据字典：DIC_PROJECT_STATE */
    public static final String DIC_PROJECT_STATE = "dmProjectState";
    /** 数据字典：DIC_PROJECT_CHANNEL */
    public static final String DIC_PROJECT_CHANNEL = "dmProjectChannel";
    /** 数据字典：DIC_PROJECT_TYPE */
    public static final String DIC_PROJECT_TYPE = "dmProjectType";
    /** 数据字典: DIC_PROJECT_DIAL_TYPE */
    public static final String DIC_PROJECT_DIAL_TYPE = "dmProjectDialType";
   
    /**
     * Page size comes before begin page here and in hisQueryAll, the reverse of the search and
     * task-scoped methods below.
     */
    public VOResult queryAll(int pageSize, int beginPage);
    
    
    public VOResult hisQueryAll(int pageSize, int beginPage);


    /**
     * Takes the project module's ProjectSearchForm, while hisQueryProject takes the history
     * module's HisProjectSearchForm; both put begin page before page size.
     */
    public VOResult queryProject(ProjectSearchForm form, int beginPage, int pageSize);
    
    public VOResult hisQueryProject(HisProjectSearchForm form, int beginPage, int pageSize);


    /**
     * Paired with hisQueryFailedProjectList: both page by a task ID with begin page before page
     * size.
     */
    public VOResult hisQuerySucceedProjectList(String taskId, int beginPage, int pageSize);
    
    public VOResult hisQueryFailedProjectList(String taskId, int beginPage, int pageSize);

    /**
     * 根据项目的ID获取一个项目实例
     * 
     * @param projectId
     *            项目ID
     * @return 项目实例
     */
    public ArcDMProject get(String projectId);
    
    /**
     * Returns only the template ID string for the project rather than the whole ArcDMProject.
     */
    public String getSampleTemplateIdByProjectId(String projectId);

    /**
     * 根据用户ID查询其所拥有的可操作的项目（过期的项目不需要）
     * 
     * @param userId 用户ID
     * @return 项目集合，无则为空List
     */
    public List getProjectsByUserId(String userId);

    /**
     * 根据用户ID查询其所拥有的可操作的项目，没有结束的项目
     *  
     * @param userId 用户ID
     * @return 项目集合，无则为空List
     */
    public List getProjectsWithoutEndByUserId(String userId);

    /**
     * 查询项目的操作信息
     * 
     * @param projectId
     * @return
     */
    public List getOperationByProjectId(String projectId);

    /**
     * 查询项目的话术信息
     * 
     * @param projectId 项目ID
     * @return 项目话术的集合，无则为空List
     */
    public List getScriptByProjectId(String projectId);

    /**
     * 查询项目的话术信息
     * 
     * @param projectId 项目ID
     * @param isValid 是否只查询有效的话术
     * @return 项目话术的集合，无则为空List
     */
    public List getScriptByProjectId(String projectId, boolean isValid);
   
    /**
     * 获取召回项目的参照项目(上一步)
     * 
     * @param projectId
     * @return
     */
    public ArcDMProject getRecallReferenceProject(String projectId);

    
    /**
     * Keyed by a template ID rather than a project ID, and returns an untyped List.
     */
    public List getTemplateVariable(String templateid);
    
    
    /**
     * 判断项目是否为主样本池的引用
     * 
     * @param templateId
     * @return
     */
    public boolean isReferenceSampleTemplate(String templateId);


    /**
     * 获取外呼项目里有数据的数据对象
     * 
     * @return
     */
    public List getProjectIdByDataobjectId(String dataobjectId);
    
    /**
     * Takes the same data object ID as getProjectIdByDataobjectId above; both return untyped
     * Lists.
     */
    public List getProjectByDataobjectId(String dataObjectId);


}
