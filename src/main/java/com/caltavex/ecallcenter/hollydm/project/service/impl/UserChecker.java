/*
 * Vetoes deleting or disabling a system user who is still a project member by throwing
 * ProjectException from the listener callbacks; add and update events are ignored.
 * projectMemberManager must be injected before any event arrives.
 */
package com.caltavex.ecallcenter.hollydm.project.service.impl;

import com.caltavex.ecallcenter.hollydm.project.exception.ProjectException;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectMemberManager;
import com.caltavex.service.system.basic.sink.GenericListener;
import com.caltavex.service.system.basic.sink.ResourceManageListener;
import com.caltavex.service.system.security.model.User;

/**
 * 用户状态监听,为了项目成员禁用做准备
 *
 */
public class UserChecker implements GenericListener,
		ResourceManageListener {
	private ProjectMemberManager projectMemberManager;

	/**
	 * 项目成员引用了系统用户，
	 * 所以对应的方法中不做处理，
	 * 只用作验证该数据能不能被删除或禁用
	 */
	@Override
	public void onAdd(Object eventSource) {
	}

	@Override
	public void onDelete(Object eventSource) {
		// The event source is cast to User, so any other object type raises ClassCastException.
		User u = (User) eventSource;
		boolean b = projectMemberManager.isExistProjectMember(u.getUserId());
		if (b) {
			throw new ProjectException("该成员被引用,不允许删除");
		}
	}

	@Override
	public void onUpdate(Object eventSource) {
	}

	@Override
	public void onAction(Object type, Object eventSource) {
		// Only the "disable" action is checked; other action types return without a lookup.
		if ("disable".equals(type)) {
			User u = (User) eventSource;
			boolean b = projectMemberManager
					.isExistProjectMember(u.getUserId());
			if (b) {
				throw new ProjectException("该成员被引用,不允许禁用");
			}
		}
	}

	@Override
	public boolean isReverseControl() {
		return true;
	}

	public ProjectMemberManager getProjectMemberManager() {
		return projectMemberManager;
	}

	public void setProjectMemberManager(
			ProjectMemberManager projectMemberManager) {
		this.projectMemberManager = projectMemberManager;
	}

}
