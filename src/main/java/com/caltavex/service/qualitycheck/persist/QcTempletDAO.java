package com.caltavex.service.qualitycheck.persist;

import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.service.qualitycheck.model.CCQcTemplet;

import java.io.Serializable;

public interface QcTempletDAO extends IBaseDAO {

	/**
	 * 保存（修改）单条质检模板记录
	 * @param qcTemplet：质检模板对象
	 */
	public void saveQcTemplet(CCQcTemplet qcTemplet);
	/**
	 * 获取单条质检模板记录
	 * @param templet_id ：质检模板主键ID
	 * @return ：质检模板
	 */
	public Object getQcTemplet(Serializable templet_id);

}
