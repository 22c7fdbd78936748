/*
 * Collects the search fields from the form and turns them into HQL text. getSql and getCountSql
 * share the same fixed plan filter and the same clauses from getQuerryCondition, so the page and
 * its total always use the same criteria. Each non-empty field adds one " and" clause;
 * user-supplied text has single quotes doubled before it is embedded in the query. The status
 * field is a numeric code mapped to values in generalCode rather than inserted directly. The time
 * fields default to a full day, so their filters apply even when the user enters nothing.
 */
package com.caltavex.qcweb.qualityQuery.web;

import com.caltavex.generalCode;

/**
 * 检索查询条件对象类
 */
public class SearchCondition
{
    private String strUserCode = null;          // 用户号码
    private String strRecordeId = null;      // 录音ID
    private String strDispPaperStatus = null;   // 质检状态（2-质检中，3-已完成）
    private String strStartDate = null;         // 质检开始日期
    private String strEndDate = null;           // 质检结束日期
    /**
     * These start as a full-day range in the constructor, so a time-of-day filter is always
     * present unless a caller clears them.
     */
    private String strStartTime = null;
    private String strEndTime = null;


    public SearchCondition()
    {
        strStartTime =  "00:00:00";
        strEndTime = "23:59:59";
    }

    public String getStrUserCode()
    {
        return strUserCode;
    }

    public void setStrUserCode(String strUserCode)
    {
        this.strUserCode = strUserCode;
    }

    public String getStrRecordeId()
    {
        return strRecordeId;
    }

    public void setStrRecordeId(String strRecordeId)
    {
        this.strRecordeId = strRecordeId;
    }

    public String getStrStartTime()
    {
        return strStartTime;
    }

    public void setStrStartTime(String strStartTime)
    {
        this.strStartTime = strStartTime;
    }

    public String getStrEndTime()
    {
        return strEndTime;
    }

    public void setStrEndTime(String strEndTime)
    {
        this.strEndTime = strEndTime;
    }

    public String getStrStartDate()
    {
        return strStartDate;
    }

    public void setStrStartDate(String strStartDate)
    {
        this.strStartDate = strStartDate;
    }

    public String getStrEndDate()
    {
        return strEndDate;
    }

    public void setStrEndDate(String strEndDate)
    {
        this.strEndDate = strEndDate;
    }

    public String getSql()
    {
        // Every query is limited to the one fixed planId value; the search fields can only narrow
        // it further.
        String sql = "select tqpd from TblQcPaperDispose tqpd where tqpd.planId='RECORDE_QUALITY_PLAN_ID'";
        sql += getQuerryCondition();
        // Newest records come first, ordered by start time.
        sql += " order by tqpd.startTiem desc";
        return sql;
    }

    public String getCountSql()
    {
        // Without an order by clause; the shared condition keeps this count matching the rows
        // getSql returns.
        String strSql = "select count(tqpd) from TblQcPaperDispose tqpd where tqpd.planId='RECORDE_QUALITY_PLAN_ID'";
        strSql += getQuerryCondition();
        return strSql;
    }

    // 转义查询字符串中的单引号
    private static String escapeLiteral(String value)
    {
        // For example, O'Neil becomes O''Neil, so the value stays inside its quoted literal;
        // callers only pass non-null values.
        return value.replace("'", "''");
    }

    private String getQuerryCondition()
    {
        // Each clause begins with " and", so an empty buffer leaves just the fixed planId filter.
        StringBuffer strQueryCondition = new StringBuffer("");

        if (!(strUserCode == null || strUserCode.equals("")))
        {
            strQueryCondition.append(" and tqpd.agentCode='");
            strQueryCondition.append(escapeLiteral(strUserCode));
            strQueryCondition.append("'");
        }

        if (!(strRecordeId == null || strRecordeId.equals("")))
        {
            strQueryCondition.append(" and tqpd.paperId='");
            strQueryCondition.append(escapeLiteral(strRecordeId));
            strQueryCondition.append("'");
        }

        System.out.println("strDispPaperStatus = " + strDispPaperStatus);
        if (!(strDispPaperStatus == null || strDispPaperStatus.equals("")))
        {
            // A non-numeric status makes parseInt throw NumberFormatException; any number other
            // than 2 or 3 adds no status filter.
            switch(Integer.parseInt(strDispPaperStatus))
            {
                case 2:  // 质检中
                    strQueryCondition.append(" and tqpd.status='");
                    strQueryCondition.append(generalCode.paper_dealing);
                    strQueryCondition.append("'");
                    break;
                case 3:  // 已质检
                    strQueryCondition.append(" and tqpd.status='");
                    strQueryCondition.append(generalCode.paper_dealed);
                    strQueryCondition.append("'");
                    break;
                default:
            }
        }

        if (!(strStartDate == null || strStartDate.equals("")))
        {
            // The first ten characters of startTiem are compared as text, so the date must use the
            // same fixed-width format as the stored value.
            strQueryCondition.append(" and substr(tqpd.startTiem, 1, 10)>='");
            strQueryCondition.append(escapeLiteral(strStartDate));
            strQueryCondition.append("'");
        }

        if (!(strEndDate == null || strEndDate.equals("")))
        {
            // The end date bound is checked against endTime, not startTiem, so a record must also
            // end by this date.
            strQueryCondition.append(" and substr(tqpd.endTime, 1, 10)<='");
            strQueryCondition.append(escapeLiteral(strEndDate));
            strQueryCondition.append("'");
        }

        if (!(strStartTime == null || strStartTime.equals("")))
        {
            // Characters 12 to 19 of the timestamp are the time of day; with the defaults the
            // range runs from 00:00:00 to 23:59:59 on each day.
            strQueryCondition.append(" and substr(tqpd.startTiem, 12, 8)>='");
            strQueryCondition.append(escapeLiteral(strStartTime));
            strQueryCondition.append("'");
        }

        if (!(strEndTime == null || strEndTime.equals("")))
        {
            // The end time bound is checked against endTime's time part, in the same way as the
            // start time bound.
            strQueryCondition.append(" and substr(tqpd.endTime, 12, 8)<='");
            strQueryCondition.append(escapeLiteral(strEndTime));
            strQueryCondition.append("'");
        }

        return strQueryCondition.toString();
    }

    public String getStrDispPaperStatus()
    {
        return strDispPaperStatus;
    }

    public void setStrDispPaperStatus(String strDispPaperStatus)
    {
        this.strDispPaperStatus = strDispPaperStatus;
    }


}
