/*
 * Holds the paging values and the nested SearchCondition that Struts fills from the request for
 * the quality query action. It starts on page 1 with 10 rows per page and an empty condition, so
 * the action always has a condition to pass on unless a null one is set.
 */
package com.caltavex.qcweb.qualityQuery.web;

import org.apache.struts.action.ActionForm;

/**
 * 质检检索Form类
 */
public class QualityQueryForm extends ActionForm
{
	private static final long serialVersionUID = 6127586042110125435L;
    
	public String method = null;

    /**
     * Pages are counted from 1, matching the initial value passed to getQualityQueryPageViewObj.
     */
    private int currentPage = 1;        //当前页
    private int perPage = 10;           //每页行数

    private SearchCondition searchCondition = null; //查询条件对象

    public QualityQueryForm()
    {
        currentPage = 1;
        perPage = 10;
        // Creating the condition here gives the nested bean properties a target object and gives
        // the search its default time range.
        searchCondition = new SearchCondition();

    }

    public int getCurrentPage()
    {
        return currentPage;
    }

    public void setCurrentPage(int currentPage)
    {
        this.currentPage = currentPage;
    }

    public int getPerPage()
    {
        return perPage;
    }

    public void setPerPage(int perPage)
    {
        this.perPage = perPage;
    }

    public SearchCondition getSearchCondition()
    {
        return searchCondition;
    }

    public void setSearchCondition(SearchCondition searchCondition)
    {
        this.searchCondition = searchCondition;
    }

    public String getMethod()
    {
        return method;
    }

    public void setMethod(String method)
    {
        this.method = method;
    }

}
