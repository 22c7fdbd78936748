/*
 * Builds HQL strings over CcStatSurvey and runs them through the injected DAO as paged queries.
 * Any DAOException becomes a BaseRuntimeException with a fixed message.
 */
package com.caltavex.ecallcenter.hollycc.statSurvey.service.Impl;

import com.caltavex.ecallcenter.hollycc.statSurvey.model.CcStatSurvey;
import com.caltavex.ecallcenter.hollycc.statSurvey.persist.StatSurveyDao;
import com.caltavex.ecallcenter.hollycc.statSurvey.service.StatSurveyManager;
import com.caltavex.framework.dao.DAOException;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.exception.BaseRuntimeException;

public class StatSurveyManagerImpl implements StatSurveyManager {
	
	/**
	 * Injected through the setter; both query methods dereference it, so it must be set before
	 * either one is called.
	 */
	private StatSurveyDao statSurveyDao;//定义数据访问对象

	public StatSurveyDao getStatSurveyDao() {
		return statSurveyDao;
	}

	public void setStatSurveyDao(StatSurveyDao statSurveyDao) {
		this.statSurveyDao = statSurveyDao;
	}

	public VOResult listAll(int beginPage,int pageSize){
		try{
			StringBuffer sb = new StringBuffer();			
			sb.append("from CcStatSurvey ss where 1=1");
			
			return statSurveyDao.query(sb.toString(),beginPage,pageSize);
		}catch(DAOException daoe){
			throw new BaseRuntimeException("访问数据表异常");
		}
	}
	/**
	 * Appends one condition per non-null criterion, so with every criterion null it returns the
	 * same rows as listAll. For example, a callNo of A1 alone appends a like match on %A1%, which
	 * matches any call number containing A1.
	 */
	public VOResult queryList(CcStatSurvey ss ,String beginTime, String endTime, int beginPage, int pageSize){
		try{
			StringBuffer sb = new StringBuffer();			
			sb.append("from CcStatSurvey ss where 1=1 ");
			
			// 条件值中的单引号转义后再拼入查询语句
			if(ss.getCallNo() != null)
				sb.append("and ss.callNo like'%").append(ss.getCallNo().replace("'", "''")).append("%'");//得到服务请求号 
			
			if(ss.getSurveyResult() != null)
				sb.append("and ss.surveyResult like'%").append(ss.getSurveyResult().replace("'", "''")).append("%'");
			
			// The lower bound is exclusive and the upper bound inclusive, so a record stamped
			// exactly at beginTime is left out.
			if(beginTime != null ){//设置开始时间
				sb.append("and ss.surveyTime >'").append(beginTime.replace("'", "''")).append("'");				
			}
			
			if(endTime != null){//设置结束时间
				sb.append("and ss.surveyTime <='").append(endTime.replace("'", "''")).append("'");
			}
			
			if(ss.getAgentWorkNo() != null){//处理坐席
				sb.append("and ss.agentWorkNo like'%").append(ss.getAgentWorkNo().replace("'", "''")).append("%'");
			}	
			return statSurveyDao.query(sb.toString(),beginPage,pageSize);
		}catch(DAOException daoe){
			throw new BaseRuntimeException("访问数据表异常");
		}

	}
}
