/*
 * Contract for SQL updates, object persistence, and combinations of both.
 */
package com.caltavex.webservice.test;

public interface TestTransaction {
    
    /**
     * Test2Impl.update2 passes this same name to the bean factory.
     */
    public static final String BEAN_NAME = "test.transaction";
    
    public int jdbcupdate(String sql);
    
    public int hibernateupdate(Object testModel);
    
    public int mix(String sql,Object testModel);
    
    public int mixJdbc(String sql,String sql1);

}
