/*
 * Builds an ordering policy from request fields and modes and renders it as a comma-separated
 * column list. Each ArcDMOrderPolicyCondition pairs a field with a mode and its form position.
 * getOrderClause sorts the set and joins the conditions' clauses.
 */
package com.caltavex.ecallcenter.hollydm.history.model;

import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.framework.util.StringUtil;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

public class ArcDMOrderPolicy extends ArcDMPolicy {

	private Set			conditions	= new HashSet();
	
	
	public ArcDMOrderPolicy(){

	}

	public ArcDMOrderPolicy(HttpServletRequest request) {

		// mode is read at the index of each field, so it must have at least as many entries as
		// field. A missing field parameter leaves the policy with no conditions.
		String[] mode = request.getParameterValues("mode");
		String[] field = request.getParameterValues("field");
		if (field != null) {
			for (int i = 0; i < field.length; i++) {
				ArcDMOrderPolicyCondition pc = null;			
				pc = new ArcDMOrderPolicyCondition(null, field[i], mode[i],i);
				addCondition(pc);
			}

		}
		setName(StringUtil.killNull(request.getParameter("name")));
		setProjectId(StringUtil.killNull(request.getParameter("projectId")));
		setDescription(StringUtil.killNull(request.getParameter("description")));
		setCreateTime(DateUtil.getCurrentTime());
		setCreator(LoginUtil.getUserId());
		setIsValid("1");
	}

	public void addCondition(ArcDMOrderPolicyCondition c) {
		getConditions().add(c);
		c.setPolicy(this);
	}
	
	public String getOrderClause() {
		StringBuffer orderClause = new StringBuffer();
		List orderList = new ArrayList(this.conditions);
		Collections.sort(orderList);
		for (int i = 0; i < orderList.size(); i++) {
			ArcDMOrderPolicyCondition c = (ArcDMOrderPolicyCondition) orderList.get(i);
			// Each clause gets the "s." alias, so the enclosing query must define that alias. With
			// clauses X and Y the output is "s.X, s.Y"; with none it is "".
			orderClause.append("s.").append(c.getClause());
			if (i < orderList.size() - 1) {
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
