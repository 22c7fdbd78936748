package com.caltavex.ecallcenter.hollydm.sample.service;

import com.caltavex.ecallcenter.hollydm.sample.model.DMSample;

/**
 * 
 * 描述：数据验证接口，为数据提供验证的功能
 * 
 */
public interface SampleValidator {

	/**
	 * 验证数据
	 * @param sample 数据
	 */
	public void validate(DMSample sample);
}
