/*
 * Handles the web requests for maintaining call-list samples as a Struts dispatch action. Each
 * public method reads request parameters or a bound SampleSearchForm, looks up a manager bean by
 * name, hands the work to SampleManager, ProjectManager or SampleTemplateManager, stores results
 * or messages as request attributes, and picks a forward. Batch import runs as a chain of
 * requests: selectImportSource chooses the source page, the matching-pattern and chooser steps
 * turn the selected field relations into a semicolon-joined pattern, setSampleOrder builds the
 * import script and keeps it in the session under "dm.importScript", and importSample reads that
 * script back. Extended template fields are copied into and out of DMSample by reflection, turning
 * each template field name into a setter or getter name. Batch changes end on a reload page that
 * re-runs the list query, while add and update end on a success page.
 */
package com.caltavex.ecallcenter.hollydm.sample.web.struts.action;

import com.caltavex.ecallcenter.hollydm.policy.model.DMAssignPolicy;
import com.caltavex.ecallcenter.hollydm.policy.model.DMExtractPolicy;
import com.caltavex.ecallcenter.hollydm.policy.model.DMOrderPolicy;
import com.caltavex.ecallcenter.hollydm.project.exception.ExceptionHandler;
import com.caltavex.ecallcenter.hollydm.project.exception.ProjectException;
import com.caltavex.ecallcenter.hollydm.project.model.DMProject;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectManager;
import com.caltavex.ecallcenter.hollydm.sample.exception.SampleException;
import com.caltavex.ecallcenter.hollydm.sample.model.DMSample;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleManager;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleTemplateManager;
import com.caltavex.ecallcenter.hollydm.sample.service.impl.ImportResult;
import com.caltavex.ecallcenter.hollydm.sample.web.struts.form.SampleSearchForm;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.customer.util.CustomerConstant;
import com.caltavex.service.dataobject.model.DataobjectInfo;
import com.caltavex.service.dataobject.model.DataobjectItem;
import com.caltavex.service.dataobject.service.DataobjectManager;
import com.caltavex.service.queryview.exception.QueryviewException;
import com.caltavex.service.queryview.model.SQLObject;
import com.caltavex.service.queryview.util.QueryviewUtil;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.system.web.PageArgument;
import com.caltavex.service.util.ConstantConfig;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * SampleAction  类描述：样本维护action；
 */
public class SampleAction  extends DispatchActionSupport {    
    /**
     * Log4j logger.
     */
    private static final Logger log = Logger.getLogger(SampleAction.class);

    /**
     * Lists one project's samples one page at a time, taking the page start and size from
     * PageArgument, and renders them on the "queryResult" view it shares with query.
     */
    public ActionForward queryAll(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        String projectId = request.getParameter("projectId");
        int beginpage = PageArgument.getBeginPage(request);
        int pagesize = PageArgument.getPageSize(request);

        SampleManager sm = (SampleManager) this.getBean("dm.sampleManager");
        VOResult result = sm.queryAll(projectId, beginpage, pagesize);
        request.setAttribute("result", result);
        return mapping.findForward("queryResult");
    }

    /**
     * Uses the same paging and view as queryAll, but the filters come from the bound
     * SampleSearchForm instead of a bare projectId parameter.
     */
    public ActionForward query(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        SampleSearchForm f = (SampleSearchForm) form;

        int beginpage = PageArgument.getBeginPage(request);
        int pagesize = PageArgument.getPageSize(request);

        SampleManager sm = (SampleManager) this.getBean("dm.sampleManager");
        VOResult result = sm.query(f, beginpage, pagesize);
        request.setAttribute("result", result);
        return mapping.findForward("queryResult");
    }

    /**
     * Loads the batch information of one project for the "selectBatch" picker view.
     */
    public ActionForward selectBatchNo(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        String projectId = request.getParameter("projectId");
        
        SampleManager sm = (SampleManager) this.getBean("dm.sampleManager");
        List result = sm.getBatchInfo(projectId);
        request.setAttribute("result", result);
        return mapping.findForward("selectBatch");
    }

    /**
     * 根据号码正向查找根据电话找出所有相关项目及其样本
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward locateSample(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {       
        // The callNo parameter is the phone number being searched for and is passed on as given,
        // while projectId is trimmed so that a blank value reaches locateSample as null.
        String contactCode = request.getParameter("callNo");    
            
        String projectId = StringUtils.trimToNull(request.getParameter("projectId"));        
        int beginpage = PageArgument.getBeginPage(request);
        int pagesize = PageArgument.getPageSize(request);
        try {
            // The current user's projects are stored as "projectResult" so the view can offer a
            // project choice, and the same user id also scopes the sample search.
            String userId = LoginUtil.getUserId();
            ProjectManager pm = (ProjectManager) this.getBean("dm.projectManager");
            List projects = pm.getProjectsByUserId(userId);
            request.setAttribute("projectResult", projects);
            SampleManager sm = (SampleManager) this.getBean("dm.sampleManager");
            VOResult result = sm.locateSample(contactCode, userId, projectId, beginpage, pagesize);
            request.setAttribute("result", result);
        } catch (ProjectException pe) {
            logger.warn(pe.getMessage(), pe);
            request.setAttribute("msg", pe.getMessage());
            return mapping.findForward("project.info");
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            request.setAttribute("error", e.getMessage());
            return mapping.findForward("project.error");
        }
        return mapping.findForward("selectSample");
    }
    
    /**
     * 根据脚本条件查找项目及样本
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward locateSampleQuery(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        SampleSearchForm searchForm = (SampleSearchForm)form;
        if ("0".equals(searchForm.getProjectId())) {  //如果projectId == 0，说明是全部项目查询，置为null；
            searchForm.setProjectId(null);
        }
        int beginpage = PageArgument.getBeginPage(request);
        int pagesize = PageArgument.getPageSize(request);

        // The search form carries every filter, so only the user id and paging values are passed
        // next to it.
        try {
            ProjectManager pm = (ProjectManager) this.getBean("dm.projectManager");
            String userId = LoginUtil.getUserId();
            List projects = pm.getProjectsByUserId(userId);
            request.setAttribute("projectResult", projects);

            SampleManager sm = (SampleManager) this.getBean("dm.sampleManager");
            VOResult result = sm.locateSampleQuery(searchForm, userId, beginpage, pagesize);
            request.setAttribute("result", result);
        } catch (ProjectException pe) {
            logger.warn(pe.getMessage(), pe);
            request.setAttribute("msg", pe.getMessage());
            return mapping.findForward("project.info");
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            request.setAttribute("error", e.getMessage());
            return mapping.findForward("project.error");
        }
        return mapping.findForward("selectSample");
    }

    /**
     * Action：执行手动添加样本前的准备过程
     * 传递到前台的数据：
     * 	maxDial	    	：项目最大回访次数
     * 	sampleExtendHTML： 样本与模板相关信息
     * 	templateId	:		模板编号
     * 	channelType:       项目渠道
     */
    public ActionForward readyToAdd(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        
        ActionForward forward = null;
        try {
            String projectId = request.getParameter("projectId");
            ProjectManager pm = (ProjectManager) this
                    .getBean("dm.projectManager");
            // Any exception in this block, from the project lookup onward, ends on the generic
            // "error" view with the exception's message.
            DMProject p = pm.get(projectId);
            // Builds the extended-field input HTML from the project's sample template with no
            // existing values (a null map) and editable fields; the helper returns an empty string
            // when the template or its dataobject cannot be found.
            String sampleExtendHTML = getSampleExtendHTML(p.getSampleTemplateId(), null, false);
            // The project's maximum dial count is wrapped in an Integer because request attributes
            // hold objects.
            request.setAttribute("maxDial", new Integer(p.getMaxDial()));
            request.setAttribute("sampleExtendHTML", sampleExtendHTML);
            request.setAttribute("templateId", p.getSampleTemplateId());
            request.setAttribute("channelType", p.getChannelType());
            forward = mapping.findForward("readyToAdd");
            return forward;
        } catch(Exception e) {
			String error = e.getMessage();
			logger.error(error, e);
			request.setAttribute("error", error);
			return mapping.findForward("error");
        }
    }
    
    /**
     * 手动添加样本，来源于页面输入或者录音系统的外呼，再或者呼叫中心预约
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward add(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        String projectId = request.getParameter("projectId");    
        String source = request.getParameter("source");   //来源，添加，提醒，呼入请求
        
        // A fresh DMSample is filled from the request; in the call-in branch its id is read back
        // only after the manager has stored it.
        DMSample s = new DMSample();
        try {
            // maxDial is parsed with Integer.parseInt after trimming, so a missing or non-numeric
            // value throws and ends in the generic error branch before anything is saved.
            DMSample sample = getSampleInfoFromRequest(request, s);
            SampleManager sm = (SampleManager) this.getBean("dm.sampleManager");
            ProjectManager pm=(ProjectManager)this.getBean("dm.projectManager");
            DMProject p = pm.get(projectId);
            p.setDeadlineTime(p.getDeadlineTime());
            // "source_remend" and "source_callin" select dedicated manager methods; any other
            // value, including a missing source, falls to the plain add.
            if ("source_remend".equals(source)) {
                sm.addForRemend(sample);
            } else if ("source_callin".equals(source)) {
                sm.addForCallIn(sample);
                String serviceId = request.getParameter("serviceId");
                String callNo = request.getParameter("callNo");
                // A call-in does not show the success page; control goes straight to the workbench
                // with the caller number, service id, project, service type "I" and the id the
                // sample holds after addForCallIn.
                StringBuffer url = new StringBuffer("/hollydm/workbench/workBenchAction.do?method=execTaskMainForCallIn");
                url.append("&callingno=").append(callNo)
                   .append("&serviceId=").append(serviceId)
                   .append("&projectId=").append(projectId)
                   .append("&serviceType=").append("I")
                   .append("&sampleId=").append(sample.getId());
                return new ActionForward(url.toString());
            } else {
                sm.add(sample);
            }

            String msg = "成功添加样本";
            request.setAttribute("msg", msg);
        } catch (SampleException se) {
            // SampleException is reported as a warning and anything else as an error; both return
            // the forward built by ExceptionHandler.handleExceptionAndBack instead of the success
            // page.
            return ExceptionHandler.handleExceptionAndBack(request, se, log, "warning");
        } catch (Exception e) {
            return ExceptionHandler.handleExceptionAndBack(request, e, log, "error");
        }
        // getSuccessForward marks closeTask as "true" and shows the shared ok page.
        return getSuccessForward(request);
    }

    /**
     * 准备要修改的样本
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward readyToUpdate(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        String sampleId = request.getParameter("sampleId");        
        try {
            SampleManager sm = (SampleManager) this.getBean("dm.sampleManager");
            DMSample sample = sm.get(sampleId);
            // When no sample is found, no attributes are set and the edit page is still shown,
            // just without a sample.
            if (sample != null) {
                ProjectManager pm = (ProjectManager) this.getBean("dm.projectManager");
                DMProject p = pm.get(sample.getProjectId());
                request.setAttribute("channelType", p.getChannelType());
                // Extended fields are rendered editable here; the helper returns null when the
                // template has a dataobject but no items, which is why the attribute is set only
                // when present.
                String sampleExtendHTML = getSampleExtendHTML(sample, false);
                request.setAttribute("sample", sample);
                if (sampleExtendHTML != null) {
                    request.setAttribute("sampleExtendHTML", sampleExtendHTML);
                }
            }

        } catch (Exception e) {
            this.logger.error("获取样本属性错误", e);
            request.setAttribute("error", e.getMessage());
            return mapping.findForward("sample.error");
        }

        return mapping.findForward("readyToUpdate");
    }

    /**
     * 修改样本
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward update(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        String sampleId = request.getParameter("sampleId");
        try {
            SampleManager sm = (SampleManager) this.getBean("dm.sampleManager");            
            // The stored sample is loaded first and then overwritten from the request, so
            // properties that getSampleInfoFromRequest does not touch keep their stored values.
            DMSample s = sm.get(sampleId);            
            DMSample sample = getSampleInfoFromRequest(request, s);
            sm.update(sample);
            String msg = "成功修改样本";
            request.setAttribute("msg", msg);
        } catch (SampleException se) {
            return ExceptionHandler.handleExceptionAndBack(request, se, log, "warning");
        } catch (Exception e) {
            return ExceptionHandler.handleExceptionAndBack(request, e, log, "error");
        }
        return getSuccessForward(request);
    }

    /**
     * 查看样本详细信息
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward showDetail(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        try {
            SampleManager sm = (SampleManager) this.getBean("dm.sampleManager");
            String sampleId = request.getParameter("sampleId");
            DMSample sample = sm.getDetail(sampleId);

            // A missing sample becomes a SampleException so its own message is shown; any other
            // failure is reported with the same "sample does not exist" text on the same error
            // view.
            if (sample == null) {
                throw new SampleException("样本不存在");
            }

            // The detail page renders extended fields read-only.
            String sampleExtendHTML = getSampleExtendHTML(sample, true);
            request.setAttribute("sample", sample);
            if (sampleExtendHTML != null) {
                request.setAttribute("sampleExtendHTML", sampleExtendHTML);
            }

        } catch (SampleException e) {
            logger.error(e.getMessage(), e);
            request.setAttribute("error", e.getMessage());
            return mapping.findForward("sample.error");

        } catch (Exception e) {
            String msg = "样本不存在";
            logger.error(msg, e);
            request.setAttribute("error", msg);
            return mapping.findForward("sample.error");
        }
        return mapping.findForward("showDetail");
    }

    /**
     * The importStyle codes "0", "1" and "2" mean file, project and customer import; the same
     * codes steer setSampleOrder and are passed on to SampleManager.importSample.
     */
    public ActionForward selectImportSource(ActionMapping mapping,ActionForm form,HttpServletRequest request,
            HttpServletResponse response)throws Exception{
        String importStyle=request.getParameter("importStyle");
        String forward=null;
        if("0".equals(importStyle)){
            forward="fileImport";
        }else if("1".equals(importStyle)){
            forward="projectImport";
        }else if("2".equals(importStyle)){
            forward="customerImport";
        }
        return mapping.findForward(forward);
    }
    
    public ActionForward chooseProjectMatchingPattern(ActionMapping mapping,ActionForm form,HttpServletRequest request,
            HttpServletResponse response)throws Exception{
        // srcId and destId are both project ids here; each is turned into a template field map for
        // the relation page.
        String srcProjectId=request.getParameter("srcId");
        String destProjectId=request.getParameter("destId");
        
        SampleTemplateManager stm=(SampleTemplateManager)DefaultBeanFactory.getBean("dm.sampleTemplateManager");
        Map srcFieldMap=stm.getSampleTemplateFieldsByProjectId(srcProjectId);
    	//<属性名，属性值>
        Map destFieldMap=stm.getSampleTemplateFieldsByProjectId(destProjectId);
    	//<属性名，属性值>
        
        request.setAttribute("srcFieldMap",srcFieldMap);
        request.setAttribute("destFieldMap",destFieldMap);
        // importStyle "1" and the two ids are echoed back so the shared "setRelation" page knows
        // the source kind on its next submit.
        request.setAttribute("importStyle", "1");
        request.setAttribute("srcId",srcProjectId);
        request.setAttribute("destId",destProjectId);
        return mapping.findForward("setRelation");
    }
    
    public ActionForward chooseCustomerMatchingPattern(ActionMapping mapping,ActionForm form,HttpServletRequest request,
            HttpServletResponse response)throws Exception{
        // Here srcId is a customer type rather than a project id, so the source side uses the
        // customer template fields.
        String customerType=request.getParameter("srcId");
        String destProjectId=request.getParameter("destId");
        
        /**获取映射模板字段*/
        SampleTemplateManager stm=(SampleTemplateManager)DefaultBeanFactory.getBean("dm.sampleTemplateManager");
        Map srcFieldMap=stm.getCustomerTemplateFields(customerType);
    	//<属性名，属性值>
        Map destFieldMap=stm.getSampleTemplateFieldsByProjectId(destProjectId);
    	//<属性名，属性值>
        
        request.setAttribute("srcFieldMap",srcFieldMap);
        request.setAttribute("destFieldMap",destFieldMap);
        // importStyle "2" marks a customer source for the shared "setRelation" page.
        request.setAttribute("importStyle", "2");
        request.setAttribute("srcId",customerType);
        request.setAttribute("destId",destProjectId);
        return mapping.findForward("setRelation");
    }
    
    public ActionForward chooseCustomer(ActionMapping mapping,ActionForm form,HttpServletRequest request,
            HttpServletResponse response){
    	// The selected field relations are joined into one semicolon-separated match pattern that
    	// later steps pass along.
    	String[] relations=request.getParameterValues("relations");
    	String matchPattern=getMatchPattern(relations);
    	String userId=LoginUtil.getUserId();
        if(userId==null||userId.length()<=0){
        	userId="000001";
        }
    	String viewFunc=ConstantConfig.getProperty("VIEWFUNC_CUSTOMER");
    	if(viewFunc==null||viewFunc.length()<=0||"null".equals(viewFunc)){
    		viewFunc=CustomerConstant.VIEWFUNC_CUSTOMER;
    	}
    	
    	String customerType=request.getParameter("srcId");
        DataobjectManager dom=(DataobjectManager)getBean("dataobjectManager");
        
    	// A blank customer type, or the literal text "null", falls back to the DATAOBJECT_CUSTOMER
    	// config property; if that is blank too, a QueryviewException is thrown instead of a
    	// forward.
    	if(customerType==null||customerType.length()<=0||"null".equals(customerType)){
        	customerType=ConstantConfig.getProperty("DATAOBJECT_CUSTOMER");
        }
    	if(customerType!=null&&customerType.length()>0&&!"null".equals(customerType)){	
    		// Loads the items of the customer dataobject (with the flag "1") and its reference
    		// fields for the customer chooser page, together with the match pattern.
    		List itemList=dom.queryItemsByDataobject(customerType,"1");
    		List refFields=dom.getRefField(customerType);// 查找属性字段
    		request.setAttribute("matchPattern", matchPattern);
    		request.setAttribute("itemList", itemList);
    		request.setAttribute("refFields", refFields);
        	return mapping.findForward("customerChoose");
    	}else{
    		throw new QueryviewException("客户信息模板不确定。");
    	}
    }
    
    public ActionForward chooseProjectSample(ActionMapping mapping,ActionForm form,HttpServletRequest request,
            HttpServletResponse response)throws Exception{
        String[] relations=request.getParameterValues("relations");
        // The relations chosen on the relation page become the match pattern carried through the
        // project-sample chooser.
        String matchPattern=getMatchPattern(relations);
        
        String srcId=request.getParameter("srcId");
        
        ProjectManager pm=(ProjectManager)getBean("dm.projectManager");
        SampleTemplateManager stm=(SampleTemplateManager)getBean("dm.sampleTemplateManager");
        
        // The source project's template field map lets the chooser page build extraction
        // conditions over the source samples.
        Map fieldMap = stm.getSampleTemplateFieldMapByProjectId(srcId);
        request.setAttribute("fieldMap",fieldMap);
        request.setAttribute("matchPattern",matchPattern);
        return mapping.findForward("projectSampleChoose");
    }
    
    public ActionForward setSampleOrder(ActionMapping mapping,ActionForm form,HttpServletRequest request,
            HttpServletResponse response)throws Exception{
    	String matchPattern=null;
    	
    	// Builds the import script for the chosen source kind; for "0" the match pattern comes
    	// from the relations, while "1" and "2" read the pattern built by an earlier step from the
    	// matchPattern parameter.
    	String importStyle=request.getParameter("importStyle");
    	String script=null;
    	if("0".equals(importStyle)){
    		String[] relations=request.getParameterValues("relations");
    		matchPattern=getMatchPattern(relations);
    		// For file import only the file's base name is kept, e.g. a script parameter
    		// "dir/list.csv" yields "list.csv".
    		script=new File(request.getParameter("script")).getName();
    	}else if("1".equals(importStyle)){
    		String srcId=request.getParameter("srcId");
    		DMExtractPolicy policy = new DMExtractPolicy(request);
    		// For project import the script is a query over DMSample limited to the source
    		// project, with single quotes in srcId doubled (srcId "a'b" gives projectId = 'a''b'),
    		// followed by the where clause that DMExtractPolicy builds from the request.
    		script = new StringBuilder("from DMSample s where s.projectId = '").append(StringUtils.replace(srcId, "'", "''")).append("'").append(policy.getWhereClause()).toString();
    		matchPattern=request.getParameter("matchPattern");
    	}else if("2".equals(importStyle)){
    		String customerType=request.getParameter("srcId");
    		// For customer import the script is the SQL that QueryviewUtil parses from the request
    		// for the customer type.
    		SQLObject sqlObject = QueryviewUtil.getSQLObject(request, customerType);
    		script=sqlObject.getParseSql();
    		matchPattern=request.getParameter("matchPattern");
    	}
        request.setAttribute("script",script);
        // The session copy is the one importSample reads; the request copy is only for the order
        // page.
        request.getSession().setAttribute("dm.importScript",script);
        request.setAttribute("matchPattern", matchPattern.toString());
        return mapping.findForward("setOrder");
    }
    
    /**
     * 根据批量导入源提供的信息(脚本,规则)导入样本
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward importSample(ActionMapping mapping, ActionForm form, HttpServletRequest request,
    		HttpServletResponse response) throws Exception {
        String destId = request.getParameter("destId");
    	String matchPattern=request.getParameter("matchPattern");
        // The script comes from the session, so setSampleOrder must have run earlier in the same
        // session.
        String script = (String) request.getSession().getAttribute("dm.importScript");
        String importStyle = request.getParameter("importStyle");
        
        try {
        	DMOrderPolicy policy = new DMOrderPolicy(request);
        	// The pattern "a:b;c:d" becomes the map {b=a, d=c}, keyed by the part after each
        	// colon; a later pair with the same second part replaces the earlier one.
        	String[] pairs=matchPattern.split(";");
        	Map mappingRule=new HashMap();
        	for(int i=0;i<pairs.length;i++){
        		String[] pair=pairs[i].split(":");
        		mappingRule.put(pair[1], pair[0]);
        	}
        	SampleManager sm = (SampleManager) this.getBean("dm.sampleManager");
        	// The destination project, stored script, ordering policy read from the request,
        	// mapping rule and import style drive the import, and its summary is shown as HTML.
        	ImportResult iResult = sm.importSample(destId, script, policy, mappingRule, importStyle);
        	request.setAttribute("msg",iResult.getHTMLInfo());
        } catch (SampleException se) {
            // Import errors go through handleExceptionAndClose rather than handleExceptionAndBack.
            return ExceptionHandler.handleExceptionAndClose(request, se, log, "warning");
        } catch (Exception e) {
            return ExceptionHandler.handleExceptionAndClose(request, e, log, "error");
        }
        return getSuccessForward(request);
    }

    public ActionForward assignSample(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        try {
            String userId = request.getParameter("userId");
            // The userId parameter is a semicolon-separated list whose last character is dropped;
            // getUserIds also removes duplicate ids.
            String[] userIds = getUserIds(userId);
            String projectId = request.getParameter("projectId");
            // DMAssignPolicy reads its assignment rules from the same request.
            DMAssignPolicy policy = new DMAssignPolicy(request);
            SampleManager sm = (SampleManager) this.getBean("dm.sampleManager");
            int assignCount = sm.assignSample(projectId, policy, userIds);
            // The message reports how many samples the manager says it assigned.
            String msg = new StringBuilder("成功分配").append(assignCount).append("个样本").toString();
            request.setAttribute("msg", msg);
        } catch(SampleException se) {
            logger.warn(se.getMessage(), se);
            request.setAttribute("msg", se.getMessage());
            return mapping.findForward("sample.info");
        } catch (Exception e) { //其他异常，一般都是系统运行错误
            logger.error(e.getMessage(), e);
            request.setAttribute("error", e.getMessage());
            return mapping.findForward("sample.error");
        }
        return mapping.findForward("sample.info");
    }

    public ActionForward batchWithDrawByCondition(ActionMapping mapping,
            ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        SampleSearchForm ssForm = (SampleSearchForm) form;
        // Failures are recorded by ExceptionHandler.handleException, and after either catch
        // control still falls through to the reload page.
        try {
            SampleManager sm = (SampleManager) this.getBean("dm.sampleManager");
            sm.withdrawSample(ssForm);

            String msg = "批量回收项目样本成功";
            request.setAttribute("msg", msg);
        } catch (SampleException se) {
            ExceptionHandler.handleException(request, se, log, "warning");
        } catch (Exception e) {
            ExceptionHandler.handleException(request, e, log, "error");
        }
        
        // With context path "/app" and project "P1" the reload URL is
        // "/app/hollydm/project/sample.do?method=queryAll&projectId=P1".
        String url = new StringBuilder(request.getContextPath())
            .append("/hollydm/project/sample.do?method=queryAll&projectId=")
            .append(ssForm.getProjectId()).toString();
        return getReloadForward(request, url);
    }

    public ActionForward batchWithDraw(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        String projectId = request.getParameter("projectId");
        // Each "tag" value is the id of a checked sample, and queryString is the list page's own
        // query, used to rebuild that same list after the withdrawal.
        String[] sampleIds = request.getParameterValues("tag");
        String queryString = request.getParameter("queryString");

        try {
            SampleManager sm = (SampleManager) this.getBean("dm.sampleManager");
            sm.withdrawSample(sampleIds, projectId);

            String msg = "回收项目样本成功";
            request.setAttribute("msg", msg);
        } catch (SampleException se) {
            ExceptionHandler.handleException(request, se, log, "warning");
        } catch (Exception e) {
            ExceptionHandler.handleException(request, e, log, "error");
        }

        // Appending the saved query string returns the user to the list view they acted from, with
        // its filters and paging.
        String url = new StringBuilder(request.getContextPath())
            .append("/hollydm/project/sample.do?")
            .append(queryString).toString();
        return getReloadForward(request, url);
    }
    
    public ActionForward batchDeleteByCondition(ActionMapping mapping,
            ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        SampleSearchForm ssForm = (SampleSearchForm) form;
        // Deletes every sample matching the form's conditions; failures are recorded and the flow
        // still falls through to the reload page.
        try {
            SampleManager sm = (SampleManager) this.getBean("dm.sampleManager");
            sm.deleteSample(ssForm);

            String msg = "批量删除样本成功";
            request.setAttribute("msg", msg);
        } catch (SampleException se) {
            ExceptionHandler.handleException(request, se, log, "warning");
        } catch (Exception e) {
            ExceptionHandler.handleException(request, e, log, "error");
        }
        
        // Reloads the project's full sample list after the delete.
        String url = new StringBuilder(request.getContextPath())
            .append("/hollydm/project/sample.do?method=queryAll&projectId=")
            .append(ssForm.getProjectId()).toString();
        return getReloadForward(request, url);
    }

    public ActionForward batchDelete(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        String projectId = request.getParameter("projectId");
        // Deletes only the checked samples of the given project and then rebuilds the list from
        // the saved query string.
        String[] sampleIds = request.getParameterValues("tag");
        String queryString = request.getParameter("queryString");

        try {
            SampleManager sm = (SampleManager) this.getBean("dm.sampleManager");
            sm.deleteSample(sampleIds, projectId);

            String msg = "删除样本成功";
            request.setAttribute("msg", msg);
        } catch (SampleException se) {
            ExceptionHandler.handleException(request, se, log, "warning");
        } catch (Exception e) {
            ExceptionHandler.handleException(request, e, log, "error");
        }

        // Appending the saved query string returns the user to the list view they acted from, with
        // its filters and paging.
        String url = new StringBuilder(request.getContextPath())
            .append("/hollydm/project/sample.do?")
            .append(queryString).toString();
        return getReloadForward(request, url);
    }
    
    public ActionForward batchExportByCondition(ActionMapping mapping,
            ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        SampleSearchForm f = (SampleSearchForm) form;
        
      
        SampleManager sm = (SampleManager) this.getBean("dm.sampleManager");
        // Uses the unpaged query overload, so every matching sample goes into the exported list.
        List result = sm.query(f);
        request.setAttribute("result", result);
        
        // The GBK Excel content type and the attachment header make the browser download the
        // "exportSample" view as sample.xls.
        response.setContentType("application/vnd.ms-excel;charset=GBK");
        response.setHeader("Content-Disposition", "attachment; filename=\"sample.xls\"");
        return mapping.findForward("exportSample");
    }
    public ActionForward batchExport(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        String[] sampleIds = request.getParameterValues("tag");
        
        SampleManager sm = (SampleManager) this.getBean("dm.sampleManager");
        // Exports only the checked samples, with the same headers and view as
        // batchExportByCondition.
        List result = sm.query(sampleIds);
        request.setAttribute("result", result);
 
        
        response.setContentType("application/vnd.ms-excel;charset=GBK");
        response.setHeader("Content-Disposition", "attachment; filename=\"sample.xls\"");
        return mapping.findForward("exportSample");
    }
    
    /**
     * Returns the template's extended-field HTML, or an empty string when the template info or its
     * dataobject is missing.
     */
    private String getSampleExtendHTML(String sampleTemplateId,
            Map customerExpandInfo,boolean readonly) {        
        SampleTemplateManager sampleTemplateManager = (SampleTemplateManager) this.getBean("dm.sampleTemplateManager");
        DataobjectInfo typeInfo = sampleTemplateManager.getSampleTemplateInfo(sampleTemplateId,true);

        String html = "";

        if (typeInfo != null && typeInfo.getDataobject() != null) {
            html = sampleTemplateManager.getSampleExtendHTML(typeInfo, customerExpandInfo,readonly);
        }
        return html;
    }

    /**
     * Writes the request values into the sample passed in and returns that same object; each value
     * is trimmed to null, so blank inputs clear the field.
     */
    private DMSample getSampleInfoFromRequest(HttpServletRequest request,
            DMSample sample) {
        String contact1 = StringUtils.trimToNull(request.getParameter("contact1"));
        String contact2 = StringUtils.trimToNull(request.getParameter("contact2"));
        String contact3 = StringUtils.trimToNull(request.getParameter("contact3"));
        sample.setPhoneNum(1, contact1);
        sample.setPhoneNum(2, contact2);
        sample.setPhoneNum(3, contact3);
        sample.setName(StringUtils.trimToNull(request.getParameter("name")));
        sample.setMaxDial(Integer.parseInt(StringUtils.trimToNull(request.getParameter("maxDial"))));
        sample.setProjectId(StringUtils.trimToNull(request.getParameter("projectId")));
        sample.setTemplateId(StringUtils.trimToNull(request.getParameter("templateId")));

        // Must run after setTemplateId, because copySampleExtendInfo reads the template id from
        // the sample to find the fields to copy.
        copySampleExtendInfo(request, sample); // 复制扩展属性
        return sample;
    }

    /**
     * Copies each template field from the request into the sample through a public one-String
     * setter; a field with no such setter, or a failing call, is logged and skipped while the rest
     * are still copied.
     */
    private void copySampleExtendInfo(HttpServletRequest request,
            DMSample sample) {
        SampleTemplateManager tm = (SampleTemplateManager)DefaultBeanFactory.getBean("dm.sampleTemplateManager");
        DataobjectInfo typeInfo = tm.getSampleTemplateInfo(sample.getTemplateId(),true);

        if (typeInfo == null || typeInfo.getItems() == null) {
            return;
        } else {
            List attris = typeInfo.getItems();
            for (int i = 0; i < attris.size(); i++) {
                DataobjectItem item = (DataobjectItem) attris.get(i);

                String fieldName = item.getFieldName();
                fieldName = fieldName.trim();
                // The field name "remark1" becomes "setRemark1": the first letter is upper-cased
                // and "set" is prepended.
                String methodName = new StringBuilder("set").append(
                        fieldName.substring(0, 1).toUpperCase()).append(
                        fieldName.substring(1)).toString();
                try {
                    Class[] paramTypes = {String.class};
                    Method method = sample.getClass().getMethod(methodName, paramTypes);
                    String[] args = new String[1];
                    // A parameter missing from the request is passed as null, which clears that
                    // field on the sample.
                    args[0] = request.getParameter(fieldName);
                    method.invoke(sample, args);
                } catch (Exception e) {
                    log.error("获取样本扩展属性错误", e);
                }
            }
        }
    }

    /**
     * Collects the sample's extended field values through getters into a map and renders them with
     * the template; returns null only when the template has a dataobject but no items.
     */
    private String getSampleExtendHTML(DMSample sample, boolean isReadonly) {
        SampleTemplateManager stm = (SampleTemplateManager)DefaultBeanFactory.getBean("dm.sampleTemplateManager");
        DataobjectInfo typeInfo = stm.getSampleTemplateInfo(sample.getTemplateId(),true);
    	//<属性名，属性值>着两个变量
        Map sampleExpandInfo = new HashMap();

        if (typeInfo != null && typeInfo.getDataobject() != null) {
            List attris = typeInfo.getItems();
            if (attris == null || attris.size() <= 0) {
                return null;
            } else {
                for (int i = 0; i < attris.size(); i++) {
                    DataobjectItem item = (DataobjectItem) attris.get(i);

                    String fieldName = item.getFieldName();
                    fieldName = fieldName.trim();
                    // The field name "remark1" becomes "getRemark1", matching the setter naming in
                    // copySampleExtendInfo.
                    String methodName = new StringBuilder("get")
                            .append(fieldName.substring(0, 1).toUpperCase())
                            .append(fieldName.substring(1)).toString();

                    try {
                        Method method = sample.getClass().getMethod(methodName, null);
                        // Each getter must return a String; any other type fails the cast, is
                        // logged and leaves that field out of the map.
                        String value = (String) method.invoke(sample, null);
                        sampleExpandInfo.put(fieldName, value);
                    } catch (Exception e) {
                        this.log.error("获取样本属性错误", e);
                    }
                }
            }
        }
        // When the template info or its dataobject is missing, the empty map is passed on together
        // with the lookup result as it is.
        return stm.getSampleExtendHTML(typeInfo, sampleExpandInfo,isReadonly);
    }
    
    /**
     * query_list_reload.jsp reads the target URL from the "action" attribute.
     */
    private ActionForward getReloadForward(HttpServletRequest request, String url) {
        request.setAttribute("action", url);
        return new ActionForward("/hollydm/common/query_list_reload.jsp");
    }
    /**
     * The "closeTask" flag tells the ok page to close the current task.
     */
    private ActionForward getSuccessForward(HttpServletRequest request) {
        request.setAttribute("closeTask", "true");
        return new ActionForward("/hollydm/project/ok.jsp");
    }
    
    /**
     * 批量修改样本拨打次据限制
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward updateCallNum(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        // Updates the maximum dial count of the samples matching the form; failures are recorded,
        // and either way the project's list is reloaded.
        SampleSearchForm ssForm=(SampleSearchForm) form;
        try{
        	SampleManager sm=(SampleManager)this.getBean("dm.sampleManager");
            sm.batchUpdateDialNum(ssForm);
            String msg="批量修改最大样本拨打次数成功";
            request.setAttribute("msg", msg);
        }catch(SampleException se){
        	ExceptionHandler.handleException(request, se, this.log,"warning");
        }catch(Exception e){
            ExceptionHandler.handleException(request, e, this.log,"error");
        }
        String url = new StringBuilder(request.getContextPath()).append("/hollydm/project/sample.do?method=queryAll&projectId=").append(ssForm.getProjectId()).toString();
        return getReloadForward(request, url);       
    }
    
    /**
     * Joins the relations with ";" and no trailing separator, e.g. ["a:b","c:d"] gives "a:b;c:d";
     * a null array gives an empty string.
     */
    private String getMatchPattern(String[] relations){
    	StringBuffer matchPattern=new StringBuffer();
    	if(relations!=null){
    		for(int i=0;i<relations.length;i++){
    			matchPattern.append(relations[i]);
    			if(i<relations.length-1){
    				matchPattern.append(";");
    			}
    		}
    	}
    	return matchPattern.toString();
    }
    
    /**
     * 一个数组里面，用";"连接的 userId转换成只包含 userId的数组;
     * 除去重复的userId;
     * @param userId
     * @return
     */
    private String[] getUserIds(String userId) {
        // Drops the last character before splitting, e.g. "u1;u2;u1;" becomes "u1;u2;u1" and then
        // ["u1","u2","u1"].
        userId = userId.substring(0, userId.length()-1);
        String[] tUserIds = null;
        if (StringUtils.trimToNull(userId) != null) {
            tUserIds = userId.split(";");  //字符串分离
       }

        // The set keeps one copy of each id, so the example ends with two ids, u1 and u2.
        HashSet sUserIds = new HashSet();
        for (int i = 0; i < tUserIds.length; i++) {  //去重复的userId
            sUserIds.add(tUserIds[i]);
        }

        // The result follows the HashSet's iteration order, not the input order.
        String[] userIds = new String[sUserIds.size()];
        Iterator it = sUserIds.iterator();
        int i = 0;
        while (it.hasNext()) {
            userIds[i++] = (String)it.next();
        }
        return userIds;
    }
}
