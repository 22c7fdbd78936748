/*
 * Plain data holder for one grading entry: a scoring standard and its point value for a check
 * item, with its own ID and tied to a plan and a template by ID strings. The fields have package
 * access, so classes in the same package can read or write them without the accessors. It defines
 * no equals or hashCode, so two instances compare by identity.
 */
package com.caltavex.qcweb.result.po;

public class ItemGrade {
    /**
     * 分值ID
     */
    String gradeID;
    /**
     * 计划ID
     */
    String planID;
    /**
     * 模板ID
     */
    String templateID;
    /**
     * 检查项ID
     */

    String markItemID;
    /**
     * 评分标准
     */
    String standard;
    /**
     * 分数
     */

    float point;
    /**
     * 描述
     */
    String memo;

    public String getGradeID() {
        return gradeID;
    }

    public void setGradeID(String gradeID) {
        this.gradeID = gradeID;
    }

    public String getMarkItemID() {
        return markItemID;
    }

    public void setMarkItemID(String markItemID) {
        this.markItemID = markItemID;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getPlanID() {
        return planID;
    }

    public void setPlanID(String planID) {
        this.planID = planID;
    }

    /**
     * point is a primitive float, so an unset grade reads as 0.0 rather than null.
     */
    public float getPoint() {
        return point;
    }

    public void setPoint(float point) {
        this.point = point;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getTemplateID() {
        return templateID;
    }

    public void setTemplateID(String templateID) {
        this.templateID = templateID;
    }
}
