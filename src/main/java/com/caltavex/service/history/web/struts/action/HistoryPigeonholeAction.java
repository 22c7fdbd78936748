/*
 * Struts dispatch actions for data archiving: showing the archive page, running an archive,
 * deleting records only and listing archive logs. Each handler fetches the historyManager bean
 * from DefaultBeanFactory per request and delegates the work to it. pigeonhole and deleteRecord
 * turn the date-only starttime and endtime parameters into day-wide bounds before the call.
 * historyLoglist builds a where clause through HistoryUtil.getSql. Every handler treats
 * BusinessException and any other exception alike: it logs the error, stores errorMsg and error on
 * the request and forwards to global_error.
 */
package com.caltavex.service.history.web.struts.action;

import com.caltavex.ecallcenter.hollycc.exception.BusinessException;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.history.service.HistoryManager;
import com.caltavex.service.history.util.HistoryUtil;

import java.util.HashMap;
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
 * 5.数据归档管理
 * @Class Name HistoryPigeonholeAction
 *
 */
public class HistoryPigeonholeAction extends DispatchAction {
	
	/**
	 * One logger is shared by all handlers of this action.
	 */
	static Log logger = LogFactory.getLog(HistoryPigeonholeAction.class);
	
	/**
	 * 
	 * @Methods Name pigeonhole
	 * 执行归档
	 */
	public ActionForward pigeonhole(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		try {
		    // The manager is looked up by bean name on every call rather than held in a field.
		    HistoryManager hismanager = (HistoryManager)DefaultBeanFactory.getBean("historyManager");
		    String starttime = request.getParameter("starttime");
		    String endtime = request.getParameter("endtime");
		    // flag may repeat, and all its values are passed on; the array is null if none was
		    // sent.
		    String[] flags =  request.getParameterValues("flag");
		    // A non-empty date gets a midnight time so the range starts at the beginning of that
		    // day; an empty value is passed on as empty.
		    if(!starttime.equals("")){
		        starttime += " 00:00:00";
		    }
		    // The end date is extended to the last second of its day, so records from that whole
		    // day fall inside the range.
		    if(!endtime.equals("")){
		        endtime += " 23:59:59";
		    }
		    // The manager receives the expanded range and the flags, with null as the last
		    // argument.
		    hismanager.execute(starttime, endtime, flags, null);
            // On success control goes to the forward named global_success_manual_close.
            return mapping.findForward("global_success_manual_close");
        } catch (BusinessException e) {
            logger.error("数据归档出错",e);
            // The operation label and a newline are put before the exception message for the error
            // page.
            request.setAttribute("errorMsg","数据归档出错\n"+e.getMessage());
            request.setAttribute("error", e);
            return mapping.findForward("global_error");
        }catch (Exception e) {
            logger.error("数据归档出错",e);
            request.setAttribute("errorMsg","数据归档出错\n"+e.getMessage());
            request.setAttribute("error", e);
            return mapping.findForward("global_error");
        }
	}
	
	/**
     * 
     * @Methods Name deleteRecord
     * 仅删除记录
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception ActionForward
     */
	
	public ActionForward deleteRecord(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        try {
            HistoryManager hismanager = (HistoryManager)DefaultBeanFactory.getBean("historyManager");
            String starttime = request.getParameter("starttime");
            String endtime = request.getParameter("endtime");
            String[] flags =  request.getParameterValues("flag");
            // The same day-boundary expansion as in pigeonhole applies, so both operations work on
            // identical ranges.
            if(!starttime.equals("")){
                starttime += " 00:00:00";
            }
            if(!endtime.equals("")){
                endtime += " 23:59:59";
            }
            // Unlike pigeonhole, this calls deleteRecord on the manager with the same range and
            // flags.
            hismanager.deleteRecord(starttime, endtime, flags,null);
            return mapping.findForward("global_success_manual_close");
        }catch (BusinessException e) {
            logger.error("数据删除出错",e);
            request.setAttribute("errorMsg","数据删除出错\n"+e.getMessage());
            request.setAttribute("error", e);
            return mapping.findForward("global_error");
        }catch (Exception e) {
            logger.error("数据删除出错",e);
            request.setAttribute("errorMsg","数据删除出错\n"+e.getMessage());
            request.setAttribute("error", e);
            return mapping.findForward("global_error");
        }
    }
	/**
	 * 
	 * @Methods Name show
	 * 显示归档界面
	 */
	public ActionForward show(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		try {
	         HistoryManager hismanager = (HistoryManager)DefaultBeanFactory.getBean("historyManager");
	         // The page receives the latest archive log and the history record, both read from the
	         // manager.
	         request.setAttribute("lastHistoryLog", hismanager.getLastHistoryLog());
	         request.setAttribute("historyRecord", hismanager.getHistoryRecord());
	         // The default range shown on the page runs from two months ago to one month ago, both
	         // as yyyy-MM-dd.
	         request.setAttribute("startTime", HistoryUtil.dateIncreaseByMonth(-2));
	         request.setAttribute("endTime", HistoryUtil.dateIncreaseByMonth(-1));
	         return mapping.findForward("historyPigeonhole");
		}catch (BusinessException e) {
			logger.error("显示数据归档页面出错",e);
			request.setAttribute("errorMsg","显示数据归档页面出错\n"+e.getMessage());
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}catch (Exception e) {
			logger.error("显示数据归档页面出错",e);
			request.setAttribute("errorMsg","显示数据归档页面出错\n"+e.getMessage());
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
	}
	
	/**
     * 
     * @Methods Name historyLoglist
     * 显示归档日志列表
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception ActionForward
     */
    public ActionForward historyLoglist(ActionMapping mapping, ActionForm form,  HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // This success forward is used only when the try block finishes without an exception.
        String forward = "showhistorylog";
        try {
            String beginPageStr = request.getParameter("beginpage");
            // A missing or blank page number defaults to page 1; a non-numeric one throws
            // NumberFormatException, which the generic catch routes to global_error.
            if (beginPageStr == null || beginPageStr.trim().equals("")) {
                beginPageStr = "1";
            }
            int beginPage = Integer.parseInt(beginPageStr);
            // The page size is fixed at ten rows.
            int pageSize = 10;
            HistoryManager hismanager = (HistoryManager)DefaultBeanFactory.getBean("historyManager");
            //key:content_type,value:String[],key:content,value:String[]
            Map themap = new HashMap();
            // The two parallel arrays are stored under the keys getSql reads; if either parameter
            // is absent its array is null and getSql returns an empty string.
            themap.put("content_type", request.getParameterValues("content_type"));
            themap.put("content", request.getParameterValues("content"));
            // An invalid column name makes columnName throw IllegalArgumentException, which also
            // ends in global_error.
            String whereSql=HistoryUtil.getSql(themap);
            // The where fragment, the requested page and the page size go to the manager, and the
            // resulting VOResult is exposed as historyList.
            VOResult vo = hismanager.getHistoryLogList(whereSql, beginPage, pageSize);
            request.setAttribute("historyList", vo);
        }catch (BusinessException e) {
            logger.error("显示数据归档日志出错",e);
            request.setAttribute("errorMsg","显示数据归档日志出错\n"+e.getMessage());
            request.setAttribute("error", e);
            return mapping.findForward("global_error");
        }catch (Exception e) {
            logger.error("显示数据归档日志出错",e);
            request.setAttribute("errorMsg","显示数据归档日志出错\n"+e.getMessage());
            request.setAttribute("error", e);
            return mapping.findForward("global_error");
        }
        return mapping.findForward(forward);
    }

}
