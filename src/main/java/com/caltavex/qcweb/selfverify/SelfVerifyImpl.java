/*
 * Serves self-verification by reading and updating self-exam paper rows, their per-item score rows
 * and result rows, building paged view objects, and computing paper counts per plan and per user.
 * Most lookups build HQL strings, with caller values passed through StringEscapeUtils.escapeSql,
 * and run them through the inherited findAllList or findPageList. The two statistics methods
 * instead run native SQL with positional parameters through a private JDBC helper on the Hibernate
 * session's connection. Several methods fetch other DAOs by name from DefaultBeanFactory to add
 * plan names and quality scores to each paper row. Throughout, papers in state '1' are selected
 * apart from papers in any other state.
 */
package com.caltavex.qcweb.selfverify;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.impl.HibernateUtilDAOImpl;
import com.caltavex.generalCode;
import com.caltavex.qcweb.plan.HibernatePlan;
import com.caltavex.qcweb.plan.po.TblQcPlan;
import com.caltavex.qcweb.plan.po.TblQcVgroup;
import com.caltavex.qcweb.result.HibernateResult;
import com.caltavex.qcweb.result.po.ItemTree;
import com.caltavex.qcweb.result.po.TblQcPaperDispose;
import com.caltavex.qcweb.selfverify.po.ExtendTblQcSelfexamPaper;
import com.caltavex.qcweb.selfverify.po.StatisticsViewObject;
import com.caltavex.qcweb.selfverify.po.TblQcSelfexamPaper;
import com.caltavex.qcweb.selfverify.po.TblQcSelfexamResult;
import com.caltavex.qcweb.selfverify.po.TblQcSelfexamScore;
import com.caltavex.qcweb.selfverify.web.SelfSearchCondition;
import com.caltavex.qcweb.selfverify.web.StatisticsCondition;
import com.caltavex.unicom.common.PageViewObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Extends HibernateUtilDAOImpl for getSession, getHibernateTemplate, findAllList and findPageList,
 * which the query methods here rely on.
 */
public class SelfVerifyImpl extends HibernateUtilDAOImpl implements SelfVerifyInf {

	public SelfVerifyImpl() {
	}
	
	/**
	 * Runs an HQL string as one page. Page numbers start at 1, and a page of 0 or below is treated
	 * as the first. For example, page 3 with 10 per page starts at row 20 and returns at most 10
	 * entities.
	 */
	public List findAllInPageBySql(int iMaxResults, int iCurrentPage, String strSql)
	throws HibernateException{
			
			Session session = getSession();
			Query qc = session.createQuery(strSql);
			qc.setFirstResult( iCurrentPage <= 0 ? 0 : (iCurrentPage - 1 ) * iMaxResults );
			qc.setMaxResults(iMaxResults);

	        return qc.list();
		 }
	
	/**
	 * Expects strSql to be a count query whose first result prints as an integer. An empty result
	 * makes get(0) throw, and a non-numeric value throws NumberFormatException.
	 */
	public int getCount(String strSql){
		
		return Integer.valueOf( findAllList(strSql).get(0).toString() );
		
	}
	
	/**
	 * Same contract as getCount, but the HQL runs through a session Query directly rather than the
	 * inherited findAllList.
	 */
	public int getCountBySql(String strSql) throws HibernateException{
		Session session = getSession();
		Query qc = session.createQuery(strSql);
    	
    	return Integer.valueOf( qc.list().get(0).toString() );
	}

	/**
	 * Overload for native SQL. The params bind to the ? placeholders in list order, so their order
	 * must match the order in which the placeholders appear in strSql.
	 */
	private List findAllInPageBySql(int iMaxResults, int iCurrentPage, String strSql, List params)
	throws HibernateException{
		// the statistics are SQL over the tables: run them through JDBC on the session's connection
		List rows = new ArrayList();
		java.sql.PreparedStatement ps = null;
		try {
			ps = getSession().connection().prepareStatement(strSql);
			for (int i = 0; i < params.size(); i++) {
				ps.setObject(i + 1, params.get(i));
			}
			java.sql.ResultSet rs = ps.executeQuery();
			// Paging happens in Java rather than in SQL. With page 3 and 10 per page, skip is 20,
			// so rows 0-19 are read and dropped and rows 20-29 are kept.
			int skip = iCurrentPage <= 0 ? 0 : (iCurrentPage - 1 ) * iMaxResults;
			// The loop stops once iMaxResults rows are kept or the result set runs out, so rows
			// after the page are never read.
			for (int n = 0; rs.next() && rows.size() < iMaxResults; n++) {
				if (n < skip) continue;
				// Each row becomes an Object[] of all column values in select order, which the
				// statistics methods index by position.
				Object[] row = new Object[rs.getMetaData().getColumnCount()];
				for (int c = 0; c < row.length; c++) {
					row[c] = rs.getObject(c + 1);
				}
				rows.add(row);
			}
		} catch (java.sql.SQLException e) {
			// SQL errors are wrapped so that callers get the same HibernateException type as on
			// the HQL paths.
			throw new HibernateException(e);
		} finally {
			// The statement is closed on both the normal and the failing path. A failure while
			// closing is ignored so it does not replace the exception already in flight.
			if (ps != null) {
				try { ps.close(); } catch (java.sql.SQLException e) { }
			}
		}
		return rows;
	}

	/**
	 * Reads a single value by fetching page 1 of size 1 and parsing the first column of the first
	 * row through its string form. An empty result makes get(0) throw.
	 */
	private int getCountBySql(String strSql, List params) throws HibernateException{
		return Integer.valueOf( ((Object[]) findAllInPageBySql(1, 1, strSql, params).get(0))[0].toString() );
	}

	
	/**
	 * Turns the user's paper for this plan that is still in state '1' into a ready paper, binding
	 * it to the given template and quality paper. If no paper matches, nothing is written.
	 */
	public void activeSelfVerifyPaper(String strPlanId, String strTemplateId,
			String strUserCode, String strQualityCode, String strQualityPaperId, String strSelfPaperMemo) {
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("select tqsp from TblQcSelfexamPaper as tqsp where tqsp.planId=?");
		sbSql.append(" and tqsp.userCode=? and tqsp.state='");
		sbSql.append("1").append("'");

		// Unlike most lookups here, this one binds planId and userCode as positional parameters
		// instead of escaping them into the string.
		List listSelfPaper = getHibernateTemplate().find(sbSql.toString(), new Object[] {strPlanId, strUserCode});
		System.out.println("strSelfPaperMemo = " + strSelfPaperMemo);
		System.out.println("listSelfPaper = " + listSelfPaper);
		if (listSelfPaper != null && listSelfPaper.size() > 0) {
			// Only the first matching row is taken, and any further state '1' rows for the same
			// plan and user are left untouched.
			TblQcSelfexamPaper tblSelfPaper = (TblQcSelfexamPaper) listSelfPaper.get(0);
			if (tblSelfPaper != null) {
				tblSelfPaper.setQualityCode(strQualityCode);
				tblSelfPaper.setQualityPaperId(strQualityPaperId);
				tblSelfPaper.setTemplateId(strTemplateId);
				tblSelfPaper.setState(SelfVerifyConstants.SELF_VERIFY_READY);
				// A null memo is stored as an empty string.
				tblSelfPaper.setSelfMemo(strSelfPaperMemo == null ? "" : strSelfPaperMemo);
				saveOrUpdatePersistantObj(tblSelfPaper);
			}
		}
	}
	
	/**
	 * Hibernate's saveOrUpdate inserts or updates depending on whether it sees the object as new,
	 * so this serves both freshly built and loaded rows.
	 */
	public void saveOrUpdatePersistantObj(Object object) {
		getHibernateTemplate().saveOrUpdate(object);
	}
	
	public void savePersistantObj(Object object) {
		getHibernateTemplate().save(object);
	}
	
	/**
	 * Joins quality records to paper-record links on acceptCallId = recordId and returns the
	 * records linked to the given paper id.
	 */
	public List getRecordsInPaper(String paperId) {
		StringBuffer sql = new StringBuffer();
		sql.append("select r from TblQualityRecord as r, TblPaperRecord as p ");
		sql.append("where r.acceptCallId=p.recordId and p.paperId='").append(StringEscapeUtils.escapeSql(paperId)).append("' ");
		return this.findAllList(sql.toString());
	}
	
	/**
	 * Builds one page of the user's papers in state '2' or '3', ordered by validTime, and wraps
	 * each paper with its plan name. Returns null when either the page query or the total query
	 * yields null.
	 */
	public PageViewObject getSelfVerifyPageViewObj(int intCurrentPage, int intPerPage, String strUserCode) {
		PageViewObject pageViewObject = null;
		StringBuffer sbPageViewObj = new StringBuffer();
		sbPageViewObj.append("select distinct tqsp from TblQcSelfexamPaper as tqsp where tqsp.userCode='");
		sbPageViewObj.append(StringEscapeUtils.escapeSql(strUserCode)).append("' and (tqsp.state='").append("2").append("' or tqsp.state='");
		sbPageViewObj.append("3").append("') order by tqsp.validTime");
		
		// findPageList takes the current page before the page size, which is the reverse of the
		// argument order of findAllInPageBySql.
		List listSelfPaper = this.findPageList(sbPageViewObj.toString(), intCurrentPage, intPerPage);
		if (listSelfPaper != null) {
			ExtendTblQcSelfexamPaper extTblSelfPaper = null;
			TblQcSelfexamPaper tblSelfPaper = null;
			String strPlanId = null;
			String strPlanName = null;
			TblQcPlan tqp = null;
			// If the HibernatePlan bean is missing, the page rows stay empty while the total below
			// is still counted.
			HibernatePlan hibernatePlan = (HibernatePlan) DefaultBeanFactory.getBean("HibernatePlan");
			List listCurrentPageViewObj = new ArrayList();
			
			if (hibernatePlan != null) {
				for (int i=0; i<listSelfPaper.size(); i++) {
					extTblSelfPaper = new ExtendTblQcSelfexamPaper();
					tblSelfPaper = (TblQcSelfexamPaper) listSelfPaper.get(i);
					if (tblSelfPaper != null) {
						// Reset for each paper so that a name from the previous paper does not
						// carry over when this paper's plan is missing.
						strPlanName = null;
						strPlanId = tblSelfPaper.getPlanId();
						if (strPlanId != null) {
							tqp = hibernatePlan.queryPlanByID(strPlanId);
							if (tqp != null) {
								strPlanName = tqp.getPlanName();
							}
						}
						
						if (strPlanName != null) {
							extTblSelfPaper.setStrQualityPlanName(strPlanName);
						}
						extTblSelfPaper.copySuperData(tblSelfPaper);
						listCurrentPageViewObj.add(extTblSelfPaper);
					}
				}
			}
			System.out.println("listPageViewObj = " + listCurrentPageViewObj);
			System.out.println("currentPaperCount = " + listCurrentPageViewObj.size());
			System.out.println("intPerPage = " + intPerPage);
			System.out.println("intCurrentPage = " + intCurrentPage);
			
			// The total count is the size of the same query run without paging.
			List listAllRecords = findAllList(sbPageViewObj.toString());
			if (listAllRecords != null) {
				pageViewObject = new PageViewObject();
				pageViewObject.setTotalCount(listAllRecords.size());
				pageViewObject.setRowList(listCurrentPageViewObj);
				pageViewObject.setPerPageCount(intPerPage);
				pageViewObject.setCurrentPage(intCurrentPage);
			}
		}
		return pageViewObject;
	}
	
	/**
	 * Returns all score rows of one self paper under one plan and template, ordered by markItemId.
	 */
	public List querySelfVerifyMarkItemScoreList(String strPlanId, String strSelfVerifyPaperId, String strTemplateId) {
		StringBuffer sbListSelfMarkItem = new StringBuffer();
		sbListSelfMarkItem.append("select tqss from TblQcSelfexamScore as tqss where tqss.planId='");
		sbListSelfMarkItem.append(StringEscapeUtils.escapeSql(strPlanId)).append("' and tqss.paperId='");
		sbListSelfMarkItem.append(StringEscapeUtils.escapeSql(strSelfVerifyPaperId)).append("' and tqss.templateId='");
		sbListSelfMarkItem.append(StringEscapeUtils.escapeSql(strTemplateId)).append("' order by markItemId");
		
		return this.findAllList(sbListSelfMarkItem.toString());
	}
	
	/**
	 * Returns the first result row matching the plan and paper, or null when none matches.
	 */
	public TblQcSelfexamResult querySelfVerifyMarkResult(String strPlanId, String strSelfVerifyPaperId) {
		TblQcSelfexamResult tqsr = null;
		StringBuffer sbSelfMarkResult = new StringBuffer();
		sbSelfMarkResult.append("select tqsr from TblQcSelfexamResult as tqsr where tqsr.palnId='");
		sbSelfMarkResult.append(StringEscapeUtils.escapeSql(strPlanId)).append("' and tqsr.paperId='");
		sbSelfMarkResult.append(StringEscapeUtils.escapeSql(strSelfVerifyPaperId)).append("'");
		 
		List listRst = this.findAllList(sbSelfMarkResult.toString());
		if (listRst != null && listRst.size() > 0) {
			tqsr = (TblQcSelfexamResult) listRst.get(0);
		}
		return tqsr;
	}
	
	/**
	 * Lists the mark items that a template has within a plan.
	 */
	public List queryTemplateMarkItemList(String strPlanId, String strTemplateId) {
		StringBuffer sbTempMarkItem = new StringBuffer();
		sbTempMarkItem.append("select tptmi from TblPlanTemplateMarkItems as tptmi where tptmi.planId='");
		sbTempMarkItem.append(StringEscapeUtils.escapeSql(strPlanId)).append("' and tptmi.templateId='");
		sbTempMarkItem.append(StringEscapeUtils.escapeSql(strTemplateId)).append("'");
		return this.findAllList(sbTempMarkItem.toString());
	}
	
	/**
	 * Sets the state of the paper with this id and saves it. An id that matches no paper leaves
	 * everything unchanged.
	 */
	public void updateSelfVerifyPaperState(String strSelfVerifyPaperId, String strState) {
		StringBuffer sbSelfVerifyPaper = new StringBuffer();
		sbSelfVerifyPaper.append("select tqsp from TblQcSelfexamPaper as tqsp where tqsp.id='");
		sbSelfVerifyPaper.append(StringEscapeUtils.escapeSql(strSelfVerifyPaperId)).append("'");
		 
		List listSelfVerifyPaper = this.findAllList(sbSelfVerifyPaper.toString());
		if (listSelfVerifyPaper != null && listSelfVerifyPaper.size() > 0) {
			TblQcSelfexamPaper tqsp = (TblQcSelfexamPaper) listSelfVerifyPaper.get(0);
			tqsp.setState(strState);
			saveOrUpdatePersistantObj(tqsp);
		}
	}
	
	/**
	 * Uses the same filter as querySelfVerifyMarkItemScoreList, but keeps only rows with isLeaf
	 * '1' and applies no ordering.
	 */
	public List queryLeafNodeList(String strPlanId, String strSelfVerifyPaperId, String strTemplateId) {
		StringBuffer sbLeafCount = new StringBuffer();
		sbLeafCount.append("select tqss from TblQcSelfexamScore as tqss where tqss.planId='");
		sbLeafCount.append(StringEscapeUtils.escapeSql(strPlanId)).append("' and tqss.paperId='");
		sbLeafCount.append(StringEscapeUtils.escapeSql(strSelfVerifyPaperId)).append("' and tqss.templateId='");
		sbLeafCount.append(StringEscapeUtils.escapeSql(strTemplateId)).append("' and tqss.isLeaf='1'");

		return this.findAllList(sbLeafCount.toString());
	}
	
	/**
	 * Maps each leaf row's markItemId to the list of ItemGrade rows for that item, plan and
	 * template. A null list gives an empty map, and when two rows share a markItemId only the
	 * later lookup is kept.
	 */
	public HashMap querySelfMarkItemGrade(List leafNodeList) {
		HashMap hmSelfMarkItemGrade = new HashMap();
		if (leafNodeList != null) {
			TblQcSelfexamScore tblQcSelfMarkScore = null;
			StringBuffer sbMarkItemGrade = new StringBuffer();
			for (int i=0; i<leafNodeList.size(); i++) {
				tblQcSelfMarkScore = (TblQcSelfexamScore) leafNodeList.get(i);
				if (tblQcSelfMarkScore != null) {
					// One buffer is reused for every row, so it is cleared before each query is
					// built.
					sbMarkItemGrade.delete(0, sbMarkItemGrade.length());
					sbMarkItemGrade.append("select ig from ItemGrade as ig where ig.markItemID='");
					sbMarkItemGrade.append(tblQcSelfMarkScore.getMarkItemId()).append("' and ig.planID='");
					sbMarkItemGrade.append(tblQcSelfMarkScore.getPlanId()).append("' and ig.templateID='");
					sbMarkItemGrade.append(tblQcSelfMarkScore.getTemplateId()).append("'");
					hmSelfMarkItemGrade.put(tblQcSelfMarkScore.getMarkItemId(), this.findAllList(sbMarkItemGrade.toString()));
				}
			}
			return hmSelfMarkItemGrade;
		}else {
			return hmSelfMarkItemGrade;
		}
	}
	
	/**
	 * Looks up a score row by template, mark item and paper only, with no plan filter, and returns
	 * the first match or null.
	 */
	public TblQcSelfexamScore querySelfVerifyMarkItemScore(String selfPaperId, String strTemplateId, String strMarkItemId) {
		TblQcSelfexamScore tblSelfScore = null;
		StringBuffer sbTblSelfScore = new StringBuffer();
		sbTblSelfScore.append("select tqss from TblQcSelfexamScore as tqss where tqss.templateId='");
		sbTblSelfScore.append(StringEscapeUtils.escapeSql(strTemplateId)).append("' and tqss.markItemId='");
		sbTblSelfScore.append(StringEscapeUtils.escapeSql(strMarkItemId)).append("' and tqss.paperId='");
		sbTblSelfScore.append(StringEscapeUtils.escapeSql(selfPaperId)).append("'");
		
		List listSelfScore = this.findAllList(sbTblSelfScore.toString());
		if (listSelfScore != null && listSelfScore.size() > 0) {
			tblSelfScore = (TblQcSelfexamScore) listSelfScore.get(0);
		}
		return tblSelfScore;
	}
	
	/**
	 * Sums markItemScore over every score row of the paper, leaf and non-leaf alike, because no
	 * isLeaf filter is applied. Rows scoring 2.0 and 3.5 give 5.5, and no rows give 0.
	 */
	public double getSelfVerifyPaperTotalScore(String strPlanId, String strSelfPaperId, String strTemplateId) {
		double dblTotalScore = 0;
		StringBuffer sbSelfPaperTotalScore = new StringBuffer();
		sbSelfPaperTotalScore.append("select tqss from TblQcSelfexamScore as tqss where tqss.planId='");
		sbSelfPaperTotalScore.append(StringEscapeUtils.escapeSql(strPlanId)).append("' and tqss.paperId='");
		sbSelfPaperTotalScore.append(StringEscapeUtils.escapeSql(strSelfPaperId)).append("' and tqss.templateId='");
		sbSelfPaperTotalScore.append(StringEscapeUtils.escapeSql(strTemplateId)).append("'");
		
		List listTotalScore = this.findAllList(sbSelfPaperTotalScore.toString());
		if (listTotalScore != null) {
			TblQcSelfexamScore tblSelfScore = null;
			for (int i=0; i<listTotalScore.size(); i++) {
				tblSelfScore = (TblQcSelfexamScore) listTotalScore.get(i);
				if (tblSelfScore != null) {
					dblTotalScore += tblSelfScore.getMarkItemScore();
				}
			}
		}
		System.out.println("dblTotalScore = " + dblTotalScore);
		return dblTotalScore;
	}
	
	/**
	 * Fetches a paper by id, or returns null if none matches.
	 */
	public TblQcSelfexamPaper getSelfVerifyPaper(String strSelfPaperId) {
		TblQcSelfexamPaper tblSelfPaper = null;
		
		StringBuffer sbSelfPaper = new StringBuffer();
		sbSelfPaper.append("select tqsp from TblQcSelfexamPaper as tqsp where tqsp.id='");
		sbSelfPaper.append(StringEscapeUtils.escapeSql(strSelfPaperId)).append("'");

		List listSelfPaper = this.findAllList(sbSelfPaper.toString());
		if (listSelfPaper != null && listSelfPaper.size() > 0) {
			tblSelfPaper = (TblQcSelfexamPaper) listSelfPaper.get(0);
		}
		return tblSelfPaper;
	}
	
	/**
	 * Reads both the total and the page from the condition's getCountSql query; the total is the
	 * size of its full result. The page rows are enriched by getContainSelfPaperList. Returns null
	 * for a null condition or when either list is null.
	 */
	public PageViewObject getSelfQueryPageViewObj(int intCurrentPage, int intPerPage, SelfSearchCondition selfSearchCondition) {
		PageViewObject pageViewObject = null;
		
		if (selfSearchCondition != null) {
			List listTotalList = findAllList(selfSearchCondition.getCountSql());
			List list = findPageList(selfSearchCondition.getCountSql(), intCurrentPage, intPerPage);
			
			if (listTotalList != null && list != null) {
				List listContainQualityMarkScoreDisp = getContainSelfPaperList(list);
				
				pageViewObject = new PageViewObject();
				pageViewObject.setRowList(listContainQualityMarkScoreDisp);
				pageViewObject.setTotalCount(listTotalList.size());
				pageViewObject.setCurrentPage(intCurrentPage);
				pageViewObject.setPerPageCount(intPerPage);
			}
		}
		
		return pageViewObject;
	}
	
	/**
	 * Wraps each paper with its plan name, its own summed self score, the score of its finished
	 * quality dispose record, and the self result's start and end times. Returns an empty list if
	 * the input is null or the SelfVerifyInf or HibernateResult bean is missing.
	 */
	private List getContainSelfPaperList(List listSelfPaper) {
		List listExtendSelfPaper = new ArrayList();
		HibernateResult hibernateResult = (HibernateResult) DefaultBeanFactory.getBean("HibernateResult");
		SelfVerifyInf selfVerifyInf = (SelfVerifyInf) DefaultBeanFactory.getBean("SelfVerifyInf");
		HibernatePlan hibernatePlan = (HibernatePlan) DefaultBeanFactory.getBean("HibernatePlan");
		TblQcSelfexamPaper tblSelfPaper = null;
		ExtendTblQcSelfexamPaper extTblSelfPaper = null;
		TblQcPlan tblQcPlan = null;
		double dblSelfPaperScore = 0;
		
		if (listSelfPaper != null && selfVerifyInf != null && hibernateResult != null) {
			for (int i=0; i<listSelfPaper.size(); i++) {
				tblSelfPaper = (TblQcSelfexamPaper) listSelfPaper.get(i);
				if (tblSelfPaper != null) {
					extTblSelfPaper = new ExtendTblQcSelfexamPaper();

					tblQcPlan = hibernatePlan.queryPlanByID(tblSelfPaper.getPlanId());
					if (tblQcPlan != null) {
						extTblSelfPaper.setStrQualityPlanName(tblQcPlan.getPlanName());
					}
					
					// The self total is computed through the SelfVerifyInf bean rather than this
					// instance, so whichever implementation is registered under that name supplies
					// it.
					dblSelfPaperScore = selfVerifyInf.getSelfVerifyPaperTotalScore(tblSelfPaper.getPlanId(), tblSelfPaper.getId(), tblSelfPaper.getTemplateId());
					extTblSelfPaper.setDblSelfPaperScore(dblSelfPaperScore);
					
					// Only a dispose record in status generalCode.paper_dealed counts here;
					// without one, the quality score is not set on the wrapper.
					String strFinishedDisposePaperId = this.getFinishedQualityDispPaperId(tblSelfPaper.getPlanId(), tblSelfPaper.getQualityPaperId(), generalCode.paper_dealed);
					if (strFinishedDisposePaperId != null) {
						double dblQualityPaperScore = hibernateResult.getScore(tblSelfPaper.getPlanId(), strFinishedDisposePaperId);
						extTblSelfPaper.setDblQualityPaperScore(dblQualityPaperScore);
					}
					
					TblQcSelfexamResult tblSelfResult = selfVerifyInf.querySelfVerifyMarkResult(tblSelfPaper.getPlanId(), tblSelfPaper.getId());
					if (tblSelfResult != null) {
						extTblSelfPaper.setStrSelfVerifyStartTime(tblSelfResult.getStartTime());
						extTblSelfPaper.setStrSelfVerifyEndTime(tblSelfResult.getEndTime());
					}
					
					extTblSelfPaper.copySuperData(tblSelfPaper);
					listExtendSelfPaper.add(extTblSelfPaper);
				}
			}
			return listExtendSelfPaper;
		}else {
			return listExtendSelfPaper;
		}
	}
	
	/**
	 * Returns the id of the first dispose record for the plan and quality paper in the given
	 * status, or null when there is none.
	 */
	private String getFinishedQualityDispPaperId(String strPlanId, String strQualityPaperId, String strDisposePaperState) {
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("select tqpd from TblQcPaperDispose as tqpd where tqpd.planId='");
		sbSql.append(StringEscapeUtils.escapeSql(strPlanId)).append("' and tqpd.paperId='");
		sbSql.append(StringEscapeUtils.escapeSql(strQualityPaperId)).append("' and tqpd.status='");
		sbSql.append(strDisposePaperState).append("'");
		
		List listQualityMarkLeafNodeScore = this.findAllList(sbSql.toString());
		if (listQualityMarkLeafNodeScore != null && listQualityMarkLeafNodeScore.size() > 0) {
			return ((TblQcPaperDispose) listQualityMarkLeafNodeScore.get(0)).getId();
		}
		return null;
	}
	
	/**
	 * Collects the plans in which the user has papers in any state other than '1'. Plan ids are
	 * deduplicated in order of first appearance, then each plan is loaded with its own query, so n
	 * distinct plans cost n+1 queries. Ids with no plan row are skipped.
	 */
	public List getActivetedQualityPlanObjs(String strUserCode) {
		List listActivetedQualityPlanObjs = new ArrayList();
		List listQualityPlanId = new ArrayList();
		StringBuffer sbSqlSelfPaper = new StringBuffer();
		sbSqlSelfPaper.append("select tqsp from TblQcSelfexamPaper as tqsp where tqsp.userCode='");
		sbSqlSelfPaper.append(StringEscapeUtils.escapeSql(strUserCode)).append("' and tqsp.state<>'");
		sbSqlSelfPaper.append("1").append("' ");
		List listSelfPaper = this.findAllList(sbSqlSelfPaper.toString());
		
		if (listSelfPaper != null) {
			TblQcSelfexamPaper tbcSelfPaper = null;
			for (int i=0; i<listSelfPaper.size(); i++) {
				tbcSelfPaper = (TblQcSelfexamPaper) listSelfPaper.get(i);
				if (tbcSelfPaper != null && !listQualityPlanId.contains(tbcSelfPaper.getPlanId())) {
					listQualityPlanId.add(tbcSelfPaper.getPlanId());
				}
			}
		}
		
		StringBuffer sbSqlQualityPlan = new StringBuffer();
		for (int i=0; i<listQualityPlanId.size(); i++) {
			String strPlanId = (String) listQualityPlanId.get(i);
			if (strPlanId != null) {
				sbSqlQualityPlan.delete(0, sbSqlQualityPlan.length());
				sbSqlQualityPlan.append("select tqp from TblQcPlan as tqp where tqp.id='");
				sbSqlQualityPlan.append(strPlanId).append("'");
				List listPlan = this.findAllList(sbSqlQualityPlan.toString());
				if (listPlan != null && listPlan.size() > 0) {
					listActivetedQualityPlanObjs.add((TblQcPlan) listPlan.get(0));
				}
			}
		}
		return listActivetedQualityPlanObjs;
	}
	
	/**
	 * Pairs self and quality scores per leaf item, mapping each markItemId to a String[] of {self
	 * score, quality score}. If the self paper has leaf A at 4.0 and the quality paper scored A at
	 * 3.0, A maps to {"4.0", "3.0"}. A leaf the quality paper lacks gets an empty string as its
	 * second entry.
	 */
	public Map getLeafNodeCompareScore(String strPlanId, String strTemplateId, String strSelfPaperId, String strQualityPaperId) {
		Map mapLeafNodeCompareScore = new HashMap();
		Map mapQualityPaperLeafNodeScore = this.getQualityPaperLeafNodeScore(strPlanId, strTemplateId, strQualityPaperId);
		List listSelfNode = queryLeafNodeList(strPlanId, strSelfPaperId, strTemplateId);
		if (listSelfNode != null) {
			TblQcSelfexamScore tblSelfScore = null;
			for (int i=0; i<listSelfNode.size(); i++) {
				tblSelfScore = (TblQcSelfexamScore) listSelfNode.get(i);
				if (tblSelfScore != null) {
					String strSelfLeafNodeScore = tblSelfScore.getMarkItemScore().toString();
					// Matching is done by the self row's markItemId against the itemID keys built
					// by getQualityPaperLeafNodeScore.
					Object objQualityLeafNodeScore = mapQualityPaperLeafNodeScore.get(tblSelfScore.getMarkItemId());
					String strQualityLeafNodeScore = objQualityLeafNodeScore == null ? "" : objQualityLeafNodeScore.toString();
					mapLeafNodeCompareScore.put(tblSelfScore.getMarkItemId(), new String[] {strSelfLeafNodeScore, strQualityLeafNodeScore});
				}
			}
			return mapLeafNodeCompareScore;
		}else {
			return mapLeafNodeCompareScore;
		}
	}
	
	/**
	 * Reads the leaf ItemTree scores of the quality paper's dispose records in status paper_dealed
	 * for the template, keyed by itemID with each score boxed as a Float. If several dispose
	 * records match, a later row for the same itemID replaces an earlier one.
	 */
	private Map getQualityPaperLeafNodeScore(String strPlanId, String strTemplateId, String strQualityPaperId) {
		Map mapQualityLeafNodeScore = new HashMap();
		
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("select it from TblQcPaperDispose as tqpd, ItemTree as it where tqpd.planId='");
		sbSql.append(StringEscapeUtils.escapeSql(strPlanId)).append("' and tqpd.paperId='").append(StringEscapeUtils.escapeSql(strQualityPaperId)).append("' and tqpd.status='");
		sbSql.append(generalCode.paper_dealed).append("' and tqpd.id=it.disposeID").append(" and it.templateID='");
		sbSql.append(StringEscapeUtils.escapeSql(strTemplateId)).append("' and it.isLeaf='1'");
		
		List listQualityMarkLeafNodeScore = this.findAllList(sbSql.toString());
		if (listQualityMarkLeafNodeScore != null) {
			ItemTree it = null;
			for (int i=0; i<listQualityMarkLeafNodeScore.size(); i++) {
				it = (ItemTree) listQualityMarkLeafNodeScore.get(i);
				mapQualityLeafNodeScore.put(it.getItemID(), new Float(it.getScore()));
			}
			return mapQualityLeafNodeScore;
		}else {
			return mapQualityLeafNodeScore;
		}
	}
	
	/**
	 * Returns the user's first paper for the plan and quality paper whose state is not '1', or
	 * null.
	 */
	public TblQcSelfexamPaper getActivetedSelfPaper(String strPlanId, String strUserCode, String strQualityPaperId) {
		TblQcSelfexamPaper tblQcSelfPaper = null;
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("select tqsp from TblQcSelfexamPaper as tqsp where tqsp.planId='");
		sbSql.append(StringEscapeUtils.escapeSql(strPlanId)).append("' and tqsp.userCode='");
		sbSql.append(StringEscapeUtils.escapeSql(strUserCode)).append("' and tqsp.qualityPaperId='");
		sbSql.append(StringEscapeUtils.escapeSql(strQualityPaperId)).append("' and tqsp.state<>'");
		sbSql.append("1").append("' ");
		
		List listTblSelfPaper = this.findAllList(sbSql.toString());
		if (listTblSelfPaper != null && listTblSelfPaper.size() > 0) {
			tblQcSelfPaper = (TblQcSelfexamPaper) listTblSelfPaper.get(0);
		}
		return tblQcSelfPaper;
	}
	
	/**
	 * Counts the user's papers for the plan that are not in state '1' and reads the allowed count
	 * from the TblQcVgroup linked through the paper's groupId. It reports full when allowed <=
	 * taken: with 3 allowed and 3 taken it returns true, and with 3 allowed and 2 taken it returns
	 * false.
	 */
	public boolean checkSelfPaperIsFull(String strPlanId, String strAgendCode) {
		boolean blnSelfPaperIsFull = false;
		
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("select tqsp from TblQcSelfexamPaper as tqsp where tqsp.planId='");
		sbSql.append(StringEscapeUtils.escapeSql(strPlanId)).append("' and tqsp.userCode='");
		sbSql.append(StringEscapeUtils.escapeSql(strAgendCode)).append("' and tqsp.state<>'");
		sbSql.append("1").append("'");

		List listActivetedTblSelfPaper = this.findAllList(sbSql.toString());
		System.out.println("listActivetedTblSelfPaper = " + listActivetedTblSelfPaper);
		int intActivetedSelfPaperCount = 0;
		if (listActivetedTblSelfPaper != null) {
			intActivetedSelfPaperCount = listActivetedTblSelfPaper.size();
		}
		
		// The buffer is cleared so that the group query does not get appended to the paper query.
		sbSql.delete(0, sbSql.length());
		sbSql.append("select tqv from TblQcVgroup as tqv, TblQcSelfexamPaper as tqsp where tqv.planID=tqsp.planId and tqv.id=tqsp.groupId and tqsp.userCode='");
		sbSql.append(StringEscapeUtils.escapeSql(strAgendCode)).append("' and tqsp.planId='").append(StringEscapeUtils.escapeSql(strPlanId)).append("'");
		
		List listVgroup = this.findAllList(sbSql.toString());
		int intVgroupSelfPaperCount = 0;
		if (listVgroup != null && listVgroup.size() > 0) {
			// Only the first group row is read. When no group row joins, the allowed count stays 0
			// and the method reports full for any taken count, including 0.
			intVgroupSelfPaperCount = (int) ((TblQcVgroup) listVgroup.get(0)).getSelfPaperCount().longValue();
		}
		
		System.out.println("listVgroup = " + listVgroup);
		if (intVgroupSelfPaperCount <= intActivetedSelfPaperCount) {
			blnSelfPaperIsFull = true;
		}
		
		return blnSelfPaperIsFull;
	}
	
	/**
	 * 针对某一质检方案进行统计
	 */
	public PageViewObject planSelfVerifyStatistics(StatisticsCondition scnd){
		// Builds one row per user for the plan with that user's paper counts by state. Any
		// exception is printed and null is returned instead of a page.
		try {
			// codeCnd holds the optional user-code range, and each of its ? placeholders has a
			// value in codeParams in the same order.
			StringBuffer codeCnd = new StringBuffer();
			codeCnd.append("");
			List codeParams = new ArrayList();
			if(scnd.getUserCodeLeft() != null && !scnd.getUserCodeLeft().equals("")){
				codeCnd.append("and t.user_code>=? ");
				codeParams.add(scnd.getUserCodeLeft());
			}
			if(scnd.getUserCodeRight() != null && !scnd.getUserCodeRight().equals("")){
				codeCnd.append("and t.user_code<=? ");
				codeParams.add(scnd.getUserCodeRight());
			}
			
			// planParams holds the plan id followed by the range bounds, matching each
			// "t.plan_id=? " followed by codeCnd in the SQL below.
			List planParams = new ArrayList();
			planParams.add(scnd.getPlanId());
			planParams.addAll(codeParams);
			
			StringBuffer countSql = new StringBuffer();
			countSql.append("select count(distinct t.user_code) from tbl_qc_selfexam_paper t ");
			countSql.append("where t.plan_id=? ");
			countSql.append(codeCnd.toString());
			// The count query holds exactly one such group of placeholders.
			List countParams = new ArrayList(planParams);
			
			StringBuffer sql = new StringBuffer();
			List sqlParams = new ArrayList();
			// Nested left joins start from each user's total (al) and attach four counts: st3 for
			// states other than '1', st1 for '2' or '3', st2 for '4', and st4 for '5'. A user with
			// no papers in a state gets null there, which the mapping below turns into "0".
			sql.append("select al4.user_code,al4.al,al4.st3,al4.st1,al4.st2,st4.st4 from ");
			sql.append("(");
			sql.append("select al3.user_code,al3.al,al3.st3,al3.st1,st2.st2 from ");
			sql.append("(");
			sql.append("select al2.user_code,al2.al,al2.st3,st1.st1 from ");
			sql.append("(");
			sql.append("select al.user_code as user_code,al.al,st3.st3 from");
			sql.append("(select user_code,count(t.state) as al from tbl_qc_selfexam_paper t ");
			sql.append("where t.plan_id=? ");
			sql.append(codeCnd.toString());
			// planParams is appended once per subquery, right where that subquery's placeholders
			// are written, so the five copies follow the order of the SQL text.
			sqlParams.addAll(planParams);
			sql.append("group by t.user_code) al ");
			sql.append("left join ");
			sql.append("(select user_code,count(t.state) as st3 from tbl_qc_selfexam_paper t ");
			sql.append("where t.state<>'1' and t.plan_id=? ");
			sql.append(codeCnd.toString());
			sqlParams.addAll(planParams);
			sql.append("group by t.user_code) st3 ");
			sql.append("on al.user_code=st3.user_code ");
			sql.append(") al2 ");
			sql.append("left join ");
			sql.append("(select user_code,count(t.state) as st1 from tbl_qc_selfexam_paper t ");
			sql.append("where (t.state='2' or t.state='3') and t.plan_id=? ");
			sql.append(codeCnd.toString());
			sqlParams.addAll(planParams);
			sql.append("group by t.user_code) st1 ");
			sql.append("on al2.user_code=st1.user_code");
			sql.append(") al3 ");
			sql.append("left join ");
			sql.append("(select user_code,count(t.state) as st2 from tbl_qc_selfexam_paper t ");
			sql.append("where t.state='4' and t.plan_id=? ");
			sql.append(codeCnd.toString());
			sqlParams.addAll(planParams);
			sql.append("group by t.user_code) st2 ");
			sql.append("on al3.user_code=st2.user_code");
			sql.append(") al4 ");
			sql.append("left join ");
			sql.append("(select user_code,count(t.state) as st4 from tbl_qc_selfexam_paper t ");
			sql.append("where t.state='5' and t.plan_id=? ");
			sql.append(codeCnd.toString());
			sqlParams.addAll(planParams);
			sql.append("group by t.user_code) st4 ");
			sql.append("on al4.user_code=st4.user_code");
			System.out.println(sql.toString());
			List list = this.findAllInPageBySql(scnd.getPerPage(), scnd.getCurrentPage(), sql.toString(), sqlParams);
			System.out.println("list = " + list);
			List returnList = new ArrayList();
			HibernatePlan hpi = (HibernatePlan)DefaultBeanFactory.getBean("HibernatePlan");
			// The plan is loaded once for the whole page, and a missing plan gives an empty plan
			// name.
			TblQcPlan tqp = hpi.queryPlanByID(scnd.getPlanId());
			System.out.println("tqp = " + tqp);
			// Columns are read by position as user_code, total, st3 as active, st1 as in-doing,
			// st2 as finished and st4 as out-time. A user with papers in states '1', '2' and '4'
			// yields total 3, active 2, in-doing 1, finished 1 and out-time "0".
			for(Iterator it = list.iterator(); it.hasNext();){
				StatisticsViewObject svo = new StatisticsViewObject();
				svo.setPlanId(scnd.getPlanId());
				svo.setPlanName((tqp!=null)?tqp.getPlanName():"");
				Object[] obs = (Object[])it.next();
				svo.setUserCode(obs[0].toString());
				svo.setTotal(obs[1].toString());
				svo.setActive((obs[2]==null)?"0":obs[2].toString());
				svo.setInDoing((obs[3]==null)?"0":obs[3].toString());
				svo.setFinished((obs[4]==null)?"0":obs[4].toString());
				svo.setOutTime((obs[5]==null)?"0":obs[5].toString());
				returnList.add(svo);
			}
			PageViewObject pageViewObject = new PageViewObject();
			pageViewObject.setRowList(returnList);
			// The total counts distinct users with any paper in the plan under the same code
			// range.
			pageViewObject.setTotalCount(this.getCountBySql(countSql.toString(), countParams));
			pageViewObject.setPerPageCount(scnd.getPerPage());
			pageViewObject.setCurrentPage(scnd.getCurrentPage());
			return pageViewObject;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * 针对某坐席进行统计
	 */
	public PageViewObject personSelfVerifyStatistics(StatisticsCondition scnd)
			throws HibernateException {
		// Holds the optional bounds on the plan's start_time, each with its value in
		// planTimeParams.
		StringBuffer planTime = new StringBuffer();
		planTime.append("");
		List planTimeParams = new ArrayList();
		if(scnd.getPersonBeginTime()!=null && !scnd.getPersonBeginTime().equals("")){
			planTime.append("and p.start_time>=? ");
			planTimeParams.add(scnd.getPersonBeginTime());
		}
		if(scnd.getPersonEndTime()!=null && !scnd.getPersonEndTime().equals("")){
			planTime.append("and p.start_time<=? ");
			planTimeParams.add(scnd.getPersonEndTime());
		}
		
		StringBuffer countSql = new StringBuffer();
		List countParams = new ArrayList();
		// planTime is written twice into the count query, before and after the join condition, so
		// its parameters are added twice to match.
		countSql.append("select count(distinct t.plan_id) from tbl_qc_selfexam_paper t,tbl_qc_plan p ");
		countSql.append("where t.user_code=? ");
		countParams.add(scnd.getUserCode());
		countSql.append(planTime.toString());
		countParams.addAll(planTimeParams);
		countSql.append(" and t.plan_id=p.id ");
		countSql.append(planTime.toString());
		countParams.addAll(planTimeParams);

		// Yields one row per plan in which the user has papers within the time range. Only al
		// joins tbl_qc_plan and carries the time filter and plan_name. The st3, st1, st2 and st4
		// subqueries count the user's papers by state across all plans, and the left joins keep
		// only plans present in al.
		StringBuffer sql = new StringBuffer();
		List sqlParams = new ArrayList();
		sql.append("select al4.plan_id,al4.al,al4.st3,al4.st1,al4.st2,st4.st4,al4.plan_name from ");
		sql.append("(");
		sql.append("select al3.plan_id,al3.plan_name,al3.al,al3.st3,al3.st1,st2.st2 from ");
		sql.append("(");
		sql.append("select al2.plan_id,al2.plan_name,al2.al,al2.st3,st1.st1 from ");
		sql.append("(");
		sql.append("select al.plan_id as plan_id,al.plan_name,al.al,st3.st3 from");
		sql.append("(select t.plan_id,plan_name,count(t.state) as al from tbl_qc_selfexam_paper t,tbl_qc_plan p ");
		// Parameter order is the user code, then the time bounds twice for al, then one user code
		// for each of the four state subqueries.
		sql.append("where t.user_code=? ");
		sqlParams.add(scnd.getUserCode());
		sql.append(planTime.toString());
		sqlParams.addAll(planTimeParams);
		sql.append(" and t.plan_id=p.id ");
		sql.append(planTime.toString());
		sqlParams.addAll(planTimeParams);
		sql.append("group by t.plan_id,p.plan_name) al ");
		sql.append("left join ");
		sql.append("(select plan_id,count(t.state) as st3 from tbl_qc_selfexam_paper t ");
		sql.append("where t.state<>'1' and t.user_code=? ");
		sqlParams.add(scnd.getUserCode());
		sql.append("group by t.plan_id) st3 ");
		sql.append("on al.plan_id=st3.plan_id ");
		sql.append(") al2 ");
		sql.append("left join ");
		sql.append("(select plan_id,count(t.state) as st1 from tbl_qc_selfexam_paper t ");
		sql.append("where (t.state='2' or t.state='3') and t.user_code=? ");
		sqlParams.add(scnd.getUserCode());
		sql.append("group by t.plan_id) st1 ");
		sql.append("on al2.plan_id=st1.plan_id");
		sql.append(") al3 ");
		sql.append("left join ");
		sql.append("(select plan_id,count(t.state) as st2 from tbl_qc_selfexam_paper t ");
		sql.append("where t.state='4' and t.user_code=? ");
		sqlParams.add(scnd.getUserCode());
		sql.append("group by t.plan_id) st2 ");
		sql.append("on al3.plan_id=st2.plan_id");
		sql.append(") al4 ");
		sql.append("left join ");
		sql.append("(select plan_id,count(t.state) as st4 from tbl_qc_selfexam_paper t ");
		sql.append("where t.state='5' and t.user_code=? ");
		sqlParams.add(scnd.getUserCode());
		sql.append("group by t.plan_id) st4 ");
		sql.append("on al4.plan_id=st4.plan_id");

		// Unlike planSelfVerifyStatistics, this method lets failures propagate as
		// HibernateException.
		List list = this.findAllInPageBySql(scnd.getPerPage(), scnd.getCurrentPage(), sql.toString(), sqlParams);
		List returnList = new ArrayList(); 
		// Column 6 is plan_name, placed last in the outer select, and a null name becomes "0" just
		// like the counts.
		for(Iterator it = list.iterator(); it.hasNext();){
			StatisticsViewObject svo = new StatisticsViewObject();
			svo.setUserCode(scnd.getUserCode());
			Object[] obs = (Object[])it.next();
			svo.setUserCode(scnd.getUserCode());
			svo.setPlanId(obs[0].toString());
			svo.setTotal(obs[1].toString());
			svo.setActive((obs[2]==null)?"0":obs[2].toString());
			svo.setInDoing((obs[3]==null)?"0":obs[3].toString());
			svo.setFinished((obs[4]==null)?"0":obs[4].toString());
			svo.setOutTime((obs[5]==null)?"0":obs[5].toString());
			svo.setPlanName((obs[6]==null)?"0":obs[6].toString());
			returnList.add(svo);
		}
		PageViewObject pageViewObject = new PageViewObject();
		pageViewObject.setRowList(returnList);
		// The total counts distinct plans under the same user and time filter.
		pageViewObject.setTotalCount(this.getCountBySql(countSql.toString(), countParams));
		pageViewObject.setPerPageCount(scnd.getPerPage());
		pageViewObject.setCurrentPage(scnd.getCurrentPage());
		return pageViewObject;
	}
}
