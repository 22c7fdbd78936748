/*
 * Hibernate-mapped membership of a user in a skill group, together with a level. Its identity is
 * the pair of group and user.
 */
package com.caltavex.service.config.skillgroup.model;

import java.io.Serializable;

/**
 * 用户所属技能组及其技能等级，表CC_SYS_USER_SKILLGROUP（技能组与用户为联合主键）。
 */
public class CCSysUserSkillGroup implements Serializable {

	private String skillGroupId;
	private String userId;
	/**
	 * Turned into a string in FindUserChannelTypeSkillGroup and narrowed to int for DispatchVO.
	 */
	private long skillGroupLevelId;

	public String getSkillGroupId() { return skillGroupId; }
	public void setSkillGroupId(String skillGroupId) { this.skillGroupId = skillGroupId; }
	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public long getSkillGroupLevelId() { return skillGroupLevelId; }
	public void setSkillGroupLevelId(long skillGroupLevelId) { this.skillGroupLevelId = skillGroupLevelId; }

	public boolean equals(Object o) {
		if (!(o instanceof CCSysUserSkillGroup)) {
			return false;
		}
		CCSysUserSkillGroup other = (CCSysUserSkillGroup) o;
		// String.valueOf turns null into "null", so two null ids compare equal. The level is
		// ignored.
		return String.valueOf(skillGroupId).equals(String.valueOf(other.skillGroupId))
				&& String.valueOf(userId).equals(String.valueOf(other.userId));
	}

	public int hashCode() {
		// Built from the same two fields as equals, so equal objects hash alike.
		return (skillGroupId + "/" + userId).hashCode();
	}
}
