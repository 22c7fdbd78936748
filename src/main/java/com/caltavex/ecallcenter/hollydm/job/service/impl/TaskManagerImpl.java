/*
 * Creates, reads, updates, deletes and pages outbound call task records through the injected
 * TaskDao, which must be set through setTaskDao first. getTaskId fills a new task from call
 * parameters and hands it to addTask, which stamps creation data, generated ids and a retry
 * default before saving. Page queries build HQL from form fields, escaping each form value.
 * queryTodialTask further limits rows to tasks the logged-in user may handle, and widens the limit
 * to the user's skill groups and user groups for waiting tasks.
 */
package com.caltavex.ecallcenter.hollydm.job.service.impl;

import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollycc.util.SkillGroupUtil;
import com.caltavex.ecallcenter.hollydm.job.model.DMJob;
import com.caltavex.ecallcenter.hollydm.job.model.DMJobTask;
import com.caltavex.ecallcenter.hollydm.job.persist.TaskDao;
import com.caltavex.ecallcenter.hollydm.job.service.JobManager;
import com.caltavex.ecallcenter.hollydm.job.service.TaskManager;
import com.caltavex.ecallcenter.hollydm.job.web.struts.form.JobTaskForm;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.config.skillgroup.model.CCSysSkillGroup;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.system.security.model.UserGroup;
import com.caltavex.service.system.security.service.UserGroupManager;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * 外呼任务管理类
 * 
 */
public class TaskManagerImpl implements TaskManager {
	private static Logger logger = org.apache.log4j.Logger.getLogger(TaskManagerImpl.class);
	private TaskDao taskDao;
	/**
	 * Builds a waiting task dispatched to the logged-in user in the agent dispatch mode. maxCount
	 * must be null or a decimal integer string. Null leaves retrys unset, so addTask applies 10,
	 * while text such as "ten" throws NumberFormatException from the Integer constructor.
	 */
	public String getTaskId(String callNo, String jobId, String businessId, String tiketId, String callObjectType, String callObjectId, String startTime, String stopTime, String maxCount, String args) {
		DMJobTask task = new DMJobTask();
		String dispatchee = LoginUtil.getUserId();
		task.setCallNo(callNo);
		task.setJobId(jobId);
		task.setTaskStatus(DMJobTask.TASKSTATUS_WAITDEAL);
		task.setDispatchee(dispatchee);
		task.setDispatchMode(DMJobTask.DISPATCHMODE_AGENT);
		task.setBusinessId(businessId);
		task.setTiketId(tiketId);
		task.setCalledObjectType(callObjectType);
		task.setCalledObjectId(callObjectId);
		task.setStartTime(startTime);
		task.setStopTime(stopTime);
		if(maxCount != null){
			task.setRetrys(new Integer(maxCount));
		}
		task.setArgs(args);
		return addTask(task);
	}
	/**
	 * Stamps the task before saving: creation time and user, an ordering number and a primary key
	 * drawn from two separate IDGenerator sequences, and an execution count of 0. Any taskId, ord
	 * or execCount the caller set is overwritten, while retrys is kept when non-null. The returned
	 * id is the one generated here.
	 */
	public String addTask(DMJobTask task) {
		task.setCreateTime(DateUtil.getCurrentTime());
		task.setCreateUser(LoginUtil.getUserId());
		task.setOrd(IDGenerator.getNext("DM_JOB_TASK_ORD"));
		task.setTaskId(IDGenerator.getNext("DM_JOB_TASK_PK"));
		task.setExecCount(new Integer(0));
		if(task.getRetrys() == null){
			task.setRetrys(new Integer(10));
		}
		taskDao.create(task);
		return task.getTaskId();
	}

	public void delTask(String taskId) {
		taskDao.delete(taskId);
	}

	/**
	 * Only the task's id is used; the rest of the object is ignored.
	 */
	public void delTask(DMJobTask task) {
		taskDao.delete(task.getTaskId());
	}

	public DMJobTask get(String taskId) {
		return taskDao.get(taskId);
	}

	/**
	 * Each non-blank form field adds one AND clause after the always-true 1 = 1, so no clause
	 * needs to know whether it comes first. callNo matches as a prefix, so "139" becomes like
	 * '139%'. Time bounds are quoted string literals, so they compare as strings.
	 */
	public VOResult queryTask(JobTaskForm form, int beginPage, int pageSize) {
		String hql = "from DMJobTask t where 1 = 1 ";
		if(StringUtils.trimToNull(form.getJobId()) != null){
			hql += "and t.jobId = '" + escapeHql(form.getJobId()) + "' ";
		}
		if(StringUtils.trimToNull(form.getCallNo()) != null){
			hql += "and t.callNo like '" + escapeHql(form.getCallNo()) + "%' ";
		}
		if(StringUtils.trimToNull(form.getLastUser()) != null){
			hql += "and t.lastUser = '" + escapeHql(form.getLastUser()) + "' ";
		}
		if(StringUtils.trimToNull(form.getTaskStatus()) != null){
			hql += "and t.taskStatus = '" + escapeHql(form.getTaskStatus()) + "' ";
		}
		if(StringUtils.trimToNull(form.getStartTimeB()) != null){
			hql += "and t.startTime >= '" + escapeHql(form.getStartTimeB()) + "' ";
		}
		if(StringUtils.trimToNull(form.getStartTimeE()) != null){
			hql += "and t.startTime <= '" + escapeHql(form.getStartTimeE()) + "' ";
		}
		if(StringUtils.trimToNull(form.getLastTimeB()) != null){
			hql += "and t.lastTime >= '" + escapeHql(form.getLastTimeB()) + "' ";
		}
		if(StringUtils.trimToNull(form.getLastTimeE()) != null){
			hql += "and t.lastTime <= '" + escapeHql(form.getLastTimeE()) + "' ";
		}
		hql += "order by t.taskId desc";
		return taskDao.findPageResult(hql, beginPage, pageSize);
	}

	public List queryTask(DMJobTask task) {
		return null;
	}

	public void updateTask(DMJobTask task) {
		taskDao.update(task);
	}

	public TaskDao getTaskDao() {
		return taskDao;
	}

	public void setTaskDao(TaskDao taskDao) {
		this.taskDao = taskDao;
	}
	
	/**
	 * 查询当前登录用户的待拨打任务列表
	 * @param form
	 * @param beginPage
	 * @param pageSize
	 * @return VOResult
	 */
	public VOResult queryTodialTask(JobTaskForm form, int beginPage, int pageSize){
		//表单数据查询条件拼装
		String hql = getFormSql(form);
		return taskDao.findPageResult(hql, beginPage, pageSize);
	}
	/**
	 * 组装HQL语句
	 * @param form
	 * @return
	 */
	private String getFormSql(JobTaskForm form) {
		// The user id is read once and reused in every access clause below, so all alternatives
		// refer to the same user.
		String userId = LoginUtil.getUserId();
		/***
		 * 查询条件：
		 * （01）jobId
		 * （02）callNo
		 * （03）createUser
		 * （04）taskStatus
		 * （05）startTime
		 * （06）lastTime
		 */
		String hql = "from DMJobTask t where 1 = 1 ";
		
		if(StringUtils.trimToNull(form.getJobId()) != null){ hql += "and t.jobId = '" + escapeHql(form.getJobId()) + "' ";}
		
		if(StringUtils.trimToNull(form.getCallNo()) != null){ hql += "and t.callNo like '" + escapeHql(form.getCallNo()) + "%' ";}
		
		// Unlike queryTask, the creator is filtered by prefix and there is no lastUser filter.
		if(StringUtils.trimToNull(form.getCreateUser()) != null){ hql += "and t.createUser like '" + escapeHql(form.getCreateUser()) + "%' ";}
		
		if(StringUtils.trimToNull(form.getTaskStatus()) != null){ hql += "and t.taskStatus = '" + escapeHql(form.getTaskStatus()) + "' ";}
		
		if(StringUtils.trimToNull(form.getStartTimeB()) != null){ hql += "and t.startTime >= '" + escapeHql(form.getStartTimeB()) + "' ";}
		
		if(StringUtils.trimToNull(form.getStartTimeE()) != null){ hql += "and t.startTime <= '" + escapeHql(form.getStartTimeE()) + "' ";}
		
		if(StringUtils.trimToNull(form.getLastTimeB()) != null){ hql += "and t.lastTime >= '" + escapeHql(form.getLastTimeB()) + "' ";}
		
		// The access clause opens a parenthesis that is closed just before the ordering, so its
		// alternatives are OR-ed together and the group is AND-ed with the form filters above. For
		// a status other than waitdeal, the alternatives add group-dispatched tasks whose lastUser
		// is the current user.
		if(StringUtils.trimToNull(form.getLastTimeE()) != null){ hql += "and t.lastTime <= '" + escapeHql(form.getLastTimeE()) + "' ";}
		//当前登录用户权限（派发给当前用户、技能组、用户组）
		hql += "and ((t.dispatchee = '" + userId + "' and t.dispatchMode='agent')";
		//待处理任务还包含派发给当前用户所在技能组和用户组的任务
		if("waitdeal".equals(form.getTaskStatus())){
			// Only the waitdeal filter widens to group dispatch; a given jobId must name an existing
			// job, since its contact channel selects the skill groups. With no job, those of every channel count.
			boolean hasJob = StringUtils.trimToNull(form.getJobId()) != null;
			String channType = hasJob ? getchannType(form.getJobId()) : null;
			
			//获取当前用户所在实际技能组列表
			List list = SkillGroupUtil.getSkillGroup(channType);
			String dispatcheeHql = "";
			// Each row is an Object array whose first element is the skill group, and rows with a
			// null group are skipped. Two groups with ids g1 and g2 give 'g1','g2', which is later
			// wrapped as ('g1','g2').
			if(list!=null&&list.size()>0){
				int length = list.size();
				CCSysSkillGroup group = null;
				for(int i=0;i<length;i++){
					Object[] obj = (Object[])list.get(i);//obj[0]=skillGroup
					group = (CCSysSkillGroup)obj[0];
					if(group!=null){
						// An empty string means no id has been added yet, so the first id gets no
						// leading comma.
						if("".equals(dispatcheeHql)){
							dispatcheeHql = "'" + group.getSkillGroupId() + "'";
						}else{
							dispatcheeHql += ",'" + group.getSkillGroupId() + "'";
						}
					}
				}
			}
			// 获得当前用户所在的关联的用户组列表
			
			String userGroupIds ="";
			// The user group service is looked up from the bean factory on each call.
			UserGroupManager userGroupManager = (UserGroupManager)DefaultBeanFactory.getBean("security.userGroupManager");
			List userGroupList = userGroupManager.queryByUser(userId);
			if(userGroupList!=null&&userGroupList.size()>0){
				int length = userGroupList.size();
				UserGroup group = null;
				for(int i=0;i<length;i++){
					group = (UserGroup)userGroupList.get(i);
					if(group!=null){
						if("".equals(userGroupIds)){
							userGroupIds = "'" + group.getGroupId() + "'";
						}else{
							userGroupIds += ",'" + group.getGroupId() + "'";
						}
					}
				}
			}
			
			//派发给当前用户所在技能组的任务
			if(!dispatcheeHql.equals("")){
				// The in clause is added only when at least one id was found, so no empty list is
				// ever written.
				dispatcheeHql = "("+dispatcheeHql+")";
				hql += "or (t.dispatchee in " + dispatcheeHql + "and  t.dispatchMode='skillGroup')";
			}
			
			//派发给当前用户所在用户组的任务
			if(!userGroupIds.equals("")){
				userGroupIds = "("+userGroupIds+")";
				hql += "or (t.dispatchee in " + userGroupIds + "and t.dispatchMode='userGroup')";
			}
		}else{
			//最后处理人为当前用户、派发给用户组的任务
			hql += " or (t.lastUser = '" + userId + "' and t.dispatchMode='userGroup')";
			//最后处理人为当前用户、派发给技能组的任务
			hql += " or (t.lastUser = '" + userId + "' and t.dispatchMode='skillGroup')";
		}
		
		//表单查询条件，以及查询级别条件最终条件拼装
		hql += ") order by t.taskId desc";
		return hql;
	}
	
	/**
	 * 获取联系渠道
	 * @return
	 */
	private String getchannType(String jobId){
		// JobManager is fetched from the bean factory by its BEAN_NAME, and the loaded job's
		// contact channel is read directly.
		JobManager jobManager = (JobManager)DefaultBeanFactory.getBean(JobManager.BEAN_NAME);
		DMJob job = jobManager.get(jobId);
		return job.getContactChannel();
	}
	
	@SuppressWarnings("unused")
	private VOResult queryTask(String jobId, String businessId, String tiketId, String callObjectType, String callObjectId) {
		String hql = "from DMJobTask t where 1 = 1 ";
		if(StringUtils.trimToNull(jobId) != null){
			hql += "and t.jobId = '" + escapeHql(jobId) + "' ";
		}
		if(StringUtils.trimToNull(businessId) != null){
			hql += "and t.businessId = '" + escapeHql(businessId) + "' ";
		}
		if(StringUtils.trimToNull(tiketId) != null){
			hql += "and t.tiketId = '" + escapeHql(tiketId) + "' ";
		}
		if(StringUtils.trimToNull(callObjectType) != null){
			hql += "and t.calledObjectType >= '" + escapeHql(callObjectType) + "' ";
		}
		if(StringUtils.trimToNull(callObjectId) != null){
			hql += "and t.calledObjectId <= '" + escapeHql(callObjectId) + "' ";
		}
		hql += "order by t.taskId desc";
		return taskDao.findPageResult(hql, 1, 10);
	}

	/**
	 * 转义HQL字符串常量中的单引号
	 */
	private static String escapeHql(String value) {
		// Doubling each quote keeps the value inside its literal, so it's becomes it''s; a null
		// value comes back as null.
		return StringUtils.replace(value, "'", "''");
	}
}
