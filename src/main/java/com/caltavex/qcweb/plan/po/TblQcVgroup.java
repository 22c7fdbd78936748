/*
 * Serializable virtual group within a plan: name, manual and self review counts, a memo, the plan
 * ID, and four raw Sets of related users, conditions, distributions and templates. Identity is the
 * id field alone; equals compares ids and hashCode caches a hash of the id in hashValue, which
 * setId clears. planID and the Sets play no part in equality.
 */
package com.caltavex.qcweb.plan.po;

import java.io.Serializable;
import java.util.Set;

public class TblQcVgroup implements Serializable {

	private String id;

	private String groupName;

	/**
	 * Boxed Long, so it may be null when no count has been set; the same holds for selfPaperCount.
	 */
	private Long paperCount;
	
	/**设置自评次数*/
	private Long selfPaperCount;

	private String memo;

	/**
	 * Raw Set with no declared element type, so nothing here checks what the collection holds; the
	 * same applies to the other three Sets.
	 */
	private Set tblQcVgroupUsersSet;

	private Set tblVgroupConditionsSet;

	private Set tblVgroupDistributionsSet;

	private Set tblVgroupTemplatesSet;

	private String planID;
	
	/**
	 * Zero marks the hash as not yet computed; only setId resets it.
	 */
	private int hashValue = 0;

	public TblQcVgroup() {
	}

	public String getPlanID(){
		return planID;
	}
	
	public void setPlanID(String planID){
		this.planID = planID;
	}
	/** 虚拟组ID */
	public String getId() {
		return this.id;
	}

	/** 虚拟组ID */
	public void setId(String id) {
		// Reset before the new id is stored so hashCode cannot return a value built from the old
		// id.
		this.hashValue = 0;
		this.id = id;
	}

	/** 虚拟组名称 */
	public String getGroupName() {
		return this.groupName;
	}

	/** 虚拟组名称 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/** 人工听录次数 */
	public Long getPaperCount() {
		return this.paperCount;
	}

	/** 人工听录次数 */
	public void setPaperCount(Long paperCount) {
		this.paperCount = paperCount;
	}

	/** 备注 */
	public String getMemo() {
		return this.memo;
	}

	/** 备注 */
	public void setMemo(String memo) {
		this.memo = memo;
	}

	/** 虚拟组人员 */
	public Set getTblQcVgroupUsersSet() {	
		// Returns the stored Set itself, so elements a caller adds or removes through it change
		// this group's collection.
		return this.tblQcVgroupUsersSet;	
	}

	/** 虚拟组人员 */
	public void setTblQcVgroupUsersSet(Set tblQcVgroupUsersSet) {
		this.tblQcVgroupUsersSet = tblQcVgroupUsersSet;
	}

	/** 虚拟组条件 */
	public Set getTblVgroupConditionsSet() {		
		return this.tblVgroupConditionsSet;		
	}

	/** 虚拟组条件 */
	public void setTblVgroupConditionsSet(Set tblVgroupConditionsSet) {
		this.tblVgroupConditionsSet = tblVgroupConditionsSet;
	}

	/** 虚拟组录音分配 */
	public Set getTblVgroupDistributionsSet() {		
		return this.tblVgroupDistributionsSet;		
	}

	/** 虚拟组录音分配 */
	public void setTblVgroupDistributionsSet(Set tblVgroupDistributionsSet) {
		this.tblVgroupDistributionsSet = tblVgroupDistributionsSet;
	}

	/** 虚拟组打分模板分配 */
	public Set getTblVgroupTemplatesSet() {		
		return this.tblVgroupTemplatesSet;		
	}

	/** 虚拟组打分模板分配 */
	public void setTblVgroupTemplatesSet(Set tblVgroupTemplatesSet) {
		this.tblVgroupTemplatesSet = tblVgroupTemplatesSet;
	}

	public boolean equals(Object rhs) {
		if (rhs == null)
			return false;
		if (!(rhs instanceof TblQcVgroup))
			return false;
		TblQcVgroup that = (TblQcVgroup) rhs;
		// Groups without an id never compare equal, not even to themselves.
		if (this.getId() == null || that.getId() == null)
			return false;
		return (this.getId().equals(that.getId()));
	}

	public int hashCode() {
		if (this.hashValue == 0) {
			int result = 17;
			int idValue = this.getId() == null ? 0 : this.getId().hashCode();
			// A group with id "A" hashes to 17*37 + 65 = 694; a null id gives 629.
			result = result * 37 + idValue;
			this.hashValue = result;
		}
		return this.hashValue;
	}

	public Long getSelfPaperCount() {
		return selfPaperCount;
	}

	public void setSelfPaperCount(Long selfPaperCount) {
		this.selfPaperCount = selfPaperCount;
	}
	
}
