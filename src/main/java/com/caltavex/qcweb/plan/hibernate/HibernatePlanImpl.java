/*
 * Answers plan, template, code-table and progress lookups. Most methods build HQL by
 * concatenation, pass every caller value through escapeQuotes, and run it with the inherited
 * findAllList or the HibernateTemplate. queryRunningPlan first calls queryUserVGroup to get the
 * user's plan IDs and then filters those plans. getPlanPassedDays sends raw Oracle SQL over the
 * session's JDBC connection, because the day arithmetic uses sysdate.
 */
package com.caltavex.qcweb.plan.hibernate;

import com.caltavex.framework.dao.impl.HibernateUtilDAOImpl;
import com.caltavex.qcweb.plan.HibernatePlan;
import com.caltavex.qcweb.plan.po.TblPlanTemplates;
import com.caltavex.qcweb.plan.po.TblQcPlan;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

import org.springframework.orm.hibernate.HibernateTemplate;

/**
 * 质检相关资料查询（物件、计划等）.
 * 
 */
public class HibernatePlanImpl extends HibernateUtilDAOImpl implements HibernatePlan
{
	/** @roseuid 445C5E5800BB
	 * 得到某员工的质检计划
	 * @return 质检计划列表
	 */
	public List queryRunningPlan(String UserCode)
	{
		//get current dateTime
		List planList = this.queryUserVGroup(UserCode);
		// Formats the current time and keeps the first 10 characters ("yyyy-MM-dd"). The later
		// startTime comparison is textual, so it orders correctly only for values in that same
		// form.
		Date nowTime = new Date();
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String todayTime = sDateFormat.format(nowTime);
		todayTime = todayTime.substring(0,10);
		//查看该员工的所属计划id
		String planID = "'00'";
		// Seeding the list with "'00'" keeps the IN clause non-empty when the user belongs to no
		// plan.
		if (planList != null && planList.size() != 0)
			planID = "\'" + escapeQuotes(String.valueOf(planList.get(0))) + "\'";
		String sql ="";
		HibernateTemplate ht = this.getHibernateTemplate();
		// Starts at 1 because element 0 already seeded the list; plan IDs [A, B] become "'A','B'".
		for (int i = 1; i < planList.size(); i++)
			planID = planID + "," + "'" + escapeQuotes(String.valueOf(planList.get(i))) + "'";
		// Keeps active plans (status '1') from the user's plans that started on or before today,
		// oldest created first.
		sql = "select ig from TblQcPlan as ig where ig.status = \'" + "1" 
		+ "\' and ig.id in (" + planID + ") and ig.startTime <= \'" + todayTime + "\' order by ig.createTime";
		//查询在特定的时间内的质检计划列表
		List myplanList = this.findAllList(sql);
		return myplanList;
	}
	/**
	 * 根据计划id和坐席工号查询计划完成情况
	 * @param UserCode：坐席代码
	 * @param planID：计划id
	 * @return List: 计划完成情况列表（类型：TblQcCommonInfo），末尾附该坐席已完成的数量
	 */
	public List queryUserInPlanComplexion(String UserCode, String planID)
	{
		HibernateTemplate ht = this.getHibernateTemplate();
		//查询保存的全体登陆员工完成情况
		String SqlforAll = "select pc from TblQcCommonInfo as pc where pc.objectId = \'" + escapeQuotes(planID) 
							+ "\' order by pc.mark"; 
		//查询当前员工计划完成情况
		String SqlforMe = "select count(p) from TblQcPaperDispose as p"
							+ " where p.agentCode = \'" + escapeQuotes(UserCode) + "\' and p.planId = \'" + escapeQuotes(planID)
							+ "\' and p.status = \'3\'";
		// The result holds the common-info rows followed by one extra element, this agent's count
		// of dispose rows with status '3'. Callers must read that last element separately.
		List queryList = findAllList(SqlforAll);
		List qy = findAllList(SqlforMe);
		// A count query returns one row, so get(0) is the count.
		queryList.add(qy.get(0));
		return queryList;
	}
	
	/** @roseuid 445CB5D30138
	 * 得到某员工所属的计划
	 * @param UserCode：坐席代码
	 * @return 坐席所属计划ID列表
	 */
	public List queryUserVGroup(String UserCode)
	{
		HibernateTemplate ht = this.getHibernateTemplate();
		// Returns bare plan IDs, which queryRunningPlan joins into its IN clause.
		String Sql = "select gu.planId from TblPlanQcusers as gu where gu.userCode = \'"
					+ escapeQuotes(UserCode) + "\'";
		List planIDList = findAllList(Sql); 
		return planIDList;
	}
	
	/** @roseuid 445C579D0109
	 * 从TBL_GENERAL_CODES 中查询技能组
	 * @return List：技能组列表
	 */
	public List querySkillGroup()
	{
		//查询技能组列表
		String sql = "select gc from TblGeneralCodes as gc where gc.codeType = 'CTI_SKILL_GROUP'";
		List SkillGroup = findAllList(sql); 
		return SkillGroup;
	}
	
	/**
	 * 根据计划开始时间开始计算所执行的天数
	 * @param planID
	 *            计划ID
	 * @return float 天数
	 * @throws HibernateException
	 */
	public float getPlanPassedDays(String planID) throws HibernateException
	{
		String sql ="";		
		// Gives the days elapsed since START_TIME, including a fraction for the time of day. A
		// plan that started two days ago, read at noon, gives 2.5. When START_TIME is null, NVL
		// substitutes today's date, so the result is the fraction of today already passed (0.25 at
		// 06:00).
		sql="select (sysdate-TO_DATE(NVL(b.START_TIME,TO_CHAR(sysdate,'YYYY-MM-DD') ),'YYYY-MM-DD')) from TBL_QC_PLAN b where b.ID = \'" +escapeQuotes(planID)+"\'";
			
		Session session = this.getSession();
		List dayList = new ArrayList();
		try
		{
			// Closing the Statement in finally also closes its ResultSet; any SQLException is
			// rethrown wrapped in HibernateException.
			Statement st = session.connection().createStatement();
			try
			{
				ResultSet rs = st.executeQuery(sql);
				while (rs.next())
					dayList.add(rs.getString(1));
			}
			finally
			{
				st.close();
			}
		}
		catch (SQLException e)
		{
			throw new HibernateException(e);
		}
		float passedDays=0;
		// The value is read as text and parsed as a float. An ID with no matching plan leaves the
		// list empty, and get(0) then throws.
		passedDays=Float.valueOf(dayList.get(0).toString());
		return passedDays;
	}	
	
	/**
	 * 某物件包含的质检模板列表
	 * @param planID：物件ID
	 * @return List（类型：TblPlanTemplates）
	 */
	public List planTemplateList(String planID)
	{
		
		String Sql = "select pt from TblPlanTemplates as pt where pt.planID = \'"
					+ escapeQuotes(planID) + "\'";
		List templateList = findAllList(Sql); 
		return templateList;
	}
	
	/**
	 * 查询物件中的单条模板设置条件
	 * @param AnsPlanId：计划ID
	 * @param TemplateId：模板ID
	 * @param AnsCommon：模板执行类型
	 * @return TblPlanTemplates 对象
	 */
	public TblPlanTemplates queryPlanTemplate(String AnsPlanId,
			String TemplateId, String AnsCommon) {
		String sql = "select pt from TblPlanTemplates as pt where pt.planID='"
				+ escapeQuotes(AnsPlanId) + "' and pt.templateid='" + escapeQuotes(TemplateId) + "'";
		// Returns the first matching row and expects at least one; an empty result makes get(0)
		// throw.
		TblPlanTemplates pt = (TblPlanTemplates) findAllList(sql).get(0);
		return pt;
	}
	
	/** @roseuid 445C232C0363
	 * 查询坐席权限内的质检模板,条件：用模板执行计划，且坐席在计划授权范围内
	 * @param planId
	 *            计划ID
	 * @param userCode
	 *            坐席代码
	 * @return List：质检模板列表（类型：TblVgroupTemplates）
	 */
	public List userTemplate(String planId, String userCode)
	{
		
		// First finds the user's virtual groups in this plan. Only the first group is used below,
		// and the user must belong to at least one group.
		String sql = "select gu.groupID from TblQcVgroupUsers as gu where gu.userCode = \'" + 
		    escapeQuotes(userCode) + "\' and gu.planId = \'" + escapeQuotes(planId) + "\'";
		List sqlList = findAllList(sql);
		
		// Joins with TblPlanTemplates so that only group templates also assigned to the same plan
		// are returned. distinct drops duplicates the join can produce.
		String sqlforTemplate = "select distinct vt from TblVgroupTemplates as vt," +
				"TblPlanTemplates pt where vt.id.groupID = \'" + escapeQuotes(String.valueOf(sqlList.get(0))) + "\'" +
				" and vt.id.templateId = pt.templateid and vt.planId = pt.planID";
		return findAllList(sqlforTemplate);
	}
	
	/** @roseuid 445D6ABF00CB
	 * 查询接入码属地或者来源（从表：TBL_GENERAL_CODES 中查询）
	 * @return List：区域列表（类型：TblGeneralCodes）
	 */
	public List queryAreaName()
	{
		String sql ="";
		sql = "select gc from TblGeneralCodes as gc where gc.codeType = 'AGENT_VEST_AREA'";
		List areaList = findAllList(sql); 
		return areaList;
	}
	
	/** @roseuid 445D7610021C
	 * 根据计划ID获取计划
	 * @param AnsPlanId 质检计划ID
	 * @return 计划
	 */
	public TblQcPlan queryPlanByID(String AnsPlanId)
	{
		String sql ="";
		sql = "select p from TblQcPlan p where p.id = \'"+escapeQuotes(AnsPlanId) +"\'";
		List listPlan = this.findAllList(sql);
		// Returns null rather than throwing when no plan has this ID.
		if (listPlan!= null && listPlan .size()>0)
		{
			return (TblQcPlan)listPlan.get(0);
		}
		else
			return null;	
	}
	
	/**
	 * 得到某员工的质检计划
	 * @param UserCode 工号
	 * @param planType 计划类型
	 * @param agentCode 坐席代码
	 * @return 坐席质检计划列表
	 */
	public List queryRunningPlanbyTypeandAgentCode(String UserCode,String planType,String agentCode)
	{
		//get current dateTime
		Date nowTime = new Date();
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String todayTime = sDateFormat.format(nowTime);
		todayTime = todayTime.substring(0,10);
		String sql ="";
		HibernateTemplate ht = this.getHibernateTemplate();
		// The plan must be active, of the given type and already started. UserCode must be a QC
		// user of the plan, and agentCode must be in one of the plan's virtual groups.
		sql = "select ig from TblQcPlan as ig, TblPlanQcusers as gu,TblQcVgroupUsers vu" +
				" where gu.userCode = \'" + escapeQuotes(UserCode) + "\'" +
						" and ig.status = \'" + "1" + "\'" +
						" and ig.type = \'" + escapeQuotes(planType) + "\'" +
						" and ig.id = gu.planId" +
						" and ig.startTime <= \'" + todayTime + "\'" +
						" and ig.id = vu.planId" +
						" and gu.planId = vu.planId" +
						" and vu.userCode = \'" + escapeQuotes(agentCode) + "\'" +
						" order by ig.createTime";
		//查询在特定的时间内的质检计划列表
		List myplanList = this.findAllList(sql);
		return myplanList;
	}
	
	 /**
     * 查询所有的计划
     * @return 计划列表
     */
    public List quaryAllPlan(){
        HibernateTemplate ht = this.getHibernateTemplate();
        // Unfiltered and unordered; returns every plan row.
        List result = ht.find("select t from TblQcPlan t");
        return result;
    }
    
    /**
     * 查询所有计划名称类似的计划
     * @param planName 计划名称
     * @return 计划列表
     */
    public List quaryPlanByName(String planName){
        HibernateTemplate ht = this.getHibernateTemplate();
        // Substring match. Only quotes are escaped, so any % or _ inside planName still acts as a
        // wildcard.
        List result = ht.find("select t from TblQcPlan t where t.planName like '%"
                +escapeQuotes(planName)+"%'");
        return result;
    }
    
    /**
     * 查询计划下的虚拟组
     * @param planId 计划id
     * @return 虚拟组列表
     */
    public List quaryVGroup(String planId){
        HibernateTemplate ht = this.getHibernateTemplate();
        List result = ht.find("select t from TblQcVgroup t where t.planID = '"+escapeQuotes(planId)+"'");
        return result;
    }

	// 转义查询字符串常量中的单引号，null 保持原样
	private static String escapeQuotes(String value)
	{
		// Doubles each single quote so the value stays inside its HQL string literal; "a'b"
		// becomes "a''b".
		return value == null ? null : value.replace("'", "''");
	}
	
}
