/*
 * Hibernate implementation of skill group management. User group lists and group-member lists come
 * from skill groups first, followed by the entries from each GroupUserResult in groupUserResults,
 * in list order. Deleting a group removes its memberships before the group row.
 */
package com.caltavex.service.config.skillgroup.service.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.service.config.skillgroup.model.CCSysSkillGroup;
import com.caltavex.service.config.skillgroup.model.CCSysUserSkillGroup;
import com.caltavex.service.config.skillgroup.service.GroupUserResult;
import com.caltavex.service.config.skillgroup.service.SkillGroupManager;
import com.caltavex.service.config.skillgroup.web.DispatchVO;
import com.caltavex.service.dictionary.DictionaryUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 技能组管理。用户的组与组成员除技能组外，还合并各GroupUserResult（groupUserResults）给出的组。
 */
public class SkillGroupManagerImpl extends HibernateBaseDAOImpl implements SkillGroupManager {

	/**
	 * Set through setGroupUserResults. It defaults to an empty list, so only skill groups are
	 * returned until sources are injected.
	 */
	private List groupUserResults = new ArrayList();

	public CCSysSkillGroup getSkillGroup(String skillGroupId) {
		return (CCSysSkillGroup) get(CCSysSkillGroup.class, skillGroupId);
	}

	public void saveOrUpdate(CCSysSkillGroup skillGroup) {
		// An extra keyed read decides between insert and update.
		if (getSkillGroup(skillGroup.getSkillGroupId()) == null) {
			getHibernateTemplate().save(skillGroup);
		} else {
			getHibernateTemplate().update(skillGroup);
		}
	}

	public void deleteSkillGroup(String skillGroupId) {
		// Memberships are removed first with a bulk HQL delete. This runs even when the group
		// itself does not exist.
		getHibernateTemplate().delete("from CCSysUserSkillGroup u where u.skillGroupId=?", skillGroupId,
				net.sf.hibernate.Hibernate.STRING);
		CCSysSkillGroup group = getSkillGroup(skillGroupId);
		if (group != null) {
			getHibernateTemplate().delete(group);
		}
	}

	public List FindAllSkillGroup() {
		return getHibernateTemplate().find("from CCSysSkillGroup g order by g.skillGroupId");
	}

	public List FindChannelTypeSkillGroup(String channelType) {
		return getHibernateTemplate().find("from CCSysSkillGroup g where g.skillGroupCapaTypeId=?"
				+ " order by g.skillGroupId", channelType);
	}

	public List FindUserAllSkillGroup(String userId) {
		// Passing null drops the channel filter. It also skips the external sources, which are
		// consulted only when a channel is given.
		return FindUserChannelTypeSkillGroup(userId, null);
	}

	/**
	 * 每项为Object[]{CCSysSkillGroup, 技能等级}；channelType为null时不限渠道。
	 */
	public List FindUserChannelTypeSkillGroup(String userId, String channelType) {
		// Joins the user's membership rows to their groups; channel filtering happens in Java
		// afterwards.
		List rows = getHibernateTemplate().find("select g, u.skillGroupLevelId from CCSysSkillGroup g,"
				+ " CCSysUserSkillGroup u where u.skillGroupId=g.skillGroupId and u.userId=? order by g.skillGroupId", userId);
		List result = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			Object[] row = (Object[]) rows.get(i);
			CCSysSkillGroup group = (CCSysSkillGroup) row[0];
			if (channelType == null || channelType.equals(group.getSkillGroupCapaTypeId())) {
				// The level is converted to a string to match the Object[] shape that external
				// sources return.
				result.add(new Object[] { group, String.valueOf(row[1]) });
			}
		}
		for (int i = 0; channelType != null && i < groupUserResults.size(); i++) {
			result.addAll(((GroupUserResult) groupUserResults.get(i)).queryUserGroupListByChannel(userId, channelType));
		}
		return result;
	}

	/**
	 * 渠道下的技能组及成员（DispatchVO），组节点后跟其成员节点。
	 */
	public List findSkillGroupUserByChannel(String channelType) {
		List result = new ArrayList();
		List groups = FindChannelTypeSkillGroup(channelType);
		for (int i = 0; i < groups.size(); i++) {
			CCSysSkillGroup group = (CCSysSkillGroup) groups.get(i);
			String id = group.getSkillGroupId();
			// Group node, with a first flag of false and level value 1. The group id fills three
			// of the slots.
			result.add(new DispatchVO(false, id, id, id, group.getSkillGroupName(), 1));
			// One membership query is run per group.
			List users = getHibernateTemplate().find("from CCSysUserSkillGroup u where u.skillGroupId=?", id);
			for (int j = 0; j < users.size(); j++) {
				CCSysUserSkillGroup user = (CCSysUserSkillGroup) users.get(j);
				result.add(new DispatchVO(true, id, user.getUserId(), id,
						DictionaryUtil.getNameOrCode("user", user.getUserId()), (int) user.getSkillGroupLevelId()));
			}
		}
		for (int i = 0; i < groupUserResults.size(); i++) {
			// External sources are appended only after all skill groups and their members.
			result.addAll(((GroupUserResult) groupUserResults.get(i)).queryGroupUserList(channelType));
		}
		return result;
	}

	public List getGroupUserResults() {
		// Returns the live list, so changes to it affect later calls.
		return groupUserResults;
	}

	public void setGroupUserResults(List groupUserResults) {
		this.groupUserResults = groupUserResults;
	}
}
