package com.caltavex.ecallcenter.hollydm.history.model;

public class ArcDMProjectOperation
{
	/**
	 * 操作ID
	 */
	private ArcDMProjectOperationPK compId;
	
	private String isValid;
	
	private String attendTime;
	
	/**
     * @param compId
     * @param isValid
     * @param attendTime
     */
    public ArcDMProjectOperation(ArcDMProjectOperationPK compId, String isValid, String attendTime)
    {
        super();
        this.compId = compId;
        this.isValid = isValid;
        this.attendTime = attendTime;
    }

    public ArcDMProjectOperation()
	{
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
	 * @return the compId
	 */
	public ArcDMProjectOperationPK getCompId() {
		return compId;
	}

	/**
	 * @param compId
	 *            the compId to set
	 */
	public void setCompId(ArcDMProjectOperationPK compId) {
		this.compId = compId;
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

}
