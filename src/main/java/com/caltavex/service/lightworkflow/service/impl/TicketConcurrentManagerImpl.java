/*
 * Decides whether a countersign step is finished for a ticket and, while it is not, hands the
 * ticket to the next participant. The first call for a ticket, stage and action builds the
 * participant set and caches it in a static map that all instances share. The set comes either
 * from the ticket's countersign string or from workflow rules, with roles expanded to their users.
 * Later calls strike off the current user until only the completion marker is left. All reads and
 * writes of the cache happen inside one synchronized block on that map.
 */
package com.caltavex.service.lightworkflow.service.impl;

import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.service.TicketConcurrentManager;
import com.caltavex.service.system.security.model.Rule;
import com.caltavex.service.system.security.service.RoleAssignManager;
import com.caltavex.service.system.security.service.RuleManager;
import com.caltavex.service.system.util.Key;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 会签处理接口实现
 */
@SuppressWarnings("unchecked")
public class TicketConcurrentManagerImpl implements TicketConcurrentManager {
    /**
     * Rule lookup service; it must be injected through setRm before a ticket with an empty
     * countersign list is processed.
     */
    private RuleManager rm = null;
    /**
     * Resolves a role to the keys of its members; it is used only when a rule's visitor type is
     * role.
     */
    private RoleAssignManager ram = null;
    
    private String dot = ".";
    
    public RuleManager getRm() {
        return rm;
    }

    public void setRm(RuleManager rm) {
        this.rm = rm;
    }

    /**
     * Cache keyed by ticket id plus workflow, stage and action. Each value is a TreeMap of the
     * remaining user ids plus an "isOver" marker entry, so a finished set has size 1.
     */
    private static Map concurrentUserMap = new HashMap();

	/**
	 * 返回会签结果
	 */
	public boolean concurrentIsOver(AbstractTicket ticket) {
		boolean isOver = false;
		// The three parts are joined without separators; the ticket id is prefixed below so that
		// separate tickets on the same step keep separate sets.
		String key = ticket.getWorkflowId() + ticket.getCurrentStage() + ticket.getLastAction();
        synchronized (concurrentUserMap) {
		
        // 已有会签缓存：去掉当前用户后判断会签是否结束
        if (concurrentUserMap.get(ticket.getTicketId()+key) != null) {
            Map stageConcurrentMap = (Map) concurrentUserMap.get(ticket.getTicketId()+key);
            // 删除当前处理过的用户
            stageConcurrentMap.remove(ticket.getCurrentUserId());
            // Trace with participants u1, u2 and u3, where u1 acts first: the first call caches
            // {isOver, u2, u3}; u2's call leaves {isOver, u3} and reassigns the ticket to u3; u3's
            // call leaves {isOver}, so this returns true and the entry is dropped.
            if (stageConcurrentMap.size() == 1 && "over".equals(stageConcurrentMap.get("isOver"))) {
                isOver = true;
                // 全部处理完毕 删除
                stageConcurrentMap.remove("isOver");
                concurrentUserMap.remove(ticket.getTicketId()+key);
            } else {
                isOver = false;
                // TreeMap iterates in key order, so the next holder is the smallest remaining user
                // id; the marker key is skipped.
                Iterator it = stageConcurrentMap.keySet().iterator();
                while (it.hasNext()) {
                    String userId = (String) it.next();
                    if (!"isOver".equals(userId)) {
                        ticket.setBelongTo("0");
                        ticket.setBelongToId(userId);
                        break;
                    }
                }
            }
        } else {
            String countersign = ticket.getCountersign();
            // 循环参加用户
            Map stageConcurrentMap = new TreeMap();
            // The literal text "null" is treated the same as an empty list.
            if (countersign == null || countersign.length() <= 0||"null".equals(countersign)) {
                // 根据规则计算
                List ruleLst = rm.queryByCharactorAndPopedom(
                        new Key(ticket.getWorkflowId(), ticket.getWorkflowId()+dot  
                        + ticket.getCurrentStage() + dot + ticket.getLastAction()), "workflow");

                Iterator it = ruleLst.iterator();
                while (it.hasNext()) {
                    Rule rule = (Rule) it.next();
                    if ("user".equals(rule.getVisitor_stamp_type())) {
                        stageConcurrentMap.put(rule.getVisitor_stamp_value(), rule.getVisitor_stamp_value());
                    } else if ("role".equals(rule.getVisitor_stamp_type())) {
                        // Each principal key of the role is added by its id, so a user reached
                        // through several rules or roles is counted once.
                        List users = ram.queryPrincipal(rule.getVisitor_stamp_value());
                        Iterator usersIt = users.iterator();
                        while (usersIt.hasNext()) {
                            Key key1 = (Key) usersIt.next();
                            stageConcurrentMap.put(key1.getId(), key1.getId());
                        }
                    }
                }
            } else {
                // 看看有多少个参与的人 按照;、空格、,、:或.分割
                String reg = ";";
                // A semicolon wins if present; otherwise the first of space, comma, colon or dot
                // is used, checked in that order. If none is found, reg stays ";" and the whole
                // string becomes one entry. For example, "u1,u2" has no semicolon or space, so it
                // splits on the comma into u1 and u2.
                if (countersign.indexOf(reg) == -1) {
                    if (countersign.indexOf(" ") != -1) {
                        reg = " ";
                    } else if (countersign.indexOf(",") != -1) {
                        reg = ",";
                    } else if (countersign.indexOf(":") != -1) {
                        reg = ":";
                    }else if (countersign.indexOf(".")!=-1){
                    	reg = ".";
                    }

                }
                // The backslash makes split's regex take the separator literally, which matters
                // for "." in particular.
                String[] tmps = countersign.split("\\" + reg);
                if (tmps != null && tmps.length > 0) {
                    for (int i = 0; i < tmps.length; i++) {
                        if (tmps[i] != null && tmps[i].length() > 0&&!"null".equals(tmps[i])) {
                        	// The trimmed id is used as both key and value, so a user listed twice
                        	// counts once.
                        	stageConcurrentMap.put(tmps[i].trim(), tmps[i].trim());
                        }
                    }
                }
            }
            
            // A single participant finishes the step at once, and nothing is cached.
            if (stageConcurrentMap.size() == 1) {
                isOver = true;
            } else {
                //去除登陆用户
                stageConcurrentMap.remove(ticket.getCurrentUserId());
                //设置会签用户id
                Iterator it = stageConcurrentMap.keySet().iterator();
                // The marker is put into the map only after this pick, so it can never be chosen
                // as the first holder.
                if (it.hasNext()) {
                	ticket.setBelongTo("0");
                	ticket.setBelongToId((String) it.next());
                }
                
                //完成标志
                stageConcurrentMap.put("isOver", "over");
                isOver = false;
                //添加缓存列表
                concurrentUserMap.put(ticket.getTicketId()+key, stageConcurrentMap);
            }

        }
        }

        return isOver ;
    }

    public RoleAssignManager getRam() {
        return ram;
    }

    public void setRam(RoleAssignManager ram) {
        this.ram = ram;
    }
}
