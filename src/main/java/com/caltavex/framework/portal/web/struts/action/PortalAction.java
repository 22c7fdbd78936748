/*
 * Handles portal module customization for the logged-in user as a Struts dispatch action. Each
 * handler takes the user id from LoginUtil and fetches the "portalManager" bean from
 * DefaultBeanFactory on every call. It calls the manager, puts the resulting lists into request
 * attributes and returns a named forward. Business and common modules are kept apart by the
 * category values read from the PORTAL_BIZ and PORTAL_COMM configuration properties. Any exception
 * is logged, its message is stored under the "error" request attribute, and the handler returns
 * the "error" forward instead of its usual one.
 */
package com.caltavex.framework.portal.web.struts.action;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.portal.service.PortalManager;
import com.caltavex.framework.portal.service.impl.PortalModuleHelper;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.util.ConstantConfig;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class PortalAction extends DispatchAction {

	private static final Log logger = LogFactory.getLog(PortalAction.class);
	
	public PortalModuleHelper portalModuleHelper;
	
	/**
	 * 读取系统默认的平台模块列表
	 */
	public ActionForward queryPortalModules(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String forward="search";
		// 当前操作人
		String userId = LoginUtil.getUserId();

		// Null when the request has no ModuleType parameter; the value is passed to
		// queryPortalDefault unchanged.
		String moduleType = request.getParameter("ModuleType");
		
		try {
			// The bean is looked up on each request rather than injected, so the same handler
			// always uses whatever the factory holds at call time.
			PortalManager portalManager = (PortalManager) DefaultBeanFactory.getBean("portalManager");
						
			List moduleList = portalManager.queryPortalDefault(userId, moduleType);

			// 设置操作属性
			request.setAttribute("moduleList", moduleList);
			
		} catch (Exception e) {
			// Some exceptions have no message; the "error" attribute then gets null, which under
			// the servlet API removes the attribute rather than storing an empty value.
			String error = e.getMessage();
			logger.error(error, e);
			request.setAttribute("error", error);
			return mapping.findForward("error");
		}
		
		// On success the module list is shown through the mapping's "search" forward.
		return  mapping.findForward(forward);
	}
	
	/**
	 * 个性化设置用户模块
	 * */
	public ActionForward setUserPortal(ActionMapping mapping,ActionForm form,HttpServletRequest request,
			HttpServletResponse response)throws Exception
	{
		// 当前操作人
		String userId = LoginUtil.getUserId();
		
		// 取出将要持久化的业务模块
		String[] bizPortalModules=request.getParameterValues("businessModule");
		// 取出将要持久化的通用模块 
		String[] commPortalModules=request.getParameterValues("commonModule");
		
		// Each category is decided on its own. For example, if only businessModule boxes are
		// submitted, the business set is saved and the common set is cleared. getParameterValues
		// returns null when no box of that name was sent, which is what triggers the clearing.
		try {
			PortalManager portalManager=(PortalManager)DefaultBeanFactory.getBean("portalManager");
			
			//如果定制业务模型则保存，如果业务模块删除空，则将在数据库中清除业务模块的定制信息
			if(bizPortalModules!=null)
			{
				// The submitted ids are copied in request order; duplicates are kept as sent.
				List bizModuleList=new ArrayList();
				for(int i=0;i<bizPortalModules.length;i++)
				{
					bizModuleList.add(bizPortalModules[i]);
				}
				// 保存业务模块
				portalManager.setUserPortal(ConstantConfig.getProperty("PORTAL_BIZ"), bizModuleList);
			}
			else
			{
				// 清除业务模块
				portalManager.deleUserPortal(ConstantConfig.getProperty("PORTAL_BIZ"), userId);
			}
			
			//如果定制通用模型则保存，如果通用模块删除空，则将在数据库中清除通用模块的定制信息
			if(commPortalModules!=null)
			{
				List commModuleList=new ArrayList();
				for(int i=0;i<commPortalModules.length;i++)
				{
					commModuleList.add(commPortalModules[i]);
				}
				// 保存通用模块
				portalManager.setUserPortal(ConstantConfig.getProperty("PORTAL_COMM"), commModuleList);
			}
			else
			{
				// 清除通用模块
				portalManager.deleUserPortal(ConstantConfig.getProperty("PORTAL_COMM"), userId);
			}
		   
		} catch (Exception e) {
			String error = e.getMessage();
			logger.error(error, e);
			// 错误信息保存在request中 
			request.setAttribute("error", error);
			return mapping.findForward("error");
		}
		// Success bypasses the mapping and goes to a fixed page path.
		return getSuccessForward(request);	
		
	}
	

	
	/**
	 * 查询用户定制的门户,跳转到维护或查看页面
	 * */	
	public ActionForward queryUserPortal(ActionMapping mapping,ActionForm form,HttpServletRequest request,
			HttpServletResponse response)throws Exception
	{
	   // 当前操作人
		String userId = LoginUtil.getUserId();
		
		try {
			
			// Four lists are loaded for the customize page: the user's chosen and all available
			// modules, for each of the two categories.
			PortalManager portalManager=(PortalManager)DefaultBeanFactory.getBean("portalManager");
			
			// 读取用户个性初始化设置的业务模块
			List bizModuleList=portalManager.queryUserPortal(userId, ConstantConfig.getProperty("PORTAL_BIZ"));
			// 读取用户个性初始化设置的通用模块
			List commonModuleList=portalManager.queryUserPortal(userId, ConstantConfig.getProperty("PORTAL_COMM"));
			
			// 读取系统默认的通用模块
			List allCommModuList=portalManager.queryPortalModules(userId,ConstantConfig.getProperty("PORTAL_COMM"));
			
			// 读取系统默认的业务模块
			List allBizModuList=portalManager.queryPortalModules(userId,ConstantConfig.getProperty("PORTAL_BIZ"));
			
			request.setAttribute("allCommModuList", allCommModuList);
			request.setAttribute("allBizModuList", allBizModuList);
			request.setAttribute("commonModuleList", commonModuleList);
			request.setAttribute("bizModuleList", bizModuleList);
			
			
		} catch (Exception e) {
			String error = e.getMessage();
			logger.error(error, e);
			// 错误信息保存在request中 
			request.setAttribute("error", error);
			return mapping.findForward("error");
		}
		return  mapping.findForward("customize");
	}

	/**
	 * 查询工作桌面中的个人工作台中已定制的Module内容
	 * 
	 * */
	public ActionForward queryUserConfPortal(ActionMapping mapping,ActionForm form,HttpServletRequest request,
			HttpServletResponse response)throws Exception
	{
		// 当前操作人
		String userId = LoginUtil.getUserId();
		
		try {
			
			// Only the user's own selections are loaded here; the available-module lists are not
			// needed for the "default" view.
			PortalManager portalManager=(PortalManager)DefaultBeanFactory.getBean("portalManager");
			
			// 读取用户个性初始化设置的业务模块
			List bizModuleList=portalManager.queryUserPortal(userId, ConstantConfig.getProperty("PORTAL_BIZ"));
			// 读取用户个性初始化设置的通用模块
			List commonModuleList=portalManager.queryUserPortal(userId, ConstantConfig.getProperty("PORTAL_COMM"));
			
			request.setAttribute("commonModuleList", commonModuleList);
			request.setAttribute("bizModuleList", bizModuleList);
			
		} catch (Exception e) {
			String error = e.getMessage();
			logger.error(error, e);
			// 错误信息保存在request中 
			request.setAttribute("error", error);
			return mapping.findForward("error");
		}
		return  mapping.findForward("default");
	}		
	/**
	 * 获取成功返回的forward对象.
	 */
	private ActionForward getSuccessForward(HttpServletRequest request) {
		// The closeTask flag is read by the target page; the ActionForward is built from a literal
		// path, so it is not configured in the Struts mapping.
		request.setAttribute("closeTask", "true");
		return new ActionForward("/workbench/ok.jsp");
	}

}
