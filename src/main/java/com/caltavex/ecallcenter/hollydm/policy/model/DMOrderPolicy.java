/*
 * Builds an ordering policy from an HTTP request and renders its conditions as a comma-separated
 * sort list over columns of the alias s. Request values become order conditions whose index sets
 * their position. getOrderClause sorts them by that position and joins each condition's clause
 * text.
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

public class DMOrderPolicy extends DMPolicy{

	private Set conditions = new HashSet();

    public DMOrderPolicy(){
    }
    
    public DMOrderPolicy(HttpServletRequest request){
        
        String[] mode = request.getParameterValues("mode");
        String[]field = request.getParameterValues("field");
        if (field != null) {
            // mode is read at the same index as field, so it must have at least as many entries.
            for (int i = 0; i < field.length; i++) {
                DMOrderPolicyCondition pc = null;
                pc = new DMOrderPolicyCondition(null, field[i], mode[i], i);
                addCondition(pc);
            }
        }
        setName(StringUtil.killNull(request.getParameter("name")));
        setProjectId(StringUtil.killNull(request.getParameter("projectId")));
        setDescription(StringUtil.killNull(request.getParameter("description")));
        setCreateTime(DateUtil.getCurrentTime());
        setCreator(LoginUtil.getUserId());
        setIsValid(true);
    }
    
     /**
      * Adds through getConditions and then points the condition back at this policy.
      */
     public void  addCondition(DMOrderPolicyCondition c){
         getConditions().add(c);
         c.setPolicy(this);
     }
     
     public String getOrderClause(){
         StringBuffer orderClause = new StringBuffer();
         List orderList = new ArrayList(conditions);
         Collections.sort(orderList);
         
         for(int i=0;i<orderList.size();i++){
             DMOrderPolicyCondition c = (DMOrderPolicyCondition)orderList.get(i);
             orderClause.append("s.").append(c.getClause());
             // Separators go only between items, so clauses X and Y give "s.X, s.Y" and an empty
             // set gives an empty string.
             if(i<orderList.size()-1){
                 orderClause.append(", ");
             }
         }
         
         return orderClause.toString();
     }

   public Set getConditions() {
       return conditions;
   }

   public void setConditions(Set conditions) {
       this.conditions = conditions;	
   }
}
