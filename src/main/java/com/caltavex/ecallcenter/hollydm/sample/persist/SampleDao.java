package com.caltavex.ecallcenter.hollydm.sample.persist;

import com.caltavex.ecallcenter.hollydm.sample.model.DMSample;
import com.caltavex.framework.dao.IBaseDAO;

import java.util.List;

/**
 * 
 * 描述：数据管理的持久层接口
 * 
 */
public interface SampleDao extends IBaseDAO {

	/**
	 * 增加数据
	 */
	void create(DMSample sample);

	/**
	 * 根据id获取数据
	 */
	DMSample get(String id);

	/**
	 * 删除数据
	 */
	void delete(String id);

	/**
	 * 更新数据
	 */
	void update(DMSample sample);

	/**
	 * 获取数据的详细信息，包含任务
	 */
	DMSample getDetail(String id);

	/**
	 * 按查询字符串进行查询并返回前n条记录
	 */
	List findRowList(String queryString, int rows);

	/**
	 * 获取某个项目中序号字段的最大值
	 */
	int getMaxSampleOrder(String projectId);

	/**
	 * 清除session中的实体
	 */
	void clearSession();

	/**
	 * 批量更新数据的拨打次数
	 */
	void batchUpdateDialNum(String sql);

}
