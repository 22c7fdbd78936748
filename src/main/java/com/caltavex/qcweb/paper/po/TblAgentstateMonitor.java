package com.caltavex.qcweb.paper.po;

import java.io.Serializable;

/**
 * Plain holder of one agent state record. Every field is a String, nothing is validated or
 * converted, and equals/hashCode are not overridden, so two instances with equal fields still
 * compare unequal.
 */
public class TblAgentstateMonitor implements Serializable
{
	private String userId;
	private String agentId;
	/**
	 * loginDatetime and actionDatetime are plain text. No format is checked here, so any ordering
	 * or parsing depends on what callers store.
	 */
	private String loginDatetime;
	private String actionType;
	private String actionDatetime;
	private String computerIp;
	private String dn;
	private String callingNo;
	private String calledNo;
	/**
	 * Spelled with a lowercase t, and the accessors are getCalltype/setCalltype. Property names
	 * used by reflection or mappings must match that spelling.
	 */
	private String calltype;
	private String clientType;
	private String vestAreaId;
	private String skillGroup;
	private String clientBrand;
	private String subClientBrand;
	private String acceptCallId;
	
	/**
	 * Leaves every field null, for callers that fill the object through the setters.
	 */
	public TblAgentstateMonitor(){
		
	}
	
	/**
	 * Sets only the three login fields. The other thirteen stay null.
	 */
	public TblAgentstateMonitor(String userId,String agentId,String loginDatetime){
		this.userId = userId;
		this.agentId = agentId;
		this.loginDatetime = loginDatetime;
	}
	
	/**
	 * Arguments are assigned in the same order as the fields are declared. All sixteen are
	 * Strings, so a call with two of them swapped still compiles and stores them in the wrong
	 * fields.
	 */
	public TblAgentstateMonitor(String userId, String agentId,
			String loginDatetime, String actionType, String actionDatetime,
			String computerIp, String dn, String callingNo, String calledNo,
			String calltype, String clientType, String vestAreaId,
			String skillGroup, String clientBrand, String subClientBrand,
			String acceptCallId) {
		this.userId = userId;
		this.agentId = agentId;
		this.loginDatetime = loginDatetime;
		this.actionType = actionType;
		this.actionDatetime = actionDatetime;
		this.computerIp = computerIp;
		this.dn = dn;
		this.callingNo = callingNo;
		this.calledNo = calledNo;
		this.calltype = calltype;
		this.clientType = clientType;
		this.vestAreaId = vestAreaId;
		this.skillGroup = skillGroup;
		this.clientBrand = clientBrand;
		this.subClientBrand = subClientBrand;
		this.acceptCallId = acceptCallId;
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @return the agentId
	 */
	public String getAgentId() {
		return agentId;
	}

	/**
	 * @param agentId the agentId to set
	 */
	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	/**
	 * @return the loginDatetime
	 */
	public String getLoginDatetime() {
		return loginDatetime;
	}

	/**
	 * @param loginDatetime the loginDatetime to set
	 */
	public void setLoginDatetime(String loginDatetime) {
		this.loginDatetime = loginDatetime;
	}

	/**
	 * @return the actionType
	 */
	public String getActionType() {
		return actionType;
	}

	/**
	 * @param actionType the actionType to set
	 */
	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	/**
	 * @return the actionDatetime
	 */
	public String getActionDatetime() {
		return actionDatetime;
	}

	/**
	 * @param actionDatetime the actionDatetime to set
	 */
	public void setActionDatetime(String actionDatetime) {
		this.actionDatetime = actionDatetime;
	}

	/**
	 * @return the computerIp
	 */
	public String getComputerIp() {
		return computerIp;
	}

	/**
	 * @param computerIp the computerIp to set
	 */
	public void setComputerIp(String computerIp) {
		this.computerIp = computerIp;
	}

	/**
	 * @return the dn
	 */
	public String getDn() {
		return dn;
	}

	/**
	 * @param dn the dn to set
	 */
	public void setDn(String dn) {
		this.dn = dn;
	}

	/**
	 * @return the callingNo
	 */
	public String getCallingNo() {
		return callingNo;
	}

	/**
	 * @param callingNo the callingNo to set
	 */
	public void setCallingNo(String callingNo) {
		this.callingNo = callingNo;
	}

	/**
	 * @return the calledNo
	 */
	public String getCalledNo() {
		return calledNo;
	}

	/**
	 * @param calledNo the calledNo to set
	 */
	public void setCalledNo(String calledNo) {
		this.calledNo = calledNo;
	}

	/**
	 * @return the calltype
	 */
	public String getCalltype() {
		return calltype;
	}

	/**
	 * @param calltype the calltype to set
	 */
	public void setCalltype(String calltype) {
		this.calltype = calltype;
	}

	/**
	 * @return the clientType
	 */
	public String getClientType() {
		return clientType;
	}

	/**
	 * @param clientType the clientType to set
	 */
	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	/**
	 * @return the vestAreaId
	 */
	public String getVestAreaId() {
		return vestAreaId;
	}

	/**
	 * @param vestAreaId the vestAreaId to set
	 */
	public void setVestAreaId(String vestAreaId) {
		this.vestAreaId = vestAreaId;
	}

	/**
	 * @return the skillGroup
	 */
	public String getSkillGroup() {
		return skillGroup;
	}

	/**
	 * @param skillGroup the skillGroup to set
	 */
	public void setSkillGroup(String skillGroup) {
		this.skillGroup = skillGroup;
	}

	/**
	 * @return the clientBrand
	 */
	public String getClientBrand() {
		return clientBrand;
	}

	/**
	 * @param clientBrand the clientBrand to set
	 */
	public void setClientBrand(String clientBrand) {
		this.clientBrand = clientBrand;
	}

	/**
	 * @return the subClientBrand
	 */
	public String getSubClientBrand() {
		return subClientBrand;
	}

	/**
	 * @param subClientBrand the subClientBrand to set
	 */
	public void setSubClientBrand(String subClientBrand) {
		this.subClientBrand = subClientBrand;
	}

	/**
	 * @return the acceptCallId
	 */
	public String getAcceptCallId() {
		return acceptCallId;
	}

	/**
	 * @param acceptCallId the acceptCallId to set
	 */
	public void setAcceptCallId(String acceptCallId) {
		this.acceptCallId = acceptCallId;
	}
	
}
