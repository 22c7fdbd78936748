package com.caltavex.ecallcenter.hollycc.service.service;

import com.caltavex.ecallcenter.hollycc.common.commonmanager.CommonManager;
import com.caltavex.ecallcenter.hollycc.exception.BusinessException;
import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;
import com.caltavex.framework.dao.support.VOResult;

import java.util.List;
import java.util.Map;

public interface ServiceRecordManager extends CommonManager{
    /**
     * Bean name used to look this manager up in DefaultBeanFactory, as UpdateServiceDwr does.
     */
    public static final String BEAN_ID = "serviceRecordManager";

    /**
     * Paged query with results in descending serviceId order; a null condition map applies no
     * filter.
     */
    public VOResult queryServiceRecord(Map condition, int beginpage,int pagesize)throws BusinessException;

    /**
     * 多传入开始时间和结束时间条件
     * @param condition
     * @param stTime
     * @param edTime
     * @param beginpage
     * @param pagesize
     * @return
     * @throws BusinessException
     */
    public VOResult queryServiceRecord(Map condition,String stTime,String edTime, int beginpage,int pagesize) throws BusinessException;
    /**
     * Same filtering and ordering as the paged form, but returns every match.
     */
    public List queryServiceRecord(Map condition) throws BusinessException;

    /**
     * 修改服务记录的服务状态
     * @param serviceid
     * @param serviceStatus
     * @throws BusinessException
     */
    public void updateServiceStatus(String serviceid, String serviceStatus)throws BusinessException;


    /**
     * 获取服务记录
     * @param objPK 服务Id
     * @return 服务记录主键是objPK 的服务记录业务对象
     * @throws BusinessException
     */
    public ServiceRecord get(String objPK)throws BusinessException;

    /**
     * 根据外呼任务ID获得对应的服务记录
     * @param taskId -- 外呼任务ID
     * @return
     * @throws BusinessException
     */
    public List getServiceRecordByTaskId(String taskId) throws BusinessException;
}
