package com.caltavex.service.qualitycheck.service;

import java.io.Serializable;

public interface QcIsScoreInterface {

	/**
	 * 更新 是否评价质检结果
	 * @param id
	 */
	void updateIsScore(Serializable id);
}
