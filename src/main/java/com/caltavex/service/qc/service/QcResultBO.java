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
     * @param userId
     * @param pageSize
     * @param pageNo
     * @return
     */
    public VOResult queryResultList(String userId,int pageSize,int pageNo);

    /**
     * 根据跟踪分析单id、考核实绩状态得到考核实绩
     * @param generateId
     * @param status -1：删除；0：草稿；1：已提交。
     * @param isValid 是否需要用来比较
     * @return
     */
    public QcResult queryStatusResult(String generateId,String status,boolean isValid);


    /**
     * 根据跟踪分析单id、考核项ID、被考核人id得到考核实绩
     * @param generateId
     * @param criterionId
     * @param targetUser
     * @param targetAgent
     * @return
     */
    public QcResult queryResult(String generateId,String criterionId,String targetUser,String targetAgent);

    /**
     * 根据被考核人id考核项ID、考核实绩状态得到考核实绩
     * @param generateId
     * @param criterionId
     * @param targetUser
     * @param status
     * @return
     */
    public QcResult queryResultByStatus(String generateId,String criterionId,String targetUser,String status);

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
