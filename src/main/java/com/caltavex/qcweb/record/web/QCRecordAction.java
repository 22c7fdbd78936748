/*
 * Struts dispatch action behind the record pages. Each public method handles one request, fetches
 * its services from DefaultBeanFactory by bean name and puts results into request attributes for
 * the forwarded page. findRecord runs a paged record search. chooseRecord loads the records of a
 * paper for one plan and agent, and when none are stored yet it extracts them according to the
 * paper's target and appends them to the paper. changeRecord and listenRecord reload those records
 * for editing or read-only listening, and setGoodRecord toggles a record's good flag and forwards
 * back into findRecord.
 */
package com.caltavex.qcweb.record.web;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.qcweb.GeneralCodeDAO;
import com.caltavex.qcweb.paper.QCRecordPaperManager;
import com.caltavex.qcweb.plan.HibernatePlan;
import com.caltavex.qcweb.plan.HibernateRecord;
import com.caltavex.qcweb.plan.po.TblQualityRecord;
import com.caltavex.qcweb.record.RecordeFTPServerInfo;
import com.caltavex.qcweb.result.HibernateResult;
import com.caltavex.qcweb.result.po.TblPaperRecord;
import com.caltavex.qcweb.result.po.TblQcPaper;
import com.caltavex.qcweb.selfverify.SelfVerifyInf;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.unicom.common.PageViewObject;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 录音查询、抽取与收听的Action
 */
public class QCRecordAction extends DispatchActionSupport {
    
    /**
     * 默认入口，转到录音查询页面
     * 
     * @param actionMapping
     * @param actionForm
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward execDefault(ActionMapping actionMapping,
            ActionForm actionForm, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // Shows the query page without running a search, so attributes such as pageViewObject are
        // absent on this path.
        return actionMapping.findForward("RecordQuery");
    }
    /**
     * 将列表转换为字符串数组，列表为空时返回null
     * 
     * @param list
     * @return String[]
     */
    private String[] listToArray(List list) {
        // Each element becomes its toString form; an empty list gives null rather than an empty
        // array, and a null list throws NullPointerException at isEmpty.
        String ids[] = null;
        if (list.isEmpty()) return null;
        ids = new String[list.size()];
        for (int i = 0; i < (list.size()); i++) {
            ids[i] = list.get(i).toString();
        }
        return ids;
    }
    /**
     * 进行录音查询，并将查询结果放入请求属性中
     * @param actionMapping
     * @param actionForm
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward findRecord(ActionMapping actionMapping,
            ActionForm actionForm, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        try {
            QCRecordForm form = (QCRecordForm) actionForm;
            HibernateRecord hibernateRecord = (HibernateRecord) DefaultBeanFactory.getBean("HibernateRecord");
            // Paging and filter values come from the submitted QCRecordForm; if another form type
            // is mapped here, the cast throws ClassCastException, which the catch below handles.
            PageViewObject pageViewObject = hibernateRecord.findRecordsByCondition(form
                    .getCurrentPage(), form.getPerPage(), form.getCnd());

            // 查询ACCEPT_CALL_FLAG代码，拼成 code=name,code=name 形式
            Map acceptCallFlagMap = hibernateRecord
                    .findAcceptCallFlagMap("ACCEPT_CALL_FLAG");
            StringBuffer strCodeIdCodeName = new StringBuffer();
            if (acceptCallFlagMap != null) {
                // Keys follow the map's own iteration order; keys "A" and "B" mapped to "x" and
                // "y" give "A=x,B=y".
                Object[] objKeys = acceptCallFlagMap.keySet().toArray();
                for (int i = 0; i < objKeys.length; i++) {
                    strCodeIdCodeName.append(objKeys[i].toString());
                    strCodeIdCodeName.append("=");
                    strCodeIdCodeName.append(acceptCallFlagMap.get(objKeys[i]));
                    // The comma is skipped after the last pair, so there is no trailing separator;
                    // a null map leaves the string empty.
                    if (i != objKeys.length - 1) {
                        strCodeIdCodeName.append(",");
                    }
                }
            }

            request.setAttribute("pageViewObject", pageViewObject);
            request.setAttribute("strCodeIdCodeName", strCodeIdCodeName.toString());
            // The bean is fetched on each request and placed on the request so the page can read
            // its server settings.
            request.setAttribute(
                    "recordeFTPServerInfo", 
                    (RecordeFTPServerInfo) DefaultBeanFactory.getBean("recordeFTPServerInfo"));
            String userCode = LoginUtil.getUserId();
            System.out.println("userCode = "+userCode);
            // The attribute is set only when a user ID is available, so the page has to handle it
            // being absent.
            if(userCode!=null)
                request.setAttribute("userCode", userCode);
            // 存储满意度
            GeneralCodeDAO generalCodeDao = (GeneralCodeDAO) DefaultBeanFactory
                    .getBean("GeneralCodeDAO");
            request.setAttribute("ivrStatisfacation", generalCodeDao
                    .getGeneralCodesByType("SATISFACTION_RESULT"));
        } catch (Exception ex) {
            // Any failure, including a bad form cast or a query error, prints the trace and goes
            // to the errors page; attributes already set on the request stay there.
            ex.printStackTrace();
            return actionMapping.findForward("errors");
        }
        return actionMapping.findForward("RecordQuery");
    }
    /**
     * 选择录音
     * @param actionMapping
     * @param actionForm
     * @param request
     * @param response
     * @return
     * @throws Exception
     */

    public ActionForward chooseRecord(ActionMapping actionMapping,
            ActionForm actionForm, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        try {
            // 准备装入页面数据
            List conditionIDList;
            HibernateResult hibernateResult;
            HibernatePlan hibernatePlan;
            hibernateResult = (HibernateResult) DefaultBeanFactory
                    .getBean("HibernateResult");
            hibernatePlan = (HibernatePlan) DefaultBeanFactory
                    .getBean("HibernatePlan");
            QCRecordPaperManager recordPaperManager = (QCRecordPaperManager) DefaultBeanFactory
                    .getBean("QCRecordPaperManager");
            String planID = request.getParameter("planID");
            String agentCode = request.getParameter("agentCode");
            String paperID = request.getParameter("paperID");

            // The paper is read first because its target decides below how records are extracted.
            TblQcPaper paper = hibernateResult.queryPaper(paperID);
            // These are the records already stored for this paper, plan and agent; when the list
            // is non-empty, no extraction happens and the page shows these.
            conditionIDList = recordPaperManager.queryRecordByPaperID(
                    paperID, planID, agentCode);
            // info is passed to the page unchanged; its contents are whatever countAgentInfo
            // returns.
            Object[] info = recordPaperManager.countAgentInfo(planID, agentCode);
            System.out
                    .println("conditionIDList.size() = " + conditionIDList.size());
            System.out.println("paper.getId = " + paper.getId());
            System.out.println("paper.getTarget() = " + paper.getTarget());
            // Extraction runs only when no records are stored yet for this paper, plan and agent.
            if (conditionIDList.size() == 0) {
                HibernateRecord hibernateRecord;
                hibernateRecord = (HibernateRecord) DefaultBeanFactory
                        .getBean("HibernateRecord");
                // Target 0 selects records by the plan's conditions. Any other target loads all
                // candidate records and the plan's group conditions and lets getRecordGroup choose
                // among them.
                if (paper.getTarget() == 0)
                    conditionIDList = hibernateRecord
                            .quereyRecordbyPlanCond(planID, paperID, agentCode);
                else {
                    List allRecord = hibernateRecord.findAllRecord(
                            paperID, planID, agentCode);
                    List allDisList = hibernateRecord
                            .findGroupCondition(planID, agentCode);
                    conditionIDList = hibernateRecord.getRecordGroup(
                            allRecord, allDisList);
                }
                System.out.println("conditionIDList = " + conditionIDList);

                // A null or empty extraction leaves nothing to append, and conditionIDList goes to
                // the page as it is, possibly null.
                if (conditionIDList != null && conditionIDList.size() != 0) {

                    // 将抽取到的录音添加到qcpaper_record表中
                    for (int i = 0; i < conditionIDList.size(); i++) {
                        TblQualityRecord ri = (TblQualityRecord) conditionIDList
                                .get(i);
                        // Each extracted call record is copied into a new paper-record link under
                        // paperID, with its agent, IVR satisfaction and start and end times.
                        TblPaperRecord pr = new TblPaperRecord();
                        pr.setRecordId(ri.getAcceptCallId());
                        pr.setAgentCode(ri.getAcceptAgentCode());
                        pr.setIvrSatisfaction(ri.getSatisfactionResult());
                        pr.setPaperId(paperID);
                        pr.setRecordEndTime(ri.getEndTime());
                        pr.setRecordStartTime(ri.getStartTime());

                        try {

                            recordPaperManager.appendPaperRecord(pr);
                        } catch (Exception exAppend) {
                            exAppend.printStackTrace();
                            // Rethrowing sends control to the outer catch and the errors page;
                            // this method does not remove records appended in earlier iterations.
                            throw exAppend;
                        }
                    }
                }
            }
            request.setAttribute("agentCode", agentCode);
            request.setAttribute("paperID", paperID);
            request.setAttribute("info", info);
            request.setAttribute("conditionIDList", conditionIDList);
            request.setAttribute(
                    "recordeFTPServerInfo", 
                    (RecordeFTPServerInfo) DefaultBeanFactory.getBean("recordeFTPServerInfo"));
            GeneralCodeDAO generalCodeDao = (GeneralCodeDAO) DefaultBeanFactory
                    .getBean("GeneralCodeDAO");
            // The call-flag and satisfaction code tables are loaded on each request so the page
            // can show names for the codes stored on each record.
            request.setAttribute("acceptCallFlag",
                    generalCodeDao.getGeneralCodesByType("ACCEPT_CALL_FLAG"));
            request.setAttribute("ivrStatisfacation",
                    generalCodeDao.getGeneralCodesByType("SATISFACTION_RESULT"));

        } catch (Exception ex) {
            ex.printStackTrace();
            return actionMapping.findForward("errors");
        }
        return actionMapping.findForward("RecordPage");
    }
    /**
     * 更改已添加到qcpaper_record表中的录音记录
     * @param actionMapping
     * @param actionForm
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward changeRecord(ActionMapping actionMapping,
            ActionForm actionForm, HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        String paperID = request.getParameter("paperID");
        String satify = request.getParameter("satify");
        String length = request.getParameter("length");
        String agentCode = request.getParameter("agentCode");
        String during = request.getParameter("during");
        String recordID = request.getParameter("recordID");
        HibernateRecord hibernateRecord;
        hibernateRecord = (HibernateRecord) DefaultBeanFactory
                .getBean("HibernateRecord");
        // Request parameters are passed exactly as read, null when absent, and the returned list
        // becomes the page's record list.
        List recordList=hibernateRecord.changeRecords(paperID, recordID,
                during,length,satify);
        request.setAttribute("conditionIDList", recordList);
        request.setAttribute("agentCode", agentCode);
        request.setAttribute("paperID", paperID);
        request.setAttribute("recordeFTPServerInfo", (RecordeFTPServerInfo)DefaultBeanFactory.getBean("recordeFTPServerInfo"));
        // This method has no try block, so an exception leaves the method instead of reaching the
        // errors page.
        return actionMapping.findForward("RecordPage");
    }
    /**
     * 查询试卷中已有的录音记录，只读收听
     * @param actionMapping
     * @param actionForm
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward listenRecord(ActionMapping actionMapping,
            ActionForm actionForm, HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        String paperID = request.getParameter("paperID");
        SelfVerifyInf self = (SelfVerifyInf) DefaultBeanFactory
                .getBean("SelfVerifyInf");

        // Records come from the self-verify service rather than from HibernateRecord, and readOnly
        // set to the string "true" marks the page as listen-only.
        request.setAttribute("conditionIDList", self
                .getRecordsInPaper(paperID));
        request.setAttribute("paperID", paperID);
        request.setAttribute("readOnly", "true");
        request.setAttribute("agentCode", request.getParameter("agentCode"));
        request.setAttribute("recordeFTPServerInfo", (RecordeFTPServerInfo)DefaultBeanFactory.getBean("recordeFTPServerInfo"));
        GeneralCodeDAO generalCodeDao = (GeneralCodeDAO) DefaultBeanFactory
                .getBean("GeneralCodeDAO");
        request.setAttribute("acceptCallFlag", generalCodeDao
                .getGeneralCodesByType("ACCEPT_CALL_FLAG"));
        request.setAttribute("ivrStatisfacation", generalCodeDao
                .getGeneralCodesByType("SATISFACTION_RESULT"));
        return actionMapping.findForward("RecordPage");
    }
    
    /**
     * 切换录音的优秀标志（0与1互换），然后回到录音查询
     * @param actionMapping
     * @param actionForm
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward setGoodRecord(ActionMapping actionMapping,
            ActionForm actionForm, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        
        try {
            // trimToEmpty turns a missing parameter into an empty string, so the lookup runs with
            // "" rather than null.
            String recordId = StringUtils.trimToEmpty(request.getParameter("recordId"));
            HibernateRecord hibernateRecord = (HibernateRecord)DefaultBeanFactory.getBean("HibernateRecord");
            TblQualityRecord tqr = hibernateRecord.getQualityRcord(recordId);
            // Only "0" and "1" are swapped; any other value, null included, stays as it is but is
            // still passed to the update.
            if ("0".equals(tqr.getIsGood())) tqr.setIsGood("1");
            else if ("1".equals(tqr.getIsGood())) tqr.setIsGood("0");
            hibernateRecord.updateQualityRecord(tqr);
        } catch (Exception e) {
            e.printStackTrace();
            return actionMapping.findForward("errors");
        }
        // With no redirect, findRecord runs on the same request on the server side, and the
        // browser address does not change.
        String url="/qcweb/record/qcRecord.do?method=findRecord";
        ActionForward forward = new ActionForward(url);
        forward.setRedirect(false);
        return forward;
    }
}
