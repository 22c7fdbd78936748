/*
 * Provides Hibernate data access for the history-score query. getPageViewObject builds one query
 * string for dispose records with status '3' for a plan and user. It loads all rows of that query
 * only to count them and loads the current page through getCurrentPageList, which wraps each row
 * in a HistoryQualityPaperExtendObj carrying the plan's name and type. The findAllBySql overloads
 * and findPageListBySQL run native SQL mapped to entity classes, and getPlanTypeByPlanId reads one
 * plan's type. Quoted values pass through escapeQuote before being spliced into queries.
 */
package com.caltavex.qcweb.util.platform;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.impl.HibernateUtilDAOImpl;
import com.caltavex.qcweb.plan.HibernatePlan;
import com.caltavex.qcweb.plan.po.TblQcPlan;
import com.caltavex.qcweb.result.po.TblQcDisposeResult;
import com.caltavex.qcweb.result.po.TblQcPaper;
import com.caltavex.qcweb.result.po.TblQcPaperDispose;
import com.caltavex.unicom.common.PageViewObject;

import java.util.ArrayList;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

/**
 * 此类的功能:<br>
 * “实时监视面板”的实现类
 */
public class QualityPlatformImpl extends HibernateUtilDAOImpl implements QualityPlatformInf {

	/**
	 * 此方法的功能：<br>
	 * “实时监视面板”的“历史评分查询”返回页面查询对象,包含了资料(等待分页的数据)
	 * 
	 * @param qualityPlatform
	 *            前台的ActionForm对象,用于判断页面的查询情况
	 * @param strPlanId
	 *            查询的计划ID
	 * @param strUserCode
	 *            当前登录用户的工号
	 * @return PageViewObject对象
	 * @throws HibernateException
	 */
	public PageViewObject getPageViewObject(QualityPlatform qualityPlatform, String strPlanId, String strUserCode)
			throws HibernateException {
		PageViewObject pageViewObj = new PageViewObject();
		String strAllPageInfoSQL = getAllPageInfoSQL(strPlanId, strUserCode);
		String[] tableName = { "TBL_QC_PAPER", "TBL_QC_PAPER_DISPOSE", "TBL_QC_DISPOSE_RESULT" };
		Class[] className = { TblQcPaper.class, TblQcPaperDispose.class, TblQcDisposeResult.class };
		// The total count is the size of this full unpaged result; the page itself is fetched
		// separately with the same query string.
		List listAllPage = findAllList(strAllPageInfoSQL);
		List listCurrentPage = getCurrentPageList(qualityPlatform, strAllPageInfoSQL, strPlanId);
		System.out.println("listAllRows.size = " + listCurrentPage.size());
		System.out.println("qualityPlatform.currpage = " + qualityPlatform.getCurrentPage());
		System.out.println("qualityPlatform.perPage = " + qualityPlatform.getPerPage());
		pageViewObj.setRowList(listCurrentPage);
		pageViewObj.setCurrentPage(qualityPlatform.getCurrentPage());
		pageViewObj.setPerPageCount(qualityPlatform.getPerPage());

		// When the full list is null, setTotalCount is skipped.
		if (listAllPage != null) {
			pageViewObj.setTotalCount(listAllPage.size());
		}
		return pageViewObj;
	}

	/**
	 * 此方法的功能: <br>
	 * “历史评分查询”的查询语句
	 * 
	 * @param strPlanId
	 * @param strUserCode
	 * @return
	 */
	private String getAllPageInfoSQL(String strPlanId, String strUserCode) {
		// The user code is matched against the dispose record's agentCode, and the newest end
		// times come first. The five selected columns fix the row layout that getCurrentPageList
		// reads by index.
		StringBuffer strSQL = new StringBuffer();
		strSQL.append("select tqpd.agentCode, tqp.agentCode, tqpd.endTime, tqpd.id, tqdr.templateId from TblQcPaperDispose "
				+ "tqpd, TblQcPaper tqp, TblQcDisposeResult tqdr where tqpd.paperId=tqp.id and tqpd.id=tqdr.disposeId "
				+ "and tqpd.status='3' and tqpd.planId='");
		strSQL.append(escapeQuote(strPlanId));
		strSQL.append("' and tqpd.agentCode='");
		strSQL.append(escapeQuote(strUserCode));
		strSQL.append("' order by tqpd.endTime desc");
		return strSQL.toString();
	}

	// 转义字符串常量中的单引号
	private static String escapeQuote(String value) {
		// Doubling quotes keeps a value inside its literal, so O'Neil becomes O''Neil.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 功能: 根据当前不同的选择参数得到"当前页面"的数据
	 * 
	 * @param qualityPlatform
	 * @param strAllPageInfoSQL
	 * @return 结果列表
	 * @throws HibernateException
	 */
	private List getCurrentPageList(QualityPlatform qualityPlatform, String strAllPageInfoSQL, String strPlanId)
			throws HibernateException {
		List listAllRows = null;
		// A null plan id yields null. Otherwise the result is a list, which is empty when the bean
		// or the page query returns nothing.
		if (strPlanId != null) {
			listAllRows = new ArrayList();
			HibernatePlan hibPlanImp = (HibernatePlan) DefaultBeanFactory.getBean("HibernatePlan");
			if (hibPlanImp != null) {
				// The same query string is paged here, using the current page and page size from
				// the form.
				List listResult = findPageList(strAllPageInfoSQL, qualityPlatform.getCurrentPage(), qualityPlatform
						.getPerPage());
				if (listResult != null) {
					HistoryQualityPaperExtendObj hisQuaPaperExtObj = null;
					for (int i = 0; i < listResult.size(); i++) {
						// Row positions follow the select list: 0 is the dispose agentCode, 1 the
						// paper agentCode, 2 endTime, 3 the dispose id and 4 templateId.
						Object[] obj = (Object[]) listResult.get(i);
						// 将查询结果封装为HistoryQualityPaperExtendObj对象
						if (obj != null) {
							hisQuaPaperExtObj = new HistoryQualityPaperExtendObj();
							// The plan is looked up again for each row with the same id, so every
							// row carries the same plan name and type.
							TblQcPlan tblQcPlan = hibPlanImp.queryPlanByID(strPlanId);
							if (tblQcPlan != null) {
								hisQuaPaperExtObj.setStrPlanName(tblQcPlan.getPlanName());
								hisQuaPaperExtObj.setStrPlanType(tblQcPlan.getType());
							}
							// 设置"质检人Code(即是几号在质检)"
							hisQuaPaperExtObj.setStrUserCode(obj[0] == null ? "" : obj[0].toString());
							// 设置"被质检人Code(即坐席工号)"
							hisQuaPaperExtObj.setStrAgentCode(obj[1] == null ? "" : obj[1].toString());
							// 设置"质检截止日期,即到期时间"
							hisQuaPaperExtObj.setStrQualityEndTime(obj[2] == null ? "" : obj[2].toString());
							// 设置质检分发数据ID
							hisQuaPaperExtObj.setStrDisposeId(obj[3] == null ? "" : obj[3].toString());
							// 设置"当前质检试卷所用的质检模板的ID"
							hisQuaPaperExtObj.setStrTemplateId(obj[4] == null ? "" : obj[4].toString());
							listAllRows.add(hisQuaPaperExtObj);
						}
					}
					return listAllRows;
				}
			}
		}
		return listAllRows;
	}

	/**
	 * 以原生SQL查询,结果映射到质检试卷、分发、结果及计划实体
	 */
	public List findAllBySql(String sql) throws HibernateException {
		// Maps result columns to the paper, dispose, result and plan entities; each alias pairs
		// with the class at the same index.
		Session session = getSession();
		String[] tableName = { "TBL_QC_PAPER", "TBL_QC_PAPER_DISPOSE", "TBL_QC_DISPOSE_RESULT", "TBL_QC_PLAN" };
		Class[] className = { TblQcPaper.class, TblQcPaperDispose.class, TblQcDisposeResult.class, TblQcPlan.class };

		Query qc = session.createSQLQuery(sql, tableName, className);
		return qc.list();
	}

	/**
	 * 以原生SQL查询,结果映射到给定的表别名与实体类
	 */
	public List findAllBySql(String sql, String[] tableName, Class[] className) throws HibernateException {
		Session session = getSession();
		Query qc = session.createSQLQuery(sql, tableName, className);
		return qc.list();
	}

	/**
	 * 以原生SQL查询,结果映射到给定的表别名与实体类
	 */
	public List findAllBySql(String sql, String tableName, Class className) throws HibernateException {
		// Single-alias variant of the alias-to-class mapping above.
		Session session = getSession();
		Query qc = session.createSQLQuery(sql, tableName, className);
		return qc.list();
	}
	
	/**
	 * 以原生SQL分页查询,页码从1开始
	 */
	public List findPageListBySQL(String sql, int intCurrPage, int intPerPage) throws HibernateException {
		Session session = getSession();
		String[] tableName = { "TBL_QC_PAPER", "TBL_QC_PAPER_DISPOSE", "TBL_QC_DISPOSE_RESULT" };
		Class[] className = { TblQcPaper.class, TblQcPaperDispose.class, TblQcDisposeResult.class };

		Query qc = session.createSQLQuery(sql,tableName,className);
		if (qc != null) {
			// Pages start at 1, so page 3 with 10 per page skips 20 rows, and page 0 or below
			// starts at row 0.
			qc.setFirstResult(intCurrPage <= 0 ? 0 : (intCurrPage - 1) * intPerPage);
			qc.setMaxResults(intPerPage);
			return qc.list();
		} else {
			return null;
		}
	}

	/**
	 * 根据计划ID查询计划类型,查不到时返回空串
	 */
	public String getPlanTypeByPlanId(String strPlanId) throws HibernateException {
		// An empty string is returned when no plan matches; otherwise the result is the first
		// row's type as text.
		String strPlanType = "";
		String strSQL = "select tqp.type from TblQcPlan tqp where tqp.id='" + escapeQuote(strPlanId) + "'";
		List listPlanType = findAllList(strSQL);
		if (listPlanType != null && listPlanType.size() > 0) {
			strPlanType = listPlanType.get(0).toString();
		}
		return strPlanType;
	}
}
