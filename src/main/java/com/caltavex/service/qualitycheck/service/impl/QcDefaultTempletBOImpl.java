/*
 * Default-template service that forwards saves and key lookups to an injected QcDefaultTempletDAO
 * and queries which mappings point at a given template id.
 */
package com.caltavex.service.qualitycheck.service.impl;

import com.caltavex.service.qualitycheck.model.CCQcDefaultTemplet;
import com.caltavex.service.qualitycheck.persist.QcDefaultTempletDAO;
import com.caltavex.service.qualitycheck.service.QcDefaultTempletBO;

import java.io.Serializable;
import java.util.List;

public class QcDefaultTempletBOImpl implements QcDefaultTempletBO {

	/**
	 * Set through setLocalDao; every method dereferences it, so it must be injected before use.
	 */
	private QcDefaultTempletDAO localDao;

	/**
	 * 使用中间表（CCQcDefaultTemplet）来保存默认模板，用ScoreContType作为key
	 * 
	 * @param dt:CCQcDefaultTemplet对象
	 */
	public void createOrUpdateDefaultTemplet(CCQcDefaultTemplet dt) {
		getLocalDao().saveOrUpdaeDefaultTemplet(dt);
	}

	/**
	 * 根据主键获取CCQcDefaultTemplet对象
	 * 
	 * @param key
	 * @return 根据ScoreContType取得对应的默认模板
	 */
	public CCQcDefaultTemplet getQcDefaultTemplet(Serializable key) {
		CCQcDefaultTemplet dt = (CCQcDefaultTemplet) getLocalDao()
				.getQcDefaultTemplet(key);
		return dt;
	}

	/**
	 * 查询使用指定模板ID的默认模板配置
	 */
	public List getList(Serializable key){
		// Single quotes in the key are doubled so the value stays inside the HQL string literal; a
		// key of 7 yields a filter of t.templetId='7'.
		return getLocalDao().query(
				"from CCQcDefaultTemplet t where t.templetId='"+String.valueOf(key).replace("'", "''")+"'");
	}
	
	/**
	 * @return the localDao
	 */
	public QcDefaultTempletDAO getLocalDao() {
		return localDao;
	}

	/**
	 * @param localDao
	 *            the localDao to set
	 */
	public void setLocalDao(QcDefaultTempletDAO localDao) {
		this.localDao = localDao;
	}
}
