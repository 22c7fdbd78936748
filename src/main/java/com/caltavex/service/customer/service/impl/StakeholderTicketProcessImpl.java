/*
 * Links external stakeholders to a workflow ticket once the ticket is processed. The stakeholder
 * type and its prefixed fields are read from the "dynaForm" DynaBean, a Stakeholder is filled
 * through its String setters by reflection, and it is saved only if it ends up with a name. Each
 * link is a StakeholderDomain keyed by stakeholder number, "lightworkflow." plus the workflow id,
 * and the ticket id. The new stakeholder gets such a link, and so does every number in the
 * request's "stakeholderNo" parameter. isPreProess returns false, and errors are logged and
 * swallowed.
 */
package com.caltavex.service.customer.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.customer.exception.CustomerException;
import com.caltavex.service.customer.model.Stakeholder;
import com.caltavex.service.customer.model.StakeholderDomain;
import com.caltavex.service.customer.model.StakeholderDomainPK;
import com.caltavex.service.customer.service.StakeholderBO;
import com.caltavex.service.dataobject.model.DataobjectInfo;
import com.caltavex.service.dataobject.model.DataobjectItem;
import com.caltavex.service.dataobject.service.DataobjectManager;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.service.provider.TicketProcess;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>描述：通过工单将外部干系人进行关联
 */
public class StakeholderTicketProcessImpl implements TicketProcess {
	/** 日志对象. */
	private static final Log logger = LogFactory.getLog(StakeholderTicketProcessImpl.class);
	
	

	@Override
	public boolean isPreProess() {
		return false;
	}

	@Override
	public boolean ignoreException() {
		// Returning true matches process, which catches its own exceptions, so failures show up
		// only in the log.
		return true;
	}

	@Override
	public void process(AbstractTicket t, Map paramsMap) {
		// Stays null unless the dataobject has items, and it is only used inside that branch.
		Stakeholder stakeholder = null;
		StakeholderBO stakeholderBO = (StakeholderBO) DefaultBeanFactory.getBean("customer.stakeholderBO");
		try {
			// paramsMap must carry "dynaForm" here and "request" further down; if either is
			// missing, the NullPointerException is caught and logged by the outer handler.
			DynaBean dynaForm = (DynaBean)paramsMap.get("dynaForm");
			String stakeholderType = (String) dynaForm.get("stakeholderType");
			// The literal string "null" is treated like null or empty, and then nothing at all is
			// created or linked.
			if(stakeholderType != null && stakeholderType.length() > 0 && !"null".equals(stakeholderType)){

				DataobjectManager dataobjectManager = (DataobjectManager) DefaultBeanFactory.getBean("dataobjectManager");
				DataobjectInfo dataobjectInfo = dataobjectManager.getDataobjectInfo(stakeholderType,"1");
				List<DataobjectItem> dataobjectItems = dataobjectInfo.getItems();
				// With no items, neither the new stakeholder nor the checked numbers get linked,
				// because the linking code sits inside this branch.
				if(dataobjectItems != null && dataobjectItems.size() > 0){
	
					stakeholder = new Stakeholder();
					
					for(int i=0;i<dataobjectItems.size();i++){
	
						DataobjectItem item = dataobjectItems.get(i);
	
						// For example, type "T1" and field "stakeholderName" read the form key
						// "T1_stakeholderName".
						StringBuilder dynaFormField = new StringBuilder(stakeholderType).append("_").append(item.getFieldName());
	
						// A value that is not a String throws ClassCastException, which reaches
						// the outer catch and ends the whole process.
						String dynaFormValue = (String) dynaForm.get(dynaFormField.toString());
						if(dynaFormValue != null && dynaFormValue.length() > 0 && !"null".equals(dynaFormValue)){
							String fieldName = item.getFieldName().trim();
							// 通过反射调用对应字段的setter
							StringBuilder methodSB = new StringBuilder("set").append(fieldName.substring(0, 1).toUpperCase()).append(fieldName.substring(1));
							Object targetObj = stakeholder;
							Method method ;
							try {
								Class<?>[] argsClass = new Class[]{String.class};
			
								// Only public setters taking exactly one String match. Any other
								// field throws, its stack trace is printed, and the loop goes on
								// with the remaining fields.
								method = targetObj.getClass().getMethod(methodSB.toString(), argsClass);
			
								String[] args = new String[]{dynaFormValue};
			
								method.invoke(targetObj, args);
			
							}catch(NoSuchMethodException me){
								me.printStackTrace();
							}catch(Exception e){
								e.printStackTrace();
							}
						}
					}
	
					// A stakeholder without a usable name is neither saved nor linked, but the
					// checked numbers below are still linked.
					String stakeholderName = stakeholder.getStakeholderName();
					if(stakeholderName != null && stakeholderName.length() > 0 && !"null".equals(stakeholderName)){
						stakeholder.setStakeholderType(stakeholderType);
						// The number returned by addStakeholder is written back onto the object
						// and becomes the key of the link.
						String stakeholderNo = stakeholderBO.addStakeholder(stakeholder);
						stakeholder.setStakeholderNo(stakeholderNo);
	
						String domainType = t.getWorkflowId();
						if(domainType != null && domainType.length() > 0 && !"null".equals(domainType)){
							// For example, workflow id "wf01" becomes the domain type
							// "lightworkflow.wf01".
							domainType = new StringBuilder("lightworkflow.").append(domainType).toString();
						}
						String domainValue = t.getTicketId();
						// A link is made only when both the workflow id and the ticket id are
						// usable.
						if(domainType != null && domainType.length() > 0 && !"null".equals(domainType) && domainValue != null && domainValue.length() > 0 && !"null".equals(domainValue)){
							StakeholderDomain stakeholderDomain = new StakeholderDomain();
		
							StakeholderDomainPK stakeholderDomainPK = new StakeholderDomainPK();
		
							stakeholderDomainPK.setStakeholderNo(stakeholderNo);
							if(domainType != null && domainType.length() > 0 && !"null".equals(domainType)){
								stakeholderDomainPK.setDomainType(domainType);
							}
							if(domainValue != null && domainValue.length() > 0 && !"null".equals(domainValue)){
								stakeholderDomainPK.setDomainValue(domainValue);
							}
		
							stakeholderDomain.setComp_id(stakeholderDomainPK);
		
							// 新增干系人和域的关系
							stakeholderBO.addStakeholderDomain(stakeholderDomain);
						}
						
					}
					
					HttpServletRequest request = (HttpServletRequest) paramsMap.get("request");
					// Each value of the repeated "stakeholderNo" parameter is linked on its own,
					// and duplicates are passed on as many times as they appear.
					String[] checkedStakeholderNos = request.getParameterValues("stakeholderNo");	
					if(checkedStakeholderNos != null && checkedStakeholderNos.length > 0){

						for(int i=0;i<checkedStakeholderNos.length;i++){
							String domainType = t.getWorkflowId();
							if(domainType != null && domainType.length() > 0 && !"null".equals(domainType)){
								domainType = new StringBuilder("lightworkflow.").append(domainType).toString();
							}
							String domainValue = t.getTicketId();
							if(domainType != null && domainType.length() > 0 && !"null".equals(domainType) && domainValue != null && domainValue.length() > 0 && !"null".equals(domainValue)){
								StakeholderDomain stakeholderDomain = new StakeholderDomain();
			
								StakeholderDomainPK stakeholderDomainPK = new StakeholderDomainPK();
			
								stakeholderDomainPK.setStakeholderNo(checkedStakeholderNos[i]);
								if(domainType != null && domainType.length() > 0 && !"null".equals(domainType)){
									stakeholderDomainPK.setDomainType(domainType);
								}
								if(domainValue != null && domainValue.length() > 0 && !"null".equals(domainValue)){
									stakeholderDomainPK.setDomainValue(domainValue);
								}
			
								stakeholderDomain.setComp_id(stakeholderDomainPK);
			
								// 新增干系人和域的关系
								stakeholderBO.addStakeholderDomain(stakeholderDomain);
							}	
						}
					}
				}
			}
		}catch(CustomerException e){
			// Records that were added before the failure are not rolled back here.
			logger.error(e);
			e.printStackTrace();
		}catch(Exception e){
			logger.error(e);
			e.printStackTrace();
		}

	}

}
