/*
 * Implements the shared paper operations on Hibernate: looking up papers and their in-progress
 * dispose rows, deleting a dispose with its item tree, storing and deleting paper-to-record links,
 * and handing out papers. Dispose rows tie a paper, a plan and a user (stored in agentCode)
 * together, with status paper_dealing while work is under way and paper_dealed once it is done.
 * choosePaperforOuter and the subclass's choose methods first call checkPlanMemberStauts, which
 * compares countDealedDIspose against the plan's PaperperDay setting. They then claim a paper by
 * raising finishTimes and appending a dispose. countAgentInfo summarises required, finished and
 * today's checks for one agent.
 */
package com.caltavex.qcweb.paper.hibernate;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.impl.HibernateUtilDAOImpl;
import com.caltavex.framework.util.IdentifierGenerator;
import com.caltavex.generalCode;
import com.caltavex.qcweb.paper.QCPaperManager;
import com.caltavex.qcweb.result.HibernateResult;
import com.caltavex.qcweb.result.po.ItemTree;
import com.caltavex.qcweb.result.po.TblPaperRecord;
import com.caltavex.qcweb.result.po.TblQcPaper;
import com.caltavex.qcweb.result.po.TblQcPaperDispose;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.orm.hibernate.HibernateTemplate;

/**
* <p>Title: 质检WEB</p>
* <p>Description: 复核试卷管理实现类</p>
*/
public class QCPaperManagerImp extends HibernateUtilDAOImpl implements QCPaperManager {

	/**
	 * Uses HQL with a bound id; an unknown id yields null rather than an exception.
	 */
	public TblQcPaper queryPaper(String paperID) {
		String sql = "select p from TblQcPaper as p where p.id = ?";
		List sqlList = getHibernateTemplate().find(sql, new Object[]{paperID});
		if(sqlList!=null && sqlList.size()!=0){
			TblQcPaper paper = (TblQcPaper)sqlList.get(0);
			return paper;
		}else{
			return null;
		}
	}
	
	/**
	 * Only an in-progress (paper_dealing) dispose matches; when several exist the first returned
	 * row wins, and no match gives null.
	 */
	public TblQcPaperDispose queryPaperDispose(String paperID , String planID , String UserCode){
		String sql = "select ds from  TblQcPaperDispose ds where ds.agentCode = ? and ds.status = '"+generalCode.paper_dealing+"' and ds.planId = ? and ds.paperId = ?";
		List disposeList = getHibernateTemplate().find(sql, new Object[]{UserCode, planID, paperID});
		if(disposeList != null && disposeList.size()!=0){
			return (TblQcPaperDispose)disposeList.get(0);
		}else{
			return null;
		}
	}

	/**
	 * 判断处理记录中  该用户  有没有尚未处理完的处理记录
	 */
	public TblQcPaperDispose has_dealing_dispose(String planID , String UserCode){
		// Finds the user's in-progress dispose in the plan regardless of paper, and null when
		// there is none.
		TblQcPaperDispose disposeID = null;
		String has_dealing_Sql = "select ds from  TblQcPaperDispose ds where ds.agentCode = ? and ds.status = '"+generalCode.paper_dealing+"' and ds.planId = ?";
		List has_dealing = getHibernateTemplate().find(has_dealing_Sql, new Object[]{UserCode, planID});
		
		//如果有尚未处理完的处理记录则获取该处理记录
		if(has_dealing!=null && has_dealing.size()!=0){
			disposeID = (TblQcPaperDispose)has_dealing.get(0);
		}
		return disposeID;
	}
	/**
	 * 删除一个处理表
	 * @param paperID
	 * @param planID
	 * @param userCode
	 */
	public void delPaperDispose(String paperID , String planID , String userCode){
		// Requires an in-progress dispose for this paper, plan and user; with none, ds is null and
		// the next line throws NullPointerException.
		TblQcPaperDispose ds = queryPaperDispose(paperID , planID , userCode);
		String delItemSql = "select di from ItemTree di where di.disposeID = '"+ds.getId()+"'";
		List ListItem = findAllList(delItemSql);
		// ItemTree rows linked by disposeID are deleted first, then the dispose itself.
		for(int i = 0;i<ListItem.size();i++){
			ItemTree item = (ItemTree)ListItem.get(i);
			delete(item);
		}
		delete(ds);
	}
	
	public List queryRecordByPaperID(String paperID , String planID,String agentCode){
		List requestList = new ArrayList();
		// Joins quality records to this paper's TblPaperRecord links via acceptCallId = recordId;
		// only paperID filters the result.
		String recordSql = "select ml from TblQualityRecord ml ,TblPaperRecord pr where 2>1 " +
								"and ml.acceptCallId = pr.recordId and pr.paperId = ?";
		requestList = getHibernateTemplate().find(recordSql, new Object[]{paperID});
		return requestList;
	}
	
	public void savePaperRecord(TblPaperRecord paperRecord){
		HibernateTemplate ht = this.getHibernateTemplate();
		// saveOrUpdate either inserts or updates the link, whereas appendPaperRecord always saves
		// a new row.
		ht.saveOrUpdate(paperRecord);
	}
	public void deletePaperRecord(String paperID){
		// Deletes every TblPaperRecord link of the paper one by one; an empty result deletes
		// nothing.
		List recordList = getHibernateTemplate().find("select sl from TblPaperRecord sl where sl.paperId = ?", new Object[]{paperID});
		HibernateTemplate ht = this.getHibernateTemplate();
		if(recordList!=null&&recordList.size()!=0){
			for(int i = 0;i<recordList.size();i++){
				TblPaperRecord pr = (TblPaperRecord)recordList.get(i);
				ht.delete(pr);
			}
		}
	}
	
	
	public synchronized TblQcPaper choosePaperforOuter(String planID, String UserCode, String agentCode) {
		// Unlike the monitor variants, this method resumes an in-progress paper instead of rolling
		// it back.
		if(checkPlanMemberStauts(planID,UserCode)){
			return null;
		}
		
		HibernateResult hibernateResult = (HibernateResult)DefaultBeanFactory.getBean("HibernateResult");
		String has_dealing_Sql = "select ds.paperId from  TblQcPaperDispose ds where ds.agentCode = ?"
				+" and ds.status = '"+generalCode.paper_dealing+"' and ds.planId = ?";
		List has_dealing = getHibernateTemplate().find(has_dealing_Sql, new Object[]{UserCode, planID});
		if(has_dealing!=null&&has_dealing.size()>0){
			// Returns the user's current paper unchanged, without touching finishTimes or creating
			// another dispose.
			String sql = "select pa from TblQcPaper as pa where pa.id = '"+has_dealing.get(0)+"'";
			TblQcPaper paper = (TblQcPaper)findAllList(sql).get(0);
			return paper;
		}else{
			// Candidates must belong to agentCode, still be at status '0' and have finishes left;
			// the lowest numeric qualityPaperNo comes first, with null counted as 0.
			String myPaper = "select pa from TblQcPaper as pa where pa.agentCode = ? and" +
			" pa.planID = ?" +
			" and pa.qualityStatus='0' and pa.requireTimes > pa.finishTimes order by to_number(nvl(pa.qualityPaperNo,0))";
			List paperList = getHibernateTemplate().find(myPaper, new Object[]{agentCode, planID});
			System.out.println("paperList = " + paperList);
			System.out.println("paperList.size() = " + paperList.size());
			if(paperList!=null&&paperList.size()!=0){
				Date nowTime = new Date();
				SimpleDateFormat  sDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   
				String todayTime = sDateFormat.format(nowTime);   
				IdentifierGenerator uuid = (IdentifierGenerator)DefaultBeanFactory.getBean("uuidGenerator");
				// Claims the paper by setting status "1" and adding one to finishTimes, then
				// writes a paper_dealing dispose for the user with start and end both set to now.
				TblQcPaper paper = (TblQcPaper)paperList.get(0);
				long nowTimes = paper.getFinishTimes();
				paper.setQualityStatus("1");
				paper.setFinishTimes(nowTimes+1);
				updatePaper(paper);
				TblQcPaperDispose dispose = new TblQcPaperDispose();
				dispose.setStatus(generalCode.paper_dealing);
				dispose.setStartTiem(todayTime);
				dispose.setEndTime(todayTime);
				dispose.setPaperId(paper.getId());
				dispose.setPlanId(planID);
				dispose.setAgentCode(UserCode);
				hibernateResult.appendDispose(dispose);
				return paper;
			}
			// Null when the agent has no unclaimed paper left in the plan.
			return null;
		}
	}
	
	public void updatePaper(TblQcPaper paper){
		HibernateTemplate ht = this.getHibernateTemplate();
		ht.saveOrUpdate(paper);
	}
	
	/**
	 * 判断该质检员是否还能领新的质检单独  如果已经做满。那就不能再做了
	 * @param planID 
	 * @param UserCode  质检员编号
	 * @return true 则不能再领
	 */
	public boolean checkPlanMemberStauts(String planID, String UserCode) {
		 // Example: a PaperperDay value of 5 for the plan with 4 dealt disposes gives false (the
		 // user may continue); 5 dealt gives true.
		 int dealedCount = countDealedDIspose(planID,UserCode);
		 String comSql = "select q.value from TblQcCommonInfo q where q.mark = '"+generalCode.PaperperDay+"' and q.objectId = ?";
		 List shouldCountList = getHibernateTemplate().find(comSql, new Object[]{planID});
		 // A plan with no PaperperDay row blocks the user entirely; a non-numeric value makes
		 // parseInt throw NumberFormatException.
		 if(shouldCountList!=null&&shouldCountList.size()>0){
			 int shouldCount = Integer.parseInt(shouldCountList.get(0).toString());
			 System.out.println("shouldCount = " + shouldCount);
			 System.out.println("dealedCount = " + dealedCount);
			 if(shouldCount>dealedCount){
				 return false;
			 }else{
				return true; 
			 }
		 }else{
			//没限制的话  那就是不可以处理了 
			return true;
		}
	}
	
	/**
	 * 计算质检员这对应的方案处理过的质检单数
	 * @param planID
	 * @param UserCode
	 * @return
	 */
	public int countDealedDIspose(String planID, String UserCode) {
		// Counts only finished (paper_dealed) disposes of the user in the plan; an HQL count
		// returns one row, so get(0) holds the number.
		String has_dealing_Sql = "select count(ds) from  TblQcPaperDispose ds where ds.agentCode = ? and ds.status = '"+generalCode.paper_dealed+"' and ds.planId = ?";
		List has_dealing = getHibernateTemplate().find(has_dealing_Sql, new Object[]{UserCode, planID});
		return Integer.parseInt(has_dealing.get(0).toString());
	}
	
	/**
	 * 获取坐席在该质检方案中的评定信息
	 * @param planID
	 * @param agentCode
	 * @return	[0] == 要求质检数 [1] == 实际质检数 [2]==今天实际质检次数
	 */
	@SuppressWarnings("unchecked")
	public Object[] countAgentInfo(String planID, String agentCode){
		// Sums required and finished times over the agent's papers of paperType '0'; with no
		// matching papers the sums are null.
		String sql = "select sum(p.requireTimes),sum(p.finishTimes) from TblQcPaper as p " +
				"where p.planID=? " +
						"and p.agentCode=? and p.paperType = '0'";
		List infoList = getHibernateTemplate().find(sql, new Object[]{planID, agentCode});
		// Oracle treats a substr start of 0 as 1, so this compares the yyyy-MM-dd part of the
		// stored endTime with today's database date; only disposeType '0' rows count.
		String sqlToday = "select count(*) from TblQcPaperDispose di,TblQcPaper p where di.paperId = p.id and di.disposeType = '0'" +
				" and substr(di.endTime,0,10)=TO_CHAR(sysdate,'YYYY-MM-DD') and p.agentCode = ? and p.planID = ? ";
		List countList = getHibernateTemplate().find(sqlToday, new Object[]{agentCode, planID});
		Object[] obs = new Object[3];
		// An aggregate query returns one row, so obs holds the required sum, the finished sum and
		// today's count in that order; an empty list leaves all three null.
		if(infoList!=null&&infoList.size()!=0){
			Object[] obsfor = (Object[])infoList.get(0);
			obs[0] = obsfor[0];
			obs[1] = obsfor[1];
			obs[2] = countList.get(0);
		}
		return obs;
	}
	
	public void appendPaperRecord(TblPaperRecord paperRecord){
		HibernateTemplate ht = this.getHibernateTemplate();
		// save always inserts a new TblPaperRecord, unlike savePaperRecord's saveOrUpdate.
		ht.save(paperRecord);
	}
	
	
	public TblQcPaperDispose has_dealing_dispose(String planID , String UserCode,String strAgentCode){
		// Unlike the two-argument form, a miss returns an empty new TblQcPaperDispose rather than
		// null, so callers must check its fields.
		TblQcPaperDispose disposeID = new TblQcPaperDispose();
		long lngStartTime = System.currentTimeMillis();
		// Joins the dispose to its paper, so only the user's in-progress dispose on a paper of
		// strAgentCode matches.
		StringBuffer has_dealing_Sql = new StringBuffer("select ds from TblQcPaperDispose ds, TblQcPaper tqp where ds.agentCode = ?");
		has_dealing_Sql.append(" and ds.status = '");
		has_dealing_Sql.append(generalCode.paper_dealing);
		has_dealing_Sql.append("' and ds.planId = ?");
		has_dealing_Sql.append(" and tqp.id=ds.paperId and tqp.agentCode=?");
		List has_dealing = getHibernateTemplate().find(has_dealing_Sql.toString(), new Object[]{UserCode, planID, strAgentCode});
		System.out.println("@!#has_dealing = " + has_dealing);
		//如果有尚未处理完的处理记录则获取该处理记录
		if(has_dealing!=null && has_dealing.size()!=0){
			disposeID = (TblQcPaperDispose)has_dealing.get(0);
		}
		return disposeID;
	}

}
