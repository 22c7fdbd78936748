/*
 * Hibernate implementation of tree code management. Tree shape is held twice: parentId links each
 * node to its parent, and the level slots copy the whole ancestor path so a subtree can be
 * selected with one condition. moveCode and copyProperty rebuild those slots, updateDesc keeps
 * sibling order, and the validity methods cascade down or up through the slots. Roots point to
 * themselves, so most queries add codeId<>parentId to leave them out.
 */
package com.caltavex.service.config.codetree.service.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.config.codetree.model.Code;
import com.caltavex.service.config.codetree.service.CodeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 树型编码管理，表CC_CODETREE。同一父节点下的节点按codeDesc排序。
 */
public class CodeManagerImpl extends HibernateBaseDAOImpl implements CodeManager {

	public Code getCode(String codeId) {
		return codeId == null ? null : (Code) get(Code.class, codeId);
	}

	public Code getParent(String codeId) {
		Code code = getCode(codeId);
		// For a root this returns the root itself, because its parentId is its own codeId.
		return code == null ? null : getCode(code.getParentId());
	}

	public Code getCodeByCodeValue(String codeTypeId, String codeValue) {
		List list = getHibernateTemplate().find("from Code c where c.codeTypeId=? and c.codeValue=?",
				new Object[] { codeTypeId, codeValue });
		// If several nodes share the value within the type, the first row returned wins. The query
		// imposes no order.
		return list.isEmpty() ? null : (Code) list.get(0);
	}

	public List getCodes(String hql) {
		// Runs the caller's HQL as given.
		return getHibernateTemplate().find(hql);
	}

	public List getChildren(String codeId) {
		// Returns only valid ("1") children, in sibling order. The root's self-link is excluded,
		// so getChildren on a root id does not list the root.
		return getHibernateTemplate().find("from Code c where c.parentId=? and c.codeId<>c.parentId"
				+ " and c.isValid='1' order by c.codeDesc", codeId);
	}

	public void addCode(Code code) {
		getHibernateTemplate().save(code);
	}

	public void updateCode(Code code) {
		getHibernateTemplate().update(code);
	}

	public void moveCode(Code code, Code parentCode) {
		for (int i = 0; i < Code.MAX_LEVEL; i++) {
			code.setLevel(i, null);
		}
		copyProperty(code, parentCode);
		updateCode(code);
		// The children are found by parentId, which still points at this node. Each child is
		// re-pathed under the updated node, and the recursion continues down to the leaves.
		List children = getHibernateTemplate().find("from Code c where c.parentId=? and c.codeId<>c.parentId",
				code.getCodeId());
		for (int i = 0; i < children.size(); i++) {
			moveCode((Code) children.get(i), code);
		}
	}

	/**
	 * 把节点挂到父节点下：继承父节点的编码类型和各层祖先，自身占下一层。
	 */
	public void copyProperty(Code code, Code parentCode) {
		// Also overwrites codeTypeId, so a moved subtree takes on the new parent's type.
		code.setParentId(parentCode.getCodeId());
		code.setCodeTypeId(parentCode.getCodeTypeId());
		int depth = 0;
		// Example: a parent with level0=R, level1=A and the rest null gives depth 2. The node then
		// gets level0=R, level1=A and level2 set to its own codeId. A parent already filled at
		// level5 gives depth 6, and setLevel throws.
		for (int i = 0; i < Code.MAX_LEVEL; i++) {
			code.setLevel(i, parentCode.getLevel(i));
			if (parentCode.getLevel(i) != null) {
				depth = i + 1;
			}
		}
		code.setLevel(depth, code.getCodeId());
	}

	public boolean isExistCodeValueByType(Code code) {
		List list = getHibernateTemplate().find("from Code c where c.codeTypeId=? and c.codeValue=?",
				new Object[] { code.getCodeTypeId(), code.getCodeValue() });
		for (int i = 0; i < list.size(); i++) {
			// The node itself is skipped, so saving a node with its value unchanged is not a
			// clash. If the node's codeId is null, no row equals it, so any match counts as a
			// duplicate.
			if (!((Code) list.get(i)).getCodeId().equals(code.getCodeId())) {
				return true;
			}
		}
		return false;
	}

	public int getMaxDesc(String parentId) {
		List list = getHibernateTemplate().find("select max(c.codeDesc) from Code c where c.parentId=?"
				+ " and c.codeId<>c.parentId", parentId);
		// max() over no rows yields a null value, which is reported as 0.
		Object max = list.isEmpty() ? null : list.get(0);
		return max == null ? 0 : ((Number) max).intValue();
	}

	/**
	 * 父节点下codeDesc在[minDesc, maxDesc]内的节点加（"+"）或减（"-"）1；maxDesc为0时不设上限。
	 */
	public void updateDesc(String parentId, int minDesc, int maxDesc, String op) {
		List list = getHibernateTemplate().find("from Code c where c.parentId=? and c.codeId<>c.parentId"
				+ " and c.codeDesc>=?", new Object[] { parentId, new Integer(minDesc) });
		for (int i = 0; i < list.size(); i++) {
			Code c = (Code) list.get(i);
			// Only the lower bound is in the query; the upper bound is applied here. Example:
			// siblings 1, 2, 3, 4 with minDesc 2, maxDesc 3 and "+" become 1, 3, 4, 4.
			if (maxDesc == 0 || c.getCodeDesc() <= maxDesc) {
				c.setCodeDesc(c.getCodeDesc() + ("-".equals(op) ? -1 : 1));
				updateCode(c);
			}
		}
	}

	public void updateCodeTypeName(String codeTypeId, String codeTypeName) {
		List list = getHibernateTemplate().find("from Code c where c.codeTypeId=?", codeTypeId);
		for (int i = 0; i < list.size(); i++) {
			Code c = (Code) list.get(i);
			c.setCodeTypeName(codeTypeName);
			// The root's name follows the type name too.
			if (c.getCodeId().equals(c.getParentId())) {
				c.setCodeName(codeTypeName);
			}
			updateCode(c);
		}
	}

	/**
	 * 设置节点及其全部下级节点的有效性。
	 */
	public void setCodeValidOrNot(Code code, String isValid) {
		code.setIsValid(isValid);
		updateCode(code);
		int depth = 0;
		// Finds the node's own depth: the last filled slot before the first null. Example:
		// level0=R, level1=A, level2=null gives depth 1, and the query on level1=A selects A and
		// every descendant, so A is written twice.
		while (depth < Code.MAX_LEVEL - 1 && code.getLevel(depth + 1) != null) {
			depth++;
		}
		List list = getHibernateTemplate().find("from Code c where c.level" + depth + "=?", code.getCodeId());
		for (int i = 0; i < list.size(); i++) {
			Code c = (Code) list.get(i);
			c.setIsValid(isValid);
			updateCode(c);
		}
	}

	public void setCodeValidOrNot(String codeTypeId, String isValid) {
		// Covers every node of the type, root included, with no level walk.
		List list = getHibernateTemplate().find("from Code c where c.codeTypeId=?", codeTypeId);
		for (int i = 0; i < list.size(); i++) {
			Code c = (Code) list.get(i);
			c.setIsValid(isValid);
			updateCode(c);
		}
	}

	/**
	 * 把节点的全部上级节点设为有效。
	 */
	public void setCodeParentValid(Code code) {
		// Walks the ancestor slots and skips the node's own id. Each ancestor is written only if
		// it is not already "1".
		for (int i = 0; i < Code.MAX_LEVEL; i++) {
			String id = code.getLevel(i);
			if (id != null && !id.equals(code.getCodeId())) {
				Code c = getCode(id);
				if (c != null && !"1".equals(c.getIsValid())) {
					c.setIsValid("1");
					updateCode(c);
				}
			}
		}
	}

	public VOResult findPageResult(Code code, int beginPage, int pageSize) {
		StringBuffer hql = new StringBuffer("from Code c where c.codeId<>c.parentId");
		List args = new ArrayList();
		// Empty strings are ignored for type, parent and name. For isValid only null is ignored,
		// so an empty string filters on isValid=''.
		if (code.getCodeTypeId() != null && code.getCodeTypeId().length() > 0) {
			hql.append(" and c.codeTypeId=?");
			args.add(code.getCodeTypeId());
		}
		if (code.getParentId() != null && code.getParentId().length() > 0) {
			hql.append(" and c.parentId=?");
			args.add(code.getParentId());
		}
		if (code.getCodeName() != null && code.getCodeName().length() > 0) {
			hql.append(" and c.codeName like ?");
			// Substring match on the name.
			args.add("%" + code.getCodeName() + "%");
		}
		if (code.getIsValid() != null) {
			hql.append(" and c.isValid=?");
			args.add(code.getIsValid());
		}
		hql.append(" order by c.codeDesc");
		// All matching rows are loaded first, then paged in memory.
		return page(getHibernateTemplate().find(hql.toString(), args.toArray()), beginPage, pageSize);
	}

	/**
	 * 取列表的第beginPage页（从1起），pageSize不大于0时取全部。
	 */
	static VOResult page(List all, int beginPage, int pageSize) {
		// A pageSize of zero or less returns every row, without setting beginPage or pageSize on
		// the result.
		if (pageSize <= 0) {
			return new VOResult(all, all.size());
		}
		// Example with 25 rows and pageSize 10: page 2 gives rows 10 to 19, page 3 gives 20 to 24,
		// and page 4 gives an empty list. The total stays 25 in every case. A beginPage below 1
		// gets offset 0.
		int from = Math.max(0, (beginPage - 1) * pageSize);
		int to = Math.min(all.size(), from + pageSize);
		// The sublist is copied, so the result does not share storage with all.
		VOResult result = new VOResult(from < to ? new ArrayList(all.subList(from, to)) : new ArrayList(), all.size());
		result.setBeginPage(beginPage);
		result.setPageSize(pageSize);
		return result;
	}
}
