/*
 * Node of a dispatch tree that is either a user or a skill group, as the user flag says. The
 * constructor sets every field once, only getters are exposed, and parentId links each node to the
 * node above it.
 */
package com.caltavex.service.config.skillgroup.web;

import java.io.Serializable;

/**
 * 分派树的一个节点：技能组节点或其下的用户节点。
 */
public class DispatchVO implements Serializable {

	private boolean user;
	private String parentId;
	private String id;
	private String skillGroupId;
	private String name;
	/**
	 * Depth of the node as the caller gives it. Nothing here checks it against the parent's level.
	 */
	private int level;

	public DispatchVO(boolean user, String parentId, String id, String skillGroupId, String name, int level) {
		this.user = user;
		this.parentId = parentId;
		this.id = id;
		this.skillGroupId = skillGroupId;
		this.name = name;
		this.level = level;
	}

	public boolean isUser() { return user; }
	public String getParentId() { return parentId; }
	public String getId() { return id; }
	public String getSkillGroupId() { return skillGroupId; }
	public String getName() { return name; }
	public int getLevel() { return level; }
}
