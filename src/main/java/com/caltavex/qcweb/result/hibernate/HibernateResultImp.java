/*
 * Hibernate implementation of HibernateResult that keeps a per-dispose copy of a plan template's
 * mark items as ItemTree rows and works over them. copyItem creates those rows from
 * TblPlanTemplateMarkItems. The query methods read them back by template and dispose id, count or
 * sum their leaf rows (isLeaf 1), and queryItemGrade groups the ItemGrade rows for the leaf items.
 * Writes go through HibernateTemplate.saveOrUpdate, and getDbSysDate uses plain JDBC on the
 * session's connection instead of HQL.
 */
package com.caltavex.qcweb.result.hibernate;

import com.caltavex.qcweb.mark.hibernate.CommonMarkImpl;
import com.caltavex.qcweb.result.HibernateResult;
import com.caltavex.qcweb.result.po.ItemGrade;
import com.caltavex.qcweb.result.po.ItemTree;
import com.caltavex.qcweb.result.po.TblPlanTemplateMarkItems;
import com.caltavex.qcweb.result.po.TblQcDisposeResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.orm.hibernate.HibernateTemplate;

/**
 *  @description:
 *  治疗组维护试卷结构（保存分数、评语、其他信息
 */
public class HibernateResultImp extends CommonMarkImpl implements HibernateResult{

	public HashMap queryItemGrade(List itemList,String strPlanId,String strTemplateId){
	
		HashMap gradeMap = new HashMap();

		int listLength = itemList.size();
		StringBuffer strSqlBuffer = new StringBuffer();
		strSqlBuffer.append("select ig from ItemGrade as ig where ");

		ItemTree itemTree;
		
		// Placeholders and params must line up in order: one "?" per leaf item, then plan id and
		// template id. For leaves 3 and 7 the clause becomes markItemID in (?, ?) and planID = ?
		// and templateID = ?, with params ["3","7",plan,template]. Null entries and non-leaf items
		// add nothing.
		List params = new ArrayList();
		StringBuffer strMarkItems = new StringBuffer();
		for(int i=0;i<listLength;i++) {
			itemTree = (ItemTree) itemList.get(i);
			if (itemTree != null){
				if (itemTree.getIsLeaf().equals("1")){
					if (strMarkItems.length() > 0){
						strMarkItems.append(", ");
					}
					strMarkItems.append("?");
					params.add(String.valueOf(itemTree.getItemID()));
				}
			}
		}
		// With no leaf items the in clause is left out, so every grade of the plan and template is
		// returned rather than none.
		if (strMarkItems.length() == 0){
			;
		}else{
			strSqlBuffer.append(" ig.markItemID in (");
			strSqlBuffer.append(strMarkItems.toString());
			strSqlBuffer.append(") and ");
		}
		strSqlBuffer.append(" ig.planID = ?");
		strSqlBuffer.append(" and ig.templateID = ?");
		strSqlBuffer.append(" order by ig.point");
		params.add(strPlanId);
		params.add(strTemplateId);
		List gradeList = getHibernateTemplate().find(strSqlBuffer.toString(), params.toArray());
			if (gradeList != null){
				// Groups grades by mark item id into lists; since the query orders by point, each
				// list keeps ascending point order. A null result still yields an empty map, never
				// null.
				for(int i=0;i<gradeList.size();i++) {
					ItemGrade itemGrade = (ItemGrade)gradeList.get(i);
					if (itemGrade != null){
						if (gradeMap.containsKey(itemGrade.getMarkItemID())) {
							((List)gradeMap.get(itemGrade.getMarkItemID())).add(itemGrade);
						}else{
							 List listGrade = new ArrayList();
							 listGrade.add(itemGrade);
							 gradeMap.put(itemGrade.getMarkItemID(),listGrade);
						}
					}
				}
				return gradeMap;
			}else{
				return gradeMap;
			}
	}

	public List queryItemByTemplateID(String templateID,String disposeID){
		String sql = null;
		Object[] params = null;
		// A null or empty templateID drops the template filter and returns every item of the
		// dispose record, ordered by item id.
		if (templateID != null && !templateID.equals("")) {
			sql = "select r from ItemTree as r where r.templateID = ?"
					+ " and r.disposeID = ?"
					+ " order by r.itemID";
			params = new Object[] { templateID, disposeID };
		} else {
			sql = "select r from ItemTree as r where r.disposeID = ?"
					+ " order by r.itemID";
			params = new Object[] { disposeID };
		}
		List returnList = getHibernateTemplate().find(sql, params);
		return returnList;
	}


	public String queryItemByTemplateIDforLeave(String templateID, String disposeID) {
		String sql = null;
		Object[] params = null;
		if (templateID != null && !templateID.equals("")) {
			sql = "select count(r.rowID) from ItemTree as r where r.templateID=?"
					+ " and r.disposeID=?"
					+ " and r.isLeaf=1";
			params = new Object[] { templateID, disposeID };
		} else {
			sql = "select count(r.rowID) from ItemTree as r where r.disposeID=?"
					+ " and r.isLeaf=1";
			params = new Object[] { disposeID };
		}
		List returnList = getHibernateTemplate().find(sql, params);
		// The count query yields a single row, so the leaf count is returned as its text, for
		// example "4".
		return returnList.get(0) + "";
	}

	public float copyItem(String strAggentCode, String planName,
			String planID, String templateID, String disposeID,
			String templateName) {
		float mark = 0;
		String sql = "select mi from TblPlanTemplateMarkItems as mi where mi.planId = ?"
				+ " and mi.templateId = ?"
				+ " order by mi.id";
		// When the plan and template have no mark items, 0 is returned and nothing is written.
		List miList = getHibernateTemplate().find(sql,
				new Object[] { planID, templateID });
		if (miList == null || miList.size() == 0) {
			return mark;
		}
		ItemTree it;
		TblPlanTemplateMarkItems mi;
		HibernateTemplate ht = getHibernateTemplate();
		// Each mark item becomes a new ItemTree row for this dispose record with level set to 1.
		// Its default point becomes the starting score (0 when null), and the caller's agent code,
		// plan name and template name are stored with it.
		for (int i = 0; i < miList.size(); i++) {
			it = new ItemTree();
			mi = (TblPlanTemplateMarkItems) miList.get(i);
			it.setAmount(mi.getAmount());
			it.setDisposeID(disposeID);
			it.setIsLeaf(mi.getIsLeaf());
			it.setItemID(mi.getCid());
			it.setItemName(mi.getName());
			it.setLevel(1);
			it.setPlanID(mi.getPlanId());
			it.setPlanName(planName);
			it.setScore(mi.getDefaultPoint() == null
					|| mi.getDefaultPoint().equals("") ? 0 : mi.getDefaultPoint()
					.floatValue());
			it.setTemplateID(mi.getTemplateId());
			it.setTemplateName(templateName);
			it.setMemo(mi.getMemo());
			it.setTime("  ");
			it.setAggentCode(strAggentCode);
			ht.saveOrUpdate(it);

			// The total counts only leaf amounts: leaves of 10 and 5 under a parent of 15 give 15,
			// not 30.
			if (mi.getIsLeaf().equals("1")) {
				mark = mark + mi.getAmount();
			}
		}
		return mark;
	}

	public void updateItem(ItemTree itemTree) {
		HibernateTemplate ht = getHibernateTemplate();
		ht.saveOrUpdate(itemTree);
	}

	public ItemTree queryItem(String paperID, String templateID, String itemID) {
		String sql = "select r from ItemTree as r where r.templateID = ?"
				+ " and r.disposeID = ?"
				+ " and r.itemID = ? order by r.itemID";
		// paperID is bound to the disposeID column. Only the first match is returned, and an empty
		// result makes get(0) throw.
		List returnList = getHibernateTemplate().find(sql,
				new Object[] { templateID, paperID, itemID });
		ItemTree item = (ItemTree) returnList.get(0);
		return item;
	}

	public void addDisposeResult(TblQcDisposeResult result) {
		HibernateTemplate ht = getHibernateTemplate();
		ht.saveOrUpdate(result);
	}

	public float getScore(String planID, String disposeID) {
		float mark = 0;
		String sql = "select mi from ItemTree as mi where mi.planID = ?"
				+ " and mi.disposeID = ?"
				+ " and mi.isLeaf=1";
		// Sums the current score of every leaf row for the plan and dispose record; leaves scored
		// 4.5 and 3 give 7.5, and no rows give 0.
		List miList = getHibernateTemplate().find(sql,
				new Object[] { planID, disposeID });

		if (miList == null || miList.size() == 0) {
			return mark;
		}
		ItemTree mi;

		for (int i = 0; i < miList.size(); i++) {
			mi = (ItemTree) miList.get(i);
			mark += mi.getScore();

		}
		return mark;
	}

	public TblQcDisposeResult queryDisposeResult(String disposeID) {
		String sql = "select dis from TblQcDisposeResult as dis where dis.disposeId = ?";
		List disList = getHibernateTemplate().find(sql,
				new Object[] { disposeID });
		// Returns the first matching row, or null when the dispose record has none.
		if (disList == null || disList.size() == 0) {
			return null;
		}
		TblQcDisposeResult disResult = (TblQcDisposeResult) disList.get(0);

		return disResult;
	}
	/**
	 * 取得数据库系统日期
	 */
	public String getDbSysDate() {
		// Stays null when the query fails or yields no row.
		String strDbSysDate = null;
		try {
			String strSysDate = "SELECT TO_CHAR(SYSTIMESTAMP,'YYYY-MM-DD HH24:MI:SS') from dual";
			// Runs native SQL on the current Hibernate session's JDBC connection because
			// SYSTIMESTAMP and dual are Oracle SQL, not HQL. The value is the database server's
			// time, not the application host's.
			java.sql.Statement st = getSession().connection().createStatement(); // SQL, not HQL
			java.sql.ResultSet rs = st.executeQuery(strSysDate);
			List dbSysDate = new java.util.ArrayList();
			if (rs.next()) dbSysDate.add(rs.getString(1));
			st.close();
			if (dbSysDate != null && dbSysDate.size() > 0) {
				strDbSysDate = dbSysDate.get(0).toString();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return strDbSysDate;
	}
	/* (No Javadoc)
	 * @see com.caltavex.qcweb.result.HibernateResult#appendDisposeResult(com.caltavex.qcweb.result.po.TblQcDisposeResult)
	 */
	public boolean appendDisposeResult(TblQcDisposeResult disposeResult) {
		HibernateTemplate ht = getHibernateTemplate();
		// Returns false only when no HibernateTemplate is available; otherwise the record is saved
		// or updated and true is returned.
		if(ht!=null){
			ht.saveOrUpdate(disposeResult);
			return true;
		}
		return false;
	}
	
	
}
