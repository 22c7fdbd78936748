/*
 * Only execute is public. It reads the task's policy and project, then builds one WHERE suffix and
 * one parameter list from the conditions and then the modules, and reuses both for every batch.
 * Each batch runs a single INSERT ... SELECT from the original resources and writes its counts;
 * the task totals are written last. Everything runs in one transaction on the caller's connection,
 * so any SQLException undoes every batch. row, rows, update and prepare are the shared JDBC
 * helpers, and each binds its arguments by position.
 */
package com.caltavex.ecallcenter.hollydm.filter.persist.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.h2.tools.SimpleResultSet;

/**
 * The database procedure DM_FILTER_EXECUTE(taskId, userId, OUT isException, OUT errorInfo), registered as
 * an H2 alias by sql/11-outbound-projects.sql: copies the original resources of the task's batches that meet the policy's
 * conditions, less the numbers its modules exclude (excludeBlackList: valid blacklist entries,
 * excludeFilRes: valid filter resources of a type), into the samples of the task's project, and records
 * the counts of each batch and of the task. The out values come back as the columns 3 and 4 of the one row
 * returned: isException "false", or "true" with the error.
 */
public class FilterExecuteProcedure {

	/**
	 * Operators a condition may use, matched after trimming and lower-casing; anything else aborts
	 * the run, because the operator is written into the SQL text.
	 */
	private static final List OPERATIONS = Arrays.asList(new String[] { "=", "<>", "!=", ">", ">=", "<", "<=", "like",
			"not like", "is null", "is not null" });

	/**
	 * The second closing bracket ends the NOT EXISTS subquery that modules opens, so a number is
	 * excluded if it equals any one of the sample's three phones.
	 */
	private static final String PHONES = " IN (s.PHONE_NUM_1, s.PHONE_NUM_2, s.PHONE_NUM_3))";

	private static final String BLANKS = "BLANK0, BLANK1, BLANK2, BLANK3, BLANK4, BLANK5, BLANK6, BLANK7, BLANK8, BLANK9, "
			+ "BLANK10, BLANK11, BLANK12, BLANK13, BLANK14, BLANK15, BLANK16, BLANK17, BLANK18";

	public static ResultSet execute(Connection con, String taskId, String userId, String isException,
			String errorInfo) throws SQLException {
		SimpleResultSet rs = new SimpleResultSet();
		rs.addColumn("TASK_ID", Types.VARCHAR, 255, 0);
		rs.addColumn("USER_ID", Types.VARCHAR, 255, 0);
		rs.addColumn("IS_EXCEPTION", Types.VARCHAR, 10, 0);
		rs.addColumn("ERROR_INFO", Types.VARCHAR, 2000, 0);
		// H2 first calls the procedure with this connection only to learn its columns
		if ("jdbc:columnlist:connection".equals(con.getMetaData().getURL())) {
			return rs;
		}
		String result = "false";
		String info = "";
		// Auto-commit is switched off so every batch insert and count update commits or rolls back
		// together; finally restores the caller's setting.
		boolean auto = con.getAutoCommit();
		con.setAutoCommit(false);
		try {
			String[] task = row(con, "SELECT POLICY_ID, PROJECT_ID FROM DM_FIL_TASK WHERE TASK_ID=?", new Object[] { taskId });
			String[] project = row(con, "SELECT MAX_DIAL, DEADLINE_TIME FROM DM_PROJECT WHERE ID=?", new Object[] { task[1] });
			List params = new ArrayList();
			// Java evaluates conditions before modules, so their parameters land in params in the
			// same order as their ? marks in the joined text.
			String where = conditions(con, task[0], params) + modules(con, task[0], params);
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			int all = 0;
			int succ = 0;
			List batches = rows(con, "SELECT TASK_BATCH_ID, BATCH_NO FROM DM_FIL_TASK_BATCH WHERE TASK_ID=?", new Object[] { taskId });
			for (int i = 0; i < batches.size(); i++) {
				String[] b = (String[]) batches.get(i);
				int total = Integer.parseInt(row(con, "SELECT COUNT(*) FROM DM_ORI_RES_SAMPLE WHERE BATCH_NO=?", new Object[] { b[1] })[0]);
				// Read again for each batch because the transaction sees its own earlier inserts,
				// so numbering carries on across batches: a maximum ORD of 40 gives the next rows
				// 41, 42 and so on.
				int order = Integer.parseInt(row(con, "SELECT NVL(MAX(ORD), 0) FROM DM_SAMPLE WHERE PROJECT_ID=?", new Object[] { task[1] })[0]);
				// The fixed values fill the INSERT's ? marks in order (id suffix, project, max
				// dial, creator, create time, ORD base, last time, deadline, task, batch) and must
				// come before params, whose marks sit in the appended WHERE text; the ArrayList
				// copy is needed because Arrays.asList is fixed-size and rejects addAll.
				List p = new ArrayList(Arrays.asList(new Object[] { task[1], task[1], project[0], userId, now, new Integer(order), now,
						project[1], taskId, b[1] }));
				p.addAll(params);
				// A new sample id is the original id joined to the project id, e.g. A1 in project
				// P7 becomes A1_P7; each valid flag is 1 when that phone is not null. The count
				// returned is the batch's successful samples.
				int n = update(con, "INSERT INTO DM_SAMPLE (ID, NAME, PHONE_NUM_1, PHONE_NUM_2, PHONE_NUM_3, IS_VALID1, IS_VALID2, IS_VALID3, "
						+ "STATE, PROJECT_ID, MAX_DIAL, CREATOR, CREATE_TIME, BATCH_NO, TEMPLATE_ID, ORD, DIAL_COUNT, LAST_TIME, "
						+ "DEADLINE_TIME, SOURCE, TASK_ID, " + BLANKS + ") SELECT s.ID || '_' || ?, s.NAME, s.PHONE_NUM_1, s.PHONE_NUM_2, "
						+ "s.PHONE_NUM_3, NVL2(s.PHONE_NUM_1, '1', '0'), NVL2(s.PHONE_NUM_2, '1', '0'), NVL2(s.PHONE_NUM_3, '1', '0'), "
						+ "'unassigned', ?, ?, ?, ?, s.BATCH_NO, s.TEMPLATE_ID, ? + ROWNUM(), 0, ?, ?, 'source_normal', ?, " + BLANKS
						+ " FROM DM_ORI_RES_SAMPLE s WHERE s.BATCH_NO=?" + where, p.toArray());
				update(con, "UPDATE DM_FIL_TASK_BATCH SET ALL_SAMPLES=?, SUCC_SAMPLES=? WHERE TASK_BATCH_ID=?", new Object[] {
						new Integer(total), new Integer(n), b[0] });
				all += total;
				succ += n;
			}
			update(con, "UPDATE DM_FIL_TASK SET ALL_SAMPLES=?, SUCC_SAMPLES=?, FAIL_SAMPLES=?, STATE='end' WHERE TASK_ID=?",
					new Object[] { new Integer(all), new Integer(succ), new Integer(all - succ), taskId });
			con.commit();
		} catch (SQLException e) {
			con.rollback();
			result = "true";
			// SQLState 23505 is the standard code for a unique-key violation, and that case gets
			// an extra note in front of the message.
			info = "23505".equals(e.getSQLState()) ? "DM_FILTER_EXECUTE: 违反唯一约束条件 " + e.getMessage() : "DM_FILTER_EXECUTE: " + e.getMessage();
		} finally {
			con.setAutoCommit(auto);
		}
		rs.addRow(new Object[] { taskId, userId, result, info });
		return rs;
	}

	/** The policy's conditions on the sample properties, in their order; the values become parameters. */
	private static String conditions(Connection con, String policyId, List params) throws SQLException {
		// The first row's LINK is not used, since the AND that opens the group takes its place.
		// The whole group is closed in one bracket at the end, so an OR inside cannot reach past
		// the batch filter. Example: rows (no link, prefix (, phoneNum1, like, 138) and (or,
		// blank3, is null, suffix )) give AND ((s.PHONE_NUM_1 like ? or s.BLANK3 is null)) with
		// the parameter %138%.
		List conds = rows(con, "SELECT LINK, PREFIX, SAMPLE_PROPERTY_ID, OPERATION, VAL, SUFFIX FROM DM_FIL_CONDITION "
				+ "WHERE POLICY_ID=? ORDER BY ORD", new Object[] { policyId });
		StringBuffer sql = new StringBuffer();
		for (int i = 0; i < conds.size(); i++) {
			String[] c = (String[]) conds.get(i);
			String op = c[3] == null ? "=" : c[3].trim().toLowerCase();
			if (!OPERATIONS.contains(op)) {
				throw new SQLException("unknown operation " + op);
			}
			sql.append(i == 0 ? " AND (" : " " + sqlWord(c[0]) + " ").append(parens(c[1])).append("s.")
					.append(column(c[2])).append(" ").append(op);
			// Null tests take no value; like and not like get the value wrapped in % so that it
			// matches anywhere in the column.
			if (op.indexOf("null") < 0) {
				sql.append(" ?");
				params.add(op.indexOf("like") >= 0 ? "%" + c[4] + "%" : c[4]);
			}
			sql.append(parens(c[5]));
		}
		return conds.isEmpty() ? "" : sql.append(")").toString();
	}

	/** The numbers the policy's modules leave out. */
	private static String modules(Connection con, String policyId, List params) throws SQLException {
		List items = rows(con, "SELECT MODULE_ID, VAL FROM DM_POLICY_ITEM WHERE POLICY_ID=?", new Object[] { policyId });
		StringBuffer sql = new StringBuffer();
		for (int i = 0; i < items.size(); i++) {
			String[] it = (String[]) items.get(i);
			if ("excludeBlackList".equals(it[0])) {
				sql.append(" AND NOT EXISTS (SELECT 1 FROM CC_BLACKLIST b WHERE b.STATUS='1' AND b.CONTENT").append(PHONES);
			} else if ("excludeFilRes".equals(it[0]) && it[1] != null && it[1].startsWith("typeValue=")) {
				// Reached only when the value starts with typeValue=, e.g. typeValue=vip binds
				// vip; a null STATE counts as valid, so only rows with STATE 0 do not exclude.
				// Other module ids add nothing.
				sql.append(" AND NOT EXISTS (SELECT 1 FROM DM_FIL_RES_SAMPLE r WHERE r.TYPE_VALUE=? AND NVL(r.STATE, '1')<>'0' "
						+ "AND r.PHONE_NUM_1").append(PHONES);
				params.add(it[1].substring("typeValue=".length()));
			}
		}
		return sql.toString();
	}

	/** The column of a sample property, e.g. phoneNum1 gives PHONE_NUM_1 and blank3 gives BLANK3. */
	private static String column(String property) throws SQLException {
		if (property == null || !property.matches("[a-zA-Z][a-zA-Z0-9]*")) {
			throw new SQLException("unknown sample property " + property);
		}
		// Each capital letter gets an underscore in front, then everything is upper-cased, so
		// createTime gives CREATE_TIME; the last replace adds the underscore before a phone index
		// digit, which has no capital to trigger one.
		return property.replaceAll("([A-Z])", "_$1").toUpperCase().replaceAll("^PHONE_NUM(\\d)$", "PHONE_NUM_$1");
	}

	private static String sqlWord(String link) throws SQLException {
		String l = link == null ? "and" : link.trim().toLowerCase();
		if (!"and".equals(l) && !"or".equals(l)) {
			throw new SQLException("unknown link " + link);
		}
		return l;
	}

	private static String parens(String s) throws SQLException {
		// Null or blank gives no bracket; any other text must consist only of ( and ) characters,
		// in any number.
		String p = s == null ? "" : s.trim();
		if (!p.matches("[()]*")) {
			throw new SQLException("unknown bracket " + s);
		}
		return p;
	}

	private static String[] row(Connection con, String sql, Object[] args) throws SQLException {
		List rows = rows(con, sql, args);
		// A missing task or project ends the run with this error, which execute returns as the
		// error output.
		if (rows.isEmpty()) {
			throw new SQLException("no row for " + Arrays.asList(args));
		}
		return (String[]) rows.get(0);
	}

	private static List rows(Connection con, String sql, Object[] args) throws SQLException {
		PreparedStatement st = prepare(con, sql, args);
		ResultSet rs = st.executeQuery();
		List rows = new ArrayList();
		int n = rs.getMetaData().getColumnCount();
		while (rs.next()) {
			String[] r = new String[n];
			for (int i = 0; i < n; i++) {
				r[i] = rs.getString(i + 1);
			}
			rows.add(r);
		}
		st.close();
		return rows;
	}

	private static int update(Connection con, String sql, Object[] args) throws SQLException {
		PreparedStatement st = prepare(con, sql, args);
		try {
			return st.executeUpdate();
		} finally {
			st.close();
		}
	}

	private static PreparedStatement prepare(Connection con, String sql, Object[] args) throws SQLException {
		PreparedStatement st = con.prepareStatement(sql);
		for (int i = 0; i < args.length; i++) {
			// JDBC parameters start at 1, so args[0] binds the first ? mark.
			st.setObject(i + 1, args[i]);
		}
		return st;
	}
}
