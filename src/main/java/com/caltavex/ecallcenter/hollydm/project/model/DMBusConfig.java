/*
 * Holds configuration for one business type: its id, name and label, plus two URL strings, excUrl
 * and selectUrl. Access is through plain getters and setters, with no validation.
 */
package com.caltavex.ecallcenter.hollydm.project.model;

public class DMBusConfig {
    /**
     * DMBuseness carries properties with these same two names, busenessTypeId and
     * busenessTypeName.
     */
    private String busenessTypeId;
    private String busenessTypeName;
    private String busenessLabel;
    private String excUrl;
	private String selectUrl;
	public String getBusenessLabel() {
		return busenessLabel;
	}
	public void setBusenessLabel(String busenessLabel) {
		this.busenessLabel = busenessLabel;
	}
	public String getBusenessTypeId() {
		return busenessTypeId;
	}
	public void setBusenessTypeId(String busenessTypeId) {
		this.busenessTypeId = busenessTypeId;
	}
	public String getBusenessTypeName() {
		return busenessTypeName;
	}
	public void setBusenessTypeName(String busenessTypeName) {
		this.busenessTypeName = busenessTypeName;
	}
	public String getExcUrl() {
		return excUrl;
	}
	public void setExcUrl(String excUrl) {
		this.excUrl = excUrl;
	}
	public String getSelectUrl() {
		return selectUrl;
	}
	public void setSelectUrl(String selectUrl) {
		this.selectUrl = selectUrl;
	} 

   
}
