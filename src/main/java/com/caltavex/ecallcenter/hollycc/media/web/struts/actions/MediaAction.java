/*
 * Struts dispatch action for media calls. readyToCallIn turns request parameters into a
 * CallParameter and has CallManager answer the inbound call. It then looks up the DMJob matched by
 * the call's IVR key info and rejects it when its isValid flag is "0". Every exception on that
 * path is logged and routed to the global_error forward, with errorMsg and error set on the
 * request. On success both handlers return null, so Struts performs no forward.
 */
package com.caltavex.ecallcenter.hollycc.media.web.struts.actions;

import com.caltavex.ecallcenter.hollycc.channel.base.model.CallContext;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallParameter;
import com.caltavex.ecallcenter.hollycc.channel.call.model.CallIn;
import com.caltavex.ecallcenter.hollycc.channel.call.service.CallManager;
import com.caltavex.ecallcenter.hollydm.job.model.DMJob;
import com.caltavex.ecallcenter.hollydm.job.model.DMJobTask;
import com.caltavex.ecallcenter.hollydm.job.service.JobManager;
import com.caltavex.framework.DefaultBeanFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class MediaAction extends DispatchAction {

	public static Log logger = LogFactory.getLog(MediaAction.class);
	
    /**
     * 呼入电话应答，找到ivr按键信息对应的活动
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward readyToCallIn(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)throws Exception {
    	try {
    		CallManager callManager = (CallManager) DefaultBeanFactory.getBean("cc.callmanager");
    		//从request对象里面取出来，转换为CallParameter
    		CallParameter callInParameter = new CallParameter();
    		Map baseParamMap = new HashMap();
    		// Parameter map values are String arrays. BeanUtils.populate converts an array into a
    		// scalar String property by taking its first element, so a repeated parameter keeps
    		// only its first value.
    		Iterator baseIter = request.getParameterMap().entrySet().iterator();
    		while (baseIter.hasNext()) {
    			Map.Entry entry = (Map.Entry) baseIter.next();
    			if (CallParameter.isBaseProperty((String) entry.getKey())) {
    				baseParamMap.put(entry.getKey(), entry.getValue());
    			}
    		}
    		BeanUtils.populate(callInParameter, baseParamMap);
    		
        	//从request中取出扩展字段
        	Map requestParamMap = request.getParameterMap();
        	// Every parameter that is neither a base property nor the dispatch parameter method
        	// becomes an extension property. getParameter returns the first value, e.g. a=1&a=2
        	// stores 1.
        	if (requestParamMap != null) {
        		Iterator iter = requestParamMap.keySet().iterator();
        		while (iter.hasNext()) {
        			String paramName = (String) iter.next();
        			//跳过基本属性和method参数
    				if (CallParameter.isBaseProperty(paramName) || "method".equals(paramName)) continue;
    				
    				callInParameter.addExtendProperty(paramName,request.getParameter(paramName));
        		}
        	}
    		
    		CallContext callContext = callManager.callInAnswer(callInParameter);
    		// The task is cast to CallIn; any other task type raises ClassCastException, which the
    		// catch below turns into the error forward.
    		CallIn callIn = (CallIn)callContext.getTask();
    		String ivrKeyInfo = callIn.getIvrKeyInfo();
    		//得到所在的活动
    		JobManager jobManager = (JobManager) DefaultBeanFactory.getBean("dm.jobManager");
    		DMJob job = jobManager.getByIvrKeyInfo(ivrKeyInfo);
    		// Comparing with the literal first means a null isValid counts as valid. A null job
    		// from the lookup instead fails here with NullPointerException and lands in the catch.
    		if ("0".equals(job.getIsValid())) {
    			throw new Exception("ivr按键信息对应的活动已经失效!");
    		}
    		String viewStyle = job.getViewStyle();
    		
    		DMJobTask.FRAME_SET.equals(viewStyle);
    		
    		return null;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(),e);
			request.setAttribute("errorMsg", "呼入电话应答时错误");
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
    }
	
	/**
	 * 外呼准备，读取jobTaskId和jobId参数
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward readyToCallOut(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)throws Exception {
        String jobTaskId = request.getParameter("jobTaskId"); 
        String jobId = request.getParameter("jobId");
        return null;
	}
}
