/*
 * Holds one agent line entry keyed by IP address: the IP, a sub-phone, a position and a recording
 * path type. It also carries range fields (ipSectAfter, ipSectBefor, exIp), which the manager
 * reads only to expand a bulk request into many entries. The manager builds instances through the
 * constructors and looks them up by IP through the DAO. Identity rests on the IP alone, so two
 * instances with different phones or positions still compare equal and hash alike.
 */
package com.caltavex.service.config.agentline.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class CCSysMap implements Serializable {
	private String ip;

	private String position;

	private String subPhone;
	/**
	 * Start of the last-segment range for bulk creation; the manager parses it with parseInt, so
	 * it must hold digits.
	 */
	private String ipSectAfter;

	public String getExIp() {
		return exIp;
	}

	public void setExIp(String exIp) {
		this.exIp = exIp;
	}

	public String getIpSectAfter() {
		return ipSectAfter;
	}

	public void setIpSectAfter(String ipSectAfter) {
		this.ipSectAfter = ipSectAfter;
	}

	public String getIpSectBefor() {
		return ipSectBefor;
	}

	public void setIpSectBefor(String ipSectBefor) {
		this.ipSectBefor = ipSectBefor;
	}

	/**
	 * Inclusive end of that range; when it is below ipSectAfter the bulk loop adds nothing.
	 */
	private String ipSectBefor;
	/**
	 * Comma-separated last segments to skip inside the range; may be null.
	 */
	private String exIp;

	/**
	 * Sets the range fields, but recodePathType stays null.
	 */
	public CCSysMap(String ip,String subPhone,String position,String ipSectAfter,String ipSectBefor,String exIp)
	{
		this.ip=ip;
		this.position=position;
		this.subPhone=subPhone;
		this.ipSectAfter=ipSectAfter;	
		this.ipSectBefor=ipSectBefor;
		this.exIp=exIp;		
	}
	
	public CCSysMap(String ip, String subPhone, String position,
			String ipSectAfter, String ipSectBefor, String exIp, String recodePathType) {
		this.ip = ip;
		this.position = position;
		this.subPhone = subPhone;
		this.ipSectAfter = ipSectAfter;
		this.ipSectBefor = ipSectBefor;
		this.exIp = exIp;		
		this.recodePathType = recodePathType;	
	}
	
	public CCSysMap(String ip,String subPhone,String position)
	{
		this.ip=ip;
		this.position=position;
		this.subPhone=subPhone;
	}
	
	/**
	 * The manager's single and range additions use this form, so the range fields stay null on
	 * stored entries.
	 */
	public CCSysMap(String ip, String subPhone, String position, String recodePathType) {
		this.ip = ip;
		this.position = position;
		this.subPhone = subPhone;
		this.recodePathType = recodePathType;
	}

	public CCSysMap() {
	}

	public String getIp() {
		return this.ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getPosition() {
		return this.position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getSubPhone() {
		return this.subPhone;
	}

	public void setSubPhone(String subphone) {
		this.subPhone = subphone;
	}

	/**
	 * Prints only ip, subphone and position; the range fields and recording path type are left
	 * out.
	 */
	public String toString() {
		return new ToStringBuilder(this)
				.append("ip", getIp())
				.append("subphone", getSubPhone())
				.append("position", getPosition()).toString();
	}

	/**
	 * Compares the IP only, matching hashCode, so sets and maps treat entries with the same IP as
	 * one.
	 */
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof CCSysMap))
			return false;
		CCSysMap castOther = (CCSysMap) other;
		return new EqualsBuilder().append(this.getIp(), castOther.getIp())
				.isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getIp()).toHashCode();
	}

	/**
	 * 录音路径类型
	 */
	private String recodePathType;

	public String getRecodePathType() {
		return this.recodePathType;
	}

	public void setRecodePathType(String recodePathType) {
		this.recodePathType = recodePathType;
	}
}
