/*
 * Builds a quota policy from an HTTP request. It holds an action, a number, conditions over sample
 * properties, and a satisfied flag and finished count that only their setters change. Request
 * conditions are created in parameter order and stored in a HashSet with a back-reference to this
 * policy. getWhereClause sorts them by order and wraps their joined clause text in one
 * parenthesised group prefixed with "and".
 */
package com.caltavex.ecallcenter.hollydm.policy.model;

import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.framework.util.StringUtil;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * This class represents a quota policy holding an action, a number and a set of
 * sample property conditions, and whether the quota is satisfied.
 */
public class DMQuotaPolicy extends DMPolicy {

    private String action;
    private int number;
    private boolean isSatisfied;
    private int finishedNum;
    private Set conditions = new HashSet();

    public DMQuotaPolicy(){
    }
    
    public DMQuotaPolicy(HttpServletRequest request){
        
        String[]  link = request.getParameterValues("link");
        String[] prefix = request.getParameterValues("prefix");
        String[]  field = request.getParameterValues("field");
        String[]  operation = request.getParameterValues("operation");
        String[]  value = request.getParameterValues("value");
        String[] suffix = request.getParameterValues("suffix");
		
        if(field != null) {
            for(int i =0;i<field.length;i++){
                DMPropertyPolicyCondition pc = null;				
                // Unlike the other arrays, a missing value parameter is tolerated: the condition
                // then gets null, which its constructor trims to an empty string.
                String condValue = value !=null ? value[i] : null;
                pc = new DMPropertyPolicyCondition(null,link[i],prefix[i],field[i],
						operation[i],condValue,suffix[i],i);		
                addCondition(pc);
            }
        }
        setName(StringUtil.killNull(request.getParameter("name")));
        // number must parse as an int, or Integer.parseInt throws NumberFormatException.
        setNumber(Integer.parseInt(StringUtil.killNull(request.getParameter("number"))));
        setAction(StringUtil.killNull(request.getParameter("action")));
        setProjectId(StringUtil.killNull(request.getParameter("projectId")));
        setCreateTime(DateUtil.getCurrentTime());
        setCreator(LoginUtil.getUserId());
        setIsValid(true);
    }

   public String getWhereClause(){
       StringBuffer whereClause = new StringBuffer("");
       List condList = new ArrayList(conditions);
       // Sorting restores request order. An empty set returns an empty string, while conditions
       // with orders 0 and 1 give " and (" followed by clause 0, clause 1 and ")".
       Collections.sort(condList);
       for(int i=0;i< condList.size();i++){
           if(i==0) whereClause.append(" and (");
           DMPropertyPolicyCondition condition = (DMPropertyPolicyCondition)condList.get(i);
           whereClause.append(condition.getConditionClause());
           if(i==(condList.size()-1))whereClause.append(")");
      }
       return whereClause.toString();
   }
    
     /**
      * Adds through getConditions and sets the condition's policy to this one. Null-id conditions
      * are never merged in the set.
      */
     public void  addCondition(DMPropertyPolicyCondition c){
         getConditions().add(c);
         c.setPolicy(this);
     }

   public String getAction() {
       return action;
   }

   public void setAction(String action) {
       this.action = action;
   }

   
   public Set getConditions() {
       return conditions;
   }

   public void setConditions(Set conditions) {
       this.conditions = conditions;
   }	

   public int getNumber() {
       return number;
   }

   public void setNumber(int number) {
       this.number = number;
   }	
	
   public boolean getIsSatisfied() {
       return isSatisfied;
   }

   public void setIsSatisfied(boolean isSatisfied) {
       this.isSatisfied = isSatisfied;
   }

   public int getFinishedNum() {
       return finishedNum;
   }

   public void setFinishedNum(int finishedNum) {
       this.finishedNum = finishedNum;
   }
}
