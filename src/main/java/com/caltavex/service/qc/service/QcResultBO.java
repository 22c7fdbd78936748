package com.caltavex.service.qc.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.qc.model.QcResult;

import java.util.List;

/**
 * 考核实绩业务类接口
 */
public interface QcResultBO {

    /**
     * Name the implementation is fetched under through DefaultBeanFactory.getBean. It must stay
     * equal to the registered bean name, or lookups fail.
     */
    public static final String BEAN_ID = "qc.resultBO";

    /**
     * 新增考核实绩
     * @param vo
     */
    public QcResult addResult(QcResult vo);

    /**
     * 修改考核实绩
     * @param vo
     */
    public QcResult updateResult(QcResult vo);

    /**
     * 删除考核实绩
     * @param resultId
     */
    public void deleteResult(String resultId);

    /**
     * 查询考核实绩
     * @param resultId
     * @return
     */
    public QcResult getResult(String resultId);

    /**
     * 查询实绩列表
     * @param hql
     * @param pageNo
     * @param pageSize
     * @return
     */
    public VOResult queryResultList(String hql,int pageNo,int pageSize);

    /**
     * 根据跟踪分析单id、质检人员得到暂存/非暂存的考核实绩
     * @param generateId
     * @param user 质检人员
     * @param isSave true：取暂存（状态0）的记录；false：取其它状态的记录。
     * @return
     */
    public QcResult queryStatusResult(String generateId,String user,boolean isSave);


    /**
     * 根据跟踪分析单id、质检人员、考核项ID、版次得到考核实绩
     * @param generateId
     * @param user
     * @param criterionId
     * @param version
     * @return
     */
    public QcResult queryResult(String generateId,String user,String criterionId,String version);

    /**
     * 根据跟踪分析单id、质检人员、考核项ID、考核实绩状态得到考核实绩
     * @param generateId
     * @param user
     * @param criterionId
     * @param status
     * @return
     */
    public QcResult queryResultByStatus(String generateId,String user,String criterionId,String status);

    /**
     * 根据指定的被考核人查找 纪录条数
     * @param targetUser
     * @return
     */
    public int getCountByTargetUser(String targetUser);

    /**
     * 根据指定的跟踪分析单的id查找 纪录条数
     * @param generateId
     * @return
     */
    public int getCountByGenerateId(String generateId);

    /**
     * 根据调查单ID从考核实绩表获取列表数据
     * @param generateId
     * @return
     */
    public List queryResultsByGenerateId(String generateId);

    /**
     * 根据被考核坐席获得列表
     * @param targetAgent
     * @return
     */
    public List queryResultsByTargetAgent(String targetAgent);

    /**
     * 更新调查单、跟踪分析单、实绩表的状态
     * @param qcResult
     */
    void updateRecord(QcResult qcResult);
}
