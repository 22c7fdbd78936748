/*
 * Java body for an H2 stored procedure that archives rows: it copies rows whose time column lies
 * in an inclusive range from the source table into the target table, then deletes them from the
 * source. The result has seven VARCHAR columns, and a real call adds one row echoing the inputs
 * plus the outcome.
 */
package com.caltavex.service.history.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

/**
 * 存储过程 commonHistoryPro 在 H2 上的实现（CREATE ALIAS，见 sql/03-logs.sql）：
 * 把源表中时间字段在 [开始, 结束] 内的记录移到目标表。
 * 第6、7个输出参数为结果列：成功时为 "true"，出错时为 "false" 与错误信息。
 */
public class HistoryProcedure {

	public static ResultSet commonHistoryPro(Connection conn, String originalTable, String goalTable,
			String dateTimeColumn, String startDateTime, String endDateTime, String ok, String info) {
		SimpleResultSet rs = new SimpleResultSet();
		// The columns are declared before any early return, because H2 reads them from the
		// metadata probe below.
		for (int i = 1; i <= 7; i++) {
			rs.addColumn("P" + i, Types.VARCHAR, 4000, 0);
		}
		try {
			// H2 calls the function with this special connection URL only to learn its result
			// columns, so the empty result returns here without touching data.
			if (conn.getMetaData().getURL().equals("jdbc:columnlist:connection")) {
				return rs;
			}
			// Both statements share this inclusive filter; table and column names go into the SQL
			// text while the two bounds are bound as parameters.
			String where = " WHERE " + dateTimeColumn + " >= ? AND " + dateTimeColumn + " <= ?";
			// Copy runs before delete, so if the copy throws, the delete is skipped and the source
			// rows stay.
			update(conn, "INSERT INTO " + goalTable + " SELECT * FROM " + originalTable + where,
					startDateTime, endDateTime);
			update(conn, "DELETE FROM " + originalTable + where, startDateTime, endDateTime);
			ok = "true";
		} catch (SQLException e) {
			ok = "false";
			info = e.getMessage();
		}
		rs.addRow(new Object[] { originalTable, goalTable, dateTimeColumn, startDateTime, endDateTime, ok, info });
		return rs;
	}

	private static void update(Connection conn, String sql, String start, String end) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			ps.setString(1, start);
			ps.setString(2, end);
			ps.executeUpdate();
		} finally {
			ps.close();
		}
	}
}
