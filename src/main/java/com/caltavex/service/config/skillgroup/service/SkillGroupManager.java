/*
 * Contract for skill groups: keyed lookup, save or update, delete, listing by channel type, a
 * user's groups with their levels, and the group-and-member list for a channel.
 */
package com.caltavex.service.config.skillgroup.service;

import com.caltavex.service.config.skillgroup.model.CCSysSkillGroup;

import java.util.List;

/**
 * 技能组管理。
 */
public interface SkillGroupManager {

	public CCSysSkillGroup getSkillGroup(String skillGroupId);

	public void saveOrUpdate(CCSysSkillGroup skillGroup);

	public void deleteSkillGroup(String skillGroupId);

	public List FindAllSkillGroup();

	public List FindChannelTypeSkillGroup(String channelType);

	public List FindUserAllSkillGroup(String userId);

	public List FindUserChannelTypeSkillGroup(String userId, String channelType);

	public List findSkillGroupUserByChannel(String channelType);
}
