/*
 * Handles outbound SMS tasks as a Struts dispatch action. One handler saves a new or existing task
 * from request parameters and uses the flag parameters to pick its status and next page; others
 * open a task for editing, viewing or answering, and list tasks page by page. Each handler gets
 * the SmsManager bean named "cc.smsmanager" from DefaultBeanFactory, puts its result in a request
 * attribute and returns a named forward. The list handlers build a query string from "from SmsOut
 * t" and where clauses, passing request text through escapeQuotes. save may set the request
 * attribute "taskId", which readyToEdit and deal read when their parameter is blank.
 */
package com.caltavex.ecallcenter.hollycc.channel.sms.web.struts.actions;

import com.caltavex.ecallcenter.customeradapter.util.CustomerUtil;
import com.caltavex.ecallcenter.hollycc.booking.util.BookingUtil;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallContext;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallParameter;
import com.caltavex.ecallcenter.hollycc.channel.base.service.TaskManager;
import com.caltavex.ecallcenter.hollycc.channel.base.util.TaskExtendParamUtil;
import com.caltavex.ecallcenter.hollycc.channel.sms.model.SmsOut;
import com.caltavex.ecallcenter.hollycc.channel.sms.service.SmsManager;
import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.system.security.util.LoginUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * 短信Action类.
 *
 * @description 短信Action类
 */
public class SmsOutAction extends DispatchAction {

    public static final Log log = LogFactory.getLog(SmsOutAction.class);

    /**
     * Fills an SmsOut from the request, sets its status from flag and the popup parameters, then
     * inserts, sends or updates it. Request values overwrite the task's fields, while creator,
     * create system and start time are kept once they have been set.
     */
    public ActionForward save(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{

        // This default forward survives only when flag is "saveToDeal" and both popup parameters
        // are "true", or when flag is neither known value.
        String lable = "sms_out_add_to_deal";

        String taskId = request.getParameter("taskId");
        String calledNo = request.getParameter("calledNo");
        String callOutType = request.getParameter("callOutType");
        String subject = request.getParameter("subject");
        String customerNo = request.getParameter("customerNo");
        String flag = request.getParameter("flag");
        String popupService = request.getParameter("popupService");
        String showPopupService = request.getParameter("showPopupService");
        String planBeginTime = request.getParameter("planBeginTime");
        String businessType = request.getParameter("businessType");
        String businessEntityNo = request.getParameter("businessEntityNo");

        SmsManager smsManager;
        SmsOut smsOut = null;
        boolean flage = false;
        // A blank or whitespace-only taskId makes a new task with an ID from the "CC_MEDIAOUT_PK"
        // sequence. flage records this so the task is inserted rather than updated at the end.
        if(StringUtils.trimToNull(taskId) == null){
            smsOut = new SmsOut();
            smsOut.setTaskId(IDGenerator.getNext("CC_MEDIAOUT_PK"));
            flage = true;
        }else{
            smsOut = getTask(taskId);
        }

        // Only a missing parameter keeps the stored value, so an empty string sent by the form
        // overwrites it.
        smsOut.setBusinessEntityNo(businessEntityNo == null? smsOut.getBusinessEntityNo() : businessEntityNo);
        smsOut.setBusinessType(businessType == null ? smsOut.getBusinessType() : businessType);
        smsOut.setCallNo(StringUtils.trimToEmpty(SysParamUtil.getSysParam("globalSmsFlag")));
        smsOut.setCalledNo(calledNo);
        smsOut.setCallOutType(callOutType == null? ConstantConfig.getProperty("CC_CALLOUTTYPE_TASK") : callOutType);
        smsOut.setChannelType(ConstantConfig.getProperty("CC_CALLINCHANNEL_SMS"));
        // Keeping the first creator matters because queryUndo and queryDone list only tasks whose
        // creater is the current user.
        smsOut.setCreater(smsOut.getCreater() == null ? LoginUtil.getUserId() : smsOut.getCreater());
        smsOut.setCreateSystem(smsOut.getCreateSystem() == null ? ConstantConfig.getProperty("CC_CREATESYSTEM_MANUAL") : smsOut.getCreateSystem());
        // With no customer number given, the customer is looked up from the called number through
        // the SMS channel.
        smsOut.setCustomerNo(StringUtils.trimToNull(customerNo) == null ? CustomerUtil.simpleLocateCustomerByContact(calledNo, ConstantConfig.getProperty("CC_CALLINCHANNEL_SMS")) : customerNo);
        smsOut.setEndTime(null);
        smsOut.setExtendParam(TaskExtendParamUtil.buildExtendParam(ConstantConfig.getProperty("CC_TASKTYPE_SMSOUT"), request, smsOut.getExtendParam()));
        // A non-numeric MEDIA_MAX_SEND system parameter makes parseInt throw here, before anything
        // is saved.
        smsOut.setMaxSendCount(Integer.parseInt(SysParamUtil.getSysParam("MEDIA_MAX_SEND")));
        smsOut.setPlatformNo(null);
        // Send count, send time, end time and platform number are reset on every save, so a
        // resaved task starts its sending over.
        smsOut.setSendCount(0);
        smsOut.setSendTime(null);
        smsOut.setStartTime(smsOut.getStartTime() == null ? DateUtil.getCurrentTime() : smsOut.getStartTime());
        smsOut.setPlanBeginTime(planBeginTime);

        // Status rules: "saveDraft" gives draft; "saveToDeal" gives dealing only when
        // showPopupService and popupService are both "true", and wait-send otherwise. Any other
        // flag leaves the loaded status, which is null for a new task.
        if("saveDraft".equals(flag)){
            //保存草稿
            smsOut.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_DRAFT"));
            lable = "global_success_manual_close";
        }else if("saveToDeal".equals(flag)){
            //保存待处理
            if("true".equals(showPopupService)){
                if("true".equals(popupService)){
                    smsOut.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_DEALING"));
                    // readyToEdit and deal fall back to this attribute when their taskId parameter
                    // is blank.
                    request.setAttribute("taskId",smsOut.getTaskId());
                }else{
                    smsOut.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_WAITSEND"));
                    lable = "global_success_manual_close";
                }
            }else{
                smsOut.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_WAITSEND"));
                lable = "global_success_manual_close";
            }

        }

        smsOut.setTaskType(ConstantConfig.getProperty("CC_TASKTYPE_SMSOUT"));
        smsOut.setSubject(subject);

        smsManager = (SmsManager) DefaultBeanFactory.getBean("cc.smsmanager");

        // A new task is always inserted with addSmsOut, whatever its status. For an existing task,
        // wait-send goes to sendSmsOut, and any other status is updated and then passed to
        // BookingUtil.updateBooking.
        if(flage){
            smsManager.addSmsOut(smsOut);
        }else{
            if(smsOut.getTaskStatus().equals(ConstantConfig.getProperty("CC_TASKSTATUS_WAITSEND"))){
                smsManager.sendSmsOut(smsOut);
            }else{
                //更改状态
                smsManager.updateSmsOut(smsOut);
                BookingUtil.updateBooking(smsOut);
            }
        }
        return mapping.findForward(lable);
    }

    /**
     * Takes the task ID from the parameter, or from the attribute set by save, and exposes the
     * loaded task as "smsOut" for the edit page.
     */
    public ActionForward readyToEdit(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
        String taskId = request.getParameter("taskId");
        if(StringUtils.trimToNull(taskId) == null){
            taskId = (String) request.getAttribute("taskId");
        }

        request.setAttribute("smsOut", getTask(taskId));

        return mapping.findForward("sms_out_edit");
    }

    public ActionForward deal(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{

        String taskId = request.getParameter("taskId");
        if(StringUtils.trimToNull(taskId) == null){
            taskId = (String) request.getAttribute("taskId");
        }

        // TaskManager builds the call parameters for this task under the SMS-out task type.
        // smsOutAnswer then turns them into the CallContext shown on the answer page.
        TaskManager taskManager = (TaskManager) DefaultBeanFactory.getBean("cc.taskmanager");
        CallParameter callParameter = taskManager.getCallParameter(taskId, ConstantConfig.getProperty("CC_TASKTYPE_SMSOUT"));

        SmsManager smsManager = (SmsManager) DefaultBeanFactory.getBean("cc.smsmanager");
        CallContext callContext = smsManager.smsOutAnswer(callParameter);

        request.setAttribute("callContext", callContext);

        return mapping.findForward("sms_out_answer");
    }

    /**
     * 查看
     */
    public ActionForward detail(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
        // Unlike readyToEdit and deal, only the request parameter is read here, with no attribute
        // fallback.
        String taskId = request.getParameter("taskId");

        request.setAttribute("smsOut", getTask(taskId));

        return mapping.findForward("sms_out_detail");
    }

    /**
     * 待处理列表
     */
    public ActionForward queryUndo(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)throws Exception{

        // 设置每页多少条记录
        String beginPageStr = request.getParameter("beginpage");
        // A missing or blank page number means page 1. A non-numeric value makes parseInt throw.
        // Page size comes from the CC_PAGESIZE system parameter.
        if (beginPageStr == null || beginPageStr.trim().equals(""))
            beginPageStr = "1";
        int beginPage = Integer.parseInt(beginPageStr);
        int pageSize = Integer.parseInt(SysParamUtil.getSysParam("CC_PAGESIZE"));

        String taskStatus = request.getParameter("taskStatus");

        StringBuffer sb = new StringBuffer("from SmsOut t ");
        // An explicit status is matched exactly, so "a'b" becomes 'a''b' in the query. Without
        // one, draft, wait-deal and dealing tasks are listed.
        if(StringUtils.trimToNull(taskStatus) != null){
            sb.append(" where t.taskStatus = '").append(escapeQuotes(taskStatus)).append("' ");
        }else{
            sb.append(" where t.taskStatus in (")
                    .append("'").append(ConstantConfig.getProperty("CC_TASKSTATUS_DRAFT")).append("'")
                    .append(",").append("'").append(ConstantConfig.getProperty("CC_TASKSTATUS_WAITDEAL")).append("'")
                    .append(",").append("'").append(ConstantConfig.getProperty("CC_TASKSTATUS_DEALING")).append("'")
                    .append(")");
        }
        // Only tasks created by the logged-in user are listed, with the highest task ID first.
        sb.append(" and t.creater = '").append(LoginUtil.getUserId()).append("' order by t.taskId desc");

        SmsManager smsManager = (SmsManager)DefaultBeanFactory.getBean("cc.smsmanager");

        VOResult result = smsManager.query(sb.toString(), beginPage, pageSize);

        request.setAttribute("result", result);

        return mapping.findForward("sms_out_undo_list");
    }

    /**
     * 已处理列表
     */
    public ActionForward queryDone(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
        // 设置每页多少条记录
        String beginPageStr = request.getParameter("beginpage");
        if (beginPageStr == null || beginPageStr.trim().equals(""))
            beginPageStr = "1";
        int beginPage = Integer.parseInt(beginPageStr);
        int pageSize = Integer.parseInt(SysParamUtil.getSysParam("CC_PAGESIZE"));

        String startTime = request.getParameter("startTime");
        String endTime = request.getParameter("endTime");

        StringBuffer sb = new StringBuffer("from SmsOut t");
        // The done list covers natural-end, wait-send, over-send-times and app-cancel tasks, so a
        // task saved to deal without the popup shows up here.
        sb.append(" where t.taskStatus in (")
                .append("'").append(ConstantConfig.getProperty("CC_TASKSTATUS_NATURALEND")).append("'")
                .append(",").append("'").append(ConstantConfig.getProperty("CC_TASKSTATUS_WAITSEND")).append("'")
                .append(",").append("'").append(ConstantConfig.getProperty("CC_TASKSTATUS_OVERSENDTIMES")).append("'")
                .append(",").append("'").append(ConstantConfig.getProperty("CC_TASKSTATUS_APPCANCEL")).append("'")
                .append(")").append(" and t.creater = '").append(LoginUtil.getUserId()).append("'");
        // Both time bounds are optional and inclusive, and each is compared against startTime as a
        // quoted literal.
        if(StringUtils.trimToNull(startTime) != null){
            sb.append(" and t.startTime >= '").append(escapeQuotes(startTime)).append("'");
        }

        if(StringUtils.trimToNull(endTime) != null){
            sb.append(" and t.startTime <= '").append(escapeQuotes(endTime)).append("'");
        }
        sb.append(" order by t.taskId desc");

        SmsManager smsManager = (SmsManager)DefaultBeanFactory.getBean("cc.smsmanager");

        VOResult result = smsManager.query(sb.toString(), beginPage, pageSize);

        request.setAttribute("result", result);

        return mapping.findForward("sms_out_done_list");
    }

    /**
     * 客户短信记录
     */
    public ActionForward queryCustomerSmsOut(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{

        // 设置每页多少条记录
        String beginPageStr = request.getParameter("beginpage");
        if (beginPageStr == null || beginPageStr.trim().equals(""))
            beginPageStr = "1";
        int beginPage = Integer.parseInt(beginPageStr);
        int pageSize = Integer.parseInt(SysParamUtil.getSysParam("CC_PAGESIZE"));

        String customerNo = request.getParameter("customerNo");

        StringBuffer sb = new StringBuffer("from SmsOut t ");
        // This list filters by customer alone, with no status or creator limit, so it shows every
        // user's SMS tasks for that customer.
        sb.append(" where t.customerNo = '").append(escapeQuotes(customerNo)).append("' order by t.taskId desc");

        SmsManager smsManager = (SmsManager)DefaultBeanFactory.getBean("cc.smsmanager");
        VOResult result = smsManager.query(sb.toString(), beginPage, pageSize);

        request.setAttribute("result", result);
        // The customer number is echoed back so the list page can keep it for paging.
        request.setAttribute("customerNo", customerNo);

        return mapping.findForward("sms_out_customer_list");
    }

    /**
     * Looks the task up by ID through SmsManager. save, readyToEdit and detail use the returned
     * object as it is.
     */
    private SmsOut getTask(String taskId){
        SmsManager smsManager = (SmsManager)DefaultBeanFactory.getBean("cc.smsmanager");
        SmsOut smsOut = smsManager.getSmsOut(taskId);

        return smsOut;
    }

    // 转义单引号, 防止请求参数破坏查询语句中的字符串字面量
    private static String escapeQuotes(String value){
        // Each single quote is doubled, so O'Brien becomes O''Brien inside the quoted literal.
        return StringUtils.replace(value, "'", "''");
    }

}
