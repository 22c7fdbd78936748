/*
 * Selects quality-check call records for agents and builds verification papers from them, using
 * the base DAO's findAllList, findPageList, getCount and Hibernate template. Record selection
 * first finds the agent's virtual group in a plan, appends that group's stored HQL fragments to a
 * record query, then marks picked records with isTypicalcase "y" and saves them, so later queries
 * that filter on isTypicalcase '0' skip them. createVerifyPaper runs a strict chain: count the
 * dispositions needed, save a paper tagged with a random number, reload it by that number, create
 * dispositions, update plan counters, create score results, bind the selected records and mark
 * them verified. Each step must succeed before the next runs, otherwise the chain returns null.
 * The paged finders pair a count query with a page query in a PageViewObject.
 */
package com.caltavex.qcweb.plan.hibernate;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.generalCode;
import com.caltavex.qcweb.paper.QCRecordPaperManager;
import com.caltavex.qcweb.plan.HibernatePlan;
import com.caltavex.qcweb.plan.HibernateRecord;
import com.caltavex.qcweb.plan.RecordCondition;
import com.caltavex.qcweb.plan.po.TblGeneralCodes;
import com.caltavex.qcweb.plan.po.TblPlanQcusers;
import com.caltavex.qcweb.plan.po.TblPlanTemplates;
import com.caltavex.qcweb.plan.po.TblQcCommonInfo;
import com.caltavex.qcweb.plan.po.TblQcPlan;
import com.caltavex.qcweb.plan.po.TblQcVgroupUsers;
import com.caltavex.qcweb.plan.po.TblQualityRecord;
import com.caltavex.qcweb.record.RecordFindCondition;
import com.caltavex.qcweb.result.HibernateResult;
import com.caltavex.qcweb.result.po.TblPaperRecord;
import com.caltavex.qcweb.result.po.TblQcDisposeResult;
import com.caltavex.qcweb.result.po.TblQcPaper;
import com.caltavex.qcweb.result.po.TblQcPaperDispose;
import com.caltavex.qcweb.verifyPaper.po.ExtendTblPlanQcusers;
import com.caltavex.qcweb.verifyPaper.po.ExtendTblQualityRecord;
import com.caltavex.qcweb.verifyPaper.web.VerifyPlanListCondition;
import com.caltavex.qcweb.verifyPaper.web.VerifyRecordFindCondition;
import com.caltavex.unicom.common.PageViewObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.orm.hibernate.HibernateTemplate;

public class HibernateRecordImpl extends QCHibernateDAO implements
		HibernateRecord {
    /**
     * Named after the runtime class, so a subclass logs under its own name.
     */
    private Log logger = LogFactory.getLog(this.getClass());
	/**
	 * @param agentCode   被质检的工号
	 * @return 返回未被校验过或未被评分的录音列表
	 */
	public List findAllRecord(String paperID,String planID, String agentCode) {
		HibernatePlan Plan = (HibernatePlan) DefaultBeanFactory.getBean("HibernatePlan");
		List recordList = new ArrayList();
		// Finds the agent's virtual group within the plan; only the first groupID returned is used
		// below, so an agent listed in several groups gets the first group's conditions.
		String sql = "select gu.groupID from TblQcVgroupUsers as gu where "
				       + "gu.userCode = " + "'" + quoteSafe(agentCode) + "' and gu.planId" 
				       + " = " + "'" + quoteSafe(planID) + "'";
		List sqlList = findAllList(sql);
	    
		// With no group there are no conditions to apply, so an empty list (not null) comes back
		// and no record query runs.
		if ((sqlList == null) || (sqlList.size() == 0)) {
			return recordList;
		}
		// Each pp.value is an HQL predicate fragment stored per plan condition; the group id is
		// inserted exactly as the previous query returned it.
		String sqlforCondition = "select pp.value from"
			+ " TblVgroupConditions as vc,TblPlanPaperCondition pp where"  
			+ " vc.vgroupId = " + "'" + sqlList.get(0) 
			+ "'" + " and vc.conditionId = pp.conditionID" + 
					   " and vc.planId = pp.planId";
		List conditionList = findAllList(sqlforCondition);
		 
		// Base query: this agent's records still marked isTypicalcase '0', that is, not yet
		// picked, and whose callinTeleNo is not the fixed number in the literal.
		String sqlforRecord = "select ml from TblQualityRecord ml " +
				"where ml.acceptAgentCode ='" + quoteSafe(agentCode) + 
				"'"+" and ml.isTypicalcase = '0' and ml.callinTeleNo <> '10010' ";
		// Fragments are ANDed verbatim, so each must be a complete predicate on alias ml; two
		// fragments f1 and f2 turn the tail into " and f1 and f2".
		for(int i = 0; i < conditionList.size(); i++) { 
			sqlforRecord = sqlforRecord +" and "+ conditionList.get(i);
		}
		sqlforRecord = sqlforRecord + " order by ml.startTime desc";
		logger.info("recordList: ---- begin");
		// Query failures are printed and rethrown as RuntimeException with the original exception
		// as cause.
		try {
		recordList = findAllList(sqlforRecord);
		} catch (Exception ex) {
			System.out.println(ex.getLocalizedMessage());
			throw new RuntimeException(ex.getLocalizedMessage(), ex);
		}
		logger.info("recordList: ---- end");
		return recordList;
	}

	/**
	 * Uses the same first-group lookup as findAllRecord but returns the raw conditionStr values
	 * from TblVgroupRecordCondition for that group and plan; the result is an empty list when the
	 * agent has no group.
	 */
	public List findGroupCondition(String planID, String agentCode) {
		String sql = "select gu.groupID from TblQcVgroupUsers as gu where "
				       + "gu.userCode = " + "'" + quoteSafe(agentCode) + "' and gu.planId" + " = " + "'" + quoteSafe(planID) + "'";
		logger.info(sql + ": ---- begin");
		List sqlList = findAllList(sql);
		List conditionList = new ArrayList();
		if ((sqlList != null) && (sqlList.size() != 0)) {
		String sqlforCondition = 
			"select vr.conditionStr from TblVgroupRecordCondition vr where "  
			+ "vr.vgroupId = " + "'" + sqlList.get(0) + "'" + " and vr.planId = " + "'" + quoteSafe(planID) + "'";
	    conditionList = findAllList(sqlforCondition);
		}
		logger.info(sql + ": ---- end");
	    return conditionList;
	}

	/**
	 * saveOrUpdate inserts a transient record or updates a persistent one; the selection methods
	 * call it to persist the isTypicalcase flag they just set.
	 */
	public void updateMainLog(TblQualityRecord mainLog) { 
		HibernateTemplate ht = this.getHibernateTemplate();
		ht.saveOrUpdate(mainLog);
	}

	/**
	 * Synchronized on this DAO instance, so concurrent callers pick and flag records one at a time
	 * rather than interleaving over the same lists.
	 */
	public synchronized List getRecordGroup(List recordList, List disributionList) {
		List records = new ArrayList();
		// allRecord snapshots the input, because findRecords removes matched entries from
		// recordList; the snapshot restores the full list before each distribution attempt.
		List allRecord = new ArrayList();
		if (recordList != null) {
			allRecord.addAll(recordList);
		}
		// Null or empty input returns null, not an empty list.
		if ((recordList == null) || (recordList.size() < 1)) {
			return null; 
		} else if ((disributionList != null) && (disributionList.size() >= 1)) {
			// Distribution entries are tried in order, and the first one whose conditions are all
			// matched wins: its records are flagged "y", saved, and returned at once.
			for(int i = 0; i < disributionList.size(); i++) { 
				// removeAll with the list itself as argument empties it; with the following addAll
				// this resets recordList to the original snapshot, so every attempt sees every
				// record.
				recordList.removeAll(recordList);
				recordList.addAll(allRecord);
				// The entry's toString() is turned into the condition list that findRecords casts
				// element by element to RecordCondition.
				List conditionList = RecordCondition.getConditionList((
						disributionList.get(i)).toString());
				records = findRecords(recordList, conditionList);

				if ((records != null)  && (records.size() > 0)) {
					Iterator it = records.iterator();
					while (it.hasNext()) {
						TblQualityRecord record = (TblQualityRecord) it.next();
						record.setIsTypicalcase("y");
						this.updateMainLog(record);
					}
					return records;
				}
			}
			return null;
		} else {					   
			// The bound is i < 1 whenever the list holds more than one record, and otherwise the
			// list size, which is at most 1. So exactly one record, the first, is taken. With 5
			// records the loop runs for index 0, removes it (4 left), and stops at i = 1. The pick
			// is removed from the caller's own list.
			for( int i = 0; (recordList.size() > 1) ? i < 1 : i 
					< recordList.size(); i++) {
				TblQualityRecord record = (TblQualityRecord) recordList.get(i);
				record.setIsTypicalcase("y");
				this.updateMainLog(record);
				records.add(record);
				recordList.remove(i);
			}
			return records;
		}
	}

	/**
	 * Greedy matching: for each condition in order, the first remaining record whose satisfaction
	 * result, record length and record duration equal the condition's values is taken. An empty
	 * string on the condition side matches anything. The match is removed from records, so it
	 * cannot satisfy a later condition.
	 */
	public List findRecords(List records, List conditions) {
		List RecordList = new ArrayList();
		logger.info("\ufffd\ufffd\ufffd\ufffd\u00bc\ufffd\ufffd\ufffd\u0431\ufffd: ---- begin");
		for (int k = 0; k < conditions.size(); k++) {
			RecordCondition conStrs = (RecordCondition) conditions.get(k);
			for (int i = 0; i < records.size(); i++) { 
				TblQualityRecord rf = (TblQualityRecord) records.get(i);
				if((conStrs.getIvr().equals("") ||conStrs.getIvr()
						   .equals(rf.getSatisfactionResult()))
						   && (conStrs.getTimeLong().equals("") || conStrs
						   .getTimeLong().equals(rf.getRecordLength())) 
						   && (conStrs.getTimeDurring().equals("") || conStrs
								   .getTimeDurring().equals(rf.getRecordDuring()))) {
							RecordList.add(rf);
							records.remove(i);
							break;
					}
				}
		 }
	 logger.info("\ufffd\ufffd\ufffd\ufffd\u00bc\ufffd\ufffd\ufffd\u0431\ufffd -----end");
		// All or nothing: the picks are returned only if every condition found its own record.
		// With 3 conditions and 2 matches the result is null, although the matched records have
		// already been removed from the input list. An empty condition list gives an empty list.
		if(conditions.size() == RecordList.size()) {
				return RecordList;
		} else { 
				return null;
		}
	}

	/**
	 * 人工分配没有通过或分配不了的录音进行重新的分配
	 */
	public List changeRecords(String paperID, String recordID, String during, String recordLength,
			String satify) { 
		HibernatePlan Plan = (HibernatePlan) DefaultBeanFactory.getBean(
				"HibernatePlan");
		QCRecordPaperManager qcRecordPaperManager = (QCRecordPaperManager) DefaultBeanFactory
		.getBean("QCRecordPaperManager");
		this.getHibernateTemplate();
		// Replaces one record on a paper with another record from the same agent, found by the
		// filters given; the paper must already be linked to recordID, because get(0) throws when
		// no link matches.
		String deleteRecord = "select pr from TblPaperRecord pr where pr.paperId" 
			      + " = " + "'" + quoteSafe(paperID) + "' and pr.recordId " + " = " + "'" + quoteSafe(recordID) + "'";
		TblPaperRecord prfor = (TblPaperRecord) this.findAllList(deleteRecord).get(0);
		// After the swap, the paper's full record list is read back through the link table, newest
		// first.
		String sqlforPaperRecord = "select qr from TblQualityRecord qr ," 
		+"TblPaperRecord pr where qr.acceptCallId = pr.recordId and pr.paperId" 
		+ " = " + "'" + quoteSafe(paperID) + "' order by qr.startTime desc";
		// Candidates belong to the agent of the removed link, exclude the removed record itself,
		// and must still be unpicked (isTypicalcase '0').
		String sqlforSearch = 
			"select rc from TblQualityRecord rc where rc.acceptCallId <> " + "'" 
			+ quoteSafe(recordID) + "' and rc.callinTeleNo <> " + "'10010'"+" and rc.isTypicalcase = '0' and rc.acceptAgentCode = " 
			+ "'" + prfor.getAgentCode() + "'";
		// Each filter argument must be non-null; the four-character string "null" disables that
		// filter, and any other value adds an exact-match condition.
		if(!(recordLength.equals("null"))) { 
		sqlforSearch = sqlforSearch + " and rc.recordLength = " 
				+ "'" + quoteSafe(recordLength) + "'";
		} 
		if(!(during.equals("null"))) { 
		sqlforSearch = sqlforSearch + " and rc.recordDuring = " 
				+ "'" + quoteSafe(during) + "'";
		} 
		if(!(satify.equals("null"))) { 
		sqlforSearch = sqlforSearch + " and rc.satisfactionResult = " 
				+ "'" + quoteSafe(satify) + "'";
		} 
		// Ascending start time, so the oldest matching candidate is the one picked, unlike the
		// newest-first ordering used elsewhere in this class.
		sqlforSearch = sqlforSearch + " order by rc.startTime";
		// The old link is deleted before the search runs, so when no candidate is found the paper
		// keeps one record fewer and null is returned.
		this.delete(prfor);
		List recordList = findAllList(sqlforSearch);
		if ((recordList == null) || (recordList.size() <= 0)) {
			return null;
		}
		else {
		// The picked record is flagged "y" so later selections skip it. A new TblPaperRecord then
		// copies its call id, agent, satisfaction and start and end times onto the paper.
		TblQualityRecord qr = (TblQualityRecord) recordList.get(0);
		qr.setIsTypicalcase("y");
		this.updateMainLog(qr);
		TblPaperRecord pr = new TblPaperRecord();
		pr.setRecordId(qr.getAcceptCallId());
		pr.setAgentCode(qr.getAcceptAgentCode());
		pr.setIvrSatisfaction(qr.getSatisfactionResult());
		pr.setPaperId(paperID);
		pr.setRecordEndTime(qr.getEndTime());
		pr.setRecordStartTime(qr.getStartTime());
		try { 
			qcRecordPaperManager.savePaperRecord(pr);
		} catch (Exception e) {
			System.out.println(e.getLocalizedMessage());
			throw new RuntimeException(e.getLocalizedMessage(), e);
		}
		return this.findAllList(sqlforPaperRecord);
		}
	}

	public PageViewObject findRecordsByCondition(int currentPageNo,
			int perPageLimit, RecordFindCondition recordFindCondition) {
		// Total rows come from the condition object's count query and the page from its main
		// query, so both must express the same filter for the page metadata to agree.
		int totalCount = getCount(recordFindCondition.getCountSql());
		List list = findPageList(recordFindCondition.getSql(), currentPageNo, perPageLimit);
		System.out.println("list = " + list);
		if (list != null) {
		System.out.println("list.size = " + list.size());
		}
		PageViewObject pageViewObject = new PageViewObject();
		pageViewObject.setRowList(list);
		pageViewObject.setTotalCount(totalCount);
		pageViewObject.setPerPageCount(perPageLimit);
		pageViewObject.setCurrentPage(currentPageNo);
		return pageViewObject;
	}

	public List queryRecordByPaperAreaID(TblQcPaper paper) {
		// Takes at most one unpicked record from the paper's area (rownum <= 1) and binds it to
		// the paper in the same way changeRecords binds its replacement.
		String sql = "select t from TblQualityRecord t where t.isTypicalcase" + " = '0' and t.callinTeleNo <> '10010' and " 
		   + "t.vestAreaId = " + "'" + paper.getAreaID() + "' and rownum <=1";
		String sqlforPaperRecord = "select qr from TblQualityRecord qr ," 
	        +"TblPaperRecord pr where qr.acceptCallId = pr.recordId and pr.paperId" 
	        + " = " + "'" + paper.getId() + "' order by qr.startTime desc";
		List recordList = findAllList(sql);
		HibernatePlan Plan = (HibernatePlan) DefaultBeanFactory.getBean(
				"HibernatePlan");
		QCRecordPaperManager qcRecordPaperManager = (QCRecordPaperManager) DefaultBeanFactory
		.getBean("QCRecordPaperManager");
		if ((recordList == null) || (recordList.size() <= 0)) {
			return null;
		}
		else { 
		TblQualityRecord qr = (TblQualityRecord) recordList.get(0);
		qr.setIsTypicalcase("y");
		this.updateMainLog(qr);
		TblPaperRecord pr = new TblPaperRecord();
		pr.setRecordId(qr.getAcceptCallId());
		pr.setAgentCode(qr.getAcceptAgentCode());
		pr.setIvrSatisfaction(qr.getSatisfactionResult());
		pr.setPaperId(paper.getId());
		pr.setRecordEndTime(qr.getEndTime());
		pr.setRecordStartTime(qr.getStartTime());
		try { 
			qcRecordPaperManager.savePaperRecord(pr);
		} catch (Exception e) {
			System.out.println(e.getLocalizedMessage());
			throw new RuntimeException(e.getLocalizedMessage(), e);
		}
		return this.findAllList(sqlforPaperRecord);
		}
	}

	public List queryRecordByPaperID(String paperID) {
		String sqlforPaperRecord = "select qr from TblQualityRecord qr ," 
	        +"TblPaperRecord pr where qr.acceptCallId = pr.recordId and pr.paperId" 
	        + " = " + "'" + paperID + "' order by qr.startTime desc";
       return this.findAllList(sqlforPaperRecord);
	}

	/**
	 * Picks the agent's latest unpicked record of the last seven days that satisfies both the
	 * paper's distribution terms and the agent's group conditions; the match is flagged "y".
	 */
	public List quereyRecordbyPlanCond(String planID, String paperID, String agentCode) {
		String sqlforGroup = "select gu.groupID from TblQcVgroupUsers as gu where "
		       + "gu.userCode = " + "'" + quoteSafe(agentCode) + "' and gu.planId" + " = " + "'" + quoteSafe(planID) + "'";
        List sqlList = findAllList(sqlforGroup);
    
       // No group returns a new empty list before any other query runs.
       if ((sqlList == null) || (sqlList.size() == 0)) {
    	   return new ArrayList();
       }
       String sqlforCondition = "select pp.value from"
      + " TblVgroupConditions as vc,TblPlanPaperCondition pp where"  
      + " vc.vgroupId = " + "'" + sqlList.get(0) 
      + "'" + " and vc.conditionId = pp.conditionID" + 
             " and vc.planId = pp.planId";
        List conditionList = findAllList(sqlforCondition);
        
       // Distribution detail values assigned to this paper; each value is an expression of
       // factor#value terms joined by "&&" or "||", which the loop below turns into predicates.
       String sql = 
    	   "select pd.value from TblPlanDistributeDetail pd ," 
    	   +"TblPaperDistributeAssign da where da.paperID" 
    	   + " = " + "'" + quoteSafe(paperID) + "' and pd.distributeId = da.distributeId" 
    	   +" and pd.conditionId = da.conditionId and pd.planId = da.planId";
       List result = null;
       // A failure here is printed and swallowed, leaving result null.
       try {
       result = findAllList(sql);
       } catch (Exception e) {
    	   System.out.println(e.getLocalizedMessage());
       }
 	    StringBuffer sqlString = new StringBuffer();
 	    // The outer query matches the agent's record whose startTime equals the subquery's
 	    // maximum. The subquery, aliased ml, is left open so every later predicate filters it, and
 	    // the final "))" closes it.
 	    sqlString.append("select tqr from TblQualityRecord tqr " +
 	                   "where tqr.acceptAgentCode= " + "'" + quoteSafe(agentCode) + "'"); 
       sqlString. append(" and tqr.startTime=" +
       		"( select max(ml.startTime) from TblQualityRecord ml " +
       		"where ml.acceptAgentCode = " + "'" + quoteSafe(agentCode) + "'"); 
       sqlString.append(" and ml.isTypicalcase = '0' ");
       // Each value is split into terms. strTemp always holds the remaining text led by its
       // two-character operator, and "&&" is prefixed to the first term. Indexes are found in
       // strAllFactStr, which lacks that prefix, so adding 2 cuts strTemp exactly before the next
       // operator. Example: "IVR#1||LONG#2" appends "&&IVR#1" then "||LONG#2".
       for (int i = 0; i < result.size(); i++) {
 	       String strAllFactStr = formatString(result.get(i));
 	       String strTemp = "&&" + strAllFactStr;
 	       while (true) {
 	    	     strAllFactStr = strTemp.substring("&&".length());
 	             System.out.println("strAllFactStr = " + strAllFactStr);       
                 int intDolarIndex = strAllFactStr.indexOf("&&");
        	     int intVerIndex = strAllFactStr.indexOf("||");
        	     // No operator left: the whole remainder is the last term.
        	     if ((intDolarIndex < 0) && (intVerIndex < 0)) {
        	    	 appendFactValue(sqlString, strTemp);
        	    	 break;
        	     } else if ((intDolarIndex >= 0) && (intVerIndex < 0)) {
        	    	 appendFactValue(sqlString, strTemp.substring(0,intDolarIndex + "&&".length()));
        	    	 strTemp = strAllFactStr.substring(intDolarIndex);
        	     } else if ((intDolarIndex < 0) && (intVerIndex >= 0)) {
        	    	 appendFactValue(sqlString, strTemp.substring(0,intVerIndex + "||".length()));
        	    	 strTemp = strAllFactStr.substring(intVerIndex);
        	     } else if ((intDolarIndex >= 0) && (intVerIndex >= 0)) {
        	    	 // When both operators occur, the one found earlier ends the current term.
        	    	 if (intDolarIndex > intVerIndex) {
        	    		 appendFactValue(sqlString, strTemp.substring(0,intVerIndex + "||".length()));
        	    		 strTemp = strAllFactStr.substring(intVerIndex);
        	    	 } else {
        	    		 appendFactValue(sqlString, strTemp.substring(0,intDolarIndex + "&&".length()));
        	    		 strTemp = strAllFactStr.substring(intDolarIndex);
        	    	 }
        	     }
        	    }
           }
       // Group condition fragments are ANDed inside the subquery as well.
       for (int i = 0; i < conditionList.size(); i++) {
 	      sqlString.append(" and " + conditionList.get(i));
       }
       // Limits the subquery to the last seven days by comparing startTime with to_char(sysdate
       // ...) strings; this is chronological only if startTime is stored in the same 'yyyy-mm-dd
       // hh24:mi:ss' text form.
       sqlString.append(" and (ml.startTime " + "between " +
       		"to_char(sysdate - 7, 'yyyy-mm-dd hh24:mi:ss') and to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss')))");
       try {
       result =  findAllList(sqlString.toString());
       } catch (Exception e) {
    	   System.out.println(e.getLocalizedMessage());
       }
       // Matches are flagged "y" and saved; both branches return result, which may be null or
       // empty.
       if((result != null) && (result.size() > 0)) {
    	   Iterator it = result.iterator();
			while (it.hasNext()) {
				TblQualityRecord record = (TblQualityRecord) it.next();
				record.setIsTypicalcase("y");
				this.updateMainLog(record);
			}
			return result;
       } else {
		return result;
       }
	}


	
	/**
	 * 此方法描述的是：创建相应string 将内容追加入SQLString
	 */
	private StringBuffer appendFactValue(StringBuffer sbStr, String strFactValue){
		//遍历各项的检验结果，拼成SQL 语句
		if (sbStr != null) {
			// Both operators are two characters long, so stripping "&&".length() removes whichever
			// one leads the term.
			if (strFactValue.startsWith("&&")) {
				sbStr.append(" and ");
			} else if (strFactValue.startsWith("||")) {
				sbStr.append(" or ");
			}
			
			String strValue = strFactValue.substring("&&".length());
			// A term reads factor#value; only IVR, LONG and DURRING produce a predicate, on alias
			// ml, so any other factor leaves just the connective in the buffer.
			String[] qStr = strValue.split("#");//分成因素，结果，比较
			
			if(qStr[0].equals("IVR")){
				sbStr.append(" ml.satisfactionResult = " + "'"+ qStr[1] + "'");
			}
			if(qStr[0].equals("LONG")){
				sbStr.append(" ml.recordLength = " + "'" + qStr[1] + "'");
			}
			if(qStr[0].equals("DURRING")){
				sbStr.append(" ml.recordDuring = " + "'" + qStr[1] +  "'");
			}
		}
		
		return sbStr;
	}
	
	/**
	 * 此方法描述的是：格式化检验结果
	 */
	private String formatString(Object obj){
		return (obj==null) ? "" : obj.toString();
	}

	/**
	 * Maps codeId to codeName for valid (isValid '1') general codes of the given code type; a
	 * duplicate codeId keeps the later row's name, and the map is null only when the query returns
	 * null.
	 */
	public Map findAcceptCallFlagMap(String strRecordCallFlag) {
		Map acceptCallFlagMap = null;
		StringBuffer sbSQL = new StringBuffer("select tgc from TblGeneralCodes tgc where tgc.codeType=");
		sbSQL.append("'").append(strRecordCallFlag).append("'");
		sbSQL.append(" and tgc.isValid='1'");
		List listGeneralCodes = findAllList(sbSQL.toString());
		if (listGeneralCodes != null) {
			TblGeneralCodes tgc = null;
			acceptCallFlagMap = new HashMap();
			for (int i=0; i<listGeneralCodes.size(); i++) {
				tgc = (TblGeneralCodes)listGeneralCodes.get(i);
				if (tgc != null) {
					acceptCallFlagMap.put(tgc.getCodeId(), tgc.getCodeName());
				}
			}
		} 
		return acceptCallFlagMap;
	}

	/**
	 * Wraps each row of the page in ExtendTblQualityRecord, adding the call-flag label translated
	 * through strGeneralCallFlag and the row's 1-based position across all pages.
	 */
	public PageViewObject findVerifyRecordsByCondition(int currentPageNo,
			int perPageLimit, VerifyRecordFindCondition verifyRecordFindCondition,
			String strGeneralCallFlag) {
		int totalCount = getCount(verifyRecordFindCondition.getCountSql());
		System.out.println("currentPage = " + currentPageNo);
		System.out.println("perPage = " + perPageLimit);
		List list = findPageList(verifyRecordFindCondition.getSql(), currentPageNo, perPageLimit);
		System.out.println("list = " + list);
		List extList = new ArrayList();
		if (list != null) {
			TblQualityRecord tqr = null;
			ExtendTblQualityRecord etqr = null;
			// intIndex counts only non-null rows, so a null row does not use up a position.
			int intIndex = 1;
			for (int i=0; i<list.size(); i++) {
				tqr = (TblQualityRecord)list.get(i);
				etqr = null;
				if (tqr != null) {
				    etqr = new ExtendTblQualityRecord();
				    System.out.println("tqr.acceptCallId = " + tqr.getAcceptCallId());
				    etqr.copySuperProperties(tqr);
			        etqr.setStrTranstedRecordCallFlag(getTrastedCallFlag(strGeneralCallFlag, tqr.getAcceptCallFlag()));
			        etqr.setStrRecordIndex(getRecordIndexInAllResultSets(currentPageNo,perPageLimit,intIndex++));
				    extList.add(etqr);
				}
			}
		}	
		for (int i=0; i<extList.size(); i++) {
			ExtendTblQualityRecord etqr = (ExtendTblQualityRecord)extList.get(i);
			System.out.println(etqr.getAcceptCallId() + "=" + 
					etqr.getStrRecordIndex() + "," + 
					etqr.getAcceptAgentCode() + "," + 
					etqr.getCallinTeleNo() + "," +
					etqr.getCalledNo() + "," + 
					etqr.getStartTime() + "," + 
					etqr.getEndTime() + "," + 
					etqr.getLength() + "," + 
					etqr.getSatisfactionResult() + "," + 
					etqr.getAcceptCallFlag() + "," + 
					etqr.getStrTranstedRecordCallFlag());
			System.out.println("+++++++++[" + i + "]++++++++++");
		}
		PageViewObject pageViewObject = new PageViewObject();
		pageViewObject.setRowList(extList);
		pageViewObject.setTotalCount(totalCount);
		pageViewObject.setPerPageCount(perPageLimit);
		pageViewObject.setCurrentPage(currentPageNo);
		return pageViewObject;
	}
	
	/**
	 * Position across pages numbered from 1: page 3, 10 per page, third row gives (3-1)*10+3 = 23.
	 */
	private String getRecordIndexInAllResultSets(int currentPageNo, 
			int perPage, int index) {
		//(当前页 - 1) * 每页显示条数
		return String.valueOf((currentPageNo-1) * perPage + index);
	}
	
	/**
	 * strGeneralCallFlag is a comma-separated list of code=label pairs, and the first pair whose
	 * code equals the record's flag supplies the label. For "0=A,1=B" and flag "1" the result is
	 * "B". A pair that does not split into exactly two parts only resets the result to "-", and
	 * "-" is also the result when nothing matches.
	 */
	private String getTrastedCallFlag(String strGeneralCallFlag, String strCallFlagValue) {
		String strTranstedFlag = "-";
		String varArrayOutter[] = strGeneralCallFlag.split(",");
		for (int i=0; i<varArrayOutter.length; i++) {
			String varArrayInner[] = varArrayOutter[i].split("=");
			if (varArrayInner.length != 2) {
				strTranstedFlag = "-";
			} else {
				if (strCallFlagValue.equals(varArrayInner[0])) {
					strTranstedFlag = varArrayInner[1];
					break;
				}
			}
		} 
		return strTranstedFlag;
	}

	public PageViewObject getQcUserCodeListPageViewObj(int currentPageNo,
			int perPageLimit, String strPlanId) {
        // The count covers all QC users of the plan, while the page joins them to User for the
        // name, so the total and the rows agree only when every QC user has a User row.
        int totalCount = getCount("select count(tpq) from TblPlanQcusers " +
        		"tpq where tpq.planId='" + quoteSafe(strPlanId) + "'");
		List list = findPageList("select tpq.userCode, tpq.planId, us.userName from " +
				"TblPlanQcusers tpq, User us where tpq.planId='" + quoteSafe(strPlanId) + "'" +
						" " + "and tpq.userCode=us.userCode", currentPageNo, perPageLimit);
    	System.out.println("list = " + list);
    	List listExt = new ArrayList();
		if (list != null) {
			Object[] objValues = null;
			// Each row is Object[] {userCode, planId, userName}, copied into ExtendTblPlanQcusers
			// with null cells turned into "".
			for (int i=0; i<list.size(); i++) {
				objValues = (Object[])list.get(i);
				if (objValues != null) {
					ExtendTblPlanQcusers etpq = new ExtendTblPlanQcusers();
					etpq.setUserCode(formatedStr(objValues[0]));
					etpq.setPlanId(formatedStr(objValues[1]));
					etpq.setStrQcUserName(formatedStr(objValues[2]));
					listExt.add(etpq);
				}
			}
		}
		PageViewObject pageViewObject = new PageViewObject();
		pageViewObject.setRowList(listExt);
		pageViewObject.setTotalCount(totalCount);
		pageViewObject.setPerPageCount(perPageLimit);
		pageViewObject.setCurrentPage(currentPageNo);
		return pageViewObject;
	}
	
	private String formatedStr(Object obj) {
		return (obj==null) ? "" : obj.toString();
	}

	/**
	 * Doubles every single quote so the value stays inside one quoted HQL literal, for example a'b
	 * becomes a''b; null stays null, and concatenation then writes the text null.
	 */
	private String quoteSafe(String value) {
		return (value == null) ? null : value.replaceAll("'", "''");
	}

	/**
	 * Drops the admin code from the list; each code is trimmed for the comparison, but the kept
	 * entries keep their original spacing.
	 */
	private String[] excludeQcAdmin(String[] strCodes, String strQcAdminCode) {
		List listCodes = new ArrayList();
		for (int i=0; i<strCodes.length; i++) {
			if (!strCodes[i].trim().equals(strQcAdminCode)) {
				listCodes.add(strCodes[i]);
			}
		}
		return (String[])listCodes.toArray(new String[listCodes.size()]);
	}

	/**
	 * Returns null when no plan matches, whereas getPlanName returns "".
	 */
	public String getPlanNameByPlanId(String strPlanId) {
		//根据计划ID得到计划名称，以便创建质检工单用
		String strPlanName = null;
		String strSQL = "select tqp from TblQcPlan tqp where tqp.id='" + strPlanId + "'";
		List list = findAllList(strSQL);
		if (list != null && list.size()>0) {
			TblQcPlan tqp = (TblQcPlan)list.get(0);
			strPlanName = tqp.getPlanName();
		}
		return strPlanName;
	}

	public PageViewObject getQcTemplateListPageViewObj(int currentPageNo,
			int perPageLimit, String strPlanId, String strAgentCode) {
           // Templates the agent can use: plan templates linked through group-template rows to
           // groups that contain the agent, all within the same plan. Distinct keeps a template
           // shared by several of the agent's groups to one row, and the count uses distinct
           // templateid to match.
           int totalCount = getCount("select count(distinct tpt.templateid) from TblPlanTemplates tpt, TblVgroupTemplates " +
           		"tvt, TblQcVgroup tqv, TblQcVgroupUsers tqvu  where " +
           		"tpt.templateid=tvt.id.templateId and tvt.planId='" + strPlanId + "'" +
        		" and tvt.id.groupID=tqv.id and tqv.id=tqvu.groupID " +
        		" and tqvu.userCode='" + strAgentCode + "'" +
        		" and tpt.planID='" + strPlanId + "'");
    		List list = findPageList("select distinct tpt from TblPlanTemplates tpt, " +
    				"TblVgroupTemplates tvt, TblQcVgroup tqv, TblQcVgroupUsers tqvu  where " +
    				"tpt.templateid=tvt.id.templateId and tvt.planId='" + strPlanId + "'" +
    		" and tvt.id.groupID=tqv.id and tqv.id=tqvu.groupID " +
    		" and tqvu.userCode='" + strAgentCode + "'" +
    		" and tpt.planID='" + strPlanId + "'", currentPageNo, perPageLimit);
    		    		System.out.println("list = " + list);
    		PageViewObject pageViewObject = new PageViewObject();
    		pageViewObject.setRowList(list);
    		pageViewObject.setTotalCount(totalCount);
    		pageViewObject.setPerPageCount(perPageLimit);
    		pageViewObject.setCurrentPage(currentPageNo);
    		return pageViewObject;
	}

	public PageViewObject getAllPlanPageViewObj(int currentPageNo,
			int perPageLimit, VerifyPlanListCondition verifyPlanListCondition) {
		PageViewObject pageViewObject = new PageViewObject();
		int totalCount = getCount(verifyPlanListCondition.getCountSQL());
		List list = findPageList(verifyPlanListCondition.getCurrentPageSQL(), currentPageNo, perPageLimit);
		System.out.println("list = " + list);
		pageViewObject.setRowList(list);
		pageViewObject.setTotalCount(totalCount);
		pageViewObject.setPerPageCount(perPageLimit);
		pageViewObject.setCurrentPage(currentPageNo);
		return pageViewObject;
	}
	
	/**
	 * Runs the same join as getQcTemplateListPageViewObj without paging and renders each template
	 * as "templateid#name#markType"; the list is null only when the query returns null.
	 */
	public List getQcTemplateList(String strPlanId,String strAgentCode) {
		//得到某个主计划、坐席组下某个坐席所对应的质检表的信息
		List listQcTemplate = null;
		List list = findAllList("select distinct tpt from TblPlanTemplates tpt, TblVgroupTemplates " +
        		"tvt, TblQcVgroup tqv, TblQcVgroupUsers tqvu  where " +
        		"tpt.templateid=tvt.id.templateId and tvt.planId='" + quoteSafe(strPlanId) + "'" +
     		" and tvt.id.groupID=tqv.id and tqv.id=tqvu.groupID " +
     		" and tqvu.userCode='" + quoteSafe(strAgentCode) + "'" +
     		" and tpt.planID='" + quoteSafe(strPlanId) + "'");
		
		if (list != null) {
			TblPlanTemplates tpt = null;
			listQcTemplate = new ArrayList();
			StringBuffer strItem = null;
			for (int i=0; i<list.size(); i++) {
				tpt = (TblPlanTemplates)list.get(i);
				if (tpt != null) {
					strItem = new StringBuffer();
					strItem.append(tpt.getTemplateid());
					strItem.append("#");
					strItem.append(tpt.getName());
					strItem.append("#");
					strItem.append(tpt.getMarkType());
					listQcTemplate.add(strItem.toString());
				}
			}
		}
		return listQcTemplate;
	}

	/**
	 * Each QC user of the plan that has a User row becomes "userCode#userName", with null cells
	 * written as "".
	 */
	public List getQcUserCodeList(String strPlanId) {
		List listQcUserCode = null;
		List list = findAllList("select tpq.userCode, us.userName from TblPlanQcusers tpq, User us where tpq.planId='" + quoteSafe(strPlanId) + "'" +
				" " + "and tpq.userCode=us.userCode");
		if (list != null) {
			listQcUserCode = new ArrayList();
			StringBuffer sbItem = null;
			Object[] objValues = null;
			for (int i=0; i<list.size(); i++) {
				sbItem = new StringBuffer();
				objValues = (Object[])list.get(i);
				if (objValues != null) {
					sbItem.append(formatedStr(objValues[0]));
					sbItem.append("#");
					sbItem.append(formatedStr(objValues[1]));
					listQcUserCode.add(sbItem.toString());
				}
			}
		} 
		return listQcUserCode;
	}

	public TblQcPaper createVerifyPaper(String strPrefSeldRecdList,
			String strQcAdminCode,String strPlanId, String strAgentCode,
			String strTemplateId, String strQcUserCodes, String strVerifyPaperType) {
		//产生质检工单
	    int intRequireTimes = getQcRequireTimes(strVerifyPaperType,strQcUserCodes,strQcAdminCode);
		System.out.println("intRequireTimes = " + intRequireTimes);
		// An unknown paper type gives zero required dispositions and ends the chain with null.
		if (intRequireTimes > 0) {
		// The random number tags the new paper, so getDealingVerifyPaper can find the row just
		// saved by matching it together with plan, agent, type and require times.
		String strRandomValue = getRandomValue();
		System.out.println("strRandomValue = " + strRandomValue);
		boolean blnResultQcVerifyPaper = createQcVerifyPaper(intRequireTimes,strPlanId,
				strAgentCode,strVerifyPaperType,strQcUserCodes,strRandomValue);
		System.out.println("blnResultQcVerifyPaper = " + blnResultQcVerifyPaper);
		if (blnResultQcVerifyPaper) {
			TblQcPaper tblQcVerifyPaper = getDealingVerifyPaper(strPlanId,strAgentCode,
					strVerifyPaperType,intRequireTimes,strRandomValue);
			System.out.println("tblQcVerifyPaper = " + tblQcVerifyPaper);
			if (tblQcVerifyPaper != null) {
				// Dispositions are created only once the saved paper has been reloaded, because
				// they need its generated id.
				boolean blnResultQcVeryPaperDispose = createQcVerifyPaperDispose(intRequireTimes,
						tblQcVerifyPaper,strQcAdminCode,strPlanId,strQcUserCodes,strVerifyPaperType);
				System.out.println("blnResultQcVeryPaperDispose = " + blnResultQcVeryPaperDispose);
				if (blnResultQcVeryPaperDispose) {
					boolean blnResultTblQcCommonInfo = updateTblQcCommonInfo(intRequireTimes,strPlanId,
							strAgentCode,strQcAdminCode,strQcUserCodes);
					if (blnResultTblQcCommonInfo) {
						List listQcPaperDispose = getCreatedQcPaperDispose(tblQcVerifyPaper);
						if (listQcPaperDispose != null) {
							boolean blnResultQcVeryPaperDisposeResultAndScore = createQcVerifyPaperDispResultAndScore(listQcPaperDispose,
									strPlanId,strAgentCode,strTemplateId);
							if (blnResultQcVeryPaperDisposeResultAndScore) {
								//质检工单创建成功后，要绑定录音到工单中
								Map mapSelectedRecordFileList = formatSelectedRecordFileList(strPrefSeldRecdList);
								System.out.println("mapSelectedRecordFileList = " + mapSelectedRecordFileList);
								// Records are bound only after the paper, dispositions, counters
								// and score results exist; the paper is returned only if binding
								// and the isVerify update both succeed.
								if (mapSelectedRecordFileList != null) {
									boolean blnResultCreatePaperRecord = createQcPaperRecord(tblQcVerifyPaper,mapSelectedRecordFileList,strAgentCode);
									System.out.println("blnResultCreatePaperRecord = " + blnResultCreatePaperRecord);
									if (blnResultCreatePaperRecord) {
										//质检工单绑定录音成功后，要更新录音的限制条件
										boolean blnUpdateQualityrecordResult = updateQualityRecordIsVerfy(mapSelectedRecordFileList);
										System.out.println("blnUpdateQualityrecordResult = " + blnUpdateQualityrecordResult);
										if (blnUpdateQualityrecordResult) {
											return tblQcVerifyPaper;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		}
		return null;
	}
	
	/**
	 * Math.random() lies in [0,1), so adding 1 and scaling by 10000 gives an int from 10000 to
	 * 19999; 0.2345 becomes 12345.
	 */
	private String getRandomValue() {
		//只能生成以1开始的10000以上的随机数
		double dblInitRandom = Math.random();
		dblInitRandom = dblInitRandom + 1;
		return String.valueOf((int)(dblInitRandom * 10000));
	}

	/**
	 * The map keys are acceptCallIds, and every record with such an id gets isVerify "1" and is
	 * updated. Any exception is printed and reported as false, even when some records were already
	 * updated before it.
	 */
	private boolean updateQualityRecordIsVerfy(Map mapSelectedRecordFileList) {
		try {
		Object[] objKeys = mapSelectedRecordFileList.keySet().toArray();
		if (objKeys != null) {
			for (int i=0; i<objKeys.length; i++) {
				String strAcceptCallId = objKeys[i].toString();
				String strQuerySql = "select tqr from TblQualityRecord tqr where tqr.acceptCallId='" + strAcceptCallId + "'";
				List listQualityRecord = findAllList(strQuerySql);
				if (listQualityRecord != null) {
					TblQualityRecord tqr = null;
					for (int j=0; j<listQualityRecord.size(); j++) {
						tqr = (TblQualityRecord)listQualityRecord.get(j);
						if (tqr != null) {
							tqr.setIsVerify("1");
							//质检工单绑定录音成功后，要更新录音的限制条件
							HibernateTemplate ht = this.getHibernateTemplate();
							ht.update(tqr);
						}
					}
				}
			}
		}
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}

	private boolean createQcPaperRecord(TblQcPaper tblQcVerifyPaper,
			Map mapSelectedRecordFileList, String strAgentCode) {
		//产生工单和录音中间表
		try {
				if (tblQcVerifyPaper != null && mapSelectedRecordFileList != null && strAgentCode != null) {
						Object[] objKeys = mapSelectedRecordFileList.keySet().toArray();
						// When the paper already has linked records nothing is written and true is
						// still returned, so repeating the call does not duplicate links.
						int intCount = getQcPaperRcordCountByPaperId(tblQcVerifyPaper.getId());
						if (intCount == 0) {
							for (int j=0; j<objKeys.length; j++) {
								// Value arrays come from formatSelectedRecordFileList: index 4 is
								// the start time, 5 the end time, 6 the record time and 7 the IVR
								// satisfaction. An array shorter than 8 throws, and the catch
								// turns that into false.
								String[] strValues = (String[])mapSelectedRecordFileList.get(objKeys[j]);
								TblPaperRecord tpr = new TblPaperRecord();
								tpr.setPaperId(tblQcVerifyPaper.getId());
								tpr.setRecordId(objKeys[j].toString());
								tpr.setRecordRule("");
								tpr.setRecordTime(strValues[6]);
								tpr.setRecordStartTime(strValues[4]);
								tpr.setRecordEndTime(strValues[5]);
								tpr.setIvrSatisfaction(strValues[7]);
								tpr.setClickType("");
								tpr.setAgentCode(strAgentCode);
								HibernateTemplate ht = this.getHibernateTemplate();
								ht.saveOrUpdate(tpr);
					        }						}
				}
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}

	private int getQcPaperRcordCountByPaperId(String strPaperId) {
		StringBuffer sbPaperRecord = new StringBuffer();
		sbPaperRecord.append("select count(tpr) from TblPaperRecord tpr where tpr.paperId='");
		sbPaperRecord.append(strPaperId);
		sbPaperRecord.append("'");
		return getCount(sbPaperRecord.toString());
	}

	/**
	 * Entries are separated by "#" and each has the form callId=v0,v1,... with at least eight
	 * values. Entries without exactly one "=" are skipped. Null input returns null, which makes
	 * createVerifyPaper return null.
	 */
	private Map formatSelectedRecordFileList(String strPrefSeldRecdList) {
		//将前端传过来的选中录音的字符串列表格式化到集合MAP中
		Map mapFormatedSelectedRecordFile = null;
		if (strPrefSeldRecdList == null) {
			System.out.println("\ufffd\u047e\ufffd\u0461\ufffd\ufffd\ufffd\u00bc\ufffd\ufffd\ufffd\u013c\ufffd\ufffd\u0431\ufffd\u03aa\ufffd\ufffd!");
			return mapFormatedSelectedRecordFile;
		}
		if (strPrefSeldRecdList != null) {
			mapFormatedSelectedRecordFile = new HashMap();
			String[] strSeldArray = strPrefSeldRecdList.split("#");
			System.out.println("strSeldArray.length = " + strSeldArray.length);
			for (int i=0; i<strSeldArray.length; i++) {
				String strPerRecordInfo = strSeldArray[i];
				String[] strSeldFileValues = strPerRecordInfo.split("=");
				if (strSeldFileValues.length == 2) {
			    	String[] strValues = strSeldFileValues[1].split(",");//将录音的内容进行分隔
					mapFormatedSelectedRecordFile.put(strSeldFileValues[0], strValues);
				}
			}
		}
		return mapFormatedSelectedRecordFile;
	}


	/**
	 * Matches every field that createQcVerifyPaper set, including status '1', finishTimes 0 and
	 * the random paper number; if several rows match, the first one returned is used.
	 */
	private TblQcPaper getDealingVerifyPaper(String strPlanId,String strAgentCode, 
						String strVerifyPaperType, int intRequireTimes,String strRandomValue) {
		String strSql = "select tqp from TblQcPaper tqp where tqp.planID='" + strPlanId + "' and tqp.agentCode='" + strAgentCode + "' and " +
				"tqp.paperType='" + strVerifyPaperType + "' and tqp.qualityStatus='1' and tqp.qualityType='" + 
				generalCode.recode_quality + "' and tqp.qualityPaperNo='" + strRandomValue + "' and tqp.requireTimes=" + intRequireTimes + " and tqp.finishTimes=0";
		List listResult = findAllList(strSql);
		if (listResult != null && listResult.size()>0) {
			return (TblQcPaper)listResult.get(0);
		}
		return null;
	}

	/**
	 * Creates intRequireTimes dispositions, one per QC user in list order. For type "2" the admin
	 * is removed from the list, and the last disposition, disposeType "2", goes to the admin for
	 * arbitration. Users "u1#adm#u2" with admin "adm" give 3 dispositions: u1, u2, adm.
	 */
	private boolean createQcVerifyPaperDispose(int intRequireTimes,
			TblQcPaper tblQcVerifyPaper, String strQcAdminCode,
			String strPlanId, String strQcUserCodes, String strVerifyPaperType) {
		try {
		String[] strQcUserCodeArray = strQcUserCodes.split("#");
		if (strVerifyPaperType.equals("2")) {
			strQcUserCodeArray = excludeQcAdmin(strQcUserCodeArray, strQcAdminCode);
		}
		if (tblQcVerifyPaper != null) {
			// One timestamp is taken before the loop, so all dispositions share the same start
			// time.
			Date date = new Date();
			String strSqlDisp = "select count(tqpd) from TblQcPaperDispose tqpd where tqpd.paperId='" + tblQcVerifyPaper.getId() + "'";
			// When dispositions already exist for the paper none are added, and the method still
			// returns true.
			int intCount = getCount(strSqlDisp);
			if (intCount == 0) {
				TblQcPaperDispose tqpd = null;
				for (int j=0; j<intRequireTimes; j++) {
					tqpd = new TblQcPaperDispose();
					tqpd.setPaperId(tblQcVerifyPaper.getId());
					tqpd.setPlanId(strPlanId);
					tqpd.setStartTiem(getFormatedDate(date));
					tqpd.setEndTime("");
					tqpd.setStatus(generalCode.paper_dealing);
					tqpd.setMemo("");
					tqpd.setIsConfirm("N");
					if (strVerifyPaperType.equals("2") && j == intRequireTimes-1) {
						//如果是质检中心工单，那么最后一条工单，即用来仲裁，应该是保存在质检中心里面.
						tqpd.setAgentCode(strQcAdminCode);
						tqpd.setDisposeType("2");
					} else {
						tqpd.setAgentCode(strQcUserCodeArray[j]);
						tqpd.setDisposeType("1");
					}
					HibernateTemplate ht = this.getHibernateTemplate();
					ht.saveOrUpdate(tqpd);
				}
			}
		}
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Updates plan-level counters stored as numeric strings in TblQcCommonInfo rows keyed by mark.
	 * The cumulative disposition count grows by intRequireTimes and the daily paper count by 1.
	 * The QC user count grows by the number of newly involved users, and the agent count by 1 when
	 * the agent is in none of the plan's groups.
	 */
	private boolean updateTblQcCommonInfo(int intRequireTimes,
			String strPlanId, String strAgentCode, String strQcAdminCode,
			String strQcUserCodes) {
		String strSql = "select tqci from TblQcCommonInfo tqci where tqci.objectId='" + strPlanId + "' order by tqci.mark";
		List listCommInfo = findAllList(strSql);
		if (listCommInfo != null) {
			String strDisposeCount_Prefix = null;
			String strDisposeCount_New = "0";
			
			String strQcPaperCount_Prefix = null;
			String strQcPaperCount_New = "0";
			
			String strQcUserCount_New = "0";
			String strQcAgentCount_New = "0";
			String PaperperDay_New = "0";
			
			int intUnContainQcUserNum = 0;
			String strQcPaperCount_Prefix_2 = "0";
			// Rows arrive ordered by mark, and PaperperDay reads the new cumulative and user
			// counts computed on earlier rows; if its row comes first it sees the initial "0"
			// values.
			for (int i=0; i<listCommInfo.size(); i++) {
				TblQcCommonInfo tqci = (TblQcCommonInfo)listCommInfo.get(i);
				if (tqci != null) {
					if (tqci.getMark().equals(generalCode.strDisposeCount)) {
						//累计工单数
						strDisposeCount_Prefix = tqci.getValue();
						strDisposeCount_New = String.valueOf(intRequireTimes + Integer.valueOf(strDisposeCount_Prefix).intValue());
						System.out.println("strDisposeCount_New = " + strDisposeCount_New);
						tqci.setValue(strDisposeCount_New);
					} else if (tqci.getMark().equals(generalCode.strQcPaperCount)) {
						//日累计工单
						strQcPaperCount_Prefix = tqci.getValue();
						strQcPaperCount_New = String.valueOf(Integer.valueOf(strQcPaperCount_Prefix).intValue() + 1);
						System.out.println("strQcPaperCount_New = " + strQcPaperCount_New);
						tqci.setValue(strQcPaperCount_New);
					} else if (tqci.getMark().equals(generalCode.strQcUserCount)) {
						//质检员数
						strQcPaperCount_Prefix_2 = tqci.getValue();
						intUnContainQcUserNum = checkUnContainQcUserNum(strPlanId,strQcAdminCode,strQcUserCodes);
						if (intUnContainQcUserNum == 0) {
							// continue skips the save below, leaving the row unchanged.
							continue;
						}
						strQcUserCount_New = String.valueOf(Integer.valueOf(strQcPaperCount_Prefix_2).intValue() + intUnContainQcUserNum);
						System.out.println("strQcUserCount_New = " + strQcUserCount_New);
						tqci.setValue(strQcUserCount_New);
					} else if (tqci.getMark().equals(generalCode.strQcAgentCount)) {
						//被质检座席数
						String strQcAgentCount_Prefix = tqci.getValue();
						boolean blnContainCurrAgent = checkContainCurrAgent(strPlanId,strAgentCode);
						if (blnContainCurrAgent == true) {
							continue;
						}
						strQcAgentCount_New = String.valueOf(Integer.valueOf(strQcAgentCount_Prefix).intValue() + 1);
						System.out.println("strQcAgentCount_New = " + strQcAgentCount_New);
						tqci.setValue(strQcAgentCount_New);
					} else if (tqci.getMark().equals(generalCode.PaperperDay)) {
						// 平均日工单量 = 累计工单数/质检员数，向上取整
						String strExeQcUserCount = "0";
						if (intUnContainQcUserNum == 0) {
							strExeQcUserCount = strQcPaperCount_Prefix_2;
						} else {
						    strExeQcUserCount = strQcUserCount_New;
						}
						// The new value is the ceiling of cumulative dispositions over QC users,
						// and a user count of "0" gives "0". For 13 and 4: 13 % 4 = 1, so 13/4 + 1
						// = 4; for 12 and 4 it is 3.
						PaperperDay_New = strExeQcUserCount.equals("0") ? "0":String.valueOf((Integer.valueOf(strDisposeCount_New).intValue()%Integer.valueOf(strExeQcUserCount).intValue()
								             ==0) ? Integer.valueOf(strDisposeCount_New).intValue()/Integer.valueOf(strExeQcUserCount).intValue():
								       Integer.valueOf(strDisposeCount_New).intValue()/Integer.valueOf(strExeQcUserCount).intValue() + 1);
						System.out.println("PaperperDay_New = " + PaperperDay_New);
						tqci.setValue(PaperperDay_New);
					}
					HibernateTemplate ht = this.getHibernateTemplate();
					ht.saveOrUpdate(tqci);
				}	
			}
		} else { 
			return false;
		}
		return true;
	}

	/**
	 * Counts how many of the selected QC users, plus the admin appended when not listed, are not
	 * yet QC users of the plan. Users "u1#u2" with admin "adm" make 3; if plan users include u1,
	 * the result is 2. Each matching plan row subtracts one.
	 */
	private int checkUnContainQcUserNum(String strPlanId, String strQcAdminCode,
			String strQcUserCodes) {
		int intUnContainQcUserNum = 0;
		List listQcUsers = new ArrayList();
		String[] strSelectedNormalQcUsers = (String[])null;
		if (strQcUserCodes != null) {
			boolean blnContainFlag = false;
			strSelectedNormalQcUsers = strQcUserCodes.split("#");
			for (int i=0; i<strSelectedNormalQcUsers.length; i++) {
				if (strSelectedNormalQcUsers[i].equals(strQcAdminCode)) {
					blnContainFlag = true;
					break;
				}
			}
			if (blnContainFlag == false) {
				strQcUserCodes = strQcUserCodes.concat("#" + strQcAdminCode);
				strSelectedNormalQcUsers = strQcUserCodes.split("#");
			}
			for (int i=0; i<strSelectedNormalQcUsers.length; i++) {
				listQcUsers.add(strSelectedNormalQcUsers[i]);
			}
			intUnContainQcUserNum = listQcUsers.size();
		}
		String strSql_1 = "select tpq from TblPlanQcusers tpq where tpq.planId='" + strPlanId + "'";
		List listPlanQcUsers = findAllList(strSql_1);
		if (listPlanQcUsers != null) {
			for (int i=0; i<listPlanQcUsers.size(); i++) {
				TblPlanQcusers tpq = (TblPlanQcusers)listPlanQcUsers.get(i);
				if (tpq != null) {
					String strQcUserCode = tpq.getUserCode();
					if (strQcUserCode != null && listQcUsers.contains(strQcUserCode) == true) {
						intUnContainQcUserNum--;
					}
				}
			}
		} 
		return intUnContainQcUserNum;
	}

	/**
	 * True when any virtual-group user row of the plan has this agent's code.
	 */
	private boolean checkContainCurrAgent(String strPlanId,
			String strAgentCode) {
		boolean blnResult = false;
		String strSQL = "select tqvu from TblQcVgroupUsers tqvu where tqvu.planId='" + strPlanId + "'";
		List listPlanUsers = findAllList(strSQL);
		if (listPlanUsers != null) {
			for (int i=0; i<listPlanUsers.size(); i++) {
				TblQcVgroupUsers tqvu = (TblQcVgroupUsers)listPlanUsers.get(i);
				if (tqvu != null && strAgentCode.equals(tqvu.getUserCode())) {
					blnResult = true;
					break;
				}
			}
		}
		return blnResult;
	}

	private List getCreatedQcPaperDispose(TblQcPaper tblQcVerifyPaper) {
		List listQcPaperDispose = null;
		if (tblQcVerifyPaper != null) {
			String strSql = "select tqpd from TblQcPaperDispose tqpd where tqpd.paperId='" + tblQcVerifyPaper.getId() + "'";
			listQcPaperDispose = findAllList(strSql);
		}
		return listQcPaperDispose;
	}

	/**
	 * For each disposition, HibernateResult.copyItem copies the template's items and its float
	 * return becomes templateAmount. A TblQcDisposeResult starting at score 0 is then appended.
	 * The method returns false only when a bean, the plan or the disposition list is missing.
	 */
	private boolean createQcVerifyPaperDispResultAndScore(
			List listQcPaperDispose, String strPlanId, String strAgentCode,
			String strTemplateId) {
		boolean blnResultQcVeryPaperDisposeResultAndScore = false;
		HibernatePlan hibernatePlan = (HibernatePlan) DefaultBeanFactory.getBean("HibernatePlan");
		HibernateResult hibernateResultImpl = (HibernateResult) DefaultBeanFactory.getBean("HibernateResult");
		TblQcPlan tqp = hibernatePlan.queryPlanByID(strPlanId);
		if(hibernatePlan != null  && hibernateResultImpl!= null && tqp != null && listQcPaperDispose != null)
		{
			TblQcPaperDispose tqpd = null;
			for(int i=0; i<listQcPaperDispose.size(); i++) {
				tqpd = (TblQcPaperDispose)listQcPaperDispose.get(i);
				if (tqpd == null) {
					continue;
				}
				//模版信息创建
				TblPlanTemplates plantem = hibernatePlan.queryPlanTemplate(strPlanId,strTemplateId, generalCode.recode_quality);
				//创建评分结果
				TblQcDisposeResult disposeResult = new TblQcDisposeResult();
				disposeResult.setDisposeId(tqpd.getId());
				disposeResult.setPlanId(strPlanId);
				disposeResult.setTemplateId(strTemplateId);
				float mark = hibernateResultImpl.copyItem(strAgentCode, tqp.getPlanName(), strPlanId, strTemplateId, tqpd.getId(),plantem.getName());
				disposeResult.setTemplateAmount(mark);
				disposeResult.setTemplateScore(0.0F);
				disposeResult.setTemplateName(plantem.getName());
				hibernateResultImpl.appendDisposeResult(disposeResult);
			}
		} else {
			return blnResultQcVeryPaperDisposeResultAndScore;
		}
		blnResultQcVeryPaperDisposeResultAndScore = true;
		return blnResultQcVeryPaperDisposeResultAndScore;
	}

	/**
	 * Saves the paper with status "1", zero finish times and the random number;
	 * getDealingVerifyPaper matches on these same values, so any change here must be mirrored
	 * there.
	 */
	private boolean createQcVerifyPaper(int intRequireTimes, 
			String strPlanId,String strAgentCode, String strVerifyPaperType,
			String strQcUserCodes, String strVerifyPaperNum) {
		//质检工单生成主表
		try {
		   String strPlanName = getPlanName(strPlanId);
		   TblQcPaper tqp = new TblQcPaper();
		   tqp.setPlanID(strPlanId);
		   tqp.setPlanName(strPlanName);
		   tqp.setAgentCode(strAgentCode);
		   tqp.setQualityType(generalCode.recode_quality);
		   tqp.setQualityStatus("1");
		   tqp.setRequireTimes(intRequireTimes);
		   tqp.setFinishTimes(0L);//初始化时，必须是0工单
		   tqp.setQualityPaperNo(strVerifyPaperNum);
		   tqp.setAreaID("HJH");
		   tqp.setTarget(0);
		   tqp.setPaperType(strVerifyPaperType);
		   HibernateTemplate ht = this.getHibernateTemplate();
		   ht.saveOrUpdate(tqp);
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}


	/**
	 * Type "2" needs one disposition per listed user plus one for the admin's arbitration, unless
	 * the admin is already listed. Type "1" needs one per user, and any other type needs 0.
	 * "u1#u2" with admin "adm" gives 3 for type "2" and 2 for type "1".
	 */
	private int getQcRequireTimes(String strVerifyPaperType, String strQcUserCodes,String strQcAdminCode) {
		int intCount = 0;
		String[] strQcArray = strQcUserCodes.split("#");
		if (strVerifyPaperType.equals("2")) {
			//综合性 -> 若质检员中有工号，则(intCount = intCount)，否则(intCount = intCount + 1)
			//若综合性质检工单，则仲裁次数不能是0
			boolean blnFlag = false;
			for (int i=0; i<strQcArray.length; i++) {
				if (strQcArray[i].trim().equals(strQcAdminCode)) {
					blnFlag = true;
					break;
				}
			}
			if (blnFlag == true) {
				intCount = strQcArray.length;
			} else {
				intCount = strQcArray.length + 1;
			}
		} else if (strVerifyPaperType.equals("1")){
			//独立性 -> 每个质检员一条工单
			intCount = strQcArray.length;
		}
		return intCount;
	}

	private String getPlanName(String strPlanId) {
		String strSql = "select tqp from TblQcPlan tqp where tqp.id='" + strPlanId + "'";
		List list = findAllList(strSql);
		if (list != null && list.size() > 0) {
			TblQcPlan tqp = (TblQcPlan)list.get(0);
			return tqp.getPlanName();
		} 
		return "";
	}

	/**
	 * Formats in the JVM default time zone; a new SimpleDateFormat is built on each call.
	 */
	private String getFormatedDate(Date date) {
		String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT);
		return simpleDateFormat.format( date);
	}

	/**
	 * Finds the first disposition of a paper held by the given code with the given dispose type;
	 * all three arguments must be non-null, otherwise the result is null.
	 */
	public TblQcPaperDispose getVerifyPaperAdminDispose(String verifyPaperId, String strQcAdminCode, String strDisposeType) {
		if (verifyPaperId != null && strQcAdminCode != null && strDisposeType != null) {
			String strSqlDispose = "select tqpd from TblQcPaperDispose tqpd where " +
			"tqpd.paperId='" + verifyPaperId + "' and tqpd.agentCode='" + strQcAdminCode +
			"' and tqpd.disposeType='" + strDisposeType + "'"; 
			List listResult = findAllList(strSqlDispose);
			if (listResult != null && listResult.size()>0) {
				return (TblQcPaperDispose)listResult.get(0);
			}
		}
		return null;
	}

	/**
	 * Also filters by status, but checks only the paper id for null; a null value for any other
	 * argument is written into the query as the text null.
	 */
	public TblQcPaperDispose getVerifyPaperAdminDispose(String verifyPaperId,
			String strQcUserCode, String strDisposeStatus,String strDisposeType) {
		if (verifyPaperId != null) {
			String strSqlDispose = "select tqpd from TblQcPaperDispose tqpd where " +
			"tqpd.paperId='" + verifyPaperId + "' and tqpd.disposeType='" + strDisposeType +
			"' and tqpd.agentCode='" + strQcUserCode + "' and tqpd.status='" + strDisposeStatus + "'"; 
			List listResult = findAllList(strSqlDispose);
			if (listResult != null && listResult.size()>0) {
				return (TblQcPaperDispose)listResult.get(0);
			}
		}
		return null;
	}
	

	public TblQualityRecord getQualityRcord(String recordId) {
		 TblQualityRecord tqr = (TblQualityRecord)this.get(TblQualityRecord.class,recordId);
		 return tqr;
	}

	public void updateQualityRecord(TblQualityRecord tqr) {
		this.update(tqr);
	}
	public void addQualityRecord(TblQualityRecord tqr) {
		this.create(tqr);
	}
    
	/**
	 * Runs caller-supplied HQL unchanged and returns all of its rows.
	 */
	public List queryRecordList(String hql) {
		List list = this.findAllList(hql);
		return list;
	}



}
