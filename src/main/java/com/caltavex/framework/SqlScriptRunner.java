/*
 * Spring calls afterPropertiesSet once the dataSource has been injected, so setDataSource must run
 * first. The runner then finds and sorts the scripts and passes each one to run on a single shared
 * connection. run splits a script into statements, and execute sends each statement on its own.
 */
package com.caltavex.framework;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Comparator;

import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 * Runs the scripts classpath*:sql/*.sql at start, in the order of their names (01-framework.sql,
 * 02-system.sql, ..., 15-business.sql):
 * tables reached only through SQL, function aliases and seed rows.
 * One statement per ';' at a line's end; a statement that fails is logged and skipped.
 */
public class SqlScriptRunner implements InitializingBean {

	private final Log logger = LogFactory.getLog(getClass());

	private DataSource dataSource;

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public void afterPropertiesSet() throws Exception {
		Resource[] scripts = new PathMatchingResourcePatternResolver().getResources("classpath*:sql/*.sql");
		// Scripts are sorted by file name only, not by full path, so scripts from different jars
		// interleave by name. compareTo is case-sensitive, so "B.sql" sorts before "a.sql".
		Arrays.sort(scripts, new Comparator() {
			public int compare(Object a, Object b) {
				return ((Resource) a).getFilename().compareTo(((Resource) b).getFilename());
			}
		});
		Connection con = dataSource.getConnection();
		try {
			// With autocommit on, each statement keeps its effect even when a later one fails,
			// because execute only logs failures.
			con.setAutoCommit(true);
			for (int i = 0; i < scripts.length; i++) {
				run(con, scripts[i]);
			}
		} finally {
			con.close();
		}
	}

	private void run(Connection con, Resource script) throws Exception {
		BufferedReader in = new BufferedReader(new InputStreamReader(script.getInputStream(), "UTF-8"));
		StringBuffer sql = new StringBuffer();
		String line;
		while ((line = in.readLine()) != null) {
			// Only whole-line comments and blank lines are dropped; a "--" after code on the same
			// line stays in the statement.
			if (line.trim().startsWith("--") || line.trim().length() == 0) {
				continue;
			}
			sql.append(line).append('\n');
			if (line.trim().endsWith(";")) {
				String text = sql.toString().trim();
				// The final ';' is cut from the collected text, so "insert into t values (1);"
				// runs as "insert into t values (1)".
				execute(con, text.substring(0, text.length() - 1), script.getFilename());
				sql.setLength(0);
			}
		}
		in.close();
		// Text after the last ';' still runs as one statement, so a script need not end with one.
		if (sql.toString().trim().length() > 0) {
			execute(con, sql.toString().trim(), script.getFilename());
		}
	}

	private void execute(Connection con, String sql, String script) {
		try {
			Statement st = con.createStatement();
			try {
				st.execute(sql);
			} finally {
				st.close();
			}
		} catch (Exception e) {
			logger.info(script + ": skipped: " + e.getMessage());
		}
	}
}
