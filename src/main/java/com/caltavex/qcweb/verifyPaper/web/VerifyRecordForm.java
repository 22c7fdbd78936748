/*
 * Holds the request state for a Struts page about verify records: paging numbers, the dispatch
 * method name, two condition objects, two string arrays and a set of string identifiers. Struts
 * fills it through the setters from request parameters with matching names, and actions read it
 * back through the getters. The constructor creates both condition objects, so nested properties
 * on cnd and planCnd can be set before any setter replaces them.
 */
package com.caltavex.qcweb.verifyPaper.web;

import org.apache.struts.action.ActionForm;

/**<p>本类是: 校验计划的ActionForm<p> 
 */
public class VerifyRecordForm extends ActionForm
{
    /**
     * Paging starts on page 1 with 10 rows per page; setCurrentPage and setPerPage accept any int
     * with no range check.
     */
    private int currentPage = 1;
    private int perPage = 10;
    private String method = "";     //Map 过来的方法,需要给他一个初始值空
    private VerifyRecordFindCondition cnd ;
    private VerifyPlanListCondition planCnd ;
    /**
     * Both arrays start null, so getLables and getValues return null until their setters run.
     */
    private String lables[] = null;
    private String values[] = null;
    /**
     * These identifiers stay null until set, so readers need to test for null as well as for an
     * empty string.
     */
    private String strPlanId = null;
    private String strAgentCode = null;
    private String strTemplateId = null;
    private String strQcUserCodes = null;
    private String strVerifyPaperType = null;
    private String strVerifyPaperId = null;
    private String strVerifyPaperAdminDisposeId = null;
    /**
     * Unlike the identifiers above, this one starts as an empty string, so getStrPrefSeldRecdList
     * returns "" rather than null before it is set.
     */
    private String strPrefSeldRecdList = "";
    
	/*默认的构造器
	 */
	public VerifyRecordForm()
	{
	    // Creating both conditions here gives request parameters aimed at cnd or planCnd fields a
	    // non-null object to populate.
	    cnd = new VerifyRecordFindCondition();
	    planCnd = new VerifyPlanListCondition();
	}

	public VerifyRecordFindCondition getCnd()
	{
	    return cnd;
	}
	
	public void setCnd(VerifyRecordFindCondition cnd)
	{
	    this.cnd = cnd;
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

	public String getMethod()
	{
	    return method;
	}

	public void setMethod(String method)
	{
	    this.method = method;
	}

	public String[] getLables()
	{
	    return lables;
	}

	public void setLables(String[] lables)
	{
	    this.lables = lables;
	}

	public String[] getValues()
	{
	    return values;
	}

	public void setValues(String[] values)
	{
	    this.values = values;
	}

	public VerifyPlanListCondition getPlanCnd()
	{
	    return planCnd;
	}

	public void setPlanCnd(VerifyPlanListCondition planCnd)
	{
	    this.planCnd = planCnd;
	}

	public String getStrPlanId() {
		return strPlanId;
	}

	public void setStrPlanId(String strPlanId) {
		this.strPlanId = strPlanId;
	}

	public String getStrAgentCode() {
		return strAgentCode;
	}

	public void setStrAgentCode(String strAgentCode) {
		this.strAgentCode = strAgentCode;
	}

	public String getStrTemplateId() {
		return strTemplateId;
	}

	public void setStrTemplateId(String strTemplateId) {
		this.strTemplateId = strTemplateId;
	}

	public String getStrQcUserCodes() {
		return strQcUserCodes;
	}

	public void setStrQcUserCodes(String strQcUserCodes) {
		this.strQcUserCodes = strQcUserCodes;
	}

	public String getStrVerifyPaperType() {
		return strVerifyPaperType;
	}

	public void setStrVerifyPaperType(String strVerifyPaperType) {
		this.strVerifyPaperType = strVerifyPaperType;
	}

	public String getStrVerifyPaperId() {
		return strVerifyPaperId;
	}

	public void setStrVerifyPaperId(String strVerifyPaperId) {
		this.strVerifyPaperId = strVerifyPaperId;
	}

	public String getStrVerifyPaperAdminDisposeId() {
		return strVerifyPaperAdminDisposeId;
	}

	public void setStrVerifyPaperAdminDisposeId(String strVerifyPaperAdminDisposeId) {
		this.strVerifyPaperAdminDisposeId = strVerifyPaperAdminDisposeId;
	}

	public String getStrPrefSeldRecdList() {
		return strPrefSeldRecdList;
	}

	public void setStrPrefSeldRecdList(String strPrefSeldRecdList) {
		this.strPrefSeldRecdList = strPrefSeldRecdList;
	}

	
  
}
