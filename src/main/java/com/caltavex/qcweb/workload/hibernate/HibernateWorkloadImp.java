/*
 * Builds quality-check workload and statistics views for QC plans, their papers and their disposal
 * records, mostly returned as PageViewObject pages. Each query is assembled by string
 * concatenation. HQL goes through the inherited findAllList, getCount and findAllInPage on the
 * Hibernate session. Native SQL goes through the injected IJdbcDAO via findAllInPageBySql,
 * findAllBySql and getCountBySql. User-supplied values pass through escapeLiteral before being
 * placed inside quoted literals, and result rows are Object arrays mapped by column position into
 * PlanWorkloadInfo, QcStatistics, DisposeInfo or PlanAllQualityPaperListObj. setJdbcDao must be
 * called before any SQL-based method runs, and stored dates are read as yyyy-MM-dd text by
 * toCalendar.
 */
package com.caltavex.qcweb.workload.hibernate;

import com.caltavex.framework.dao.IJdbcDAO;
import com.caltavex.framework.dao.impl.HibernateUtilDAOImpl;
import com.caltavex.framework.dao.support.Result;
import com.caltavex.generalCode;
import com.caltavex.qcweb.Timer;
import com.caltavex.qcweb.plan.po.TblQcPlan;
import com.caltavex.qcweb.result.po.TblQcPaper;
import com.caltavex.qcweb.result.po.TblQcPaperDispose;
import com.caltavex.qcweb.workload.HibernateWorkload;
import com.caltavex.qcweb.workload.po.DisposeInfo;
import com.caltavex.qcweb.workload.po.PlanAllQualityPaperListObj;
import com.caltavex.qcweb.workload.po.PlanWorkloadInfo;
import com.caltavex.qcweb.workload.web.PlanAllQualityPaperSearchCondition;
import com.caltavex.qcweb.workload.web.QcStatistics;
import com.caltavex.qcweb.workload.web.QcStatisticsForm;
import com.caltavex.qcweb.workload.web.WorkloadForm;
import com.caltavex.unicom.common.PageViewObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implements HibernateWorkload on top of HibernateUtilDAOImpl, whose findAllList and getSession
 * back every HQL query here.
 */
public class HibernateWorkloadImp extends HibernateUtilDAOImpl implements
		HibernateWorkload {
	Timer ti = new Timer();

	private Log logger = LogFactory.getLog(getClass());
	
	// 得到不同状态的计划数
	public List queryPlanCount() {
		logger.info("queryPlanCount----start");
		// Holds counts as strings; index 0 is status '1' through index 3 for status '4', so status
		// '0' is never counted.
		List planCount = new ArrayList();

		// Issues one count query per status value, so four round trips per call.
		for (int i = 1; i < 5; i++) {
			String sql = "select count(t) from TblQcPlan t where t.status = '"
					+ i + "'";
			// A count query yields a single-element list, and its first element is the count.
			String count = (this.findAllList(sql)).get(0).toString();
			planCount.add(count);
		}
		logger.info("queryPlanCount----end");
		return planCount;
	}

	// 所有质检计划列表查询
	public PageViewObject queryWorkload(WorkloadForm form)
			throws HibernateException {
		logger.info("queryWorkload-------start");
		int total = 0;
		String countSql = "";
		String sql = "";
		// The always-true 2>1 lets every later filter start with "and". countSql is HQL over
		// entity properties while sql is native SQL over columns, so each filter is appended
		// twice, once per dialect.
		countSql = "select count(*) from TblQcPlan as p where 2>1 ";
		countSql += "and p.status<>'0' ";
		
		// 查询今天可见的所有计划
		if (form.getToday()){
			// The inner union all produces per plan one row with summed REQUIRE_TIMES and a zero,
			// and one row with zero and the count of status-'3' dispose rows that started and
			// ended today. The outer sums merge them. Column order 0 id, 1 name, 2 type, 3 start,
			// 4 end, 5 required, 6 finished, 7 alarm line is what the loop below reads by index.
			sql = "select a.PLAN_ID, b.PLAN_NAME , b.TYPE , b.START_TIME , b.END_DATE , sum(a.QUALITY_STATUS_0), sum(a.QUALITY_STATUS_2),b.ALARM_LINE "
					+ "from (select PLAN_ID,sum(REQUIRE_TIMES) as QUALITY_STATUS_0,0 as QUALITY_STATUS_2 from TBL_QC_PAPER group by PLAN_ID "
					+ "union all select PLAN_ID,0 as QUALITY_STATUS_0,count(*) as QUALITY_STATUS_2 from TBL_QC_PAPER_DISPOSE "
					+ "where STATUS='3' and substr(START_TIEM,0,10)=TO_CHAR(sysdate,'YYYY-MM-DD') "
					+ "and substr(END_TIME, 0,10)=TO_CHAR(sysdate, 'YYYY-MM-DD') "
					+ "group by PLAN_ID) a,TBL_QC_PLAN b " + "where a.PLAN_ID = b.ID ";
			Calendar calendar = new GregorianCalendar();
			// Today's date is rendered as fixed-width yyyy-MM-dd text so it can be compared as a
			// string against START_TIME and END_DATE; lexical order equals date order only in that
			// format.
			SimpleDateFormat simpleFormate = new SimpleDateFormat("yyyy-MM-dd");
			StringBuffer s = new StringBuffer(simpleFormate.format(calendar
					.getTime()));
			String today = s.toString();
			// The today view keeps only status-1 plans whose start-to-end range contains today.
			sql += "and b.STATUS=1 ";
			countSql += "and p.status=1 ";
			sql += "and b.START_TIME<='" + today + "' ";
			countSql += "and p.startTime<='" + today + "' ";
			sql += "and b.END_DATE>='" + today + "' ";
			countSql += "and p.endDate>='" + today + "' ";
		}
		
		
		// 用户选定条件进行查询计划
		else {
			// Same shape as the today query, but every status-'3' dispose row counts regardless of
			// its date.
			sql = "select a.PLAN_ID, b.PLAN_NAME, b.TYPE ,b.START_TIME,b.END_DATE, sum(a.QUALITY_STATUS_0), sum(a.QUALITY_STATUS_2),b.ALARM_LINE "
					+ "from (select PLAN_ID,sum(REQUIRE_TIMES) as QUALITY_STATUS_0,0 as QUALITY_STATUS_2 from TBL_QC_PAPER group by PLAN_ID "
					+ "union all select PLAN_ID,0 as QUALITY_STATUS_0,count(*) as QUALITY_STATUS_2 from TBL_QC_PAPER_DISPOSE "
					+ "where STATUS = '3' group by PLAN_ID) a,TBL_QC_PLAN b "
					+ "where a.PLAN_ID = b.ID ";

			// An empty value or "all" means no status filter; the same rule applies to the type
			// filter below.
			if (form.getPlanStaut() != null
					&& !form.getPlanStaut().equals("")
					&& !form.getPlanStaut().equals("all")) {
				sql += "and b.STATUS = '" + escapeLiteral(form.getPlanStaut()) + "' ";
				countSql += "and p.status='" + escapeLiteral(form.getPlanStaut()) + "' ";
			}
			if (form.getPlanType() != null && !form.getPlanType().equals("")
					&& !form.getPlanType().equals("all")) {
				sql += "and b.TYPE = '" + escapeLiteral(form.getPlanType()) + "' ";
				countSql += "and p.type='" + escapeLiteral(form.getPlanType()) + "' ";
			}
			if (form.getStartDate() != null && !form.getStartDate().equals("")) {
				sql += "and b.START_TIME>='" + escapeLiteral(form.getStartDate()) + "' ";
				countSql += "and p.startTime>='" + escapeLiteral(form.getStartDate()) + "' ";
			}
			// The end date bounds START_TIME, not END_DATE, so the range selects plans that start
			// within it.
			if (form.getEndDate() != null && !form.getEndDate().equals("")) {
				sql += "and b.START_TIME<='" + escapeLiteral(form.getEndDate()) + "' ";
				countSql += "and p.startTime<='" + escapeLiteral(form.getEndDate()) + "' ";
			}
		}
		// The group by must come after every appended where condition, so it is added last.
		sql = sql + "group by a.PLAN_ID, b.PLAN_NAME,b.TYPE,b.START_TIME,b.END_DATE,b.ALARM_LINE";
		
		// total counts matching TblQcPlan rows directly, while the page rows come from the join
		// with the union, which only yields plans that have paper or dispose rows.
		total = getCount(countSql);
		// The today view and the filtered view keep separate page cursors (getTcur and getCur).
		// The same cursor is echoed back at setCurrentPage.
		List resulte = this.findAllInPageBySql(form.getPer(), form.getToday()?form.getTcur():form.getCur(), sql);
		List list = new ArrayList();
		for (int i = 0; i < resulte.size(); i++) {
			Object[] ob = (Object[]) resulte.get(i);
			// Columns 3 and 4 are date text parsed by toCalendar from their first ten characters.
			int planDays = ti.getWorkingDay(toCalendar(ob[3].toString()),
					toCalendar(ob[4].toString()));// 计划工作总天数
			int sumDays = ti.getWorkingDay(toCalendar(ob[3].toString()),
					new GregorianCalendar());// 现在工作的天数

			PlanWorkloadInfo wii = new PlanWorkloadInfo();
			wii.setPlanID(ob[0].toString());//计划编号
			wii.setPlanName(ob[1].toString());//计划名称
			wii.setPlanType(ob[2].toString());//计划类型
			wii.setPlanDays(planDays + "");//计划规定天数
			// Elapsed days are capped at the plan length once today is past the plan's end.
			if(sumDays <= planDays){
				wii.setNowDays(sumDays + "");//现在工作天数
			}else{
				wii.setNowDays(planDays + "");
			}
			wii.setState0(ob[5].toString());//要求处理总数(计划)
			wii.setState2(ob[6].toString());//已处理完成总数(质检经理)
			if(form.getToday()){
				//如果是任务量总览请问需要设置每日工作量数和完成率
				int dayWork;
				// Ceiling division of required count by plan days. For example, 100 over 22 gives
				// 100/22=4 with remainder, so 5, while 44 over 22 divides exactly to 2. A required
				// count of 0 fails the >= test and yields 0/22+1 = 1.
				dayWork = ((Integer.valueOf(wii.getState0())
						.intValue() % Integer.valueOf(wii.getPlanDays())
						.intValue()==0)&&(Integer.valueOf(wii.getState0())
						.intValue()>=Integer.valueOf(wii.getPlanDays()))) ? Integer
						.valueOf(wii.getState0()).intValue()
						/ Integer.valueOf(wii.getPlanDays()).intValue()
						: Integer.valueOf(wii.getState0())
								.intValue()
								/ Integer.valueOf(wii.getPlanDays())
										.intValue() + 1;
				wii.setDayWork(dayWork);
				// Integer percentage of today's quota done. For example, 3 finished against a
				// dayWork of 5 gives 300/5 = 60, and finishing more than the quota gives over 100.
				int rate;
				rate = (Integer.valueOf(wii.getState2())
						.intValue() * 100)
						/ wii.getDayWork();
				wii.setRate(rate);
			}
			// Column 7 must hold integer text, or Integer.valueOf throws NumberFormatException.
			wii.setAlarmLine(Integer.valueOf(ob[7].toString()));

			list.add(wii);
		}
		PageViewObject pv = new PageViewObject();
		pv.setRowList(list);
		pv.setCurrentPage(form.getToday() ? form.getTcur() : form.getCur());
		pv.setPerPageCount(form.getPer());
		pv.setTotalCount(total);
		logger.info("queryWorkload-------end");
		return pv;
	}

	// 查看单个计划的任务完成明细------还没写呢？？？？
	public List queryPlanWorkloadDetail(String planID) {
		getHibernateTemplate();
		logger.info("queryPlanWorkloadDetail-------start");
		logger.info("queryPlanWorkloadDetail-------end");
		return null;
	}

	/**
	 * HQL paging where pages count from 1 and any page at or below 0 is treated as page 1. For
	 * example, perPage 10 and page 3 start at record 20 and return at most 10.
	 */
	public List findAllInPage(int perPage, int currentPage, String sql)
			throws HibernateException {
		Session session = getSession();
		Query qc = session.createQuery(sql);
		qc.setFirstResult(perPage
				* ((currentPage <= 0 ? 0 : currentPage - 1)));// 当前页,在第几个记录开始
		qc.setMaxResults(perPage); // 每页最多几个记录
		return qc.list();
	}
	
	/**
	 * Runs native SQL through jdbcDao with the same offset rule as findAllInPage and copies the
	 * Result into a list of Object arrays, one per row, with columns in select order. The SQL text
	 * is printed to standard output on every call.
	 */
	public List findAllInPageBySql(int perPage, int currentPage, String sql){
		System.out.println("sql---------------------------"+sql);
		Session session = getSession();
		String [] tableName ={"TBL_QC_PAPER","TBL_QC_PAPER_DISPOSE","TBL_QC_PLAN"};
		Class[] className={TblQcPaper.class,TblQcPaperDispose.class,TblQcPlan.class};
         		// The offset is perPage*(page-1), and perPage is the row limit passed on to
         		// executeQuery.
         		Result rs  = getJdbcDao().executeQuery(sql,perPage * ((currentPage <= 0 ? 0 : currentPage - 1)),perPage);
		List list = new ArrayList();
		// Each row becomes a fresh array, so callers index columns exactly as the select lists
		// them.
		for(int i=0; i<rs.rowNum(); i++){
			 Object[] ob = new Object[rs.colNum()];
			for(int j=0; j<rs.colNum(); j++){
				ob[j] = rs.getObject(i, j);
			}
			list.add(ob);
		}
         	return list;
		
	}
	/**
	 * Stays null until injected through setJdbcDao; every SQL path dereferences it.
	 */
	private IJdbcDAO jdbcDao = null;

	public IJdbcDAO getJdbcDao() {
		return jdbcDao;
	}

	public void setJdbcDao(IJdbcDAO jdbcDao) {
		this.jdbcDao = jdbcDao;
	}


	public List findAllBySql(String sql) throws HibernateException {
		// Page 1 makes the offset 0 whatever perPage is, and -1 is handed to executeQuery as the
		// row limit.
		return findAllInPageBySql(-1, 1, sql); // the statistics are SQL: all rows through JDBC
	}
	
	/**
	 * Takes the scalar returned by queryForObject, converts it through its text, and throws
	 * NumberFormatException if that text is not an integer.
	 */
	public int getCountBySql(String sql) throws HibernateException{
		return Integer.valueOf(getJdbcDao().queryForObject(sql).toString()).intValue();
	}

	
	// 通过sql语句返回记录数
	public int getCount(String sql) {
		// Expects an HQL count query, whose result list has the count as its only element.
		return Integer.valueOf((findAllList(sql)).get(0).toString())
				.intValue();
	}

	/*
	 * ========================================================================
	 * 查询质检员&坐席统计信息
	 * ========================================================================
	 */
	public PageViewObject findQcStatistics(QcStatisticsForm form)
			throws HibernateException {

		// Joins two views of one user: as QC user, the assigned plans from tbl_plan_qcusers with
		// that user's status-3 dispose counts, and as agent, the plans holding papers with that
		// agent_code, with required and finished sums. A full join keeps plans found on either
		// side only.
		String userCode = escapeLiteral(form.getUserCode());
		String timeCondition = "";

		// Despite its name, timeCondition also carries the type filter, and the same text is
		// applied to both sides of the join.
		if (form.getStartDate() != null && !form.getStartDate().equals("")) {
			timeCondition += "and tbl_qc_plan.start_time>='"
					+ escapeLiteral(form.getStartDate()) + "' ";
		}
		if (form.getEndDate() != null && !form.getEndDate().equals("")) {
			timeCondition += "and tbl_qc_plan.start_time<='"
					+ escapeLiteral(form.getEndDate()) + "' ";
		}
		if (form.getPlanType() != null && !form.getPlanType().equals("")
				&& !form.getPlanType().equals("all"))
			timeCondition += "and tbl_qc_plan.TYPE = '" + escapeLiteral(form.getPlanType())
					+ "' ";

		// Columns: 0 QC-side plan id, 1 agent-side plan id, 2 and 3 the two names, 4 QC-side type,
		// 5 dispose count, 6 required sum, 7 finished sum, 8 agent-side type. In the paper
		// subquery, the right join with the status test in its ON clause keeps papers with no
		// finished dispose rows, counting 0 for them.
		String sql = "select qc.planID as qc_plan_id,"
				+ "ag.planID as ag_plan_id," + "qc.planName as qc_plan_name,"
				+ "ag.planName as ag_plan_name,"
				+ "qc.planType as qc_plan_type," + "qc.countDispose as dis_count,"
				+ "ag.requiredTime as required_time,"
				+ "ag.finishedTime as finished_time, "
				+ "ag.planType as ag_qc_plan_type  "
				+ "from "
				+ "(select t.plan_id as planID,"
				+ "t.plan_name as planName,"
				+ "t.plan_type as planType,"
				+ "ds.countDispose as countDispose "
				+ "from "
				+ "(select tbl_qc_plan.id as plan_id,"
				+ "tbl_qc_plan.plan_name as plan_name,"
				+ "tbl_qc_plan.type as plan_type,"
				+ "tbl_plan_qcusers.user_code as user_code "
				+ "from tbl_plan_qcusers,tbl_qc_plan "
				+ "where tbl_plan_qcusers.plan_id=tbl_qc_plan.id "
				+ "and tbl_plan_qcusers.user_code='" + userCode + "' "
				+ timeCondition
				+ ") t "
				+ "left join "
				+ "(select d.plan_id as planID,d.qc_user_code as userCode,count(d.id) as countDispose "
				+ "from tbl_qc_paper_dispose d "
				+ "where d.status=3 and d.qc_user_code='" + userCode + "' "
				+ "group by d.plan_id,d.qc_user_code) ds "
				+ "on t.plan_id=ds.planID) qc "
				+ "full join "
				+ "(select tbl_qc_plan.id as planID,tbl_qc_plan.plan_name as planName, "
				+ "tbl_qc_plan.type as planType, "
				+ "sum(paper.paper_require_times) as requiredTime,sum(paper.paper_dispose_count) as finishedTime "
				+ "from tbl_qc_plan,"
				+ "(select tbl_qc_paper.plan_id as plan_id,tbl_qc_paper.id as paper_id,tbl_qc_paper.require_times as paper_require_times,count(tbl_qc_paper_dispose.id) as paper_dispose_count "
				+ "from tbl_qc_paper_dispose right join tbl_qc_paper "
				+ "on tbl_qc_paper_dispose.paper_id=tbl_qc_paper.id and tbl_qc_paper_dispose.status=3 "
				+ "where tbl_qc_paper.agent_code='"
				+ userCode
				+ "' "
				+ "group by tbl_qc_paper.plan_id,tbl_qc_paper.id,tbl_qc_paper.require_times) paper "
				+ "where tbl_qc_plan.id=paper.plan_id " + timeCondition + " "
				+ "group by tbl_qc_plan.id,tbl_qc_plan.plan_name, tbl_qc_plan.type) ag "
				+ "on qc.planID=ag.planID";

		// The whole result is fetched and paged in memory, so totalCount is the full row count.
		List list = findAllBySql(sql);
		System.out.println("list = " + list);
		int totalCount = list.size();
		// 根据当前页和要显示的页数截取list
		if (form.getCurrentPage() * form.getPerPage() > list.size()) {
			list = list.subList((form.getCurrentPage() - 1)
					* form.getPerPage(), list.size());
		} else {
			list = list.subList((form.getCurrentPage() - 1)
					* form.getPerPage(), form.getCurrentPage()
					* form.getPerPage());
		}

		List rl = new ArrayList();
		System.out.println("#####list = " + list);
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] obs = (Object[]) it.next();
			QcStatistics qs = new QcStatistics();
			// Prefers the QC-side type, falls back to the agent-side type, then to "0" when both
			// are null or empty.
			qs.setPlanType(obs[4] != null && !obs[4].equals("") ? obs[4]
					.toString() : obs[8] != null && !obs[8].equals("") ? obs[8]
					.toString() : "0");
			qs.setFinishedPapers(obs[5] == null ? 0 : Integer.valueOf(
					obs[5].toString()).intValue());
			qs.setQcs(obs[6] == null ? 0 : Integer.valueOf(obs[6].toString())
					.intValue());
			qs.setFinishedQcs(obs[7] == null ? 0 : Integer.valueOf(
					obs[7].toString()).intValue());
			System.out.println("obs[0] = " + obs[0]);
			System.out.println("obs[1] = " + obs[1]);
			// Which side of the full join matched decides the role. A null QC plan id means the
			// user is only an agent on that plan, a null agent id means only a QC user, and both
			// present gives the combined label.
			if (obs[0] == null) {
				qs.setPlanId(obs[1].toString());
				qs.setPlanName(obs[3].toString());
				qs.setRole("坐席");
			} else if (obs[1] == null) {
				qs.setPlanId(obs[0].toString());
				qs.setPlanName(obs[2].toString());
				qs.setRole("质检员");
			} else if (obs[0] != null && obs[1] != null) {
				qs.setPlanId(obs[0].toString());
				qs.setPlanName(obs[2].toString());
				qs.setRole("坐席/质检员");
			}

			rl.add(qs);
		}
		PageViewObject pageViewObject = new PageViewObject();
		pageViewObject.setRowList(rl);

		pageViewObject.setTotalCount(totalCount);
		pageViewObject.setPerPageCount(form.getPerPage());
		pageViewObject.setCurrentPage(form.getCurrentPage());
		return pageViewObject;
	}
	
	// 查询坐席任务量
	public PageViewObject getQcAgentList(QcStatisticsForm form)
			throws HibernateException {

		// Agent half of the findQcStatistics query, with the same filters and the same in-memory
		// paging. Columns are 0 id, 1 name, 2 type, 3 required sum, 4 finished count.
		String userCode = escapeLiteral(form.getUserCode());
		String timeCondition = "";

		if (form.getStartDate() != null && !form.getStartDate().equals("")) {
			timeCondition += "and tbl_qc_plan.start_time>='"
					+ escapeLiteral(form.getStartDate()) + "' ";
		}
		if (form.getEndDate() != null && !form.getEndDate().equals("")) {
			timeCondition += "and tbl_qc_plan.start_time<='"
					+ escapeLiteral(form.getEndDate()) + "' ";
		}
		if (form.getPlanType() != null && !form.getPlanType().equals("")
				&& !form.getPlanType().equals("all"))
			timeCondition += "and tbl_qc_plan.TYPE = '" + escapeLiteral(form.getPlanType())
					+ "' ";

		String sql = "select tbl_qc_plan.id as planID, "
				+ "tbl_qc_plan.plan_name as planName, "
				+ "tbl_qc_plan.type as planType, "
				+ "sum(paper.paper_require_times) as requiredTime, "
				+ "sum(paper.paper_dispose_count) as finishedTime  "
				+ "from tbl_qc_plan, "
				+ "(select tbl_qc_paper.plan_id as plan_id,tbl_qc_paper.id as paper_id,tbl_qc_paper.require_times as paper_require_times,count(tbl_qc_paper_dispose.id) as paper_dispose_count "
				+ "from tbl_qc_paper_dispose right join tbl_qc_paper "
				+ "on tbl_qc_paper_dispose.paper_id=tbl_qc_paper.id and tbl_qc_paper_dispose.status=3 "
				+ "where tbl_qc_paper.agent_code='" + userCode + "' "
				+ "group by tbl_qc_paper.plan_id,tbl_qc_paper.id,tbl_qc_paper.require_times) paper "
				+ "where tbl_qc_plan.id=paper.plan_id " + timeCondition + " "
				+ "group by tbl_qc_plan.id,tbl_qc_plan.plan_name, tbl_qc_plan.type";

		List list = findAllBySql(sql);
		System.out.println("list = " + list);
		int totalCount = list.size();

		// 根据当前页和要显示的页数截取list
		if (form.getCurrentPage() * form.getPerPage() > list.size()) {
			list = list.subList((form.getCurrentPage() - 1)
					* form.getPerPage(), list.size());
		} else {
			list = list.subList((form.getCurrentPage() - 1)
					* form.getPerPage(), form.getCurrentPage()
					* form.getPerPage());
		}
		
		List rl = new ArrayList();
		System.out.println("#####list = " + list);
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] obs = (Object[]) it.next();
			QcStatistics qs = new QcStatistics();
			qs.setPlanId(obs[0].toString());
			qs.setPlanName(obs[1].toString());
			qs
					.setPlanType(obs[2] != null && !obs[2].equals("") ? obs[2]
							.toString() : "0");
			qs
					.setQcs(obs[3] != null && !obs[3].equals("") ? Integer
							.valueOf(obs[3].toString()).intValue() : 0);
			qs.setFinishedQcs(obs[4] != null && !obs[4].equals("") ? Integer
					.valueOf(obs[4].toString()).intValue() : 0);

			rl.add(qs);
		}
		PageViewObject pageViewObject = new PageViewObject();
		pageViewObject.setRowList(rl);

		pageViewObject.setTotalCount(totalCount);
		pageViewObject.setPerPageCount(form.getPerPage());
		pageViewObject.setCurrentPage(form.getCurrentPage());

		return pageViewObject;
	}

	/*
	 * =========================================================================
	 * 质检任务量查询
	 * =========================================================================
	 */
	public PageViewObject qcWorkQuery(QcStatisticsForm form)
			throws HibernateException {

		// QC-side workload paged by the database, unlike the two methods above. The count query
		// repeats the plan-membership conditions of the inner select so total and rows share their
		// filters.
		String userCode = escapeLiteral(form.getUserCode());
		String timeCondition = "";

		if (form.getStartDate() != null && !form.getStartDate().equals("")) {
			timeCondition += "and tbl_qc_plan.start_time>='"
					+ escapeLiteral(form.getStartDate()) + "' ";
		}
		if (form.getEndDate() != null && !form.getEndDate().equals("")) {
			timeCondition += "and tbl_qc_plan.start_time<='"
					+ escapeLiteral(form.getEndDate()) + "' ";
		}
		if (form.getPlanType() != null && !form.getPlanType().equals("")
				&& !form.getPlanType().equals("all"))
			timeCondition += "and tbl_qc_plan.TYPE = '" + escapeLiteral(form.getPlanType())
					+ "' ";

		String countSql = "select count(*) "
				+ "from tbl_plan_qcusers,tbl_qc_plan "
				+ "where tbl_plan_qcusers.plan_id=tbl_qc_plan.id "
				+ "and tbl_plan_qcusers.user_code='" + userCode + "' "
				+ timeCondition;
		// The left join with TBL_QC_COMMON_INFO on the generalCode.PaperperDay mark adds the
		// plan's stored value as column 4. Plans without such a row still appear with a null
		// value.
		String sql = "select p.plan_id,p.plan_name,p.plan_type,p.countDispose,q.value "
				+ "from (select t.plan_id,t.plan_name,t.plan_type,ds.countDispose "
				+ "from (select tbl_qc_plan.id as plan_id,tbl_qc_plan.plan_name as plan_name,tbl_qc_plan.type as plan_type "
				+ "from tbl_plan_qcusers,tbl_qc_plan "
				+ "where tbl_plan_qcusers.plan_id=tbl_qc_plan.id "
				+ "and tbl_plan_qcusers.user_code='"
				+ userCode
				+ "' "
				+ timeCondition
				+ ") t "
				+ "left join "
				+ "(select d.plan_id as plan_id,count(d.id) as countDispose "
				+ "from tbl_qc_paper_dispose d "
				+ "where d.status=3 and d.qc_user_code='"
				+ userCode
				+ "' "
				+ "group by d.plan_id) ds "
				+ "on t.plan_id=ds.plan_id) p "
				+ "left join "
				+ "(select VALUE,OBJECT_ID from TBL_QC_COMMON_INFO where MARK = '"
				+ generalCode.PaperperDay
				+ "' ) q "
				+ "on p.plan_id=q.object_id ";

		// The count is native SQL, so it goes through getCountBySql rather than the HQL getCount.
		int totalCount = getCountBySql(countSql);
		List list = findAllInPageBySql(form.getPerPage(),form.getCurrentPage(),sql);
		List rl = new ArrayList();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] obs = (Object[]) it.next();
			QcStatistics qs = new QcStatistics();
			qs.setPlanId(obs[0].toString());
			qs.setPlanName(obs[1].toString());
			qs.setPlanType(obs[2].toString());
			// Here the status-3 dispose count fills finishedQcs and the common-info value fills
			// qcs; each is 0 when null.
			qs.setFinishedQcs(obs[3] == null ? 0 : Integer.valueOf(
					obs[3].toString()).intValue());
			qs.setQcs(obs[4] == null ? 0 : Integer.valueOf(obs[4].toString())
					.intValue());
			qs.setRole("质检员");
			rl.add(qs);
		}
		PageViewObject pageViewObject = new PageViewObject();
		pageViewObject.setRowList(rl);

		pageViewObject.setTotalCount(totalCount);
		pageViewObject.setPerPageCount(form.getPerPage());
		pageViewObject.setCurrentPage(form.getCurrentPage());

		return pageViewObject;

	}

	// 获取单个计划中单个坐席和质检员的信息
	public QcStatistics getStatisticsInPlan(QcStatisticsForm form) {
		// Runs two independent membership checks, QC user first and then agent. The role label is
		// built up across both, so their order matters.
		QcStatistics qs = new QcStatistics();
		qs.setPlanId(form.getPlanID());
		qs.setUserCode(form.getUserCode());

		// test whether the user is the qc
		String confirmSql = "select count(p) from TblPlanQcusers as p where p.planId='"
				+ escapeLiteral(form.getPlanID()) + "' " + "and p.userCode='"
				+ escapeLiteral(form.getUserCode()) + "'";
		// A user not assigned as QC user to the plan gets zero paper counts and no role yet.
		if (getCount(confirmSql) == 0) {
			qs.setFinishedPapers(0);
			qs.setPapers(0);
		} else {
			qs.setRole("质检员");
			// Counts every dispose row of the plan whose agentCode is this user, with no status
			// condition.
			String sql = "select count(p) from TblQcPaperDispose as p where p.planId='"
					+ escapeLiteral(form.getPlanID())
					+ "' "
					+ "and p.agentCode='"
					+ escapeLiteral(form.getUserCode()) + "'";
			qs.setFinishedPapers(getCount(sql));

			sql = "select sum(p.requireTimes) from TblQcPaper as p where p.planID='"
					+ escapeLiteral(form.getPlanID()) + "' ";
			Object sum = findAllList(sql).get(0);
			// sum() yields null when the plan has no papers, which is mapped to 0.
			int total = (sum == null) ? 0 : Integer.valueOf(sum.toString()).intValue();

			sql = "select count(p) from TblPlanQcusers as p where p.planId='"
					+ escapeLiteral(form.getPlanID()) + "'";
			int per = getCount(sql);

			// Required work is split evenly over the plan's QC users by integer division. For
			// example, 100 required across 3 users gives 33, and the zero guard avoids division
			// when no QC user is assigned.
			qs.setPapers(per == 0 ? 0 : total / per);
		}

		// test whether the user is the agent
		confirmSql = "select count(p) from TblQcPaper as p where p.planID='"
				+ escapeLiteral(form.getPlanID()) + "' " + "and p.agentCode='"
				+ escapeLiteral(form.getUserCode()) + "'";
		// Not an agent either: the not-involved label is set only if the QC check left the role
		// null.
		if (getCount(confirmSql) == 0) {
			if (qs.getRole() == null) {
				qs.setRole("未参与");
			}
			qs.setFinishedQcs(0);
			qs.setQcs(0);
		} else {
			if (qs.getRole() == null) {
				qs.setRole("坐席");
			} else {
				// Both checks matched, so the agent label is appended to the QC label with a
				// slash.
				qs.setRole(qs.getRole() + "/坐席");
			}

			String sql = "select sum(p.requireTimes),sum(p.finishTimes) from TblQcPaper as p where p.planID='"
					+ escapeLiteral(form.getPlanID())
					+ "' "
					+ "and p.agentCode='"
					+ escapeLiteral(form.getUserCode()) + "'";
			List list = this.findAllList(sql);
			// A two-column HQL select returns each row as an Object array: required sum first,
			// finished sum second.
			Object[] obs = (Object[]) list.get(0);
			qs.setQcs(Integer.valueOf(obs[0].toString()));
			qs.setFinishedQcs(Integer.valueOf(obs[1].toString()));
		}
		return qs;
	}

	// 计划的质检任务进度
	public PageViewObject planQcStatistics(int per, int cur, String planId,
			String role) throws NumberFormatException, HibernateException {
		List list = new ArrayList();
		int total = 0;
		// Only the exact string "QC" selects the QC branch; any other role, null excepted, is
		// treated as agent.
		if (role.equals("QC")) {
			String countSql = "select count(*) from TblPlanQcusers as p where p.planId='"
					+ escapeLiteral(planId) + "'";
			total = getCount(countSql);
			// Every assigned QC user is listed via the left outer join, with a null dispose count
			// when they have no status-3 dispose rows in the plan.
			String sql = "select p.user_code,a.dispose_count from "
					+ "(select t.plan_id as plan_id,t.user_code as user_code  from tbl_plan_qcusers t where t.plan_id='"
					+ escapeLiteral(planId)
					+ "') p "
					+ "left outer join "
					+ "(select p.qc_user_code as user_code, count(p.id) as dispose_count "
					+ "from tbl_qc_paper_dispose p "
					+ "where p.status=3 and p.plan_id='"
					+ escapeLiteral(planId)
					+ "' "
					+ "group by p.qc_user_code) a "
					+ "on p.user_code=a.user_code";
			List l = findAllInPageBySql(per, cur, sql);
			for (Iterator it = l.iterator(); it.hasNext();) {
				Object[] obs = (Object[]) it.next();
				QcStatistics qs = new QcStatistics();
				qs.setRole("QC");
				qs.setPlanId(planId);
				qs.setUserCode(obs[0].toString());
				if (obs[1] != null) {
					qs.setFinishedPapers(Integer.valueOf(obs[1].toString()));
				} else {
					qs.setFinishedPapers(0);
				}
				list.add(qs);
			}
		} else {// AGENT role
			// total is the number of distinct agents with papers in the plan, matching the one row
			// per agent_code produced by the grouped SQL below.
			String countSql = "select count(distinct p.agentCode) from TblQcPaper as p where p.planID='"
					+ escapeLiteral(planId) + "' ";
			total = getCount(countSql);
			String sql = "select tbl_qc_paper.agent_code,sum(tbl_qc_paper.require_times),sum(tbl_qc_paper.finish_times) "
					+ "from tbl_qc_paper "
					+ "where tbl_qc_paper.plan_id='"
					+ escapeLiteral(planId)
					+ "' "
					+ "group by tbl_qc_paper.agent_code";
			List l = this.findAllInPageBySql(per, cur, sql);
			for (Iterator it = l.iterator(); it.hasNext();) {
				Object[] obs = (Object[]) it.next();
				QcStatistics qs = new QcStatistics();
				qs.setRole("AGENT");
				qs.setPlanId(planId);
				qs.setUserCode(obs[0].toString());
				qs.setQcs(Integer.valueOf(obs[1].toString()));
				qs.setFinishedQcs(Integer.valueOf(obs[2].toString()));
				list.add(qs);
			}
		}
		PageViewObject pageViewObject = new PageViewObject();
		pageViewObject.setRowList(list);
		pageViewObject.setCurrentPage(cur);
		pageViewObject.setPerPageCount(per);
		pageViewObject.setTotalCount(total);
		return pageViewObject;
	}

	// 表格内每日工作量完成记录的明细
	public PageViewObject disposeList(WorkloadForm form) {
		PageViewObject pageViewObject = new PageViewObject();
		try {
			List list = new ArrayList();
			int total = 0;
			String sqlCount = "";
			String sql = "";
			// In the QC branch the user is matched on the dispose row's agentCode, while the agent
			// branch matches the paper's agentCode through the paperId join.
			if (form.getRole().equals("QC")) {
				sqlCount = "select count(*) from TblQcPaperDispose as p "
						+ "where p.status=3 and p.agentCode='"
						+ escapeLiteral(form.getUserCode()) + "' " + "and p.planId='"
						+ escapeLiteral(form.getPlanId()) + "' ";
				sql = "select p.planId,p.paperId,p.startTiem,p.endTime,p.agentCode,t.agentCode,p.id "
						+ "from TblQcPaperDispose as p,TblQcPaper as t "
						+ "where p.status=3 and p.paperId=t.id "
						+ "and p.agentCode='"
						+ escapeLiteral(form.getUserCode())
						+ "' "
						+ "and p.planId='"
						+ escapeLiteral(form.getPlanId())
						+ "' ";
				if (form.getToday()) {
					// Keeps only dispose rows whose start and end text both begin with today's
					// date, formatted the same way as the stored text. It is appended to count and
					// list queries alike so total matches the rows.
					sqlCount += "and substr(p.startTiem,0,10) = TO_CHAR(sysdate, 'YYYY-MM-DD') "
							+ "and substr(p.endTime, 0,10) = TO_CHAR(sysdate, 'YYYY-MM-DD') ";
					sql += "and substr(p.startTiem,0,10) = TO_CHAR(sysdate, 'YYYY-MM-DD') "
							+ "and substr(p.endTime, 0,10) = TO_CHAR(sysdate, 'YYYY-MM-DD') ";
				}
			} else {// AGENT
				sqlCount = "select count(*) from TblQcPaperDispose as p,TblQcPaper as t "
						+ "where p.status=3 and p.paperId=t.id "
						+ "and p.planId='"
						+ escapeLiteral(form.getPlanId())
						+ "' "
						+ "and t.agentCode='"
						+ escapeLiteral(form.getUserCode()) + "' ";
				sql = "select p.planId,p.paperId,p.startTiem,p.endTime,p.agentCode,t.agentCode,p.id "
						+ "from TblQcPaperDispose as p,TblQcPaper as t "
						+ "where p.status=3 and p.paperId=t.id "
						+ "and p.planId='"
						+ escapeLiteral(form.getPlanId())
						+ "' "
						+ "and t.agentCode='"
						+ escapeLiteral(form.getUserCode())
						+ "' ";
				if (form.getToday()) {
					sqlCount += "and substr(p.startTiem,0,10) = TO_CHAR(sysdate, 'YYYY-MM-DD') "
							+ "and substr(p.endTime, 0,10) = TO_CHAR(sysdate, 'YYYY-MM-DD') ";
					sql += "and substr(p.startTiem,0,10) = TO_CHAR(sysdate, 'YYYY-MM-DD') "
							+ "and substr(p.endTime, 0,10) = TO_CHAR(sysdate, 'YYYY-MM-DD') ";
				}
			}
			// Paged with the HQL findAllInPage because these queries use entity names.
			total = getCount(sqlCount);
			List l = findAllInPage(form.getPer(), form.getCur(), sql);
			for (Iterator it = l.iterator(); it.hasNext();) {
				Object[] obs = (Object[]) it.next();
				DisposeInfo di = new DisposeInfo();
				// Column order follows the select: plan, paper, start, end, dispose agentCode,
				// paper agentCode, dispose id.
				di.setPlanId(obs[0].toString());
				di.setPaperId(obs[1].toString());
				di.setStartTime(obs[2].toString());
				di.setEndTime(obs[3].toString());
				di.setQcCode(obs[4].toString());
				di.setAgentCode(obs[5].toString());
				di.setDisposeId(obs[6].toString());
				list.add(di);
			}
			pageViewObject.setRowList(list);
			pageViewObject.setCurrentPage(form.getCur());
			pageViewObject.setPerPageCount(form.getPer());
			pageViewObject.setTotalCount(total);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
		return pageViewObject;
	}
	
	// 根据计划的ID来查询预警线的公式
	public float queryPlanpQC(String planID) throws HibernateException {
		getHibernateTemplate();
		// Computes the expected per-QC-user output up to today as required × elapsedDays ÷ qcUsers
		// ÷ planDays. For example, 440 required, 10 of 22 days elapsed and 4 users give
		// 440×10/4/22 = 50.0.
		String countSql = "select count(p) from TblPlanQcusers as p where p.planId='"
				+ escapeLiteral(planID) + "'";
		String timeSql = "select b.startTime,b.endDate from TblQcPlan b where b.id='"
				+ escapeLiteral(planID) + "'";
		List time = this.findAllList(timeSql);
		// The HQL select of two properties returns the plan's start and end as an Object array; a
		// missing plan makes get(0) throw.
		Object[] obj = (Object[]) time.get(0);
		// 计划自定义时间
		// ---=================================================================
		int planDays = ti.getWorkingDay(toCalendar(obj[0].toString()),
				toCalendar(obj[1].toString()));// 计划工作总天数
		int nowDays = ti.getWorkingDay(toCalendar(obj[0].toString()),
				new GregorianCalendar());// 现在工作的天数
		if (nowDays > planDays) {
			nowDays = planDays;
		}

		// ---=================================================================
		int total = getCount(countSql);
		String sql = "select sum(qp.requireTimes) from TblQcPaper qp where qp.planID='"
				+ escapeLiteral(planID) + "'";
		List resultLsit = (this.findAllList(sql));
		Object o = resultLsit.get(0);
		// Returns 0 when the plan has no papers (null sum), no QC users, or zero working days,
		// before any division happens.
		if (o == null || total == 0 || planDays == 0) {
			return 0;
		}
		System.out.println("计划内总处理单单数:" + Integer.parseInt(o.toString()));
		System.out.println("计划开始当现在的天数:" + nowDays);
		System.out.println("计划内总质检员的数量:" + total);
		System.out.println("计划总天数:" + planDays);
		// Converting nowDays to float makes the whole expression float arithmetic, so fractional
		// results are kept.
		float amountNum = Integer.parseInt(o.toString())
				* Float.parseFloat((new Integer(nowDays)).toString()) / total
				/ planDays;

		return amountNum;
	}

	// 根据计划ID查询计划的项目预警线
	public int queryPlanAlarmLine(String planID) {
		return 0;
	}

	// 计划主界面的每日工作量
	public PageViewObject dayWorkInPlan(int per, int cur, String planId,
			String role) throws NumberFormatException, HibernateException {
		List list = new ArrayList();
		int total = 0;
		// Same layout as planQcStatistics, but only dispose rows that started and ended today are
		// counted.
		if (role.equals("QC")) {
			String countSql = "select count(*) from TblPlanQcusers as p where p.planId='"
					+ escapeLiteral(planId) + "'";
			total = getCount(countSql);

			String sql = "select p.user_code,a.dispose_count from "
					+ "(select t.plan_id as plan_id,t.user_code as user_code  from tbl_plan_qcusers t where t.plan_id='"
					+ escapeLiteral(planId)
					+ "') p "
					+ "left outer join "
					+ "(select p.qc_user_code as user_code, count(p.id) as dispose_count "
					+ "from tbl_qc_paper_dispose p "
					+ "where p.status=3 and p.plan_id='"
					+ escapeLiteral(planId)
					+ "' "
					+ "and substr(START_TIEM,0,10) = TO_CHAR(sysdate, 'YYYY-MM-DD') "
					+ "and substr(END_TIME, 0,10) = TO_CHAR(sysdate, 'YYYY-MM-DD') "
					+ "group by p.qc_user_code) a "
					+ "on p.user_code=a.user_code";
			List l = findAllInPageBySql(per, cur, sql);
			for (Iterator it = l.iterator(); it.hasNext();) {
				Object[] obs = (Object[]) it.next();
				QcStatistics qs = new QcStatistics();
				qs.setRole("QC");
				qs.setPlanId(planId);
				qs.setUserCode(obs[0].toString());
				if (obs[1] != null) {
					qs.setFinishedPapers(Integer.valueOf(obs[1].toString()));
				} else {
					qs.setFinishedPapers(0);
				}
				list.add(qs);
			}
		} else {// AGENT role
			String countSql = "select count(distinct p.agentCode) from TblQcPaper as p where p.planID='"
					+ escapeLiteral(planId) + "' ";
			total = getCount(countSql);
			// The today and status conditions sit in the ON clause, so papers without such dispose
			// rows stay in the left join and count 0. Only finishedQcs is filled for agents here.
			String sql = "select tbl_qc_paper.agent_code,count(tbl_qc_paper_dispose.id) "
					+ "from tbl_qc_paper left join tbl_qc_paper_dispose "
					+ "on tbl_qc_paper_dispose.paper_id=tbl_qc_paper.id and tbl_qc_paper_dispose.status=3 "
					+ "and substr(START_TIEM,0,10) = TO_CHAR(sysdate, 'YYYY-MM-DD') "
					+ "and substr(END_TIME, 0,10) = TO_CHAR(sysdate, 'YYYY-MM-DD') "
					+ "where tbl_qc_paper.plan_id='"
					+ escapeLiteral(planId)
					+ "' "
					+ "group by tbl_qc_paper.agent_code";
			List l = findAllInPageBySql(per, cur, sql);
			for (Iterator it = l.iterator(); it.hasNext();) {
				Object[] obs = (Object[]) it.next();
				QcStatistics qs = new QcStatistics();
				qs.setRole("AGENT");
				qs.setPlanId(planId);
				qs.setUserCode(obs[0].toString());
				qs.setFinishedQcs(Integer.valueOf(obs[1].toString()));
				list.add(qs);
			}
		}
		PageViewObject pageViewObject = new PageViewObject();
		pageViewObject.setRowList(list);
		pageViewObject.setCurrentPage(cur);
		pageViewObject.setPerPageCount(per);
		pageViewObject.setTotalCount(total);
		return pageViewObject;
	}

	
	public PageViewObject getPlanAllQualityPaperPageViewObj(WorkloadForm workloadForm){
		try {
			PageViewObject pvo = null;
			// The SQL comes from the form's search condition for the plan. Without a condition,
			// pvo stays null and null is returned.
			PlanAllQualityPaperSearchCondition searchCondition = workloadForm.getSearCondition();
			String strSQL = null;
			if(searchCondition != null){
				strSQL = searchCondition.getFullSql(workloadForm.getPlanId());
			}
			int intCurrentPage = workloadForm.getCur();
			int intPerPage = workloadForm.getPer();
			if(strSQL != null){
				System.out.println("strSQL = "+strSQL);
				List planAllQualityPaperList = findAllInPageBySql(intPerPage, intCurrentPage, strSQL);
			    if(planAllQualityPaperList != null){
				   List listCurrentPageViewObj = new ArrayList();
				   PlanAllQualityPaperListObj planAllQuaPaperListObj = null;
				   // Row numbers continue across pages. For example, page 3 with 10 per page
				   // numbers its rows 21 to 30.
				   int intBeforePageRecodeCount = (intCurrentPage - 1) * intPerPage;
				   for(int i=0;i<planAllQualityPaperList.size();i++){
					  planAllQuaPaperListObj = new PlanAllQualityPaperListObj();
					  Object[] objs = (Object[]) planAllQualityPaperList.get(i);
					  if(objs != null){
						  intBeforePageRecodeCount++;
					      planAllQuaPaperListObj.setIntIndex(intBeforePageRecodeCount);
						  planAllQuaPaperListObj.setStrUserCode(formatString(objs[0]));
						  planAllQuaPaperListObj.setStrQualityCode(formatString(objs[1]));
						  planAllQuaPaperListObj.setStrQualityStartDate(formatString(objs[2]));
						  planAllQuaPaperListObj.setStrQualityEndDate(formatString(objs[3]));
						  // Column 4 codes "0", "1" and "2" map to the three state labels. Any
						  // other value leaves the state unset, and a null column throws inside
						  // the try, so the method returns null.
						  if(objs[4].toString().equals("0")){
						     planAllQuaPaperListObj.setStrQualityPaperState("Unchecked");
						  }else if(objs[4].toString().equals("1")){
							 planAllQuaPaperListObj.setStrQualityPaperState("Checking");
					      }else if(objs[4].toString().equals("2")){
							 planAllQuaPaperListObj.setStrQualityPaperState("Checked");
					      }						  
					  }
					  // An empty list object is still added when a row array is null, keeping page
					  // size equal to the fetched row count.
					  listCurrentPageViewObj.add(planAllQuaPaperListObj);
				   }
				   if(listCurrentPageViewObj != null){
					   for(int i=0;i<listCurrentPageViewObj.size();i++){
						   System.out.println("obj["+i+"] = "+listCurrentPageViewObj.get(i).toString());
					   }
				   }
				   System.out.println("currentPaperCount = "+listCurrentPageViewObj.size());
				   System.out.println("intPerPage = "+intPerPage);
				   System.out.println("intCurrentPage = "+intCurrentPage);
				   			  
				  List listAllRecords = new ArrayList();
				  // The full SQL is run a second time without paging, only so its row count can
				  // serve as the total.
				  Result rs = getJdbcDao().executeQuery(strSQL);
				  for(int i=0; i<rs.rowNum(); i++){
				       Object[] ob = new Object[rs.colNum()];
					   for(int j=0; j<rs.colNum(); j++){
					       ob[j] = rs.getObject(i, j);
				       }
					   listAllRecords.add(ob);
				  }
			      if(listAllRecords != null){
					 pvo = new PageViewObject();
					 pvo.setTotalCount(listAllRecords.size());
					 pvo.setRowList(listCurrentPageViewObj);
					 pvo.setPerPageCount(intPerPage);
					 pvo.setCurrentPage(intCurrentPage);
				  }			  
				  return pvo;
			    }//if
			}//if
			return pvo;			
		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Null columns become empty strings so display fields are never null.
	 */
	private String formatString(Object objParam){
		return ((objParam == null) ? "" : objParam.toString()); 
	}
	
	// 将值转为SQL字符串字面量内容(单引号加倍)
	private String escapeLiteral(Object value) {
		// A null value stays null, and string concatenation then writes the text null inside the
		// quotes. replaceAll treats the single quote as a plain regex character.
		return (value == null) ? null : value.toString().replaceAll("'", "''");
	}
	
	// 根据计划ID 查询质检员每天工作量
	public int getPerQcWork(String planId) throws HibernateException {
		// Reads the plan's per-day value stored in TblQcCommonInfo under the
		// generalCode.PaperperDay mark.
		String sql = "select t.value from TblQcCommonInfo t where t.objectId='"
				+ escapeLiteral(planId) + "' and t.mark = '" + generalCode.PaperperDay + "'";
		List list = findAllList(sql);
		// Falls back to 1 when no row exists or the stored value is a single space; any other
		// non-integer text throws NumberFormatException.
		return (list.isEmpty() || " ".equals(list.get(0).toString())) ? 1 : Integer
				.valueOf(list.get(0).toString()).intValue();
	}

	/**
	 * Parses fixed character positions: 0-4 year, 5-7 month and 8-10 day. Separators are never
	 * checked, and text shorter than ten characters throws StringIndexOutOfBoundsException.
	 */
	public Calendar toCalendar(String date) {
		// Starts from the current instant, so the hour, minute and second fields keep the time of
		// the call.
		Calendar calendar = new GregorianCalendar();
		calendar.set(Calendar.YEAR, Integer.valueOf(date.substring(0, 4))
				.intValue());
		// Calendar months are zero-based, so a month field of 03 is stored as 2.
		calendar.set(Calendar.MONTH, Integer.valueOf(date.substring(5, 7))
				.intValue() - 1);
		calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(
				date.substring(8, 10)).intValue());
		return calendar;
	}
}
