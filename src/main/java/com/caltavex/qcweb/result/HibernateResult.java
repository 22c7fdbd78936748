/*
 * Contract for storing and reading a scoring paper's item tree for one dispose record. It covers
 * copying a plan template's mark items into that tree, updating item scores, summing and counting
 * leaf items, and grouping grade rows per leaf item. It also saves and loads the dispose result
 * record and reads the database clock; HibernateResultImp implements it over Hibernate.
 */
package com.caltavex.qcweb.result;

import com.caltavex.qcweb.mark.hibernate.CommonMarkInf;
import com.caltavex.qcweb.result.po.ItemTree;
import com.caltavex.qcweb.result.po.TblQcDisposeResult;

import java.util.HashMap;
import java.util.List;

/**
 *  @description:
 *  治疗组维护试卷结构（保存分数、评语、其他信息
 */
public interface HibernateResult extends CommonMarkInf{
	 /**
	  * Bean id string that callers can pass to the bean factory to obtain this service.
	  */
	 public final static String BEAN_ID = "HibernateResult";
	
	/**
	 * 复制方案项目--没有打分
	 * 
	 * @return 总分
	 */
	public float copyItem(String strAggentCode, String planName,
			String planID, String templateID, String disposeID,
			String templateName);

	/**
	 * 根据挖分方案ID获取指标的树形结构——叶子节点
	 * 
	 * @return 叶子节点数
	 */
	public String queryItemByTemplateIDforLeave(String templateID,
			String disposeID);

	/**
	 * 根据试卷计算分数
	 */

	public float getScore(String planID, String disposeID);

	/**
	 * 保存试卷结构——查询指标的树形结构
	 */

	public List queryItemByTemplateID(String templateID, String disposeID);

	/**
	 * 根据方案ID和模板ID取得指标与分数对应列表.
	 * 
	 * @return HashMap
	 */
	public HashMap queryItemGrade(List itemList, String strPlanId,
			String strTemplateId);

	/**
	 * 保存试卷结构——修改分数、否决项等
	 */
	public void updateItem(ItemTree itemTree);

	/**
	 * 根据试卷查询树结构
	 */
	public ItemTree queryItem(String paperID, String templateID, String itemID);

	/**
	 * 保存复核组的批字典表
	 */
	public void addDisposeResult(TblQcDisposeResult disposeResult);

	/**
	 * 查询试卷的对应专家组
	 */
	public TblQcDisposeResult queryDisposeResult(String disposeID);
	
	
	/**
	 * 取得数据库系统日期
	 */
	public String getDbSysDate();
	
	/**
	 * 初始化批字典表
	 * @param disposeResult
	 */
	public boolean appendDisposeResult(TblQcDisposeResult disposeResult);

}
