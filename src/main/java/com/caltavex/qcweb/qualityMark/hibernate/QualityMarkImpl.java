/*
 * Hibernate data access for quality marking, built on the HibernateTemplate that
 * getHibernateTemplate supplies from CommonMarkImpl. The quality items of a plan and template are
 * read once by getTblTemplateQualityList. They are then either totalled by their amounts or copied
 * into one TblQcQualityDisposeScore row per item for a dispose, each with a zero score. Later
 * calls read those score rows back by dispose ID, optionally narrowed by template ID, to list
 * items, count leaves, sum leaf scores or fetch each leaf's grade rows. Every query goes through
 * findByParams, which binds the array values to the ? placeholders in order.
 */
package com.caltavex.qcweb.qualityMark.hibernate;

import com.caltavex.qcweb.mark.hibernate.CommonMarkImpl;
import com.caltavex.qcweb.qualityMark.QualityMarkInf;
import com.caltavex.qcweb.qualityMark.QualityUtilTool;
import com.caltavex.qcweb.qualityMark.po.TblPlanTemplateQuality;
import com.caltavex.qcweb.qualityMark.po.TblQcQualityDisposeScore;
import com.caltavex.qcweb.qualityMark.po.TblQcQualityMarkResult;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.springframework.orm.hibernate.HibernateTemplate;

public class QualityMarkImpl extends CommonMarkImpl implements QualityMarkInf{
	
	/***
	 *	加载通用模板的质检条目
	 *planID:计划ID
	 *templateID:模板ID
	 */
	public List getTblTemplateQualityList(String planID,String templateID){
		
		// Ordering by id keeps the item order the same between calls, so the totals and the seeded
		// score rows follow one sequence.
		String sql = "select tptq from TblPlanTemplateQuality tptq "+
			     "where tptq.planId = ? and "+
			     " tptq.templateId = ? order by tptq.id";
		return findByParams(sql, new Object[]{planID, templateID});
	}

	/**
	 * Each value in the array fills the next ? in the HQL, so the array order must match the
	 * placeholder order in the query text.
	 */
	private List findByParams(String hql, Object[] values) {
		return getHibernateTemplate().find(hql, values);
	}
	
	
	/**
	 * 查询叶子质检条目的分值合计
	 */
	public double queryQualityMarkItemAmount(String planID,String templateID) {
		
		// Returns 0.0 when the plan and template have no items.
		double mark = 0.0d;
		List miList = getTblTemplateQualityList(planID,templateID);
		if(miList==null||miList.size()==0)return mark;
		
		for (int i = 0; i < miList.size(); i++) {
			
			TblPlanTemplateQuality tblPlanTempQua = (TblPlanTemplateQuality)miList.get(i);
			
			// Only items whose isLeaf is the string "1" count, so parent items never add their
			// amount twice. For example, leaves of 10 and 20 under a parent of 30 give 30.0.
			if(tblPlanTempQua.getIsLeaf().equals("1")){
			
			   mark = mark + tblPlanTempQua.getAmount().doubleValue();
			}
		}
		return  mark;
	}



	@Override
	public void addQualityDisposeScore(String planID, String templateID,
			String disposeID ,String planName,String templateName) {

		// One score row is created for every item, leaf or parent. Each row carries a zero score,
		// note level 1 and the current time as markTime. Nothing is written when the plan and
		// template have no items or when no HibernateTemplate is available.
		List miList = getTblTemplateQualityList(planID,templateID);
		
		if(miList==null||miList.size()==0)return;
		
		TblQcQualityDisposeScore tblQcQualityDispScore = null;
		
		HibernateTemplate hmTemplate = getHibernateTemplate();
		
		if(hmTemplate==null)return;
		
		for (int i = 0; i < miList.size(); i++) {
			
			// A new object is built on each pass with no rowId set, so each item gets its own row
			// rather than all items sharing one instance.
			tblQcQualityDispScore = new TblQcQualityDisposeScore();
		
			TblPlanTemplateQuality tblPlanTempQua = (TblPlanTemplateQuality)miList.get(i);
			
			tblQcQualityDispScore.setMarkItemAmount(tblPlanTempQua.getAmount());
			tblQcQualityDispScore.setDisposeId(disposeID);
			tblQcQualityDispScore.setIsLeaf(tblPlanTempQua.getIsLeaf());
			tblQcQualityDispScore.setMarkItemId(tblPlanTempQua.getId());
			tblQcQualityDispScore.setMarkItemName(tblPlanTempQua.getName());
			tblQcQualityDispScore.setNoteLevel(new Long("1"));
			tblQcQualityDispScore.setPlanId(tblPlanTempQua.getPlanId());
			tblQcQualityDispScore.setPlanName(planName);
			tblQcQualityDispScore.setMarkItemScore(new Double(0));
			tblQcQualityDispScore.setTemplateId(templateID);
			tblQcQualityDispScore.setTemplateName(templateName);
			tblQcQualityDispScore.setMemo(tblPlanTempQua.getMemo());
			// The time is stored as text in this pattern, not as a Date.
			tblQcQualityDispScore.setMarkTime(QualityUtilTool.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
			tblQcQualityDispScore.setIsFatal(tblPlanTempQua.getIsFatal());
			hmTemplate.saveOrUpdate(tblQcQualityDispScore);
		}
	}

	
	/**
	 * 保存或者更新对象
	 */
	public void saveOrUpdatePersistantObject(Object ormPersistantObject){
		
		getHibernateTemplate().saveOrUpdate(ormPersistantObject);
	}
	
	/**
	 * 保存对象
	 */
	public void savePersistantObject(Object ormPersistantObject){
		
		getHibernateTemplate().save(ormPersistantObject);
	}



	@Override
	public TblQcQualityMarkResult queryQualityDisposeResult(String disposeID) {
		
		String sql = "select tqmr from TblQcQualityMarkResult tqmr "+
		     "where tqmr.disposeId = ?";
		
		List disList = findByParams(sql, new Object[]{disposeID});
		
		// Returns null when the dispose has no result. With several matching rows, the query sets
		// no order, so the row returned is whichever comes first.
		if(disList==null||disList.size()==0)return null;
		
		TblQcQualityMarkResult tblQuaMarkResult = (TblQcQualityMarkResult)disList.get(0);
		
		return tblQuaMarkResult;
	}


	/**
	 * 统计叶子评分条目数
	 * @param templateID 模板编号
	 */
	public String queryLeafCountByTemplateID(String templateID,String disposeID){
					
		String sql= null;
		Object[] values = null;
		
		// An empty or null template ID drops the template filter and counts the leaf rows across
		// every template of the dispose.
		if(templateID == null || templateID.equals("")){
					
		  sql = "select count(r.rowId) from TblQcQualityDisposeScore as r ";
		  sql += "where r.disposeId=? and r.isLeaf=1";
		  values = new Object[]{disposeID};
				
	    }else{
				
		  sql = "select count(r.rowId) from TblQcQualityDisposeScore as r ";
		  sql += "where r.templateId=? and r.disposeId=? and r.isLeaf=1";
		  values = new Object[]{templateID, disposeID};
				
	    }
		// A count query yields a single row, so get(0) holds the count, which is returned as text.
		return findByParams(sql, values).get(0).toString();
				
	}


	/**
	 * 查询评分条目
	 * @param templateID 模板编号
	 */
	public List queryScoreItemList(String templateID,String disposeID){
					
		String sql = null;
		Object[] values = null;
				
		// The same rule as the leaf count applies: without a template ID, score rows of all
		// templates for the dispose are returned, ordered by item ID.
		if(templateID == null || templateID.equals("")){
					
			sql = "select r from TblQcQualityDisposeScore as r ";
			sql += "where r.disposeId = ? order by r.markItemId";
			values = new Object[]{disposeID};
				
		}else{
					
			sql = "select r from TblQcQualityDisposeScore as r ";
			sql += "where r.templateId = ? and r.disposeId = ? order by r.markItemId";
			values = new Object[]{templateID, disposeID};
				
		}
				
		return findByParams(sql, values);
	}



	/**
	 * 质量扣分条目分档设置查看
	 * @param itemList 扣分条目列表
	 */
	public HashMap queryQualityItemGrade(List itemList){
					
		// Maps each leaf row's markItemId to its grade rows, ordered by point. Parent rows get no
		// entry, and a null list gives an empty map. A later row with the same markItemId replaces
		// the earlier entry.
		HashMap gradeMap = new HashMap();
		if(itemList != null){
		   int listLength = itemList.size();
		   for(int i = 0;i<listLength;i++){
			   TblQcQualityDisposeScore item = (TblQcQualityDisposeScore)itemList.get(i);
				   if(item.getIsLeaf().equals("1")){
					   String sql = "select ig from TblPlanTempQualityGrade as ig ";
					   sql += "where ig.id.markItemId = ?";
					   sql += " and ig.id.planId = ?";
					   sql += " and ig.id.templateId = ? order by ig.point";
					   // One query runs per leaf item, keyed on the three parts of the grade's
					   // composite id.
					   List gradeList = findByParams(sql, new Object[]{item.getMarkItemId(), item.getPlanId(), item.getTemplateId()});
					   gradeMap.put(item.getMarkItemId(), gradeList);
				   }
		   }
		}
		return gradeMap;
				
	}


    public String queryTemplateID(){
		
		String strTempId = null;
		
		// Always returns this fixed template key, whatever the arguments or stored data.
		return "QUALITY_TEMPLATE";
		
	}


    public TblQcQualityDisposeScore queryQualityDispScore(String disposeID, String templateID,String markItemId) {
		
		String sql = "select r from TblQcQualityDisposeScore as r ";
		sql += "where r.templateId = ? and r.disposeId = ? and r.markItemId = ? order by r.markItemId";
		
		List returnList =  findByParams(sql, new Object[]{templateID, disposeID, markItemId});
		
		// Only the first match is returned. An empty result makes get(0) throw
		// IndexOutOfBoundsException instead of returning null.
		return (TblQcQualityDisposeScore)returnList.get(0);
	}

	/**
	 * 计算试卷得分（叶子条目得分合计）
	 */
	public double getDisposePaperScore(String planID,String disposeID) {
		
		// Adds up markItemScore over the leaf score rows of the plan and dispose. For example,
		// leaves scored 8.0 and 15.5 give 23.5, and no rows give 0.
		double dblQuaMarkScore = 0;
		
		String sql = "select mi from TblQcQualityDisposeScore as mi "+
			     "where mi.planId = ? and "+
			     "mi.disposeId = ? and mi.isLeaf=1";
		
		List miList = findByParams(sql, new Object[]{planID, disposeID});
		
		if(miList==null||miList.size()==0)return dblQuaMarkScore;
		
		for (int i = 0; i < miList.size(); i++) {
			
			TblQcQualityDisposeScore mi = (TblQcQualityDisposeScore)miList.get(i);
			
			dblQuaMarkScore = dblQuaMarkScore + mi.getMarkItemScore().doubleValue();
		}
		return  dblQuaMarkScore;
	}

	/**
	 *根据试卷编号、计划编号和坐席工号查找关联的处理记录
	 */
    public List queryRecordeRefDispose(String strPaperId,String strPlanId,String userCode){
  	   
  	   String sql = "select ds from  TblQcPaperDispose ds ";
  	   sql +="where ds.agentCode = ? and ds.planId = ? and ds.paperId = ?";
  	   // The array order here (agent code, plan, paper) follows the placeholders, which is not the
  	   // order of the method's parameters.
  	   return findByParams(sql, new Object[]{userCode, strPlanId, strPaperId});
     }

}
