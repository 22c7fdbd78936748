/*
 * Dispatches the forum's web requests: creating a post, deleting one, showing a thread and listing
 * main posts page by page. Each handler gets the TblBbsBO bean from DefaultBeanFactory and puts
 * results or messages into request attributes. Most handlers map CalException to a user message on
 * their normal forward and any other exception to the "error" forward. toModel turns form
 * parameters into a TblBbs before creation, and after a delete the handler falls through to
 * findPageResult so the refreshed list is shown.
 */
package com.caltavex.service.tools.bbs.web.struts.action;

import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.system.web.PageArgument;
import com.caltavex.service.tools.bbs.model.TblBbs;
import com.caltavex.service.tools.bbs.service.TblBbsBO;
import com.caltavex.service.tools.calendar.exception.CalException;

import java.util.List;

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
 * Name: BbsAction </br>
 * Description: 论坛 </br>
 */
public class BbsAction extends DispatchAction {
	
	private Log logger = LogFactory.getLog(getClass());
	
	/** 
	 * 新建论坛帖子。
	 * <p>新建成功后转到请求参数forwardTarget指定的页面；
	 * 否则，提示错误信息
	 */
	public ActionForward createBbs(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse reponse) {
		
		String forwardTarget = request.getParameter("forwardTarget");
		// The success page comes from the forwardTarget parameter, and the CalException path
		// reuses it; a name with no mapping makes findForward return null.
		ActionForward forward = actionMapping.findForward(forwardTarget);
		
		TblBbs bbs = new TblBbs();
		try {
			//将请求参数封装到bbs对象中
			this.toModel(bbs, request);
			
			TblBbsBO bbsBO = (TblBbsBO) DefaultBeanFactory.getBean(TblBbsBO.beanId);
			bbsBO.createTblBbs(bbs);
			// bbsId now holds the post's ID, generated in toModel if none was sent; displayBbs
			// reads this attribute when the request has no bbsId parameter.
			request.setAttribute("bbsId", bbs.getBbsId());
			return forward;
			
		} catch (CalException ce) {
			String msg = ce.getMessage();
			this.logger.info(msg, ce);
			request.setAttribute("msgLevel", "error");
			request.setAttribute("msg", msg);
			return forward;
		} catch (Exception e) {
			String error = e.getMessage();
			this.logger.error(error, e);
			request.setAttribute("error", error);
			return actionMapping.findForward("error");
		}	
	}
	
	/**
	 * 删除论坛帖子
	 * <ul>
	 * <li>删除成功后重新分页查询主贴;
	 * <li>有权限等错误时 return mapping.findForward("bbsForward");
	 * </ul>
	 */
	public ActionForward deleteBbs(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse reponse) {
		ActionForward forward = actionMapping.findForward("bbsForward");
		String bbsId = StringUtils.trimToNull(request.getParameter("bbsId"));
		try {
		    TblBbsBO scheduleBO = (TblBbsBO) DefaultBeanFactory.getBean(TblBbsBO.beanId);
		    // The service checks the delete permission first, so a denied user stays on bbsForward
		    // with the message.
		    scheduleBO.deleteTblBbs(bbsId);
			// The list is rebuilt by findPageResult from this same request, so any search
			// parameters sent with the delete still apply.
			return this.findPageResult(actionMapping, actionForm, request, reponse);
		} catch (CalException ce) {
			String msg = ce.getMessage();
			this.logger.info(msg, ce);
			request.setAttribute("msgLevel", "error");
			request.setAttribute("msg", msg);
			return forward;
		} catch (Exception e) {
			String error = e.getMessage();
			this.logger.error(error, e);
			request.setAttribute("error", error);
			return actionMapping.findForward("error");
		}
	}
	
	/**
	 * 显示论坛主贴相关信息
	 * <ul>
	 * <li>显示对应主贴相关信息页面
	 * <li>return mapping.findForward("bbsInfo");
	 * </ul>
	 */
	public ActionForward displayBbs(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse reponse) {
		String bbsId = StringUtils.trimToNull(request.getParameter("bbsId"));
		ActionForward forward = actionMapping.findForward("bbsInfo");
		try {
			// The parameter wins; the request attribute that createBbs sets is only the fallback.
			if (bbsId == null) {
				bbsId = StringUtils.trimToNull((String)request.getAttribute("bbsId"));
				if (bbsId == null)
				throw new CalException("传递参数错误：BBS编号为空。");
			}
			TblBbsBO bbsBO = (TblBbsBO) DefaultBeanFactory.getBean(TblBbsBO.beanId);
			// Also increments the post's view count before loading the thread.
			List bbsList = bbsBO.getTblBbsList(bbsId);
			request.setAttribute("bbsList", bbsList);
			return forward;
		} catch (CalException ce) {
			String msg = ce.getMessage();
			this.logger.info(msg, ce);
			request.setAttribute("msgLevel", "error");
			request.setAttribute("msg", msg);
			return forward;
		} catch (Exception e) {
			String error = e.getMessage();
			this.logger.error(error, e);
			request.setAttribute("error", error);
			return actionMapping.findForward("error");
		}
	}

	/**
	 * 将获得的表单域的值封装到bbs对象中，同时在封装过程做简单的类型转换。
	 * @param bbs 论坛帖子对象
	 * @param request 请求对象
	 */
	public void toModel(TblBbs bbs, HttpServletRequest request) {
		// Without a posted ID a new key is taken from IDGenerator under TBL_BBS_PK.
		String bbsId = StringUtils.trimToNull(request.getParameter("bbsId"));
		if(bbsId==null){
			bbsId = IDGenerator.getNext("TBL_BBS_PK");
		}
		bbs.setBbsId(bbsId);
		
		String parentBbsId = StringUtils.trimToNull(request.getParameter("parentBbsId"));
		// No parent means a main post: levelNo 1 and the parent set to itself. A reply keeps
		// levelNo 0 from the new TblBbs, and since 0 is not 1, createTblBbs computes its level
		// from the existing replies.
		if(parentBbsId==null){
			bbs.setLevelNo(1);
			parentBbsId = bbsId;
		}
		bbs.setParentBbsId(parentBbsId);
		
		// The author is always the logged-in user, never a request parameter.
		String userId = LoginUtil.getUserId();
		bbs.setBbsType(StringUtils.trimToNull(request.getParameter("bbsType")));
		bbs.setUserId(userId);
		String openTime = StringUtils.trimToEmpty(request.getParameter("open_time"));
		// An empty or whitespace-only open_time falls back to the current time; any other text is
		// stored as sent, unparsed.
		if(("").equals(openTime)){
			openTime = DateUtil.getCurrentTime();
		}
		bbs.setOpenDatetime(openTime);
		bbs.setTitle(StringUtils.trimToEmpty(request.getParameter("title")));
		// Content comes from the remark field and is neither trimmed nor defaulted, so it may be
		// null.
		bbs.setContent(request.getParameter("remark"));
		// Every new post starts with zero views, zero replies and the not-deleted flag.
		bbs.setAccessCount(0);
		bbs.setReCount(0);
		bbs.setIsDelete("N");
	}

	/**
	 * 分页查询论坛主贴
	 * <ul>
	 * <li>查询成功,return mapping.findForward("bbsSearchList");
	 * </ul>
	 * @param actionMapping
	 *            ActionMapping
	 * @param actionForm
	 *            ActionForm
	 * @param request
	 *            HttpServletRequest
	 * @param reponse
	 *            HttpServletResponse
	 * @return ActionForward
	 */
	public ActionForward findPageResult(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse reponse) {
		ActionForward forward = actionMapping.findForward("bbsSearchList");
		String title = StringUtils.trimToNull(request.getParameter("title"));
		String bbsType = StringUtils.trimToNull(request.getParameter("bbsType"));
		String userId = StringUtils.trimToNull(request.getParameter("user_id"));
		String startTime = StringUtils.trimToNull(request.getParameter("startTime"));
		String stopTime = StringUtils.trimToNull(request.getParameter("stopTime"));
		
		//只查询未删除的主贴
		StringBuffer hql = new StringBuffer("from TblBbs t where t.bbsId=t.parentBbsId and t.isDelete='N'");
		
		// The title parameter searches title and content alike as a substring, e.g. abc becomes
		// like '%abc%'.
		if(null!=title) hql.append(" and (t.title like '%").append(escapeHql(title)).append("%' or t.content like '%").append(escapeHql(title)).append("%')");
		if(null!=userId) hql.append(" and t.userId = '").append(escapeHql(userId)).append("'");
		if(null!=bbsType) hql.append(" and t.bbsType = '").append(escapeHql(bbsType)).append("'");
		// openDatetime is compared as a string, so these bounds filter by text order of the stored
		// values.
		if(null!=startTime) hql.append(" and t.openDatetime >= '").append(escapeHql(startTime)).append("'");
		if(null!=stopTime) hql.append(" and t.openDatetime <= '").append(escapeHql(stopTime)).append("'");
		hql.append(" order by t.openDatetime desc,t.accessCount desc"); // 按发贴时间降序排， 然后按排列浏览次数降序排

		// Paging is read from the request by PageArgument and passed to the DAO unchanged.
		int beginpage = PageArgument.getBeginPage(request);
		int pagesize = PageArgument.getPageSize(request);
		
		VOResult voResult = null;
		try {
			TblBbsBO taskBO = (TblBbsBO) DefaultBeanFactory.getBean(TblBbsBO.beanId);
			voResult = taskBO.findPageResult(hql.toString(), beginpage, pagesize);
			request.setAttribute("bbsType", bbsType);
			request.setAttribute("voResult", voResult);
			
			return forward;
		} catch (CalException qe) {
			String msg = qe.getMessage();
			this.logger.info(msg, qe);
			request.setAttribute("msg", msg);
			return actionMapping.findForward("ok");
		} catch (Exception e) {
			String error = e.getMessage();
			this.logger.error(error, e);
			request.setAttribute("error", error);
			return actionMapping.findForward("error");
		}
	}

	/** 转义HQL字符串常量中的单引号 **/
	private static String escapeHql(String value) {
		// Doubles single quotes so a value cannot close the HQL literal; null passes through as
		// null, but every caller here checks for null first.
		return StringUtils.replace(value, "'", "''");
	}
}
