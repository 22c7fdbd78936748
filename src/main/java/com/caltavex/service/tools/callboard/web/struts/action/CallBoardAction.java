/*
 * Struts dispatch action covering the call-board pages: list, portal view, detail, add, soft
 * delete, user-group release and unrelease, and attachment upload, list and delete. Each handler
 * fetches the "tools.callBoardManager" bean, stores results as request attributes and returns a
 * named forward. Most failures put the message under "error" and forward to "error". toRelease,
 * release and unRelease instead collect the message in a buffer, pass it through encodeErr and
 * store it under CALLBOARD_ERROR_KEY. Handlers that change attachments or groups return a built
 * ActionForward to getAttachFiles or toRelease with the same callBoardId, so the list page is
 * rebuilt after each change.
 */
package com.caltavex.service.tools.callboard.web.struts.action;

import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.tools.callboard.model.CallBoard;
import com.caltavex.service.tools.callboard.service.ICallBoardManager;
import com.caltavex.service.tools.callboard.web.struts.CallBoardAttachmentUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CallBoardAction extends DispatchActionSupport {
	
	private final Log log = LogFactory.getLog(CallBoardAction.class);
	//失败信息KEY
	private static final String CALLBOARD_ERROR_KEY = "CALLBOARD_ERROR_KEY";
	
	/**
	 *	跳转到增加公告页面 
	 */
	public ActionForward toAddCallBoard(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) 
			throws Exception {
		
		// The bean is fetched outside the try, so a lookup failure propagates to Struts instead of
		// reaching the "error" forward.
		ICallBoardManager callBoardManager = (ICallBoardManager) getBean("tools.callBoardManager");
		try {
		//获得所有用户组
			List allUserGroup = callBoardManager.getAllUserGroup();
			request.setAttribute("allUserGroup", allUserGroup);
		} catch (Exception e) {
			String msg = e.getMessage();
			log.error(msg,e);
			request.setAttribute("error", msg);
			return mapping.findForward("error");
		}
		
		return mapping.findForward("to_add");
		
	}
	
	/**
	 * 
	 * 显示默认公告列表
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward showDefault(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) 
			throws Exception {
		//起始页及每页显示多少条记录		
		String beginpage = request.getParameter("beginpage");
		// A missing beginpage means page 1.
		if(beginpage == null) beginpage = "1";
		String psize = request.getParameter("pagesize");
		// Page-size fallback order is the request parameter, then the CC_PAGESIZE system
		// parameter, then "10"; a present but empty request parameter is not replaced.
		if(psize == null) {
			psize = SysParamUtil.getSysParam("CC_PAGESIZE");
			if(psize == null || psize.length() <= 0) {
				psize = "10";
			}
		}
		// This parse is outside the try, so a non-numeric pagesize throws out of the method,
		// whereas beginpage is parsed inside the try and reaches the error forward.
		int pagesize = Integer.parseInt(psize);
		
		// trimToNull turns blank filters into null before they go to the manager.
		String beginDate = StringUtils.trimToNull(request.getParameter("beginDate"));
		String endDate = StringUtils.trimToNull(request.getParameter("endDate"));
		String topic = StringUtils.trimToNull(request.getParameter("searchTopic"));
		
		// The filters are echoed back so the list page can redisplay what the user searched for.
		request.setAttribute("beginDate", beginDate);
		request.setAttribute("endDate", endDate);
		request.setAttribute("searchTopic", topic);
		
		try {
			ICallBoardManager callBoardManager = (ICallBoardManager) getBean("tools.callBoardManager");
			VOResult callBoardVOR = callBoardManager.getListReleasedToUser(
					LoginUtil.getUserId(),
			        Integer.parseInt(beginpage), 
			        pagesize, 
			        beginDate, 
			        endDate, 
			        topic);
			
			request.setAttribute("callBoardVOR", callBoardVOR);
		} catch (Exception e) {
			String msg = e.getMessage();
			log.error(msg, e);
			request.setAttribute("error", msg);
			return mapping.findForward("error");
		}
		
		return mapping.findForward("list_callboard");
	}
	
	/**
	 *	呼叫首页时显示公告，如果startDate没有则显示当前时间段，如果存在则显示指定时间开始到此后一天的公告 
	 */
	public ActionForward findCallBoardInPortalPage(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) 
			throws Exception {
		
		String forward = "callBoardPortal";
		// 初始默认页
		int beginpage = 1;
		// 初始化每页记录数
		int pagesize = 15;
		
		// trimToEmpty turns an absent startDate into "", which the next check replaces with
		// today's date in yyyy-MM-dd form.
		String beginDate = StringUtils.trimToEmpty(request.getParameter("startDate"));
		String topic = "";
		if(StringUtils.isEmpty(beginDate)){
			beginDate = DateUtil.getCurrentDateString("yyyy-MM-dd");
		}
		// Fixed offsets assume yyyy-MM-dd: characters 0–3 are the year, 5–6 the month and 8 onward
		// the day. A shorter string throws StringIndexOutOfBoundsException outside the try.
		String year = beginDate.substring(0,4);
		String month = beginDate.substring(5,7);
		String day = beginDate.substring(8);
		
		//获得后一天的时间
		Calendar calendar = new GregorianCalendar(Integer.parseInt(year),
	            Integer.parseInt(month)-1,
	            Integer.parseInt(day));
		// GregorianCalendar months are zero-based, hence the month minus one above; the calendar
		// starts at midnight of beginDate and is moved forward 24 hours, with Calendar carrying
		// over month and year ends.
		calendar.add(Calendar.HOUR,24);  
	    Date nextDay = calendar.getTime();
		
	    // endDate is the formatted day after beginDate, so the query covers beginDate up to the
	    // next day.
	    String endDate = DateUtil.dateToString(nextDay,"yyyy-MM-dd");
		try {
			ICallBoardManager callBoardManager = (ICallBoardManager) getBean("tools.callBoardManager");
			VOResult callBoardVOR =  callBoardManager.getListReleasedToUser(
					LoginUtil.getUserId(),
			        beginpage, 
			        pagesize, 
			        beginDate, 
			        endDate, 
			        topic);
			
			// The portal view reads the result as "result", not "callBoardVOR" as in showDefault.
			request.setAttribute("result", callBoardVOR);
		} catch (Exception e) {
			String msg = e.getMessage();
			log.error(msg,e);
			request.setAttribute("error", msg);
			return mapping.findForward("error");
		}
		
		return mapping.findForward(forward);
		
	}
	
	/**
	 *	列出所有附件 
	 */
	public ActionForward getAttachFiles(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) 
			throws Exception {
		String callBoardId = request.getParameter("callBoardId");
		// A blank id skips the lookup and leaves "attachments" unset, but callBoardId is still
		// stored below, possibly null.
		if(!(StringUtils.isBlank(callBoardId))){
			 try{
				 
				 List attachments = CallBoardAttachmentUtil.getFileNamesByCallBoardId(callBoardId);
				 request.setAttribute("attachments",attachments);
			 }
			 catch(Exception ex) {
				 // Only the exception object is passed to log.error, unlike the other handlers,
				 // which log the message together with the exception.
				 log.error(ex);	
				 request.setAttribute("error", ex.getMessage());
				 return mapping.findForward("error");
			 }
		 }
		 request.setAttribute("callBoardId",callBoardId);
		return mapping.findForward("list_attachment");
		
	}
	
	/**
	 *	上传附件
	 */
	public ActionForward uploadAttachment(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) 
			throws Exception {
		String callBoardId = request.getParameter("callBoardId");
		
		// Upload needs an instance, while the file listing is a static call.
		CallBoardAttachmentUtil uploadUtil = new CallBoardAttachmentUtil();  
		
		// Not wrapped in a try, so an upload failure propagates to Struts instead of reaching the
		// "error" forward.
		uploadUtil.uploadAttachment(form,request);
		
		 // Built with the ActionForward path constructor, this goes to the getAttachFiles dispatch
		 // for the same callBoardId, so the attachment list shows the new file.
		 String forwardPath = "/tools/callboard/CallBoardAction.do?method=getAttachFiles&callBoardId="
            +callBoardId;
		 ActionForward forward = new ActionForward(forwardPath); 
		 return forward; 
		
	}
	
	/**
	 * 
	 * 删除指定FileName的附件
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return 
	 * @throws Exception
	 */
	public ActionForward delAttachment(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) 
			throws Exception {
		String callBoardId = request.getParameter("callBoardId");
		String fileName = request.getParameter("fileName");
		CallBoardAttachmentUtil uploadUtil = new CallBoardAttachmentUtil();  
		
		// Like the upload, a failure here is not caught; on success control returns to
		// getAttachFiles to refresh the list.
		uploadUtil.delAttachment(callBoardId, fileName);
		
		 String forwardPath = "/tools/callboard/CallBoardAction.do?method=getAttachFiles&callBoardId="
            +callBoardId;
		 ActionForward forward = new ActionForward(forwardPath); 
		 return forward; 
	}
	
	/**
	 * 新增公告并发布到指定用户组
	 */
	public ActionForward addCallBoard(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) 
			throws Exception {
		//关闭工作卡片
		String forward = "closeTask";
		
		// Id and createTime become null when blank, while topic and content become "" and are
		// never null.
		String callBoardId = StringUtils.trimToNull(request.getParameter("callBoardId"));
		String createTime = StringUtils.trimToNull(request.getParameter("createTime"));
		String topic = StringUtils.trimToEmpty(request.getParameter("topic"));
		String content = StringUtils.trimToEmpty(request.getParameter("content"));
		//是否发通知消息
		String isPublishMsg = StringUtils.trimToNull(request.getParameter("isPublishMsg"));
		//发布范围
		String[]  userGroups = request.getParameterValues("userGroups");
		//生成临时公告对象
		CallBoard callBoard = new CallBoard();
		//主题
		callBoard.setTopic(topic);
		//内容
		callBoard.setContent(content);
		//创建时间
		callBoard.setCreateTime(createTime);
		//公告ID
		callBoard.setId(callBoardId);
		//创建者
		callBoard.setCreater(LoginUtil.getUserId());
		// "1" marks the entry as valid; delCallBoard later sets it to "0" instead of removing the
		// row.
		callBoard.setIsValid("1");
		//默认为没有读取状态
		callBoard.setIsRecord("0");
		//发布通知
		callBoard.setIsPublishMsg(isPublishMsg);
		
		ICallBoardManager callBoardManager = (ICallBoardManager) getBean("tools.callBoardManager");
		try {
			//保存公告 
			callBoardManager.addCallBoard(callBoard);
			// The entry is saved before any release, so submitting with no groups selected stores
			// it without releasing it to anyone.
			if(userGroups!= null){
				//发布到选定的用户组
				callBoardManager.release(callBoard, userGroups);
			}
		} catch (Exception e) {
			String msg = e.getMessage();
			log.error(msg, e);
			request.setAttribute("error", msg);
			return mapping.findForward("error");
		}
		return mapping.findForward(forward);
		
	}
	
	/**
	 * 
	 * 公告详情
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return 
	 * @throws Exception
	 */
	public ActionForward showCallBoard(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) 
			throws Exception {
		String callBoardId = request.getParameter("callBoardId");
		ICallBoardManager callBoardManager = (ICallBoardManager) getBean("tools.callBoardManager");
		
		try {
			// Detail and attachment names are loaded in one try, so a failure in either sends the
			// whole request to "error".
			CallBoard callBoard = callBoardManager.getCallBoardById(callBoardId);
			request.setAttribute("callBoard", callBoard);
			//获得所有附件的名称
			List attachments = CallBoardAttachmentUtil.getFileNamesByCallBoardId(callBoardId);
			request.setAttribute("attachments",attachments);
		} catch (Exception e) {
			String msg = e.getMessage();
			log.error(msg,e);
			request.setAttribute("error", msg);
			return mapping.findForward("error");
		}
		
		return mapping.findForward("info_callboard");
		
	}
	
	/**
	 * 
	 * 公告详情，此处EXT中的工作卡片，工作卡片有删除事件，需要和删除通知的事件区分，该类专用于通知消息的删除
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return 
	 * @throws Exception
	 */
	public ActionForward showCallBoardForMsg(ActionMapping mapping, ActionForm form, 
				HttpServletRequest request, HttpServletResponse response) 
				throws Exception {
			// Same loading as showCallBoard; only the forward differs, giving a separate view for
			// opening from a notification message.
			String callBoardId = request.getParameter("callBoardId");
			ICallBoardManager callBoardManager = (ICallBoardManager) getBean("tools.callBoardManager");
			
			try {
				CallBoard callBoard = callBoardManager.getCallBoardById(callBoardId);
				request.setAttribute("callBoard", callBoard);
				//获得所有附件的名称
				List attachments = CallBoardAttachmentUtil.getFileNamesByCallBoardId(callBoardId);
				request.setAttribute("attachments", attachments);
			} catch (Exception e) {
				String msg = e.getMessage();
				log.error(msg, e);
				request.setAttribute("error", msg);
				return mapping.findForward("error");
			}
			
			return mapping.findForward("info_callboard_for_msg");
		
	}
	
	/**
	 * 
	 * 删除公告，如果是发布消息则删除所有的消息
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return 
	 * @throws Exception
	 */
	public ActionForward delCallBoard(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) 
			throws Exception {
		//关闭工作卡片
		String forward = "closeTask";		
		String callBoardId = request.getParameter("callBoardId");
		ICallBoardManager callBoardManager = (ICallBoardManager) getBean("tools.callBoardManager");
		
		try {
			// Soft delete: the stored entry is loaded, marked invalid and stamped with the current
			// time, then written back with updateCallBoard.
			CallBoard callBoard = callBoardManager.getCallBoardById(callBoardId);
			callBoard.setIsValid("0");
			callBoard.setDeleteTime(DateUtil.getCurrentTime());
			//更新到公告表
			callBoardManager.updateCallBoard(callBoard);
			//如果选择关联发送消息，则删除所有的消息记录
			if("1".equals(callBoard.getIsPublishMsg())){
				// Linked messages are removed only when isPublishMsg is exactly "1"; any other
				// value, including null, keeps them.
				callBoardManager.deleteMessageForCallBoard(callBoardId);
			}
		} catch (Exception e) {
			String msg = e.getMessage();
			log.error(msg,e);
			request.setAttribute("error", msg);
			return mapping.findForward("error");
		}
		
		return mapping.findForward(forward);
		
	}
	
	/**
	 * 
	 * 跳转到发布到用户组页面
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return 
	 * @throws Exception
	 */
	public ActionForward toRelease(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) 
			throws Exception {
		//所有错误信息
		StringBuffer errorSb = new StringBuffer();
		String callBoardId = request.getParameter("callBoardId");
		
		ICallBoardManager callBoardManager = (ICallBoardManager) getBean("tools.callBoardManager");
		List allUserGroup =null;
		List userGroupIdListReleasedTo = null;
		try {
			//获得所有用户组
			allUserGroup = callBoardManager.getAllUserGroup();
			//获得已发布到的用户组
			userGroupIdListReleasedTo= callBoardManager.getUserGroupIdListReleasedTo(callBoardId);
			request.setAttribute("allUserGroup", allUserGroup);
			request.setAttribute("userGroupIdListReleasedTo", userGroupIdListReleasedTo);
			request.setAttribute("callBoardId", callBoardId);
		} catch (Exception ex) {
			// Every exception, whatever its cause, is reported with the not-found prefix. A null
			// message appends the four characters "null", so the error check below still triggers.
			errorSb.append("公告不存在！");
			errorSb.append(ex.getMessage());
			log.error(ex);
		}
		
		String error = errorSb.toString();
		//检查错误
		if (error.length() > 0) {
			request.setAttribute("succOrFail", "fail");
			request.setAttribute(CALLBOARD_ERROR_KEY,encodeErr(error));
			// The page here uses the "error" forward, while release and unRelease use
			// "hidden_err".
			return mapping.findForward("error"); 
		} 
		
		return mapping.findForward("to_release");
		
	}
	
	/**
	 * 
	 * 针对公告(callBoardId)再次添加选择的用户组
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return 
	 * @throws Exception
	 */
	public ActionForward release(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) 
			throws Exception {
		//所有错误信息
		StringBuffer errorSb = new StringBuffer();
		
		String callBoardId = request.getParameter("callBoardId");
		//获得发布范围
		String[]  userGroups = request.getParameterValues("userGroups");
		ICallBoardManager callBoardManager = (ICallBoardManager) getBean("tools.callBoardManager");
		
		try {
			// With no groups selected, nothing is looked up or released and the user is sent back
			// to toRelease unchanged.
			if(userGroups != null){
			//根据公告ID获得公告对象
			CallBoard callBoard = callBoardManager.getCallBoardById(callBoardId);
			callBoardManager.release(callBoard, userGroups);
			}
			
		} catch (Exception ex) {
			// The buffer is non-empty only when an exception occurred; a null message still
			// appends "null", so failures are never missed.
			errorSb.append(ex.getMessage());
			log.error(ex);
		}
		
		String error = errorSb.toString();
		//检查错误
		if (error.length() > 0) {
			request.setAttribute("succOrFail", "fail");
			request.setAttribute(CALLBOARD_ERROR_KEY,encodeErr(error));
			return mapping.findForward("hidden_err"); 
		} 
		
		 // On success toRelease runs again, rebuilding the released-group list for the same entry.
		 String forwardPath = "/tools/callboard/CallBoardAction.do?method=toRelease&callBoardId="
		        +callBoardId;
		 ActionForward forward = new ActionForward(forwardPath); 
		 
		return forward;
		
	}
	
	/**
	 * 
	 * 取消用户组
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return 
	 * @throws Exception
	 */
	public ActionForward unRelease(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) 
			throws Exception {
		//所有错误信息
		StringBuffer errorSb = new StringBuffer();
		
		String callBoardId = request.getParameter("callBoardId");
		String userGroupId = request.getParameter("userGroupId");
		
		ICallBoardManager callBoardManager = (ICallBoardManager) getBean("tools.callBoardManager");
		
		try {
			//删除公告与该用户组的关联
			callBoardManager.deleteUserGroup(callBoardId, userGroupId);
			
		} catch (Exception ex) {
			errorSb.append(ex.getMessage());
			log.error(ex);
		}
		
		String error = errorSb.toString();
		//检查错误
		if (error.length() > 0) {
			request.setAttribute("succOrFail", "fail");
			request.setAttribute(CALLBOARD_ERROR_KEY,encodeErr(error));
			return mapping.findForward("hidden_err"); 
		} 
		
		 String forwardPath = "/tools/callboard/CallBoardAction.do?method=toRelease&callBoardId="
		        +callBoardId;
		 ActionForward forward = new ActionForward(forwardPath); 
		 
		return forward;
		
	}
	
	/**
	 * 
	 * 编码err：去掉引号和换行，圆括号替换为方括号
	 * @param err 错误信息
	 * @return 编码后的错误信息，err为null时返回空串
	 */
	private String encodeErr(String err){
		// A null err gives "" rather than null.
		String result = "";
		if(err!=null) {
			// replaceAll takes a regex, so the parentheses are escaped. Example: say "hi" (x)
			// becomes say hi [x].
			result=err.replaceAll("\"","");
			result=result.replaceAll("\n","");
			result=result.replaceAll("\\(","[");
			result=result.replaceAll("\\)","]");
		}
		
		return result;
	}

}
