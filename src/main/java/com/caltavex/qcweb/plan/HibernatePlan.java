package com.caltavex.qcweb.plan;

import com.caltavex.qcweb.plan.po.TblPlanTemplates;
import com.caltavex.qcweb.plan.po.TblQcPlan;

import java.util.List;

import net.sf.hibernate.HibernateException;

/**
 * 质检相关资料查询（物件、计划等）
 * 
 * 
 */
public interface HibernatePlan {
	/**
	 * BeanID
	 */
	public static final String BEAN_ID = "HibernatePlan";

	/**
	 * 查询某坐席人员当前正在执行的质检计划
	 * 
	 * @param UserCode：坐席代码
	 * @return List：查询到的质检计划（类型：TblQcPlan）
	 */
	public List queryRunningPlan(String UserCode);

	/**
	 * 根据计划id和坐席工号查询计划完成情况
	 * 
	 * @param AgentCode：坐席代码
	 * @param AnsPlanId：计划ID
	 * @return List: 计划完成情况列表（类型：TblQcCommonInfo），末尾附该坐席已完成的数量
	 */
	public List queryUserInPlanComplexion(String AgentCode, String AnsPlanId);

	/**
	 * 根据坐席代码查询坐席所属的计划
	 * 
	 * @param UserCode：坐席代码
	 * @return List：查询到的计划ID列表
	 */
	public List queryUserVGroup(String UserCode);

	/**
	 * 查询接入码属地或者来源（从表：TBL_GENERAL_CODES 中查询）
	 * 
	 * @return List:区域
	 */
	public List queryAreaName();

	/**
	 * 查询技能组
	 * 
	 * @return List：技能组（类型：TblGeneralCodes）
	 */
	public List querySkillGroup();

	/**
	 * 某物件包含的质检模板列表
	 * 
	 * @param planId
	 *            物件ID
	 * @return List：符合条件的对象列表（类型：TblPlanTemplates）
	 */
	public List planTemplateList(String planId);

	/**
	 * 查询物件中的单条模板设置条件
	 * 
	 * @param planId：物件ID
	 * @param TemplateId：模板ID
	 * @param AnsCond：录音条件
	 * @return TblPlanTemplates：查询到的物件对象（类型：TblPlanTemplates）
	 */
	public TblPlanTemplates queryPlanTemplate(String planId, String TemplateId,
			String AnsCond);

	/**
	 * 查询坐席权限内的质检模板,条件：用模板执行计划，且坐席在计划授权范围内
	 * 
	 * @param planId
	 *            计划ID
	 * @param userCode
	 *            坐席代码
	 * @return List：质检模板列表（类型：TblVgroupTemplates）
	 */
	public List userTemplate(String planId, String userCode);

	/**
	 * 根据计划ID获取计划
	 * 
	 * @param planId
	 *            计划ID
	 * @return TblQcPlan 语音质检计划
	 */
	public TblQcPlan queryPlanByID(String planId);

	/**
	 * 根据计划开始时间开始计算所执行的天数
	 * 
	 * @param planId
	 *            计划ID
	 * @return float 天数
	 * @throws HibernateException
	 */
	public float getPlanPassedDays(String planId) throws HibernateException;
	/**
     * 查询所有的计划
     * @return 计划列表
     */
    public List quaryAllPlan();
    
    /**
     * 查询所有计划名称类似的计划
     * @param planName 计划名称
     * @return 计划列表
     */
    public List quaryPlanByName(String planName);
    
    /**
     * 查询计划下的虚拟组
     * @param planId 计划id
     * @return 虚拟组列表
     */
    public List quaryVGroup(String planId);

	/**
	 * Returns plans with status '1' and the given type whose start date is today or earlier.
	 * userCode must be one of the plan's QC users and agentCode must belong to one of its virtual
	 * groups. A plan missing either link is left out. Results are ordered by creation time.
	 */
	List queryRunningPlanbyTypeandAgentCode(String userCode, String planType,
			String agentCode);	
}
