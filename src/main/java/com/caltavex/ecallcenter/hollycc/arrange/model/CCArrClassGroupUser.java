/*
 * Serializable pair of a shift group id and a user id for one member of a group. equals and
 * hashCode both use just these two ids. Two instances naming the same group and user therefore act
 * as the same entry in sets and as map keys.
 */
package com.caltavex.ecallcenter.hollycc.arrange.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <pre>
 * 班次组的座席（cc_arr_classgroup_user）
 * </pre>
 */
public class CCArrClassGroupUser implements Serializable {

    /** cc_arr_classgroup_user - classgroup_id: 班次组 */
    private String classGroupId;

    /** cc_arr_classgroup_user - user_id: 座席 */
    private String userId;

    public CCArrClassGroupUser() {
    }

    /**
     * Sets both parts of the identity at once. The no-argument constructor leaves both null.
     */
    public CCArrClassGroupUser(String classGroupId, String userId) {
        this.classGroupId = classGroupId;
        this.userId = userId;
    }

    /** Identity is group and user together. */
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false. A subclass instance with
        // the same two ids counts as equal.
        if (!(other instanceof CCArrClassGroupUser)) {
            return false;
        }
        CCArrClassGroupUser castOther = (CCArrClassGroupUser) other;
        // EqualsBuilder compares each pair null-safely, so two instances with both ids null are
        // equal.
        return new EqualsBuilder()
            .append(this.getClassGroupId(), castOther.getClassGroupId())
            .append(this.getUserId(), castOther.getUserId())
            .isEquals();
    }

    /**
     * Built from the same two fields as equals, so equal objects always hash alike. Changing
     * either id while the object sits in a HashSet leaves it filed under its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getClassGroupId())
            .append(getUserId())
            .toHashCode();
    }

    public String getClassGroupId() {
        return classGroupId;
    }

    public void setClassGroupId(String classGroupId) {
        this.classGroupId = classGroupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
