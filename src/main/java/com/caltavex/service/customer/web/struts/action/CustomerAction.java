/*
 * Handles customer screens in a Struts web layer: showing a customer, adding and updating one,
 * searching, setting a default contact, marking validity and exporting lists. Each public handler
 * reads request parameters, looks up CustomerManager or DataobjectManager by bean name, and calls
 * it. It then puts results, or msg and msgLevel, into request attributes and returns a forward
 * found by name. The save handlers first turn parallel contact and relation parameter arrays into
 * model lists through the private converters. A failed check becomes a CustomerException, so the
 * shared catch blocks rebuild the editable form with getCustomerHTML. Any parameter holding the
 * text "null" is treated as missing.
 */
package com.caltavex.service.customer.web.struts.action;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.customer.exception.CustomerException;
import com.caltavex.service.customer.model.Customer;
import com.caltavex.service.customer.model.CustomerContact;
import com.caltavex.service.customer.model.CustomerInfo;
import com.caltavex.service.customer.model.CustomerRelation;
import com.caltavex.service.customer.model.CustomerRelationPK;
import com.caltavex.service.customer.model.Stakeholder;
import com.caltavex.service.customer.model.StakeholderDomain;
import com.caltavex.service.customer.model.StakeholderDomainPK;
import com.caltavex.service.customer.service.CustomerManager;
import com.caltavex.service.customer.service.CustomerTypeManager;
import com.caltavex.service.customer.util.CustomerConstant;
import com.caltavex.service.customer.web.struts.form.CustomerActionForm;
import com.caltavex.service.dataobject.model.DataobjectInfo;
import com.caltavex.service.dataobject.model.DataobjectItem;
import com.caltavex.service.dataobject.service.DataobjectManager;
import com.caltavex.service.dataobject.util.Constants;
import com.caltavex.service.queryview.exception.QueryviewException;
import com.caltavex.service.queryview.model.SQLObject;
import com.caltavex.service.queryview.util.QueryviewUtil;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.system.web.PageArgument;
import com.caltavex.service.util.ConstantConfig;
import com.caltavex.service.util.DateUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

/**
 * Every public method has the Struts action signature and ends by looking up a forward by its
 * exact name in the ActionMapping, so each forward string used here needs a matching entry in the
 * mapping configuration.
 */
public class CustomerAction extends DispatchActionSupport {

    /**
     * Handlers that catch CustomerException on its own log it at info level and log other
     * exceptions at error level.
     */
    private static final Log logger = LogFactory.getLog(CustomerAction.class);

    /** 获取客户基本信息 */
    public ActionForward get(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {

        try {
            // The manager is fetched by bean name on each call rather than held in a field, so the
            // action keeps no per-request state of its own.
            CustomerManager customerManager = (CustomerManager) getBean("customer.customerManager");

            String customerNo = request.getParameter("customerNo");
            // A missing, empty or literal "null" parameter falls back to the request attribute of
            // the same name, which add, addCustomer and update set after saving. If both are
            // absent, customerNo stays null and is passed to getCustomerInfo unchanged.
            if (customerNo == null || customerNo.length() <= 0 || "null".equals(customerNo)) {
                customerNo = (String) request.getAttribute("customerNo");
            }

            CustomerInfo customerInfo = customerManager.getCustomerInfo(customerNo);

            // When no customer is found nothing is put in the request, yet the method still
            // forwards to detailInfo, so that page has to cope with a missing customerInfo
            // attribute.
            if (customerInfo != null) {
                Customer customer = customerInfo.getCustomer();
                // The second argument takes the same values as a customer's isReadonly flag. "1"
                // is passed here for the detailInfo view, while readyToAdd and the failure paths
                // of the save methods pass "0" for an editable form.
                String customerHTML = customerManager.getCustomerHTML(customer, "1");

                request.setAttribute("customerInfo", customerInfo);
                if (customerHTML != null) {
                    request.setAttribute("customerHTML", customerHTML);
                }
            }

        } catch (Exception e) {
            String error = e.getMessage();
            logger.error(error, e);
            request.setAttribute("error", error);
            return mapping.findForward("error");
        }
        return mapping.findForward("detailInfo");
    }

    /** 获取客户详细信息 */
    public ActionForward getInfo(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {

        // Runs exactly the same steps as get, with the same attributes and forwards, so a change
        // to one normally has to be repeated in the other.
        try {
            CustomerManager customerManager = (CustomerManager) getBean("customer.customerManager");

            String customerNo = request.getParameter("customerNo");
            if (customerNo == null || customerNo.length() <= 0 || "null".equals(customerNo)) {
                customerNo = (String) request.getAttribute("customerNo");
            }

            CustomerInfo customerInfo = customerManager.getCustomerInfo(customerNo);

            if (customerInfo != null) {
                Customer customer = customerInfo.getCustomer();
                String customerHTML = customerManager.getCustomerHTML(customer, "1");

                request.setAttribute("customerInfo", customerInfo);
                if (customerHTML != null) {
                    request.setAttribute("customerHTML", customerHTML);
                }
            }

        } catch (Exception e) {
            String error = e.getMessage();
            logger.error(error, e);
            request.setAttribute("error", error);
            return mapping.findForward("error");
        }
        return mapping.findForward("detailInfo");
    }

    /**
     * Prepares the blank add form. The Customer built here is never saved; it only gives
     * getCustomerHTML a type and default values to render.
     */
    public ActionForward readyToAdd(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        ActionForward forward = null;

        try {
            CustomerManager customerManager = (CustomerManager) getBean("customer.customerManager");

            // customerType may be null when the parameter is absent; it is passed to the Customer
            // without a check.
            String customerType = request.getParameter("customerType");
            Customer customer = new Customer();

            customer.setCustomerType(customerType);
            customer.setUserId(LoginUtil.getUserId());
            customer.setCreateTime(DateUtil.getCurrentTime());
            customer.setLastTime(DateUtil.getCurrentTime());
            // The new form starts editable ("0") with status "1", and creation and last-change
            // times both read the current time.
            customer.setIsReadonly("0");
            customer.setCustomerStatus("1");

            // "0" asks for editable markup, matching the add form this method forwards to.
            String customerHTML = customerManager.getCustomerHTML(customer, "0");
            if (customerHTML != null) {
                request.setAttribute("customerHTML", customerHTML);
            }

            forward = mapping.findForward("add");
            return forward;
        } catch (Exception e) {
            String error = e.getMessage();
            logger.error(error, e);
            request.setAttribute("error", error);
            return mapping.findForward("error");
        }
    }

    /**
     * 第一种保存方式， 使用自定义的ActionForm构造接收保存给Customer的信息，
     * 此方法不支持Customer的扩展属性。
     *
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     */
    public ActionForward add(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {

        // The defaults describe success: unless a branch below changes them, the request goes to
        // getDetail with an info-level message.
        String msg = "";
        String msgLevel = "info";
        String forwardName = "getDetail";

        String isPopup = request.getParameter("isPopup");

        // Only a CustomerActionForm is accepted. Any other form, or null, skips saving and
        // forwards to getDetail with an error text, while msgLevel stays "info".
        if (form != null && form instanceof CustomerActionForm) {

            CustomerActionForm customerForm = (CustomerActionForm) form;

            String userId = LoginUtil.getUserId();
            if (userId == null || userId.length() <= 0) {
                userId = "000001";
            }

            CustomerManager customerManager = (CustomerManager) getBean("customer.customerManager");

            Customer customer = new Customer();
            List<CustomerContact> contactList = null;
            List<CustomerRelation> relationList = null;

            CustomerInfo customerInfo = null;
            try {
                // 将表单中的客户基本信息赋值到Customer对象中。
                BeanUtils.copyProperties(customer, customerForm);

                // 设置客户的联系方式。
                Map resultMap = converToContact(request, customer.getCustomerNo());
                // converToContact reports problems through its map rather than by throwing. Here
                // any "false" result, including a submission with no contacts at all, is turned
                // into a CustomerException so the catch below can redisplay the form.
                String checkResult = (String)resultMap.get("checkResult");
                // contactList is absent from the map when no contactCode values were sent, so it
                // can be null at this point.
                contactList = (List<CustomerContact>)resultMap.get("contactList");

                if (checkResult != null && checkResult.equals("false") ) {
                    String checkMsg = (String)resultMap.get("checkMsg");
                    if (checkMsg == null || checkMsg.length()<= 0) {
                    	checkMsg = "设置客户联系出错";
                    }
                	throw new CustomerException(checkMsg);
                }

                // 设置客户的关联信息。
                relationList = converToRelation(request, customer.getCustomerNo());

                // 将Customer对象保存到数据库。
                String customerNo = customerManager.addCustomer(customer, contactList, relationList);
                // addCustomer returns the generated number. It is written back so the customerNo
                // request attribute, which get and getDetail read as a fallback, names the saved
                // record.
                customer.setCustomerNo(customerNo);

                msg = "增加客户[" + customer.getCustomerName() + "]成功.";
                msgLevel = "info";
                request.setAttribute("customerNo", customerNo);

                // 从定位信息返回后所要显示页面。
                if ("1".equals(isPopup)) {
                	// In popup mode the new customer's name and type are exposed as attributes and
                	// selectNew is used instead of getDetail.
                	request.setAttribute("customerName", customer.getCustomerName());
                	request.setAttribute("customerType", customer.getCustomerType());
                	forwardName = "selectNew";
                }

            } catch (CustomerException e) {
            	// Validation failures count as warnings. The form is rebuilt as editable ("0")
            	// from the partly filled customer so the user sees what was entered, and popup
            	// requests return to locatAdd instead of add.
            	logger.info(msg, e);
            	msg = e.getMessage();
            	msgLevel= "warning";

            	String customerHTML = customerManager.getCustomerHTML(customer, "0");
            	if(customerHTML != null) {
            		request.setAttribute("customerHTML", customerHTML);
            	}

            	// 从定位信息返回后所要显示页面。
            	if ("1".equals(isPopup)) {
            		forwardName = "locatAdd";
            	} else {
            	    forwardName = "add";
            	}

            } catch (Exception e) {
            	// Unexpected failures take the same redisplay path but are logged at error level
            	// and reported with msgLevel "error".
            	logger.error(msg, e);
            	msg = e.getMessage();
            	msgLevel= "error";

            	String customerHTML = customerManager.getCustomerHTML(customer, "0");
                if(customerHTML != null) {
                	request.setAttribute("customerHTML", customerHTML);
                }

                // 从定位信息返回后所要显示页面。
                if ("1".equals(isPopup)) {
                    forwardName = "locatAdd";
                } else {
                    forwardName = "add";
                }
            }

        } else {
        	// This branch leaves forwardName at getDetail, so the message is shown on the detail
        	// page.
        	msg = "无效的ActionForm,提交信息有错";
        }

        // Message and level are written on every path, success included, so the target page can
        // always show one status line.
        request.setAttribute("msg", msg);
        request.setAttribute("msgLevel", msgLevel);
        return mapping.findForward(forwardName);
    }

    /**
     * 第二种保存方式，使用动态ActionForm构造接收Customer的信息，此方法支持Customer的扩展属性。
     *
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     */
    public ActionForward addCustomer(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {

        String msg = "";
        String msgLevel = "info";
        String forwardName = "getDetail";

        String isPopup = request.getParameter("isPopup");

        Customer customer = null;
        // The manager is fetched outside the try so both catch blocks can still call
        // getCustomerHTML. If the form cast or the property read fails first, customer is still
        // null when they do.
        CustomerManager customerManager = (CustomerManager) getBean("customer.customerManager");
        try {
            DynaActionForm customerForm = (DynaActionForm)form;
            // The Customer arrives already populated in the DynaActionForm property named by
            // Constants.DATAOBJECT_TYPE_CUSTOMER, unlike add, which copies fields from a
            // CustomerActionForm with BeanUtils.
            customer = (Customer)customerForm.get(Constants.DATAOBJECT_TYPE_CUSTOMER);

            List<CustomerContact> contactList = null;
            // relationList is never filled in this method, so addCustomer gets null and this path
            // saves no relations.
            List<CustomerRelation> relationList = null;

            String userId = LoginUtil.getUserId();
            if (userId == null || userId.length() <= 0) {
                userId = "000001";
            }

            // 设置客户的联系方式。
            Map resultMap = converToContact(request, customer.getCustomerNo());
            String checkResult = (String)resultMap.get("checkResult");
            contactList = (List<CustomerContact>)resultMap.get("contactList");

            // Unlike add, a "false" check fails here only when contacts were actually submitted.
            // Example: with no contactCode values, contactList is null, the condition is false,
            // and the method relies on the stakeholder check below.
            if ("false".equals(checkResult) && contactList != null && contactList.size() > 0) {
                String checkMsg = (String)resultMap.get("checkMsg");
                if (checkMsg == null || checkMsg.length()<= 0) {
                    checkMsg = "设置客户联系出错";
                }
                throw new CustomerException(checkMsg);
            }

            // 取出利益共同方并做合法检查。
            Stakeholder stakeholder = (Stakeholder)customerForm.get(Constants.DATAOBJECT_TYPE_STAKEHOLDER);
            // A customer needs at least one contact or a stakeholder with a real name. An empty
            // name or the text "null" counts as missing. Example: zero contacts and stakeholder
            // name "null" throws; zero contacts and any other non-empty name passes.
            if ((contactList == null || contactList.size() <= 0)
                    && (stakeholder == null || stakeholder.getStakeholderName() == null
                    || stakeholder.getStakeholderName().length() <= 0 || "null".equals(stakeholder.getStakeholderName())) ) {
            	throw new CustomerException("客户至少设置一个联系方式或联系人.");
            }

            // Customers saved through this path always get isSingle set to CUSTOMER_SINGLE_YES.
            // valid() later writes the same field from its isValid parameter.
            customer.setIsSingle(com.caltavex.service.customer.util.Constants.CUSTOMER_SINGLE_YES);

            // 将Customer对象保存到数据库。
            String customerNo = customerManager.addCustomer(customer, contactList, relationList);
            customer.setCustomerNo(customerNo);

            // The stakeholder is saved only after the customer, and only when its type and name
            // are both non-null. This order lets the newly generated customerNo stand in when the
            // form gave the stakeholder no customer number.
            if (stakeholder != null && stakeholder.getStakeholderType() != null
                    && stakeholder.getStakeholderName() != null ) {
            	String customer4Stakeholder = stakeholder.getCustomerNo();
                if(customer4Stakeholder == null || customer4Stakeholder.length() <= 0 ||
                        "null".equals(customer4Stakeholder)) {
                    customer4Stakeholder = customerNo;
                }
            	stakeholder.setCustomerNo(customer4Stakeholder);

            	// 保存共同利益方。
            	String stakeholderNo = customerManager.addStakeholder(stakeholder);
            	request.setAttribute("stakeholderNo", stakeholderNo);

            	// 保存利益方名单标识
                String domainType = request.getParameter("stakeholderDomainType");
                String domainValue = request.getParameter("stakeholderDomain");
                // A domain entry is written only when stakeholderDomainType and stakeholderDomain
                // are both present, non-empty and not "null". Its composite key is the new
                // stakeholder number plus that type and value.
                if (domainType != null && domainType.length() > 0 && !"null".equals(domainType)
                         && domainValue != null && domainValue.length() > 0 && !"null".equals(domainValue) ) {
                	StakeholderDomain domain = new StakeholderDomain();
                	StakeholderDomainPK comp_id = new StakeholderDomainPK();
                    comp_id.setStakeholderNo(stakeholderNo);
                    comp_id.setDomainType(domainType);
                    comp_id.setDomainValue(domainValue);
                    domain.setComp_id(comp_id);
                    customerManager.addStakeholderDomain(domain);
                }
            }

	        msg = "增加客户[" + customer.getCustomerName() + "]成功.";
	        msgLevel = "info";
	        // The customerNo attribute set on success is what getDetail and get fall back to when
	        // the request carries no customerNo parameter.
	        request.setAttribute("customerNo", customerNo);

            // 从定位信息返回后所要显示页面。
            if ("1".equals(isPopup)) {
                request.setAttribute("customerName", customer.getCustomerName());
                request.setAttribute("customerType", customer.getCustomerType());
                forwardName = "selectNew";
            }

        } catch (CustomerException e) {
            // The rebuilt form uses the customer taken from the form. On a failure before that
            // assignment, customer is null when it reaches getCustomerHTML.
            logger.info(msg, e);
            msg = e.getMessage();
            msgLevel= "warning";

            String customerHTML = customerManager.getCustomerHTML(customer, "0");
            if (customerHTML != null) {
                request.setAttribute("customerHTML", customerHTML);
            }

            // 从定位信息返回后所要显示页面。
            if ("1".equals(isPopup)) {
                forwardName = "locatAdd";
            } else {
                forwardName = "add";
            }

        } catch (Exception e) {
            logger.error(msg, e);
            msg = e.getMessage();
            msgLevel= "error";

            String customerHTML = customerManager.getCustomerHTML(customer, "0");
            if(customerHTML != null) {
                request.setAttribute("customerHTML", customerHTML);
            }

            // 从定位信息返回后所要显示页面。
            if ("1".equals(isPopup)) {
                forwardName = "locatAdd";
            } else {
                forwardName = "add";
            }
        }

        request.setAttribute("msg", msg);
        request.setAttribute("msgLevel", msgLevel);
        return mapping.findForward(forwardName);
    }

    public ActionForward getDetail(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {

        // The editable detail view is the default; the check below switches to the read-only
        // detailInfo view.
        String forwardName = "detail";

        try {
            CustomerManager customerManager = (CustomerManager) getBean("customer.customerManager");

            String customerNo = request.getParameter("customerNo");
            if (customerNo == null || customerNo.length() <= 0 || "null".equals(customerNo)) {
                customerNo = (String) request.getAttribute("customerNo");
            }

            CustomerInfo customerInfo = customerManager.getCustomerInfo(customerNo);

            if (customerInfo != null) {
                Customer customer = customerInfo.getCustomer();
                // The customer's own isReadonly value is passed through, so a record marked "1"
                // gets read-only markup.
                String customerHTML = customerManager.getCustomerHTML(customer, customer.getIsReadonly());

                request.setAttribute("customerInfo", customerInfo);
                if (customerHTML != null) {
                    request.setAttribute("customerHTML", customerHTML);
                }

                // Three cases choose detailInfo: the record is marked read-only ("1"), its number
                // equals the CC_VIRTUAL_CUSTOMER setting, or the number is the text "null". When
                // no customer is found, the request still goes to detail, without a customerInfo
                // attribute.
                if ((customer != null && "1".equals(customer.getIsReadonly()))
                        || ConstantConfig.getProperty("CC_VIRTUAL_CUSTOMER").equals(customerNo)
                        || "null".equals(customerNo)) {
                	forwardName = "detailInfo";
                }
            }

        } catch (Exception e) {
            String error = e.getMessage();
            logger.error(error, e);
            request.setAttribute("error", error);
            return mapping.findForward("error");
        }
        return mapping.findForward(forwardName);
    }

    /**
     * Loads a customer into the update form. Unlike get, it reads customerNo only from the
     * parameter. Errors do not change the forward: the message goes into msg and the update page
     * is shown anyway.
     */
    public ActionForward readyToUpdate(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                           HttpServletResponse response) {
    	ActionForward forward = null;

        String msg = "";
        String msgLevel = "info";
        try {
        	CustomerManager customerManager = (CustomerManager) getBean("customer.customerManager");

        	String customerNo = request.getParameter("customerNo");
        	CustomerInfo customerInfo = customerManager.getCustomerInfo(customerNo);

        	if (customerInfo != null) {
        	    Customer customer = customerInfo.getCustomer();
                String customerHTML = customerManager.getCustomerHTML(customer, customer.getIsReadonly());

                request.setAttribute("customerInfo", customerInfo);
                if (customerHTML != null) {
                    request.setAttribute("customerHTML", customerHTML);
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
     * 第一种修改方式，使用自定义的ActionForm构造接收Customer的信息。此方法不能处理Customer的扩展属性，
     * 适合于客户数据模板为系统默认的情况。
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
        // The caller may name the target forward through the forward parameter. It falls back to
        // getDetail and is forced to update by either catch block below.
        String forward = request.getParameter("forward");
        if (forward == null || forward.length() <= 0 || "null".equals(forward)) {
            forward = "getDetail";
        }

        // Same form check as in add: anything but a CustomerActionForm skips saving with msgLevel
        // left at "info".
        if (form != null && form instanceof CustomerActionForm) {

            CustomerActionForm customerForm = (CustomerActionForm) form;

            String userId = LoginUtil.getUserId();
            if (userId == null || userId.length() <= 0) {
                userId = "000001";
            }

            CustomerManager customerManager = (CustomerManager) getBean("customer.customerManager");

            Customer customer = new Customer();
            List<CustomerContact> contactList = null;
            List<CustomerRelation> relationList = null;

            try {
                // 将表单中的客户基本信息赋值到Customer对象中。
                BeanUtils.copyProperties(customer, customerForm);

                customer.getCustomerType().equals(ConstantConfig.getProperty("BASIC_CUSTOMER_TYPE"));

                // 将客户创建时间转为customer的相应字段。
                customer.setCreateTime(request.getParameter("customerCreateTime"));

                // 设置客户的联系方式。
                Map resultMap = converToContact(request, customer.getCustomerNo());
                // As in add, any "false" check result rejects the update, including a submission
                // with no contacts.
                String checkResult = (String)resultMap.get("checkResult");
                contactList = (List<CustomerContact>)resultMap.get("contactList");

                if (checkResult != null && checkResult.equals("false") ) {
                    String checkMsg = (String)resultMap.get("checkMsg");
                    if (checkMsg == null || checkMsg.length()<= 0) {
                    	checkMsg = "设置客户联系出错";
                    }
                	throw new CustomerException(checkMsg);
                }

                // 设置客户的关联信息。
                relationList = converToRelation(request, customer.getCustomerNo());

                // 将Customer对象保存到数据库。
                String customerNo = customer.getCustomerNo();
                // An empty, missing or "null" customerNo means the record was never saved, so
                // update creates it with addCustomer. Otherwise updateCustomer gets the submitted
                // fields, contacts and relations.
                if ( customerNo == null || customerNo.length() <= 0 || "null".equals(customerNo) ) {
                    customerNo = customerManager.addCustomer(customer, contactList, relationList);
                    customer.setCustomerNo(customerNo);
                } else {
                    customerManager.updateCustomer(customer, contactList, relationList);
                }
                request.setAttribute("customerNo", customerNo);

                msg = "修改客户[" + customer.getCustomerName() + "]成功.";
                // msg is put into the request here and again after the branches with the same
                // value, so the attribute is present on every path.
                request.setAttribute("msg", msg);

            } catch (CustomerException e) {
            	logger.info(msg, e);
            	msg = e.getMessage();
            	msgLevel= "warning";
            	// Failures force the update forward and rebuild customerInfo from the submitted
            	// customer and whatever lists were parsed before the failure (possibly null). The
            	// form then shows the user's input rather than stored data.
            	forward = "update";

            	String customerHTML = customerManager.getCustomerHTML(customer, "0");
                if(customerHTML != null) {
                	request.setAttribute("customerHTML", customerHTML);
                }
                request.setAttribute("customerInfo", new CustomerInfo(customer, contactList, relationList));

            } catch (Exception e) {
            	logger.error(msg, e);
            	msg = e.getMessage();
            	msgLevel= "error";
            	forward = "update";

            	String customerHTML = customerManager.getCustomerHTML(customer, "0");
                if(customerHTML != null) {
                	request.setAttribute("customerHTML", customerHTML);
                }
                request.setAttribute("customerInfo", new CustomerInfo(customer, contactList, relationList));
            }

        } else {
        	msg = "无效的ActionForm,提交信息有错";
        }

        request.setAttribute("msg", msg);
        request.setAttribute("msgLevel", msgLevel);
        return mapping.findForward(forward);
    }

    /**
     * 第二种修改方式，使用动态ActionForm构造接收Customer的信息。此方法能处理Customer的扩展属性。
     *
     */
    public ActionForward updateCustomer(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {

        String msg = "";
        String msgLevel = "info";
        String forward = request.getParameter("forward");
        if (forward == null || forward.length() <= 0 || "null".equals(forward)) {
            forward = "getDetail";
        }

        CustomerManager customerManager = (CustomerManager)getBean("customer.customerManager");
        Customer customer = null;

        try {
            DynaActionForm customerForm = (DynaActionForm)form;
            // As in addCustomer, the Customer comes ready-made from the DynaActionForm, which is
            // how its extended attributes are carried.
            customer = (Customer)customerForm.get(Constants.DATAOBJECT_TYPE_CUSTOMER);

            String userId = LoginUtil.getUserId();
            if (userId == null || userId.length() <= 0) {
                userId = "000001";
            }

            List<CustomerContact> contactList = null;

            // 设置客户的联系方式。
            Map resultMap = converToContact(request, customer.getCustomerNo());
            String checkResult = (String)resultMap.get("checkResult");
            contactList = (List<CustomerContact>)resultMap.get("contactList");

            // Same rule as addCustomer: a "false" result fails only when contacts were submitted.
            // There is no stakeholder check here, so an update with no contacts goes through.
            if ("false".equals(checkResult) && contactList != null && contactList.size() > 0) {
                String checkMsg = (String)resultMap.get("checkMsg");
                if (checkMsg == null || checkMsg.length()<= 0) {
                    checkMsg = "设置客户联系出错";
                }
                throw new CustomerException(checkMsg);
            }

            // 将Customer对象保存到数据库。
            String customerNo = customer.getCustomerNo();
            // A missing number turns the update into an add. Relations are passed as null on both
            // branches, so this path saves only the customer and its contacts.
            if ( customerNo == null || customerNo.length() <= 0 || "null".equals(customerNo) ) {
                customerNo = customerManager.addCustomer(customer, contactList, null);
                customer.setCustomerNo(customerNo);
            } else {
                customerManager.updateCustomer(customer, contactList, null);
            }

            msg = "修改客户[" + customer.getCustomerName() + "]成功.";
            request.setAttribute("msg", msg);
            request.setAttribute("customerNo", customer.getCustomerNo());

            // toDispatch "1" marks the request so the resulting page closes its task page on
            // success.
            if ("1".equals(request.getParameter("toDispatch"))) {
                // 设置是否关闭任务页面
                request.setAttribute("closeTask", "true");
            }

        } catch (CustomerException e) {
            logger.info(msg, e);
            msg = e.getMessage();
            msgLevel= "warning";

            String customerHTML = customerManager.getCustomerHTML(customer, "0");
            if(customerHTML != null) {
                request.setAttribute("customerHTML", customerHTML);
            }

        } catch (Exception e) {
            logger.error(msg, e);
            msg = e.getMessage();
            msgLevel= "error";

            String customerHTML = customerManager.getCustomerHTML(customer, "0");
            if(customerHTML != null) {
                request.setAttribute("customerHTML", customerHTML);
            }
        }

        request.setAttribute("msg", msg);
        request.setAttribute("msgLevel", msgLevel);
        // Whatever the outcome, the request goes to getDetail; failure details travel only in msg
        // and msgLevel.
        return mapping.findForward("getDetail");
    }

    /** 内部查询 */
    public ActionForward customerQuery(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        String msg = "";
        String msgLevel = "info";
        try {
            CustomerManager customerManager = (CustomerManager) getBean("customer.customerManager");
            // The query string names the whole Customer entity, so every customer is listed. Only
            // the page index comes from the request, with a fixed page size of 10.
            String strsql = "from Customer";
            int curpage = PageArgument.getBeginPage(request);
            int persize = 10;
            VOResult result = customerManager.queryCustomer(strsql, curpage, persize);
            request.setAttribute("result", result);
        } catch (CustomerException qve) {
            msg = qve.getMessage();
            logger.info(msg, qve);
            msgLevel = "warning";
        } catch (Exception e) {
            msg = e.getMessage();
            logger.error(msg, e);
            msgLevel = "error";
        }
        request.setAttribute("msg", msg);
        request.setAttribute("msgLevel", msgLevel);
        return mapping.findForward("result");
    }

    /**
     * 模糊查询
     */
    public ActionForward customerSearch(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        String msg = "";
        String msgLevel = "info";

        try {
            String userId = LoginUtil.getUserId();
            if (userId == null || userId.length() <= 0) {
                userId = "000001";
            }

            String likeKey = request.getParameter("likeKey");
            String matchWhole = request.getParameter("matchWhole");

            CustomerManager customerManager = (CustomerManager) getBean("customer.customerManager");

            // Only the exact text "true" in matchWhole passes true; any other value, or none,
            // passes false. likeKey goes to the manager as given, possibly null.
            Map resultMap = customerManager.customerQuery(likeKey,"true".equals(matchWhole));
            request.setAttribute("resultMap", resultMap);

        } catch (CustomerException qve) {
            msg = qve.getMessage();
            logger.info(msg, qve);
            msgLevel = "warning";
        } catch (Exception e) {
            msg = e.getMessage();
            logger.error(msg, e);
            msgLevel = "error";
        }
        request.setAttribute("msg", msg);
        request.setAttribute("msgLevel", msgLevel);
        return mapping.findForward("blurQuery");
    }

    public ActionForward setDefaultContact(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {

        String forward = request.getParameter("forward");
        String customerNo = request.getParameter("customerNo");
        // Forward names are mapped in two steps: "update" becomes toUpdate, and an empty, missing
        // or "null" value becomes getdetail (lowercase, looked up exactly as written). Any other
        // value is used as given.
        if (forward != null && forward.length() > 0 && "update".equals(forward)) {
            forward = "toUpdate";
        }
        if (forward == null || forward.length() <= 0 || "null".equals(forward)) {
            forward = "getdetail";
        }

        String msg = "";
        String msgLevel = "info";

        try {
        	CustomerManager customerManager = (CustomerManager) getBean("customer.customerManager");
            String contactId = request.getParameter("contactId");
            // Only the contact id goes to the manager. customerNo plays no part in the change and
            // is just echoed back in the request for the target page.
            customerManager.updateDefaultContact(contactId);

    	} catch (CustomerException e) {
    		logger.info(msg, e);
    		msg = e.getMessage();
    		msgLevel= "warning";

    	} catch (Exception e) {
    		logger.error(msg, e);
    		msg = e.getMessage();
    		msgLevel= "error";
        }

        request.setAttribute("msg", msg);
        request.setAttribute("msgLevel", msgLevel);
        request.setAttribute("customerNo", customerNo);

        return mapping.findForward(forward);
    }

    /**
     * 根据客户数据模板的数据模型中的列转化扩展属性。
     * @param request         传入的request,以便获取数据模板客户对象中扩展字段的变量值。
     * @param customer		 客户基本对象
     */
    private void converToExpand(HttpServletRequest request, Customer customer) {

        // 获取客户数据模板的扩展属性。
        CustomerTypeManager typeManager = (CustomerTypeManager) DefaultBeanFactory.getBean("customer.customerTypeManager");
        // With no template for the customer's type (typeInfo null), the customer is left
        // unchanged.
        DataobjectInfo typeInfo = typeManager.getCustomerTypeInfo(customer.getCustomerType(), "1");
        if (typeInfo == null) {
        	return;
        }

        List<DataobjectItem> attris = typeInfo.getItems();
        if (attris != null && attris.size() > 0) {
            for (int i = 0; i < attris.size(); i++) {

                DataobjectItem item = attris.get(i);
                String fieldName = item.getFieldName();

                if(fieldName != null) {
                	fieldName = fieldName.trim();
                } else {
                	continue;
                }

                // Builds a bean setter name by upper-casing the first letter of the trimmed field
                // name: "remark2" gives "setRemark2". Only setters taking one String argument are
                // matched.
                String methodName = "set" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
                try {
                    Class[] paramTypes = new Class[]{ String.class};
                    Method method = customer.getClass().getMethod(methodName, paramTypes);

                    String[] args = new String[1];
                    // The request parameter is looked up by the same field name. If it is absent,
                    // null is passed to the setter.
                    args[0] = request.getParameter(fieldName);
                    method.invoke(customer, args);

                } catch (NoSuchMethodException me) {
                    me.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 将页面中的关联客户转化为Customer的关联属性。
     *
     * @return 返回 List<CustomerRelation>
     */
    private List<CustomerRelation> converToRelation(HttpServletRequest request, String customerNo) {

        // associatedCustomer and relationType are read as parallel arrays, where entry i of each
        // describes one relation. relationType therefore needs at least as many values as
        // associatedCustomer.
        String[] associatedCustomer = request.getParameterValues("associatedCustomer");
        String[] relationType = request.getParameterValues("relationType");

        List<CustomerRelation> relationList = null;
        CustomerRelation relation = null;

        // With no associatedCustomer values the result is null rather than an empty list, and
        // callers pass it straight to the manager.
        if (associatedCustomer != null && associatedCustomer.length > 0) {
        	relationList = new ArrayList<CustomerRelation>();

        	for (int i = 0; i < associatedCustomer.length; i++) {

        		CustomerRelationPK relationPk = new CustomerRelationPK();

                // 与列表中第一个关系相同时先将其删除
        		CustomerRelation tempRelation = null;
                // Only the list's first entry is compared; when it matches the current pair, it is
                // removed before the pair is appended. Example: [A/x, B/y, A/x] gives [A/x], then
                // [A/x, B/y], then the third pair matches the head, which is removed, leaving
                // [B/y, A/x].
                if (relationList.size() > 0) {
                    tempRelation = relationList.get(0);
                    if (tempRelation.getComp_id().getAssociatedCustomer().equals(associatedCustomer[i])
                            && tempRelation.getComp_id().getRelationType().equals(relationType[i])) {
                        relationList.remove(0);
                    }
                }
                // Empty or "null" customer entries are skipped, but the index still advances, so
                // relationType[i] stays paired with the right position.
                if (associatedCustomer[i] != null && associatedCustomer[i].length() > 0
                        && !"null".equals(associatedCustomer[i])) {
                    relationPk.setAssociatedCustomer(associatedCustomer[i]);
                    relationPk.setRelationType(relationType[i]);

                    relation = new CustomerRelation(relationPk);
                    relationList.add(relation);
                }
        	}
        }
        return relationList;
    }

    /**
     * 将页面中的客户的联系方式转化为Customer的联系方式属性。
     *
     * @return 返回 List<CustomerContact>, key为"contactList"
     *         错误检查返回错误结果, key为"checkResult", value为"false"
     *                               key为"checkMsg", value为错误检查错误消息
     */
    private Map converToContact(HttpServletRequest request, String customerNo) {
        // All contact fields are read as parallel arrays indexed by position. contactCode decides
        // how many contacts there are; the other arrays are read at the same index i.
        String[] contactId = request.getParameterValues("contactId");
        String[] contactCode = request.getParameterValues("contactCode");
        String[] channelType = request.getParameterValues("channelType");

        String[] contactType = request.getParameterValues("contactType");
        String[] remark = request.getParameterValues("contactRemark");
        String[] priority = request.getParameterValues("priority");
        String[] isDefault = request.getParameterValues("isDefault");
        String[] isEffective = request.getParameterValues("isEffective");
        String[] userId = request.getParameterValues("userId");
        String[] createTime = request.getParameterValues("createTime");

        // Result keys: contactList holds the parsed contacts, checkResult is set to "false" on any
        // problem (it is never set to "true", so absence means the check passed), and checkMsg
        // holds the first message recorded.
        Map resultMap = new HashMap();

        if (contactCode != null && contactCode.length > 0) {

            List<CustomerContact> contactList = new ArrayList<CustomerContact>();
            resultMap.put("contactList", contactList);

            Map contactMap = new HashMap();

            for (int i = 0; i < contactCode.length; i++) {
                // Blank or "null" codes are skipped without shifting the index, so remark,
                // priority and the rest still line up with the submitted rows.
                String code = contactCode[i].trim();
                if (code != null && code.length() > 0 && !"null".equals(code)) {
                    CustomerContact contact = new CustomerContact();

                    // Rows beyond the end of contactId get no id, which is how newly added rows
                    // are sent alongside existing ones.
                    if (contactId != null && contactId.length - 1 >= i) {
                        contact.setContactId(contactId[i]);
                    }
                    // 联系方式不能重复。
                    contact.setContactCode(code);

                    // channelType is read without a length check, so it must have an entry for
                    // every contactCode position.
                    String type = channelType[i].trim();
                    contact.setChannelType(type);

                    // A contact is identified by code and channel type. Example: code "123" with
                    // type "T" gives key "123.T"; a second row with the same pair marks the result
                    // "false" with the duplicate message.
                    String key = code + "." + type;
                    // The duplicate row is still added to contactList below; only the check result
                    // tells callers to reject it. An existing checkMsg is kept, so the first
                    // problem reported wins.
                    if (contactMap.containsKey(key)) {
                        String checkResult = (String)resultMap.get("checkResult");
                        if (checkResult == null || checkResult.equals("true") ) {
                            resultMap.put("checkResult", "false");
                        }

                        String checkMsg = (String)resultMap.get("checkMsg");
                        if (checkMsg == null || checkMsg.length()<= 0) {
                            resultMap.put("checkMsg", "客户联系重复.");
                        }
                    } else {
                        // 处理合法的key.
                        contactMap.put(code + "." + type, contact);
                    }

                    // These fields are optional per row: each is set only when its array exists
                    // and reaches index i.
                    if (contactType != null && contactType.length > i) {
                        contact.setContactType(contactType[i]);
                    }
                    if (remark != null && remark.length > i) {
                        contact.setRemark(remark[i]);
                    }
                    if (priority != null && priority.length > i) {
                        contact.setPriority(priority[i]);
                    }
                    if (isDefault != null && isDefault.length > i) {
                        contact.setIsDefault(isDefault[i]);
                    }
                    if (isEffective != null && isEffective.length > i) {
                        contact.setIsEffective(isEffective[i]);
                    }

                    if (userId != null && userId.length > i) {
                        contact.setUserId(userId[i]);
                    }
                    if (createTime != null && createTime.length > i) {
                        contact.setCreateTime(createTime[i]);
                    }

                    // Contacts are tied to the customer only when a real number is known; for a
                    // new customer they are left without one.
                    if (customerNo != null && customerNo.length() > 0
                            && !"null".equals(customerNo)) {
                        contact.setCustomerNo(customerNo);
                    }

                    contactList.add(contact);
                }
            }

            // Every submitted code was blank or "null": the empty list stays in the map, but the
            // result is marked "false".
            if (contactList == null || contactList.size() <= 0) {
                 resultMap.put("checkResult", "false");
                 resultMap.put("checkMsg", "客户必须至少有一个联系.");
            }
        } else {
            // With no contactCode values at all, the map has no contactList key, so callers read
            // null for the list.
            resultMap.put("checkResult", "false");
            resultMap.put("checkMsg", "客户必须至少有一个联系.");
        }

        return resultMap;
    }

    public ActionForward get4Tabs(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {

        try {
            CustomerManager customerManager = (CustomerManager) getBean("customer.customerManager");

            String customerNo = request.getParameter("customerNo");
        	// Reads customerNo only from the parameter. The tab menus depend on the customer's
        	// type, and infoTabs is shown even when no customer is found.
        	Customer customer = customerManager.getCustomer(customerNo);
        	if (customer != null) {

        		List infoMenus = customerManager.getInfoMenuByCustomerType(customer.getCustomerType());
                request.setAttribute("infoMenus", infoMenus);
        	}

        } catch (Exception e) {
            String error = e.getMessage();
            logger.error(error, e);
            request.setAttribute("error", error);
            return mapping.findForward("error");
        }
        return mapping.findForward("infoTabs");
    }

    public ActionForward getDetail4Tabs(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {

        // Tab version of getDetail: the editable detailTabs view is the default, and the read-only
        // infoTabs view is chosen by the same three cases getDetail uses.
        String forwardName = "detailTabs";

        try {
            CustomerManager customerManager = (CustomerManager) getBean("customer.customerManager");

            String customerNo = request.getParameter("customerNo");
            if (customerNo == null || customerNo.length() <= 0 || "null".equals(customerNo)) {
                customerNo = (String) request.getAttribute("customerNo");
            }

            Customer customer = customerManager.getCustomer(customerNo);
            if (customer != null) {
                List infoMenus = customerManager.getInfoMenuByCustomerType(customer.getCustomerType());
                request.setAttribute("infoMenus", infoMenus);

                // Same test as in getDetail: read-only flag "1", the CC_VIRTUAL_CUSTOMER number,
                // or the text "null" choose the read-only infoTabs view.
                if ((customer != null && "1".equals(customer.getIsReadonly()))
                        || ConstantConfig.getProperty("CC_VIRTUAL_CUSTOMER").equals(customerNo)
                        || "null".equals(customerNo)) {
                    forwardName = "infoTabs";
                }
            }
        } catch (Exception e) {
            String error = e.getMessage();
            logger.error(error, e);
            request.setAttribute("error", error);
            return mapping.findForward("error");
        }
        return mapping.findForward(forwardName);
    }

    /**
     * 准备客户导出
     */
    public ActionForward readyToExport(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {

        try {
            String userId = LoginUtil.getUserId();
            if (userId == null || userId.length() <= 0) {
                userId = "000001";
            }

            String viewFunc = ConstantConfig.getProperty("VIEWFUNC_CUSTOMER");
            if (viewFunc == null || viewFunc.length() <= 0 || "null".equals(viewFunc)) {
                viewFunc = CustomerConstant.VIEWFUNC_CUSTOMER;
            }

            String customerType = request.getParameter("customerType");

            DataobjectManager dom = (DataobjectManager) getBean("dataobjectManager");

            // The template comes from the customerType parameter, then from the
            // DATAOBJECT_CUSTOMER setting. If both are empty, the QueryviewException below ends
            // the method with a warning.
            if (customerType == null || customerType.length() <= 0 || "null".equals(customerType)) {
                customerType = ConstantConfig.getProperty("DATAOBJECT_CUSTOMER");
            }

            if (customerType == null || customerType.length() <= 0 || "null".equals(customerType)) {
                throw new QueryviewException("客户信息模板不确定。");
            }

            // Items are queried with "1", the same argument getExportList and exportByPage use, so
            // all three export pages list the same columns for a given template.
            List itemList = dom.queryItemsByDataobject(customerType,"1");

            List refFields = dom.getRefField(customerType);
            request.setAttribute("itemList", itemList);
            request.setAttribute("refFields", refFields);

        } catch (QueryviewException qve) {
            String msg = qve.getMessage();
            logger.info(msg, qve);
            request.setAttribute("msg", msg);
            request.setAttribute("msgLevel", "warning");
            // 设置是否关闭任务页面
            request.setAttribute("closeTask", "true");

        } catch (Exception e) {
            String error = e.getMessage();
            logger.error(error, e);
            request.setAttribute("msg", error);
            request.setAttribute("msgLevel", "warning");
            // 设置是否关闭任务页面
            request.setAttribute("closeTask", "true");
        }
        return mapping.findForward("toExport");
    }

    /**
     * 为客户导出获取客户列表
     */
    public ActionForward getExportList(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        // The template falls back to the DATAOBJECT_CUSTOMER setting before the try. Only null is
        // rejected below, so an empty setting passes into the query.
        String customerType = request.getParameter("customerType");
        if (customerType == null || customerType.length() <= 0 || "null".equals(customerType)) {
            customerType = ConstantConfig.getProperty("DATAOBJECT_CUSTOMER");
        }

        try {
            String userId = LoginUtil.getUserId();
            if (userId == null || userId.length() <= 0) {
                userId = "000001";
            }

            if (customerType == null) {
                throw new CustomerException("客户模板不确定,请先指定客户模板.");
            }

            DataobjectManager dom = (DataobjectManager) getBean("dataobjectManager");

            List itemList = dom.queryItemsByDataobject(customerType, "1");

            String beginP = request.getParameter("beginpage");
            if (beginP == null || beginP.length() <= 0 || "null".equals(beginP)) {
                beginP = "1";
            }
            // A non-numeric beginpage or pagesize makes parseInt throw; the catch then reports it
            // as an error with closeTask "back".
            int beginpage = Integer.parseInt(beginP);
            String psize = request.getParameter("pagesize");
            if ((psize == null || psize.length() <= 0 || "null".equals(psize))
                    && (psize == null || psize.length() <= 0 || "null".equals(psize)) ) {
                // Without a pagesize parameter the page size is CustomerConstant.EXPORT_SIZE.
                psize = CustomerConstant.EXPORT_SIZE;
            }
            int pagesize = Integer.parseInt(psize);

            // The SQLObject is built from the request's query conditions for this template. It is
            // kept in the request next to the page of results, so the list page has the same query
            // at hand for further pages or export.
            SQLObject sqlObject = QueryviewUtil.getSQLObject(request,customerType);
            VOResult result = QueryviewUtil.executeQuery(sqlObject,beginpage,pagesize);
            request.setAttribute("result", result);
            request.setAttribute("itemList", itemList);
            request.setAttribute("sqlObject",sqlObject);

        } catch (Exception e) {
            request.setAttribute("msg", e.getMessage());
            request.setAttribute("msgLevel", "error");
            // 设置是否关闭任务页面
            request.setAttribute("closeTask", "back");
            logger.error(e.getMessage(), e);
        }
        return mapping.findForward("exportlist");
    }

    /**
     * 单页导出
     */
    public ActionForward exportByPage(ActionMapping mapping,
            ActionForm form, HttpServletRequest request, HttpServletResponse response) {
        String customerType = request.getParameter("customerType");
        if (customerType == null || customerType.length() <= 0 || "null".equals(customerType)) {
            customerType = ConstantConfig.getProperty("DATAOBJECT_CUSTOMER");
        }

        try {
            String userId = LoginUtil.getUserId();
            if (userId == null || userId.length() <= 0) {
                userId = "000001";
            }

            if (customerType == null) {
                throw new CustomerException("客户模板不确定,请先指定客户模板.");
            }

            DataobjectManager dom = (DataobjectManager) getBean("dataobjectManager");
            List itemList = dom.queryItemsByDataobject(customerType,"1");

            String beginP = request.getParameter("beginpage");
            if (beginP == null || beginP.length() <= 0 || "null".equals(beginP)) {
                beginP = "1";
            }
            int beginpage = Integer.parseInt(beginP);
            String psize = request.getParameter("pagesize");
            if ((psize == null || psize.length() <= 0 || "null".equals(psize))
                    && (psize == null || psize.length() <= 0 || "null".equals(psize)) ) {
                psize = CustomerConstant.EXPORT_SIZE;
            }
            int pagesize = Integer.parseInt(psize);

            SQLObject sqlObject = QueryviewUtil.getSQLObject(request,customerType);
            CustomerManager customerManager = (CustomerManager) getBean("customer.customerManager");
            // Unlike getExportList, the page is fetched through CustomerManager using the parsed
            // SQL of the SQLObject, with the same page number and size.
            VOResult result = customerManager.queryCustomerInfo(sqlObject.getParseSql(), true, true, beginpage, pagesize);

            request.setAttribute("result", result);
            request.setAttribute("itemList", itemList);

            // The headers are set only after the query succeeds, so a failure before this point
            // leaves the default response type for the export forward.
            response.setContentType("application/vnd.ms-excel;charset=GBK");
            // The file name combines the page number with a timestamp in the pattern
            // yyyyMMddkkmmss. Example: beginpage "2" gives customerExp-2-<timestamp>.xls.
            response.setHeader("Content-Disposition", "attachment; filename=\"customerExp-" + beginP + "-" +
                    DateUtil.dateToString(new Date(), "yyyyMMddkkmmss")  + ".xls" + "\"");

        } catch (Exception e) {
            request.setAttribute("msg", e.getMessage());
            request.setAttribute("msgLevel", "error");
            // 设置是否关闭任务页面
            request.setAttribute("closeTask", "back");
            logger.error(e.getMessage(), e);
        }

        return mapping.findForward("export");
    }

    /**
     *利益相关人
     */
    private List<Stakeholder> converToStakeholders(DynaActionForm customerForm) {
        // Returns a list holding at most one stakeholder, the one in the form, and only when its
        // name is non-empty and not "null"; otherwise the list is empty.
        List<Stakeholder> stakeholders = new ArrayList<Stakeholder>();

        Stakeholder stakeholder = (Stakeholder)customerForm.get(Constants.DATAOBJECT_TYPE_STAKEHOLDER);
        if (stakeholder != null) {
        	
        	String stakeholderName = stakeholder.getStakeholderName();
        	
	        if (null != stakeholderName && stakeholderName.length() > 0 && !("null").equals(stakeholderName)) {
	        	// 保存共同利益人。
	            stakeholders.add(stakeholder);
	        }
        }
        
        return stakeholders;
    }
    
    /** 客户合法性设置，按search参数返回客户名称、联系方式或全部条件的查询页面 */
    public ActionForward valid(ActionMapping mapping, ActionForm form,
        HttpServletRequest request, HttpServletResponse response) {
        // search must be present: it is compared with equals without a null check, and nothing
        // here catches the exception that follows.
        String isValid = request.getParameter("isValid");
        String search = request.getParameter("search");
        String customerNo = request.getParameter("customerNo");

        String customerName = request.getParameter("customerName");
        String[] userparam = request.getParameterValues("customerNos");
        String customerType = request.getParameter("customerType");
        String channelType = request.getParameter("channelType");
        String customerNos = "";

        String relation = request.getParameter("relation");
        String valid = "1";
        String ForwardStr = "";

        Customer customer = new Customer();
        CustomerContact customerContact = new CustomerContact();
        CustomerManager customerManager = (CustomerManager) getBean("customer.customerManager");

        // 合法性不为无效，则不会有customerNos参数传过来。
        if (userparam !=null ) {
            for (int i = 0; i < userparam.length; i++) {
                customerNos += "&customerNo=" + userparam[i];
            }

            for (int i = 0; i < userparam.length; i++) {
                customer = customerManager.getCustomer(userparam[i]);
                customer.setIsSingle(isValid);
                customerManager.updateCustomer(customer);
            }
        } else {
            customer = customerManager.getCustomer(customerNo);
            customer.setIsSingle(isValid);
            customerManager.updateCustomer(customer);
        }

        // search chooses the query page: "customer" filters by name and type, "relation" adds
        // channel type and the submitted relation, and "all" does the same but first replaces
        // relation with the customer's contact code. Any other value leaves the path empty.
        if (search.equals("customer")) {
            ForwardStr =
                    "/service/customer/customerVisitorAction.do?method=queryCustomerName&customerName="
                        + customerName + "&customerType=" + customerType ;
        } else if (search.equals("relation")) {
            ForwardStr =
                    "/service/customer/customerVisitorAction.do?method=queryCustomerName&channelType="
                        + channelType + "&customerName=" + customerName + "&relation="
                        + relation + "&customerType=" + customerType ;
        } else if (search.equals("all")) {
            // For "all", the relation value is taken from the contact getContact returns for
            // customerNo, not from the request.
            customerContact = customerManager.getContact(customerNo);
            relation = customerContact.getContactCode();
            ForwardStr = "/service/customer/customerVisitorAction.do?method=queryCustomerName&channelType="
                        + channelType + "&customerName=" + customerName + "&relation="
                        + relation + "&customerType=" + customerType ;
        }

        // The path is built by concatenating parameter values as they are, with no URL encoding.
        return new ActionForward(ForwardStr);
    }

    /**
     * Like readyToUpdate, but forwards to dispatch. Errors only fill msg and msgLevel, and the
     * page is shown anyway.
     */
    public ActionForward readyToDispatch(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                         HttpServletResponse response) {

        ActionForward forward = null;
        String msg = "";
        String msgLevel = "info";

        try {
            CustomerManager customerManager = (CustomerManager) getBean("customer.customerManager");

            String customerNo = request.getParameter("customerNo");
            CustomerInfo customerInfo = customerManager.getCustomerInfo(customerNo);

            if (customerInfo != null) {
                 Customer customer = customerInfo.getCustomer();
                 String customerHTML = customerManager.getCustomerHTML(customer, customer.getIsReadonly());

                 request.setAttribute("customerInfo", customerInfo);
                 if (customerHTML != null) {
                     request.setAttribute("customerHTML", customerHTML);
                 }
            }

        } catch (Exception e) {
            msg = e.getMessage();
            msgLevel = "error";
            logger.error(msg, e);
        }

        request.setAttribute("msg", msg);
        request.setAttribute("msgLevel", msgLevel);

        return mapping.findForward("dispatch");
    }

}
