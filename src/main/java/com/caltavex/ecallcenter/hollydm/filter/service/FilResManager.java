package com.caltavex.ecallcenter.hollydm.filter.service;

import com.caltavex.ecallcenter.hollydm.filter.model.DMFilResSample;
import com.caltavex.ecallcenter.hollydm.filter.web.structs.form.FilResForm;
import com.caltavex.framework.dao.support.VOResult;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 *数据资源管理服务接口
 *
 */
public interface FilResManager {
	/**
	 * Bean id that callers use to look up this service. Changing the string means the registered
	 * bean id must change to match.
	 */
	public final static String BEAN_NAME="dm.filResManager";

	/**
	 * 从文件中导入推荐资源
	 *
	 * @param filePath 文件路径
	 * @param userId 用户id
	 */
	void importRes(String filePath, String userId);

	/**
	 * 推荐资源添加
	 *
	 * @param sample 推荐资源模型
	 */
	void addRes(DMFilResSample sample);

	/**
	 * 根据样例id获得资源详细信息
	 *
	 * @param resId 资源id
	 *
	 * @return DMFilResSample
	 */
	public DMFilResSample getDetail(String resId);

	/**
	 * 删除资源
	 *
	 * @param sample 模型
	 */
	void deleteRes(DMFilResSample sample);

	/**
	 * 根据样例id删除资源
	 *
	 * @param resId 资源id
	 */
	void deleteRes(String resId);
	/**
	 * 将资源状态改为有效
	 * @param resId
	 */
	void validRes(String resId);

	/**
	 * 将资源状态改为无效
	 *
	 * @param resId 资源id
	 */
	void invalidRes(String resId);

	/**
	 * 批量删除资源
	 *
	 * @param form resource form
	 * @throws Exception
	 */
	void batchDeleteRes(FilResForm form, HttpServletRequest request) throws Exception;

	/**
	 * 批量标记无效
	 *
	 * @param filResForm resource form
	 * @param request request
	 * @throws Exception
	 */
	void batchInvalidRes(FilResForm filResForm, HttpServletRequest request) throws Exception;

	/**
	 * 查询资源导入批次
	 *
	 * @param filResForm resource
	 * @param request request
	 * @param pageIndex 第几页
	 * @param pageSize 分页的大小
	 *
	 * @return pageResult
	 */
	VOResult queryResBatch(FilResForm filResForm, HttpServletRequest request, int pageIndex, int pageSize);

	/**
	 * 批量标记有效
	 *
	 * @param filResForm resource
	 * @param request request
	 * @throws Exception
	 */
	void batchValidRes(FilResForm filResForm, HttpServletRequest request) throws Exception;

	/**
	 * 导出资源
	 *
	 * @param queryRes 查询模型
	 * @return List
	 */
	List exportRes(DMFilResSample queryRes);

	/**
	 * 查询资源信息
	 *
	 * @param filResForm resource form
	 * @param pageIndex 第几页
	 * @param pageSize 分页的大小
	 *
	 * @return VOResult
	 */
	VOResult queryRes(FilResForm filResForm, int pageIndex, int pageSize);

	/**
	 * 读取资源类型
	 *
	 * @return List
	 */
	List getResTypes();


	List query(FilResForm form, HttpServletRequest request);
}
