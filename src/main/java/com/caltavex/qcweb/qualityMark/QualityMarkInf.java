package com.caltavex.qcweb.qualityMark;

import com.caltavex.qcweb.mark.hibernate.CommonMarkInf;
import com.caltavex.qcweb.qualityMark.po.TblQcQualityDisposeScore;
import com.caltavex.qcweb.qualityMark.po.TblQcQualityMarkResult;

import java.util.HashMap;
import java.util.List;

public interface QualityMarkInf extends CommonMarkInf
{
	public static final String QUALITY_MARK_BEANID = "QualityMarkInf";

	
	/**
	 * 方法描述：根据模板ID获得以defType分割的模板Bean的结果集
	 * 
	 * @param planId
	 *            计划Id
	 * @param templateId
	 *            模板ID
	 * @return List TblTemplateBean的结果集
	 */
	public List getTblTemplateQualityList(String planId, String templateId);
	
	/**
	 * 方法描述：点评后返回录音质量评分界面查询录音质导评分参照数据
	 * 
	 * @param paperId 试卷Id
	 * @param planId 计划Id
	 * @param userCode 用户编号
	 * @return List TblQcPaperRefDispose的结果集
	 */
	public List queryRecordeRefDispose(String paperId, String planId, String userCode);
	
	/**
	 * 方法描述：根据计划Id和模板ID取得该模板叶子条目的分值合计,录音质量评价
	 * 
	 * @param planId
	 *            计划Id
	 * @param templateId
	 *            模板ID
	 * 
	 * @return double 评分
	 */
	public double queryQualityMarkItemAmount(String planId, String templateId);
	
	/**
	 * 方法描述：增加一条评分记录到库中
	 * 
	 * @param planId
	 *            计划Id
	 * @param templateId
	 *            模板Id
	 * @param disposeId
	 *            处理Id
	 * @param planName
	 *            计划名称
	 * @param templateName
	 *            模板名称
	 * 
	 */
	public void addQualityDisposeScore(String planId, String templateId,
			String disposeId, String planName, String templateName);
	
	public void saveOrUpdatePersistantObject(Object obj);

	public void savePersistantObject(Object obj);
	
	/**
	 * 方法描述： 根据处理Id取得评分和描述
	 * 
	 * @param disposeId 处理Id
	 * @return 评分结果
	 */
	public TblQcQualityMarkResult queryQualityDisposeResult(String disposeId);
	
	/**
	 * 方法描述：根据模板ID查询 配置表中间记录个数
	 * 
	 * @param templateId 模板ID
	 * @param disposeId 处理Id
	 * 
	 */
	public String queryLeafCountByTemplateID(String templateId, String disposeId);
	
	/**
	 * 方法描述：根据模板ID查询所用叶子节点列表
	 * 
	 * @param templateId 模板ID
	 * @param disposeId 处理Id
	 * 
	 */
	public List queryScoreItemList(String templateId, String disposeId);
	
	/**
	 * 方法描述：根据sql取得List中的grade分数to map(grade为该叶子节点分数)
	 * 
	 * @param list 结果集
	 * 
	 */
	public HashMap queryQualityItemGrade(List list);
	
	/**
	 * 方法描述：查询模板ID
	 */
	public String queryTemplateID();

	/**
	 * 方法描述：根据处理id查询该评分项已经评分的记录
	 * 
	 * @param disposeId 处理Id
	 * @param templateId 模板Id
	 * @param templateItemId 模板题目Id
	 * 
	 */
	public TblQcQualityDisposeScore queryQualityDispScore(String disposeId, String templateId, String templateItemId);
		
	/**
	 * 方法描述：根据planId，disposeId查出最后总分
	 * 
	 * @param planId 计划id
	 * @param disposeId 录音或考核录音处理id
	 * 
	 * @return 总分
	 */
	public double getDisposePaperScore(String planId, String disposeId);
}
