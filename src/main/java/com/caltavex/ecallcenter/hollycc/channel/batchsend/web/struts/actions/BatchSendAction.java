/*
 * Struts dispatch actions drive a batch send: open the base page, add send targets one extractor
 * type at a time, move to the chosen channel's send page, then send. Targets collect in the
 * session map "customerAllMap", keyed by extractor type; each value is the map returned by
 * BatchSendManager.ExtractorCustomer. readyToAdd and clearAllCustomer drop that map, and
 * batchSendMedia removes it before sending. Page paths come from the BatchSendHolder,
 * ExtractorHolder and SendPageHolder configuration held by the manager bean, so each forward
 * follows configuration rather than struts mappings, except the named forwards used for errors and
 * returns.
 */
package com.caltavex.ecallcenter.hollycc.channel.batchsend.web.struts.actions;

import com.caltavex.ecallcenter.hollycc.channel.batchsend.model.BatchSendHolder;
import com.caltavex.ecallcenter.hollycc.channel.batchsend.model.ExtractorHolder;
import com.caltavex.ecallcenter.hollycc.channel.batchsend.model.SendPageHolder;
import com.caltavex.ecallcenter.hollycc.channel.batchsend.service.BatchSendManager;
import com.caltavex.ecallcenter.hollycc.channel.batchsend.service.Extractor;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.util.ConstantConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class BatchSendAction extends DispatchAction {
	/**
	 * 准备添加--方法(与backToAdd方法时是具有相关的)
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward readyToAdd(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		String channel = request.getParameter("channel");
		BatchSendManager batchSendManager = getBatchSendManager();
		BatchSendHolder batchSendConfig = batchSendManager.getBatchSend();
		ExtractorHolder extractorDefault = batchSendManager.getDefaultExtractor();
		request.setAttribute("extractorDefault", extractorDefault);
		request.setAttribute("extractors", batchSendConfig.getExtractors());
		request.setAttribute("channel", channel);
		// Starting a new add discards targets from an earlier visit; backToAdd skips this step, so
		// returning from an extractor page keeps what was added.
		if(request.getSession().getAttribute("customerAllMap")!=null){
			request.getSession().removeAttribute("customerAllMap");
		}
		// The forward is built straight from the configured base page path, not looked up in the
		// struts mapping.
		return new ActionForward(batchSendConfig.getBasePage());
	}
	/**
	 * 返回添加的方法
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward backToAdd(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		String channel = request.getParameter("channel");
		BatchSendManager batchSendManager = getBatchSendManager();
		BatchSendHolder batchSendConfig = batchSendManager.getBatchSend();
		ExtractorHolder extractorDefault = batchSendManager.getDefaultExtractor();
		request.setAttribute("extractorDefault", extractorDefault);
		request.setAttribute("extractors", batchSendConfig.getExtractors());
		request.setAttribute("channel", channel);
		return new ActionForward(batchSendConfig.getBasePage());
	}
	/**
	 * 准备(添加发送对象)方法
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward readyToAddCustomer(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		Map customerAllMap = null;
		// The existing session map is reused, otherwise an empty one is stored, so
		// addCustomerExtractor and deleteEntity later find it in the session.
		if(request.getSession().getAttribute("customerAllMap")!=null){
			customerAllMap = (Map)request.getSession().getAttribute("customerAllMap");
		}else{
			customerAllMap = new HashMap();
			request.getSession().setAttribute("customerAllMap", customerAllMap);
		}
		String extractorType = request.getParameter("extractorType");
		// The manager prepares request data for the extractor page, and getExtractor then resolves
		// that page's path for the same type.
		getBatchSendManager().readyToAddCustomer(extractorType,request);
		//跳转至导入发送对象页面
		ExtractorHolder extractor = getBatchSendManager().getExtractor(extractorType);
		return new ActionForward(extractor.getPage());
	}
	/**
	 * 添加发送对象 方法
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward addCustomerExtractor(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		//从页面传来，查询得到Extractor
		String extractorType = request.getParameter("extractorType");
		BatchSendManager batchSendManager = getBatchSendManager();
		ExtractorHolder extractor = batchSendManager.getExtractor(extractorType);
		//得到抽取类
		Extractor extractorManager = (Extractor)DefaultBeanFactory.getBean(extractor.getRefBean());
		
		try {
			//执行抽取发送对象
			Map customerMap;
			// Any exception from extraction or from storing the result goes to the catch, and its
			// message is shown as a warning.
			customerMap = batchSendManager.ExtractorCustomer(extractorType,request,form);
			//保存发送客户信息
				Map customerAllMap = (Map)request.getSession().getAttribute("customerAllMap");
				if(customerAllMap!=null){
					// For a type already present, a null or empty result removes its entry and
					// anything else replaces it; a type not yet present is stored even when the
					// result is null or empty.
					if(customerAllMap.containsKey(extractorType)){
						 if(customerMap == null || customerMap.isEmpty()){
							//如果传回的值为空，则去除该上传信息
							customerAllMap.remove(extractorType);
						 }else{
							 customerAllMap.put(extractorType, customerMap);
						 }
					}else{
						//不存在则添加到Map
						customerAllMap.put(extractorType, customerMap);
					}
				}else{
					//此次为新增加的发送对象，之前未添加过
					customerAllMap = new HashMap();
					// This branch runs only when the session holds no map at all, such as when
					// readyToAddCustomer was not called first.
					customerAllMap.put(extractorType, customerMap);
				}
				//完成执行后返回的页面及提示消息
				request.getSession().setAttribute("customerAllMap", customerAllMap);
				String msg = "保存成功";
				String msgLevel = "info";
				request.setAttribute("msg", msg);
				request.setAttribute("msgLevel", msgLevel);
		} catch (Exception e) {
			// The extractor is told about the failure, and the exception message, which may be
			// null, becomes the page message.
			extractorManager.extractException();
			String msg = e.getMessage();
			String msgLevel = "warning";
			request.setAttribute("msg", msg);
			request.setAttribute("msgLevel", msgLevel);
		}
		//为了显示之前传送内容(包括刚刚添加的),每次调用需要准备数据的方法
		extractorManager.beforeExtract(request);
		//跳转至导入发送对象页面
		return new ActionForward(extractor.getPage());
	}
	/**
	 * 清空映射表信息
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward clearAllCustomer(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		String channel = request.getParameter("channel");
		if(request.getSession().getAttribute("customerAllMap")!=null){
			//清空掉所有客户信息
			String filetype = ConstantConfig.getProperty("CC_EXTRACTOR_CUSTOMER_UPLOAD");
			Map customerAllMap = (Map)request.getSession().getAttribute("customerAllMap");
			if(customerAllMap.containsKey(filetype)){
				Map customerMap = (Map)customerAllMap.get(filetype);
				//删除所有的File文件
				Iterator it = customerMap.keySet().iterator();
				while(it.hasNext()){
					String key = (String)it.next();
					File file = (File) customerMap.get(key);
					file.delete();
				}
			}
			request.getSession().removeAttribute("customerAllMap");
		}
		request.setAttribute("channel", channel);
		// The channel is passed back so the entry page keeps the selected channel.
		return mapping.findForward("readytoBatchSend");
	}
	/**
	 * 准备发送短信或通知
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward readyToSend(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		try {
			Map customerAllMap = (Map)request.getSession().getAttribute("customerAllMap");
			// Both checks throw with a user message, which the catch shows as a warning on the
			// readytoBatchSend forward instead of the send page.
			if(customerAllMap==null||customerAllMap.isEmpty()){
				throw new Exception("完全没有发送人,请添加发送对象");
			}
			
			String channel = request.getParameter("channel");
			BatchSendManager batchSendManager = getBatchSendManager();
			// A null result means the channel has no send page in the configuration, or only a
			// disabled one.
			SendPageHolder sendpage = batchSendManager.getSendPage(channel);
			if(sendpage==null){
				throw new Exception("相关发送渠道未开通");
			}
			batchSendManager.readyToSend(channel,request);
			return new ActionForward(sendpage.getPage());
		} catch (Exception e) {
			String msg = e.getMessage();
			String msgLevel = "warning";
			request.setAttribute("msg", msg);
			request.setAttribute("msgLevel", msgLevel);
			
			return mapping.findForward("readytoBatchSend");
		}
	}
	/**
	 * 单体删除
	 */
	public ActionForward deleteEntity(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		String key = request.getParameter("key");
		String extractorType = request.getParameter("extractorType");
		//跳转至导入发送对象页面
		ExtractorHolder extractor = getBatchSendManager().getExtractor(extractorType);
		// The session map is expected to exist, as created by readyToAddCustomer.
		Map customerAllMap = (Map)request.getSession().getAttribute("customerAllMap");
		if(customerAllMap.containsKey(extractorType)){
			Map extractorMap = (Map)customerAllMap.get(extractorType);
			// Only File values are deleted from disk, while any value is removed from the map; a
			// missing key makes both steps do nothing.
			if(extractorMap.get(key) instanceof File){
				//删除文件
				File file = (File)extractorMap.get(key);
				file.delete();
			}
			extractorMap.remove(key);
		}
		//为了显示之前传送内容(包括刚刚添加的),每次调用需要准备数据的方法
		getBatchSendManager().readyToAddCustomer(extractorType,request);
		return new ActionForward(extractor.getPage());
	}
	/**
	 * 发送
	 */
	public ActionForward batchSendMedia(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		//此方法为发送之对外接口方法，也是成功还是失败的大判断
		String channel = request.getParameter("channel");
		Map customerAllMap = (Map) request.getSession().getAttribute("customerAllMap");
		//首先删除之前所保存的发送对象
		request.getSession().removeAttribute("customerAllMap");
		try {
			// The manager turns the per-extractor map into one customer map for the channel, which
			// sendMedia then uses.
			Map customerMap = getBatchSendManager().decodeMapToCustomer(customerAllMap,channel);
			getBatchSendManager().sendMedia(customerMap,channel,form,request);
			request.setAttribute("tipMessage", "发送成功");
		} catch (Exception e) {
			String errorMsg = e.getMessage();
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			// The message and the exception are both placed on the request for the global error
			// page.
			return mapping.findForward("global_error");
		}
		return mapping.findForward("global_success_manual_close");
	}
	/**
	 * The bean is looked up on each call rather than kept in a field.
	 */
	private BatchSendManager getBatchSendManager() {
		return (BatchSendManager) DefaultBeanFactory.getBean("batchsend.batchsendManager");
	}
}
