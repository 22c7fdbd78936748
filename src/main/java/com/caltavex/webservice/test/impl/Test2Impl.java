/*
 * Runs one SQL update and one object save through TestTransaction beans that are looked up by name
 * from DefaultBeanFactory on every call. update sends both steps to one bean, while update2 splits
 * them across two beans. Both return 0 whatever the steps report.
 */
package com.caltavex.webservice.test.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.webservice.test.Test2;
import com.caltavex.webservice.test.TestTransaction;

public class Test2Impl implements Test2 {

    public int update(String sql, Object testModel) {
        TestTransaction transaction = (TestTransaction)DefaultBeanFactory.getBean("test.transaction.mix");
        transaction.jdbcupdate(sql);
        transaction.hibernateupdate(testModel);
        return 0;
    }

    public int update2(String sql, Object testModel) {
        TestTransaction transaction1 = (TestTransaction)DefaultBeanFactory.getBean("test.transaction");
        TestTransaction transaction2 = (TestTransaction)DefaultBeanFactory.getBean("test.transaction.mix");
        transaction1.jdbcupdate(sql);
        transaction2.hibernateupdate(testModel);
        return 0;
    }

}
