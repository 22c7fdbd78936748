/*
 * Decides whether a sample template may be changed or deleted by asking four managers whether
 * anything still refers to it; all four must be injected through their setters. modifyCheck and
 * delCheck run the same checks in the same order and return 1 for allowed and 0 for blocked.
 * isUsed relies only on the project manager's own reference test.
 */
package com.caltavex.ecallcenter.hollydm.project.service.impl;

import com.caltavex.ecallcenter.hollydm.filter.service.FilPolicyManager;
import com.caltavex.ecallcenter.hollydm.filter.service.OriResManager;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectManager;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleManager;
import com.caltavex.service.dataobject.service.DataobjectChecker;

import java.util.List;

/**
 * 
* 类描述：样本模板引用检查接口实现类
*
*/
public class SampleTemplateChecker  implements DataobjectChecker {
	//项目
	private ProjectManager projectManager;
	//样本集合
	private SampleManager sampleManager;
	//防重样本集合
	private OriResManager oriResManager;
	//过滤方案管理接口 
	private FilPolicyManager filPolicyManager;
	/**
	 * 判断是否被使用
	 */
	@Override
	public int isUsed(String dataobjectId) {
		// Only project references count here; the sample, oriRes and filter-policy counts used by
		// modifyCheck are not consulted.
		boolean flag = projectManager.isReferenceSampleTemplate(dataobjectId);
		if(flag) return 1;//已被使用
		return 0;//未被使用
	}
	/**
	 * 是否可修改
	 */
	@Override
	public int modifyCheck(String dataobjectId) {
		boolean flag = true;
		// The checks run in the order samples, oriRes samples, filter policies, then projects.
		// Once flag is false the later lookups are skipped, so a template with 3 samples returns 0
		// without any further queries.
		if(sampleManager.getSampleCountByTemplateId(dataobjectId)>0){
			flag = false;
		}
		if(flag && oriResManager.getSampleCountByTemplateId(dataobjectId)>0){
			flag = false;
		}
		if(flag && filPolicyManager.getPolicyCountByTemplateId(dataobjectId)>0){
			flag = false;
		}
		if(flag){
			List lt = projectManager.getProjectIdByDataobjectId(dataobjectId);
			// Any project id in the list blocks the change; an empty list leaves flag true and
			// yields 1.
			if(lt.size()>0) flag = false;
		}
		if(flag) return 1;//可修改
		return 0;//不可修改
	}
	/**
	 * 是否可删除
	 */
	@Override
	public int delCheck(String dataobjectId) {
		boolean flag = true;
		// Same sequence as modifyCheck; the leading flag test is always true at this point.
		if(flag && sampleManager.getSampleCountByTemplateId(dataobjectId)>0){
			flag = false;
		}
		if(flag && oriResManager.getSampleCountByTemplateId(dataobjectId)>0){
			flag = false;
		}
		if(flag && filPolicyManager.getPolicyCountByTemplateId(dataobjectId)>0){
			flag = false;
		}
		if(flag){
			List lt = projectManager.getProjectIdByDataobjectId(dataobjectId);
			if(lt.size()>0) flag = false;
		}
		if(flag) return 1;//可删除
		return 0;//不可删除
	}
	/**
	 * 获得引用该样本模板的所有项目
	 */
	@Override
	public List getDataobjectDomains(String dataobjectId) {
		return projectManager.getProjectByDataobjectId(dataobjectId);
	}
	public ProjectManager getProjectManager() {
		return projectManager;
	}
	public void setProjectManager(ProjectManager projectManager) {
		this.projectManager = projectManager;
	}
	public SampleManager getSampleManager() {
		return sampleManager;
	}
	public void setSampleManager(SampleManager sampleManager) {
		this.sampleManager = sampleManager;
	}
	public OriResManager getOriResManager() {
		return oriResManager;
	}
	public void setOriResManager(OriResManager oriResManager) {
		this.oriResManager = oriResManager;
	}
	public FilPolicyManager getFilPolicyManager() {
		return filPolicyManager;
	}
	public void setFilPolicyManager(FilPolicyManager filPolicyManager) {
		this.filPolicyManager = filPolicyManager;
	}
}
