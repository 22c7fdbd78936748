/*
 * Serves the customer lookup pages of a Struts dispatch action. Each method reads request
 * parameters and turns them into either Customer, CustomerContact and CustomerRelation example
 * objects or literal query strings. It passes these to CustomerManager, the JDBC DAO bean or the
 * query-view services, each fetched by name through getBean. It then stores results, plus msg and
 * msgLevel in most methods, as request attributes and forwards to a named mapping. The methods
 * keep no instance state, and those that page default beginpage to 1 and pagesize to 10. escapeSql
 * doubles single quotes in values that are spliced into quoted literals of built query strings.
 */
package com.caltavex.service.customer.web.struts.action;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.impl.JdbcDAOImpl;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.customer.exception.CustomerException;
import com.caltavex.service.customer.model.Customer;
import com.caltavex.service.customer.model.CustomerContact;
import com.caltavex.service.customer.model.CustomerRelation;
import com.caltavex.service.customer.model.CustomerRelationPK;
import com.caltavex.service.customer.service.CustomerManager;
import com.caltavex.service.customer.service.CustomerTypeManager;
import com.caltavex.service.customer.web.struts.form.CustomerActionForm;
import com.caltavex.service.dataobject.model.Dataobject;
import com.caltavex.service.dataobject.model.DataobjectInfo;
import com.caltavex.service.dataobject.model.DataobjectItem;
import com.caltavex.service.dataobject.service.DataobjectManager;
import com.caltavex.service.queryview.model.SQLObject;
import com.caltavex.service.queryview.service.QueryExecutant;
import com.caltavex.service.queryview.service.QueryviewManager;
import com.caltavex.service.queryview.util.QueryviewUtil;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.util.ConstantConfig;

import java.lang.reflect.Method;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.springframework.jdbc.core.ResultSetExtractor;

/**
 * Every public method has the dispatch signature and returns the forward that the mapping resolves
 * by name.
 */
public class CustomerVisitorAction extends DispatchActionSupport {
	private static final Log logger = LogFactory.getLog(CustomerVisitorAction.class);	
	
	/**
	 * 根据客户号进行客户查询,主要包括客户基本信息项以及拓展信息定义的信息项
	 */
	public ActionForward getCustomer(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		String msg = "";
		String msgLevel = "info";
		// The parameter goes to the manager unchanged and may be null when absent.
		String cutomerNo=request.getParameter("customerNo");
		try {
			// 代理数据操作
			CustomerManager customerManager = (CustomerManager) getBean("customer.customerManager");
			Customer customer=customerManager.getCustomer(cutomerNo);
			
			// The attribute is set even when the lookup returns null, but view items are loaded
			// only for a non-null customer.
			request.setAttribute("customer", customer);
			
			//获取在数据对象中定义的显示信息项目名称
			if(customer != null){
				DataobjectManager dataobjectManager= (DataobjectManager) getBean("dataobjectManager");
				// The view item list is selected by the customer's type code, not by its number.
				List viewItems=dataobjectManager.queryViewItemsByDataobject(customer.getCustomerType());
				request.setAttribute("viewItem", viewItems);
			}
		} catch (CustomerException e) {
			// msg is still empty here, so the log entry carries only the exception; afterwards msg
			// takes the exception text for the page.
			logger.info(msg, e);
			msg = e.getMessage();
			msgLevel = "warning";
		} catch (Exception e) {
			logger.error(msg, e);
			msg = e.getMessage();
			msgLevel = "error";
		}
		// Both attributes are set on every path; a successful lookup leaves an empty message at
		// level "info".
		request.setAttribute("msg", msg);
		request.setAttribute("msgLevel", msgLevel);
		return mapping.findForward("info");
	}
	
	/**
	 * 根据条件进行客户查询
	 */
	public ActionForward queryCustomer(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		String msg = "";
		String msgLevel = "info";
		// Only a CustomerActionForm proceeds; any other form, or none, sets a message but leaves
		// the level at "info".
		if (form != null && form instanceof CustomerActionForm) {
			CustomerActionForm customerForm = (CustomerActionForm) form;
			// 代理数据操作
			CustomerManager customerManager = (CustomerManager) getBean("customer.customerManager");
			
			Customer customer = new Customer();
			CustomerContact contact = null;
			CustomerRelation relation = null;
			
			try {
				//获取基本信息并覆盖
				BeanUtils.copyProperties(customer, customerForm);
				//获取并设置拓展信息
				converToExpand(request,customer);				
				// The contact and relation are always non-null objects whose fields are null for
				// missing parameters.
				contact = converToContact(request);				
				relation = converToRelation(request);
				String beginpage = request.getParameter("beginpage");
				// Only null is defaulted here, so an empty beginpage reaches parseInt and throws
				// NumberFormatException, which the generic catch reports at level "error".
				if(beginpage == null)
					beginpage = "1";
				String psize = request.getParameter("pagesize");
				if(psize == null || psize.length() <= 0)
					psize = "10";
				// For example, with neither paging parameter sent, this asks for page 1 with 10
				// rows.
				VOResult result = customerManager.queryCustomer(
						customer, contact, relation, Integer.parseInt(beginpage), Integer.parseInt(psize));
				request.setAttribute("result", result);
			} catch (CustomerException e) {
				logger.info(msg, e);
				msg = e.getMessage();
				msgLevel = "warning";
			} catch (Exception e) {
				logger.error(msg, e);
				msg = e.getMessage();
				msgLevel = "error";
			}
		} else {
			msg = "无效的ActionForm,提交信息有错";
		}
		request.setAttribute("msg", msg);
		request.setAttribute("msgLevel", msgLevel);
		return mapping.findForward("locatResult");
	}
	
	
	public ActionForward locateSearchCustomer(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		String msg = "";
		String msgLevel = "info";
		if (form != null && form instanceof CustomerActionForm) {
			// 代理数据操作
			CustomerManager customerManager = (CustomerManager) getBean("customer.customerManager");

			Customer customer = new Customer();
			CustomerContact contact = null;
			CustomerRelation relation = null;
			VOResult result = null;
			try {
				String beginpage = request.getParameter("beginpage");
				if(beginpage == null)
					beginpage = "1";
				String psize = request.getParameter("pagesize");
				if(psize == null || psize.length() <= 0)
					psize = "10";
				
				String customerType = request.getParameter("customerType");
				contact = converToContact(request);
				// When query-view conditions are present they take priority: the SQLObject is
				// built for customerType and the individual customer fields below are ignored.
				List condList=QueryviewUtil.converToViewSCond(request);				
				if(condList!=null&&condList.size()>0){
					QueryExecutant qe=(QueryExecutant)getBean("queryExecutant");
					SQLObject sqlObject=qe.getSQLObject(condList, null,customerType);
					result = customerManager.queryCustomer(sqlObject, contact, Integer.parseInt(beginpage), Integer
							.parseInt(psize));
				}else{
				// Each filter is applied only when it is non-empty and not the literal text
				// "null". The relation stays null on this path, unlike in queryCustomer.
				if (customerType != null && customerType.length() > 0 && !"null".equals(customerType)) {
					customer.setCustomerType(customerType);
				}
				String customerNo = request.getParameter("customerNo");
				if (customerNo != null && customerNo.length() > 0 && !"null".equals(customerNo)) {
					customer.setCustomerNo(customerNo);
				}
				String customerName = request.getParameter("customerName");
				if (customerName != null && customerName.length() > 0 && !"null".equals(customerName)) {
					customer.setCustomerName(customerName);
				}
				String isSingle = request.getParameter("isSingle");
				if (isSingle != null && isSingle.length() > 0 && !"null".equals(isSingle)) {
					customer.setIsSingle(isSingle);
				}
				
				result = customerManager.queryCustomer(customer, contact, relation, Integer.parseInt(beginpage),
						Integer.parseInt(psize));
				}
				request.setAttribute("result", result);
			} catch (CustomerException e) {
				logger.info(msg, e);
				msg = e.getMessage();
				msgLevel = "warning";
			} catch (Exception e) {
				logger.error(msg, e);
				msg = e.getMessage();
				msgLevel = "error";
			}
		} else {
			msg = "无效的ActionForm,提交信息有错";
		}
		request.setAttribute("msg", msg);
		request.setAttribute("msgLevel", msgLevel);
		return mapping.findForward("locatResult");
	}

	/**
	 * 根据联系信息定位联系人
	 */
	public ActionForward locateContect(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		try {
			CustomerManager mgr = (CustomerManager) getBean("customer.customerManager");
			String CustomNo = request.getParameter("customerNo");
			String channelType = request.getParameter("channelType");
			String beginpage = request.getParameter("beginpage");
			String psize = request.getParameter("pagesize");
			// Null paging parameters become 1 and 10, but empty strings are not defaulted and make
			// parseInt throw; that error is caught below.
			VOResult vo = mgr.queryContactsByCustomer(CustomNo, channelType,
					(beginpage == null) ? 1 : Integer.parseInt(beginpage), (psize == null) ? 10 : Integer
							.parseInt(psize));
			request.setAttribute("VOResult", vo);
		} catch (CustomerException qve) {
			String error = qve.getMessage();
			logger.error(error, qve);
			request.setAttribute("error", error);
			return mapping.findForward("error");
		} catch (Exception e) {
			String error = e.getMessage();
			logger.error(error, e);
			request.setAttribute("error", error);
			return mapping.findForward("error");
		}
		return mapping.findForward("locatContact");
	}

	/**
	 * 对象转换，把请求参数转换成CustomerRelation
	 */
	private CustomerRelation converToRelation(HttpServletRequest request) {
		// Missing parameters leave null fields in the key; a relation object is returned in every
		// case.
		String associatedCustomer = request.getParameter("associatedCustomer");
		String relationType = request.getParameter("relationType");
		CustomerRelationPK relationPk = new CustomerRelationPK();
		relationPk.setAssociatedCustomer(associatedCustomer);
		relationPk.setRelationType(relationType);
		CustomerRelation relation = new CustomerRelation(relationPk);
		return relation;
	}

	/**
	 * 对象转换，把请求参数转换成CustomerContact
	 */
	private CustomerContact converToContact(HttpServletRequest request) {
		// Each field is copied as read, so an absent parameter yields a null field rather than an
		// empty string.
		String contactCode = request.getParameter("contactCode");
		String channelType = request.getParameter("channelType");
		String contactType = request.getParameter("contactType");
		CustomerContact contact = new CustomerContact();
		contact.setContactCode(contactCode);
		contact.setChannelType(channelType);
		contact.setContactType(contactType);
		return contact;
	}

	private void converToExpand(HttpServletRequest request,Customer customer){
		// The bean comes from the static DefaultBeanFactory rather than the action's getBean.
		CustomerTypeManager typeManager=(CustomerTypeManager)DefaultBeanFactory.getBean("customer.customerTypeManager");
		// The type code was copied from the form before this call, so a form without a type gives
		// whatever the manager returns for null.
		DataobjectInfo typeInfo=typeManager.getCustomerTypeInfo(customer.getCustomerType(), "1");
		// With no type info the customer keeps only its base properties.
		if(typeInfo==null){
			return;
		}
		List attris=typeInfo.getItems();
		if(attris!=null&&attris.size()>0){
			//使用Java反射进行设置值得操作,只处理String类型的setter
			for(int i=0;i<attris.size();i++){
				DataobjectItem item=(DataobjectItem)attris.get(i);
				String fieldName=item.getFieldName();
				if(fieldName==null){
					continue;
				}
				fieldName=fieldName.trim();
				// For example, the field name "extField1" becomes "setExtField1". A name that is
				// blank after trim makes substring throw here, outside the try, so the exception
				// reaches the caller's catch.
				String methodName="set"+fieldName.substring(0,1).toUpperCase()+fieldName.substring(1);
				try{
					Class[] paramTypes=new Class[]{String.class};
					// getMethod finds only public setters taking exactly one String, so fields of
					// other types land in the catch.
					Method method=customer.getClass().getMethod(methodName,paramTypes);
					String[] args=new String[1];
					// The parameter is read by the trimmed field name; an absent parameter passes
					// null to the setter.
					args[0]=request.getParameter(fieldName);
					method.invoke(customer, args);
				}catch (NoSuchMethodException me) {
					me.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 转义拼接到查询语句字符串常量中的单引号
	 */
	private static String escapeSql(String value) {
		// A null value passes through as null. Otherwise each quote is doubled, so a'b becomes
		// a''b inside a quoted literal.
		if (value == null) {
			return null;
		}
		return value.replace("'", "''");
	}
	

	/**
	 * 查询条件重复
	 */
    public ActionForward searchDuplicate(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                         HttpServletResponse response) {
        String msg = "";
        String msgLevel = "info";
        String relations = request.getParameter("relation");
        String name = request.getParameter("name");
        request.getParameter("contact");
        String customerType = request.getParameter("customerType");
        String channelType = request.getParameter("channelType");
        String beginPageStr = request.getParameter("beginpage");
        // Blank or whitespace-only values are defaulted. A non-numeric value throws
        // NumberFormatException before the try and propagates out of the method.
        if (beginPageStr == null || beginPageStr.trim().equals(""))
            beginPageStr = "1";
        int beginPage = Integer.parseInt(beginPageStr);
        String pageSizestr = request.getParameter("pagesize");
        if (pageSizestr == null || pageSizestr.trim().equals(""))
            pageSizestr = "10";
        int pageSize = Integer.parseInt(pageSizestr);
        // 代理数据操作
        JdbcDAOImpl bean = (JdbcDAOImpl) getBean("JdbcDAOUtil");
        ResultSetExtractor ext = null;
        StringBuffer sql = new StringBuffer();
        // Exactly one of name or relation selects a branch. If both or neither are present, sql
        // stays empty and no result attribute is set.
        if (name != null && relations == null) {
            // This lists customer names that occur more than once, optionally limited to one
            // customer type.
            sql.append("select customer.customer_Name,count(customer.customer_Name) from tbl_customer customer");
            
            if (customerType != null && !"".equals(customerType)) {
            	sql.append(" where customer.customer_Type='");
    			sql.append(escapeSql(customerType));
    			sql.append("'");
            }
            
            sql.append(" group by customer.customer_Name having count(customer.customer_Name)>1");
			// "idenfy" tells the view which kind of duplicate the rows hold.
			request.setAttribute("idenfy", "customerName");
        } else if (name == null && relations != null) {
            // This counts contact codes shared by more than one contact row, joined to their
            // customers so that the type filter can apply.
            sql.append("select customerContact.contact_Code,count(customerContact.contact_Code) from tbl_customer_contact customerContact,tbl_customer customer");
            sql.append(" where customerContact.customer_No=customer.customer_No");
            
            if (customerType != null && !"".equals(customerType)) {
    			sql.append(" and customer.customer_Type='");
    			sql.append(escapeSql(customerType));
    			sql.append("'");
            }

			if (channelType != null && !"".equals(channelType)) {
				sql.append(" and customerContact.channel_type='");
				sql.append(escapeSql(channelType));
				sql.append("'");
			}
            
            sql.append(" group by customerContact.contact_Code having count(customerContact.contact_Code)>1");
            
            request.setAttribute("idenfy", "contactCode");
        }
        try {
            // An empty buffer means neither branch matched, so the query is skipped.
            if (sql.length() > 0) {
                // A null extractor is passed along with the page number and size.
                VOResult result = bean.query(sql.toString(), ext, beginPage, pageSize);
                request.setAttribute("result", result);
            }
			request.setAttribute("customerType", customerType);
			request.setAttribute("channelType", channelType);
        } catch (CustomerException e) {
            logger.info(msg, e);
            msg = e.getMessage();
            msgLevel = "warning";
        }
        request.setAttribute("msg", msg);
        request.setAttribute("msgLevel", msgLevel);
        
        return mapping.findForward("duplicate");
    }

    /**
     * 综合查询重复
     */
    public ActionForward searchDuplicateAll(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                            HttpServletResponse response) {

        String msg = "";
        String msgLevel = "info";
        String relations = request.getParameter("relation");
        String customerType = request.getParameter("customerType");
        String name = request.getParameter("name");
        String channelType = request.getParameter("channelType");
        String beginPageStr = request.getParameter("beginpage");
        if (beginPageStr == null || beginPageStr.trim().equals(""))
            beginPageStr = "1";
        int beginPage = Integer.parseInt(beginPageStr);
        String pageSizestr = request.getParameter("pagesize");
        if (pageSizestr == null || pageSizestr.trim().equals(""))
            pageSizestr = "10";
        int pageSize = Integer.parseInt(pageSizestr);
        JdbcDAOImpl bean = (JdbcDAOImpl) getBean("JdbcDAOUtil");
        ResultSetExtractor ext = null;
        // Both name and relation must be present; otherwise nothing is queried and the page gets
        // no results.
        if (name != null && relations != null) {
            StringBuffer sql = new StringBuffer();
            // The innermost subquery keeps contact rows whose code appears more than once in the
            // table. These are joined to customers and then grouped by name and code, so only name
            // and code pairs repeated more than once remain.
            sql
                    .append("select b.customer_name,b.Contact_Code,count(b.customer_name) from (select * from (select customerContact.customer_No,customerContact.Contact_Code,customerContact.channel_type from tbl_customer_contact customerContact where (select count(*) from tbl_customer_contact e where customerContact.contact_Code=e.contact_Code) >1)a , tbl_customer c where a.customer_no =c.customer_no");
            if (customerType != null && !"".equals(customerType)) {
                sql.append(" and c.customer_Type='");
                sql.append(escapeSql(customerType));
                sql.append("'");
            }
			if (channelType != null && !"".equals(channelType)) {
				sql.append(" and a.channel_type='");
				sql.append(escapeSql(channelType));
				sql.append("'");
			}
            // The closing parenthesis and alias end the derived table that the optional filters
            // were added to.
            sql.append(")b ");
            sql.append("group by b.customer_name,b.Contact_Code having count (b.customer_Name)>1");
			// Results go under "results", not "result". This method never sets msg or msgLevel.
			request.setAttribute("idenfy", "all");
            // There is no try here, so query failures propagate out of the method.
            VOResult resultMax = bean.query(sql.toString(), ext, beginPage, pageSize);
            request.setAttribute("results", resultMax);
			request.setAttribute("customerType", customerType);
			request.setAttribute("channelType", channelType);
        }
        return mapping.findForward("duplicate");
    }

    
    /**
     * 全局搜索
     */
	public ActionForward SearchCustomer(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		String msg = "";
		String msgLevel = "info";
		if (form != null && form instanceof CustomerActionForm) {
			// 代理数据操作
			CustomerManager customerManager = (CustomerManager) getBean("customer.customerManager");

			Customer customer = new Customer();
			CustomerContact contact = null;
			CustomerRelation relation = null;
			VOResult result = null;
			try {
				String beginpage = request.getParameter("beginpage");
				if(beginpage == null)
					beginpage = "1";
				String psize = request.getParameter("pagesize");
				if(psize == null || psize.length() <= 0)
					psize = "10";
				
				// Unlike locateSearchCustomer, this search sets no isSingle filter.
				String customerType = request.getParameter("customerType");
				String customerNo = request.getParameter("customerNo");
				String customerName = request.getParameter("customerName");
				contact = converToContact(request);
				List condList=QueryviewUtil.converToViewSCond(request);
				if(condList!=null&&condList.size()>0){
					QueryExecutant qe=(QueryExecutant)getBean("queryExecutant");
					SQLObject sqlObject=qe.getSQLObject(condList, null,customerType);
					result = customerManager.queryCustomer(sqlObject, contact, Integer.parseInt(beginpage), Integer
							.parseInt(psize));
				}else{
					if (customerType != null && customerType.length() > 0 && !"null".equals(customerType)) {
						customer.setCustomerType(customerType);
					}
					if (customerNo != null && customerNo.length() > 0 && !"null".equals(customerNo)) {
						customer.setCustomerNo(customerNo);
					}
					if (customerName != null && customerName.length() > 0 && !"null".equals(customerName)) {
						customer.setCustomerName(customerName);
					}
					
					result = customerManager.queryCustomer(customer, contact, relation, Integer.parseInt(beginpage),
							Integer.parseInt(psize));
					
				}
				// After either branch, the rows are converted to maps and the view items for
				// customerType, which may be null, are loaded for the result page.
				QueryExecutant qe=(QueryExecutant)getBean("queryExecutant");
				DataobjectManager dom=(DataobjectManager)getBean("dataobjectManager");
				List itemList=dom.queryViewItemsByDataobject(customerType);
				// If the manager throws, this conversion is skipped and only msg and msgLevel
				// reach the page.
				VOResult converResult=qe.converResult2Map(result);
				request.setAttribute("result", converResult);
				request.setAttribute("itemList", itemList);
			} catch (CustomerException e) {
				logger.info(msg, e);
				msg = e.getMessage();
				msgLevel = "warning";
			} catch (Exception e) {
				logger.error(msg, e);
				msg = e.getMessage();
				msgLevel = "error";
			}
		} else {
			msg = "无效的ActionForm,提交信息有错";
		}
		request.setAttribute("msg", msg);
		request.setAttribute("msgLevel", msgLevel);
		return mapping.findForward("searchResult");
	}

	/**
	 * 通过姓名,联系人,查询姓名的人员列表
	 */
	public ActionForward queryCustomerName(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		String beginpage = request.getParameter("beginpage");
		if(beginpage == null)
			beginpage = "1";
		String psize = request.getParameter("pagesize");
		if(psize == null || psize.length() <= 0)
			psize = "10";
		request.getParameter("customerNo");
		// search is later compared with equals on itself, so a missing parameter throws
		// NullPointerException; nothing in this method catches it.
		String search = request.getParameter("search");
		String customerNos = "";
		request.getParameter("viewFunc");
		request.getParameterValues("customerNos");
		String customerName = request.getParameter("customerName");
		String relation = request.getParameter("relation"); 
		String customerType = request.getParameter("customerType");
		String channelType = request.getParameter("channelType");
		
		CustomerManager customerManager = (CustomerManager) getBean("customer.customerManager");
		VOResult result;
		StringBuffer sql=new StringBuffer();
		
		// The three modes build an HQL query over entity and property names. For example,
		// search=customer with customerName Li and type A gives "... where
		// customer.customerName='Li' and customer.customerType='A'".
		if(search.equals("customer")){
			sql.append("from com.caltavex.service.customer.model.Customer customer where customer.customerName='");
			sql.append(escapeSql(customerName));
			sql.append("'");
			if (customerType != null && !"".equals(customerType)) {
				sql.append(" and customer.customerType='");
				sql.append(escapeSql(customerType));
				sql.append("'");
			}
		}else if(search.equals("relation")){
			// The relation parameter holds a contact code. Customers are matched through a
			// subquery on their contacts, optionally limited by channel, and then by customer
			// type.
			sql.append("from com.caltavex.service.customer.model.Customer customer where customer.customerNo in (select customerContact.customerNo from com.caltavex.service.customer.model.CustomerContact customerContact where customerContact.contactCode='");
			sql.append(escapeSql(relation));
			sql.append("'");
			if (channelType != null && !"".equals(channelType)) {
				sql.append(" and customerContact.channelType='");
				sql.append(escapeSql(channelType));
				sql.append("'");
			}
			sql.append(")");
			if (customerType != null && !"".equals(customerType)) {
				sql.append(" and customer.customerType='");
				sql.append(escapeSql(customerType));
				sql.append("'");
			}
		}else if(search.equals("all")){
			// The "all" mode combines both conditions: a matching contact code and an exact
			// customer name.
			sql.append("from com.caltavex.service.customer.model.Customer customer where customer.customerNo in (select customerContact.customerNo from com.caltavex.service.customer.model.CustomerContact customerContact where customerContact.contactCode='");
			sql.append(escapeSql(relation));
			sql.append("'");
			if (channelType != null && !"".equals(channelType)) {
				sql.append(" and customerContact.channelType='");
				sql.append(escapeSql(channelType));
				sql.append("'");
			}
			sql.append(") and customer.customerName='");
			sql.append(escapeSql(customerName));
			sql.append("'");
			if (customerType != null && !"".equals(customerType)) {
				sql.append(" and customer.customerType='");
				sql.append(escapeSql(customerType));
				sql.append("'");
			}
		}
		
		// An unrecognised search value leaves sql empty, and the empty string is still passed to
		// the manager.
		result = customerManager.queryCustomer(sql.toString(), Integer.parseInt(beginpage), Integer.parseInt(psize));
		QueryExecutant qe=(QueryExecutant)getBean("queryExecutant");
		DataobjectManager dom=(DataobjectManager)getBean("dataobjectManager");
		List itemList=dom.queryViewItemsByDataobject(customerType);
		VOResult converResult=qe.converResult2Map(result);
		// The criteria are echoed back as attributes alongside the converted rows.
		request.setAttribute("result", converResult);
		request.setAttribute("itemList", itemList);
		request.setAttribute("search", search);
		request.setAttribute("customerType", customerType);
		request.setAttribute("channelType", channelType);
		request.setAttribute("relation", relation);
		return mapping.findForward("resultList");
	}
	
	/**
	 * 自定义条件查询页面处理
	 */
	public ActionForward customerViewQuery(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response){
		// A missing parameter falls back to a request attribute of the same name, so values set
		// earlier in the same request still apply.
		String dataObject = request.getParameter("dataObject");
		if(dataObject==null){
			dataObject=(String)request.getAttribute("dataObject");
		}
		String viewFunc = request.getParameter("viewFunc");
		String forward="";
		
		if(viewFunc==null){
			viewFunc=(String)request.getAttribute("viewFunc");
		}
		// The forward target is the usable viewFunc, or else the VIEWFUNC_CUSTOMER configuration
		// property.
		if(viewFunc!=null&&viewFunc.length()>0&&!"null".equals(viewFunc)){
			forward=viewFunc;
		}else{
			forward=ConstantConfig.getProperty("VIEWFUNC_CUSTOMER");
		}
		
		DataobjectManager dom=(DataobjectManager)getBean("dataobjectManager");
		// The lookup runs with the raw viewFunc, even when it is null.
		List objects=dom.getValidObjectsByViewFunc(viewFunc);
		// With no usable dataObject, the first valid object for this view function is chosen; if
		// the list is empty, dataObject stays as received.
		if((dataObject==null||dataObject.length()<=0||"null".equals(dataObject))&&(objects!=null&&objects.size()>0)){
			Dataobject object=(Dataobject)objects.get(0);
			dataObject=object.getObjectId();
		}
		dom.queryItemsByDataobject(dataObject,"1");
		QueryviewManager qvm=(QueryviewManager)getBean("queryViewManager");
		List viewList=null;
		// Saved views are loaded for the logged-in user only when viewFunc is usable; otherwise
		// viewList stays null.
		if(viewFunc!=null&&viewFunc.length()>0&&!"null".equals(viewFunc)){
			viewList=qvm.queryByViewFunc(LoginUtil.getUserId(), viewFunc);
		}
		
		request.setAttribute("objects", objects);
		request.setAttribute("viewList", viewList);
		request.setAttribute("dataObject", dataObject);
		request.setAttribute("viewFunc", viewFunc);
		// The chosen target is handed to the page as an attribute, while the method itself always
		// forwards to "viewQuery".
		request.setAttribute("forward", forward);
		return mapping.findForward("viewQuery");
	}
}
