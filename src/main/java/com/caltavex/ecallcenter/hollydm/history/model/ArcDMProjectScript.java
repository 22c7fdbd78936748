package com.caltavex.ecallcenter.hollydm.history.model;

import java.io.Serializable;

/**
 * 项目与脚本关系表
 */
public class ArcDMProjectScript implements Serializable
{

	private ArcDMProjectScriptPK compId;
	
	private String isValid;
	
	private String attendTime;
	
	/**
     * @param compId
     * @param isValid
     * @param attendTime
     */
    public ArcDMProjectScript(ArcDMProjectScriptPK compId, String isValid, String attendTime)
    {
        super();
        this.compId = compId;
        this.isValid = isValid;
        this.attendTime = attendTime;
    }


	public ArcDMProjectScript() {
		super();
	}


	/**
	 * @return the attendTime
	 */
	public String getAttendTime() {
		return attendTime;
	}


	/**
	 * @param attendTime
	 *            the attendTime to set
	 */
	public void setAttendTime(String attendTime) {
		this.attendTime = attendTime;
	}


	/**
	 * @return the isValid
	 */
	public String getIsValid() {
		return isValid;
	}


	/**
	 * @param isValid
	 *            the isValid to set
	 */
	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}


	/**
	 * @return the compId
	 */
	public ArcDMProjectScriptPK getCompId() {
		return compId;
	}


	/**
	 * @param compId
	 *            the compId to set
	 */
	public void setCompId(ArcDMProjectScriptPK compId) {
		this.compId = compId;
	}
}
