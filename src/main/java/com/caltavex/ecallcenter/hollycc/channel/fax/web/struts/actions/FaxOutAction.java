/*
 * Handles fax-out tasks as a Struts DispatchAction, where the request picks which public method
 * runs. save creates a FaxOut or loads an existing one. It fills the task from request parameters
 * and system parameters, sets its status and the next page from the flag and popup parameters, and
 * stores the fax body. It then hands the task to the FaxManager bean to add, send or update.
 * readyToEdit, deal and detail load one task for a view page. The three query methods build an HQL
 * string and pass it with a page number and page size to FaxManager.query. No instance state is
 * kept, and each call looks its manager beans up from DefaultBeanFactory.
 */
package com.caltavex.ecallcenter.hollycc.channel.fax.web.struts.actions;

import com.caltavex.ecallcenter.customeradapter.util.CustomerUtil;
import com.caltavex.ecallcenter.hollycc.booking.util.BookingUtil;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallContext;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallParameter;
import com.caltavex.ecallcenter.hollycc.channel.base.service.TaskManager;
import com.caltavex.ecallcenter.hollycc.channel.base.util.TaskExtendParamUtil;
import com.caltavex.ecallcenter.hollycc.channel.base.web.struts.forms.FileForm;
import com.caltavex.ecallcenter.hollycc.channel.fax.model.FaxOut;
import com.caltavex.ecallcenter.hollycc.channel.fax.service.FaxManager;
import com.caltavex.ecallcenter.hollycc.channel.fax.util.FaxFileUtil;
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
import org.apache.struts.upload.FormFile;

/**
 * 传真外发
 */
public class FaxOutAction extends DispatchAction {

    public static final Log log = LogFactory.getLog(FaxOutAction.class);

    /**
     * 保存
     */
    public ActionForward save(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                       HttpServletResponse response) throws Exception {
        // 跳转目标
        String forward = "fax_out_add_to_deal";

        // 初始化参数
        String taskId = request.getParameter("taskId");
        // Every field is read as a raw request parameter, so an absent field is null and a
        // submitted but empty field is "". Several setters below treat these two cases
        // differently.
        String calledNo = request.getParameter("calledNo");
        String callOutType = request.getParameter("callOutType");
        String subject = request.getParameter("subject");
        String customerNo = request.getParameter("customerNo");
        String editMode = request.getParameter("editMode");
        String flag = request.getParameter("flag");
        String popupService = request.getParameter("popupService");
        String showPopupService = request.getParameter("showPopupService");
        String planBeginTime = request.getParameter("planBeginTime");
        String businessType = request.getParameter("businessType");
        String businessEntityNo = request.getParameter("businessEntityNo");

        // 传真外发
        FaxOut faxOut = null;
        // 是否为新传真外发任务
        boolean isNew = false;

        // A blank or whitespace-only taskId means a new task, with a key drawn from the
        // CC_MEDIAOUT_PK sequence. Any other value loads the stored task through getTask, and
        // isNew later decides between add and send/update.
        if (StringUtils.trimToNull(taskId) == null) {
            faxOut = new FaxOut();
            faxOut.setTaskId(IDGenerator.getNext("CC_MEDIAOUT_PK"));
            isNew = true;
        } else {
            faxOut = this.getTask(taskId);
        }

        // 外呼业务对象编号
        faxOut.setBusinessEntityNo(businessEntityNo == null ? faxOut.getBusinessEntityNo() : businessEntityNo);
        // 外呼业务类型
        faxOut.setBusinessType(businessType == null ? faxOut.getBusinessType() : businessType);
        // 发起号码
        faxOut.setCallNo(StringUtils.trimToEmpty(SysParamUtil.getSysParam("globalFaxFlag")));
        // 被送达号码
        faxOut.setCalledNo(calledNo);
        // 外呼类型
        faxOut.setCallOutType(callOutType == null
            ? ConstantConfig.getProperty("CC_CALLOUTTYPE_TASK") : callOutType);
        // 通道类型
        faxOut.setChannelType(ConstantConfig.getProperty("CC_CALLINCHANNEL_FAX"));
        // 创建人
        faxOut.setCreater(faxOut.getCreater() == null ? LoginUtil.getUserId() : faxOut.getCreater());
        // 创建来源
        faxOut.setCreateSystem(faxOut.getCreateSystem() == null ? ConstantConfig.getProperty("CC_CREATESYSTEM_MANUAL")
            : faxOut.getCreateSystem());
        // 客户编号
        faxOut.setCustomerNo(StringUtils.trimToNull(customerNo) == null ? CustomerUtil.simpleLocateCustomerByContact(
            calledNo, ConstantConfig.getProperty("CC_CALLINCHANNEL_FAX")) : customerNo);
        // 结束时间
        faxOut.setEndTime(null);
        // 任务扩展属性
        faxOut.setExtendParam(TaskExtendParamUtil.buildExtendParam(
            ConstantConfig.getProperty("CC_TASKTYPE_FAXOUT"), request, faxOut.getExtendParam()));
        // 最大送达次数
        faxOut.setMaxSendCount(Integer.parseInt(SysParamUtil.getSysParam("MEDIA_MAX_SEND")));
        // 外呼成员工号（未分配时为空）
        faxOut.setPlatformNo(null);
        // 送达次数
        faxOut.setSendCount(0);
        // 送达时间
        faxOut.setSendTime(null);
        // 开始时间
        faxOut.setStartTime(faxOut.getStartTime() == null ? DateUtil.getCurrentTime() : faxOut.getStartTime());
        // 计划开始时间
        faxOut.setPlanBeginTime(planBeginTime);

        // Only "saveDraft" and "saveToDeal" set a status. For any other flag, including null, the
        // status stays as it was (for a new task, whatever a fresh FaxOut holds) and the forward
        // stays "fax_out_add_to_deal".
        if ("saveDraft".equals(flag)) {
            // 任务状态为草稿
            faxOut.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_DRAFT"));
            forward = "global_success_manual_close";
        } else if ("saveToDeal".equals(flag)) {
            // With saveToDeal, only the case where the popup is shown and chosen marks the task
            // DEALING and keeps the deal forward. Every other case marks it WAITSEND and closes
            // the window.
            if ("true".equals(showPopupService)) {
                // 显示了弹屏服务
                if ("true".equals(popupService)) {
                    // 直接点击弹屏
                    faxOut.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_DEALING"));
                    // The new or loaded id is passed as a request attribute because a new task has
                    // no taskId parameter. readyToEdit and deal both fall back to this attribute
                    // when the parameter is blank.
                    request.setAttribute("taskId", faxOut.getTaskId());
                } else {
                    // 点击直接接入
                    faxOut.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_WAITSEND"));
                    forward = "global_success_manual_close";
                }
            } else {
                faxOut.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_WAITSEND"));
                forward = "global_success_manual_close";
            }
        }

        // 任务类型
        faxOut.setTaskType(ConstantConfig.getProperty("CC_TASKTYPE_FAXOUT"));
        // 主题
        faxOut.setSubject(subject);

        // 处理正文
        String filePath = faxOut.getFilePath();
        String fileName = faxOut.getFileName();
        // 点击保存草稿，不上传文件至FTP
        boolean isEditComplete = !"saveDraft".equals(flag);
        // The defaults are the stored path and name, so if no new body is given, the FTP step
        // below reuses the file already on the task.
        String[] fileInfo = new String[] {faxOut.getFilePath(), faxOut.getFileName()};
        // false表示正文未编辑
        boolean hasContent = false;

        // In "online" mode the posted text is written to a file by buildFaxFile. In "uploadfile"
        // mode the attached file is stored by uploadFaxFile. Both receive the existing path and
        // name and return a {path, name} pair. Blank text or a missing file name leaves hasContent
        // false.
        if ("online".equals(editMode)) {
            // 在线编辑
            // 获取编辑后的内容
            String faxBodyContent = request.getParameter("faxContent");
            if (StringUtils.trimToNull(faxBodyContent) != null) {
                fileInfo = FaxFileUtil.buildFaxFile(faxBodyContent, ConstantConfig.getProperty("CC_DIRECTION_OUT"),
                    filePath, fileName);
                hasContent = true;
            }
        } else if ("uploadfile".equals(editMode)) {
            // 上传附件
            FileForm fileForm = (FileForm) form;
            FormFile formFile = fileForm.getFormFile();
            if (formFile != null) {
                String file = formFile.getFileName();
                if (StringUtils.trimToNull(file) != null) {
                    // The uploaded file's own name is kept as trueName, separate from the stored
                    // file name returned below.
                    faxOut.setTrueName(file);
                    fileInfo = FaxFileUtil.uploadFaxFile(formFile, ConstantConfig.getProperty("CC_DIRECTION_OUT"),
                        filePath, fileName);
                    hasContent = true;
                }
            }
        }

        // The stored path and name are replaced only when new content was produced, so an edit
        // without a new body keeps the earlier file.
        if (hasContent) {
            faxOut.setFilePath(fileInfo[0]);
            faxOut.setFileName(fileInfo[1]);
        }

        if (isEditComplete) {
            // The upload works from the path and name now on the task and returns a new {path,
            // name} pair, which replaces them before the task is saved.
            fileInfo = FaxFileUtil.uploadFileToFtp(faxOut.getFilePath(), faxOut.getFileName(),
                ConstantConfig.getProperty("CC_DIRECTION_IN"), true);
            faxOut.setFilePath(fileInfo[0]);
            faxOut.setFileName(fileInfo[1]);
        }

        FaxManager faxManager = (FaxManager) DefaultBeanFactory.getBean("cc.faxmanager");
        // A new task is always added, whatever its status. An existing task is sent when it is
        // WAITSEND, for example saveToDeal without the popup. Otherwise it is updated and its
        // booking is refreshed.
        if (isNew) {
            faxManager.addFaxOut(faxOut);
        } else {
            if (faxOut.getTaskStatus().equals(ConstantConfig.getProperty("CC_TASKSTATUS_WAITSEND"))) {
                faxManager.sendFaxOut(faxOut);
            } else {
                faxManager.updateFaxOut(faxOut);
                BookingUtil.updateBooking(faxOut);
            }
        }
        return mapping.findForward(forward);
    }

    /**
     * 进入修改
     */
    public ActionForward readyToEdit(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                              HttpServletResponse response) throws Exception {
        // When no taskId parameter is given, the id comes from the request attribute, which lets a
        // request forwarded from save open the task it just stored.
        String taskId = request.getParameter("taskId");
        if (StringUtils.trimToNull(taskId) == null) {
            taskId = (String) request.getAttribute("taskId");
        }
        request.setAttribute("faxOut", this.getTask(taskId));
        return mapping.findForward("fax_out_edit");
    }

    /**
     * 点击弹屏，加载任务数据
     */
    public ActionForward deal(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws Exception {
        // The id is resolved as in readyToEdit. The task manager builds call parameters for this
        // id and the fax-out task type, and faxOutAnswer turns them into the CallContext the
        // answer page shows.
        String taskId = request.getParameter("taskId");
        if (StringUtils.trimToNull(taskId) == null) {
            taskId = (String) request.getAttribute("taskId");
        }
        TaskManager taskManager = (TaskManager) DefaultBeanFactory.getBean("cc.taskmanager");
        CallParameter callParameter = taskManager.getCallParameter(taskId, ConstantConfig.getProperty("CC_TASKTYPE_FAXOUT"));

        FaxManager faxManager = (FaxManager) DefaultBeanFactory.getBean("cc.faxmanager");
        CallContext callContext = faxManager.faxOutAnswer(callParameter);
        request.setAttribute("callContext", callContext);

        return mapping.findForward("fax_out_answer");
    }

    /**
     * 详细信息
     */
    public ActionForward detail(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws Exception {
        // Unlike readyToEdit and deal, detail reads only the parameter and has no attribute
        // fallback.
        String taskId = request.getParameter("taskId");
        request.setAttribute("faxOut", this.getTask(taskId));
        return mapping.findForward("fax_out_detail");
    }

    /**
     * 查询未处理任务
     */
    public ActionForward queryUndo(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                            HttpServletResponse response) throws Exception {
        // 初始化参数
        String beginPageStr = request.getParameter("beginpage");
        // A missing or blank beginpage means page 1. With CC_PAGESIZE set to 20, page 1 returns
        // the newest 20 rows. A non-numeric beginpage makes parseInt throw.
        if (beginPageStr == null || beginPageStr.trim().equals("")) {
            beginPageStr = "1";
        }
        int beginPage = Integer.parseInt(beginPageStr);
        int pageSize = Integer.parseInt(SysParamUtil.getSysParam("CC_PAGESIZE"));
        String taskStatus = request.getParameter("taskStatus");

        // 构造SQL
        StringBuffer sb = new StringBuffer("from FaxOut t ");
        // A given taskStatus replaces the default filter and may name any status. Without one, the
        // list covers draft, waiting-to-deal and dealing tasks.
        if (StringUtils.trimToNull(taskStatus) != null) {
            // 转义单引号，防止注入
            sb.append(new StringBuilder(" where t.taskStatus = '").append(StringUtils.replace(taskStatus, "'", "''"))
                .append("' ").toString());
        } else {
            // 未处理状态
            sb.append(" where t.taskStatus in ('").append(ConstantConfig.getProperty("CC_TASKSTATUS_DRAFT"))
                .append("','").append(ConstantConfig.getProperty("CC_TASKSTATUS_WAITDEAL")).append("','")
                .append(ConstantConfig.getProperty("CC_TASKSTATUS_DEALING")).append("')");
        }
        // Both branches already open the where clause, so this condition is joined with "and".
        // Results are limited to tasks the logged-in user created, newest id first.
        sb.append(" and t.creater = '").append(LoginUtil.getUserId()).append("' order by t.taskId desc");

        FaxManager faxManager = (FaxManager) DefaultBeanFactory.getBean("cc.faxmanager");
        VOResult result = faxManager.query(sb.toString(), beginPage, pageSize);
        request.setAttribute("result", result);
        return mapping.findForward("fax_out_undo_list");
    }

    /**
     * 查询已处理任务
     */
    public ActionForward queryDone(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                            HttpServletResponse response) throws Exception {
        // 初始化参数
        String beginPageStr = request.getParameter("beginpage");
        // Paging works the same as in queryUndo.
        if (beginPageStr == null || beginPageStr.trim().equals("")) {
            beginPageStr = "1";
        }
        int beginPage = Integer.parseInt(beginPageStr);
        int pageSize = Integer.parseInt(SysParamUtil.getSysParam("CC_PAGESIZE"));
        String startTime = request.getParameter("startTime");
        String endTime = request.getParameter("endTime");

        // 构造SQL
        StringBuffer sb = new StringBuffer("from FaxOut t");
        // 已处理状态
        sb.append(" where t.taskStatus in ('").append(ConstantConfig.getProperty("CC_TASKSTATUS_NATURALEND"))
            .append("','").append(ConstantConfig.getProperty("CC_TASKSTATUS_WAITSEND")).append("','")
            .append(ConstantConfig.getProperty("CC_TASKSTATUS_OVERSENDTIMES")).append("','")
            .append(ConstantConfig.getProperty("CC_TASKSTATUS_APPCANCEL")).append("')")
            .append(" and t.creater = '").append(LoginUtil.getUserId())
            .append("'");
        // 转义单引号，防止注入
        if (StringUtils.trimToNull(startTime) != null) {
            // Both bounds are inclusive and both apply to startTime. The values are inserted as
            // quoted text, so they must be in the format startTime is stored in. Either bound may
            // be left out.
            sb.append(" and t.startTime >= '").append(StringUtils.replace(startTime, "'", "''")).append("'");
        }
        if (StringUtils.trimToNull(endTime) != null) {
            sb.append(" and t.startTime <= '").append(StringUtils.replace(endTime, "'", "''")).append("'");
        }
        // This "done" set includes WAITSEND, which queryUndo's default excludes, so a task waiting
        // to be sent appears here and not in the undo list.
        sb.append(" order by t.taskId desc");

        FaxManager faxManager = (FaxManager) DefaultBeanFactory.getBean("cc.faxmanager");
        VOResult result = faxManager.query(sb.toString(), beginPage, pageSize);
        request.setAttribute("result", result);
        return mapping.findForward("fax_out_done_list");
    }

    /**
     * 客户下的传真外发任务
     */
    public ActionForward queryCustomerFaxOut(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                      HttpServletResponse response) throws Exception {
        // 初始化参数
        String beginPageStr = request.getParameter("beginpage");
        if (beginPageStr == null || beginPageStr.trim().equals("")) {
            beginPageStr = "1";
        }
        // Paging works the same as in the other two queries.
        int beginPage = Integer.parseInt(beginPageStr);
        int pageSize = Integer.parseInt(SysParamUtil.getSysParam("CC_PAGESIZE"));
        String customerNo = request.getParameter("customerNo");

        // 构造SQL，转义单引号防止注入
        StringBuffer sb = new StringBuffer("from FaxOut t ");
        // This query filters by customer only, with no creator condition, so it lists that
        // customer's tasks from every creator.
        sb.append(" where t.customerNo = '").append(StringUtils.replace(customerNo, "'", "''"))
            .append("' order by t.taskId desc");

        FaxManager faxManager = (FaxManager) DefaultBeanFactory.getBean("cc.faxmanager");
        VOResult result = faxManager.query(sb.toString(), beginPage, pageSize);
        request.setAttribute("result", result);
        // The customer number is passed back so the list page can rebuild its paging links for the
        // same customer.
        request.setAttribute("customerNo", customerNo);
        return mapping.findForward("fax_out_customer_list");
    }

    /**
     * 获取传真外发任务对象
     */
    private FaxOut getTask(String taskId) {
        // save, readyToEdit and detail all load a task through this method, which returns whatever
        // FaxManager.getFaxOut gives for the id.
        FaxManager faxManager = (FaxManager) DefaultBeanFactory.getBean("cc.faxmanager");
        FaxOut faxOut = faxManager.getFaxOut(taskId);
        return faxOut;
    }

}
