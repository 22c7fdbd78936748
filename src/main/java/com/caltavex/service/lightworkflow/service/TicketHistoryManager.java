package com.caltavex.service.lightworkflow.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractHistoryTicket;
import com.caltavex.service.lightworkflow.model.AbstractTicket;

import java.util.List;

/**
 * 工单历史记录接口类，该接口主要完成工单历史相关方法。
 */

public interface TicketHistoryManager {

	/**
	 * Bean name for the history service. add returns boolean, while saveTicketHistory takes any
	 * Object and returns nothing. get(String) declares no checked exception, unlike the other
	 * lookups. The findPageResult overload with sql adds one String after the paging arguments.
	 */
	public static final String BEAN_ID = "lightWorkflow.ticketHistoryManager";

	/**
	 * 增加工单历史
	 * 
	 * @param ticket
	 */
	public boolean add(AbstractHistoryTicket ticket) throws LightworkflowException;

    /**
     * 保存工单历史
     * 
     * @param object
     */
    public void saveTicketHistory(Object object) throws LightworkflowException;

	/**
	 * 修改工单历史.
	 * 
	 * @param ticket
	 */
	public boolean update(AbstractHistoryTicket ticket) throws LightworkflowException;

	/**
	 * 根据工单历史Id删除工单历史.
	 * 
	 * @param id
	 */
	public boolean delete(String id) throws LightworkflowException;

	/**
	 * 删除工单历史.
	 * 
	 * @param ticket
	 */
	public boolean delete(AbstractHistoryTicket ticket) throws LightworkflowException;

	/**
	 * 根据<CODE>ql</CODE>动态语句查询返回工单历史
	 * 对象列表.
	 * 
	 * @param ql
	 */
	public List query(String ql) throws LightworkflowException;

	/**
	 * 查询返回分页结果信息.
	 * 
	 * @param ql
	 * @param beginPage
	 * @param pageSize
	 * @return
	 */
	public VOResult findPageResult(String ql, int beginPage,
			int pageSize) throws LightworkflowException;

	/**
	 * 查询返回分页结果信息.
	 * 
	 * @param ql
	 * @param beginPage
	 * @param pageSize
	 * @param countsql
	 * @return
	 */
	public VOResult findPageResult(String ql, int beginPage,
			int pageSize, String countsql) throws LightworkflowException;

	/**
	 * 根据工单ID查询工单历史
	 * 
	 */
	public List getByTicketId(String ticketId)throws LightworkflowException;
	
	/**
	 * 通过工单生成工单历史对象
	 * 
	 */
	public AbstractHistoryTicket createHistoryTicketByTicket(AbstractTicket ticket) throws LightworkflowException ;
    /**
     * 根据id得到工单历史
     * 
     * @param id
     * @return
     */
    public AbstractHistoryTicket get(String id);

}
