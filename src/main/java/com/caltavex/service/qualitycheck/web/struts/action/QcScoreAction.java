/*
 * Handles the Struts requests that prepare, save, show and delete quality-check scores for one
 * piece of checked content. readyToScore gathers the template, the open score tasks and the
 * content identifiers for the grading form. toScoreModel turns the form's parallel arrays into
 * CCQcScore objects, and createOrUpdateQcScore saves them and shows the same list on gradeView.
 * displayQcScore reloads saved scores by content type and index, and getTemplet returns a single
 * template for the score form. Services come from DefaultBeanFactory per call, and every method
 * except getTemplet turns errors into request attributes and a global_error forward.
 */
package com.caltavex.service.qualitycheck.web.struts.action;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.util.DateUtil;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.qualitycheck.exception.QcException;
import com.caltavex.service.qualitycheck.model.CCQcDefaultTemplet;
import com.caltavex.service.qualitycheck.model.CCQcScore;
import com.caltavex.service.qualitycheck.model.CCQcTemplet;
import com.caltavex.service.qualitycheck.model.CCQcTempletPara;
import com.caltavex.service.qualitycheck.service.QcIsScoreInterface;
import com.caltavex.service.qualitycheck.service.QcScoreBO;
import com.caltavex.service.qualitycheck.service.QcTempletManager;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * @title QcScoreAction
 * @describe Web层的质检评分结果类
 */
public class QcScoreAction extends DispatchAction
{
    /**
     * Used only by the QcException branches; the generic exception branches in this class write
     * through log, which is inherited from Struts DispatchAction.
     */
    private Log logger = LogFactory.getLog(this.getClass());

    /**
     * @describe:创建或修改质检评分结果,request包含评分结果和内容ID
     * @param actionMapping
     *            Struts 定位资源的动作
     * @param actionForm
     *            Struts 传递参数的表单
     * @param request	页面请求信息
     * @param reponse	页面响应信息
     * @return	Struts页面跳转对象
     */
    public ActionForward createOrUpdateQcScore(ActionMapping actionMapping, ActionForm actionForm,
            HttpServletRequest request, HttpServletResponse reponse )
    {
        ActionForward actionForward = actionMapping
                .findForward("gradeView");
        // Both values are trimmed to null, so a blank beanName or qcContIndex reaches
        // createQcScore as null. toScoreModel reads qcContIndex again on its own and gets an empty
        // string when it is blank.
        String beanName = StringUtils.trimToNull(request.getParameter("beanName"));
        String scoreContIndex = StringUtils.trimToNull(request.getParameter("qcContIndex"));
        try
        {
            QcScoreBO qcScoreBO = (QcScoreBO) DefaultBeanFactory.getBean("qcScoreBO");
            
            // toScoreModel throws QcException when no para_name is posted, which lands in the
            // first catch; a malformed score throws NumberFormatException and lands in the generic
            // one.
            List voList = toScoreModel(request);
            qcScoreBO.createQcScore(voList, beanName, scoreContIndex);

            // The page receives the same list objects that were passed to createQcScore, including
            // the IDs toScoreModel generated for new rows.
            request.setAttribute("voList", voList);

        }
        catch (QcException e)
        {
            String msg = e.getMessage();
            logger.info(msg, e);
            request.setAttribute("msg", msg);
            request.setAttribute("errorMsg", msg);
            return actionMapping.findForward("global_error");
        }  catch (Exception e)
        {
            String method = "QcScoreAction::createOrUpdateQcScore()";
            log.error(method + "---Exception");
            String errorMsg = e.getMessage();
            log.error(errorMsg, e);

            request.setAttribute("errorMsg", errorMsg);
            request.setAttribute("error", e);

            return actionMapping.findForward("global_error");
        }

        return actionForward;
    }

    /**
     * @describe:删除质检评分结果
     * @param actionMapping	Struts 定位资源的动作
     * @param actionForm	Struts 传递参数的表单
     * @param request	页面请求信息
     * @param reponse	页面响应信息
     * @return	Struts页面跳转对象
     */
    public ActionForward deleteQcScore(ActionMapping actionMapping, ActionForm actionForm,
            HttpServletRequest request, HttpServletResponse reponse )
    {
        ActionForward actionForward = actionMapping
                .findForward("toQueryAction");

        try
        {
            // The score to delete is identified by the templet_id parameter; a missing value
            // becomes an empty string and is still passed to deleteQcScore.
            String id = StringUtils.trimToEmpty(request.getParameter("templet_id"));
            QcScoreBO qcScoreBO = (QcScoreBO)DefaultBeanFactory.getBean("qcScoreBO");
            qcScoreBO.deleteQcScore(id);
        }
        catch (QcException e)
        {
            String msg = e.getMessage();
            logger.info(msg, e);
            request.setAttribute("msg", msg);
            request.setAttribute("errorMsg", msg);
            return actionMapping.findForward("global_error");
        }  catch (Exception e)
        {
            String method = "QcScoreAction::deleteQcScore()";
            log.error(method + "---Exception");
            String errorMsg = e.getMessage();
            log.error(errorMsg, e);

            request.setAttribute("errorMsg", errorMsg);
            request.setAttribute("error", e);

            return actionMapping.findForward("global_error");
        }

        return actionForward;
    }

    /**
     * @describe：备选质检题目，初始化质检题目数据
     * @param actionMapping Struts 定位资源的动作
     * @param actionForm 传递参数的表单
     * @param request 页面请求信息
     * @param reponse 页面响应信息
     * @return Struts页面跳转对象
     */
    public ActionForward readyToScore(ActionMapping actionMapping, ActionForm actionForm,
            HttpServletRequest request, HttpServletResponse reponse){
        
        // A caller can choose the result page through forwardTarget; without it the gradeInit
        // forward is used.
        String forwardTarget = StringUtils.trimToNull(request.getParameter("forwardTarget"));
        if(forwardTarget==null) forwardTarget ="gradeInit";
        ActionForward actionForward = actionMapping.findForward(forwardTarget);
        // Declared outside the try with an empty value so the isEmpty test below works when no
        // default template is found.
        String templetId = "";
        try
        {
            String qcContType = StringUtils
                    .trimToEmpty(request.getParameter("qcContType"));
            String qcContIndex = StringUtils.trimToEmpty(request.getParameter("qcContIndex"));
            String targetUseId = StringUtils.trimToEmpty(request.getParameter("targetuseid"));
            String recordPathType = StringUtils.trimToEmpty(request.getParameter("recordPathType"));
            
            String fileName = StringUtils.trimToEmpty(request.getParameter("fileName"));
            request.setAttribute("fileName", fileName);
            
            // Content with no index yet gets a new one from the CC_WAT_LISTEN_INDEX sequence for
            // the current user, and that generated value is what the page receives.
            if(qcContIndex.equals("")) qcContIndex = (IDGenerator.getNext("CC_WAT_LISTEN_INDEX", LoginUtil.getUserId()));
            String beanName = StringUtils.trimToEmpty(request.getParameter("beanName"));
            
            // 从默认模版中获得默认模版ID
            Map defaultTemplet = DictionaryUtil.getDicItemMap("QC_CONT_TYPE");
            // The QC_CONT_TYPE dictionary is keyed by content type and its values are cast to
            // CCQcDefaultTemplet. An unknown type yields null and leaves templetId empty.
            CCQcDefaultTemplet defaultTempletVO = (CCQcDefaultTemplet) defaultTemplet.get(qcContType);
    
            String hasDefaultTemplet;
            if (defaultTempletVO != null)
            {
                templetId = StringUtils.trimToEmpty(defaultTempletVO.getTempletId());
            }
    
            // A default template takes precedence over the request. hasDefaultTemplet is Y only
            // when the dictionary gave a non-blank ID. Otherwise the templet_id parameter is used
            // and the flag is N, even when that parameter is also blank.
            if (StringUtils.isEmpty(templetId))
            {
                templetId = StringUtils.trimToEmpty(request.getParameter("templet_id"));
                hasDefaultTemplet = "N";
            }else{
                hasDefaultTemplet = "Y";
            }
            
            QcTempletManager qcTempletManager = (QcTempletManager) DefaultBeanFactory.getBean("qcTempletManager");
            HashMap templetMap = qcTempletManager.getQcTempletMap();
            CCQcTemplet templetVO;
            // With no template ID at all, the page gets an empty CCQcTemplet rather than null.
            if (templetId.equals(""))
            {
                templetVO = new CCQcTemplet();
            }
            else
            {
                templetVO = qcTempletManager.getQcTemplet(templetId);
            }
            
            // Lists the score tasks offered on the form. Only tasks with is_select and is_close
            // both Y are included, and today's DateUtil.getCurrentDate string, inserted as a
            // quoted literal, must fall between start_time and end_time inclusive.
            StringBuffer sql = new StringBuffer();
            sql.append("select t.score_task_code code, t.score_task_name name from cc_qc_score_task t ");
            sql.append("where t.is_select='Y' and t.is_close='Y' ")
            	.append("and t.end_time >= '").append(DateUtil.getCurrentDate()).append("' ")
            	.append("and t.start_time <= '").append(DateUtil.getCurrentDate()).append("'");
            // The query has to be registered under SCORE_TASK_SELECT before getMap reads it back,
            // giving a map built from the code and name columns.
            DictionaryUtil.setQl("SCORE_TASK_SELECT", sql.toString());
            Map taskMap = DictionaryUtil.getMap("SCORE_TASK_SELECT");
            
            // Every input is written back to the request, with qcContIndex possibly newly
            // generated, so the target page has the same values it was opened with.
            request.setAttribute("templetVO", templetVO);
            request.setAttribute("templetMap", templetMap);
            request.setAttribute("taskMap", taskMap);
            request.setAttribute("hasDefaultTemplet", hasDefaultTemplet);
            request.setAttribute("qcContType", qcContType);
            request.setAttribute("qcContIndex", qcContIndex);
            request.setAttribute("beanName", beanName);
            request.setAttribute("targetUseId", targetUseId);
            request.setAttribute("recordPathType", recordPathType);
        }
        catch (QcException e)
        {
            String msg = e.getMessage();
            logger.info(msg, e);
            request.setAttribute("msg", msg);
            request.setAttribute("errorMsg", msg);
            return actionMapping.findForward("global_error");
        } catch (Exception e)
        {
            String method = "QcScoreAction::readyToScore()";
            log.error(method + "---Exception");
            String errorMsg = e.getMessage();
            log.error(errorMsg, e);

            request.setAttribute("errorMsg", errorMsg);
            request.setAttribute("error", e);

            return actionMapping.findForward("global_error");
        }

        return actionForward;
    }
    
    /**
     * @describe:	所指定的模版ID返回到页面
     * @param actionMapping	Struts 定位资源的动作
     * @param actionForm	Struts 传递参数的表单
     * @param request	页面请求信息
     * @param reponse	页面响应信息
     * @return	Struts页面跳转对象
     */
    public ActionForward getTemplet(ActionMapping actionMapping, ActionForm actionForm,
            HttpServletRequest request, HttpServletResponse reponse ){
        
        // The parameter is not trimmed. null, an empty string and the literal text null all mean
        // no template and produce an empty CCQcTemplet.
        String templetId = request.getParameter("templetId");
        // There is no try block here, so a failure in the bean lookup or in getQcTemplet
        // propagates out of the action to Struts.
        QcTempletManager qcTempletManager = (QcTempletManager)DefaultBeanFactory.getBean("qcTempletManager");
        CCQcTemplet templetVO;
        if (templetId == null ||"".equals(templetId) || "null".equals(templetId))
        {
            templetVO = new CCQcTemplet();
        }
        else
        {
            templetVO = qcTempletManager.getQcTemplet(templetId);
        }

        request.setAttribute("templetVO", templetVO);

        return actionMapping.findForward("gradeScore");
    }

    /**
     * @describe:	查看质检评分结果
     * @param actionMapping	Struts 定位资源的动作
     * @param actionForm	Struts 传递参数的表单
     * @param request	页面请求信息
     * @param reponse	页面响应信息
     * @return	Struts页面跳转对象
     */
    public ActionForward displayQcScore(ActionMapping actionMapping, ActionForm actionForm,
            HttpServletRequest request, HttpServletResponse reponse )
    {
        ActionForward actionForward = actionMapping
                .findForward("gradeView");
        try
        {
            String qcContentType = StringUtils.trimToEmpty(request.getParameter("qcContentType"));
            String qcContentIndex = StringUtils.trimToEmpty(request.getParameter("qcContentIndex"));
            // Both values are embedded in the HQL as quoted literals with each single quote
            // doubled, so a'b becomes 'a''b'. Results are ordered newest score_id first.
            StringBuffer hql = new StringBuffer("from CCQcScore t where t.score_cont_type='");
            hql.append(StringUtils.replace(qcContentType, "'", "''")).append("' and t.score_cont_index='").append(StringUtils.replace(qcContentIndex, "'", "''")).append("' order by t.score_id desc");
            QcScoreBO qcScoreBO = (QcScoreBO)DefaultBeanFactory.getBean("qcScoreBO");
            List gradeList = qcScoreBO.queryQcScoreList(hql.toString());
            // A null or empty result counts as no saved scores for this content index.
            if(gradeList != null && gradeList.size() > 0){
                request.setAttribute("voList", gradeList);
            }else{
                // 评分记录不存在时更新质检评分状态
                QcIsScoreInterface bean = (QcIsScoreInterface) DefaultBeanFactory.getBean("recordBO");
                // The update runs before the throw, so it takes effect even though the request
                // ends on global_error; the thrown QcException reaches that forward through the
                // first catch, carrying its user message.
                bean.updateIsScore(qcContentIndex);
                throw new QcException("评分记录不存在，可能被删除。");
            }
        }
        catch (QcException e)
        {
            String msg = e.getMessage();
            logger.info(msg, e);
            request.setAttribute("msg", msg);
            request.setAttribute("errorMsg", msg);
            return actionMapping.findForward("global_error");
        }  catch (Exception e)
        {
            String method = "QcScoreAction::displayQcScore()";
            log.error(method + "---Exception");
            String errorMsg = e.getMessage();
            log.error(errorMsg, e);

            request.setAttribute("errorMsg", errorMsg);
            request.setAttribute("error", e);

            return actionMapping.findForward("global_error");
        }

        return actionForward;
    }

    /**
     * @describe:将表单form转型为CCQcScore的列表
     * @param request	页面请求信息
     * @return	CCQcScore的列表
     */
    public List toScoreModel( HttpServletRequest request ){
        // 获得表单中的评分要素
        String templetId = StringUtils.trimToEmpty(request.getParameter("templet_id"));
        // Header fields are read once from the form and copied onto every item below, so all rows
        // in the list share the same template, task code, content and scoring time.
        String templetName = StringUtils.trimToEmpty(request.getParameter("templet_name"));
        String scoreCode = StringUtils.trimToEmpty(request.getParameter("score_code"));
        String targetUseId = StringUtils.trimToEmpty(request.getParameter("target_use_id"));
        String scoreContType = StringUtils.trimToEmpty(request.getParameter("qcContType"));
        String scoreContIndex = StringUtils.trimToEmpty(request.getParameter("qcContIndex"));
        // The scorer is the logged-in user from LoginUtil, not a request parameter.
        String userId = StringUtils.trimToEmpty(LoginUtil.getUserId());
        String scoreTime = StringUtils.trimToEmpty(request.getParameter("score_time"));

        List list = new ArrayList();
        // 获得表单中评分要素的具体信息
        String[] paraName = request.getParameterValues("para_name");
        // getParameterValues returns null when para_name is absent, and that case is rejected
        // here. QcException is unchecked, since this method declares no throws clause.
        if(paraName == null){
            throw new QcException("操作失败。无法获取评分要素，必须包括一个以上的评分要素。");
        }
        if(paraName.length > 0){
            // score_id, score and remark are arrays parallel to para_name: entry i of each belongs
            // to the same scoring item, so each must hold at least as many entries as para_name.
            String[] score_id = request.getParameterValues("score_id");
            String[] score = request.getParameterValues("score");
            String[] remark = request.getParameterValues("remark");
    
            for(int i=0;i<paraName.length;i++){
                CCQcScore scoreVO = new CCQcScore();
                // A blank score_id means a new row and draws an ID from CC_QC_SCORE_ID; a present
                // one is kept. For example, score_id entries "" and "17" give item 0 a generated
                // ID and item 1 the ID 17.
                if(StringUtils.trimToNull(score_id[i]) == null){
                    scoreVO.setScore_id(IDGenerator.getNext("CC_QC_SCORE_ID"));
                }else{
                    scoreVO.setScore_id(StringUtils.trimToEmpty(score_id[i]));
                }
                scoreVO.setScore_code(scoreCode);
                scoreVO.setTemplet_id(templetId);
                scoreVO.setTemplet_name(templetName);
                scoreVO.setPara_name(paraName[i]);
                // NumberUtils.createBigDecimal turns "3.5" into 3.5 and returns null for a null
                // entry, but throws NumberFormatException for blank or non-numeric text.
                scoreVO.setScore(NumberUtils.createBigDecimal(score[i]));
                scoreVO.setRemark(remark[i]);
                scoreVO.setTarget_use_id(targetUseId);
                scoreVO.setScore_cont_type(scoreContType);
                scoreVO.setScore_cont_index(scoreContIndex);
                scoreVO.setUse_id(userId);
                scoreVO.setScore_time(scoreTime);
                list.add(scoreVO);
            }
        
            
        }
        
        // If para_name is present but has no entries, the list comes back empty.
        return list;
    }

    /**
     * @describe:将CCQcTemplet转型为CCQcScore
     * @param templet CCQcTemplet
     * @return CCQcScore的列表
     */
    public List templetToScoreModel( CCQcTemplet templet ){
        // Produces one blank score per template parameter, in paraList order. Each carries only
        // the template ID, the template name, the parameter name taken from its composite key and
        // an empty score_code; score, content and scorer fields stay unset.
        List list = templet.getParaList();
        List scoreList = new ArrayList();
        for(int i = 0; i < list.size(); i++){
            CCQcScore score = new CCQcScore();
            score.setTemplet_id(templet.getTemplet_id());
            score.setTemplet_name(templet.getTemplet_name());
            CCQcTempletPara para = (CCQcTempletPara)list.get(i);
            score.setPara_name(para.getPk().getPara_name());
            score.setScore_code("");
            scoreList.add(score);
        }
        return scoreList;
    }
}
