/*
 * Implements the customer business operations on top of an injected CustomerDAO, and answers
 * DataobjectChecker questions about whether a customer type is still referenced. Saving runs
 * through addCustomer, which first checks the unique fields configured for the customer type and
 * then either creates a new record (generating number, service password, locating id and defaults)
 * or hands off to updateCustomer. Updates load the stored record and copy the incoming values onto
 * it before saving. Successful creates, updates and deletes each write an operation log entry, and
 * creates and deletes also adjust the reference count of the customer type item through the
 * inherited useDataobject and repealDataobject. Most query methods pass straight through to the
 * DAO.
 */
package com.caltavex.service.customer.service.impl;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.customer.exception.CustomerException;
import com.caltavex.service.customer.model.Customer;
import com.caltavex.service.customer.model.CustomerContact;
import com.caltavex.service.customer.model.CustomerRelation;
import com.caltavex.service.customer.persist.CustomerDAO;
import com.caltavex.service.customer.service.CustomerBO;
import com.caltavex.service.dataobject.model.DataobjectItem;
import com.caltavex.service.dataobject.service.DataobjectChecker;
import com.caltavex.service.dataobject.service.DataobjectVisitor;
import com.caltavex.service.dataobject.service.impl.DataobjectUserImpl;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.idgenerator.service.IDGeneratorException;
import com.caltavex.service.log.util.OperationLogUtil;
import com.caltavex.service.queryview.model.SQLObject;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.system.util.DateUtil;
import com.caltavex.service.util.ConstantConfig;

import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 客户业务扩展功能接口实现类
 * 
 */
public class CustomerBOImpl extends DataobjectUserImpl implements CustomerBO,
        DataobjectChecker {
    /** 客户数据访问对象 */
    private CustomerDAO customerDAO;

    /** 日志标识KEY */
    private static final String LOG_CUSTOMER = "客户管理";

    /**
     * 保存客户
     * 
     * @see com.caltavex.service.customer.service.CustomerBO#addCustomer(com.caltavex.service.customer.model.Customer)
     */
    public String addCustomer(Customer customer) {
        // A null customer saves nothing and returns null, so callers must treat null as "not
        // saved".
        if (customer == null) {
            return null;
        }
        String customerNo = customer.getCustomerNo();
        String customerType = customer.getCustomerType();
        // checkUnique either returns true or throws CustomerException, so a duplicate unique field
        // value or a null customer type aborts the save with that exception before anything is
        // written.
        if (!checkUnique(customerType, customer)) {
            return customerNo;
        }
        // A new record is created when the number is null, empty, the literal text "null", or
        // equal to the configured CC_VIRTUAL_CUSTOMER property; any other number is taken as an
        // existing customer and goes to updateCustomer instead.
        if (customerNo == null || customerNo.length() <= 0
                || "null".equals(customerNo)
                || ConstantConfig.getProperty("CC_VIRTUAL_CUSTOMER").equals(
                        customerNo)) {
            // 生成客户ID
            customerNo = IDGenerator.getNext("TBL_CUSTOMER_PK");
            // The generated number is set before the later steps because it is reused as the
            // external customer number and as the locating id fallback.
            customer.setCustomerNo(customerNo);
            // 生成客户服务密码
            try {
                customer.setServicePassword(IDGenerator
                        .getNext("TBL_CUSTOMER_PASSWORD"));
            } catch (IDGeneratorException ide) {
                // Fallback password is a random 8-digit string, independent of the customer number.
                String pass = String.format("%08d", new SecureRandom().nextInt(100000000));
                customer.setServicePassword(pass);
            }
            // 生成客户定位ID
            if (customer.getLocatingId() == null
                    || customer.getLocatingId().length() <= 0) {
                // A locating id is generated only when the caller left it empty; if the generator
                // fails, the customer number doubles as the locating id, so a customer numbered
                // 1001 would get locating id 1001.
                try {
                    customer.setLocatingId(IDGenerator
                            .getNext("TBL_CUSTOMER_LOCATINGID"));
                } catch (IDGeneratorException ide) {
                    customer.setLocatingId(customerNo);
                }
            }

            // 设置其他扩展信息
            customer.setExternalCustomerno(customerNo);
            // 设置为非只读
            String isReadonly = customer.getIsReadonly();
            // Null, empty and the text "null" are all treated as unset; the default "0" marks the
            // record as not read-only.
            if (isReadonly == null || isReadonly.length() <= 0
                    || "null".equals(isReadonly)) {
                customer.setIsReadonly("0");
            }
            // 设置所有人、拥有人
            String userId = customer.getUserId();
            // Without a caller-supplied user, the logged-in user becomes the user id, and the
            // owner is then copied from it, so both always match on creation.
            if (userId == null || userId.length() <= 0
                    || "null".equals(userId)) {
                customer.setUserId(LoginUtil.getUserId());
            }
            customer.setOwner(customer.getUserId());
            // 设置创建时间、最后操作时间
            String createTime = DateUtil.getCurrentTime();
            customer.setCreateTime(createTime);
            customer.setLastTime(createTime);
            // The record is created before logging and reference counting, so if create throws,
            // neither the log nor the item's reference count changes.
            customerDAO.create(customer);

            // After logging, the customer type item's reference count is incremented; delCustomer
            // decrements it again through repealDataobject.
            OperationLogUtil.logAdd(customerNo, customer);

            // 累加数据对象项引用次数
            useDataobject(customerType);

        } else {
            // For an existing number the same number is returned below, whatever updateCustomer
            // does.
            updateCustomer(customer);
        }
        return customerNo;
    }

    /**
     * 更新客户
     * 
     * @see com.caltavex.service.customer.service.CustomerBO#updateCustomer(com.caltavex.service.customer.model.Customer)
     */
    public void updateCustomer(Customer customer) {
        // A null customer is ignored without error.
        if (customer == null) {
            return;
        }
        // Because checkUnique excludes this customer's own number from its query, keeping its own
        // unique values does not count as a conflict.
        if (!checkUnique(customer.getCustomerType(), customer)) {
            return;
        }
        // 设置为非只读
        String isReadonly = customer.getIsReadonly();
        if (isReadonly == null || isReadonly.length() <= 0
                || "null".equals(isReadonly)) {
            customer.setIsReadonly("0");
        }
        // 设置最后操作时间
        customer.setLastTime(DateUtil.getCurrentTime());
        // Loading, copying and saving share one try block, so any failure among them is rethrown
        // as CustomerException with the original as its cause.
        try {
            Customer oldCustomer = customerDAO.get(customer.getCustomerNo());
            // BeanUtils.copyProperties copies from the incoming customer onto the stored one, so
            // the caller's property values replace the stored ones before the update.
            BeanUtils.copyProperties(oldCustomer, customer);
            // 设置最后操作时间
            oldCustomer.setLastTime(DateUtil.getCurrentTime());
            customerDAO.update(oldCustomer);

            // The log records the merged stored record, not the caller's object.
            OperationLogUtil.logUpdate(customer.getCustomerNo(), oldCustomer);

        } catch (Exception e) {
            throw new CustomerException(e.getMessage(), e);
        }

    }

    /**
     * 删除客户
     * 
     * @see com.caltavex.service.customer.service.CustomerBO#delCustomer(java.lang.String)
     */
    public void delCustomer(String customerNo) {
        // The record is loaded first; if the lookup yields null, the overload below returns
        // without deleting anything.
        delCustomer(customerDAO.get(customerNo));
    }

    /**
     * 删除客户
     * 
     * @see com.caltavex.service.customer.service.CustomerBO#delCustomer(com.caltavex.service.customer.model.Customer)
     */
    public void delCustomer(Customer customer) throws CustomerException {
        if (customer == null) {
            return;
        }
        // Customers the DAO reports as referenced are refused, and nothing is deleted, logged or
        // decremented.
        if (customerDAO.hasRefers(customer.getCustomerNo())) {
            throw new CustomerException("客户已被使用,不能执行删除操作.");
        }
        customerDAO.delete(customer);

        OperationLogUtil.logDelete(customer.getCustomerNo(), customer);

        // 删除客户引用数据对象项时，递减数据对象项引用次数
        repealDataobject(customer.getCustomerType());
    }

    /**
     * 得到客户对象
     * 
     * @see com.caltavex.service.customer.service.CustomerBO#get(java.lang.String)
     */
    public Customer get(String customerNo) {
        return customerDAO.get(customerNo);
    }

    /**
     * 通过外部客户号得到客户对象
     * 
     * @see com.caltavex.service.customer.service.CustomerBO#getByExternal(java.lang.String)
     */
    public Customer getByExternal(String externalCustomerNo) {
        return customerDAO.getByExternal(externalCustomerNo);
    }

    /**
     * 通过CC 定位ID，查询客户信息
     * 
     * @see com.caltavex.service.customer.service.CustomerBO#getByLocatingId(java.lang.String)
     */
    public Customer getByLocatingId(String locatingId) {
        return customerDAO.getByLocatingId(locatingId);
    }

    /**
     * 通过CC 定位ID，服务密码验证客户信息
     * 
     * @param locatingId
     * @param password
     * @return
     */
    public Customer getByValidate(String locatingId, String password) {
        return customerDAO.getByValidate(locatingId, password);
    }

    /**
     * 根据客户名称得到客户对象
     * 
     * @param customerName
     * @return Customer
     */
    public Customer getCustomerByName(String customerName) {
        return customerDAO.getCustomerByName(customerName);
    }

    /**
     * <p>
     * 方法说明：根据客户名称，查询服务客户信息<br>
     * 
     * 
     * <p>
     * 检查客户名称是否唯一。
     * 
     * @param customerName
     * @return boolean
     */
    public boolean isNameExist(String customerName) {
        return customerDAO.isNameExist(customerName);
    }

    /**
     * <p>
     * 方法说明：根据客户名称，查询服务客户信息<br>
     * 
     * <p>
     * 检查客户名称是否唯一（排除当前客户ID）。
     * 
     * @param customerName
     * @param customerNo
     * @return boolean
     */
    public boolean isNameExist(String customerName, String customerNo) {
        return customerDAO.isNameExist(customerName, customerNo);
    }

    /**
     * <p>
     * 方法说明：更新客户服务密码<br>
     * 
     * @param locatingId 客户定位ID
     * @param oldPwd 旧密码
     * @param newPwd 新密码
     * @return boolean
     */
    public boolean updatePassword(String locatingId, String oldPwd,
            String newPwd) {
        // Returns false when no customer matches the locating id and old password, or when any
        // error other than CustomerException occurs; a CustomerException from the update, such as
        // a uniqueness conflict, propagates to the caller.
        boolean sucFlag = false;
        try {
            Customer customer = customerDAO.getByValidate(locatingId, oldPwd);
            if (customer == null) {
                return sucFlag;
            }
            // The new password is saved through updateCustomer, so it goes through the same
            // uniqueness check, merge and logging as any other update.
            customer.setServicePassword(newPwd);
            updateCustomer(customer);

            sucFlag = true;
        } catch (CustomerException ce) {
            throw ce;
        } catch (Exception e) {
            sucFlag = false;
        }
        return sucFlag;
    }

    public Map customerQuery(String sql, boolean phone) {
        return customerDAO.customerQuery(sql, phone);
    }

    /**
     * 查询客户
     * 
     * @see com.caltavex.service.customer.service.CustomerBO#queryCustomer(java.lang.String)
     */
    public List queryCustomer(String queryString) {
        return customerDAO.query(queryString);
    }

    /**
     * 分页查询客户
     * 
     * @see com.caltavex.service.customer.service.CustomerBO#queryCustomer(java.lang.String,
     *      int, int)
     */
    public VOResult queryCustomer(String queryString, int startPage, int pageSize) {
        // checkUnique and getDataobjectDomains also use this paging query with query strings they
        // build themselves.
        return customerDAO.findPageResult(queryString, startPage, pageSize);
    }

    /**
     * 查询客户
     * 
     * @see com.caltavex.service.customer.service.CustomerBO#queryCustomer(com.caltavex.service.customer.model.Customer,
     *      com.caltavex.service.customer.model.CustomerContact,
     *      com.caltavex.service.customer.model.CustomerRelation, int, int)
     */
    public VOResult queryCustomer(Customer customer,
            CustomerContact customerContact, CustomerRelation customerRelation,
            int startPage, int pageSize) {
        return customerDAO.queryCustomer(customer, customerContact,
                customerRelation, startPage, pageSize);
    }

    /**
     * 查询客户
     * 
     * @see com.caltavex.service.customer.service.CustomerBO#queryCustomer(com.caltavex.service.queryview.model.SQLObject,
     *      com.caltavex.service.customer.model.CustomerContact, int, int)
     */
    public VOResult queryCustomer(SQLObject sqlObject,
            CustomerContact customerContact, int startPage, int pageSize) {
        return customerDAO.queryCustomer(sqlObject, customerContact, startPage,
                pageSize);
    }

    /**
     * 查询客户
     * 
     * @see com.caltavex.service.customer.service.CustomerBO#queryCustomer(com.caltavex.service.customer.model.Customer,
     *      com.caltavex.service.customer.model.CustomerContact,
     *      com.caltavex.service.customer.model.CustomerRelation)
     */
    public List queryCustomer(Customer customer,
            CustomerContact customerContact, CustomerRelation customerRelation) {
        return customerDAO.queryCustomer(customer, customerContact,
                customerRelation);
    }

    /**
     * @see com.caltavex.service.customer.service.CustomerBO#getInfoMenuByCustomerType(java.lang.String)
     */
    public List getInfoMenuByCustomerType(String customerTypeId) {
        return customerDAO.getInfoMenuByCustomerType(customerTypeId);
    }

    /**
     * <p>
     * 方法说明：检查客户相关数据项唯一性<br>
     * 
     * @param customerType
     * @param customer
     * @return boolean
     * @throws CustomerException
     */
    private boolean checkUnique(String customerType, Customer customer)
            throws CustomerException {
        // Null inputs throw rather than return false, so callers only ever see true or an
        // exception.
        if (customerType == null || customer == null) {
            throw new CustomerException("无效的客户对象");
        }
        // 查询唯一数据项
        List items = DataobjectVisitor.getUniqueItems(customerType);
        if (items == null || items.size() <= 0) {
            return true;
        }

        // 装配检查唯一性SQL语句
        StringBuffer sql = new StringBuffer(" from Customer t ");
        String customerNo = customer.getCustomerNo();
        StringBuffer condSql = new StringBuffer();
        StringBuffer fieldStr = new StringBuffer();
        String fieldName;
        String fieldValue;
        DataobjectItem item;
        for (int i = 0; i < items.size(); i++) {
            item = (DataobjectItem) items.get(i);
            fieldName = item.getFieldName().trim();
            fieldValue = getFieldValue(fieldName, customer);
            // Fields whose value is null, empty or the text "null" are left out, so unset values
            // never clash with other customers.
            if (fieldValue == null || fieldValue.length() <= 0
                    || "null".equals(fieldValue)) {
                continue;
            }
            if (condSql.length() > 0) {
                condSql.append(" or ");
            }
            // 单引号转义，避免拼接查询语句出错
            condSql.append("t.").append(fieldName).append("='").append(
                    fieldValue.replace("'", "''")).append("'");
            if (fieldStr.length() > 0) {
                fieldStr.append(",");
            }
            // The message lists the item names of every checked field, not only the one that
            // actually clashed.
            fieldStr.append(item.getItemName());
        }
        // 没有检查数据
        if (condSql.length() <= 0) {
            return true;
        }
        sql.append(" where t.customerType='").append(
                customerType.replace("'", "''")).append("'");
        // Excluding the customer's own number stops an update from matching itself; a new customer
        // without a number is compared against all customers of its type.
        if (customerNo != null && customerNo.length() > 0
                && !"null".equals(customerNo)) {
            sql.append(" and t.customerNo <>'").append(
                    customerNo.replace("'", "''")).append("'");
        }
        sql.append(" and (").append(condSql).append(")");

        // 检查非唯一性
        VOResult customers = queryCustomer(sql.toString(), Integer
                .parseInt("1"), Integer.parseInt("10"));
        if (customers != null && customers.getTotalRow() > 0) {

            String msg = new StringBuilder("字段[").append(fieldStr.toString())
                    .append("]值必须唯一").toString();
            throw new CustomerException(msg);
        }

        return true;
    }

    /**
     * <p>
     * 方法说明：获取字段值<br>
     * 
     * @param fieldName
     * @param customer
     * @return String
     */
    private String getFieldValue(String fieldName, Customer customer) {
        // Builds a getter name from the field name, so "mobilePhone" becomes "getMobilePhone"; an
        // empty name throws StringIndexOutOfBoundsException at the substring call, outside the try
        // block.
        if (fieldName == null) {
            return null;
        }
        fieldName = fieldName.trim();
        String methodName = new StringBuilder("get").append(
                fieldName.substring(0, 1).toUpperCase()).append(
                fieldName.substring(1)).toString();
        try {
            // The null argument list asks for the no-parameter getter; a missing getter is
            // reported as CustomerException naming the field.
            Method method = customer.getClass().getMethod(methodName, null);
            // A getter that does not return String fails the cast and is rethrown as
            // CustomerException, so the uniqueness check cannot pass without that field.
            String value = (String) method.invoke(customer, null);
            return value;
        } catch (NoSuchMethodException me) {
            throw new CustomerException("无法读取字段[" + fieldName + "]的值", me);
        } catch (Exception e) {
            throw new CustomerException("无法读取字段[" + fieldName + "]的值", e);
        }
    }

    /**
     * 更新定位ID
     * 
     * @param customerNo
     * @param locatingId
     */
    public void updateLocatingId(String customerNo, String locatingId) {
        // The customer is assumed to exist, since a null lookup result would fail on the next
        // line; the change is saved through updateCustomer, so uniqueness checks and logging
        // apply.
        Customer customer = get(customerNo);
        customer.setLocatingId(locatingId);
        updateCustomer(customer);
    }

    /**
     * 根据数据对象项判断对象是否使用 0:未使用 >0:已使用
     * 
     * -1:查询数据错误
     * 
     * @see com.caltavex.service.dataobject.service.DataobjectChecker#isUsed(java.lang.String)
     */
    public int isUsed(String objectId) {
        // Counts customers whose type equals objectId; an empty result gives 0 and any exception,
        // including the Integer cast failing, gives -1.
        StringBuffer sql = new StringBuffer(
                "select count(*) from Customer t ");
        // A null objectId is appended as the text "null", so the query then compares against
        // customerType='null'.
        sql.append(" where t.customerType='").append(
                objectId == null ? null : objectId.replace("'", "''")).append("'");
        try {
            List result = customerDAO.query(sql.toString());
            if (result != null && result.size() > 0) {
                return ((Integer) result.get(0)).intValue();
            } else {
                return 0;
            }
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 根据数据对象项判断对象是否修改 1:可以修改 0:不能修改 -1:查询数据错误
     * 
     * @see com.caltavex.service.dataobject.service.DataobjectChecker#modifyCheck(java.lang.String)
     */
    public int modifyCheck(String objectId) {
        // Maps the usage count to the checker convention: -1 is passed through, a count of 0 gives
        // 1 (may modify), and any positive count, such as 3, gives 0.
        int isUsed = isUsed(objectId);
        if (isUsed == -1) {
            return isUsed;
        } else {
            return (isUsed == 0) ? 1 : 0;
        }
    }

    /**
     * 根据数据对象项判断对象是否删除 1:可以删除 0:不能删除 -1:查询数据错误
     * 
     * @see com.caltavex.service.dataobject.service.DataobjectChecker#delCheck(java.lang.String)
     */
    public int delCheck(String objectId) {
        // Uses the same mapping as modifyCheck, so a type may be deleted only when no customer
        // uses it.
        int isUsed = isUsed(objectId);
        if (isUsed == -1) {
            return isUsed;
        } else {
            return (isUsed == 0) ? 1 : 0;
        }
    }

    /**
     * 根据数据对象项查询引用对象
     * 
     * @see com.caltavex.service.dataobject.service.DataobjectChecker#getDataobjectDomains(java.lang.String)
     */
    public List getDataobjectDomains(String objectId) {
        // Fetches page 1 with page size 1, so at most one customer of the type is returned as a
        // sample reference; null means none was found or the query failed.
        StringBuffer sql = new StringBuffer(" from Customer t ");
        sql.append(" where t.customerType='").append(
                objectId == null ? null : objectId.replace("'", "''")).append("'");
        try {
            VOResult result = customerDAO.findPageResult(sql.toString(), Integer
                    .parseInt("1"), Integer.parseInt("1"));
            if (result != null && result.getTotalRow() > 0) {
                List tmpList = new ArrayList();
                tmpList.add(result.getObject(0));
                return tmpList;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @param customerDAO
     *            the customerDAO to set
     */
    public void setCustomerDAO(CustomerDAO customerDAO) {
        // Setter injection; it must be called before any other method, since every operation goes
        // through customerDAO.
        this.customerDAO = customerDAO;
    }

    public CustomerDAO getCustomerDAO() {
        return customerDAO;
    }

}
