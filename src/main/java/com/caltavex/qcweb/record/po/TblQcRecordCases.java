/*
 * Holds one record case: a call record filed under a case category. It carries a copy of the
 * call's agent, timing, file location and satisfaction fields, plus the category ID, an optional
 * category name and a view counter. Instances are mutable beans with a no-argument constructor and
 * a getter and setter pair for each field, which is what a Hibernate-mapped class uses.
 * HibernateRecordCaseImp fills them field by field from a TblQualityRecord and queries them by
 * acceptCallId and typeId. Every value except the view counter is a string, including times and
 * lengths, so no parsing or range checks happen in this class.
 */
package com.caltavex.qcweb.record.po;

import java.io.Serializable;

/**
 * 本类定义录音集合实体对象
 */
public class TblQcRecordCases implements Serializable {

    // 事例ID
    private String rowId;
    // 类型ID
    private String typeId;
    // 录音话单ID
    private String acceptCallId;
    // 坐席所属地市
    private String vestAreaId;
    // 坐席工号
    private String acceptAgentCode;
    // 录音级别
    private String recordLength;
    // 录音时长
    private String recordDuring;
    // 满意度结果
    private String satisfactionResult;
    // 录音文件名
    private String recordFile;
    // 录音路径
    private String recordFilePath;
    // 评阅标志
    private String gradeFlag;
    // 是否典型例子
    private String isTypicalcase;
    // 开始时间
    private String startTime;
    // 结束时间
    private String endTime;
    // 分钟数
    private String length;
    // 中继号码
    private String callinTeleNo;
    // 主叫号码
    private String mobileTeleNo;
    // 类型名称
    private String typeName;
    // 浏览次数
    private Long explorerTimes;

    /**
     * 初始化录音集合,只包含基本信息
     * 
     * @param rowId
     *            事例流水
     * @param acceptCallId
     *            录音交单流水
     * @param acceptAgentCode
     *            座席工号
     * @param startTime
     *            开始时间
     * @param callinTeleNo
     *            中继号码
     * @param explorerTimes
     *            浏览次数
     */
    public TblQcRecordCases(String rowId, String acceptCallId,
            String acceptAgentCode, String startTime, String callinTeleNo,
            Long explorerTimes) {
        // Short form for list views: only the identity, agent, start time, trunk number and view
        // count are set, so typeId, the file fields and the rest stay null.
        super();
        this.rowId = rowId;
        this.acceptCallId = acceptCallId;
        this.acceptAgentCode = acceptAgentCode;
        this.startTime = startTime;
        this.callinTeleNo = callinTeleNo;
        this.explorerTimes = explorerTimes;
    }

    /**
     * Hibernate needs this constructor to create rows before filling them through setters. toCase
     * in HibernateRecordCaseImp also starts from it and then sets each field itself.
     */
    public TblQcRecordCases() {
        super();
    }

    /**
     * 
     * @param rowId
     *            事例ID
     * @param typeId
     *            分类ID
     * @param acceptCallId
     *            录音交单流水
     * @param vestAreaId
     *            座席所属地市
     * @param acceptAgentCode
     *            座席工号
     * @param recordLength
     *            录音级别
     * @param recordDuring
     *            录音时长
     * @param satisfactionResult
     *            满意度结果
     * @param recordFile
     *            录音文件名
     * @param recordFilePath
     *            录音路径
     * @param gradeFlag
     *            评阅标志
     * @param isTypicalcase
     *            是否典型例子
     * @param startTime
     *            开始时间
     * @param endTime
     *            结束时间
     * @param length
     *            分钟数
     * @param callinTeleNo
     *            中继号码
     * @param mobileTeleNo
     *            主叫号码
     * @param typeName
     *            类型名称
     * @param explorerTimes
     *            浏览次数
     */
    public TblQcRecordCases(String rowId, String typeId, String acceptCallId,
            String vestAreaId, String acceptAgentCode, String recordLength,
            String recordDuring, String satisfactionResult, String recordFile,
            String recordFilePath, String gradeFlag, String isTypicalcase,
            String startTime, String endTime, String length,
            String callinTeleNo, String mobileTeleNo, String typeName,
            Long explorerTimes) {
        // Full form that sets every field. Arguments follow the field order and almost all are
        // Strings, so swapping two neighbouring arguments still compiles and stores the values in
        // the wrong fields.
        super();
        this.rowId = rowId;
        this.typeId = typeId;
        this.acceptCallId = acceptCallId;
        this.vestAreaId = vestAreaId;
        this.acceptAgentCode = acceptAgentCode;
        this.recordLength = recordLength;
        this.recordDuring = recordDuring;
        this.satisfactionResult = satisfactionResult;
        this.recordFile = recordFile;
        this.recordFilePath = recordFilePath;
        this.gradeFlag = gradeFlag;
        this.isTypicalcase = isTypicalcase;
        this.startTime = startTime;
        this.endTime = endTime;
        this.length = length;
        this.callinTeleNo = callinTeleNo;
        this.mobileTeleNo = mobileTeleNo;
        this.typeName = typeName;
        this.explorerTimes = explorerTimes;
    }

    /**
     * toCase leaves rowId unset, so a newly built case holds null here when it is passed to
     * saveOrUpdateAll.
     */
    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    /**
     * typeId is the value getChosenTypes collects for a call; together with acceptCallId it forms
     * the pair toCase checks before creating a case.
     */
    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    /**
     * Holds the call ID that saveRecordCase looks up in TblQualityRecord and copies here
     * unchanged.
     */
    public String getAcceptCallId() {
        return acceptCallId;
    }

    public void setAcceptCallId(String acceptCallId) {
        this.acceptCallId = acceptCallId;
    }

    public String getVestAreaId() {
        return vestAreaId;
    }

    public void setVestAreaId(String vestAreaId) {
        this.vestAreaId = vestAreaId;
    }

    public String getAcceptAgentCode() {
        return acceptAgentCode;
    }

    public void setAcceptAgentCode(String acceptAgentCode) {
        this.acceptAgentCode = acceptAgentCode;
    }

    /**
     * Copied unchanged as a string from the call record's recordLength by toCase; this class does
     * no conversion.
     */
    public String getRecordLength() {
        return recordLength;
    }

    public void setRecordLength(String recordLength) {
        this.recordLength = recordLength;
    }

    public String getRecordDuring() {
        return recordDuring;
    }

    public void setRecordDuring(String recordDuring) {
        this.recordDuring = recordDuring;
    }

    public String getSatisfactionResult() {
        return satisfactionResult;
    }

    public void setSatisfactionResult(String satisfactionResult) {
        this.satisfactionResult = satisfactionResult;
    }

    public String getRecordFile() {
        return recordFile;
    }

    public void setRecordFile(String recordFile) {
        this.recordFile = recordFile;
    }

    public String getRecordFilePath() {
        return recordFilePath;
    }

    public void setRecordFilePath(String recordFilePath) {
        this.recordFilePath = recordFilePath;
    }

    public String getGradeFlag() {
        return gradeFlag;
    }

    public void setGradeFlag(String gradeFlag) {
        this.gradeFlag = gradeFlag;
    }

    public String getIsTypicalcase() {
        return isTypicalcase;
    }

    /**
     * toCase does not set this flag, and nothing in this class limits which strings it may hold.
     */
    public void setIsTypicalcase(String isTypicalcase) {
        this.isTypicalcase = isTypicalcase;
    }

    /**
     * Start and end times are plain strings copied from the call record, so no date parsing or
     * ordering check happens here.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getCallinTeleNo() {
        return callinTeleNo;
    }

    public void setCallinTeleNo(String callinTeleNo) {
        this.callinTeleNo = callinTeleNo;
    }

    public String getMobileTeleNo() {
        return mobileTeleNo;
    }

    public void setMobileTeleNo(String mobileTeleNo) {
        this.mobileTeleNo = mobileTeleNo;
    }

    /**
     * toCase does not copy a type name, so new cases hold null here until something else sets it.
     */
    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Returns a Long, so it can be null on objects built with the no-argument constructor; toCase
     * sets it to 0 for new cases.
     */
    public Long getExplorerTimes() {
        return explorerTimes;
    }

    /**
     * This class does no counting; a caller recording a view must read the value, add one and set
     * it back.
     */
    public void setExplorerTimes(Long explorerTimes) {
        this.explorerTimes = explorerTimes;
    }
}
