/*
 * Answers read-only queries over archived projects for the call-center history screens. Each
 * public query builds an HQL string, passes every caller value through escapeHql before splicing
 * it into a quoted literal, and hands the string to one of the injected DAOs. Some methods
 * post-process the rows: script links are turned into ProjectScriptVO objects through
 * ScriptManager, and task-to-project links are turned into project entities repacked with the
 * original paging data. All collaborators arrive through setters and are held as plain fields, so
 * they must be injected before any query runs.
 */
package com.caltavex.ecallcenter.hollydm.history.service.impl;

import com.caltavex.ecallcenter.hollydm.history.model.ArcDMProject;
import com.caltavex.ecallcenter.hollydm.history.model.ArcDMProjectScript;
import com.caltavex.ecallcenter.hollydm.history.model.ArcTaskProject;
import com.caltavex.ecallcenter.hollydm.history.persist.ArcProjectDao;
import com.caltavex.ecallcenter.hollydm.history.persist.ArcProjectOperationDao;
import com.caltavex.ecallcenter.hollydm.history.persist.ArcProjectScriptDao;
import com.caltavex.ecallcenter.hollydm.history.persist.ArcTemplateVariableDao;
import com.caltavex.ecallcenter.hollydm.history.service.ArcPolicyManager;
import com.caltavex.ecallcenter.hollydm.history.service.ArcProjectManager;
import com.caltavex.ecallcenter.hollydm.history.service.ArcProjectMemberManager;
import com.caltavex.ecallcenter.hollydm.history.service.ArcSampleManager;
import com.caltavex.ecallcenter.hollydm.history.web.struts.form.HisProjectSearchForm;
import com.caltavex.ecallcenter.hollydm.project.exception.ProjectException;
import com.caltavex.ecallcenter.hollydm.project.web.struts.form.ProjectScriptVO;
import com.caltavex.ecallcenter.hollydm.project.web.struts.form.ProjectSearchForm;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.script.model.Script;
import com.caltavex.service.script.service.ScriptManager;
import com.caltavex.service.system.exception.SystemException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;

public class ArcProjectManagerImpl implements ArcProjectManager {
	private ArcProjectDao arcProjectDao;
	
    private ArcProjectScriptDao projectScriptDao;
    
    private ArcProjectOperationDao projectOperationDao;
    
    private ArcTemplateVariableDao templateVariableDao;
    
    private ScriptManager scriptManager;
    
    // 项目组成员manager实现
    private ArcProjectMemberManager projectMemberManager;
    
    private ArcPolicyManager policyManager;
    
    private ArcSampleManager sampleManager;
    
    private List listeners;
    
    // 转义HQL字符串常量中的单引号
    private static String escapeHql(String value) {
        // Doubles each single quote so a value cannot close the surrounding HQL literal, e.g.
        // O'Neil becomes O''Neil; percent and underscore are left as they are, so inside a like
        // pattern they still act as wildcards.
        return StringUtils.replace(value, "'", "''");
    }
    
    /** 列表查询 */
    public VOResult queryProject(ProjectSearchForm form, int beginpage, int pagesize) {
        // Starts from valid projects and adds one "and" clause per search field that trimToNull
        // finds non-blank (null, empty and whitespace-only are all skipped); each fragment ends
        // with a space so the next clause stays separate. The check trims but the value is
        // appended untrimmed. Example: name "ab" and state "run" only gives "... where p.isValid =
        // '1' and p.name like '%ab%' and p.state = 'run' order by p.createTime desc".
        String hql = "from DMProject p where p.isValid = '1' ";
        if (StringUtils.trimToNull(form.getName()) != null) {
            // Substring match, since the name is wrapped in % on both sides.
            hql += "and p.name like '%" + escapeHql(form.getName()) + "%' ";
        }
        if (StringUtils.trimToNull(form.getChannelType()) != null) {
            hql += "and p.channelType = '" + escapeHql(form.getChannelType()) + "' ";
        }
        if (StringUtils.trimToNull(form.getType()) != null) {
            hql += "and p.type = '" + escapeHql(form.getType()) + "' ";
        }
        if (StringUtils.trimToNull(form.getCreateTimeFrom()) != null) {
            // Both creation-time bounds are compared as string literals and are inclusive; either
            // may be given alone.
            hql += "and p.createTime >= '" + escapeHql(form.getCreateTimeFrom()) + "' ";
        }
        if (StringUtils.trimToNull(form.getCreateTimeTo()) != null) {
            hql += "and p.createTime <= '" + escapeHql(form.getCreateTimeTo()) + "' ";
        }
        if (StringUtils.trimToNull(form.getState()) != null) {
            hql += "and p.state = '" + escapeHql(form.getState()) + "' ";
        }
        // Appended last, after all optional filters, so the newest projects come first on every
        // page.
        hql += "order by p.createTime desc";
        return arcProjectDao.findPageResult(hql, beginpage, pagesize);
    }
    
    /**
     * 返回所有项目信息
     */
   public VOResult queryAll(int pagesize, int beginpage)
            throws SystemException {
        // The caller passes pagesize before beginpage, but the DAO takes beginpage first, so the
        // two are swapped here on purpose.
        return arcProjectDao
                .findPageResult(
                		"from DMProject p where p.isValid = '1' order by p.createTime desc",
                        beginpage, pagesize);
    }

    /**
     * 获得项目
     */
    public ArcDMProject get(String projectId) {
        // Turns a missing row into a ProjectException rather than returning null, so callers can
        // use the result directly.
        ArcDMProject project = arcProjectDao.get(projectId);
        if (project == null) {
            throw new ProjectException("项目不存在");
        }
        return project;
    }

    /**
     * 通过项目编号查询对应的样本模板
     */
    public String getSampleTemplateIdByProjectId(String projectId) {
        return arcProjectDao.getSampleTemplateIdByProjectId(projectId);
    }

    public List getOperationByProjectId(String projectId) {
        // The select-new expression builds ProjectOperationVO objects, so its argument order must
        // match that constructor; moduleName is passed twice, and the two entities are joined on
        // moduleId.
        StringBuffer hql = new StringBuffer(
                "select new com.caltavex.ecallcenter.hollydm.project.model.ProjectOperationVO(")
                .append("po.compId.projectId, cm.moduleId, cm.moduleName, cm.moduleName, po.attendTime)")
                .append(" from ArcDMProjectOperation po, CCOperModule cm ")
                .append(" where po.compId.projectId = '").append(escapeHql(projectId))
                .append("' and po.compId.moduleId = cm.moduleId");
        return projectOperationDao.query(hql.toString());
    }
    
    /**
     * 获得用户参与的项目列表
     */
    public List getProjectsByUserId(String userId) {
        return arcProjectDao.getProjectsByUserId(userId);
    }
    
    /**
     * 获得用户参与的未结束项目列表
     */
    public List getProjectsWithoutEndByUserId(String userId) {
        // Joins projects to membership rows on projectId and keeps only valid projects with
        // channelType '1' whose state is not 'end', newest first.
        StringBuffer hql = new StringBuffer(
                "select p from DMProject p, DMProjectMember pm ")
        		.append("where pm.compId.userId = '").append(escapeHql(userId)).append("' ")
        		.append("and p.channelType = '").append("1").append("' ")
        		.append("and p.state <> '").append("end").append("' ")
        		.append("and p.isValid = '1' ")
        		.append("and pm.compId.projectId = p.id order by p.createTime desc");
        List projects = arcProjectDao.query(hql.toString());
        return projects;
    }
    
    /**
     * Returns every script linked to the project whatever its link isValid flag, converted to
     * ProjectScriptVO rather than entity rows.
     */
    public List getScriptByProjectId(String projectId) {
        StringBuffer hql = new StringBuffer("from ArcDMProjectScript ps ")
                .append("where ps.compId.projectId = '").append(escapeHql(projectId))
                .append("'");
        List projectScripts = projectScriptDao.query(hql.toString());
        List scripts = this.getScriptVO(projectScripts);
        return scripts;
    }
   
    // 将projectScript转换为VO展示到页面
    private List getScriptVO(List projectScripts) {
        List scripts = new ArrayList();
        if (projectScripts != null) {
            for (int i = 0; i < projectScripts.size(); i++) {
                ArcDMProjectScript projectScript = (ArcDMProjectScript) projectScripts.get(i);
                ProjectScriptVO scriptVO = new ProjectScriptVO();
                Script script = scriptManager.getScript(projectScript.getCompId().getScriptId());
                try {
                    // Copying comes first so the link's own isValid and projectId, set afterwards,
                    // overwrite any same-named script values.
                    BeanUtils.copyProperties(scriptVO, script);
                    String isValid = projectScript.getIsValid();
                    scriptVO.setIsValid(isValid);
                    scriptVO.setProjectId(projectScript.getCompId().getProjectId());
                } catch (Exception e) {
                    // Any failure while copying aborts the whole conversion, so the caller gets no
                    // partial list.
                    throw new ProjectException("获取项目脚本错误");
                }
                scripts.add(scriptVO);
            }
            return scripts;
        } else {
            return scripts;
        }
    }

    /**
     * Same as the one-argument form when isValid is false; when true, only links flagged '1' are
     * kept.
     */
    public List getScriptByProjectId(String projectId, boolean isValid) {
        StringBuffer hql = new StringBuffer("from ArcDMProjectScript ps ")
                .append("where ps.compId.projectId = '").append(escapeHql(projectId))
                .append("'");
        if (isValid) {
            hql.append(" and ps.isValid = '1'");
        }
        List projectScripts = projectScriptDao.query(hql.toString());
        List scripts = this.getScriptVO(projectScripts);
        return scripts;
    }

    public List getTemplateVariable(String projectId) {
        return null;
    }
    
    /**
     * 根据被参照的项目ID，获取参照此项目的项目
     */
    public ArcDMProject getRecallReferenceProject(String projectId) {
        ArcDMProject project = null;
        StringBuffer hql = new StringBuffer("from ArcDMProject p ")
                .append("where p.recallProjectId = '").append(escapeHql(projectId))
                .append("'");
        // Only the first referencing project is returned; with no match the method returns null.
        List projects = projectScriptDao.query(hql.toString());
        if(projects != null && projects.size() > 0) {
            project = (ArcDMProject)projects.get(0);
        }
        return project;
    }
    
    /**
     * 此模板id是否被项目使用
     */
    public boolean isReferenceSampleTemplate(String dataObjectId) {
        // Checks existence only and does not filter on isValid, so a template used only by an
        // invalid project still counts as referenced.
        boolean exist = false;
        StringBuffer hql = new StringBuffer(
                "select p.id from DMProject p where p.sampleTemplateId = '")
                .append(escapeHql(dataObjectId)).append("'");
        List result = arcProjectDao.query(hql.toString());
        if (result != null && result.size() > 0) {
            exist = true;
        }
        return exist;
    }
    
    /**
     * 根据模板id或数据id，取得该参照此样本模板或数据的项目id们
     */
    public List getProjectIdByDataobjectId(String dataObjectId) {
        // Returns just the id column, while getProjectByDataobjectId below runs the same filter
        // but returns whole project objects.
        StringBuffer hql = new StringBuffer(
                "select p.id from DMProject p where p.sampleTemplateId = '")
                .append(escapeHql(dataObjectId)).append("'");
        return arcProjectDao.query(hql.toString());
    }
    
    /**
     * 根据模板/数据取得这些参照了模板/数据的项目对象
     */
    public List getProjectByDataobjectId(String dataObjectId) {
        StringBuffer hql = new StringBuffer(
                "select p from DMProject p where p.sampleTemplateId = '")
                .append(escapeHql(dataObjectId)).append("'");
        return arcProjectDao.query(hql.toString());
    }


    /**
     * @return Returns the scriptManager.
     */
    public ScriptManager getScriptManager() {
        return scriptManager;
    }
    /**
     * @param scriptManager The scriptManager to set.
     */
    public void setScriptManager(ScriptManager scriptManager) {
        this.scriptManager = scriptManager;
    }

    /**
     * @return Returns the projectScriptDao.
     */
    public ArcProjectScriptDao getProjectScriptDao() {
        return projectScriptDao;
    }

    /**
     * @param projectScriptDao The projectScriptDao to set.
     */
    public void setProjectScriptDao(ArcProjectScriptDao projectScriptDao) {
        this.projectScriptDao = projectScriptDao;
    }

    /**
     * @return Returns the templateVariableDao.
     */
    public ArcTemplateVariableDao getTemplateVariableDao() {
        return templateVariableDao;
    }

    /**
     * @param templateVariableDao The templateVariableDao to set.
     */
    public void setTemplateVariableDao(
            ArcTemplateVariableDao templateVariableDao) {
        this.templateVariableDao = templateVariableDao;
    }
    
    /**
     * @return Returns the projectOperationDao.
     */
    public ArcProjectOperationDao getProjectOperationDao() {
        return projectOperationDao;
    }
    /**
     * @param projectOperationDao The projectOperationDao to set.
     */
    public void setProjectOperationDao(
            ArcProjectOperationDao projectOperationDao) {
        this.projectOperationDao = projectOperationDao;
    }

    public ArcProjectMemberManager getProjectMemberManager() {
        return projectMemberManager;
    }

    public void setProjectMemberManager(ArcProjectMemberManager projectMemberManager) {
        this.projectMemberManager = projectMemberManager;
    }

    public ArcPolicyManager getPolicyManager() {
        return policyManager;
    }

    public void setPolicyManager(ArcPolicyManager policyManager) {
        this.policyManager = policyManager;
    }

    public List getListeners() {
        return listeners;
    }

    public void setListeners(List listeners) {
        this.listeners = listeners;
    }

    public ArcSampleManager getSampleManager() {
        return sampleManager;
    }

    public void setSampleManager(ArcSampleManager sampleManager) {
        this.sampleManager = sampleManager;
    }

    /**
	 * 返回所有已结束的项目信息
	 */
	public VOResult hisQueryAll(int pagesize, int beginpage){
		// Same listing as queryAll but limited to projects in state 'end'.
		return arcProjectDao
		.findPageResult(
				"from DMProject p where p.isValid = '1' and p.state = 'end' order by p.createTime desc",
		beginpage, pagesize);
	}

	/** 列表查询 */
    public VOResult hisQueryProject(HisProjectSearchForm form, int beginpage, int pagesize) {
        // Mirrors queryProject with two extra inclusive deadline-time bounds, and the form carries
        // no state filter because the state is fixed to 'end' below.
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
        // Added after the optional clauses and before order by, so every result is an ended
        // project whatever the form holds.
        hql += "and p.state = 'end' ";
        hql += "order by p.createTime desc";
        return arcProjectDao.findPageResult(hql, beginpage, pagesize);
    }
    
    /**
     * 通过taskId查询失败的所有项目
     */
    @SuppressWarnings("unchecked")
	public VOResult hisQueryFailedProjectList(String taskid, int beginpage, int pagesize) {
		// Pages over the task-to-project link rows, not over projects, so the paging counts
		// describe links marked 'failed' for this task.
		String hql = new StringBuilder("from ArcTaskProject pt where pt.isSucceed ='failed' and pt.id.taskId='")
		.append(escapeHql(taskid))
		.append("'")
		.toString();
		VOResult result = arcProjectDao.findPageResult(hql, beginpage, pagesize);
		Collection taskProject = result.getResult();
		Iterator i = taskProject.iterator();
		List vos = new ArrayList();
		while(i.hasNext()){
			ArcTaskProject m = (ArcTaskProject) i.next();
			// Loads each project by the id in its link row, one DAO call per row, keeping the page
			// order.
			ArcDMProject vo = arcProjectDao.get(m.getId().getProjectId());
			vos.add(vo);
		}
        // Repackages the project list with the paging figures of the link query so the page
        // controls still match.
        return this.convertVOResult(result, vos);
    }

    /**
     * 通过taskId查询成功的所有项目
     */
	@SuppressWarnings("unchecked")
	public VOResult hisQuerySucceedProjectList(String taskid, int beginpage, int pagesize) {
		// Identical to the failed-list query except that it selects links marked 'succeed'.
		String hql = new StringBuilder("from ArcTaskProject pt where pt.isSucceed ='succeed' and pt.id.taskId='")
		.append(escapeHql(taskid))
		.append("'")
		.toString();
		VOResult result = arcProjectDao.findPageResult(hql, beginpage, pagesize);
		Collection taskProject = result.getResult();
		Iterator i = taskProject.iterator();
		List vos = new ArrayList();
		while(i.hasNext()){
			ArcTaskProject m = (ArcTaskProject) i.next();
			ArcDMProject vo = arcProjectDao.get(m.getId().getProjectId());
			vos.add(vo);
		}
        return this.convertVOResult(result, vos);
    }

	public ArcProjectDao getArcProjectDao() {
		return arcProjectDao;
	}

	public void setArcProjectDao(ArcProjectDao arcProjectDao) {
		this.arcProjectDao = arcProjectDao;
	}

    /**
     * Wraps the given list in a new VOResult and copies beginPage, pageSize, rowNumber and
     * totalRow from the original result; the list is not checked against those figures.
     */
    private VOResult convertVOResult(VOResult result, List list){
    	VOResult r = new VOResult(list);
    	r.setBeginPage(result.getBeginPage());
    	r.setPageSize(result.getPageSize());
    	r.setRowNumber(result.getRowNumber());
    	r.setTotalRow(result.getTotalRow());
    	return r;
    }
}
