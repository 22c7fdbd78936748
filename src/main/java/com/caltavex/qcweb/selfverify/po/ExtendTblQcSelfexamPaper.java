package com.caltavex.qcweb.selfverify.po;

/**
 *  Title : com.caltavex.qcweb.selfverify.po.ExtendTblQcSelfexamPaper.java </p>
 *  Description : 扩展自检试卷
 */

public class ExtendTblQcSelfexamPaper extends TblQcSelfexamPaper {
	
	private static final long serialVersionUID = -899327856076232379L;

	/**
	 * Stays null until set; copySuperData does not touch it.
	 */
	private String strQualityPlanName = null;

	//自检试卷得分
	private double dblSelfPaperScore = 0;
	
	//质检试卷得分
	private double dblQualityPaperScore = 0;
	
	//自检开始时间
	private String strSelfVerifyStartTime = null;
	
	//自检结束时间
	private String strSelfVerifyEndTime = null;
	
	/**
	 * <p>Description : 获取计划名称属性的值</p>
	 * @return
	 *
	 */
	public String getStrQualityPlanName() {
		return strQualityPlanName;
	}

	/**
	 * <p>Description : 设置计划名称</p>
	 * @param strQualityPlanName the strQualityPlanName to set
	 *
	 */
	public void setStrQualityPlanName(String strQualityPlanName) {
		this.strQualityPlanName = strQualityPlanName;
	}
	
	/**
	 * 
	 * <p>Description : 拷贝父类数据</p>
	 * @param tblQcSelfexamPaper
	 *
	 */
	public void copySuperData(TblQcSelfexamPaper tblQcSelfexamPaper){
		// A null argument is ignored and leaves every field as it was. Only these nine inherited
		// properties are copied; the plan name, both scores and both times of this object are left
		// unchanged.
		if(tblQcSelfexamPaper != null){
			// Each value goes through the inherited setter, so any logic in those setters also
			// runs here.
			setGroupId(tblQcSelfexamPaper.getGroupId());
			setId(tblQcSelfexamPaper.getId());
			setPlanId(tblQcSelfexamPaper.getPlanId());
			setQualityCode(tblQcSelfexamPaper.getQualityCode());
			setQualityPaperId(tblQcSelfexamPaper.getQualityPaperId());
			setState(tblQcSelfexamPaper.getState());
			setTemplateId(tblQcSelfexamPaper.getTemplateId());
			setUserCode(tblQcSelfexamPaper.getUserCode());
			setValidTime(tblQcSelfexamPaper.getValidTime());
		}
	}

	/**
	 * <p>Description : 获取自检试卷得分属性的值</p>
	 * @return
	 *
	 */
	public double getDblSelfPaperScore() {
		return dblSelfPaperScore;
	}

	/**
	 * <p>Description : 设置 自检试卷得分</p>
	 * @param dblSelfPaperScore the dblSelfPaperScore to set
	 *
	 */
	public void setDblSelfPaperScore(double dblSelfPaperScore) {
		this.dblSelfPaperScore = dblSelfPaperScore;
	}

	/**
	 * <p>Description : 获取自检开始时间属性的值</p>
	 * @return
	 *
	 */
	public String getStrSelfVerifyStartTime() {
		return strSelfVerifyStartTime;
	}

	/**
	 * <p>Description : 设置自检开始时间</p>
	 * @param strSelfVerifyStartTime the strSelfVerifyStartTime to set
	 *
	 */
	public void setStrSelfVerifyStartTime(String strSelfVerifyStartTime) {
		this.strSelfVerifyStartTime = strSelfVerifyStartTime;
	}

	/**
	 * <p>Description : 获取自检结束时间属性的值</p>
	 * @return
	 *
	 */
	public String getStrSelfVerifyEndTime() {
		return strSelfVerifyEndTime;
	}

	/**
	 * <p>Description : 设置自检结束时间</p>
	 * @param strSelfVerifyEndTime the strSelfVerifyEndTime to set
	 *
	 */
	public void setStrSelfVerifyEndTime(String strSelfVerifyEndTime) {
		this.strSelfVerifyEndTime = strSelfVerifyEndTime;
	}

	/**
	 * <p>Description : 获取质检试卷得分属性的值</p>
	 * @return
	 *
	 */
	public double getDblQualityPaperScore() {
		return dblQualityPaperScore;
	}

	/**
	 * <p>Description : 设置 质检试卷得分</p>
	 * @param dblQualityPaperScore the dblQualityPaperScore to set
	 *
	 */
	public void setDblQualityPaperScore(double dblQualityPaperScore) {
		this.dblQualityPaperScore = dblQualityPaperScore;
	}
}
