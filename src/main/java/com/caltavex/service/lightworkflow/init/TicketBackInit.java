/*
 * Builds the list of stages a ticket can be sent back to, with the actions and users that handled
 * each one, and stores it as the request attribute returnStage. The back action's target stage and
 * the ticket's last stage start as candidates. The ticket's history then fills in an action and
 * user map for each candidate. Stages with no qualifying history are dropped when the result
 * string is written, and getIdAndName adds a dictionary name to every id.
 */
package com.caltavex.service.lightworkflow.init;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractHistoryTicket;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.model.Action;
import com.caltavex.service.lightworkflow.service.TicketHistoryManager;
import com.caltavex.service.lightworkflow.service.TicketManager;
import com.caltavex.service.lightworkflow.service.provider.TicketInit;
import com.caltavex.service.lightworkflow.util.LightworkflowDictionaryUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

/**
 * 退回阶段选择类
 */
public class TicketBackInit implements TicketInit {
    
    public void init(AbstractTicket ticket, Map context)
    		throws LightworkflowException {
    	TicketManager ticketManager = (TicketManager)DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
        TicketHistoryManager historyTicketManager = (TicketHistoryManager) DefaultBeanFactory.getBean("lightWorkflow.ticketHistoryManager");
    	String ticketId = ticket.getTicketId();
    	String workflowId = ticket.getWorkflowId();
    	String stage = ticket.getCurrentStage();
    	// The current stage must define a "back" action, because the result is used without a null
    	// check.
    	Action action = ticketManager.getAction(workflowId, stage, "back");
    	//获取某一个工单的历史信息并不包含回退的
    	Map nextStage = new HashMap();
    	//返回的stageMap,key 为stage id value为action的id，userId， Map<stageId,Map<StageId.actionId,Map<userId,userId>>>
		if(action.getTargetStage() != null&&!"".equals(action.getTargetStage())){
			nextStage.put(action.getTargetStage(), "");
		}
		// The last stage is also offered unless the ticket reached it by back or draw, or it is
		// already the back target. Each candidate starts with the empty-string placeholder as its
		// value.
		if (!"back".equals(ticket.getLastAction()) && !"draw".equals(ticket.getLastAction()) && !StringUtils.equals(action.getTargetStage(), ticket.getLastStage())) {
			nextStage.put(ticket.getLastStage(), "");
		}
    	List list = historyTicketManager.getByTicketId(ticketId);
    	AbstractHistoryTicket historyTicket = null;
    	String thestage = null;
    	String theactionValue = null;
    	String theaction = null;
    	String theuserId = null;
    	// theactionMap keeps whatever map it last held across loop passes, so the else branch
    	// below adds a stage only while that map is still null or empty.
    	Map theactionMap = null;
    	Map theuserIdMap = null;
    	Iterator iter = list.iterator();
    	while(iter.hasNext()) {
    	    historyTicket = (AbstractHistoryTicket) (iter.next());
    		thestage = historyTicket.getCurrentStage();
    		theactionValue = historyTicket.getCurrentAction();
    		theaction = historyTicket.getCurrentStage()+"."+historyTicket.getCurrentAction();
    		theuserId = historyTicket.getCurrentUserId();
    		if(nextStage.get(thestage)!=null){
    			// Back, draw and the two hasten actions add no action or user to a candidate.
    			if(!("back".equals(theactionValue))&&!("draw".equals(theactionValue)) && !"__workflowHasten".equals(theactionValue) && !"__stageHasten".equals(theactionValue)){
    				try{
    					// While the value is still the "" placeholder, this cast throws
    					// ClassCastException and the catch swaps in a new HashMap. Later records
    					// for the same stage reuse that map.
    					theactionMap = (Map)nextStage.get(thestage);
    				}catch(Exception e){
    					nextStage.put(thestage, new HashMap());
    					theactionMap = (Map)nextStage.get(thestage);
    				}
    				// Actions are keyed as stage.action. For example, history (s1, submit, u7)
    				// gives s1 -> {s1.submit -> {u7 -> u7}}, and a repeated user collapses to one
    				// entry.
    				if(theactionMap.get(theaction)!=null){
    					theuserIdMap = (Map)theactionMap.get(theaction);
    	    			theuserIdMap.put(theuserId, theuserId);
    	    		}else{
    	    			Map userIdMap = new HashMap();
    	    			userIdMap.put(theuserId, theuserId);
    	    			theactionMap.put(theaction, userIdMap);
    	    		}
    			}
    		}else{
    			// A record at the ticket's current stage can make its own last stage a candidate.
    			// That stage gets this record's action and user, provided the record has a last
    			// stage, did not arrive by back, is not a draw, and the stage is not already
    			// present.
    			if(ticket.getCurrentStage().equals(historyTicket.getCurrentStage())){
	    			if(historyTicket.getLastStage()!=null&&!("back".equals(historyTicket.getLastAction()))&&!("draw".equals(theactionValue))&&(theactionMap == null || theactionMap.isEmpty())){
	    				if(!nextStage.containsKey(historyTicket.getLastStage())){
	    					nextStage.put(historyTicket.getLastStage(),"");
	    					nextStage.put(historyTicket.getLastStage(), new HashMap());
	    					theactionMap = (Map)nextStage.get(historyTicket.getLastStage());
	    					if(theactionMap.get(theaction)!=null){
	        					theuserIdMap = (Map)theactionMap.get(theaction);
	        	    			theuserIdMap.put(theuserId, theuserId);
	        	    		}else{
	        	    			Map userIdMap = new HashMap();
	        	    			userIdMap.put(theuserId, theuserId);
	        	    			theactionMap.put(theaction, userIdMap);
	        	    		}
	    				}
	    			}
	    		}
    			
    		}
    	};
    	StringBuffer retSb = new StringBuffer();
    	Iterator stageIter = nextStage.entrySet().iterator();
    	while(stageIter.hasNext()) {
    		Entry stageEntry = (Entry)stageIter.next();
    		String stageKey = getIdAndName(ticket, (String)stageEntry.getKey(), "stage");
    		Map actionsValue = null;
    		try{
    			// Stages still holding the "" placeholder fail this cast and become null, so they
    			// are left out of the output.
    			actionsValue = (Map)stageEntry.getValue();
    		}catch (Exception e) {
    			actionsValue = null;
    		}
    		if(null != actionsValue){
    			// Each stage is written as stage#action&user:$...^ with every id shown as id=name,
    			// for example s1=Review#s1.submit=Submit&u7=name:$^. Stage and action order
    			// follows HashMap iteration and is unspecified.
    			retSb.append(stageKey+"#");
    			Iterator actionsIter = actionsValue.entrySet().iterator();
    			while(actionsIter.hasNext()) {
    				Entry actionEntry = (Entry)actionsIter.next();
    				String actionKey = getIdAndName(ticket, (String)actionEntry.getKey(), "action");
    				Map usersValue = (Map)actionEntry.getValue();
    				retSb.append(actionKey+"&");
    				Iterator usersIter = usersValue.entrySet().iterator();
        			while(usersIter.hasNext()) {
        				Entry userEntry = (Entry)usersIter.next();
        				String userKey = getIdAndName(ticket, (String)userEntry.getKey(), "user");
        				retSb.append(userKey+":");
        			};
        			retSb.append("$");
    			};
    			retSb.append("^");
    		}
    		
    	};
    	System.out.println(retSb.toString());
    	HttpServletRequest request = (HttpServletRequest)context.get("request");
    	request.setAttribute("returnStage", retSb.toString());
        
    }
    
    /**
     * <p>获取工单中阶段、动作和用户的编码和名称。</p>
     * 
     * @param ticket 工单
     * @param id 编码
     * @param type 类型
     * @return 编码以及名称
     */
    private String getIdAndName(AbstractTicket ticket, String id, String type) {
        // Stage and action names are looked up under workflowId.id, where an action id already
        // reads stage.action. A null name becomes empty, as in s1=, and an unknown type gives
        // id=id.
        if("stage".equals(type)) return id+"="+StringUtils.trimToEmpty(LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.stage", ticket.getWorkflowId()+"."+id));
        if("action".equals(type)) return id+"="+StringUtils.trimToEmpty(LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.action", ticket.getWorkflowId()+"."+id));
        if("user".equals(type))return id+"="+StringUtils.trimToEmpty(DictionaryUtil.getNameOrCode("user", id));
        return id+"="+id;
    }

}
