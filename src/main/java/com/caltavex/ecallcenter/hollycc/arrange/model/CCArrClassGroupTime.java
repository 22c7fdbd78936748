/*
 * Serializable row for one day of a shift group's repeating cycle. It links that day's number to
 * the shift ids worked on it.
 */
package com.caltavex.ecallcenter.hollycc.arrange.model;

import java.io.Serializable;

/**
 * <pre>
 * 班次组每天的班次（第几天 - 以"|"分隔的班次ID）
 * </pre>
 */
public class CCArrClassGroupTime implements Serializable {

    /** ID */
    private String id;

    /** 所属班次组 */
    private String classGroupId;

    /** 重复周期中的第几天（从1开始） */
    private String days;

    /** 当天的班次ID，多个以"|"分隔 */
    private String timeId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassGroupId() {
        return classGroupId;
    }

    public void setClassGroupId(String classGroupId) {
        this.classGroupId = classGroupId;
    }

    /**
     * The day number comes back as text, so "10" sorts before "2" unless it is parsed to a number
     * first.
     */
    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getTimeId() {
        return timeId;
    }

    /**
     * Stores the joined string as given, so "3|7" names two shifts. To split it, use split("\\|"):
     * a bare "|" is regex alternation and would split between every character, giving "3", "|",
     * "7".
     */
    public void setTimeId(String timeId) {
        this.timeId = timeId;
    }
}
