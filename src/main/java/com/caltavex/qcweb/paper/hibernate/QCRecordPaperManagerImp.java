/*
 * Hands quality-check exam papers to examinees and pulls the call recordings they grade, all
 * through HQL on the inherited Hibernate template. choosePaper and choosePaperbyAgentCode first
 * return a paper the examinee already has in progress. Otherwise they take the lowest-numbered
 * paper in the plan that the examinee has not finished and that still has uses left, increment its
 * finishTimes, save it, and append a dispose row through the HibernateResult bean.
 * queryRecordbyAgentCode builds a recording query from the examinee's group conditions plus one
 * weighted random round from queryDistribute and getDistribution, then marks each hit with "X".
 * Both choose methods are synchronized on this instance, so their read, increment and save of
 * finishTimes do not interleave on the same object.
 */
package com.caltavex.qcweb.paper.hibernate;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.util.IdentifierGenerator;
import com.caltavex.generalCode;
import com.caltavex.qcweb.Tool;
import com.caltavex.qcweb.paper.QCRecordPaperManager;
import com.caltavex.qcweb.plan.po.RecordInfo;
import com.caltavex.qcweb.plan.po.TblMainLog;
import com.caltavex.qcweb.plan.po.TblPlanDistributeDetail;
import com.caltavex.qcweb.plan.po.TblQualityRecord;
import com.caltavex.qcweb.plan.po.TblSatisficationLog;
import com.caltavex.qcweb.result.HibernateResult;
import com.caltavex.qcweb.result.po.TblPaperRecord;
import com.caltavex.qcweb.result.po.TblQcPaper;
import com.caltavex.qcweb.result.po.TblQcPaperDispose;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.springframework.orm.hibernate.HibernateTemplate;

public class QCRecordPaperManagerImp extends QCPaperManagerImp implements
		QCRecordPaperManager {
	
	/**
	 * 质检考试，选择一份试卷，返回给考生
	 * */
	public synchronized TblQcPaper choosePaper(String planID, String userCode,String areaID) {
		// A true result from checkPlanMemberStauts ends the call with null before any paper query
		// runs.
		boolean b = this.checkPlanMemberStauts(planID, userCode);
		if (b)
		{
			return null;
		}
		TblQcPaper paper = new TblQcPaper();
		//在分发结果表找出该考生正在处理和已处理完的试卷信息，防止重复抽到同一份试卷
		String has_dealing_Sql = "select ds.paperId from  TblQcPaperDispose ds where ds.agentCode = ? and ds.status = '"+generalCode.paper_dealing+"' and ds.planId = ?";
		
		List has_dealing = this.getHibernateTemplate().find(has_dealing_Sql, new Object[] { userCode, planID });
		// An in-progress paper is reloaded and returned with no count change, so repeated calls
		// give the same paper until its dispose status moves off paper_dealing.
		if (has_dealing!=null && has_dealing.size()>0)
		{
			String sql = "select pa from TblQcPaper as pa where pa.id = ?";

			paper = (TblQcPaper)this.getHibernateTemplate().find(sql, new Object[] { has_dealing.get(0) }).get(0);
			
			return paper;
		}
		//从TblQcPaper表里面选出没有选过的试卷信息，
		//按照试卷的编号排序，从而选出序号排在最前的那份试卷
		String has_deled = "select ds.paperId from  TblQcPaperDispose ds where ds.agentCode = ? and ds.status = '"+generalCode.paper_dealed+"' and ds.planId = ?";
		List paperIDs = new ArrayList();
		// The "00" entry keeps the list non-empty, so the not in clause always has at least one
		// value.
		paperIDs.add("00");
		List has_deledList = this.getHibernateTemplate().find(has_deled, new Object[] { userCode, planID });
		
		if(has_deledList!=null && has_deledList.size()!=0)
		{
			Iterator it = has_deledList.iterator();
			while (it.hasNext())
			{
				paperIDs.add(it.next());
			}
		}
		
		List paramNames = new ArrayList();
		List paramValues = new ArrayList();
		String myPaper = "select pa from com.caltavex.service.system.usersupport.User us,TblQcPaper as pa";
		myPaper = myPaper + " where ";
		myPaper = myPaper + "us.userCode = pa.agentCode " ;
		// Only papers with uses left qualify: requireTimes 3 with finishTimes 2 passes, but 3 with
		// 3 does not.
		myPaper = myPaper + "and pa.planID = :planID and pa.id not in (:paperIDs) and pa.requireTimes > pa.finishTimes " ;
		paramNames.add("planID");
		paramValues.add(planID);
		paramNames.add("paperIDs");
		paramValues.add(paperIDs);
		if ( areaID!= null && !areaID.equals("") )
		{
			// The optional area filter matches the skill group of the user who owns the paper's
			// agentCode, not the examinee.
			myPaper = myPaper + " and us.skillGroup in(:areaIDs) " ;
			paramNames.add("areaIDs");
			paramValues.add(splitValueList(areaID));
		}
		// Converting to a number sorts "9" before "10", which a string sort would not, and a null
		// paper number counts as 0.
		myPaper = myPaper + " order by to_number(nvl(pa.qualityPaperNo,0))";
		
		List paperList = this.getHibernateTemplate().findByNamedParam(myPaper,
				(String[]) paramNames.toArray(new String[paramNames.size()]), paramValues.toArray());
		if (paperList!=null && paperList.size()!=0)
		{
			
			for(int i=0;i<paperList.size();i++)
			{
				TblQcPaper tqp = (TblQcPaper) paperList.get(i);
				if(tqp!=null)
				System.out.println("paperId="+tqp.getId()+",num="+tqp.getQualityPaperNo()+",agentCode="+tqp.getAgentCode());
				
			}
			
			// The first row is the lowest-numbered eligible paper.
			paper = (TblQcPaper)paperList.get(0);
			
			//把试卷的已完成次数+1,再设置试卷的状态位已处理中,同时不用改变requireTimes
			long nowTimes = paper.getFinishTimes();
			paper.setQualityStatus("1");
			// The use is counted when the paper is handed out, not when it is finished, so a
			// picked paper immediately stops being available once finishTimes reaches
			// requireTimes.
			paper.setFinishTimes(nowTimes+1);
			//每抽出一份试卷就把试卷的完成次数增加一次
			System.out.println(">>>>>>>paperId = "+paper.getId());
			this.updatePaper(paper);
			System.out.println("<<<<<<paperId = "+paper.getId());
			System.out.println("<<<<<<QualityStatus = "+paper.getQualityStatus());
			System.out.println("<<<<<<FinishTimes = "+paper.getFinishTimes());
			//在分发结果表里插入记录
			TblQcPaperDispose dispose = new TblQcPaperDispose();
			dispose.setStatus("2");
			Date nowTime = new Date();
			// Start and end times are both set to the pick time, as text in the pattern shown.
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String todayTime = sDateFormat.format(nowTime);
			dispose.setStartTiem(todayTime);
			dispose.setEndTime(todayTime);
			dispose.setPaperId(paper.getId());
			dispose.setPlanId(planID);
			dispose.setAgentCode(userCode);
			// The dispose row is stored by the HibernateResult bean, not by this class's template.
			HibernateResult hibernateResult = (HibernateResult) DefaultBeanFactory.getBean("HibernateResult");
			hibernateResult.appendDispose(dispose);
		}
		else return null;

		return paper;
	}
	
	/**
	 * 根据试卷ID，更新试卷信息
	 */
	@Override
	public void updatePaper(TblQcPaper paper) {
		HibernateTemplate ht = this.getHibernateTemplate();
		ht.saveOrUpdate(paper);
	}
	
	/**
	 * Splits a comma list, trims each part and strips one pair of surrounding single quotes:
	 * "'A1', B2 ,''" gives A1, B2 and an empty string, while a lone "'" stays as it is.
	 */
	private static List splitValueList(String values) {
		List result = new ArrayList();
		String[] parts = values.split(",");
		for (int i = 0; i < parts.length; i++) {
			String v = parts[i].trim();
			if (v.length() > 1 && v.startsWith("'") && v.endsWith("'"))
				v = v.substring(1, v.length() - 1);
			result.add(v);
		}
		return result;
	}
	
	/**
	 * 根据考生工号，获取考生能抽到的录音
	 * */
	public List queryRecordbyAgentCode(String paperID,String planID,String agentCode) {

		List recordList = new ArrayList();
		// Only the first group found for the agent in this plan is used, and get(0) throws if
		// there is none.
		String sql = "select gu.groupID from TblQcVgroupUsers as gu where gu.userCode = ? and gu.planId = ?";
		List sqlList = this.getHibernateTemplate().find(sql, new Object[] { agentCode, planID });
		
		String sqlforCondition = "select pp.value from TblVgroupConditions as vc,TblPlanPaperCondition pp where vc.vgroupId = ? and vc.conditionId = pp.conditionID and vc.planId = pp.planId";
		List conditionList = this.getHibernateTemplate().find(sqlforCondition, new Object[] { sqlList.get(0) });
		// The condition values are raw HQL fragments, and "2>1" gives the where clause a true
		// start so each fragment can be joined with " and ".
		String sqlforRecord = "select ml,sl from TblMainLog as ml,TblSatisficationLog as sl where 2>1 and ml.acceptCallId = sl.acceptCallId and ml.acceptAgentCode ='"+agentCode+"' and ml.recordServer<>'Y' and ml.recordServer<>'X' ";
		
		for(int i=0;i<conditionList.size();i++)
		{

			sqlforRecord = sqlforRecord + " and " +conditionList.get(i);
		}

		String originalSql = sqlforRecord;
		//分布条件
		List disList = this.queryDistribute(planID, agentCode);
		List finalDisList = new ArrayList();
		// This groups the detail rows by distribution id and repeats each value power times. For
		// example, rows (D1,a,2), (D1,b,1) and (D2,c,1) give D1→[a,a,b] and D2→[c].
		if(disList.size()!=0 && disList!=null)
		{
			//获得分布条件后放入Hashtable中，分布ID作为key,按权重重复的条件值列表作为value
			Hashtable disMap = new Hashtable();
			List disIDs = new ArrayList();
			
			int q=0;
			while(q < disList.size())
			{
				boolean addnewID = true;
				TblPlanDistributeDetail pdd = (TblPlanDistributeDetail) disList.get(q);
				// The first row seeds the id list. The duplicate scan below then finds that id and
				// clears addnewID, so the id is not added twice.
				if(disIDs.size()==0)
				{
					List disValueList = new ArrayList();
					disIDs.add(pdd.getDistributeId());
					disMap.put(pdd.getDistributeId(),disValueList);
				}
				for(int y=0;y<disIDs.size();y++)
				{
					if(pdd.getDistributeId().equals(disIDs.get(y)))
					{
						addnewID = false;
						break;
					}
				}
				if(addnewID)
				{
					List disValueList = new ArrayList();
					disIDs.add(pdd.getDistributeId());
					disMap.put(pdd.getDistributeId(),disValueList);
				}
				
				// The value is appended to the list of the matching id only, once per unit of
				// power. A power of 0 adds nothing.
				for(int i=0;i<disIDs.size();i++)
				{
					if(pdd.getDistributeId().equals(disIDs.get(i)))
					{
						List ListforDis = (List) disMap.get(pdd.getDistributeId());
						for(int k=0;k<pdd.getPower().intValue();k++)
						{
							ListforDis.add(pdd.getValue());
						}
					}
				}
				q++;
			}
			//把Hashtable中的分布条件传入方法中,返回一个符合每个分布条件权重的查询条件
			finalDisList = this.getDistribution(disMap);
			
		}	

		
		// Only the first round produced by getDistribution is applied; the other rounds are
		// discarded.
		sqlforRecord = sqlforRecord + (finalDisList.size()!=0 ? finalDisList.get(0) : "");
		// A null startTime is replaced by sysdate, so its age is 0 and it always passes the age
		// test.
		sqlforRecord = sqlforRecord + " and ((sysdate-TO_DATE(NVL(ml.startTime,TO_CHAR(sysdate,'YYYY-MM-DD HH24:MI:SS') ),'YYYY-MM-DD HH24:MI:SS'))*24*60*60)<";
		sqlforRecord = sqlforRecord + generalCode.recordTime;
		sqlforRecord = sqlforRecord + " and (((to_date(ml.endTime,'YYYY-MM-DD HH24:MI:SS')) - (to_date(ml.startTime,'YYYY-MM-DD HH24:MI:SS')))*24*60*60) > 120 and rownum <=5";
		
		//最终查询：限定当前时间与录音开始时间差在generalCode.recordTime秒内，录音时长超过120秒，
		//抽最多5条录音放到结果列表里
		// findAllList runs the built query: agent, plan conditions, one distribution round, X/Y
		// excluded, started within generalCode.recordTime seconds, longer than 120 seconds, at
		// most 5 rows.
		List requestList = super.findAllList(sqlforRecord);

		if(requestList.size()!=0 && requestList!=null)
		{
			
			for(int i=0;i<requestList.size();i++)
			{
				Object[] o = (Object[])requestList.get(i);
				
				TblMainLog mainLog = (TblMainLog) o[0];
				
				// Setting recordServer to "X" takes this call out of later runs, because the base
				// query excludes X and Y.
				mainLog.setRecordServer("X");
				this.updateMainLog(mainLog);
			    TblSatisficationLog satisficationLog = (TblSatisficationLog) o[1];
			    RecordInfo ri = new RecordInfo();
			    ri.setMl(mainLog);
			    ri.setSl(satisficationLog);
			    recordList.add(ri);
			}
			
			return recordList;
		}
		return recordList;
	}

	/**
	 * 根据录音ID，更新录音信息
	 */
	public void updateMainLog(TblMainLog mainLog) {
		HibernateTemplate ht = this.getHibernateTemplate();
		ht.saveOrUpdate(mainLog);
		
	}
	/**
	 * 把分布条件传入方法中,返回一个符合每个分布条件权重的查询条件list
	 * */
	public List getDistribution(Hashtable t)
	{
		// Each distribution's weighted value list is copied into an array slot, in whatever order
		// the Hashtable returns it.
		List[] ds = new List[t.size()];
		Iterator it = t.values().iterator();
		int s = 0;
		
		while(it.hasNext())
		{

			List list = (List) it.next();
			ds[s++] = list;
		}
		
		// 依次产生并添加分布范围数组
		List rl = new ArrayList();
		// The number of rounds comes from Tool.getMaxSizeOfList(ds).
		int max = Tool.getMaxSizeOfList(ds);

		// In each round, one value is drawn from every non-empty list, at an index from
		// Tool.getRandom(0, size-1), and then removed. A weight of 2 therefore puts a value into
		// two rounds. Rounds after a list is empty simply lack that condition, and a round with no
		// draws adds an empty string. The lists in the passed table are emptied by this.
		while (max-- > 0) {
			String dist = "";
			for (int j = 0; j < ds.length; j++) {
				if (ds[j].size() > 0) {
					int k = Tool.getRandom(0, ds[j].size() - 1);
					dist += " and " + ds[j].get(k);
					ds[j].remove(k);
				}
			}
			rl.add(dist);
		}
		
		return rl;
	}
	
	
	/**
	 * 根据方案ID和工号，获得方案的分布条件
	 * */
	public List queryDistribute(String planID,String agentCode)
	{
		// This uses the same first-group lookup as queryRecordbyAgentCode and throws the same way
		// when the agent has no group in the plan.
		String sql = "select gu.groupID from TblQcVgroupUsers as gu where gu.userCode = ? and gu.planId = ?";
		List sqlList = this.getHibernateTemplate().find(sql, new Object[] { agentCode, planID });
		
		// Returns TblPlanDistributeDetail rows for every distribution linked to that group within
		// the same plan.
		String sqlforCondition = "select pd from TblVgroupDistributions as vd,TblPlanDistributeDetail pd where vd.vgroupID = ? and vd.distributionId = pd.distributeId and vd.planId = pd.planId";	
		List disList = this.getHibernateTemplate().find(sqlforCondition, new Object[] { sqlList.get(0) });
		return disList;
	}

	/**
	 * 根据试卷ID,获取抽题后的录音信息
	 * 
	 * @param paperID  试卷ID
	 */
	@Override
	public List queryRecordByPaperID(String paperID,String planID,String agentCode)
	{
		long lng_1 = System.currentTimeMillis();
		List requestList = new ArrayList();
	
		StringBuffer recordSql = new StringBuffer();
		recordSql.append("select tpr from TblPaperRecord tpr where tpr.paperId=?");
		System.out.println("****recordSql = "+recordSql.toString());
		// The links between the paper and its recordings are read first, and the elapsed
		// milliseconds are printed after each query phase.
		List listPaperRecord = this.getHibernateTemplate().find(recordSql.toString(), new Object[] { paperID });
		System.out.println("SQL语句查询时间1："+(System.currentTimeMillis() - lng_1)+" MS");
		if(listPaperRecord!=null)
		{
			lng_1 = System.currentTimeMillis();
			StringBuffer sqlQualityRecord = new StringBuffer();
			List listRecord = null;
			for(int i=0;i<listPaperRecord.size();i++)
			{
				
				TblPaperRecord tpr = (TblPaperRecord)listPaperRecord.get(i);
				if(tpr!=null)
				{
					// The buffer is cleared and rebuilt for each link, so every query text stands
					// alone.
					sqlQualityRecord.delete(0, sqlQualityRecord.length());
					sqlQualityRecord.append("select ml from TblQualityRecord ml where ml.acceptCallId=?");
					sqlQualityRecord.append(" and ml.acceptAgentCode=?");
				
					// One query runs per linked recording. It keeps only the first quality record
					// for that call handled by agentCode, and links with no match are skipped.
					listRecord = this.getHibernateTemplate().find(sqlQualityRecord.toString(),
							new Object[] { tpr.getRecordId(), agentCode });
					if(listRecord!=null && listRecord.size()>0)
						requestList.add((TblQualityRecord) listRecord.get(0));
				}
				
			}
			System.out.println("SQL语句查询时间1****** ："+(System.currentTimeMillis() - lng_1)+" MS");
			return requestList;
		}
		else return requestList;
	}
	
	/**
	 * 根据考生工号抽取试卷，返回给考生
	 * */
	public synchronized TblQcPaper choosePaperbyAgentCode(String planID, String userCode,String agentCode) {

		// Unlike choosePaper, this method takes no area filter. It restricts papers to those whose
		// agentCode equals the agentCode argument, while userCode identifies the examinee.
		HibernateResult hibernateResult = (HibernateResult) DefaultBeanFactory.getBean("HibernateResult");
		boolean b = this.checkPlanMemberStauts(planID, userCode);
		if (b)
		{
			return null;
		}
		
		TblQcPaper paper = new TblQcPaper();
		//在分发结果表找出该考生正在处理和已处理完的试卷信息，防止重复抽到同一份试卷
		String has_dealing_Sql = "select ds.paperId from  TblQcPaperDispose ds where ds.agentCode = ? and ds.status = '"+generalCode.paper_dealing+"' and ds.planId = ?";
		
		List has_dealing = this.getHibernateTemplate().find(has_dealing_Sql, new Object[] { userCode, planID });
		String has_deled = "select ds.paperId from  TblQcPaperDispose ds where ds.agentCode = ? and ds.status = '"+generalCode.paper_dealed+"' and ds.planId = ?";
		List paperIDs = new ArrayList();
		paperIDs.add("00");
		List has_deledList = this.getHibernateTemplate().find(has_deled, new Object[] { userCode, planID });
		
		if(has_deledList!=null && has_deledList.size()!=0)
		{
			Iterator it = has_deledList.iterator();
			while (it.hasNext())
			{
				paperIDs.add(it.next());
			}
		}
		//获取attach的试卷
		if(has_dealing.size()!=0 && has_dealing!=null)
		{
			String sql = "select pa from TblQcPaper as pa where pa.id = ?";
			paper = (TblQcPaper)this.getHibernateTemplate().find(sql, new Object[] { has_dealing.get(0) }).get(0);
			
			return paper;
		}

		
		//从TblQcPaper表里面选出该工号没有选过的试卷信息，
		//按照试卷的编号排序，从而选出序号排在最前的那份试卷
		String myPaper = "select pa from com.caltavex.service.system.usersupport.User us,TblQcPaper as pa where us.userCode = pa.agentCode and pa.planID = :planID and pa.id not in (:paperIDs) and pa.requireTimes > pa.finishTimes and pa.agentCode = :agentCode order by to_number(nvl(pa.qualityPaperNo,0))";
		List paperList = this.getHibernateTemplate().findByNamedParam(myPaper,
				new String[] { "planID", "paperIDs", "agentCode" },
				new Object[] { planID, paperIDs, agentCode });

		//在分发结果表里插入记录
		IdentifierGenerator uuid = (IdentifierGenerator) DefaultBeanFactory.getBean("uuidGenerator");
		Date nowTime = new Date();
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String todayTime = sDateFormat.format(nowTime);
		// With no eligible paper the call returns null, and no count or dispose row changes.
		if (paperList.size()!=0 && paperList!=null)
		{
			paper = (TblQcPaper)paperList.get(0);
			
			//把试卷的已完成次数+1,再设置试卷的状态位已处理中,同时不用改变requireTimes
			long nowTimes = paper.getFinishTimes();
			paper.setQualityStatus("1");
			paper.setFinishTimes(nowTimes + 1);
			this.updatePaper(paper);
			// The paper is reloaded by id after saving, and that reloaded instance is both used
			// for the dispose row and returned.
			paper = (TblQcPaper)this.getHibernateTemplate().find("select pa from TblQcPaper as pa where pa.id = ?", new Object[] { paper.getId() }).get(0);
			TblQcPaperDispose dispose = new TblQcPaperDispose();
			dispose.setStatus("2");
			dispose.setStartTiem(todayTime);
			dispose.setEndTime(todayTime);
			dispose.setPaperId(paper.getId());
			dispose.setPlanId(planID);
			dispose.setAgentCode(userCode);
			hibernateResult.appendDispose(dispose);
		}
		else return null;

		return paper;
	}
}
