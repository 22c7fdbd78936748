package com.caltavex.service.qualitycheck.persist;

import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.service.qualitycheck.model.CCQcScore;

import java.io.Serializable;

/** 
 * 质检评分结果表（CCQcScore）数据维护接口 
 */
public interface QcScoreDAO extends IBaseDAO {

	/**
	 * 将单条QcScore记录写入数据库
	 * @param qcScore
	 */
	public void saveQcScore(CCQcScore qcScore);
	
	/**
	 * 根据主键获取质检评分信息
	 * @param score_id
	 * @return 质检评分信息
	 */
	public Object getQcScore(Serializable score_id);
	
}
