/*
 * Struts dispatch actions for quality-check results. Each handler fetches service beans from
 * DefaultBeanFactory by name, reads request parameters, stores its output in request attributes
 * and returns a named forward. viewResult gathers one result with its criterion, modification
 * history, linked record and two counts. queryAgentResult pages the logged-in agent's published
 * results. deleteResult and releaseResult walk a comma-separated "ids" parameter, apply rules
 * based on the status strings "0", "1" and "2", and report tallies in "msg". Only the first four
 * handlers catch exceptions.
 */
package com.caltavex.service.qc.web.struts.action;

import com.caltavex.ecallcenter.hollycc.util.SecurityUtil;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.qc.model.QcCriterion;
import com.caltavex.service.qc.model.QcCriterionPK;
import com.caltavex.service.qc.model.QcResult;
import com.caltavex.service.qc.service.QcCriterionBO;
import com.caltavex.service.qc.service.QcResultBO;
import com.caltavex.service.qc.service.impl.QcResultVersionManager;
import com.caltavex.service.qc.util.SqlCreator;
import com.caltavex.service.qc.web.struts.form.QcResultForm;
import com.caltavex.service.record.model.RecordVO;
import com.caltavex.service.record.service.RecordBO;
import com.caltavex.service.system.exception.BusinessException;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.system.web.PageArgument;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Every handler looks up its forward before doing any work, so the same page is returned whether
 * the work succeeds or fails.
 */
public class QcResultAction extends DispatchActionSupport {
	private Log logger = LogFactory.getLog(getClass());

	/**
	 * Reads "resultId" and fills the "record", "resultVs", "result", "criterion" and "counts"
	 * attributes. If any step throws, the attributes set before the failure stay and the error
	 * message is reported instead.
	 */
	public ActionForward viewResult(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse reponse) {
		String msg = null;
		String msgLevel = null;
		ActionForward forward = null;
		try {
			forward = actionMapping.findForward("resultAgentView");
			// 初始化
			String resultId = request.getParameter("resultId");
			QcResultBO resultBO = (QcResultBO) DefaultBeanFactory.getBean("qc.resultBO");
			QcResult result = resultBO.getResult(resultId);
			QcCriterionBO criterionBO = (QcCriterionBO) DefaultBeanFactory.getBean("qc.criterionBO");
			// The criterion key pairs the result's criterion id with the result's own version, so
			// the criterion is loaded as of that version rather than a later one.
			QcCriterion criterion = criterionBO.getCriterionByPk(new QcCriterionPK(result.getCriterionId(), new Integer(result.getVersion())));
			
			// 修改历史
			QcResultVersionManager qrvm = (QcResultVersionManager) DefaultBeanFactory.getBean("qc.resultVersionManager");
			@SuppressWarnings("unchecked")
			List resultVs = qrvm.queryModifyHistory(resultId, "desc");
			RecordVO rv = null;
			RecordBO recordBO  = (RecordBO) DefaultBeanFactory.getBean("recordBO");
			rv = recordBO.getRecord(result.getGenerateId());
			request.setAttribute("record", rv);
			
			request.setAttribute("resultVs", resultVs);
			request.setAttribute("result", result);
			request.setAttribute("criterion", criterion);
			// Element 0 is the count for the target agent and element 1 the count for the generate
			// id, both as strings.
			request.setAttribute("counts", getCount(result.getTargetAgent(), result.getGenerateId()));
		} catch (BusinessException e) {
			msgLevel = "warning";
			msg = e.getMessage();
			logger.error(msg, e);
		} catch (Exception e) {
			msgLevel = "error";
			msg = e.getMessage();
			logger.error(msg, e);
		}
		// On success msg is still null, so both message attributes are set to null.
		request.setAttribute("msg", msg);
		request.setAttribute("errorMsg", msg);
		return forward;
	}

	public ActionForward queryAgentResult(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse reponse) {
		String msg = null;
		String msgLevel = null;
		ActionForward forward = null;
		try {
			forward = actionMapping.findForward("resultAgentList");
			// 查询条件
			QcResultForm form = (QcResultForm)actionForm;
			// The login user and status "2" replace whatever the request bound to these two form
			// fields, so an agent's query never widens beyond their own published results.
			form.setTargetAgent(LoginUtil.getUserId());
			form.setStatus("2");	//只有已发布的记录才到达话务员界面

			String hql = null;
			
			// 分页参数
			int currentPage = PageArgument.getBeginPage(request);
			int rows = PageArgument.getPageSize(request);
			// A zero page number becomes page 1 and a zero page size becomes 10 rows.
			if (currentPage == 0) {
				currentPage = 1;
			}
			if (rows == 0) {
				rows = 10;
			}

			QcResultBO resultBO = (QcResultBO) DefaultBeanFactory.getBean("qc.resultBO");
			//根据Form生成HQL语句
			hql = SqlCreator.createQuerySqlFromObject(QcResultForm.class, form, "QcResult", "query", "id");
			VOResult voResult = resultBO.queryResultList(hql, currentPage, rows);
			request.setAttribute("voResult", voResult);
			// This early return skips the message attributes, so they are only set when an
			// exception occurs.
			return forward;
		} catch (BusinessException e) {
			msgLevel = "warning";
			msg = e.getMessage();
			logger.error(msg, e);
		} catch (Exception e) {
			msgLevel = "error";
			msg = e.getMessage();
			logger.error(msg, e);
		}
		request.setAttribute("msg", msg);
		request.setAttribute("errorMsg", msg);
		return forward;
	}

	/**
	 * With ids "a,b,c" whose stored statuses are "2", "0" saved by the current user and "0" saved
	 * by someone else, one record is deleted and the message reports 1 deleted, 1 submitted or
	 * published and 1 not owned. A missing "ids" parameter makes getParameter return null, and the
	 * split then fails into the generic catch.
	 */
	public ActionForward deleteResult(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse reponse) {
		String msg = null;
		String msgLevel = null;
		ActionForward forward = null;
		try {
			forward = actionMapping.findForward("refreshList");
			
			String ids[] = request.getParameter("ids").split(",");//唯一ID			
			int release = 0; //已发布或已提交的数目
			int del = 0; //删除数目
			int notown = 0;//非当前登录用户的记录数目
			QcResultBO resultBO = (QcResultBO) DefaultBeanFactory.getBean("qc.resultBO");
			
			for(int i=0; i<ids.length; i++){
				String status = resultBO.getResult(ids[i]).getStatus();	
				if("2".equals(status) || "1".equals(status)){	//已经发布或已提交的记录不允许删除
					release++;
				}else{
					if(!resultBO.getResult(ids[i]).getQcUser().equals(LoginUtil.getUserId())){	//当保存人和当前用户不符			
						notown++;
					}else{	//只有当前用户保存的数据才可删除
						del++;
						resultBO.deleteResult(ids[i]);
					}
				}
			}
			// The message holds HTML line breaks for the page to render. If an exception is thrown
			// mid-loop, records already deleted stay deleted, but this summary is replaced by the
			// exception text.
			msg = "成功删除" + del + "条记录!<br>";
			if(release > 0) msg += "有" + release + "条记录已经提交或发布，无法删除！<br>";		
			if(notown > 0) msg += "有" + notown + "条记录质检人与当前用户不符，无法删除！<br>";
		} catch (BusinessException e) {
			msgLevel = "warning";
			msg = e.getMessage();
			logger.error(msg, e);
		} catch (Exception e) {
			msgLevel = "error";
			msg = e.getMessage();
			logger.error(msg, e);
		}
		request.setAttribute("msg", msg);
		request.setAttribute("errorMsg", msg);
		return forward;
	}
	
	/**
	 * 发布已提交的质检结果，保存状态和已发布的记录不处理
	 *
	 */
	public ActionForward releaseResult(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse reponse) {
		String msg = null;
		String msgLevel = null;
		ActionForward forward = null;
		try {
			/*---------------------- 权限判断 -------------------------*/
			forward = actionMapping.findForward("refreshList");
			// Without the release permission nothing is loaded or changed, and only the refusal
			// text is returned.
			boolean isPermited = SecurityUtil.isPermit(LoginUtil.getUserId(), "hollycc.qualitycheck.qcresult.release");
			if(!isPermited) {
				msg = "对不起，您没有此权限！请联系管理员！";
			} else {
				String ids[] = request.getParameter("ids").split(",");//唯一ID
				int save = 0;		//保存状态(未完成)
				int submit = 0;		//提交状态
				int release = 0;	//发布状态

				QcResultBO resultBO = (QcResultBO) DefaultBeanFactory.getBean("qc.resultBO");
				for(int i=0; i<ids.length; i++){
					QcResult result = resultBO.getResult(ids[i]);
					if("0".equals(result.getStatus())){//保存
						save++;
					}else if("2".equals(result.getStatus())){//发布
						release++;
					}else{//提交
						submit++;
						result.setStatus("2");//发布状态		
						resultBO.updateResult(result);
					}
				}
				msg = "成功发布" + submit + "条记录!<br>";
				if(release > 0) msg += "有" + release + "条记录已经发布！<br>";
				if(save > 0) msg += "有" + save + "条记录处于保存状态无法发布，请提交后再发布！<br>";
			}
		} catch (BusinessException e) {
			msgLevel = "warning";
			msg = e.getMessage();
			logger.error(msg, e);
		} catch (Exception e) {
			msgLevel = "error";
			msg = e.getMessage();
			logger.error(msg, e);
		}
		request.setAttribute("msg", msg);
		request.setAttribute("errorMsg", msg);
		return forward;
	}
	
	/**
	 * 根据生成ID查询质检结果列表
	 *
	 */
	public ActionForward queryResults(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse reponse) {
		ActionForward forward = null;
		forward = actionMapping.findForward("generateList");
		String id = request.getParameter("generateId");
		QcResultBO resultBO = (QcResultBO) DefaultBeanFactory.getBean("qc.resultBO");
		@SuppressWarnings("unchecked")
		List results = resultBO.queryResultsByGenerateId(id);
		request.setAttribute("results", results);
		return forward;
	}
	
	/**
	 * 根据被质检坐席查询质检结果列表
	 *
	 */
	public ActionForward queryAgentResults(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse reponse) {
		ActionForward forward = null;
		// This shares the "generateList" forward and the "results" attribute with queryResults, so
		// the same page shows either list.
		forward = actionMapping.findForward("generateList");
		String targetAgent = request.getParameter("targetAgent");
		QcResultBO resultBO = (QcResultBO) DefaultBeanFactory.getBean("qc.resultBO");
		@SuppressWarnings("unchecked")
		List results = resultBO.queryResultsByTargetAgent(targetAgent);
		request.setAttribute("results", results);
		return forward;
	}
	
	/**
	 * This is public and uses the same result service as the handlers. It calls the service once
	 * per count, making two queries per call.
	 */
	public String[] getCount(String targetAgent,String generateId){
		String[] counts = new String[2];
		QcResultBO resultBO = (QcResultBO) DefaultBeanFactory.getBean("qc.resultBO");
		counts[0] = String.valueOf(resultBO.getCountByTargetUser(targetAgent));
		counts[1] = String.valueOf(resultBO.getCountByGenerateId(generateId));
		return counts;
	}
}
