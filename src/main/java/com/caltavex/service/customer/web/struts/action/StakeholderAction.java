/*
 * Struts dispatch action for the stakeholders that belong to a customer: it shows, prepares, adds,
 * updates, deletes, expires and restores them, links them to a domain given as a type and value
 * pair, and lists them a page at a time. Each method looks up the StakeholderBO bean
 * "customer.stakeholderBO" for its own request, reads request parameters (or the DynaActionForm),
 * calls the business object and puts what it gets into request attributes such as "stakeholder",
 * "stakeholderHTML", "result", "itemList", "msg", "msgLevel" and "systemMsg" for the next page.
 * The methods share no state besides the static logger, so they can be called in any order.
 * Failures are caught in each method: CustomerException (or QueryviewException in selectSearch)
 * becomes a "warning" message and anything else an "error" one. Navigation then goes either to a
 * named forward of the mapping or to a fixed path.
 */
package com.caltavex.service.customer.web.struts.action;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.customer.exception.CustomerException;
import com.caltavex.service.customer.model.Stakeholder;
import com.caltavex.service.customer.model.StakeholderDomain;
import com.caltavex.service.customer.model.StakeholderDomainPK;
import com.caltavex.service.customer.service.StakeholderBO;
import com.caltavex.service.dataobject.service.DataobjectManager;
import com.caltavex.service.dataobject.util.Constants;
import com.caltavex.service.dataobject.util.DataobjectUtil;
import com.caltavex.service.queryview.exception.QueryviewException;
import com.caltavex.service.queryview.model.SQLObject;
import com.caltavex.service.queryview.service.QueryExecutant;
import com.caltavex.service.queryview.util.QueryviewUtil;
import com.caltavex.service.script.util.SystemMsg;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.system.web.ToFormQueryCondition;
import com.caltavex.service.util.ConstantConfig;
import com.caltavex.service.util.DateUtil;
import com.caltavex.service.util.DictionaryUtil;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

/**
 * 客户关系人管理类
 */
public class StakeholderAction extends DispatchActionSupport {
	
	/**
	 * Shared by every method of the action; it is static and holds no per-request data.
	 */
	private static final Log logger = LogFactory.getLog(StakeholderAction.class);
	

	/**
	 * Loads one stakeholder by the stakeholderNo parameter and forwards to "stakeholderInfo" with
	 * it and its rendered HTML; when no record matches, the forward still happens with neither
	 * attribute set.
	 */
	public ActionForward get(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		try {
			StakeholderBO stakeholderBO = (StakeholderBO) this.getBean("customer.stakeholderBO");
			String stakeholderNo = request.getParameter("stakeholderNo");
			Stakeholder stakeholder = stakeholderBO.get(stakeholderNo);
			if (stakeholder != null) {
				// Uses getStakeholderHTML with flag "1", unlike the edit and add paths, which use
				// getStakeholderDynaHTML with "0".
				String stakeholderHTML = stakeholderBO.getStakeholderHTML(stakeholder,"1");
				request.setAttribute("stakeholder",stakeholder);
				if (stakeholderHTML != null) {
					request.setAttribute("stakeholderHTML", stakeholderHTML);
				}
			}
			
		} catch (Exception e) {
			String error = e.getMessage();
			logger.error(error, e);
			request.setAttribute("error", error);
			return mapping.findForward("error");
		}
		
		return mapping.findForward("stakeholderInfo");
	}
	
	/**
	 * 准备增加一个客户关系人
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward readyToAdd(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) {
		
		// Stays null until the lookups succeed; the catch returns its own forward, so a failure
		// never reaches the return at the end.
		ActionForward forward = null;
		try {
			String stakeholderType = request.getParameter("stakeholderType");
			String customerNo = request.getParameter("customerNo");
			// Builds an unsaved stakeholder only as a template for the form, seeded with the
			// requested type and customer and with create and update times set to the same current
			// time.
			Stakeholder stakeholder = new Stakeholder();
			stakeholder.setStakeholderType(stakeholderType);
			stakeholder.setCustomerNo(customerNo);
			stakeholder.setCreateTime(DateUtil.getCurrentTime());
			stakeholder.setUpdateTime(DateUtil.getCurrentTime());
			
			StakeholderBO stakeholderBO = (StakeholderBO) this.getBean("customer.stakeholderBO");
			
			// The rendered form HTML is attached only when the business object returns non-null,
			// so the page must cope with a missing "stakeholderHTML".
			String stakeholderHTML = stakeholderBO.getStakeholderDynaHTML(stakeholder, "0");
			if (stakeholderHTML != null) {
				request.setAttribute("stakeholderHTML",stakeholderHTML);
			}
			
			forward = mapping.findForward("add");
		} catch (Exception e) {
			String error = e.getMessage();
			logger.error(error, e);
			request.setAttribute("error", error);
			return mapping.findForward("error");
		}
		
		return forward;
	}
	
	/**
	 * 增加一个客户关系人
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward add(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		
		// msg, msgLevel and forwardName start with success-side defaults and are overwritten in
		// the catch blocks, then written to the request after the try, so every path sets "msg"
		// and "msgLevel".
		String msg = "";
		String msgLevel = "info";
		String forwardName = "add";
		// Read before the try so the catch blocks can also pick the popup forward; only the exact
		// value "1" counts as a popup.
		String isPopup = request.getParameter("isPopup");
		
		Stakeholder stakeholder = null;
		// Fetched outside the try so the catch blocks can still re-render the form with it.
		StakeholderBO stakeholderBO = (StakeholderBO)this.getBean("customer.stakeholderBO");
		try {
			DynaActionForm stakeholderForm= (DynaActionForm) form;
			
			// The form holds the whole Stakeholder bean under the dataobject-type key, so the cast
			// fails if the form config stores anything else there.
			stakeholder = (Stakeholder) stakeholderForm.get(Constants.DATAOBJECT_TYPE_STAKEHOLDER);
		
			String userId = LoginUtil.getUserId();
			if(userId == null || userId.length() <= 0){
				userId = "000001";
			}
			
			// The business object assigns and returns the new number; it is copied back onto the
			// bean because the domain link and the re-rendered HTML below both need it.
			String stakeholderNo = stakeholderBO.addStakeholder(stakeholder);
			
			stakeholder.setStakeholderNo(stakeholderNo);
			
			String domainType = request.getParameter("domainType");
			String domainValue = request.getParameter("domainValue");
			// A domain link is saved only when both domainType and domainValue are present,
			// non-empty and not the literal text "null"; for example domainType "A" with
			// domainValue "" adds the stakeholder but no link.
			if((domainType != null && domainType.length() > 0 && !"null".equals(domainType))
					&& (domainValue != null && domainValue.length() > 0 && !"null".equals(domainValue))){
				StakeholderDomain domain = new StakeholderDomain();
				
				// The link's key is the composite of stakeholder number, domain type and domain
				// value.
				StakeholderDomainPK comp_id = new StakeholderDomainPK();
				comp_id.setStakeholderNo(stakeholderNo);
				comp_id.setDomainType(domainType);
				comp_id.setDomainValue(domainValue);
				
				domain.setComp_id(comp_id);
				
				stakeholderBO.addStakeholderDomain(domain);
			}
			
			// Falls back to the raw type code when the dictionary has no name for it, so a message
			// is built either way.
			String stakeholderTypeLabel = DictionaryUtil.getNameOrCode("StakeholderType",stakeholder.getStakeholderType());
			msg = "增加" + stakeholderTypeLabel + "[" +stakeholder.getStakeholderName()  + "]成功.";
			
			msgLevel = "info";
			String stakeholderHTML = stakeholderBO.getStakeholderDynaHTML(stakeholder, "0");
			
			request.setAttribute("stakeholder", stakeholder);
			request.setAttribute("stakeholderHTML", stakeholderHTML);
			// "closeTask" is set only on success, telling the page the add finished.
			request.setAttribute("closeTask", "close");
			
			// A popup that succeeds goes to "selectNew"; otherwise the default "add" forward is
			// kept.
			if("1".equals(isPopup)){
				forwardName = "selectNew";
			}
		} catch (CustomerException e) {
			// Logs msg as it stood before the failure, which is empty unless the exception came
			// after the success text was built; the exception's own message then replaces it for
			// display.
			logger.info(msg, e);
			msg = e.getMessage();  // 业务异常时显示的提示信息
			msgLevel = "warning";
			
			// Re-renders the form from the bean read from the form, so the user sees what was
			// entered; a popup goes back to "selAdd" and a normal page to "add".
			String stakeholderHTML = stakeholderBO.getStakeholderDynaHTML(stakeholder, "0");
			request.setAttribute("stakeholderHTML", stakeholderHTML);
			
			if("1".equals(isPopup)){
				forwardName = "selAdd";
			} else {
				forwardName = "add";
			}
		} catch (Exception e) {
			// Same recovery as the business-exception branch, but at level "error" and logged at
			// error level.
			logger.error(msg, e);
			msg = e.getMessage();
			msgLevel = "error";
			
			String stakeholderHTML = stakeholderBO.getStakeholderDynaHTML(stakeholder, "0");
			request.setAttribute("stakeholderHTML", stakeholderHTML);
			if("1".equals(isPopup)){
				forwardName = "selAdd";
			} else {
				forwardName = "add";
			}
		}

		request.setAttribute("msg", msg);
		request.setAttribute("msgLevel", msgLevel);
		
		return mapping.findForward(forwardName);
	}
	
	/**
	 * 准备修改一个客户关系人
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward readyToUpdate(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		
		// Every path ends at the "update" forward; failures only change "msg" and "msgLevel".
		String msg = "";
		String msgLevel = "info";
		try {
			StakeholderBO stakeholderBO = (StakeholderBO) this.getBean("customer.stakeholderBO");
			String stakeholderNo = request.getParameter("stakeholderNo");
			Stakeholder stakeholder = stakeholderBO.get(stakeholderNo);
			
			// When no stakeholder matches, the page gets neither "stakeholder" nor
			// "stakeholderHTML", and msg stays empty with level "info".
			if (stakeholder != null) {
				String stakeholderHTML = stakeholderBO.getStakeholderDynaHTML(stakeholder,"0");
				
				request.setAttribute("stakeholder", stakeholder);
				if (stakeholderHTML != null) {
					request.setAttribute("stakeholderHTML", stakeholderHTML);
				}
			}
		} catch (Exception e) {
			msg = e.getMessage();
			msgLevel = "error";
			logger.error(msg, e);
		}
		request.setAttribute("msg", msg);
		request.setAttribute("msgLevel", msgLevel);
		return mapping.findForward("update");
	}
	
	/**
	 * 修改一个客户关系人
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward update(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		String msg = "";
		String msgLevel = "info";
		// The caller may name the forward to use; null, empty or the literal "null" fall back to
		// "update", and the choice holds for success and failure alike.
		String forward = request.getParameter("forward");
		if(forward == null || forward.length() <= 0 || "null".equals(forward)){
			forward = "update";
		}
		
		StakeholderBO stakeholderBO = (StakeholderBO)this.getBean("customer.stakeholderBO");
		Stakeholder stakeholder = null;
		try{
			DynaActionForm stakeholderForm= (DynaActionForm) form;
			
			stakeholder = (Stakeholder) stakeholderForm.get(Constants.DATAOBJECT_TYPE_STAKEHOLDER);
			
			// The number from the submitted form decides the branch: a real value updates the
			// existing record.
			String stakeholderNo = stakeholder.getStakeholderNo();
			
			// An empty, null or "null" number is treated as a new record, so this method also acts
			// as an insert, and the new number is copied back onto the bean.
			if(stakeholderNo != null && stakeholderNo.length() > 0 && !"null".equals(stakeholderNo)){
				stakeholderBO.updateStakeholder(stakeholder);
			} else {
				stakeholderNo = stakeholderBO.addStakeholder(stakeholder);
				
				stakeholder.setStakeholderNo(stakeholderNo);
			}
			
			// Rendered after the save so the HTML reflects the stored number and values.
			String stakeholderHTML = stakeholderBO.getStakeholderDynaHTML(stakeholder, "0");
			
			String stakeholderTypeLabel = DictionaryUtil.getNameOrCode("StakeholderType",stakeholder.getStakeholderType());
			msg =  "修改"+ stakeholderTypeLabel + "[" + stakeholder.getStakeholderName() + "]成功.";
			msgLevel = "info";
			
			request.setAttribute("stakeholder", stakeholder);
			request.setAttribute("stakeholderHTML", stakeholderHTML);
			request.setAttribute("closeTask", "close");
		} catch (CustomerException e) {
			// As in add, the form is re-rendered from the submitted bean so the input is not lost,
			// but the forward named by the request is kept.
			logger.info(msg, e);
			msg = e.getMessage();  // 业务异常时显示的提示信息
			msgLevel = "warning";
			
			String stakeholderHTML = stakeholderBO.getStakeholderDynaHTML(stakeholder, "0");
			request.setAttribute("stakeholderHTML", stakeholderHTML);
		} catch (Exception e) {
			logger.error(msg, e);
			msg = e.getMessage();
			msgLevel = "error";
			
			String stakeholderHTML = stakeholderBO.getStakeholderDynaHTML(stakeholder, "0");
			request.setAttribute("stakeholderHTML", stakeholderHTML);
		}

		request.setAttribute("msg", msg);
		request.setAttribute("msgLevel", msgLevel);
		
		// Resolves the forward chosen at the start; a name missing from the mapping is left to
		// Struts.
		return mapping.findForward(forward);
	}

	/**
	 * 从客户详细信息界面中删除
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward delete(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Read outside the try so both log lines and the redirect can use them; a missing
		// customerNo ends up as the text "null" in the target path.
		String stakeholderNo = request.getParameter("stakeholderNo");
		String customerNo = request.getParameter("customerNo");
		try {
			StakeholderBO stakeholderBO = (StakeholderBO) this.getBean("customer.stakeholderBO");
			// Success sets a plain "msg" string, while failures set a SystemMsg under "systemMsg",
			// so the detail page must check both attributes.
			stakeholderBO.delStakeholder(stakeholderNo);
			request.setAttribute("msg", "删除指定客户关系人成功.");
		} catch (CustomerException se) {
			logger.error(se.getMessage() + ";stakeholderNo=" + stakeholderNo, se);
			request.setAttribute("systemMsg", new SystemMsg(se.getMessage(), "warning", null));
		} catch (Exception e) {
			logger.error(e.getMessage() + ";stakeholderNo=" + stakeholderNo, e);
			request.setAttribute("systemMsg", new SystemMsg(
					"删除指定客户关系人出现系统异常：" + e.getMessage(), "error", null));
		}

		// Every outcome returns to the customer's detail view through a new forward built from the
		// customer number, not a mapped forward.
		return new ActionForward("/service/customer/customerAction.do?method=getDetail&customerNo=" + customerNo);
	}
	
	/**
	 * 将客户详细信息界面中客户关系人置为无效
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward expire(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Follows the same steps as delete but calls expireStakeholder, which leaves the record in
		// place marked invalid instead of removing it.
		String stakeholderNo = request.getParameter("stakeholderNo");
		String customerNo = request.getParameter("customerNo");
		try {
			StakeholderBO stakeholderBO = (StakeholderBO) this.getBean("customer.stakeholderBO");
			stakeholderBO.expireStakeholder(stakeholderNo);
			request.setAttribute("msg", "删除指定客户关系人成功.");
		} catch (CustomerException se) {
			logger.error(se.getMessage() + ";stakeholderNo=" + stakeholderNo, se);
			request.setAttribute("systemMsg", new SystemMsg(se.getMessage(), "warning", null));
		} catch (Exception e) {
			logger.error(e.getMessage() + ";stakeholderNo=" + stakeholderNo, e);
			request.setAttribute("systemMsg", new SystemMsg(
					"删除指定客户关系人出现系统异常：" + e.getMessage(), "error", null));
		}

		// Returns to the same customer detail path as delete, whatever the outcome.
		return new ActionForward("/service/customer/customerAction.do?method=getDetail&customerNo=" + customerNo);
	}
	
	/**
	 * 从指定客户的关系人列表中删除一个关系人
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward deleteFromList(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String stakeholderNo = request.getParameter("stakeholderNo");
		String customerNo = request.getParameter("customerNo");
		String stakeholderType = request.getParameter("stakeholderType");//关系人类型代码
		// Target list page; the map-result branch appends a query string to it.
		String url = "/service/customer/stakeholder_search_bycustomer_list.jsp";//查询结果列表页面
		try {
			StakeholderBO stakeholderBO = (StakeholderBO) this.getBean("customer.stakeholderBO");
			stakeholderBO.delStakeholder(stakeholderNo);
			request.setAttribute("msg", "删除指定客户关系人成功.");
			// The list is refreshed after the delete inside the same try, so a failed delete skips
			// the refresh and leaves "result" unset.
			String resultType = request.getParameter("resultType");
			//分页参数
			// 当前页码
			String beginPageStr =request.getParameter("beginPage");
			// A null or blank beginPage means page 1; any other non-numeric text makes parseInt
			// throw, which the generic catch turns into an error SystemMsg.
			if(beginPageStr==null||beginPageStr.trim().equals("")){
				beginPageStr="1";
			}
			int beginPage = Integer.parseInt(beginPageStr);
			
			// 每页显示几条
			String pageSizeStr =request.getParameter("pageSize");
			// A blank or missing pageSize takes the stakeholder list default from the customer
			// Constants class, not the dataobject Constants imported above.
			if(pageSizeStr==null||pageSizeStr.trim().equals("")) {
				pageSizeStr=com.caltavex.service.customer.util.Constants.STAKEHOLDER_LIST_PAGE_COUNT;
			}
			int pageSize = Integer.parseInt(pageSizeStr);
		
			
			// Re-queries the same customer and type with the passed page numbers so the list shows
			// the state after the delete.
			VOResult result = stakeholderBO.queryStakeholder(customerNo, stakeholderType, "1", beginPage, pageSize);
			
			// Only when resultType equals RESULT_TYPE_MAP are the rows converted to map form and
			// the view items for the stakeholder type attached as "itemList"; any other value
			// attaches the raw result.
			if(resultType != null && Constants.RESULT_TYPE_MAP.equals(resultType)){
				List itemList = DataobjectUtil.queryViewItemsByDataobject(stakeholderType);
				VOResult converResult = DataobjectUtil.converResult2Map(result);
				request.setAttribute("result",converResult);
				request.setAttribute("itemList",itemList);
				// The resultType is passed on in the path so the list page can tell it received
				// map rows.
				url = url + "?resultType="+resultType;
			} else {
				request.setAttribute("result",result);
			}
			
		} catch (CustomerException se) {
			logger.error(se.getMessage() + ";stakeholderNo=" + stakeholderNo, se);
			request.setAttribute("systemMsg", new SystemMsg(se.getMessage(), "warning", null));
		} catch (Exception e) {
			logger.error(e.getMessage() + ";stakeholderNo=" + stakeholderNo, e);
			request.setAttribute("systemMsg", new SystemMsg(
					"删除指定客户关系人出现系统异常：" + e.getMessage(), "error", null));
		}

		// Returns to the list page whether the delete worked or not.
		return new ActionForward(url);
	}
	
	/**
	 * 将指定客户的关系人列表中的一个关系人置为无效
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward expireFromList(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Same flow as deleteFromList, with expireStakeholder in place of delStakeholder, followed
		// by the same paged refresh.
		String stakeholderNo = request.getParameter("stakeholderNo");
		String customerNo = request.getParameter("customerNo");
		String stakeholderType = request.getParameter("stakeholderType");//关系人类型代码
		String url = "/service/customer/stakeholder_search_bycustomer_list.jsp";//查询结果列表页面
		try {
			StakeholderBO stakeholderBO = (StakeholderBO) this.getBean("customer.stakeholderBO");
			stakeholderBO.expireStakeholder(stakeholderNo);
			request.setAttribute("msg", "删除指定客户关系人成功.");
			String resultType = request.getParameter("resultType");
			//分页参数
			// 当前页码
			String beginPageStr =request.getParameter("beginPage");
			if(beginPageStr==null||beginPageStr.trim().equals("")){
				beginPageStr="1";
			}
			int beginPage = Integer.parseInt(beginPageStr);
			
			// 每页显示几条
			String pageSizeStr =request.getParameter("pageSize");
			if(pageSizeStr==null||pageSizeStr.trim().equals("")) {
				pageSizeStr=com.caltavex.service.customer.util.Constants.STAKEHOLDER_LIST_PAGE_COUNT;
			}
			int pageSize = Integer.parseInt(pageSizeStr);
		
			
			VOResult result = stakeholderBO.queryStakeholder(customerNo, stakeholderType, "1", beginPage, pageSize);
			
			if(resultType != null && Constants.RESULT_TYPE_MAP.equals(resultType)){
				List itemList = DataobjectUtil.queryViewItemsByDataobject(stakeholderType);
				VOResult converResult = DataobjectUtil.converResult2Map(result);
				request.setAttribute("result",converResult);
				request.setAttribute("itemList",itemList);
				url = url + "?resultType="+resultType;
			} else {
				request.setAttribute("result",result);
			}
			
		} catch (CustomerException se) {
			logger.error(se.getMessage() + ";stakeholderNo=" + stakeholderNo, se);
			request.setAttribute("systemMsg", new SystemMsg(se.getMessage(), "warning", null));
		} catch (Exception e) {
			logger.error(e.getMessage() + ";stakeholderNo=" + stakeholderNo, e);
			request.setAttribute("systemMsg", new SystemMsg(
					"删除指定客户关系人出现系统异常：" + e.getMessage(), "error", null));
		}

		return new ActionForward(url);
	}
	
	/**
	 * 从关系人等级域查询结果列表中删除一个关系人
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward deleteFromDomainList(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Works on a domain link rather than the stakeholder itself: the refresh goes through
		// queryStakeholderByDomain with the same customer, domain and type filters.
		String stakeholderNo = request.getParameter("stakeholderNo");
		String customerNo = request.getParameter("customerNo");//客户编号
		String stakeholderType = request.getParameter("stakeholderType");//关系人类型代码
		String domainType = request.getParameter("domainType");// 域类型
		String domainValue = request.getParameter("domainValue");// 域值
	
		try {
			StakeholderBO stakeholderBO = (StakeholderBO) this.getBean("customer.stakeholderBO");
							
			// Removes only the link keyed by number, domain type and domain value; the stakeholder
			// record is not deleted here.
			stakeholderBO.delStakeholderDomain(stakeholderNo, domainType, domainValue);
			
			request.setAttribute("msg", "删除指定客户关系人成功.");
			//分页参数
			// 当前页码
			String beginPageStr =request.getParameter("beginPage");
			if(beginPageStr==null||beginPageStr.trim().equals("")){
				beginPageStr="1";
			}
			int beginPage = Integer.parseInt(beginPageStr);
			
			// 每页显示几条
			String pageSizeStr =request.getParameter("pageSize");
			if(pageSizeStr==null||pageSizeStr.trim().equals("")) {
				pageSizeStr=com.caltavex.service.customer.util.Constants.STAKEHOLDER_LIST_PAGE_COUNT;
			}
			int pageSize = Integer.parseInt(pageSizeStr);
			
			// beginPage and pageSize follow the same defaults as in the list delete above.
			VOResult result = stakeholderBO.queryStakeholderByDomain(customerNo, domainType, domainValue, stakeholderType,"1", beginPage, pageSize);
			
			String resultType = request.getParameter("resultType");
			// Unlike deleteFromList, the map branch does not append resultType to the target path,
			// which is fixed below.
			if(resultType != null && Constants.RESULT_TYPE_MAP.equals(resultType)){
				List itemList = DataobjectUtil.queryViewItemsByDataobject(stakeholderType);
				VOResult converResult = DataobjectUtil.converResult2Map(result);
				request.setAttribute("result",converResult);
				request.setAttribute("itemList",itemList);
			} else {
				request.setAttribute("result",result);
			}
			
		} catch (CustomerException se) {
			logger.error(se.getMessage() + ";stakeholderNo=" + stakeholderNo, se);
			request.setAttribute("systemMsg", new SystemMsg(se.getMessage(), "warning", null));
		} catch (Exception e) {
			logger.error(e.getMessage() + ";stakeholderNo=" + stakeholderNo, e);
			request.setAttribute("systemMsg", new SystemMsg(
					"删除指定客户关系人出现系统异常：" + e.getMessage(), "error", null));
		}

		// The domain list page is returned on every outcome.
		return new ActionForward("/service/customer/stakeholder_search_bydomain_list.jsp");
	}
	
	/**
	 * 查询某个客户的关系人
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward query(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception{
		
		// Lists a customer's stakeholders of one type a page at a time; success and failure both
		// end at the forward chosen at the bottom.
		String stakeholderType = request.getParameter("stakeholderType");
		String customerNo = request.getParameter("customerNo");
		
		try {
			StakeholderBO stakeholderBO = (StakeholderBO) this.getBean("customer.stakeholderBO");
			
			//分页参数
			// 当前页码
			String beginPageStr =request.getParameter("beginpage");
			if(beginPageStr==null||beginPageStr.trim().equals("")){
				beginPageStr="1";
			}
			int beginPage = Integer.parseInt(beginPageStr);
			
			// 每页显示几条
			String pageSizeStr =request.getParameter("pagesize");
			// Only a missing pagesize takes the default; an empty string reaches parseInt, throws,
			// and is shown as an error SystemMsg with "result" unset.
			if(pageSizeStr==null) {
				pageSizeStr=com.caltavex.service.customer.util.Constants.STAKEHOLDER_LIST_PAGE_COUNT;
			}
			int pageSize = Integer.parseInt(pageSizeStr);
			
			VOResult result = stakeholderBO.queryStakeholder(customerNo, stakeholderType, "1", beginPage, pageSize);
			
			String resultType = request.getParameter("resultType");
			if(resultType != null && Constants.RESULT_TYPE_MAP.equals(resultType)){
				List itemList = DataobjectUtil.queryViewItemsByDataobject(stakeholderType);
				VOResult converResult = DataobjectUtil.converResult2Map(result);
				request.setAttribute("result",converResult);
				request.setAttribute("itemList",itemList);
			} else {
				request.setAttribute("result",result);
			}
			
		} catch (CustomerException se) {
			request.setAttribute("systemMsg", new SystemMsg(se.getMessage(), "warning", null));
		} catch (Exception e) {
			request.setAttribute("systemMsg", new SystemMsg(
					"删除指定客户关系人出现系统异常：" + e.getMessage(), "error", null));
		}

		// The forward can be chosen by the caller; null, empty or "null" default to
		// "listByCustomer".
		String forward = request.getParameter("forward");
		if(forward == null || forward.length() <= 0 || "null".equals(forward)){
			forward = "listByCustomer";
		}
		
		
		return mapping.findForward(forward);
	}
	
	
	/**
	 * 查询某个客户的关系人(带关系人等级)
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward query4Select(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception{
		
		// Like query, but it also loads the stakeholders linked to the given domain, so a
		// selection page can show both sets; it reads camel-case paging names.
		String stakeholderType = request.getParameter("stakeholderType");
		String customerNo = request.getParameter("customerNo");
		String domainType = request.getParameter("domainType");
		String domainValue = request.getParameter("domainValue");
		
		try {
			StakeholderBO stakeholderBO = (StakeholderBO) this.getBean("customer.stakeholderBO");
			//分页参数
			// 当前页码
			String beginPageStr =request.getParameter("beginPage");
			if(beginPageStr==null||beginPageStr.trim().equals("")){
				beginPageStr="1";
			}
			int beginPage = Integer.parseInt(beginPageStr);
			
			// 每页显示几条
			String pageSizeStr =request.getParameter("pageSize");
			// As in query, an empty pageSize is not defaulted and fails in parseInt.
			if(pageSizeStr==null) {
				pageSizeStr=com.caltavex.service.customer.util.Constants.STAKEHOLDER_LIST_PAGE_COUNT;
			}
			int pageSize = Integer.parseInt(pageSizeStr);
			
			VOResult result = stakeholderBO.queryStakeholder(customerNo, stakeholderType, "1", beginPage, pageSize);
			
			String resultType = request.getParameter("resultType");
			if(resultType != null && Constants.RESULT_TYPE_MAP.equals(resultType)){
				List itemList = DataobjectUtil.queryViewItemsByDataobject(stakeholderType);
				VOResult converResult = DataobjectUtil.converResult2Map(result);
				request.setAttribute("result",converResult);
				request.setAttribute("itemList",itemList);
			} else {
				request.setAttribute("result",result);
			}
			
			// The domain list comes from the unpaged overload of queryStakeholderByDomain, and it
			// is loaded after the paged result, so a failure there still leaves "result" set.
			List domainList = stakeholderBO.queryStakeholderByDomain(
					customerNo, domainType, domainValue, stakeholderType,"1");
			
			request.setAttribute("domainList", domainList);
			
		} catch (CustomerException se) {
			request.setAttribute("systemMsg", new SystemMsg(se.getMessage(), "warning", null));
		} catch (Exception e) {
			request.setAttribute("systemMsg", new SystemMsg(
					"删除指定客户关系人出现系统异常：" + e.getMessage(), "error", null));
		}

		String forward = request.getParameter("forward");
		if(forward == null || forward.length() <= 0 || "null".equals(forward)){
			forward = "listByCustomer";
		}
		
		
		return mapping.findForward(forward);
	}
	
	
	/**
	 * 根据客户及等级信息，查询客户关系人
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward queryByDomain(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		
		// Paged search by customer, domain type, domain value and stakeholder type, always
		// returning the domain list page path.
		String stakeholderType = request.getParameter("stakeholderType");
		String customerNo = request.getParameter("customerNo");
		String domainType = request.getParameter("domainType");
		String domainValue = request.getParameter("domainValue");
		
		String url = "/service/customer/stakeholder_search_bydomain_list.jsp"; 
		
		
		try {
			StakeholderBO stakeholderBO = (StakeholderBO) this.getBean("customer.stakeholderBO");
			
			//分页参数
			// 当前页码
			String beginPageStr =request.getParameter("beginPage");
			if(beginPageStr==null||beginPageStr.trim().equals("")){
				beginPageStr="1";
			}
			int beginPage = Integer.parseInt(beginPageStr);
			
			// 每页显示几条
			String pageSizeStr =request.getParameter("pageSize");
			// Only null triggers the default page size; an empty pageSize fails in parseInt and
			// ends in the generic catch.
			if(pageSizeStr==null) {
				pageSizeStr=com.caltavex.service.customer.util.Constants.STAKEHOLDER_LIST_PAGE_COUNT;
			}
			int pageSize = Integer.parseInt(pageSizeStr);
			
			// The "1" argument and the filters are passed as in deleteFromDomainList, so both
			// render the same list page with the same kind of result.
			VOResult result = stakeholderBO.queryStakeholderByDomain(customerNo, domainType, domainValue, stakeholderType,"1", beginPage, pageSize);
			
			String resultType = request.getParameter("resultType");
			if(resultType != null && Constants.RESULT_TYPE_MAP.equals(resultType)){
				List itemList = DataobjectUtil.queryViewItemsByDataobject(stakeholderType);
				VOResult converResult = DataobjectUtil.converResult2Map(result);
				request.setAttribute("result",converResult);
				request.setAttribute("itemList",itemList);
			} else {
				request.setAttribute("result",result);
			}
			
		} catch (CustomerException se) {
			request.setAttribute("systemMsg", new SystemMsg(se.getMessage(), "warning", null));
		} catch (Exception e) {
			request.setAttribute("systemMsg", new SystemMsg(
					"删除指定客户关系人出现系统异常：" + e.getMessage(), "error", null));
		}

		
		// A new forward to the fixed path is returned on every outcome.
		return new ActionForward(url);
	}
	
	
	/**
	 * 选择客户，设置客户关系人的等级
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward selectAdd4Domain(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		
		// Links a batch of chosen stakeholders to one domain and reports the result; success goes
		// to "selected" and any failure to "toSelect".
		String msg = "";
		String msgLevel = "info";
		String forwardName = "add";
		String isPopup = request.getParameter("isPopup");
		
		// Never assigned in this method, so the error branch renders the form from a null
		// stakeholder.
		Stakeholder stakeholder = null;
		StakeholderBO stakeholderBO = (StakeholderBO)this.getBean("customer.stakeholderBO");
		try {
			// Several stakeholderNo values can be sent; the whole array is handed to the business
			// object in one call.
			String[] stakeholderNos= request.getParameterValues("stakeholderNo");
			// The type parameter is read under the name "stakehoderType", so callers must send it
			// with exactly that spelling.
			String stakehoderType = request.getParameter("stakehoderType");
		
			String domainType = request.getParameter("domainType");
			String domainValue = request.getParameter("domainValue");
			// As in add, both domain parts must be non-empty and not "null"; otherwise nothing is
			// linked, yet the method still reports success.
			if((domainType != null && domainType.length() > 0 && !"null".equals(domainType))
					&& (domainValue != null && domainValue.length() > 0 && !"null".equals(domainValue))){
				
			
				stakeholderBO.addStakeholderDomains(stakeholderNos, domainType, domainValue);
				
						
			
			}
			
			// The type label is looked up even when no link was made, so the success text names
			// the type regardless.
			String stakeholderTypeLabel = DictionaryUtil.getNameOrCode("StakeholderType",stakehoderType);
			msg = "增加" + stakeholderTypeLabel  + "成功.";
			
			msgLevel = "info";
			
			request.setAttribute("closeTask", "close");
			
			//返回提示页面
			forwardName = "selected";
		} catch (CustomerException e) {
			logger.info(msg, e);
			msg = e.getMessage();  // 业务异常时显示的提示信息
			msgLevel = "warning";
			
			
			//请选择关系人
			forwardName = "toSelect";
		} catch (Exception e) {
			logger.error(msg, e);
			msg = e.getMessage();
			msgLevel = "error";
			
			// Unlike the warning branch, this branch also attaches form HTML before returning to
			// "toSelect".
			String stakeholderHTML = stakeholderBO.getStakeholderDynaHTML(stakeholder, "0");
			request.setAttribute("stakeholderHTML", stakeholderHTML);
			
			forwardName = "toSelect";
		}

		request.setAttribute("msg", msg);
		request.setAttribute("msgLevel", msgLevel);
		
		return mapping.findForward(forwardName);
	}
	
	/**
	 * 从客户管理界面中删除客户关系人
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward deleteFromManageList(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Deletes from the management list and always returns a reload page, so the list is
		// refreshed with either the success msg or a SystemMsg.
		String stakeholderNo = request.getParameter("stakeholderNo");
		try {
			StakeholderBO stakeholderBO = (StakeholderBO) this.getBean("customer.stakeholderBO");
			stakeholderBO.delStakeholder(stakeholderNo);
			request.setAttribute("msg", "删除指定客户关系人成功.");
			
		} catch (CustomerException se) {
			logger.error(se.getMessage() + ";stakeholderNo=" + stakeholderNo, se);
			request.setAttribute("systemMsg", new SystemMsg(se.getMessage(), "warning", null));
		} catch (Exception e) {
			logger.error(e.getMessage() + ";stakeholderNo=" + stakeholderNo, e);
			request.setAttribute("systemMsg", new SystemMsg(
					"删除指定客户关系人出现系统异常：" + e.getMessage(), "error", null));
		}

		return new ActionForward("/framework/jsp/query_list_reload.jsp");
	}
	
	
	/**
	 * 从客户管理界面中将客户关系人置为无效
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward expireFromManageList(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Expires instead of deleting, with its own success and error texts, and returns the same
		// reload page.
		String stakeholderNo = request.getParameter("stakeholderNo");
		try {
			StakeholderBO stakeholderBO = (StakeholderBO) this.getBean("customer.stakeholderBO");
			stakeholderBO.expireStakeholder(stakeholderNo);
			request.setAttribute("msg", "失效指定客户关系人成功.");
			
		} catch (CustomerException se) {
			logger.error(se.getMessage() + ";stakeholderNo=" + stakeholderNo, se);
			request.setAttribute("systemMsg", new SystemMsg(se.getMessage(), "warning", null));
		} catch (Exception e) {
			logger.error(e.getMessage() + ";stakeholderNo=" + stakeholderNo, e);
			request.setAttribute("systemMsg", new SystemMsg(
					"失效指定客户关系人出现系统异常：" + e.getMessage(), "error", null));
		}

		return new ActionForward("/framework/jsp/query_list_reload.jsp");
	}
	
	
	/**
	 * 从客户管理界面中将客户关系人恢复成有效
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward restoreFromManageList(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Reverses expireStakeholder for one record and returns the reload page on every outcome.
		String stakeholderNo = request.getParameter("stakeholderNo");
		try {
			StakeholderBO stakeholderBO = (StakeholderBO) this.getBean("customer.stakeholderBO");
			stakeholderBO.restoreStakeholder(stakeholderNo);
			request.setAttribute("msg", "恢复指定客户关系人有效成功.");
			
		} catch (CustomerException se) {
			logger.error(se.getMessage() + ";stakeholderNo=" + stakeholderNo, se);
			request.setAttribute("systemMsg", new SystemMsg(se.getMessage(), "warning", null));
		} catch (Exception e) {
			logger.error(e.getMessage() + ";stakeholderNo=" + stakeholderNo, e);
			request.setAttribute("systemMsg", new SystemMsg(
					"恢复指定客户关系人有效出现系统异常：" + e.getMessage(), "error", null));
		}

		return new ActionForward("/framework/jsp/query_list_reload.jsp");
	}
	
	
	/**
	 * 使用默认视图查询视图数据列表
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward selectSearch(ActionMapping mapping, ActionForm form, 
            HttpServletRequest request, HttpServletResponse response) {
		// The stakeholder type doubles as the view name for building the SQL and, in map mode, for
		// looking up view items.
		String stakeholderType = request.getParameter("stakeholderType");
		// A message already in the request, such as one set by an earlier action in the same
		// request, wins over the msg parameter.
		String msg =(String)request.getAttribute("msg");
		String reads = request.getParameter("msgReads");
		// msgReads counts how often the message has been carried by parameter; bad numeric text is
		// ignored and leaves it at 0.
		int msgReads = 0;
		if(reads != null && reads.length() > 0 && !"null".equals(reads)){
			try{
				msgReads = Integer.parseInt(reads);
			}catch(Exception e){
			}
		}
		// The msg parameter is used only while msgReads is 0 or 1; for example msgReads "1" reads
		// msg and sets the "msgReads" attribute to "2", while msgReads "2" ignores the parameter.
		if((msg == null || "null".equals(msg)) && msgReads <= 1){
			msg = request.getParameter("msg");
			request.setAttribute("msgReads", Integer.toString(msgReads + 1));
		}
		// Null or the literal "null" become an empty message so the page never shows "null".
		if(msg == null || "null".equals(msg))
			msg = "";
		String msgLevel = (String)request.getAttribute("msgLevel");
		// The level follows the same read limit as the message and defaults to "info".
		if((msgLevel == null || "null".equals(msgLevel)) && msgReads <= 1){
			msgLevel = request.getParameter("msgLevel");
		}
		if(msgLevel == null || "null".equals(msgLevel))
			msgLevel = "info";
		try{
			QueryExecutant qe = (QueryExecutant)this.getBean("queryExecutant");
			// Query conditions come from the request parameters and are turned into view
			// conditions by QueryviewUtil.
			List condList = QueryviewUtil.converToViewSCond(request);
			
			// Builds the SQL from the conditions with no sort argument, using the stakeholder type
			// as the view.
			SQLObject sqlObject = qe.getSQLObject(condList, null, stakeholderType);
			
			// A missing, empty or "null" beginpage means page 1; non-numeric text throws in
			// parseInt below and is reported as an error.
			String beginpage = request.getParameter("beginpage");
			if(beginpage == null || beginpage.length() <= 0 || "null".equals(beginpage))
				beginpage = "1";
			
			//每页记录数
			String psize = request.getParameter("pagesize");
			// Page size is taken from the pagesize parameter, then the PAGESIZE config property,
			// then 10; for example no parameter and no property give pages of 10 rows.
			if(psize == null || psize.length() <= 0 || "null".equals(psize)){
				psize = ConstantConfig.getProperty("PAGESIZE");
				if(psize == null || psize.length() <= 0 || "null".equals(psize))
					psize = "10";
			}
			
			int pagesize = Integer.parseInt(psize);
			
			// Runs the query through the same QueryExecutant that built the SQL.
			VOResult result = qe.executeQuery(sqlObject, Integer.parseInt(beginpage), pagesize);
			
			String resultType = request.getParameter("resultType");//返回视图标识
			// In map mode the view items come from the DataobjectManager bean and the conversion
			// from the QueryExecutant, not from the DataobjectUtil helpers used by the other list
			// methods.
			if(resultType != null && Constants.RESULT_TYPE_MAP.equals(resultType)){
				DataobjectManager dom = (DataobjectManager) this.getBean("dataobjectManager");
				List itemList = dom.queryViewItemsByDataobject(stakeholderType);
				VOResult converResult = qe.converResult2Map(result);
				request.setAttribute("result",converResult);
				request.setAttribute("itemList",itemList);
			} else {
				request.setAttribute("result",result);
			}
			
		}catch(QueryviewException qve){
			// A query-view failure is a warning logged at info level; any other exception is an
			// error.
			msg = qve.getMessage();
			msgLevel = "warning";
			logger.info(msg, qve);
		}catch(Exception e){
			msg = e.getMessage();
			msgLevel = "error";
			logger.error(msg, e);
		}
		
		// The resolved or replaced message and level are always written back, so the "selectList"
		// page can read them.
		request.setAttribute("msg", msg);
		request.setAttribute("msgLevel", msgLevel);
		return mapping.findForward("selectList");
	}
	
	/**
	 * Builds a forward to the query-view user action that repeats the last query condition stored
	 * for the request, with extra params appended after "&" when given.
	 */
	private ActionForward getReloadForward(HttpServletRequest request, String params){
		// The context path is prepended here, so the resulting forward carries a full path rather
		// than one relative to the web app.
		String actionStr = request.getContextPath() + "/service/queryview/queryViewUserAction.do?"
	    	+ ToFormQueryCondition.getLastQueryCondition(request);
		
		// A null params adds nothing; an empty string still adds a trailing "&".
		if(params != null){
			actionStr = actionStr + "&" + params;
		}
		
		return new ActionForward(actionStr);
	}
}
