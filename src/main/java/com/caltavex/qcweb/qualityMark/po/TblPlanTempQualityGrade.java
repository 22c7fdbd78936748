package com.caltavex.qcweb.qualityMark.po;

import java.io.Serializable;

/**
 * A grade a quality mark item may get, worth point; keyed by plan, template, item and grade.
 */
public class TblPlanTempQualityGrade implements Serializable {

	private TblPlanTempQualityGradeId id;

	private Float point;

	public TblPlanTempQualityGradeId getId() {
		return id;
	}

	public void setId(TblPlanTempQualityGradeId id) {
		this.id = id;
	}

	public Float getPoint() {
		return point;
	}

	public void setPoint(Float point) {
		this.point = point;
	}
}
