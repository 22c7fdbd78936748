/*
 * Produces string keys from per-name database sequences. Every getNext overload ends in one path:
 * nextValue fetches the sequence's next number, which is formatted to ten digits and followed by
 * each non-null suffix in order. A static set remembers which sequence names this class has
 * already created.
 */
package com.caltavex.service.idgenerator.service;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

import com.caltavex.framework.DefaultBeanFactory;

import org.springframework.jdbc.support.JdbcUtils;

/**
 * 主键生成器：每个序列名对应数据库中同名的序列（首次使用时创建），
 * 序列值补零到10位（按字符串排序即按生成顺序）在前，参数依次拼在其后，
 * 如 getNext("SHEET_TICKET_PK", "-campaign") 得到 "0000000001-campaign"。
 */
public class IDGenerator {

	public static String getNext(String seriesId) {
		return getNext(seriesId, new String[0]);
	}

	public static String getNext(String seriesId, String argument) {
		return getNext(seriesId, new String[] { argument });
	}

	public static String getNext(String seriesId, String[] args) {
		// e.g. 42 becomes "0000000042"; values above ten digits print with more digits, so the
		// fixed width holds only up to that point.
		StringBuffer id = new StringBuffer(new java.text.DecimalFormat("0000000000").format(nextValue(seriesId)));
		for (int i = 0; args != null && i < args.length; i++) {
			if (args[i] != null) {
				id.append(args[i]);
			}
		}
		return id.toString();
	}

	/** Series whose sequence is known to exist: created once, on first use. */
	private static final java.util.Set CREATED = new java.util.HashSet();

	/**
	 * Synchronized so the check-and-add on the shared HashSet and the CREATE statement run for one
	 * thread at a time.
	 */
	private static synchronized long nextValue(String seriesId) {
		DataSource ds = (DataSource) DefaultBeanFactory.getBean("dataSource");
		Connection con = null;
		Statement st = null;
		try {
			con = ds.getConnection();
			st = con.createStatement();
			// Only the first call per name issues CREATE SEQUENCE IF NOT EXISTS, and the name is
			// recorded only after that succeeds, so a failed create is tried again next call.
			if (!CREATED.contains(seriesId)) {
				st.execute("CREATE SEQUENCE IF NOT EXISTS " + seriesId);
				CREATED.add(seriesId);
			}
			ResultSet rs = st.executeQuery("SELECT " + seriesId + ".NEXTVAL FROM DUAL");
			rs.next();
			return rs.getLong(1);
		} catch (SQLException e) {
			throw new IDGeneratorException("Cannot get next id of " + seriesId, e);
		} finally {
			JdbcUtils.closeStatement(st);
			JdbcUtils.closeConnection(con);
		}
	}
}
