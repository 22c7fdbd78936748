/*
 * Carries out TestTransaction by passing SQL strings to an injected IJdbcDAO and objects to an
 * injected IBaseDAO. Both fields start null, so setJdbc and setHibernate must run before any
 * update method. mix and mixJdbc run their two steps in order.
 */
package com.caltavex.webservice.test.impl;

import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.framework.dao.IJdbcDAO;
import com.caltavex.webservice.test.TestTransaction;

public class TestTransactionImpl implements TestTransaction {
    
    public int jdbcupdate(String sql){
        // Only this method passes on the DAO's update count.
        return jdbc.executeUpdate(sql);
    }
    
    public int mixJdbc(String sql,String sql1){
        jdbc.executeUpdate(sql);
        jdbc.executeUpdate(sql1);
        return 0;
    }
    
    public int hibernateupdate(Object testModel){
        hibernate.create(testModel); 
        // Returns 1 without reading any result from create.
        return 1;
    }
    
    public int mix(String sql,Object testModel){
        
        //调用jdbcDAO (step1)
        jdbcupdate(sql);
        //再调用hibernateDAO(step2）
        hibernateupdate(testModel);
        return 0;
    }
    
    
    IJdbcDAO jdbc = null;
    
    
    
    public IJdbcDAO getJdbc() {
        return jdbc;
    }

    public void setJdbc(IJdbcDAO jdbc) {
        this.jdbc = jdbc;
    }

    IBaseDAO hibernate = null;

    public IBaseDAO getHibernate() {
        return hibernate;
    }

    public void setHibernate(IBaseDAO hibernate) {
        this.hibernate = hibernate;
    }

}
