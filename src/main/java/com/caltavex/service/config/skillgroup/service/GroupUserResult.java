package com.caltavex.service.config.skillgroup.service;

import java.util.List;

/**
 * 技能组之外的分组来源（如外呼项目组），由技能组管理合并到结果中。
 */
public interface GroupUserResult {

	/**
	 * 用户在渠道下所属的组：每项为Object[]{CCSysSkillGroup, 技能等级}。
	 */
	public List queryUserGroupListByChannel(String userId, String channelType);

	/**
	 * 渠道下的组及组成员：DispatchVO列表，组节点后跟其成员节点。
	 */
	public List queryGroupUserList(String channelType);
}
