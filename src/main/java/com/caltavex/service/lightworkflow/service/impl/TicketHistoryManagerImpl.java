/*
 * Stores, updates, deletes and queries history records of workflow tickets through an injected
 * TicketHistoryDAO, and builds a history record from a live ticket. createHistoryTicketByTicket
 * asks the injected WorkflowConfigManager for the ticket's workflow. It then instantiates by
 * reflection the history class that workflow names and copies the ticket's bean properties onto
 * it. The add, update and delete methods turn DAO failures into a false result, while
 * saveTicketHistory logs and rethrows them. The query and paging methods pass HQL straight to the
 * DAO.
 */
package com.caltavex.service.lightworkflow.service.impl;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractHistoryTicket;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.model.Workflow;
import com.caltavex.service.lightworkflow.persist.TicketHistoryDAO;
import com.caltavex.service.lightworkflow.service.TicketHistoryManager;
import com.caltavex.service.lightworkflow.service.WorkflowConfigManager;
import com.caltavex.service.lightworkflow.util.Constants;

import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TicketHistoryManagerImpl implements TicketHistoryManager {
	private static Log logger = LogFactory.getLog(TicketHistoryManagerImpl.class);
	private TicketHistoryDAO ticketHistoryDAO;
	
	private WorkflowConfigManager config;
	
	public WorkflowConfigManager getConfig() {
		return config;
	}

	public void setConfig(WorkflowConfigManager config) {
		this.config = config;
	}

	/**
	 * 新建一个历史工单
	 * @param historyTicket AbstractHistoryTicket
	 * @return 如果新建成功返回真
	 * @throws LightworkflowException 
	 */
	public boolean add(AbstractHistoryTicket historyTicket) throws LightworkflowException {
		//是否存在
		boolean flag=true;
		// An id that already exists is rejected with an exception rather than a false result;
		// false is returned only when create itself throws.
		boolean tt=ticketHistoryDAO.checkIsExsit(historyTicket.getTicketHistoryId());
		if(true==tt){
			throw new LightworkflowException("\ufffd\u02f9\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u047e\ufffd\ufffd\ufffd\ufffd\ufffd\u04e3\ufffd");
		}else{
		  try {
			ticketHistoryDAO.create(historyTicket);
			flag=true;
		   } catch (LightworkflowException e) {
			flag=false;
		   }
		}
		return flag;
	}
	
	/**
	 * Insert-or-update keyed on getTicketHistoryId: an existing row is updated and any other is
	 * created, and either failure is logged and rethrown. The argument must be an
	 * AbstractHistoryTicket, or the cast throws ClassCastException.
	 */
	public void saveTicketHistory(Object object) throws LightworkflowException {
		AbstractHistoryTicket ticketHistory = (AbstractHistoryTicket)object;
		boolean tt=ticketHistoryDAO.checkIsExsit(ticketHistory.getTicketHistoryId());
		if(tt){
			try {
				ticketHistoryDAO.update(ticketHistory);
			} catch (LightworkflowException e) {
				logger.error(e.getMessage(), e);
				throw e;
			}
		}
		else{
			try {
				ticketHistoryDAO.create(ticketHistory);
			} catch (LightworkflowException e) {
				logger.error(e.getMessage(), e);
				throw e;
			}
		}
		
	}
	/**
	 * 删除历史工单
	 * @param id 要删除的历史工单id
	 * @throws LightworkflowException 
	 */
	public boolean delete(String id) throws LightworkflowException {
		boolean flag=true;
		try {
			// Deletes by entity class and id; a LightworkflowException from the DAO becomes a
			// false result instead of propagating.
			ticketHistoryDAO.delete(AbstractHistoryTicket.class,id);
			flag=true;
		} catch (LightworkflowException e) {
			flag=false;
		}
		return flag;
		
	}

	/**
	 * 删除指定的历史工单对象
	 * @param historyTicket AbstractHistoryTicket
	 * @throws LightworkflowException 
	 */
	public boolean delete(AbstractHistoryTicket historyTicket) throws LightworkflowException {
		boolean flag=true;
		try {
			ticketHistoryDAO.delete(historyTicket);
			flag=true;
		} catch (LightworkflowException e) {
			flag=false;
		}
		return flag;
	}

	/**
	 * 执行hql查询
	 * @param ql 要执行的HQL
	 * @return 查询结果的List
	 * @throws LightworkflowException 
	 */
	public List query(String ql) throws LightworkflowException {
		return ticketHistoryDAO.query(ql);
	}

	/**
	 * 修改历史
	 * @param historyTicket AbstractHistoryTicket
	 * @throws LightworkflowException 
	 */
	public boolean update(AbstractHistoryTicket historyTicket) throws LightworkflowException {
		boolean flag=true;
		try {
			ticketHistoryDAO.update(historyTicket);
			flag=true;
		} catch (LightworkflowException e) {
			flag=false;
		}
		return flag;
		
	}
	
	public AbstractHistoryTicket createHistoryTicketByTicket(AbstractTicket ticket) throws LightworkflowException {
		String workflowId = ticket.getWorkflowId(); 
		// The workflow configuration decides the concrete history class, so each workflow can keep
		// its history in its own subtype.
		Workflow workflow = config.getWorkflow(workflowId);
		String className = workflow.getHistoryticket();
		AbstractHistoryTicket historyTicket = this.getHistoryTicketObject(className);
		try {
			// BeanUtils.copyProperties takes the destination first and copies each readable ticket
			// property onto a same-named writable property of the history object. The run state
			// and the ticket link are set afterwards, so the copy cannot overwrite them.
			BeanUtils.copyProperties(historyTicket, ticket);
			//根据工单创建历史工单
			historyTicket.setRunState(Constants.SHEET_STATE_STAGE_COMPLETE);
			historyTicket.setTicket(ticket);
		}
		catch(Exception e){
			// Any failure in the copy or in the two setters is wrapped in a
			// LightworkflowException, and the original cause is not attached.
			throw new LightworkflowException("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0773\ufffd\ud8e1");
		}
		return historyTicket;
	}
	
	public AbstractHistoryTicket getHistoryTicketObject(String className) throws LightworkflowException{
		try {
			// The class needs an accessible no-argument constructor. A class that is not an
			// AbstractHistoryTicket fails the cast with ClassCastException, which none of the
			// catch blocks below handle.
			AbstractHistoryTicket ticketHistory = (AbstractHistoryTicket)Class.forName(className).newInstance();
			return ticketHistory;
        }catch(InstantiationException e){
        	throw new LightworkflowException("\ufffd\ufffd\ufffd\ufffd\u02b5\ufffd\ufffdticketHistory\u02b5\ufffd\ufffd\ufffd\ufffd:"+className+"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u01f7\ufffd\ufffd\ufffd\u0231\u02a1\ufffd\ufffd\ufffd\uceaf\ufffd\ufffd?");
        }catch(IllegalAccessException e){
        	throw new LightworkflowException("\ufffd\ufffd\ufffd\ufffdticketHistory\u02b1\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd:"+e.getMessage());
        }catch(ClassNotFoundException e){
        	throw new LightworkflowException("\ufffd\u04b2\ufffd\ufffd\ufffdticketHistory\u02b5\ufffd\ufffd\ufffd\u08fa"+className);
        }
	}

	public TicketHistoryDAO getTicketHistoryDAO() {
		return ticketHistoryDAO;
	}

	public void setTicketHistoryDAO(TicketHistoryDAO ticketHistoryDAO) {
		this.ticketHistoryDAO = ticketHistoryDAO;
	}

	public List getByTicketId(String ticketId) throws LightworkflowException{
		StringBuffer hql = new StringBuffer(
		"select historyTicket from AbstractHistoryTicket historyTicket ");
		// 单引号转义，防止HQL注入
		String safeTicketId = ticketId == null ? null : ticketId.replace("'", "''");
		// Doubling quotes keeps an id such as O'Brien inside the literal as 'O''Brien'. A null id
		// is appended as the text null, so the query then looks for the id "null".
		hql.append("where historyTicket.ticket.ticketId = '").append(safeTicketId).append("' ");
		// Results are ordered by the step property, ascending.
		hql.append("order by historyTicket.step");
		return this.query(hql.toString());
	}

	public AbstractHistoryTicket get(String ticketHistoryId){
		return ticketHistoryDAO.get(ticketHistoryId);
	}

	public VOResult findPageResult(String ql, int beginPage, int pageSize)
			throws LightworkflowException {
		return ticketHistoryDAO.findPageResult(ql, beginPage, pageSize);
	}

	/**
	 * Unlike the overload above, this one passes a separate count query to the DAO for the total
	 * row count.
	 */
	public VOResult findPageResult(String ql, int beginPage, int pageSize,
			String countsql) throws LightworkflowException {
		return ticketHistoryDAO.findPageResult(ql, beginPage, pageSize, countsql);
	}
	
	
	
}
