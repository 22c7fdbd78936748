package com.caltavex.ecallcenter.hollydm.history.persist.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.h2.tools.SimpleResultSet;

/**
 * The database procedures of the project archive, registered as H2 aliases by sql/12-outbound-jobs.sql.
 * DM_PROJECT_BACKUP_BY_PROJECTID(recallProjectId, projectId, OUT isException, OUT errorInfo) copies a
 * project and its recall project
 * (members, scripts, operations, template variables, policies, samples, tasks, services) into the
 * ARC_ tables and removes them from the DM_ tables. The out values come back as the columns of the
 * one row returned (copied parents first, removed children first): isException is "true" when archived, "false" with the error otherwise.
 * DM_PROJECT_BACKUP(type, startTime, endTime, OUT isException, OUT errorInfo) archives every ended
 * project created between the two times, stopping at the first failure.
 */
public class ProjectBackupProcedure {

	private static final String P = "PROJECT_ID IN (?, ?)";

	private static final String[][] TABLES = {
			{ "DM_PROJECT", "ARC_DM_PROJECT", "ID IN (?, ?)", "1" },
			{ "DM_PROJECT_MEMBER", "ARC_DM_PROJECT_MEMBER", P, "1" },
			{ "DM_PROJECT_SCRIPT", "ARC_DM_PROJECT_SCRIPT", P, "1" },
			{ "DM_PROJECT_OPER", "ARC_DM_PROJECT_OPER", P, "1" },
			{ "DM_TEMPLATE_VARIABLE", "ARC_DM_TEMPLATE_VARIABLE", P, "1" },
			{ "DM_POLICY", "ARC_DM_POLICY", P, "1" },
			{ "DM_PROPERTY_POLICY_CONDITION", "ARC_DM_PROPERTY_POLICY_COND", "POLICY_ID IN (SELECT ID FROM DM_POLICY WHERE " + P + ")", "1" },
			{ "DM_ORDER_POLICY_CONDITION", "ARC_DM_ORDER_POLICY_COND", "POLICY_ID IN (SELECT ID FROM DM_POLICY WHERE " + P + ")", "1" },
			{ "V_DM_SERVICE", "ARC_V_DM_SERVICE", P, "0" },
			{ "DM_SAMPLE", "ARC_DM_SAMPLE", P, "1" },
			{ "DM_TASK", "ARC_DM_TASK", "SAMPLE_ID IN (SELECT ID FROM DM_SAMPLE WHERE " + P + ")", "1" } };

	public static ResultSet backup(Connection con, String recallProjectId, String projectId, String isException,
			String errorInfo) throws SQLException {
		SimpleResultSet rs = new SimpleResultSet();
		rs.addColumn("RECALL_PROJECT_ID", Types.VARCHAR, 255, 0);
		rs.addColumn("PROJECT_ID", Types.VARCHAR, 255, 0);
		rs.addColumn("IS_EXCEPTION", Types.VARCHAR, 10, 0);
		rs.addColumn("ERROR_INFO", Types.VARCHAR, 2000, 0);
		// H2 first calls the procedure with this connection only to learn its columns
		if ("jdbc:columnlist:connection".equals(con.getMetaData().getURL())) {
			return rs;
		}
		String result = "true";
		String info = "";
		boolean auto = con.getAutoCommit();
		con.setAutoCommit(false);
		try {
			for (int i = 0; i < TABLES.length; i++) {
				String cols = commonColumns(con, TABLES[i][0], TABLES[i][1]);
				run(con, "INSERT INTO " + TABLES[i][1] + " (" + cols + ") SELECT " + cols + " FROM " + TABLES[i][0]
						+ " WHERE " + TABLES[i][2], projectId, recallProjectId);
			}
			for (int i = TABLES.length - 1; i >= 0; i--) {
				if ("1".equals(TABLES[i][3])) {
					run(con, "DELETE FROM " + TABLES[i][0] + " WHERE " + TABLES[i][2], projectId, recallProjectId);
				}
			}
			con.commit();
		} catch (SQLException e) {
			con.rollback();
			result = "false";
			info = e.getMessage();
		} finally {
			con.setAutoCommit(auto);
		}
		rs.addRow(new Object[] { recallProjectId, projectId, result, info });
		return rs;
	}

	public static ResultSet backupByTime(Connection con, String type, String startTime, String endTime,
			String isException, String errorInfo) throws SQLException {
		SimpleResultSet rs = new SimpleResultSet();
		rs.addColumn("TYPE", Types.VARCHAR, 255, 0);
		rs.addColumn("START_TIME", Types.VARCHAR, 255, 0);
		rs.addColumn("END_TIME", Types.VARCHAR, 255, 0);
		rs.addColumn("IS_EXCEPTION", Types.VARCHAR, 10, 0);
		rs.addColumn("ERROR_INFO", Types.VARCHAR, 2000, 0);
		if ("jdbc:columnlist:connection".equals(con.getMetaData().getURL())) {
			return rs;
		}
		PreparedStatement st = con.prepareStatement(
				"SELECT ID, RECALL_PROJECT_ID FROM DM_PROJECT WHERE STATE = 'end' AND CREATE_TIME >= ? AND CREATE_TIME <= ?");
		List ids = new ArrayList();
		try {
			st.setString(1, startTime);
			st.setString(2, endTime);
			ResultSet projects = st.executeQuery();
			while (projects.next()) {
				ids.add(new String[] { projects.getString(1), projects.getString(2) });
			}
		} finally {
			st.close();
		}
		String result = "true";
		String info = "";
		for (int i = 0; i < ids.size() && "true".equals(result); i++) {
			String[] id = (String[]) ids.get(i);
			ResultSet one = backup(con, id[1], id[0], null, null);
			one.next();
			result = one.getString(3);
			info = one.getString(4);
		}
		rs.addRow(new Object[] { type, startTime, endTime, result, info });
		return rs;
	}

	private static String commonColumns(Connection con, String from, String to) throws SQLException {
		List a = columns(con, from);
		List b = columns(con, to);
		StringBuffer cols = new StringBuffer();
		for (int i = 0; i < a.size(); i++) {
			if (b.contains(a.get(i))) {
				cols.append(cols.length() > 0 ? ", " : "").append(a.get(i));
			}
		}
		return cols.toString();
	}

	private static List columns(Connection con, String table) throws SQLException {
		List cols = new ArrayList();
		ResultSet rs = con.getMetaData().getColumns(null, null, table, null);
		while (rs.next()) {
			cols.add(rs.getString("COLUMN_NAME"));
		}
		rs.close();
		return cols;
	}

	private static void run(Connection con, String sql, String projectId, String recallProjectId) throws SQLException {
		PreparedStatement st = con.prepareStatement(sql);
		try {
			st.setString(1, projectId);
			st.setString(2, recallProjectId);
			st.executeUpdate();
		} finally {
			st.close();
		}
	}
}
