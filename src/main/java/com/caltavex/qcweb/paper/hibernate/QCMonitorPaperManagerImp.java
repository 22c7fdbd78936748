/*
 * Picks the next quality-check paper for a user from agents listed in the agent-state monitor,
 * reusing the quota check, dispose deletion and lookup helpers inherited from QCPaperManagerImp.
 * Both choose methods run the same sequence: stop when the plan quota is used up, roll back any
 * paper the user still has in progress, take the first unfinished paper by numeric paper number,
 * raise its finish count, and record a new dispose row for the user through HibernateResult. They
 * differ only in the paper query, where choosePaperbyAgentCode also requires one given agent with
 * an agent-state entry from the last hour.
 */
package com.caltavex.qcweb.paper.hibernate;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.util.IdentifierGenerator;
import com.caltavex.generalCode;
import com.caltavex.qcweb.paper.QCMonitorPaperManager;
import com.caltavex.qcweb.result.HibernateResult;
import com.caltavex.qcweb.result.po.TblQcPaper;
import com.caltavex.qcweb.result.po.TblQcPaperDispose;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.springframework.orm.hibernate.HibernateTemplate;

/**
 * <p>Title: 质检WEB</p>
 *
 * <p>Description: 质检WEB</p>
 *
 * <p>Funciton:系统监控试卷管理</p>
 */
public class QCMonitorPaperManagerImp extends QCPaperManagerImp implements QCMonitorPaperManager{
    
    /**
     * 根据方案ID和用户编号，为在线坐席领取一张未做完的试卷
     * @param planID
     * @param UserCode
     * @param areaID
     * @return
     */
	public synchronized TblQcPaper choosePaper(String planID, String UserCode, String areaID) {
		// synchronized serialises this read-then-update sequence for calls made on this same
		// manager instance.
		HibernateResult hibernateResult = (HibernateResult)DefaultBeanFactory.getBean("HibernateResult");
		//检查该员工考评的次数是否已经达到了
		if(checkPlanMemberStauts(planID,UserCode)){
			// Null here means the user's dealt count has reached the plan's PaperperDay limit, or
			// the plan has no such limit configured.
			return null;
		}
		TblQcPaper paper = new TblQcPaper();
		//检查是否有正在考评的试卷，有的话回退该试卷并删除其处理记录
		String has_dealing_Sql = "select ds.paperId from  TblQcPaperDispose ds where ds.agentCode = ? and ds.status = '"+generalCode.paper_dealing+"' and ds.planId = ?";
		// Dispose rows store the user's code in agentCode, so this finds the paper this user is
		// still working on in the plan.
		List has_dealing = getHibernateTemplate().find(has_dealing_Sql, new Object[]{UserCode, planID});
        System.out.println("has_dealing = " + has_dealing);
        //假如有正在处理的
		if(has_dealing!=null && has_dealing.size() != 0){
			String sql = "select pa from TblQcPaper as pa where pa.id = '"+has_dealing.get(0)+"'";
			paper = (TblQcPaper)findAllList(sql).get(0);
			long nowTimes = paper.getFinishTimes();
			System.out.println("nowTimes = " + nowTimes);
			// Rolling back undoes the earlier claim: finishTimes 1 becomes 0 and the paper returns
			// to status "0", while finishTimes 3 becomes 2 and the status stays as it is.
			if(nowTimes == 1){
				paper.setQualityStatus("0");
			}
			// The paper is saved before its dispose row and item tree are removed, so the
			// rolled-back paper can be picked again by the query below.
			paper.setFinishTimes(nowTimes-1);
			//更新一下这张卷子表里的数据
			updatePaper(paper);
			//删除一下答卷明细 以及 删除这张卷子的处理表里的数据
			delPaperDispose(paper.getId(), paper.getPlanID(), UserCode);
		}
		
		//取一个没有做完的卷子
		String myPaper = "select pa from TblAgentstateMonitor am,TblQcPaper as pa " +
				"where pa.agentCode = am.userId and am.actionType in(select g.codeId from TblGeneralCodes as g where g.codeType='" 
				+generalCode.AGENT_STATE+"' and g.isValid='1') and pa.planID = ?" +
				" and pa.requireTimes > pa.finishTimes order by to_number(nvl(pa.qualityPaperNo,0))";
		// Only papers whose agent has a monitor entry with an action type among the valid
		// AGENT_STATE codes qualify; the lowest numeric qualityPaperNo comes first, with a null
		// number treated as 0.
		List paperList = getHibernateTemplate().find(myPaper, new Object[]{planID});
        System.out.println("paperList%%% = " + paperList);
		IdentifierGenerator uuid = (IdentifierGenerator)DefaultBeanFactory.getBean("uuidGenerator");
		Date nowTime = new Date();
		SimpleDateFormat  sDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   
		String todayTime = sDateFormat.format(nowTime);   
		// With no eligible paper the result is null, even though any in-progress paper has already
		// been rolled back above.
		if(paperList==null||paperList.size()==0) 
		{
			return null;
		}else{
			// Claims the first paper by setting status "1" and adding one finish, e.g. finishTimes
			// 0 becomes 1 against requireTimes 2.
			paper = (TblQcPaper)paperList.get(0);
			long nowTimes = paper.getFinishTimes();
			paper.setQualityStatus("1");
			paper.setFinishTimes(nowTimes+1);
			updatePaper(paper);
			// Re-reads the paper by id after saving, so the returned object reflects what was
			// stored.
			paper = (TblQcPaper)findAllList("select pa from TblQcPaper as pa " +
					"where pa.id = '"+paper.getId()+"'").get(0);
			//生成处理表数据
			TblQcPaperDispose dispose = new TblQcPaperDispose();
			// The new dispose has status "2" and equal start and end timestamps in yyyy-MM-dd
			// HH:mm:ss; its agentCode holds the user, matching how the lookups above search.
			dispose.setStatus("2");
			dispose.setStartTiem(todayTime);
			dispose.setEndTime(todayTime);
			dispose.setPaperId(paper.getId());
			dispose.setPlanId(planID);
			dispose.setAgentCode(UserCode);
			hibernateResult.appendDispose(dispose);
              return paper;
		}
	}
	/**
	 * saveOrUpdate inserts a transient paper or updates a persistent one.
	 */
	public void updatePaper(TblQcPaper paper){
		HibernateTemplate ht = this.getHibernateTemplate();
		ht.saveOrUpdate(paper);
	}
    
    
	
	
    /**
     * <br>方法说明：为某个坐席领取一张未做完的质检试卷
     * <br>输入参数：planID 方案ID
     * <br>输入参数：UserCode 员工编号
     * <br>输入参数：anentCode 坐席工号
     * <br>返回类型：
     */
    public synchronized TblQcPaper choosePaperbyAgentCode(String planID, String UserCode, String anentCode) {
        HibernateResult hibernateResult = (HibernateResult)DefaultBeanFactory.getBean("HibernateResult");
        if(checkPlanMemberStauts(planID,UserCode)){
            return null;
        }
        TblQcPaper paper = new TblQcPaper();
        //检查是否有正在考评的试卷，有的话回退该试卷并删除其处理记录
        String has_dealing_Sql = "select ds.paperId from  TblQcPaperDispose ds where ds.agentCode = ? and ds.status = '"+generalCode.paper_dealing+"' and ds.planId = ?";
        // The rollback matches any in-progress paper of the user in this plan, not only one
        // belonging to anentCode.
        List has_dealing = getHibernateTemplate().find(has_dealing_Sql, new Object[]{UserCode, planID});
        //假如有正在处理的
        if(has_dealing!=null && has_dealing.size() != 0){
            String sql = "select pa from TblQcPaper as pa where pa.id = '"+has_dealing.get(0)+"'";
            paper = (TblQcPaper)findAllList(sql).get(0);
            long nowTimes = paper.getFinishTimes();
            if(nowTimes == 1){
                paper.setQualityStatus("0");
            }
            paper.setFinishTimes(nowTimes-1);
            //更新一下这张卷子表里的数据
            updatePaper(paper);
            //删除一下答卷明细 以及 删除这张卷子的处理表里的数据
            delPaperDispose(paper.getId(), paper.getPlanID(), UserCode);
        }
        
        //取该坐席一个没有做完的卷子（坐席需在最近一小时内有状态记录）
        String myPaper = "select pa" +
                " from TblAgentstateMonitor am,TblQcPaper as pa" +
                " where pa.agentCode = am.userId and am.actionType in(select g.codeId from TblGeneralCodes as g where g.codeType='" 
                +generalCode.AGENT_STATE+"' and g.isValid='1') and ((sysdate - 1/24) < to_date(am.actionDatetime,'yyyy-mm-dd hh24:mi:ss')) and pa.planID = ?" +
                " and pa.requireTimes > pa.finishTimes and pa.agentCode = ? order by to_number(nvl(pa.qualityPaperNo,0))";
        
        // Narrows the query to papers of anentCode whose agent has a valid-state monitor entry
        // with actionDatetime within the last hour (sysdate minus 1/24 of a day) in database time.
        List paperList = getHibernateTemplate().find(myPaper, new Object[]{planID, anentCode});
        IdentifierGenerator uuid = (IdentifierGenerator)DefaultBeanFactory.getBean("uuidGenerator");
        Date nowTime = new Date();
        SimpleDateFormat  sDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   
        String todayTime = sDateFormat.format(nowTime);   
        // Null when that agent has no eligible paper or no recent state entry.
        if(paperList==null||paperList.size()==0) 
        {
            return null;
        }else{
                // Same claim as in choosePaper: mark status "1", add one finish, re-read, then
                // record a dispose for the user.
                paper = (TblQcPaper)paperList.get(0);
                long nowTimes = paper.getFinishTimes();
                paper.setQualityStatus("1");
                paper.setFinishTimes(nowTimes+1);
                updatePaper(paper);
                paper = (TblQcPaper)findAllList("select pa from TblQcPaper as pa " +
                        "where pa.id = '"+paper.getId()+"'").get(0);
                //生成处理表数据
                TblQcPaperDispose dispose = new TblQcPaperDispose();
                dispose.setStatus("2");
                dispose.setStartTiem(todayTime);
                dispose.setEndTime(todayTime);
                dispose.setPaperId(paper.getId());
                dispose.setPlanId(planID);
                dispose.setAgentCode(UserCode);
                hibernateResult.appendDispose(dispose);
            return paper;
        }
    }
	
}
