/*
 * Struts dispatch actions for browsing and maintaining customer groups and their member customers.
 * Each method reads request parameters or the submitted CustomerGroupActionForm, fetches the
 * "customergroup.groupManager" bean and calls it. It then puts "group", "result", "msg" and, for
 * the editing methods, "msgLevel" into request attributes and returns a named forward. Paged
 * methods share the same parsing of "beginpage" and "pagesize". Methods that change membership
 * reload the group's members afterwards, so the page shows the stored state.
 */
package com.caltavex.service.customergroup.web.struts.action;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.customergroup.exception.CustomerGroupException;
import com.caltavex.service.customergroup.model.CustomerGroup;
import com.caltavex.service.customergroup.service.GroupManager;
import com.caltavex.service.customergroup.web.struts.form.CustomerGroupActionForm;
import com.caltavex.service.system.security.util.LoginUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 客户群
 */
public class CustomerGroupAction extends DispatchActionSupport {
	
	private static final Log logger = LogFactory.getLog(CustomerGroupAction.class);

	@SuppressWarnings({ "unchecked"})
	public ActionForward getDetail(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String msg = "";
		// Both page parameters are optional: a missing or empty value keeps the default of page 1
		// and 10 rows. A non-numeric value throws NumberFormatException from Integer.parseInt,
		// which is not caught here and leaves the method.
		try {
			//分页
			 String beginPageStr = request.getParameter("beginpage");
		     int beginPage = 1;
		     if(beginPageStr != null && !"".equals(beginPageStr)){
		    	 beginPage = Integer.parseInt(beginPageStr);
		     }
		     String pageSizeStr = request.getParameter("pagesize");
		     int pageSize = 10;
		     if(pageSizeStr != null && !"".equals(pageSizeStr)){
		    	 pageSize = Integer.parseInt(pageSizeStr);
		     }
		     
			String groupNo = request.getParameter("groupNo");
			GroupManager manager = (GroupManager)getBean("customergroup.groupManager");
			CustomerGroup group = manager.getGroup(groupNo);
			// This returns early so the "not found" message survives; falling through to the end
			// would overwrite "msg" with an empty string.
			if (group == null) {
				request.setAttribute("msg", "联系组不存在");
				return mapping.findForward("getDetail");
			}
			// Members are loaded a page at a time only for groups of type "0"; other types get
			// this empty VOResult.
			VOResult result = new VOResult();
			if( group.getType().equals("0")){
				result = manager.queryCustomerFromGroupInPage(groupNo,beginPage,pageSize);//最准确的做法要支持分页和动态群组的分页查询
			}
			request.setAttribute("group",group);
			request.setAttribute("result",result);
		} catch (CustomerGroupException e) {
			msg = e.getMessage();
			logger.error(msg,e);
		}
		request.setAttribute("msg",msg);
		return mapping.findForward("getDetail");
	}

	@SuppressWarnings({ "unchecked", "unused" })
	public ActionForward queryGroup(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String msg = "";
		try {
			 //分页
			String beginPageStr = request.getParameter("beginpage");
		    int beginPage = 1;
		    if(beginPageStr != null && !"".equals(beginPageStr)){
		    	 beginPage = Integer.parseInt(beginPageStr);
		     }
		    String pageSizeStr = request.getParameter("pagesize");
		    int pageSize = 10;
		    if(pageSizeStr != null && !"".equals(pageSizeStr)){
		    	pageSize = Integer.parseInt(pageSizeStr);
		     }
			//查询组类型和名称
			 
			String groupType = request.getParameter("groupType");
			String groupName = request.getParameter("groupName");
			
			GroupManager manager = (GroupManager)getBean("customergroup.groupManager");
			// Builds the entity query text by concatenation, doubling each single quote so a quote
			// in the input stays inside the string literal. Example: groupType "1" and groupName
			// "a'b" give "from CustomerGroup g  where g.type='1' and  g.groupName like '%a''b%'
			// order by g.groupNo desc".
			StringBuffer sql = new StringBuffer("from CustomerGroup g ");
			if(groupType!=null && !"".equals(groupType)){
				groupType = " g.type='"+groupType.replace("'", "''")+"'";
				sql = sql.append(" where").append(groupType);
			}
			if(groupName!=null && !"".equals(groupName)){
				groupName = " g.groupName like '%"+groupName.replace("'", "''")+"%'";
				// The base text has no "where", so finding one here means the type filter was
				// already added and the name filter must be joined with "and".
				if(sql.indexOf("where")!= -1){
					sql = sql.append(" and ").append(groupName);
				}else{
					sql = sql.append(" where ").append(groupName);
				}
			}			
			// Newest-first ordering is applied whether or not any filter was added.
			sql.append(" order by g.groupNo desc"); 
			VOResult result = manager.queryGroupInPage(sql.toString(),beginPage,pageSize);//最准确的做法要支持分页和动态群组的分页查询
			request.setAttribute("result",result);
		} catch (CustomerGroupException e) {
			// On failure the method returns the "error" forward at once, so "msg" is never set as
			// an attribute on that path.
			msg = e.getMessage();
			logger.error(msg,e);
			return mapping.findForward("error");
		}
		request.setAttribute("msg",msg);
		return mapping.findForward("queryGroup");
	}
	//定位客户用
	@SuppressWarnings({ "unchecked", "unused" })
	public ActionForward queryGroupForLocat(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// Apart from its final forward name, this method's steps match queryGroup's, including the
		// quote doubling and the "where"/"and" joining.
		String msg = "";
		try {
			 //分页
			String beginPageStr = request.getParameter("beginpage");
		    int beginPage = 1;
		    if(beginPageStr != null && !"".equals(beginPageStr)){
		    	 beginPage = Integer.parseInt(beginPageStr);
		     }
		    String pageSizeStr = request.getParameter("pagesize");
		    int pageSize = 10;
		    if(pageSizeStr != null && !"".equals(pageSizeStr)){
		    	pageSize = Integer.parseInt(pageSizeStr);
		     }
			//查询组类型和名称
			 
			String groupType = request.getParameter("groupType");
			String groupName = request.getParameter("groupName");
			
			GroupManager manager = (GroupManager)getBean("customergroup.groupManager");
			StringBuffer sql = new StringBuffer("from CustomerGroup g ");
			if(groupType!=null && !"".equals(groupType)){
				groupType = " g.type='"+groupType.replace("'", "''")+"'";
				sql = sql.append(" where").append(groupType);
			}
			if(groupName!=null && !"".equals(groupName)){
				groupName = " g.groupName like '%"+groupName.replace("'", "''")+"%'";
				if(sql.indexOf("where")!= -1){
					sql = sql.append(" and ").append(groupName);
				}else{
					sql = sql.append(" where ").append(groupName);
				}
			}			
			sql.append(" order by g.groupNo desc"); 
			VOResult result = manager.queryGroupInPage(sql.toString(),beginPage,pageSize);//最准确的做法要支持分页和动态群组的分页查询
			request.setAttribute("result",result);
			
		} catch (CustomerGroupException e) {
			msg = e.getMessage();
			logger.error(msg,e);
			return mapping.findForward("error");
		}
		request.setAttribute("msg",msg);
		return mapping.findForward("queryGroupForLocat");
	}

	public ActionForward readyToAdd(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String forwardName = "readyToAddCustomerGroup";
		try {
			// A missing or empty group type falls back to "0", and the page receives it through
			// the "groupType" attribute.
			String groupType = request.getParameter("groupType");
			if (groupType == null || "".equals(groupType)) {
				groupType = "0";
			}	
			
			request.setAttribute("groupType", groupType);
			if( groupType.equals("0")){
				forwardName = "readyToAddCustomerGroup";
			}
		} catch (CustomerGroupException e) {
			logger.error(e);
		}
		return mapping.findForward(forwardName);
	}

	@SuppressWarnings("unchecked")
	public ActionForward addCustomerGroup(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// Success shows the new group on the update page; the duplicate-name and bad-form paths
		// switch to the "readyToAdd" forward.
		String forwardName = "readyToUpdateCustomerGroup";
		String msg = "";
		String msgLevel = "info";
			
		try {
			
			if(form!=null&& form instanceof CustomerGroupActionForm){
				CustomerGroupActionForm groupForm = (CustomerGroupActionForm)form;
				GroupManager manager = (GroupManager)getBean("customergroup.groupManager");
				
				CustomerGroup group = new CustomerGroup();
				// Copies the form's matching properties onto a new entity; this copy is the only
				// step here that throws IllegalAccessException or InvocationTargetException.
				BeanUtils.copyProperties(group,groupForm);
				// The name is checked before anything is written, so a duplicate name adds nothing
				// and returns a warning.
				if(manager.isExistGroupByName(group.getGroupName())){
					msg = "已经存在["+group.getGroupName()+"]名的联系组";
					msgLevel = "warning";
					forwardName = "readyToAdd";
				}else { 
					// The creator is the logged-in user, not a value from the form.
					group.setCreaterNo(LoginUtil.getUserId());
					
					String customerNos = request.getParameter("customerNos");
					// The comma-separated list is split without trimming; an empty value yields a
					// one-element array holding an empty string.
					String[] customerNo = customerNos.split(",");
					manager.addStaticCustomerGroup(group,customerNo);
					msg = "增加联系组["+group.getGroupName()+"]成功.";
					msgLevel = "info";
					// The member list is read back by the group's number after the add call, so
					// the page shows what was stored.
					List result =   manager.queryCustomerFromGroup(group.getGroupNo());
					
					request.setAttribute("group",group);
					request.setAttribute("result", result);
				}
				
			}else{
				msg =  "无效form";
				msgLevel = "error";
				forwardName = "readyToAdd";
			}		
		} catch (IllegalAccessException e) {
			// Because only the property copy throws these, "msg" is still empty here, so the log
			// entry has no text and the page gets an empty message with level "warning".
			logger.error(msg,e);
			msgLevel = "warning";
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			logger.error(msg,e);
			msgLevel = "warning";
			e.printStackTrace();
		} catch (CustomerGroupException e) {
			msg = e.getMessage();
			msgLevel = "warning";
			logger.error(msg,e);
		}
		
		request.setAttribute("msg",msg);
		request.setAttribute("msgLevel", msgLevel);
		return mapping.findForward(forwardName);
	}

	@SuppressWarnings("unchecked")
	public ActionForward readyToUpdate(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String forwardName = "readyToUpdateCustomerGroup";
		String msg = "";
		String msgLevel = "info";
		try {
			String groupNo = request.getParameter("groupNo");
			GroupManager manager = (GroupManager)getBean("customergroup.groupManager");
			CustomerGroup group = manager.getGroup(groupNo);
			List result = new ArrayList();
			// Only groups of type "0" have their full member list loaded; for any other type the
			// page gets an empty list.
			if( group.getType().equals("0")){
				result =   manager.queryCustomerFromGroup(groupNo);
			}
			request.setAttribute("group",group);
			request.setAttribute("result", result);	
		} catch (CustomerGroupException e) {
			msg = e.getMessage();
			msgLevel = "warning";
			logger.error(msg,e);
		}
		request.setAttribute("msg",msg);
		request.setAttribute("msgLevel", msgLevel);
		return mapping.findForward(forwardName);
	}

	/**
	 * 删除联系组
	 */
	public ActionForward deleteGroup(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// Both success and failure return to the group query page, with "msgLevel" telling the
		// page which case occurred.
		String forwardName = "readyToQueryGroup";
		String msg = "";
		String msgLevel = "info";
		try {
			GroupManager manager = (GroupManager)getBean("customergroup.groupManager");
			String groupNo = request.getParameter("groupNo");
			manager.deleteGroup(groupNo);
			msg = "[删除组成功]";
		} catch (CustomerGroupException e) {
			msg = e.getMessage();
			msgLevel = "error";
			logger.error(msg,e);
			forwardName = "readyToQueryGroup";
		}
		request.setAttribute("msg",msg);
		request.setAttribute("msgLevel", msgLevel) ;
		return mapping.findForward(forwardName);
	}
	@SuppressWarnings("unchecked")
	public ActionForward updateCustomerGroup(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String forwardName = "readyToUpdateCustomerGroup";
		String msg = "";
		String msgLevel = "info";
		try {
			
			if(form!=null&& form instanceof CustomerGroupActionForm){
				CustomerGroupActionForm groupForm = (CustomerGroupActionForm)form;
				GroupManager manager = (GroupManager)getBean("customergroup.groupManager");
				CustomerGroup group = new CustomerGroup();
				BeanUtils.copyProperties(group,groupForm);
				// The group number is passed along with the name, so the duplicate check is made
				// with the group's own number.
				if(manager.isExistGroupByName(group.getGroupNo(),group.getGroupName())){
					msg = "已经存在["+group.getGroupName()+"]名的联系组";
					msgLevel = "warning";
					
					
				}else { 				
					
					// Membership is replaced only when the name check passes; on a duplicate
					// nothing is saved, but the current members are still shown below.
					String customerNos = request.getParameter("customerNos");
					String[] customerNo = customerNos.split(",");
					manager.updateStaticCustomerGroup(group, customerNo);
					msg = "修改联系组["+group.getGroupName()+"]成功.";
				}
				// This reload runs on both the duplicate and the success paths, so the update page
				// always shows stored members.
				List result =   manager.queryCustomerFromGroup(group.getGroupNo());
				request.setAttribute("group",group);
				request.setAttribute("result", result);
			}else{
				msg =  "无效form";
			}		
		} catch (IllegalAccessException e) {
			logger.error(msg,e);
			msgLevel = "warning";
			e.printStackTrace();
			// Every path in this method, including each catch, ends on the update page.
			forwardName = "readyToUpdateCustomerGroup";
		} catch (InvocationTargetException e) {
			logger.error(msg,e);
			msgLevel = "warning";
			e.printStackTrace();
			forwardName = "readyToUpdateCustomerGroup";
		} catch (CustomerGroupException e) {
			msg = e.getMessage();
			msgLevel = "warning";
			logger.error(msg,e);
			forwardName = "readyToUpdateCustomerGroup";
		}
		
		request.setAttribute("msg",msg);
		request.setAttribute("msgLevel", msgLevel);
		return mapping.findForward(forwardName);

	}
	/**
	 * 删除组内的联系人
	 */
	@SuppressWarnings("unchecked")
	public ActionForward deteleCustomerFromGroup(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String forwardName = "readyToUpdateCustomerGroup";
		String msg = "";
		String msgLevel = "info";
		try {
			 // The form is cast without an instanceof check; a form of another type throws
			 // ClassCastException, which none of the catch blocks handles.
			 CustomerGroupActionForm groupForm = (CustomerGroupActionForm) form;			
			
			 GroupManager manager = (GroupManager)getBean("customergroup.groupManager");
			 CustomerGroup group = new CustomerGroup();
			 BeanUtils.copyProperties(group,groupForm);
			 String deleteCustomerNos =  request.getParameter("deleteCustomerNos");
			 String[] customerNos = deleteCustomerNos.split(",");
			 // Each number in the comma-separated list is removed by its own manager call; a
			 // failure part way stops the loop, and removals already made are not undone here.
			 for(int i=0;i<customerNos.length;i++){
				 manager.deleteStaticCustomerGroup(group.getGroupNo(),customerNos[i]);
			 }
			 // Reloading after the removals lets the update page list the members that remain.
			 List result =   manager.queryCustomerFromGroup(group.getGroupNo()); 
			 request.setAttribute("group",group);
			 request.setAttribute("result", result);
			
		} catch (IllegalAccessException e) {
			msg = e.getMessage();
			msgLevel = "warning";
			logger.error(msg,e);
		} catch (InvocationTargetException e) {
			msg = e.getMessage();
			msgLevel = "warning";
			logger.error(msg,e);
		} catch (CustomerGroupException e) {
			msg = e.getMessage();
			msgLevel = "warning";
			logger.error(msg,e);
		}
		
		request.setAttribute("msg",msg);
		request.setAttribute("msgLevel", msgLevel);
		return mapping.findForward(forwardName);
	}	
}
