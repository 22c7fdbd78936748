package com.caltavex.qcweb.workload;

import com.caltavex.qcweb.workload.web.QcStatistics;
import com.caltavex.qcweb.workload.web.QcStatisticsForm;
import com.caltavex.qcweb.workload.web.WorkloadForm;
import com.caltavex.unicom.common.PageViewObject;

import java.util.List;

import net.sf.hibernate.HibernateException;

/**
 * 工作量统计查询的统一接口
 */
public interface HibernateWorkload {
    /**
     * QcStatisticsAction passes this key to DefaultBeanFactory.getBean, so it must match the name
     * the implementation is registered under.
     */
    public static final String BEAN_ID = "HibernateWorkload";

    public static final String QC_ROLE = "QC"; //代表质检员的角色
    public static final String AGENT_ROLE = "AGENT"; //代表话务员的角色
    /**
     * Returns a raw List, so the element type is left to the implementation and callers must cast.
     */
    public List queryPlanCount();
    
    /**
     * 工作量统计查询
     * @param workloadForm
     * @return PageViewObject
     * @throws HibernateException
     */
    public PageViewObject queryWorkload(WorkloadForm workloadForm) throws HibernateException;
    /**
     * 查询指定计划下的标准计算方式的质检员工作
     * @param workloadForm
     * @return PageViewObject
     * @throws HibernateException
     */
    public PageViewObject findQcStatistics(QcStatisticsForm workloadForm)throws
            HibernateException;
    /**
     *  标准计算方式的显示质检员工下话务员的列表
     * @param workloadForm
     * @return PageViewObject
     * @throws HibernateException
     */
    public PageViewObject getQcAgentList(QcStatisticsForm workloadForm)throws
            HibernateException;
    /**
     * 查询指定计划下的标准计算方式的质检员工作统计图
     * @param workloadForm
     * @return QcStatistics
     */
    public QcStatistics getStatisticsInPlan(QcStatisticsForm workloadForm);

    /**
     * 查询 指定计划下的话务员 质检情况
     * @param intPageSize
     * @param intCurrentPage
     * @param strPlanId
     * @param role
     * @return PageViewObject
     * @throws HibernateException
     */
    public PageViewObject planQcStatistics(int intPageSize,int intCurrentPage,
            String strPlanId,String role)throws NumberFormatException,HibernateException;


    /**
     * 质检记录排除分页调用的方法，直接返回PageViewObject
     * @param workloadForm
     * @return PageViewObject
     */
    public  PageViewObject disposeList(WorkloadForm workloadForm);

    /**
     * 根据质检计划的ID得到计划的Pass率
     * @param strPlanId(所求计划的ID)
     * @return float
     * @throws HibernateException
     */
    public float queryPlanpQC(String strPlanId)throws HibernateException;

    /**
     * 根据质检计划的ID得到计划的报警值
     * @param strPlanId(所求计划的ID)
     * @return int
     */
    public int queryPlanAlarmLine(String strPlanId);

    /**
     *  根据工作量表单对象 查询某计划下所有质检单数据
     * @param workloadForm
     * @return  PageViewObject
     */
    public PageViewObject getPlanAllQualityPaperPageViewObj(WorkloadForm workloadForm);

    /**
     * 按日统计 工作量
     * @param intPageSize
     * @param intCurrentPage
     * @param planId
     * @param strUserType
     * @return PageViewObject
     * @throws HibernateException
     */
    public PageViewObject dayWorkInPlan(int intPageSize,int intCurrentPage,String planId,String strUserType )throws NumberFormatException,HibernateException ;

    /**
     * 质检员工作查询
     * @param qcStatisticsForm
     * @return PageViewObject
     * @throws HibernateException
     */
    public PageViewObject qcWorkQuery(QcStatisticsForm qcStatisticsForm)throws
            HibernateException;

    /**
     * 质检员工作查询
     * @param strPlanId
     * @return int
     */
    public int getPerQcWork(String strPlanId)throws
            HibernateException;

}
