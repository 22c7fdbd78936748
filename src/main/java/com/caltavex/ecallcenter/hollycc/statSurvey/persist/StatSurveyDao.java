package com.caltavex.ecallcenter.hollycc.statSurvey.persist;

import com.caltavex.ecallcenter.hollycc.common.commondao.CommonDAO;

/**
 * 满意度统计查询DAO
 *
 */
public interface StatSurveyDao extends CommonDAO{

}
