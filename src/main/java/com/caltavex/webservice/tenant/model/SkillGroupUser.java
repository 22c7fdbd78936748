/*
 * Serializable holder that links one skill group to a set of user ids and a level, all filled
 * through setters and kept exactly as given.
 */
package com.caltavex.webservice.tenant.model;

import java.io.Serializable;

public class SkillGroupUser implements Serializable {
    
    public SkillGroupUser() {
        super();
    }
    String skillGroupId;
    /**
     * The setter stores this array reference and the getter returns it, so callers share the same
     * array.
     */
    String [] userIds;
    
    String skillGroupLevel;
    public String getSkillGroupId() {
        return skillGroupId;
    }

    public void setSkillGroupId(String skillGroupId) {
        this.skillGroupId = skillGroupId;
    }

    public String[] getUserIds() {
        return userIds;
    }

    public void setUserIds(String[] userIds) {
        this.userIds = userIds;
    }

    public String getSkillGroupLevel() {
        return skillGroupLevel;
    }

    public void setSkillGroupLevel(String skillGroupLevel) {
        this.skillGroupLevel = skillGroupLevel;
    }



}
