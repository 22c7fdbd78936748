/*
 * Builds an assignment policy from a submitted form and turns its property conditions into a SQL
 * filter fragment. The request constructor reads parallel parameter arrays into conditions through
 * addCondition, which also links each condition back to this policy. It then fills name, number,
 * project and audit fields. getWhereClause sorts the unordered set and joins the conditions'
 * clauses.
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

public class ArcDMAssignPolicy extends ArcDMPolicy{

	private int			number;
	private Set			conditions	= new HashSet();
	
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
	
	public void addCondition(ArcDMPropertyPolicyCondition c){
		getConditions().add(c);
		c.setPolicy(this);
	}
	

	public ArcDMAssignPolicy(){

	}

	public ArcDMAssignPolicy(HttpServletRequest request) {

		// Each array is read at the index of field, so the other five must have at least as many
		// entries as field or an ArrayIndexOutOfBoundsException is thrown. With no field
		// parameter, no conditions are added.
		String[] link = request.getParameterValues("link");
		String[] prefix = request.getParameterValues("prefix");
		String[] field = request.getParameterValues("field");
		String[] operation = request.getParameterValues("operation");
		String[] value = request.getParameterValues("value");
		String[] suffix = request.getParameterValues("suffix");

		if (field != null) {
			for (int i = 0; i < field.length; i++) {
				ArcDMPropertyPolicyCondition pc = null;
				
				pc = new ArcDMPropertyPolicyCondition(null,link[i], prefix[i],field[i], operation[i], value[i], suffix[i],i);

				addCondition(pc);
			}

		}

		setName(StringUtil.killNull(request.getParameter("name")));
		// A number parameter that is not a valid int makes parseInt throw NumberFormatException,
		// aborting construction.
		setNumber(Integer.parseInt(StringUtil.killNull(request.getParameter("number"))));
		setProjectId(StringUtil.killNull(request.getParameter("projectId")));
		setDescription(StringUtil.killNull(request.getParameter("description")));
		setCreateTime(DateUtil.getCurrentTime());
		setCreator(LoginUtil.getUserId());
		setIsValid("1");
	}

	

	public String getWhereClause() {
		StringBuffer whereClause = new StringBuffer("");

		List condList = new ArrayList(this.conditions);

		// The HashSet has no order, so sorting by the conditions' natural ordering fixes their
		// sequence in the SQL. With no conditions "" is returned; with clauses A and B the result
		// is " and (AB)".
		Collections.sort(condList);

		for (int i = 0; i < condList.size(); i++) {
			if (i == 0) {
				whereClause.append(" and (");
			}

			ArcDMPropertyPolicyCondition condition = (ArcDMPropertyPolicyCondition) condList.get(i);

			whereClause.append(condition.getConditionClause());

			if (i == condList.size() - 1) {
				whereClause.append(")");
			}

		}
		

		return whereClause.toString();
	}



}
