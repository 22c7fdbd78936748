package com.caltavex.service.lightworkflow.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.model.Action;
import com.caltavex.service.lightworkflow.model.Workflow;
import com.caltavex.service.system.security.model.User;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.WrapDynaBean;

/**
 * 工单接口类。该接口类主要定义操作工单的各方法。
 */

public interface TicketManager {

    /**
     * Bean name for the ticket service. add, update, delete, saveTicket and saveTicketAndLock take
     * an untyped Object, while the other methods need AbstractTicket. delete(String) works by id
     * and delete(Object) by instance.
     */
    public static final String BEAN_ID = "lightWorkflow.ticketManager";

    /**
     * 增加工单.
     * 
     * @param ticket
     */
    public boolean add(Object ticket) throws LightworkflowException;

    /**
     * 修改工单.
     * 
     * @param ticket
     */
    public boolean update(Object ticket) throws LightworkflowException;

    /**
     * 根据工单Id删除工单.
     * 
     * @param id
     */
    public boolean delete(String id) throws LightworkflowException;

    /**
     * 删除工单.
     * 
     * @param ticket
     */
    public boolean delete(Object ticket) throws LightworkflowException;

    /**
     * 根据<CODE>ql</CODE>动态语句查询返回工单 对象列表.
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
    public VOResult query(String ql, int beginPage, int pageSize)
            throws LightworkflowException;

    /**
     * 得到工单ID，返回该工单的所有信息.
     * 
     * @param ticketId
     * @return
     */
    public AbstractTicket getTicket(String ticketId)
            throws LightworkflowException;

    /**
     * 创建工单 根据工作流，工作流阶段创建工单
     * 
     * @param workflowId
     * @param stageId
     * @return
     */
    public AbstractTicket createTicket(String workflowId, String stageId)
            throws LightworkflowException;

    /**
     * 工单执行(激活)，根据不同的阶段得到工单内容
     * 
     * @param ticket
     * @param context
     */
    public void process(AbstractTicket ticket, Map context)
            throws LightworkflowException;

    /**
     * 根据<CODE>ql</CODE>动态语句查询返回工单 对象列表.
     * 
     * @param ql
     */
    public List query(String ql, Class[] argumentTypes, Object[] arguments)
            throws LightworkflowException;

    /**
     * 查询返回分页结果信息.
     * 
     * @param ql
     * @param beginPage
     * @param pageSize
     * @return
     */
    public VOResult query(String ql, Class[] argumentTypes,
            Object[] arguments, int beginPage, int pageSize)
            throws LightworkflowException;

    /**
     * 查询返回分页结果信息.
     * 
     * @param workflowId
     * @param controlState
     * @param beginPage
     * @param pageSize
     * @return
     */
    public VOResult queryForManager(String workflowId, String controlState,
            int beginPage, int pageSize) throws LightworkflowException;

    /**
     * 查询未处理工单返回分页结果信息.
     * 
     * @param userId
     * @param workflowId
     * @param beginPage
     * @param pageSize
     * @return
     */
    public VOResult queryForUnDeal(String userId, String workflowId, int beginPage,
            int pageSize) throws LightworkflowException;

    /**
     * 查询已处理工单返回分页结果信息.
     * 
     * @param userId
     * @param workflowId
     * @param beginPage
     * @param pageSize
     * @return
     */
    public VOResult queryForCompleted(String userId, String workflowId,
            int beginPage, int pageSize) throws LightworkflowException;

    /**
     * 查询正在处理工单返回分页结果信息.
     * 
     * @param userId
     * @param workflowId
     * @param beginPage
     * @param pageSize
     * @return
     */
    public VOResult queryForDealing(String userId, String workflowId, int beginPage,
            int pageSize) throws LightworkflowException;

    /**
     * 查询已签收未处理工单返回分页结果信息.
     * 
     * @param userId
     * @param workflowId
     * @param beginPage
     * @param pageSize
     * @return
     */
    public VOResult queryForUnAccepted(String userId, String workflowId,
            int beginPage, int pageSize) throws LightworkflowException;

    /**
     * 查询已发送工单返回分页结果信息.
     * 
     * @param userId
     * @param workflowId
     * @param beginPage
     * @param pageSize
     * @return
     */
    public VOResult queryForSended(String userId, String workflowId, int beginPage,
            int pageSize) throws LightworkflowException;

    /**
     * 根据工单ID，用户ID和步骤号判断此工单是否能够办理
     * 
     * @param ticketId
     * @param userId
     * @param step
     * @return
     */
    public AbstractTicket canDealTicket(String ticketId, String userId,
            String step) throws LightworkflowException;

    /**
     * 根据工单ID和用户ID判断此工单是否能够办理
     * 
     * @param ticketId
     * @param userId
     * @return
     */
    public boolean canDealByTicketIdAndUserId(String ticketId, String userId)
            throws LightworkflowException;

    /**
     * 
     * 根据工单ID取得主工单，不按用户或阶段判断，找不到时返回null
     * 
     * @param ticketId
     * @return
     */
    public AbstractTicket canDealTicket(String ticketId)
            throws LightworkflowException;
    
    /**
     * 
     * 根据工单ID，用户ID，阶段ID锁定工单
     * 
     * @param abstractTicket
     * @param userId
     */
    public void lockTicket(AbstractTicket abstractTicket,String userId)
            throws LightworkflowException;
    
    /**
     * 
     * 根据工单ID，用户ID，阶段ID解锁工单
     * 
     * @param abstractTicket
     */
    public void unlockTicket(AbstractTicket abstractTicket)
            throws LightworkflowException;
    
    /**
     * 
     * 保存代表主工单的业务类
     * 
     * @param abstractTicket
     */
    public void saveTicket(Object abstractTicket)
            throws LightworkflowException;

    /**
     * 
     * 保存主工单，并判断是否锁定
     * 
     * @param abstractTicket
     */
    public void saveTicketAndLock(Object abstractTicket)
            throws LightworkflowException;
    /**
     * 
     * 按类名新建代表工单的业务对象
     * 
     * @param className
     * @return
     */
    public AbstractTicket getTicketObject(String className)
            throws LightworkflowException;
    
    /**
     * 
     * 保存主工单催办和催办回复
     * 
     * @param id
     * @param bigThenOver
     * @param dateTime
     * @param comment
     */
    public void saveHastenTicket(String id,boolean bigThenOver,String dateTime,String comment)
            throws LightworkflowException;
    
    /**
     * 
     * 获取工单所拥有的权限
     * 
     * @param userId,abstractTicket
     * @return
     */
    public Set getPermittedActions(String userId,AbstractTicket abstractTicket)
            throws LightworkflowException;
    
    /**
     * 
     * 根据工作流，阶段，动作判断是否能够执行这个动作
     * 
     * @param user,ticketId,action
     * @return
     */
    public boolean isPermittedAction(User user,String ticketId,Action action)
            throws LightworkflowException;
    
    /**
     * 
     * 根据动作ID得到动作内容
     * 
     * @param workflowId,stageId,actionId
     * @return
     */
    public Action getAction(String workflowId,String stageId,String actionId)
            throws LightworkflowException;
    
    /**
     * 
     * 完成某动作保存数据库相应字段
     * 
     * @param context
     */
    public void saveDealAction(AbstractTicket abstractTicket,Map context)
            throws LightworkflowException;
    
    /**
     * 
     * 保存动作 如果是最终阶段需要保存工单的业务类
     * 
     * @param context
     */
    public void saveSaveAction(AbstractTicket abstractTicket,Map context)
            throws LightworkflowException;
    
    /**
     * 
     * 获取所有工作流的ID和名称
     * 
     * @return
     */
    public List getWorkflowsIdAndName()
            throws LightworkflowException;
    
    /**
     * 得到框架配置信息
     * 
     * @return
     */
    public WorkflowConfigManager getConfig();
    
    /**
     * beginPage is a page number, not a start position, as in the other paged queries.
     */
    public VOResult queryByDynaCondition(Map ticketProperties,
            int beginPage, int pageSize, String listType) throws LightworkflowException;
    
    /**
     * Same signature as queryByDynaCondition; they differ only by name, so don't swap them.
     */
    public VOResult queryByDynaConditionForListType(Map ticketProperties,
            int beginPage, int pageSize, String listType) throws LightworkflowException;
    
    /**
     * Manager form without listType.
     */
    public VOResult queryManagerByDynaCondition(Map ticketProperties,
            int beginPage, int pageSize) throws LightworkflowException;
    
    /**
     * Same parameters as queryManagerByDynaCondition.
     */
    public VOResult queryManagerByDynaConditionAll(Map ticketProperties,
            int beginPage, int pageSize) throws LightworkflowException;
    
    /**
     * Same signature and return type as canDealTicket(ticketId, userId, step).
     */
    public AbstractTicket canManagerTicket(String ticketId, String currentControlState,
            String step) throws LightworkflowException;
    
    /**
     * Takes the ticket and the control state it is set to.
     */
    public void managerTicket(AbstractTicket abstractTicket,String controlState)
        throws LightworkflowException;
    
    /**
     * Returns a bare int array, so callers depend on the position of each element.
     */
    public int[] getTicketInformationsByUserId(String userId,String workflowId,String fromTime,String toTime);
    
    public List getColumn(String workflowId);
    
    /**
     * Takes the ticket as a commons-beanutils WrapDynaBean, so its properties can be read by name
     * without a concrete ticket class.
     */
    public String getActionUrl(WrapDynaBean ticket, Action action, String type);
    
    public List getFrames(String ticketId);
    
    /**
     * Takes userId, workflowId and the paging arguments, like the other queryFor* methods.
     */
    public VOResult queryForDeal(String userId,String workflowId,int beginPage,int pageSize) throws LightworkflowException ;
    
    /**
     * Scoped by user and workflow, and by a window of stage deadlines given as two strings.
     */
    public VOResult queryForMessage(String userId,String workflowId,String timeBeginStr,String timeEndStr,int beginPage,int pageSize) throws LightworkflowException ;
    
    /**
     * Same signature as queryForDeal; they differ only by name.
     */
    public VOResult queryForWaitDeal(String userId,String workflowId,int beginPage,int pageSize) throws LightworkflowException ;
    
    /**
     * Returns a condition string, not results, and declares no checked exception, unlike the
     * queries around it.
     */
    public String getDynaCondition(String workflowId,Workflow workflow, Map propertyObjs,String listType,Map ticketProperties,Map instanceTicketProperties);

	/**
	 * Neither phone query declares LightworkflowException.
	 */
	public VOResult queryTaiaerHistoryByPhone(String phone ,int beginPage,
			int pageSize);
	
	/**
	 * customerNo is added after phone, before the paging arguments.
	 */
	public VOResult queryTaiaerHistoryByPhone(String phone,String customerNo ,int beginPage,
			int pageSize);
	
}
