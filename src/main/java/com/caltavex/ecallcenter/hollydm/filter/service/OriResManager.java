package com.caltavex.ecallcenter.hollydm.filter.service;

import com.caltavex.ecallcenter.hollydm.filter.model.DMOriResSample;
import com.caltavex.ecallcenter.hollydm.filter.web.structs.form.OriResForm;
import com.caltavex.framework.dao.support.VOResult;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 *数据资源管理服务接口
 *
 */
public interface OriResManager {
	/**
	 * Bean id for the data resource service. It must stay distinct from the filter resource
	 * service's id, or the two beans would clash under one name.
	 */
	public final static String BEAN_NAME="dm.oriResManager";
	
	 /**
	 * 查询模板的数据导入批次列表
	 * 
	 * @param importType 导入类型
	 * @param request request
	 * @param pageIndex 第几页
	 * @param pageSize 分页的大小
	 * 
	 * @return VOResult
	 */
	public VOResult queryImportBatchs(String importType,
			HttpServletRequest request, int pageIndex, int pageSize);
	 /**
	 * 添加数据资源
	 * 
	 * @param sample
	 */
	public void addRes(DMOriResSample sample);
	
	 /**
	 * 查询资源信息
	 * 
	 * @param oriResForm
	 * @param pageIndex 第几页
	 * @param pageSize 分页的大小
	 * 
	 * @return VOResult
	 */
	VOResult queryRes(OriResForm oriResForm, int pageIndex, int pageSize);
	
	/**
	 * 由批次号批量删除结果
	 * 
	 * @param batchNos 批次号集合
	 */
	public void deleteBatchRes(String[] batchNos);
	public void deleteBatchRes(String batchNo);
	public List queryRes(DMOriResSample sample);
	/**
	 * 得到资源的详细信息
	 * 
	 * @param resId 资源id
	 * 
	 * @return DMOriResSample
	 */
	public DMOriResSample getDetail(String resId) ;
	
	
	/**
	 * 得到模板对应的样例数
	 * 
	 * @param templateId
	 * 
	 * @return int
	 */
	public int getSampleCountByTemplateId(String templateId);
}
