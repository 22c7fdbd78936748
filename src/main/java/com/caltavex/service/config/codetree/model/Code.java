/*
 * Hibernate-mapped tree code node that stores its ancestor path in six level slots. Slot N holds
 * the codeId of the ancestor at depth N, and the node's own codeId sits in the slot for its own
 * depth, with deeper slots null. For root R, child A and grandchild B, B has level0=R, level1=A,
 * level2=B. A root is marked by a parentId equal to its own codeId, which the service queries use
 * to leave roots out.
 */
package com.caltavex.service.config.codetree.model;

import java.io.Serializable;

/**
 * 树型编码节点。根节点的parentId等于自身codeId；levelN为第N层祖先（含自身）的codeId。
 */
public class Code implements Serializable {

	/**
	 * Must match the number of levelN fields, so trees deeper than six levels cannot be stored.
	 */
	public static final int MAX_LEVEL = 6;

	private String codeId;
	private String codeTypeId;
	private String codeTypeName;
	private String codeValue;
	private String codeName;
	private String parentId;
	private String isValid;
	/**
	 * Sort position among siblings under the same parent. Queries order by it, and updateDesc
	 * shifts it.
	 */
	private int codeDesc;
	private String remark;
	private String level0;
	private String level1;
	private String level2;
	private String level3;
	private String level4;
	private String level5;

	/**
	 * An out-of-range index returns null, so callers can probe one slot past the deepest without
	 * an exception.
	 */
	public String getLevel(int i) {
		switch (i) {
		case 0: return level0;
		case 1: return level1;
		case 2: return level2;
		case 3: return level3;
		case 4: return level4;
		case 5: return level5;
		default: return null;
		}
	}

	/**
	 * Unlike getLevel, an out-of-range index throws IllegalArgumentException. This is how
	 * attaching a node below a parent at level5 fails.
	 */
	public void setLevel(int i, String value) {
		switch (i) {
		case 0: level0 = value; break;
		case 1: level1 = value; break;
		case 2: level2 = value; break;
		case 3: level3 = value; break;
		case 4: level4 = value; break;
		case 5: level5 = value; break;
		default: throw new IllegalArgumentException("编码树层级超出" + MAX_LEVEL);
		}
	}

	public String getCodeId() { return codeId; }
	public void setCodeId(String codeId) { this.codeId = codeId; }
	public String getCodeTypeId() { return codeTypeId; }
	public void setCodeTypeId(String codeTypeId) { this.codeTypeId = codeTypeId; }
	public String getCodeTypeName() { return codeTypeName; }
	public void setCodeTypeName(String codeTypeName) { this.codeTypeName = codeTypeName; }
	public String getCodeValue() { return codeValue; }
	public void setCodeValue(String codeValue) { this.codeValue = codeValue; }
	public String getCodeName() { return codeName; }
	public void setCodeName(String codeName) { this.codeName = codeName; }
	public String getParentId() { return parentId; }
	public void setParentId(String parentId) { this.parentId = parentId; }
	public String getIsValid() { return isValid; }
	public void setIsValid(String isValid) { this.isValid = isValid; }
	public int getCodeDesc() { return codeDesc; }
	public void setCodeDesc(int codeDesc) { this.codeDesc = codeDesc; }
	public String getRemark() { return remark; }
	public void setRemark(String remark) { this.remark = remark; }
	public String getLevel0() { return level0; }
	public void setLevel0(String level0) { this.level0 = level0; }
	public String getLevel1() { return level1; }
	public void setLevel1(String level1) { this.level1 = level1; }
	public String getLevel2() { return level2; }
	public void setLevel2(String level2) { this.level2 = level2; }
	public String getLevel3() { return level3; }
	public void setLevel3(String level3) { this.level3 = level3; }
	public String getLevel4() { return level4; }
	public void setLevel4(String level4) { this.level4 = level4; }
	public String getLevel5() { return level5; }
	public void setLevel5(String level5) { this.level5 = level5; }
}
