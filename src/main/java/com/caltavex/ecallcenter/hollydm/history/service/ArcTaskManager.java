package com.caltavex.ecallcenter.hollydm.history.service;

import com.caltavex.ecallcenter.hollydm.history.model.ArcDMTask;
import com.caltavex.framework.dao.support.VOResult;

import java.util.List;

/**      
 * <p>Title:任务服务接口 </p>         
 * <p>Description:提供对项目中任务的各种相关操作 </p> 
 */
public interface ArcTaskManager {
    public static final String BEAN_NAME = "dm.arcTaskManager";

    /**
     * 获取样本关联的任务列表
     * @param sampleId 样本ID
     * @return 任务列表
     */
    public List query(String sampleId);
    
    /**
     * 根据任务ID查询任务（基本信息）
     * @param taskId 任务ID
     * @return 任务实例
     */  
    public ArcDMTask get(String taskId);

    /**
     * 获取指定用户指定项目的待拨任务分页信息
     *
     * @param projectId 项目ID
     * @param userId 用户ID
     * @param beginPage 起始页
     * @param pageSize  页大小
     * @return 任务
     */
    public VOResult getStayTaskByPage(String projectId, String userId , int beginPage, int pageSize);

    /**
     * 获取指定用户 指定项目的待合同的任务分页的信息
     *
     * @param projectId 项目ID
     * @param userId 用户ID
     * @param beginPage 起始页
     * @param pageSize  页大小
     * @return 任务
     */
    public VOResult getStayPreContractTaskByPage(String projectId, String userId , int beginPage, int pageSize);

    /**
     * 根据查询条件，获取指定用户指定项目的待拨任务分页信息
     *
     * @param projectId 项目ID
     * @param userId 用户ID
     * @param batchNo 批次
     * @param timeFrom 开始时间
     * @param timeTo 结束时间
     * @param beginPage 起始页
     * @param pageSize  页大小
     * @return 任务
     */
    public VOResult getStayTaskByPage(String projectId, String userId ,String batchNo,String timeFrom,String timeTo, int beginPage, int pageSize);

    /**
     * 根据查询条件，获取指定用户指定项目的赏呼任务分页信息
     * @param projectId 项目ID
     * @param userId 用户ID
     * @param batchNo 批次
     * @param timeFrom 开始时间
     * @param timeTo 结束时间
     * @param beginPage  起始页
     * @param pageSize   页大小
     * @return
     */
    public VOResult getDialCountOutTaskByPage(String projectId, String userId, String batchNo, String timeFrom,
                                              String timeTo, int beginPage, int pageSize);

    /**
     * 根据查询条件，获取指定用户待预合同任务分页信息
     *
     * @param projectId 项目ID
     * @param userId 用户ID
     * @param batchNo 批次
     * @param timeFrom 开始时间
     * @param timeTo 结束时间
     * @param beginPage  起始页
     * @param pageSize   页大小
     * @return
     */
    public VOResult getPreContractTaskByPage(String projectId, String userId, String batchNo, String timeFrom,String timeTo, int beginPage, int pageSize);

    
    /**
     * 根据查询条件，获取指定用户已拨任务分页信息
     *
     * @param projectId 项目ID
     * @param userId 用户ID
     * @param batchNo 批次
     * @param timeFrom 开始时间
     * @param timeTo 结束时间
     * @param beginPage  起始页
     * @param pageSize   页大小
     * @return
     */
    public VOResult getFinishedTaskByPage(String projectId, String userId, String batchNo, String timeFrom,String timeTo, int beginPage, int pageSize);

    
    /**
     * 根据查询条件，获取指定用户未拨任务分页信息
     *
     * @param projectId
     *            项目ID
     * @param userId
     *            用户ID
     * @param batchNo
     *            批次
     * @param timeFrom
     *            开始时间
     * @param timeTo
     *            结束时间
     * @param beginPage
     *            起始页
     * @param pageSize
     *            页大小
     * @return
     */
    public VOResult getAssignedTaskByPage(String projectId,String userId,String batchNo,String timeFrom,String timeTo,int beginPage,int pageSize);
  

    /**
     * 根据查询条件，获取指定用户已拨超时任务分页信息
     *
     * @param projectId
     *            项目ID
     * @param userId
     *            用户ID
     * @param batchNo
     *            批次
     * @param timeFrom
     *            开始时间
     * @param timeTo
     *            结束时间
     * @param beginPage
     *            起始页
     * @param pageSize
     *            页大小
     * @return
     */
    public VOResult getTimeOutTaskByPage(String projectId,String userId,String batchNo,String timeFrom,String timeTo,int beginPage,int pageSize);

    /**
     * 根据查询条件，获取指定用户已预合同任务分页信息
     *
     * @param projectId
     *            项目ID
     * @param userId
     *            用户ID
     * @param batchNo
     *            批次
     * @param timeFrom
     *            开始时间
     * @param timeTo
     *            结束时间
     * @param beginPage
     *            起始页
     * @param pageSize
     *            页大小
     * @return
     */
    public VOResult getFinishedPreContractTaskByPage(String projectId,String userId,String batchNo,String timeFrom,String timeTo,int beginPage,int pageSize);

    /**
     * 根据查询条件，获取指定用户预合同超时任务分页信息
     *
     * @param projectId
     *            项目ID
     * @param userId
     *            用户ID
     * @param batchNo
     *            批次
     * @param timeFrom
     *            开始时间
     * @param timeTo
     *            结束时间
     * @param beginPage
     *            起始页
     * @param pageSize
     *            页大小
     * @return
     */
    public VOResult getTimeOutPreContractTaskByPage(String projectId,String userId,String batchNo,String timeFrom,String timeTo,int beginPage,int pageSize);

    /**
     * 根据查询条件，获取指定用户预合同待拨任务分页信息
     *
     * @param projectId
     *            项目ID
     * @param userId
     *            用户ID
     * @param batchNo
     *            批次
     * @param timeFrom
     *            开始时间
     * @param timeTo
     *            结束时间
     * @param beginPage
     *            起始页
     * @param pageSize
     *            页大小
     * @return
     */
    public VOResult getStayPreContractTaskByPage(String projectId,String userId,String batchNo,String timeFrom,String timeTo,int beginPage,int pageSize);

    
    /**
     * 根据查询条件，获取指定用户未合同任务分页的信息
     *
     * @param projectId 项目ID
     * @param userId 用户ID
     * @param batchNo 批次
     * @param timeFrom 开始时间
     * @param timeTo 结束时间
     * @param beginPage  起始页
     * @param pagesize   页大小
     * @return 待拨的任务（基本信息）
     */
    public VOResult getUnfinishedTaskByPage(String projectId,String userId,   String batchNo, String timeFrom,String timeTo,int beginPage,int pagesize);

    /**
     * 根据查询条件，获取指定用户已修改任务分页的信息
     *
     * @param projectId   项目ID
     * @param userId   用户ID
     * @param batchNo   批次
     * @param timeFrom     开始时间
     * @param timeTo 结束时间
     * @param beginPage 起始页
     * @param pagesize  页大小
     * @return 已修改的任务（基本信息）
     */
    public VOResult getInValidTaskByPage(String projectId, String userId,  String batchNo, String timeFrom,String timeTo, int beginPage, int pagesize);
       
    
    /**
     * 获取指定项目指定配额的召回配额任务分页的信息
     *
     * @param projectId
     *            项目ID
     * @param quotaId
     *            配额策略ID
     * @param beginPage
     *            起始页
     * @param pagesize
     *            页大小
     * @return 配额任务（基本信息）
     */
    public VOResult getQuotaTaskByPage(String projectId, String quotaId,  int beginPage, int pagesize);

    /**
     * 获取指定项目指定配额的已召回配额任务分页的信息
     *
     * @param projectId
     *            项目ID
     * @param quotaId
     *            配额策略ID
     * @param beginPage
     *            起始页
     * @param pagesize
     *            页大小
     * @return 已召回的配额任务（基本信息）
     */
    public VOResult getFinishedQuotaTaskByPage(String projectId, String quotaId,  int beginPage, int pagesize);

    

}
