/*
 * Hibernate data access for paper marking. It reads the comment and fatal item types of the
 * recode_quality category. It links chosen items to a plan and dispose pair, and it deletes all
 * such links for a pair. It also stores and loads dispose, paper and final result records. Every
 * write goes through the inherited HibernateTemplate, and the single-record lookups return the
 * first match or null.
 */
package com.caltavex.qcweb.mark.hibernate;

import com.caltavex.framework.dao.impl.HibernateUtilDAOImpl;
import com.caltavex.generalCode;
import com.caltavex.qcweb.result.po.TblFinalPaperResult;
import com.caltavex.qcweb.result.po.TblQcPaper;
import com.caltavex.qcweb.result.po.TblQcPaperCommment;
import com.caltavex.qcweb.result.po.TblQcPaperDispose;
import com.caltavex.qcweb.result.po.TblQcPaperFatal;

import java.util.List;

import org.springframework.orm.hibernate.HibernateTemplate;

public class CommonMarkImpl extends HibernateUtilDAOImpl implements
		CommonMarkInf {
	// -----------------------查询二级质检项---
	public List queryCommentType() {
		// Selects only comment types whose commentType equals generalCode.recode_quality, with the
		// value placed inside the quotes of the query.
		String sql = new StringBuilder().append(
				"select ct from TblQcCommentType as ct where"
						+ " ct.commentType = '").append(generalCode.recode_quality).append("'").toString();
		List commentList=this.findAllList(sql);
		return commentList;
	}

	// ------------增加质检项---
	public void addCommentType(String commentID, String planID, String disposeID) {
		HibernateTemplate ht = this.getHibernateTemplate();
		// Each call builds one new link object from the three ids and hands it to saveOrUpdate.
		TblQcPaperCommment paperComment = new TblQcPaperCommment();
		paperComment.setCommentId(commentID);
		paperComment.setDisposeId(disposeID);
		paperComment.setPlanId(planID);
		ht.saveOrUpdate(paperComment);
	}

	// ------------查询致命项----
	public List queryFatalType() {
		// Same filter as queryCommentType, but applied to the type column of the fatal types.
		String sql = new StringBuilder().append(
				"select ft from TblQcFatalType as ft where" + " ft.type = '").append(generalCode.recode_quality).append("'").toString();
		List fatalList=this.findAllList(sql);
		return fatalList;
	}

	public void addFalatType(String falatID, String planID, String disposeID) {
		HibernateTemplate ht = this.getHibernateTemplate();
		TblQcPaperFatal paperFatal = new TblQcPaperFatal();
		paperFatal.setFatalId(falatID);
		paperFatal.setDisposeId(disposeID);
		paperFatal.setPlanId(planID);
		ht.saveOrUpdate(paperFatal);
	}

	public void addDispose(TblQcPaperDispose dispose) {
		HibernateTemplate ht = this.getHibernateTemplate();
		// Makes the same saveOrUpdate call as modifyDispose.
		ht.saveOrUpdate(dispose);
	}
	
	public void delCommentType(String planID, String disposeID) {
		HibernateTemplate ht = this.getHibernateTemplate();
		// 查询所有的comment，并删除
		String sql = "select pc from TblQcPaperCommment as pc where pc.disposeId = ? and pc.planId = ?";
		// The parameter array lists disposeID before planID to match the order of the
		// placeholders, even though the method takes planID first.
		List qcList=ht.find(sql, new Object[] { disposeID, planID });
		// A null or empty result deletes nothing; otherwise every matching row is deleted with its
		// own delete call.
		if (qcList != null && qcList.size() != 0) {
			for (int i = 0; i < qcList.size(); i++) {
				ht.delete((TblQcPaperCommment)qcList.get(i));
			}
		}
	}
	
	public void delFalatType(String planID, String disposeID) {
		HibernateTemplate ht = this.getHibernateTemplate();
		// 查询所有的Fatal，并删除
		String sql = "select pc from TblQcPaperFatal as pc where pc.disposeId = ? and pc.planId = ?";
		// As in delCommentType, disposeID is bound first to match the placeholder order.
		List qcList=ht.find(sql, new Object[] { disposeID, planID });
		if (qcList != null && qcList.size() != 0) {
			for (int i = 0; i < qcList.size(); i++) {
				ht.delete((TblQcPaperFatal)qcList.get(i));
			}
		}
	}

	public TblQcPaperDispose queryDispose(String disposeId) {
		TblQcPaperDispose dispose = null;
		List listTblPaperdispose=this.getHibernateTemplate().find("select pa from TblQcPaperDispose as pa where pa.id = ?", disposeId);
		// Returns the first match, or null when no dispose has that id.
		if (listTblPaperdispose != null && !listTblPaperdispose.isEmpty()) {
			dispose = (TblQcPaperDispose)listTblPaperdispose.get(0);
		}
		return dispose;
	}

	public TblQcPaper queryPaper(String paperID) {
		TblQcPaper paper = null;
		List paperList = this.getHibernateTemplate().find(
				"select pa from TblQcPaper as pa where pa.id = ?", paperID);
		// Returns the first match, or null when no paper has that id.
		if (paperList != null && !paperList.isEmpty()) {
			paper = (TblQcPaper) paperList.get(0);
		}
		return paper;
	}
	
	public void saveFinalResult(TblFinalPaperResult finalResult){
		HibernateTemplate ht = this.getHibernateTemplate();
		ht.saveOrUpdate(finalResult);
	}
	
	public TblFinalPaperResult queryFinalResult(String paperID){
		String sql = "select pa from TblFinalPaperResult as pa where pa.paperId = ?";
		List paperResultList=this.getHibernateTemplate().find(sql, paperID);
		// Returns the first result for the paper, or null when there is none.
		if(paperResultList!=null&&paperResultList.size()!=0){
			TblFinalPaperResult pa = (TblFinalPaperResult)paperResultList.get(0);
			return pa;
		}
		else
			return null;
	}
	
	public void updatePaper(TblQcPaper paper){
		 HibernateTemplate ht = this.getHibernateTemplate();
		 ht.saveOrUpdate(paper);
	}
	
	/**
	 * 保存或更新处理记录
	 */
	public void modifyDispose(TblQcPaperDispose dispose){
		 HibernateTemplate ht = this.getHibernateTemplate();
		 ht.saveOrUpdate(dispose);
	}
	/**
	 * 插入处理记录
	 */
	public boolean appendDispose(TblQcPaperDispose dispose){
		 // Unlike modifyDispose, this uses save, which always inserts a new row instead of
		 // choosing between insert and update.
		 HibernateTemplate ht = this.getHibernateTemplate();
		 // The only case that returns false is a null template; when save throws, the exception
		 // propagates instead.
		 if(ht!=null){
			 ht.save(dispose);	
			return true;
		 }
		 else
			 return false;
	}
}
