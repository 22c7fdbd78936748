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
     * 获取项目关联的任务列表
     * @param projectId 项目ID
     * @return 任务列表
     */
    public List query(String projectId);
    
    /**
     * 根据任务ID查询任务（基本信息）
     * @param taskId 任务ID
     * @return 任务实例
     */  
    public ArcDMTask get(String taskId);

    /**
     * 获取指定用户指定项目的待拨任务分页信息
     *
     * @param userId 用户ID
     * @param projectId 项目ID
     * @param beginPage 起始页
     * @param pageSize  页大小
     * @return 任务
     */
    public VOResult getStayTaskByPage(String userId, String projectId , int beginPage, int pageSize);

    /**
     * 获取指定用户 指定项目的待合同的任务分页的信息
     *
     * @param userId 用户ID
     * @param projectId 项目ID
     * @param beginPage 起始页
     * @param pageSize  页大小
     * @return 任务
     */
    public VOResult getStayPreContractTaskByPage(String userId, String projectId , int beginPage, int pageSize);

    /**
     * 根据查询条件，获取指定用户指定项目的待拨任务分页信息
     *
     * @param userId 用户ID
     * @param projectId 项目ID
     * @param callReason 呼出原因
     * @param varValue 样本变量名
     * @param varDialPhone 拨打电话
     * @param beginPage 起始页
     * @param pageSize  页大小
     * @return 任务
     */
    public VOResult getStayTaskByPage(String userId, String projectId ,String callReason,String varValue,String varDialPhone, int beginPage, int pageSize);

    /**
     * 根据查询条件，获取指定用户指定项目的赏呼任务分页信息
     * @param userId 用户ID
     * @param projectId 项目ID
     * @param startTime 分配时间
     * @param endTime   分配时间
     * @param callReason 呼出原因
     * @param beginPage  起始页
     * @param pageSize   页大小
     * @return
     */
    public VOResult getDialCountOutTaskByPage(String userId, String projectId, String startTime, String endTime,
                                              String callReason, int beginPage, int pageSize);

    /**
     * 根据查询条件，获取指定用户待预合同任务分页信息
     *
     * @param userId 用户ID
     * @param projectId 项目ID
     * @param startTime 分配时间
     * @param endTime   分配时间
     * @param callReason 呼出原因
     * @param beginPage  起始页
     * @param pageSize   页大小
     * @return
     */
    public VOResult getPreContractTaskByPage(String userId, String projectId, String startTime, String endTime,String callReason, int beginPage, int pageSize);

    
    /**
     * 根据查询条件，获取指定用户已拨任务分页信息
     *
     * @param userId 用户ID
     * @param projectId 项目ID
     * @param startTime 分配时间
     * @param endTime   分配时间
     * @param callReason 呼出原因
     * @param beginPage  起始页
     * @param pageSize   页大小
     * @return
     */
    public VOResult getFinishedTaskByPage(String userId, String projectId, String startTime, String endTime,String callReason, int beginPage, int pageSize);

    
    /**
     * 根据查询条件，获取指定用户未拨任务分页信息
     *
     * @param userId
     *            用户ID
     * @param projectId
     *            项目ID
     * @param startTime
     *            分配时间
     * @param endTime
     *            分配时间
     * @param callReason
     *            呼出原因
     * @param beginPage
     *            起始页
     * @param pageSize
     *            页大小
     * @return
     */
    public VOResult getAssignedTaskByPage(String userId,String projectId,String startTime,String endTime,String callReason,int beginPage,int pageSize);
  

    /**
     * 根据查询条件，获取指定用户已拨超时任务分页信息
     *
     * @param userId
     *            用户ID
     * @param projectId
     *            项目ID
     * @param startTime
     *            分配时间
     * @param endTime
     *            分配时间
     * @param callReason
     *            呼出原因
     * @param beginPage
     *            起始页
     * @param pageSize
     *            页大小
     * @return
     */
    public VOResult getTimeOutTaskByPage(String userId,String projectId,String startTime,String endTime,String callReason,int beginPage,int pageSize);

    /**
     * 根据查询条件，获取指定用户已预合同任务分页信息
     *
     * @param userId
     *            用户ID
     * @param projectId
     *            项目ID
     * @param startTime
     *            分配时间
     * @param endTime
     *            分配时间
     * @param callReason
     *            呼出原因
     * @param beginPage
     *            起始页
     * @param pageSize
     *            页大小
     * @return
     */
    public VOResult getFinishedPreContractTaskByPage(String userId,String projectId,String startTime,String endTime,String callReason,int beginPage,int pageSize);

    /**
     * 根据查询条件，获取指定用户预合同超时任务分页信息
     *
     * @param userId
     *            用户ID
     * @param projectId
     *            项目ID
     * @param startTime
     *            分配时间
     * @param endTime
     *            分配时间
     * @param callReason
     *            呼出原因
     * @param beginPage
     *            起始页
     * @param pageSize
     *            页大小
     * @return
     */
    public VOResult getTimeOutPreContractTaskByPage(String userId,String projectId,String startTime,String endTime,String callReason,int beginPage,int pageSize);

    /**
     * 根据查询条件，获取指定用户预合同待拨任务分页信息
     *
     * @param userId
     *            用户ID
     * @param projectId
     *            项目ID
     * @param startTime
     *            分配时间
     * @param endTime
     *            分配时间
     * @param callReason
     *            呼出原因
     * @param beginPage
     *            起始页
     * @param pageSize
     *            页大小
     * @return
     */
    public VOResult getStayPreContractTaskByPage(String userId,String projectId,String startTime,String endTime,String callReason,int beginPage,int pageSize);

    
    /**
     * 根据查询条件，获取指定用户未合同任务分页的信息
     *
     * @param userId 用户ID
     * @param projectId 项目ID
     * @param startTime 分配时间
     * @param endTime 分配时间
     * @param callReason 呼出原因
     * @param beginPage  起始页
     * @param pagesize   页大小
     * @return 待拨的任务（基本信息）
     */
    public VOResult getUnfinishedTaskByPage(String userId,String projectId,   String startTime, String endTime,String callReason,int beginPage,int pagesize);

    /**
     * 根据查询条件，获取指定用户已修改任务分页的信息
     *
     * @param userId   用户ID
     * @param projectId   项目ID
     * @param startTime   分配时间
     * @param endTime     分配时间
     * @param callReason 呼出原因
     * @param beginPage 起始页
     * @param pagesize  页大小
     * @return 已修改的任务（基本信息）
     */
    public VOResult getInValidTaskByPage(String userId, String projectId,  String startTime, String endTime,String callReason, int beginPage, int pagesize);
       
    
    /**
     * 获取指定用户召回配额任务分页的信息
     *
     * @param userId
     *            用户ID
     * @param projectId
     *            项目ID
     * @param beginPage
     *            起始页
     * @param pagesize
     *            页大小
     * @return 配额任务（基本信息）
     */
    public VOResult getQuotaTaskByPage(String userId, String projectId,  int beginPage, int pagesize);

    /**
     * 获取指定用户已召回配额任务分页的信息
     *
     * @param userId
     *            用户ID
     * @param projectId
     *            项目ID
     * @param beginPage
     *            起始页
     * @param pagesize
     *            页大小
     * @return 已召回的配额任务（基本信息）
     */
    public VOResult getFinishedQuotaTaskByPage(String userId, String projectId,  int beginPage, int pagesize);

    

}
