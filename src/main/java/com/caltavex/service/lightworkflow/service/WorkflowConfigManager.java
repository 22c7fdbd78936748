package com.caltavex.service.lightworkflow.service;

import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.Action;
import com.caltavex.service.lightworkflow.model.LightWorkflowConfig;
import com.caltavex.service.lightworkflow.model.Stage;
import com.caltavex.service.lightworkflow.model.Workflow;

import java.util.Collection;

/**
 * 对工作流配置内容的维护管理
 */
public interface WorkflowConfigManager {

	/**
	 * BeanID 通过spring注册时的ID
	 */
	public static final String BEAN_ID = "lightWorkflow.workflowConfigManager";

	/**
	 * 获取所有的workflow
	 * 
	 * @return 所有的工作流
	 */
	public Collection getWorkflows() throws LightworkflowException;

	/**
	 * 通过ID获取由某个工作流的<CODE>Workflow</CODE>对象
	 * 
	 * @param workflowId
	 *            指定的工作流的ID
	 * @return
	 * @throws LightworkflowException
	 */
	public Workflow getWorkflow(String workflowId)
			throws LightworkflowException;

	/**
	 * 根据workflow 与 stage的 ID获取<CODE>Stage</CODE>对象
	 * 
	 * @param workflowId
	 *            工作流ID
	 * @param stageId
	 *            阶段ID
	 * @return
	 * @throws LightworkflowException
	 */
	public Stage getStage(String workflowId, String stageId)
			throws LightworkflowException;

	/**
	 * 根据stage的 ID获取<CODE>Stage</CODE>对象
	 * 
	 * @param stageId
	 *            阶段ID
	 * @return
	 * @throws LightworkflowException
	 */
	public Stage getStage(String stageId) throws LightworkflowException;

	/**
	 * 根据动作Id获取动作内容
	 * 
	 * @param actionId
	 *            动作Id
	 * @return
	 * @throws LightworkflowException
	 */
	public Action getAction(String actionId) throws LightworkflowException;
	/**
	 * 根据动作Id获取动作内容
	 * 
	 * @param workflowId
	 *            工作流ID
	 * @param stageId
	 *            阶段ID
	 * @param actionId
	 *            动作Id
	 * @return
	 * @throws LightworkflowException
	 */
	public Action getAction(String workflowId, String stageId, String actionId) throws LightworkflowException;

	/**
	 * 获取工作流中所有的Action对象
	 * 
	 * @return
	 */
	public Collection getAllActions();

	/**
	 * 获取工作流中所有的Stage 对象
	 * 
	 * @return
	 */
	public Collection getAllStages();

	/**
	 * 取得框架配置信息
	 * 
	 * @return
	 */
	public LightWorkflowConfig getConfig();
}
