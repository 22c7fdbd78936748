/*
 * Serves call-center dialing tasks and the samples behind them. Each state-changing operation
 * loads a DMTask through get and calls one transition method on the entity. It then writes the
 * task back with taskDao.update, and stores any follow-up task the entity returns with
 * taskDao.create. The precontract, press and transfer operations also build Message objects in
 * getMessageFromTask and post or delete them through messageManager. The paged views assemble HQL
 * text and give utilDao a page query plus a matching count query, and most of them share the
 * optional filters from getWhereClause. Every collaborator arrives through a setter and must be
 * set before any method runs.
 */
package com.caltavex.ecallcenter.hollydm.task.service.impl;

import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollydm.policy.model.DMQuotaPolicy;
import com.caltavex.ecallcenter.hollydm.policy.service.PolicyManager;
import com.caltavex.ecallcenter.hollydm.project.util.ProjectUtil;
import com.caltavex.ecallcenter.hollydm.sample.model.DMSample;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleManager;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleQueueManager;
import com.caltavex.ecallcenter.hollydm.task.exception.TaskException;
import com.caltavex.ecallcenter.hollydm.task.model.DMTask;
import com.caltavex.ecallcenter.hollydm.task.persist.TaskDao;
import com.caltavex.ecallcenter.hollydm.task.service.TaskManager;
import com.caltavex.ecallcenter.hollydm.task.util.TaskUtil;
import com.caltavex.framework.dao.impl.HibernateUtilDAOImpl;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.message.model.Message;
import com.caltavex.service.message.service.MessageManager;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.util.DictionaryUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Keeps no state between calls apart from the injected collaborators and the two channel names.
 * The caller's transaction therefore decides whether several updates made in one call commit
 * together.
 */
public class TaskManagerImpl implements TaskManager{
	
	/**任务实体dao**/
	private TaskDao taskDao ;
	
	/**
	 * Runs all the paged queries through findPageResult, which takes the page query, the page
	 * number, the page size and a separate count query.
	 */
	private HibernateUtilDAOImpl utilDao;
	/**消息管理**/
	MessageManager messageManager ;
	
	/**
	 * Used only by isLastestTask to find the newest task of a sample.
	 */
	SampleManager sampleManager ;
	
	/**
	 * Supplies the quota policies whose where-clause fragments the two quota queries append.
	 */
	PolicyManager policyManager ;
	
	/**
	 * Hands out the next task for initiative projects, in place of the HQL lookup.
	 */
	SampleQueueManager sampleQueueManager ;
	/**预约消息事件源**/
	public static String MSG_CHANNEL_PRECONTRACT = "precontract.message";
	/**超时消息事件源**/
	public static String MSG_CHANNEL_PRESS = "press.task";
	
	/**
	 * 查询指定样本下的所有任务,根据创建时间排序
	 */
	public List query(String sampleId) {
		// The sample id is escaped before it goes inside the quoted literal. A null id is appended
		// by StringBuffer as the text null, so the query simply finds no matching rows.
		StringBuffer hql = new StringBuffer("from DMTask t where t.sample.id = '") ;
		hql.append(escapeHql(sampleId)).append("' ");
		hql.append("order by t.createTime desc") ;
		// Results come back newest task first, because of the descending createTime order.
		List tasks = taskDao.query(hql.toString()) ;
		return tasks ;
	}
	/**
	 * 分配下一个任务给指定用户<br>
	 * 1,项目属性为先约模式<br>
	 * 2,项目属性为预测式或预览式模式<br>
	 */
	public DMTask getNextTaskByUserId(String projectId, String userId) {
		DMTask t = null ;
		// Initiative projects take their task from the sample queue. All other projects pick the
		// first task from this user's assigned normal samples that still have dials left.
		if (ProjectUtil.isInitiativeProject(projectId)) {
			t = sampleQueueManager.extractSample(projectId, userId) ;
		} else {
			// The left join fetch loads each task's sample in the same query, so the caller can
			// read it without a second round trip.
			StringBuffer hql = new StringBuffer("from DMTask t left join fetch t.sample s ");
			hql.append("where s.projectId = '").append(escapeHql(projectId)).append("'");
			hql.append(" and s.source = '").append("source_normal").append("'");
			hql.append(" and s.allocateeId = '").append(escapeHql(userId)).append("'");
			hql.append(" and s.state = '").append("assigned").append("'");
			// Drops samples that have used all their dials. A sample with maxDial 3 and dialCount
			// 3 is excluded; one with dialCount 2 is kept.
			hql.append(" and s.maxDial > s.dialCount");
			// Samples are taken in ascending order value. Within one sample its newest task comes
			// first, so that task is the one returned.
			hql.append(" order by s.order asc,t.createTime desc");
			t = taskDao.queryFirstTask(hql.toString()) ;
		}
		return t;
	}
	
	/**
	 * 完成指定任务
	 */
	public void finishTask(String taskId, boolean isRemend) {
		DMTask task = get(taskId) ;
		// A remend always updates the sample. Otherwise only the sample's newest task may do so.
		// For example, finishing an older task of sample S while a newer precontract task exists
		// leaves S unchanged.
		boolean isUpdateSample = isRemend || isLastestTask(task.getSample().getId(), taskId) ;
		task.finishTask(isUpdateSample, isRemend) ;
		taskDao.update(task) ;
	}
	
	/**
	 * 预执行指定任务
	 */
	public void preExecuteTask(String taskId) {
		DMTask task = get(taskId) ;
		task.preExecuteTask();
		taskDao.update(task) ;
	}
	
	/**
	 * 执行指定任务
	 */
	public void executeTask(String taskId, boolean isCallIn) {
		DMTask task = get(taskId) ;
		task.executeTask(isCallIn);
		taskDao.update(task) ;
	}

	/**
	 * 预约任务
	 * @param taskId 要预约的任务ID
	 * @param precontractTime 预约时间
	 * @return DMTask 预约任务
	 */
	public DMTask precontractTask(String taskId, String precontractTime) {
		// The entity changes the original task and returns a new precontract task. The original is
		// updated first and the new one is inserted after it.
		DMTask task = get(taskId) ;
		DMTask preContractTask = task.precontractTask(precontractTime) ;
		taskDao.update(task) ;
		taskDao.create(preContractTask) ;
		// 发送预约消息提醒
		Message message = getMessageFromTask(preContractTask, MSG_CHANNEL_PRECONTRACT);//创建要发送的消息
		List messages = new ArrayList();
		messages.add(message);
		// Only the logged-in user who made the appointment receives the reminder.
		messageManager.addMessage(messages, new String[]{LoginUtil.getLoginName()});//发送消息
		return preContractTask;
	}
	
	/**
	 * 取消一个预约任务
	 */
	public DMTask cancelPrecontractTask(String taskId, boolean isCompleteSample) {
		DMTask task = get(taskId) ;
		// The entity may return no follow-up task, for example depending on isCompleteSample. A
		// new row is created only when one comes back, and the method may therefore return null.
		DMTask normalTask = task.cancelPrecontractTask(isCompleteSample);
		taskDao.update(task) ;
		if (normalTask != null) {
			taskDao.create(normalTask) ;
		}
		// 取消预约任务需要洗掉预约消息
		Message message = new Message();
		message.setBusinessid(taskId);
		List messages = new ArrayList() ;
		messages.add(message) ;
		this.getMessageManager().deleteMessage(messages) ;
		return normalTask ;
	}
	
	/**
	 * 回收任务(可批量回收)<br>
	 * 运行的任务无法回收<br>
	 */
	public void withdrawTask(String[] taskIds) {
		// Every id is checked in array order. The first task whose project is running throws, and
		// the remaining ids are skipped. Tasks already withdrawn in this loop stay changed unless
		// the surrounding transaction rolls back.
		for (int i = 0; i < taskIds.length; i++) {
			DMTask t = get(taskIds[i]);
			String projectId = t.getSample().getProjectId();
			if (ProjectUtil.isRunning(projectId)) {
				throw new TaskException("项目处在运行状态,不允许回收操作") ;
			}
			t.withdraw();//回收任务
			taskDao.update(t);
		}
	}
	/**
	 * 催办任务,发消息给当前任务所属的坐席<br>
	 * 已预览/已拨打的任务才允许进行催办操作<br>
	 */
	public void pressTask(String[] taskIds){
		//已预览/拨打的任务才允许进行催办操作
		for (int i = 0; i < taskIds.length; i++) {			
			DMTask t = get(taskIds[i]);
			// Only tasks in state dialed or undialed may be pressed. Any other state throws, which
			// stops the loop, and messages already posted for earlier ids are not withdrawn.
			if (!"dialed".equals(t.getState()) && 
					!"undialed".equals(t.getState())) {
				throw new TaskException("该任务已经完成或者正在拨打，不允许催办") ;
			}
			Message message = getMessageFromTask(t, MSG_CHANNEL_PRESS);
			List messages = new ArrayList();
			messages.add(message);
			// The reminder goes to the agent the task is allocated to, not to the user who pressed
			// it.
			String loginName=TaskUtil.getLoginNameFromUserId(t.getAllocateeId());//获取用户名称
			messageManager.addMessage(messages, new String[]{loginName});
		}
		
	}
	
	/**
	 * 转移指定预约任务的负责人<br>
	 * 
	 * @param taskId 要转移任务ID
	 * @param allocateeId 新的分配用户
	 */
	public void transferPrecontractTask(String taskId, String allocateeId) {
		DMTask t = get(taskId) ;
		// The entity produces the task for the new owner. Both the new and the old task are
		// written with update, not create.
		DMTask newTask = t.transferPrecontract(allocateeId);
		taskDao.update(newTask) ;
		taskDao.update(t) ;
		// 重置预约消息
		Message message = new Message();
		message.setBusinessid(taskId) ;
		List messages = new ArrayList();
		messages.add(message);
		// Deletes the old owner's reminder, which is keyed by the old task id, before a new one is
		// built.
		this.getMessageManager().deleteMessage(messages) ; // 洗掉自己的预约消息
		message = getMessageFromTask(newTask, MSG_CHANNEL_PRECONTRACT) ;
		// The same list is reused. Clearing it makes sure the deleted placeholder message is not
		// posted together with the new reminder.
		messages.clear() ;
		messages.add(message) ;
		// The new reminder goes to the new allocatee's login name, looked up from the allocatee
		// id.
		String loginName=TaskUtil.getLoginNameFromUserId(newTask.getAllocateeId());//获取用户名称
		messageManager.addMessage(messages, new String[]{loginName}); //发送消息给新的预约坐席
	}
	
	/**
	 * 获取任务
	 */
	public DMTask get(String taskId) {
		// Passes the lookup straight to taskDao with no null check. Every caller dereferences the
		// result at once, so an unknown id fails in the caller.
		return taskDao.get(taskId) ;
	}
	/**
	 * <p>
	 * 查找指定用户的预览状态样本<br>
	 * 必须满足以下条件:<br>
	 * 1,{@link DMSample#source}== source_normal;<br>
	 * 2,{@link DMSample#state}== assigned;<br>
	 * 3,{@link DMSample#maxDial} > {@link DMSample#dialCount};<br>
	 * <br>
	 * 排序:<br>
	 * 1,{@link DMSample#dialCount}升序<br>
	 * 2,{@link DMSample#order}升序<br>
	 * </p>
	 */
	public VOResult getStayTaskByPage(String projectId, String userId, int currentPage, int rows) {
		// The filter is built once and shared by the page query and the count query, so the total
		// matches the rows being paged. Only the page query gets an ORDER BY.
		StringBuffer whereClause = new StringBuffer("s.projectId ='").append(escapeHql(projectId)).append("'");
		whereClause.append(" and s.source = '").append("source_normal").append("'");
		whereClause.append(" and s.allocateeId = '").append(escapeHql(userId)).append("'");
		whereClause.append(" and s.state = '").append("assigned").append("'");
		whereClause.append(" and s.maxDial > s.dialCount");
		StringBuffer hql = new StringBuffer("from DMSample s where ");
		hql.append(whereClause) ;
		// Samples with the fewest dials come first, and ties are broken by their order value.
		hql.append(" order by s.dialCount asc, s.order asc") ;
		StringBuffer countHql = new StringBuffer("select count(*) from DMSample s where ");
		countHql.append(whereClause);
		return utilDao.findPageResult(hql.toString(), currentPage, rows, countHql.toString());
	}
	
	/**
	 * <p>
	 * 案例跟踪中心-查看任务-预约任务<br>
	 * </p>
	 */
	public VOResult getStayPreContractTaskByPage(String projectId, String userId, int currentPage, int rows) {
		// Returns this user's precontracted samples in the project. This version has no batch or
		// time filters and sets no order.
		StringBuffer whereClause = new StringBuffer("s.projectId ='").append(escapeHql(projectId)).append("'");
		whereClause.append(" and s.allocateeId = '").append(escapeHql(userId)).append("'");
		whereClause.append(" and s.state ='").append("precontracted").append("'");
		StringBuffer hql = new StringBuffer("from DMSample s where ");
		hql.append(whereClause) ;
		StringBuffer countHql = new StringBuffer("select count(*) from DMSample s where ");
		countHql.append(whereClause);
		return utilDao.findPageResult(hql.toString(), currentPage, rows, countHql.toString());
	}
	
	/**
	 * <p>
	 * 查找指定用户的预览状态样本<br>
	 * 必须满足以下条件:<br>
	 * 1,{@link DMSample#source}== source_normal;<br>
	 * 2,{@link DMSample#state}== assigned;<br>
	 * 3,{@link DMSample#maxDial} > {@link DMSample#dialCount};<br>
	 * <br>
	 * 排序:<br>
	 * 1,{@link DMSample#dialCount}升序<br>
	 * 2,{@link DMSample#order}升序<br>
	 * </p>
	 */
	public VOResult getStayTaskByPage(String projectId, String userId,String batchNo, String timeFrom,String timeTo,int currentPage, int rows) {
		// Here projectId is optional, as it is for all the filter-based overloads. A blank
		// projectId therefore lists matching samples across all projects.
		String whereClause = getWhereClause(projectId,userId,batchNo,timeFrom,timeTo);
		StringBuffer baseHql = new StringBuffer("from DMSample s where ");
		baseHql.append("s.dialCount < s.maxDial");//未达到最大拨打次数的记录
		baseHql.append(" and s.source = '").append("source_normal").append("'");
		baseHql.append(" and s.state = '").append("assigned").append("'");
		baseHql.append(whereClause);
		
		// The count is formed by prefixing select count(*) to the shared FROM and WHERE text
		// before the ORDER BY is added. That keeps the ORDER BY out of the count.
		StringBuffer countHql = new StringBuffer("select count(*) ").append(baseHql);
		
		StringBuffer hql = new StringBuffer();
		hql.append(baseHql).append(" order by s.dialCount asc, s.order asc");
		
		return utilDao.findPageResult(hql.toString(), currentPage, rows, countHql.toString());
	}
	/**
	 * <p>
	 * 案例跟踪中心-(座席)查看预约任务<br>
	 * 按预约时间升序排列
	 * </p>
	 * 
	 * @return {@link VOResult}
	 */
	public VOResult getPreContractTaskByPage(String projectId, String userId,
			String batchNo, String timeFrom,String timeTo,int currentPage, int rows) {
		String whereClause = getWhereClause(projectId,userId,batchNo,timeFrom,timeTo);
		StringBuffer baseHql = new StringBuffer("from DMSample s where ");
		baseHql.append(" s.state = '").append("precontracted").append("'");
		baseHql.append(whereClause);
		
		
		StringBuffer countHql = new StringBuffer("select count(*) ").append(baseHql);
		
		StringBuffer hql = new StringBuffer();
		// The earliest appointments come first, unlike the other views, which sort by dial count.
		hql.append(baseHql).append(" order by s.precontractTime asc, s.order asc");
		
		return utilDao.findPageResult(hql.toString(), currentPage, rows, countHql.toString());
	}
	/**
	 * <p>
	 * 户案例跟踪中心-任务查看
	 * 按拨打次数排序
	 * </p>
	 * 
	 * @return {@link VOResult}
	 * 
	 */
	public VOResult getFinishedTaskByPage(String projectId, String userId,
			String batchNo, String timeFrom,String timeTo,int currentPage, int rows) {
		String whereClause = getWhereClause(projectId,userId,batchNo,timeFrom,timeTo);
		StringBuffer baseHql = new StringBuffer("from DMSample s where ");
		// The parentheses keep the or between the two finish flags from binding with the source
		// condition or the appended filters.
		baseHql.append("(s.finishFlag='").append("normal_finish").append("'");
		baseHql.append(" or ");
		baseHql.append("s.finishFlag ='").append("precontract_finish").append("') ");
		baseHql.append(" and ");
		baseHql.append("s.source != '").append("source_remend").append("' ");
		baseHql.append(whereClause);
		
		StringBuffer countHql = new StringBuffer("select count(*) ").append(baseHql);
		
		StringBuffer hql = new StringBuffer();
		hql.append(baseHql).append(" order by s.dialCount asc, s.order asc");
		
		return utilDao.findPageResult(hql.toString(), currentPage, rows, countHql.toString());
	}
	/**
	 * <p>
	 * 户案例跟踪中心-任务查看-已分配客户
	 * </p>
	 * 
	 * @return {@link VOResult}
	 * 
	 */
	public VOResult getAssignedTaskByPage(String projectId, String userId,
			String batchNo, String timeFrom,String timeTo,int currentPage, int rows) {
		String whereClause = getWhereClause(projectId,userId,batchNo,timeFrom,timeTo);

				
		StringBuffer baseHql = new StringBuffer("from DMSample s where ");
		baseHql.append(" s.state != '").append("unassigned").append("' ");
		// hql is the same StringBuffer as baseHql, not a copy. The filters appended here are
		// therefore also in the text that countHql copies. This view adds no ORDER BY.
		StringBuffer hql = baseHql;
		hql.append(whereClause);
		StringBuffer countHql = new StringBuffer("select count(*) ").append(baseHql);
		
		return utilDao.findPageResult(hql.toString(), currentPage, rows, countHql.toString());
	}
	/**
	 * <p>
	 * 户案例跟踪中心-任务查看-超时客户
	 * 按拨打次数排序
	 * </p>
	 * 
	 * @return {@link VOResult}
	 * 
	 */
	public VOResult getTimeOutTaskByPage(String projectId, String userId,
			String batchNo, String timeFrom,String timeTo,int currentPage, int rows) {
		String whereClause = getWhereClause(projectId,userId,batchNo,timeFrom,timeTo);
		
		StringBuffer baseHql = new StringBuffer("from DMSample s where ");
		baseHql.append(" s.state = '").append("assigned").append("'");
		baseHql.append(" and ");
		baseHql.append("s.source = '").append("source_normal").append("' ");
		baseHql.append(" and ");
		// The current time is placed into the query as a quoted literal when the query text is
		// built. The count query copies the same text and so uses the same instant.
		baseHql.append("s.deadlineTime < '").append(DateUtil.getCurrentTime()).append("'");
		baseHql.append(whereClause);
		
		StringBuffer countHql = new StringBuffer("select count(*) ").append(baseHql);
		
		StringBuffer hql = new StringBuffer();
		hql.append(baseHql).append(" order by s.dialCount asc, s.order asc");
		
		return utilDao.findPageResult(hql.toString(), currentPage, rows, countHql.toString());
	}
	/**
	 * <p>
	 * 户案例跟踪中心-任务查看-已完成预约
	 * 按拨打次数排序
	 * </p>
	 * 
	 * @return {@link VOResult}
	 * 
	 */
	public VOResult getFinishedPreContractTaskByPage(String projectId,
			String userId, String batchNo, String timeFrom,String timeTo,int currentPage, int rows) {
		String whereClause = getWhereClause(projectId,userId,batchNo,timeFrom,timeTo);
		StringBuffer baseHql = new StringBuffer("from DMSample s where ");
		baseHql.append(" s.state = '").append("finished").append("'");
		baseHql.append(" and ");
		// Only samples that are finished and carry the precontract finish flag are listed.
		baseHql.append("s.finishFlag = '").append("precontract_finish").append("' ");
		baseHql.append(whereClause);
		
		StringBuffer countHql = new StringBuffer("select count(*) ").append(baseHql);
		
		StringBuffer hql = new StringBuffer();
		hql.append(baseHql).append(" order by s.dialCount asc, s.order asc");
		
		return utilDao.findPageResult(hql.toString(), currentPage, rows, countHql.toString());
	}
	/**
	 * <p>
	 * 户案例跟踪中心-任务查看-达到最大拨打次数
	 * 按拨打次数排序
	 * </p>
	 * 
	 * @return {@link VOResult}
	 * 
	 */
	public VOResult getDialCountOutTaskByPage(String projectId,
			String userId, String batchNo, String timeFrom,String timeTo,int currentPage, int rows) {
		String whereClause = getWhereClause(projectId,userId,batchNo,timeFrom,timeTo);
		StringBuffer baseHql = new StringBuffer("from DMSample s where ");
		// Lists unfinished samples that have no dials left. With maxDial 3, a sample at dialCount
		// 3 or above appears here unless its state is finished.
		baseHql.append(" s.state <> '").append("finished").append("'");
		baseHql.append(" and ");
		baseHql.append("s.dialCount >= s.maxDial");
		baseHql.append(whereClause);
		
		StringBuffer countHql = new StringBuffer("select count(*) ").append(baseHql);
		
		StringBuffer hql = new StringBuffer();
		hql.append(baseHql).append(" order by s.dialCount asc, s.order asc");
		
		return utilDao.findPageResult(hql.toString(), currentPage, rows, countHql.toString());
	}
	/**
	 * <p>
	 * 户案例跟踪中心-任务查看-未通对象
	 * 按拨打次数排序
	 * </p>
	 * 
	 * @return {@link VOResult}
	 * 
	 */
	public VOResult getNotthroughTaskByPage(String projectId, String userId,
			String batchNo, String timeFrom,String timeTo,int currentPage, int rows) {
		// The four branches differ only in whether batchNo and allocateeId conditions are added.
		// projectId is always required here, and timeFrom and timeTo are ignored.
		StringBuffer baseHql = new StringBuffer();
		if (StringUtils.trimToNull(userId) == null) {
			if (StringUtils.trimToNull(batchNo) == null) {
				baseHql.append("from DMSample s ") ;
				// The subquery keeps a sample only if none of its tasks is in state dialed_success
				// or finished. Together with dialCount >= 1, this lists samples that were dialed
				// but have no such task.
				baseHql.append("where not exists (") ;
				baseHql.append("select t.sample from DMTask t where t.sample = s and t.state in ('") ;
				baseHql.append("dialed_success").append("' ,'");
				baseHql.append("finished").append("')");
				baseHql.append(") and s.dialCount>=1 and s.projectId='");
				baseHql.append(escapeHql(projectId)).append("'");
			} else {
				baseHql.append("from DMSample s ") ;
				baseHql.append("where not exists (") ;
				baseHql.append("select t.sample from DMTask t where t.sample = s and t.state in ('") ;
				baseHql.append("dialed_success").append("' ,'");
				baseHql.append("finished").append("')");
				baseHql.append(") and s.dialCount>=1 and s.projectId='");
				baseHql.append(escapeHql(projectId)).append("' and s.batchNo='");
				baseHql.append(escapeHql(batchNo)).append("'");
			}
		} else {
			if (StringUtils.trimToNull(batchNo) == null) {
				baseHql.append("from DMSample s ") ;
				baseHql.append("where not exists (") ;
				baseHql.append("select t.sample from DMTask t where t.sample = s and t.state in ('") ;
				baseHql.append("dialed_success").append("' ,'");
				baseHql.append("finished").append("')");
				baseHql.append(") and s.dialCount>=1 and s.projectId='");
				baseHql.append(escapeHql(projectId)).append("' and s.allocateeId='");
				baseHql.append(escapeHql(userId)).append("'");
			} else {
				baseHql.append("from DMSample s ") ;
				baseHql.append("where not exists (") ;
				baseHql.append("select t.sample from DMTask t where t.sample = s and t.state in ('") ;
				baseHql.append("dialed_success").append("' ,'");
				baseHql.append("finished").append("')");
				baseHql.append(") and s.dialCount>=1 and s.projectId='");
				baseHql.append(escapeHql(projectId)).append("' and s.batchNo='");
				baseHql.append(escapeHql(batchNo)).append("' and s.allocateeId='");
				baseHql.append(escapeHql(userId)).append("'");
			}
		}
		
		StringBuffer countHql = new StringBuffer("select count(*) ").append(baseHql);
		
		StringBuffer hql = new StringBuffer();
		hql.append(baseHql).append(" order by s.dialCount asc, s.order asc");
		
		return utilDao.findPageResult(hql.toString(), currentPage, rows, countHql.toString());
	}
	/**
	 * <p>
	 * 案例跟踪中心-查看任务-未完成任务<br>
	 * </p>
	 * 
	 * @return {@link VOResult}
	 * 
	 */
	public VOResult getUnfinishedTaskByPage(String projectId, String userId,
			String batchNo, String timeFrom,String timeTo,int currentPage, int rows) {
		String whereClause = getWhereClause(projectId,userId,batchNo,timeFrom,timeTo);
		// This query pages over tasks rather than samples. The appended s. filters still work
		// because the sample is joined under the alias s.
		StringBuffer hql = new StringBuffer("from DMTask t left join fetch t.sample s where ");
		hql.append(" t.state = '").append("dialed_success").append("'");
		hql.append(" and ");
		hql.append("s.state <> '").append("finished").append("' ");
		hql.append(whereClause);
		
		// The count uses a plain left join because Hibernate rejects join fetch when the selected
		// value is count(*) rather than the owning entity.
		StringBuffer countHql = new StringBuffer("select count(*) from DMTask t left join t.sample s where ");
		countHql.append(" t.state = '").append("dialed_success").append("'");
		countHql.append(" and ");
		countHql.append("s.state <> '").append("finished").append("' ");
		countHql.append(whereClause);
		return utilDao.findPageResult(hql.toString(), currentPage, rows, countHql.toString());
	}
	
	public VOResult getTimeOutPreContractTaskByPage(String projectId,
			String userId, String batchNo, String timeFrom,String timeTo,int currentPage, int rows) {
		String whereClause = getWhereClause(projectId,userId,batchNo,timeFrom,timeTo);
		StringBuffer baseHql = new StringBuffer("from DMSample s where ");
		baseHql.append(" s.state = '").append("precontracted").append("'");
		baseHql.append(" and ");
		// A precontracted sample counts as overdue when either its deadline or its appointment
		// time has passed. Each condition calls getCurrentTime separately.
		baseHql.append("(s.deadlineTime < '").append(DateUtil.getCurrentTime()).append("'");
		baseHql.append(" or s.precontractTime < '").append(DateUtil.getCurrentTime()).append("')");
		baseHql.append(whereClause);
		
		StringBuffer countHql = new StringBuffer("select count(*) ").append(baseHql);
		
		StringBuffer hql = new StringBuffer();
		hql.append(baseHql).append(" order by s.dialCount asc, s.order asc");
		
		return utilDao.findPageResult(hql.toString(), currentPage, rows, countHql.toString());
	}
	
	public VOResult getStayPreContractTaskByPage(String projectId,
			String userId, String batchNo, String timeFrom,
			String timeTo, int currentPage, int rows) {
		// Unlike the overload without filters, this version accepts the batch and time filters and
		// sorts by dial count.
		String whereClause = getWhereClause(projectId,userId,batchNo,timeFrom,timeTo);
		StringBuffer baseHql = new StringBuffer("from DMSample s where ");
		baseHql.append(" s.state = '").append("precontracted").append("'");
		baseHql.append(whereClause);
		
		StringBuffer countHql = new StringBuffer("select count(*) ").append(baseHql);
		
		StringBuffer hql = new StringBuffer();
		hql.append(baseHql).append(" order by s.dialCount asc, s.order asc");
		
		return utilDao.findPageResult(hql.toString(), currentPage, rows, countHql.toString());
	}

	public VOResult getInValidTaskByPage(String projectId, String userId,
			String batchNo, String timeFrom, String timeTo, int currentPage, int rows) {
		String whereClause = getWhereClause(projectId,userId,batchNo,timeFrom,timeTo);
		
		StringBuffer baseHql = new StringBuffer("from DMSample s where ");
		// Restricted to normal-source samples in state invalid.
		baseHql.append("s.source = '").append("source_normal").append("' ");
		baseHql.append("and s.state = '").append("invalid").append("'");
		baseHql.append(whereClause);
		
		StringBuffer countHql = new StringBuffer("select count(*) ").append(baseHql);
		
		StringBuffer hql = new StringBuffer();
		hql.append(baseHql).append(" order by s.dialCount asc, s.order asc");
		
		return utilDao.findPageResult(hql.toString(), currentPage, rows, countHql.toString());
	}

	public VOResult getDialingTaskByPage(String projectId, String userId,
			String batchNo, String timeFrom, String timeTo, int currentPage, int rows) {
		String whereClause = getWhereClause(projectId,userId,batchNo,timeFrom,timeTo);
		
		StringBuffer baseHql = new StringBuffer("from DMSample s where ");
		// Remend-source samples are excluded, and only samples currently in state dialing are
		// returned.
		baseHql.append("s.source != '").append("source_remend").append("' ");
		baseHql.append("and s.state = '").append("dialing").append("'");
		baseHql.append(whereClause);
		
		StringBuffer countHql = new StringBuffer("select count(*) ").append(baseHql);
		
		StringBuffer hql = new StringBuffer();
		hql.append(baseHql).append(" order by s.dialCount asc, s.order asc");
		
		return utilDao.findPageResult(hql.toString(), currentPage, rows, countHql.toString());
	}

	public VOResult getNotDialTaskByPage(String projectId, String userId,
			String batchNo, String timeFrom, String timeTo, int currentPage, int rows) {
		String whereClause = getWhereClause(projectId,userId,batchNo,timeFrom,timeTo);
		
		StringBuffer baseHql = new StringBuffer("from DMSample s where ");
		baseHql.append("s.source != '").append("source_remend").append("' ");
		// Lists never-dialed samples that are still assigned, excluding remend-source samples.
		baseHql.append("and s.dialCount=0 ");
		baseHql.append("and s.state = '").append("assigned").append("'");
		baseHql.append(whereClause);
		
		StringBuffer countHql = new StringBuffer("select count(*) ").append(baseHql);
		
		StringBuffer hql = new StringBuffer();
		hql.append(baseHql).append(" order by s.dialCount asc, s.order asc");
		
		return utilDao.findPageResult(hql.toString(), currentPage, rows, countHql.toString());
	}
	
	public VOResult getFinishedQuotaTaskByPage(String projectId,
			String quotaId, int currentPage, int rows) {
		// The quota is looked up under the policy type QUOTA. Its where-clause text is appended as
		// it is, straight after the state condition, so it must begin with its own connective or
		// be empty.
		DMQuotaPolicy quota = (DMQuotaPolicy)policyManager.get(quotaId, "QUOTA");
		
		StringBuffer baseHql = new StringBuffer("from DMSample s where s.projectId = '");
		baseHql.append(escapeHql(projectId)).append("' ");
		baseHql.append("and s.state = '").append("finished").append("' ");
		baseHql.append(quota.getWhereClause());
		
		StringBuffer countHql = new StringBuffer("select count(*) ").append(baseHql);
		
		StringBuffer hql = new StringBuffer();
		hql.append(baseHql).append(" order by s.dialCount asc, s.order asc");
		
		return utilDao.findPageResult(hql.toString(), currentPage, rows, countHql.toString());
	}

	public VOResult getQuotaTaskByPage(String projectId, String quotaId, int currentPage, int rows){

		DMQuotaPolicy quota = (DMQuotaPolicy)policyManager.get(quotaId, "QUOTA");
		
		StringBuffer baseHql = new StringBuffer("from DMSample s where s.projectId = '");
		baseHql.append(escapeHql(projectId)).append("' ");
		// Same as the finished-quota view but without the finished condition, so samples in every
		// state that match the quota are listed.
		baseHql.append(quota.getWhereClause());
		
		StringBuffer countHql = new StringBuffer("select count(*) ").append(baseHql);
		
		StringBuffer hql = new StringBuffer();
		hql.append(baseHql).append(" order by s.dialCount asc, s.order asc");
		
		return utilDao.findPageResult(hql.toString(), currentPage, rows, countHql.toString());
	}

	/**
	 * 判断指定的任务是否是当前样本中最后一个任务<br>
	 * 判断标准:<br>
	 * 任务指定的任务是否按照任务的创建时间排序的样本最新任务
	 */
	private boolean isLastestTask(String sampleId, String taskId) {
		boolean isLastestTask = false ;
		// When the sample has no tasks, the result stays false, so finishTask without remend then
		// leaves the sample alone.
		DMTask t = sampleManager.getLastestTaskBySampleId(sampleId) ;
		if (t != null) {
			isLastestTask = t.getId().equals(taskId) ;
		}
		return isLastestTask ;
	}
	
	/**
	 * 通过指定任务信息创建消息对象Massage
	 * @param task 用于等创建预约消息的任务信息
	 * @param channelid 消息通道
	 * @return
	 */
	private Message getMessageFromTask(DMTask task, String channelid) {
		DMSample sample = task.getSample();
		Message message = new Message();
		
		//添加消息信息，用于弹出提示框
		message.setBusinessid(task.getId());	//业务信息id，即任务id
		String beginDate = null ;
		String messagetopic = "" ;
		String messagebody = "" ;
		// The channel chooses the wording and the begin date. A precontract reminder starts at the
		// appointment time and a press reminder starts now. Any other channel leaves beginDate
		// null and both texts empty.
		if (MSG_CHANNEL_PRECONTRACT.equals(channelid)) {
			beginDate = task.getPrecontractTime();
			messagebody = "预约任务";
			messagetopic = "客户[<font color=RED>" + sample.getName() + "</font>]预约已到.";
		} else if (MSG_CHANNEL_PRESS.equals(channelid)) {
			messagebody = "催办任务" ;
			beginDate = DateUtil.getCurrentTime();
			messagetopic = "客户[<font color=RED>" + sample.getName() + "</font>]已超时.";
		}
		message.setBegindate(beginDate);	//开始时间
		
		message.setChannelid(channelid);//消息通道
		message.setCreatedate(DateUtil.getCurrentTime());	//创建时间
		message.setCreater(LoginUtil.getLoginName());	//创建人
		
		message.setMessagetype(new Integer(9));		//业务类型，用于表示业务类型
		message.setEnddate("3000-12-12 12:12:12");	//结束日期
		// Each message gets a new primary key from the id generator, so two calls for the same
		// task produce two separate messages.
		message.setMessageid(IDGenerator.getNext("TBL_MESSAGE_PK"));	//主键
		message.setMessagebody(messagebody);			//业务信息描述信息
		message.setMessagetopic(messagetopic);		//消息主题
		
		//获取最新的有效号码作为弹屏参数
		
		String phoneNum = sample.getLatestValidPhoneNum();
		String projectId = task.getSample().getProjectId() ;
		// The project type is read from the dmProjectType dictionary with the project id as the
		// key, and it is passed in the link.
		String projectType = DictionaryUtil.getName("dmProjectType", projectId) ;
		String url = "" ;
		if (StringUtils.trimToNull(phoneNum) != null) {
			url = "/hollydm/workbench/messageFilter.jsp?projectId=" + projectId ;
				   url += "&taskId=" + task.getId();
				   url += "&sampleId=" + sample.getId();
				   url += "&callingno=" + phoneNum ;
				   url += "&projectType=" + projectType;
		}
		message.setMessageurl(url);						//弹屏参数信息(弹屏url信息)
		
		return message;
	}
	/**
	 * 构建查询条件where语句
	 * @param projectId
	 * @param userId
	 * @param batchNo
	 * @param timeFrom
	 * @param timeTo
	 * @return
	 */
	private String getWhereClause(String projectId, String userId,
			String batchNo, String timeFrom,String timeTo) {
		// Each non-blank argument adds one condition that starts with " and ". Null or blank
		// arguments add nothing, so an empty string comes back when every argument is blank.
		// Example: projectId P1 and batchNo B'2 with the rest null give " and s.projectId = 'P1'
		// and s.batchNo = 'B''2'".
		StringBuffer whereClause = new StringBuffer();
		if(StringUtils.trimToNull(projectId) != null) {
			whereClause.append(" and s.projectId"+" = '").append(escapeHql(projectId)).append("'");
		}
		if(StringUtils.trimToNull(userId) != null) {
			whereClause.append(" and s.allocateeId"+" = '").append(escapeHql(userId)).append("'");
		}
		if(StringUtils.trimToNull(batchNo) != null) {
			whereClause.append(" and s.batchNo" +" = '").append(escapeHql(batchNo)).append("'");
		}
		if(StringUtils.trimToNull(timeFrom) != null) {
			// The time range is inclusive at both ends and compares createTime with the caller's
			// text as given. The value is checked with trimToNull but appended untrimmed.
			whereClause.append(" and s.createTime >= '").append(escapeHql(timeFrom)).append("'");
		}
		if(StringUtils.trimToNull(timeTo) != null) {
			whereClause.append(" and s.createTime <= '").append(escapeHql(timeTo)).append("'");
		}
		return whereClause.toString();
	}

	/**
	 * 转义HQL字符串字面量中的单引号,null原样返回
	 */
	private static String escapeHql(String value) {
		// Doubling each quote keeps the value inside its literal. For example, O'Neil becomes
		// O''Neil, which HQL reads back as O'Neil.
		return StringUtils.replace(value, "'", "''");
	}

	public TaskDao getTaskDao() {
		return taskDao;
	}
	
	/**
	 * These setters are the only way the collaborators are supplied. None of the service methods
	 * checks for a missing one.
	 */
	public void setTaskDao(TaskDao taskDao) {
		this.taskDao = taskDao;
	}

	public HibernateUtilDAOImpl getUtilDao() {
		return utilDao;
	}

	public void setUtilDao(HibernateUtilDAOImpl utilDao) {
		this.utilDao = utilDao;
	}
	public MessageManager getMessageManager() {
		return messageManager;
	}
	public void setMessageManager(MessageManager messageManager) {
		this.messageManager = messageManager;
	}
	public SampleManager getSampleManager() {
		return sampleManager;
	}
	public void setSampleManager(SampleManager sampleManager) {
		this.sampleManager = sampleManager;
	}
	public PolicyManager getPolicyManager() {
		return policyManager;
	}
	public void setPolicyManager(PolicyManager policyManager) {
		this.policyManager = policyManager;
	}
	public SampleQueueManager getSampleQueueManager() {
		return sampleQueueManager;
	}
	public void setSampleQueueManager(SampleQueueManager sampleQueueManager) {
		this.sampleQueueManager = sampleQueueManager;
	}

}
