/*
 * Gives persistence-layer access to departments and users. getInstance returns the helper
 * registered in the bean factory under BEAN_ID, and retrieveDepartment loads a department by ID
 * through a Spring HibernateTemplate. The two HQL constants concatenate Class objects, whose
 * toString yields "class" plus the full name, so the queries read in Hibernate's "from x in class
 * Name" form. They expect the named parameters parentID and deptID to be bound, and both keep only
 * rows whose department valid flag is '1'.
 */
package com.caltavex.service.system.usersupport.hibernate;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.system.usersupport.Department;
import com.caltavex.service.system.usersupport.User;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

import org.springframework.orm.hibernate.HibernateTemplate;

/**
 * 系统用户管理支持帮助类（持久化层系统用户管理相关的类）
 */
public class HibernateUserSupportHelper {
    /**
     * BeanID，固定为：<code>"hibernateUserSupportHelper"</code>。
     */
    public static final String BEAN_ID = "hibernateUserSupportHelper";

    /**
     * 得到<code>HibernateUserSupportHelper</code>实例。
     *
     * @return <code>HibernateUserSupportHelper</code>的实例
     */
    public static HibernateUserSupportHelper getInstance() {
        // Looks the helper up by bean ID on each call rather than caching it; the cast fails if
        // the bean under that ID is of another type.
        return (HibernateUserSupportHelper) DefaultBeanFactory.getBean(BEAN_ID);
    }

    /**
     * 取部门树列表的 Query 语句。
     */
    public static final String QUERY_DEPT_TREE_LIST = "select new com.caltavex.unicom.usersupport.DepartmentTreeViewObject("
        + "dept.deptID, dept.deptType, dept.deptID, dept.deptName, dept.leaf, dept.level"
        + ") from dept in "
        + Department.class
        + " where dept.parentID = :parentID and dept.valid = '1'";

    /**
     * 取部门人员的 Query 语句。
     */
    public static final String QUERY_DEPT_USERS_LIST =
        "select usr from usr in "
        + User.class
        + " join usr.depts dept where dept.deptID = :deptID and dept.valid = '1'";

    /**
     * 取部门信息。
     *
     * @param session <code>Session</code>
     * @param ht      <code>HibernateTemplate</code>
     * @param deptID  部门 ID
     * @return the department
     * @throws HibernateException Hibernate 异常
     */
    public Department retrieveDepartment(Session session, HibernateTemplate ht, String deptID)
        throws HibernateException {
        // The session argument is not used; the department is fetched by primary key through the
        // template alone, and load, unlike get, does not report an absent ID by returning null.
        return (Department) ht.load(Department.class, deptID);
    }
}
