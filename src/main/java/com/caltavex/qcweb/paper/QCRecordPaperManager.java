package com.caltavex.qcweb.paper;

import com.caltavex.qcweb.plan.po.TblMainLog;
import com.caltavex.qcweb.result.po.TblQcPaper;

import java.util.List;

/**
 * <p>Title: 质检WEB</p>
 *
 * <p>Description: 质检WEB</p>
 *
 * <p>Funciton:录音试卷管理</p>
 */
public interface QCRecordPaperManager extends QCPaperManager {

	/**
	 * Bean name for the recording-paper manager, declared separately from the monitor manager's.
	 */
	public static final String BEAN_ID = "QCRecordPaperManager";
	/**
	 * Returns a taken paper, or null when none can be taken. Taking a paper also raises its
	 * finishTimes by one.
	 */
	public TblQcPaper choosePaper(String planID, String UserCode, String areaID);
	public void updatePaper(TblQcPaper paper);
	
	/**
	 * 更新主日志表
	 * @param mainLog 主日志对象
	 */
	public void updateMainLog(TblMainLog mainLog);
	
	/**
	 * 获取坐席的录音记录
	 * @param paperID 试卷ID
	 * @param planID 方案ID
	 * @param agentCode 座席工号
	 * @return
	 */
	public List queryRecordbyAgentCode(String paperID, String planID, String agentCode);
	
    /**
     * 已考评记录信息
     * @param planID 方案ID
     * @param agentCode 座席工号
     * @return
     */
	public List queryDistribute(String planID, String agentCode);
	
	/**
	 * 获取某个坐席的质检试卷
	 * @param planID 方案ID
	 * @param userCode 员工编号
	 * @param anentCode 坐席工号
	 * @return
	 */
	public TblQcPaper choosePaperbyAgentCode(String planID, String userCode, String anentCode);
}
