/*
 * Extends the paper-dispose record with a score so that one row object carries both the record and
 * its mark. The score is set separately from the copied base fields.
 */
package com.caltavex.qcweb.qualityQuery.po;

import com.caltavex.qcweb.result.po.TblQcPaperDispose;

/**
 *  继承并扩展 TblQcPaperDispose对象，添加得分成员变量
 */
public class ExtendQualityPaperDispose extends TblQcPaperDispose
{

	private static final long serialVersionUID = 2767816970552347062L;
    /**
     * Stays null until set, so a view must handle a missing score.
     */
    private Double dblQualityMarkResultScore = null;

    public Double getDblQualityMarkResultScore()
    {
        return dblQualityMarkResultScore;
    }

    public void setDblQualityMarkResultScore(Double dblQualityMarkResultScore)
    {
        this.dblQualityMarkResultScore = dblQualityMarkResultScore;
    }
    
    /**
     * Copies eight base fields from the source record and never touches the score; a null source
     * leaves this object unchanged.
     */
    public void copySuperData(TblQcPaperDispose tblQcPaperDispose)
    {
        if (tblQcPaperDispose != null)
        {
            this.setAgentCode(tblQcPaperDispose.getAgentCode());
            this.setEndTime(tblQcPaperDispose.getEndTime());
            this.setId(tblQcPaperDispose.getId());
            this.setMemo(tblQcPaperDispose.getMemo());
            this.setPaperId(tblQcPaperDispose.getPaperId());
            this.setPlanId(tblQcPaperDispose.getPlanId());
            this.setStartTiem(tblQcPaperDispose.getStartTiem());
            this.setStatus(tblQcPaperDispose.getStatus());
        }
    }
}
