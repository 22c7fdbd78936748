package com.caltavex.ecallcenter.hollycc.arrange.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * <pre>
 * 班次组
 * </pre>
 */
public class CCArrClassGroup implements Serializable {

    /** arr_classgroup - cls_grp_id: ID */
    private String classGroupId;
    
    /** arr_classgroup - cls_grp_name: 名称（唯一） */
    private String classGroupName;
    
    /** arr_classgroup - rep_length: 重复长度（以天为单位） */
    private String repetDays;
    
    /** arr_classgroup - is_valid: 是否有效（1=有效, 0=无效） */
    private String isValid;

    /**
     * Constructor for CCArrClassGroup.
     */
    public CCArrClassGroup() {
    }

    /**
     * Constructor for CCArrClassGroup.
     */
    public CCArrClassGroup(String classGroupId) {
        this.classGroupId = classGroupId;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("classGroupId", getClassGroupId())
            .toString();
    }

    /**
     * Identity is the ID alone. Name, repeat length and validity are ignored, and two instances
     * with null IDs are equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof CCArrClassGroup)) {
            return false;
        }
        CCArrClassGroup castOther = (CCArrClassGroup) other;
        return new EqualsBuilder()
            .append(this.getClassGroupId(), castOther.getClassGroupId())
            .isEquals();
    }

    /**
     * Kept in step with equals. A null ID hashes to 17*37 = 629.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getClassGroupId())
            .toHashCode();
    }

    /**
     * 获取 arr_classgroup - cls_grp_id: ID。
     * @return classGroupId
     */
    public String getClassGroupId() {
        return classGroupId;
    }

    /**
     * 设置 arr_classgroup - cls_grp_id: ID。
     * @param classGroupId 设置 classGroupId
     */
    public void setClassGroupId(String classGroupId) {
        // Key field for equals and hashCode. Changing it while the object is in a hash collection
        // breaks lookup.
        this.classGroupId = classGroupId;
    }

    /**
     * 获取 arr_classgroup - cls_grp_name: 名称（唯一）。
     * @return classGroupName
     */
    public String getClassGroupName() {
        return classGroupName;
    }

    /**
     * 设置 arr_classgroup - cls_grp_name: 名称（唯一）。
     * @param classGroupName 设置 classGroupName
     */
    public void setClassGroupName(String classGroupName) {
        this.classGroupName = classGroupName;
    }

    /**
     * 获取 arr_classgroup - is_valid: 是否有效（1=有效, 0=无效）。
     * @return isValid
     */
    public String getIsValid() {
        return isValid;
    }

    /**
     * 设置 arr_classgroup - is_valid: 是否有效（1=有效, 0=无效）。
     * @param isValid 设置 isValid
     */
    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    /**
     * 获取 arr_classgroup - rep_length: 重复长度（以天为单位）。
     * @return repetDays
     */
    public String getRepetDays() {
        // The repeat length is kept as a String, so any day arithmetic needs a parse first.
        return repetDays;
    }

    /**
     * 设置 arr_classgroup - rep_length: 重复长度（以天为单位）。
     * @param repetDays 设置 repetDays
     */
    public void setRepetDays(String repetDays) {
        this.repetDays = repetDays;
    }

}
