/*
 * Contract for the marking data access that CommonMarkImpl implements. It covers reading item
 * types, adding and removing an item's links for a plan and dispose pair, storing dispose, paper
 * and final result records, and loading them by id. In that implementation, a lookup returns null
 * when nothing matches.
 */
package com.caltavex.qcweb.mark.hibernate;

import com.caltavex.qcweb.result.po.TblFinalPaperResult;
import com.caltavex.qcweb.result.po.TblQcPaper;
import com.caltavex.qcweb.result.po.TblQcPaperDispose;

import java.util.List;

public interface CommonMarkInf {
	// 向数据库获取二级质检项的类别
	public List queryCommentType();

	// 增加一条记录：卷子对应着一个质检项类别
	public void addCommentType(String commentID, String planID, String disposeID);

	// 增加一条记录：卷子对应着一个致命项类别
	public void addFalatType(String falatID, String planID, String disposeID);

	// 向数据库获取致命项的类别
	public List queryFatalType();

	public void addDispose(TblQcPaperDispose dispose);
	
	/**
	 * Always inserts a new row; reports false only when no Hibernate template is available.
	 */
	public boolean appendDispose(TblQcPaperDispose dispose);

	/**
	 * Inserts or updates, depending on Hibernate's saveOrUpdate decision for the object.
	 */
	public void modifyDispose(TblQcPaperDispose dispose);
	//删除一个表里的所有质检项对于本卷子
	
	public void delCommentType(String planID, String disposeID);
	//删除一个表里的所有致命项对于本卷子
	public void delFalatType(String planID,String disposeID );

	/**
	 * Returns null when no dispose has the given id.
	 */
	public TblQcPaperDispose queryDispose(String disposeId);
	public TblQcPaper queryPaper(String paperID);
	public void saveFinalResult(TblFinalPaperResult finalResult);
	public TblFinalPaperResult queryFinalResult(String paperID);
	public void updatePaper(TblQcPaper paper);
}
