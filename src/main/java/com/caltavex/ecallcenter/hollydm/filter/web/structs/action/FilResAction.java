/*
 * Handles the web requests for filter resource samples: adding one, showing its detail, deleting,
 * restoring or invalidating one or many, paged queries, Excel export and listing resource types.
 * Each handler looks up the "dm.filResManager" bean, calls one operation, places results or a
 * message in request attributes and forwards to a mapping or a fixed JSP. Template-defined extra
 * fields are moved between the sample bean and the request by reflection. Getters are called to
 * build display HTML, and setters are called to take form input. Failures take one of three
 * routes: ExceptionHandler with a return to the previous page, ExceptionHandler followed by the
 * normal forward, or logging and a forward to "filter.error".
 */
package com.caltavex.ecallcenter.hollydm.filter.web.structs.action;

import com.caltavex.ecallcenter.hollydm.filter.exception.FilterException;
import com.caltavex.ecallcenter.hollydm.filter.model.DMFilResSample;
import com.caltavex.ecallcenter.hollydm.filter.model.DMResConfig;
import com.caltavex.ecallcenter.hollydm.filter.service.FilResManager;
import com.caltavex.ecallcenter.hollydm.filter.web.structs.form.FilResForm;
import com.caltavex.ecallcenter.hollydm.project.exception.ExceptionHandler;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleTemplateManager;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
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

public class FilResAction extends DispatchActionSupport 
{
	/**
	 * Used by the ExceptionHandler calls and the reflection error logs. Several handlers log
	 * through the inherited logger instead.
	 */
	private static final Logger log = Logger.getLogger(FilResAction.class);

	public ActionForward importRes(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception 
	{
		return null;
	}
	
	/**
	 * Prepares the add form. The typeName request parameter is only a fallback, replaced by the
	 * configured name when typeValue matches a resource type. A missing typeValue throws at
	 * equals, and ExceptionHandler then sends the user back.
	 */
	public ActionForward readyToAddRes(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception 
	{
		try
		{
			String templateId = request.getParameter("templateId");
			String typeValue  = request.getParameter("typeValue");
			String typeName   = request.getParameter("typeName");
			
			FilResManager fm = (FilResManager) getBean("dm.filResManager");

			//取出所有类型
			List typeList  = fm.getResTypes();
			int leng = typeList.size();
			DMResConfig resConfig = null;
			// Runs j from 1 to leng and reads index j - 1, so it covers indices 0 to leng - 1. The
			// first matching type wins.
			for(int j = 1; j <= leng; j++)
			{
				resConfig = (DMResConfig)typeList.get(j - 1);
				if(typeValue.equals(resConfig.getResTypeValue()))
				{
					typeName = resConfig.getResType();
					break;
				}
			}
			
			// A null value map renders empty input fields, and an unknown template yields ""
			// rather than null.
			String sampleExtendHTML = getSampleExtendHTML(templateId,null,false);
			request.setAttribute("sampleExtendHTML",sampleExtendHTML);			
			request.setAttribute("typeValue",typeValue);
			request.setAttribute("templateId",templateId);
			request.setAttribute("typeName",typeName);
		}
		catch(Exception e)
		{
			return ExceptionHandler.handleExceptionAndBack(request, e, log, "error");
		}
		return mapping.findForward("readyToAddRes");
	}
	
	/**
	 * The sample is filled before the try block, so anything thrown while reading the request
	 * leaves this method instead of reaching ExceptionHandler.
	 */
	public ActionForward addRes(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception 
	{
		DMFilResSample sample = new DMFilResSample();
		getSampleInfoFromRequest(request,sample);
		try
		{
			FilResManager fm = (FilResManager) getBean("dm.filResManager");
			// The import time is stamped on the server at insert; no request value sets it.
			sample.setImportTime(DateUtil.getCurrentTime());
			fm.addRes(sample);
			String msg = "成功添加过滤资源！";
			request.setAttribute("msg", msg);			
		}
		catch(Exception e)
		{
			return ExceptionHandler.handleExceptionAndBack(request, e, log, "error");
		}	
		return getSuccessForward(request);
	}
	
	/**
	 * Detail rendering uses the stored sample's own template id, with read-only fields.
	 */
	public ActionForward showDetail(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) throws Exception 
	{
		try
		{
			FilResManager fm = (FilResManager) getBean("dm.filResManager");
			String sampleId = request.getParameter("sampleId");
			String templateId = request.getParameter("templateId");
			DMFilResSample sample = fm.getDetail(sampleId);
			
			String sampleExtendHTML = getSampleExtendHTML(sample, true);
			request.setAttribute("sample",sample);
			// The sample overload returns null when the template has no items, and in that case
			// the page gets no extension HTML attribute.
			if(sampleExtendHTML != null)
			{
				request.setAttribute("sampleExtendHTML",sampleExtendHTML);
			}
		}
		catch(Exception e)
		{
			// A fixed generic message goes to the page, and the exception itself is only logged.
			String msg = "系统异常";
			logger.error(msg,e);
			request.setAttribute("error", msg);
			return mapping.findForward("filter.error");
		}
		return mapping.findForward("showDetail");
	}
	
	/**
	 * 
	 * getSampleExtendHTML<br>
	 * 获取样本扩展属性HTML
	 * 
	 * @param sample  样本对象
	 * @param isReadonly 是否只读
	 * @return String
	 */
	private String getSampleExtendHTML(DMFilResSample sample,boolean isReadonly)
	{
		SampleTemplateManager stm = (SampleTemplateManager)DefaultBeanFactory.getBean("dm.sampleTemplateManager");
		DataobjectInfo typeInfo = stm.getSampleTemplateInfo(sample.getTemplateId(),true);
		Map  sampleExpandInfo = new HashMap();
		// Values are gathered only when the template and its data object exist. Otherwise the map
		// stays empty and the manager is still asked to render with it.
		if(typeInfo != null && typeInfo.getDataobject() != null)
		{
			List attris = typeInfo.getItems();
			// A template with no items gives null, which showDetail treats as "no extension
			// block".
			if(attris == null || attris.size() <= 0)
			{
				return null;
			}
			for(int i=0;i<attris.size();i ++)
			{
				DataobjectItem item = (DataobjectItem)attris.get(i);
				String fieldName = (item.getFieldName());
				// Stray spaces in a stored field name would build a getter name that no method
				// matches.
				fieldName = fieldName.trim();//纠正脏数据导致问题
				// Example: field name "remark " trims to "remark" and becomes "getRemark".
				String methodName =  "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
				try
				{
					// The getter must take no arguments and return a String. A missing method or a
					// non-String result is logged, and that field is left out of the map.
					Method method = sample.getClass().getMethod(methodName, null);
					String value = (String)method.invoke(sample, null);
					sampleExpandInfo.put(fieldName,value);
				}
				catch (Exception e)
				{
					log.error("获取样本属性错误", e);
				}
			}
		}
		return stm.getSampleExtendHTML(typeInfo,sampleExpandInfo,isReadonly);
	}
	
	/**
	 * Deletes one sample, then reloads the list page. Errors are recorded by ExceptionHandler but
	 * do not stop the reload.
	 */
	public ActionForward deleteRes(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception 
	{
		String sampleId = request.getParameter("sampleId");
		// Carries the list page's original query so the reload keeps the user's filters and
		// paging.
		String queryString = request.getParameter("queryString");

		try
		{
			FilResManager fm = (FilResManager) getBean("dm.filResManager");
			fm.deleteRes(sampleId);
			String msg = "删除过滤资源成功";
			request.setAttribute("msg", msg);
		}
		catch(Exception e)
		{
			ExceptionHandler.handleException(request, e, log, "error");
		}
		// Example: queryString "typeValue=1&templateId=7" gives context path +
		// "/hollydm/filter/filResAction.do?typeValue=1&templateId=7".
		String url = request.getContextPath() + "/hollydm/filter/filResAction.do?" + queryString;
		return getReloadForward(request, url);
	}
	
	/**
	 * Restores one sample through the manager, then reloads the list the same way deleteRes does.
	 */
	public ActionForward validRes(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception 
	{
		String sampleId = request.getParameter("sampleId");
		String queryString = request.getParameter("queryString");
		try
		{
			FilResManager fm = (FilResManager) getBean("dm.filResManager");
			fm.validRes(sampleId);
			String msg = "恢复过滤资源成功";
			request.setAttribute("msg", msg);		
		}
		catch(Exception e)
		{
			ExceptionHandler.handleException(request, e, log, "error");
		}
		String url = request.getContextPath() + "/hollydm/filter/filResAction.do?" + queryString;
		return getReloadForward(request, url);
	}
	
	/**
	 * Marks one sample invalid, then reloads the list the same way deleteRes does.
	 */
	public ActionForward invalidRes(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception 
	{
		String sampleId = request.getParameter("sampleId");
		String queryString = request.getParameter("queryString");
		try
		{
			FilResManager fm = (FilResManager) getBean("dm.filResManager");
			fm.invalidRes(sampleId);
			String msg = "失效过滤资源成功";
			request.setAttribute("msg", msg);			
		}
		catch(Exception e)
		{
			ExceptionHandler.handleException(request, e, log, "error");
		}
		String url = request.getContextPath() + "/hollydm/filter/filResAction.do?" + queryString;
		return getReloadForward(request, url);
	}
	
	/**
	 * Same preparation as readyToAddRes, except typeName starts empty instead of coming from the
	 * request. On error the message is recorded and the page is still shown.
	 */
	public ActionForward readyToBatchWork(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) throws Exception 
	{		
		try
		{
			String templateId = request.getParameter("templateId");
			String typeValue  = request.getParameter("typeValue");
			String typeName = "";
			
			FilResManager fm = (FilResManager) getBean("dm.filResManager");
			
			//取出所有类型
			List typeList  = fm.getResTypes();
			int leng = typeList.size();
			DMResConfig resConfig = null;
			for(int j = 1; j <= leng; j++)
			{
				resConfig = (DMResConfig)typeList.get(j - 1);
				if(typeValue.equals(resConfig.getResTypeValue()))
				{
					typeName = resConfig.getResType();
					break;
				}
			}
			
			String sampleExtendHTML = getSampleExtendHTML(templateId,null,false);
			request.setAttribute("sampleExtendHTML",sampleExtendHTML);			
			request.setAttribute("typeValue",typeValue);
			request.setAttribute("templateId",templateId);
			request.setAttribute("typeName",typeName);
		}
		catch(Exception e)
		{
			ExceptionHandler.handleException(request, e, log, "error");
		}
		return mapping.findForward("readyToBatchWork");
	}
	
	/**
	 * The Struts-bound form and the request are passed whole, and the manager reads the selection
	 * and criteria from them. On failure the user is sent back.
	 */
	public ActionForward batchDeleteRes(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception 
	{
		try
		{
			FilResForm fileResForm = (FilResForm) form;
			
			FilResManager fm = (FilResManager) getBean("dm.filResManager");
			fm.batchDeleteRes(fileResForm, request);
			String msg = "批量删除过滤资源成功";
			request.setAttribute("msg",msg);
		}
		catch(Exception e)
		{
			return ExceptionHandler.handleExceptionAndBack(request, e, log, "error");
		}
		return getSuccessForward(request);
	}
	
	/**
	 * Unlike batchDeleteRes, a failure is only recorded through ExceptionHandler, and the success
	 * page is still returned.
	 */
	public ActionForward batchInvalidRes(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception 
	{
		try
		{
			FilResForm fileResForm = (FilResForm) form;
			
			FilResManager fm = (FilResManager) getBean("dm.filResManager");
			fm.batchInvalidRes(fileResForm, request);
			String msg = "批量失效过滤资源成功";
			request.setAttribute("msg",msg);
		}
		catch(Exception e)
		{
			ExceptionHandler.handleException(request, e, log, "error");
		}
		return getSuccessForward(request);
	}
	
	/**
	 * Same flow as batchInvalidRes: a failure is recorded, and the success page still follows.
	 */
	public ActionForward batchValidRes(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception 
	{
		try
		{
			FilResForm fileResForm = (FilResForm) form;
			
			FilResManager fm = (FilResManager) getBean("dm.filResManager");
			fm.batchValidRes(fileResForm, request);
			String msg = "批量恢复过滤资源成功";
			request.setAttribute("msg",msg);
		}
		catch(Exception e)
		{
			ExceptionHandler.handleException(request, e, log, "error");
		}
		return getSuccessForward(request);
	}
	
	/**
	 * Builds its own FilResForm from request parameters instead of using the bound form.
	 * templateId is only used to fetch the template description for the sheet columns.
	 */
	public ActionForward exportRes(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception 
	{
		try
		{
			String typeValue = request.getParameter("typeValue");
			String templateId = request.getParameter("templateId");
			String importTimeFrom = request.getParameter("importTimeFrom");
			String importTimeTo = request.getParameter("importTimeTo");
			
			String name   = request.getParameter("name");
			String state  = request.getParameter("state");
			String phone = request.getParameter("phone");

			FilResForm fileResForm = new FilResForm();
			fileResForm.setTypeValue(typeValue);
			fileResForm.setImportTimeFrom(importTimeFrom);
			fileResForm.setImportTimeTo(importTimeTo);
			fileResForm.setName(name);
			fileResForm.setState(state);			
			fileResForm.setPhone(phone);

			FilResManager fm = (FilResManager) getBean("dm.filResManager");
			// Asks for page 1 with size -1 instead of the request's paging arguments.
			VOResult result = fm.queryRes(fileResForm,1,-1);

			SampleTemplateManager stm = (SampleTemplateManager)DefaultBeanFactory.getBean("dm.sampleTemplateManager");
			DataobjectInfo typeInfo = stm.getSampleTemplateInfo(templateId,true);
			
			//取出所有类型
			List typeList  = fm.getResTypes();

			int total = result.getTotalRow();
			// Caps the export at 65535 rows. For example, 70000 matches throw FilterException, and
			// the catch block shows its message on the "filter.error" page.
			if(total > 65535)
			{
				throw new FilterException("导出的行数大于excel的最大打开行数，不能导出！请确认");
			}
			
			int leng = typeList.size();
			DMResConfig resConfig = null;
			// Reuses name. When typeValue matches a type, the "name" attribute holds that type's
			// label instead of the name filter value.
			for(int j = 1; j <= leng; j++)
			{
				resConfig = (DMResConfig)typeList.get(j - 1);
				if(typeValue.equals(resConfig.getResTypeValue()))
				{
					name = resConfig.getResType();
					break;
				}
			}
			
			request.setAttribute("typeInfo",typeInfo);
			request.setAttribute("result",result);
			request.setAttribute("typeValue",typeValue);
			request.setAttribute("templateId",templateId);
			request.setAttribute("name",name);
		}
		catch(Exception e)
		{
			logger.error(e.getMessage(),e);
			request.setAttribute("error", e.getMessage());
			return mapping.findForward("filter.error");
		}
		// The headers are set only on the success path, so the exportRes view is delivered as a
		// GBK-encoded attachment named sample.xls.
		response.setContentType("application/vnd.ms-excel;charset=GBK");
		response.setHeader("Content-Disposition", "attachment; filename=\"sample.xls\"");
		return mapping.findForward("exportRes");
	}
	
	/**
	 * Paged query. The beginning page and page size come from PageArgument, and the filter
	 * criteria come from the Struts-bound form.
	 */
	public ActionForward queryRes(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception 
	{
		try
		{
			int beginpage = PageArgument.getBeginPage(request);
			int pagesize = PageArgument.getPageSize(request);
			
			String typeValue = request.getParameter("typeValue");
			String templateId = request.getParameter("templateId");
			
			FilResForm fileResForm = (FilResForm) form;

			FilResManager fm = (FilResManager) getBean("dm.filResManager");
			VOResult result = fm.queryRes(fileResForm,beginpage,pagesize);
			
			SampleTemplateManager stm = (SampleTemplateManager)DefaultBeanFactory.getBean("dm.sampleTemplateManager");

			DataobjectInfo typeInfo = stm.getSampleTemplateInfo(templateId,true);
			
			//取出所有类型
			List typeList  = fm.getResTypes();
			String name = "";
			// The typeName parameter is the fallback label when no configured type matches
			// typeValue.
			name = request.getParameter("typeName");
			int leng = typeList.size();
			DMResConfig resConfig = null;
			for(int j = 1; j <= leng; j++)
			{
				resConfig = (DMResConfig)typeList.get(j - 1);
				if(typeValue.equals(resConfig.getResTypeValue()))
				{
					name = resConfig.getResType();
					break;
				}
			}

			request.setAttribute("typeInfo",typeInfo);
			request.setAttribute("result",result);
			request.setAttribute("typeValue",typeValue);
			request.setAttribute("templateId",templateId);
			request.setAttribute("name",name);
		}
		catch(Exception e)
		{
			logger.error(e.getMessage(),e);
			request.setAttribute("error", e.getMessage());
			return mapping.findForward("filter.error");
		}
		return mapping.findForward("queryRes");
	}
	
	/**
	 * Batch-selection query with a fixed page size of 5. The manager also receives the request to
	 * read extra criteria.
	 */
	public ActionForward queryResBatch(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) throws Exception 
	{
		try
		{
			int beginpage = PageArgument.getBeginPage(request);
			int pagesize = 5;
			
			String typeValue = request.getParameter("typeValue");
			String templateId = request.getParameter("templateId");
			
			FilResForm fileResForm = (FilResForm) form;
			
			FilResManager fm = (FilResManager) getBean("dm.filResManager");
			VOResult result = fm.queryResBatch(fileResForm,request,beginpage,pagesize);
			
			request.setAttribute("result",result);
			request.setAttribute("typeValue",typeValue);
			request.setAttribute("templateId",templateId);

		}
		catch(Exception e)
		{
			logger.error(e.getMessage(),e);
			request.setAttribute("error", e.getMessage());
			return mapping.findForward("filter.error");
		}
		return mapping.findForward("queryResBatch");
	}
	

	//获取所有过滤资源类型
	public ActionForward getResTypes(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception 
	{
		// Lists every configured resource type for the "getResTypes" view.
		try
		{
			FilResManager fm = (FilResManager) getBean("dm.filResManager");
			List result = fm.getResTypes();
			request.setAttribute("result",result);
		}
		catch(Exception e)
		{
			logger.error(e.getMessage(),e);
			request.setAttribute("error", e.getMessage());
			return mapping.findForward("filter.error");
		}
		return mapping.findForward("getResTypes");
	}

	/**
	 * Fills a new sample from the add form. trimToNull turns blank or whitespace-only inputs into
	 * null, and contact1 to contact3 map to phoneNum1 to phoneNum3.
	 */
	private void getSampleInfoFromRequest(HttpServletRequest request,DMFilResSample sample)
	{
		String contact1 = StringUtils.trimToNull(request.getParameter("contact1"));
		String contact2 = StringUtils.trimToNull(request.getParameter("contact2"));
		String contact3 = StringUtils.trimToNull(request.getParameter("contact3"));
		
		sample.setPhoneNum1(contact1);
		sample.setPhoneNum2(contact2);
		sample.setPhoneNum3(contact3);
		sample.setName(StringUtils.trimToNull(request.getParameter("name")));
		// templateId must be set before copySampleExtendInfo, which looks the template up through
		// sample.getTemplateId().
		sample.setTemplateId(StringUtils.trimToNull(request.getParameter("templateId")));
		
		copySampleExtendInfo(request,sample);
		
		// The type comes from the "typeValueBack" parameter and is stored untrimmed.
		sample.setTypeValue(request.getParameter("typeValueBack"));
	}

	/**
	 * For each template item, calls the matching String setter with the request parameter of the
	 * same trimmed name. An absent parameter sets null. Unlike the display path, only the item
	 * list is checked here, not the data object.
	 */
	private void copySampleExtendInfo(HttpServletRequest request,DMFilResSample sample)
	{
		SampleTemplateManager stm = (SampleTemplateManager)DefaultBeanFactory.getBean("dm.sampleTemplateManager");
		DataobjectInfo typeInfo = stm.getSampleTemplateInfo(sample.getTemplateId(),true);
		if(typeInfo == null || typeInfo.getItems() == null)
		{
			return;
		}
		List attris = typeInfo.getItems();
		for(int i=0;i<attris.size();i++)
		{
			DataobjectItem item = (DataobjectItem)attris.get(i);
			String fieldName = item.getFieldName();
			fieldName = fieldName.trim();
			// Example: field "remark" becomes "setRemark".
			String methodName = "set" + fieldName.substring(0, 1).toUpperCase()+fieldName.substring(1);
			
			try
			{
				Class[] paramTypes = {String.class};
				Method method = sample.getClass().getMethod(methodName,paramTypes);
				String[] args = new String[1];
				args[0] = request.getParameter(fieldName);
				// A missing setter or an invocation failure is logged, and the loop moves on, so
				// one bad field does not block the others.
				method.invoke(sample,args);
			}
			catch(Exception e)
			{
				log.error("获取过滤样本扩展属性错误",e);
			}
		}
	}
	
	/**
	 * Sends the user to the filter ok page and sets closeTask to "true" for that page to read.
	 */
	private ActionForward getSuccessForward(HttpServletRequest request)
	{
		request.setAttribute("closeTask", "true");

		return new ActionForward("/hollydm/filter/ok.jsp");
	}
	
	private ActionForward getReloadForward(HttpServletRequest request,String url)
	{
		// The reload page reads the "action" attribute as the URL to request again.
		request.setAttribute("action", url);
		return new ActionForward("/hollydm/common/query_list_reload.jsp");
	}
	
	/**
	 * Template-id variant used by the preparation pages. It returns "" rather than null when the
	 * template or its data object is missing, and it obtains the manager through the inherited
	 * getBean.
	 */
	private String getSampleExtendHTML(String sampleTemplateId, Map customerExpandInfo, boolean readonly)
	{
		SampleTemplateManager sampleTemplateManager = (SampleTemplateManager)getBean("dm.sampleTemplateManager");
		DataobjectInfo typeInfo = sampleTemplateManager.getSampleTemplateInfo(sampleTemplateId, true);
		String html = "";
		if (typeInfo != null && typeInfo.getDataobject() != null)
		{
			html = sampleTemplateManager.getSampleExtendHTML(typeInfo, customerExpandInfo, readonly);
		}
		return html;
	}
	

}
