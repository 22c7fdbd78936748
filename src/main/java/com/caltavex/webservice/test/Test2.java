/*
 * Contract for writing both an SQL statement and an object.
 */
package com.caltavex.webservice.test;

public interface Test2 {
    public int update(String sql,Object testModel);
    public int update2(String sql,Object testModel);
}
