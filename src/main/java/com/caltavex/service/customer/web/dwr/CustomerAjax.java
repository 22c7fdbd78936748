/*
 * Serves browser-side calls for the customer and stakeholder screens. Most methods return a Map
 * whose "customerHTML", "searchHTML", "stakeholderHTML", "stakeholderInfoHTML" or "infoTabHTML"
 * entry holds generated markup or script text, and whose "msgStr" entry holds a success note or
 * the caught error text. Collaborators are looked up by bean name from DefaultBeanFactory on each
 * call, either directly or through the private builders, so the class keeps no state. Delete,
 * expire, unlink and add-to-domain calls first change data through StakeholderBO and then rebuild
 * the stakeholder list, so the returned map carries both the outcome and a fresh list. The
 * builders share one shape: query, return null when there are no rows, otherwise emit table rows
 * with edit and delete icons gated by SecurityUtil permissions for the current login user, passing
 * labels, stakeholder numbers and cell text through escapeHtml or escapeJs.
 */
package com.caltavex.service.customer.web.dwr;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.util.StringUtil;
import com.caltavex.service.customer.exception.CustomerException;
import com.caltavex.service.customer.model.Customer;
import com.caltavex.service.customer.model.Stakeholder;
import com.caltavex.service.customer.service.CustomerManager;
import com.caltavex.service.customer.service.StakeholderBO;
import com.caltavex.service.dataobject.model.DataobjectItem;
import com.caltavex.service.dataobject.service.DataobjectManager;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.queryview.service.QueryExecutant;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.system.web.WebUtil;
import com.caltavex.service.util.DateUtil;
import com.caltavex.service.util.SecurityUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The class has no fields, and every method resolves its managers by bean name on each call, so
 * nothing carries over between calls.
 */
public class CustomerAjax {
	
	/**
	 * 返回新增客户表单
	 * 
	 * @param customerType
	 * 
	 * @return 新增客户表单HTML
	 */
	public Map readyToAdd(String customerType) {
		// Builds an unsaved Customer prefilled with the requested type, with the current login
		// user as both userId and owner, so the generated form opens with those defaults.
		Map resultMap = new HashMap();
		try {
			CustomerManager customerManager = (CustomerManager)DefaultBeanFactory.getBean("customer.customerManager");
			Customer customer = new Customer();
			customer.setCustomerType(customerType);
			customer.setUserId(LoginUtil.getUserId());
			customer.setOwner(LoginUtil.getUserId());
			customer.setCreateTime(DateUtil.getCurrentTime());
			// Create and last-modified times come from two separate DateUtil calls, so they are
			// taken independently rather than copied from one value.
			customer.setLastTime(DateUtil.getCurrentTime());
			customer.setIsReadonly("0");			

			// getCustomerHTML receives the prefilled template and the flag "0", the same flag
			// value the stakeholder add forms pass; nothing is saved here.
			String customerHTML = customerManager.getCustomerHTML(customer, "0");
			// A null form leaves the map without customerHTML, so the caller gets an empty map
			// rather than an error.
			if (customerHTML != null) {
				resultMap.put("customerHTML", customerHTML);
			}

		} catch (Exception e) {
			//出错，返回异常信息
			String error ="新增客户出错：" + e.getMessage();
			// Any failure, including the bean lookup, is reported only through msgStr, and no
			// customerHTML is present in that case.
			resultMap.put("msgStr", error);
		} 
		return resultMap;
	}

	/**
	 * 准备新增关系人页面
	 * @param stakeholderType
	 * @param customerNo
	 * @return
	 */
	public Map readyToAddStakeholder(String stakeholderType,String customerNo) {
		Map resultMap = new HashMap();
		// The dictionary label is resolved before the try, so a failure in DictionaryUtil
		// propagates to the caller instead of becoming msgStr; most of the other stakeholder
		// methods keep the same order.
		String stakeholderTypeLabel = DictionaryUtil.getNameOrCode("StakeholderType", stakeholderType);
		try {
			//使用动态方式获取关系人表单
			String stakeholderHTML = getStakeholderAddHTML(stakeholderType,customerNo);
			if (stakeholderHTML != null)
				resultMap.put("stakeholderHTML", stakeholderHTML);
		} catch (Exception e) {
			//出错，返回异常信息
			String error = "新增" + stakeholderTypeLabel + "出错：" + e.getMessage();
			resultMap.put("msgStr", error);
		} 
		return resultMap;
	}

	/**
	 * 删除指定关系人	
	 * @param stakeholderNo
	 * @param customerNo
	 * @param stakeholderType
	 * @param contextPath
	 * @return
	 */
	public Map deleteStakeholder(String stakeholderNo,String customerNo,String stakeholderType, String contextPath) {
		Map resultMap = new HashMap();
		String stakeholderTypeLabel = DictionaryUtil.getNameOrCode("StakeholderType", stakeholderType);
		try {
			StakeholderBO stakeholderBO = (StakeholderBO)DefaultBeanFactory.getBean("customer.stakeholderBO");
			// The stakeholder is removed by its number alone; customerNo and stakeholderType are
			// used only for the refreshed list and the labels, and contextPath is not read.
			stakeholderBO.delStakeholder(stakeholderNo);
			// The success message is stored before the refresh, so if getStakeholderInfoHTML then
			// throws, the catch overwrites msgStr with an error even though the deletion already
			// ran.
			resultMap.put("msgStr", "删除指定" + stakeholderTypeLabel + "成功.");
			
			//刷新关系人信息列表
			String stakeholderInfoHTML = getStakeholderInfoHTML(customerNo,stakeholderType, "modify");
			// When the customer has no remaining stakeholders of this type, the builder returns
			// null and the key is omitted.
			if (stakeholderInfoHTML != null)
				resultMap.put("stakeholderInfoHTML", stakeholderInfoHTML);
		
		} catch (CustomerException se) {
			// 客户异常
			String error = "删除" + stakeholderTypeLabel + "出错：" + se.getMessage();
			// Both catch branches build the same message shape; the separate branch only changes
			// which exception supplies getMessage().
			resultMap.put("msgStr", error);
		} catch (Exception e) {
			//出错，返回异常信息
			String error = "删除" + stakeholderTypeLabel + "出错：" + e.getMessage();
			resultMap.put("msgStr", error);
		} 
		return resultMap;
	}

	/**
	 * 置指定关系人过期
	 * @param stakeholderNo
	 * @param customerNo
	 * @param stakeholderType
	 * @param contextPath
	 * @return
	 */
	public Map expireStakeholder(String stakeholderNo,String customerNo,String stakeholderType, String contextPath) {
		Map resultMap = new HashMap();
		String stakeholderTypeLabel = DictionaryUtil.getNameOrCode("StakeholderType", stakeholderType);
		try {
			StakeholderBO stakeholderBO = (StakeholderBO)DefaultBeanFactory.getBean("customer.stakeholderBO");
			// Same flow as deleteStakeholder except that StakeholderBO.expireStakeholder is
			// called; the success and error texts are the same strings deleteStakeholder builds.
			stakeholderBO.expireStakeholder(stakeholderNo);
			resultMap.put("msgStr", "删除指定" + stakeholderTypeLabel + "成功.");
			
			//刷新关系人信息列表
			String stakeholderInfoHTML = getStakeholderInfoHTML(customerNo,stakeholderType, "modify");
			// The refreshed list is built in "modify" mode, so edit and delete icons appear
			// according to the user's permissions.
			if (stakeholderInfoHTML != null)
				resultMap.put("stakeholderInfoHTML", stakeholderInfoHTML);
		
		} catch (CustomerException se) {
			// 客户异常
			String error = "删除" + stakeholderTypeLabel + "出错：" + se.getMessage();
			resultMap.put("msgStr", error);
		} catch (Exception e) {
			//出错，返回异常信息
			String error = "删除" + stakeholderTypeLabel + "出错：" + e.getMessage();
			resultMap.put("msgStr", error);
		} 
		return resultMap;
	}

	/**
	 * 根据客户编号、关系人类型，获取关系人信息
	 * @param customerNo
	 * @param stakeholderType
	 * @param operation
	 * @param contextPath
	 * @return
	 */
	public Map getStakeholderInfo(String customerNo, String stakeholderType, String operation, String contextPath) {
		Map resultMap = new HashMap();
		String stakeholderTypeLabel = DictionaryUtil.getNameOrCode("StakeholderType", stakeholderType);
		try {
			//按关系人类型获取指定客户的关系人信息
			String stakeholderInfoHTML = getStakeholderInfoHTML(customerNo, stakeholderType, operation);
			if (stakeholderInfoHTML != null)
				resultMap.put("stakeholderInfoHTML", stakeholderInfoHTML);

		} catch (CustomerException se) {
			// 客户异常
			String error = "获取" + stakeholderTypeLabel + "出错：" + se.getMessage();
			resultMap.put("msgStr", error);
		} catch (Exception e) {
			//出错，返回异常信息
			String error = "获取" + stakeholderTypeLabel + "出错：" + e.getMessage();
			resultMap.put("msgStr", error);
		} 
		return resultMap;
	}

	/**
	 * 根据客户编号、关系人域、关系人类型，获取关系人信息
	 * @param customerNo
	 * @param stakeholderType
	 * @param operation
	 * @return
	 */
	public Map getStakeholderInfoByDomain(String customerNo, String domainType, String domainValue, String stakeholderType, String operation) {
		Map resultMap = new HashMap();
		String stakeholderTypeLabel = DictionaryUtil.getNameOrCode("StakeholderType", stakeholderType);
		try {
			//按关系人类型获取指定关系人域的关系人信息
			String stakeholderInfoHTML = getStakeholderInfoHTMLByDomain(customerNo, domainType, domainValue, stakeholderType, operation);
			if (stakeholderInfoHTML != null)
				resultMap.put("stakeholderInfoHTML", stakeholderInfoHTML);

		} catch (CustomerException se) {
			// 客户异常
			String error = "获取" + stakeholderTypeLabel + "出错：" + se.getMessage();
			resultMap.put("msgStr", error);
		} catch (Exception e) {
			//出错，返回异常信息
			String error = "获取" + stakeholderTypeLabel + "出错：" + e.getMessage();
			resultMap.put("msgStr", error);
		} 
		return resultMap;
	}

	/**
	 * 通过关系人域获取指定类型关系人列表并转换为VOResult为Map形式
	 * @param customerNo
	 * @param domainType
	 * @param domainValue
	 * @param stakeholderType
	 * @param operation
	 * @param items
	 * @return
	 */
	public Map getStakeholderListInfoByDomain(String customerNo, String domainType, String domainValue, String stakeholderType, String operation,DataobjectItem[] items) {
		Map resultMap = new HashMap();
		String stakeholderTypeLabel = DictionaryUtil.getNameOrCode("StakeholderType", stakeholderType);
		try {
			//按关系人类型获取指定关系人域的关系人信息
			String stakeholderInfoHTML = getStakeholderListHTMLByDomain(customerNo, domainType, domainValue, stakeholderType, operation,items);
			if (stakeholderInfoHTML != null)
				resultMap.put("stakeholderInfoHTML", stakeholderInfoHTML);

		} catch (CustomerException se) {
			// 客户异常
			String error = "获取" + stakeholderTypeLabel + "出错：" + se.getMessage();
			resultMap.put("msgStr", error);
		} catch (Exception e) {
			//出错，返回异常信息
			String error = "获取" + stakeholderTypeLabel + "出错：" + e.getMessage();
			resultMap.put("msgStr", error);
		} 
		return resultMap;
	}

	/**
	 * 通过关系人域获取指定类型关系人信息
	 * @param customerNo
	 * @param domainType
	 * @param domainValue
	 * @param stakeholderType
	 * @param operation
	 * @return
	 */
	public Map getStakeholderListByDomain(String customerNo, String domainType, String domainValue, String stakeholderType, String operation) {
		Map resultMap = new HashMap();
		String stakeholderTypeLabel = DictionaryUtil.getNameOrCode("StakeholderType", stakeholderType);
		try {
			//按关系人类型获取指定关系人域的关系人信息
			String stakeholderInfoHTML = getStakeholderInfoHTMLByDomain(customerNo, domainType, domainValue, stakeholderType, operation);
			if (stakeholderInfoHTML != null)
				resultMap.put("stakeholderInfoHTML", stakeholderInfoHTML);

		} catch (CustomerException se) {
			// 客户异常
			String error = "获取" + stakeholderTypeLabel + "出错：" + se.getMessage();
			resultMap.put("msgStr", error);
		} catch (Exception e) {
			//出错，返回异常信息
			String error = "获取" + stakeholderTypeLabel + "出错：" + e.getMessage();
			resultMap.put("msgStr", error);
		} 
		return resultMap;
	}

	/**
	 * 按关系人类型获取指定客户的关系人信息
	 * @param customerNo
	 * @param stakeholderType
	 * @return
	 */
	private String getStakeholderInfoHTML(String customerNo, String stakeholderType, String operation){
		// The user id is read once and reused for both permission checks on every row.
		String userId = LoginUtil.getUserId();
		CustomerManager customerManager = (CustomerManager)DefaultBeanFactory.getBean("customer.customerManager");
		// Queries by customer and type with the fixed arguments "1", 1 and 5; the Integer.parseInt
		// calls on literals simply yield those ints, the same pair getStakeholders widens to 1 and
		// 6.
		VOResult result = customerManager.queryStakeholder(customerNo, stakeholderType, "1", Integer.parseInt("1"), Integer.parseInt("5"));
		
		// A null result, a null list and an empty list all return null, which the public callers
		// turn into a map without stakeholderInfoHTML.
		if (result != null && result.getResult() != null && result.getResult().size() > 0) {
			int i=0;
			String label = null;
			StringBuffer infoHTML = new StringBuffer();
			infoHTML.append("<table class=form_list_noborder cellspacing=0 cellpadding=0  width='100%'>\n");
			Iterator it = result.getResult().iterator();
			while (it.hasNext()) {
				// i is incremented before it is used, so labels run as the type name plus 1, 2, 3
				// and so on, followed by a full-width colon.
				i++;
				Stakeholder stakeholder = (Stakeholder)it.next();
				// The field markup for each stakeholder comes from CustomerManager and is inserted
				// as-is inside an inner table; only the label and the stakeholder number are
				// escaped here.
				String stakeholderInfoHTML = customerManager.getStakeholderHTML(stakeholder, "1");
				label = DictionaryUtil.getNameOrCode("StakeholderType", stakeholderType) + String.valueOf(i) +"：";
				//组装关系人信息
				infoHTML.append("<TR>\n");
				infoHTML.append("<TD width='15%' align=right>").append(escapeHtml(label)).append("</TD>\n");
				infoHTML.append("<td id=stakeholderArea>\n");
				infoHTML.append("<table class=form_list cellspacing=0 cellpadding=0  width='100%'>\n");
				infoHTML.append(stakeholderInfoHTML).append("</table>\n</td>\n");
				// The action cell appears only for "modify", and each icon only if SecurityUtil
				// permits the matching update or delete function, so a user with neither right
				// gets an empty cell.
				if ("modify".equals(operation)) {
					infoHTML.append("<td width='5%'>\n");
					if (SecurityUtil.isPermit(userId, SecurityUtil.FUNC_STAKEHOLDER_UPDATE))
						infoHTML.append("<img src='").append(WebUtil.getContext()).append("/framework/images/docedit.gif'  border='0'  alt='修改' style='cursor:hand' onclick='updateStakeholder(\"").append(escapeJs(stakeholder.getStakeholderNo())).append("\");'>\n");
					if (SecurityUtil.isPermit(userId, SecurityUtil.FUNC_STAKEHOLDER_DELETE))
						infoHTML.append("<img src='").append(WebUtil.getContext()).append("/framework/images/docdelete.gif'  border='0'  alt='删除' style='cursor:hand' onclick='deleteStakeholder(\"").append(escapeJs(stakeholder.getStakeholderNo())).append("\");'>\n");
					infoHTML.append("</td>\n");
				}
				infoHTML.append("</TR>\n");
			}
			infoHTML.append("</table>\n");
			return infoHTML.toString();
		} else {
			return null;
		}
	}

	/**
	 * 按关系人编号列表获取指定关系人的列表信息
	 * @param stakeholderNos
	 * @param customerNo
	 * @param stakeholderType
	 * @param operation
	 * @param items
	 * @return
	 */
	public Map getStakeholderListInfo(String[] stakeholderNos,String customerNo, String domainType, String domainValue, String stakeholderType, String operation,DataobjectItem[] items) {
		Map resultMap = new HashMap();
		String stakeholderTypeLabel = DictionaryUtil.getNameOrCode("StakeholderType", stakeholderType);
		try {
			//按关系人编号列表获取关系人列表信息
			String stakeholderInfoHTML = getStakeholderListHTML(stakeholderNos, customerNo, domainType, domainValue, stakeholderType, operation, items);
			if (stakeholderInfoHTML != null)
				resultMap.put("stakeholderInfoHTML", stakeholderInfoHTML);

		} catch (CustomerException se) {
			// 客户异常
			String error = "获取" + stakeholderTypeLabel + "出错：" + se.getMessage();
			resultMap.put("msgStr", error);
		} catch (Exception e) {
			//出错，返回异常信息
			String error = "获取" + stakeholderTypeLabel + "出错：" + e.getMessage();
			resultMap.put("msgStr", error);
		} 
		return resultMap;
	}

	/**
	 * 按关系人类型获取指定域的关系人信息
	 * @param customerNo
	 * @param domainType
	 * @param domainValue
	 * @param stakeholderType
	 * @param operation
	 * @return
	 */
	private String getStakeholderInfoHTMLByDomain(String customerNo, String domainType, String domainValue, String stakeholderType, String operation){
		String userId = LoginUtil.getUserId();
		CustomerManager customerManager = (CustomerManager)DefaultBeanFactory.getBean("customer.customerManager");
		VOResult result = null;
		// The domain query runs only when domainType and domainValue are both non-empty and not
		// the text "null"; otherwise the customer-wide query runs, and the domain arguments still
		// flow into the onclick handlers below.
		if (domainType != null && domainType.length() > 0 && !"null".equals(domainType)
				&& domainValue != null && domainValue.length() > 0 && !"null".equals(domainValue)) {
			result = customerManager.queryStakeholderByDomain(customerNo, domainType, domainValue, stakeholderType, "1", Integer.parseInt("1"), Integer.parseInt("5"));
		} else {
			result = customerManager.queryStakeholder(customerNo, stakeholderType, "1", Integer.parseInt("1"), Integer.parseInt("5"));
		}
		
		if (result != null && result.getResult() != null && result.getResult().size() > 0) {
			int i=0;
			String label = null;
			StringBuffer infoHTML = new StringBuffer();
			infoHTML.append("<table class=form_list_noborder cellspacing=0 cellpadding=0  width='100%'>\n");
			Iterator it = result.getResult().iterator();
			while (it.hasNext()) {
				i++;
				Stakeholder stakeholder = (Stakeholder)it.next();
				String stakeholderInfoHTML = customerManager.getStakeholderHTML(stakeholder, "1");
				label = DictionaryUtil.getNameOrCode("StakeholderType", stakeholderType) + String.valueOf(i) +"：";
				//组装关系人信息
				infoHTML.append("<TR>\n");
				infoHTML.append("<TD width='15%' align=right>").append(escapeHtml(label)).append("</TD>\n");
				infoHTML.append("<td id=stakeholderArea>\n");
				// The inner table differs from the one in getStakeholderInfoHTML only in its
				// spacing and width attributes.
				infoHTML.append("<table class=form_list cellspacing=1 cellpadding=0>\n");
				infoHTML.append(stakeholderInfoHTML).append("</table>\n</td>\n");
				if ("modify".equals(operation)) {
					infoHTML.append("<td width='5%'>\n");
					// Edit passes stakeholder number, domain type, domain value, type and
					// operation to updateStakeholder4Domain, each escaped as its own JavaScript
					// string literal.
					if (SecurityUtil.isPermit(userId, SecurityUtil.FUNC_STAKEHOLDER_UPDATE))
						infoHTML.append("<img src='").append(WebUtil.getContext()).append("/framework/images/docedit.gif'  border='0'  alt='修改' style='cursor:hand' onclick='updateStakeholder4Domain(\"").append(escapeJs(stakeholder.getStakeholderNo())).append("\",")
								.append("\"").append(escapeJs(domainType)).append("\",").append("\"").append(escapeJs(domainValue)).append("\",").append("\"").append(escapeJs(stakeholderType)).append("\",").append("\"").append(escapeJs(operation)).append("\"").append(");'>\n");
					// Delete passes stakeholder number, customerNo, domainType, domainValue and
					// type, in the order of the first five parameters of this class's
					// deleteStakeholderDomain.
					if (SecurityUtil.isPermit(userId, SecurityUtil.FUNC_STAKEHOLDER_DELETE))
						infoHTML.append("<img src='").append(WebUtil.getContext()).append("/framework/images/docdelete.gif'  border='0'  alt='删除' style='cursor:hand'")
								.append(" onclick='deleteStakeholderDomain(\"").append(escapeJs(stakeholder.getStakeholderNo())).append("\",\"").append(escapeJs(customerNo)).append("\",\"")
								.append(escapeJs(domainType)).append("\",\"").append(escapeJs(domainValue)).append("\",\"").append(escapeJs(stakeholderType)).append("\");'>\n");
					infoHTML.append("</td>\n");
				}
				infoHTML.append("</TR>\n");
			}
			infoHTML.append("</table>\n");
			return infoHTML.toString();
		} else {
			return null;
		}
	}

	/**
	 * 按关系人类型获取指定域的关系人列表信息
	 * @param customerNo
	 * @param domainType
	 * @param domainValue
	 * @param stakeholderType
	 * @param operation
	 * @param items
	 * @return
	 */
	private String getStakeholderListHTMLByDomain(String customerNo, String domainType, String domainValue, String stakeholderType, String operation,DataobjectItem[] items){
		String userId = LoginUtil.getUserId();
		CustomerManager customerManager = (CustomerManager)DefaultBeanFactory.getBean("customer.customerManager");
		VOResult result = null;
		// The domain pair is checked the same way as in getStakeholderInfoHTMLByDomain, falling
		// back to the customer query when either value is blank or "null".
		if (domainType != null && domainType.length() > 0 && !"null".equals(domainType)
				&& domainValue != null && domainValue.length() > 0 && !"null".equals(domainValue)) {
			result = customerManager.queryStakeholderByDomain(customerNo, domainType, domainValue, stakeholderType, "1", Integer.parseInt("1"), Integer.parseInt("5"));
		} else {
			result = customerManager.queryStakeholder(customerNo, stakeholderType, "1", Integer.parseInt("1"), Integer.parseInt("5"));
		}
		
		if (result != null && result.getResult() != null && result.getResult().size() > 0) {
			//获取关系人类型视图
			if (items == null || items.length <= 0) {
				DataobjectManager dataobjectManager = (DataobjectManager)DefaultBeanFactory.getBean("dataobjectManager");
				List itemList = dataobjectManager.querySelfViewItemsByDataobject(stakeholderType);
				DataobjectItem[] itemsParam = null;
				// The array is presized from the list, so toArray fills it in place and returns a
				// typed DataobjectItem array.
				itemsParam = itemList != null && itemList.size() > 0 ? new DataobjectItem[itemList.size()] : null;
				if (itemsParam != null)
					itemsParam = (DataobjectItem[])itemList.toArray(itemsParam);
				items = itemsParam;
			}
			//将从后台查询得到结果通过查询引擎转换成Map
			QueryExecutant qe = (QueryExecutant) DefaultBeanFactory.getBean("queryExecutant");
			VOResult converResult = qe.converResult2Map(result);
			
			int i=0;
			int colLen=1;
			String colName=null;
			StringBuffer infoHTML = new StringBuffer();
			// The grid is two tables: a header table (gridBar) inside the fixedrow div, then a
			// data table (gridData) inside divDataArea, each with its own COLGROUP built from the
			// same widths.
			infoHTML.append("<TABLE class=gridArea cellSpacing=0 cellPadding=0>\n");
			infoHTML.append("<TBODY><TR><TD>\n");
			infoHTML.append("<DIV id=fixedrow>\n");
			infoHTML.append("<TABLE class=gridBar cellSpacing=0 cellPadding=0>\n");
			infoHTML.append("<COLGROUP>\n");
			// Widths use integer division. In "modify" mode 90 percent is split over the items and
			// 10 percent goes to the action column, so 4 items give 22% each, 88% plus 10%.
			// Otherwise 100 is split, so 3 items give 33% each.
			if (items != null && items.length > 0) {
				if ("modify".equals(operation))
					colLen=90/items.length;
				else
					colLen=100/items.length;
				for(int n=0; n< items.length; n++) {
					infoHTML.append("<COL class=sort width=").append(colLen).append("%>\n");
				}
			}
			if ("modify".equals(operation))
				infoHTML.append("<COL class=sort width=10%>\n");
			infoHTML.append("</COLGROUP>\n");
			infoHTML.append("<TBODY>\n");
			if (items != null && items.length > 0) {
				for(int n=0; n< items.length; n++) {
					colName = items[n].getItemName();
					// Each item's display name becomes a header cell, escaped for HTML.
					infoHTML.append("<TD>").append(escapeHtml(colName)).append("</TD>\n");
				}
			}
			if ("modify".equals(operation))
				infoHTML.append("<TD>操作</TD>\n");
			infoHTML.append("</TR></TBODY></TABLE>\n");
			infoHTML.append("</DIV></TD></TR>\n");
			infoHTML.append("<TR><TR vAlign=top height=100%>\n");
			infoHTML.append("<DIV class=gdDataArea id=divDataArea >\n");
			infoHTML.append("<TABLE class=gridData cellSpacing=0 cellPadding=1>\n");
			infoHTML.append("<COLGROUP>\n");
			if (items != null && items.length > 0) {
				for (int n=0; n< items.length; n++) {
					// The same colLen is reused for the data table, which keeps header and body
					// columns the same width.
					infoHTML.append("<COL class=grid width=").append(colLen).append("%>\n");
				}
			}
			if ("modify".equals(operation))
				infoHTML.append("<COL class=grid width=10%>\n");
			infoHTML.append("</COLGROUP>\n");
			infoHTML.append("<TBODY>\n");

			// Iterates the converted row maps in the order the query returned them.
			Iterator it = converResult.getResult().iterator();
			while (it.hasNext()) {
				i++;

				//转换关系人数据为显示代码
				Map rowMap = (Map)it.next();
				// Every converted row must carry stakeholderNo; a missing key throws a
				// NullPointerException, which the public callers report through msgStr.
				String stakeholderNo = rowMap.get("stakeholderNo").toString();
				//组装关系人信息
				infoHTML.append("<TR>\n");
				if (items != null && items.length > 0) {
					for (int n=0; n < items.length; n++){
						String fieldName = items[n].getFieldName();
						String viewType = items[n].getViewType();
						String codeType = items[n].getCodeType();

						Object value = rowMap.get(fieldName);
						String valueStr = null;
						// A null value skips translation and leaves valueStr null; it then goes
						// through StringUtil.killNull before escaping.
						if (value != null) {
							valueStr = value.toString();
							// Cells whose view type is enum, ENUM, search or tree, and whose
							// codeType is non-blank and not "null", show the dictionary name for
							// the stored code; other view types show value.toString().
							if ("enum".equals(viewType) || "ENUM".equals(viewType)
									|| "search".equals(viewType) || "tree".equals(viewType)) {
								if (codeType != null && codeType.length() > 0 && !"null".equals(codeType)) {
									valueStr = DictionaryUtil.getNameOrCode(codeType, StringUtil.killNull(valueStr));
								}
							}
						}
						// The stakeholderName column also carries a hidden stakeholderNo input and
						// a link that calls getStakeholderInfo with the escaped number, so the
						// name is both the cell title and the clickable text.
						if ("stakeholderName".equals(fieldName)){
							infoHTML.append("<TD class=grid title='").append(escapeHtml(StringUtil.killNull(valueStr))).append("'><NOBR>")
									.append("<input type=hidden name=stakeholderNo value='").append(escapeHtml(stakeholderNo)).append("' >")
									.append("<a href='javascript:getStakeholderInfo(\"").append(escapeJs(stakeholderNo)).append("\");'>")
									.append(escapeHtml(StringUtil.killNull(valueStr))).append("</a>").append("<NOBR></TD>\n");
						}else{
							infoHTML.append("<TD class=grid title='").append(escapeHtml(StringUtil.killNull(valueStr))).append("'><NOBR>").append(escapeHtml(StringUtil.killNull(valueStr))).append("<NOBR></TD>\n");
						}
					}						
				}
				// The action cell repeats the domain-aware edit and delete calls of
				// getStakeholderInfoHTMLByDomain, using the number taken from the row map.
				if ("modify".equals(operation)) {
					infoHTML.append("<TD class=grid>\n");
					if (SecurityUtil.isPermit(userId, SecurityUtil.FUNC_STAKEHOLDER_UPDATE))
						infoHTML.append("<img src='").append(WebUtil.getContext()).append("/framework/images/docedit.gif'  border='0'  alt='修改' style='cursor:hand' onclick='updateStakeholder4Domain(\"").append(escapeJs(stakeholderNo)).append("\",")
								.append("\"").append(escapeJs(domainType)).append("\",").append("\"").append(escapeJs(domainValue)).append("\",").append("\"").append(escapeJs(stakeholderType)).append("\",").append("\"").append(escapeJs(operation)).append("\"").append(");'>\n");
					if (SecurityUtil.isPermit(userId, SecurityUtil.FUNC_STAKEHOLDER_DELETE))
						infoHTML.append("<img src='").append(WebUtil.getContext()).append("/framework/images/docdelete.gif'  border='0'  alt='删除' style='cursor:hand'")
								.append(" onclick='deleteStakeholderDomain(\"").append(escapeJs(stakeholderNo)).append("\",\"").append(escapeJs(customerNo)).append("\",\"")
								.append(escapeJs(domainType)).append("\",\"").append(escapeJs(domainValue)).append("\",\"").append(escapeJs(stakeholderType)).append("\");'>\n");
					infoHTML.append("</TD>\n");
				}
				infoHTML.append("</TR>\n");
			}
			// The closing tags follow the fixed opening structure and are written no matter how
			// many rows were produced.
			infoHTML.append("</COLGROUP>  \n");
			infoHTML.append("</COLGROUP></TBODY></TABLE></DIV> \n");
			infoHTML.append("</TD></TR></TBODY></TABLE> \n");

			return infoHTML.toString();
		} else {
			return null;
		}
	}

	/**
	 * 返回客户查询条件表单
	 * 
	 * @param customerType
	 * @param customer
	 * 
	 * @return 客户查询条件表单HTML
	 */
	public Map readyToLocateSearch(String customerType, Customer customer) {
		Map resultMap = new HashMap();
		try {
			CustomerManager customerManager = (CustomerManager)DefaultBeanFactory.getBean("customer.customerManager");
			// A null customer is replaced by a new one. A passed-in customer is changed in place
			// by setting its type, so the caller's object sees the change.
			if (customer == null)
				customer = new Customer();
			customer.setCustomerType(customerType);

			// The type is passed both directly and on the customer object.
			String searchHTML = customerManager.getCustomerLocateSearchHTML(customerType, customer);
			if (searchHTML != null) {
				resultMap.put("searchHTML", searchHTML);
			}

		} catch (Exception e) {
			//出错，返回异常信息
			String error ="获取客户简单查询条件出错：" + e.getMessage();
			resultMap.put("msgStr", error);
		} 
		return resultMap;
	}	

	/**
	 * 删除指定关系人关联
	 * @param stakeholderNo
	 * @param customerNo
	 * @param domainType
	 * @param domainValue
	 * @param stakeholderType
	 * @param stakeholderNos
	 * @return
	 */
	public Map deleteStakeholderDomain(String stakeholderNo,String customerNo,String domainType,String domainValue,String stakeholderType, String[] stakeholderNos) {
		Map resultMap = new HashMap();
		String stakeholderTypeLabel = DictionaryUtil.getNameOrCode("StakeholderType", stakeholderType);
		try {
			StakeholderBO stakeholderBO = (StakeholderBO)DefaultBeanFactory.getBean("customer.stakeholderBO");
			// Full deletion happens only when the domain pair is incomplete and customerNo is also
			// blank or "null"; otherwise only links are removed. Example: with a domain and
			// customerNo "null", just the domain link is removed; with both, both links are
			// removed; with neither, the stakeholder is deleted.
			if ((domainType == null || domainType.length() <= 0 || "null".equals(domainType)
					|| domainValue == null || domainValue.length() <= 0 || "null".equals(domainValue))
					&& (customerNo == null || customerNo.length() <= 0 || "null".equals(customerNo))) {
				stakeholderBO.delStakeholder(stakeholderNo);
			} else {
				//根据域删除关系人关联
				if (domainType != null && domainType.length() > 0 && !"null".equals(domainType) 
						&& domainValue != null && domainValue.length() > 0 && !"null".equals(domainValue)) {
					stakeholderBO.delStakeholderDomain(stakeholderNo, domainType, domainValue);
				}
				//根据客户删除关系人关联
				if (customerNo != null && customerNo.length() > 0 && !"null".equals(customerNo)) {
					stakeholderBO.delStakeholderFromCustomer(stakeholderNo, customerNo);
				}
			}
			resultMap.put("msgStr", "删除" + stakeholderTypeLabel + "关联成功.");

			//刷新关系人信息列表
			String stakeholderInfoHTML = null;
			// The refresh uses the explicit number list when one is given, or when no complete
			// domain is known. getStakeholderListHTML returns null for a null or empty list, so
			// with no numbers and no domain the map ends up holding only msgStr.
			if ((stakeholderNos != null && stakeholderNos.length > 0)
					|| (domainType == null || domainType.length() <= 0 || "null".equals(domainType)
							|| domainValue == null || domainValue.length() <= 0 || "null".equals(domainValue))) {
				// Passing null items makes the builder load the type's view items, and "modify"
				// forces the action column.
				stakeholderInfoHTML = getStakeholderListHTML(stakeholderNos, customerNo, domainType, domainValue, stakeholderType, "modify", null);
			} else
				stakeholderInfoHTML = getStakeholderListHTMLByDomain(customerNo, domainType, domainValue, stakeholderType, "modify", null);
			if (stakeholderInfoHTML != null)
				resultMap.put("stakeholderInfoHTML", stakeholderInfoHTML);

		} catch (CustomerException se) {
			// 客户异常
			String error = "删除" + stakeholderTypeLabel + "关联出错：" + se.getMessage();
			resultMap.put("msgStr", error);
		} catch (Exception e) {
			//出错，返回异常信息
			String error = "删除" + stakeholderTypeLabel + "关联出错：" + e.getMessage();
			resultMap.put("msgStr", error);
		} 
		return resultMap;
	}

	/**
	 * 添加关系人到域中
	 * @param stakeholderNo
	 * @param customerNo
	 * @param domainType
	 * @param domainValue
	 * @param stakeholderType
	 * @return
	 */
	public Map addStakeholderDomains(String[] stakeholderNo, String customerNo, String domainType, String domainValue, String stakeholderType) {
		// Missing numbers, a null domainType or a null domainValue return null instead of a map,
		// so the caller gets no msgStr; empty-string domain values are not rejected here.
		if (stakeholderNo == null || stakeholderNo.length <= 0
				|| domainType ==null || domainValue == null)
			return null;
		Map resultMap = new HashMap();
		String stakeholderTypeLabel = DictionaryUtil.getNameOrCode("StakeholderType", stakeholderType);
		try {
			StakeholderBO stakeholderBO = (StakeholderBO)DefaultBeanFactory.getBean("customer.stakeholderBO");
			// All numbers are linked to the domain in one StakeholderBO call.
			stakeholderBO.addStakeholderDomains(stakeholderNo, domainType, domainValue);
			resultMap.put("msgStr", "设置" + stakeholderTypeLabel + "关联成功.");

			//刷新关系人信息列表
			String stakeholderInfoHTML = getStakeholderInfoHTMLByDomain(customerNo, domainType, domainValue, stakeholderType, "modify");
			if (stakeholderInfoHTML != null)
				resultMap.put("stakeholderInfoHTML", stakeholderInfoHTML);

		} catch (CustomerException se) {
			// 客户异常
			String error = "设置" + stakeholderTypeLabel + "关联出错：" + se.getMessage();
			resultMap.put("msgStr", error);
		} catch (Exception e) {
			//出错，返回异常信息
			String error = "设置" + stakeholderTypeLabel + "关联出错：" + e.getMessage();
			resultMap.put("msgStr", error);
		} 
		return resultMap;

	}

	/**
	 * 获取指定Stakeholder信息
	 * @param stakeholderNos
	 * @param operation
	 * @return
	 */
	public Map getSingleStakeholderInfo(String[] stakeholderNos, String operation) {
		Map resultMap = new HashMap();
		// The label starts as null and is set from each found stakeholder's own type. An error
		// before the first lookup therefore reports "null" in the message, and later errors name
		// the type of the last stakeholder processed.
		String stakeholderTypeLabel = null;
		try {
			StringBuffer infoHTML = new StringBuffer();
			// A null or empty array still stores stakeholderInfoHTML, as an empty string.
			if (stakeholderNos != null && stakeholderNos.length > 0) {
				StakeholderBO stakeholderBO = (StakeholderBO)DefaultBeanFactory.getBean("customer.stakeholderBO");
				infoHTML.append("<table class=form_list_noborder cellspacing=0 cellpadding=0 width='100%'>\n");
				for (int i=0; i<stakeholderNos.length; i++) {
					Stakeholder stakeholder = stakeholderBO.get(stakeholderNos[i]);
					// Numbers that StakeholderBO.get does not resolve are skipped without any
					// message.
					if (stakeholder != null) {
						// The field markup here comes from StakeholderBO rather than
						// CustomerManager, with the same "1" flag the list builders use.
						String stakeholderInfoHTML = stakeholderBO.getStakeholderHTML(stakeholder, "1");
						stakeholderTypeLabel = DictionaryUtil.getNameOrCode("StakeholderType", stakeholder.getStakeholderType());
						//组装关系人信息
						infoHTML.append("<TR>\n");
						// The label appends the zero-based loop index i directly, so the first
						// stakeholder shown is numbered 0, and a skipped number leaves a gap in
						// the sequence.
						infoHTML.append("<TD width='15%' align=right>").append(escapeHtml(stakeholderTypeLabel)).append(i).append(":</TD>\n");
						infoHTML.append("<td id=stakeholderArea>\n");
						infoHTML.append("<table class=form_list_noborder cellspacing=1 cellpadding=0  width='100%'>\n");
						infoHTML.append(stakeholderInfoHTML).append("</table>\n</td>\n");
						if ("modify".equals(operation)) {
							infoHTML.append("<td width='5%'>\n");
							if (SecurityUtil.isPermit(LoginUtil.getUserId(), SecurityUtil.FUNC_STAKEHOLDER_UPDATE))
								infoHTML.append("<img src='").append(WebUtil.getContext()).append("/framework/images/docedit.gif'  border='0'  alt='修改' style='cursor:hand' onclick='updateStakeholder(\"").append(escapeJs(stakeholder.getStakeholderNo())).append("\");'>\n");
							// The delete icon passes only the stakeholder number to
							// deleteStakeholderDomain, unlike the five-argument calls in the grid
							// builders.
							if (SecurityUtil.isPermit(LoginUtil.getUserId(), SecurityUtil.FUNC_STAKEHOLDER_DELETE))
								infoHTML.append("<img src='").append(WebUtil.getContext()).append("/framework/images/docdelete.gif'  border='0'  alt='删除' style='cursor:hand' onclick='deleteStakeholderDomain(\"").append(escapeJs(stakeholder.getStakeholderNo())).append("\");'>\n");
							infoHTML.append("</td>\n");
						}
						infoHTML.append("</TR>\n");
					}
				}
				infoHTML.append("</table>\n");
			}
			resultMap.put("stakeholderInfoHTML",infoHTML.toString());
		} catch (CustomerException se) {
			// 客户异常
			String error = "获取" + stakeholderTypeLabel + "出错：" + se.getMessage();
			resultMap.put("msgStr", error);
		} catch (Exception e) {
			//出错，返回异常信息
			String error = "获取" + stakeholderTypeLabel + "出错：" + e.getMessage();
			resultMap.put("msgStr", error);
		} 
		return resultMap;	
	}

	/**
	 * 返回关系人新增HTML
	 * 
	 * @param stakeholderType 关系人类型
	 * @param customerNo 客户主键
	 * 
	 * @return 新增关系人表单HTML
	 */
	private String getStakeholderAddHTML(String stakeholderType, String customerNo) {
		// A null type returns null without touching the bean factory; an empty type is not
		// filtered.
		if (stakeholderType == null)
			return null;
		StakeholderBO stakeholderBO = (StakeholderBO) DefaultBeanFactory.getBean("customer.stakeholderBO");
		Stakeholder stakeholder = new Stakeholder();
		stakeholder.setStakeholderType(stakeholderType);
		stakeholder.setStakeholderStatus("1");
		// customerNo is set on the template only when it is non-empty and not the text "null";
		// status "1", the timestamps and the current user are always preset.
		if (customerNo != null && customerNo.length() > 0 && !"null".equals(customerNo))
			stakeholder.setCustomerNo(customerNo);
		stakeholder.setCreateTime(DateUtil.getCurrentTime());
		stakeholder.setUpdateTime(DateUtil.getCurrentTime());
		stakeholder.setUserId(LoginUtil.getUserId());
		// The dynamic form generator receives the prefilled template with flag "0"; nothing is
		// saved here.
		String stakeholderHTML = stakeholderBO.getStakeholderDynaHTML(stakeholder, "0");
		return stakeholderHTML;
	}

	/**
	 * 准备新增关系人页面
	 * @param stakeholderType
	 * @param customerNo
	 * @return
	 */
	public Map readyToAddStakeholder4Ticket(String stakeholderType,String customerNo) {
		Map resultMap = new HashMap();
		String stakeholderTypeLabel = DictionaryUtil.getNameOrCode("StakeholderType", stakeholderType);
		try {
			//获取带编号的关系人表单
			String stakeholderHTML = getStakeholderAddHTMLWithId(stakeholderType,customerNo);
			if (stakeholderHTML != null)
				resultMap.put("stakeholderHTML", stakeholderHTML);
		} catch (Exception e) {
			//出错，返回异常信息
			String error = "新增" + stakeholderTypeLabel + "出错：" + e.getMessage();
			resultMap.put("msgStr", error);
		} 
		return resultMap;
	}

	/**
	 * add the unused realted stakeholder to current customer
	 * 
	 * @param customerNo
	 * @param stakeholderType
	 * @param domainType
	 * @param domainValue
	 */
	public void setCustomerReferByDomain(String customerNo,String stakeholderType,String domainType,String domainValue){
		StakeholderBO stakeholderBO = (StakeholderBO) DefaultBeanFactory.getBean("customer.stakeholderBO");
		// The query passes null as the customer argument and "1", and it runs before customerNo is
		// validated, so it executes even when the updates are then skipped.
		List stakeholders = stakeholderBO.queryStakeholderByDomain(null, domainType, domainValue, stakeholderType, "1");
		if (stakeholders == null || stakeholders.size() <= 0
				|| customerNo==null || customerNo.length() <= 0 || "null".equals(customerNo)){
			return;
		}
		// Each match is assigned to customerNo and saved individually. There is no return value,
		// and an exception from any update stops the loop after the earlier updates were already
		// issued.
		for (int i = 0; i < stakeholders.size(); i++) {
			Stakeholder stakeholder = (Stakeholder)stakeholders.get(i);
			stakeholder.setCustomerNo(customerNo);
			stakeholderBO.updateStakeholder(stakeholder);
		}
	}

	/**
	 * 返回关系人新增HTML
	 * 
	 * @param stakeholderType 关系人类型
	 * @param customerNo 客户主键
	 * 
	 * @return 新增关系人表单HTML
	 */
	private String getStakeholderAddHTMLWithId(String stakeholderType, String customerNo) {
		// Prefills the template exactly like getStakeholderAddHTML; only the final StakeholderBO
		// call differs.
		if (stakeholderType == null)
			return null;
		StakeholderBO stakeholderBO = (StakeholderBO) DefaultBeanFactory.getBean("customer.stakeholderBO");
		Stakeholder stakeholder = new Stakeholder();
		stakeholder.setStakeholderType(stakeholderType);
		stakeholder.setStakeholderStatus("1");
		if (customerNo != null && customerNo.length() > 0 && !"null".equals(customerNo))
			stakeholder.setCustomerNo(customerNo);
		stakeholder.setCreateTime(DateUtil.getCurrentTime());
		stakeholder.setUpdateTime(DateUtil.getCurrentTime());
		stakeholder.setUserId(LoginUtil.getUserId());
		String stakeholderHTML = stakeholderBO.getMiniStakeholderHTMLWithId(stakeholder, "0");
		return stakeholderHTML;
	}

	/**
	 * 获取指定类型关系人列表信息
	 * @param stakeholderNos
	 * 
	 * @param customerNo
	 * @param domainType
	 * @param domainValue
	 * @param stakeholderType
	 * @param operation
	 * @return
	 */
	private String getStakeholderListHTML(String[] stakeholderNos,String customerNo, String domainType, String domainValue, String stakeholderType, String operation, DataobjectItem[] items){
		// Output appears only for a non-empty number array; a null array, an empty array and a
		// query with no matches all return null.
		if(stakeholderNos!=null && stakeholderNos.length>0){
			String userId = LoginUtil.getUserId();
			CustomerManager customerManager = (CustomerManager)DefaultBeanFactory.getBean("customer.customerManager");
			// The rows come straight from the given numbers, so customerNo and the domain
			// arguments affect only the action links, not which rows appear.
			List result = customerManager.queryStakeholder(stakeholderNos);

			if (result != null && result.size() > 0) {
				//获取关系人类型视图
				if (items == null || items.length <= 0) {
					DataobjectManager dataobjectManager = (DataobjectManager)DefaultBeanFactory.getBean("dataobjectManager");
					List itemList = dataobjectManager.querySelfViewItemsByDataobject(stakeholderType);
					DataobjectItem[] itemsParam = null;
					itemsParam = itemList != null && itemList.size() > 0 ? new DataobjectItem[itemList.size()] : null;
					if (itemsParam != null)
						itemsParam = (DataobjectItem[])itemList.toArray(itemsParam);
					items = itemsParam;
				}
				//将从后台查询得到结果通过查询引擎转换成Map
				QueryExecutant qe = (QueryExecutant) DefaultBeanFactory.getBean("queryExecutant");
				// This uses the List overload of converResult2Map, which returns the row maps
				// directly rather than a VOResult.
				List converResult = qe.converResult2Map(result);

				int i=0;
				int colLen=1;
				String colName=null;
				StringBuffer infoHTML = new StringBuffer();
				infoHTML.append("<TABLE class=gridArea cellSpacing=0 cellPadding=0>\n");
				infoHTML.append("<TBODY><TR><TD>\n");
				infoHTML.append("<DIV id=fixedrow>\n");
				infoHTML.append("<TABLE class=gridBar cellSpacing=0 cellPadding=0>\n");
				infoHTML.append("<COLGROUP>\n");
				// A 3% sequence column comes before the item columns, so with 4 items in modify
				// mode the widths add up to 3 + 4×22 + 10 = 101 percent.
				infoHTML.append("<COL class=sort width=3%>\n");
				if (items != null && items.length > 0) {
					if ("modify".equals(operation))
						colLen=90/items.length;
					else
						colLen=100/items.length;
					for(int n=0; n< items.length; n++) {
						infoHTML.append("<COL class=sort width=").append(colLen).append("%>\n");
					}
				}
				if ("modify".equals(operation))
					infoHTML.append("<COL class=sort width=10%>\n");
				infoHTML.append("</COLGROUP>\n");
				infoHTML.append("<TBODY>\n");
				// Header cell for the sequence column.
				infoHTML.append("<TD>序号</TD>\n");
				if (items != null && items.length > 0) {
					for(int n=0; n< items.length; n++) {
						colName = items[n].getItemName();
						infoHTML.append("<TD>").append(escapeHtml(colName)).append("</TD>\n");
					}
				}
				if ("modify".equals(operation))
					infoHTML.append("<TD>操作</TD>\n");
				infoHTML.append("</TR></TBODY></TABLE>\n");
				infoHTML.append("</DIV></TD></TR>\n");
				infoHTML.append("<TR><TR vAlign=top height=100%>\n");
				infoHTML.append("<DIV class=gdDataArea id=divDataArea >\n");
				infoHTML.append("<TABLE class=gridData cellSpacing=0 cellPadding=1>\n");
				infoHTML.append("<COLGROUP>\n");
				infoHTML.append("<COL class=grid width=3%>\n");
				if (items != null && items.length > 0) {
					for (int n=0; n< items.length; n++) {
						infoHTML.append("<COL class=grid width=").append(colLen).append("%>\n");
					}
				}
				if ("modify".equals(operation))
					infoHTML.append("<COL class=grid width=10%>\n");
				infoHTML.append("</COLGROUP>\n");
				infoHTML.append("<TBODY>\n");

				Iterator it = converResult.iterator();
				while (it.hasNext()) {
					i++;
					//转换关系人数据为显示代码
					Map rowMap = (Map)it.next();
					String stakeholderNo = rowMap.get("stakeholderNo").toString();
					//组装关系人信息
					infoHTML.append("<TR>\n");
					// Sequence numbers start at 1 because i is incremented before the row is
					// written.
					infoHTML.append("<TD class=grid><NOBR>").append(i).append("<NOBR></TD>\n");
					if (items != null && items.length > 0) {
						for (int n=0; n < items.length; n++){
							String fieldName = items[n].getFieldName();
							String viewType = items[n].getViewType();
							String codeType = items[n].getCodeType();

							Object value = rowMap.get(fieldName);
							String valueStr = null;
							if (value != null) {
								valueStr = value.toString();
								if ("enum".equals(viewType) || "ENUM".equals(viewType)
										|| "search".equals(viewType) || "tree".equals(viewType)) {
									if (codeType != null && codeType.length() > 0 && !"null".equals(codeType)) {
										valueStr = DictionaryUtil.getNameOrCode(codeType, StringUtil.killNull(valueStr));
									}
								}
							}
							if ("stakeholderName".equals(fieldName)){
								infoHTML.append("<TD class=grid title='").append(escapeHtml(StringUtil.killNull(valueStr))).append("'><NOBR>")
										.append("<input type=hidden name=stakeholderNo value='").append(escapeHtml(stakeholderNo)).append("' >")
										.append("<a href='javascript:getStakeholderInfo(\"").append(escapeJs(stakeholderNo)).append("\");'>")
										.append(escapeHtml(StringUtil.killNull(valueStr))).append("</a>").append("<NOBR></TD>\n");
							}else{
								infoHTML.append("<TD class=grid title='").append(escapeHtml(StringUtil.killNull(valueStr))).append("'><NOBR>").append(escapeHtml(StringUtil.killNull(valueStr))).append("<NOBR></TD>\n");
							}
						}						
					}
					if ("modify".equals(operation)) {
						infoHTML.append("<TD class=grid>\n");
						if (SecurityUtil.isPermit(userId, SecurityUtil.FUNC_STAKEHOLDER_UPDATE))
							infoHTML.append("<img src='").append(WebUtil.getContext()).append("/framework/images/docedit.gif'  border='0'  alt='修改' style='cursor:hand' onclick='updateStakeholder4Domain(\"").append(escapeJs(stakeholderNo)).append("\",")
									.append("\"").append(escapeJs(domainType)).append("\",").append("\"").append(escapeJs(domainValue)).append("\",").append("\"").append(escapeJs(stakeholderType)).append("\",").append("\"").append(escapeJs(operation)).append("\"").append(");'>\n");
						if (SecurityUtil.isPermit(userId, SecurityUtil.FUNC_STAKEHOLDER_DELETE))
							infoHTML.append("<img src='").append(WebUtil.getContext()).append("/framework/images/docdelete.gif'  border='0'  alt='删除' style='cursor:hand'")
									.append(" onclick='deleteStakeholderDomain(\"").append(escapeJs(stakeholderNo)).append("\",\"").append(escapeJs(customerNo)).append("\",\"")
									.append(escapeJs(domainType)).append("\",\"").append(escapeJs(domainValue)).append("\",\"").append(escapeJs(stakeholderType)).append("\");'>\n");
						infoHTML.append("</TD>\n");
					}
					infoHTML.append("</TR>\n");
				}
				infoHTML.append("</COLGROUP>  \n");
				infoHTML.append("</COLGROUP></TBODY></TABLE></DIV> \n");
				infoHTML.append("</TD></TR></TBODY></TABLE> \n");

				return infoHTML.toString();
			} else {
				return null;
			}
		}
		return null;
	}

	/**
	 * Builds, as text, a JavaScript array literal for a menu of up to five stakeholders of one
	 * type. Each entry is [icon, short name, target URL, full name], entries are joined by the
	 * token _tpSplit, and a sixth row adds a "more" entry pointing at the full query.
	 */
	public Map getStakeholders(String customerNo, String stakeholderType, String operation){
		Map resultMap = new HashMap();
		String stakeholderTypeLabel = DictionaryUtil.getNameOrCode("StakeholderType", stakeholderType);
		try {

			CustomerManager customerManager = (CustomerManager)DefaultBeanFactory.getBean("customer.customerManager");
			// Asks for 5 + 1 = 6 rows, so a sixth row can show that more exist while only five are
			// listed.
			VOResult result = customerManager.queryStakeholder(customerNo, stakeholderType, "1", Integer.parseInt("1"), Integer.parseInt("5")+1);

			// With no rows the method returns null rather than an empty map.
			if (result != null && result.getResult() != null && result.getResult().size() > 0) {
				int i=0;
				StringBuffer infoTabHTML = new StringBuffer("[");
				String name = null;
				String target = null;
				String iconUrl = null;
				Iterator it = result.getResult().iterator();
				// Stops after five entries even when six came back; i counts the entries written.
				while(it.hasNext()&&i<Integer.parseInt("5")){
					if(i>0){
						infoTabHTML.append(",_tpSplit,");
					}
					Stakeholder stakeholder = (Stakeholder)it.next();
					name = stakeholder.getStakeholderName();
					// Names longer than ten characters are cut to the first ten plus "...", so a
					// 12-character name becomes ten characters and three dots; the full name stays
					// in the fourth slot.
					if(name.length()>10){
						name = name.substring(0,10)+"...";
					}
					// The default target opens the stakeholder for viewing; "modify" switches it
					// to the update action.
					target = WebUtil.getContext() + "/service/customer/stakeholderAction.do?method=get&stakeholderNo="+stakeholder.getStakeholderNo();
					
					if("modify".equals(operation))
						target = WebUtil.getContext() + "/service/customer/stakeholderAction.do?method=readyToUpdate&stakeholderNo="+stakeholder.getStakeholderNo();
					
					infoTabHTML.append("[null,'").append(escapeJs(name)).append("','").append(escapeJs(target)).append("','").append(escapeJs(stakeholder.getStakeholderName())).append("']");
					i++;
				}
				// i below the returned size means rows were left out. With 6 returned and 5 shown,
				// the more entry is added; with 3 returned there are 3 entries and no more entry.
				if(i<result.getResult().size()){
					infoTabHTML.append(",_tpSplit,");
					// The list URL carries type, customer, operation and resultType=map as query
					// parameters, and like the per-stakeholder URLs it is passed through escapeJs
					// before going into the string literal.
					target = WebUtil.getContext() + "/service/customer/stakeholderAction.do?method=query&stakeholderType="+stakeholderType+"&customerNo="+customerNo+"&operation="+operation+"&resultType=map";
					iconUrl = "<img src=\""+WebUtil.getContext()+"/ui/images/down.gif\">";
					infoTabHTML.append("['").append(iconUrl).append("','更多...','").append(escapeJs(target)).append("','全部关系人列表']");
				}
				infoTabHTML.append("]");
				if (infoTabHTML != null)
					resultMap.put("infoTabHTML", infoTabHTML.toString());
				return resultMap;
			} else {
				return null;
			}
		} catch (CustomerException se) {
			// 客户异常
			String error = "获取" + stakeholderTypeLabel + "出错：" + se.getMessage();
			resultMap.put("msgStr", error);
		} catch (Exception e) {
			//出错，返回异常信息
			String error = "获取" + stakeholderTypeLabel + "出错：" + e.getMessage();
			resultMap.put("msgStr", error);
		} 
		return resultMap;
	}

	/**
	 * Encodes the five HTML-special characters as entities, so values read as text in element
	 * content and in single- or double-quoted attributes; for example, a<b becomes a&lt;b. A null
	 * argument becomes the text "null" through String.valueOf.
	 */
	private static String escapeHtml(Object value) {
		String str = String.valueOf(value);
		// The capacity is only a starting size; the buffer grows when entities lengthen the
		// output.
		StringBuffer sb = new StringBuffer(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String escapeJs(Object value) {
		String str = String.valueOf(value);
		StringBuffer sb = new StringBuffer(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c < 0x20 || c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>'
					|| c == '&' || c == '%' || c == (char) 0x2028 || c == (char) 0x2029) {
				// Integer.toHexString gives lowercase digits with no padding, so the loop pads
				// with zeros to four. The largest escaped character is 0x2029, so four digits
				// always suffice.
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int k = hex.length(); k < 4; k++)
					sb.append('0');
				sb.append(hex);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
