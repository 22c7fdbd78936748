/*
 * Implements the survey DAO entirely through inherited CommonDAOImpl behavior and adds no queries
 * of its own.
 */
package com.caltavex.ecallcenter.hollycc.statSurvey.persist.Impl;

import com.caltavex.ecallcenter.hollycc.common.commondao.impl.CommonDAOImpl;
import com.caltavex.ecallcenter.hollycc.statSurvey.persist.StatSurveyDao;

public class StatSurveyDaoImpl extends CommonDAOImpl implements StatSurveyDao{

}
