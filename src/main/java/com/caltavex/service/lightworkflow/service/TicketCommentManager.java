package com.caltavex.service.lightworkflow.service;

import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.TicketComment;

import java.util.List;

/**
 * add, update and both deletes return boolean and throw LightworkflowException. deleteComment
 * returns a String and declares no checked exception.
 */
public interface TicketCommentManager {

	public static final String BEAN_ID = "lightWorkflow.ticketCommentManager";

	
    /**
     * Takes the user id, comment text and ticket id and returns a TicketComment. Unlike add, it
     * declares no checked exception.
     */
    public TicketComment addTicektComment(String userId,String content,String ticketId);
    
	/**
	 * 增加工单评论
	 * 
	 * @param ticket
	 */
	public boolean add(TicketComment ticket) throws LightworkflowException;

	/**
	 * 修改工单评论.
	 * 
	 * @param ticket
	 */
	public boolean update(TicketComment ticket) throws LightworkflowException;

	/**
	 * 根据工单评论Id删除工单评论.
	 * 
	 * @param id
	 */
	public boolean delete(String id) throws LightworkflowException;

	/**
	 * 删除工单评论.
	 * 
	 * @param ticket
	 */
	public boolean delete(TicketComment ticket) throws LightworkflowException;

	/**
	 * 根据<CODE>ql</CODE>动态语句查询返回工单评论 对象列表.
	 * 
	 * @param ql
	 */
	public List query(String ql) throws LightworkflowException;
	
	/**
	 * 根据工单ID查询返回工单评论 对象列表.
	 * 
	 * @param ticketId
	 */
	public List getByTicketId(String ticketId) throws LightworkflowException;

    /**
     * 添加工单评论
     * 
     * @param comments
     * @throws LightworkflowException
     */
    public void addComments(List comments) throws LightworkflowException ;

    /**
     * 删除工单评论
     * @param id
     */
    public String deleteComment(String id);

}
