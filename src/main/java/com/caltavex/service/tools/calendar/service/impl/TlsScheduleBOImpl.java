/*
 * Manages calendar schedule records through a DAO, links each schedule to a system message, and
 * answers calendar views by day or week. Create and update persist first, then publish a message
 * when the hint flag is "Y". Update and delete first remove the schedule's old messages, and a
 * failure there is only logged. The week and day queries build HQL text, pass the results through
 * getEqualsList to cut multi-day schedules into one entry per calendar day, then group the entries
 * by start date. The two SimpleDateFormat fields are shared by all callers, so the code that uses
 * them runs under the instance lock.
 */
package com.caltavex.service.tools.calendar.service.impl;

import com.caltavex.ecallcenter.hollycc.util.SecurityUtil;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.message.model.Message;
import com.caltavex.service.message.service.MessageManager;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.tools.calendar.exception.CalException;
import com.caltavex.service.tools.calendar.model.CCTlsSchedule;
import com.caltavex.service.tools.calendar.persist.TlsScheduleDAO;
import com.caltavex.service.tools.calendar.service.TlsScheduleBO;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TlsScheduleBOImpl implements TlsScheduleBO{

	private Log logger = LogFactory.getLog(this.getClass()); 
	/**
	 * Full timestamp format, used by evalEndTime to parse the hint time and format the computed
	 * end time.
	 */
	private SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
	/**
	 * Date-only format, used to build the week's date keys and to parse the bounds inside
	 * getEqualsList.
	 */
	private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");  
	/**
	 * Suffixes joined to a date string: this one starts a day, and zeroPM ends one, so a whole-day
	 * piece runs from 00:00:00 to 24:00:00 of the same date.
	 */
	private String zeroAM = " 00:00:00";
	private String zeroPM = " 24:00:00";
	//消息摘要的最大长度
	static int MAX_MESSAGE_BODY_LENGTH = 90;
	/**
	 * Injected through setLocalDao; every persistence call goes through getLocalDao.
	 */
	private TlsScheduleDAO localDao;
	@Override
	public void createTlsSchedule(CCTlsSchedule ccSchedule) {
		// The record is saved before the message is sent, because releaseMsg puts
		// schedule.getScheduleId() into the message URL and business id.
		this.getLocalDao().create(ccSchedule);
		//添加系统消息
		if("Y".equals(ccSchedule.getIsHint())) {
			this.releaseMsg(ccSchedule);
		}
	}

	@Override
	public void updateTlsSchedule(CCTlsSchedule ccSchedule) {
		this.getLocalDao().update(ccSchedule);
		//先删除消息，无论之前是否存在消息。
		try {
			// Old messages are removed whatever the new hint setting is, so turning the hint off
			// leaves no message. A failed removal does not stop the update.
			this.unReleaseMsg(ccSchedule.getScheduleId());
		} catch (Exception ex) {
			logger.error("修改日程安排时调用删除消息抛出异常……",ex);
		}
		//添加系统消息
		if("Y".equals(ccSchedule.getIsHint())) {
			this.releaseMsg(ccSchedule);
		}
	}

	/**
	 * 保存或修改日程安排资料
	 * @param ccSchedule
	 */
	@Override
	public void saveOrUpdateTlsSchedule(CCTlsSchedule ccSchedule) {
	    this.getLocalDao().saveTlsSchedule(ccSchedule);
	}
	
	/**
	 * 记录操作——完成,不删除改变状态为'Y'
	 */
	public void updateForFinishTlsSchedule(Serializable scheduleId){
		//判断完成权限
        if (!SecurityUtil.isPermit(LoginUtil.getUserId(), SecurityUtil.FUNC_QUALITYCHECK_TASK_DELETE)) {
            throw new CalException("操作失败。原因：您没有进行此操作的权限。");
        }
        // getTlsSchedule throws if the id is not found, so temp is never null here.
        CCTlsSchedule  temp = this.getTlsSchedule(scheduleId);
        temp.setIsFinish("Y");
        this.getLocalDao().saveTlsSchedule(temp);
	}
	
	
	@Override
	public List queryTlsScheduleList(String hql) {
		return this.getLocalDao().query(hql);
	}

	/**
	 * 根据登录工号，日期，及任务类型，检索一周的日程安排数据，按日期分组
	 */
	@SuppressWarnings("unchecked")
	public Map queryTlsScheduleMap(String userId,Calendar nowWeekCal,int sign){
		Map map = new HashMap();
		//获得当前周的一周的日期并转化为字符串日期
		String dt[]= new String[7] ;
		for(int i = 0;i < 7;i++){
			// The date is formatted inside a lock on this because df is shared. The calendar is
			// then advanced one day, so the caller's nowWeekCal ends up seven days later than it
			// was passed in.
			synchronized (this) { dt[i] = df.format(nowWeekCal.getTime()); }
			nowWeekCal.add(Calendar.DATE, 1);
		}
		if (logger.isDebugEnabled()) {
			logger.debug(5);
			}
		StringBuffer sb = new StringBuffer("from CCTlsSchedule t where 1>0");
		//根据条件查询数据
		switch(sign){
		// These sign values add no time filter, so the HQL is limited only by the user;
		// getEqualsList then keeps only schedules that touch the seven days.
		case SIGN_ONEDAY:
		case SIGN_TWODAY:
		case SIGN_THREEDAY:
		case SIGN_FIVEDAY:
			break;
		default:
			sb.append(" and ( ");
			// The three OR branches match a schedule that starts in the week, ends in the week, or
			// spans the week. The lower bound is a bare date, while the upper bound gets "
			// 24:00:00" so that times on the seventh day fall under it.
			sb.append("(t.startTime>='").append(dt[0]).append("' and t.startTime<='").append(dt[6]).append(this.zeroPM).append("') ");
			sb.append("or (t.endTime>='").append(dt[0]).append("' and t.endTime<='").append(dt[6]).append(this.zeroPM).append("') ");
			sb.append("or (t.startTime<='").append(dt[0]).append("' and t.endTime>='").append(dt[6]).append(this.zeroPM).append("') ");
			sb.append(")");
		}
		if (StringUtils.trimToNull(userId) != null) {
			// Single quotes in the user id are doubled before it is placed inside the quoted HQL
			// literal.
			sb.append(" and t.userId='").append(StringUtils.replace(userId, "'", "''")).append("'");
		}
		sb.append(" order by t.startTime,t.endTime");
		// dt[0] and dt[6] are the first and last day of the week. Pieces returned outside that
		// span are dropped by getEqualsList.
		List allResultList = this.getEqualsList(dt[0], dt[6], this.queryTlsScheduleList(sb.toString()));
		//按开始日期分组
		for(int i = 0;i< allResultList.size();i++){
			CCTlsSchedule schedule = (CCTlsSchedule)allResultList.get(i);
			// A schedule split across days has a separate piece under each day's key, and the
			// pieces keep the order of the query's startTime, endTime sort.
			String dateKey = schedule.getStartDate();
			if(map.get(dateKey)!=null){
				List tempList = (List) map.get(dateKey);
				tempList.add(schedule);
			}
			else{
				List tempList = new ArrayList();
				tempList.add(schedule);
				map.put(dateKey, tempList);
			}
		}
		return map;
	}
	
	/**
	 * 查询指定日期开始的日程安排，按日期分组
	 * @param userId 用户号
	 * @param startDate 开始日期
	 * @param sign
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public Map query(String userId,String startDate, int sign) {
		Map map = new HashMap();
			String safeStartDate = StringUtils.replace(startDate, "'", "''");
			StringBuffer sb = new StringBuffer("from CCTlsSchedule t where 1>0");
				sb.append(" and  ");
				// Matches only schedules that start on startDate. A schedule that began earlier
				// and runs into this day is not found here; queryPage, which tests for overlap,
				// does find it.
				sb.append("(t.startTime>='").append(safeStartDate).append("' and t.startTime<='").append(safeStartDate).append(this.zeroPM).append("') ");
			//根据条件查询数据
			switch(sign){
			default:
				if (StringUtils.trimToNull(userId) != null) {
					sb.append(" and t.userId='").append(StringUtils.replace(userId, "'", "''")).append("'");
				}
			}
			sb.append(" order by t.startTime,t.endTime");
			// With st and et both set to startDate, getEqualsList reduces each schedule to the
			// part that falls on that one day.
			List allResultList = this.getEqualsList(startDate, startDate, this.queryTlsScheduleList(sb.toString()));
			//按开始日期分组
			for(int i = 0;i< allResultList.size();i++){
				CCTlsSchedule schedule = (CCTlsSchedule)allResultList.get(i);
				String dateKey = schedule.getStartDate();
				if(map.get(dateKey)!=null){
					List tempList = (List) map.get(dateKey);
					tempList.add(schedule);
				}
				else{
					List tempList = new ArrayList();
					tempList.add(schedule);
					map.put(dateKey, tempList);
				}
			}
		return map;
	}

	/**
	 * 将传入的List中每个日程安排按查询时间段拆分
	 * @param st 时间段开始时间
	 * @param et 时间段结束时间
	 * @param srcList 日程安排集合
	 * @return
	 */
	public List getEqualsList(String st,String et,List srcList){
		// A null list gives null, not an empty list. Otherwise the pieces of each schedule are
		// added in source order.
		if (srcList == null){
			return null;
		}
		List rtnList = new ArrayList();
		for (int i= 0;i<srcList.size();i++){	//逐对象处理
			CCTlsSchedule obj = (CCTlsSchedule)srcList.get(i);
			rtnList.addAll(this.getEqualsList(st,et,obj));
		}
		return rtnList;
	}

	/**
	 * 将一个跨日期的日程安排转化为包含查询时间段的多个日程安排
	 * @param st  时间段开始时间
	 * @param et  时间段结束时间
	 * @param schedule 日程安排对象
	 * @return 拆分后的日程安排集合
	 */
	public synchronized List getEqualsList(String st,String et,CCTlsSchedule schedule){
		List rtnList = new ArrayList();
		Calendar cal_st = GregorianCalendar.getInstance();
		Calendar cal_et = GregorianCalendar.getInstance();
		Calendar cal_sche_s = GregorianCalendar.getInstance();
		Calendar cal_sche_e = GregorianCalendar.getInstance();
					// Any bound that cannot be parsed ends the call with a CalException, and no
					// partial list is returned.
					try {
						cal_st.setTime(df.parse(st));
						cal_et.setTime(df.parse(et));
						cal_sche_s.setTime(df.parse(schedule.getStartDate()));
						cal_sche_e.setTime(df.parse(schedule.getEndDate()));
					} catch (ParseException pe) {
						throw new CalException("解析日期串时发生错误。原因：日期串的值不正确。");
					}
			//日程覆盖整个查询时间段
			 if(schedule.getStartDate().compareTo(st)<0&&(schedule.getEndDate().compareTo(et)>0)){
				// One whole-day piece for each day from st through et inclusive. For example, a
				// seven-day week gives seven pieces.
				while(!cal_st.getTime().after(cal_et.getTime())){
					CCTlsSchedule temp = schedule.cloneSelf();
					temp.setStartTime(df.format(cal_st.getTime())+this.zeroAM);
					temp.setEndTime(df.format(cal_st.getTime())+this.zeroPM);
					rtnList.add(temp);
					cal_st.add(Calendar.DATE, 1);
				} 
			}else if(schedule.getStartDate().compareTo(st)>=0&&(schedule.getEndDate().compareTo(et)<=0)){
				//需要分多少个出来
				if(!schedule.getStartDate().equals(schedule.getEndDate())){
					CCTlsSchedule temp = schedule.cloneSelf();
					temp.setEndTime(df.format(cal_sche_s.getTime())+this.zeroPM);
					rtnList.add(temp);
					cal_sche_s.add(Calendar.DATE, 1);
					while(cal_sche_s.getTime().before(cal_sche_e.getTime())){
						temp = schedule.cloneSelf();
						temp.setStartTime(df.format(cal_sche_s.getTime())+this.zeroAM);
						temp.setEndTime(df.format(cal_sche_s.getTime())+this.zeroPM);
						rtnList.add(temp);
						cal_sche_s.add(Calendar.DATE, 1);
					} 
					temp = schedule.cloneSelf();
					temp.setStartTime(df.format(cal_sche_s.getTime())+this.zeroAM);
					rtnList.add(temp);
				}else{
					rtnList.add(schedule);
				}
			}else if(schedule.getStartDate().compareTo(st)>=0&&(schedule.getStartDate().compareTo(et)<=0)&&(schedule.getEndDate().compareTo(et)>0)){
				CCTlsSchedule temp = schedule.cloneSelf();
				temp.setEndTime(df.format(cal_sche_s.getTime())+this.zeroPM);
				rtnList.add(temp);
				cal_sche_s.add(Calendar.DATE, 1);
				// The first piece keeps the real start. Later days are whole days up to and
				// including et, so the part after et is cut off.
				while(!cal_sche_s.getTime().after(cal_et.getTime())){
					temp = schedule.cloneSelf();
					temp.setStartTime(df.format(cal_sche_s.getTime())+this.zeroAM);
					temp.setEndTime(df.format(cal_sche_s.getTime())+this.zeroPM);
					rtnList.add(temp);
					cal_sche_s.add(Calendar.DATE, 1);
				}
			}else if(schedule.getStartDate().compareTo(st)<0&&(schedule.getEndDate().compareTo(st)>=0)&&(schedule.getEndDate().compareTo(et)<=0)){
				// Days from st up to the day before the schedule's end are whole days. The last
				// piece, made after the loop, runs from 00:00:00 of the end day to the original
				// end time.
				while(cal_st.getTime().before(cal_sche_e.getTime())){
					CCTlsSchedule temp = schedule.cloneSelf();
					temp.setStartTime(df.format(cal_st.getTime())+this.zeroAM);
					temp.setEndTime(df.format(cal_st.getTime())+this.zeroPM);
					rtnList.add(temp);
					cal_st.add(Calendar.DATE, 1);
				} 
				CCTlsSchedule temp = schedule.cloneSelf();
				temp.setStartTime(df.format(cal_st.getTime())+this.zeroAM);
				rtnList.add(temp);
			}
		return rtnList;
			
	}
	

	/**
	 * 取日程安排对象。
	 * @param ccScheduleId
	 * @return
	 */
	public CCTlsSchedule getTlsSchedule(Serializable ccScheduleId){
		Object obj = this.getLocalDao().getTlsSchedule(ccScheduleId);
		if (obj == null){
			throw new CalException("找不到指定的日程安排。");
		}
		return (CCTlsSchedule) obj;
	}
	
	/**
	 * 删除日程安排
	 * @param ccScheduleId
	 */
	public void deleteTlsSchedule(Serializable ccScheduleId) {
		// The row is deleted first. A failure while removing its messages is logged and does not
		// undo the delete.
		this.getLocalDao().delete(CCTlsSchedule.class, ccScheduleId);
		//删除关联的消息
		try {
			this.unReleaseMsg(ccScheduleId);
		} catch (Exception ex) {
			logger.error("删除日程安排时调用删除消息抛出异常……",ex);
		}
	}

	/**
	 * 分页查询日程安排。
	 * @param condition
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public VOResult findPageResult(String condition, int beginpage, int pageSize) {
		return this.getLocalDao().findPageResult(condition, beginpage, pageSize);
	}

	/**
	 * 根据日程安排的提醒设置，设定系统消息
	 * @param schedule
	 */
	public void releaseMsg(CCTlsSchedule schedule){
		
		List msgs = new ArrayList();
		Message msg = new Message();
		
		msg.setMessagetopic(schedule.getSubject());
		msg.setChannelid("schedule");
		//摘要超过最大长度时截断
		if(schedule.getCont()!=null) {
			// A body longer than 90 characters keeps its first 90 and gets "..." added, so 100
			// characters become 93. If the content is null, no body is set.
			if(schedule.getCont().length()>this.MAX_MESSAGE_BODY_LENGTH) {
				msg.setMessagebody(schedule.getCont().substring(0,this.MAX_MESSAGE_BODY_LENGTH)+"...");
			} else {
				msg.setMessagebody(schedule.getCont());
			}
		}
		msg.setMessagetype(new Integer(9));
		msg.setBegindate(schedule.getHintTime());
		// The message is shown from the hint time until that time plus the continuance, measured
		// in the given unit.
		msg.setEnddate(this.evalEndTime(schedule.getHintTime(),schedule.getContinuance(),schedule.getContinuanceUnit()));
		StringBuffer url = new StringBuffer("/CalendarAction.do?method=displaySchedule&scheduleId=");
		url.append(schedule.getScheduleId()).append("&forwardTarget=").append("scheduleViewForMessage");
		msg.setMessageurl(url.toString());
		msg.setCreater("schedule");
		msg.setBusinessid(schedule.getScheduleId());
		msgs.add(msg);
		MessageManager messageManager=(MessageManager)DefaultBeanFactory.getBean("message.messageManager");
		// Only the current login user receives the message, even if the schedule belongs to
		// another user id.
		String[] userArray = {LoginUtil.getLoginName()};
		messageManager.addMessage(msgs,userArray);
	}
	
	/**
	 * 根据起始时间，提前量，提前量单位，计算结束时间，忽略节假日限制
	 * @param startDate
	 * @param ahead
	 * @param aheadUnit
	 * @return
	 */
	private synchronized String evalEndTime(String startDate,Integer ahead,String aheadUnit) {
		Date dt = null; 
		try {
			dt = this.dtf.parse(startDate);
		} catch (Exception ex) {
			throw new CalException("开始时间格式不正确，无法解析");
		}
		long offSetMillisecond = 0;
		// A unit other than minute, hour or day leaves the offset at 0, so the end time equals the
		// start time. For example, a hint at 09:00:00 with a continuance of 30 minutes gives
		// 60*1000*30 = 1,800,000 ms, which ends at 09:30:00.
		if("minute".equals(aheadUnit)) {
			offSetMillisecond = 60L*1000*ahead;
		} else if("hour".equals(aheadUnit)) {
			offSetMillisecond = 60L*60*1000*ahead;
		} else if("day".equals(aheadUnit)) {
			offSetMillisecond = 24L*60*60*1000*ahead;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(dt.getTime()+offSetMillisecond);
		return this.dtf.format(cal.getTime());
	}
	
	/**
	 * 删除该日程安排关联的系统消息
	 * @param businessId
	 */
	public void unReleaseMsg(Serializable businessId) {
		// Selects every message on the schedule channel whose business id matches the given id.
		// The id is written into the HQL as it is, with no quote doubling.
		StringBuffer hql = new StringBuffer("from Message t where t.channelid='schedule' and t.businessid='");
		hql.append(businessId).append("'");
		MessageManager messageManager=(MessageManager)DefaultBeanFactory.getBean("message.messageManager");
		Map msgMap = messageManager.queryMessage(hql.toString());
		// All messages returned by the query are deleted together, as the values of the returned
		// map.
		messageManager.deleteMessageForFacade(new ArrayList(msgMap.values()));
	}
	
	/**
	 * 分页查询指定日期内的日程安排（第一页，每页10条），按日期分组
	 */
	@SuppressWarnings("unchecked")
	public Map queryPage(String userId,String startDate, int sign) {
		Map map = new HashMap();
			String safeStartDate = StringUtils.replace(startDate, "'", "''");
			StringBuffer sb = new StringBuffer("from CCTlsSchedule t where 1>0");
				sb.append(" and  ");
				// Overlap test: the schedule ends on or after the start of the day and starts no
				// later than its end, so schedules that run into the day are included.
				sb.append("(t.endTime>='").append(safeStartDate).append("' and t.startTime<='").append(safeStartDate).append(this.zeroPM).append("') ");
			//根据条件查询数据
			switch(sign){
			default:
				if (StringUtils.trimToNull(userId) != null) {
					sb.append(" and t.userId='").append(StringUtils.replace(userId, "'", "''")).append("'");
				}
			}
			sb.append(" order by t.startTime,t.endTime");
			System.out.println(sb.toString());
			// Only the first page of at most 10 rows, in the startTime order, is split and
			// grouped.
			List allResultList = this.getEqualsList(startDate, startDate, this.findTlsSchedulePage(sb.toString()));
			//按开始日期分组
			for(int i = 0;i< allResultList.size();i++){
				CCTlsSchedule schedule = (CCTlsSchedule)allResultList.get(i);
				String dateKey = schedule.getStartDate();
				if(map.get(dateKey)!=null){
					List tempList = (List) map.get(dateKey);
					tempList.add(schedule);
				}
				else{
					List tempList = new ArrayList();
					tempList.add(schedule);
					map.put(dateKey, tempList);
				}
			}
		return map;
	}
	
	@SuppressWarnings("unchecked")
	public List findTlsSchedulePage(String condition){
		// Fixed to page 1 with page size 10. A null result or a total of zero rows gives an empty
		// list.
		VOResult result = this.getLocalDao().findPageResult(condition, 1, 10);
		List resultList = new ArrayList();
		if(result!= null){
			if(result.getTotalRow()>0){
				Iterator it = result.getResult().iterator();
				while(it.hasNext()){
					CCTlsSchedule schedule = (CCTlsSchedule) it.next();
					resultList.add(schedule);
				}
			}
		}
		return resultList;
	}
	
	
	//getter
	public TlsScheduleDAO getLocalDao() {
		return localDao;
	}

	//setter
	public void setLocalDao(TlsScheduleDAO localDao) {
		this.localDao = localDao;
	}
}
