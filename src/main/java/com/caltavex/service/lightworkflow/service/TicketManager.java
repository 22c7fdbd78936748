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
     * 根据<CODE>conditionName</CODE>动态语句查询返回工单 对象列表.
     * 
     * @param conditionName
     */
    public List query(String conditionName) throws LightworkflowException;

    /**
     * 查询返回分页结果信息.
     * 
     * @param conditionName
     * @param dbIndex
     * @param dbNumber
     * @return
     */
    public VOResult query(String conditionName, int dbIndex, int dbNumber)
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
     * 根据<CODE>conditionName</CODE>动态语句查询返回工单 对象列表.
     * 
     * @param conditionName
     */
    public List query(String conditionName, Class[] clazz, Object[] objectId)
            throws LightworkflowException;

    /**
     * 查询返回分页结果信息.
     * 
     * @param conditionName
     * @param dbIndex
     * @param dbNumber
     * @return
     */
    public VOResult query(String conditionName, Class[] clazz,
            Object[] objectId, int dbIndex, int dbNumber)
            throws LightworkflowException;

    /**
     * 查询返回分页结果信息.
     * 
     * @param userId
     * @param userId2
     * @param dbIndex
     * @param dbNumber
     * @return
     */
    public VOResult queryForManager(String userId, String userId2,
            int dbIndex, int dbNumber) throws LightworkflowException;

    /**
     * 查询未处理工单返回分页结果信息.
     * 
     * @param userId
     * @param userId2
     * @param dbIndex
     * @param dbNumber
     * @return
     */
    public VOResult queryForUnDeal(String userId, String userId2, int dbIndex,
            int dbNumber) throws LightworkflowException;

    /**
     * 查询已处理工单返回分页结果信息.
     * 
     * @param userId
     * @param userId2
     * @param dbIndex
     * @param dbNumber
     * @return
     */
    public VOResult queryForCompleted(String userId, String userId2,
            int dbIndex, int dbNumber) throws LightworkflowException;

    /**
     * 查询正在处理工单返回分页结果信息.
     * 
     * @param userId
     * @param userId2
     * @param dbIndex
     * @param dbNumber
     * @return
     */
    public VOResult queryForDealing(String userId, String userId2, int dbIndex,
            int dbNumber) throws LightworkflowException;

    /**
     * 查询已签收未处理工单返回分页结果信息.
     * 
     * @param userId
     * @param userId2
     * @param dbIndex
     * @param dbNumber
     * @return
     */
    public VOResult queryForUnAccepted(String userId, String userId2,
            int dbIndex, int dbNumber) throws LightworkflowException;

    /**
     * 查询已发送工单返回分页结果信息.
     * 
     * @param userId
     * @param userId2
     * @param dbIndex
     * @param dbNumber
     * @return
     */
    public VOResult queryForSended(String userId, String userId2, int dbIndex,
            int dbNumber) throws LightworkflowException;

    /**
     * 根据工单ID，用户ID和阶段ID判断此工单是否能够办理
     * 
     * @param sql
     * @param userId
     * @param stageId
     * @return
     */
    public AbstractTicket canDealTicket(String sql, String userId,
            String stageId) throws LightworkflowException;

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
     * 根据工单ID，用户ID，阶段ID判断此主工单是否能办理
     * 
     * @param sql
     * @return
     */
    public AbstractTicket canDealTicket(String sql)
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
     * 根据工单ID所代表的业务对象
     * 
     * @param id
     * @return
     */
    public AbstractTicket getTicketObject(String id)
            throws LightworkflowException;
    
    /**
     * 
     * 保存主工单催办和催办回复
     * 
     * @param id
     * @param isHasten
     * @param hastenMessage
     * @param hastenMessageReply
     */
    public void saveHastenTicket(String id,boolean isHasten,String hastenMessage,String hastenMessageReply)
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
     * @param user,workflowId,action
     * @return
     */
    public boolean isPermittedAction(User user,String workflowId,Action action)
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
     * conditionSize and pageNo replace the dbIndex/dbNumber pair used by the other paged queries;
     * pageNo is a page number, not a start position.
     */
    public VOResult queryByDynaCondition(Map workFlowMap,
            int conditionSize, int pageNo, String conditionStatus) throws LightworkflowException;
    
    /**
     * Same signature as queryByDynaCondition; they differ only by name, so don't swap them.
     */
    public VOResult queryByDynaConditionForListType(Map workFlowMap,
            int conditionSize, int pageNo, String conditionStatus) throws LightworkflowException;
    
    /**
     * Manager form without conditionStatus.
     */
    public VOResult queryManagerByDynaCondition(Map workFlowMap,
            int conditionSize, int pageNo) throws LightworkflowException;
    
    /**
     * Same parameters as queryManagerByDynaCondition.
     */
    public VOResult queryManagerByDynaConditionAll(Map workFlowMap,
            int conditionSize, int pageNo) throws LightworkflowException;
    
    /**
     * Same signature and return type as canDealTicket(sql, userId, stageId).
     */
    public AbstractTicket canManagerTicket(String sql, String userId,
            String stageId) throws LightworkflowException;
    
    /**
     * Same arguments as lockTicket: the ticket and a userId.
     */
    public void managerTicket(AbstractTicket abstractTicket,String userId)
        throws LightworkflowException;
    
    /**
     * Returns a bare int array, so callers depend on the position of each element. sll and rr are
     * passed as given.
     */
    public int[] getTicketInformationsByUserId(String userId,String sll,String rr,String workflowId);
    
    public List getColumn(String workflowId);
    
    /**
     * Takes the ticket as a commons-beanutils WrapDynaBean, so its properties can be read by name
     * without a concrete ticket class.
     */
    public String getActionUrl(WrapDynaBean ticket, Action action, String workflowId);
    
    public List getFrames(String workflowId);
    
    /**
     * sql comes first and there is a single user id, unlike the queryFor* methods that take userId
     * and userId2.
     */
    public VOResult queryForDeal(String sql,String userId,int dbIndex,int dbNumber) throws LightworkflowException ;
    
    /**
     * Takes no user; the query is scoped by ticket, workflow, action and stage.
     */
    public VOResult queryForMessage(String ticketId,String workflowId,String actionId,String stageId,int dbIndex,int dbNumber) throws LightworkflowException ;
    
    /**
     * Same signature as queryForDeal; they differ only by name.
     */
    public VOResult queryForWaitDeal(String sql,String userId,int dbIndex,int dbNumber) throws LightworkflowException ;
    
    /**
     * Returns a condition string, not results, and declares no checked exception, unlike the
     * queries around it.
     */
    public String getDynaCondition(String userId,Workflow workflow, Map workFlowMap,String actionId,Map tableNameToJavaNameMapping,Map javaNameToTableNameMapping);

	/**
	 * Neither phone query declares LightworkflowException.
	 */
	public VOResult queryTaiaerHistoryByPhone(String phone ,int dbIndex,
			int dbNumber);
	
	/**
	 * contactPhone is added after phone, before the paging arguments.
	 */
	public VOResult queryTaiaerHistoryByPhone(String phone,String contactPhone ,int dbIndex,
			int dbNumber);
	
}
