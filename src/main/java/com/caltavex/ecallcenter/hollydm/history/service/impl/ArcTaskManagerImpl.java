/*
 * Builds HQL text for the sample and task records of a dial project and runs it through two DAOs.
 * Single lookups go to taskDao, and paged listings go to utilDao.findPageResult together with a
 * matching count query. Each paged method fixes a condition on state, source or finishFlag. It
 * then appends an optional filter from getWhereClause, or, for the quota listings, the where text
 * of a policy fetched from policyManager. An ordering is added to the row query only. Caller
 * strings are embedded as quoted literals rather than bound as parameters.
 */
package com.caltavex.ecallcenter.hollydm.history.service.impl;

import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollydm.history.model.ArcDMQuotaPolicy;
import com.caltavex.ecallcenter.hollydm.history.model.ArcDMTask;
import com.caltavex.ecallcenter.hollydm.history.persist.ArcTaskDao;
import com.caltavex.ecallcenter.hollydm.history.service.ArcPolicyManager;
import com.caltavex.ecallcenter.hollydm.history.service.ArcSampleManager;
import com.caltavex.ecallcenter.hollydm.history.service.ArcTaskManager;
import com.caltavex.framework.dao.impl.HibernateUtilDAOImpl;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.message.service.MessageManager;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 任务管理Manager
 */
public class ArcTaskManagerImpl implements ArcTaskManager{
	/** Taskdao */
	private ArcTaskDao taskDao;
	/**
	 * Runs every paged listing: each method passes the row HQL, the page, the page size and the
	 * count HQL to findPageResult.
	 */
	private HibernateUtilDAOImpl utilDao;
	MessageManager messageManager;
	ArcSampleManager sampleManager;
	/**
	 * Supplies the quota policies whose where text drives the two quota listings.
	 */
	ArcPolicyManager policyManager;

	public static String MSG_CHANNEL_PRECONTRACT = "precontract.message";
	public static String MSG_CHANNEL_PRESS = "press.task";
	
	/**
	 * 根据外键获取所有Task
	 * @param sampleId 外键
	 * @return Task列表
	 */
	public List query(String sampleId) {
		// Returns the tasks of one sample, newest first. Any quote inside sampleId is doubled so
		// it stays inside the literal, e.g. ab'c becomes 'ab''c'. A null id makes
		// StringUtils.replace return null, which StringBuffer appends as the text null.
		StringBuffer hql = new StringBuffer().append("from ArcDMTask t ")
			.append("where t.sample.id = '").append(StringUtils.replace(sampleId, "'", "''")).append("' ")
			.append("order by t.createTime desc");
		List tasks = taskDao.query(hql.toString());
		return tasks;
	}
	/**
	 * 根据主键获取Task
	 * @param TaskId 主键
	 * @return Task对象
	 */
	public ArcDMTask get(String TaskId) {
		return taskDao.get(TaskId);
	}
	/**
	 * 获取分页数据
	 * @param projectId 拨打项目Id
	 * @param userId 拨打人Id
	 * @param currentPage 查询的页
	 * @param rows 每页的行数
	 * @return 分页数据
	 */
	public VOResult getStayTaskByPage(String projectId,String userId,
			int currentPage, int rows) {
		// This filter is shared verbatim by the row and count queries, so the total matches the
		// rows paged. It keeps normal-source samples of this project, assigned to this user, whose
		// dialCount is still below maxDial: with maxDial 3, dialCount 2 qualifies and dialCount 3
		// does not.
		StringBuffer whereClause = new StringBuffer().append("s.projectId ='")
			.append(StringUtils.replace(projectId, "'", "''")).append("'")
			.append(" and s.source = '").append("source_normal").append("' ")
			.append("and s.allocateeId = '").append(StringUtils.replace(userId, "'", "''")).append("'")
			.append(" and s.state = '").append("assigned").append("' ")
			.append("and s.maxDial > s.dialCount");
		// Least-dialled samples come first, with ties broken by the order field; the count query
		// leaves the ordering out.
		StringBuffer hql = new StringBuffer()
			.append("from ArcDMSample s where ")
			.append(whereClause)
			.append(" order by s.dialCount asc, s.order asc");
		StringBuffer countHql = new StringBuffer()
			.append("select count(*) from ArcDMSample s where ")
			.append(whereClause);
		return utilDao.findPageResult(hql.toString(), currentPage, rows, countHql.toString());
	}
	
	public VOResult getStayPreContractTaskByPage(String projectId,String userId,
			int currentPage, int rows) {
		// Unlike the other listing, there is no source condition and no ordering: every
		// precontracted sample of this project and allocatee matches, in whatever order the
		// database returns.
		StringBuffer whereClause = new StringBuffer().append("s.projectId ='")
			.append(StringUtils.replace(projectId, "'", "''")).append("'")
			.append(" and s.allocateeId = '").append(StringUtils.replace(userId, "'", "''")).append("'")
			.append(" and s.state ='").append("precontracted").append("'");
		StringBuffer hql = new StringBuffer()
			.append("from ArcDMSample s where ")
			.append(whereClause);
		StringBuffer countHql = new StringBuffer()
			.append("select count(*) from ArcDMSample s where ")
			.append(whereClause);
		return utilDao.findPageResult(hql.toString(), currentPage, rows, countHql.toString());
	}
	/**
	 * 获取分页数据
	 * @param projectId 拨打项目Id
	 * @param userId 拨打人Id
	 * @param batchNo 批次
	 * @param timeFrom 开始时间
	 * @param timeTo 结束时间
	 * @param currentPage 查询的页
	 * @param rows 每页的行数
	 * @return 分页数据
	 */
	public VOResult getStayTaskByPage(String projectId,String userId,String batchNo,String timeFrom,String timeTo,
		int currentPage, int rows){
		// getWhereClause yields either an empty string or text starting with " and", so it can
		// only follow a complete condition, which the fixed part below supplies.
		String whereClause = getWhereClause(projectId,userId,batchNo,timeFrom,timeTo);
		StringBuffer baseHql = new StringBuffer()
			.append("from ArcDMSample s where ")
			.append("s.dialCount < s.maxDial").append(" and s.source = '")
			.append("source_normal").append("' ")
			.append("and s.state = '").append("assigned").append("'")
			.append(whereClause);
		// The count query is derived from baseHql before the order by is added, so the row query
		// and the count share exactly the same conditions.
		StringBuffer countHql = new StringBuffer().append("select count(*) ").append(baseHql);
		StringBuffer hql = new StringBuffer().append(baseHql).append(" order by s.dialCount asc, s.order asc");
		return utilDao.findPageResult(hql.toString(), currentPage, rows, countHql.toString());
	}
	
	public VOResult getPreContractTaskByPage(String projectId,String userId,String batchNo,String timeFrom,String timeTo,
		int currentPage, int rows){
			String whereClause = getWhereClause(projectId,userId,batchNo,timeFrom,timeTo);
			// HQL binds and tighter than or, so this reads: precontracted samples of any source,
			// or finished normal-source samples whose finishFlag is precontract_finish. The outer
			// parentheses make the optional filter apply to both branches.
			StringBuffer baseHql = new StringBuffer()
				.append("from ArcDMSample s where ")
				.append(" (s.state = '").append("precontracted").append("'")
				.append(" or s.state = '").append("finished").append("'")
				.append(" and s.source = '").append("source_normal").append("' ")
				.append("and s.finishFlag = '").append("precontract_finish").append("') ")
				.append(whereClause);
			StringBuffer countHql = new StringBuffer().append("select count(*) ").append(baseHql);
			// Sorted by earliest precontractTime first, then by the order field.
			StringBuffer hql = new StringBuffer().append(baseHql).append(" order by s.precontractTime asc, s.order asc");
			return utilDao.findPageResult(hql.toString(), currentPage, rows, countHql.toString());
		
	}
	public VOResult getFinishedTaskByPage(String projectId,String userId,String batchNo,String timeFrom,String timeTo,
		int currentPage, int rows){
			String whereClause = getWhereClause(projectId,userId,batchNo,timeFrom,timeTo);
			StringBuffer baseHql = new StringBuffer()
				.append("from ArcDMSample s where ")
				.append(" s.state = '").append("finished").append("'")
				.append(" and s.source = '").append("source_normal").append("' ")
				.append("and s.finishFlag = '").append("normal_finish").append("'")
				.append(whereClause);
			StringBuffer countHql = new StringBuffer().append("select count(*) ").append(baseHql);
			StringBuffer hql = new StringBuffer().append(baseHql).append(" order by s.dialCount asc, s.order asc");
			return utilDao.findPageResult(hql.toString(), currentPage, rows, countHql.toString());
	}
	
	public VOResult getAssignedTaskByPage(String projectId,String userId,String batchNo,String timeFrom,String timeTo,
		int currentPage, int rows){
			String whereClause = getWhereClause(projectId,userId,batchNo,timeFrom,timeTo);
			// Matches assigned samples of any source, plus finished normal-source samples that
			// were closed with normal_finish.
			StringBuffer baseHql = new StringBuffer()
				.append("from ArcDMSample s where (")
				.append(" s.state = '").append("assigned").append("'")
				.append(" or (s.state = '").append("finished").append("'")
				.append(" and s.source = '").append("source_normal").append("' ")
				.append("and s.finishFlag = '").append("normal_finish")
				.append("')) ");
			// append returns the same buffer, so hql and baseHql are one object that already
			// carries the filter; the count query built next therefore includes it too. This
			// listing has no ordering.
			StringBuffer hql=baseHql.append(whereClause);
			StringBuffer countHql = new StringBuffer().append("select count(*) ").append(baseHql);
			return utilDao.findPageResult(hql.toString(), currentPage, rows, countHql.toString());
	}
	
	public VOResult getTimeOutTaskByPage(String projectId,String userId,String batchNo,String timeFrom,String timeTo,
		int currentPage, int rows){
			String whereClause = getWhereClause(projectId,userId,batchNo,timeFrom,timeTo);
			// The current time is read when the query is built and inserted as a quoted literal.
			// Assigned normal-source samples whose deadlineTime is earlier than that value are
			// listed.
			StringBuffer baseHql = new StringBuffer()
				.append("from ArcDMSample s where ")
				.append(" s.state = '").append("assigned").append("'")
				.append(" and s.source = '").append("source_normal").append("' ")
				.append("and s.deadlineTime < '").append(DateUtil.getCurrentTime()).append("'")
				.append(whereClause);
			StringBuffer countHql = new StringBuffer().append("select count(*) ").append(baseHql);
			StringBuffer hql = new StringBuffer().append(baseHql).append(" order by s.dialCount asc, s.order asc");
			return utilDao.findPageResult(hql.toString(), currentPage, rows, countHql.toString());
		
	}
	public VOResult getFinishedPreContractTaskByPage(String projectId,String userId,String batchNo,String timeFrom,String timeTo,
		int currentPage, int rows){
			String whereClause = getWhereClause(projectId,userId,batchNo,timeFrom,timeTo);
			StringBuffer baseHql = new StringBuffer()
				.append("from ArcDMSample s where ")
				.append(" s.state = '").append("finished").append("'")
				.append(" and s.source = '").append("source_normal").append("' ")
				.append("and s.finishFlag = '").append("precontract_finish").append("' ")
				.append(whereClause);
			StringBuffer countHql = new StringBuffer().append("select count(*) ").append(baseHql);
			StringBuffer hql = new StringBuffer().append(baseHql).append(" order by s.dialCount asc, s.order asc");
			return utilDao.findPageResult(hql.toString(), currentPage, rows, countHql.toString());
	}
	
	public VOResult getDialCountOutTaskByPage(String projectId,String userId,String batchNo,String timeFrom,String timeTo,
		int currentPage, int rows){
			String whereClause = getWhereClause(projectId,userId,batchNo,timeFrom,timeTo);
			// This is the opposite of the stay listing's dial limit: assigned normal-source
			// samples whose dialCount has reached or passed maxDial, e.g. 3 of 3.
			StringBuffer baseHql = new StringBuffer()
				.append("from ArcDMSample s where ")
				.append(" s.state = '").append("assigned").append("'")
				.append(" and s.source = '").append("source_normal").append("' ")
				.append("and s.dialCount >= s.maxDial")
				.append(whereClause);
			StringBuffer countHql = new StringBuffer().append("select count(*) ").append(baseHql);
			StringBuffer hql = new StringBuffer().append(baseHql).append(" order by s.dialCount asc, s.order asc");
			return utilDao.findPageResult(hql.toString(), currentPage, rows, countHql.toString());
	}
	
	public VOResult getUnfinishedTaskByPage(String projectId,String userId,String batchNo,String timeFrom,String timeTo,
		int currentPage, int rows){
			String whereClause = getWhereClause(projectId,userId,batchNo,timeFrom,timeTo);
			// Lists tasks rather than samples: tasks whose state is dialed_success and whose
			// sample is not finished, with the sample loaded in the same query. The getWhereClause
			// filter uses alias s, which here is the joined sample, so the project, user, batch
			// and time limits apply to the sample. There is no ordering.
			StringBuffer hql = new StringBuffer()
				.append("from ArcDMTask t left join fetch t.sample s ")
				.append("where ")
				.append(" t.state = '").append("dialed_success").append("'")
				.append(" and s.state <> '").append("finished").append("' ")
				.append(whereClause);
			//查询条数sql语法不能增加fetch 
			StringBuffer countHql = new StringBuffer().append("select count(*) from ArcDMTask t left join t.sample s ")
				.append("where ")
			.append(" t.state = '").append("dialed_success").append("'")
			.append(" and s.state <> '").append("finished").append("' ")
			.append(whereClause);
			return utilDao.findPageResult(hql.toString(), currentPage, rows, countHql.toString());
	}
	
	public VOResult getTimeOutPreContractTaskByPage(String projectId,String userId,String batchNo,String timeFrom,String timeTo,
		int currentPage, int rows){
			String whereClause = getWhereClause(projectId,userId,batchNo,timeFrom,timeTo);
			// A precontracted normal-source sample is listed if either its deadline or its
			// precontract time is before now. getCurrentTime is called separately for each of the
			// two comparisons.
			StringBuffer baseHql = new StringBuffer()
				.append("from ArcDMSample s where ")
				.append(" s.state = '").append("precontracted").append("'")
				.append(" and s.source = '").append("source_normal").append("' ")
				.append("and (s.deadlineTime < '").append(DateUtil.getCurrentTime()).append("'")
				.append(" or s.precontractTime < '").append(DateUtil.getCurrentTime()).append("')")
				.append(whereClause);
			StringBuffer countHql = new StringBuffer().append("select count(*) ").append(baseHql);
			StringBuffer hql = new StringBuffer().append(baseHql).append(" order by s.dialCount asc, s.order asc");
			return utilDao.findPageResult(hql.toString(), currentPage, rows, countHql.toString());
	}
	
	public VOResult getStayPreContractTaskByPage(String projectId,String userId,String batchNo,String timeFrom,String timeTo,
		int currentPage, int rows){
			String whereClause = getWhereClause(projectId,userId,batchNo,timeFrom,timeTo);
			// No source condition here, unlike most of the other listings.
			StringBuffer baseHql = new StringBuffer()
				.append("from ArcDMSample s where ")
				.append(" s.state = '").append("precontracted").append("'")
				.append(whereClause);
			StringBuffer countHql = new StringBuffer().append("select count(*) ").append(baseHql);
			StringBuffer hql = new StringBuffer().append(baseHql).append(" order by s.dialCount asc, s.order asc");
			return utilDao.findPageResult(hql.toString(), currentPage, rows, countHql.toString());
	}
	
	public VOResult getInValidTaskByPage(String projectId,String userId,String batchNo,String timeFrom,String timeTo,
		int currentPage, int rows){
			String whereClause = getWhereClause(projectId,userId,batchNo,timeFrom,timeTo);
			// Keeps only normal-source samples in the invalid state.
			StringBuffer baseHql = new StringBuffer()
				.append("from ArcDMSample s where ")
				.append("s.source = '").append("source_normal").append("' and s.state = '")
				.append("invalid").append("'")
				.append(whereClause);
			StringBuffer countHql = new StringBuffer().append("select count(*) ").append(baseHql);
			StringBuffer hql = new StringBuffer().append(baseHql).append(" order by s.dialCount asc, s.order asc");
			return utilDao.findPageResult(hql.toString(), currentPage, rows, countHql.toString());
	}
	/**
	 * 根据查询条件获取已解决数据信息
	 * @param projectId 项目id
	 * @param quotaId 实现解析配额策略条件
	 * @param currentPage 当前页
	 * @param rows 每页条数
	 * @return 分页数据
	 */
	public VOResult getFinishedQuotaTaskByPage(String projectId,String quotaId,int currentPage, int rows){
		// The policy is looked up by id with type QUOTA and cast. If the lookup yields null, the
		// getWhereClause call throws NullPointerException. The policy's where text is appended
		// right after a complete condition, so it has to be empty or begin with a connective such
		// as and.
		ArcDMQuotaPolicy quota = (ArcDMQuotaPolicy)policyManager.get(quotaId,"QUOTA");
		StringBuffer baseHql = new StringBuffer().append("from ArcDMSample s where s.projectId = '")
			.append(projectId).append("' and s.state = '")
			.append("finished").append("' ")
			.append(quota.getWhereClause());
		StringBuffer countHql = new StringBuffer().append("select count(*) ").append(baseHql);
		StringBuffer hql = new StringBuffer().append(baseHql).append(" order by s.dialCount asc, s.order asc");
		return utilDao.findPageResult(hql.toString(), currentPage, rows, countHql.toString());
	}
	/**
	 * 根据查询条件获取数据信息
	 * @param projectId 项目id
	 * @param quotaId 实现解析配额策略条件
	 * @param currentPage 当前页
	 * @param rows 每页条数
	 * @return 分页数据
	 */
	public VOResult getQuotaTaskByPage(String projectId,String quotaId,int currentPage, int rows){
		// Same as the finished quota listing but without the state condition, so samples in any
		// state that match the policy are counted and paged.
		ArcDMQuotaPolicy quota = (ArcDMQuotaPolicy)policyManager.get(quotaId,"QUOTA");
		StringBuffer baseHql = new StringBuffer().append("from ArcDMSample s where s.projectId = '")
			.append(projectId).append("' ")
			.append(quota.getWhereClause());
		StringBuffer countHql = new StringBuffer().append("select count(*) ").append(baseHql);
		StringBuffer hql = new StringBuffer().append(baseHql).append(" order by s.dialCount asc, s.order asc");
		return utilDao.findPageResult(hql.toString(), currentPage, rows, countHql.toString());
	}
	/**
	 * 根据查询条件获取查询条件字符串
	 */
	private String getWhereClause(String projectId,String userId,String batchNo,String timeFrom,String timeTo) {
		// Each non-blank argument adds one " and ..." condition on alias s. trimToNull treats
		// null, empty and whitespace-only as absent, but a value that is used goes in untrimmed,
		// with its quotes doubled. Example: projectId p1, a blank userId and batchNo b'2 give: and
		// s.projectId = 'p1' and s.batchNo = 'b''2'. With every argument blank, the result is
		// empty.
		StringBuffer whereClause = new StringBuffer();
		if(StringUtils.trimToNull(projectId)!=null){
			whereClause.append(" and s.projectId = '").append(StringUtils.replace(projectId, "'", "''")).append("'");
		}
		if(StringUtils.trimToNull(userId)!=null){
			whereClause.append(" and s.allocateeId = '").append(StringUtils.replace(userId, "'", "''")).append("'");
		}
		if(StringUtils.trimToNull(batchNo)!=null){
			whereClause.append(" and s.batchNo = '").append(StringUtils.replace(batchNo, "'", "''")).append("'");
		}
		if(StringUtils.trimToNull(timeFrom)!=null){
			// timeFrom and timeTo bound createTime inclusively, and either one may be given alone.
			whereClause.append(" and s.createTime >= '").append(StringUtils.replace(timeFrom, "'", "''")).append("'");
		}
		if(StringUtils.trimToNull(timeTo)!=null){
			whereClause.append(" and s.createTime <= '").append(StringUtils.replace(timeTo, "'", "''")).append("'");
		}
		return whereClause.toString();
	}
	
	/********************************************************/
	/******************** Setter/Getter *********************/
	/********************************************************/
	
	public ArcTaskDao getTaskDao() { return taskDao; }
	/**
	 * The query methods dereference taskDao, utilDao and policyManager without checking, so these
	 * must be set before any call.
	 */
	public void setTaskDao(ArcTaskDao taskDao) { this.taskDao = taskDao; }
	public HibernateUtilDAOImpl getUtilDao() { return utilDao; }
	public void setUtilDao(HibernateUtilDAOImpl utilDao) { this.utilDao = utilDao; }
	public MessageManager getMessageManager() { return messageManager; }
	public void setMessageManager(MessageManager messageManager) { this.messageManager = messageManager;}
	public ArcSampleManager getSampleManager() { return sampleManager; }
	public void setSampleManager(ArcSampleManager sampleManager) { this.sampleManager = sampleManager; }
	public ArcPolicyManager getPolicyManager() { return policyManager; }
	public void setPolicyManager(ArcPolicyManager policyManager) { this.policyManager = policyManager; }
	
}
