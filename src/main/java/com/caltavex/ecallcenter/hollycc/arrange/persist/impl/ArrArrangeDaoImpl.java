/*
 * Stores a user's schedule entries per day. Replacing one day's time slots first checks the new
 * slots against the slots of the previous and next days, then deletes that day's rows and inserts
 * new ones. Slot ids arrive as a "|"-joined string. toInList turns them into a quoted comma list,
 * which compareTime puts into SQL against CC_ARR_TIME through the injected jdbcDao. A conflict
 * raises ArrangeException before any row is deleted.
 */
package com.caltavex.ecallcenter.hollycc.arrange.persist.impl;

import com.caltavex.ecallcenter.hollycc.arrange.exception.ArrangeException;
import com.caltavex.ecallcenter.hollycc.arrange.model.CCArrArrange;
import com.caltavex.ecallcenter.hollycc.arrange.persist.ArrArrangeDao;
import com.caltavex.framework.dao.IJdbcDAO;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.framework.dao.support.Result;
import com.caltavex.service.dictionary.DictionaryUtil;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * @Title: 基本排班DAO实现类
 */
public class ArrArrangeDaoImpl extends HibernateBaseDAOImpl implements ArrArrangeDao {
	
	/**
	 * Used only by compareTime for direct SQL. It stays null until setJdbcDao is called, so it
	 * must be injected before updateArrangeTimes reaches a conflict check.
	 */
	private IJdbcDAO jdbcDao = null;

	/**
     * @功能: 删除排班信息
     * @param Sql删除sql语句
     */
    public void deleteArrange(String Sql) {
    	getHibernateTemplate().delete(Sql);
    }
    
    /**
     * @功能: 按天排班的时候并且保持时间段不变更新时间段（指定用户同一天只能被一个时间段排班）
     * @param UserId 被排班用户ID
     * @param date 被排班日期
     * @param afterDate 被排班日期的后一天
     * @param beforeDate 被排班日期的前一天
     * @param TimeIds 新增的排班时间段集合
     * @throws ArrangeException 
     */
	public void updateArrangeTimes(String UserId, String date,String afterDate,String beforeDate,
			String TimeIds) throws ArrangeException {
		String[] ArrTimeIds = TimeIds.split("\\|");
		String []curDays=new String[1];
		String []nextDays=new String[1];
		String []beforeDays=new String[1];
		// For TimeIds "a|b" this yields "'a','b'". An empty TimeIds yields "''", which the checks
		// below treat as having no slots.
		curDays[0]=toInList(TimeIds);
		StringBuffer strA =new StringBuffer();
		strA.append("from CCArrArrange ArrArrange");
		strA.append(" where ArrArrange.userId = ?");
		strA.append(" and ArrArrange.arrDate = ?");
		List list = getHibernateTemplate().find(strA.toString(), new Object[]{UserId, afterDate});
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				CCArrArrange ccArrArrange = (CCArrArrange)list.get(i);
				String ArrTimeAfterIds=ccArrArrange.getTimeId();
				// Every slot of the following day is appended to one comma list. If that day has
				// no rows, nextDays[0] stays null and the next-day check is skipped.
				nextDays[0]= nextDays[0]==null ? toInList(ArrTimeAfterIds) : nextDays[0]+","+toInList(ArrTimeAfterIds);
				
			}
		}
		StringBuffer strC =new StringBuffer();
		strC.append("from CCArrArrange ArrArrange");
		strC.append(" where ArrArrange.userId = ?");
		strC.append(" and ArrArrange.arrDate = ?");
		List list1 = getHibernateTemplate().find(strC.toString(), new Object[]{UserId, beforeDate});
		if (list1 != null) {
			for (int i = 0; i < list1.size(); i++) {
				CCArrArrange ccArrArrange = (CCArrArrange)list1.get(i);
				String ArrTimebeforeIds=ccArrArrange.getTimeId();
				beforeDays[0]= beforeDays[0]==null ? toInList(ArrTimebeforeIds) : beforeDays[0]+","+toInList(ArrTimebeforeIds);
			}
		}
		
	    //判断时间是排班的前一个时间段的结束时间和后一个时间的开始时间是否冲突.如果冲突抛出异常
		if(curDays[0]!=null&&nextDays[0]!=null&&!"''".equals(curDays[0])&&!"''".equals(nextDays[0])){
		   // Here the new slots are the earlier side, so only a close time running past 2400 into
		   // the next day's first open time counts as a conflict.
		   if(compareTime(curDays[0],nextDays[0])){
			 throw new ArrangeException("调整排班冲突");
		   }
		}
		//判断时间是排班的前一个时间段的结束时间和后一个时间的开始时间是否冲突.如果冲突抛出异常
		if(beforeDays[0]!=null&&curDays[0]!=null&&!"''".equals(curDays[0])&&!"''".equals(beforeDays[0])){
		   // Here the previous day is the earlier side, checked against the start of the new
		   // slots.
		   if(compareTime(beforeDays[0],curDays[0])){
			 throw new ArrangeException("调整排班冲突");
		   }
		}
		//删除全部此用户当天的时间段
		StringBuffer strB =new StringBuffer();
		strB.append("from CCArrArrange ArrArrange");
		strB.append(" where ArrArrange.userId = ?");
		strB.append(" and ArrArrange.arrDate = ?");
		// Deletion runs only after both checks pass, so a conflict leaves the day's existing rows
		// in place.
		getHibernateTemplate().deleteAll(getHibernateTemplate().find(strB.toString(), new Object[]{UserId, date}));
		
		//新增时间段
		if (ArrTimeIds != null&&!TimeIds.equals("")) {
			CCArrArrange cCArrArrange=null;
			for (int i = 0; i < ArrTimeIds.length; i++) {
				  cCArrArrange=new CCArrArrange(date,UserId,ArrTimeIds[i]);
				  // Each new row takes the user's class group from the "arrClassGroupUser"
				  // dictionary and is marked with isAuto "1".
				  cCArrArrange.setClassGroupId(DictionaryUtil.getName("arrClassGroupUser", UserId));
			      cCArrArrange.setIsAuto("1");
			      create(cCArrArrange);
			}
		}
	}
	
	/**
	 * 将以"|"分隔的时间段ID转换为SQL字符串列表
	 */
	private static String toInList(String ids) {
		// Single quotes inside the ids are doubled before each "|" becomes "','", e.g. "a|b"
		// becomes "'a','b'".
		return "'" + StringUtils.replace(StringUtils.replace(ids, "'", "''"), "|", "','") + "'";
	}

	/**
	 * 判断调班的时间段和前后时间段是否有冲突
	 */
	private boolean compareTime(String curDay,String nextDay){
		StringBuffer sb =new StringBuffer();
		sb.append("select max(CLOSE_TIME) closeTime from CC_ARR_TIME ");
		sb.append("where WORK_TIME_ID in("+curDay+")");
		Result resultMax = jdbcDao.executeQuery(sb.toString());
		// If no slot rows match, max() returns null, which is treated as no conflict. The same
		// holds for min() below.
		if(resultMax.getObject(0, 0)==null){
			return false;
		}
		// Colons are stripped, so "25:30" becomes 2530. A value below 2400 means the earlier side
		// ends within its own day and cannot overlap, so the result is false.
		int iRa=Integer.parseInt(StringUtils.replace(resultMax.getObject(0, 0).toString(),":", ""));
		if(iRa<2400){
			return false;
		}
        sb.delete(0, sb.length());
		sb.append("select min(OPEN_TIME) openTime from CC_ARR_TIME ");
		sb.append("where WORK_TIME_ID in("+nextDay+")");
  		Result resultMin = jdbcDao.executeQuery(sb.toString());
  		if(resultMin.getObject(0, 0)==null){
  			return false;
  		}
  		int iRi=Integer.parseInt(StringUtils.replace(resultMin.getObject(0, 0).toString(),":", ""));
  		// The overrun past 2400 is compared with the earliest open time of the later side. For
  		// example, 2530 gives 130, which exceeds an open time of "01:00" (100), so the result is
  		// true. An equal value is not a conflict.
  		if(iRa-2400>iRi){
  			return 	true;
  		}else{
  			return  false;
  		}
	}

	public IJdbcDAO getJdbcDao() {
		return jdbcDao;
	}

	public void setJdbcDao(IJdbcDAO jdbcDao) {
		this.jdbcDao = jdbcDao;
	}
}
