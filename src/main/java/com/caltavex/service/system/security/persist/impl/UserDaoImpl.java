/*
 * Reads and writes rows of the TBL_SYS_USERS table as User objects through an injected IJdbcDAO.
 * Inserts, updates and single-row deletes bind their values as parameters. Filtered queries and
 * batch deletes instead build their WHERE clause in combineSql, adding one escaped literal
 * condition for each non-empty User field. Every public query overload ends in one of two private
 * query methods, one paged and one not; these optionally turn equality conditions into LIKE
 * matches, run the SQL and map each row with setValueObjectResult, skipping forbidden columns.
 * setJdbcDao must be called before any other method, because every call reads that field.
 */
package com.caltavex.service.system.security.persist.impl;

import com.caltavex.framework.dao.IJdbcDAO;
import com.caltavex.framework.dao.support.Result;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.system.exception.SystemException;
import com.caltavex.service.system.security.exception.SecurityException;
import com.caltavex.service.system.security.model.User;
import com.caltavex.service.system.security.persist.UserDao;
import com.caltavex.service.system.security.util.LoginUtil;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserDaoImpl implements UserDao {
	private static final Log log = LogFactory.getLog(UserDaoImpl.class);
	/**
	 * Database access for every method; it stays null until setJdbcDao is called.
	 */
	private IJdbcDAO jdbcDao = null;

	public void setJdbcDao(IJdbcDAO jdbcDao) {
		this.jdbcDao = jdbcDao;
	}

	private IJdbcDAO getJdbcDao() {
		return this.jdbcDao;
	}

	/**
	 * Runs a query with a blank User, so combineSql adds no conditions and every row comes back in
	 * the default STATUS, USER_ID, CREATE_TIME order.
	 */
	public List queryAll() throws SecurityException {
		return query(new User(), null, null);
	}

	/**
	 * Paged form of queryAll; beginPage counts from 1, as the offset arithmetic in the private
	 * paged query shows.
	 */
	public VOResult queryAll(int beginPage, int pageSize) throws SecurityException {
		return query(new User(), beginPage, pageSize, null, null);
	}

	/**
	 * Runs caller-supplied SQL as it stands, with no LIKE rewriting and no forbidden columns, and
	 * maps each result row to a User.
	 */
	public List query(String sql) throws SecurityException {
		return query(sql, null, null);
	}

	public VOResult query(String sql, int beginPage, int pageSize) throws SecurityException {
		return query(sql, beginPage, pageSize, null, null);
	}

	/**
	 * Null or non-User input is logged and raised as SystemException. A User that fails validate
	 * raises SecurityException before any SQL runs.
	 */
	public void add(Object object) throws SecurityException {

		if (object == null) {
			log.error("指定创建实例为空");
			throw new SystemException("指定创建实例为空");
		}
		if (!(object instanceof User)) {
			log.error("指定创建实例非User实例");
			throw new SystemException("指定创建实例非User实例");
		}
		User vo = (User) object;
		if (!validate(vo)) {
			throw new SecurityException("校验失败");
		}

		// The column list and the twenty placeholders must stay in the same order as the params
		// array below; adding a column means editing all three together.
		String sql = new StringBuilder("INSERT INTO ").append(LoginUtil.getDbUserNamePoint())
				.append("TBL_SYS_USERS ")
				.append(
						"(USER_ID," + "AGENT_DN," + "USER_NAME," + "NICKNAME," + "USER_TYPE," + "SUBJECT_ID,"
								+ "PASSWORD," + "PWD_DURATION," + "STATUS," + "IS_TEMP," + "VALID_DATE,"
								+ "INVALID_DATE," + "IP_RULES," + "GROUP_ID," + "SYS_NAME," + "REMARK,"
								+ "CREATOR," + "CREATE_TIME," + "LAST_MODIFIER," + "LAST_MODIFY_TIME) ")
				.append("values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)").toString();
		Object[] params = { vo.getUserId(), vo.getAgentDN(), vo.getUserName(), vo.getNickname(),
				vo.getUserType(), vo.getSubjectId(), vo.getPassword(), vo.getPwdDuration(), vo.getStatus(),
				vo.getIsTemp(), vo.getValidDate(), vo.getInvalidDate(), vo.getIpRules(), vo.getGroupId(),
				vo.getSysName(), vo.getRemark(), vo.getCreator(), vo.getCreateTime(), vo.getLastModifier(),
				vo.getLastModifyTime() };

		// A negative count from executeUpdate is treated as failure; zero or more counts as
		// success.
		int count = getJdbcDao().executeUpdate(sql, params);
		if (count < 0) {
			throw new SecurityException("插入失败");
		}

	}

	/**
	 * Deletes every row that matches the non-empty fields of vo, using the same condition builder
	 * as the queries. It returns the number of rows removed.
	 */
	public int batchDelete(User vo) throws SecurityException {
		String sql = new StringBuilder("DELETE FROM  ").append(LoginUtil.getDbUserNamePoint()).append(
				"TBL_SYS_USERS u WHERE 1=1 ").toString();

		// combineSql appends its ORDER BY only to SQL that starts with SELECT, so nothing is added
		// to this DELETE.
		sql = combineSql(vo, sql);

		// When vo has no non-empty field, no condition was appended and the text still ends with
		// the base clause. The delete is then refused, so it can never empty the whole table.
		if (sql.endsWith("WHERE 1=1 ")) {
			throw new SecurityException("不允许全部删除!");
		}

		int count = -1;
		count = getJdbcDao().executeUpdate(sql);
		if (count < 0) {
			throw new SecurityException("删除失败");
		}
		return count;
	}

	/**
	 * Removes the one row whose USER_ID equals key, with key bound as a parameter.
	 */
	public void delete(String key) throws SecurityException {
		String sql = new StringBuilder("DELETE FROM  ").append(LoginUtil.getDbUserNamePoint())
				.append("TBL_SYS_USERS WHERE USER_ID= ?").toString();
		Object[] params = { key };

		int count = -1;

		count = getJdbcDao().executeUpdate(sql, params);
		if (count < 0) {
			throw new SecurityException("删除失败");
		}
	}

	/**
	 * Validates the argument like add does, then deletes by the User's USER_ID only; its other
	 * fields play no part.
	 */
	public void delete(Object object) throws SecurityException {

		if (object == null) {
			log.error("指定删除实例为空");
			throw new SystemException("指定删除实例为空");
		}
		if (!(object instanceof User)) {
			log.error("指定删除实例非User实例");
			throw new SystemException("指定删除实例非User实例");
		}
		User vo = (User) object;
		delete(vo.getUserId());

	}

	/**
	 * Writes every mutable column of the row identified by vo's USER_ID. CREATOR and CREATE_TIME
	 * are not in the SET list, so an update never changes them.
	 */
	public void update(Object object) throws SecurityException {
		if (object == null) {
			log.error("指定创建实例为空");
			throw new SystemException("指定创建实例为空");
		}
		if (!(object instanceof User)) {
			log.error("指定创建实例非User实例");
			throw new SystemException("指定创建实例非User实例");
		}
		User vo = (User) object;

		String sql = new StringBuilder().append("UPDATE ").append(LoginUtil.getDbUserNamePoint()).append(
				"TBL_SYS_USERS ").append(
				"SET " + "USER_NAME=?," + "AGENT_DN=?," + "NICKNAME=?," + "USER_TYPE=?," + "SUBJECT_ID=?,"
						+ "PASSWORD=?," + "PWD_DURATION=?," + "STATUS=?," + "IS_TEMP=?," + "VALID_DATE=?,"
						+ "INVALID_DATE=?," + "IP_RULES=?," + "GROUP_ID=?," + "SYS_NAME=?," + "REMARK=?,"
						+ "LAST_MODIFIER=?," + "LAST_MODIFY_TIME=? ").append("WHERE USER_ID=? ").toString();
		// The order must follow the SET list above, with USER_ID last to fill the WHERE
		// placeholder; swapping entries would write values into the wrong columns.
		Object[] record = { vo.getUserName(), vo.getAgentDN(), vo.getNickname(), vo.getUserType(),
				vo.getSubjectId(), vo.getPassword(), vo.getPwdDuration(), vo.getStatus(), vo.getIsTemp(),
				vo.getValidDate(), vo.getInvalidDate(), vo.getIpRules(), vo.getGroupId(), vo.getSysName(),
				vo.getRemark(), vo.getLastModifier(), vo.getLastModifyTime(), vo.getUserId() };
		int count = -1;

		count = getJdbcDao().executeUpdate(sql, record);
		if (count < 0) {
			throw new SecurityException("修改失败");
		}
	}

	/**
	 * Returns the full row for the given USER_ID, or null when no row matches.
	 */
	public User get(String key) throws SecurityException {
		return get(key, null);
	}

	/**
	 * Builds a SELECT that names all known columns except the forbidden ones. It binds userId as a
	 * parameter and fills a User from the first row only, or returns null when the result is
	 * empty.
	 */
	public User get(String userId, List forbidColumnNameList) throws SecurityException {
		List columnNameList = new ArrayList();
		setValueColumnNameList(columnNameList);

		HashSet forbidColumnNameSet = new HashSet();
		if (forbidColumnNameList != null && forbidColumnNameList.size() > 0) {
			for (int i = 0; i < forbidColumnNameList.size(); i++) {
				forbidColumnNameSet.add((String) forbidColumnNameList.get(i));
			}
		}

		String columnNameListString = "";

		int sum = 0;
		for (int i = 0; i < columnNameList.size(); i++) {
			String columnName = (String) columnNameList.get(i);
			// The set is always created above, so only the contains test takes effect. For
			// example, forbidding PASSWORD yields a select list of the other nineteen columns.
			if (forbidColumnNameSet == null || !forbidColumnNameSet.contains(columnName)) {
				if (sum == 0)
					columnNameListString = columnName;
				else
					columnNameListString = new StringBuilder(columnNameListString).append(", ").append(
							columnName).toString();
				sum++;
			}
		}

		String sql = new StringBuilder("SELECT ").append(columnNameListString).append(" FROM  ").append(
				LoginUtil.getDbUserNamePoint()).append("TBL_SYS_USERS ").append("WHERE USER_ID=?").toString();
		User valueObject = null;
		Object[] record = { userId };

		// Only row 0 is read below, so if more rows ever matched, the later ones would be ignored.
		Result rs = getJdbcDao().executeQuery(sql, record);
		if (rs.rowNum() > 0) {
			valueObject = new User();
			int i = 0;
			// The forbidden set is passed again, so even a column that came back from the query
			// stays unset on the User.
			setValueObjectResult(forbidColumnNameSet, rs, i, valueObject);
		}
		return valueObject;
	}

	/**
	 * Unfiltered SQL: all columns, no LIKE rewriting, conditions taken from vo.
	 */
	private String getSQL(User vo) {
		return getSQLWithFilter(vo, null, null);
	}

	/**
	 * Builds "SELECT cols FROM TBL_SYS_USERS u WHERE 1=1 AND ... order by ...".
	 * forbidColumnNameSet trims the select list, and likeColumnNameList turns the named equality
	 * conditions into LIKE conditions.
	 */
	private String getSQLWithFilter(User vo, HashSet forbidColumnNameSet, List likeColumnNameList) {

		List columnNameList = new ArrayList();
		setValueColumnNameList(columnNameList);

		String columnNameListString = "";

		int sum = 0;
		for (int i = 0; i < columnNameList.size(); i++) {
			String columnName = (String) columnNameList.get(i);
			if (forbidColumnNameSet == null || !forbidColumnNameSet.contains(columnName)) {
				if (sum == 0)
					columnNameListString = columnName;
				else
					columnNameListString = new StringBuilder(columnNameListString).append(", ").append(
							columnName).toString();
				sum++;
			}
		}

		String sql = new StringBuilder("SELECT ").append(columnNameListString).append(" FROM  ").append(
				LoginUtil.getDbUserNamePoint()).append("TBL_SYS_USERS u").toString();
		// The constant true condition lets combineSql start every filter with AND, whether or not
		// a filter came before it.
		sql = new StringBuilder(sql).append(" WHERE 1=1 ").toString();

		sql = combineSql(vo, sql);

		// This runs after combineSql, so the LIKE rewrite only sees conditions that combineSql
		// produced.
		sql = chgSqlToLikeSql(sql, likeColumnNameList);
		sql = new StringBuilder(sql).append(" ").toString();
		sql = new StringBuilder(sql).append(" ").toString();

		return sql;
	}

	/**
	 * Paged query with a caller-chosen ordering. Forbidden and LIKE columns are applied later, on
	 * the finished SQL.
	 */
	public VOResult query(User vo, int beginPage, int pageSize, List forbidColumnNameList,
			List likeColumnNameList, String orders) throws SecurityException {
		String sql = getSQL(vo);

		if (orders != null && orders.trim().length() > 0) {
			// getSQL always yields SQL that starts with SELECT, so combineSql has appended the
			// lower-case " order by " clause; everything from it onward is cut and replaced by the
			// caller's ordering.
			sql = sql.substring(0, sql.lastIndexOf(" order by "));
			// The test is case-sensitive. For example, "u.USER_NAME" becomes "... ORDER BY
			// u.USER_NAME", while a string that already contains "ORDER BY" is appended verbatim.
			if (orders.trim().indexOf("ORDER BY") >= 0) {
				sql = new StringBuilder(sql).append(" ").append(orders).toString();
			} else {
				sql = new StringBuilder(sql).append(" ORDER BY ").append(orders).toString();
			}
		}
		System.out.println(sql);

		// getSQL never sees the forbidden list, so forbidden columns are still selected; they are
		// only left unset when rows are mapped.
		return query(sql, beginPage, pageSize, forbidColumnNameList, likeColumnNameList);
	}

	public VOResult query(User vo, int beginPage, int pageSize, List forbidColumnNameList,
			List likeColumnNameList) throws SecurityException {

		String sql = getSQL(vo);
		return query(sql, beginPage, pageSize, forbidColumnNameList, likeColumnNameList);
	}

	/**
	 * An empty orders string fails the length test in the called method, so the default ordering
	 * from combineSql stays in place.
	 */
	public List query(User vo) throws SecurityException {
		return query(vo, null, null, "");
	}

	public List query(User vo, String orders) throws SecurityException {
		return query(vo, null, null, orders);
	}

	public VOResult query(User vo, int beginPage, int pageSize) throws SecurityException {
		return query(vo, beginPage, pageSize, null, null, "");
	}

	public VOResult query(User vo, int beginPage, int pageSize, String orders) throws SecurityException {
		return query(vo, beginPage, pageSize, null, null, orders);
	}

	/**
	 * Shared paged runner. It applies the LIKE rewrite, fetches one page and wraps the mapped
	 * Users in a VOResult together with the total row count reported by the Result.
	 */
	private VOResult query(String sql, int beginPage, int pageSize, List forbidColumnNameList,
			List likeColumnNameList) throws SecurityException {

		sql = chgSqlToLikeSql(sql, likeColumnNameList);

		VOResult VORes = null;

		HashSet forbidColumnNameSet = new HashSet();
		if (forbidColumnNameList != null && forbidColumnNameList.size() > 0) {
			for (int i = 0; i < forbidColumnNameList.size(); i++) {
				forbidColumnNameSet.add((String) forbidColumnNameList.get(i));
			}
		}
		// The offset is zero-based. For example, beginPage 3 with pageSize 10 gives offset 20 and
		// fetches at most 10 rows, the 21st to the 30th.
		Result rs = getJdbcDao().executeQuery(sql, (beginPage - 1) * pageSize, pageSize);
		ArrayList array = new ArrayList();
		for (int i = 0; i < rs.rowNum(); i++) {
			User valueObject = new User();
			setValueObjectResult(forbidColumnNameSet, rs, i, valueObject);
			array.add(valueObject);
		}
		VORes = new VOResult(array, rs.totalNum());
		// Turns the returned start row back into a page number: start row 20 with pageSize 10
		// gives 20/10+1 = 3. pageSize is the divisor, so it must be positive.
		VORes.setBeginPage(rs.getBeginRow() / pageSize + 1);
		VORes.setPageSize(pageSize);

		return VORes;
	}

	/**
	 * Unpaged twin of the ordered paged query; it swaps the ordering in the same way and returns a
	 * plain List of Users.
	 */
	public List query(User vo, List forbidColumnNameList, List likeColumnNameList, String orders)
			throws SecurityException {
		String sql = getSQL(vo);
		if (orders != null && orders.trim().length() > 0) {
			sql = sql.substring(0, sql.lastIndexOf(" order by "));
			if (orders.trim().indexOf("ORDER BY") >= 0) {
				sql = new StringBuilder(sql).append(" ").append(orders).toString();
			} else {
				sql = new StringBuilder(sql).append(" ORDER BY ").append(orders).toString();
			}
		}
		return query(sql, forbidColumnNameList, likeColumnNameList);
	}

	public List query(User vo, List forbidColumnNameList, List likeColumnNameList)
			throws SecurityException {

		String sql = getSQL(vo);
		return query(sql, forbidColumnNameList, likeColumnNameList);
	}

	/**
	 * Shared unpaged runner: LIKE rewrite, then a single executeQuery, then one User per row, with
	 * forbidden columns left unset.
	 */
	private List query(String sql, List forbidColumnNameList, List likeColumnNameList)
			throws SecurityException {

		sql = chgSqlToLikeSql(sql, likeColumnNameList);

		ArrayList array = new ArrayList();

		HashSet forbidColumnNameSet = new HashSet();
		if (forbidColumnNameList != null && forbidColumnNameList.size() > 0) {
			for (int i = 0; i < forbidColumnNameList.size(); i++) {
				forbidColumnNameSet.add((String) forbidColumnNameList.get(i));
			}
		}
		Result rs = getJdbcDao().executeQuery(sql);

		for (int i = 0; i < rs.rowNum(); i++) {
			User valueObject = new User();
			setValueObjectResult(forbidColumnNameSet, rs, i, valueObject);
			array.add(valueObject);
		}

		return array;
	}

	/**
	 * 校验
	 */
	private boolean validate(User vo) {

		return true;
	}

	/**
	 * For each named column, finds its first equality condition after WHERE (or after FROM when
	 * there is no WHERE) and rewrites it as a LIKE with % on both sides. For example, "u.USER_ID
	 * ='abc'" becomes "u.USER_ID  LIKE '%abc%'". Columns that have no = and quoted value after
	 * them leave the SQL unchanged.
	 */
	private String chgSqlToLikeSql(String sql, List columnNameList) {
		String likeSql = null;
		int pos = 0;
		int startFindFlagPos = -1;
		int equalFlagPos = 0; // = position
		int firstDotFlagPos = 0; // first ' position
		int secondDotFlagPos = 0; // second ' position

		if (columnNameList != null) {
			for (int i = 0; i < columnNameList.size(); i++) {

				String columnName = (String) columnNameList.get(i);

				// The search starts at WHERE so that the same name in the select list is not
				// matched; FROM is the fallback when there is no WHERE.
				startFindFlagPos = sql.toUpperCase().indexOf(" WHERE ");
				if (startFindFlagPos < 0) {
					startFindFlagPos = sql.toUpperCase().indexOf(" WHERE");
				}
				if (startFindFlagPos < 0) {
					startFindFlagPos = sql.toUpperCase().indexOf("WHERE ");
				}
				if (startFindFlagPos < 0) {
					startFindFlagPos = sql.toUpperCase().indexOf(" FROM ");
				}
				if (startFindFlagPos < 0) {
					startFindFlagPos = sql.toUpperCase().indexOf(" FROM");
				}
				if (startFindFlagPos < 0) {
					startFindFlagPos = sql.toUpperCase().indexOf("FROM ");
				}
				// The match is case-sensitive against the original text, so column names must be
				// given exactly as they appear in the SQL (upper case for conditions from
				// combineSql).
				pos = sql.indexOf(columnName, startFindFlagPos);

				boolean loopFalg = true;
				if (pos >= 1) {
					while (loopFalg) {
						// A hit only counts as the column when a space, comma or dot comes before
						// it and a space or comma comes after it. This rejects names such as
						// USER_ID inside LAST_USER_ID; otherwise the search moves on, until
						// indexOf returns -1.
						if ((sql.charAt(pos - 1) == ' ' || sql.charAt(pos - 1) == ',' || sql.charAt(pos - 1) == '.')
								&& (sql.charAt(pos + columnName.length()) == ' ' || sql
										.charAt(pos + columnName.length()) == ',')) {
							loopFalg = false;
							break;
						} else {
							pos = sql.indexOf(columnName, pos + 1);
							if (pos > 0) {
								loopFalg = true;
							} else {
								loopFalg = false;
							}
						}
					}
				}

				// When the column is found, its nearest following "=" and the next pair of single
				// quotes mark the value. The text between "=" and the first quote is kept, and the
				// quoted value is wrapped in %.
				if (pos >= 0) {
					equalFlagPos = sql.indexOf("=", pos);
					if (equalFlagPos >= 0) {
						firstDotFlagPos = sql.indexOf("'", equalFlagPos + 1);
						if (firstDotFlagPos >= 0) {
							secondDotFlagPos = sql.indexOf("'", firstDotFlagPos + 1);
							if (secondDotFlagPos >= 0) {
								String temp = new StringBuilder(sql.substring(0, equalFlagPos)).append(
										" LIKE ").append(
										sql.substring(equalFlagPos + 1, firstDotFlagPos)).toString();
								temp = new StringBuilder(temp).append("'%").append(
										sql.substring(firstDotFlagPos + 1, secondDotFlagPos)).append("%'")
										.append(sql.substring(secondDotFlagPos + 1, sql.length()))
										.toString();
								sql = temp;
							}
						}
					}
				}
			}
		}

		likeSql = sql;
		return likeSql;
	}

	/**
	 * Copies the columns of row i into valueObject by name. A column is set only when it is not
	 * forbidden and the Result actually holds it, so narrowed select lists and SELECT * both map
	 * cleanly.
	 */
	private void setValueObjectResult(HashSet forbidColumnNameSet, Result rs, int i, User valueObject) {
		if ((forbidColumnNameSet == null || !forbidColumnNameSet.contains("USER_ID"))
				&& rs.containsCol("USER_ID"))
			valueObject.setUserId(rs.getString(i, "USER_ID"));
		if ((forbidColumnNameSet == null || !forbidColumnNameSet.contains("AGENT_DN"))
				&& rs.containsCol("AGENT_DN"))
			valueObject.setAgentDN(rs.getString(i, "AGENT_DN"));
		if ((forbidColumnNameSet == null || !forbidColumnNameSet.contains("USER_NAME"))
				&& rs.containsCol("USER_NAME"))
			valueObject.setUserName(rs.getString(i, "USER_NAME"));
		if ((forbidColumnNameSet == null || !forbidColumnNameSet.contains("NICKNAME"))
				&& rs.containsCol("NICKNAME"))
			valueObject.setNickname(rs.getString(i, "NICKNAME"));
		if ((forbidColumnNameSet == null || !forbidColumnNameSet.contains("USER_TYPE"))
				&& rs.containsCol("USER_TYPE"))
			valueObject.setUserType(rs.getString(i, "USER_TYPE"));
		if ((forbidColumnNameSet == null || !forbidColumnNameSet.contains("SUBJECT_ID"))
				&& rs.containsCol("SUBJECT_ID"))
			valueObject.setSubjectId(rs.getString(i, "SUBJECT_ID"));
		if ((forbidColumnNameSet == null || !forbidColumnNameSet.contains("PASSWORD"))
				&& rs.containsCol("PASSWORD"))
			valueObject.setPassword(rs.getString(i, "PASSWORD"));
		if ((forbidColumnNameSet == null || !forbidColumnNameSet.contains("PWD_DURATION"))
				&& rs.containsCol("PWD_DURATION"))
			valueObject.setPwdDuration(rs.getString(i, "PWD_DURATION"));
		if ((forbidColumnNameSet == null || !forbidColumnNameSet.contains("STATUS"))
				&& rs.containsCol("STATUS"))
			valueObject.setStatus(rs.getString(i, "STATUS"));
		if ((forbidColumnNameSet == null || !forbidColumnNameSet.contains("IS_TEMP"))
				&& rs.containsCol("IS_TEMP"))
			valueObject.setIsTemp(rs.getString(i, "IS_TEMP"));
		if ((forbidColumnNameSet == null || !forbidColumnNameSet.contains("VALID_DATE"))
				&& rs.containsCol("VALID_DATE"))
			valueObject.setValidDate(rs.getString(i, "VALID_DATE"));
		if ((forbidColumnNameSet == null || !forbidColumnNameSet.contains("INVALID_DATE"))
				&& rs.containsCol("INVALID_DATE"))
			valueObject.setInvalidDate(rs.getString(i, "INVALID_DATE"));
		if ((forbidColumnNameSet == null || !forbidColumnNameSet.contains("IP_RULES"))
				&& rs.containsCol("IP_RULES"))
			valueObject.setIpRules(rs.getString(i, "IP_RULES"));
		if ((forbidColumnNameSet == null || !forbidColumnNameSet.contains("GROUP_ID"))
				&& rs.containsCol("GROUP_ID"))
			valueObject.setGroupId(rs.getString(i, "GROUP_ID"));
		if ((forbidColumnNameSet == null || !forbidColumnNameSet.contains("SYS_NAME"))
				&& rs.containsCol("SYS_NAME"))
			valueObject.setSysName(rs.getString(i, "SYS_NAME"));
		if ((forbidColumnNameSet == null || !forbidColumnNameSet.contains("REMARK"))
				&& rs.containsCol("REMARK"))
			valueObject.setRemark(rs.getString(i, "REMARK"));
		if ((forbidColumnNameSet == null || !forbidColumnNameSet.contains("CREATOR"))
				&& rs.containsCol("CREATOR"))
			valueObject.setCreator(rs.getString(i, "CREATOR"));
		if ((forbidColumnNameSet == null || !forbidColumnNameSet.contains("CREATE_TIME"))
				&& rs.containsCol("CREATE_TIME"))
			valueObject.setCreateTime(rs.getString(i, "CREATE_TIME"));
		if ((forbidColumnNameSet == null || !forbidColumnNameSet.contains("LAST_MODIFIER"))
				&& rs.containsCol("LAST_MODIFIER"))
			valueObject.setLastModifier(rs.getString(i, "LAST_MODIFIER"));
		if ((forbidColumnNameSet == null || !forbidColumnNameSet.contains("LAST_MODIFY_TIME"))
				&& rs.containsCol("LAST_MODIFY_TIME"))
			valueObject.setLastModifyTime(rs.getString(i, "LAST_MODIFY_TIME"));
	}

	/**
	 * Adds one AND condition for each non-empty field of vo, with the value quoted as a literal
	 * through escapeSqlLiteral; null and empty strings add nothing. The conditions use the alias
	 * u, so the SQL passed in must name the table as u.
	 */
	private String combineSql(User vo, String sql) {
		if (vo.getUserId() != null && vo.getUserId().length() > 0) {
			sql = new StringBuilder(sql).append(" AND u.USER_ID ='").append(escapeSqlLiteral(vo.getUserId())).append("'")
					.toString();
		}
		if (vo.getAgentDN() != null && vo.getAgentDN().length() > 0) {
			sql = new StringBuilder(sql).append(" AND u.AGENT_DN ='").append(escapeSqlLiteral(vo.getAgentDN()))
					.append("'").toString();
		}
		if (vo.getUserName() != null && vo.getUserName().length() > 0) {
			// USER_NAME is the only field matched as a substring. For example, "li" becomes like
			// '%li%', while every other field must match exactly.
			sql = new StringBuilder(sql).append(" AND u.USER_NAME like '%").append(escapeSqlLiteral(vo.getUserName()))
					.append("%'").toString();
		}
		if (vo.getNickname() != null && vo.getNickname().length() > 0) {
			sql = new StringBuilder(sql).append(" AND u.NICKNAME = '").append(escapeSqlLiteral(vo.getNickname()))
					.append("'").toString();
		}
		if (vo.getUserType() != null && vo.getUserType().length() > 0) {
			sql = new StringBuilder(sql).append(" AND u.USER_TYPE ='").append(escapeSqlLiteral(vo.getUserType())).append(
					"'").toString();
		}
		if (vo.getSubjectId() != null && vo.getSubjectId().length() > 0) {
			sql = new StringBuilder(sql).append(" AND u.SUBJECT_ID ='").append(escapeSqlLiteral(vo.getSubjectId()))
					.append("'").toString();
		}
		if (vo.getPassword() != null && vo.getPassword().length() > 0) {
			sql = new StringBuilder(sql).append(" AND u.PASSWORD ='").append(escapeSqlLiteral(vo.getPassword())).append(
					"'").toString();
		}
		if (vo.getPwdDuration() != null && vo.getPwdDuration().length() > 0) {
			sql = new StringBuilder(sql).append(" AND u.PWD_DURATION ='").append(escapeSqlLiteral(vo.getPwdDuration()))
					.append("'").toString();
		}
		if (vo.getStatus() != null && vo.getStatus().length() > 0) {
			sql = new StringBuilder(sql).append(" AND u.STATUS ='").append(escapeSqlLiteral(vo.getStatus())).append("'")
					.toString();
		}
		if (vo.getIsTemp() != null && vo.getIsTemp().length() > 0) {
			sql = new StringBuilder(sql).append(" AND u.IS_TEMP ='").append(escapeSqlLiteral(vo.getIsTemp())).append("'")
					.toString();
		}
		if (vo.getValidDate() != null && vo.getValidDate().length() > 0) {
			sql = new StringBuilder(sql).append(" AND u.VALID_DATE ='").append(escapeSqlLiteral(vo.getValidDate())).append(
					"'").toString();
		}
		if (vo.getInvalidDate() != null && vo.getInvalidDate().length() > 0) {
			sql = new StringBuilder(sql).append(" AND u.INVALID_DATE ='").append(escapeSqlLiteral(vo.getInvalidDate()))
					.append("'").toString();
		}
		if (vo.getIpRules() != null && vo.getIpRules().length() > 0) {
			sql = new StringBuilder(sql).append(" AND u.IP_RULES ='").append(escapeSqlLiteral(vo.getIpRules())).append("'")
					.toString();
		}
		if (vo.getGroupId() != null && vo.getGroupId().length() > 0) {
			sql = new StringBuilder(sql).append(" AND u.GROUP_ID ='").append(escapeSqlLiteral(vo.getGroupId())).append("'")
					.toString();
		}
		if (vo.getSysName() != null && vo.getSysName().length() > 0) {
			sql = new StringBuilder(sql).append(" AND u.SYS_NAME ='").append(escapeSqlLiteral(vo.getSysName())).append("'")
					.toString();
		}
		if (vo.getRemark() != null && vo.getRemark().length() > 0) {
			sql = new StringBuilder(sql).append(" AND u.REMARK ='").append(escapeSqlLiteral(vo.getRemark())).append("'")
					.toString();
		}
		if (vo.getCreator() != null && vo.getCreator().length() > 0) {
			sql = new StringBuilder(sql).append(" AND u.CREATOR ='").append(escapeSqlLiteral(vo.getCreator())).append("'")
					.toString();
		}
		if (vo.getCreateTime() != null && vo.getCreateTime().length() > 0) {
			sql = new StringBuilder(sql).append(" AND u.CREATE_TIME ='").append(escapeSqlLiteral(vo.getCreateTime()))
					.append("'").toString();
		}
		if (vo.getLastModifier() != null && vo.getLastModifier().length() > 0) {
			sql = new StringBuilder(sql).append(" AND u.LAST_MODIFIER ='").append(escapeSqlLiteral(vo.getLastModifier()))
					.append("'").toString();
		}
		if (vo.getLastModifyTime() != null && vo.getLastModifyTime().length() > 0) {
			sql = new StringBuilder(sql).append(" AND u.LAST_MODIFY_TIME ='").append(
					escapeSqlLiteral(vo.getLastModifyTime())).append("'").toString();
		}

		// A department id limits results to users of type employee whose SUBJECT_ID belongs to an
		// employee in that department, through a subquery on TBL_SYS_EMPLOYEES.
		if ((vo.getDeptId() != null && vo.getDeptId().trim().length() > 0)) {
			sql = new StringBuilder(sql).append(
					" AND u.USER_TYPE='employee' AND u.SUBJECT_ID in(select e.EMPLOYEE_ID from ")
					.toString();
			sql = new StringBuilder(sql).append(LoginUtil.getDbUserNamePoint()).append(
					"TBL_SYS_EMPLOYEES e").toString();
			sql = new StringBuilder(sql).append(" where 1=1 ").toString();
			sql = new StringBuilder(sql).append(" AND e.DEPT_ID='").append(escapeSqlLiteral(vo.getDeptId())).append("')")
					.toString();
		}
		// Only SELECTs get the default ordering. The ordered query overloads depend on this exact
		// lower-case " order by " text to find and replace it.
		if (sql.startsWith("SELECT")) {
			sql = new StringBuilder(sql).append(" order by u.STATUS,u.USER_ID desc, u.CREATE_TIME")
					.toString();
		}
		return sql;
	}

	/**
	 * Fills the list with all twenty column names that get and getSQLWithFilter select. The order
	 * decides the select-list order; mapping is done by name.
	 */
	private void setValueColumnNameList(List columnNameList) {
		columnNameList.add("USER_ID");
		columnNameList.add("AGENT_DN");
		columnNameList.add("USER_NAME");
		columnNameList.add("NICKNAME");
		columnNameList.add("USER_TYPE");
		columnNameList.add("SUBJECT_ID");
		columnNameList.add("PASSWORD");
		columnNameList.add("PWD_DURATION");
		columnNameList.add("STATUS");
		columnNameList.add("IS_TEMP");
		columnNameList.add("VALID_DATE");
		columnNameList.add("INVALID_DATE");
		columnNameList.add("IP_RULES");
		columnNameList.add("GROUP_ID");
		columnNameList.add("SYS_NAME");
		columnNameList.add("REMARK");
		columnNameList.add("CREATOR");
		columnNameList.add("CREATE_TIME");
		columnNameList.add("LAST_MODIFIER");
		columnNameList.add("LAST_MODIFY_TIME");

	}

	/**
	 * Doubles single quotes so the value stays inside its SQL string literal; null stays null.
	 */
	private static String escapeSqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Returns true when at least one user of type employee has SUBJECT_ID equal to employeeId. The
	 * count is converted from whichever numeric type the driver returns; a null or any other type
	 * counts as zero.
	 */
	public boolean isUsing(String employeeId) {
		String symbol = LoginUtil.getDbUserNamePoint();

		StringBuffer sql = new StringBuffer();
		sql.append("SELECT count(1) from ").append(symbol).append("TBL_SYS_USERS u").append(
				" where (u.USER_TYPE='").append("employee' and u.SUBJECT_ID = '").append(
				escapeSqlLiteral(employeeId)).append("')");

		Object numObject = getJdbcDao().queryForObject(sql.toString());
		int num = 0;

		if (numObject instanceof BigDecimal) {
			num = ((BigDecimal) numObject).intValue();
		} else if (numObject instanceof Long) {
			num = ((Long) numObject).intValue();
		} else if (numObject instanceof Integer) {
			num = ((Integer) numObject).intValue();
		} else if (numObject instanceof BigInteger) {
			num = ((BigInteger) numObject).intValue();
		} else if (numObject instanceof Float) {
			num = ((Float) numObject).intValue();
		} else if (numObject instanceof Double) {
			num = ((Double) numObject).intValue();
		}

		if (num > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns true when another row already uses agentDN. When userId is given, that user's own
	 * row is excluded, which lets the check serve both new and existing users.
	 */
	public boolean isExit(String agentDN, String userId) {
		boolean isExit = false;

		StringBuffer sql = new StringBuffer();
		sql.append("SELECT count(*) from ").append("TBL_SYS_USERS u").append(
				" where u.AGENT_DN = '");
		sql.append(escapeSqlLiteral(agentDN));
		sql.append("'");
		if (userId != null && userId.length() > 0) {
			sql.append(" and u.USER_ID <>'");
			sql.append(escapeSqlLiteral(userId));
			sql.append("'");
		}
		Object numObject = getJdbcDao().queryForObject(sql.toString());
		int num = 0;

		// Only a BigDecimal count is read here; any other result type leaves num at zero and the
		// method returns false.
		if (numObject instanceof BigDecimal) {
			num = ((BigDecimal) numObject).intValue();
		}
		if (num > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Selects every column of the users whose subject id belongs to an employee of the given
	 * department. Mapping goes through the unpaged runner, so columns the Result does not hold by
	 * the expected names stay unset.
	 */
	public List queryUserByDep(String depId) throws SecurityException {
		String sql = new StringBuilder(
				"select * from tbl_sys_users t where t.subject_id in (select p.employee_id from tbl_sys_employees p where p.dept_id='")
				.append(escapeSqlLiteral(depId)).append("')").toString();
		return query(sql, null, null);
	}

}
