/*
 * Answers the verify queries by building HQL text and running it through the inherited findAllList
 * and findPageList. IDs from callers go through escapeHql before they are placed inside quoted
 * literals. Single-result lookups take the first row and give null when nothing matches. The paged
 * plan query takes both its count HQL and its page HQL from the condition object, so the total and
 * the rows agree only while that object builds both from the same filter.
 */
package com.caltavex.qcweb.verifyPaper.hibernate;

import com.caltavex.framework.dao.impl.HibernateUtilDAOImpl;
import com.caltavex.qcweb.result.po.TblQcDisposeResult;
import com.caltavex.qcweb.result.po.TblQcPaperDispose;
import com.caltavex.qcweb.verifyPaper.HibernateVerify;
import com.caltavex.qcweb.verifyPaper.web.VerifyPlanListCondition;
import com.caltavex.unicom.common.PageViewObject;

import java.util.List;

import org.springframework.orm.hibernate.HibernateTemplate;

/**
 * 针对Hibernate的实现
 * 
 * @see HibernateVerify
 */
public class HibernateVerifyImp extends HibernateUtilDAOImpl implements HibernateVerify {

	/**
	 * 获取所有的实体对象，支持分页
	 * 
	 * @param currentPage
	 * @param perPage
	 * @param vplc
	 */
	public PageViewObject getAllPlanPageViewObj(int currentPage,
			int perPage,
			VerifyPlanListCondition vplc) {
		PageViewObject pageViewObject = new PageViewObject();
		List list = null;
		// The total comes from its own query, so it counts every match and not only the rows of
		// the requested page.
		int totalCount = getCount(vplc.getCountSQL());
		list = findPageList(vplc.getCurrentPageSQL(), currentPage, perPage);
		System.out.println("list = " + list);
		pageViewObject.setRowList(list);
		pageViewObject.setTotalCount(totalCount);
		pageViewObject.setPerPageCount(perPage);
		pageViewObject.setCurrentPage(currentPage);
		return pageViewObject;
	}

	public int getCount(String sql) {
		List list = findAllList(sql);
		// The count query must yield a scalar first row whose string form parses as an int; an
		// empty result counts as 0.
		return list.isEmpty() ? 0 : Integer.valueOf(list.get(0).toString()).intValue();
	}

	public List getVerifyPapaer(String planID) {
		HibernateTemplate context = new HibernateTemplate();
		List paperList;
		String sql = "select p from TblQcPaper p where p.planID = '" + escapeHql(planID) + "' and (p.paperType = '" + "1" + "' " +
				             "or p.paperType = '" + "2" + "')";
		paperList = findAllList(sql);
		return paperList;
	}

	public List getDisposeList(String paperID) {
		List disposeList;
		// Each element is a row holding a dispose and its result, inner-joined on disposeId and
		// ordered by dispose type, so a dispose without any result row is left out.
		String sql = "select d,r from TblQcPaperDispose d,TblQcDisposeResult r where d.paperId = '" + escapeHql(paperID) + "' and d.id = r.disposeId " +
				"order by d.disposeType";
		disposeList = findAllList(sql);
		return disposeList;
	}
	
	public TblQcPaperDispose getAdmDispose(String paperID) {
		HibernateTemplate context = new HibernateTemplate();
		TblQcPaperDispose dis;
		String sql = "select dis from TblQcPaperDispose dis where dis.paperId = '" + escapeHql(paperID) + "' and dis.disposeType = '" + "2" + "'";
		List disposeList = findAllList(sql);
		// Only the first dispose of type '2' is used; with none, null is returned, and
		// getTemplateId accepts that null.
		if(disposeList == null || disposeList.size() == 0){
			return null;
		}else{
			dis = (TblQcPaperDispose)disposeList.get(0);
			return dis;
		}
	}
	
	public String getTemplateId(TblQcPaperDispose dis){
		String strTemplateId = null;
		if(dis != null){
			String sql = "select tqdr from TblQcDisposeResult tqdr where tqdr.disposeId='" + dis.getId() + "'";
			List listTqdr = findAllList(sql);
			if(listTqdr != null && listTqdr.size() > 0){
				strTemplateId = ((TblQcDisposeResult)listTqdr.get(0)).getTemplateId();
			}
		}
		return strTemplateId;
	}

	/**
	 * 转义HQL字符串常量中的单引号
	 */
	private static String escapeHql(String value) {
		// For example it's becomes it''s, the HQL form of a quote inside a string literal.
		return value == null ? null : value.replace("'", "''");
	}
}
