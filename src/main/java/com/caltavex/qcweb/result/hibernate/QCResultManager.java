/*
 * Reads quality-check plans, papers, dispose (inspection) records, template scores, comments and
 * fatal items through Hibernate HQL, and maps the rows into web-layer view objects; it also undoes
 * a mark result by deleting the rows linked to it and reverting the paper. Most reads go through
 * findByParams, which binds positional string parameters on the inherited session, while findBySQL
 * and getCount run a query string as given through the inherited findAllList. query combines a
 * count query, one paged query and per-row dispose lookups into a two-element list.
 * deleteMarkResult depends on step order: child rows go first, and the paper id is read from the
 * dispose row before that row is deleted.
 */
package com.caltavex.qcweb.result.hibernate;

import com.caltavex.framework.dao.impl.HibernateUtilDAOImpl;
import com.caltavex.qcweb.appeal.po.TblQcAppeal;
import com.caltavex.qcweb.plan.po.TblQcPlan;
import com.caltavex.qcweb.result.IQCResultManager;
import com.caltavex.qcweb.result.po.TblQcDisposeResult;
import com.caltavex.qcweb.result.po.TblQcPaper;
import com.caltavex.qcweb.result.po.TblQcPaperDispose;
import com.caltavex.qcweb.result.web.Condition;
import com.caltavex.qcweb.result.web.DisposeBrief;
import com.caltavex.qcweb.result.web.DisposeDetail;
import com.caltavex.qcweb.result.web.PaperDetail;
import com.caltavex.qcweb.result.web.PlanInfo;
import com.caltavex.qcweb.result.web.ResultDetail;
import com.caltavex.qcweb.result.web.Results;
import com.caltavex.qcweb.result.web.TemplateResult;
import com.caltavex.unicom.common.PageViewObject;
import com.caltavex.workflow.util.WorkflowUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

/**
 * Holds no fields of its own; every method works on the session and helpers inherited from
 * HibernateUtilDAOImpl.
 */
public class QCResultManager extends HibernateUtilDAOImpl implements IQCResultManager {
	

	/**
	 * Passes the query string unchanged to the inherited findAllList, so no parameters are bound;
	 * getCount, getCommentType and getFatalType rely on it.
	 */
	public List findBySQL(String sql) {
		return findAllList(sql);
	}

	/**
	 * Binds params[i] to the i-th positional ? as a string, so the array order must match the
	 * order of the ? marks in hql. A HibernateException is rethrown unchecked, which lets callers
	 * skip declaring it; query and deleteMarkResult catch it through their general Exception
	 * handlers.
	 */
	private List findByParams(String hql, String[] params) {
		try {
			Query query = getSession().createQuery(hql);
			for (int i = 0; i < params.length; i++) {
				query.setString(i, params[i]);
			}
			return query.list();
		}
		catch (HibernateException ex) {
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * 分页查询
	 * @param perPage
	 * @param currentPage
	 * @param sql
	 * @return
	 * @throws HibernateException
	 */
	public List findAllInPage(int perPage, int currentPage, String sql) throws HibernateException {

		// 得到获得session
		Session session = getSession();
		// Unlike findByParams, this path binds no parameters and declares HibernateException to
		// the caller.
		Query qc = session.createQuery(sql);

		// Pages are 1-based, and a currentPage of zero or less is treated as page 1. Example:
		// perPage 20 with currentPage 3 gives offset 40, so rows 41 to 60 are read; currentPage 0
		// gives offset 0.
		qc.setFirstResult((currentPage <= 0 ? 0 : currentPage - 1) * perPage);// 当前页的起始记录
		qc.setMaxResults(perPage);// 每页perPage条数据

		List rtnDataList = qc.list();
		return rtnDataList;
	}

	/**
	 * 分页查询
	 * @param perPage
	 * @param currentPage
	 * @param cnd
	 * @return
	 */
	public List query(int perPage, int currentPage, Condition cnd) {
		// On success the list holds the PageViewObject at index 0 and a map from paper id to
		// TblQcDisposeResult at index 1; any exception makes the method return null instead.
		List dataList = new ArrayList();
		try {
			HashMap disposeHash = new HashMap();
			// The first value of the first row of the count query is parsed as an int through
			// toString; an empty result or a non-numeric value throws, and the catch below turns
			// that into a null return.
			int totalCount = Integer.valueOf(findBySQL(cnd.getCountSQL()).get(0).toString());
			List list = findAllInPage(perPage, currentPage, cnd.getSQL());
			Results r;
			List rlist = new ArrayList();
			Iterator it = list.iterator();
			while (it.hasNext()) {
				r = new Results();
				// Each row is an Object[] whose positions follow the column order of cnd.getSQL();
				// calling toString on a null column throws, so the whole call returns null.
				Object[] result = (Object[]) it.next();
				r.setPlanName(result[0].toString());
				r.setAgentCode(result[1].toString());
				r.setPaperId(result[2].toString());
				r.setRequireTimes(result[3].toString());
				r.setFinishTimes(result[4].toString());
				r.setStatus(TblQcPaper.getStatusIfo(result[5].toString()));
				r.setPaperNo(result[6].toString());
				String planId = result[7].toString();
				// The value at index 7 is stored both as planId and in the planType field.
				r.setPlanType(planId);

				// 获取最新质检信息
				String sql = "select d from TblQcPaperDispose as d" + " where d.paperId=?"
						+ " order by d.endTime desc";
				System.out.println("@@@sql = " + sql);
				// The dispose rows come back newest endTime first, so get(0) further down is the
				// latest inspection of the paper.
				List timeList = findByParams(sql, new String[] { r.getPaperId() });
				System.out.println("timeList = " + timeList);
				
				String countSql = "select count(d) from TblQcPaperDispose as d" + " where d.paperId=?"
				+ " order by d.endTime desc";
				List countNO = findByParams(countSql, new String[] { r.getPaperId() });
				System.out.println("countNO = " + countNO);
				// 质检次数为一次,显示质检模板编号
				if (Integer.valueOf(countNO.get(0).toString()) == 1) {
					// 通过质检记录ID 找到质检结果
					String Sqlfordispose = "select dr from TblQcPaperDispose d , TblQcDisposeResult dr where d.id = dr.disposeId and d.paperId = ?";
					List listDisposeResult = findByParams(Sqlfordispose, new String[] { r.getPaperId() });
					System.out.println("listDisposeResult = "+listDisposeResult);
					if(listDisposeResult != null && listDisposeResult.size()> 0){
						// Only the first joined result is used, so if that single dispose has
						// several template results, only one template id is kept.
						TblQcDisposeResult tqdr = (TblQcDisposeResult) listDisposeResult.get(0);
						r.setTemplateId(tqdr.getTemplateId());
						
						disposeHash.put(r.getPaperId(), tqdr);
					}
				}
				// A paper with no dispose yet keeps disposeId, endDate and isConfirm unset but is
				// still added to the page.
				if (timeList != null && timeList.size() > 0) {
					TblQcPaperDispose tqpd = (TblQcPaperDispose) timeList.get(0);
					r.setDisposeId(tqpd.getId());
					r.setEndDate(tqpd.getEndTime());
					r.setIsConfirm(tqpd.getIsConfirm());
				}
				rlist.add(r);
			}
			PageViewObject pageViewObject = new PageViewObject();
			pageViewObject.setRowList(rlist);
			pageViewObject.setTotalCount(totalCount);
			pageViewObject.setPerPageCount(perPage);
			pageViewObject.setCurrentPage(currentPage);
			dataList.add(pageViewObject);
			dataList.add(disposeHash);
			return dataList;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * 查询计划
	 * @param id
	 * @return
	 */
	public PlanInfo getPlanByID(String id) {
		// The plan id is set from the argument first, so an unknown id still returns a PlanInfo
		// that holds only that id.
		String sql = "select distinct p from TblQcPlan as p where p.id=? order by p.startTime";
		Iterator it = findByParams(sql, new String[] { id }).iterator();
		PlanInfo planInfo = new PlanInfo();
		planInfo.setPlanId(id);
		if (it.hasNext()) {
			TblQcPlan plan = (TblQcPlan) it.next();
			String planID = plan.getId();
			// 查询通话录音条数
			String disposeAmountSql = "select pc.value from TblQcCommonInfo as pc where pc.objectId = ? "
					+ "order by pc.mark";
			// 查询质检记录数
			String diposeCountSql = "select count(p) from TblQcPaperDispose as p where p.planId= ?";
			// 查询质检单总数
			String paperAmountSql = "select count(p) from TblQcPaper as p where p.planID= ?";
			// 查询完成数
			String paperCountSql = "select count(p) from TblQcPaper as p where p.planID= ? "
					+ "and p.qualityStatus=2";
			planInfo.setPlanId(plan.getId());
			planInfo.setPlanName(plan.getPlanName());
			planInfo.setStartTime(plan.getStartTime());
			planInfo.setEndTime(plan.getEndDate());

			// isPrivacy equal to "1" is shown as "是" and any other value as "否"; a null isPrivacy
			// throws here.
			if (plan.getIsPrivacy().equals("1")) {
				planInfo.setIsPrivacy("是");
			}
			else {
				planInfo.setIsPrivacy("否");
			}

			// Takes the first common-info value for the plan in mark order; when there is none,
			// the placeholder text "暂无数据" is shown instead.
			List l = findByParams(disposeAmountSql, new String[] { planID });
			if (l.isEmpty()) {
				planInfo.setDiposeAmount("暂无数据");
			}
			else {
				planInfo.setDiposeAmount(l.get(0).toString());
			}
			// Each count query returns a single row, and get(0) reads that number as text.
			planInfo.setDiposeCount(findByParams(diposeCountSql, new String[] { planID }).get(0).toString());
			planInfo.setPaperAmount(findByParams(paperAmountSql, new String[] { planID }).get(0).toString());
			// The finish count counts only the papers of the plan whose qualityStatus is 2.
			planInfo.setFinishCount(findByParams(paperCountSql, new String[] { planID }).get(0).toString());

			planInfo.setStatus(plan.getStatusInfo());
		}

		return planInfo;
	}

	/**
	 * 查询计划
	 * @param plans
	 * @return
	 */
	public List getPlans(String plans) {
		List formPlans = new ArrayList();
		String sql = "select p from TblQcPlan as p where p.status<>'0'";
		// A null or empty id list returns an empty list without querying.
		if (plans != null && !plans.equals("")) {
			String c[] = plans.split(",");
			List params = new ArrayList();
			String in = "(";
			// Builds one placeholder per id. Example: "a,b,c" gives "(?,?,?)" with params a, b, c
			// in the same order.
			for (int i = 0; i < c.length; i++) {
				if (i == c.length - 1) {
					in += "?)";
				}
				else {
					in += "?,";
				}
				params.add(c[i]);
			}
			sql += " and p.id in" + in;

			// Today is bound as a yyyy-MM-dd string, so plans whose startTime is after today are
			// left out.
			Date nowTime = new Date();
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String todayTime = sDateFormat.format(nowTime);
			sql += " and p.startTime<=?";
			params.add(todayTime);

			sql += " order by p.startTime"; // 按日期升序排
			// The parameter order is the ids first and then today, matching the order in which the
			// ? marks were appended.
			Iterator it = findByParams(sql, (String[]) params.toArray(new String[params.size()])).iterator();
			while (it.hasNext()) {
				PlanInfo planInfo = new PlanInfo();
				TblQcPlan plan = (TblQcPlan) it.next();
				planInfo.setPlanId(plan.getId());
				planInfo.setPlanName(plan.getPlanName());
				formPlans.add(planInfo);
			}
			return formPlans;
		}
		else {
			System.out.println("[所查询的计划ID列表为空]");
			return formPlans;
		}
	}

	/**
	 * 信息统计
	 * @param sql
	 * @return
	 */
	public String getCount(String sql) {
		// Returns the first row as text; an empty result throws IndexOutOfBoundsException.
		List list = findBySQL(sql);
		return list.get(0).toString();
	}

	/**
	 * 查询计划
	 * @param strPlanType
	 * @param beginTime
	 * @param endTime
	 * @return
	 */
	public List getPlans(String strPlanType, String beginTime, String endTime) {
		String sql = "select distinct p from TblQcPlan as p where p.status<>'0' ";
		List params = new ArrayList();
		// A null, empty or "all" type adds no type filter. Each filter appends its clause and its
		// parameter together, which keeps the ? marks and the params list in step.
		if (strPlanType != null && !strPlanType.equals("") && !strPlanType.equals("all")) {
			sql += " and p.type=? ";
			params.add(strPlanType);
		}
		if (beginTime != null && beginTime.trim().length() > 0) {
			sql += " and p.startTime>=? ";
			params.add(beginTime);
		}
		if (endTime != null && endTime.trim().length() > 0) {
			sql += " and p.startTime<=? ";
			params.add(endTime);
		}

		Date nowTime = new Date();
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String todayTime = sDateFormat.format(nowTime);
		// The today bound is always added last, so an endTime later than today has no further
		// effect.
		sql += " and p.startTime<=?";
		params.add(todayTime);

		sql += " order by p.startTime"; // 按日期升序排
		Iterator it = findByParams(sql, (String[]) params.toArray(new String[params.size()])).iterator();
		List list = new ArrayList();
		while (it.hasNext()) {
			PlanInfo planInfo = new PlanInfo();
			TblQcPlan plan = (TblQcPlan) it.next();
			planInfo.setPlanId(plan.getId());
			planInfo.setPlanName(plan.getPlanName());
			planInfo.setPlanType(plan.getType());
			planInfo.setStartTime(plan.getStartTime());
			planInfo.setEndTime(plan.getEndDate());
			planInfo.setStatus(plan.getStatusInfo());
			list.add(planInfo);
		}
		return list;
	}

	/**
	 * 查询质检报告
	 * @param disposeId
	 * @param qcCode
	 * @return
	 */
	public DisposeDetail getDispose(String disposeId, String qcCode) {
		// Combines the dispose's times and confirm flag with its comments, fatal items and both
		// kinds of template results. An unknown disposeId still returns an object that holds only
		// the ids and whatever the helper queries find.
		DisposeDetail dispose = new DisposeDetail();
		dispose.setDisposeId(disposeId);
		dispose.setQcCode(qcCode);

		String sql = "select distinct d from TblQcPaperDispose d where d.id=?";
		Iterator it = findByParams(sql, new String[] { disposeId }).iterator();
		// The id matches at most one row, so the loop sets the fields at most once.
		while (it.hasNext()) {
			TblQcPaperDispose pd = (TblQcPaperDispose) it.next();
			dispose.setStartTime(pd.getStartTiem());
			dispose.setEndTime(pd.getEndTime());
			dispose.setIsconfirm(pd.getIsConfirm());
		}
		dispose.setComment(getComment(disposeId));
		dispose.setFatal(getFatal(disposeId));
		dispose.setTemplates(getComportmentTemplateList(disposeId));
		dispose.setQualityTemplateList(getQualityTemplateList(disposeId));
		return dispose;
	}

	/**
	 * 查询得分模板
	 * @param strDisposeId
	 * @return
	 */
	private List getComportmentTemplateList(String strDisposeId) {
		List listComportmentTempList = new ArrayList();

		// Joins each dispose to its results on disposeId and makes one TemplateResult per result
		// row; the array indexes follow the select order, and a null column throws on toString.
		String sql = "select d.agentCode,r.templateId,r.templateScore,r.disposeId,r.templateAmount,d.endTime,r.templateName from TblQcPaperDispose as d, TblQcDisposeResult as r where d.id=r.disposeId"
				+ " and d.id=?";
		Iterator it = findByParams(sql, new String[] { strDisposeId }).iterator();

		if (it != null) {
			while (it.hasNext()) {
				TemplateResult tr = new TemplateResult();
				Object[] o = (Object[]) it.next();
				tr.setQcUser(o[0].toString());
				tr.setTemplateId(o[1].toString());
				tr.setScore(o[2].toString());
				tr.setDisposeId(o[3].toString());
				tr.setAmount(o[4].toString());
				tr.setMarkTime(o[5].toString());
				tr.setTemplateName(o[6].toString());
				listComportmentTempList.add(tr);
			}
			return listComportmentTempList;
		}
		else {
			return listComportmentTempList;
		}
	}

	/**
	 * 获取质量模板
	 * @param strDisposeId
	 * @return
	 */
	private List getQualityTemplateList(String strDisposeId) {
		List listQualityTempList = new ArrayList();

		// Has the same row shape and mapping as getComportmentTemplateList but reads
		// TblQcQualityMarkResult instead of TblQcDisposeResult.
		String sql = "select tqpd.agentCode, tqmr.templateId, tqmr.templateScore, tqmr.disposeId, tqmr.templateAmount, tqpd.endTime, tqmr.templateName " + " from TblQcPaperDispose as tqpd, TblQcQualityMarkResult as tqmr "
				+ " where tqpd.id=tqmr.disposeId and tqpd.id=?";

		Iterator it = findByParams(sql, new String[] { strDisposeId }).iterator();
		if (it != null) {
			TemplateResult tempResult = null;
			while (it.hasNext()) {
				Object[] queryResObj = (Object[]) it.next();
				tempResult = new TemplateResult();
				tempResult.setQcUser(queryResObj[0].toString());
				tempResult.setTemplateId(queryResObj[1].toString());
				tempResult.setScore(queryResObj[2].toString());
				tempResult.setDisposeId(queryResObj[3].toString());
				tempResult.setAmount(queryResObj[4].toString());
				tempResult.setMarkTime(queryResObj[5].toString());
				tempResult.setTemplateName(queryResObj[6].toString());
			
				listQualityTempList.add(tempResult);
			}
		}

		System.out.println("listQualityTempList.size = " + listQualityTempList.size());
		return listQualityTempList;
	}

	/**
	 * 质检单查询
	 * @param paperId
	 * @return
	 */
	public PaperDetail getPaper(String paperId) {
		PaperDetail paper = new PaperDetail();
		// The inner join with TblFinalPaperResult means a paper without a final result gets no
		// plan name, agent code, confirm text or paper id, while record codes and dispose briefs
		// are still filled.
		String sql = "select u.planName,u.agentCode,f.isConfirm,u.qualityPaperNo from TblQcPaper as u,"
				+ "TblFinalPaperResult as f where u.id=f.paperId and u.id=?";
		Iterator it = findByParams(sql, new String[] { paperId }).iterator();
		if (it.hasNext()) {
			Object[] result = (Object[]) it.next();
			paper.setPlanName(result[0].toString());
			paper.setAgentCode(result[1].toString());
			// isConfirm equal to "1" shows "已阅读" and anything else shows "未阅读".
			paper.setIsConfirm(result[2].toString().equals("1") ? "已阅读" : "未阅读");
			paper.setPaperNo(result[3].toString());
			paper.setPaperId(paperId);
		}
		sql = "select r.recordId from TblPaperRecord as r where r.paperId=?";
		it = findByParams(sql, new String[] { paperId }).iterator();
		String code = "";
		while (it.hasNext()) {
			code += it.next().toString() + ",";
		}
		// The ids are joined with a trailing comma and then split, and split drops the trailing
		// empty string: "r1,r2," gives ["r1","r2"], while no rows gives "", which splits to a
		// one-element array holding an empty string.
		paper.setContentCode(code.split(","));

		sql = "select d.id,d.agentCode from TblQcPaperDispose as d where d.paperId=?";
		it = findByParams(sql, new String[] { paperId }).iterator();
		DisposeBrief db;
		while (it.hasNext()) {
			db = new DisposeBrief();
			Object rs[] = (Object[]) it.next();
			db.setDisposeId(rs[0].toString());
			db.setQcCode(rs[1].toString());
			// Appends directly to the public disposeBrief list of the PaperDetail, one entry per
			// dispose of the paper.
			paper.disposeBrief.add(db);
		}
		return paper;
	}

	/**
	 * 获取质检结果
	 * @param paperId
	 * @return
	 */
	public ResultDetail getResultDetail(String paperId) {
		ResultDetail rsDetail = new ResultDetail();
		// Unlike getPaper, there is no join with final results here, so the plan name and agent
		// code are filled whenever the paper exists.
		String sql = "select u.planName,u.agentCode from TblQcPaper as u where u.id=?";
		Iterator it = findByParams(sql, new String[] { paperId }).iterator();
		if (it.hasNext()) {
			Object[] result = (Object[]) it.next();
			rsDetail.setPlanName(result[0].toString());
			rsDetail.setAgentCode(result[1].toString());
			rsDetail.setPaperId(paperId);
		}
		sql = "select r.recordId from TblPaperRecord as r where r.paperId=?";
		it = findByParams(sql, new String[] { paperId }).iterator();
		String code = "";
		while (it.hasNext()) {
			code += it.next().toString() + ",";
		}
		rsDetail.setContentCode(code.split(","));
		// Template names are not selected here, so these TemplateResult objects leave templateName
		// unset.
		sql = "select d.agentCode,r.templateId,r.templateScore,r.disposeId,"
				+ "r.templateAmount,d.endTime from TblQcPaperDispose as d, "
				+ "TblQcDisposeResult as r where d.id=r.disposeId and d.paperId=?";
		it = findByParams(sql, new String[] { paperId }).iterator();
		while (it.hasNext()) {
			TemplateResult tr = new TemplateResult();
			Object o[] = (Object[]) it.next();
			tr.setQcUser(o[0].toString());
			tr.setTemplateId(o[1].toString());
			tr.setScore(o[2].toString());
			tr.setDisposeId(o[3].toString());
			tr.setAmount(o[4].toString());
			tr.setMarkTime(o[5].toString());
			rsDetail.templateResults.add(tr);
		}
		return rsDetail;
	}

	/**
	 * 通过质检项获取查找的条件
	 * @param templateID 
	 * @return
	 */
	public List queryItemByTemplateID(String templateID, String disposeID){
		String sql;
		String[] params;
		// A null or empty templateID returns every ItemTree row of the dispose; otherwise the rows
		// are limited to that template. Both branches order by itemID.
		if (templateID != null && !templateID.equals("")) {
			sql = "select r from ItemTree as r where r.templateID = ? and r.disposeID = ? order by r.itemID";// 加order	
			params = new String[] { templateID, disposeID };
		}
		else {
			sql = "select r from ItemTree as r where r.disposeID = ? order by r.itemID";// 加order	
			params = new String[] { disposeID };
		}
		List returnList = this.findByParams(sql, params);
		return returnList;
	}

	/**
	 * 获取质检结果中的点评信息
	 * @param diposeId
	 * @return
	 */
	public String[] getComment(String diposeId) {
		String comment = "";
		// The subquery collects the comment ids linked to the dispose, and the outer query reads
		// their text.
		String in = "(select p.commentId from TblQcPaperCommment as p where p.disposeId=?)";
		String sql = "select q.commentContent from TblQcCommentType as q where q.commentId in" + in;
		Iterator it = findByParams(sql, new String[] { diposeId }).iterator();
		while (it.hasNext()) {
			comment += it.next().toString() + ",";
		}
		// Because the values are joined and then split on commas, a comment whose text contains a
		// comma comes back as several elements, and no comments give [""].
		return comment.split(",");
	}

	/**
	 * 获取质检结果中的点评ID
	 * @param diposeId
	 * @return
	 */
	public String[] getCommentId(String diposeId) {
		String comment = "";
		String in = "(select p.commentId from TblQcPaperCommment as p where p.disposeId=?)";
		// Works the same as getComment but returns the comment type ids instead of their content.
		String sql = "select q.commentId from TblQcCommentType as q where q.commentId in" + in;
		Iterator it = findByParams(sql, new String[] { diposeId }).iterator();
		while (it.hasNext()) {
			comment += it.next().toString() + ",";
		}
		return comment.split(",");
	}

	/**
	 * 获取不良项
	 * @param diposeId
	 * @return
	 */
	public String[] getFatal(String diposeId) {
		String fatal = "";
		String in = "(select p.fatalId from TblQcPaperFatal as p where p.disposeId=?)";
		// The fatal ids linked to the dispose select the fatal type contents, which are joined and
		// split like the comments, so no match gives [""].
		String sql = "select q.content from TblQcFatalType as q where q.id in" + in;
		Iterator it = findByParams(sql, new String[] { diposeId }).iterator();
		while (it.hasNext()) {
			fatal += it.next().toString() + ",";
		}
		return fatal.split(",");
	}

	/**
	 * 获取不良项ID
	 * @param diposeId
	 * @return
	 */
	public String[] getFatalId(String diposeId) {
		String fatal = "";
		String in = "(select p.fatalId from TblQcPaperFatal as p where p.disposeId=?)";
		// Works the same as getFatal but returns the fatal type ids.
		String sql = "select q.id from TblQcFatalType as q where q.id in" + in;
		Iterator it = findByParams(sql, new String[] { diposeId }).iterator();
		while (it.hasNext()) {
			fatal += it.next().toString() + ",";
		}
		return fatal.split(",");
	}

	/**
	 * 跟据结果 取点评类型
	 */
	public List getCommentType() {
		// Returns every comment type without filtering.
		String sql = "select ct from TblQcCommentType as ct";
		return findBySQL(sql);
	}

	/**
	 * 跟据结果 取不良类型
	 */
	public List getFatalType() {
		// Returns every fatal type without filtering.
		String sql = "select ft from TblQcFatalType as ft";
		return findBySQL(sql);
	}

	/**
	 * 是否隐私计划：是-true / 否-false
	 * @param paperId
	 * @return
	 */
	public boolean isPrivacy(String paperId) {
		String sql = "select p.isPrivacy from TblQcPlan as p,TblQcPaper as q where q.planID=p.id and q.id=?";
		// Joins the paper to its plan; an unknown paper throws IndexOutOfBoundsException, and the
		// result is true only when isPrivacy is "1".
		return findByParams(sql, new String[] { paperId }).get(0).toString().equals("1");
	}

	/**
	 * 跟据dispose表id找到它对应的试卷
	 * @param disposeId dispose表id
	 * @return 试卷
	 */
	public TblQcPaper getPaperByDisposeId(String disposeId) {
		String str = "select tqp from TblQcPaper as tqp, TblQcPaperDispose as tqpd" + " where tqpd.id=? and tqpd.paperId=tqp.id";
		List listQcPaper = findByParams(str, new String[] { disposeId });
		// Returns null when no paper is linked to the dispose id.
		if(listQcPaper != null && listQcPaper.size()>0){
			TblQcPaper tqp = (TblQcPaper)listQcPaper.get(0);
			return tqp;
		}
		else {
			return null;
		}
		
	}

	/**
	 * 跟据PaperDispose iD 查找对应的Dispose对象
	 * @param disposeID 
	 * @return
	 */
	public TblQcPaperDispose getPaperDisposebyID(String disposeID){
		String sql = "select t from TblQcPaperDispose t where t.id = ? ";
		// Unlike getPaperByDisposeId, an unknown id throws IndexOutOfBoundsException from get(0)
		// instead of returning null.
		return (TblQcPaperDispose)this.findByParams(sql, new String[] { disposeID }).get(0);
	}

	/**
	 * 查询计划
	 * @param beginTime
	 * @param endTime
	 * @return
	 */
	public List getPlans(String beginTime, String endTime) {
		// Builds the same query as the three-argument getPlans without the type filter, again with
		// the today bound added last.
		String sql = "select distinct p from TblQcPlan as p where p.status<>'0' ";
		List params = new ArrayList();
		if (beginTime != null && beginTime.trim().length() > 0) {
			sql += " and p.startTime>=? ";
			params.add(beginTime);
		}
		if (endTime != null && endTime.trim().length() > 0) {
			sql += " and p.startTime<=? ";
			params.add(endTime);
		}

		Date nowTime = new Date();
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String todayTime = sDateFormat.format(nowTime);
		sql += " and p.startTime<=?";
		params.add(todayTime);

		sql += " order by p.startTime"; // 按日期升序排
		Iterator it = findByParams(sql, (String[]) params.toArray(new String[params.size()])).iterator();
		List list = new ArrayList();
		while (it.hasNext()) {
			PlanInfo planInfo = new PlanInfo();
			TblQcPlan plan = (TblQcPlan) it.next();
			planInfo.setPlanId(plan.getId());
			planInfo.setPlanName(plan.getPlanName());
			planInfo.setPlanType(plan.getType());
			planInfo.setStartTime(plan.getStartTime());
			planInfo.setEndTime(plan.getEndDate());
			planInfo.setStatus(plan.getStatusInfo());
			list.add(planInfo);
		}
		return list;
	}

	/**
	 * 获取每条叶子质检项所对应的质检得分项
	 * @param templateID 模板ID
	 * @return map型的结果集
	 */
	public Map getLeafMarkItemRefMarkGrade(String templateID) {
		Map mapLeafMarkItemRefMarkGrade = new HashMap();
		// A null templateID gives an empty map without querying.
		if (templateID != null) {
			StringBuffer sbLeafMarkItemId = new StringBuffer("select distinct ig.markItemID, ig.point, ig.standard"
					+ " from ItemGrade ig, TblPlanTemplateMarkItems tptm" + " where tptm.templateId=?" + " and tptm.isLeaf='1'" + " and tptm.cid=ig.markItemID" + " group by ig.markItemID, ig.point, ig.standard");
			List lstLeafMarkItemRefMarkGrade = this.findByParams(sbLeafMarkItemId.toString(), new String[] { templateID });
			if (lstLeafMarkItemRefMarkGrade != null) {
				Object[] objItemGrade = null;
				List listMarkItemGrade = null;
				String strPrefixMarkItemId = ""; // 用来保存上一记录的质检项id，如果后面的质检项id与前面的相同，则不需要new
				for (int i = 0; i < lstLeafMarkItemRefMarkGrade.size(); i++) {
					objItemGrade = (Object[]) lstLeafMarkItemRefMarkGrade.get(i);
					// A new list is started only when the item id differs from the previous row's
					// id, and the map keeps the first list stored for each id. Example: rows
					// (A,1,x),(A,2,y),(B,1,z) give A mapped to ["1=x","2=y"] and B mapped to
					// ["1=z"].
					if (!objItemGrade[0].equals(strPrefixMarkItemId)) {
						listMarkItemGrade = new ArrayList();
					}
					strPrefixMarkItemId = objItemGrade[0].toString();
					// Each entry has the form point=standard.
					listMarkItemGrade.add(objItemGrade[1] + "=" + objItemGrade[2].toString());
					if (!mapLeafMarkItemRefMarkGrade.containsKey(objItemGrade[0])) {
						mapLeafMarkItemRefMarkGrade.put(objItemGrade[0], listMarkItemGrade);
					}
				}
			}
		}
		// Prints every key with its entries to standard output; the map is returned unchanged.
		Object[] objKeys = mapLeafMarkItemRefMarkGrade.keySet().toArray();
		for (int i = 0; i < objKeys.length; i++) {
			List list = (List) mapLeafMarkItemRefMarkGrade.get(objKeys[i]);
			System.out.println("Key:" + objKeys[i].toString());
			for (int j = 0; j < list.size(); j++) {
				System.out.println("Value:" + list.get(j).toString());
			}
		}
		return mapLeafMarkItemRefMarkGrade;
	}

	/**
	 * 做质检撤销操作时，需要把之前该人针对某个质检记录、某个模板所做的质检操作撤销，此方法正是用来撤销数据库记录
	 * @param strDisposeId 选中的对应的质检记录
	 * @param strTemplateId 选中的对应的模板
	 * @return 成功：true 失败：false
	 */
	public boolean deleteMarkResult(String strDisposeId, String strTemplateId) {
		try {
			// A null argument returns false before anything in the database is touched.
			if (strDisposeId == null || strTemplateId == null) {
				return false;
			}

			// 删除ItemTree记录
			String str = "select it from ItemTree it where it.disposeID=?" + " and it.templateID=?";
			List listItemTree = findByParams(str, new String[] { strDisposeId, strTemplateId });
			if (listItemTree != null) {
				for (int i = 0; i < listItemTree.size(); i++) {
					delete(listItemTree.get(i));
				}
			}

			// 删除TblQcDisposeResult记录
			str = "select tqdr from TblQcDisposeResult tqdr where tqdr.disposeId=?" + " and tqdr.templateId=?";
			List listDisposeResult = findByParams(str, new String[] { strDisposeId, strTemplateId });
			if (listDisposeResult != null) {
				for (int i = 0; i < listDisposeResult.size(); i++) {
					delete(listDisposeResult.get(i));
				}
			}

			// 删除TblQcPaperDispose记录
			str = "select tqpd from TblQcPaperDispose tqpd where tqpd.id=?";
			List listPaperDispose = findByParams(str, new String[] { strDisposeId });
			String strPaperId = null;
			if (listPaperDispose != null) {
				for (int i = 0; i < listPaperDispose.size(); i++) {
					TblQcPaperDispose tqpd = (TblQcPaperDispose) listPaperDispose.get(i);
					strPaperId = tqpd.getPaperId();
					delete(tqpd);
				}
			}

			// 更新TblQcPaper记录
			System.out.println("strPaperId = " + strPaperId);
			// When no dispose row was found, the paper is left as it is and the method still
			// returns true.
			if (strPaperId != null) {
				str = "select tqp from TblQcPaper tqp where tqp.id=?";
				List listTblQcPaper = findByParams(str, new String[] { strPaperId });
				if (listTblQcPaper != null) {
					for (int i = 0; i < listTblQcPaper.size(); i++) {
						TblQcPaper tqp = (TblQcPaper) listTblQcPaper.get(i);
						// The status goes back to "0" and finishTimes drops by one with a floor of
						// zero: 3 becomes 2, and 0 stays 0.
						tqp.setQualityStatus("0");
						tqp.setFinishTimes((tqp.getFinishTimes() > 0 ? tqp.getFinishTimes() - 1 : 0));
						getSession().saveOrUpdate(tqp);
					}
				}

				// 删除TblFinalPaperResult记录
				str = "select fr from TblFinalPaperResult fr where fr.paperId=?";
				// All final results and record links of the paper are deleted through the
				// inherited deleteAll.
				deleteAll(findByParams(str, new String[] { strPaperId }));

				// 删除TblPaperRecord记录
				String delSql = "select tpr from TblPaperRecord tpr where tpr.paperId=?";
				deleteAll(findByParams(delSql, new String[] { strPaperId }));
			}

			return true;
		}
		catch (Exception ex) {
			// Any exception is printed and reported as false; the rows deleted earlier in this
			// call are not restored by this method.
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * 删除工作流相关流程记录
	 * @param strDisposeId 选中第几次质检dispose的Id
	 * @return 成功：true 失败：false
	 */
	public boolean deleteWorkFlowResult(String strDisposeId) {
		String strSql = "select tqa from TblQcAppeal tqa where tqa.disposeId=?";
		List listTblQcAppeal = findByParams(strSql, new String[] { strDisposeId });
		System.out.println("listTblQcAppeal = " + listTblQcAppeal);
		// Acts only when exactly one appeal belongs to the dispose and it has a non-empty process
		// id; no appeal, several appeals or an empty process id return true without doing
		// anything.
		if (listTblQcAppeal != null && listTblQcAppeal.size() == 1) {
			String strProcessId = ((TblQcAppeal) listTblQcAppeal.get(0)).getProcessId();
			System.out.println("strProcessId = " + strProcessId);
			if (strProcessId != null && !strProcessId.equals("")) {
				// Returns WorkflowUtil's result for removing the process instance; a non-numeric
				// process id throws NumberFormatException, which is not caught here.
				return WorkflowUtil.removeProcessInst(Long.parseLong(strProcessId));
			}
			else {
				return true;
			}
		}
		else {
			return true;
		}
	}

	/**
	 * Passes the object straight to the inherited update.
	 */
	public void updateObject(Object object){
		update(object);
	}
}
