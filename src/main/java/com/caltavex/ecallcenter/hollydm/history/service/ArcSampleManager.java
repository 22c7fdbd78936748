package com.caltavex.ecallcenter.hollydm.history.service;

import com.caltavex.ecallcenter.hollydm.history.model.ArcDMSample;
import com.caltavex.ecallcenter.hollydm.history.model.ArcDMTask;
import com.caltavex.ecallcenter.hollydm.history.web.struts.form.HisSampleSearchForm;
import com.caltavex.framework.dao.support.VOResult;

import java.util.List;
import java.util.Map;

/**      
 * <p>Title:样本服务接口 </p>         
 * <p>Description:提供对项目中样本的各种相关操作</p> 
 */

public interface ArcSampleManager {
    public static final String BEAN_NAME = "dm.arcSampleManager";

    /**
     * 获取样本详细信息
     * 
     * @param sampleId
     * @return ArcDMSample 样本信息
     */
    public ArcDMSample getDetail(String sampleId);


    /**
     * 根据项目ID查询样本列表
     * 
     * @param projectId
     *            项目ID
     * @param beginPage
     *            开始页
     * @param pageSize
     *            页大小
     * @return VOResult 结果集
     */
    public VOResult queryAll(String projectId, int beginPage, int pageSize);

    /**
     * 查询样本列表
     * 
     * @param form
     *            查询参数
     * @param beginPage
     *            开始页
     * @param pageSize
     *            页大小
     * @return VOResult 结果集
     */
    public VOResult query(HisSampleSearchForm form, int beginPage, int pageSize);

    /**
     * 查询样本列表
     * 
     * @param form
     *            查询参数
     * @return List 结果集
     */
    public List query(HisSampleSearchForm form);
    
    /**
     * 根据样本ID查询样本列表
     * 
     * @param ids 样本ID列表
     * @return 结果集
     */
    public List query(String[] ids);

    /**
     * 导出样本列表
     * 
     * @param spec
     *            查询参数
     */
    public void exportSample(Map spec);

    /**
     * 导出样本列表
     * 
     * @param ids
     *            样本ID列表
     * @return 结果数
     */
    public int exportSample(String[] ids);

    /**
     * 获取样本实例
     * 
     * @param sampleId
     *            样本ID
     * @return ArcDMSample 样本信息
     */
    public ArcDMSample get(String sampleId);

    /**
     * 获取批次信息
     * @return
     */
    public List getBatchInfo(String projectId);

	/**
	 * 获取样本最后一个任务实例
	 * 
	 * @param sampleId
	 * @return
	 */
	public ArcDMTask getLastestTaskBySampleId(String sampleId);

	/**
	 * 根据项目ID获取项目样本数
	 */
	public int getSampleCountByProjectId(String projectId);

	/**
	 * 获取某个模板下的样本数
	 * @param templateId
	 * @return
	 */
	public int getSampleCountByTemplateId(String templateId);
}
