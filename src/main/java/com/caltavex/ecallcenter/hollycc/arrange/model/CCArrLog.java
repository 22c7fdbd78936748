/*
 * Holds one batch shift-arrangement record as plain string properties, each with a getter and a
 * setter, and is marked Serializable so it can be passed between layers. No setter parses, checks
 * or converts its value, so dates, user ids and the cancel flag are stored exactly as passed, null
 * included.
 */
package com.caltavex.ecallcenter.hollycc.arrange.model;

import java.io.Serializable;

/**
 * <pre>
 * 排班记录：一次批量排班（班次组、日期范围）及其撤销
 * </pre>
 */
public class CCArrLog implements Serializable {

    /** 排班ID */
    private String id;

    /** 创建时间 */
    private String createDate;

    /** 创建人 */
    private String createUserId;

    /** 基准日期（班次组第1天） */
    private String baseDate;

    /** 开始日期 */
    private String openDate;

    /** 结束日期 */
    private String closeDate;

    /** 班次组 */
    private String classGroupId;

    /** 是否撤销（1=撤销，0=有效） */
    private String isCancel;

    /** 撤销时间 */
    private String cancelDate;

    /** 撤销人 */
    private String cancelUserId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getBaseDate() {
        return baseDate;
    }

    /**
     * baseDate is stored apart from openDate and closeDate; nothing here requires it to fall
     * inside that range, or requires closeDate to come after openDate.
     */
    public void setBaseDate(String baseDate) {
        this.baseDate = baseDate;
    }

    public String getOpenDate() {
        return openDate;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    public String getCloseDate() {
        return closeDate;
    }

    public void setCloseDate(String closeDate) {
        this.closeDate = closeDate;
    }

    public String getClassGroupId() {
        return classGroupId;
    }

    public void setClassGroupId(String classGroupId) {
        this.classGroupId = classGroupId;
    }

    public String getIsCancel() {
        return isCancel;
    }

    /**
     * The string is stored as given; a value other than the documented 1/0 flags is kept unchanged
     * rather than rejected.
     */
    public void setIsCancel(String isCancel) {
        this.isCancel = isCancel;
    }

    public String getCancelDate() {
        return cancelDate;
    }

    /**
     * Cancel date, cancel user and isCancel are set separately, so cancelling a record means
     * calling all three setters; nothing here keeps them consistent with each other.
     */
    public void setCancelDate(String cancelDate) {
        this.cancelDate = cancelDate;
    }

    public String getCancelUserId() {
        return cancelUserId;
    }

    public void setCancelUserId(String cancelUserId) {
        this.cancelUserId = cancelUserId;
    }
}
