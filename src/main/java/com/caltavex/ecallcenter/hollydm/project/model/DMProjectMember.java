/*
 * Records one person's membership in a project, keyed by a composite DMProjectMemberPK, with
 * attend time, a validity flag, a member type and employee details. Two constructors build a
 * member from a key or from another member.
 */
package com.caltavex.ecallcenter.hollydm.project.model;

import java.io.Serializable;

public class DMProjectMember implements Serializable {
	// 组成主键的字段
	private DMProjectMemberPK compId;

	private String memberType;
	// 参加时间
	private String attendTime;

	private String isValid;

	// 员工编号
	private String employeeId;

	private String employeeName;

	public DMProjectMember() {

	}

	/**
	 * Builds a fresh DMProjectMemberPK from the source's projectId and userId rather than sharing
	 * the source's key object. It copies attendTime and isValid and takes the employee fields from
	 * the arguments. memberType is not copied and stays null. The source's compId must be
	 * non-null.
	 */
	public DMProjectMember(DMProjectMember dMProjectMember, String employeeId,
			String employeeName) {
		this.compId = new DMProjectMemberPK(dMProjectMember.getCompId()
				.getProjectId(), dMProjectMember.getCompId().getUserId());
		this.attendTime = dMProjectMember.getAttendTime();
		this.isValid = dMProjectMember.getIsValid();
		this.employeeId = employeeId;
		this.employeeName = employeeName;
		
	}



	/**
	 * 
	 * @param compId
	 *            主键的两个字段
	 * @param attendTime
	 *            参加时间
	 * @param isValid
	 *            是否有效，如果一个客服被删除，该字段无效
	 */
	public DMProjectMember(DMProjectMemberPK compId, String attendTime,
			String isValid) {
		// employeeId, employeeName and memberType stay null with this constructor.
		this.compId = compId;
		this.attendTime = attendTime;
		this.isValid = isValid;
	}

	public String getAttendTime() {
		return attendTime;
	}

	public void setAttendTime(String attendTime) {
		this.attendTime = attendTime;
	}

	public String getIsValid() {
		return isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}

	public DMProjectMemberPK getCompId() {
		return compId;
	}

	public void setCompId(DMProjectMemberPK compId) {
		this.compId = compId;
	}

	/**
	 * Writes the same isValid field as setIsValid.
	 */
	public void setValid(String isValid) {
		this.isValid = isValid;
	}


	public String getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	public String getMemberType() {
		return memberType;
	}

	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}

}
