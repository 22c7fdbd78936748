package com.caltavex.service.qualitycheck.service;

import com.caltavex.service.qualitycheck.model.CCQcDefaultTemplet;

import java.io.Serializable;
import java.util.List;

public interface QcDefaultTempletBO {


	/**
	 * 使用中间表（CCQcDefaultTemplet）来保存默认模板，用ScoreContType作为key
	 * @param dt:CCQcDefaultTemplet对象
	 */
	public void createOrUpdateDefaultTemplet(CCQcDefaultTemplet dt);

	/**
	 * 根据主键获取CCQcDefaultTemplet对象
	 * @param key
	 * @return 根据ScoreContType取得对应的默认模板
	 */
	public CCQcDefaultTemplet getQcDefaultTemplet(Serializable key);
	
	/**
	 * 查询使用指定模板ID的默认模板配置
	 * @param key 模板ID
	 * @return List
	 */
	public List getList(Serializable key);
}
