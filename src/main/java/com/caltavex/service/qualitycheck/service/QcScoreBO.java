package com.caltavex.service.qualitycheck.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.qualitycheck.model.CCQcScore;

import java.io.Serializable;
import java.util.List;

public interface QcScoreBO {

	/**
	 * @param scoreList 中<code>score_id</code>值必是新的、唯一的。不然数据有可能会出错
	 */
	public void createQcScore(List scoreList);

	/**
	 * @param scoreList
	 *            中<code>score_id</code>值必是新的、唯一的。不然数据有可能会出错
	 * @param beanName
	 *            实现了QcIsScoreInterface接口的bean名称
	 * @param id
	 *            参数注明了序列化接口的类型
	 */
	public void createQcScore(List scoreList, String beanName,
			java.io.Serializable id);

	/** 通过CCQcScore记录的ID删除质检结果纪录 */
	public void deleteQcScore(java.io.Serializable id);

	/** 通过条件查评分结果 */
	public List queryQcScoreList(String flag);

	/**
	 * 通过条件分页查询质检结果
	 * 
	 * @param flag :查询条件
	 * @param index :开始索引位置
	 * @param pagesize:每个页面显示记录的条数
	 * @return VOResult
	 */
	public VOResult findPageResult(String flag, int index, int pagesize);

	/**
	 * 根据KEY查询质检评价记录
	 * @param id:质检评分主键ID
	 * @return: CCQcScore对象
	 */
	public CCQcScore getQcScore(java.io.Serializable id);

}
