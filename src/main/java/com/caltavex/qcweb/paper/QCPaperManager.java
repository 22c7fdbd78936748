package com.caltavex.qcweb.paper;

import com.caltavex.qcweb.result.po.TblPaperRecord;
import com.caltavex.qcweb.result.po.TblQcPaper;
import com.caltavex.qcweb.result.po.TblQcPaperDispose;

import java.util.List;

/**
 * <p>Title: 质检WEB</p>
 * <p>Description: 质检WEB</p>
 *
 * <p>Funciton: 试卷管理</p>
 */
public interface QCPaperManager {

	/**
	 * 根据试卷ID查询所属质检试卷
	 * @param paperID 试卷ID
	 * @return 质检试卷对象
	 */
	public TblQcPaper queryPaper(String paperID);
	
	/**
	 * 查询试卷处理记录
	 * @param paperID 试卷ID
	 * @param planID 方案ID
	 * @param UserCode 员工工号
	 * @return 质检试卷处理对象
	 */
	public TblQcPaperDispose queryPaperDispose(String paperID,String planID,String UserCode);
	
	
	/**
	 * 删除试卷的处理记录
	 * @param paperID 试卷ID
	 * @param planID 方案ID
	 * @param userCode 员工工号
	 */
	public void delPaperDispose(String paperID,String planID,String userCode);
	
	
	/**
	 * 更新保存或更新试卷记录
	 * @param paperRecord 试卷记录表
	 */
	public void savePaperRecord(TblPaperRecord paperRecord);
	
	/**
	 *判断该员工是否有正在处理的试卷记录
	 * @param planID 方案ID
	 * @param UserCode 员工工号
	 * @return 质检试卷处理对象
	 */
	public TblQcPaperDispose has_dealing_dispose(String planID, String UserCode);
	
	
	   /**
     * 判断当前考评人是否有该坐席正在处理的试卷记录（根据坐席）
     * 
     * @param strPlanID 计划Id
     * @param strUserCode 考评人编号
     * @param strAgentCode 被考评坐席工号
     * @return 返回记录信息
     */
    public TblQcPaperDispose has_dealing_dispose(String strPlanID, String strUserCode, String strAgentCode);
	
	/**
	 * 根据试卷ID从试卷记录表中查找到相应的录音记录
	 * @param paperID 试卷ID
	 * @param planID 方案ID
	 * @param agentCode 座席工号
	 * @return 录音列表
	 */
	public List queryRecordByPaperID(String paperID,String planID,String agentCode);
	
	
	/**
	 * 删除试卷记录表中记录
	 * @param paperID 试卷ID
	 */
	public void deletePaperRecord(String paperID);
	
	/**
	 * 为质检员领取指定坐席的试卷
	 * 若有正在处理的，则直接返回该试卷；否则取一张未质检的试卷并生成处理记录
	 * @param planID 方案ID
	 * @param UserCode 质检员编号
	 * @param agentCode 被考评坐席工号
	 * @return 试卷，没有可领取的则为null
	 */
	public TblQcPaper choosePaperforOuter(String planID, String UserCode, String agentCode);
	
	/**
	 * 判断是否还能考评  避免超过考评次数
	 * @param planID 方案ID
	 * @param UserCode 质检员编号
	 * @return true 则不能再考评 
	 */
	public boolean checkPlanMemberStauts(String planID, String UserCode); 
	
	/**
	 * 质检员在该方案中已处理完的质检单数
	 * @param planID 方案ID
	 * @param UserCode 质检员编号
	 * @return
	 */
	public int countDealedDIspose(String planID, String UserCode); 
	
	/**
	 * 每个员工质检的记录信息
	 * @param planID 方案ID
	 * @param agentCode 坐席工号
	 * @return
	 */		
	public Object[] countAgentInfo(String planID, String agentCode); 
	
	/**
	 * 保存部分已处理的试卷
	 * @param paperRecord 试卷记录
	 */			
	public void appendPaperRecord(TblPaperRecord paperRecord); 
	
}
