/*
 * Declares the data-access contract that the verify web layer uses: a paged plan query, papers by
 * plan, dispose and result rows by paper, one dispose by paper, and a template ID from a dispose.
 * Callers fetch the implementation by BEAN_ID.
 */
package com.caltavex.qcweb.verifyPaper;

import com.caltavex.qcweb.result.po.TblQcPaperDispose;
import com.caltavex.qcweb.verifyPaper.web.VerifyPlanListCondition;
import com.caltavex.unicom.common.PageViewObject;

import java.util.List;

public interface HibernateVerify {

	/**
	 * Spring中注册的Bean的ID
	 */
	public static final String BEAN_ID = "HibernateVerify";

	/**
	 * 查询Plan规则
	 */
	public PageViewObject getAllPlanPageViewObj(int currentPage,
			int perPageCount,
			VerifyPlanListCondition vplc);

	/**
	 * 根据规则Id查询所生成的问题列表
	 * 
	 * @param planID
	 */
	public List getVerifyPapaer(String planID);
    
	/**
	 * 根据问题Id查询处理结果列表
	 * 
	 * @param paperID
	 */
	public List getDisposeList(String paperID);
	
	/**
	 * 查询主管处理所对应的处理单
	 * @param paperID
	 */
	public TblQcPaperDispose getAdmDispose(String paperID);
	
	/**
	 * 获得模版ID
	 * @param dis
	 */
	public String getTemplateId(TblQcPaperDispose dis);
	
	
}
