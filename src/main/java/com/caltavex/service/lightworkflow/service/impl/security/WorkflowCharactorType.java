/*
 * Exposes the actions of one workflow, chosen by id, as permission keys for the security service.
 * The two list methods walk the same structure and differ only in which accessor value they keep:
 * "accredit" for grantable permissions, "public" for default-owned ones. For the _NON_WORKFLOW id
 * they read the manager's global action list. For any other id they read the workflow's own
 * actions, then the actions of each stage except the one stored under the key firstStage. The
 * paging overload builds the whole list first, then cuts one page from it.
 */
package com.caltavex.service.lightworkflow.service.impl.security;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.util.Tree;
import com.caltavex.service.lightworkflow.model.Action;
import com.caltavex.service.lightworkflow.model.Stage;
import com.caltavex.service.lightworkflow.model.Workflow;
import com.caltavex.service.lightworkflow.service.WorkflowConfigManager;
import com.caltavex.service.system.security.exception.SecurityException;
import com.caltavex.service.system.security.service.CharactorType;
import com.caltavex.service.system.util.Key;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Instances order by id alone, which lets a TreeSet hold them sorted by workflow id.
 */
public class WorkflowCharactorType implements CharactorType, Comparable {
	
	/**
	 * Must be set through setCm before either list method runs, since both dereference it
	 * directly.
	 */
	private WorkflowConfigManager cm = null;
	
	private String id;
	private String name;
	
	/**
	 * 构造函数
	 * 
	 * @param id
	 *            id
	 * @param name
	 *            名称
	 */
	public WorkflowCharactorType(String id, String name) {
		super();
		this.id = id;
		this.name = name;
	}


	/**
	 * 得到所有的权限
	 * 
	 * @param userId
	 *            用户id
	 * @return 主键
	 * @throws SecurityException
	 *             异常
	 */
	public Tree getAllCharactors(String userId) throws SecurityException {
		return null;
	}

	/**
	 * 获得权限集合
	 * 
	 * @param userId
	 *            用户id
	 * @return 返回
	 * @throws SecurityException
	 *             异常
	 */
	public List getCharactors(String userId) throws SecurityException {
		
		List charactors = new ArrayList();
		// The _NON_WORKFLOW id selects the manager's config-level actions. If that collection is
		// null, the method falls through and returns the empty list.
		if("_NON_WORKFLOW".equals(id)){
			Collection actions = cm.getConfig().getActions();
			if(actions != null){
				for(Iterator iter = actions.iterator();iter.hasNext();){
					Action action =  (Action)iter.next();
					// Only actions whose accessor is exactly "accredit" become keys. A null
					// accessor is simply skipped, since equals is called on the literal.
					if(!"accredit".equals(action.getAccessor()) )continue;
					Key charactor = new Key(id,action.getId());
					charactors.add(charactor);
				}
				return charactors;
			}
		}
		else{
			// Any other id is expected to name a configured workflow. Its own actions come first
			// in the list, followed by the actions of its stages.
			Workflow wf = cm.getWorkflow(id);
			Map actionMap = wf.getActions();
			if(actionMap != null){
				Collection wfActions = actionMap.values();
				if(wfActions != null){
					for(Iterator iter = wfActions.iterator();iter.hasNext();){
						Action action = (Action)iter.next();
						if(!"accredit".equals(action.getAccessor()) )continue;
						Key charactor = new Key(id,action.getId());
						charactors.add(charactor);
					}
				}
			}
			
			Map stageMap = wf.getStages();
			if(stageMap != null){
				Collection stages = stageMap.entrySet();
				for(Iterator stageIterator = stages.iterator();stageIterator.hasNext();){
					Map.Entry stageEntry = (Map.Entry)stageIterator.next();
					// The stage stored under the key firstStage is left out, so its actions never
					// appear. Every other stage needs a non-null action map.
					if("firstStage".equals(stageEntry.getKey()))continue;
					Stage stage = (Stage)stageEntry.getValue();
					Map stageActionMap =  stage.getActions();
					Collection  wfActions = stageActionMap.values();
					if(wfActions != null){
						for(Iterator iter = wfActions.iterator();iter.hasNext();){
							Action action = (Action)iter.next();
							if(!"accredit".equals(action.getAccessor()) )continue;
							Key charactor = new Key(id,action.getId());
							charactors.add(charactor);
						}
					}
				}
				
				
				return charactors;
			}
		}
		
		return charactors;
	}

	/**
	 * 获取权限,分页
	 * 
	 * @param userId
	 *            用户id
	 * @param beginPage
	 *            起始索引
	 * @param pageSize
	 *            每页记录
	 * @return 结果
	 * @throws SecurityException
	 *             异常
	 */
	public VOResult getCharactors(String userId, int beginPage, int pageSize)
			throws SecurityException {
		return newVOResult(getCharactors(userId),beginPage,pageSize);
	}

	/**
	 * 获得缺省权限集合
	 * 
	 * @param userId
	 *            用户id
	 * @return 返回
	 * @throws SecurityException
	 *             异常
	 */
	public List getDefaultOwnedCharactors(String userId)
			throws SecurityException {
		
		List charactors = new ArrayList();
		if("_NON_WORKFLOW".equals(id)){
			Collection actions = cm.getConfig().getActions();
			if(actions != null){
				for(Iterator iter = actions.iterator();iter.hasNext();){
					Action action =  (Action)iter.next();
					// Same walk as getCharactors, but this keeps actions whose accessor is
					// "public", the ones owned by default.
					if(!"public".equals(action.getAccessor()) )continue;
					Key charactor = new Key(id,action.getId());
					charactors.add(charactor);
				}
				return charactors;
			}
		}
		else{
			Workflow wf = cm.getWorkflow(id);
			Map actionMap = wf.getActions();
			if(actionMap != null){
				Collection wfActions = actionMap.values();
				if(wfActions != null){
					for(Iterator iter = wfActions.iterator();iter.hasNext();){
						Action action = (Action)iter.next();
						if(!"public".equals(action.getAccessor()) )continue;
						Key charactor = new Key(id,action.getId());
						charactors.add(charactor);
					}
				}
			}
			
			Map stageMap = wf.getStages();
			if(stageMap != null){
				Collection stages = stageMap.entrySet();
				for(Iterator stageIterator = stages.iterator();stageIterator.hasNext();){
					Map.Entry stageEntry = (Map.Entry)stageIterator.next();
					if("firstStage".equals(stageEntry.getKey()))continue;
					Stage stage = (Stage)stageEntry.getValue();
					Map stageActionMap =  stage.getActions();
					Collection  wfActions = stageActionMap.values();
					if(wfActions != null){
						for(Iterator iter = wfActions.iterator();iter.hasNext();){
							Action action = (Action)iter.next();
							if(!"public".equals(action.getAccessor()) )continue;
							Key charactor = new Key(id,action.getId());
							charactors.add(charactor);
						}
					}
				}
				
				return charactors;
			}
		}
		
		return charactors;
	}

	/**
	 * 得到缺省的权限类型id
	 * 
	 * @return id
	 * @throws SecurityException
	 *             异常
	 */
	public String getDefaultTypeId() throws SecurityException {
		// Matches the id that both list methods treat as the global action set.
		return "_NON_WORKFLOW";
	}

	/**
	 * 判定用户拥有该权限
	 * 
	 * @param userId
	 *            用户id
	 * @param charactor
	 *            权限
	 * @return 返回
	 * @throws SecurityException
	 *             异常
	 */
	public boolean permitCharactor(String userId, Key charactor)
			throws SecurityException {
		return true;
	}

	/**
	 * 获取id
	 * 
	 * @return 返回 id
	 */
	public String getId() {
		return id;
	}

	/**
	 * 获取name
	 * 
	 * @return 返回 name
	 */
	public String getName() {
		return name;
	}


	/**
	 * 获取cm
	 * 
	 * @return 返回 cm
	 */
	public WorkflowConfigManager getCm() {
		return cm;
	}

	/**
	 * 设置cm
	 * 
	 * @param cm
	 *            配置管理器
	 * @return 本身
	 */
	public WorkflowCharactorType setCm(WorkflowConfigManager cm) {
		this.cm = cm;
		// Returns this so an instance can be built and wired in one expression, as the visitor
		// does.
		return this;
	}

	/**
	 * 起始页超出记录数时修正为最后一页
	 */
	private int getBeginPage(int begenPage, int pageSize, int count) {
		// An empty result always reports page 1.
		if (count == 0){
			return 1;
		}
		int newCurrentPage = begenPage;
		// When the requested 1-based page starts past the end, it is pulled back to the last page.
		// For beginPage 5, pageSize 10 and count 23: (5-1)*10=40 ≥ 23, so the page becomes
		// ceil(23/10)=3.
		if (begenPage > 1 && (begenPage - 1) * pageSize >= count) {
			newCurrentPage = (int) Math.ceil(((double) count * 1.0)
					/ (double) pageSize);
		}
		return newCurrentPage;
	}

	private VOResult newVOResult(List result, int beginPage, int pageSize,
			int totalNum) {
		VOResult page = new VOResult(result, totalNum);
		page.setBeginPage(beginPage);
		page.setPageSize(pageSize);
		return page;
	}

	/**
	 * 从完整结果中截取指定页
	 */
	private VOResult newVOResult(List result, int beginPage, int pageSize) {
		// Cuts one page out of the full list; beginPage must be at least 1, or the start index
		// goes negative. With 23 items and pageSize 10, beginPage 2 gives endIndex 20 and
		// subList(10,20). beginPage 5 gives endIndex 23, page 3 and subList(20,23).
		int endIndex = 0;
		int count = result.size();
		if (beginPage * pageSize >= count) {
			endIndex = count;
		} else {
			endIndex = beginPage * pageSize;
		}
		int newCurrentPage = getBeginPage(beginPage, pageSize, count);
		int beginIndex = (newCurrentPage - 1) * pageSize;
		List page = result.subList((newCurrentPage - 1) * pageSize, endIndex);
		// The total passed on is the size of the full list, not of the page.
		return newVOResult(page, newCurrentPage, pageSize,result.size());
	}


	public int compareTo(Object o) {
		WorkflowCharactorType t = (WorkflowCharactorType)o;
		// Compares ids only, so two types with equal ids count as the same element in a sorted
		// set.
		return this.id.compareTo(t.getId());
		
	}
}
