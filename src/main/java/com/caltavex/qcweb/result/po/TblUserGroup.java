/*
 * Serializable membership row linking a user, stored as userId, userCode and userName, to a group
 * by groupId, with a TblGroups reference held alongside. Identity is the rowId alone, with the
 * hash cached in hashValue and cleared by setRowId.
 */
package com.caltavex.qcweb.result.po;

import java.io.Serializable;

public class TblUserGroup implements Serializable {

    private int hashValue = 0;
    private String rowId;

    private String groupId;

    private String userCode;

    private String userName;

    private String userId;

    /**
     * Held independently of groupId: setGroup and setGroupId do not update each other, so the two
     * can disagree.
     */
    private TblGroups group;

    /** default constructor */
    public TblUserGroup() {
    }

    public TblGroups getGroup() {
        return group;
    }

    public void setGroup(TblGroups group) {
        this.group = group;
    }

    public String getRowId() {
        return this.rowId;
    }

    public void setRowId(String rowId) {
        // Reset so the cached hash follows the new row id.
        this.hashValue = 0;
        this.rowId = rowId;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserCode() {
        return this.userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean equals(Object rhs) {
        if (rhs == null)
            return false;
        if (!(rhs instanceof TblUserGroup))
            return false;
        TblUserGroup that = (TblUserGroup) rhs;
        // Membership rows with the same user and group but different or null row ids are unequal.
        if (this.getRowId() != null && that.getRowId() != null)
            return this.getRowId().equals(that.getRowId());
        return false;

    }

    public int hashCode() {
        if (this.hashValue == 0) {
            int result = 17;
            int rowIdValue = this.getRowId() == null ? 0 : this.getRowId()
                    .hashCode();
            result = result * 37 + rowIdValue;
            this.hashValue = result;
        }
        return this.hashValue;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
