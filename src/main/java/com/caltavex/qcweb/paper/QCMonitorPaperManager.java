/*
 * Extends the shared paper operations with picking a plan's next paper for a user, optionally for
 * one agent, and saving a changed paper.
 */
package com.caltavex.qcweb.paper;

import com.caltavex.qcweb.result.po.TblQcPaper;

/**
 * <p>Title: 质检WEB</p>
 *
 * <p>Description: 质检WEB</p>
 *
 * <p>Funciton:系统监控质检管理</p>
 */
public interface QCMonitorPaperManager  extends QCPaperManager{
	public static final String BEAN_ID = "QCMonitorPaperManager";
	public TblQcPaper choosePaper(String planID, String UserCode, String areaID);
	public void updatePaper(TblQcPaper paper);
	
    public TblQcPaper choosePaperbyAgentCode(String planID, String UserCode, String anentCode);
}
