/*
 * Sends ticket reminders through each configured SentMessageProvider. sentMessage works ticket by
 * ticket and skips tickets whose workflow has messageAwake "off". For "personal" it targets the
 * ticket's current user or its belongTo user; for any other type it gathers, for each
 * current-stage action flagged needAwake "yes", the users permitted to take that action on the
 * ticket. sentMessageList works workflow by workflow, gathering personal recipients for a time
 * window and passing them to processList. workflowM and sendMessages come in through setters.
 */
package com.caltavex.service.lightworkflow.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.model.Action;
import com.caltavex.service.lightworkflow.model.Stage;
import com.caltavex.service.lightworkflow.model.Workflow;
import com.caltavex.service.lightworkflow.service.SentAwakeMessage;
import com.caltavex.service.lightworkflow.service.TicketAwakeManager;
import com.caltavex.service.lightworkflow.service.TicketManager;
import com.caltavex.service.lightworkflow.service.WorkflowConfigManager;
import com.caltavex.service.lightworkflow.service.provider.SentMessageProvider;
import com.caltavex.service.system.security.model.User;
import com.caltavex.service.system.security.service.UserManager;
import com.caltavex.service.system.security.util.AuthenticationUtil;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SentAwakeManagerImpl implements SentAwakeMessage {
	private WorkflowConfigManager workflowM;
	/**
	 * Providers are called in list order; a null or empty list makes both send helpers return
	 * without doing anything.
	 */
	private List sendMessages;
	
	@SuppressWarnings("unchecked")
	public List getSendMessages() {
		return sendMessages;
	}

	public void setSendMessages(List sendMessages) {
		this.sendMessages = sendMessages;
	}

	public WorkflowConfigManager getWorkflowM() {
		return workflowM;
	}

	public void setWorkflowM(WorkflowConfigManager workflowM) {
		this.workflowM = workflowM;
	}

	public void sentMessage(List tickets,String messageType,String awakeType) {
		// Both managers are looked up by bean name on every call, unlike workflowM, which is
		// injected.
		TicketManager ticketManager = (TicketManager) DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
		UserManager userManager = (UserManager) DefaultBeanFactory.getBean("security.userManager");
		for(Iterator it=tickets.iterator();it.hasNext();){
			AbstractTicket ticket = (AbstractTicket) it.next();
			Workflow wf = workflowM.getWorkflow(ticket.getWorkflowId());
			// Because the literal comes first in equals, a null messageAwake does not match, so
			// only the exact value "off" skips the ticket.
			if("off".equals(wf.getMessageAwake()))continue;
			if("personal".equals(awakeType)){
				User user = null;
				Set userNeeds = new HashSet();
				// The current user takes precedence; belongToId is used only when currentUserId is
				// null or empty and belongTo is "0". A ticket with neither still reaches the
				// providers, with an empty set.
				if(ticket.getCurrentUserId()!=null && !"".equals(ticket.getCurrentUserId()))
					user = userManager.get(ticket.getCurrentUserId());
				else if("0".equals(ticket.getBelongTo()))
					user = userManager.get(ticket.getBelongToId());
				if(user!=null)
					userNeeds.add(user);
				doSendMessageProvider(ticket, messageType, userNeeds);
			}
			else{
				// Any awakeType other than "personal", including "role", takes this branch.
				Stage stage = wf.getStage(ticket.getCurrentStage());
				Map actions = stage.getActions();
				for(Iterator it1=actions.keySet().iterator();it1.hasNext();){
					String key = (String) it1.next();
					Action action = (Action) actions.get(key);
					// Providers run once per flagged action, so a stage with two actions whose
					// needAwake is "yes" sends two rounds for one ticket, each with its own user
					// set.
					if(action.getNeedAwake()!=null && action.getNeedAwake().equals("yes")){
						Set users = AuthenticationUtil.queryUsers("hasWorkflowAction", ticket.getWorkflowId(), action.getId());
						Set userNeeds = new HashSet();
						for(Iterator iter=users.iterator();iter.hasNext();){
							User user = (User) iter.next();
							// queryUsers yields the users who hold the action in this workflow;
							// isPermittedAction narrows them to those allowed to act on this
							// particular ticket.
							if(ticketManager.isPermittedAction(user, ticket.getTicketId(), action))
								userNeeds.add(user);
						}
						doSendMessageProvider(ticket, messageType, userNeeds);
					}
				}
			}
		}
	}
	/**
	 * If a provider's ignoreException is true, its exception is printed and the next provider
	 * still runs. An exception from any other provider leaves this method and stops sentMessage
	 * for the remaining tickets.
	 */
	private void doSendMessageProvider(AbstractTicket ticket,String messageType,Set users){
		SentMessageProvider provider = null;
		if(sendMessages!=null && sendMessages.size()>0){
			for(Iterator iter = sendMessages.iterator();iter.hasNext();){
				provider = (SentMessageProvider) iter.next();
				if(provider.ignoreException()){
					try{
						provider.process(ticket, messageType, users);
					}
					catch (Exception e) {
						System.out.println("\ufffd\ufffd\ufffd\ufffd:"+ticket.getTicketId()+"\ufffd\ufffd\ufffd\ufffd\u03e2\ufffd\ufffd\u02bd\ufffd\ufffd"+messageType+"\ufffd\ufffd\ufffd\u0373\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd");
					}
				}else
					provider.process(ticket, messageType, users);
			}
		}
	}
	public void sentMessageList(String messageType,String awakeType,String timeBeginStr,String timeEndStr) {
		TicketManager ticketManager = (TicketManager) DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
		UserManager userManager = (UserManager) DefaultBeanFactory.getBean("security.userManager");
		TicketAwakeManager ticketAwakeManager = (TicketAwakeManager) DefaultBeanFactory.getBean("lightWorkflow.ticketAwakeManager");
		Collection workflows = workflowM.getWorkflows();
		for(Iterator it=workflows.iterator();it.hasNext();){
			Workflow workflow = (Workflow) it.next();
			if("off".equals(workflow.getMessageAwake()))continue;
			// only personal reminders are sent per workflow list
			if("personal".equals(awakeType)){
				User user = null;
				// One set per workflow gathers the recipients of all its tickets in the window, so
				// each user is passed once however many of that workflow's tickets they hold, as
				// far as User equality decides.
				Set userNeeds = new HashSet();
				List list = ticketAwakeManager.getAwakeListForPerson(timeBeginStr, timeEndStr, workflow.getWorkflowId());
				if(list!=null&&list.size()>0){
					for(int i=0;i<list.size();i++){
						AbstractTicket ticket = (AbstractTicket)list.get(i);
						if(ticket.getCurrentUserId()!=null && !"".equals(ticket.getCurrentUserId()))
							user = userManager.get(ticket.getCurrentUserId());
						else if("0".equals(ticket.getBelongTo()))
							user = userManager.get(ticket.getBelongToId());
						if(user!=null)
							userNeeds.add(user);
					}
				}
				// Runs for every workflow that is not switched off, even when no ticket matched,
				// so providers may receive an empty set.
				doSendMessageProviderList(timeBeginStr,timeEndStr,messageType, userNeeds,workflow.getWorkflowId());
			}
		}
	}
	/**
	 * Follows the same provider rule as doSendMessageProvider, except that exceptions from
	 * ignoring providers are dropped with no output.
	 */
	private void doSendMessageProviderList(String timeBeginStr,String timeEndStr,String messageType,Set users,String workflowId){
		SentMessageProvider provider = null;
		if(sendMessages!=null && sendMessages.size()>0){
			for(Iterator iter = sendMessages.iterator();iter.hasNext();){
				provider = (SentMessageProvider) iter.next();
				if(provider.ignoreException()){
					try{
						provider.processList(timeBeginStr,timeEndStr,messageType, users,workflowId);
					}
					catch (Exception e) {
					}
				}else
					provider.processList(timeBeginStr,timeEndStr,messageType, users,workflowId);
			}
		}
	}
}
