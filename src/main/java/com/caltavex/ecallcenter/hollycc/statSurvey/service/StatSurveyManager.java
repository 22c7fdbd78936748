/*
 * Declares the paged survey queries that the Struts action calls; the action looks up the
 * implementation by BEAN_ID.
 */
package com.caltavex.ecallcenter.hollycc.statSurvey.service;

import com.caltavex.ecallcenter.hollycc.statSurvey.model.CcStatSurvey;
import com.caltavex.framework.dao.support.VOResult;

public interface StatSurveyManager {
	
	static final String BEAN_ID="statSurveyManager";
	
	public VOResult listAll(int beginPage, int pageSize);//初始化所有记录
	public VOResult queryList(CcStatSurvey statSurvey ,String beginTime, String endTime, int beginPage, int pageSize);//根据条件查询记录
}
