package com.caltavex.workflow.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.sql.DataSource;

import org.hibernate.connection.ConnectionProvider;

import com.caltavex.framework.DefaultBeanFactory;

/**
 * Gives jBPM's Hibernate (jbpm.hibernate.cfg.xml) the connections of the application's data source,
 * so its tables lie in the application's database.
 */
public class SpringConnectionProvider implements ConnectionProvider {

	public void configure(Properties props) {
	}

	public Connection getConnection() throws SQLException {
		return ((DataSource) DefaultBeanFactory.getBean("dataSource")).getConnection();
	}

	public void closeConnection(Connection conn) throws SQLException {
		conn.close();
	}

	public void close() {
	}

	public boolean supportsAggressiveRelease() {
		return false;
	}
}
