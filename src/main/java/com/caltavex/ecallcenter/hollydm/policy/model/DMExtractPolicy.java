/*
 * Collects extract-policy conditions from an HTTP request and renders them as one parenthesised
 * group to append to an existing where clause. Only the conditions are read from the request here;
 * the inherited policy fields are left to other code.
 */
package com.caltavex.ecallcenter.hollydm.policy.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * This class represents an extract policy whose sample property conditions
 * form an additional where clause.
 */
public class DMExtractPolicy extends DMPolicy {

    private Set conditions = new HashSet();

    public Set getConditions() {
            return conditions;
    }

    public void setConditions(Set conditions) {
            this.conditions = conditions;
    }

    public void  addCondition(DMPropertyPolicyCondition c){
         getConditions().add(c);
         c.setPolicy(this);
     }

    public DMExtractPolicy(HttpServletRequest request){
               
        String[]  link = request.getParameterValues("link");
        String[] prefix = request.getParameterValues("prefix");
        String[]  field = request.getParameterValues("field");
        String[]  operation = request.getParameterValues("operation");
        String[]  value = request.getParameterValues("value");
        String[] suffix = request.getParameterValues("suffix");		
        if (field != null) {
            // Parameter arrays are parallel: entry i of each forms one condition, and i becomes
            // its sort order. The other arrays therefore need at least field.length entries.
            for (int i = 0; i < field.length; i++) {
                DMPropertyPolicyCondition pc = null;
                    pc = new DMPropertyPolicyCondition(null, link[i],
                                    prefix[i], field[i], operation[i], value[i], suffix[i], i);
                    addCondition(pc);
                }
            }
        }
	
   public String getWhereClause(){
       StringBuffer whereClause = new StringBuffer("");
       List condList = new ArrayList(conditions);
       Collections.sort(condList);
       for(int i=0;i< condList.size();i++){
           // The group opens before the first clause and closes after the last. An empty set
           // yields an empty string, and a single condition yields " and (" followed by its clause
           // and ")".
           if(i==0) whereClause.append(" and (");
           DMPropertyPolicyCondition condition = (DMPropertyPolicyCondition)condList.get(i);
           whereClause.append(condition.getConditionClause());
           if(i==(condList.size()-1))whereClause.append(")");
       }
       return whereClause.toString();
   }
}
