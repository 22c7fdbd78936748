package com.caltavex.ecallcenter.hollycc.arrange.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * <pre>
 * 班次
 * </pre>
 */
public class CCArrTime implements Serializable {

    /** arr_work_time - work_time_id: PK */
    private String workTimeId;
    
    /** arr_work_time - work_time_name: 名称（唯一） */
    private String workTimeName;
    
    /** arr_work_time - open_time: 开班时间（TIME） */
    private String openTime;
    
    /** arr_work_time - close_time: 下班时间（TIME） */
    private String closeTime;
    
    /** arr_work_time - late_length: 迟到长度 */
    private String lateTimeLength;
    
    /** arr_work_time - advn_timelength: 提前下班长度 */
    private String advnTimeLength;
    
    /** arr_work_time - is_valid: 有效标志（1=有效，0=无效） */
    private String isValid;

    /**
     * Constructor for CCArrTime.
     */
    public CCArrTime() {
    }

    /**
     * Constructor for CCArrTime.
     */
    public CCArrTime(String workTimeId) {
        // Sets only the ID; name, times, lengths and validity stay null.
        this.workTimeId = workTimeId;
    }

    /**
     * Prints only the ID.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("workTimeId", getWorkTimeId())
            .toString();
    }

    /**
     * Identity is workTimeId alone. Two shifts with the same ID but different names, times or
     * lengths are equal, and null IDs match each other.
     */
    public boolean equals(Object other) {
        if (!(other instanceof CCArrTime)) {
            return false;
        }
        CCArrTime castOther = (CCArrTime) other;
        return new EqualsBuilder()
            .append(this.getWorkTimeId(), castOther.getWorkTimeId())
            .isEquals();
    }

    /**
     * Kept in step with equals. A null ID gives 17*37 = 629.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getWorkTimeId())
            .toHashCode();
    }

    /**
     * 获取 arr_work_time - advn_timelength: 提前下班长度。
     * @return advnTimeLength
     */
    public String getAdvnTimeLength() {
        // Kept as a String, so it must be parsed before any arithmetic or comparison.
        return advnTimeLength;
    }

    /**
     * 设置 arr_work_time - advn_timelength: 提前下班长度。
     * @param advnTimeLength 设置 advnTimeLength
     */
    public void setAdvnTimeLength(String advnTimeLength) {
        this.advnTimeLength = advnTimeLength;
    }

    /**
     * 获取 arr_work_time - close_time: 下班时间（TIME）。
     * @return closeTime
     */
    public String getCloseTime() {
        return closeTime;
    }

    /**
     * 设置 arr_work_time - close_time: 下班时间（TIME）。
     * @param closeTime 设置 closeTime
     */
    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    /**
     * 获取 arr_work_time - is_valid: 有效标志（1=有效，0=无效）。
     * @return isValid
     */
    public String getIsValid() {
        return isValid;
    }

    /**
     * 设置 arr_work_time - is_valid: 有效标志（1=有效，0=无效）。
     * @param isValid 设置 isValid
     */
    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    /**
     * 获取 arr_work_time - late_length: 迟到长度。
     * @return lateTimeLength
     */
    public String getLateTimeLength() {
        // Kept as a String, like the other lengths, so parse before comparing.
        return lateTimeLength;
    }

    /**
     * 设置 arr_work_time - late_length: 迟到长度。
     * @param lateTimeLength 设置 lateTimeLength
     */
    public void setLateTimeLength(String lateTimeLength) {
        this.lateTimeLength = lateTimeLength;
    }

    /**
     * 获取 arr_work_time - open_time: 开班时间（TIME）。
     * @return openTime
     */
    public String getOpenTime() {
        return openTime;
    }

    /**
     * 设置 arr_work_time - open_time: 开班时间（TIME）。
     * @param openTime 设置 openTime
     */
    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    /**
     * 获取 arr_work_time - work_time_id: PK。
     * @return workTimeId
     */
    public String getWorkTimeId() {
        return workTimeId;
    }

    /**
     * 设置 arr_work_time - work_time_id: PK。
     * @param workTimeId 设置 workTimeId
     */
    public void setWorkTimeId(String workTimeId) {
        // Key field for equals and hashCode. Changing it while the object sits in a hash
        // collection breaks lookup.
        this.workTimeId = workTimeId;
    }

    /**
     * 获取 arr_work_time - work_time_name: 名称（唯一）。
     * @return workTimeName
     */
    public String getWorkTimeName() {
        return workTimeName;
    }

    /**
     * 设置 arr_work_time - work_time_name: 名称（唯一）。
     * @param workTimeName 设置 workTimeName
     */
    public void setWorkTimeName(String workTimeName) {
        this.workTimeName = workTimeName;
    }

}
