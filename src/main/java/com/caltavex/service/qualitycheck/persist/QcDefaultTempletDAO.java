package com.caltavex.service.qualitycheck.persist;

import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.service.qualitycheck.model.CCQcDefaultTemplet;

import java.io.Serializable;

/** 
 * 质检页面默认模板配置表（CCQcDefaultTemplet）数据维护接口 
 */
public interface QcDefaultTempletDAO extends IBaseDAO {

	/**
	 * 使用中间表（CCQcDefaultTemplet）来保存默认模板，用ScoreContType作为key
	 * @param dt:CCQcDefaultTemplet对象
	 */
	public void saveOrUpdaeDefaultTemplet(CCQcDefaultTemplet dt);

	/**
	 * 根据主键获取CCQcDefaultTemplet对象
	 * @param key
	 * @return 根据ScoreContType取得对应的默认模板
	 */
	public Object getQcDefaultTemplet(Serializable key);
	
}
