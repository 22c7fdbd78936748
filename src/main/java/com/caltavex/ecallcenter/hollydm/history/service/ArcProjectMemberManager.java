package com.caltavex.ecallcenter.hollydm.history.service;

import com.caltavex.ecallcenter.hollydm.history.model.ArcDMProjectMember;
import com.caltavex.ecallcenter.hollydm.history.model.ArcDMProjectMemberPK;
import com.caltavex.framework.dao.support.VOResult;

import java.util.List;
import java.util.Map;

/**      
 * <p>Title: 项目成员服务接口</p>         
 * <p>Description: </p> 
 */

public interface ArcProjectMemberManager {
    public static final String BEAN_NAME = "dm.arcProjectMemberManager";

    public ArcDMProjectMember get(ArcDMProjectMemberPK pk);
    
    /**
     * 获取项目关联成员的ID集合
     * 
     * @param projectId 项目ID
     * @return 项目成员ID集合，无则为空List
     */
    public List queryAllProjectMemberId(String projectId);

    
    /**
     * 分配项目成员
     * 
     * @param projectId 项目ID
     * @param assignMemeberIds 分配的成员ID集合
     */
    public void assignMember(String projectId, String[] assignMemeberIds); 
    
    /**
     * 查询项目的所有成员
     * 
     * @param projectId 项目ID
     * @param beginPage 起始页
     * @param pageSize 页大小
     * @return 成员结果集，无则为空VOResult
     */
    public VOResult queryAllProjectMember(String projectId, int beginPage,    int pageSize);
    
    /**
     * 获取所有项目的成员
     */
    public List getAllProjectMember(String projectId);

    public ArcDMProjectMember getProjectMember(String projectId, String userId);
    
    /**
     * 设置项目成员 启/禁用
     * @param projectId 项目ID
     * @param userId 项目成员的用户ID
     * @param enabled false:禁用，true:启用
     */
    public void enableMember(String projectId,String userId, boolean enabled, boolean isWithdraw);

    
    
    /**
     * 根据项目ID查询项目成员，并按用户组分类
     * 
     * @param projectId 项目ID
     * @return key:用户组;value:该组的项目成员列表，无用户组的成员归入默认用户组
     * 
     */
    public Map getProjectMemberByGroup(String projectId);

    /**
     * 删除项目成员
     * 
     * @param projectId 项目ID
     * @param userId 用户ID
     */
    public void deleteMember(String projectId,String userId, boolean isWithdraw);
    
    /*
    * 判断项目成员是否存在,
    * true:存在,false:不存在
    * */
    public boolean isExistProjectMember(String userId);
    }
