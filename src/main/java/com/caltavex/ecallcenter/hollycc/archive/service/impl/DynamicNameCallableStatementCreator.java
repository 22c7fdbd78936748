/*
 * Produces a no-argument JDBC escape call, {call name}, for the procedure name given at
 * construction; JdbcTemplate.call uses it to run a generated archive procedure.
 */
package com.caltavex.ecallcenter.hollycc.archive.service.impl;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

import org.springframework.jdbc.core.CallableStatementCreator;

public class DynamicNameCallableStatementCreator implements CallableStatementCreator {

	public String procedureName;
	
	public DynamicNameCallableStatementCreator(String name){
		this.procedureName = name;
	}

	public CallableStatement createCallableStatement(Connection con)
			throws SQLException {
		CallableStatement cs = con
				.prepareCall(new StringBuilder("{call ").append(procedureName)
						.append("}").toString());
		return cs;
	}
}
