/*
 * Serves the Struts dispatch actions for browsing archived call-list samples: paged lists by
 * project or by search form, a batch-number lookup, a single-sample detail view, and an Excel
 * export of either filtered or hand-picked samples. Each public method gets the
 * "dm.arcSampleManager" bean, stores its answer as a request attribute (mostly "result") and
 * returns a named forward whose view renders it. The detail view adds template-driven extended
 * fields. The sample's template lists field names, and reflection calls the matching getter on the
 * sample to build a name-to-value map, which the template manager turns into HTML. A mirror helper
 * goes the other way, copying same-named request parameters into the sample's setters.
 */
package com.caltavex.ecallcenter.hollydm.history.web.struts.action;

import com.caltavex.ecallcenter.hollydm.history.model.ArcDMSample;
import com.caltavex.ecallcenter.hollydm.history.service.ArcSampleManager;
import com.caltavex.ecallcenter.hollydm.history.web.struts.form.HisSampleSearchForm;
import com.caltavex.ecallcenter.hollydm.sample.exception.SampleException;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleManager;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleTemplateManager;
import com.caltavex.ecallcenter.hollydm.sample.web.struts.form.SampleSearchForm;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.dataobject.model.DataobjectInfo;
import com.caltavex.service.dataobject.model.DataobjectItem;

import java.lang.reflect.Method;
import java.util.HashMap;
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
 * 类功能描述：历史数据查询的Action <br>
 */
public class HisSampleAction extends DispatchActionSupport {
    /**
     * 日志记录器
     */
    private static final Logger log = Logger.getLogger(HisSampleAction.class);

    /**
     * Lists one page of archived samples for the project named by the "projectId" parameter. The
     * page start and page size are read from the request by PageArgument, and the paged VOResult
     * goes to the "queryResult" view.
     */
    public ActionForward queryAll(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        String projectId = request.getParameter("projectId");
        int beginpage = com.caltavex.service.system.web.PageArgument.getBeginPage(request);
        int pagesize = com.caltavex.service.system.web.PageArgument.getPageSize(request);
        
        ArcSampleManager sm = (ArcSampleManager)getBean("dm.arcSampleManager");
        @SuppressWarnings("rawtypes")
        VOResult result = sm.queryAll(projectId, beginpage, pagesize);
        request.setAttribute("result", result);
        return mapping.findForward("queryResult");
    }
    
    /**
     * Feeds the same "queryResult" view as queryAll, but takes its criteria from the bound
     * HisSampleSearchForm. The action mapping must therefore bind that form type, or the cast
     * throws ClassCastException.
     */
    public ActionForward query(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        HisSampleSearchForm searchForm = (HisSampleSearchForm)form;
        
        int beginpage = com.caltavex.service.system.web.PageArgument.getBeginPage(request);
        int pagesize = com.caltavex.service.system.web.PageArgument.getPageSize(request);
        
        ArcSampleManager sm = (ArcSampleManager)getBean("dm.arcSampleManager");
        @SuppressWarnings("rawtypes")
        VOResult result = sm.query(searchForm, beginpage, pagesize);
        request.setAttribute("result", result);
        return mapping.findForward("queryResult");
    }
    
    /**
     * Gives the "selectBatch" view the list of batch information that the manager holds for the
     * project in "projectId".
     */
    public ActionForward selectBatchNo(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        String projectId = request.getParameter("projectId");
        ArcSampleManager sm = (ArcSampleManager)getBean("dm.arcSampleManager");
        @SuppressWarnings("rawtypes")
        List result = sm.getBatchInfo(projectId);
        request.setAttribute("result", result);
        return mapping.findForward("selectBatch");
    }
    
    public ActionForward showDetail(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        // Every failure ends at the "sample.error" forward with an "error" attribute. A
        // SampleException keeps its own message, while any other exception is logged and shown
        // with a fixed message instead.
        try {
            ArcSampleManager sm = (ArcSampleManager)getBean("dm.arcSampleManager");
              
            String sampleId = request.getParameter("sampleId");
            ArcDMSample sample = sm.getDetail(sampleId);
            // A sample that is not found becomes a SampleException, so it takes the first catch
            // branch and its message is shown.
            if(sample==null) {
                throw new SampleException("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
            }
            // Extended fields are rendered read-only. The attribute is set only when the helper
            // returns HTML, so a template that has a data object but no items leaves
            // "sampleExtendHTML" unset.
            String sampleExtendHTML = getSampleExtendHTML(sample,true);
            request.setAttribute("sample", sample);
            if (sampleExtendHTML != null)
                request.setAttribute("sampleExtendHTML", sampleExtendHTML);
            
        } catch (SampleException e) {
            logger.error(e.getMessage(), e);
            request.setAttribute("error", e.getMessage());
            return mapping.findForward("sample.error");
        } catch (Exception e) {
            String msg = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
            logger.error(msg, e);
            request.setAttribute("error", msg);
            return mapping.findForward("sample.error");
        }
        
        return mapping.findForward("showDetail");
    }
    
    /**
     * 方法用途: 按条件导出用户，并触发浏览器下载客户端，<br>
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward batchExportByCondition(ActionMapping mapping, ActionForm form, 
    		HttpServletRequest request, HttpServletResponse response) throws Exception {
    	HisSampleSearchForm searchForm = (HisSampleSearchForm)form;
    	
    	ArcSampleManager sm = (ArcSampleManager)getBean("dm.arcSampleManager");
    	// Uses the unpaged query with the same search form, so the export holds every matching row
    	// rather than a single page.
    	List result = sm.query(searchForm);
    	
    	request.setAttribute("result", result);
    	// These headers are set before forwarding so that the browser treats the output of the
    	// "exportSample" view as a spreadsheet download named sample.xls.
    	response.setContentType("application/vnd.ms-excel;charset=UTF-8");
    	response.setHeader("Content-Disposition", "attachment; filename=\"sample.xls\"");
    	
    	return mapping.findForward("exportSample");
    }

    /**
     * 方法用途: 导出选择的用户，并触发浏览器下载客户端，<br>
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward batchExport(ActionMapping mapping, ActionForm form, 
    		HttpServletRequest request, HttpServletResponse response) throws Exception {
    	// The IDs come from every checked "tag" parameter. getParameterValues returns null when
    	// nothing was checked, and that null is passed on to the manager as it is.
    	String[] sampleIds = request.getParameterValues("tag");
    	
    	ArcSampleManager sm = (ArcSampleManager)getBean("dm.arcSampleManager");
    	List result = sm.query(sampleIds);
    	
    	request.setAttribute("result", result);
    	response.setContentType("application/vnd.ms-excel;charset=UTF-8");
    	response.setHeader("Content-Disposition", "attachment; filename=\"sample.xls\"");
    	
    	return mapping.findForward("exportSample");
    }

    /**
     * 方法用途: 根据样本模板生成扩展信息的HTML。<br>
     * 
     * @param sampleTemplateId
     * @param customerExpandInfo
     * @param readonly
     * @return
     */
    private String getSampleExtendHTML(String sampleTemplateId, Map customerExpandInfo, boolean readonly) {
        SampleTemplateManager sampleTemplateManager = (SampleTemplateManager)getBean("dm.sampleTemplateManager");
        DataobjectInfo typeInfo = sampleTemplateManager.getSampleTemplateInfo(sampleTemplateId, true);
        // The value starts as an empty string, so a missing template, or one without a data
        // object, yields "" rather than null.
        String html = "";
        if (typeInfo != null && typeInfo.getDataobject()!=null) {
            html = sampleTemplateManager.getSampleExtendHTML(typeInfo, customerExpandInfo, readonly);
        }
        return html;
    }

    /**
     * Fills the given sample in place from request parameters, trimming each one to null when it
     * is blank. "maxDial" must hold an integer: a missing or blank value reaches Integer.parseInt
     * as null and throws NumberFormatException. The extended fields are copied last, after
     * templateId is set, because copySampleExtendInfo looks up the template by the sample's own
     * template id.
     */
    private ArcDMSample getSampleInfoFromRequest(HttpServletRequest request, ArcDMSample sample) {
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
        copySampleExtendInfo(request, sample);
        return sample;
    }

    private void copySampleExtendInfo(HttpServletRequest request, ArcDMSample sample) {

        SampleTemplateManager tm = (SampleTemplateManager)DefaultBeanFactory.getBean("dm.sampleTemplateManager");
        DataobjectInfo typeInfo = tm.getSampleTemplateInfo(sample.getTemplateId(), true);
        // A failed template lookup, or a template with no item list, leaves the sample unchanged.
        if (typeInfo == null || typeInfo.getItems() == null)
            return;
        List attris = typeInfo.getItems();

        // 通过反射调用模板字段对应的setter，从请求参数复制扩展属性
        for (int i = 0; i < attris.size(); i++) {
            DataobjectItem item = (DataobjectItem)attris.get(i);
            String fieldName = item.getFieldName();
            fieldName = fieldName.trim();
            // Builds the setter name from the trimmed field name; for example, the field "ext1"
            // becomes "setExt1". An empty field name would make substring throw here, outside the
            // try block.
            StringBuilder methodName = new StringBuilder();
            methodName.append("set");
            methodName.append(fieldName.substring(0, 1).toUpperCase());
            methodName.append(fieldName.substring(1));
            Method method;
            try {
                // Only a public setter that takes a single String matches. A field without such a
                // setter, or a failing call, is logged and skipped, so the remaining fields are
                // still copied. The request parameter with the same name as the field is passed
                // in, or null if it is absent.
                Class[] paramTypes = {String.class};
                method = sample.getClass().getMethod(methodName.toString(), paramTypes);
                method.invoke(sample, new String[] {request.getParameter(fieldName)});
            } catch (Exception e) {
                log.error("\ufffd\ufffd\u0221\ufffd\ufffd)\u0579\ufffd\ufffd\ufffd\u0534\ufffd\ufffd\ufffd", e);
                continue;
            }
        }
    }

    private String getSampleExtendHTML(ArcDMSample sample, boolean isReadonly) {
        SampleTemplateManager stm = (SampleTemplateManager)DefaultBeanFactory.getBean("dm.sampleTemplateManager");
        DataobjectInfo typeInfo = stm.getSampleTemplateInfo(sample.getTemplateId(), true);
        Map sampleExpandInfo = new HashMap();
        if (typeInfo != null && typeInfo.getDataobject()!=null) {
            List attris = typeInfo.getItems();
            // A template that has a data object but no items returns null, which showDetail reads
            // as "no extended HTML".
            if (attris == null || attris.size() <= 0)
                return null;
            // 通过反射调用模板字段对应的getter，收集扩展属性
            for (int i = 0; i < attris.size(); i++) {
                DataobjectItem item = (DataobjectItem)attris.get(i);
                String fieldName = item.getFieldName();
                fieldName = fieldName.trim();
                StringBuilder methodName = new StringBuilder();
                methodName.append("get");
                methodName.append(fieldName.substring(0, 1).toUpperCase());
                methodName.append(fieldName.substring(1));
                Method method;
                try {
                    // Looks up a public getter with no arguments. Its result is cast to String, so
                    // a getter of another type throws ClassCastException, which is logged, and
                    // that field is skipped.
                    method = sample.getClass().getMethod(methodName.toString(), null);
                    String value = (String)method.invoke(sample, null);
                    sampleExpandInfo.put(fieldName, value);
                } catch (Exception e) {
                    log.error("\ufffd\ufffd\u0221\ufffd\ufffd\ufffd\ufffd\ufffd\u0534\ufffd\ufffd\ufffd", e);
                    continue;
                }
            }
        }
        // When there is no template or data object, the map stays empty and typeInfo may be null;
        // both are still handed to the template manager.
        return stm.getSampleExtendHTML(typeInfo, sampleExpandInfo, isReadonly);
    }

    private ActionForward getReloadForward(HttpServletRequest request, String url) {
        // Stores the target URL under "action" for the shared reload page, which is returned as a
        // new forward path rather than looked up in the mapping.
        request.setAttribute("action", url);
        return new ActionForward("/hollydm/common/query_list_reload.jsp");
    }

    private ActionForward getSuccessForward(HttpServletRequest request) {
        // Sets "closeTask" to "true" for the shared success page reached by this fixed path.
        request.setAttribute("closeTask", "true");
        return new ActionForward("/hollydm/project/ok.jsp");
    }

}
