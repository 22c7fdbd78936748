/*
 * Archives rows by generating the text of a stored procedure, then creating, calling and dropping
 * it. The procedure copies matching rows from an original table into an archive table, deletes
 * them from the original, and records the run in CC_ARCHIVE_HISTORY. archive looks up the
 * configured object and stops if a procedure with the generated name already exists. It then
 * builds the text through generateProcedure and runs it inline, or on an ArchiveThread when the
 * object is stand-by. Pre-archive references are handled recursively, so their insert and delete
 * pairs come before the current object's. The query methods read the history through the inherited
 * paged query and archived rows through the JDBC DAO.
 */
package com.caltavex.ecallcenter.hollycc.archive.service.impl;

import com.caltavex.ecallcenter.hollycc.archive.model.ArchiveExpression;
import com.caltavex.ecallcenter.hollycc.archive.model.ArchiveObject;
import com.caltavex.ecallcenter.hollycc.archive.model.ArchiveRefObject;
import com.caltavex.ecallcenter.hollycc.archive.service.ArchiveConfig;
import com.caltavex.ecallcenter.hollycc.archive.service.ArchiveManager;
import com.caltavex.ecallcenter.hollycc.archive.service.ArchiveProcedureExecute;
import com.caltavex.ecallcenter.hollycc.common.commonmanager.impl.CommonManagerImpl;
import com.caltavex.framework.dao.IJdbcDAO;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.system.exception.BusinessException;
import com.caltavex.service.system.security.util.LoginUtil;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.ResultSetExtractor;

/**
 * Also implements ArchiveProcedureExecute so that ArchiveThread can call back into
 * createProcedure, runProcedure and deleteProcedure.
 */
public class ArchiveManagerImpl extends CommonManagerImpl implements
		ArchiveManager, ArchiveProcedureExecute {

	public static final Log log = LogFactory.getLog(ArchiveManagerImpl.class);
	
	/**
	 * Resolves archive ids, including pre-archive reference ids, to their ArchiveObject
	 * configuration.
	 */
	public ArchiveConfig archiveRegistery;
	
	/**
	 * Takes one bind parameter, the procedure name; any returned row counts as the procedure
	 * existing.
	 */
	public String procedureTestSql;
	
	/**
	 * SQL fragment for the database's current time, spliced unquoted into the history insert and
	 * both status updates.
	 */
	public String getSysDateSql;
	
	public IJdbcDAO jdbcDao;

	/**
	 * 判断sql存储过程是否存在的测试语句
	 * @return
	 */
	public String getProcedureTestSql() {
		return procedureTestSql;
	}

	/**
	 * 判断sql存储过程是否存在的测试语句
	 * @param procedureTestSql
	 */
	public void setProcedureTestSql(String procedureTestSql) {
		this.procedureTestSql = procedureTestSql;
	}

	/**
	 * @throws com.caltavex.service.system.exception.BusinessException 
	 * @see com.caltavex.ecallcenter.hollycc.archive.service.ArchiveManager#archive(String,
	 *      java.lang.String, java.util.Map)
	 */
	public boolean archive(String archiveId, String preDefineCause,
			Map archivePropertyValue) throws BusinessException {
		// The procedure name depends only on archiveId, so two runs for the same id would share
		// one name; the existence check below refuses the second.
		ArchiveObject archiveObject = archiveRegistery.getArchiveObject(archiveId);
		String procedureName = generateProcedureName(archiveId);
		boolean existsProcedure = isExistsProcedure(procedureName);
		if(existsProcedure)throw new BusinessException("存储过程已存在，可能归档正在执行或者归档非法,请联系系统管理员");
		String procedure = generateProcedure(archiveObject, preDefineCause,
				archivePropertyValue, procedureName);
		
		// With a stand-by object this returns true as soon as the thread starts, before any rows
		// are archived; failures there are only logged.
		return executeArchive(archiveObject, procedureName, procedure,
				archiveObject.isStandBy());
	}

	private boolean executeArchive(ArchiveObject archiveObject,
			String procedureName, String procedure, boolean isOtherThread) throws BusinessException {
		boolean retValue = false;
		if (isOtherThread) {
			Thread t = new ArchiveThread(this, procedureName, procedure);
			t.start();
			retValue = true;
		} else {
			// Create, call and drop must run in this order, because the call needs the procedure
			// to exist.
			try {
				createProcedure(procedureName, procedure);
				runProcedure(procedureName);
				deleteProcedure(procedureName);
				retValue = true;
			} catch (Exception e) {
			    e.printStackTrace();
				log.error(new StringBuilder("procedure execute fail")
						.append(e).toString());
				// Dropping on failure frees the name, so the existence check in archive lets a
				// later retry through.
				deleteProcedure(procedureName);
				throw new BusinessException("归档执行失败,请联系系统管理员" + e);
			}
		}
		return retValue;
	}

	private boolean isExistsProcedure(String procedureName) {
		// The whole test SQL text is upper-cased before running, while the procedure name is bound
		// as given; the extractor wraps the "has a first row" result in a one-element list.
		List result = this.getJdbcDao().query(procedureTestSql.toUpperCase(),new Object[]{procedureName},new ResultSetExtractor(){
			public Object extractData(ResultSet rs) throws SQLException {
				Boolean isExists = new Boolean(rs!=null&&rs.next());
				List retList = new ArrayList(1);
				retList.add(isExists);
				return retList;
			}
		});
		return (Boolean)result.get(0);
	}

	/**
	 * 查询归档日志
	 * 
	 * @throws com.caltavex.service.system.exception.BusinessException 
	 * @see com.caltavex.ecallcenter.hollycc.archive.service.ArchiveManager#queryArchiveHistory(java.lang.String,
	 *      int, int)
	 */
	public VOResult queryArchiveHistory(String archiveId, int beginPage,
			int pageSize) throws BusinessException {
		StringBuffer sql = new StringBuffer(
				"from ArchiveHistory arc where arc.archiveObject = '");
		// Single quotes in the id are doubled, e.g. O'X becomes O''X; the newest history rows come
		// first.
		sql.append(StringUtils.replace(archiveId, "'", "''")).append("' order by arc.archiveLogId desc");
		return super.query(sql.toString(), beginPage, pageSize);
	}

	/**
	 * 生成归档存储过程的完整语句
	 */
	public String generateProcedure(ArchiveObject archiveObject,
			String preDefineCause, Map properties, String procedureName) throws BusinessException {
		StringBuffer sb = new StringBuffer();
		// totalNum is declared here so that the count statement can fill it and the history insert
		// and success update can read it.
		sb.append("create or replace procedure ").append(procedureName)
				.append(" is\n").append(" totalNum number;\n")
				.append(" begin\n");
		// One log id per run is shared by the history row, both status updates and the
		// archive_log_id column of every archived row.
		String archiveLogId = IDGenerator.getNext("TBL_ARCHIVELOG_ID");
		List wholeCauseList = new ArrayList();
		// The order matters. parseArchiveObject fills the list with insert and delete pairs first.
		// addArchiveHistory then puts the count and history insert in front and adds the success
		// update and exception handler at the end.
		parseArchiveObject(archiveObject,
				preDefineCause, properties, archiveLogId, wholeCauseList);
		addArchiveHistory(wholeCauseList, archiveObject, preDefineCause, properties, archiveLogId);
		// Resulting body: count, history insert, insert/delete pairs of referenced objects and
		// then the current one, success update, exception handler.
		for (int i = 0; i < wholeCauseList.size(); i++) {
			sb.append(wholeCauseList.get(i)).append("\n");
		}
		sb.append("end ").append(procedureName).append(";");
		return sb.toString();
	}

	private void addArchiveHistory(List wholeCauseList,
			ArchiveObject archiveObject, String preDefineCause,
			Map properties, String archiveLogId) {
		// Counts the rows the archive insert will pick up, using the same combined condition,
		// before any row is moved.
		StringBuffer totalNumSqlBuffer = new StringBuffer(
				"select count(*) into totalNum from ");
		totalNumSqlBuffer.append(archiveObject.getOriginalTable());
		String bindedExpression = bindValueToExpression(archiveObject
				.getExpressions(), properties);
		if (StringUtils.trimToNull(bindedExpression) == null) {
			bindedExpression = preDefineCause;
		} else {
			// Example: preDefineCause a=1 and bound expressions (1=1  and  x = '5') combine to a=1
			// and (1=1  and  x = '5'); a blank bound part leaves preDefineCause alone.
			bindedExpression = StringUtils.trimToNull(preDefineCause) == null ? bindedExpression
					: new StringBuilder(preDefineCause).append(" and ").append(
							bindedExpression).toString();
		}
		totalNumSqlBuffer.append(StringUtils.trimToNull(bindedExpression) == null ? ""
				: new StringBuilder(" where ").append(bindedExpression)
						.append(";").toString());
		
		StringBuffer insertSqlBuffer = new StringBuffer(
				"insert into CC_ARCHIVE_HISTORY values(");
		// Positional values: log id, current user id, archive id, start time, empty string,
		// totalNum, 0, quoted condition text, status '0'. The trailing commit keeps this row even
		// when the exception handler later rolls back.
		insertSqlBuffer.append("'").append(archiveLogId).append("',").append(
				"'").append(LoginUtil.getUserId()).append("',").append("'")
				.append(archiveObject.getArchiveId()).append("',").append(
						"").append(getSysDateSql).append(",").append("'',")
				.append("totalNum,").append("0,").append(
						new StringBuilder(transformSQL(bindedExpression))
								.append(",").toString())
				.append("'0'").append(");\ncommit;");
		StringBuffer updateSqlBuffer = new StringBuffer(
				"update CC_ARCHIVE_HISTORY set status = '1',success_num = ");
		updateSqlBuffer.append("totalNum").append(",ARCHIVE_ENDTIME=").append(
				getSysDateSql).append(" where archive_log_id = '").append(
				archiveLogId).append("';\ncommit;");
		// exception
		StringBuffer exceptionSqlBuffer = new StringBuffer(
				"exception when others then rollback;\nupdate CC_ARCHIVE_HISTORY set status = '2',success_num = '0'");
		exceptionSqlBuffer.append(",ARCHIVE_ENDTIME=").append(getSysDateSql)
				.append(" where archive_log_id = '").append(
						archiveLogId).append("';\ncommit;");
		wholeCauseList.add(updateSqlBuffer.toString());
		// The count is prepended after the history insert so it ends up first, ahead of the insert
		// that reads totalNum. The exception handler is appended last because it must close the
		// block just before end.
		wholeCauseList.add(0, insertSqlBuffer.toString());
		wholeCauseList.add(0, totalNumSqlBuffer.toString());
		wholeCauseList.add(exceptionSqlBuffer.toString());
	}

	/**
	 * 将SQL表达式上的单引号转为两个单引号，并在两端各加上一个单引号
	 * 
	 * @param sqlExpression
	 * @return
	 */
	private String transformSQL(String sqlExpression) {
		// Example: a='x' becomes 'a=''x''' so it can be stored as a string literal; a null
		// expression yields 'null'.
		return new StringBuilder("'").append(
				StringUtils.replace(sqlExpression, "'", "''")).append("'")
				.toString();
	}

	private void parseArchiveObject(ArchiveObject archiveObject,
			String preDefineCause, Map properties, String archiveLogId,
			List sqlHolder) {
		// An unresolved reference id gives a null object here and contributes no statements.
		if (archiveObject != null) {
			String bindedExpression = bindValueToExpression(archiveObject
					.getExpressions(), properties);
			if (StringUtils.trimToNull(bindedExpression) == null) {
				bindedExpression = preDefineCause;
			} else {
				bindedExpression = StringUtils.trimToNull(preDefineCause) == null ? bindedExpression
						: new StringBuilder(preDefineCause).append(" and ")
								.append(bindedExpression).toString();
			}
			String[] archiveCause = generateArchiveCause(archiveObject,
					bindedExpression, archiveLogId);
			// Adding the delete first and then the insert at index 0 keeps the insert ahead of the
			// delete, so rows are copied before they are removed.
			sqlHolder.add(0, archiveCause[1]);
			sqlHolder.add(0, archiveCause[0]);
			if (archiveObject.getPreArchiveObject() != null) {
				for (int i = 0; i < archiveObject.getPreArchiveObject().size(); i++) {
					ArchiveRefObject refArchiveObject = (ArchiveRefObject) archiveObject
							.getPreArchiveObject().get(i);
					String linkExpression = refArchiveObject
							.getLinkExpression();
					if (StringUtils.trimToNull(linkExpression) != null) {
						// $CURRENT_ARCHIVE becomes the current original table and
						// $CURRENT_EXPRESSION the current combined condition. This lets a
						// referenced object select rows that relate to the ones being archived.
						if (linkExpression.indexOf("$CURRENT_ARCHIVE") != -1) {
							linkExpression = StringUtils.replace(
									linkExpression, "$CURRENT_ARCHIVE",
									archiveObject.getOriginalTable());
						}
						if (linkExpression.indexOf("$CURRENT_EXPRESSION") != -1) {
							linkExpression = StringUtils.replace(
									linkExpression, "$CURRENT_EXPRESSION",
									bindedExpression);
						}
					}
					ArchiveObject preArchiveObject = archiveRegistery
							.getArchiveObject(refArchiveObject.getRefId());
					// The link expression becomes the referenced object's preDefineCause. Because
					// the recursion also prepends, with A referring to B the order is B insert, B
					// delete, A insert, A delete.
					parseArchiveObject(preArchiveObject,
							linkExpression, properties, archiveLogId, sqlHolder);
				}
			}
		}
	}

	private String[] generateArchiveCause(final ArchiveObject archiveObject,
			String whereCause, final String archiveLogId) {
		StringBuffer insertBuffer = new StringBuffer();
		StringBuffer deleteBuffer = new StringBuffer();
		insertBuffer.append("insert into ").append(
				archiveObject.getArchiveTable());
		// Without configured mappings, column names are read from the original table's result
		// metadata. They are mapped to themselves and stored on the archive object, so later runs
		// reuse them.
		if(archiveObject.getArchiveColumnMappings() == null){
			//查询原表的列名
			String originalTable = archiveObject.getOriginalTable();
			List columnMappingHolder = getJdbcDao().query("select * from " + originalTable, new ResultSetExtractor(){
				public Object extractData(ResultSet rs) throws SQLException,
						DataAccessException {
					SortedMap columnMapping = new TreeMap();
					ResultSetMetaData metaData = rs.getMetaData();
					for (int i = 0; i <metaData.getColumnCount() ; i++) {
						String columnName = metaData.getColumnName(i+1);
						columnMapping.put(columnName, columnName);
					}
					List retList = new ArrayList();
					retList.add(columnMapping);
					return retList;
				}
			});
			archiveObject.setArchiveColumnMappings((SortedMap)columnMappingHolder.get(0));
		}
		SortedMap columnMapping = archiveObject.getArchiveColumnMappings();
		String[] columnString = parseArchiveColumnMappings(
				columnMapping, archiveLogId);
		// Produces insert into ARCH (cols,archive_log_id) select cols,'id' from ORIG where cond;
		// the delete uses the same condition so it removes exactly what was copied.
		insertBuffer.append(columnString[1]).append(" select ").append(
				columnString[0]).append(" from ").append(
				archiveObject.getOriginalTable()).append(
				StringUtils.trimToNull(whereCause) == null ? "" : new StringBuilder(
						" where ").append(whereCause).toString()).append(";");
		deleteBuffer.append("delete from ").append(
				archiveObject.getOriginalTable()).append(
				StringUtils.trimToNull(whereCause) == null ? "" : new StringBuilder(
						" where ").append(whereCause).toString()).append(";");
		return new String[] { insertBuffer.toString(),
				deleteBuffer.toString() };
	}

	private String[] parseArchiveColumnMappings(SortedMap archiveColumnMapping,
			String archiveLogId) {
		StringBuffer originalColumnBuffer = new StringBuffer(" ");
		StringBuffer archiveColumnBuffer = new StringBuffer("(");
		// Keys are original columns and values are archive columns; iterating the sorted keys
		// keeps both lists in matching order.
		Iterator iter = archiveColumnMapping.keySet().iterator();
		while (iter.hasNext()) {
			String originalColumn = (String) iter.next();
			String archiveColumn = (String) archiveColumnMapping
					.get(originalColumn);
			originalColumnBuffer.append(originalColumn).append(",");
			archiveColumnBuffer.append(archiveColumn).append(",");
		}
		// Each column already ends with a comma, so the log id column closes the list. Example:
		// {A=X, B=Y} with id 7 gives " A,B,'7'" and "(X,Y,archive_log_id)".
		archiveColumnBuffer.append("archive_log_id");
		originalColumnBuffer.append("'").append(archiveLogId).append("'");
		archiveColumnBuffer = archiveColumnBuffer.append(")");
		return new String[] { originalColumnBuffer.toString(),
				archiveColumnBuffer.toString() };
	}

	private String generateProcedureName(String archiveId) {
		// Example: ORDERS becomes rpc_autoarchive_ORDERS.
		return new StringBuilder("rpc_autoarchive_").append(
				archiveId).toString();
	}

	private String bindValueToExpression(List expressions, Map properties) {
		StringBuffer sb = new StringBuffer();
		if (expressions != null) {
			// A null list yields an empty string; otherwise the group opens with 1=1 so that every
			// expression can begin with its own join flag.
			sb.append("(1=1 ");
			for (int i = 0; i < expressions.size(); i++) {
				ArchiveExpression expression = (ArchiveExpression) expressions
						.get(i);
				if ("sub-expression".equals(expression.getType())) {
					if (StringUtils.trimToNull(expression
							.getLeftJoinFlag()) != null) {
						sb.append(" ").append(expression.getLeftJoinFlag())
								.append(" ");
					}
					// Sub-expressions recurse into their children and come back as a nested
					// parenthesized group after their join flag.
					sb.append(bindValueToExpression(expression
							.getChildExpression(), properties));
				} else if ("pattern".equals(expression.getType())) {
					if (expression.getParam() != null) {
						String paramStr = expression.getParam();
						int indexOfPrefix = paramStr.indexOf("${");
						int indexOfSuffix = paramStr.indexOf("}");
						boolean needDrop = false;
						// Each ${name} is replaced by the first element of the String[] property
						// value, with quotes doubled; the search then resumes from the previous
						// positions.
						while (indexOfPrefix != -1 && indexOfSuffix != -1) {
							String param = paramStr.substring(
									indexOfPrefix + 2, indexOfSuffix);
							String paramFull = paramStr.substring(
									indexOfPrefix, indexOfSuffix + 1);
							if (properties.get(param) == null) {
								// Any missing property drops the whole expression, join flag
								// included, rather than leaving a placeholder. Example: flag and,
								// column x, operator =, param '${n}' with n=["5"] appends "  and
								// x = '5'".
								needDrop = true;
								break;
							}
							paramStr = StringUtils.replace(paramStr,
									paramFull, StringUtils.replace(((String[]) properties
											.get(param))[0], "'", "''"));
							indexOfPrefix = paramStr.indexOf("${",
									indexOfPrefix);
							indexOfSuffix = paramStr
									.indexOf("}", indexOfSuffix);
						}
						if (!needDrop) {
							if (StringUtils.trimToNull(expression
									.getLeftJoinFlag()) != null) {
								sb.append(" ").append(
										expression.getLeftJoinFlag()).append(
										" ");
							}
							sb.append(" ").append(expression.getColumn())
									.append(" ").append(
											expression.getParamOperator())
									.append(" ").append(paramStr);
						}
					}
				}
			}
			sb.append(")");
		}
		return sb.toString();
	}

	/**
	 * 查询归档详细记录
	 * 
	 * @throws com.caltavex.service.system.exception.BusinessException 
	 * 
	 * @see com.caltavex.ecallcenter.hollycc.archive.service.ArchiveManager#queryArchiveRecord(java.lang.String,
	 *      java.lang.String, java.lang.String)
	 */
	public List queryArchiveRecord(String archiveObjectId,
			String archiveHistoryId, String whereCause) throws BusinessException {
		ArchiveObject archiveObject = archiveRegistery
				.getArchiveObject(archiveObjectId);
		String archiveTable = archiveObject.getArchiveTable();
		StringBuffer sqlBuffer = new StringBuffer("select * from ");
		// whereCause is appended as given and replaced by 1=1 when blank; only the history id has
		// its quotes doubled.
		sqlBuffer.append(archiveTable).append(" where ").append(
				StringUtils.trimToNull(whereCause) == null ? "1=1" : whereCause)
				.append(StringUtils.trimToNull(archiveHistoryId) == null ? ""
						: new StringBuilder(" and archive_log_id = '").append(
								StringUtils.replace(archiveHistoryId, "'", "''")).append("'").toString());
		// Returns all matching rows at once; the overload below returns one page.
		return this.getJdbcDao().query(sqlBuffer.toString(),null);
	}

	/**
	 * 查询归档详细记录
	 * 
	 * @throws BusinessException 
	 * 
	 * @see com.caltavex.ecallcenter.hollycc.archive.service.ArchiveManager#queryArchiveRecord(java.lang.String,
	 *      java.lang.String, java.lang.String, int, int)
	 */
	public VOResult queryArchiveRecord(String archiveObjectId,
			String archiveHistoryId, String whereCause, int beginPage,
			int pageSize) throws BusinessException {
		ArchiveObject archiveObject = archiveRegistery
				.getArchiveObject(archiveObjectId);
		String archiveTable = archiveObject.getArchiveTable();
		StringBuffer sqlBuffer = new StringBuffer("select * from ");
		sqlBuffer.append(archiveTable).append(" where ").append(
				StringUtils.trimToNull(whereCause) == null ? "1=1" : whereCause)
				.append(StringUtils.trimToNull(archiveHistoryId) == null ? ""
						: new StringBuilder(" and archive_log_id = '").append(
								StringUtils.replace(archiveHistoryId, "'", "''")).append("'").toString());
		return this.getJdbcDao().query(sqlBuffer.toString(),null,beginPage,pageSize);
	}

	/**
	 * @return the archiveRegistery
	 */
	public ArchiveConfig getArchiveRegistery() {
		return archiveRegistery;
	}

	/**
	 * @param archiveRegistery
	 *            the archiveRegistery to set
	 */
	public void setArchiveRegistery(
			ArchiveConfig archiveRegistery) {
		this.archiveRegistery = archiveRegistery;
	}

	public void createProcedure(String procedureName, String procedure) {
		// The name is not used here; the full create text is executed as one update.
		this.getJdbcDao().executeUpdate(procedure);
	}

	public void runProcedure(String procedureName) {
		JdbcTemplate jt = this.getJdbcDao().getJdbcTemplate();
		// The procedure takes no parameters, so an empty parameter list is passed.
		jt.call(new DynamicNameCallableStatementCreator(procedureName),
				new ArrayList());
	}

	public void deleteProcedure(String procedureName) {
		this.getJdbcDao().executeUpdate("drop " + " procedure " + procedureName);
	}
	
	/**
	 * 获取当前系统时间的方言
	 * @return
	 */
	public String getGetSysDateSql() {
		return getSysDateSql;
	}

	/**
	 * 获取当前系统时间的方言
	 * @param getSysDateSql
	 */
	public void setGetSysDateSql(String getSysDateSql) {
		this.getSysDateSql = getSysDateSql;
	}

	/**
	 * @return the jdbcDao
	 */
	public IJdbcDAO getJdbcDao() {
		return jdbcDao;
	}

	/**
	 * @param jdbcDao the jdbcDao to set
	 */
	public void setJdbcDao(IJdbcDAO jdbcDao) {
		this.jdbcDao = jdbcDao;
	}
}
