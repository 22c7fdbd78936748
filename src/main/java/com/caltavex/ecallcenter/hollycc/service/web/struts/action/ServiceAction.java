/*
 * Struts dispatch controller for service records: DispatchAction picks which public method runs
 * from a request parameter named in the action mapping. Each method reads plain request
 * parameters, fetches the serviceRecordManager bean from DefaultBeanFactory, hands results to the
 * page through request attributes and returns a named forward. Four methods read or list records,
 * add creates or overwrites one, and addBlackList passes content on to BlackListUtil. Failures
 * follow one pattern: a BusinessException puts its own message under errorMsg, while any other
 * exception puts a fixed message there plus the exception under error. Both kinds of failure go to
 * the global_error forward, and no state is kept in fields besides the shared logger.
 */
package com.caltavex.ecallcenter.hollycc.service.web.struts.action;

import com.caltavex.ecallcenter.hollycc.exception.BusinessException;
import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;
import com.caltavex.ecallcenter.hollycc.service.service.ServiceRecordManager;
import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.util.StringUtil;
import com.caltavex.service.blacklist.util.BlackListUtil;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * <p>
 * <b>ServiceAction</b>
 * </p>
 * <p>
 * <b>描述: </b> 服务  控制层
 * </p>
 * <p>
 * <b>功能: </b> 服务  控制层
 * </p>
 */
public class ServiceAction extends DispatchAction {

	/**
	 * Shared by every instance; expected business failures are logged at info level and unexpected
	 * ones at error level.
	 */
	static Log logger = LogFactory.getLog(ServiceAction.class);

	/**  
	 * <p>  
	 * <b>描述: </b>显示某个任务的服务经历列表
	 * </p>
	 * <p>
	 * <b>功能: </b>根据服务任务的ID和类型，显示在这个任务的操作过程中用过的所有服务列表。
	 * </p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward taskServicelist(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Used only on success; every failure path returns the global_error forward instead.
		String forward="task_service_history";
		try {
			
			// Both values go into the condition map unchecked, so a missing parameter arrives
			// there as null.
			String taskId = request.getParameter("taskId");
			String taskType = request.getParameter("taskType");			
						
			// The manager is looked up from the bean factory on each request rather than held in a
			// field.
			ServiceRecordManager serviceManager=(ServiceRecordManager)DefaultBeanFactory.getBean("serviceRecordManager");	
			Map<String, String> conditionMap=new HashMap<String, String>();
			conditionMap.put("taskId", taskId);
			conditionMap.put("taskType", taskType);
			//发起查询
			List<ServiceRecord> voResult = serviceManager.queryServiceRecord(conditionMap);
			// The whole unpaged list is exposed as serviceList; unlike customerServicelist there
			// is no page size here.
			request.setAttribute("serviceList", voResult);
		} catch (BusinessException e) {
			// A BusinessException message is meant for the user, so it is shown on the error page
			// as it stands.
			String msg=e.getMessage();
			logger.info(msg, e);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		} catch (Exception e) {
			// Any other failure gets a fixed message, and the exception itself is also stored as
			// the error attribute for the page.
			logger.error("显示某个任务的服务列表出错", e);
			request.setAttribute("errorMsg", "显示某个任务的服务列表出错");
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return mapping.findForward(forward);
	}
	
	/**  
	 * <p>  
	 * <b>描述:</b>该方法用于将内容添加到黑名单中
	 * </p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward addBlackList(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		// There is only one catch here, so the BusinessException from the empty-content check and
		// any failure inside BlackListUtil both land in the same handler and show their own
		// message.
		try {
			//操作的业务域、内容、原因前端加装到request里面
			String content = request.getParameter("content");
			// domainType and reason are passed on unchecked; only content is required.
			String domainType=request.getParameter("domainType");
			String reason=request.getParameter("reason");
			
			// Rejects null or empty content, such as content= in the query string; a content of a
			// single space passes this check.
			if(content==null||content.equals("")){				
				throw new BusinessException("添加到黑名单的信息不完整，无法添加...");
			}
			//发起添加请求
			BlackListUtil.requestToRestrict(domainType, "", "", content, reason, "", "","");
	
		} catch (Exception e) {
			String msg=e.getMessage();
			logger.info(msg, e);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		} 
		// On success no request attributes are set and the page goes to a forward that closes
		// itself.
		return mapping.findForward("global_success_auto_close");
	}
	
	/**  
	 * <p>  
	 * <b>描述:</b>显示单个服务的详细信息
	 * </p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward view(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		// view and update load the same record in the same way and differ only in this forward
		// name.
		String forward="service_detail";
		try {
			String serviceId = request.getParameter("serviceId");
			ServiceRecordManager srm=(ServiceRecordManager)DefaultBeanFactory.getBean("serviceRecordManager");
			// A null from get is turned into a BusinessException, so the user sees the
			// removed-or-failed message instead of an empty page.
			ServiceRecord service=srm.get(serviceId);
			if(service==null){				
				throw new BusinessException("要查看的服务已经被删除或者查询出错");
			}
			request.setAttribute("service", service);

		} catch (BusinessException e) {
			String msg=e.getMessage();
			logger.info(msg, e);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		} catch (Exception e) {
			logger.error("显示单个服务出错", e);
			request.setAttribute("errorMsg", "显示单个服务出错");
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return mapping.findForward(forward);
	}
	
	/**  
	 * <p>  
	 * <b>描述:</b>显示待更新的单个服务信息
	 * </p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward update(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		// Only loads the record for an edit form; the edited values are saved through add, which
		// updates when a serviceId is given.
		String forward="service_update";
		try {
			String serviceId = request.getParameter("serviceId");
			ServiceRecordManager srm=(ServiceRecordManager)DefaultBeanFactory.getBean("serviceRecordManager");
			ServiceRecord service=srm.get(serviceId);
			if(service==null){				
				throw new BusinessException("要查看的服务已经被删除或者查询出错");
			}
			request.setAttribute("service", service);

		} catch (BusinessException e) {
			String msg=e.getMessage();
			logger.info(msg, e);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		} catch (Exception e) {
			logger.error("显示单个服务出错", e);
			request.setAttribute("errorMsg", "显示单个服务出错");
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return mapping.findForward(forward);
	}
	
	/**  
	 * <p>  
	 * <b>描述:</b>将服务信息入库
	 * </p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward add(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// On success the saved record is also left in the request under service.
		String forward="global_success_manual_close";
		try {
			//服务一些需要的信息都需要前台传过来
			String serviceId = request.getParameter("serviceId");
			// Every parameter is copied as read, with no trimming or checks, so a missing one
			// becomes null on the record.
			String calledNo=request.getParameter("calledNo");			
			String callNo = request.getParameter("callNo");
			String channelType = request.getParameter("channelType");
			String customerNo = request.getParameter("customerNo");
			String taskType = request.getParameter("taskType");
			String taskId = request.getParameter("taskId");
			String serviceType = request.getParameter("serviceType");
			
			ServiceRecordManager srm=(ServiceRecordManager)DefaultBeanFactory.getBean("serviceRecordManager");
			// A fresh object is filled even when updating, so the values passed to saveOrUpdate
			// come only from this request and the helpers below, not from the stored record.
			ServiceRecord service=new ServiceRecord();
			
			// A new id is taken from the CC_SERVICE_IN_PK generator when StringUtil.isNullStr
			// reports the request's serviceId as empty; else the record with that id is updated.
			if(StringUtil.isNullStr(serviceId)){
				serviceId=IDGenerator.getNext("CC_SERVICE_IN_PK");					
			}
			service.setServiceId(serviceId);
			
			// The agent is the logged-in user, not a request parameter.
			service.setServiceAgent(LoginUtil.getUserId());
			service.setCalledNo(calledNo);
			service.setCallNo(callNo);
			// Flag and status come from configuration keys, so each saved record gets the manual
			// call type and the dealing status whatever the request contains.
			service.setCallOnFlag(ConstantConfig.getProperty("CC_CALLTYPE_MANUAL"));
			// Call-on time is set to now on every save, updates included.
			service.setCallOnTime(DateUtil.getCurrentTime());
			service.setChannelType(channelType);
			service.setCustomerNo(customerNo);
			service.setServiceStatus(ConstantConfig.getProperty("CC_DEALSTATUS_DEALING"));
			service.setServiceType(serviceType);
			service.setTaskId(taskId);
			service.setTaskType(taskType);
			// saveOrUpdate chooses between insert and update; the id settled above is what ties an
			// update to the existing record.
			srm.saveOrUpdate(service);
			request.setAttribute("service", service);

		} catch (BusinessException e) {
			String msg=e.getMessage();
			logger.info(msg, e);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		} catch (Exception e) {
			logger.error("显示单个服务出错", e);
			request.setAttribute("errorMsg", "显示单个服务出错");
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return mapping.findForward(forward);
	}
	
	/**  
	 * <p>  
	 * <b>描述: </b>显示某个客户的服务列表
	 * </p>
	 * <p>
	 * <b>功能: </b>根据服务时间和号码、渠道类型等条件，分页显示服务列表。
	 * </p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward customerServicelist(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		try {
			String customerNo = request.getParameter("customerNo");
			String startTime = request.getParameter("startTime");
			String endTime = request.getParameter("endTime");
			
			//以下条件可以做为查询条件
			String phoneNo = request.getParameter("phoneNo");
			String channelType= request.getParameter("channelType");
			
			//前台传的页码默认为1
			String beginPageStr =request.getParameter("beginpage");
			// A missing or blank beginpage falls back to page 1; a non-numeric value such as abc
			// makes parseInt throw NumberFormatException, which the generic catch turns into the
			// error page.
			if(beginPageStr==null||beginPageStr.trim().equals("")){
				beginPageStr = "1";
			}
			
			int beginPage=Integer.parseInt(beginPageStr);
			// Page size is fixed at 6, so beginpage=3 asks the manager for the third group of six
			// rows.
			int pageSize=6;

			ServiceRecordManager serviceManager=(ServiceRecordManager)DefaultBeanFactory.getBean("serviceRecordManager");	
			Map<String, String> conditionMap=new HashMap<String, String>();
			// customerNo is always a condition, even when null, while phone number and channel are
			// added only when non-blank.
			conditionMap.put("customerNo", customerNo);
			if(phoneNo != null&&!phoneNo.trim().equals("")){
				// The phoneNo parameter is stored under the callNo key and untrimmed; trim is used
				// only for the blank check.
				conditionMap.put("callNo", phoneNo);
			}
			if(channelType != null&&!channelType.trim().equals("")){
				conditionMap.put("channelType", channelType);
			}

			// startTime and endTime are passed through unparsed as separate arguments rather than
			// as map entries.
			VOResult voResult = serviceManager.queryServiceRecord(conditionMap,startTime,endTime,beginPage,pageSize);
			request.setAttribute("result", voResult);
			// customerNo is echoed back as its own attribute next to the paged result.
			request.setAttribute("customerNo", customerNo);
			
		} catch (BusinessException e) {
			String msg=e.getMessage();
			logger.info(msg, e);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		} catch (Exception e) {
			logger.error("显示某个客户的服务列表出错", e);
			request.setAttribute("errorMsg", "显示某个客户的服务列表出错");
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return mapping.findForward("customer_service_history");
	}

}
