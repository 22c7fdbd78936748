/*
 * Builds a quota policy from HTTP request parameters and turns its conditions into a SQL fragment.
 * The request constructor reads parallel parameter arrays and creates one condition per "field"
 * entry, using that entry's index as its order. It links each condition to this policy through
 * addCondition. getWhereClause sorts the conditions by order and joins their clauses inside " and
 * ( ... )", so the result can be appended to an existing where clause.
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

/**
 * 简单策略项目配额
 */
public class ArcDMQuotaPolicy extends ArcDMPolicy
{
    private String action;

    private int number;

    private boolean isSatisfied;

    private int finishedNum;

    /**
     * Conditions built by the request constructor have a null id, so equals never matches two
     * different instances and the set keeps every one; the set itself has no order, so
     * getWhereClause sorts them.
     */
    private Set conditions = new HashSet();

    public ArcDMQuotaPolicy()
    {
    }

    /**
     * @param request
     */
    public ArcDMQuotaPolicy(HttpServletRequest request)
    {
        String[] link = request.getParameterValues("link");
        String[] prefix = request.getParameterValues("prefix");
        String[] field = request.getParameterValues("field");
        String[] operation = request.getParameterValues("operation");
        String[] value = request.getParameterValues("value");
        String[] suffix = request.getParameterValues("suffix");

        // The field array drives the loop, so link, prefix, operation and suffix must each be
        // present with at least as many entries, or indexing throws.
        if (field != null)
        {
            for (int i = 0; i < field.length; i++)
            {
                String condValue;
                ArcDMPropertyPolicyCondition pc = null;
                // If value is absent the condition gets null here, which its constructor trims to
                // an empty string.
                condValue = (value != null ? value[i] : null);
                // 页属性是条件
                pc = new ArcDMPropertyPolicyCondition(null, link[i], prefix[i], field[i], operation[i], condValue, suffix[i], i);
                addCondition(pc);
            }
        }

        setName(StringUtil.killNull(request.getParameter("name")));
        // Integer.parseInt throws NumberFormatException when the number parameter is not numeric.
        setNumber(Integer.parseInt(StringUtil.killNull(request.getParameter("number"))));
        setAction(StringUtil.killNull(request.getParameter("action")));
        setProjectId(StringUtil.killNull(request.getParameter("projectId")));
        setCreateTime(DateUtil.getCurrentTime());
        setCreator(LoginUtil.getUserId());
        setIsValid("1");
    }

    public String getWhereClause()
    {
        StringBuffer whereClause = new StringBuffer("");

        // Copied into a list so Collections.sort can apply compareTo, which orders conditions by
        // ascending order.
        List condList = new ArrayList(conditions);
        Collections.sort(condList);

        // An empty set skips the loop and returns "". For two conditions with orders 0 and 1, the
        // result is " and (" + clause0 + clause1 + ")". Each clause begins with its own link text,
        // so the first condition's link also sits inside the brackets.
        for (int i = 0; i < condList.size(); i++)
        {
            // 第一个条件
            if (i == 0)
            {
                whereClause.append(" and (");
            }
            ArcDMPropertyPolicyCondition condition = (ArcDMPropertyPolicyCondition) condList.get(i);
            whereClause.append(condition.getConditionClause());

            if (i == (condList.size() - 1))
            {
                whereClause.append(")");
            }
        }

        return whereClause.toString();
    }

    public void addCondition(ArcDMPropertyPolicyCondition c)
    {
        this.getConditions().add(c);
        // Sets the back-reference so each condition points at the policy that owns it.
        c.setPolicy(this);
    }

    /**
     * @return the action
     */
    public String getAction()
    {
        return action;
    }

    /**
     * @param action
     *            the action to set
     */
    public void setAction(String action)
    {
        this.action = action;
    }

    /**
     * @return the conditions
     */
    public Set getConditions()
    {
        return conditions;
    }

    /**
     * @param conditions
     *            the conditions to set
     */
    public void setConditions(Set conditions)
    {
        this.conditions = conditions;
    }

    /**
     * @return the number
     */
    public int getNumber()
    {
        return number;
    }

    /**
     * @param number
     *            the number to set
     */
    public void setNumber(int number)
    {
        this.number = number;
    }

    /**
     * @return the isSatisfied
     */
    public boolean getIsSatisfied()
    {
        return isSatisfied;
    }

    /**
     * @param isSatisfied
     *            the isSatisfied to set
     */
    public void setIsSatisfied(boolean isSatisfied)
    {
        this.isSatisfied = isSatisfied;
    }

    /**
     * @return the finishedNum
     */
    public int getFinishedNum()
    {
        return finishedNum;
    }

    /**
     * @param finishedNum
     *            the finishedNum to set
     */
    public void setFinishedNum(int finishedNum)
    {
        this.finishedNum = finishedNum;
    }

}
