/*
 * On call acceptance, resolves the workflow named by the urlParam workflowId and gets a new ticket
 * key from that workflow's configured key-provider bean. The key is stored in urlParam as
 * initTicketId and then copied to the context's businessEntityNo. The workflow configuration
 * manager is injected through setWfcm and must be set before acceptInvoke runs. The detail and
 * query hooks are empty.
 */
package com.caltavex.ecallcenter.bizness.sheet.lightworkflow;

import com.caltavex.ecallcenter.bizness.base.service.BiznessInvokeTarget;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallContext;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.lightworkflow.model.Workflow;
import com.caltavex.service.lightworkflow.pk.TicketPK;
import com.caltavex.service.lightworkflow.service.WorkflowConfigManager;
import com.caltavex.service.system.exception.BusinessException;

import java.util.Map;

public class LightWorkflowInvokeTarget implements BiznessInvokeTarget {
	private WorkflowConfigManager wfcm;

	@Override
	public void acceptInvoke(CallContext callContext) throws BusinessException {
		
		// This must run first, because it is what puts initTicketId into urlParam for the next
		// lines to read back.
		setInitTicketId(callContext);
		Map paramValueHolder = (Map) callContext.getExtendProperty("urlParam");
		//将流程对象初始化对象作为初始化业务对象编号，这里要求流程的初始化对象决不能为空
		callContext.setExtendProperty("businessEntityNo", paramValueHolder.get("initTicketId"));
	}

	@Override
	public void detailInvoke(CallContext callContext) throws BusinessException {
	}

	@Override
	public void queryInvoke(CallContext callContext) throws BusinessException {
	}

	/**
	 * 设置流程对象的工单编号属性<br>
	 * 该方法根据流程配置文件，调用相应的工单提供类产生新工单实例
	 * @param callContext
	 * @throws BusinessException
	 */
	public void setInitTicketId(CallContext callContext) throws BusinessException {
		Map paramValueHolder = (Map) callContext.getExtendProperty("urlParam");
		
		String workflowId = (String)paramValueHolder.get("workflowId");
		//建立流程对象
		Workflow wf = this.wfcm.getWorkflow(workflowId);

	   	if (wf != null) {
			//获取流程配置文件工单对象主键提供类
			String pkBeanId = wf.getPkProvider();
			// A missing or empty provider bean id stops acceptance with a BusinessException, so
			// businessEntityNo is not set from a blank configuration.
			if (pkBeanId == null || "".equals(pkBeanId)) {
				throw new BusinessException("无法获得流程配置文件主键对应的实例，请检查流程配置文件主键配置！");
			} else {
				TicketPK pk = null;
				//从容器中查找相应实例
				pk = (TicketPK) DefaultBeanFactory.getBean(pkBeanId);
				//设置初始化工单号
				paramValueHolder.put("initTicketId", pk.getTicketPk());
			}
		} else {
			// An unknown workflowId, for which getWorkflow returns null, is also reported as a
			// BusinessException.
			throw new BusinessException("无法获得流程实例，请检查流程配置文件！");
		}
	}

	public WorkflowConfigManager getWfcm() {
		return wfcm;
	}

	public void setWfcm(WorkflowConfigManager wfcm) {
		this.wfcm = wfcm;
	}
}
