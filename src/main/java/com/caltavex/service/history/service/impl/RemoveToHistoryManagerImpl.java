/*
 * Archives or deletes rows of one configured table pair within a time range, and records each
 * attempt as a HistoryLog row through HistoryDAO. RemoveToHistory validates its inputs and
 * configuration, then calls the stored procedure commonHistoryPro over the JDBC connection of a
 * freshly opened Hibernate session; deleteRecord builds a DELETE statement and runs it through
 * IJdbcDAO. In both, the log entry is prepared first, its reason is filled from an accumulated
 * message buffer, and it is saved marked success or failure before the method returns or throws
 * BusinessException. Table, column and flag properties must be configured before either call.
 */
package com.caltavex.service.history.service.impl;

import com.caltavex.framework.dao.IJdbcDAO;
import com.caltavex.framework.util.DateUtil;
import com.caltavex.service.history.exception.BusinessException;
import com.caltavex.service.history.model.HistoryLog;
import com.caltavex.service.history.persist.HistoryDAO;
import com.caltavex.service.history.service.RemoveToHistoryManager;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.system.security.util.LoginUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

public class RemoveToHistoryManagerImpl
    implements RemoveToHistoryManager {

    /**
     * Flag the history manager compares with requested flags to select this handler.
     */
    private String dateFlag;
    /**
     * Source table passed to the archive procedure; deleteRecord does not use it.
     */
    private String originalTable;
    /**
     * Archive destination and the table deleteRecord deletes from.
     */
    private String goalTable;
    /**
     * Column compared against the start and end values in both operations.
     */
    private String dateTimeColumn;
    private String dataName;
    private HistoryDAO historyDAO = null;
    private IJdbcDAO jdbcDao = null;
    public String queryPtah;

    public RemoveToHistoryManagerImpl() {
    }

    /**
     * Getter for property jdbcDao.
     * @return Value of property jdbcDao.
     */
    public IJdbcDAO getJdbcDao() {
        return jdbcDao;
    }

    /**
     * Setter for property jdbcDao.
     * @param jdbcDao New value of property jdbcDao.
     */
    public void setJdbcDao(IJdbcDAO jdbcDao) {
        this.jdbcDao = jdbcDao;
    }

    /**
     * Getter for property queryPtah.
     * @return Value of property queryPtah.
     */
    public String getQueryPtah() {
        return queryPtah;
    }

    /**
     * Setter for property queryPtah.
     * @param queryPtah New value of property queryPtah.
     */
    public void setQueryPtah(String queryPtah) {
        this.queryPtah = queryPtah;
    }

    /**
     * Getter for property dataName.
     * @return Value of property dataName.
     */
    public String getDataName() {
        return dataName;
    }

    /**
     * Setter for property dataName.
     * @param dataName New value of property dataName.
     */
    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    /**
     * Getter for property dateTimeColumn.
     * @return Value of property dateTimeColumn.
     */
    public String getDateTimeColumn() {
        return dateTimeColumn;
    }

    /**
     * Setter for property dateTimeColumn.
     * @param dateTimeColumn New value of property dateTimeColumn.
     */
    public void setDateTimeColumn(String dateTimeColumn) {
        this.dateTimeColumn = dateTimeColumn;
    }

    /**
     * Getter for property goalTable.
     * @return Value of property goalTable.
     */
    public String getGoalTable() {
        return goalTable;
    }

    /**
     * Setter for property goalTable.
     * @param goalTable New value of property goalTable.
     */
    public void setGoalTable(String goalTable) {
        this.goalTable = goalTable;
    }

    /**
     * Getter for property dateFlag.
     * @return Value of property dateFlag.
     */
    public String getDateFlag() {
        return dateFlag;
    }

    /**
     * Setter for property dateFlag.
     * @param dateFlag New value of property dateFlag.
     */
    public void setDateFlag(String dateFlag) {
        this.dateFlag = dateFlag;
    }

    public HistoryDAO getHistoryDAO() {
        return historyDAO;
    }

    public void setHistoryDAO(HistoryDAO historyDAO) {
        this.historyDAO = historyDAO;
    }

    public String getOriginalTable() {
        return originalTable;
    }

    public void setOriginalTable(String originalTable) {
        this.originalTable = originalTable;
    }

    public void RemoveToHistory(String startDateTime, String endDateTime,
                                String[] querys) throws BusinessException {

        // Fields shared by every outcome are set before validation so each failure path can save
        // this same entry.
        HistoryLog log = new HistoryLog();

        log.setHistoryLogID(IDGenerator.getNext("HISTORYLOG_PK"));
        log.setRecordData(this.getDataName());
        log.setHistoryDate(DateUtil.getNow());
        log.setRecordMan(LoginUtil.getUserName());
        log.setStartTime(startDateTime);
        log.setEndTime(endDateTime);
        log.setOperation("数据归档");

        StringBuffer sb = new StringBuffer();

        // Each missing input appends its own message, so all problems are reported together rather
        // than only the first.
        if ( (startDateTime == null) || startDateTime.equals("")) {
            sb.append("转移到历史的数据的开始时间不明确;");
        }

        if ( (endDateTime == null) || endDateTime.equals("")) {
            sb.append("转移到历史的数据的结束时间不明确;");
        }

        // Archiving needs both tables, so either one missing or empty adds one shared message.
        if ( (originalTable == null) ||
            originalTable.equals("") ||
            (goalTable == null) ||
            goalTable.equals("")) {
            sb.append(
                "没有明确的给出要转移数据的源数据表或者目标数据表;");
        }

        if ( (dateTimeColumn == null) || dateTimeColumn.equals("")) {
            sb.append("没有明确时间字段;");
        }

        // Reasons are capped at 3500 characters: a 4000-character buffer stores its first 3500,
        // while exactly 3500 is kept whole. The thrown message carries the full text.
        if (sb.length() > 0) {
            log.setIsSuccess("否");
            log.setReason(
                (sb.length() >= 3500) ?
                sb.substring(0, 3500) : sb.toString());
            this.historyDAO.create(log);
            throw new BusinessException(this.getDataName() + "归档出错:" +
                                        sb.toString());
        }

        Session s = null;
        String isException = "";
        String errorinfo = "";
        try {
            // The session is opened from the DAO's session factory rather than taken from the
            // template, so it is closed explicitly in the finally block.
            s = historyDAO.getHibernateTemplate().getSessionFactory().
                openSession();

            // The JDBC connection belongs to this session and is not closed separately.
            Connection conn = s.connection();

            // Parameters 1 to 5 are source table, target table, column, start and end; 6 and 7 are
            // VARCHAR outputs read back after execution.
            CallableStatement st = conn.prepareCall("{CALL commonHistoryPro(?,?,?,?,?,?,?)}");
            try {
                st.setString(1, originalTable);
                st.setString(2, goalTable);
                st.setString(3, dateTimeColumn);
                st.setString(4, startDateTime);
                st.setString(5, endDateTime);
                st.registerOutParameter(6, java.sql.Types.VARCHAR);
                st.registerOutParameter(7, java.sql.Types.VARCHAR);
                st.execute();
                // Output 6 is a status text and output 7 its error detail, checked only after the
                // session is closed.
                isException = st.getString(6);
                errorinfo = st.getString(7);
            }
            finally {
                st.close();
            }
        }
        catch (SQLException sqle) {

            // Validation passed, so the buffer is empty here and the reason is just the driver's
            // message.
            sb.append(sqle.getMessage());
            log.setIsSuccess("否");
            log.setReason
                (sb.length() >= 3500?
                 sb.substring(0, 3500):
                 sb.toString());
            this.historyDAO.create(log);
            throw new BusinessException(this.getDataName() + "归档出错", sqle);

        }
        catch (HibernateException he) {
            sb.append(he.getMessage());
            log.setIsSuccess("否");
            log.setReason(
                (sb.length() >= 3500) ?
                sb.substring(0, 3500) : sb.toString());
            this.historyDAO.create(log);

            throw new BusinessException(this.getDataName() + "归档出错", he);
        }
        finally {
            // Cleanup runs on every path; if closing fails, a failure log is saved and its
            // exception replaces any one already in flight, even after a successful call.
            try {
                if (s != null) {
                    s.disconnect();
                    s.close();
                }
            }
            catch (HibernateException he) {
                sb.append(he.getMessage());
                log.setIsSuccess("否");
                log.setReason(
                    (sb.length() >= 3500) ?
                    sb.substring(0, 3500) : sb.toString());
                this.historyDAO.create(log);

                throw new BusinessException(this.getDataName() + "归档出错", he);
            }
        }

        // Only the exact text false marks failure; any other non-null status counts as success and
        // errorinfo is then ignored.
        if (isException.equals("false")) {
            log.setIsSuccess("否");
            sb.append(errorinfo);
            log.setReason(
                         (sb.length() >= 3500) ?
                         sb.substring(0, 3500) : sb.toString());
            this.historyDAO.create(log);
            throw new BusinessException(this.getDataName() + "归档出错:" +
                                        errorinfo);
        }
        // The success log is saved only after the procedure and session cleanup have finished.
        log.setIsSuccess("是");
        this.historyDAO.create(log);
    }

    /**根据条件删除选择的数据
     *@param startDateTime 开始时间
     *@param endDateTime  结束时间
     *@param querys  频发时间标识
     */
    public void deleteRecord(String startDateTime, String endDateTime,
                             String[] querys) throws BusinessException {

        // Same log setup as archiving, with the delete operation label.
        HistoryLog log = new HistoryLog();

        log.setHistoryLogID(IDGenerator.getNext("HISTORYLOG_PK"));
        log.setRecordData(this.getDataName());
        log.setHistoryDate(DateUtil.getNow());
        log.setRecordMan(LoginUtil.getUserName());
        log.setStartTime(startDateTime);
        log.setEndTime(endDateTime);
        log.setOperation("删除历史");

        StringBuffer sb = new StringBuffer();

        if ( (startDateTime == null) || startDateTime.equals("")) {
            sb.append("删除数据的开始时间不明确;");
        }

        if ( (endDateTime == null) || endDateTime.equals("")) {
            sb.append("删除数据的结束时间不明确;");
        }

        // Only the target table is required here, since deletion runs against it alone.
        if ( (goalTable == null) || goalTable.equals("")) {
            sb.append(
                "没有明确的给出要删除数据目标数据表;");
        }

        if ( (dateTimeColumn == null) || dateTimeColumn.equals("")) {
            sb.append("没有明确时间字段;");
        }

        if (sb.length() > 0) {
            log.setIsSuccess("否");
            log.setReason(
                (sb.length() >= 3500) ?
                sb.substring(0, 3500) : sb.toString());
            this.historyDAO.create(log);
            throw new BusinessException(this.getDataName() + "数据删除出错:" +
                                        sb.toString());
        }

        // Bounds are inclusive and compared as quoted text; table and column names go in as
        // configured. Target T, column C and bounds a and b give DELETE T WHERE C>='a' AND C<='b'.
        String sql = " DELETE " + goalTable + "  WHERE " +
            dateTimeColumn + ">='" + escapeSqlLiteral(startDateTime) + "' AND " +
            dateTimeColumn + "<='" + escapeSqlLiteral(endDateTime) + "'" ;
        
        // Any exception from the JDBC call, not only SQLException, is logged and wrapped.
        try {
        	this.jdbcDao.executeUpdate(sql);
        }
        catch (Exception sqle) {

            sb.append(sqle.getMessage());
            log.setIsSuccess("否");
            log.setReason
                (sb.length() >= 3500?
                 sb.substring(0, 3500):
                 sb.toString());
            this.historyDAO.create(log);
            throw new BusinessException(this.getDataName() + "数据删除出错", sqle);
        }
        log.setIsSuccess("是");
        this.historyDAO.create(log);
    }

    // 转义单引号,防止时间参数破坏SQL字符串常量
    private static String escapeSqlLiteral(String value) {
        // Doubles each single quote, so a'b becomes a''b; null passes through, though validation
        // above rejects null bounds first.
        return value == null ? null : value.replace("'", "''");
    }

}
