/*
 * Gives static access to skill group queries, all handed to one SkillGroupManager bean fetched
 * from DefaultBeanFactory when the class loads. Methods scoped to the current user first read the
 * user ID from LoginUtil and then pass it to the manager. The three string builders walk the same
 * per-user result, where each row is an Object[] whose first element is a CCSysSkillGroup, and
 * append one "type,value;" entry per group.
 */
package com.caltavex.ecallcenter.hollycc.util;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.config.skillgroup.model.CCSysSkillGroup;
import com.caltavex.service.config.skillgroup.service.SkillGroupManager;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.List;
import java.util.Objects;

public abstract class SkillGroupUtil {
	/**
	 * Resolved by bean name during class initialization, so the factory must already hold this
	 * bean before any method here runs. Because the field is public and not final, callers can
	 * replace it.
	 */
	public static SkillGroupManager skillGroupManager = (SkillGroupManager) DefaultBeanFactory
			.getBean("cc.config.skillGroupManager");
	/**
	 * 查询所有技能组
	 */
	public static List findAllSkillGroup() {
		return skillGroupManager.FindAllSkillGroup();
	}

	/**
	 * 查询渠道对应技能组
	 */
	public static List findSkillGroupByChannel(String channelType) {
		return skillGroupManager.FindChannelTypeSkillGroup(channelType);
	}

	/**
	 * 根据渠道查询技能组用户
	 */
	public static List findSkillGroupUserByChannel(String channelType) {
		return skillGroupManager.findSkillGroupUserByChannel(channelType);
	}

	/**
	 * 获取当前用户所拥有的全部技能组
	 */
	public static List findAllSkillGroupOfCurrentUser() {
		String UserID = LoginUtil.getUserId();
		return skillGroupManager.FindUserAllSkillGroup(UserID);
	}

	/**
	 * 取得技能组信息
	 *
	 * @return 用户所拥有的技能组
	 *
	 * 技能组信息
	 * [技能组类型]
	 * [技能组标识]
	 * ;
	 */
	public static String getSkillGroupMmcStr() {
		// For groups of capability types 1 and 2, where 2 equals the CC_CALLINCHANNEL_PHONE
		// setting, the result is only "1,<groupId>;".
		String restr = "";

		String UserID = LoginUtil.getUserId();
		List list = skillGroupManager.FindUserAllSkillGroup(UserID);
		// A null list, like an empty one, yields the empty string.
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				Object[] objs = (Object[]) list.get(i);
				CCSysSkillGroup SysSkillGroup = (CCSysSkillGroup) objs[0];

				if (!Objects.equals(SysSkillGroup.getSkillGroupCapaTypeId(), ConstantConfig
						.getProperty("CC_CALLINCHANNEL_PHONE")))
					restr =
							restr + String.valueOf(SysSkillGroup.getSkillGroupCapaTypeId())
									+ "," + SysSkillGroup.getSkillGroupId() + ";";
			}
		}

		return restr;
	}

	/**
	 * 根据渠道类型取得用户的技能组
	 */
	public static List getSkillGroup(String Type) {
		String UserID = LoginUtil.getUserId();
		return skillGroupManager.FindUserChannelTypeSkillGroup(UserID, Type);
	}

	/**
	 * 取得MM5技能组信息
	 *
	 * @return 用户所拥有的技能组
	 *
	 * 如生成 1,00000000000000001222;2,00000000000000001222;
	 *
	 * 技能组信息
	 * [技能组类型]
	 * [技能组标识]
	 * ;
	 */
	public static String getSkillGroupStr() {
		String restr = "";

		String UserID = LoginUtil.getUserId();
		List list = skillGroupManager.FindUserAllSkillGroup(UserID);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				Object[] objs = (Object[]) list.get(i);
				CCSysSkillGroup SysSkillGroup = (CCSysSkillGroup) objs[0];

				// Every group is kept, with no type filter, so two groups give
				// "type1,id1;type2,id2;" in list order.
				restr =
						restr + String.valueOf(SysSkillGroup.getSkillGroupCapaTypeId()) + ","
								+ SysSkillGroup.getSkillGroupId() + ";";
			}
		}
		return restr;
	}

	/**
	 * 取得MM5技能组信息
	 *
	 * @return 用户所拥有的技能组
	 *
	 * 技能组信息
	 * [技能组类型]
	 * [技能组能力实体]
	 * ;
	 */
	public static String getSkillGroupStrForMMC() {
		String restr = "";

		String UserID = LoginUtil.getUserId();
		List list = skillGroupManager.FindUserAllSkillGroup(UserID);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				Object[] objs = (Object[]) list.get(i);
				CCSysSkillGroup SysSkillGroup = (CCSysSkillGroup) objs[0];

				// The second field is the capability entity rather than the group ID.
				restr =
						restr + String.valueOf(SysSkillGroup.getSkillGroupCapaTypeId()) + ","
								+ SysSkillGroup.getSkillGroupCapaEntity() + ";";
			}
		}
		return restr;
	}
}
