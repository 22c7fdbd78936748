/*
 * Finds tickets through HQL strings run on ibaseDAO and drives reminders from them. Every query
 * starts from getHqlHead. sentTicketAwake first moves overdue 'ticket_banzhang' tickets to
 * 'taiaer_wailian' and marks blank10. Then, for each configured window, it queries person and role
 * tickets and hands them to sentAwake.sentMessage. sentTicketAwakes computes the same windows but
 * leaves the per-workflow querying to sentAwake.sentMessageList, which calls back into the public
 * overloads. ibaseDAO, sentAwake and awakeTimes are set through setters.
 */
package com.caltavex.service.lightworkflow.service.impl;

import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.service.SentAwakeMessage;
import com.caltavex.service.lightworkflow.service.TicketAwakeManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class TicketAwakeManagerImpl implements TicketAwakeManager{
	
	private IBaseDAO ibaseDAO;
	/**
	 * Each entry is a "begin-end" pair of minute offsets from now, such as "30-60". It is split on
	 * "-", so an entry with a negative offset such as "-30-0" gives three parts and counts as
	 * malformed.
	 */
	private List awakeTimes;
	private SentAwakeMessage sentAwake;
	
	public IBaseDAO getIbaseDAO() {
		return ibaseDAO;
	}
	public void setIbaseDAO(IBaseDAO ibaseDAO) {
		this.ibaseDAO = ibaseDAO;
	}
	public SentAwakeMessage getSentAwake() {
		return sentAwake;
	}
	public void setSentAwake(SentAwakeMessage sentAwake) {
		this.sentAwake = sentAwake;
	}
	
	/**
	 * Common prefix of every query: controlState '0' and runState other than '1'. The always-true
	 * 1=1 lets each extension start with " and".
	 */
	private static String getHqlHead(){
		StringBuffer hql = new StringBuffer();
		hql.append(" from AbstractTicket as ticket where 1=1 ");
		hql.append(" and ticket.controlState = '0' ");
		hql.append(" and ticket.runState != '1' ");
		return hql.toString();
	}
	 
	/**
	 * The bounds go in as quoted yyyy-MM-dd HH:mm:ss literals, with begin inclusive and end
	 * exclusive. A person ticket has a currentUserId or belongTo '0'.
	 */
	private List getAwakeListForPerson(String beginTimeStr,String endTimeStr){
		StringBuffer extendHql = new StringBuffer();
		extendHql.append(" and ticket.currentStageOverTime >= '" +beginTimeStr+"' ");
		extendHql.append(" and ticket.currentStageOverTime < '" +endTimeStr+"' ");
		extendHql.append(" and (ticket.currentUserId is not null or ticket.belongTo = '0') ");
		return ibaseDAO.query(getHqlHead()+extendHql.toString());
	}
	
	private List getAwakeListForRole(String beginTimeStr,String endTimeStr){
		StringBuffer extendHql = new StringBuffer();
		extendHql.append(" and ticket.currentStageOverTime >= '" +beginTimeStr+"' ");
		extendHql.append(" and ticket.currentStageOverTime < '" +endTimeStr+"' ");
		// A role ticket has neither a current user nor any belongTo. So a ticket with no current
		// user and belongTo '1' matches neither this query nor the person query.
		extendHql.append(" and ticket.currentUserId is null and ticket.belongTo is null ");
		return ibaseDAO.query(getHqlHead()+extendHql.toString());
	}
	
	/**
	 * The whole run sits in one try, so a failing update, parse or send stops the remaining work
	 * and is only printed, never thrown to the caller.
	 */
	public void sentTicketAwake() {	
		try {
			System.out.println("TicketAwakeManagerImpl   开始发送吹单消息！");
			List tickets = this.getOverTimeTickets();
			for(Iterator it = tickets.iterator();it.hasNext();){
				AbstractTicket ticket = (AbstractTicket) it.next();
				// Every overdue ticket is moved and flagged, one update at a time, before any
				// reminder is sent.
				ticket.setCurrentStage("taiaer_wailian");
				ticket.setBlank10("isAutoUpgrade");
				ibaseDAO.update(ticket);
			}
			System.out.println("TicketAwakeManagerImpl   end发送吹单消息！");
			if (awakeTimes != null && awakeTimes.size() > 0) {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String timeBeginAndEnd = null;
				String[] timeBeginAndEndArr = null;
				String timeBegin = null;
				String timeEnd = null;
				for (Iterator iter = awakeTimes.iterator(); iter.hasNext();) {
					timeBeginAndEnd = (String) iter.next();
					timeBeginAndEndArr = timeBeginAndEnd.split("-");
					if (timeBeginAndEndArr == null || timeBeginAndEndArr.length != 2) {
						// A malformed entry returns instead of being skipped, so no later window
						// is processed in this run.
						return;
					}
					timeBegin = timeBeginAndEndArr[0];
					timeEnd = timeBeginAndEndArr[1];
					// window bounds are minute offsets from now
					Calendar calendar = Calendar.getInstance();
					// Example at 10:00 with "30-60": the calendar moves 30 minutes to 10:30:00 for
					// the begin, then 60 - 30 = 30 more to 11:00:00 for the end. A non-numeric
					// offset throws NumberFormatException.
					calendar.add(Calendar.MINUTE,new Integer(timeBegin));
					String timeBeginStr = formatter.format(calendar.getTime());						
					calendar.add(Calendar.MINUTE,new Integer(timeEnd).intValue()-new Integer(timeBegin).intValue());
					String timeEndStr = formatter.format(calendar.getTime());
					List awakeList = null;
					awakeList = getAwakeListForPerson(timeBeginStr,timeEndStr);
					// The raw window string, such as "30-60", serves as the message type.
					sentAwake.sentMessage(awakeList,timeBeginAndEnd,"personal");
					awakeList = getAwakeListForRole(timeBeginStr,timeEndStr);
					sentAwake.sentMessage(awakeList,timeBeginAndEnd,"role");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Uses the same window arithmetic as sentTicketAwake but has no overdue step and no catch, so
	 * exceptions reach the caller.
	 */
	public void sentTicketAwakes() {		
		if (awakeTimes != null && awakeTimes.size() > 0) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String timeBeginAndEnd = null;
			String[] timeBeginAndEndArr = null;
			String timeBegin = null;
			String timeEnd = null;
			for (Iterator iter = awakeTimes.iterator(); iter.hasNext();) {
				timeBeginAndEnd = (String) iter.next();
				timeBeginAndEndArr = timeBeginAndEnd.split("-");
				if (timeBeginAndEndArr == null || timeBeginAndEndArr.length != 2) {
					return;
				}
				timeBegin = timeBeginAndEndArr[0];
				timeEnd = timeBeginAndEndArr[1];
				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.MINUTE,new Integer(timeBegin));
				String timeBeginStr = formatter.format(calendar.getTime());						
				calendar.add(Calendar.MINUTE,new Integer(timeEnd).intValue()-new Integer(timeBegin).intValue());
				String timeEndStr = formatter.format(calendar.getTime());
				List awakeList = null;
				sentAwake.sentMessageList(timeBeginAndEnd,"personal",timeBeginStr,timeEndStr);
				sentAwake.sentMessageList(timeBeginAndEnd,"role",timeBeginStr,timeEndStr);
			}
		}
	}
	public List getAwakeTimes() {
		return awakeTimes;
	}
	public void setAwakeTimes(List awakeTimes) {
		this.awakeTimes = awakeTimes;
	}
	/**
	 * Person query narrowed to one workflow; sentMessageList reaches it through the
	 * ticketAwakeManager bean.
	 */
	public List getAwakeListForPerson(String beginTimeStr,String endTimeStr,String workflowId) {
		StringBuffer extendHql = new StringBuffer();
		extendHql.append(" and ticket.currentStageOverTime >= '" +beginTimeStr+"' ");
		extendHql.append(" and ticket.currentStageOverTime < '" +endTimeStr+"' ");
		extendHql.append(" and ticket.workflowId = '" +workflowId+"' ");
		extendHql.append(" and (ticket.currentUserId is not null or ticket.belongTo = '0') ");
		return ibaseDAO.query(getHqlHead()+extendHql.toString());
	}
	/**
	 * Looks back 300 seconds. A ticket with overTime 10:00:00 is found by a run at 10:03 but not
	 * by one at 10:06, and it must still be at 'ticket_banzhang' with runState '0' and no owner.
	 */
	public List getOverTimeTickets() {
		StringBuffer extendHql = new StringBuffer();
		extendHql.append(" and ticket.overTime >= '" +DateUtil.dateIncreaseBySeconds(DateUtil.getCurrentTime(),-300)+"' ");
		extendHql.append(" and ticket.overTime < '" +DateUtil.getCurrentTime()+"' ");
		extendHql.append(" and ticket.runState = '0' ");
		extendHql.append(" and ticket.currentStage = 'ticket_banzhang' ");
		extendHql.append(" and ticket.currentUserId is null and ticket.belongTo is null ");
		return ibaseDAO.query(getHqlHead()+extendHql.toString());
	}
	/**
	 * Role query narrowed to one workflow, with the same window bounds as the person variant.
	 */
	public List getAwakeListForRole(String beginTimeStr,String endTimeStr,String workflowId) {
		StringBuffer extendHql = new StringBuffer();
		extendHql.append(" and ticket.currentStageOverTime >= '" +beginTimeStr+"' ");
		extendHql.append(" and ticket.currentStageOverTime < '" +endTimeStr+"' ");
		extendHql.append(" and ticket.workflowId = '" +workflowId+"' ");
		extendHql.append(" and ticket.currentUserId is null and ticket.belongTo is null ");
		return ibaseDAO.query(getHqlHead()+extendHql.toString());
	}
	
}
