/*
 * Serves the Struts dispatch actions for maintaining shift-rotation class groups (排班班次组): listing
 * them with paging, adding, editing, enabling or disabling a group, and listing, choosing, adding
 * and removing the users in a group. Each handler looks up the ArrangeSetManager bean, calls one
 * or two of its methods, stores the result as a request attribute and forwards to a named page.
 * Add and edit both run setArrClassGroup, which builds the group and its day-to-shifts map from
 * request parameters. setArrClassGroup first calls compareTime, which queries CC_ARR_TIME, to
 * reject a cycle where one day's shift runs past midnight beyond the next day's earliest start.
 * Failures in any handler are forwarded to the shared global_error page.
 */
package com.caltavex.ecallcenter.hollycc.arrange.web.struts.action;

import com.caltavex.ecallcenter.framework.utils.StringUtils;
import com.caltavex.ecallcenter.hollycc.arrange.exception.ArrangeException;
import com.caltavex.ecallcenter.hollycc.arrange.model.CCArrClassGroup;
import com.caltavex.ecallcenter.hollycc.arrange.service.ArrangeSetManager;
import com.caltavex.ecallcenter.hollycc.arrange.util.ArrangeConst;
import com.caltavex.framework.dao.impl.JdbcDAOImpl;
import com.caltavex.framework.dao.support.Result;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.system.web.PageArgument;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 排班班次组设置
 *
 */
public class ArrClassGroupAction extends DispatchActionSupport {
	/**
	 * 默认方法
	 */
	public ActionForward execDefault(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response){
		String ForwardStr = "arrclassgrouplist";
		// Paging values come from the request through PageArgument and are passed unchanged to
		// findClassGroup; they are read before the try block.
		int beginpage = PageArgument.getBeginPage(request);
		int pagesize = PageArgument.getPageSize(request);
		try {
			// Every handler repeats this lookup; a null bean is turned into an ArrangeException so
			// it takes the same error path as business errors.
			ArrangeSetManager arrangeSetManager = (ArrangeSetManager)getBean("arrangeSetManager");
			if (arrangeSetManager == null) {
				throw new ArrangeException("Error:getBean()=null");
			}
			/*查询缺省班次组信息并进行分页，并将查询结果存入request中，交由页面进行显示*/
			VOResult arrClassGroupList = arrangeSetManager.findClassGroup(new CCArrClassGroup(), beginpage, pagesize);
			// The list page reads the paged VOResult under ARRCLASSGROUPLIST; the query example
			// passed above is a new CCArrClassGroup with no fields set by this action.
			request.setAttribute(ArrangeConst.ARRCLASSGROUPLIST, arrClassGroupList);
		} catch (ArrangeException ce) {
			// An ArrangeException message is logged at info level and put under both "msg" and
			// "errorMsg" so the global error page can show it.
			String msg = ce.getMessage();
			this.logger.info(msg, ce);
			request.setAttribute("msg", msg);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		} catch (Exception e){
			// Any other exception is logged at error level with its stack trace, and the exception
			// object itself is also stored under "error".
			this.logger.error("ArrClassGroupAction::execDefault()---Exception");
			String errorMsg = e.getMessage();
			this.logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return mapping.findForward(ForwardStr);
	}
	
	/**
	 * 新增班次组
	 */
	public ActionForward execAddClassGroup(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response){
		String ForwardStr = "closeTask";
		int beginpage = PageArgument.getBeginPage(request);
		int pagesize = PageArgument.getPageSize(request);
		try {
			ArrangeSetManager arrangeSetManager = (ArrangeSetManager)getBean("arrangeSetManager");
			if (arrangeSetManager == null) {
				throw new ArrangeException("Error:getBean()=null");
			}
			/*新增班次组*/
			CCArrClassGroup cCArrClassGroup = new CCArrClassGroup();
			// Filled by setArrClassGroup with day number strings ("1", "2", ...) mapped to that
			// day's raw shift list; being a TreeMap, its keys sort as strings, so "10" comes
			// before "2".
			Map repetmap = new TreeMap();
			// Throws ArrangeException for an empty day or a cross-day time conflict before
			// addClassGroup runs, so nothing is saved in those cases.
			setArrClassGroup(request,cCArrClassGroup,repetmap);
			arrangeSetManager.addClassGroup(cCArrClassGroup,repetmap);
			/*查询缺省班次组信息并进行分页，并将查询结果存入request中，交由页面进行显示*/
			VOResult arrClassGroupList = arrangeSetManager.findClassGroup(new CCArrClassGroup(), beginpage, pagesize);
			// The list is reloaded after the insert and stored even though the forward is
			// closeTask rather than the list page.
			request.setAttribute(ArrangeConst.ARRCLASSGROUPLIST, arrClassGroupList);
		} catch (ArrangeException ce) {
			String msg = ce.getMessage();
			this.logger.info(msg, ce);
			request.setAttribute("msg", msg);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		} catch (Exception e){
			this.logger.error("ArrClassGroupAction::execAddClassGroup()---Exception");
			String errorMsg = e.getMessage();
			this.logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return mapping.findForward(ForwardStr);
	}
	
	/**
	 * 获取班次组信息
	 */
	public ActionForward execgetClassGroup(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response){
		String ForwardStr = "updateClassGroup";//修改页面
		// Only the exact value "detail" selects the read-only page; a missing or other value keeps
		// the edit page.
		if("detail".equals(request.getParameter("forward"))){//判断跳转页面，以便设置不同的跳转页面，做到页面重用
			ForwardStr = "detailClassGroup";//详细
		}
		try {
			ArrangeSetManager arrangeSetManager = (ArrangeSetManager)getBean("arrangeSetManager");
			if (arrangeSetManager == null) {
				throw new ArrangeException("Error:getBean()=null");
			}
			/*获取班次组信息*/
			String classGroupId = request.getParameter("classGroupId");
			// The id is passed as read from the request and may be null if the parameter is
			// absent; the resulting map is stored under ARRCLASSGROUP.
			Map ClassGroupMap = arrangeSetManager.getClassGroup(classGroupId);
			request.setAttribute(ArrangeConst.ARRCLASSGROUP, ClassGroupMap);
		} catch (ArrangeException ce) {
			String msg = ce.getMessage();
			this.logger.info(msg, ce);
			request.setAttribute("msg", msg);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		} catch (Exception e){
			this.logger.error("ArrClassGroupAction::execgetClassGroup()---Exception");
			String errorMsg = e.getMessage();
			this.logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return mapping.findForward(ForwardStr);
	}
	
	/**
	 * 修改班次组
	 */
	public ActionForward execUpdateClassGroup(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response){
		String ForwardStr = "closeTask";
		int beginpage = PageArgument.getBeginPage(request);
		int pagesize = PageArgument.getPageSize(request);
		try {
			ArrangeSetManager arrangeSetManager = (ArrangeSetManager)getBean("arrangeSetManager");
			if (arrangeSetManager == null) {
				throw new ArrangeException("Error:getBean()=null");
			}
			/*修改班次组信息*/
			CCArrClassGroup cCArrClassGroup = new CCArrClassGroup();
			Map repetmap = new TreeMap();
			// Uses the same parsing and conflict checks as add; the group to update is identified
			// by the "classGroupID" parameter read in setArrClassGroup.
			setArrClassGroup(request,cCArrClassGroup,repetmap);
			arrangeSetManager.updateClassGroup(cCArrClassGroup,repetmap);
			/*查询缺省班次组信息并进行分页，并将查询结果存入request中，交由页面进行显示*/
			VOResult arrClassGroupList = arrangeSetManager.findClassGroup(new CCArrClassGroup(), beginpage, pagesize);
			request.setAttribute(ArrangeConst.ARRCLASSGROUPLIST, arrClassGroupList);
		} catch (ArrangeException ce) {
			String msg = ce.getMessage();
			this.logger.info(msg, ce);
			request.setAttribute("msg", msg);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		} catch (Exception e){
			this.logger.error("ArrClassGroupAction::execUpdateClassGroup()---Exception");
			String errorMsg = e.getMessage();
			this.logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return mapping.findForward(ForwardStr);
	}
	
	/**
	 * 启用、停用班次组
	 */
	public ActionForward execChangeIsValid(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response){
		String ForwardStr = "arrclassgrouplist";
		int beginpage = PageArgument.getBeginPage(request);
		int pagesize = PageArgument.getPageSize(request);
		try {
			ArrangeSetManager arrangeSetManager = (ArrangeSetManager)getBean("arrangeSetManager");
			if (arrangeSetManager == null) {
				throw new ArrangeException("Error:getBean()=null");
			}
			String IsValid = request.getParameter("isvalid");
			String ClassGroupID = request.getParameter("classgroupid");
			// Only the exact string "1" enables the group; any other value, including a missing
			// parameter, takes the disable branch.
			if("1".equals(IsValid)){//判断是要进行启用还是停用操作
				arrangeSetManager.renewClassGroup(ClassGroupID);//启用
			}
			else{
				arrangeSetManager.deleteClassGroup(ClassGroupID);//停用
			}
			/*查询缺省班次组信息并进行分页，并将查询结果存入request中，交由页面进行显示*/
			VOResult arrClassGroupList = arrangeSetManager.findClassGroup(new CCArrClassGroup(), beginpage, pagesize);
			request.setAttribute(ArrangeConst.ARRCLASSGROUPLIST, arrClassGroupList);
		} catch (ArrangeException ce) {
			String msg = ce.getMessage();
			this.logger.info(msg, ce);
			request.setAttribute("msg", msg);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		} catch (Exception e){
			this.logger.error("ArrClassGroupAction::execChangeIsValid()---Exception");
			String errorMsg = e.getMessage();
			this.logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return mapping.findForward(ForwardStr);
	}
	
	/**
	 * 查询班次组中的用户信息
	 */
	public ActionForward execqueryClassGroupUser(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response){
		String ForwardStr = "userlist";
		try {
			ArrangeSetManager arrangeSetManager = (ArrangeSetManager)getBean("arrangeSetManager");
			if (arrangeSetManager == null) {
				throw new ArrangeException("Error:getBean()=null");
			}
			String ClassGroupID = request.getParameter("classGroupId");
			/*查询班次组用户信息*/
			List userList = arrangeSetManager.queryClassGroupUser(ClassGroupID);
			// The member list is stored under ARRCLASSGROUPUSERLIST for the userlist page.
			request.setAttribute(ArrangeConst.ARRCLASSGROUPUSERLIST, userList);
		} catch (ArrangeException ce) {
			String msg = ce.getMessage();
			this.logger.info(msg, ce);
			request.setAttribute("msg", msg);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		} catch (Exception e){
			this.logger.error("ArrClassGroupAction::execqueryClassGroupUser()---Exception");
			String errorMsg = e.getMessage();
			this.logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return mapping.findForward(ForwardStr);
	}
	
	/**
	 * 查询用户信息，作为选择用户的信息
	 */
	public ActionForward execqueryUser(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response){
		String ForwardStr = "selectuserlist";
		try {
			ArrangeSetManager arrangeSetManager = (ArrangeSetManager)getBean("arrangeSetManager");
			if (arrangeSetManager == null) {
				throw new ArrangeException("Error:getBean()=null");
			}
			/*获取查询条件*/
			Map userqueryfield = new TreeMap();
			// setUser puts all five filter keys into the map, using "" for absent parameters.
			setUser(request,userqueryfield);
			/*查询用户信息*/
			List userList = arrangeSetManager.queryUser(userqueryfield,"0");
			// The second argument to queryUser is the fixed string "0"; the result feeds the user
			// selection page under SELECTUSERLIST.
			request.setAttribute(ArrangeConst.SELECTUSERLIST, userList);
		} catch (ArrangeException ce) {
			String msg = ce.getMessage();
			this.logger.info(msg, ce);
			request.setAttribute("msg", msg);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		} catch (Exception e){
			this.logger.error("ArrClassGroupAction::execqueryUser()---Exception");
			String errorMsg = e.getMessage();
			this.logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return mapping.findForward(ForwardStr);
	}
	
	/**
	 * 添加班次组中的用户信息
	 */
	public ActionForward execaddUser(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response){
		String ForwardStr = "closeTask";
		try {
			ArrangeSetManager arrangeSetManager = (ArrangeSetManager)getBean("arrangeSetManager");
			if (arrangeSetManager == null) {
				throw new ArrangeException("Error:getBean()=null");
			}
			/*将选中的用户添加到班次组*/
			String[] userIds = request.getParameterValues("userId");
			// userIds holds every checked "userId" value and is null when none is sent; both
			// values go to addUser unchanged.
			String classGroupId = request.getParameter("classGroupId");
			arrangeSetManager.addUser(classGroupId,userIds);
		} catch (ArrangeException ce) {
			String msg = ce.getMessage();
			this.logger.info(msg, ce);
			request.setAttribute("msg", msg);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		} catch (Exception e){
			this.logger.error("ArrClassGroupAction::execaddUser()---Exception");
			String errorMsg = e.getMessage();
			this.logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return mapping.findForward(ForwardStr);
	}
	
	/**
	 * 删除班次组中的用户信息
	 */
	public ActionForward execdeleteClassGroupUser(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response){
		String ForwardStr = "userlist";
		try {
			ArrangeSetManager arrangeSetManager = (ArrangeSetManager)getBean("arrangeSetManager");
			if (arrangeSetManager == null) {
				throw new ArrangeException("Error:getBean()=null");
			}
			String ClassGroupID = request.getParameter("classGroupId");
			String UserId = request.getParameter("userId");
			/*从班次组中删除用户*/
			arrangeSetManager.deleteClassGroupUser(ClassGroupID,UserId);
			/*查询班次组用户信息*/
			List userList = arrangeSetManager.queryClassGroupUser(ClassGroupID);
			// The member list is queried again after the removal so the userlist page shows the
			// group's current users.
			request.setAttribute(ArrangeConst.ARRCLASSGROUPUSERLIST, userList);
		} catch (ArrangeException ce) {
			String msg = ce.getMessage();
			this.logger.info(msg, ce);
			request.setAttribute("msg", msg);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		} catch (Exception e){
			this.logger.error("ArrClassGroupAction::execdeleteClassGroupUser()---Exception");
			String errorMsg = e.getMessage();
			this.logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return mapping.findForward(ForwardStr);
	}
	
	/**
	 * 将页面上ClassGroup的管理信息转换为CCArrClassGroup
	 * @param request 页面请求
	 * @param cCArrClassGroup 班次组信息
	 * @param repetmap 倒班日序号与当日班次列表的MAP
	 */
	private void setArrClassGroup(HttpServletRequest request,CCArrClassGroup cCArrClassGroup,Map repetmap){
		// Reads "classGroupID" (capital ID), unlike the "classGroupId" parameter the other
		// handlers use.
		cCArrClassGroup.setClassGroupId(request.getParameter("classGroupID"));
		cCArrClassGroup.setClassGroupName(request.getParameter("classGroupName"));
		cCArrClassGroup.setRepetDays(request.getParameter("redate"));
		// isValid is always forced to "1", so both add and update save the group as enabled.
		cCArrClassGroup.setIsValid("1");
		// "redate" must parse as an int: a missing or non-numeric value raises
		// NumberFormatException, which callers route to the generic error path; 0 yields no days
		// and an empty repetmap.
		int days = Integer.parseInt(cCArrClassGroup.getRepetDays());
		String[] cycleDays = new String[days];
		String sd = null;
		for (int i = 1; i < days + 1; i++){
			// Day parameters are D0 to D(days-1); an absent parameter makes equals throw
			// NullPointerException, while an empty one raises the readable ArrangeException.
			if(request.getParameter("D" + (i - 1)).equals("")){
				throw new ArrangeException("增加班次不能为空");
			}
			sd = StringUtils.nullToStr(request.getParameter("D" + (i - 1)));
			//转义单引号后拼成SQL的in列表，如 '1','2'
			sd = org.apache.commons.lang.StringUtils.replace(sd, "'", "''");
			// Doubles single quotes, then turns the '|'-separated shift ids into a quoted SQL
			// in-list; for example "3|7" becomes "'3','7'".
			cycleDays[i - 1] = "'" + org.apache.commons.lang.StringUtils.replace(sd, "|", "','") + "'";
		}
		// Each outer pass reruns the whole conflict check, then records day j; with no conflicts
		// the map ends up with one entry per day.
		for (int j = 1; j < days + 1; j++){
			for (int i = 1; i < days; i++){
				// Checks each adjacent pair (day i-1, day i) plus the wrap from the last day back
				// to the first, since the cycle repeats; for days=3 that is D0→D1, D1→D2 and
				// D2→D0.
				if((compareTime(cycleDays[i - 1],cycleDays[i]) || compareTime(cycleDays[days-1],cycleDays[0]))) {
					throw new ArrangeException("增加班次冲突");
				}
			}
			// The stored value is the raw request parameter with its '|' separators, not the
			// quoted list built above.
			repetmap.put(String.valueOf(j),request.getParameter("D" + (j - 1)));
		}
	}
	
	/**
	 * 判断当天班次的跨天下班时间是否晚于次日班次的最早上班时间
	 * @param curDay 当天班次ID列表（SQL in列表形式）
	 * @param nextDay 次日班次ID列表（SQL in列表形式）
	 * @return 冲突时返回true
	 */
	private boolean compareTime(String curDay, String nextDay) {
		// Times are read straight from CC_ARR_TIME through the JdbcDAOUtil bean instead of through
		// ArrangeSetManager.
		JdbcDAOImpl bean = (JdbcDAOImpl)getBean("JdbcDAOUtil");
		StringBuffer sb = new StringBuffer();
		sb.append("select max(CLOSE_TIME) closeTime from CC_ARR_TIME ");
		sb.append("where WORK_TIME_ID in(" + curDay + ")");
		Result resultMax = bean.executeQuery(sb.toString());
		// Times are stored as text like "26:30"; removing the colon gives 2630. The max must be a
		// non-null number string, or toString or parseInt will throw.
		int iRa = Integer.parseInt(org.apache.commons.lang.StringUtils.replace(resultMax.getObject(0,0).toString(), ":", ""));
		// A latest close time below 2400 means no shift that day runs past midnight, so nothing
		// can overlap the next day and the second query is skipped.
		if(iRa < 2400){
			return false;
		}else{
			// The buffer is cleared and reused for the next-day query.
			sb.delete(0, sb.length());
			sb.append("select min(OPEN_TIME) openTime from CC_ARR_TIME ");
			sb.append("where WORK_TIME_ID in(" + nextDay + ")");
			Result resultMin = bean.executeQuery(sb.toString());
			// The same colon-stripping applies to the next day's earliest open time, for example
			// "02:00" becomes 200.
			int iRi = Integer.parseInt(org.apache.commons.lang.StringUtils.replace(resultMin.getObject(0, 0).toString(), ":", ""));
			// Subtracting 2400 maps the overrun into the next day: a close of 2630 leaves 230,
			// which is above an open of 200, so the result is a conflict. Equal values do not
			// count as a conflict.
			if(iRa - 2400 > iRi){
				return true;
			}else{
				return false;
			}
		}
	}
	
	/**
	 * 将页面上的User的查找条件信息放入MAP
	 * @param request 页面请求
	 * @param usermap 用户查询条件
	 */
	private void setUser(HttpServletRequest request,Map usermap){
		// Each filter defaults to "" when absent, so the map always holds exactly these five keys
		// for queryUser.
		usermap.put("deptMent", request.getParameter("deptMent")==null?"":request.getParameter("deptMent"));
		usermap.put("userGroup", request.getParameter("userGroup")==null?"":request.getParameter("userGroup"));
		usermap.put("skillGroup", request.getParameter("skillGroup")==null?"":request.getParameter("skillGroup"));
		usermap.put("userStatus", request.getParameter("userStatus")==null?"":request.getParameter("userStatus"));
		usermap.put("userName", request.getParameter("userName")==null?"":request.getParameter("userName"));
	}
}
