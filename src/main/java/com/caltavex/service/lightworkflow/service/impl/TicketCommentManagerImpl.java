/*
 * Wraps TicketCommentDAO to create, delete, update and query ticket comments. Most mutators turn a
 * LightworkflowException from the DAO into a false result, or "0" in deleteComment, while add
 * throws for a comment id that already exists. addTicektComment stores a comment stamped with the
 * current time and returns it with a display value in place of userId. getByTicketId builds its
 * HQL and runs it through query.
 */
package com.caltavex.service.lightworkflow.service.impl;

import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.TicketComment;
import com.caltavex.service.lightworkflow.persist.TicketCommentDAO;
import com.caltavex.service.lightworkflow.service.TicketCommentManager;
import com.caltavex.service.system.util.DateUtil;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TicketCommentManagerImpl implements TicketCommentManager {

	private static Log logger = LogFactory.getLog(TicketCommentManagerImpl.class);

	private TicketCommentDAO ticketCommentDAO;

	public TicketCommentDAO getTicketCommentDAO() {
		return ticketCommentDAO;
	}

	public void setTicketCommentDAO(TicketCommentDAO ticketCommentDAO) {
		this.ticketCommentDAO = ticketCommentDAO;
	}
    /**
     * userId is replaced with DictionaryUtil's name-or-code only after create, so the stored row
     * keeps the raw id but the returned object does not. Passing it back to update would store the
     * display value.
     */
    public TicketComment addTicektComment(String userId,String content,String ticketId){
    	TicketComment ticketComment =new TicketComment();
    	ticketComment.setCreateTime(DateUtil.getCurrentTime());
    	ticketComment.setUserId(userId);
    	ticketComment.setContent(content);
    	ticketComment.setTicketId(ticketId);
		ticketCommentDAO.create(ticketComment);
		ticketComment.setUserId(DictionaryUtil.getNameOrCode("user", ticketComment.getUserId()));
    	return ticketComment;
    }
	/**
	 * @see com.caltavex.service.lightworkflow.service.TicketCommentManager#add(com.caltavex.service.lightworkflow.model.TicketComment)
	 */
	@SuppressWarnings("unchecked")
	public boolean add(TicketComment ticketComment) throws LightworkflowException {
		boolean flag = true;
		// A null commentId skips the duplicate check and goes straight to create; an existing id
		// throws instead of returning false.
		if (ticketComment.getCommentId() != null && ticketCommentDAO.checkIsExsit(ticketComment.getCommentId())){
			throw new LightworkflowException("\ufffd\u02f1\ufffd\u05e2\ufffd\u047e\ufffd\ufffd\ufffd\ufffd\ufffd\u04e3\ufffd");
		}
		// Only LightworkflowException becomes false; other runtime exceptions propagate.
		try {
			ticketCommentDAO.create(ticketComment);
			flag = true;
		} catch (LightworkflowException e) {
			flag = false;
		}
		return flag;
	}

	@SuppressWarnings("unchecked")
	public void addComments(List list) throws LightworkflowException {
		TicketComment comment = null;
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			comment = (TicketComment) iter.next();
			// A false result from add throws here. A duplicate throws too, and either stops the
			// loop, leaving the comments added before it in place.
			if (!add(comment)) {
				throw new LightworkflowException("Could not add ticket comment");
			}
		}
	}

	/**
	 * @see com.caltavex.service.lightworkflow.service.TicketCommentManager#delete(java.lang.String)
	 */
	@SuppressWarnings("unchecked")
	public boolean delete(String id) throws LightworkflowException {
		boolean flag = true;
		try {
			ticketCommentDAO.delete(TicketComment.class, id);
			flag = true;
		} catch (LightworkflowException e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * @see com.caltavex.service.lightworkflow.service.TicketCommentManager#delete(com.caltavex.service.lightworkflow.model.TicketComment)
	 */
	public boolean delete(TicketComment ticketComment) throws LightworkflowException {
		boolean flag = true;
		try {
			ticketCommentDAO.delete(ticketComment);
			flag = true;
		} catch (LightworkflowException e) {
			flag = false;
		}
		return flag;
	}
	/**
	 * Deletes the same way as delete(String) but reports the result as a string: "1" for success,
	 * "0" for failure.
	 */
	public String deleteComment(String id) {
		String flag="1";
		try {
			ticketCommentDAO.delete(TicketComment.class, id);
		} catch (LightworkflowException e) {
			flag="0";
		}
		return flag;
	}
	/**
	 * @see com.caltavex.service.lightworkflow.service.TicketCommentManager#query(java.lang.String)
	 */
	@SuppressWarnings("unchecked")
	public List query(String ql) throws LightworkflowException {
		// The HQL is passed to the DAO unchanged; getByTicketId builds its query and runs it here.
		return ticketCommentDAO.query(ql);
	}

	/**
	 * @see com.caltavex.service.lightworkflow.service.TicketCommentManager#update(com.caltavex.service.lightworkflow.model.TicketComment)
	 */
	public boolean update(TicketComment ticketComment) throws LightworkflowException {
		boolean flag = true;
		try {
			ticketCommentDAO.update(ticketComment);
			flag = true;
		} catch (LightworkflowException e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * @see com.caltavex.service.lightworkflow.service.TicketCommentManager#getByTicketId(java.lang.String)
	 */
	@SuppressWarnings("unchecked")
	public List getByTicketId(String ticketId) throws LightworkflowException {
		// Comments come back newest first. A null ticketId is concatenated as the text null, so
		// the query becomes ticketId = 'null' rather than an is-null test.
		StringBuffer hql = new StringBuffer(
				"select ticketComment from TicketComment ticketComment ");
		// escape quotes so the id stays inside the string literal
		String safeTicketId = ticketId == null ? null : ticketId.replace("'", "''");
		hql.append("where ticketComment.ticketId = '" + safeTicketId + "' ");
		hql.append("order by ticketComment.createTime desc");
		return query(hql.toString());
	}

}
