/*
 * Handles Struts requests for original resource samples: listing import batches, showing the add
 * form, adding one sample, querying, showing one sample's details and deleting batches. Each
 * handler fetches the needed manager bean by name and puts results into request attributes for the
 * view. Extra sample fields are driven by a sample template, whose items list field names. On add,
 * values are copied from same-named request parameters into the sample through its String setters.
 * On detail, they are read back through its getters into a map that the template manager renders
 * as HTML.
 */
package com.caltavex.ecallcenter.hollydm.filter.web.structs.action;

import com.caltavex.ecallcenter.hollydm.filter.model.DMOriResSample;
import com.caltavex.ecallcenter.hollydm.filter.service.OriResManager;
import com.caltavex.ecallcenter.hollydm.filter.web.structs.form.OriResForm;
import com.caltavex.ecallcenter.hollydm.project.exception.ExceptionHandler;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleTemplateManager;
import com.caltavex.ecallcenter.hollydm.sample.web.struts.action.SampleAction;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.util.StringUtil;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.dataobject.model.DataobjectInfo;
import com.caltavex.service.dataobject.model.DataobjectItem;
import com.caltavex.service.system.web.PageArgument;
import com.caltavex.service.util.DateUtil;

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

public class OriResAction extends DispatchActionSupport{

	/**
	 * The logger is created under SampleAction's category, so this class's errors appear under
	 * that name.
	 */
	private static final Logger log = Logger.getLogger(SampleAction.class);
	
	
    public ActionForward exportRes(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
    	return null;
    }
    
    /**
     * 查询样本批次管理界面
     */
    public ActionForward queryImportBatchs(ActionMapping mapping, ActionForm form,
        HttpServletRequest request, HttpServletResponse response) throws Exception {
        // The import type is fixed, so only batches of this kind are listed.
        final String importType = "dm_orisample";
        String templateId = request.getParameter("templateId");
        int beginpage = PageArgument.getBeginPage(request);
        int pagesize = PageArgument.getPageSize(request);
    	OriResManager om = (OriResManager)this.getBean("dm.oriResManager");
    	// The whole request is passed, so the manager can read any further filter parameters
    	// itself.
    	VOResult result = om.queryImportBatchs(importType, request, beginpage, pagesize);
        request.setAttribute("result", result);
        request.setAttribute("templateId", templateId);

        return mapping.findForward("queryImportBatchs");
    }
    
    /**
     * 退出新增资源界面
     */
    public ActionForward quitImportRes(ActionMapping mapping, ActionForm form, HttpServletRequest request,
        HttpServletResponse response) throws Exception {
        return null;
    }
    
    /**
     * 准备增加样本
     */
    public ActionForward readyToAddRes(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        try{
            String batchId = request.getParameter("batchId");
            String templateId = request.getParameter("templateId");
            // A null value map and readonly false give the template's fields as empty editable
            // inputs.
            String sampleExtendHTML = this.getSampleExtendHTML(templateId, null, false);
            request.setAttribute("sampleExtendHTML", sampleExtendHTML);
            request.setAttribute("batchId", batchId);
            request.setAttribute("templateId", templateId);
        }catch(Exception e){
            // Any failure goes to the handler's back-navigation forward instead of the add page.
            return ExceptionHandler.handleExceptionAndBack(request, e, log, "error");
        }
        return mapping.findForward("readyToAddRes");
    }
    
    /**
     * 获取扩展信息
     */
    private String getSampleExtendHTML(String sampleTemplateId, Map customerExpandInfo, boolean readonly){
    	SampleTemplateManager sampleTemplateManager = (SampleTemplateManager)this.getBean("dm.sampleTemplateManager");
    	DataobjectInfo typeInfo = sampleTemplateManager.getSampleTemplateInfo(sampleTemplateId, true);
        String html = "";
        if(typeInfo!=null && typeInfo.getDataobject()!=null){
        	html = sampleTemplateManager.getSampleExtendHTML(typeInfo, customerExpandInfo, readonly);
        }
        return html;
    }
    
    /**
     * 增加原始样本
     */
    public ActionForward addRes(ActionMapping mapping, ActionForm form,
        HttpServletRequest request, HttpServletResponse response) throws Exception {

        DMOriResSample sample = new DMOriResSample();
        // Populating runs outside the try, so an exception from the template lookup here leaves
        // this method unhandled.
        this.getSampleInfoFromRequest(request, sample);

        try{
        	OriResManager sm = (OriResManager)this.getBean("dm.oriResManager");
        	// The import time is always stamped here, whatever the request carried.
        	sample.setImportTime(DateUtil.getCurrentTime());
            sm.addRes(sample);
            String msg = "成功添加原始资源！";
            request.setAttribute("msg", msg);

        }catch(Exception e){
            return ExceptionHandler.handleExceptionAndBack(request, e, log, "error");
        }
        return this.getSuccessForward(request);
    }
    
    /**
     * 查询原始样本
     */
    public ActionForward queryRes(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws Exception {
    	// The form bean is the query criteria handed to the manager.
    	OriResForm resForm = (OriResForm) form;

        int beginpage = PageArgument.getBeginPage(request);
        int pagesize = PageArgument.getPageSize(request);
    	
    	// This handler reads the lowercase parameter "templateid", while the other handlers read
    	// "templateId".
    	String templateid = request.getParameter("templateid");
    	String batchNo = request.getParameter("batchNo");
    	
    	OriResManager sm = (OriResManager) this.getBean("dm.oriResManager");
    	VOResult result = sm.queryRes(resForm, beginpage, pagesize);
    	 
    	request.setAttribute("result", result);
    	 
    	SampleTemplateManager stm = (SampleTemplateManager)DefaultBeanFactory.getBean("dm.sampleTemplateManager");
    	DataobjectInfo typeInfo = stm.getSampleTemplateInfo(templateid, true);
    	// typeInfo is stored even when null, alongside the echoed batch and template ids.
    	request.setAttribute("typeInfo", typeInfo);
    	request.setAttribute("batchNo", batchNo);
    	request.setAttribute("templateid", templateid);
    	 

    	return mapping.findForward("queryRes");
        
    }
    
    
    /**
     * 查看样本详细信息
     */
    public ActionForward showDetail(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws Exception {
        
        try {
                
        	OriResManager sm = (OriResManager) this.getBean("dm.oriResManager");
            String sampleId = request.getParameter("sampleId");
            String templateId = request.getParameter("templateId");
            
            DMOriResSample sample = sm.getDetail(sampleId);
            // A non-empty templateId from the request replaces the sample's stored one before
            // rendering. An empty or missing one keeps the stored template.
            if(!StringUtil.isNullStr(templateId)){
                sample.setTemplateId(templateId);
            }
            String sampleExtendHTML = this.getSampleExtendHTML(sample, true);
            
            request.setAttribute("sample", sample);
            // The attribute is set only when the template has items; otherwise the view gets no
            // extension HTML.
            if(sampleExtendHTML!=null){
                request.setAttribute("sampleExtendHTML", sampleExtendHTML);
            }

        } catch (Exception e) {
        	String msg = "样本不存在";
        	logger.error(msg, e);
            request.setAttribute("error", msg);
            return mapping.findForward("sample.error");
        }

        return mapping.findForward("showDetail");
    }
    
    /**
     * 获取扩展信息
     */
    private String getSampleExtendHTML(DMOriResSample sample, boolean isReadonly){
        SampleTemplateManager stm = (SampleTemplateManager)DefaultBeanFactory.getBean("dm.sampleTemplateManager");
        DataobjectInfo typeInfo = stm.getSampleTemplateInfo(sample.getTemplateId(), true);
        Map sampleExpandInfo = new HashMap();
        if(typeInfo!=null && typeInfo.getDataobject()!=null){
            List attris = typeInfo.getItems();
            if(attris==null || attris.size()<=0){
                return null;
            }

            for(int i=0;i<attris.size();i++){
                DataobjectItem item = (DataobjectItem)attris.get(i);
                String fieldName = item.getFieldName();
                
                fieldName = fieldName.trim();      
                String methodName = "get"+fieldName.substring(0, 1).toUpperCase()+fieldName.substring(1);
                try{
                    Method method = sample.getClass().getMethod(methodName, (Class[])null);
                    String value = (String)method.invoke(sample, (Object[])null);
                    sampleExpandInfo.put(fieldName, value);
                }catch(Exception e){
                    log.error("获取样本属性错误",e);
                }
            }
        }
        return stm.getSampleExtendHTML(typeInfo, sampleExpandInfo, isReadonly);
    }
    
    
    /**
     * 清除原始样本
     */
    public ActionForward deleteBatchRes(ActionMapping mapping, ActionForm form,
        HttpServletRequest request, HttpServletResponse response) throws Exception {
        // getParameterValues yields null when no box is checked, and that value is passed on as it
        // is.
        String[] batchs = request.getParameterValues("selectOne");
        String queryString = request.getParameter("queryString");
        try{
            OriResManager sm = (OriResManager)this.getBean("dm.oriResManager");
            sm.deleteBatchRes(batchs);
            String msg = "清除原始样本成功";
            request.setAttribute("msg", msg);
        }catch(Exception e){
            // A failure is only recorded on the request; the list is reloaded either way.
            ExceptionHandler.handleException(request, e, log, "error");
        }
        
        // The earlier query string is appended so that the reload repeats the user's previous
        // query.
        String url =
            request.getContextPath() + "/hollydm/filter/oriResAction.do?" + queryString;
         
        return this.getReloadForward(request, url);
    }

    
    
    /**
     * 设置样本信息
     */
    private void getSampleInfoFromRequest(HttpServletRequest request, DMOriResSample sample){
        // trimToNull turns blank or whitespace-only input into null.
        String contact1 = StringUtils.trimToNull(request.getParameter("contact1"));
        String contact2 = StringUtils.trimToNull(request.getParameter("contact2"));
        String contact3 = StringUtils.trimToNull(request.getParameter("contact3"));
        sample.setPhoneNum1(contact1);
        sample.setPhoneNum2(contact2);
        sample.setPhoneNum3(contact3);
        sample.setName(StringUtils.trimToNull(request.getParameter("name")));
        sample.setTemplateId(StringUtils.trimToNull(request.getParameter("templateId")));
        // The batch number comes from the "batchId" parameter and is not trimmed.
        sample.setBatchNo(request.getParameter("batchId"));
        
        // This must follow setTemplateId, because the template lookup reads the sample's template
        // id.
        this.copySampleExtendInfo(request, sample);
    }
    

    
    /**
     * 设置样本扩展属性 
     */
    private void copySampleExtendInfo(HttpServletRequest request, DMOriResSample sample){
        SampleTemplateManager tm = (SampleTemplateManager)DefaultBeanFactory.getBean("dm.sampleTemplateManager");
        DataobjectInfo typeInfo = tm.getSampleTemplateInfo(sample.getTemplateId(), true);
        if(typeInfo==null || typeInfo.getItems()==null){
            return;
        }
        
        List attris = typeInfo.getItems();
        for(int i=0;i<attris.size();i++){
            DataobjectItem item = (DataobjectItem)attris.get(i);
            String fieldName = item.getFieldName();
            fieldName = fieldName.trim();            
            String methodName = "set"+fieldName.substring(0, 1).toUpperCase()+fieldName.substring(1);
            try{
                // Only a setter taking exactly one String parameter is matched.
                Class[] paramTypes = new Class[]{String.class};
                Method method = sample.getClass().getMethod(methodName, paramTypes);
                String[] args = new String[1];
                args[0] = request.getParameter(fieldName);
                method.invoke(sample, (Object[])args);
            }catch(Exception e){
                log.error("获取过滤样本扩展属性错误",e);
            }
        }
    }
    
    private ActionForward getSuccessForward(HttpServletRequest request){
        // The success page reads closeTask to know it should close the task.
        request.setAttribute("closeTask", "true");
        return new ActionForward("/hollydm/filter/ok.jsp");
    }
    
    private ActionForward getReloadForward(HttpServletRequest request,String url){
        // The reload page takes the target URL from the "action" attribute.
        request.setAttribute("action", url);
        return new ActionForward("/hollydm/common/query_list_reload.jsp");
    }

	
}
