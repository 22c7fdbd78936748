/*
 * Builds monitoring statistics for outbound dialing projects by assembling SQL strings whose
 * columns are nested count subqueries over dm_sample and dm_task, then runs them through the
 * injected IJdbcDAO. monitorProject and getTotal first look up the project so that its dial type
 * picks one of two query shapes; they return per-agent rows or one project-wide row. monitorTask
 * and monitorAutoTask return per-project rows for one agent, optionally limited by a time window.
 * monitorQuota hands quota counting to the policy manager. Each SQL result is read row by row into
 * view objects, and the collaborators must be injected before any method runs.
 */
package com.caltavex.ecallcenter.hollydm.project.service.impl;

import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollydm.policy.model.DMQuotaPolicy;
import com.caltavex.ecallcenter.hollydm.policy.service.PolicyManager;
import com.caltavex.ecallcenter.hollydm.project.model.DMProject;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectManager;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectMonitorManager;
import com.caltavex.ecallcenter.hollydm.project.web.struts.form.ProjectMonitorAutoVO;
import com.caltavex.ecallcenter.hollydm.project.web.struts.form.ProjectMonitorVO;
import com.caltavex.ecallcenter.hollydm.project.web.struts.form.TaskMonitorAutoVO;
import com.caltavex.framework.dao.IJdbcDAO;
import com.caltavex.framework.dao.support.Result;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Holds no state besides the three collaborators set through its setters, and every method
 * recomputes its figures from the database on each call.
 */
public class ProjectMonitorManagerImpl implements ProjectMonitorManager {
	/**
	 * Runs the SQL built by the four query methods; it is null until setJdbcDao is called, so each
	 * of those methods needs it injected first.
	 */
	private IJdbcDAO jdbcDao = null;
	/**
	 * Used only by monitorQuota, both to list a project's quota policies and to count each one.
	 */
	private PolicyManager policyManager;
	/**
	 * Used by monitorProject and getTotal to read the project's dial type, which picks the query
	 * shape.
	 */
	private ProjectManager projectManager;
	/**
	 * 项目监控，按坐席统计
	 */
	public List monitorProject(String projectId, String batchNo) {
		DateUtil.getCurrentTime();
		// A null or blank batchNo trims to null and leaves the batch filter empty, so every batch
		// is counted. Otherwise each count subquery gets the same extra batch_no clause, but the
		// outer query that lists the agents does not.
		String bn = StringUtils.trimToNull(batchNo);
		StringBuffer batchCond = new StringBuffer();
		if(bn != null) {
			batchCond.append(" and s.batch_no = '").append(StringEscapeUtils.escapeSql(batchNo)).append("'");
		}
		String dial_type="";
		// The lookup gets projectId before it is escaped below, so it receives the caller's exact
		// value. If get returns null, the getDialType call throws NullPointerException.
		DMProject project =  projectManager.get(projectId);
		dial_type=project.getDialType();
		// 转义单引号，防止SQL注入
		projectId = StringEscapeUtils.escapeSql(projectId);
		String sql = "";
		// Initiative and forecast projects take this shape. Any other dial type, including null,
		// takes the else branch. Compared with that branch, this one drops the extra source_normal
		// test on finishedNum and counts only state 'assigned' as assigned. Its notthroughNum also
		// skips remedial samples and limits the excluded task set to this project.
		if("initiative".equals(dial_type)||"forecast".equals(dial_type)){
			// The outer query yields one row per allocatee_id holding any sample of the project.
			// Because it ignores the batch filter, an agent whose samples all sit in other batches
			// still gets a row of zero counts. Each column is a subquery correlated on
			// ds.allocatee_id, and every column here leaves out samples whose source is
			// source_remend.
			sql =  new StringBuilder("select ds.allocatee_id as userId "
					)
					.append(",")
					.append("(select count(*) from dm_sample s where (s.finish_flag='normal_finish' or s.finish_flag ='precontract_finish') and s.allocatee_id =ds.allocatee_id and s.project_id ='")
					.append(projectId)
					.append("' and s.source!='source_remend'")
					.append(batchCond)
					.append(")  as finishedNum ,")
				.append("(select count(*) from dm_sample s where s.state = 'precontracted'  and s.source!='source_remend' and s.allocatee_id =ds.allocatee_id and s.project_id ='")
				.append(projectId)
				.append("'")
				.append(batchCond)
				.append(") as precontractNum,")
				.append("(select count(*) from dm_sample s where s.state = 'dialing'  and s.source!='source_remend' and s.allocatee_id =ds.allocatee_id and s.project_id ='")
				.append(projectId)
				.append("'")
				.append(batchCond)
				.append(") as dialingNum,")	
				.append("(select count(*) from dm_sample s where s.state = 'invalid'  and s.source!='source_remend' and s.allocatee_id =ds.allocatee_id and s.project_id ='")
				.append(projectId)
				.append("'")
				.append(batchCond)
				.append(")as invalidNum,")
				.append("(select count(*) from dm_sample s where s.state <> 'finished'  and s.source!='source_remend' and s.max_dial <= s.dial_count  and s.allocatee_id =ds.allocatee_id and s.project_id ='")
				.append(projectId)
				.append("'")
				.append(batchCond)
				.append(") as dialcountOutNum,")
				.append("(select count(s.id) from dm_sample s where s.dial_count>=1  and s.source!='source_remend' and s.allocatee_id = ds.allocatee_id and s.project_id ='")
				.append(projectId)
				.append("'")
				.append(batchCond)
				.append(" and (s.id not in(select distinct sa.id from dm_task ta,dm_sample sa where sa.id = ta.sample_id and (ta.state = 'dialed_success' or ta.state='finished') and sa.project_id ='")
				.append(projectId)
				.append("' )))as notthroughNum ,")
				.append("(select count(*) from dm_sample s where s.state = 'assigned'  and s.source!='source_remend' and s.allocatee_id =ds.allocatee_id and s.project_id ='")
				.append(projectId)
				.append("'")
				.append(batchCond)
				.append(") as assignedNum ,")
				.append("(select count(*) from dm_sample s where s.state = 'assigned'  and s.source!='source_remend' and s.dial_count=0 and s.source<>'source_remend' and s.allocatee_id =ds.allocatee_id and s.project_id ='")
				.append(projectId)
				.append("'")
				.append(batchCond)
				.append(") as notDialNum ")
				.append("from dm_sample ds where ds.allocatee_id is not null and ds.project_id = '").append(projectId)
				.append("' group by ds.allocatee_id")
				.toString();
		}else{
		// In this shape finishedNum also requires source_normal, and assignedNum counts every
		// state except 'unassigned'. notthroughNum neither skips remedial samples nor limits its
		// excluded task set to this project. dialcountOutNum counts non-finished samples whose
		// dial_count has reached max_dial: with max_dial 3, a sample at dial_count 3 counts and
		// one at 2 does not.
		sql = new StringBuilder("select ds.allocatee_id as userId "
				)
				.append(",")
				.append("(select count(*) from dm_sample s where (s.finish_flag='normal_finish' or s.finish_flag ='precontract_finish')  and s.source!='source_remend' and s.allocatee_id =ds.allocatee_id and s.project_id ='")
				.append(projectId)
				.append("' and s.source='source_normal'")
				.append(batchCond)
				.append(")  as finishedNum ,")
			.append("(select count(*) from dm_sample s where s.state = 'precontracted'  and s.source!='source_remend' and s.allocatee_id =ds.allocatee_id and s.project_id ='")
			.append(projectId)
			.append("'")
			.append(batchCond)
			.append(") as precontractNum,")
			.append("(select count(*) from dm_sample s where s.state = 'dialing'  and s.source!='source_remend' and s.allocatee_id =ds.allocatee_id and s.project_id ='")
			.append(projectId)
			.append("'")
			.append(batchCond)
			.append(") as dialingNum,")	
			.append("(select count(*) from dm_sample s where s.state = 'invalid'  and s.source!='source_remend' and s.allocatee_id =ds.allocatee_id and s.project_id ='")
			.append(projectId)
			.append("'")
			.append(batchCond)
			.append(")as invalidNum,")
			.append("(select count(*) from dm_sample s where s.state <> 'finished'  and s.source!='source_remend' and s.max_dial <= s.dial_count  and s.allocatee_id =ds.allocatee_id and s.project_id ='")
			.append(projectId)
			.append("'")
			.append(batchCond)
			.append(") as dialcountOutNum,")
			.append("(select count(*) from dm_sample s where s.dial_Count>=1 and s.id not in (select l.id from dm_task t,dm_sample l where l.id  = t.sample_id and (t.state ='dialed_success' or t.state ='finished')) and s.allocatee_id =ds.allocatee_id and s.project_id ='")
			.append(projectId)
			.append("'")
			.append(batchCond)
			.append(") as notthroughNum ,")
			.append("(select count(*) from dm_sample s where s.state != 'unassigned'  and s.source!='source_remend' and s.allocatee_id =ds.allocatee_id and s.project_id ='")
			.append(projectId)
			.append("'")
			.append(batchCond)
			.append(") as assignedNum ,")
			.append("(select count(*) from dm_sample s where s.state = 'assigned' and s.source!='source_remend' and s.allocatee_id =ds.allocatee_id and s.dial_count=0 and s.project_id ='")
			.append(projectId)
			.append("'")
			.append(batchCond)
			.append(") as notDialNum ")
			.append("from dm_sample ds where ds.allocatee_id is not null and ds.project_id = '").append(projectId)
			.append("' group by ds.allocatee_id")
			.toString();
		}
		// rowNum is the number of agents returned, so a project with no allocated samples yields
		// an empty list.
		Result rs = jdbcDao.executeQuery(sql);
		List pmVOs = new ArrayList();
		for(int i = 0; i < rs.rowNum(); i ++) {
			// The count columns are read as BigDecimal and narrowed with intValue. Each name
			// passed to the getter must match a column alias in the SQL above, or the read fails.
			int finishedNum = rs.getBigDecimal(i, "finishedNum").intValue();
			int precontractNum = rs.getBigDecimal(i, "precontractNum").intValue();
			int dialingNum = rs.getBigDecimal(i, "dialingNum").intValue();
			int invalidNum = rs.getBigDecimal(i, "invalidNum").intValue();
			int dialcountOutNum =rs.getBigDecimal(i, "dialcountOutNum").intValue();
			int notthroughNum = rs.getBigDecimal(i, "notthroughNum").intValue();
			
			int assignedNum =rs.getBigDecimal(i, "assignedNum").intValue();
			int notDialNum =rs.getBigDecimal(i, "notDialNum").intValue();
			// The constructor takes the agent id first, then the counts in the order finished,
			// precontract, dialing, invalid, dialcountOut, notthrough, assigned, notDial. Swapping
			// two arguments would silently mislabel the figures.
			ProjectMonitorAutoVO pmVO = new ProjectMonitorAutoVO(rs.getString(i, "userId"), 
					finishedNum, precontractNum, dialingNum, invalidNum, dialcountOutNum, notthroughNum,assignedNum,notDialNum);
			pmVOs.add(pmVO);
		}
		return pmVOs;
	}
	//项目监控统计行
	public ProjectMonitorAutoVO getTotal(String projectId, String batchNo){
		// Same batch rule as monitorProject: a blank or null batchNo means no batch restriction.
		String bn = StringUtils.trimToNull(batchNo);
		StringBuffer batchCond = new StringBuffer();
		if(bn != null) {
			batchCond.append(" and s.batch_no = '").append(StringEscapeUtils.escapeSql(batchNo)).append("'");
		}
		String dial_type="";
		// As in monitorProject, the lookup uses the unescaped id, and a null project throws
		// NullPointerException at getDialType.
		DMProject project =  projectManager.get(projectId);
		dial_type=project.getDialType();
		// 转义单引号，防止SQL注入
		projectId = StringEscapeUtils.escapeSql(projectId);
		String sql = "";
		// Stays null if the query returns no rows, which happens when no sample of the project has
		// an allocatee.
		ProjectMonitorAutoVO pmVO =null;
		// The test is the negation of monitorProject's. Projects that are neither initiative nor
		// forecast come first and use the same filters as monitorProject's else branch. Initiative
		// and forecast projects fall to the second branch.
		if(!"initiative".equals(dial_type)&&!"forecast".equals(dial_type)){
			// None of these subqueries is correlated with ds, so each row of the outer query
			// carries the same project-wide counts.
			sql = new StringBuilder("select " 
			)
			.append("(select count(*) from dm_sample s where (s.finish_flag='normal_finish' or s.finish_flag ='precontract_finish')  and s.source!='source_remend' and s.project_id ='")
			.append(projectId)
			.append("' and s.source='source_normal'")
			.append(batchCond)
			.append(")  as finishedNum ,")
			.append("(select count(*) from dm_sample s where s.state = 'precontracted'  and s.source!='source_remend' and s.project_id ='")
			.append(projectId)
			.append("'")
			.append(batchCond)
			.append(") as precontractNum,")
			.append("(select count(*) from dm_sample s where s.state = 'dialing'  and s.source!='source_remend' and s.project_id ='")
			.append(projectId)
			.append("'")
			.append(batchCond)
			.append(") as dialingNum,")	
			.append("(select count(*) from dm_sample s where s.state = 'invalid'  and s.source!='source_remend' and s.project_id ='")
			.append(projectId)
			.append("'")
			.append(batchCond)
			.append(")as invalidNum,")
			.append("(select count(*) from dm_sample s where s.state <> 'finished'  and s.source!='source_remend' and s.max_dial <= s.dial_count   and s.project_id ='")
			.append(projectId)
			.append("'")
			.append(batchCond)
			.append(") as dialcountOutNum,")
			.append("(select count(*) from dm_sample s where s.dial_Count>=1 and s.id not in (select l.id from dm_task t,dm_sample l where l.id  = t.sample_id and (t.state ='dialed_success' or t.state ='finished')) and s.project_id ='")
			.append(projectId)
			.append("'")
			.append(batchCond)
			.append(") as notthroughNum ,")
			.append("(select count(*) from dm_sample s where s.state != 'unassigned'  and s.source!='source_remend'  and s.project_id ='")
			.append(projectId)
			.append("'")
			.append(batchCond)
			.append(") as assignedNum ,")
			.append("(select count(*) from dm_sample s where s.state = 'assigned' and s.source!='source_remend'  and s.dial_count=0 and s.project_id ='")
			.append(projectId)
			.append("'")
			.append(batchCond)
			.append(") as notDialNum ")
			.append("from dm_sample ds where ds.allocatee_id is not null and ds.project_id = '").append(projectId)
			.append("'")
			.toString();
			Result rs = jdbcDao.executeQuery(sql);
			// With no group by, the query returns one identical row per allocated sample. For a
			// project with 3 allocated samples, the loop builds 3 equal objects and keeps the
			// last.
			for(int i = 0; i < rs.rowNum(); i ++) {
				int finishedNum = rs.getBigDecimal(i, "finishedNum").intValue();
				int precontractNum = rs.getBigDecimal(i, "precontractNum").intValue();
				int dialingNum = rs.getBigDecimal(i, "dialingNum").intValue();
				int invalidNum = rs.getBigDecimal(i, "invalidNum").intValue();
				int dialcountOutNum =rs.getBigDecimal(i, "dialcountOutNum").intValue();
				int notthroughNum = rs.getBigDecimal(i, "notthroughNum").intValue();
				
				int assignedNum =rs.getBigDecimal(i, "assignedNum").intValue();
				int notDialNum =rs.getBigDecimal(i, "notDialNum").intValue();
				// The totals row carries an empty userId in place of an agent id.
				pmVO = new ProjectMonitorAutoVO("", 
						finishedNum, precontractNum, dialingNum, invalidNum, dialcountOutNum, notthroughNum,assignedNum,notDialNum);
			}
		}else{
		// Initiative and forecast totals. Unlike the per-agent query, finishedNum here also
		// accepts finish_flag 'remend_finish'. notthroughNum applies no source filter, and the
		// select has no notDialNum column.
		sql = new StringBuilder("select "
		)
		.append("(select count(*) from dm_sample s where (s.finish_flag='normal_finish' or s.finish_flag ='precontract_finish'  or s.finish_flag ='remend_finish') and s.project_id ='")
		.append(projectId)
		.append("' and s.source!='source_remend'")
		.append(batchCond)
		.append(")  as finishedNum ,")
		.append("(select count(*) from dm_sample s where s.state = 'precontracted' and s.source<>'source_remend' and s.project_id ='")
		.append(projectId)
		.append("'")
		.append(batchCond)
		.append(") as precontractNum,")
		.append("(select count(*) from dm_sample s where s.state = 'dialing' and s.source<>'source_remend' and s.project_id ='")
		.append(projectId)
		.append("'")
		.append(batchCond)
		.append(") as dialingNum,")
		.append("(select count(*) from dm_sample s where s.state = 'invalid' and s.source<>'source_remend' and s.project_id ='")
		.append(projectId)
		.append("' ")
		.append(batchCond)
		.append(")as invalidNum,")
		.append("(select count(*) from dm_sample s where s.state <> 'finished' and s.source<>'source_remend' and s.max_dial <= s.dial_count  and s.project_id ='")
		.append(projectId)
		.append("'")
		.append(batchCond)
		.append(") as dialcountOutNum,")
		.append("(select count(s.id) from dm_sample s where s.dial_count>=1 and s.project_id ='")
		.append(projectId)
		.append("'")
		.append(batchCond)
		.append(" and (s.id not in(select distinct sa.id from dm_task ta,dm_sample sa where sa.id = ta.sample_id and (ta.state = 'dialed_success' or ta.state='finished') and sa.project_id ='")
		.append(projectId)
		.append("' )))as notthroughNum ,")
		.append("(select count(*) from dm_sample s where s.state = 'assigned' and s.source<>'source_remend' and s.project_id ='")
		.append(projectId)
		.append("'")
		.append(batchCond)
		.append(") as assignedNum ")
		.append("from dm_sample ds where ds.allocatee_id is not null and ds.project_id = '").append(projectId)
		.append("'")
		.toString();
		// The outer query has the same shape as the branch above, so it repeats one row per
		// allocated sample and the last row wins.
		Result rs = jdbcDao.executeQuery(sql);
		for(int i = 0; i < rs.rowNum(); i ++) {
			int finishedNum = rs.getBigDecimal(i, "finishedNum").intValue();
			int precontractNum = rs.getBigDecimal(i, "precontractNum").intValue();
			int dialingNum = rs.getBigDecimal(i, "dialingNum").intValue();
			int invalidNum = rs.getBigDecimal(i, "invalidNum").intValue();
			int dialcountOutNum =rs.getBigDecimal(i, "dialcountOutNum").intValue();
			int notthroughNum = rs.getBigDecimal(i, "notthroughNum").intValue();
			int assignedNum =rs.getBigDecimal(i, "assignedNum").intValue();
			// notDialNum is passed as 0 because this query does not compute it.
			pmVO = new ProjectMonitorAutoVO( "", 
					finishedNum, precontractNum, dialingNum, invalidNum, dialcountOutNum, notthroughNum,assignedNum,0);
		}
		}
		return pmVO;
	}
	/**
	 *	坐席所在运行中项目的任务监控
	 */
	public List monitorTask(String userId, String timeFrom, String timeTo) {
		// The current time is inserted as a literal into both timeout subqueries. A sample counts
		// as timed out once its deadline_Time, or for precontracts its precontract_time, is
		// earlier than this value.
		String nowTime = DateUtil.getCurrentTime();
		// Either bound may be null or blank. Each present bound adds one create_time clause to
		// every subquery, so both together give an inclusive range, and neither gives no time
		// limit.
		String tf = StringUtils.trimToNull(timeFrom);
		String tt = StringUtils.trimToNull(timeTo);
		StringBuffer timeCond = new StringBuffer("");
		if(tf != null) {
			timeCond.append("and s.create_time >= '").append(StringEscapeUtils.escapeSql(tf)).append("'");
		}
		if(tt != null) {
			timeCond.append("and s.create_time <= '").append(StringEscapeUtils.escapeSql(tt)).append("'");
		}
		// Returns one row per running project with channel_type '1' that has userId as a member.
		// Every column counts only source_normal samples allocated to that member within that
		// project, and all columns except unfinishedNum read dm_sample alone.
		String sql = new StringBuilder("select p.id as projectId, p.name as projectName,")
				.append("(select count(*) from dm_sample s where (s.state = 'assigned' or (s.state = 'finished' and s.finish_flag = 'normal_finish')) ")
				.append("and s.source = 'source_normal' and  s.allocatee_id = pm.user_id and s.project_Id = p.id ").append(timeCond)
				.append(") as assignedNum, ")
				.append("(select count(*) from dm_sample s where s.state = 'finished' and (s.finish_flag = 'normal_finish'  or s.finish_flag ='remend_finish') ")
				.append("and s.source = 'source_normal' and  s.allocatee_id = pm.user_id and s.project_Id = p.id ").append(timeCond)
				.append(") as finishedNormalNum, ")
				.append("(select count(*) from dm_sample s where s.state = 'assigned' ")
				.append("and s.source = 'source_normal' and s.allocatee_id = pm.user_id  and s.max_dial > s.dial_count and s.project_Id = p.id ").append(timeCond)
				.append(") as stayNormalNum, ")
				.append("(select count(*) from dm_sample s where s.state = 'assigned' ")
				.append("and s.source = 'source_normal' and s.allocatee_id = pm.user_id  and s.project_Id = p.id ")
				.append(" and s.max_dial <= s.dial_count ").append(timeCond)
				.append(") as dialcountOutNum, ")
				.append("(select count(*) from dm_sample s where s.state = 'assigned' ")
				.append("and s.source = 'source_normal' and s.allocatee_id = pm.user_id and s.project_Id = p.id  ").append(timeCond).append(" and s.deadline_Time < '").append(nowTime).append("') as timeoutNormalNum, ")
				.append("(select count(*) from dm_sample s where (s.state = 'precontracted' or ")
				.append("(s.state = 'finished' and s.finish_flag = 'precontract_finish')) ")
				.append("and s.source = 'source_normal' and s.allocatee_id = pm.user_id  and s.project_Id = p.id ").append(timeCond)
				.append(") as precontractNum, ")
				.append("(select count(*) from dm_sample s where s.state = 'precontracted' ")
				.append("and s.source = 'source_normal' and s.allocatee_id = pm.user_id  and s.project_Id = p.id ").append(timeCond)
				.append(") as stayPrecontractNum, ")
				.append("(select count(*) from dm_sample s where s.state = 'finished' and s.finish_flag = 'precontract_finish' ")
				.append("and s.source = 'source_normal' and s.allocatee_id = pm.user_id  and s.project_Id = p.id ").append(timeCond)
				.append(") as finishedPrecontractNum, ")
				.append("(select count(*) from dm_sample s where s.state = 'precontracted' ").append(timeCond)
				.append("and s.source = 'source_normal' and s.allocatee_id = pm.user_id  and s.project_Id = p.id ")
				.append(" and (s.deadline_Time < '").append(nowTime).append("' or s.precontract_time < '").append(nowTime).append("')) as timeoutPrecontractNum, ")
				.append("(select count(*) from dm_task t, dm_sample s where t.sample_Id = s.id ")
				.append("and t.state='dialed_success' and s.state <> 'finished' ")
				.append("and s.source = 'source_normal'  and s.allocatee_id = pm.user_id and s.project_Id = p.id ").append(timeCond)
				.append(") as unfinishedNum, ")
				.append("(select count(*) from dm_sample s where s.state = 'invalid' ")
				.append("and s.source = 'source_normal' and s.allocatee_id = pm.user_id  and s.project_Id = p.id ").append(timeCond)
				.append(") as invalidNum ")
				.append("from dm_project p , dm_project_member pm ")
				.append("where p.id = pm.project_id and p.state = 'running' and p.channel_type = '1' ")
				.append("and pm.user_id = '").append(StringEscapeUtils.escapeSql(userId)).append("'").toString();
		Result rs = jdbcDao.executeQuery(sql);
		List pmVOs = new ArrayList();
		for(int i = 0; i < rs.rowNum(); i ++) {
			// assignedNum includes samples already finished with normal_finish, not only those
			// still in state 'assigned'.
			int assignedNum = rs.getBigDecimal(i, "assignedNum").intValue();
			int finishedNormalNum =  rs.getBigDecimal(i, "finishedNormalNum").intValue();
			// stayNormalNum and dialcountOutNum split the state 'assigned' samples by dials left.
			// With 10 such samples at max_dial 3, four of them at dial_count 3, stayNormalNum is 6
			// and dialcountOutNum is 4.
			int stayNormalNum = rs.getBigDecimal(i, "stayNormalNum").intValue();
			int dialcountOutNum =  rs.getBigDecimal(i, "dialcountOutNum").intValue();
			int timeoutNormalNum = rs.getBigDecimal(i, "timeoutNormalNum").intValue();
			// precontractNum equals stayPrecontractNum plus finishedPrecontractNum, since it
			// counts samples still precontracted or finished with precontract_finish.
			int precontractNum = rs.getBigDecimal(i, "precontractNum").intValue();
			int finishedPrecontractNum = rs.getBigDecimal(i, "finishedPrecontractNum").intValue();
			int stayPrecontractNum = rs.getBigDecimal(i, "stayPrecontractNum").intValue();
			int timeoutPrecontractNum = rs.getBigDecimal(i, "timeoutPrecontractNum").intValue();
			// unfinishedNum is counted over the join of dm_task with dm_sample. A non-finished
			// sample with two dialed_success tasks therefore adds 2, not 1.
			int unfinishedNum = rs.getBigDecimal(i, "unfinishedNum").intValue();
			int invalidNum = rs.getBigDecimal(i, "invalidNum").intValue();
			// Project id and name come first, then the eleven counts in the order of the local
			// variables above.
			ProjectMonitorVO pmVO = new ProjectMonitorVO(rs.getString(i, "projectId"), rs.getString(i, "projectName"),
					assignedNum, finishedNormalNum, stayNormalNum, dialcountOutNum, timeoutNormalNum, 
					precontractNum, finishedPrecontractNum, stayPrecontractNum, timeoutPrecontractNum,
					unfinishedNum, invalidNum);
			pmVOs.add(pmVO);
		}
		return pmVOs;
	}
	
	/**
	 *自动项目监控，按外呼类型统计坐席所在项目
	 */
	public List monitorAutoTask(String userId, String timeFrom,
			String timeTo, String dialType) {
		// 转义单引号，防止SQL注入
		userId = StringEscapeUtils.escapeSql(userId);
		// userId and dialType are escaped once here because each is spliced into the SQL as a
		// quoted literal, userId several times.
		dialType = StringEscapeUtils.escapeSql(dialType);
		// The time bounds are trimmed, then escaped. They filter on last_excute_time, not on
		// create_time as in monitorTask.
		String tf = StringUtils.trimToNull(timeFrom);
		String tt = StringUtils.trimToNull(timeTo);
		StringBuffer timeCond = new StringBuffer("");
		if(tf != null) {
			timeCond.append(" and s.last_excute_time >= '").append(StringEscapeUtils.escapeSql(tf)).append("'");
		}
		if(tt != null) {
			timeCond.append(" and s.last_excute_time <= '").append(StringEscapeUtils.escapeSql(tt)).append("'");
		}
		// Returns one row per project of the given dialType in which the user holds any sample,
		// grouped by project id and name. Only finishedNum excludes remedial samples; the other
		// columns count every source. notthroughNum's exclusion list covers the user's samples
		// with dialed_success or finished tasks in any project, and it ignores the time window.
		String sql = new StringBuilder("select p.id as id,p.name as name,")
		.append("(select count(*) from dm_sample s where (s.finish_flag='normal_finish' or s.finish_flag ='precontract_finish') and s.project_id =p.id and s.source!='source_remend' and s.allocatee_id ='")
		.append(userId).append("'").append(timeCond)
		.append(")  as finishedNum ,")
		.append("(select count(*) from dm_sample s where s.state = 'precontracted' and s.project_id =p.id and s.allocatee_id ='")
		.append(userId).append("'").append(timeCond).append(") as precontractNum,")
		.append("(select count(*) from dm_sample s where s.state = 'dialing' and s.project_id =p.id and s.allocatee_id ='")
		.append(userId).append("'").append(timeCond).append(") as dialingNum,")
		.append("(select count(*) from dm_sample s where s.state = 'invalid' and s.project_id =p.id and s.allocatee_id ='")
		.append(userId).append("'").append(timeCond).append(")as invalidNum,")
		.append("(select count(*) from dm_sample s where s.state <> 'finished' and s.max_dial <= s.dial_count  and s.project_id =p.id and s.allocatee_id ='")
		.append(userId).append("'").append(timeCond).append(") as dialcountOutNum,")
		.append("(select count(s.id) from dm_sample s where s.dial_count>=1 and s.project_id =p.id and s.allocatee_id ='").append(userId).append("'").append(timeCond)
		.append(" and (s.id not in(select distinct sa.id from dm_task ta,dm_sample sa where sa.id = ta.sample_id and (ta.state = 'dialed_success' or ta.state='finished') and sa.allocatee_id='")
		.append(userId).append("')))as notthroughNum ,")
		.append("(select count(*) from dm_sample s where s.state = 'assigned' and s.project_id =p.id and s.allocatee_id ='")
		.append(userId).append("'").append(timeCond).append(") as assignedNum")
		.append(" from dm_sample ds ,dm_project p where ds.allocatee_id ='").append(userId)
		.append("' and ds.project_id = p.id and p.dial_type='").append(dialType).append("' group by p.id,p.name").toString();
		Result rs = jdbcDao.executeQuery(sql);
		List pmVOs = new ArrayList();
		// Each row becomes one TaskMonitorAutoVO, so the list has one entry per matching project,
		// and a user with no samples in projects of that dial type gets an empty list.
		for(int i = 0; i < rs.rowNum(); i ++) {
			int finishedNum = rs.getBigDecimal(i,"finishedNum").intValue();
			int precontractNum = rs.getBigDecimal(i, "precontractNum").intValue();
			int dialingNum = rs.getBigDecimal(i, "dialingNum").intValue();
			int invalidNum = rs.getBigDecimal(i, "invalidNum").intValue();
			int dialcountOutNum =rs.getBigDecimal(i, "dialcountOutNum").intValue();
			int notthroughNum = rs.getBigDecimal(i, "notthroughNum").intValue();
			int assignedNum =rs.getBigDecimal(i, "assignedNum").intValue();
			// Project id and name come first, then seven counts in the order of the local
			// variables above; this object type has no notDial figure.
			TaskMonitorAutoVO pmVO = new TaskMonitorAutoVO(rs.getString(i, "id"),rs.getString(i, "name"),
					finishedNum, precontractNum, dialingNum, invalidNum, dialcountOutNum, notthroughNum, assignedNum);
			pmVOs.add(pmVO);
		}
		return pmVOs;
	}
	/**
	 * @函数名 : monitorQuota
	 * @描述 : 额度监控
	 * @参数 : projectId
	 * @返回值 :List
	 */
	public List monitorQuota(String projectId) {
		// Returns the list obtained from the policy manager itself after filling in each entry. An
		// empty list comes back unchanged, with no count calls.
		List quotas = policyManager.getPolicyByType(projectId, "QUOTA");
		for(int i = 0; i < quotas.size(); i ++) {
			// Every entry must be a DMQuotaPolicy; any other type makes this cast throw
			// ClassCastException.
			DMQuotaPolicy quota = (DMQuotaPolicy)quotas.get(i);
			// Makes one count call per quota, so n quotas cost n calls to getQuotaCount. The
			// result overwrites finishedNum on the policy object itself.
			int num = policyManager.getQuotaCount(quota);
			quota.setFinishedNum(num);
		}
		return quotas;
	}	
	
	public IJdbcDAO getJdbcDao() {
		return jdbcDao;
	}

	/**
	 * Injection point for the DAO; it must be called before monitorProject, getTotal, monitorTask
	 * or monitorAutoTask.
	 */
	public void setJdbcDao(IJdbcDAO jdbcDao) {
		this.jdbcDao = jdbcDao;
	}

	public PolicyManager getPolicyManager() {
		return policyManager;
	}

	/**
	 * Injection point needed before monitorQuota is called.
	 */
	public void setPolicyManager(PolicyManager policyManager) {
		this.policyManager = policyManager;
	}

	public ProjectManager getProjectManager() {
		return projectManager;
	}

	/**
	 * Injection point needed before monitorProject or getTotal is called, since both look up the
	 * project's dial type.
	 */
	public void setProjectManager(ProjectManager projectManager) {
		this.projectManager = projectManager;
	}
}
