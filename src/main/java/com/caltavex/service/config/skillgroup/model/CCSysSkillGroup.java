/*
 * Hibernate-mapped skill group record keyed by skillGroupId. SkillGroupManagerImpl filters groups
 * on skillGroupCapaTypeId as the channel type and shows skillGroupName in its group nodes.
 */
package com.caltavex.service.config.skillgroup.model;

import java.io.Serializable;

/**
 * 技能组，表CC_SYS_SKILLGROUP。capaTypeId为渠道类型，capaEntity为交换机上的技能组实体。
 */
public class CCSysSkillGroup implements Serializable {

	/**
	 * Primary key; saveOrUpdate reads by it to choose between insert and update.
	 */
	private String skillGroupId;
	private String skillGroupCapaTypeId;
	private String skillGroupName;
	private String skillGroupDescr;
	private String skillGroupCapaEntity;

	/**
	 * No-argument constructor that Hibernate uses to instantiate loaded rows.
	 */
	public CCSysSkillGroup() {
	}

	/**
	 * Sets all five fields in declaration order, with no validation.
	 */
	public CCSysSkillGroup(String skillGroupId, String skillGroupCapaTypeId, String skillGroupName,
			String skillGroupDescr, String skillGroupCapaEntity) {
		this.skillGroupId = skillGroupId;
		this.skillGroupCapaTypeId = skillGroupCapaTypeId;
		this.skillGroupName = skillGroupName;
		this.skillGroupDescr = skillGroupDescr;
		this.skillGroupCapaEntity = skillGroupCapaEntity;
	}

	public String getSkillGroupId() { return skillGroupId; }
	public void setSkillGroupId(String skillGroupId) { this.skillGroupId = skillGroupId; }
	public String getSkillGroupCapaTypeId() { return skillGroupCapaTypeId; }
	public void setSkillGroupCapaTypeId(String skillGroupCapaTypeId) { this.skillGroupCapaTypeId = skillGroupCapaTypeId; }
	public String getSkillGroupName() { return skillGroupName; }
	public void setSkillGroupName(String skillGroupName) { this.skillGroupName = skillGroupName; }
	public String getSkillGroupDescr() { return skillGroupDescr; }
	public void setSkillGroupDescr(String skillGroupDescr) { this.skillGroupDescr = skillGroupDescr; }
	public String getSkillGroupCapaEntity() { return skillGroupCapaEntity; }
	public void setSkillGroupCapaEntity(String skillGroupCapaEntity) { this.skillGroupCapaEntity = skillGroupCapaEntity; }
}
