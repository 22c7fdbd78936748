/*
 * Drives the quality-check grading screens for one call recording: opening a grading page,
 * switching criterion, saving a draft, submitting a final grade, reopening a result from history
 * and amending a final result. Each action reads request parameters and fetches its services from
 * DefaultBeanFactory. It then chooses a Struts forward (gradeInit, gradeEdit, gradeView,
 * modifyFinalResult and others) and fills request attributes such as record, criterion, result, dc
 * and counts for the page. Save and submit both build the result and its items through
 * getQcResultFromRequest, and most pages get their two statistics from getCount. Each action
 * catches its own exceptions, logs them and passes the message to the page as "msg".
 */
package com.caltavex.service.qc.web.struts.action;

import com.caltavex.ecallcenter.hollycc.util.SecurityUtil;
import com.caltavex.ecallcenter.hollycc.util.UtilTools;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.qc.model.QcCriterion;
import com.caltavex.service.qc.model.QcCriterionPK;
import com.caltavex.service.qc.model.QcDefaultCriterion;
import com.caltavex.service.qc.model.QcResult;
import com.caltavex.service.qc.model.QcResultItem;
import com.caltavex.service.qc.model.QcResultVersion;
import com.caltavex.service.qc.service.QcCriterionBO;
import com.caltavex.service.qc.service.QcResultBO;
import com.caltavex.service.qc.service.impl.QcResultVersionManager;
import com.caltavex.service.qc.util.QcUtil;
import com.caltavex.service.record.model.RecordVO;
import com.caltavex.service.record.service.RecordBO;
import com.caltavex.service.system.exception.BusinessException;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.hibernate.id.UUIDHexGenerator;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class QcGradeAction extends DispatchActionSupport{

	/** 日志记录此类 */
	private Log logger = LogFactory.getLog(getClass());
	/** 
	 * 进入质检页面初始化数据：已完成质检的打开查看页面，已保存的打开编辑页面，否则按使用目的查找默认质检标准。<br>
	 * 参数： generateId  被质检录音标识<br>
	 * 参数： targetUser 被考核坐席<br>
     * 参数： purposeId 质检标准使用目的<br>
	 */

	public ActionForward initGrade(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse reponse) {
		String msg = null;
		String msgLevel = null;
		String error = null;
		ActionForward forward = null;
		try {
			// This is the fallback page when the user has no completed or saved result and a
			// default or blank criterion is shown.
			forward = mapping.findForward("gradeInit");
			String purposeId = StringUtils.trimToEmpty(request.getParameter("purposeId")); 
			String targetUser = StringUtils.trimToEmpty(request.getParameter("targetUser")); 
			String generateId = StringUtils.trimToEmpty(request.getParameter("generateId")); 
			String criterionId = StringUtils.trimToEmpty(request.getParameter("criterionId")); 
			String version = StringUtils.trimToEmpty(request.getParameter("version")); 
			QcCriterionBO criterionBO = (QcCriterionBO)DefaultBeanFactory.getBean("qc.criterionBO");
			QcResultBO resultBO = (QcResultBO)DefaultBeanFactory.getBean("qc.resultBO");
			QcCriterion criterion =null;
			RecordVO rv = null;
			RecordBO recordBO =(RecordBO)DefaultBeanFactory.getBean("recordBO");
			rv=  recordBO.getRecord(generateId);
			// The recording must exist; without it the action returns the error page at once, with
			// only the error attribute set.
			if(rv==null){
				error="录音记录不存在，无法质检！";
				forward = mapping.findForward("error");
				request.setAttribute("error", error);
				return forward;
			}
			// Both queries are keyed by recording and current user and run before branching. The
			// if-chain below tests the completed result first, so a user holding both a completed
			// and a saved result gets the read-only view.
			QcResult qcResult_notsave =resultBO.queryStatusResult(generateId,LoginUtil.getUserId(),false);//被该用户完成的记录
			QcResult qcResult2_save =resultBO.queryStatusResult(generateId,LoginUtil.getUserId(),true);//被该用户保存的记录
			
			// The default criterion comes from the "qc.purpose" dictionary keyed by purposeId, and
			// the cast requires QcDefaultCriterion values. When no entry matches, dc stays null
			// and the default-template branch is skipped.
			QcDefaultCriterion dc = (QcDefaultCriterion)DictionaryUtil.getDicItemMap("qc.purpose").get(purposeId);			
			if(qcResult_notsave!=null){//1.被录音已经完成质检时
				// The criterion is rebuilt from the result's own id and version, so the page shows
				// the version actually used for grading. A non-numeric version string makes new
				// Integer throw, which is reported through the Exception handler.
				criterion  = criterionBO.getCriterionByPk(new QcCriterionPK(qcResult_notsave.getCriterionId(),new Integer(qcResult_notsave.getVersion())));
				forward = mapping.findForward("gradeView");
				request.setAttribute("result", qcResult_notsave);	
			}else if(qcResult2_save!=null){//2.被录音已经保存质检时
				criterion  = criterionBO.getCriterionByPk(new QcCriterionPK(qcResult2_save.getCriterionId(),new Integer(qcResult2_save.getVersion())));
				// For a saved result, criterion status "4" turns the edit page into the read-only
				// view with a message telling the user to delete the saved result first.
				if("4".equals(criterion.getStatus())){//录音的质检标准状态变为非激活
					msg="该数据使用的质检标准已经被质检管理员更新，如需修改请先删除已保存结果。";
		     	    forward = mapping.findForward("gradeView");
		     	    request.setAttribute("msg",msg);
				}else{
					forward = mapping.findForward("gradeEdit");
				}
				request.setAttribute("result", qcResult2_save);
				
			}else if(dc!=null){//目的不为空时，寻找默认模板
				// The default is used only when it has a non-empty criterion id and defaultIsValid
				// accepts it for this record's recordId. getCriterionUsable then supplies the
				// criterion version to grade with.
				if(dc.getCriterionId()!=null&&!"".equals(dc.getCriterionId())&&criterionBO.defaultIsValid(rv.getRecordId(), dc.getCriterionId())){
					criterionId=dc.getCriterionId();
					criterion = criterionBO.getCriterionUsable(criterionId);
				}else{//默认模板不存在，或不符合（如业务种类不对等）进入新增页面
					// An empty criterion with a blank key lets the page render a new-grading form
					// without a template. If no result exists and dc is null, criterion stays null
					// and the page still opens on gradeInit.
					criterion = new QcCriterion();
					criterion.setPk(new QcCriterionPK());
					 
				}
			}
			request.setAttribute("record", rv);		
			request.setAttribute("generateId", generateId);			
			request.setAttribute("targetUser", targetUser);
			request.setAttribute("criterionId", criterionId);	
			request.setAttribute("criterion", criterion);	
			request.setAttribute("dc",dc);	
			// criterions feeds the page's criterion switch list; counts holds the two figures from
			// getCount.
			request.setAttribute("criterions", criterionBO.getCriterionByPurpose(generateId));
			request.setAttribute("counts", getCount(targetUser,generateId)); 
			return forward;
		} catch (BusinessException e) {
			msgLevel = "warning";
			msg = e.getMessage();
			logger.error(msg,e);
		} catch (Exception e) {
			msgLevel = "error";
			msg = e.getMessage();
			logger.error(msg,e);
		}
		// On failure the message goes into both msg and errorMsg. The forward is whichever page
		// had been chosen before the exception.
		request.setAttribute("msg",msg);
		request.setAttribute("errorMsg",msg);
		return forward;
	}

    /**
     * 切换质检标准：有质检标准时取其可用版本，若当前用户对该录音已有保存状态的质检结果则打开编辑页面；<br>
	 *	没有质检标准时打开空白新增页面。<br>
	 */ 
	public ActionForward changeGrade(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse reponse) {
		String msg = null;
		String msgLevel = null;
		ActionForward forward = null;
		try {
			forward = mapping.findForward("gradeInit");
			String purposeId = StringUtils.trimToEmpty(request.getParameter("purposeId")); 
			String targetUser = StringUtils.trimToEmpty(request.getParameter("targetUser")); 
			String generateId = StringUtils.trimToEmpty(request.getParameter("generateId")); 
			String criterionId = StringUtils.trimToEmpty(request.getParameter("criterionId")); 
			String version = StringUtils.trimToEmpty(request.getParameter("version")); 
			QcDefaultCriterion dc = (QcDefaultCriterion)DictionaryUtil.getDicItemMap("qc.purpose").get(purposeId);			
			QcCriterionBO criterionBO = (QcCriterionBO)DefaultBeanFactory.getBean("qc.criterionBO");
			QcResultBO resultBO = (QcResultBO)DefaultBeanFactory.getBean("qc.resultBO");
			QcCriterion criterion =null;
			QcResult qcResult =null;
			// trimToEmpty never yields null, so an absent or blank criterionId always takes the
			// blank-form branch.
			if(criterionId!=null&&!"".equals(criterionId)){//有质检标准时
				criterion = criterionBO.getCriterionUsable(criterionId);
				// The posted version is replaced by the version of the criterion returned by
				// getCriterionUsable.
				version = criterion.getPk().getVersion().toString();
				// The action looks for this user's result on this recording under the chosen
				// criterion with status "0". If one is found, the edit page reopens it; otherwise
				// the user stays on gradeInit with a fresh form.
				qcResult = resultBO.queryResultByStatus(generateId,LoginUtil.getUserId(),criterionId,"0");
				if(qcResult!=null){
					forward = mapping.findForward("gradeEdit");
					request.setAttribute("result", qcResult);	
				}
			}else{//质检标准为空时
				criterion = new QcCriterion();
				criterion.setPk(new QcCriterionPK());
			}
			RecordVO rv = null;
			RecordBO recordBO =(RecordBO)DefaultBeanFactory.getBean("recordBO");
			rv=  recordBO.getRecord(generateId);
			request.setAttribute("record", rv);		
			request.setAttribute("generateId", generateId);			
			request.setAttribute("targetUser", targetUser);
			request.setAttribute("criterionId", criterionId);	
			request.setAttribute("criterion", criterion);	
			request.setAttribute("dc",dc);	
			request.setAttribute("criterions", criterionBO.getCriterionByPurpose(generateId));
			request.setAttribute("counts", getCount(targetUser,generateId)); 
			return forward;
		} catch (BusinessException e) {
			msgLevel = "warning";
			msg = e.getMessage();
			logger.error(msg,e);
		} catch (Exception e) {
			msgLevel = "error";
			msg = e.getMessage();
			logger.error(msg,e);
		}
		request.setAttribute("msg",msg);
		request.setAttribute("errorMsg",msg);
		return forward;
	}

	/**
	 * 保存当前数据
	 * 
	 */ 
	public ActionForward saveGrade(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse reponse) {
		String msg = null;
		String msgLevel = null;
		ActionForward forward = null;
		try {
			// A save keeps the user on the edit page. msg starts as the success text and is
			// overwritten only if a step below throws.
			forward = mapping.findForward("gradeEdit");
			msg = "保存成功！";
			// Throws BusinessException when no item rows were posted, which this action reports at
			// level "warning".
			QcResult result = getQcResultFromRequest(request);//获取“考评结果”数据
			QcResultBO resultBO = (QcResultBO)DefaultBeanFactory.getBean("qc.resultBO");
			resultBO.queryResult(result.getGenerateId(),result.getQcUser(), result.getCriterionId(), result.getVersion());
			// The branch reads the raw request "id", not result.getId(), because
			// getQcResultFromRequest has already filled in a generated id for new results. For
			// example, a posted id of "" leads to addResult under the fresh id, while a posted id
			// of "abc" leads to updateResult.
			String id = request.getParameter("id");
			if("".equals(id)||id==null){
				resultBO.addResult(result);		
			}else{
				resultBO.updateResult(result);
			}				
			//标准的的高级属性需要在页面中显示
			QcCriterionBO criterionBO = (QcCriterionBO)DefaultBeanFactory.getBean("qc.criterionBO");
			// The criterion is looked up only after the write, so a non-numeric version fails here
			// with level "error" even though the result has already been stored.
			QcCriterionPK pk = new QcCriterionPK(result.getCriterionId(),Integer.valueOf(result.getVersion()));
    	    QcCriterion criterion = criterionBO.getCriterionByPk(pk);
    	    //为页面需要在结果中又要添默认设置
    	    QcDefaultCriterion defaultCriterion = QcUtil.getDefaultCriterion(result.getPurposeId());
			RecordVO rv = null;
			RecordBO recordBO = (RecordBO) DefaultBeanFactory
					.getBean("recordBO");
			rv = recordBO.getRecord(result.getGenerateId());
			request.setAttribute("record", rv); 
			request.setAttribute("dc",defaultCriterion);
			request.setAttribute("result", result);
    	    request.setAttribute("criterion", criterion);
			// Counts are recomputed after the write for the result's target agent and recording.
			request.setAttribute("counts", getCount(result.getTargetAgent(),result.getGenerateId()));
		} catch (BusinessException e) {
			msgLevel = "warning";
			msg = e.getMessage();
			logger.error(msg,e);
		} catch (Exception e) {
			msgLevel = "error";
			msg = e.getMessage();
			logger.error(msg,e);
		}
		// Unlike the opening actions, this one also passes msgLevel, which stays null on success.
		request.setAttribute("msg", msg);
		request.setAttribute("msgLevel", msgLevel);
		return forward;
	}

	/**
	 * 获取结果数据并保存提交,在录音信息存在质检结果信息
	 * 
	 */ 
	public ActionForward submitGrade(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse reponse) {
		String msg = null;
		String msgLevel = null;
		ActionForward forward = null;
		try {
			// A successful submit lands on the read-only view.
			forward = mapping.findForward("gradeView");
			msg = "已成功提交考核结果！";
			QcResult result = getQcResultFromRequest(request);//获取用户提交的“考评结果”及“考评结果明细”数据
			QcResultBO resultBO = (QcResultBO)DefaultBeanFactory.getBean("qc.resultBO");
			//检验录音是否被质检完成，有质检结果了
			QcCriterionBO criterionBO = (QcCriterionBO)DefaultBeanFactory.getBean("qc.criterionBO");
			QcCriterionPK pk = new QcCriterionPK(result.getCriterionId(),Integer.valueOf(result.getVersion()));
    	    // The criterion and default lookups run before the duplicate check, so a bad version
    	    // aborts the submit before anything is written.
    	    QcCriterion criterion = criterionBO.getCriterionByPk(pk);
    	    //为页面需要在结果中又要添默认设置
    	    QcDefaultCriterion defaultCriterion = QcUtil.getDefaultCriterion(result.getPurposeId());
			// qcUser was set to the logged-in user while reading the request, so this finds the
			// current user's completed result on this recording. When one exists, nothing is
			// written and the user returns to the edit page with a message naming that criterion
			// from the "qc.criterion" dictionary.
			QcResult rt = resultBO.queryStatusResult(result.getGenerateId(),result.getQcUser(),false);//被该用户完成的记录
			if(rt!=null){
				msg="系统提示：<br>该条录音已经使用【";
				msg+=DictionaryUtil.getName("qc.criterion", rt.getCriterionId());
				msg+="】标准完成质检，无法再次提交！";
				forward = mapping.findForward("gradeEdit");
			}else{//可以保存提交	
				// The same insert-or-update rule as saveGrade applies, based on the raw request
				// id.
				String id = request.getParameter("id");
				if("".equals(id)||id==null){
					resultBO.addResult(result);		
				}else{
					resultBO.updateResult(result);
				}
			}
		
			RecordVO rv = null;
			RecordBO recordBO =(RecordBO)DefaultBeanFactory.getBean("recordBO");
			rv=  recordBO.getRecord(result.getGenerateId());
			// The recording's qcNum rises only when the submission was accepted, for example from
			// 2 to 3, and is then persisted. A rejected resubmission leaves the count unchanged.
			if(rt==null){
				rv.setQcNum(rv.getQcNum()+1);
				recordBO.updateRecord(rv);
			}
			request.setAttribute("record", rv); 
			request.setAttribute("dc",defaultCriterion);
			request.setAttribute("result", result);
			request.setAttribute("criterion", criterion);
			request.setAttribute("counts", getCount(result.getTargetAgent(),result.getGenerateId()));
		} catch (BusinessException e) {
			msgLevel = "warning";
			msg = e.getMessage();
			logger.error(msg,e);
		} catch (Exception e) {
			msgLevel = "error";
			msg = e.getMessage();
			logger.error(msg,e);
		}
		request.setAttribute("msg", msg);
		request.setAttribute("msgLevel", msgLevel);
		return forward;
	}
	
	/**
	 * 从质检历史中进入再次质检详细页面
	 * 参数： resultId 质检结果标识
	 * 
	 */ 
	public ActionForward readyToEditGrade(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse reponse) {
		String msg = null;
		String msgLevel = null;
		ActionForward forward = null;
		try {
			// The read-only view stays in place for another user's saved result and for completed
			// results when the user lacks modify permission.
			forward = mapping.findForward("gradeView");
			String resultId = request.getParameter("resultId");
			QcCriterion criterion =null;
			QcResultBO resultBO = (QcResultBO)DefaultBeanFactory.getBean("qc.resultBO");
			QcResult result = resultBO.getResult(resultId);
			QcCriterionBO criterionBO = (QcCriterionBO)DefaultBeanFactory.getBean("qc.criterionBO");
    	    criterion  = criterionBO.getCriterionByPk(new QcCriterionPK(result.getCriterionId(),new Integer(result.getVersion())));   
			// Status "0" is the same value changeGrade queries for saved results. Only the owning
			// qcUser gets the edit page.
			if("0".equals(result.getStatus())){//录音已被“我”保存质检					
					if(result.getQcUser().equals(LoginUtil.getUserId())){
						forward = mapping.findForward("gradeEdit");
				     	 // The msg set here reaches the page because the tail overwrites msg only
				     	 // when an exception occurred.
				     	 if(criterion.getStatus().equals("4")){//录音的质检标准状态变为非激活
				     	 	msg="该数据使用的质检标准已经被质检管理员更新，如需修改请先删除已保存结果。";
				     	    forward = mapping.findForward("gradeView");
				     	 }
					}
			}else if(SecurityUtil.isPermit(LoginUtil.getUserId(), "hollycc.qualitycheck.qcresult.modify")){
				forward = mapping.findForward("modifyFinalResult");//修改[最终结果]页面
				QcResultVersionManager qrvm=(QcResultVersionManager)DefaultBeanFactory.getBean("qc.resultVersionManager");
				List resultVs = qrvm.queryModifyHistory(result.getId(),"desc");
				request.setAttribute("resultVs", resultVs);
			}
			// The record, default criterion, result, criterion and counts are set the same way for
			// all three outcomes.
			QcDefaultCriterion defaultCriterion = QcUtil.getDefaultCriterion(result.getPurposeId());
			RecordVO rv = null;
			RecordBO recordBO =(RecordBO)DefaultBeanFactory.getBean("recordBO");
			rv=  recordBO.getRecord(result.getGenerateId());
			request.setAttribute("record", rv); 
			request.setAttribute("dc",defaultCriterion);
			request.setAttribute("result", result);
			request.setAttribute("criterion", criterion);
			request.setAttribute("counts", getCount(result.getTargetAgent(),result.getGenerateId()));
		} catch (BusinessException e) {
			msgLevel = "warning";
			msg = e.getMessage();
			logger.error(msg,e);
		} catch (Exception e) {
			msgLevel = "error";
			msg = e.getMessage();
			logger.error(msg,e);
		}
		request.setAttribute("msg", msg);
		request.setAttribute("msgLevel", msgLevel);
		return forward;
	}
	
	/**
	 * 更新最终成绩
	 */ 
	public ActionForward updateFinalResult(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse reponse) {
		String msg = null;
		String msgLevel = null;
		ActionForward forward = null;
		try {
			// Both success and failure return this forward; only msg and msgLevel tell them apart.
			forward = mapping.findForward("global_success_manual_close");
			//修改历史记录
			QcResultVersion qcv = (QcResultVersion)UtilTools.getObjectHaveParamterValue(request, new QcResultVersion());
			QcResultVersionManager qrvm=(QcResultVersionManager)DefaultBeanFactory.getBean("qc.resultVersionManager");
			// The history entry is saved before the result itself is changed. The success message
			// is assigned only after both writes return.
			qrvm.saveOrUpdateResultVersion(qcv);
			//修改原始记录
			QcResultBO resultBO = (QcResultBO)DefaultBeanFactory.getBean("qc.resultBO");
			QcResult result = resultBO.getResult(qcv.getResultId());
			// Only finalResult is replaced; the loaded result's other fields are written back as
			// they were.
			result.setFinalResult(qcv.getUpdateResult());
			resultBO.updateResult(result);
			msg = "修改[最终结果]成功！";
		} catch (BusinessException e) {
			msgLevel = "warning";
			msg = e.getMessage();
			logger.error(msg,e);
		} catch (Exception e) {
			msgLevel = "error";
			msg = e.getMessage();
			logger.error(msg,e);
		}
		request.setAttribute("msg", msg);
		request.setAttribute("msgLevel", msgLevel);
		return forward;
	}


	
	/**
	 * 从request取得质检结果及各考核指标的结果明细
	 * 要求:至少包含一个考核指标
	 */ 
	public QcResult getQcResultFromRequest(HttpServletRequest request) {
		// Matching request parameters are bound onto a new QcResult.
		QcResult result=(QcResult)UtilTools.getObjectHaveParamterValue(request, new QcResult());
		// qcUser is always the logged-in user, overriding any posted value. submitGrade's
		// duplicate check relies on this.
		result.setQcUser(LoginUtil.getUserId());
		List itemList = new ArrayList();//存放质检结果明细

		//处理考核项目
		if(result.getId()==null||"".equals(result.getId())){
			// A hex UUID is generated when the id is empty, so every item's resultId can point at
			// the result before anything is persisted.
			result.setId(String.valueOf(new UUIDHexGenerator().generate(null,null)));
		}		
		// These are parallel arrays indexed by position in itemId. itemLevel and blank1 to blank3
		// must have at least as many entries; a shorter or missing array throws at runtime, and
		// the calling action reports that at level "error".
		String[] itemId=request.getParameterValues("itemId");	
		String[] key=request.getParameterValues("key");
		String[] itemLevel=request.getParameterValues("itemLevel");
		String[] blank1=request.getParameterValues("blank1");
		String[] blank2=request.getParameterValues("blank2");
		String[] blank3=request.getParameterValues("blank3");
		// No item rows means a BusinessException, which the callers show as a warning.
		if(itemId==null||itemId.length==0){
			throw new BusinessException("操作失败。无法获取考核指标的结果，必须包括一个以上的考核指标。");
		}			
		for(int i=0;i<itemId.length;i++){
			QcResultItem item = new QcResultItem();
			item.setBlank1(blank1[i]);
			item.setBlank2(blank2[i]);
			item.setBlank3(blank3[i]);
			item.setItemId(itemId[i]);
			item.setItemLevel(itemLevel[i]);
			// Each item's result comes from a parameter named after its id; for example, itemId
			// "A1" reads itemResult_A1, and an absent parameter leaves null.
			item.setItemResult(request.getParameter("itemResult_"+item.getItemId()));//没有判断结果是否存在
			item.setResultId(result.getId());
			// key is optional as a whole array. When it is present, it is indexed in step with
			// itemId.
			if(key!=null){//由质检标准保证只有下级指标存在key
				item.setKey(key[i]);
			}
			itemList.add(item);
		}
		result.setItemList(itemList);
		return result;		
	}

	
	/**
	 * 统计数据：被考核坐席的质检结果数及该录音的质检结果数<br> 
	 */
	public String[] getCount(String targetAgent,String generateId) {
		// counts[0] is the number of results for the target agent and counts[1] the number for the
		// recording, both as strings; for example, 12 and 3 give {"12","3"}.
		String[] counts = new String[2];
    	//为用户提供排名分析数据
	    QcResultBO resultBO = (QcResultBO) DefaultBeanFactory.getBean("qc.resultBO");
    	counts[0]=String.valueOf( resultBO.getCountByTargetUser(targetAgent));
    	counts[1]=String.valueOf( resultBO.getCountByGenerateId(generateId));	
		return counts;
	}
           

}
